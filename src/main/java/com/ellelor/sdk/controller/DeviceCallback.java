/*
 * Event listener; Am6Controller calls it with the device MAC first, then the action and the
 * content.
 */
package com.ellelor.sdk.controller;

public interface DeviceCallback {

    void onReceive(String manufacturer, String action, String content);
}
