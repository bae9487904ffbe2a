/*
 * Finds, authorizes and opens a USB serial adapter of one of two kinds, routing each operation to
 * either the CDC or the VCP device manager according to the shared isVCP flag. The constructor
 * builds both managers and permission intents and asks permission for an already attached adapter;
 * start registers the broadcast receiver, whose permission and attach branches call prepareDevice
 * to open the device, set line control, start a receive thread and report didConnect. Incoming
 * bytes arrive as handler messages and are appended to gRecvData, which TD4143Connection clears
 * before writing and polls when reading. Detach interrupts the receive thread, closes the manager
 * and reports didDisconnect; stop unregisters the receiver.
 */
package com.velveria.pclinklibrary.connection;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velveria.pclinklibrary.exceptions.NotConnectSerialPortException;
import com.velveria.pclinklibrary.usb_cdc.CDCUSBDeviceManager;
import com.velveria.pclinklibrary.usb_cdc.DataReceiveThread;
import com.velveria.pclinklibrary.usb_cdc.SerialSettings;
import com.velveria.pclinklibrary.usb_cdc.SocketLogger;
import com.velveria.pclinklibrary.usb_cdc.USBTerminalException;
import com.velveria.pclinklibrary.usb_cdc.VCPDataReceiveThread;
import com.velveria.pclinklibrary.usb_cdc.VCPUSBDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"HandlerLeak", "UnspecifiedImmutableFlag"})
@SuppressWarnings("deprecation")
public class UsbUtils {

    private UsbManager usbManager = null;
    private CDCUSBDeviceManager usbDeviceManager = null;
    private VCPUSBDeviceManager usbDeviceManagerVCP = null;
    private DataReceiveThread dataReceiveThread = null;
    private VCPDataReceiveThread dataReceiveThreadVCP = null;
    private PendingIntent permissionIntent = null;
    private PendingIntent permissionIntentVCP = null;
    private IntentFilter filter, filterVCP, filter1, filter2;
    private SerialSettings serialSettings = new SerialSettings();
    private Context mContext;
    static final String USB_REQUEST_PERMISSION_ACTION = "com.holtek.usb_cdc.USB_PERMISSION";
    static final String USB_REQUEST_PERMISSION_ACTION_VCP = "com.exarusb.android.exarusb.USB_PERMISSION";
    private UsbDevice usbDevice;
    private ITD4143Conn mUsbHandler;

