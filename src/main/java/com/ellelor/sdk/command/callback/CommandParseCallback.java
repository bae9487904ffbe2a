/*
 * Callback that receives a command id together with that command's raw content bytes.
 */
package com.ellelor.sdk.command.callback;

public interface CommandParseCallback {
    void onCommandParse(int commandId, byte[] content);
}
