/*
 * Callback invoked with a command id when that command times out.
 */
package com.ellelor.sdk.command.callback;

public interface CommandTimeoutCallback {

    void onCommandTimeOut(int commandId);
}
