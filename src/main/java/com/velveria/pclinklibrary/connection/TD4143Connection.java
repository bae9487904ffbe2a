package com.velveria.pclinklibrary.connection;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.util.Log;

import com.velveria.pclinklibrary.exceptions.CommunicationTimeoutException;
import com.velveria.pclinklibrary.exceptions.InterruptSerialPortThreadException;
import com.velveria.pclinklibrary.exceptions.MeterCmdWrongException;
import com.velveria.pclinklibrary.exceptions.NotConnectSerialPortException;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

import java.util.Iterator;
import java.util.List;

/**
 * Bridges the meter command layer to a USB serial link owned by UsbUtils. Each state change is
 * posted to mHandler as message 1, with arg1 = state and arg2 = 1 when the VCP path is active.
 */
public class TD4143Connection extends AbstractConnection implements IPL2303Connection {
	static final String TAG = "TD4143Connection";
	static final boolean SHOW_LOG = false;

	private UsbUtils mUsbUtils;
	private final Context mContext;
	private final Handler mHandler;
	private boolean mInterrupted;

	private int mState;

	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0; // we're doing nothing
	public static final int STATE_LISTEN = 1; // now listening for incoming connections
	public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
	public static final int STATE_CONNECTED = 3; // now connected to a remote device
	public static final int STATE_CONNECTED_BY_LISTEN_MODE = 4;
	public static final int STATE_TD4143_NULL_EXCEPTION = 5;
	public static final int STATE_CENCEL_PERMISSION = 9; // usb permission was denied

	// 10 second timeout
	public static final int TD4143_CONNECT_TIMEOUT = 10 * 1000;

	/**
	 * Constructor. Prepares a new TD4143Connection session.
	 *
	 * @param context The UI Context for example, Activity.
	 */
	public TD4143Connection(Context context) {
		this(context, null, null);
	}

	/**
	 * Constructor. Prepares a new TD4143Connection session.
	 *
	 * @param context The UI Context for example, Activity.
	 * @param handler A Handler to receive messages back from the TD4143Connection
	 *                service.
	 */
	public TD4143Connection(Context context, Handler handler, UsbDevice device) {
		setTxOneByteDelayInMillis(50);
		setRxTimeoutInMillis(500);
		setRetryTimes(300);
		mUsbUtils = new UsbUtils(context, new ITD4143Conn() {

			@Override
			public void didConnect() {
				setState(STATE_CONNECTED);
			}

			@Override
			public void didDisconnect() {
				disconnect();
			}

			@Override
			public void cancelPermission() {
				setState(STATE_CENCEL_PERMISSION);
			}
		});
		// mContext, mHandler and mState are assigned before start() because start can prepare the
		// device at once and call didConnect. Assigning mState afterwards would overwrite
		// STATE_CONNECTED.
		mContext = context;
		mHandler = handler;
		mState = STATE_NONE;
		mUsbUtils.start(device);
	}

	public TD4143Connection(Context context, Handler handler) {
		setTxOneByteDelayInMillis(50);
		// This constructor also sets a 100 ms command delay. write() sleeps it before and after
		// each send, so one send takes at least 3 × 50 + 100 + 100 = 350 ms.
		setTxCommandDelayInMillis(100);
		setRxTimeoutInMillis(500);
		setRetryTimes(300);
		mUsbUtils = new UsbUtils(context, new ITD4143Conn() {

			@Override
			public void didConnect() {
				setState(STATE_CONNECTED);
			}

			@Override
			public void didDisconnect() {
				disconnect();
			}

			@Override
			public void cancelPermission() {
				setState(STATE_CENCEL_PERMISSION);
			}
		});
		// Assigned before start() for the same reason as in the device constructor.
		mContext = context;
		mHandler = handler;
		mState = STATE_NONE;
		// Only registers the receivers. The connection comes up later, when an attach or
		// permission broadcast prepares a device.
		mUsbUtils.start();
	}
	/**
	 * 物件銷毀
	 */
	public void onDestroy() {
		// stop() unregisters the broadcast receiver. Android throws IllegalArgumentException for a
		// receiver that is not registered, so call this once per instance.
		if (mUsbUtils != null) {
			mUsbUtils.stop();
		}
	}

	/** Variable. 連接 **/
	private ConnectThread mConnectThread;

