/*
 * Alias that lets type identifier values read as such while staying plain strings.
 */
package com.meldalio.bluecandy.api

typealias TypeId = String
