/*
 * Manages one meter link over either classic Bluetooth RFCOMM sockets or a BLE GATT connection,
 * and offers the rest of the library a byte-level send and receive over whichever transport is
 * live. On the classic side, AcceptThread, ConnectThread and ListenV3MeterThread each hand a
 * connected socket to connected(), whose ConnectedThread polls the socket into an in-memory
 * buffer. On the BLE side, LeConnect starts a GATT callback chain: connection, service discovery,
 * an MTU request, queued descriptor writes, then STATE_CONNECTED. After that, notifications are
 * parsed for measurement opcodes and fed into LeConnectedThread's buffers. The shared mState is
 * changed through setState, reported to the optional Handler, and steers most thread loops; the
 * receive methods read replies framed by a leading 0x51 byte within the receive timeout.
 */
package com.velveria.pclinklibrary.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velveria.pclinklibrary.android.bluetooth.util.BluetoothUtil;
import com.velveria.pclinklibrary.exceptions.CommunicationTimeoutException;
import com.velveria.pclinklibrary.exceptions.MeterCmdWrongException;
import com.velveria.pclinklibrary.interfaces.BleUtilsListener;
import com.velveria.pclinklibrary.interfaces.CharacteristicChangedInterface;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;
import com.velveria.pclinklibrary.util.BleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

/**
 * Holds at most one live connection per instance; the static mConnection points at the last
 * instance that reached a connected or scanned state, so getBluetoothGatt can reach its GATT
 * object from static code.
 */
public class AndroidBluetoothConnection extends AbstractConnection implements IAndroidBluetoothConnection {
	public static final int BT_CONNECT_TIMEOUT = 10000;
    /**
     * Service record name the RFCOMM server socket in AcceptThread registers under; MY_UUID below
     * is used for both the server socket and every client socket this class creates.
     */
    private static final String NAME = "TDMeterLinkSocket";
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Service and characteristic used for GATT traffic with every device except the two device
     * names matched in onServicesDiscovered, which use the KNV pair below instead.
     */
    private static final UUID METER_UUID = UUID.fromString("00001523-1212-efde-1523-785feabcd123");
	private static final UUID METER_UUID2 = UUID.fromString("00001524-1212-efde-1523-785feabcd123");
    private static final UUID KNV_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID KNV_CHAR_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	/**
	 * These four UUIDs only select the extra services addUndefinedUUID subscribes to and the empty
	 * branches at the end of onCharacteristicChanged.
	 */
	private static final UUID HEALTH_THERMOMETER_UUID = UUID.fromString("00001809-0000-1000-8000-00805f9b34fb");
	private static final UUID TEMPERATURE_MEASUREMENT_UUID = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb");
	private static final UUID BATTERY_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
	private static final UUID BATTERY_SERVICE_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");


	private static final String TAG = "AndroidBluetoothConnection";
	private BluetoothAdapter mAdapter;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Characteristic chosen in onServicesDiscovered; notifications are enabled on it and
	 * LeConnectedThread.write sends every command through it.
	 */
	private BluetoothGattCharacteristic mBluetoothGattChar;
    /**
     * First descriptor of mBluetoothGattChar, written with the notify-enable value once the MTU
     * exchange finishes.
     */
    private BluetoothGattDescriptor mDescriptor;
    /**
     * Property bits of mBluetoothGattChar; LeConnectedThread.write only sends when the
     * PROPERTY_WRITE bit is set, otherwise it logs the command without transmitting it.
     */
    private int mCharaProp ;
	private AndroidBluetoothConnection.AcceptThread mAcceptThread;
	private AndroidBluetoothConnection.ConnectThread mConnectThread;
	private AndroidBluetoothConnection.ConnectedThread mConnectedThread;
	private AndroidBluetoothConnection.LeAcceptThread mLeAcceptThread;
	private AndroidBluetoothConnection.LeConnectedThread mLeConnectedThread;
    private AndroidBluetoothConnection.ListenV3MeterThread mListenV3MeterThread;
	/**
	 * Holds one of the STATE_ values below; after construction it is written through setState, and
	 * worker threads read it unsynchronized in their loop conditions.
	 */
	private int mState;
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	public static final int STATE_CONNECTED_BY_LISTEN_MODE = 4;
	/**
	 * Also used as the Message.what value for the "TOAST" messages sent by connectionFailed,
	 * connectionLost and listenConnectionLost.
	 */
	public static final int STATE_BLUETOOTH_STACK_NULL_EXCEPTION = 5;
	public static final int STATE_SCANED_DEVICE = 6;
	/**
	 * May be null (no-argument constructor), in which case state changes and error toasts are not
	 * reported to anyone.
	 */
	private final Handler mHandler;
	private String mConnectedDeviceAddress;
	private String mConnectedDeviceName;
	/**
	 * Keys are "BLE_PAIRED_METER_ADDR_0" up to "BLE_PAIRED_METER_ADDR_" + (mPairedMeterCount - 1);
	 * containPairedList reads exactly that many keys.
	 */
	private Map<String, String> mPairedMeterAddrs;
	private int mPairedMeterCount;
    /**
     * Set by connected and LeScannedDevice; read by the static getters.
     */
    private static AndroidBluetoothConnection mConnection;
    private LeConnectedListener mLeConnectedListener;
    private CharacteristicChangedInterface mCharacteristicChangeHandler;
    private Context mContext;
    private BroadcastReceiver mBluetoothStateReceiver;

    /**
     * Parallel tables built by addUndefinedUUID: index i is a service, mBleChars[i][j] its
     * characteristics, mBleDescsList[i][j] their descriptors and mBleProps[i][j] their property
     * bits.
     */
    List<BluetoothGattService> mBleServices;
    List<List<BluetoothGattCharacteristic>> mBleChars;
    List<List<List<BluetoothGattDescriptor>>> mBleDescsList;
    List<List<Integer>> mBleProps;
    private BleUtils mBleUtils;
    private boolean mScanning;

    /**
     * Android GATT runs one operation at a time, so each queue's head is the operation in flight;
     * the matching callback pops it and starts the next. The queues are created lazily by
     * setCharacteristicNotification or addUndefinedUUID, so writes must not be queued before one
     * of those runs.
     */
    private Queue<BluetoothGattDescriptor> descriptorWriteQueue;
    private Queue<BluetoothGattCharacteristic> characteristicReadQueue;
    private Queue<BluetoothGattCharacteristic> characteristicWriteQueue;

    /**
     * Requested right after discovery; onMtuChanged continues the setup whatever MTU or status the
     * peer returns.
     */
    private final int MAX_MTU = 512;
    /**
     * Only the first byte is used, to drop two-byte notifications that look like a notify-enable
     * value before they reach the byte stream.
     */
    private final byte[] ENABLE_ALL_NOTIFY_VALUE = {0x03,0x00};


    /**
     * Minimum wait before LeAcceptThread's first scan; LeDisconnect sets it to 1000 ms so a listen
     * that follows a drop pauses first, and the thread resets it to 0 after waiting.
     */
    private long mLeScanFirstDelayTime = 0;
	private static final long SCAN_PERIOD = 10000;
	private static final int LESCAN_FIRST_DELAY_TIME = 1000;

    /**
     * True while a ListenV3MeterThread connect attempt is running; its run loop starts a new
     * attempt only when this is false.
     */
    private boolean mV3Scanning;

    /**
     * When true, onServicesDiscovered also subscribes to the thermometer and battery
     * characteristics through addUndefinedUUID before the main notification is enabled.
     */
    private boolean canNotifyForOtherService = false;

    public void setNotifyForOtherService(boolean canNotifyForOtherService) {
        this.canNotifyForOtherService = canNotifyForOtherService;
    }


    /**
     * Callbacks arrive on the GATT callback thread, except onConnectionStateChange_Disconnect for
     * a normal disconnect, which is posted to the main looper.
     */
    public interface LeConnectedListener{
        public void onConnectionStateChange_Disconnect(BluetoothGatt gatt, int status, final int newState);
        public void onDescriptorWrite_Complete(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
        public void onCharacteristicChanged_Notify(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic);
        public void onConnectionTimeout();
        public void onBPMeasuring(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic mBluetoothGattChar);

    }
    public void setLeConnectedListener(LeConnectedListener listener){
        this.mLeConnectedListener = listener;
    }
    public void setCharacteristicChangedHandler(CharacteristicChangedInterface handler){
        mCharacteristicChangeHandler = handler;
    }
	public CharacteristicChangedInterface getCharacteristicChangedHandler(){
		return mCharacteristicChangeHandler;
	}

	/**
	 * Receives BLE scan results from BleUtils while LeAcceptThread is scanning.
	 */
	private BleUtilsListener mBleUtilsListener = new BleUtilsListener() {
        @Override
        public void onScanned(final BluetoothDevice device, int rssi) {

            // Only named devices whose address is in the paired list are acted on. The scan is
            // stopped and classic threads are torn down first, and the state is checked under the
            // connection lock, so a result arriving after a connect or disconnect does not switch
            // the state to STATE_SCANED_DEVICE.
            if(device!=null&&!TextUtils.isEmpty(device.getName())){
                if(containPairedList(device.getAddress())&&mLeAcceptThread!=null){
                    tmpDisconnect();
                    mLeAcceptThread.scanLeDevice(false);
                    Log.e("XXX",String.valueOf(mState));
                    synchronized (AndroidBluetoothConnection.this) {
                        if (mState == STATE_LISTEN || mState == STATE_CONNECTING) {
                            LeScannedDevice(device);
                        }
                    }
                }
            }
        }

        @Override
        public void onLost(BluetoothDevice device) {

        }
    };
    /**
     * Counts consecutive status 133 callbacks: up to three reconnect attempts are made, then the
     * counter returns to 0 and the disconnect is reported. A successful connection also resets it.
     */
    private int err133Cnt = 0;


    /**
     * Timing defaults: 50 ms between bytes, 100 ms around each command, a 5000 ms receive timeout
     * and 3 retries. The BLE scanner is prepared here so LeListen can scan at once.
     */
    public AndroidBluetoothConnection(Handler mHandler) {
		this.setTxOneByteDelayInMillis(50);
		this.setTxCommandDelayInMillis(100);
		this.setRxTimeoutInMillis(5000);
		this.setRetryTimes(3);
		this.mAdapter = BluetoothUtil.getBluetoothAdapter();
		this.mHandler = mHandler;
		this.mState = 0;
        this.mBleUtils = new BleUtils(mAdapter,mBleUtilsListener);
        this.mBleUtils.initScanner();
	}

	/**
	 * Same defaults as the Handler constructor, but with no handler, setState and the error paths
	 * only log.
	 */
	public AndroidBluetoothConnection() {
		this.setTxOneByteDelayInMillis(50);
		this.setTxCommandDelayInMillis(100);
		this.setRxTimeoutInMillis(5000);
		this.setRetryTimes(3);
		this.mAdapter = BluetoothUtil.getBluetoothAdapter();
		this.mHandler = null;
		this.mState = 0;
        this.mBleUtils = new BleUtils(mAdapter,mBleUtilsListener);
        this.mBleUtils.initScanner();
	}