	/**
	 * Start a new ConnectThread, cancelling any previous one.
	 */
	// 開始連線
	@Override
	public synchronized void connect() {
		Log.d(TAG, "connect");

		// Cancel any thread attempting to make a connection
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		// Start the thread to connect with the given device
		mConnectThread = new ConnectThread();
		// The thread only spins until the state reaches STATE_CONNECTED. send and receive call its
		// read and write on the caller's own thread.
		mConnectThread.start();
	}

	/**
	 * Stop all threads
	 */
	@Override
	public synchronized void disconnect() {
		Log.d(TAG, "disconnect");

		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		setState(STATE_NONE);
	}

	/**
	 * 設定連接狀態
	 *
	 * @param state
	 */
	private synchronized void setState(int state) {
		// isVCP is read here so the handler learns which USB path set the state.
		boolean isVCP = mUsbUtils.isVCP;
		Log.d(TAG, "setState() " + mState + " -> " + state);
		mState = state;
		// Give the new state to the Handler so the UI Activity can update
		if (mHandler != null)
			mHandler.obtainMessage(1, mState, isVCP ? 1 : 0).sendToTarget();
	}

	/**
	 * Return the current connection state.
	 */
	public synchronized int getState() {
		return mState;
	}

	/**
	 * 取消接收資料
	 *
	 * @param interrupt 中斷
	 */
	public void setInterrupt(boolean interrupt) {
		// While true, send and receive throw InterruptSerialPortThreadException, and a running
		// read or write stops at its next check. Reset to false to resume.
		this.mInterrupted = interrupt;
		Log.d(TAG, "interrupt() " + mInterrupted + " -> " + mInterrupted);
	}

	public boolean isInterrupted() {
		Log.d(TAG, "interrupt() " + mInterrupted + " -> " + mInterrupted);
		return mInterrupted;
	}

	/**
	 * Waits until the connection is established; reads and writes the
	 * device data through the UsbUtils buffers.
	 */
	private class ConnectThread extends Thread {

		public ConnectThread() {
			Log.d(TAG, "create ConnectedThread");
		}

		private Context context;

		public void setContex(Context context) {
			if (this.context == null) {
				this.context = context;
			}
		}

		/**
		 * 接收裝置回傳之資料
		 *
		 * @param dataSize 資料大小
		 * @return
		 */
		public int[] read(int dataSize) {
			// Polls gRecvData without sleeping until exactly dataSize values are buffered. The
			// timeout counts from the call, not from the last byte: with the 500 ms set by the
			// constructors, a reply still arriving after 500 ms is dropped. A buffer holding more
			// than dataSize values never matches, so it also ends in a timeout.
			Log.i(TAG, "Start Receive connected InputStream.");

			try {
				long t = System.currentTimeMillis();

				while (!mInterrupted) {
					// 如果停止接收資料，中斷Thread
					if (mInterrupted) {
						throw new InterruptSerialPortThreadException();
					}

					if (mState != STATE_CONNECTED) {
						throw new NotConnectSerialPortException();
					}

					int recvSize = mUsbUtils.gRecvData.size();
					long temp = System.currentTimeMillis();

					if (recvSize == dataSize) {
						return changeRxCmdListToArray(mUsbUtils.gRecvData);
					} else if (temp - t > getRxTimeoutInMillis()) {
						// clean inputStream
						mUsbUtils.gRecvData.clear();

						// 如果發生逾時且有接收過資料，則代表雖然有收到資料，但內容有誤
						if ((mUsbUtils.gRecvData.size() > 0) && (recvSize != dataSize)) {
							int[] rxTdData = changeRxCmdListToArray(mUsbUtils.gRecvData);
							//接收指令長度錯誤
							throw new MeterCmdWrongException("the return command length is not correct, command length: " + mUsbUtils.gRecvData.size() + ", return rxCmd: "
									+ MeterCmdService.convertToHexString(rxTdData));
						} else {
							//port Timeout 通訊逾時
							throw new CommunicationTimeoutException();
						}
					}
				}

			} catch (InterruptSerialPortThreadException ex) {//中斷接收資料的Thread
				// Every failure is logged and ends in null with the buffer emptied. Callers see
				// the same null for interrupt, no connection, timeout and wrong length.
				mUsbUtils.gRecvData.clear();
				Log.e(TAG, "serial object is interrupt", ex);

			} catch (CommunicationTimeoutException ex) {//通訊逾時
				mUsbUtils.gRecvData.clear();
				Log.e(TAG, "receive time out, and retry", ex);

			} catch (NotConnectSerialPortException ex) {//尚未連線
				mUsbUtils.gRecvData.clear();
				Log.e(TAG, "serial object is null", ex);

			} catch (MeterCmdWrongException ex) {//接收指令長度錯誤
				mUsbUtils.gRecvData.clear();
				Log.e(TAG, "the return command length error, and retry", ex);

			}
			return null;
		}

