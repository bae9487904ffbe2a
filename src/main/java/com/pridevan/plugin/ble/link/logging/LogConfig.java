package com.pridevan.plugin.ble.link.logging;

/**
 * Settings of the debug log files. The permission is fixed at creation; without it no path is set
 * and no worker is made.
 */
public class LogConfig {
    private final boolean permission;
    private boolean enabled;
    private String filePath;
    private String version;
    private String mac;

    /**
     * Permission cannot change later; enabled, path, version and address start unset and may stay
     * null.
     */
    public LogConfig(boolean permission) {
        this.permission = permission;
    }

    public boolean hasPermission() {
        return permission;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * While the path is null, LogFileInfo.write drops every line.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "LogConfig{permission=" + permission + ", enabled=" + enabled + ", filePath=" + filePath
                + ", version=" + version + ", mac=" + mac + '}';
    }
}