    /**
     * The answer arrives in onMtuChanged, which is the next step of the setup chain.
     */
    private void requestMtu(BluetoothGatt gatt){
        gatt.requestMtu(MAX_MTU);
    }

    /**
     * Turns on local notification delivery for the characteristic, then queues the notify-enable
     * write on mDescriptor, which onServicesDiscovered must have set. Both branches store the same
     * value.
     */
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled){
		if(this.mAdapter != null && this.mBluetoothGatt != null) {
			this.mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            if(characteristic.getUuid().equals(KNV_CHAR_UUID)){
                mDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }else {
                mDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            // The queues are created here when addUndefinedUUID has not run, because
            // writeGattDescriptor needs descriptorWriteQueue.
            if(mBleServices==null){
                mBleServices = new ArrayList<BluetoothGattService>();
                mBleChars = new ArrayList<List<BluetoothGattCharacteristic>>();
                mBleDescsList = new ArrayList<List<List<BluetoothGattDescriptor>>>();
                mBleProps = new ArrayList<List<Integer>>();
                descriptorWriteQueue = new LinkedList<BluetoothGattDescriptor>();
                characteristicReadQueue = new LinkedList<BluetoothGattCharacteristic>();
                characteristicWriteQueue = new LinkedList<BluetoothGattCharacteristic>();
            }
            // If addUndefinedUUID already queued descriptor writes, this one waits behind them,
            // and onDescriptorWrite declares the link connected only when the whole queue has
            // drained.
            writeGattDescriptor(mDescriptor);
        } else {
            Log.w(TAG, "BluetoothAdapter not initialized");
        }
    }
	/**
	 * Generic form used for the extra services: enables local delivery, stores the given enable
	 * value in the descriptor and queues its write, returning the same descriptor so the caller
	 * can record it.
	 */
	private BluetoothGattDescriptor setCharacteristicNotification2(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, boolean enabled, byte[] value){
		if(this.mAdapter != null && this.mBluetoothGatt != null) {
			this.mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
			descriptor.setValue(value);
			writeGattDescriptor(descriptor);
		} else {
			Log.w(TAG, "BluetoothAdapter not initialized");
		}
		return descriptor;
	}

    /**
     * Starts the GATT write at once only when the queue was empty before this add; otherwise
     * onCharacteristicWrite starts it after the writes ahead of it finish.
     */
    private void writeGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        characteristicWriteQueue.add(characteristic);
        if ((characteristicWriteQueue.size() == 1)) {
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Same one-at-a-time pattern for reads; onCharacteristicRead pops the finished read and starts
     * the next.
     */
    public void readGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        characteristicReadQueue.add(characteristic);
        if ((characteristicReadQueue.size() == 1)) {
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Starts the write only when it is the sole entry; onDescriptorWrite pops each finished write
     * and starts the next one.
     */
    private void writeGattDescriptor(BluetoothGattDescriptor d){
        descriptorWriteQueue.add(d);
        if(descriptorWriteQueue.size() == 1){
            mBluetoothGatt.writeDescriptor(d);
        }
    }

    /**
     * Rebuilds the service tables from a fresh discovery and empties all three queues, then
     * subscribes to every characteristic of the thermometer and battery services. Clearing the
     * queues drops any operation still in flight from an earlier connection.
     */
    private void addUndefinedUUID(BluetoothGatt gatt) {
        if(mBleServices==null){
            mBleServices = new ArrayList<BluetoothGattService>();
            mBleChars = new ArrayList<List<BluetoothGattCharacteristic>>();
            mBleDescsList = new ArrayList<List<List<BluetoothGattDescriptor>>>();
            mBleProps = new ArrayList<List<Integer>>();
            descriptorWriteQueue = new LinkedList<BluetoothGattDescriptor>();
            characteristicReadQueue = new LinkedList<BluetoothGattCharacteristic>();
            characteristicWriteQueue = new LinkedList<BluetoothGattCharacteristic>();
        }else{
            mBleServices.clear();
            mBleChars.clear();
            mBleDescsList.clear();
            mBleProps.clear();
            descriptorWriteQueue.clear();
            characteristicReadQueue.clear();
            characteristicWriteQueue.clear();
        }


        // The two meter services are skipped because onServicesDiscovered sets up their
        // characteristic separately.
        for (final BluetoothGattService gattService : gatt.getServices()) {
            if (gattService.getUuid().equals(KNV_SERVICE_UUID) ||
                    gattService.getUuid().equals(METER_UUID)) {

            } else {
				if (gattService.getUuid().equals(HEALTH_THERMOMETER_UUID)||
						gattService.getUuid().equals(BATTERY_UUID)){
					mBleServices.add(gattService);
				}
            }
        }

        for (final BluetoothGattService gattService : mBleServices) {
            List<BluetoothGattCharacteristic> gattChars = new ArrayList<BluetoothGattCharacteristic>();
            gattChars.addAll(gattService.getCharacteristics());

            List<List<BluetoothGattDescriptor>> gattDescs = new ArrayList<List<BluetoothGattDescriptor>>();
            List<Integer> gattProps = new ArrayList<Integer>();
            for (final BluetoothGattCharacteristic gattChar : gattChars) {
                gattProps.add(gattChar.getProperties());
                BluetoothGattDescriptor descriptor;
                List<BluetoothGattDescriptor> descList = new ArrayList<BluetoothGattDescriptor>();
                for (int j = 0; j < gattChar.getDescriptors().size(); j++) {
                    descriptor = gattChar.getDescriptors().get(j);
                    if (gattService.getUuid().equals(HEALTH_THERMOMETER_UUID)) {
                        // 0x20 is the indicate bit and 0x10 the notify bit of Android's
                        // characteristic properties. The test reads gattProps.get(0), the first
                        // characteristic's bits, for every characteristic of the service. For
                        // example, a first characteristic with properties 0x22 makes each
                        // descriptor of the service's characteristics get the indication value.
                        if ((gattProps.get(0) & 0x20) > 0) {
                            // Each descriptor of a qualifying characteristic is written and
                            // queued, so a characteristic with two descriptors adds two entries to
                            // descriptorWriteQueue.
                            descriptor  = setCharacteristicNotification2(gattChar, descriptor, true, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        }
                    } else if (gattService.getUuid().equals(BATTERY_UUID)) {
                        if ((gattProps.get(0) & 0x10) > 0) {
                            descriptor  = setCharacteristicNotification2(gattChar, descriptor, true, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        }

                    }
                    descList.add(descriptor);
                }
                gattDescs.add(descList);
            }
            mBleChars.add(gattChars);
            mBleDescsList.add(gattDescs);
            mBleProps.add(gattProps);
        }
    }

    public static AndroidBluetoothConnection getConnection() {
        return mConnection;
    }

    public static BluetoothGatt getBluetoothGatt() {
        if (getConnection() != null) {
            return getConnection().mBluetoothGatt;
        } else {
            return null;
        }
    }

	/**
	 * Opens a classic client connection. A pending connect is cancelled only while in
	 * STATE_CONNECTING, and the V3 thread is cancelled with force so its blocking connect aborts.
	 * Because this method and connected() share the monitor, a fast ConnectThread cannot reach
	 * STATE_CONNECTED before STATE_CONNECTING is set here.
	 */
	@Override
    public synchronized void connect(BluetoothDevice device) {
        Log.d(TAG, "connect to: " + device);
       
        if (this.mState == STATE_CONNECTING && this.mConnectThread != null) {
        	this.mConnectThread.cancel();
        	this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
        	this.mConnectedThread.cancel();
        	this.mConnectedThread = null;
        }
        if (this.mAcceptThread != null) {
        	this.mAcceptThread.cancel();
        	this.mAcceptThread = null;
        }
        if (mCanScanV3KNV) {
			if (this.mListenV3MeterThread != null) {
				this.mListenV3MeterThread.cancel(true);
				this.mListenV3MeterThread = null;
			}
		}
        this.mConnectThread = new AndroidBluetoothConnection.ConnectThread(device);
        this.mConnectThread.start();
        this.setState(STATE_CONNECTING);
    }

    /**
     * Final step for every classic path: stops the other threads and starts ConnectedThread on the
     * socket. The V3 thread is cancelled without force because the socket passed in may be the one
     * that thread just connected, and a forced cancel would close it.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, boolean listenMode) {
        if(listenMode) {
            Log.d(TAG, "connected by listen mode");
        } else {
            Log.d(TAG, "connected by connect mode");
        }
        if(this.mConnectThread != null) {
        	this.mConnectThread.cancel();
        	this.mConnectThread = null;
        }
        if(this.mConnectedThread != null) {
        	this.mConnectedThread.cancel();
        	this.mConnectedThread = null;
        }
        if(this.mAcceptThread != null) {
        	this.mAcceptThread.cancel();
        	this.mAcceptThread = null;
        }
        if (mCanScanV3KNV) {
			if(this.mListenV3MeterThread != null) {
				this.mListenV3MeterThread.cancel(false);
				this.mListenV3MeterThread = null;
			}
		}

        this.mConnectedThread = new ConnectedThread(socket);
        this.mConnectedThread.start();
		// The address is stored upper-cased, so address comparisons against it must use the same
		// case.
		this.mConnectedDeviceAddress = device.getAddress().toUpperCase();
		this.mConnectedDeviceName  = device.getName();
        mConnection = this;
        if(listenMode) {
            this.setState(STATE_CONNECTED_BY_LISTEN_MODE);
        } else {
        	this.setState(STATE_CONNECTED);
        }
    }

    /**
     * Tears down only classic threads; the GATT link is closed by LeDisconnect.
     */
    @Override
    public synchronized void disconnect() {
        Log.d(TAG, "disconnect");
        if(this.mConnectThread != null) {
        	this.mConnectThread.cancel();
        	this.mConnectThread = null;
        }
        if(this.mConnectedThread != null) {
        	this.mConnectedThread.cancel();
        	this.mConnectedThread = null;
        }
        if(this.mAcceptThread != null) {
        	this.mAcceptThread.cancel();
        	this.mAcceptThread = null;
        }

		if (mCanScanV3KNV) {
			if(this.mListenV3MeterThread != null) {
				this.mListenV3MeterThread.cancel(true);
				this.mListenV3MeterThread = null;
			}
		}
        this.setState(STATE_NONE);
    }

    /**
     * Same teardown as disconnect but leaves mState unchanged, so the scan callback can still see
     * STATE_LISTEN or STATE_CONNECTING right after calling it.
     */
    private synchronized void tmpDisconnect() {
        Log.d(TAG, "tmpDisconnect");
        if(this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if(this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        if(this.mAcceptThread != null) {
            this.mAcceptThread.cancel();
            this.mAcceptThread = null;
        }

        if (mCanScanV3KNV) {
            if(this.mListenV3MeterThread != null) {
                this.mListenV3MeterThread.cancel(true);
                this.mListenV3MeterThread = null;
            }
        }
    }

	/**
	 * Records the scanned device and moves to STATE_SCANED_DEVICE, which also ends AcceptThread's
	 * loop.
	 */
	private synchronized void LeScannedDevice(BluetoothDevice device) {
		this.mConnectedDeviceAddress = device.getAddress().toUpperCase();
		this.mConnectedDeviceName  = device.getName();
		mConnection = this;
		setState(STATE_SCANED_DEVICE);
	}


	/**
	 * Starts or resumes a GATT connection and arms a 30 s watchdog. The rest of the setup happens
	 * inside the callback, in this order: connected, discoverServices, onServicesDiscovered,
	 * requestMtu, onMtuChanged, descriptor writes, onDescriptorWrite with an empty queue, then
	 * STATE_CONNECTED.
	 */
	@SuppressLint("NewApi")
    public synchronized void LeConnect(final Context context,BluetoothDevice device){
		registerBtStateReceiver(context);

        // Only logs; whether the existing GATT object is reused is decided further down by
        // checking mBluetoothGatt for null.
        if(this.mConnectedDeviceAddress != null && device.getAddress().equals(this.mConnectedDeviceAddress) && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");

        }
        final BluetoothDevice mDevice=device;

        BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        	// Runs on the GATT callback thread. Status 133 is handled before newState, so a 133
        	// that comes with a connected state still goes down the retry path.
        	@Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
                // Retry trace: after the first, second and third 133 the counter becomes 1, 2 and
                // 3, and each time the GATT is closed and LeConnect runs again; at the fourth the
                // counter is 3, so it resets to 0 and the listener is told on this thread.
                if(status==133){
                    Log.d("0901","status == 133");
                    if(err133Cnt<3){
                        err133Cnt++;
                        gatt.close();
                        mBluetoothGatt = null;
                        // mBluetoothGatt is null here, so the recursive call builds a fresh
                        // connection and schedules another watchdog; the bond receiver is not
                        // registered twice because it already exists.
                        LeConnect(context,gatt.getDevice());
                    }else{
                        Log.d("0901","status == 133 err133Cnt=3");
                        err133Cnt = 0;
                        if(mLeConnectedListener!=null)
                            mLeConnectedListener.onConnectionStateChange_Disconnect(gatt, status, newState);
                    }

                }else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG, "Connected to GATT server.");
                    err133Cnt = 0;
                    // A working GATT link replaces classic listening, so the RFCOMM accept thread
                    // and V3 scan thread are stopped.
                    if (mAcceptThread != null) {
                        mAcceptThread.cancel();
                        mAcceptThread = null;
                    }
					if (mCanScanV3KNV && mListenV3MeterThread != null) {
						mListenV3MeterThread.cancel(true);
						mListenV3MeterThread = null;
					}
                    // Keeps an existing mBluetoothGatt and adopts the callback's object only when
                    // none is stored.
                    if(mBluetoothGatt==null){
                        mBluetoothGatt = gatt;
                    }
                    // Bytes gathered from an earlier session are dropped so mKNVData holds only
                    // this link's data.
                    if(mKNVData==null){
                        mKNVData = new ArrayList<Byte>();
                    }else{
                        mKNVData.clear();
                    }
                    // Discovery starts now when the device is bonded or unbonded; while bonding is
                    // in progress it is deferred to BluetoothStateReceiver, which starts it on
                    // BOND_BONDED.
                    if(gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED ||
                            gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE)
                    {
                        Log.i(TAG, "Attempting to start service discovery:" + mBluetoothGatt.discoverServices());
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // LeDisconnect closes the GATT and sets STATE_NONE before the listener runs on
                    // the main thread, so the listener already sees a disconnected instance.
                    LeDisconnect();
                    unRegisterBtStateReceiver();
                    if(mLeConnectedListener!=null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mLeConnectedListener.onConnectionStateChange_Disconnect(gatt, status, newState);
                            }
                        });
                    }
                }
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, int status){
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService gattService;

                    // Runs first so the extra services' descriptor writes are queued ahead of the
                    // main notification write.
                    if (canNotifyForOtherService) {
                        addUndefinedUUID(gatt);
                    }

                    if("KNV v125".equalsIgnoreCase(gatt.getDevice().getName())||
                            "diamond balance".equalsIgnoreCase(gatt.getDevice().getName())){
                        gattService = gatt.getService(KNV_SERVICE_UUID);
                        mBluetoothGattChar = gattService.getCharacteristic(KNV_CHAR_UUID);
                        mDescriptor=mBluetoothGattChar.getDescriptors().get(0);
                        mCharaProp = mBluetoothGattChar.getProperties();
                    }else{
                        gattService = gatt.getService(METER_UUID);
                        mBluetoothGattChar = gattService.getCharacteristic(METER_UUID2);
                        mDescriptor=mBluetoothGattChar.getDescriptors().get(0);
                        mCharaProp = mBluetoothGattChar.getProperties();
                    }
                    requestMtu(gatt);

                } else {
                    Log.w(TAG, "onServicesDiscovered received: " + status);
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                setCharacteristicNotification(mBluetoothGattChar,true);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);

                if(status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d(TAG, "Callback: Wrote GATT Descriptor successfully.");
                }
                else{
                    Log.d(TAG, "Callback: Error writing GATT Descriptor: "+ status);
                }
                descriptorWriteQueue.remove();  //pop the item that we just finishing writing
                //if there is more to write, do it!
                if(descriptorWriteQueue.size() > 0) {
                    mBluetoothGatt.writeDescriptor(descriptorWriteQueue.element());
                }else if(descriptorWriteQueue.size() == 0){
					setState(STATE_CONNECTED);
                    if(mKNVData!=null&&mKNVData.size()>0){
                        mKNVData.clear();
                    }
                    if(mLeConnectedListener!=null) {
                        mLeConnectedListener.onDescriptorWrite_Complete(gatt, descriptor, status);
                        mLeConnectedListener.onCharacteristicChanged_Notify(gatt, mBluetoothGattChar);
                    }
                }
            }

            // Reads the next queued characteristic, if any
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);

                characteristicReadQueue.remove();

                if(characteristicReadQueue.size() > 0) {
                    mBluetoothGatt.readCharacteristic(characteristicReadQueue.element());
                }

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);

