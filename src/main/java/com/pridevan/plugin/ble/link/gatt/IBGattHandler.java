/*
 * Runs one BLE device's GATT operations through a serialized event queue and sends the platform's
 * callbacks back out as results. Read, enable, disable, write and MTU requests become GattEvent
 * objects added to the GattEventProcessor that init creates. Read, enable, disable and MTU
 * requests also start the queue with handleNext, while the write helpers only enqueue. The MTU,
 * RSSI, write, read and descriptor-write callbacks remove the current event, and some of them
 * advance the queue, before passing the values to the post* hooks. init must run before any queue
 * method, and onConnected must supply the connection and service info before read, enable or
 * disable can do anything.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.info.BaseDeviceProfile;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.link.logging.Logger;
import com.pridevan.plugin.ble.link.logging.ReportCentre;
import com.pridevan.plugin.ble.utils.BleUtils;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * 协议指令的实现
 * 
 *
 */
public abstract class IBGattHandler extends BaseHandler implements  GattTransferListener {
	/**
	 * Taken from the connection in onConnected and passed into every GattEvent this class builds,
	 * so events queued before onConnected carry a null gatt.
	 */
	protected BluetoothGatt mBluetoothGatt;
	protected Context mContext;
	/**
	 * Set to ConnectGatt in onConnected and to Disconnected in onCancel and onDisconnect.
	 */
	protected ConnectState gattConnectState;
	/** 实时的：Characteristic的使用状态 */
	protected CharacteristicAction mCharacteristicStatus;
	/**
	 * Stays null until onConnected. Every method that forwards state, data or push results checks
	 * it first and drops the call while it is null.
	 */
	protected DeviceGattConnection gattClient;
	/**
	 * Supplies the readable and enableable characteristics. While it is null, the read, enable and
	 * disable requests log a message and return false.
	 */
	protected GattServiceInfo mDeviceGattService;
    protected ConnectionMarker mWorkerListener;
	/** 该标志在（连接与升级关闭）操作时取消 */
	protected boolean isFirmwareUpdating;	
	protected Handler mWorkerHandler;
	/**
	 * Created in init and used without null checks by most callbacks and write helpers, so init
	 * must run first.
	 */
	GattEventProcessor mGattEventProcessor;
	protected String mDeviceAddress;
	/**
	 * Built around this handler and given to the event processor in init.
	 */
	private GattMessageListener mGattMessageListener = new GattMessageListenerImpl(this); 

	/**
	 * Only stores the address. The event queue does not exist until init runs.
	 */
	public IBGattHandler(String addr) {
		this.mDeviceAddress = addr;
	}

	/**
	 * Does nothing before onConnected, because gattClient is still null.
	 */
	protected void callbackConnectState(ConnectState connectState) {
		if (gattClient != null) {
			gattClient.updateState(mDeviceAddress,connectState);
		}
	}
	
