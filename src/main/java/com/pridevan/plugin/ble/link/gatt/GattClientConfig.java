/*
 * Timing and refresh settings for one connection, in milliseconds. The constructor copies the
 * defaults and there are no setters, so every instance keeps a 1000 ms discovery delay, a 120000
 * ms discovery timeout, a 60000 ms connection timeout, a 5000 ms reconnect delay and refresh on.
 */
package com.pridevan.plugin.ble.link.gatt;

public class GattClientConfig
{
    public static final int SERVICE_DISCOVERY_DELAY_TIME = 1 * 1000;//1s
    public static final int SERVICE_DISCOVERY_TIME_OUT   = 120 * 1000;//120s
    /**
     * DeviceGattConnection.scheduleConnect waits this long before posting each retry after the
     * first attempt.
     */
    public static final int RECONNECT_TIME = 5 * 1000;
    public static final int CONNECTION_TIME_OUT = 60 * 1000;

    private int serviceDiscoveryDelay;//延迟发现时间
    private int serviceDiscoveryTimeout;//发现超时时间
    private int connectionTimeout;
    private int reconnectTime; //自动重连时间
    private boolean refreshGatt; // 是否刷新 gatt

    public GattClientConfig()
    {
        this.serviceDiscoveryDelay = SERVICE_DISCOVERY_DELAY_TIME;
        this.serviceDiscoveryTimeout = SERVICE_DISCOVERY_TIME_OUT;
        this.connectionTimeout = CONNECTION_TIME_OUT;

        this.reconnectTime = RECONNECT_TIME;
        this.refreshGatt = true;
    }

    public int getServiceDiscoveryDelay() {
        return serviceDiscoveryDelay;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReconnectTime() {
        return reconnectTime;
    }

    public boolean isRefreshGatt() {
        return refreshGatt;
    }

    public int getServiceDiscoveryTimeout() {
        return serviceDiscoveryTimeout;
    }

    @Override
    public String toString() {
        return "IBGattClientConfig{" +
                "serviceDiscoveryDelayTime=" + serviceDiscoveryDelay +
                ", serviceDiscoveryTimeout=" + serviceDiscoveryTimeout +
                ", connectionTimeout=" + connectionTimeout +
                ", reconnectTime=" + reconnectTime +
                ", isRefreshGatt=" + refreshGatt +
                '}';
    }
}
