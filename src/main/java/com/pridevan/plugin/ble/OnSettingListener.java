/*
 * Setting-push callback base with no-op defaults; in the plugin, onFailure receives BTErrorCode
 * codes such as ParameterError or DeviceNotConnected.
 */
package com.pridevan.plugin.ble;

public abstract class OnSettingListener {

    public void onSuccess(String deviceMac) {

    }

    public void onFailure(int Error) {

    }

    public void onStateChanged(String deviceMac, int prevCmd, int currentCmd) {

    }

    public void onProgressUpdate(String deviceMac, int progress) {

    }

    public void onDataUpdate(Object data) {

    }
}
