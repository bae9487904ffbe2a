/*
 * Base controller: subclasses implement init and may override the no-op onReceive hook.
 */
package com.ellelor.sdk.controller;

public abstract class BaseController {

    public abstract void init();

    public void onReceive() {

    }
}
