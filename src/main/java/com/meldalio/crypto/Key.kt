/*
 * Marker interface for keys, declaring no members.
 */
package com.meldalio.crypto

public interface Key
