/*
 * Drives a USB serial device through Android's USB host API. initDevice picks the first interface
 * whose class code is 10, opens and claims it, and then requires one bulk IN and one bulk OUT
 * endpoint. The send overloads write through the OUT endpoint and recv polls the IN endpoint. Each
 * send clears rxList first, so rxList holds the bytes received since the last send. The 8-byte
 * portSetting buffer is shared by MakeLineControl and GetFeatureReport, and close releases the
 * interface and the connection.
 */
package com.velveria.pclinklibrary.usb_cdc;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.util.ArrayList;

//Virtual Com Port CDC device
public class VCPUSBDeviceManager extends AbstractUSBDeviceManager {
	int baudRate;
	UsbEndpoint inEndPoint=null;
	 /**
	  * Index of the interface chosen by findHIDInterface; GetFeatureReport passes it as the
	  * control transfer's index.
	  */
	 int         InterfaceNo=0;         // Interface number of HID interface
	 UsbEndpoint outEndPoint=null;
	 /**
	  * One shared buffer: MakeLineControl fills and returns it, and GetFeatureReport reads the
	  * device's reply into it, so a caller holding the returned array sees later changes.
	  */
	 public byte[] portSetting = new byte[8] ;
	 Context context =null;
	public ArrayList<Byte> rxList = new ArrayList<Byte>(); 
	final int VCP_HID_INTERFACE_CLASSTYPE = 10;
	
	public VCPUSBDeviceManager(Context context, Handler handler, UsbManager usbManager) {
		 this.usbManager = usbManager;
	     this.handler = handler;
	     this.context=context;
	}

     
     /**
      * If there are several, the last bulk IN and last bulk OUT endpoints in index order are kept,
      * and other endpoint types are skipped. False means one direction is missing.
      */
     private boolean checkEndPoints(UsbInterface intf) {
		inEndPoint = null;
		outEndPoint = null;
		for (int idx = 0; idx < intf.getEndpointCount(); idx++) {
			UsbEndpoint ep = intf.getEndpoint(idx);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
				if (ep.getDirection() == UsbConstants.USB_DIR_IN)
					inEndPoint = ep;
				else if (ep.getDirection() == UsbConstants.USB_DIR_OUT)
					outEndPoint = ep;
			}
		}
		if (inEndPoint == null || outEndPoint == null)
			return false;
		return true;
	}

     


/**
 * Puts a zero byte first and then up to 7 bytes of lineControl. For example, {5,6,7} gives
 * {0,5,6,7,...}, and bytes 4 to 7 keep what an earlier call left. It returns the shared buffer
 * itself.
 */
public  byte[] MakeLineControl(byte[] lineControl) throws USBTerminalException {
	 portSetting[0]=0x00;
	// copy the line control bytes after the leading zero byte
	for (int i=0;i<lineControl.length && (i+1) < portSetting.length;i++)
	{
	portSetting[i+1]=lineControl[i];
	}
	 return portSetting;
}


@Override
public void close()
	{
		// Releases the claimed interface before closing the connection.
		if (intf != null)
			connection.releaseInterface(intf);
		connection.close();
		intf = null;
		usbDevice = null;
	}

public int getBaudrate() {
	return baudRate;
}


/*
 * Find Interface
 */
public UsbInterface findHIDInterface(UsbDevice device) {
	// Returns the first interface with class code 10 and records its position in InterfaceNo, or
	// returns null if none matches.
	for (int currentInterface = 0; currentInterface < device
			.getInterfaceCount(); currentInterface++) {
		UsbInterface candidate = device.getInterface(currentInterface);
		
		if (candidate.getInterfaceClass() == VCP_HID_INTERFACE_CLASSTYPE) {
			InterfaceNo=currentInterface;
			return candidate;
		}
	}
	return null;
}

