/*
 * Empty marker interface, implemented here by Am6Controller.
 */
package com.ellelor.sdk.controller;

public interface CommonController {


}
