package com.qn.device.out;

/**
 * 蓝牙厨房秤的配置，由 KitchenConfigManager 持有
 */
public class QNBleKitchenConfig {
}