		/**
		 * 寫資料到OutputStream
		 *
		 * @param txData
		 */
		public void write(int[] txData) {
			byte[] sendData;
			try {
				// Clearing here and inside the delay loop drops stale bytes, so the next read sees
				// only the reply to this command.
				mUsbUtils.gRecvData.clear();
				// data to send the command, and clear the command data before if any.
				sendData = MeterCmdService.intArrayToByteArray(txData);

				Log.i(TAG, "clean buffer in InputStream before write data.");

				for (int i = 0; i < 3; i++) {// do 3 times in case there exists some more data in this buffer.
					if (mInterrupted) {// if the port stops, stop the thread
						throw new InterruptSerialPortThreadException();
					}

					if (mState != STATE_CONNECTED) {
						throw new NotConnectSerialPortException();
					}

					mUsbUtils.gRecvData.clear();
					Thread.sleep(getTxOneByteDelayInMillis());// one byte's time
				}

				Thread.sleep(getTxCommandDelayInMillis());

				Log.i(TAG, "Start write data to connected OutStream.");
				mUsbUtils.sendData(sendData);

				// Nothing clears gRecvData after the send, so reply bytes that arrive during this
				// delay are kept for receive.
				Thread.sleep(getTxCommandDelayInMillis());
			} catch (InterruptSerialPortThreadException ex) {
				Log.e(TAG, "Serial port is interrupt", ex);// return exception message

			} catch (NotConnectSerialPortException ex) {
				Log.e(TAG, "Serial object is null", ex);//return exception message

			} catch (InterruptedException Ex) {
			}
		}

		public void cancel() {}

		@Override
		public void run() {
			// Busy-waits without sleeping until UsbUtils reports a connection, then ends.
			while (mState != TD4143Connection.STATE_CONNECTED) {

			}
		}
	}

	/** PL2303 receive TD data using this method.在週邊裝置接收資料 **/
	@Override
	public int[] receive(int dataSize) {
		ConnectThread receiveThread = null;
		synchronized (this) {
			if (mInterrupted) {
				// 如果停止接收資料 則中斷Thread
				throw new InterruptSerialPortThreadException();
			}

			if (mState != STATE_CONNECTED) {
				throw new NotConnectSerialPortException();
			}

			// The reference is copied under the lock and the read runs outside it, so a long poll
			// does not block setState or disconnect. If connect() has not run, a thread object is
			// created here for its read and write.
			if (mConnectThread == null) {
				mConnectThread = new ConnectThread();
			}
			receiveThread = mConnectThread;
		}
		receiveThread.setContex(mContext);
		return receiveThread.read(dataSize);
	}

	/**
	 * Copies a snapshot of the buffer, unboxing each Integer. Values are already 0..255 from
	 * UsbUtils' handler.
	 */
	private int[] changeRxCmdListToArray(List<Integer> list) {
		int size = list.size();
		int[] rxTdData = new int[size];
		Iterator<Integer> rxIt = list.iterator();
		for (int i = 0; i < size; i++) {
			rxTdData[i] = rxIt.next();
		}
		return rxTdData;
	}

	@Override
	public int[] receive2(int dataSize) {
		// Same path as receive, with no separate framing.
		return receive(dataSize);
	}

	/** PL2303 send TD data by using this method.在週邊裝置發資料 **/
	@Override
	public void send(int[] txData) {
		ConnectThread writeThread;
		synchronized (this) {
			if (mInterrupted) {
				// 如果停止接收資料 則中斷Thread
				throw new InterruptSerialPortThreadException();
			}
			// Synchronize a copy of the ConnectedThread
			if (mState != STATE_CONNECTED) {
				throw new NotConnectSerialPortException();
			}
			if (mConnectThread == null) {
				mConnectThread = new ConnectThread();
			}
			writeThread = mConnectThread;
			writeThread.setContex(mContext);
		}
		// Perform the write unsynchronized
		writeThread.write(txData);
	}

	public void showAlertDialog(Context context, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null);
		alertDialogBuilder.show();
	}
}