	/**
	 * Logs a warning instead of forwarding when no connection has been attached yet.
	 */
	public void callbackDeviceData(Object data){
		if (gattClient != null) {
			gattClient.invokeCallback(data);
		}else{
			String desc = "failed to invoked callbackDeviceData,undefined"+data;
			printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Warning_Message,null,true));
		}
	}
	
	protected void cancelDeviceConnected(DisconnectReason change) {
		if (gattClient != null) {
			gattClient.cancelConnection(change);
		}
	}
	
	protected void cancelTaskTimeout() {
		if (gattClient != null) {
			gattClient.cancelTimeout();
		}
	}
	
	/**
	 * The three "done" actions are deduplicated against mCharacteristicStatus, and every other
	 * action is always posted. For example, two EnableDone results in a row post only the first
	 * one. A new enableCharacteristic call first sets the status to EnableCharacteristic, so its
	 * own EnableDone is posted again.
	 */
	final void callbackCharacteristicStatusChange(CharacteristicAction action,UUID serviceUUID,UUID characteristicUUID) {
		if(CharacteristicAction.EnableDone == action  || CharacteristicAction.DisableDone == action || CharacteristicAction.ReadDone == action){
			// Storing the action here is what makes a repeat of the same done action return early.
			if(action==mCharacteristicStatus){ //仅打印有变化的状态
				return ;
			}
			String desc = "characteristic status change="+action;
			printLogMessage(getSupperLogInfo(mDeviceAddress,desc, LogType.Callback_Msg,null,true));
			this.mCharacteristicStatus = action;
			postCharacteristicActionStateChange(action,serviceUUID,characteristicUUID);
		}else{
			postCharacteristicActionStateChange(action,serviceUUID,characteristicUUID);
		}
	}

	/**
	 * When UUID strings are given, each one is looked up among the service's readable
	 * characteristics and one ReadCharacteristic event is queued per match. A ReadDone event,
	 * tagged with the last looked-up characteristic, closes the batch and the queue is started.
	 * Example: for ["a","b","c"] where only "a" and "c" exist, two reads plus ReadDone are queued
	 * and true is returned.
	 */
	protected boolean readCharacteristic(List<String> arrayUUId) {
		if(mDeviceGattService==null || !mDeviceGattService.hasReadCharacteristics()){ //不支持直接返回
			printLogMessage(getSupperLogInfo(mDeviceAddress,"failed to read characteristic,unsupported...",LogType.Read_Character,null,false));
			return false;
		}
		// Records the batch kind so that the later ReadDone counts as a change in
		// callbackCharacteristicStatusChange.
		this.mCharacteristicStatus = CharacteristicAction.ReadCharacteristic;
		BluetoothGattCharacteristic bgCharacteristic = null;
		boolean status = true;
		if(null!=arrayUUId && arrayUUId.size()!=0){
			int readCount = 0;
			for(String s:arrayUUId){
				bgCharacteristic = IBGattUtils.getCharacteristic(s, mDeviceGattService.getReadCharacteristics());
				if(null != bgCharacteristic){
					readCount += 1;
					GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
					bluetoothGattMessage.setCharacteristic(bgCharacteristic);
					bluetoothGattMessage.setAction(CharacteristicAction.ReadCharacteristic);
					mGattEventProcessor.addEvent(bluetoothGattMessage);
				}
			}
			// If no UUID matched, nothing is queued and the queue is not started.
			if(readCount > 0){				
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
				bluetoothGattMessage.setAction(CharacteristicAction.ReadDone);
				bluetoothGattMessage.setCharacteristic(bgCharacteristic);
				mGattEventProcessor.addEvent(bluetoothGattMessage);				
				mGattEventProcessor.handleNext();			
			}
			status = readCount > 0;
		}else{
			Collection<BluetoothGattCharacteristic> characteristicCollection = mDeviceGattService.getReadCharacteristics();
			for(BluetoothGattCharacteristic c:characteristicCollection){
				bgCharacteristic = c;
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
				bluetoothGattMessage.setCharacteristic(bgCharacteristic);
				bluetoothGattMessage.setAction(CharacteristicAction.ReadCharacteristic);
				mGattEventProcessor.addEvent(bluetoothGattMessage);
			}
			GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
			bluetoothGattMessage.setAction(CharacteristicAction.ReadDone);
			bluetoothGattMessage.setCharacteristic(bgCharacteristic);
			mGattEventProcessor.addEvent(bluetoothGattMessage);
			mGattEventProcessor.handleNext(); //开始下一个队列任务
		}
		// Status can only be false here when UUIDs were given and none of them matched.
		if(!status){
			String desc = "failed to read characteristic:"+arrayUUId+"; does not exist,status="+status;
			printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Warning_Message,null,true));
		}
		return status;
	}
	
	
	
	protected void handleNextBluetoothGattEvent(){
		if(null!=mGattEventProcessor){
			mGattEventProcessor.handleNext();
		}
	}
	
	private GattEvent getCurrentBluetoothGattMessage(){
		if(null!=mGattEventProcessor){
			return mGattEventProcessor.getCurrentEvent();
		}
		return null;
	}
	protected Queue<GattEvent> getBluetoothGattEventQueue(){
		if(null!=mGattEventProcessor){
			return mGattEventProcessor.getEventQueue();
		}
		return null;
	}
		
	/**
	 * Passes the flag straight to the processor and returns null before init.
	 */
	protected synchronized GattEvent getNextBluetoothGattEvent(boolean is){
		if(null!=mGattEventProcessor){
			return mGattEventProcessor.getNextEvent(is);
		}
		return null;
	}
	
	/**
	 * Returns false only when init has not created the processor yet.
	 */
	protected boolean clearBluetoothGattEventQueue(){
		if(null==mGattEventProcessor){
			return false;
		}
		mGattEventProcessor.clear();
		return true;
	}
  
	@Override
	public void init(Context mContext, Handler worker, ConnectionMarker mWorkerListener) {
		this.isFirmwareUpdating = false;
		this.mContext = mContext;
		this.mWorkerHandler = worker;
		this.mWorkerListener = mWorkerListener;
		this.mGattEventProcessor = new GattEventProcessor(mDeviceAddress,mWorkerHandler,mGattMessageListener);
	}
	
	public Handler getWorkerHandler(){
		return mWorkerHandler;
	}
	
	public Context getContext(){
		return this.mContext;
	}

	@Override
	public void onCancel(int reason) {
		this.gattConnectState = ConnectState.Disconnected;
		this.isFirmwareUpdating = false;
	}
	
	@Override
	public void onConnected(DeviceGattConnection client,GattServiceInfo mDeviceGattService,int mBatteryChargingState) {
		this.gattConnectState = ConnectState.ConnectGatt;
		this.mBluetoothGatt = client.getGatt();	
		this.gattClient = client;
		this.mDeviceGattService = mDeviceGattService;
		this.mBluetoothGatt = client.getGatt();		
	}

	@Override
	public void onDisconnect(DisconnectReason change) {
		this.gattConnectState = ConnectState.Disconnected;
		this.isFirmwareUpdating = false;
	}

	/**
	 * Removes the MTU event and starts the next one whatever the status is, so a failed MTU
	 * request does not stall the queue. Then it logs the result and posts it.
	 */
	public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
		GattEvent c = getCurrentBluetoothGattMessage();
		mGattEventProcessor.removeEvent(c);
		mGattEventProcessor.handleNext(); //mtu设置失败或成功都启动下一个队列
		String desc = "onMtuChanged >> "+ mtu+"; status="+status;
		printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Warning_Message,null,true));
		postMtuChanged(gatt, mtu, status);
	}
	
	/**
	 * Finishes the RSSI event and advances the queue. The log uses the callback's device address
	 * when the gatt has a device, and otherwise this handler's address.
	 */
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		GattEvent c = getCurrentBluetoothGattMessage();
		mGattEventProcessor.removeEvent(c);
		mGattEventProcessor.handleNext();
		String addr = mDeviceAddress;
		if(null!=gatt && null!=gatt.getDevice())
		 addr = gatt.getDevice().getAddress();
		printLogMessage(getGeneralLogInfo(addr,"rssi="+rssi+"; obj="+IBGattUtils.getBluetoothGattObjectId(gatt)+"; from["+addr+"]", LogType.Operating_Msg, null,true));
	}
	
	/**
	 * Reads the GattWriteResult from the current event before removing it, so the write metadata
	 * still reaches postCharacteristicWrite. This callback does not itself start the next event.
	 */
	public void onCharacteristicWrite(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
		UUID nameUUID = null,serviceUUID = null;
	    byte[] writeBytes=null;
	    GattWriteResult result = null;
	    GattEvent currentMessage = getCurrentBluetoothGattMessage();
		try {
		    if(null!=currentMessage){
		    	result = currentMessage.getWriteResult();
		    }
			mGattEventProcessor.removeEvent(getCurrentBluetoothGattMessage());
			String desc = "write success with status >> "+getCurrentStatus()+"; data="+ByteUtils.toHexString(null);
			printLogMessage(getPrintLogInfo(desc,Log.DEBUG));
			writeBytes = characteristic.getValue();
		    nameUUID = characteristic.getUuid();
			serviceUUID = characteristic.getService().getUuid();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			String desc = "faield to parse write characteristic callback,has exception >> "+ex.toString();
			printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Write_Response,null,true));
		}finally{
			postCharacteristicWrite(serviceUUID,nameUUID,writeBytes, result); 
		}
		

	}
	
	/**
	 * Handles device notifications. These are not queued events, so nothing is removed from the
	 * queue and the queue is not advanced.
	 */
	public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic) {
	    byte[] values = null;
	    UUID characteristicUUID = null; 
	    UUID serviceUUID = null;
		try {
			values = characteristic.getValue();
			characteristicUUID = characteristic.getUuid();
			serviceUUID = characteristic.getService().getUuid();
			if (values != null && values.length != 0 ) {
				String temp = ByteUtils.toHexString(values);
				Logger.log(this, "onChanged="+ temp +"; length="+values.length+"; from="+BleUtils.formatUuid(characteristicUUID) ,Log.DEBUG);
				
				String printBin = temp;
				// When the notification comes from a gatt other than the stored one, its object id
				// is put in front of the hex so the source can be told apart.
				if(null!=mBluetoothGatt && null!=gatt && !mBluetoothGatt.equals(gatt)){
					printBin = IBGattUtils.getBluetoothGattObjectId(gatt)+"{"+temp+"}";
				}
				
				// The zero is passed as the write type. The received data goes to ReportCentre
				// only when this check allows it.
				if(checkFileDataPrintPermission(characteristicUUID,0, values)){
					ReportCentre.getInstance().postMessage(mDeviceAddress,LogType.Receive_Data,true,printBin,BleUtils.formatUuid(characteristicUUID));
				}
			} else {
				String desc = "failed to get characteristic data....";
				printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Gatt_Message,null,true));
			}
		} catch (Exception e) {
			e.printStackTrace();
			String desc = "failed to get characteristic data,has exception >> "+e.toString();
			printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Gatt_Message,null,true));
		}finally{
			postCharacteristicChange(serviceUUID,characteristicUUID,values);
		}
		
		

	}
	
	@Override
	public void onSettingPushResults(String deviceAddr,String settingKey,boolean isOk,BTErrorCode errorCode) {
		if (gattClient != null) {
			gattClient.onSettingPushResults(deviceAddr,settingKey,isOk,errorCode);
		}
	}
	
	/**
	 * Splits the buffer with ByteUtils.split into chunks of up to 20 bytes and queues one
	 * WriteCharacteristic event per chunk, numbered from 1 with the total count. For example, a
	 * 45-byte buffer gives chunks of 20, 20 and 5 bytes, indexed 1, 2 and 3 of 3. It only
	 * enqueues, so something else must call handleNext.
	 */
	protected void writePacket(byte[] buf, UUID serviceUUID,
			UUID characteristicUUID, int writeType, int dataType,
			String description) {
		// 按20字节分包写入
		ArrayList<byte[]> cb = ByteUtils.split(buf, 20);
		// A null or empty split result queues nothing.
		if (cb != null && cb.size() != 0) {
			byte[] data = null;
			int totalW=cb.size();
			int indexW = 0;
			for (int i = 0; i < totalW; i++) {
				indexW++;
				data = cb.get(i);
				GattWriteResult mGattWriteResult = new GattWriteResult();
				mGattWriteResult.setDataType(dataType);
				mGattWriteResult.setData(data);
				mGattWriteResult.setServiceUuid(serviceUUID);
				mGattWriteResult.setCharacteristicUuid(characteristicUUID);
				mGattWriteResult.setWriteType(writeType);
				mGattWriteResult.setDescription(description);
				mGattWriteResult.setPacketCount(totalW);
				mGattWriteResult.setPacketIndex(indexW);
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt,
						mGattWriteResult);
				bluetoothGattMessage.setAction(CharacteristicAction.WriteCharacteristic);
				// Each chunk takes the write status and print flag that hold at the moment it is
				// queued.
				bluetoothGattMessage.setWriteStatus(getWriteCharacteristicStatus());
				bluetoothGattMessage.setPrintEnabled(checkFileDataPrintPermission(characteristicUUID,writeType, data));
				mGattEventProcessor.addEvent(bluetoothGattMessage);
			}
		}
	}
	
	/**
	 * Queues the whole buffer as a single event, packet 1 of 1, without splitting. Null or empty
	 * buffers are ignored, and the queue is not started.
	 */
	protected void writeBytes(byte[] buf, UUID serviceUUID,
			UUID characteristicUUID, int writeType, int dataType,
			String description) {
		if (null != buf && buf.length != 0) {
			GattWriteResult result = new GattWriteResult();
			result.setDataType(dataType);
			result.setServiceUuid(serviceUUID);
			result.setCharacteristicUuid(characteristicUUID);
			result.setWriteType(writeType);
			result.setDescription(description);
			result.setData(buf);
			result.setPacketIndex(1);
			result.setPacketCount(1);
			GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt,result);
			bluetoothGattMessage.setAction(CharacteristicAction.WriteCharacteristic);
			bluetoothGattMessage.setWriteStatus(getWriteCharacteristicStatus());
			bluetoothGattMessage.setPrintEnabled(checkFileDataPrintPermission(characteristicUUID,writeType, buf));
			mGattEventProcessor.addEvent(bluetoothGattMessage);
		}

	}
	
	/**
	 * Works like readCharacteristic, but the candidates come from listArg when it is non-empty and
	 * from the service's enableable characteristics otherwise. Each match becomes an
	 * EnableCharacteristic event, followed by EnableDone, and the queue is started. It is
	 * synchronized on this handler together with disableCharacteristic and
	 * getNextBluetoothGattEvent.
	 */
	protected synchronized boolean enableCharacteristic(List<String> arrayUUIds,Queue<BluetoothGattCharacteristic> listArg) {
		if(mDeviceGattService==null || !mDeviceGattService.hasEnableCharacteristics()){ //不支持直接返回
			printLogMessage(getSupperLogInfo(mDeviceAddress,"failed to enable characteristic,unsupported...",LogType.Enable_Character,null,false));
			return false;
		} 
		Queue<BluetoothGattCharacteristic> gatCharacteristicList = listArg;
		if(listArg==null || listArg.size()==0)
		  gatCharacteristicList = this.mDeviceGattService.getEnableCharacteristics();
		
		// Setting the batch kind here lets the EnableDone that follows count as a change even
		// after an earlier enable.
		this.mCharacteristicStatus = CharacteristicAction.EnableCharacteristic;
		BluetoothGattCharacteristic bgCharacteristic = null;
		boolean status = true;
		if(null!=arrayUUIds && arrayUUIds.size()!=0){
			int openCount = 0;
			for(String s:arrayUUIds){
				bgCharacteristic = IBGattUtils.getCharacteristic(s, gatCharacteristicList);
				if(null != bgCharacteristic){
					openCount += 1;
					GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
					bluetoothGattMessage.setCharacteristic(bgCharacteristic);
					bluetoothGattMessage.setAction(CharacteristicAction.EnableCharacteristic);
					mGattEventProcessor.addEvent(bluetoothGattMessage);
				}
			}
			if(openCount > 0){				
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
				bluetoothGattMessage.setAction(CharacteristicAction.EnableDone);
				bluetoothGattMessage.setCharacteristic(bgCharacteristic);
				mGattEventProcessor.addEvent(bluetoothGattMessage);				
				mGattEventProcessor.handleNext();			
			}
			// Returns false only when UUIDs were given and none of them matched the candidates.
			status = openCount > 0;
		}else{
			for(BluetoothGattCharacteristic c:gatCharacteristicList){
				bgCharacteristic = c;
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
				bluetoothGattMessage.setCharacteristic(bgCharacteristic);
				bluetoothGattMessage.setAction(CharacteristicAction.EnableCharacteristic);
				mGattEventProcessor.addEvent(bluetoothGattMessage);
			}
			GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
			bluetoothGattMessage.setAction(CharacteristicAction.EnableDone);
			bluetoothGattMessage.setCharacteristic(bgCharacteristic);
			mGattEventProcessor.addEvent(bluetoothGattMessage);
			mGattEventProcessor.handleNext(); //开始下一个队列任务
		}
		if(!status){
			String desc = "failed to enable characteristic:"+arrayUUIds+"; from{"+gatCharacteristicList+"}";
			printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Warning_Message,null,true));
		}
		return status;
	}	
	
	/**
	 * Mirrors enableCharacteristic, with DisableCharacteristic events and a DisableDone closing
	 * the batch. It also checks and uses the service's enableable characteristics, so the same set
	 * can be enabled and disabled.
	 */
	protected synchronized boolean disableCharacteristic(List<String> arrayUUIds,Queue<BluetoothGattCharacteristic> listArg) {
		if(mDeviceGattService==null || !mDeviceGattService.hasEnableCharacteristics()){ //不支持直接返回
			printLogMessage(getSupperLogInfo(mDeviceAddress,"failed to disable characteristic,unsupported...",LogType.Close_Character,null,false));
			return false;
		} 
		Queue<BluetoothGattCharacteristic> gatCharacteristicList = listArg;
		if(listArg==null || listArg.size()==0)
		  gatCharacteristicList = this.mDeviceGattService.getEnableCharacteristics();
		this.mCharacteristicStatus = CharacteristicAction.DisableCharacteristic;
		BluetoothGattCharacteristic bgCharacteristic = null;
		boolean status = true;
		if(null!=arrayUUIds && arrayUUIds.size()!=0){
			int closeCount = 0;
			for(String s:arrayUUIds){
				bgCharacteristic = IBGattUtils.getCharacteristic(s, gatCharacteristicList);
				if(null != bgCharacteristic){
					closeCount += 1;
					GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
					bluetoothGattMessage.setCharacteristic(bgCharacteristic);
					bluetoothGattMessage.setAction(CharacteristicAction.DisableCharacteristic);
					mGattEventProcessor.addEvent(bluetoothGattMessage);
				}
			}
			if(closeCount > 0){				
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
				bluetoothGattMessage.setAction(CharacteristicAction.DisableDone);
				bluetoothGattMessage.setCharacteristic(bgCharacteristic);
				mGattEventProcessor.addEvent(bluetoothGattMessage);				
				mGattEventProcessor.handleNext();			
			}
			status = closeCount > 0;
		}else{
			for(BluetoothGattCharacteristic c:gatCharacteristicList){
				bgCharacteristic = c;
				GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
				bluetoothGattMessage.setCharacteristic(bgCharacteristic);
				bluetoothGattMessage.setAction(CharacteristicAction.DisableCharacteristic);
				mGattEventProcessor.addEvent(bluetoothGattMessage);
			}
			GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
			bluetoothGattMessage.setAction(CharacteristicAction.DisableDone);
			bluetoothGattMessage.setCharacteristic(bgCharacteristic);
			mGattEventProcessor.addEvent(bluetoothGattMessage);
			mGattEventProcessor.handleNext(); //开始下一个队列任务
		}
		// Logs both the requested UUIDs and the candidate set when nothing matched.
		if(!status){
			String desc = "failed to disable characteristic:"+arrayUUIds+"; from{"+gatCharacteristicList+"}";
			printLogMessage(getGeneralLogInfo(mDeviceAddress,desc,LogType.Warning_Message,null,true));
		}
		return status;
	}
	
	/**
	 * Needs a connected gatt and an MTU above 20. For example, 20 returns false and queues
	 * nothing, while 23 queues a RequestMtu event, starts the queue and returns true. The log line
	 * includes the description of whatever event is current at that moment.
	 */
	protected boolean requestMtu(int mtuVal){
	   if(null!=mBluetoothGatt && mtuVal>20){
		   GattEvent c = mGattEventProcessor.getCurrentEvent();
		   String desc = "null";
		   if(null!=c){
			   desc = c.getDescription();
		   }
		   printLogMessage(getGeneralLogInfo(mDeviceAddress,"try to request MTU:"+mtuVal+"; obj="+IBGattUtils.getBluetoothGattObjectId(mBluetoothGatt)+"; task="+desc, LogType.Gatt_Message, null,true));
		   GattEvent bluetoothGattMessage = new GattEvent(mBluetoothGatt);
		   bluetoothGattMessage.setAction(CharacteristicAction.RequestMtu);
		   bluetoothGattMessage.setMtu(mtuVal);
		   mGattEventProcessor.addEvent(bluetoothGattMessage);
		   mGattEventProcessor.handleNext();	
		   return true;
	   }
	   return false;
	}

	public boolean isFirmwareUpdating() {
		return isFirmwareUpdating;
	}

	@Override
	public void onFilePushStateChanged(String deviceAddr,String filePath, int state,int errorCode) {
		if(gattClient != null){				
			gattClient.onFilePushStateChanged(deviceAddr,filePath, state, errorCode);
		}
	}

	@Override
	public void onFilePushProgressChanged(String deviceAddr,String filePath, int progress) {
		if(gattClient != null){				
			gattClient.onFilePushProgressChanged(deviceAddr,filePath, progress);
		}
	}

	@Override
	public void onSettingPushResponse(String deviceAddr,String settingKey, Object response) {
		if(gattClient != null){				
			gattClient.onSettingPushResponse(deviceAddr,settingKey, response);
		}
	}

	/**
	 * Records the current event's action before removing it, because that action decides which
	 * status change is reported for this descriptor write.
	 */
	public void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor, int status) {
		CharacteristicAction prevAction = CharacteristicAction.Unknown;
		if(null!=getCurrentBluetoothGattMessage()){
			prevAction = getCurrentBluetoothGattMessage().getAction();
		}
		 
		GattEvent c = getCurrentBluetoothGattMessage();
		mGattEventProcessor.removeEvent(c);
		// The lookups go from the descriptor to its characteristic to the service. Any exception
		// is logged under Program_Exception, and the queue still moves on in finally.
		try {
			UUID serviceUuid = descriptor.getCharacteristic().getService().getUuid();
			UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
			String desc = "characteristic="+BleUtils.formatUuid(serviceUuid)+"["+BleUtils.formatUuid(characteristicUuid)+"]"+"; action="+BleUtils.actionToString(prevAction)+"; status="+status;
			printLogMessage(getSupperLogInfo(mDeviceAddress, desc,LogType.Gatt_Message,null,true));
			callbackCharacteristicStatusChange(prevAction,serviceUuid,characteristicUuid);
		} catch (Exception ex) {
			String desc = "on descriptor write has exception >>"+ex.toString();
			printLogMessage(getSupperLogInfo(mDeviceAddress, desc,LogType.Program_Exception,null,true));
		}finally{
			// 继续处理队列中的下一个任务
			GattEvent cNext = getNextBluetoothGattEvent(false);
			// When another event is waiting, handleNextBluetoothGattEvent runs it. When the queue
			// is empty, nothing further happens.
			if(null!=cNext){
	   			if(CharacteristicAction.ReadCharacteristic!=cNext.getAction() || CharacteristicAction.WriteCharacteristic!=cNext.getAction()){
	   				handleNextBluetoothGattEvent();
	   			}
			}
		}
		
	}
	
	/**
	 * The int representing the current read status :
	 * 
	 * GATT_SUCCESS if the read operation was completed successfully
	 * GATT_FAILURE if the read operation failed
	 * 
	 * and 133(GATT_ERROR ) maybe.
	 */
	public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
		// Removes the finished read event, then logs and posts the value. It does not start the
		// next event itself.
		byte[] result = null;
		UUID serviceUUID = null;
		UUID characteristUUID = null;
		try {
			GattEvent c = getCurrentBluetoothGattMessage();
			mGattEventProcessor.removeEvent(c);
			result = characteristic.getValue();
			characteristUUID = characteristic.getUuid();
			serviceUUID = characteristic.getService().getUuid();
			String resultHex = ByteUtils.toHexString(result);
			String logContent = "";
			// For the device-information service, the value is also logged as text, since those
			// characteristics hold readable strings.
			if(serviceUUID.equals(BaseDeviceProfile.DEVICEINFO_SERVICE_UUID)){
				logContent = "onRead="+resultHex + "; len="+result.length+"; from="+BleUtils.formatUuid(serviceUUID)+"["+BleUtils.formatUuid(characteristUUID)+"]; str="+ByteUtils.toText(result);
			}else{
				logContent = "onRead="+resultHex + "; len="+result.length+"; from="+BleUtils.formatUuid(serviceUUID)+"["+BleUtils.formatUuid(characteristUUID)+"]";
			}
			
			printLogMessage(getSupperLogInfo(mDeviceAddress, logContent,LogType.Read_Character,null,true));

		} catch (Exception e) {
			e.printStackTrace();
			String desc = "failed to read characteristic,excepetion >> "+e.toString()+" ; data="+ByteUtils.toHexString(result);
			printLogMessage(getSupperLogInfo(mDeviceAddress, desc,LogType.Read_Character,null,true));
		}finally{
			postCharacteristicRead(serviceUUID,characteristUUID,result);
		}

	}
	
}