    public UsbUtils(Context context, ITD4143Conn usbHandler) {
        mContext = context;
        mUsbHandler = usbHandler;
        usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // The handler and mUsbReceiver fields are initialized before this constructor body runs,
        // so both managers receive a non-null handler here.
        usbDeviceManager = new CDCUSBDeviceManager(context, handler, usbManager);
        usbDeviceManagerVCP = new VCPUSBDeviceManager(context, handler, usbManager);
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_MUTABLE
        // is used there, letting the system add the device and grant extras. Both intents use
        // request code 0 but differ in action, so they stay distinct PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(USB_REQUEST_PERMISSION_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
            permissionIntentVCP = PendingIntent.getBroadcast(context, 0, new Intent(USB_REQUEST_PERMISSION_ACTION_VCP).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
        } else {
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(USB_REQUEST_PERMISSION_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
            permissionIntentVCP = PendingIntent.getBroadcast(context, 0, new Intent(USB_REQUEST_PERMISSION_ACTION_VCP), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        filter = new IntentFilter(USB_REQUEST_PERMISSION_ACTION);
        filterVCP = new IntentFilter(USB_REQUEST_PERMISSION_ACTION_VCP);
        filter1 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter2 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);

        // request permission for the first matching device already attached
        EnumerateDevice();

        loadPreferences();
    }

    // Registers the receiver first, so it stays registered even when a null device makes this
    // method throw.
    public void start(UsbDevice usbDevice) {

        registerFilter();
        if (usbDevice == null) {//一開始連線就沒有裝置
            throw new NotConnectSerialPortException();
        } else {
            this.usbDevice = usbDevice;
            // 5136 equals 0x1410, so this is the same vendor and product pair that the attach and
            // detach branches treat as VCP; every other device is handled as CDC.
            if (this.usbDevice.getVendorId() == 1250 && this.usbDevice.getProductId() == 5136){
                isVCP = true;
            } else {
                isVCP = false;
            }
            if (isVCP) {
                // When the device has no matching interface, nothing is prepared and no callback
                // fires, so the connection state stays unchanged.
                if (usbDeviceManagerVCP.findHIDInterface(this.usbDevice) != null) {
                    prepareDevice(this.usbDevice);
                }
            } else {
                if (usbDeviceManager.findHIDInterface(this.usbDevice) != null) {
                    prepareDevice(this.usbDevice);
                }
            }

        }
    }

    public void start() {
        registerFilter();
    }

    public void stop() {
        unRegisterFilter();
    }

    // Reports any exception from the manager as false instead of throwing; TD4143Connection.write
    // ignores this result.
    public boolean sendData(byte[] udata) {
        try {
            if (isVCP) {
                usbDeviceManagerVCP.send(udata);
            } else {
                usbDeviceManager.send(udata);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    // Returns the number of bytes copied into pData, or 0 on any exception, including a null
    // buffer or a buffer longer than pData, which makes arraycopy throw.
    public int recvData(byte[] pData) {
        byte[] buf = null;
        try {
            if (isVCP) {
                buf = usbDeviceManagerVCP.recv();
            } else {
                buf = usbDeviceManager.recv();
            }
            int count = buf.length;
            System.arraycopy(buf, 0, pData, 0, count);
            return count;
        } catch (Exception e) {
            return 0;
        }

    }

    private void registerFilter() {
        // All four filters share one receiver, so a single unregisterReceiver call in stop removes
        // it for every action.
        mContext.registerReceiver(mUsbReceiver, filter);
        mContext.registerReceiver(mUsbReceiver, filter1);
        mContext.registerReceiver(mUsbReceiver, filter2);
        mContext.registerReceiver(mUsbReceiver, filterVCP);
    }

    private void unRegisterFilter() {
        mContext.unregisterReceiver(mUsbReceiver);
    }


    private void loadPreferences() {
        SharedPreferences settings = mContext.getSharedPreferences("cdc_settings", Context.MODE_PRIVATE);
        serialSettings.loadPreferences(settings);
    }

    // Stops at the first match: a device with vendor 1241 must expose a CDC interface and gets the
    // CDC permission intent, and a device with vendor 1250 must expose a VCP interface and gets
    // the VCP intent. The intent chosen decides the broadcast action, from which the receiver
    // later sets isVCP.
    private UsbDevice EnumerateDevice() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        UsbDevice device = null;
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            if (device.getVendorId() == 1241) {
                if (usbDeviceManager.findHIDInterface(device) != null) {
                    if (device.getVendorId() == 1241) {
                        usbManager.requestPermission(device, permissionIntent);
                        return device;
                    }
                }
            } else if (usbDeviceManagerVCP.findHIDInterface(device) != null && device.getVendorId() == 1250) {
                usbManager.requestPermission(device, permissionIntentVCP);
                return device;
            }
        }
        return null;
    }

    // Expects isVCP to be set already for this device, since that flag alone chooses the manager
    // and permission intent. Returns false without connecting when permission is missing; the
    // grant broadcast then calls this method again from the receiver.
    private boolean prepareDevice(UsbDevice device) {
        byte[] control = new byte[8];
        if (isVCP) {
            if (!usbManager.hasPermission(device)) {
                usbManager.requestPermission(device, permissionIntentVCP);
                return false;
            }
        } else {
            if (!usbManager.hasPermission(device)) {
                usbManager.requestPermission(device, permissionIntent);
                return false;
            }
        }
        SocketLogger.debug(String.format("prepareDevice: %s", serialSettings));
        try {
            if (isVCP) {
                if (!usbDeviceManagerVCP.initDevice(mContext, usbManager, device, serialSettings)) {
                    return false;
                }
            } else {
                // A failed init or a USBTerminalException returns false before any receive thread
                // starts, so didConnect is not called and TD4143Connection does not reach
                // STATE_CONNECTED.
                if (!usbDeviceManager.initDevice(mContext, usbManager, device, serialSettings)) {
                    return false;
                }
            }
        } catch (USBTerminalException e) {
            e.printStackTrace();
            return false;
        }
        // line control: 19200 baud (0x00004B00, little-endian)
        control[0] = 0x00;
        control[1] = 0x4B;
        control[2] = 0x00;
        control[3] = 0x00;
        control[4] = 0x00;
        control[5] = 0x00;
        control[6] = 0x08;
        control[7] = 0x00;

        // Exceptions from line control are ignored, so the receive thread still starts and
        // didConnect is still reported even if this step fails.
        try {
            if (isVCP) {
                usbDeviceManagerVCP.MakeLineControl(control);
                usbDeviceManagerVCP.SetFeatureReport();
            } else {
                usbDeviceManager.MakeLineControl(control);
                usbDeviceManager.SetFeatureReport();
            }
        } catch (Exception e2) {

        }

        if (isVCP) {
            // The previous receive thread is interrupted before it is replaced, so only the newest
            // thread reads from the device.
            if (dataReceiveThreadVCP != null) {
                dataReceiveThreadVCP.interrupt();
            }
            dataReceiveThreadVCP = new VCPDataReceiveThread(mContext, usbDeviceManagerVCP, serialSettings.enableFileLogging);
            dataReceiveThreadVCP.start();
        } else {
            if (dataReceiveThread != null) {
                dataReceiveThread.interrupt();
            }
            dataReceiveThread = new DataReceiveThread(mContext, usbDeviceManager, serialSettings.enableFileLogging);
            dataReceiveThread.start();
        }

        // TD4143Connection responds by setting STATE_CONNECTED, which its receive and send
        // require.
        mUsbHandler.didConnect();
        return true;
    }

    // Written by start and by the receiver, and read by sendData, recvData, prepareDevice and the
    // handler; the most recent permission, attach or detach event decides which manager later
    // calls use.
    public boolean isVCP = false;
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (USB_REQUEST_PERMISSION_ACTION.equals(action) || USB_REQUEST_PERMISSION_ACTION_VCP.equals(action)) {
                // Locks the receiver object rather than UsbUtils, so it orders only the receiver's
                // own branches against each other.
                synchronized (this) {
                    isVCP = USB_REQUEST_PERMISSION_ACTION_VCP.equals(action);
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(
                            UsbManager.EXTRA_DEVICE);

                    // A denied permission reaches TD4143Connection as STATE_CENCEL_PERMISSION; a
                    // grant without a device extra does nothing.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            prepareDevice(device);
                        }
                    } else {
                        mUsbHandler.cancelPermission();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (device != null && device.getVendorId() == 1241 && device.getProductId() == 0xB564) {
                        isVCP = false;
                        if (usbDeviceManager.findHIDInterface(device) != null) {
                            prepareDevice(device);
                        }
                    } else if (device != null && device.getVendorId() == 1250 && device.getProductId() == 0x1410) {
                        isVCP = true;
                        if (usbDeviceManagerVCP.findHIDInterface(device) != null) {
                            prepareDevice(device);
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Only acts when a receive thread exists, so detaching a device that was never
                    // prepared sends no didDisconnect.
                    if (device != null && device.getVendorId() == 1241 && device.getProductId() == 0xB564) {
                        isVCP = false;
                        if (dataReceiveThread != null) {
                            SocketLogger.debug("Interrupt thread");
                            dataReceiveThread.interrupt();
                            dataReceiveThread = null;
                            usbDeviceManager.close();
                            // TD4143Connection handles this by calling disconnect, which sets
                            // STATE_NONE.
                            mUsbHandler.didDisconnect();
                        }
                    } else if (device != null && device.getVendorId() == 1250 && device.getProductId() == 0x1410) {
                        isVCP = true;
                        if (dataReceiveThreadVCP != null) {
                            dataReceiveThreadVCP.interrupt();
                            dataReceiveThreadVCP = null;
                            usbDeviceManagerVCP.close();
                            mUsbHandler.didDisconnect();
                        }
                    }
                }
            }
        }
    };

    // Filled on the main looper by the handler and cleared and read by TD4143Connection, whose
    // read returns data only once this list holds exactly the requested number of entries.
    List<Integer> gRecvData = new ArrayList<Integer>();

    // Both device managers receive this handler; it runs on the main looper, so appends to
    // gRecvData happen on the main thread.
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5: // received data: first byte is the length
                    byte[] data = (byte[]) msg.obj;
                    // data[0] is a signed byte, so a length above 127 reads as negative and the
                    // loop adds nothing.
                    int bsize = data[0];
                    int index = 1;
                    // With data[0] equal to 3, the VCP loop appends bytes 1 to 3, three values,
                    // while the CDC loop stops before index 3 and appends bytes 1 and 2, two
                    // values.
                    if (isVCP) {
                        for (; index <= bsize; index++) {
                            // Masking with 0xff stores each byte as 0 to 255 instead of a negative
                            // int.
                            gRecvData.add(data[index] & 0xff);
                        }
                    } else {
                        for (; index < bsize; index++) {
                            gRecvData.add(data[index] & 0xff);
                        }
                    }
                    break;
            }
        }
    };
}