                characteristicWriteQueue.remove();  //pop the item that we just finishing writing
                //if there is more to write, do it!
                if(characteristicWriteQueue.size() > 0)
                    mBluetoothGatt.writeCharacteristic(characteristicWriteQueue.element());
                else if(characteristicWriteQueue.size() == 0){
					mLeConnectedThread.setOutputBuffer(new byte[0]);
                }
            }

            @Override
            public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
				Log.e("aaa111", "29:onCharacteristicChanged");
				byte[] data = characteristic.getValue();
				Log.e("aaa111", "30:characteristic.getValue()" + Arrays.toString(data));
				if(data!=null) {
					int len = data.length;
					// Example: a 7-byte frame 51 xx xx xx xx A3 yy has 0xA3 at index len-2, so it
					// returns early and reaches neither the byte stream nor the listeners.
					if (len >= 7 && data[0] == (byte) 0x51) {
						boolean isA3Cmd = false;
						if (len == 7 || len == 8 ) {
							if (data[len - 2] == (byte) 0xA3) {
								isA3Cmd = true;
								Log.e("aaa111", "isA3Cmd = true;");
							}
						}else{
							Log.e("aaa111", "isA3Cmd = false;");
						}

						Log.e(TAG, "onCharacteristicChanged len " + String.valueOf(data.length));
						Log.e("aaa111", "31:onCharacteristicChanged len " + String.valueOf(data.length));
						final StringBuilder stringBuilder = new StringBuilder("");
						for(int i=0; i<data.length; i++){
							stringBuilder.append(String.format("%02X, ", (0xFF&data[i]) ));
						}
						Log.e(TAG, "onCharacteristicChanged " + stringBuilder);
						Log.e("aaa111", "32:onCharacteristicChanged " + stringBuilder);
						if(isA3Cmd){
							Log.e(TAG, "onCharacteristicChanged isA3Cmd");
							Log.e("aaa111", "33:onCharacteristicChanged " + stringBuilder);
							return;
						}


						// 16-byte packet: move the embedded command to the front
						boolean errorType = false;
						// Example: a 16-byte notification with E0 at index 1, 51 at index 8 and A5
						// at index 14 has bytes 9..15 copied over 1..7, so the switch reads the
						// inner opcode at index 1. The same array is appended to mKNVData and the
						// stream later, so they see the rewritten bytes.
						if(data.length >= 16 && (data[1]&0xFF) == 0xE0 && (data[8]&0xFF) == 0x51 && (data[14]&0xFF) == 0xA5){
								try {
									data[1] = data[9];
									data[2] = data[10];
									data[3] = data[11];
									data[4] = data[12];
									data[5] = data[13];
									data[6] = data[14];
									data[7] = data[15];
								}catch (Exception ie){
									Log.e(TAG, "onCharacteristicChanged error:"+ie.getMessage());
									Log.e("aaa111", "34:onCharacteristicChanged " + stringBuilder);
								}
						}else if(data.length >= 16 && (data[8]&0xFF) != 0x51 && (data[6]&0xFF) != 0xA5 && (data[14]&0xFF) == 0xA5){
							errorType = true;
							Log.e("aaa111", "35:is16Byte ");
						}

						if(data!=null && data.length>1) {
							Log.e("aaa111", "36:bytes[1]" + Arrays.toString(data));
							boolean isMeasureCmd = true;
							// Opcode at index 1; each case found here counts as a measurement
							// command and is forwarded whole to onMeasureCmd after the switch.
							switch (data[1]) {
								case 0x47:
								case 0x48:
									// Normal decode: sys = (high & 1) * 256 + low, so low 0x2C and
									// high 0x01 give 300. In the flagged layout, low - (low / 2) *
									// 2 is the low bit of low, which becomes the hundreds part,
									// with high as the rest; 0x48 with low 0x01 and high 0x2D
									// gives 301, while 0x47 rounds high down to even and gives
									// 300.
									int low = data[2]&0xFF;
									int high = data[3]&0xFF;
									if (errorType) {
										sys = (data[1] == (byte) 0x48)?((low - (low / 2) * 2) * 256 + high):((low - (low / 2) * 2) * 256 + high / 2 * 2);
									} else{
										sys = (high & 1) * 256 + low;
									}
									// The raw-characteristic listener is the fallback when no
									// measurement listener is set.
									if(mMeasurementListener != null) {
										mMeasurementListener.onMeasuring(sys);

									}else{
										if (mLeConnectedListener != null) {
											mLeConnectedListener.onBPMeasuring(gatt, characteristic);
										}
									}
									break;
								// Stores the result fields from bytes 2 to 5 without reporting
								// them; a later 0x54 frame reports them through onFinish.
								case 0x43:
									map = data[2]&0xFF;
									sys = data[3]&0xFF;
									dia = data[4]&0xFF;
									pulse = data[5]&0xFF;
									break;
								case 0x54:
									// The result is reported only if at least one of sys, dia or
									// pulse is non-zero.
									if ( sys != 0 || dia != 0 || pulse != 0 ) {
										if (mMeasurementListener != null) {
											mMeasurementListener.onFinish(sys, dia, pulse, map);
										}
									}
									break;
								case 0x77:
									// Little-endian seconds from bytes 4 and 5, e.g. 0x2C, 0x01
									// gives 256 + 44 = 300.
									remainSecond = ( (int)(data[5]) << 8 ) + (int)(data[4]);
									if(mMeasurementListener != null) {
										mMeasurementListener.onRemainSeconds(remainSecond);
									}
									break;
								case 0x7D:
									if(mLeConnectedListener != null){
										mLeConnectedListener.onBPMeasuring(gatt, characteristic);
									}
									break;
								case 0x2E:
									if(mMeasurementListener != null) {
										// The error code is passed as the raw signed byte at index
										// 2.
										mMeasurementListener.onError(data[2]);
									}
									break;
								case 0x4B:
								case 0x4C:
									break;
								default:
									isMeasureCmd = false;
									break;
							}
							if(isMeasureCmd && mMeasurementListener != null) {
								mMeasurementListener.onMeasureCmd(data);
							}
						}
					}

					// Every byte of these characteristics' notifications is appended to mKNVData,
					// even the two-byte ones dropped from the stream just below.
					if(characteristic.getUuid().equals(METER_UUID2) ||
							characteristic.getUuid().equals(KNV_CHAR_UUID)) {
						for(byte b: data) {
							mKNVData.add(b);
						}
						// ENABLE_NOTIFICATION_VALUE starts with 0x01 and ENABLE_ALL_NOTIFY_VALUE
						// with 0x03, so any two-byte notification starting with either byte is
						// kept out of the reply stream.
						if(data.length==2 &&
								(data[0] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0] ||
										data[0] == ENABLE_ALL_NOTIFY_VALUE[0])){
							return;
						}
						Log.e("aaa111", "37:before mLeConnectedThread");
						if(mLeConnectedThread!=null){
							Log.e("aaa111", "38:  mLeConnectedThread !=null");
							// Notification bytes go into LeConnectedThread's raw queue; its run
							// loop moves them into the buffer the read methods consume.
							mLeConnectedThread.putInStream(data);
						}else{
							Log.e("aaa111", "39:  mLeConnectedThread ==null");
						}

					}else if(characteristic.getUuid().equals(TEMPERATURE_MEASUREMENT_UUID)){

					}else if(characteristic.getUuid().equals(BATTERY_SERVICE_UUID)){

					}
                }

                // Frames returned early above (0xA3 frames and filtered two-byte notifications)
                // never reach these listeners.
                if (characteristic.getUuid().equals(METER_UUID2) && mLeConnectedListener != null) {
                    mLeConnectedListener.onCharacteristicChanged(gatt, characteristic);
                }
                if(mCharacteristicChangeHandler != null){
                    mCharacteristicChangeHandler.onCharacteristicChanged(gatt, characteristic);
                }
            }

        };

        // With no GATT object, the two named devices use the public connectGatt, and every other
        // device goes through the reflective connectGatt with LE transport; an existing GATT
        // object is reconnected instead.
        if(mBluetoothGatt == null){

            if("KNV v125".equalsIgnoreCase(device.getName())||"diamond balance".equalsIgnoreCase(device.getName())){
				Log.e("aaa111", "8255 device.connectGatt ");
                mBluetoothGatt = device.connectGatt(context, false,mGattCallback);
                if(mBluetoothGatt != null) {
                    setState(STATE_CONNECTING);
                }
            }else{
                connectGatt(context,mDevice,mGattCallback);
            }
        }else{
            mBluetoothGatt.connect();
        }
        // Watchdog: after 30000 ms, if the state is still STATE_CONNECTING and a listener is set,
        // the GATT is torn down. The timeout is reported only when err133Cnt is 0, so a running
        // 133 retry sequence does not also report a timeout. Each LeConnect call schedules its own
        // watchdog.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mState==STATE_CONNECTING && mLeConnectedListener!=null) {
					if (mBluetoothGatt!=null){
						Log.e("aaa111", "xxx-mBluetoothGatt disconnect auto... ");
						mBluetoothGatt.disconnect();
						mBluetoothGatt.close();
						mBluetoothGatt = null;
						if(err133Cnt==0){
							mLeConnectedListener.onConnectionTimeout();
						}
					}
				}
			}
		},30000);

    }

    /**
     * Calls the four-argument connectGatt through reflection with the TRANSPORT_LE field's value,
     * stores the result in mBluetoothGatt, then calls connect() on it; true means the connect was
     * accepted and STATE_CONNECTING was set, and reflection errors return false.
     */
    private boolean connectGatt(Context context,BluetoothDevice device, BluetoothGattCallback mGattCallback){
        Method connect = null;
        BluetoothGatt lastBluetoothGatt = null;
        try {
            connect = device.getClass().getMethod("connectGatt", new Class[]{Context.class, boolean.class,BluetoothGattCallback.class, int.class});
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        }
        try {
            Field t = device.getClass().getDeclaredField("TRANSPORT_LE");
            int v = t.getInt(null);
            lastBluetoothGatt = (BluetoothGatt)connect.invoke(device, context, false,mGattCallback, v);
            mBluetoothGatt = lastBluetoothGatt;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
        if(lastBluetoothGatt != null) {
            if (lastBluetoothGatt.connect()) {
                setState(STATE_CONNECTING);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Compares the address exactly, case included, against each stored address for indices 0 to
     * mPairedMeterCount - 1; updatePairedList must have been called before any count above zero.
     */
    public boolean containPairedList(String address){
        for (int n=0;n<mPairedMeterCount;n++){
            String MAC_KEY = "BLE_PAIRED_METER_ADDR_" + String.valueOf(n);
            String MAC = mPairedMeterAddrs.get(MAC_KEY);
            if(MAC.equals(address)){
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to it are seen here.
     */
    public void updatePairedList(Map<String, String> addrs, int count){
        mPairedMeterAddrs = addrs;
        mPairedMeterCount = count;
    }

    /**
     * Switches the LE link into data mode: the scan thread is stopped, a fresh LeConnectedThread
     * is started with empty buffers, and the state becomes STATE_CONNECTED. send routes through LE
     * only once this thread exists.
     */
    public synchronized void LeConnected(BluetoothDevice device){
        if(mLeConnectedThread != null) {
            mLeConnectedThread.cancel();
            mLeConnectedThread = null;
        }
        if(mLeAcceptThread != null) {
            mLeAcceptThread.cancel();
            mLeAcceptThread = null;
        }

        mLeConnectedThread = new LeConnectedThread();
        mLeConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    /**
     * The two named devices are closed without a disconnect call, and others are disconnected then
     * closed. Both LE threads are stopped and a 1000 ms delay is set for the next LeAcceptThread's
     * first scan.
     */
    public synchronized void LeDisconnect(){
		Log.d(TAG, "LeDisconnect");
        if (mBluetoothGatt != null) {
            if (mBluetoothGatt.getDevice() != null&&
                    mBluetoothGatt.getDevice().getName()!=null &&
                    (mBluetoothGatt.getDevice().getName().toLowerCase().contains("knv v125")||
                    mBluetoothGatt.getDevice().getName().toLowerCase().contains("diamond balance"))) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            } else {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        }
        if(mLeConnectedThread != null) {
            mLeConnectedThread.cancel();
            mLeConnectedThread = null;
        }
        if(mLeAcceptThread != null) {
            mLeAcceptThread.cancel();
            mLeAcceptThread = null;
        }

        setState(STATE_NONE);
        mLeScanFirstDelayTime = LESCAN_FIRST_DELAY_TIME;
    }

    public String getConnectedDeviceAddress() {
        return this.mConnectedDeviceAddress;
    }

	public String getConnectedDeviceName() {
		return this.mConnectedDeviceName;
	}

    public synchronized int getState() {
        return this.mState;
    }

    /**
     * Enables the V3 socket-scan thread; connect, connected, disconnect, listen and tmpDisconnect
     * all check this flag before touching it.
     */
    public void canScanV3KNV(boolean canScan){
        mCanScanV3KNV = canScan;
    }

	/**
	 * Starts classic listening. An existing accept thread is kept rather than restarted, the V3
	 * scan thread is started when enabled, and the state becomes STATE_LISTEN.
	 */
	@Override
    public synchronized void listen() {
        Log.d(TAG, "listen");
        if(this.mConnectThread != null) {
        	this.mConnectThread.cancel();
        	this.mConnectThread = null;
        }
        if(this.mConnectedThread != null) {
        	this.mConnectedThread.cancel();
        	this.mConnectedThread = null;
        }
        if(this.mAcceptThread == null) {
            this.mAcceptThread = new AndroidBluetoothConnection.AcceptThread();
            this.mAcceptThread.start();
        }
		if (mCanScanV3KNV && this.mListenV3MeterThread == null) {
			this.mListenV3MeterThread = new AndroidBluetoothConnection.ListenV3MeterThread();
			this.mListenV3MeterThread.start();
		}
        this.setState(STATE_LISTEN);
    }

    /**
     * Stops only the connecting and connected threads; the accept and V3 threads keep running
     * while the state becomes STATE_NONE.
     */
    public synchronized void stopListen() {
        Log.d(TAG, "Stoplisten");
        if(this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if(this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        this.setState(STATE_NONE);
    }

    private synchronized void tmpListen() {
        Log.d(TAG, "tmpListen");
        if(this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if(this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        if(this.mAcceptThread == null) {
            this.mAcceptThread = new AndroidBluetoothConnection.AcceptThread();
            this.mAcceptThread.start();
        }
        if (mCanScanV3KNV && this.mListenV3MeterThread == null) {
            this.mListenV3MeterThread = new AndroidBluetoothConnection.ListenV3MeterThread();
            this.mListenV3MeterThread.start();
        }
    }

    /**
     * Starts LeAcceptThread, which scans repeatedly, and sets STATE_LISTEN, a state the scan
     * callback needs before it records a scanned device.
     */
    public synchronized void LeListen(){
        Log.d(TAG, "LeListen");
        if(mLeConnectedThread != null) {
            mLeConnectedThread.cancel();
            mLeConnectedThread = null;
        }
        if(mLeAcceptThread == null) {
            mLeAcceptThread = new LeAcceptThread();
            mLeAcceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Leaves LeAcceptThread running; with STATE_NONE the scan callback no longer moves to
     * STATE_SCANED_DEVICE.
     */
    public synchronized void stopLeListen() {
        Log.d(TAG, "LeListen");
        if(mLeConnectedThread != null) {
            mLeConnectedThread.cancel();
            mLeConnectedThread = null;
        }
        setState(STATE_NONE);
    }

    @Override
    public int[] receive(int rxLength) {
		int[] rxData = null;
		final AndroidBluetoothConnection.ConnectedThread mConnectedThread;
		final LeConnectedThread mLeConnectedThread;
		Log.e("aaa111", "1:receive:" + rxLength);
        synchronized(this) {
			if(!this.isConnected()) {
				Log.e("aaa111", "2:not isConnected");
				return rxData;
			}

			if(this.mBluetoothGatt != null) {
				Log.e("aaa111", "3:mLeConnectedThread");
				mLeConnectedThread = this.mLeConnectedThread;
				mConnectedThread = null;
			}
			else {
				Log.e("aaa111", "4:mConnectedThread");
				mConnectedThread = this.mConnectedThread;
				mLeConnectedThread = null;
			}
		}

		if(this.mBluetoothGatt != null) {
			Log.e("aaa111", "5:mBluetoothGatt not null");
			rxData = mLeConnectedThread.read(rxLength);
		}
		else {
			Log.e("aaa111", "6:mBluetoothGatt null");
			rxData = mConnectedThread.read(rxLength);
		}
		return rxData;
    }

    @Override
    public int[] receive2(int rxLength) {
		int[] rxData = null;
		AndroidBluetoothConnection.ConnectedThread mConnectedThread=null;
		LeConnectedThread mLeConnectedThread = null;
		BluetoothGatt mBluetoothGatt;

        synchronized(this) {
			if(!this.isConnected()) {
				return rxData;
			}

			mBluetoothGatt = this.mBluetoothGatt;
			if(mBluetoothGatt != null) {
				mLeConnectedThread = this.mLeConnectedThread;
				mConnectedThread = null;
			}
			else {
				mConnectedThread = this.mConnectedThread;
				mLeConnectedThread = null;
			}
        }
		if(mBluetoothGatt != null) {
			rxData = mLeConnectedThread.read2(rxLength);
		}
		else {
			rxData = mConnectedThread.read(rxLength);
		}
		return rxData;
    }

	/**
	 * Reads a frame of rxLength bytes, or a shorter 8-byte reply that passes the checksum test, on
	 * whichever transport is live.
	 */
	public int[] receiveUtilLength(int rxLength) {
		int[] rxData = null;
		AndroidBluetoothConnection.ConnectedThread mConnectedThread=null;
		LeConnectedThread mLeConnectedThread = null;
		BluetoothGatt mBluetoothGatt;

        synchronized(this) {
			if(!this.isConnected()) {
				return rxData;
			}
			mBluetoothGatt = this.mBluetoothGatt;
			if(mBluetoothGatt != null) {
				mLeConnectedThread = this.mLeConnectedThread;
				mConnectedThread = null;
			}
			else {
				mConnectedThread = this.mConnectedThread;
				mLeConnectedThread = null;
			}
        }
		if(mBluetoothGatt != null) {
			rxData = mLeConnectedThread.readUtilLength(rxLength);
		}
		else {
			rxData = mConnectedThread.readUtilLength(rxLength);
		}
		return rxData;
	}

    @Override
    public void send(int[] outCmd) {
		final LeConnectedThread mLeConnectedThread;
		final AndroidBluetoothConnection.ConnectedThread mConnectedThread;

		synchronized(this) {
			if (!this.isConnected()) {
				return;
			}
			if (this.mLeConnectedThread != null) {
                if(mBluetoothGatt!=null) {
                    mLeConnectedThread = this.mLeConnectedThread;
                    mConnectedThread = null;
                }else {
                    throw new CommunicationTimeoutException();
                }
			} else {
				mConnectedThread = this.mConnectedThread;
				mLeConnectedThread = null;
			}
		}

		if (this.mBluetoothGatt != null) {
			mLeConnectedThread.write(outCmd);
		} else {
			mConnectedThread.write(outCmd);
		}
    }

    /**
     * Returns to STATE_LISTEN and, when a handler exists, sends a what=5 message carrying a
     * "TOAST" text.
     */
    private void connectionFailed() {
        this.setState(STATE_LISTEN);
        if(this.mHandler != null) {
            Message msg = this.mHandler.obtainMessage(STATE_BLUETOOTH_STACK_NULL_EXCEPTION);
            Bundle bundle = new Bundle();
            bundle.putString("TOAST", "Unable to connect device");
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void connectionLost() {
        this.setState(STATE_LISTEN);
        if(this.mHandler != null) {
            Message msg = this.mHandler.obtainMessage(STATE_BLUETOOTH_STACK_NULL_EXCEPTION);
            Bundle bundle = new Bundle();
            bundle.putString("TOAST", "Device connection was lost");
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Both the classic paths and the LE path (LeConnected, onDescriptorWrite) use STATE_CONNECTED,
     * so this check covers either transport.
     */
    public boolean isConnected() {
        return this.mState == STATE_CONNECTED || this.mState == STATE_CONNECTED_BY_LISTEN_MODE;
    }


    /**
     * Unlike connectionLost, this tears down the classic threads and ends in STATE_NONE before
     * sending the toast.
     */
    private void listenConnectionLost() {
        this.disconnect();
        if(this.mHandler != null) {
            Message msg = this.mHandler.obtainMessage(STATE_BLUETOOTH_STACK_NULL_EXCEPTION);
            Bundle bundle = new Bundle();
            bundle.putString("TOAST", "Listen connection was lost");
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The final state is STATE_BLUETOOTH_STACK_NULL_EXCEPTION, because disconnect's STATE_NONE is
     * overwritten right after.
     */
    private void BluetoothStackFail() {
        this.disconnect();
        this.setState(STATE_BLUETOOTH_STACK_NULL_EXCEPTION);
    }

    /**
     * Each change goes to the handler as a message with what=1, arg1 set to the new state and arg2
     * set to -1.
     */
    public synchronized void setState(int state) {
        Log.d(TAG, "setState() " + this.mState + " -> " + state);
        this.mState = state;
        if(this.mHandler != null) {
            this.mHandler.obtainMessage(1, state, -1).sendToTarget();
        }
    }

	/**
	 * Blocks the caller for at least one second; it runs when creating an RFCOMM socket returns
	 * null, just before a second attempt.
	 */
	public static void resetBluetooth(){
		try {
			BluetoothUtil.turnOffBlutoothModule();
			Thread.sleep(1000);
			BluetoothUtil.turnOnBlutoothModule();
		} catch (InterruptedException e) {
			Log.e(TAG, "reset bluetooth fail: sleep error", e);
		}
	}


	/**
	 * Listens for bond changes on the LE device. BOND_BONDED starts the discovery deferred by
	 * onConnectionStateChange, or closes LE when no GATT object exists; BOND_NONE closes LE.
	 */
	public class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        if(mBluetoothGatt!=null){
                            Log.i(TAG, "Attempting to start service discovery:" + mBluetoothGatt.discoverServices());
                        }else{
                            LeDisconnect();
                        }
                        break;
                    case BluetoothDevice.BOND_NONE:
                        LeDisconnect();
                        break;
                }
            }
        }

    }

    /**
     * Registers only once; the context is kept because unRegisterBtStateReceiver needs the same
     * one.
     */
    private void registerBtStateReceiver(Context context){
        if(mBluetoothStateReceiver==null) {
            mContext = context;
            mBluetoothStateReceiver = new BluetoothStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mContext.registerReceiver(mBluetoothStateReceiver, filter);
        }
    }
    private void unRegisterBtStateReceiver(){
        if(mBluetoothStateReceiver!=null) {
            mContext.unregisterReceiver(mBluetoothStateReceiver);
            mBluetoothStateReceiver=null;
        }
    }

    public interface ListenV3MeterCallBack {
        public void onListened(BluetoothDevice device);
    }

    /**
     * Calls the device's removeBond method through reflection; any failure is ignored, so the
     * caller gets no result.
     */
    public void deleteBondInformation(BluetoothDevice device){
        try {
            device.getClass().getMethod("removeBond", (Class[]) null).invoke(device, (Object[]) null);
        } catch (Exception e) {

        }

    }


    /**
     * Classic server side: waits for a meter to open an insecure RFCOMM connection to this device.
     */
    private class AcceptThread extends Thread {
        /**
         * Can be null if creating it failed twice; accept then throws NullPointerException, which
         * run treats as a lost listen.
         */
        private final BluetoothServerSocket mmServerSocket;

        public AcceptThread() {
            BluetoothServerSocket tmp = null;
            try {
                tmp = AndroidBluetoothConnection.this.mAdapter.listenUsingInsecureRfcommWithServiceRecord(AndroidBluetoothConnection.NAME, AndroidBluetoothConnection.MY_UUID);
                if (tmp == null) {
                	AndroidBluetoothConnection.resetBluetooth();
                    tmp = AndroidBluetoothConnection.this.mAdapter.listenUsingInsecureRfcommWithServiceRecord(AndroidBluetoothConnection.NAME, AndroidBluetoothConnection.MY_UUID);
                }
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "listen() failed", e);
            }
            mmServerSocket = tmp;
        }

        /**
         * accept blocks until a client arrives or cancel closes the server socket, which makes
         * accept throw and ends the loop. A failure while the adapter is off also resets the
         * connection through listenConnectionLost.
         */
        public void run() {
            Log.d("AndroidBluetoothConnection", "BEGIN mAcceptThread" + this);
            setName("AcceptThread");
            while(AndroidBluetoothConnection.this.mState != STATE_CONNECTED_BY_LISTEN_MODE
            		&& AndroidBluetoothConnection.this.mState != STATE_SCANED_DEVICE) {
                BluetoothSocket socket = null;
                try {
                    socket = this.mmServerSocket.accept();
                } catch (IOException e1) {
                    Log.e("AndroidBluetoothConnection", "accept() failed", e1);
                    if(AndroidBluetoothConnection.this.mAdapter != null && !AndroidBluetoothConnection.this.mAdapter.isEnabled()) {
                        AndroidBluetoothConnection.this.listenConnectionLost();
                    }
                    break;
                } catch (NullPointerException e) {
                    Log.e("AndroidBluetoothConnection", "catch NullPointerException, it's the JellyBean Bluetooth stake bug issue, ignore, Please turn off and turn on BT again to fix the issue");
                    AndroidBluetoothConnection.this.listenConnectionLost();
                    break;
                }

                if(socket != null) {
                    synchronized(AndroidBluetoothConnection.this) {
                        // STATE_LISTEN and STATE_CONNECTING hand the socket to connected in listen
                        // mode, then fall into default's break; STATE_NONE and either connected
                        // state close the incoming socket.
                        switch(AndroidBluetoothConnection.this.mState) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                AndroidBluetoothConnection.this.connected(socket, socket.getRemoteDevice(), true);
                            default:
                                break;
                            case 0:
                            case STATE_CONNECTED:
                            case STATE_CONNECTED_BY_LISTEN_MODE:
                            	try {
                            		socket.close();
                            	} catch(IOException e) {
                            		Log.e("AndroidBluetoothConnection", "Could not close unwanted socket", e);
                            	}
                        }
                    }
                }
            }
            Log.i("AndroidBluetoothConnection", "END mAcceptThread");
        }

        public void cancel() {
            Log.d("AndroidBluetoothConnection", "cancel " + this);
            try {
                if(this.mmServerSocket != null) {
                	this.mmServerSocket.close();
                }
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "close() of server failed", e);
            }
        }
    }
    /**
     * BLE scanning loop; it has no socket, so cancel only sets a flag that the loop checks on its
     * next pass.
     */
    private class LeAcceptThread extends Thread {
        private boolean cancel_flag=false;
        public LeAcceptThread() {

        }

        /**
         * Enabling schedules a stop after SCAN_PERIOD (10 s) and starts the scan on the handler's
         * thread, so a handler is needed; disabling stops the scan right away through the same
         * handler.
         */
        public void scanLeDevice(final boolean enable) {
            if (enable) {
                if(mHandler!=null)
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mScanning) {
                            if(mBleUtils!=null)
                                mBleUtils.scanLeDevice(false);
                            mScanning = false;
                        }
                    }
                }, SCAN_PERIOD);

                mScanning = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mBleUtils!=null)
                            mBleUtils.scanLeDevice(true);
                    }
                });


            } else {
                mScanning = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mBleUtils!=null)
                            mBleUtils.scanLeDevice(false);
                    }
                });

            }
        }

        public void cancel() {
            cancel_flag=true;
            Log.d(TAG, "cancel " + this);
        }

        public void run() {
            Log.d(TAG, "BEGIN mAcceptThread" + this);
            setName("AcceptThread");
            // The wait loop sleeps in 1 s steps until more than mLeScanFirstDelayTime has passed.
            // With 1000 ms that means about 2 s; with 0 the first check usually sees 0 ms elapsed
            // and sleeps once.
            while(mState != STATE_CONNECTED_BY_LISTEN_MODE &&
                    cancel_flag==false) {
                long sTime = System.currentTimeMillis();
                while ((System.currentTimeMillis()-sTime)<=mLeScanFirstDelayTime){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }
                mLeScanFirstDelayTime = 0;

                if(mAdapter != null && !mAdapter.isEnabled()) {
                    listenConnectionLost();
                    break;
                }
                // A new scan starts only when no GATT object exists and the last scan period has
                // ended.
                if(mBluetoothGatt == null && !mScanning) {
                    scanLeDevice(true);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }
            }
            Log.i(TAG, "END mAcceptThread");
        }
    }

    /**
     * Classic client search: tries paired devices with the two matched names one at a time, round
     * robin, until one accepts an RFCOMM connection.
     */
    private class ListenV3MeterThread extends Thread {
        private List<BluetoothSocket>	mSocketList;
        private List<BluetoothDevice> 	mDeviceList;
        private boolean cancel_flag = false;
        private int mScanIdx = 0;

        /**
         * Builds one socket per matching paired device; a failed create leaves null in that slot,
         * paired with its device.
         */
        public ListenV3MeterThread() {
            mV3KNV=false;
            mSocketList= new ArrayList<BluetoothSocket>();
            mDeviceList = new ArrayList<BluetoothDevice>();

            BluetoothSocket socketTemp = null;
            BluetoothDevice device = null;
            List<BluetoothDevice> deviceList = BluetoothUtil.getPairedDevices();

            for (BluetoothDevice btd : deviceList) {
                if (btd.getName () != null &&
                        (btd.getName ().toLowerCase ().contains ("knv v125")||
                                btd.getName ().toLowerCase ().contains ("diamond balance"))) {
                    device = btd;
                    try {
                        socketTemp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                    } catch (IOException e) {
                        Log.e(TAG, "create() failed", e);
                    }
                    this.mSocketList.add(socketTemp);
                    this.mDeviceList.add(device);
                }
            }

        }

        /**
         * Start scanning v3 KNV
         */
        private void scanDevice(final boolean enable) {
            if (enable) {
            	mV3Scanning = true;
                startScan();
            } else {
                mV3Scanning = false;
                stopScan();
            }
        }

      // catch NullPointerException to avoid crash
      private void startScan(){

              BluetoothSocket socket = null;
              BluetoothDevice device = null;
              if (mSocketList.size() > mScanIdx) {
                  socket = (BluetoothSocket) mSocketList.get(mScanIdx);
                  device = mDeviceList.get(mScanIdx);
              } else {
                  return;
              }

              // Connect the device through the socket. This will block until it succeeds or
              // throws an exception
              try {
                  socket.connect();
              } catch (IOException connectException) {
                  // Unable to connect; close the socket and get out
                  Log.e(TAG, "Unable to connect device.", connectException);
                  // Each failed attempt also sets STATE_LISTEN and sends a "TOAST" message, when a
                  // handler exists.
                  connectionFailed();
                  try {
                      int failedIdx = mScanIdx;
                      mScanIdx++;
                      if (mScanIdx > (mSocketList.size() - 1)) {
                          mScanIdx = 0;
                      }
                      socket.close ();
                      BluetoothSocket tmp = null;
                      try {
                          tmp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                          mSocketList.set(failedIdx,tmp);
                      } catch (IOException e) {
                          Log.e(TAG, "create() failed", e);
                      }

                  } catch (IOException closeException) {
                      Log.e(TAG, "unable to close() socket during connection failure", closeException);
                  }
                  // Cleared so the run loop starts the next attempt after its one-second pause.
                  mV3Scanning = false;
                  return;
              } catch (NullPointerException e) {
                  Log.e(TAG, "catch NullPointerException, it's the JellyBean Bluetooth stake bug issue, ignore, Please turn off and turn on BT again to fix the issue");
                  BluetoothStackFail();
                  return;
              }

              // On success connected() takes over the socket and cancels this thread without
              // force, so the socket stays open.
              mV3KNV=true;

              if(mKNVData==null){
                  mKNVData = new ArrayList<Byte>();
              }else{
                  mKNVData.clear();
              }
              connected(socket, device, false);
    }

        /**
         * Stop scanning v3 KNV
         */
        private void stopScan() {
        	try {
				if (mSocketList.size() > mScanIdx) {
					BluetoothSocket cSocket = (BluetoothSocket) mSocketList.get(mScanIdx);
					if (cSocket != null) {
						cSocket.close();
					}
				}
			} catch(IOException e) {
				Log.e(TAG, "stopScan() of connect socket failed", e);
			}
    	}

        /**
         * Setting the flag ends the run loop; force also closes the current socket to abort a
         * blocking connect, and connected() passes false to keep its socket open.
         */
        public void cancel(boolean force) {
        	cancel_flag = true;
			mV3Scanning = false;
			if (force) {
				try {
					if (mSocketList.size() > mScanIdx) {
						BluetoothSocket cSocket = (BluetoothSocket) mSocketList.get(mScanIdx);
						if (cSocket != null) {
							cSocket.close();
						}
					}
				} catch(IOException e) {
					Log.e(TAG, "close() of connect socket failed", e);
				}
			}
        }

        /**
         * startScan runs in this thread and blocks in connect, so one attempt finishes before the
         * one-second pause; the loop ends on STATE_CONNECTED, cancel or a disabled adapter.
         */
        public void run() {
            Log.i(TAG, "BEGIN mListenV3MeterThread");
            setName("ListenV3MeterThread");
            while(mState != STATE_CONNECTED && !cancel_flag) {
                if(mAdapter != null && !mAdapter.isEnabled()) {
                    listenConnectionLost();
                    break;
                }
                if(!mV3Scanning) {
                    scanDevice(true);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

    /**
     * Holds an insecure and a secure RFCOMM socket to the same device; the secure one is tried
     * only when the insecure connect throws.
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothSocket mmSecureSocket;
        private final BluetoothDevice mmDevice;

        public ConnectThread(BluetoothDevice device) {
            this.mmDevice = device;
            BluetoothSocket tmp = null;
            BluetoothSocket secTmp = null;
            try {
                tmp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                if (tmp == null) {
                	resetBluetooth();
                    tmp = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
                }
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "create() failed", e);
            }
            this.mmSocket = tmp;
            try {
                secTmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "create() failed", e);
            }
            this.mmSecureSocket = secTmp;
        }

        public void run() {
            Log.i("AndroidBluetoothConnection", "BEGIN mConnectThread");
            this.setName("ConnectThread");
            // Discovery is cancelled first because an ongoing discovery competes with the RFCOMM
            // connect.
            AndroidBluetoothConnection.this.mAdapter.cancelDiscovery();

            try {
                this.mmSocket.connect();
            } catch(IOException e) {
                try {
                    this.mmSecureSocket.connect();
                    // mConnectThread is cleared before connected() so that method does not cancel
                    // this thread, whose cancel would close the socket that just connected.
                    synchronized(AndroidBluetoothConnection.this) {
                        AndroidBluetoothConnection.this.mConnectThread = null;
                    }
                    AndroidBluetoothConnection.this.connected(this.mmSecureSocket, this.mmDevice, false);
                } catch (IOException e1) {
                    Log.e("AndroidBluetoothConnection", "Unable to connect device.", e1);
                    AndroidBluetoothConnection.this.connectionFailed();
                    try {
                        this.mmSecureSocket.close();
                    } catch(IOException e2) {
                        Log.e("AndroidBluetoothConnection", "unable to close() socket during connection failure", e2);
                    }
                } catch (NullPointerException e2) {
                    Log.e("AndroidBluetoothConnection", "catch NullPointerException, it's the JellyBean Bluetooth stake bug issue, ignore, Please turn off and turn on BT again to fix the issue");
                    AndroidBluetoothConnection.this.BluetoothStackFail();
                    return;
                }
                return;
            } catch (NullPointerException e) {
                Log.e("AndroidBluetoothConnection", "catch NullPointerException, it's the JellyBean Bluetooth stake bug issue, ignore, Please turn off and turn on BT again to fix the issue");
                AndroidBluetoothConnection.this.BluetoothStackFail();
                return;
            }

            synchronized(AndroidBluetoothConnection.this) {
                AndroidBluetoothConnection.this.mConnectThread = null;
            }

            AndroidBluetoothConnection.this.connected(this.mmSocket, this.mmDevice, false);
        }

        public void cancel() {
            try {
            	if (this.mmSocket != null) {
            		this.mmSocket.close();
            	}
            } catch(IOException e1) {
                Log.e("AndroidBluetoothConnection", "close() of connect socket failed", e1);
            }


            try {
            	if (this.mmSecureSocket != null) {
            		this.mmSecureSocket.close();
            	}
            } catch(IOException e1) {
                Log.e("AndroidBluetoothConnection", "close() of connect socket failed", e1);
            }
        }
    }

    /**
     * Classic data path: run copies bytes from the socket input into mByteInStream every command
     * delay, and the read methods consume them through mByteInStreamSeek.
     */
    private class ConnectedThread extends Thread {
        private BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;
        private List<Byte> mByteInStream;
        private int mByteInStreamSeek;

        public ConnectedThread(BluetoothSocket socket) {
            Log.d("AndroidBluetoothConnection", "create ConnectedThread");
            this.mmSocket = socket;
            initByteInStream();
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
            	tmpIn = socket.getInputStream();
            	tmpOut = socket.getOutputStream();
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "temp sockets not created", e);
            }

            this.mmInStream = tmpIn;
            this.mmOutStream = tmpOut;
        }

        /**
         * Clears both the reply buffer and mKNVData; a seek of -1 means no byte has been consumed
         * yet.
         */
        private void initByteInStream() {
            if(mKNVData==null){
                mKNVData = new ArrayList<Byte>();
            }else{
                mKNVData.clear();
            }
            if (mByteInStream == null) {
                mByteInStream = new ArrayList<Byte>();
            } else {
                mByteInStream.clear();
            }
            mByteInStreamSeek = -1;
        }

        private void putByteInStream(byte[] temp) {
            if (mByteInStream != null) {
                if (mByteInStream.size() > 0) {
                    int finalSeek = mByteInStream.size()-1;
                }
                for (Byte b : temp) {
                    mByteInStream.add(b);
                    mKNVData.add(b);
                }
            }
        }

        /**
         * Unread count is size - seek - 1, e.g. 5 buffered bytes with seek 1 leave 3 unread;
         * returns -1 after cancel.
         */
        private int availableByteInStream() {
            if (mByteInStream == null) {
                return -1;
            }
            return mByteInStream.size() - mByteInStreamSeek - 1;
        }

        /**
         * Pre-increments the seek and masks the byte to 0..255.
         */
        private int readByteInStream() {
            if (availableByteInStream() > 0) {
                return mByteInStream.get(++mByteInStreamSeek)&0xFF;
            }
            return -1;
        }

        /**
         * Closing the socket makes a read in run fail, and the null input stream ends the loop on
         * its next check.
         */
        public void cancel() {
            try {
                if(mmSocket != null) {
                	mmSocket.close();
                	mmSocket = null;
                	mmInStream = null;
					mmOutStream = null;
					mByteInStream = null;
					mByteInStreamSeek = -1;
                }
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "close() of connect socket failed", e);
            }
        }

        /**
         * Drops bytes until a 0x51 arrives, then collects exactly rxLength bytes; e.g. with
         * rxLength 8 and buffer 00 51 A1 ..., the 00 is skipped. After the receive timeout, a
         * partial frame and an empty one both end up returning null after logging.
         */
        public int[] read(int rxLength) {
			Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream.");
            try {
                int tmp = 0x00;
                List<Integer> tmpList = new ArrayList<Integer>();

                long startSeconds = System.currentTimeMillis();
                while (true) {
                    if (availableByteInStream() > 0) {
						tmp = readByteInStream();
						if (tmpList.size() == 0 && tmp != 0x51) {
							continue;
						}
						tmpList.add(tmp);
						if (tmpList.size() != rxLength) {
							continue;
						}
                    }

                    long endSeconds = System.currentTimeMillis();
                    if (tmpList.size() > 0 && tmpList.size() == rxLength) {
                        break;
                    }
                    if (endSeconds - startSeconds > getRxTimeoutInMillis()) {
                        if (tmpList.size() > 0 && tmpList.size() != rxLength) {
                            int[] rxCmd = changeRxCmdListToArray(tmpList);
                            throw new MeterCmdWrongException(
                                    "the return command length is not correct, command length: " + tmpList.size() +
                                            ", return rxCmd: " + MeterCmdService.convertToHexString(rxCmd));
                        } else {
                            throw new CommunicationTimeoutException();
                        }
                    }
                }
                return changeRxCmdListToArray(tmpList);
            } catch (CommunicationTimeoutException e) {
                Log.e("AndroidBluetoothConnection", "receive time out, and retry", e);
            } catch (MeterCmdWrongException e) {
                Log.e("AndroidBluetoothConnection", "the return command length error, and retry", e);
            } catch(Exception e) {

            }
            return null;
        }

		/**
		 * When more than 8 bytes are expected, an 8-byte reply with 0xA5 at index 6 and a byte 7
		 * equal to calculateOneByteCheckSum(array, 0, 6) is accepted as complete. Every frame
		 * longer than 7 bytes must have 0xA5 second to last, or it is resynchronized.
		 */
		public int[] readUtilLength(int rxLength) {
			Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream(V3).");
			try {
				int byteRead = 0x00;
				List<Integer> tmpList = new ArrayList<Integer>();
				long startSeconds = System.currentTimeMillis();
				while (true) {
					if (availableByteInStream() > 0) {
						byteRead = readByteInStream();
						if (tmpList.size() == 0 && byteRead != 0x51) {
							continue;
						}
						tmpList.add(byteRead);

						// Example: rxLength 16 and eight bytes 51 .. .. .. .. .. A5 cs with a
						// matching cs sets rxLength to 8; the A5 check then passes and the 8 ints
						// are returned.
						if(rxLength > 8 && tmpList.size() == 8) {
							if(tmpList.get(6) == 0xA5) {			// accept an 8-byte reply if its checksum matches
								int[] tmpArray = buildIntArray(tmpList);
								int checkSum = MeterCmdService.calculateOneByteCheckSum(tmpArray, 0, tmpList.size() - 2);
								if(tmpList.get(7).intValue() == checkSum) {
									rxLength = 8;
								} else if(tmpList.size() != rxLength) {
									continue;
								}
							} else if(tmpList.size() != rxLength) {
								continue;
							}
						} else if (tmpList.size() != rxLength) {
							continue;
						}
						// If the second-to-last byte is not 0xA5, the first byte is dropped and
						// bytes are discarded up to the next 0x51; e.g. 51 51 ... with a bad end
						// restarts at the second 0x51 and keeps filling.
						if (rxLength > 7 && tmpList.get(rxLength - 2) != 0xA5) {
							tmpList.remove(0);
							while (tmpList.size() > 0 && tmpList.get(0) != 0x51) {
								tmpList.remove(0);
							}
							continue;
						} else {
							break;
						}
					}
					long endSeconds = System.currentTimeMillis();
					if (tmpList.size() > 0 && tmpList.size() == rxLength) {
						break;
					}
					if (endSeconds - startSeconds > getRxTimeoutInMillis()) {
						if (tmpList.size() > 0 && tmpList.size() != rxLength) {
							int[] rxCmd = changeRxCmdListToArray(tmpList);
							throw new MeterCmdWrongException(
									"the return command length is not correct, command length: " + tmpList.size() +
											", return rxCmd: " + MeterCmdService.convertToHexString(rxCmd));
						} else {
							throw new CommunicationTimeoutException();
						}
					}
					// Sleeps one byte delay (50 ms by default) per pass, so the timeout check runs
					// at least that often.
					try {
						Thread.sleep(getTxOneByteDelayInMillis());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return changeRxCmdListToArray(tmpList);
			} catch (CommunicationTimeoutException e) {
				Log.e("AndroidBluetoothConnection", "receive time out, and retry", e);
			} catch (MeterCmdWrongException e) {
				Log.e("AndroidBluetoothConnection", "the return command length error, and retry", e);
			} catch(Exception e) {

			}
			return null;
		}

		private int[] buildIntArray(List<Integer> integers) {
			int[] ints = new int[integers.size()];
			int i = 0;
			for (Integer n : integers) {
				ints[i++] = n.intValue();
			}
			return ints;
		}

        /**
         * Sequence: wait 500 ms, clear stale input so the next read sees only the reply, wait the
         * command delay, send byte by byte, flush, wait again. With the defaults an 8-byte command
         * takes about 500 + 100 + 8 × 50 + 100 = 1100 ms. Errors are logged or ignored, never
         * rethrown.
         */
        public void write(int[] txCmd) {
            try {
            	// clean buffer in InputStream before write data;
            	Log.i("AndroidBluetoothConnection", "clean buffer in InputStream before write data.");

            	// wait 500ms before clearing the input buffer
            	Thread.sleep(500);

				initByteInStream();
            	Thread.sleep(getTxCommandDelayInMillis());

                // Start write data to OutStream;
                Log.i("AndroidBluetoothConnection", "Start write data to connected OutStream.");
                for(int i = 0; i < txCmd.length; ++i) {
                    this.mmOutStream.write(txCmd[i]);
                    Thread.sleep(getTxOneByteDelayInMillis());
                }
                this.mmOutStream.flush();
                Log.i("AndroidBluetoothConnection", "Send txCmd: " + MeterCmdService.convertToHexString(txCmd));
                Thread.sleep(getTxCommandDelayInMillis());
            } catch(IOException e) {
                Log.e("AndroidBluetoothConnection", "Exception during write", e);
            } catch (InterruptedException e) {
				Log.e("AndroidBluetoothConnection", "Exception during thread sleep", e);
			} catch (Exception e) {

			}
        }

        /**
         * Polls available() every command delay (100 ms by default); an IOException reports a lost
         * connection and ends the thread.
         */
        public void run() {
        	Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream.");
            while(true) {
                try {
                    if(this.mmInStream == null) {
                        break;
                    }
                	if (this.mmInStream.available() > 0) {
                		byte[] tmp = new byte[this.mmInStream.available()];
                		this.mmInStream.read(tmp);
                        putByteInStream(tmp);
                	}
					Thread.sleep(getTxCommandDelayInMillis());
                } catch (IOException e) {
					e.printStackTrace();
					connectionLost();
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
        }

        private int[] changeRxCmdListToArray(List<Integer> rxCmdList) {
            int[] rxCmd = new int[rxCmdList.size()];
            Iterator<Integer> rxCmds = rxCmdList.iterator();
            for(int i = 0; i < rxCmd.length; ++i) {
                rxCmd[i] = rxCmds.next();
            }
            return rxCmd;
        }
    }

    /**
     * LE data path with two stages: notification bytes land in mInStream, run moves them into
     * mByteInStream, and the read methods consume from there. mmOutStream serves as a flag that is
     * non-empty while a characteristic write is in flight.
     */
    private  class LeConnectedThread extends Thread{
        private ByteArrayOutputStream mmOutStream;
        private List<Byte> mInStream;
        private int mInStreamSeek;
        private List<Byte> mByteInStream;
        private int mByteInStreamSeek;

        public LeConnectedThread(){
            Log.d(TAG, "create LeConnectedThread");
            mmOutStream = new ByteArrayOutputStream();
            this.initInStream();
            this.initByteInStream();
        }

        private void initInStream(){
            if (mInStream == null) {
                mInStream = new ArrayList<Byte>();
            } else {
                mInStream.clear();
            }
            mInStreamSeek = -1;
        }

        /**
         * When every queued byte has been consumed and the seek has reached index 511, the list is
         * reset before the new bytes go in; e.g. after 512 bytes are read, the next notification
         * starts a fresh list.
         */
        private void putInStream(byte[] temp) {
            if (mInStream.size() > 0) {
                int finalSeek = mInStream.size()-1;
                if ((mInStreamSeek == finalSeek) && mInStreamSeek >= 512-1) {
                    initInStream();
                }
            }
            for (Byte b : temp) {
                mInStream.add(b);
            }
        }

        /**
         * Returns 0 after cancel, so run's loop simply exits on its null check.
         */
        private int availableInStream() {
            if (mInStream == null) {
                return 0;
            }
            return mInStream.size() - mInStreamSeek - 1;
        }

        private byte readInStream() {
            if (mInStream == null) {
                return -1;
            }
            if (availableInStream() > 0) {
                return mInStream.get(++mInStreamSeek);
            }
            return -1;
        }

        private void initByteInStream(){
            if (mByteInStream == null) {
                mByteInStream = new ArrayList<Byte>();
            } else {
                mByteInStream.clear();
            }
            mByteInStreamSeek = -1;
        }

        private void putByteInStream(byte[] temp) {
            if (mByteInStream != null) {
                if (mByteInStream.size() > 0) {
                    int finalSeek = mByteInStream.size() - 1;
                    if ((mByteInStreamSeek == finalSeek) && mByteInStreamSeek == 512 - 1) {
                        initInStream();
                    }
                }
                for (Byte b : temp) {
                    mByteInStream.add(b);
                }
            }
        }

        private int availableByteInStream() {
            if (mByteInStream == null) {
                return -1;
            }
            return mByteInStream.size() - mByteInStreamSeek - 1;
        }

        private int readByteInStream() {
            if (mByteInStream == null) {
                return -1;
            }
            if (availableByteInStream() > 0) {
                return mByteInStream.get(++mByteInStreamSeek)&0xFF;
            }
            return -1;
        }

        /**
         * An empty array clears the pending-write flag and a non-empty one appends to it;
         * onCharacteristicWrite calls this with an empty array when the write queue drains.
         */
        public void setOutputBuffer(byte[] buffer){
            int bufferLen = buffer.length;
            try {
                if (bufferLen == 0) {
                    mmOutStream.reset();
                } else {
                    mmOutStream.write(buffer);
                }
            } catch (IOException e) {
            }
        }

        /**
         * Nulling mInStream ends run on its next pass; afterwards availableByteInStream returns
         * -1, so a read still in progress waits out its timeout and returns null.
         */
        public void cancel(){
            mmOutStream = null;
            mInStream = null;
            mInStreamSeek = -1;
            mByteInStream = null;
            mByteInStreamSeek = -1;
        }

        /**
         * Same framing as the classic read: skip until 0x51, collect rxLength bytes, and give up
         * after the receive timeout, sleeping one byte delay between polls.
         */
        public int[] read(int rxLength){
            Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream.");
            Log.e("aaa111", "7:Start Receive connected InputStream.");
            try {
                int tmp = 0x00;
                List<Integer> tmpList = new ArrayList<Integer>();

                long startSeconds = System.currentTimeMillis();
                while(true) {
                    if(availableByteInStream()>0){
                        tmp = readByteInStream();
                        Log.e("aaa111", "10:readByte:" + String.format("%02x", tmp));
                        if(tmpList.size()==0 && tmp!=0x51) {
                            continue;
                        }
                        tmpList.add(tmp);
                        if (tmpList.size() != rxLength) {
                            continue;
                        }
                    }

                    long endSeconds = System.currentTimeMillis();
                    Log.e("aaa111", "11:rxCmdList size :"+String.format("%d", tmpList.size()));
                    Log.e("aaa111", "12:rxCmdLength :"+String.format("%d", rxLength));
                    if(tmpList.size() > 0 && tmpList.size() == rxLength) {
                        break;
                    }
                    if(endSeconds - startSeconds > getRxTimeoutInMillis()) {
                        if(tmpList.size() > 0 && tmpList.size() != rxLength) {
                            int[] rxCmd = changeRxCmdListToArray(tmpList);
                            Log.e("aaa111", "13:rxCmd :"+ Arrays.toString(rxCmd));
                            throw new MeterCmdWrongException("the return command length is not correct, command length: " + tmpList.size() + ", return rxCmd: " + MeterCmdService.convertToHexString(rxCmd));
                        } else {
                            Log.e("aaa111", "14:rxCmd :"+"CommunicationTimeoutException");
                            throw new CommunicationTimeoutException();
                        }
                    }

                    try {
                        Thread.sleep(getTxOneByteDelayInMillis());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return changeRxCmdListToArray(tmpList);
            } catch (CommunicationTimeoutException e) {
                Log.e("AndroidBluetoothConnection", "receive time out, and retry", e);
                Log.e("aaa111", "8:receive time out, and retry");
            } catch (MeterCmdWrongException e) {
                Log.e("aaa111", "9:"+e.getMessage());
            }
            return null;
        }

        /**
         * Takes the first rxLength bytes in arrival order, with no 0x51 alignment; a timeout with
         * some or no bytes returns null.
         */
        public int[] read2(int rxLength) {
            Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream.");
            try {
                List<Integer> tmpList = new ArrayList<Integer>();
                long startSeconds = System.currentTimeMillis();
                while(true) {
                    if(availableByteInStream()>0){
                        tmpList.add(readByteInStream());
                        if(tmpList.size() != rxLength){
                            continue;
                        }
                    }
                    long endSeconds = System.currentTimeMillis();
                    if(tmpList.size() > 0 && tmpList.size() == rxLength) {
                        break;
                    }
                    if(endSeconds - startSeconds > getRxTimeoutInMillis()) {
                        if(tmpList.size() > 0 && tmpList.size() != rxLength) {
                            int[] rxCmd = changeRxCmdListToArray(tmpList);
                            throw new MeterCmdWrongException("the return command length is not correct, command length: " + tmpList.size() + ", return rxCmd: " + MeterCmdService.convertToHexString(rxCmd));
                        } else {
                            throw new CommunicationTimeoutException();
                        }
                    }

                    try {
                        Thread.sleep(getTxOneByteDelayInMillis());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return changeRxCmdListToArray(tmpList);
            } catch (CommunicationTimeoutException e) {
                Log.e("AndroidBluetoothConnection", "receive time out, and retry", e);
            } catch (MeterCmdWrongException e) {
                Log.e("AndroidBluetoothConnection", "the return command length error, and retry", e);
            }
            return null;
        }

        private int[] buildIntArray(List<Integer> integers) {
            int[] ints = new int[integers.size()];
            int i = 0;
            for (Integer n : integers) {
                ints[i++] = n;
            }
            return ints;
        }

        /**
         * Same 8-byte checksum shortcut and 0xA5 resynchronization as the classic readUtilLength,
         * but over the notification buffer.
         */
        public int[] readUtilLength(int rxLength) {
            Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream.");
            try {
                int byteRead = 0x00;
                List<Integer> tmpList = new ArrayList<Integer>();
                long startSeconds = System.currentTimeMillis();
                while(true) {
                    if(availableByteInStream()>0){
                        byteRead = readByteInStream();
                        if(tmpList.size() == 0 && byteRead != 0x51) {
                            continue;
                        }
                        tmpList.add(byteRead);
                        if(rxLength > 8 && tmpList.size() == 8) {
                            if(tmpList.get(6) == 0xA5) {			// accept an 8-byte reply if its checksum matches
                                int[] tmpArray = buildIntArray(tmpList);
                                int checkSum = MeterCmdService.calculateOneByteCheckSum(tmpArray, 0, tmpList.size() - 2);
                                if(tmpList.get(7).intValue() == checkSum) {
                                    rxLength = 8;
                                } else if(tmpList.size() != rxLength) {
                                    continue;
                                }
                            } else if(tmpList.size() != rxLength) {
                                continue;
                            }
                        } else if(tmpList.size() != rxLength){
                            continue;
                        }
                        if ((rxLength > 7) && (tmpList.get(rxLength - 2) != 0xA5)) {
                            tmpList.remove(0);
                            while (tmpList.size() > 0 && tmpList.get(0) != 0x51) {
                                tmpList.remove(0);
                            }
                            continue;
                        } else {
                            break;
                        }
                    }

                    long endSeconds = System.currentTimeMillis();
                    if(tmpList.size() > 0 && tmpList.size() == rxLength) {
                        break;
                    }
                    if(endSeconds - startSeconds > getRxTimeoutInMillis()) {
                        if(tmpList.size() > 0 && tmpList.size() != rxLength) {
                            int[] rxCmd = changeRxCmdListToArray(tmpList);
                            throw new MeterCmdWrongException("the return command length is not correct, command length: " + tmpList.size() + ", return rxCmd: " + MeterCmdService.convertToHexString(rxCmd));
                        } else {
                            throw new CommunicationTimeoutException();
                        }
                    }

                    try {
                        Thread.sleep(getTxOneByteDelayInMillis());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return changeRxCmdListToArray(tmpList);
            } catch (CommunicationTimeoutException e) {
                Log.e("AndroidBluetoothConnection", "receive time out, and retry", e);
            } catch (MeterCmdWrongException e) {
                Log.e("AndroidBluetoothConnection", "the return command length error, and retry", e);
            }
            return null;
        }

        /**
         * Clears the reply buffer and turns each int into a byte, keeping its low 8 bits. For a
         * writable characteristic it marks the write pending, queues it, then polls every byte
         * delay until onCharacteristicWrite empties the pending buffer. A dropped GATT throws
         * inside and is caught, so the method returns normally.
         */
        public void write(int[] txCmd){
            try {
                // clean buffer in InputStream before write data;
                Log.i("AndroidBluetoothConnection", "clean buffer in InputStream before write data.");
                initByteInStream();

                // Start write data to OutStream;
                Log.i("AndroidBluetoothConnection", "Start write data to connected OutStream.");
                byte[] temp = new byte[txCmd.length];
                for(int j = 0; j < txCmd.length; j++){
                    temp[j] = (byte)txCmd[j];
                }
                if((mCharaProp&BluetoothGattCharacteristic.PROPERTY_WRITE)>0) {      //BLE with write
                    mLeConnectedThread.setOutputBuffer(temp);
                    mBluetoothGattChar.setValue(temp);
                    writeGattCharacteristic(mBluetoothGattChar);
                    // wait until the write callback clears the output buffer
                    do {
                        Thread.sleep(getTxOneByteDelayInMillis());
                        if(mBluetoothGatt==null){
                            throw new CommunicationTimeoutException();
                        }
                    } while (mmOutStream != null && mmOutStream.size() != 0);
                }
                Log.i("AndroidBluetoothConnection", "Send txCmd: " + MeterCmdService.convertToHexString(txCmd));
                Thread.sleep(getTxOneByteDelayInMillis());
            } catch (InterruptedException e) {
                Log.e("AndroidBluetoothConnection", "Exception during thread sleep", e);
            }catch (Exception e) {
                if(mmOutStream==null||mBluetoothGatt==null){
                }

            }
        }

        /**
         * Moves bytes from the notification list into the read buffer every byte delay (50 ms by
         * default); it stops once cancel nulls mInStream.
         */
        public void run() {
            Log.i("AndroidBluetoothConnection", "Start Receive connected InputStream.");
            while(true) {
                try {
                    if(mInStream == null) {
                        break;
                    }
                    int available = availableInStream();
                    if(available>0){
                        byte[] temp = new byte[available];
                        for(int i=0; i<temp.length; i++){
                            temp[i] = readInStream();
                        }
                        putByteInStream(temp);
                    }
                    Thread.sleep(getTxOneByteDelayInMillis());
                }  catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Unboxes the collected values in order into an int array of the same length.
         */
        private int[] changeRxCmdListToArray(List<Integer> rxCmdList) {
            int[] rxCmd = new int[rxCmdList.size()];
            Iterator<Integer> rxCmds = rxCmdList.iterator();
            for(int i = 0; i < rxCmd.length; ++i) {
                rxCmd[i] = rxCmds.next();
            }
            return rxCmd;
        }

    }


}