//Set Feature Report
public boolean SetFeatureReport()
{
		// Sends one class request carrying this 7-byte block, then a fixed series of vendor
		// requests with no data. No transfer result is checked, the method returns true, and each
		// transfer may wait up to 5000 ms.
		byte[] byteRet={0,0x004B,0,0,0,0,0x0008};

		connection.controlTransfer( 0x21, 0x20, 0, 0, byteRet,7, 5000);

		connection.controlTransfer( 0x40, 0x0000, 0000, 1040,  null,0, 5000);
		connection.controlTransfer( 0x40, 0x0000, 0000, 0x0003,  null,0, 5000);
		connection.controlTransfer( 0x40, 0x0000, 0000, 0x000C,  null,0, 5000);
		connection.controlTransfer( 0x40, 0x0000, 0000, 0x6603,  null,0, 5000);

		connection.controlTransfer( 0x40, 0x0000, 0001, 0x0418,  null,0, 5000);
		connection.controlTransfer( 0x40, 0x0000, 0001, 0x041C,  null,0, 5000);
		connection.controlTransfer( 0x40, 0x0000, 0001, 0x0410,  null,0, 5000);

		connection.controlTransfer( 0x40, 0x0000, 0003, 0x0003,  null,0, 5000);
		connection.controlTransfer( 0x40, 0x0000, 0003, 0x0410,  null,0, 5000);

       return true;
}

@Override
public boolean initDevice(Context context, UsbManager mUsbManager, UsbDevice usbDevice,
		SerialSettings serialSettings) throws USBTerminalException {
	this.usbDevice = usbDevice;
	// Device disconnected in the meantime?
		if (usbDevice == null)
			return false; 
		// The steps run in this order: find the interface, open the device, claim the interface
		// with force set, and check the endpoints. Handler message 2 is sent only when the
		// interface is missing or opening fails; later failures return false without a message.
		intf = findHIDInterface(usbDevice);
		if (intf == null) 
		{
				sendMessageToHandler(2);
				return false; // Not an HID Interface
		}
		 connection = mUsbManager.openDevice(usbDevice);
		if (connection == null) 
		{
				sendMessageToHandler(2);
				return false; // could not open connection to the device
		}
		if (!connection.claimInterface(intf, true))
		{
			// Could not claim the Interface
				return false;
		}

		if (!checkEndPoints(intf))
		{
			return false;
		}

	printRawDescriptors(connection.getRawDescriptors(),
			connection.getSerial());
	
	return true;
}

/*
 * Read data from serial port.
 */
@Override
public byte[] recv() 
{

	if (connection == null) {
		return null;
	}
	byte[] rx = new byte[32];
	// Reads at most 32 bytes and waits up to 500 ms. A negative length returns null; otherwise the
	// bytes read are appended to rxList and returned in an array of exactly that length.
	int len = connection.bulkTransfer(inEndPoint, rx, 32, 500);
	if(len<0)
	  return null;
	for (int i=0; i<len; i++)
	 rxList.add((byte)rx[i]); 
	byte[] getBytes=new byte[len];
	for (int i=0; i<len; i++)
	  getBytes[i]=(byte)rx[i]; 
	
	return getBytes;
}


public void send(String string) 
{
	rxList.clear();
	if (connection == null) {
		return;
	}
	
	// Uses the platform default charset and writes in one bulk transfer with a 500 ms timeout; the
	// count written is not checked.
	byte[] txBytes = string.getBytes();
	connection.bulkTransfer(outEndPoint, txBytes, txBytes.length, 500);
}

/**
 * Copies the data into a 4096 byte buffer and writes the first 8 bytes of it
 * to the serial port.
 * 
 * @param data
 *            bytes to write to the serial port.
 */
@Override
public void send(byte[] data) 
{
	rxList.clear();
	if (connection == null) {
		return;
	}
	byte[] ww=new byte[1024*4];
	for (int i=0; i<data.length; i++)
		ww[i]=(byte)data[i];
	byte[] txBytes=ww;
	connection.bulkTransfer(outEndPoint, txBytes, 8, 500);
}

public void send(byte[] data,int len) 
{
	rxList.clear();
	if (connection == null) {
		return;
	}
	// Writes the first len bytes of data exactly as given, in one transfer.
	connection.bulkTransfer(outEndPoint, data, len, 500);
}

//Get Feature Report
public boolean GetFeatureReport()
{
	int responseStatus;

	// Clears the first byte, then requests 8 bytes into portSetting with a 100 ms timeout. It
	// returns true when the transfer returns a non-negative count.
	portSetting[0]= (byte) 0;

	if(connection !=null)
	{
		responseStatus = connection.controlTransfer( 0xa1,1,0x0300,InterfaceNo,  portSetting,portSetting.length,100);
	
		if (responseStatus<0)
			return false;
		else
			return true;

	}
	else
		return false;

}
}
