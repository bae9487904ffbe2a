package com.velveria.pclinklibrary.connection.util;

import android.os.Handler;

import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection;

/**
 * Factory for connections, so callers need not build AndroidBluetoothConnection themselves.
 */
public class ConnectionManager {

	/**
	 * A Bluetooth connection that posts its state changes to the handler.
	 */
	public static AndroidBluetoothConnection createAndroidBluetoothConnection(Handler handler) {
		return new AndroidBluetoothConnection(handler);
	}
}
