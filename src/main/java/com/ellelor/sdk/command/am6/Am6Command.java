/*
 * Drives a BLE wearable through a framed command protocol and turns its replies into JSON strings
 * for the app. identify stores the device, registers gattCallback and creates the ProtocolWrapper,
 * then sends the device id to start authentication, so it must run before any other command. Each
 * request method builds a byte packet led by getDeviceId() and a command code and hands it to the
 * send helpers or protocolWrapper. Incoming notifications go through gattCallback into
 * protocolWrapper.unPackageData, which reaches parseCallback; parseCallback dispatches on the
 * command code and reports to the CommandCallback with the device MAC and an action name. History
 * transfers collect payload bytes in per-type queues across numbered packets, ask for the next
 * packet while the end flag is 1, and parse the whole buffer once it clears.
 */
package com.ellelor.sdk.command.am6;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.Log;
import com.ellelor.sdk.ble.BleDevice;
import com.ellelor.sdk.ble.callback.BleGattCallback;
import com.ellelor.sdk.command.AuthCommand;
import com.ellelor.sdk.command.CommandCallback;
import com.ellelor.sdk.command.CommonCommand;
import com.ellelor.sdk.command.base.flow.ProtocolWrapper;
import com.ellelor.sdk.command.callback.CommandParseCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on AuthCommand for the challenge handling in deciphering; protocolWrapper, buildPacket,
 * sendPacket, sendPacketWithCodes and onResponseCode are not declared here and come from the
 * supertypes.
 */
public class Am6Command extends AuthCommand implements CommonCommand {
	private static final String TAG = "Am6Command";

	//设备固定信息
	public int isCharged;				//是否处于充电状态
	/**
	 * battery, isCharged, bindStatus and the three lowercase version strings are written only by
	 * the 0x11 branch of parseCallback, so they hold their defaults until that reply arrives.
	 */
	public int battery;					//当前电量
	public int bindStatus;
	public String sdkVersion;
	public String hardwareVersion;		//硬件版本号
	public String firmwareVersion;		//芯片版本号
	public String BLEFirmwareVersion;		//蓝牙芯片版本号
	/**
	 * AccessoryName through HardwareVersion are written only by gattCallback.onCharacteristicRead,
	 * each from one characteristic UUID, and stay null until that characteristic has been read.
	 */
	public String AccessoryName;
	public String Manufacturer;
	public String ModelName;
	public String SerialNumber;
	public String FirmwareVersion;
	public String Protocol;
	public String HardwareVersion;
	/**
	 * Set by identify; every branch of parseCallback calls getDeviceMac on it, so replies handled
	 * before identify would fail.
	 */
	private BleDevice bleDevice;
	/**
	 * Receives every decoded reply as (MAC, action name, JSON string or empty string).
	 */
	private CommandCallback callback;
	//返回数据
	private JSONArray dailyData;
	/**
	 * Result arrays for the history transfers, created lazily on the first reply packet of a
	 * transfer; daily, sleep, heart rate and blood oxygen are replaced by a new array after
	 * delivery, while stepData is reset only by getStepData.
	 */
	private JSONArray stepData;
	private JSONArray sleepData;
	private JSONArray heartRateData;
	private JSONArray bloodOxygenData;
	/**
	 * Concatenation of the payloads of the activity record being received; mergeByteArray grows it
	 * per packet and it is reset to an empty array once the record's last packet arrives.
	 */
	private byte[] pendingBytes = {};
	//BLE数据Queue
	private Queue<Byte> dailyQueue;
	/**
	 * FIFO byte buffers filled from reply payloads and drained one byte at a time by the parse
	 * methods through readUnsignedByte.
	 */
	private Queue<Byte> stepQueue;
	private Queue<Byte> sleepQueue;
	private Queue<Byte> heartRateQueue;
	private Queue<Byte> bloodOxygenQueue;
	/**
	 * 7-byte activity ids from 0x25 list replies that still need a 0x26 detail request; detail
	 * requests are issued one at a time, polling the next id only after the previous record has
	 * finished.
	 */
	private Queue<byte[]> activityQueue;
	//BLE数据List
	private List<byte[]> activityHeaders;
	/**
	 * Parallel lists indexed together by parseActivityData: headers and mode-1 payloads are
	 * appended as a pair, mode-0 payloads on their own, so entry j of each list is assumed to
	 * belong to the same activity.
	 */
	private List<byte[]> activityPayloadsMode0;
	private List<byte[]> activityPayloadsMode1;

	/**
	 * Leaves every queue and list null, so only the callback constructor yields a usable instance.
	 */
	private Am6Command() {

	}

	/**
	 * Creates all buffers empty; the device, wrapper and GATT callback are attached later by
	 * identify.
	 */
	public Am6Command(CommandCallback callback) {
		this.callback = callback;
		dailyQueue = new LinkedList<>();
		stepQueue = new LinkedList<>();
		sleepQueue = new LinkedList<>();
		heartRateQueue = new LinkedList<>();
		bloodOxygenQueue = new LinkedList<>();
		activityQueue = new LinkedList<>();
		activityHeaders = new ArrayList<>();
		activityPayloadsMode0 = new ArrayList<>();
		activityPayloadsMode1 = new ArrayList<>();
	}

	/**
	 * s设备特征
	 */
	@Override
	public byte[] getDeviceKey() {
		// An empty key is what deciphering passes to AuthCommand alongside the device id.
		return new byte[] {};
	}

	/**
	 * 设备ID
	 */
	@Override
	public byte getDeviceId() {
		// Leads every outgoing packet and is also the payload of the first packet identify sends.
		return (byte) 0xAA;
	}

	/**
	 * Order matters: the GATT callback is registered and the wrapper created before the first
	 * send, because gattCallback dereferences protocolWrapper as soon as a notification or write
	 * completion arrives.
	 */
	public void identify(BleDevice bleDevice) {
		this.bleDevice = bleDevice;
		bleDevice.addBleGattCallback(gattCallback);
		// The wrapper is given parseCallback, which is how every unpacked reply reaches the
		// dispatcher below.
		protocolWrapper = new ProtocolWrapper(bleDevice, 20, parseCallback, true);
		byte[] data = {};
		data = buildPacket(getDeviceId());
		sendPacketWithCodes(data, new int[] {});
	}

	/**
	 * Called from parseCallback when the device sends 0xFB; the response computed by AuthCommand
	 * is sent with 0xFD and 0xFE, the two codes parseCallback treats as authentication success and
	 * failure.
	 */
	public void deciphering(byte[] ACKData) {
		byte[] data = {};
		data = super.deciphering(ACKData, getDeviceId(), getDeviceKey());
		sendPacketWithCodes(data, 0xFD, 0xFE);
	}

	/**
	 * 获取设备信息并同步设备时间
	 * @param isSyncTime
	 */
	public void getDeviceInfoAndSyncTime(boolean isSyncTime) {
		Calendar calendar = Calendar.getInstance();
		long timeStamp = (System.currentTimeMillis());
		calendar.setTimeInMillis(timeStamp);
		// Packs local time into one bit field: year minus 2000 from bit 26, month (1-12) from bit
		// 22, day from bit 17, hour from bit 12, minute from bit 6 and second in the low 6 bits;
		// for example 10:30:45 contributes 10<<12 + 30<<6 + 45 = 40960 + 1920 + 45 = 42925.
		// formatTime reverses this layout.
		long time =
				((long) (calendar.get(Calendar.YEAR) - 2000) << 26)
						+ ((calendar.get(Calendar.MONTH) + 1) << 22)
						+ (calendar.get(Calendar.DAY_OF_MONTH) << 17)
						+ (calendar.get(Calendar.HOUR_OF_DAY) << 12)
						+ (calendar.get(Calendar.MINUTE) << 6) + (calendar.get(Calendar.SECOND));
		byte[] data = {};
		sendPacketWithCodes(data, new int[] {});
	}

	/**
	 * 设置用户信息
	 * @param userID 用户ID
	 * @param height 身高
	 * @param sex 性别
	 * @param age 年龄
	 * @param weight 体重
	 */
	public void setUserInfo(byte[] userID, int height, int sex, int age, float weight) {
		// The fixed offsets 18-22 assume a 16-byte userID copied to offsets 2-17, giving a 23-byte
		// packet; a shorter userID makes the writes at 18-22 run past the array, a longer one is
		// partly overwritten by them.
		byte[] packet = new byte[userID.length + 1 + 6];
		packet[0] = getDeviceId();
		packet[1] = 0x12;
		System.arraycopy(userID, 0, packet, 2, userID.length);
		// height, sex and age are each truncated to their low 8 bits.
		packet[18] = (byte) height;
		packet[19] = (byte) sex;
		packet[20] = (byte) age;
		// Weight is sent in hundredths, truncated and big-endian: 65.5 becomes 6550 = 0x1996, sent
		// as 0x19, 0x96; anything above 655.35 loses its high bits.
		int w = (int) (weight * 100);
		packet[21] = (byte) ((w & 0xFF00) >> 8);
		packet[22] = (byte) (w & 0x00FF);
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 设置平台
	 * @param platform 平台
	 */
	public void setPlatform(int platform) {
		// The platform value is truncated to one byte.
		byte[] packet = {
				getDeviceId(),
				0x15,
				(byte) platform
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 消息通知
	 * @param time 消息时间 单位ms
	 * @param messageType 消息类型
	 * @param callID 通话ID
	 * @param name 消息标题
	 * @param content 消息正文
	 */
	public void notifyMessage(long time, int messageType, int callID, byte[] name, byte[] content) {
		Log.i("", "title: len: " + name.length);
		Log.i("", "content: len: " + content.length);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Same bit-field time layout as getDeviceInfoAndSyncTime, here kept in an int and sent
		// little-endian in bytes 2-5.
		int timeStamp =
				((calendar.get(Calendar.YEAR) - 2000) << 26)
						+ ((calendar.get(Calendar.MONTH) + 1) << 22)
						+ (calendar.get(Calendar.DAY_OF_MONTH) << 17)
						+ (calendar.get(Calendar.HOUR_OF_DAY) << 12)
						+ (calendar.get(Calendar.MINUTE) << 6) + (calendar.get(Calendar.SECOND));
		// Fixed 654-byte layout: a 14-byte header, a 128-byte title field at offset 14 and a
		// 512-byte content field at offset 142; shorter inputs leave zero padding, longer ones are
		// cut off by the loop bounds.
		byte[] packet = new byte[654];
		packet[0] = getDeviceId();
		packet[1] = 0x18;
		packet[2] = (byte) (timeStamp & 0x000000FF);
		packet[3] = (byte) ((timeStamp >> 8) & 0x000000FF);
		packet[4] = (byte) ((timeStamp >> 16) & 0x000000FF);
		packet[5] = (byte) ((timeStamp >> 24) & 0x000000FF);
		packet[6] = 0x01;
		packet[7] = (byte) messageType;
		// The call id is sent as its low 16 bits, little-endian.
		packet[8] = (byte) (callID & 0x00FF);
		packet[9] = (byte) ((callID & 0xFF00) >> 8);
		packet[10] = (byte) 128;
		packet[11] = 0;
		packet[12] = 0;
		packet[13] = 0x02;
		for (int i = 0; i < name.length && i < 128; i++) {
			packet[14 + i] = name[i];
		}
		for (int i = 0; i < content.length && i < 512; i++) {
			packet[142 + i] = content[i];
		}
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 拒接来电
	 */
	private void sendRejectCall() {
		// Sent only as the answer to a device-initiated 0x1C in parseCallback, through plain
		// sendPacket.
		byte[] packet = {
				getDeviceId(),
				0x1C,
				0x00
		};
		sendPacket(packet);
	}

	/**
	 * 查找设备
	 * @param duration 查找参数
	 */
	public void findDevice(int duration) {
		// duration is truncated to one byte.
		byte[] packet = {
				getDeviceId(),
				0x19,
				(byte) duration
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 查找手机
	 */
	private void sendFindPhone() {
		// Sent only as the answer to a device-initiated 0x1A in parseCallback.
		byte[] packet = {
				getDeviceId(),
				0x1A,
				0x01
		};
		sendPacket(packet);
	}

	/**
	 * 重启设备
	 */
	public void rebootDevice() {
		// Sent with plain sendPacket; the 0x1B reply is only logged.
		byte[] packet = {
				getDeviceId(),
				0x1B
		};
		sendPacket(packet);
	}

	/**
	 * app退出后台通知
	 */
	public void appExitBackground() {
		byte[] packet = {
				getDeviceId(),
				0x1D
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取时间
	 */
	public void getTime() {
		byte[] packet = {
				getDeviceId(),
				0x1E
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	public void getDailyData() {
		// Starts the transfer at packet 1; parseCallback requests packType + 1 for as long as the
		// device marks more packets, and dailyQueue is emptied at the end of parseDailyData.
		requestDailyData(1);
	}
	private void requestDailyData(int count) {
		// The packet number is cast to one byte, so numbers above 255 wrap.
		byte[] packet = {
				getDeviceId(),
				0x20,
				(byte) count
		};
		sendPacket(packet);
	}

	public void getStepData() {
		// Clearing the queue and nulling the array keeps bytes and records of an earlier step
		// transfer out of this one; the 0x21 branch recreates stepData on the first reply.
		stepQueue.clear();
		stepData = null;
		requestStepData(1);
	}
	private void requestStepData(int count) {
		byte[] packet = {
				getDeviceId(),
				0x21,
				(byte) count
		};
		sendPacket(packet);
	}

	public void getSleepData() {
		// Same reset as getStepData, for the sleep buffers.
		sleepQueue.clear();
		sleepData = null;
		requestSleepData(1);
	}
	private void requestSleepData(int count) {
		byte[] packet = {
				getDeviceId(),
				0x22,
				(byte) count
		};
		sendPacket(packet);
	}

	public void getHeartRateData() {
		requestHeartRateData(1);
	}
	private void requestHeartRateData(int count) {
		byte[] packet = {
				getDeviceId(),
				0x23,
				(byte) count
		};
		sendPacket(packet);
	}

	public void getBloodOxygenData() {
		requestBloodOxygenData(1);
	}
	private void requestBloodOxygenData(int count) {
		byte[] packet = {
				getDeviceId(),
				0x24,
				(byte) count
		};
		sendPacket(packet);
	}

	public void getActivityData() {
		// Only the id list is requested here; the 0x25 branch of parseCallback then walks
		// activityQueue and asks for each record with requestActivityDetail.
		requestActivityList(1);
	}
	private void requestActivityList(int count) {
		byte[] packet = {
				getDeviceId(),
				0x25,
				(byte) count
		};
		sendPacket(packet);
	}
	/**
	 * id must hold at least 7 bytes; these are the 7-byte ids queued from 0x25 replies, followed
	 * by the packet number within that record.
	 */
	private void requestActivityDetail(byte[] id, int count) {
		byte[] packet = {
				getDeviceId(),
				0x26,
				id[0],
				id[1],
				id[2],
				id[3],
				id[4],
				id[5],
				id[6],
				(byte) count
		};
		sendPacket(packet);
	}

	/**
	 * 准备同步数据
	 */
	public void readySyncData() {
		byte[] packet = {
				getDeviceId(),
				0x27
		};
		sendPacketWithCodes(packet, new int[] {});
	}


	/**
	 * 删除数据
	 * @param dataType 数据类型
	 */
	public void deleteData(int dataType) {
		// The data type is sent as two big-endian bytes: 0x0102 becomes 0x01, 0x02.
		byte[] packet = {
				getDeviceId(),
				0x2E,
				(byte) (dataType >> 8),
				(byte) dataType
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 设置目标提醒
	 * @param isReminder 是否开启
	 * @param calorie 卡路里目标
	 * @param step 步数目标
	 */
	public void setTargetRemind(boolean isReminder, int calorie, int step) {
		// 3 is the "on" value; the 0x53 branch of parseCallback reads it back with enable == 3.
		int enable = isReminder ? 3 : 0;
		byte[] packet = {};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取目标提醒
	 */
	public void getTargetRemind() {
		// Goes straight to protocolWrapper.packageData rather than through the send helpers.
		byte[] packet = {
				getDeviceId(),
				0x53
		};
		protocolWrapper.packageData(packet);
	}

	/**
	 * 设置久坐提醒
	 * @param enable 是否开启
	 * @param interval 开始分钟
	 * @param duration 结束分钟
	 */
	public void setSedentaryRemind(int enable, int interval, int duration) {
		// Minutes since midnight become the time-of-day bit field (hour from bit 12, minute from
		// bit 6): 510 gives 8<<12 + 30<<6 = 32768 + 1920 = 34688, which the 0x55 branch decodes
		// back to 8 * 60 + 30 = 510.
		int startTime = (((interval / 60) << 12) + ((interval % 60) << 6));
		int endTime = (((duration / 60) << 12) + ((duration % 60) << 6));
		byte[] packet = {
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取久坐提醒
	 */
	public void getSedentaryRemind() {
		byte[] packet = {
				getDeviceId(),
				0x55
		};
		protocolWrapper.packageData(packet);
	}

	/**
	 * 设置抬手亮屏
	 * @param enable 是否开启
	 * @param interval 开始分钟
	 * @param duration 结束分钟
	 */
	public void setRaiseToLight(int enable, int interval, int duration) {
		// Same minutes-to-bit-field conversion as setSedentaryRemind.
		int startTime = (((interval / 60) << 12) + ((interval % 60) << 6));
		int endTime = (((duration / 60) << 12) + ((duration % 60) << 6));
		byte[] packet = {
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取抬手亮屏
	 */
	public void getRaiseToLight() {
		byte[] packet = {
				getDeviceId(),
				0x57
		};
		protocolWrapper.packageData(packet);
	}

	/**
	 * 设置勿扰模式
	 * @param enable 是否开启
	 * @param interval 开始分钟
	 * @param duration 结束分钟
	 */
	public void setDoNotDisturbMode(int enable, int interval, int duration) {
		// Same minutes-to-bit-field conversion as setSedentaryRemind.
		int startTime = (((interval / 60) << 12) + ((interval % 60) << 6));
		int endTime = (((duration / 60) << 12) + ((duration % 60) << 6));
		byte[] packet = {
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取勿扰模式
	 */
	public void getDoNotDisturbMode() {
		byte[] packet = {
				getDeviceId(),
				0x59
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 设置佩戴手
	 * @param hand 佩戴手
	 */
	public void setWearHand(int hand) {
		byte[] packet = {
				getDeviceId(),
				0x5A,
				(byte) hand
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取佩戴手
	 */
	public void getWearHand() {
		byte[] packet = {
				getDeviceId(),
				0x5B
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 设置闹钟
	 * @param clocks 闹钟数组
	 */
	public void setAlarmClockList(AlarmClockInfo... clocks) {
		// A null or empty argument yields a 4-byte packet with count 0; each alarm adds 6 bytes at
		// offset 4 + i * 6, and the count byte wraps above 255.
		int alarmClockCount = clocks != null ? clocks.length : 0;
		byte[] packet = new byte[alarmClockCount * 6 + 4];
		packet[0] = getDeviceId();
		packet[1] = 0x63;
		packet[2] = 0x01;
		packet[3] = (byte) alarmClockCount;
		for (int i = 0; i < alarmClockCount; i++) {
			// The flag byte starts with bit 7 when the alarm is open, then gets one bit per
			// weekday from week; for example open with week[0] and week[6] set gives 0x80 + 1 + 64
			// = 0xC1.
			int enable = clocks[i].isOpen ? 1 << 7 : 0;
			for (int j = clocks[i].week.length - 1; j >= 0; j--) {
				//bit0-bit6：对应一周七天，1表示该天开启该闹钟，0表示关闭；bit7表示启用。
				enable += (clocks[i].week[j] ? 1 : 0) <<  j;
			}
			// ts is minutes since midnight, packed as in setSedentaryRemind: 450 gives 7<<12 +
			// 30<<6 = 30592, sent little-endian in the last four bytes of the entry.
			int time = (((clocks[i].ts / 60) << 12) + ((clocks[i].ts % 60) << 6));
			// The first byte of each entry is written as zero ahead of the flag byte.
			packet[4 + i * 6] = (byte) 0;
			// 启用位及星期位
			packet[5 + i * 6] = (byte) enable;
			packet[6 + i * 6] = (byte) (time & 0x000000FF);
			packet[7 + i * 6] = (byte) ((time >> 8) & 0x000000FF);
			packet[8 + i * 6] = (byte) ((time >> 16) & 0x000000FF);
			packet[9 + i * 6] = (byte) ((time >> 24) & 0x000000FF);
		}
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 获取闹钟
	 */
	public void getAlarmClockList() {
		byte[] packet = {
				getDeviceId(),
				0x64
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 设备开始绑定
	 */
	public void startBind() {
		byte[] packet = {
				getDeviceId(),
				(byte) 0xF0
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 用户绑定成功
	 */
	public void bindUserSuccess(byte[] userInfo) {
		// The packet is the two header bytes followed by userInfo as given, so its length follows
		// userInfo.
		byte[] packet = new byte[userInfo.length + 1 + 1];
		packet[0] = getDeviceId();
		packet[1] = (byte) 0xF6;
		System.arraycopy(userInfo, 0, packet, 2, userInfo.length);
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 用户绑定失败
	 */
	public void bindUserFail() {
		byte[] packet = {
				getDeviceId(),
				(byte) 0xF7
		};
		sendPacketWithCodes(packet, new int[] {});
	}

	/**
	 * 解绑用户
	 * @param userInfo 用户ID
	 */
	public void unBindUser(byte[] userInfo) {
		// Same layout as bindUserSuccess with code 0xF8.
		byte[] packet = new byte[userInfo.length + 1 + 1];
		packet[0] = getDeviceId();
		packet[1] = (byte) 0xF8;
		System.arraycopy(userInfo, 0, packet, 2, userInfo.length);
		sendPacketWithCodes(packet, new int[] {});
	}

	private void parseDailyData(JSONArray array) {
		try {
			// The record count is the queue size divided by 30; each iteration reads its fields in
			// order through readUnsignedByte, which yields 0 once the queue runs dry instead of
			// throwing.
			int pkgCount = dailyQueue.size() / 30;
			for (int i = 0; i < pkgCount; i++) {
				JSONObject dailyData = new JSONObject();
				// Every 4-byte field here is little-endian and, for the times, passed through
				// formatTime.
				String date = formatTime(readUnsignedByte(dailyQueue)
						+ (readUnsignedByte(dailyQueue) << 8)
						+ (readUnsignedByte(dailyQueue) << 16)
						+ (readUnsignedByte(dailyQueue) << 24));
				int firstDayFlag = readUnsignedByte(dailyQueue);
				int dataValidFlag = readUnsignedByte(dailyQueue);
				int tempUnit = readUnsignedByte(dailyQueue);
				int timeIsUniform24FormatFlag = readUnsignedByte(dailyQueue);
				int step = readUnsignedByte(dailyQueue)
						+ (readUnsignedByte(dailyQueue) << 8)
						+ (readUnsignedByte(dailyQueue) << 16)
						+ (readUnsignedByte(dailyQueue) << 24);
				int calorie = readUnsignedByte(dailyQueue) + (readUnsignedByte(dailyQueue) << 8);
				int bloodOxygen = readUnsignedByte(dailyQueue);
				int temperature = readUnsignedByte(dailyQueue);
				int minHR = readUnsignedByte(dailyQueue);
				int maxHR = readUnsignedByte(dailyQueue);
				int ave = readUnsignedByte(dailyQueue);
				int rest = readUnsignedByte(dailyQueue);
				String minTime = formatTime(readUnsignedByte(dailyQueue)
						+ (readUnsignedByte(dailyQueue) << 8)
						+ (readUnsignedByte(dailyQueue) << 16)
						+ (readUnsignedByte(dailyQueue) << 24));
				String maxTime = formatTime(readUnsignedByte(dailyQueue)
						+ (readUnsignedByte(dailyQueue) << 8)
						+ (readUnsignedByte(dailyQueue) << 16)
						+ (readUnsignedByte(dailyQueue) << 24));
				int effective = readUnsignedByte(dailyQueue)
						+ (readUnsignedByte(dailyQueue) << 8)
						+ (readUnsignedByte(dailyQueue) << 16);

				dailyData.put("am6_getDailyData_date", date);
				dailyData.put("am6_getDailyData_step", step);
				dailyData.put("am6_getDailyData_calorie", calorie);
				dailyData.put("am6_getDailyData_bloodOxygen", bloodOxygen);
				dailyData.put("am6_getDailyData_heartRate", temperature);
				dailyData.put("am6_getDailyData_minHeartRate", minHR);
				dailyData.put("am6_getDailyData_maxHeartRate", maxHR);
				dailyData.put("am6_getDailyData_meanHeartRate", ave);
				dailyData.put("am6_getDailyData_restHeartRate", rest);
				dailyData.put("am6_getDailyData_minHeartRateTime", minTime);
				dailyData.put("am6_getDailyData_maxHeartRateTime", maxTime);
				dailyData.put("am6_getDailyData_maxHeartRateTime", maxTime);
				dailyData.put("am6_getDailyData_effectiveStand", effective);
				// Records whose decoded year is below 2023 are dropped; an all-zero record decodes
				// to "2000-00-00 00:00:00" and is filtered out this way.
				if (Integer.parseInt(date.substring(0, 4)) >= 2023) {
					array.put(dailyData);
				}
			}
			// Discards whatever bytes are left so the next daily transfer starts on an empty
			// queue.
			dailyQueue.clear();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseStepData(JSONArray array) {
		try {
			// Each record is 148 bytes: a 4-byte date plus 24 entries of three 2-byte
			// little-endian values; bytes past the last whole record stay in stepQueue until
			// getStepData clears it.
			int pkgCount = stepQueue.size() / 148;
			for (int i = 0; i < pkgCount; i++) {
				JSONObject stepStatistics = new JSONObject();
				String date = formatTime(readUnsignedByte(stepQueue)
						+ (readUnsignedByte(stepQueue) << 8)
						+ (readUnsignedByte(stepQueue) << 16)
						+ (readUnsignedByte(stepQueue) << 24));
				stepStatistics.put("am6_getStepData_date", date);
				JSONArray list = new JSONArray();
				for (int j = 0; j < 24; j++) {
					JSONObject stepRecord = new JSONObject();
					// Low byte first: bytes 0x10, 0x27 give 16 + 39 * 256 = 10000.
					stepRecord.put("am6_getStepData_step", readUnsignedByte(stepQueue) + readUnsignedByte(stepQueue) * 256);
					stepRecord.put("am6_getStepData_calorie", readUnsignedByte(stepQueue) + readUnsignedByte(stepQueue) * 256);
					stepRecord.put("am6_getStepData_distance", readUnsignedByte(stepQueue) + readUnsignedByte(stepQueue) * 256);
					list.put(stepRecord);
				}
				stepStatistics.put("am6_getStepData_list", list);
				// Same year filter as parseDailyData.
				if (Integer.parseInt(date.substring(0, 4)) >= 2023) {
					array.put(stepStatistics);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseSleepData(JSONArray array) {
		try {
			// Consumes the whole queue as variable-length records: a 4-byte date, a 2-byte entry
			// count, then that many 2-byte entries; no year filter is applied here.
			while (sleepQueue.peek() != null) {
				JSONObject sleepData = new JSONObject();
				int sleepDate = readUnsignedByte(sleepQueue)
						+ (readUnsignedByte(sleepQueue) << 8)
						+ (readUnsignedByte(sleepQueue) << 16)
						+ (readUnsignedByte(sleepQueue) << 24);
				sleepData.put("am6_getSleepData_date", formatTime(sleepDate));
				int sleepListCount = readUnsignedByte(sleepQueue)
						+ readUnsignedByte(sleepQueue) * 256;
				JSONArray sleepList = new JSONArray();
				// Stops early if the queue empties, so a truncated record keeps only the entries
				// actually present.
				for (int i = 0; i < sleepListCount && !sleepQueue.isEmpty(); i++) {
					JSONObject sleepRecord = new JSONObject();
					int sleepRecordData = readUnsignedByte(sleepQueue)
							+ readUnsignedByte(sleepQueue) * 256;
					// Entry bits: hour in 11-15, minute in 5-10, mode in 0-2; for example 47587
					// gives 47587 >> 11 = 23, (47587 >> 5) & 0x3F = 15 and 47587 & 7 = 3, so
					// "23:15" with mode 3.
					int hour = (sleepRecordData >> 11) & 0x1F;
					String hourStr = (hour > 9 ? "" + hour : "0" + hour);
					int minute = (sleepRecordData >> 5) & 0x3F;
					String minuteStr = (minute > 9 ? "" + minute : "0" + minute);
					String time = hourStr + ":" + minuteStr;
					sleepRecord.put("am6_getSleepData_mode", sleepRecordData & 0x07);
					sleepRecord.put("am6_getSleepData_mode_date", time);
					sleepList.put(sleepRecord);
				}
				sleepData.put("am6_getSleepData_list", sleepList);
				array.put(sleepData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseHeartRateData(JSONArray array) {
		try {
			// Each record is 292 bytes: a 4-byte date followed by 288 one-byte readings.
			int pkgCount = this.heartRateQueue.size() / 292;
			for (int i = 0; i < pkgCount; i++) {
				JSONObject heartRateStatistics = new JSONObject();
				String date = formatTime(readUnsignedByte(heartRateQueue)
						+ (readUnsignedByte(heartRateQueue) << 8)
						+ (readUnsignedByte(heartRateQueue) << 16)
						+ (readUnsignedByte(heartRateQueue) << 24));
				heartRateStatistics.put("am6_getHeartRateData_date", date);
				JSONArray list = new JSONArray();
				for (int j = 0; j < 288; j++) {
					JSONObject heartRateRecord = new JSONObject();
					heartRateRecord.put("am6_getHeartRateData_heartRate", readUnsignedByte(heartRateQueue));
					list.put(heartRateRecord);
				}
				heartRateStatistics.put("am6_getHeartRateData_list", list);
				// Same year filter as parseDailyData.
				if (Integer.parseInt(date.substring(0, 4)) >= 2023) {
					array.put(heartRateStatistics);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseBloodOxygenData(JSONArray array) {
		try {
			// Unlike the other parsers, the buffer starts with a 2-byte little-endian record
			// count; each record is a 4-byte date and one reading byte, and the loop also stops
			// when the queue empties.
			int pkgCount =
					readUnsignedByte(bloodOxygenQueue) + readUnsignedByte(bloodOxygenQueue) * 256;
			for (int i = 0; i < pkgCount && !bloodOxygenQueue.isEmpty(); i++) {
				JSONObject bloodOxygenStatistics = new JSONObject();
				bloodOxygenStatistics.put(
						"am6_getBloodOxygenData_date",
						formatTime(
								readUnsignedByte(bloodOxygenQueue)
										+ (readUnsignedByte(bloodOxygenQueue) << 8)
										+ (readUnsignedByte(bloodOxygenQueue) << 16)
										+ (readUnsignedByte(bloodOxygenQueue) << 24)));
				bloodOxygenStatistics.put("", readUnsignedByte(bloodOxygenQueue));
				array.put(bloodOxygenStatistics);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseActivityData(JSONArray array) {
		try {
			// Runs over the mode-1 entries and reads the mode-0 list at the same index, so it
			// needs at least as many mode-0 payloads as mode-1 ones or get(j) throws
			// IndexOutOfBoundsException.
			for (int j = 0; j < activityPayloadsMode1.size(); j++) {
				JSONObject activityStatistics = new JSONObject();
				byte[] activityID = activityHeaders.get(j);
				byte[] summary = activityPayloadsMode1.get(j);
				byte[] trail = activityPayloadsMode0.get(j);
				// The first four bytes of the 7-byte activity id are a little-endian time in
				// formatTime's layout.
				activityStatistics.put(
						"am6_getActivityData_date",
						formatTime(
								(activityID[0] & 0xFF)
										+ ((activityID[1] & 0xFF) << 8)
										+ ((activityID[2] & 0xFF) << 16)
										+ ((activityID[3] & 0xFF) << 24)));
				int activityType = activityID[4];
				int equipmentID = activityID[5];
				// Bits 2-6 of id byte 6 select the activity mode, separate from bits 0-1 that the
				// 0x26 branch uses to pick the payload list; id[6] = 0x0D gives mode 3 here and
				// list 1 there. Only mode 3 gets the point list and report; other modes keep just
				// the date.
				int mode = (activityID[6] >> 2) & 0x1F;
				if (mode == 0x03) {
					JSONArray dataPointList = new JSONArray();
					// The trail is parsed from offset 10 as blocks of a 4-byte count NUM, a 4-byte
					// time and NUM five-byte samples; the loop needs 8 bytes for the block header
					// to start another block.
					for (int i = 10; i + 8 <= trail.length; ) {
						int NUM = (trail[i] & 0xFF)
								+ ((trail[i + 1] & 0xFF) << 8)
								+ ((trail[i + 2] & 0xFF) << 16)
								+ ((trail[i + 3] & 0xFF) << 24);
						i = i + 4;
						int pointTime =
								(trail[i] & 0xFF)
										+ ((trail[i + 1] & 0xFF) << 8)
										+ ((trail[i + 2] & 0xFF) << 16)
										+ ((trail[i + 3] & 0xFF) << 24);
						i = i + 4;
						// Stops when NUM is negative (top bit set) or more samples are claimed
						// than the remaining bytes can hold at 5 per sample.
						if (NUM < 0 || NUM > (trail.length - i) / 5) {
							break;
						}
						String date = formatTime(pointTime);
						List<Integer> cal_a = new ArrayList<>();
						List<Integer> step_a = new ArrayList<>();
						List<Integer> hr_a = new ArrayList<>();
						List<Integer> s_f_a = new ArrayList<>();
						for (int k = 0; k < NUM; k++) {
							cal_a.add(trail[i] & 0xFF);
							step_a.add(trail[i + 1] & 0xFF);
							hr_a.add(trail[i + 2] & 0xFF);
							// Each sample is calorie, step and heart rate bytes, then a 2-byte
							// little-endian value divided by 10 with integer division: 0x04D2 =
							// 1234 gives 123.
							s_f_a.add(((trail[i + 3] & 0xFF) + ((trail[i + 4] & 0xFF) << 8)) / 10);
							i = i + 5;
						}
						JSONObject dataPoint = new JSONObject();
						dataPoint.put("am6_getActivityDataPoint_calorie", cal_a);
						dataPoint.put("am6_getActivityDataPoint_step", step_a);
						dataPoint.put("am6_getActivityDataPoint_heartRate", hr_a);
						dataPoint.put("am6_getActivityDataPoint_distance", s_f_a);
						dataPoint.put("am6_getActivityDataPoint_Date", date);
						dataPointList.put(dataPoint);
						// Skips NUM + 1 more bytes after the samples before the next block: with
						// NUM = 2 at offset 10, the header ends at 18, the samples at 28, and the
						// next block starts at 31.
						i = i + NUM + 1;
					}
					activityStatistics.put("am6_getActivityData_point", dataPointList);
					JSONObject reportJson = new JSONObject();
					// The summary's report fields start at offset 11 and are all little-endian
					// (4-byte times, totals and durations, 2-byte calorie, step frequency and
					// recovery time, single-byte heart rates); the payload must hold at least 74
					// bytes or indexing throws.
					reportJson.put(
							"am6_getActivityData_startDate",
							formatTime(
									(summary[11] & 0xFF)
											+ ((summary[12] & 0xFF) << 8)
											+ ((summary[13] & 0xFF) << 16)
											+ ((summary[14] & 0xFF) << 24)));
					reportJson.put(
							"am6_getActivityData_endDate",
							formatTime(
									(summary[15] & 0xFF)
											+ ((summary[16] & 0xFF) << 8)
											+ ((summary[17] & 0xFF) << 16)
											+ ((summary[18] & 0xFF) << 24)));
					reportJson.put(
							"am6_getActivityData_totalTime",
							(summary[19] & 0xFF)
									+ ((summary[20] & 0xFF) << 8)
									+ ((summary[21] & 0xFF) << 16)
									+ ((summary[22] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_totalDistance",
							(summary[23] & 0xFF)
									+ ((summary[24] & 0xFF) << 8)
									+ ((summary[25] & 0xFF) << 16)
									+ ((summary[26] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_totalCalorie",
							(summary[27] & 0xFF) + ((summary[28] & 0xFF) << 8));
					reportJson.put(
							"am6_getActivityData_maxPace",
							(summary[29] & 0xFF)
									+ ((summary[30] & 0xFF) << 8)
									+ ((summary[31] & 0xFF) << 16)
									+ ((summary[32] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_minPace",
							(summary[33] & 0xFF)
									+ ((summary[34] & 0xFF) << 8)
									+ ((summary[35] & 0xFF) << 16)
									+ ((summary[36] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_totalStep",
							(summary[37] & 0xFF)
									+ ((summary[38] & 0xFF) << 8)
									+ ((summary[39] & 0xFF) << 16)
									+ ((summary[40] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_maxStepFrequency",
							(summary[41] & 0xFF) + ((summary[42] & 0xFF) << 8));
					// Heart rate, oxygen uptake and energy cost are single unsigned bytes at
					// offsets 43-45, 50 and 51.
					reportJson.put("am6_getActivityData_aveHeartRate", summary[43] & 0xFF);
					reportJson.put("am6_getActivityData_maxHeartRate", summary[44] & 0xFF);
					reportJson.put("am6_getActivityData_minHeartRate", summary[45] & 0xFF);
					reportJson.put(
							"am6_getActivityData_trainingEffect",
							(summary[46] & 0xFF)
									+ ((summary[47] & 0xFF) << 8)
									+ ((summary[48] & 0xFF) << 16)
									+ ((summary[49] & 0xFF) << 24));
					reportJson.put("am6_getActivityData_maxOxygenUptake", summary[50] & 0xFF);
					reportJson.put("am6_getActivityData_bodyEnergyCost", summary[51] & 0xFF);
					reportJson.put(
							"am6_getActivityData_estimatedRecoveryTime",
							(summary[52] & 0xFF) + ((summary[53] & 0xFF) << 8));
					reportJson.put(
							"am6_getActivityData_peakTime",
							(summary[54] & 0xFF)
									+ ((summary[55] & 0xFF) << 8)
									+ ((summary[56] & 0xFF) << 16)
									+ ((summary[57] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_anaerobicTime",
							(summary[58] & 0xFF)
									+ ((summary[59] & 0xFF) << 8)
									+ ((summary[60] & 0xFF) << 16)
									+ ((summary[61] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_cardioTime",
							(summary[62] & 0xFF)
									+ ((summary[63] & 0xFF) << 8)
									+ ((summary[64] & 0xFF) << 16)
									+ ((summary[65] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_fatReductionTime",
							(summary[66] & 0xFF)
									+ ((summary[67] & 0xFF) << 8)
									+ ((summary[68] & 0xFF) << 16)
									+ ((summary[69] & 0xFF) << 24));
					reportJson.put(
							"am6_getActivityData_warmUpTime",
							(summary[70] & 0xFF)
									+ ((summary[71] & 0xFF) << 8)
									+ ((summary[72] & 0xFF) << 16)
									+ ((summary[73] & 0xFF) << 24));
					activityStatistics.put("am6_getActivityData_report", reportJson);
				}
				array.put(activityStatistics);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onDeviceInfoRead(String uuid) {
	}

	/**
	 * Reverses the packed time layout: year is bits 26 and up plus 2000, month 4 bits, day 5, hour
	 * 5, minute 6, second 6, each padded to two digits; 42925 (time of day only) gives "2000-00-00
	 * 10:30:45", and a value with bit 31 set gives a year below 2000 because the shift keeps the
	 * sign.
	 */
	private String formatTime(int second) {
		String timeStamp;
		int year = (second >> 26) + 2000;
		int month = (second >> 22) & 0x0F;
		String monthStr = month > 9 ? "" + month : "0" + month;
		int day = (second >> 17) & 0x1F;
		String dayStr = day > 9 ? "" + day : "0" + day;
		int hour = (second >> 12) & 0x1F;
		String hourStr = hour > 9 ? "" + hour : "0" + hour;
		int minute = (second >> 6) & 0x3F;
		String minuteStr = minute > 9 ? "" + minute : "0" + minute;
		int second2 = (second) & 0x3F;
		String secondStr = second2 > 9 ? "" + second2 : "0" + second2;
		timeStamp = year + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":" + secondStr;
		return timeStamp;
	}

	/**
	 * Returns the head byte as 0-255 and removes it; an empty queue yields 0 instead of throwing,
	 * which is what lets the parsers read past a short buffer without failing.
	 */
	private int readUnsignedByte(Queue<Byte> queue) {
		if (!queue.isEmpty()) {
			int result = queue.element() & 0xFF;
			queue.remove();
			return result;
		} else
			return 0x00;
	}

	/**
	 * Returns a zero-length array when the queue is empty; callers check activityQueue.size()
	 * first, since requestActivityDetail indexes id[0] to id[6].
	 */
	private byte[] pollPacket(Queue<byte[]> queue) {
		if (!queue.isEmpty()) {
			return queue.poll();
		} else
			return new byte[0];
	}

	/**
	 * ts is minutes since midnight; week entry i becomes flag bit i, and the 0x64 reply reports
	 * bit 0 as Sunday through bit 6 as Saturday.
	 */
	public static class AlarmClockInfo {
		public boolean isOpen;
		public int ts = 0;
		public boolean[] week = new boolean[7];
	}

	/**
	 * Returns a new array holding a followed by b; neither input is changed, and a null argument
	 * throws NullPointerException.
	 */
	public byte[] mergeByteArray(byte[] a, byte[] b) {
		int aLen = a.length;
		int bLen = b.length;
		byte[] c = new byte[aLen + bLen];
		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);
		return c;
	}

	/**
	 * Routes GATT events into the protocol layer: notifications are handed to unPackageData, which
	 * leads to parseCallback, and write completions go to packageDataFinish.
	 */
	private final BleGattCallback gattCallback =
			new BleGattCallback() {
				@Override
				public void onCharacteristicChanged(byte[] value) {
					protocolWrapper.unPackageData(value);
				}

				@Override
				public void onCharacteristicWrite(
						BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int uuid) {
					protocolWrapper.packageDataFinish();
				}

				@Override
				public void onCharacteristicRead(
						BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int uuid) {
					// Only exact lowercase canonical UUID strings match; text characteristics are
					// decoded as UTF-8 into the matching public field, and any other UUID is
					// ignored.
					String sUUID = characteristic.getUuid().toString();
					byte[] value = characteristic.getValue();
					switch (sUUID) {
						case "00002a31-0000-1000-8000-00805f9b34fb":
							AccessoryName = new String(value, StandardCharsets.UTF_8);
							break;
						case "00002a28-0000-1000-8000-00805f9b34fb":
							BLEFirmwareVersion = String.format("", value[0], value[1], value[2]);
							Log.i(TAG, "BLEFirmwareVersion: " + BLEFirmwareVersion);
							onDeviceInfoRead("");
							break;
						case "00002a29-0000-1000-8000-00805f9b34fb":
							Manufacturer = new String(value, StandardCharsets.UTF_8);
							Log.i(TAG, "Manufacturer: " + Manufacturer);
							break;
						case "00002a24-0000-1000-8000-00805f9b34fb":
							ModelName = new String(value, StandardCharsets.UTF_8);
							Log.i(TAG, "ModelName: " + ModelName);
							onDeviceInfoRead("");
							break;
						case "00002a25-0000-1000-8000-00805f9b34fb":
							SerialNumber = new String(value, StandardCharsets.UTF_8);
							Log.i(TAG, "SerialNumber: " + SerialNumber);
							onDeviceInfoRead("");
							break;
						case "00002a26-0000-1000-8000-00805f9b34fb":
							FirmwareVersion = String.format("", value[0], value[1], value[2]);
							Log.i(TAG, "FirmwareVersion: " + FirmwareVersion);
							onDeviceInfoRead("");
							break;
						case "00002a30-0000-1000-8000-00805f9b34fb":
							Protocol = new String(value, StandardCharsets.UTF_8);
							Log.i(TAG, "Protocol: " + Protocol);
							onDeviceInfoRead("");
							break;
						case "00002a27-0000-1000-8000-00805f9b34fb":
							HardwareVersion = String.format("", value[0], value[1], value[2]);
							Log.i(TAG, "HardwareVersion: " + HardwareVersion);
							onDeviceInfoRead("");
							break;
					}
				}
			};

	/**
	 * onResponseCode runs for every reply before dispatch; the branches below cover both answers
	 * to this class's requests and messages the device starts on its own (0x1A, 0x1C, 0x2F, 0xFB).
	 */
	private final CommandParseCallback parseCallback =
			(cmd, data) -> {
				onResponseCode(cmd);
				// Device info layout: battery at 0, three version triples at 7-9, 10-12 and 13-15
				// joined with dots (bytes 1, 2, 3 give "1.2.3"), bind status at 16, charge flag at
				// 19; data must hold at least 20 bytes.
				if (cmd == 0x11) {
					Log.i(TAG, "Am6 set user info");
					int battery = (data[0] & 0x00FF);
					String hardWare =
							(data[7] & 0x00FF) + "." + (data[8] & 0x00FF) + "." + (data[9] & 0x00FF);
					String sdk =
							(data[10] & 0x00FF) + "." + (data[11] & 0x00FF) + "." + (data[12] & 0x00FF);
					String firmware =
							(data[13] & 0x00FF) + "." + (data[14] & 0x00FF) + "." + (data[15] & 0x00FF);
					int bindStatus = (data[16] & 0x00FF);
					int syncStatus = data[17];
					int reset = data[18];
					int charged = (data[19] & 0x00FF);

					// Copies the decoded values into the public fields before reporting, so
					// callers can also read them after the callback.
					this.battery = battery;
					this.hardwareVersion = hardWare;
					this.sdkVersion = sdk;
					this.firmwareVersion = firmware;
					this.bindStatus = bindStatus;
					this.isCharged = charged;

					JSONObject result = new JSONObject();
					try {
						result.put("am6_getDeviceInfo_battery", battery);
						result.put("am6_getDeviceInfo_hardware_version", hardWare);
						result.put("am6_getDeviceInfo_sdk_version", sdk);
						result.put("am6_getDeviceInfo_firmware_version", firmware);
						result.put("am6_getDeviceInfo_bind_status", bindStatus);
						result.put("am6_getDeviceInfo_charge", charged);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getDeviceInfoAndSetTime", result.toString());
				} else if (cmd == 0x12) {
					Log.i(TAG, "Am6 set user info");
					// Result bytes read without masking, as here, arrive as signed values, so
					// 0x80-0xFF appear negative in the JSON.
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setUser_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setUser", jsonObject.toString());
				} else if (cmd == 0x14) {
					Log.i(TAG, "Am6 ble config update");
				} else if (cmd == 0x15) {
					Log.i(TAG, "Am6 set phone platform success");
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_setPhonePlatform", "");
				} else if (cmd == 0x18) {
					Log.i(TAG, "Am6 notify message");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_notifyMessage_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_notifyMessage", jsonObject.toString());
				} else if (cmd == 0x1C) {
					Log.i(TAG, "Am6 reject call");
					// Answers the device before notifying the app.
					sendRejectCall();
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_rejectCall", "");
				} else if (cmd == 0x19) {
					Log.i(TAG, "Am6 find device");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_findDevice_status", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_findDevice", jsonObject.toString());
				} else if (cmd == 0x1A) {
					Log.i(TAG, "Am6 find phone");
					// Answers the device first, then reports the status byte.
					sendFindPhone();
					int status = (data[0] & 0x00FF);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_findPhone_status", status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_findPhone", jsonObject.toString());
				} else if (cmd == 0x1B) {
					Log.i(TAG, "Am6 reboot device");
				} else if (cmd == 0x1D) {
					Log.i(TAG, "Am6 app exit background");
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_appExitBackground", "");
				} else if (cmd == 0x1E) {
					Log.i(TAG, "Am6 get time");
					JSONObject deviceTime = new JSONObject();
					// The device time sits little-endian at offsets 1-4 in the packed layout, and
					// the 12/24-hour flag is the low bit of byte 5.
					int time =
							(data[1] & 0x00FF)
									+ ((data[2] & 0x00FF) << 8)
									+ ((data[3] & 0x00FF) << 16)
									+ ((data[4] & 0x00FF) << 24);
					int format = (data[5] & 1);
					String timeStamp = formatTime(time);
					try {
						deviceTime.put("am6_getTime_time_format", format);
						deviceTime.put("am6_getTime_time", timeStamp);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getTime", deviceTime.toString());
				} else if (cmd == 0x20) {
					Log.i(TAG, "Am6 get daily data");
					if (dailyData == null) {
						dailyData = new JSONArray();
					}
					// History packets carry the more-data flag at byte 0 (1 means more follow) and
					// the packet number at byte 1; bufferCut(data, 3, data.length - 3) takes the
					// payload after the three header bytes. Packets numbered 1, 2, 3 with flags 1,
					// 1, 0 lead to requests for 2 and 3, then one parse.
					int isEnd = data[0] & 0x00FF;
					int packType = data[1] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 3, data.length - 3);
					for (byte a : temp) {
						dailyQueue.offer(a);
					}
					if (isEnd == 1) {
						requestDailyData(packType + 1);
					} else {
						parseDailyData(dailyData);
						callback.onReceive(
								bleDevice.getDeviceMac(), "am6_action_getDailyData", dailyData.toString());
						// A new array for the next transfer; dailyQueue was already emptied by
						// parseDailyData.
						dailyData = new JSONArray();
					}
				} else if (cmd == 0x21) {
					Log.i(TAG, "Am6 get step data");
					if (stepData == null) {
						stepData = new JSONArray();
					}

					int isEnd = data[0] & 0x00FF;
					int packType = data[1] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 3, data.length - 3);

					for (byte a : temp) {
						stepQueue.offer(a);
					}

					if (isEnd == 1) {
						requestStepData(packType + 1);
					} else {
						// stepData is not replaced here, so it keeps these records until
						// getStepData resets it.
						parseStepData(stepData);
						callback.onReceive(
								bleDevice.getDeviceMac(), "am6_action_getStepData", stepData.toString());
					}
				} else if (cmd == 0x22) {
					Log.i(TAG, "Am6 get sleep data");
					if (sleepData == null) {
						sleepData = new JSONArray();
					}
					int isEnd = data[0] & 0x00FF;
					int packType = data[1] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 3, data.length - 3);

					for (byte a : temp) {
						sleepQueue.offer(a);
					}

					if (isEnd == 1) {
						requestSleepData(packType + 1);
					} else {
						// parseSleepData drains sleepQueue completely, so the next transfer starts
						// empty.
						parseSleepData(sleepData);
						callback.onReceive(
								bleDevice.getDeviceMac(), "am6_action_getSleepData", sleepData.toString());
						sleepData = new JSONArray();
					}
				} else if (cmd == 0x23) {
					Log.i(TAG, "Am6 get heart rate data");
					if (heartRateData == null) {
						heartRateData = new JSONArray();
					}

					int isEnd = data[0] & 0x00FF;
					int packType = data[1] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 3, data.length - 3);

					for (byte a : temp) {
						heartRateQueue.offer(a);
					}

					if (isEnd == 1) {
						requestHeartRateData(packType + 1);
					} else {
						// Only whole 292-byte records are consumed; leftover bytes stay in
						// heartRateQueue.
						parseHeartRateData(heartRateData);
						callback.onReceive(
								bleDevice.getDeviceMac(), "am6_action_getHeartRateData", heartRateData.toString());
						heartRateData = new JSONArray();
					}
				} else if (cmd == 0x24) {
					Log.i(TAG, "Am6 get blood oxygen data");
					if (bloodOxygenData == null) {
						bloodOxygenData = new JSONArray();
					}
					int isEnd = data[0] & 0x00FF;
					int packType = data[1] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 3, data.length - 3);

					for (byte a : temp) {
						bloodOxygenQueue.offer(a);
					}

					if (isEnd == 1) {
						requestBloodOxygenData(packType + 1);
					} else {
						// parseBloodOxygenData reads a count first, so the buffer must start at
						// the beginning of the transfer.
						parseBloodOxygenData(bloodOxygenData);
						callback.onReceive(
								bleDevice.getDeviceMac(),
								"am6_action_getBloodOxygenData",
								bloodOxygenData.toString());
						bloodOxygenData = new JSONArray();
					}
				} else if (cmd == 0x25) {
					Log.i(TAG, "Am6 get activity list");
					int isEnd = data[0] & 0x00FF;
					int packType = data[1] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 3, data.length - 3);
					// The payload is cut into whole 7-byte ids; a 15-byte payload yields 2 ids and
					// its last byte is ignored.
					int activityCount = temp.length / 7;
					for (int i = 0; i < activityCount; i++) {
						int startPosition = i * 7;
						byte[] item = new byte[]{
								temp[startPosition],
								temp[startPosition + 1],
								temp[startPosition + 2],
								temp[startPosition + 3],
								temp[startPosition + 4],
								temp[startPosition + 5],
								temp[startPosition + 6]
						};
						activityQueue.offer(item);
					}
					// After the last list packet, an empty queue is reported at once as an empty
					// JSON array; otherwise detail for the first id is requested, starting at
					// packet 1.
					if (isEnd == 0) {
						if (activityQueue.size() == 0) {
							callback.onReceive(
									bleDevice.getDeviceMac(), "am6_action_getActivityData", new JSONArray().toString());
						} else {
							requestActivityDetail(pollPacket(activityQueue), 1);
						}
					} else {
						requestActivityList(packType + 1);
					}
				} else if (cmd == 0x26) {
					Log.i(TAG, "Am6 get activity data");
					JSONArray activityData = new JSONArray();
					// Detail replies echo the 7-byte id at 0-6, then the more-data flag at 7 and
					// the packet number at 8; the payload starts at offset 10.
					byte[] id = new byte[]{data[0], data[1], data[2], data[3], data[4], data[5], data[6]};
					int isEnd = data[7] & 0x00FF;
					int packType = data[8] & 0x00FF;
					byte[] temp = ByteBufferUtil.bufferCut(data, 10, data.length - 10);
					pendingBytes = mergeByteArray(pendingBytes, temp);
					if (isEnd == 0) {
						byte[] finalPacket = new byte[pendingBytes.length];
						System.arraycopy(pendingBytes, 0, finalPacket, 0, pendingBytes.length);
						// Bits 0-1 of id byte 6 choose where a finished record goes: 0 to the
						// trail list, 1 to the header and summary lists; records with other values
						// are not stored.
						int mode = id[6] & 0x03;
						if (mode == 0) {
							activityPayloadsMode0.add(finalPacket);
						} else if (mode == 1) {
							activityHeaders.add(id);
							activityPayloadsMode1.add(finalPacket);
						}
						pendingBytes = new byte[]{};
						// The parse and delivery wait until no ids remain, so one callback carries
						// every activity; the three lists are cleared afterwards for the next
						// request.
						if (activityQueue.size() == 0) {
							parseActivityData(activityData);
							callback.onReceive(
									bleDevice.getDeviceMac(), "am6_action_getActivityData", activityData.toString());
							activityHeaders.clear();
							activityPayloadsMode0.clear();
							activityPayloadsMode1.clear();
						} else {
							// Next id, starting again at packet 1.
							requestActivityDetail(pollPacket(activityQueue), 1);
						}
					} else {
						// Same id, next packet; its payload is appended to pendingBytes.
						requestActivityDetail(id, packType + 1);
					}
				} else if (cmd == 0x27) {
					Log.i(TAG, "Am6 ready sync data");
					int status = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_readySyncData_status", status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(),
							"am6_action_readySyncData",
							jsonObject.toString());
				} else if (cmd == 0x2E) {
					Log.i(TAG, "Am6 delete data");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_deleteData_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_deleteData", jsonObject.toString());
				} else if (cmd == 0x2F) {
					Log.i(TAG, "Am6 request sync data");
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_requestSyncData", "");
				} else if (cmd == 0x52) {
					Log.i(TAG, "Am6 set target reminder");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setTargetReminder_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setTargetReminder", jsonObject.toString());
				} else if (cmd == 0x53) {
					Log.i(TAG, "Am6 get target reminder");
					int result = data[0] & 0xFF;
					int enable = data[1] & 0xFF;
					// Calorie and step goals are 4-byte little-endian values at offsets 3-6 and
					// 7-10; enable is reported as true only for the value 3 that setTargetRemind
					// sends.
					int calorie =
							(data[3] & 0xFF)
									+ ((data[4] & 0xFF) << 8)
									+ ((data[5] & 0xFF) << 16)
									+ ((data[6] & 0xFF) << 24);
					int step =
							(data[7] & 0xFF)
									+ ((data[8] & 0xFF) << 8)
									+ ((data[9] & 0xFF) << 16)
									+ ((data[10] & 0xFF) << 24);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_getTargetReminder_result", result);
						jsonObject.put("am6_getTargetReminder_enable", enable == 3);
						jsonObject.put("am6_getTargetReminder_calorie", calorie);
						jsonObject.put("am6_getTargetReminder_step", step);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getTargetReminder", jsonObject.toString());
				} else if (cmd == 0x54) {
					Log.i(TAG, "Am6 set sedentary reminder");
					int result = data[0] & 0xFF;
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setSedentaryReminder_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setSedentaryReminder", jsonObject.toString());
				} else if (cmd == 0x55) {
					Log.i(TAG, "Am6 get sedentary reminder");
					int result = data[0] & 0xFF;
					int enable = data[1] & 0xFF;
					// Start and end are 4-byte little-endian bit fields at offsets 5-8 and 9-12,
					// turned back into minutes since midnight: 34688 gives 8 * 60 + 30 = 510.
					int startTime =
							(data[5] & 0xFF)
									+ ((data[6] & 0xFF) << 8)
									+ ((data[7] & 0xFF) << 16)
									+ ((data[8] & 0xFF) << 24);
					int start = ((startTime >> 12) & 0x1F) * 60 + ((startTime >> 6) & 0x3F);
					int endTime =
							(data[9] & 0xFF)
									+ ((data[10] & 0xFF) << 8)
									+ ((data[11] & 0xFF) << 16)
									+ ((data[12] & 0xFF) << 24);
					int end = ((endTime >> 12) & 0x1F) * 60 + ((endTime >> 6) & 0x3F);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_getSedentaryReminder_result", result);
						jsonObject.put("am6_getSedentaryReminder_enable", enable);
						jsonObject.put("am6_getSedentaryReminder_startTime", start);
						jsonObject.put("am6_getSedentaryReminder_endTime", end);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getSedentaryReminder", jsonObject.toString());
				} else if (cmd == 0x56) {
					Log.i(TAG, "Am6 set raise to light");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setRaiseToLight_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setRaiseToLight", jsonObject.toString());
				} else if (cmd == 0x57) {
					Log.i(TAG, "Am6 get raise to light");
					int result = data[0];
					// Unlike the 0x55 branch, result and enable are read as signed bytes here.
					int enable = data[1];
					int startTime =
							(data[5] & 0xFF)
									+ ((data[6] & 0xFF) << 8)
									+ ((data[7] & 0xFF) << 16)
									+ ((data[8] & 0xFF) << 24);
					int start = ((startTime >> 12) & 0x1F) * 60 + ((startTime >> 6) & 0x3F);
					int endTime =
							(data[9] & 0xFF)
									+ ((data[10] & 0xFF) << 8)
									+ ((data[11] & 0xFF) << 16)
									+ ((data[12] & 0xFF) << 24);
					int end = ((endTime >> 12) & 0x1F) * 60 + ((endTime >> 6) & 0x3F);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_getRaiseToLight_result", result);
						jsonObject.put("am6_getRaiseToLight_enable", enable);
						jsonObject.put("am6_getRaiseToLight_startTime", start);
						jsonObject.put("am6_getRaiseToLight_endTime", end);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getRaiseToLight", jsonObject.toString());
				} else if (cmd == 0x58) {
					Log.i(TAG, "Am6 set do not disturb mode");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setDoNotDisturb_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setDoNotDisturb", jsonObject.toString());
				} else if (cmd == 0x59) {
					Log.i(TAG, "Am6 get do not disturb mode");
					int result = data[0];
					// Result and enable are signed bytes; the times decode as in the 0x55 branch.
					int enable = data[1];
					int startTime =
							(data[5] & 0xFF)
									+ ((data[6] & 0xFF) << 8)
									+ ((data[7] & 0xFF) << 16)
									+ ((data[8] & 0xFF) << 24);
					int start = ((startTime >> 12) & 0x1F) * 60 + ((startTime >> 6) & 0x3F);
					int endTime =
							(data[9] & 0xFF)
									+ ((data[10] & 0xFF) << 8)
									+ ((data[11] & 0xFF) << 16)
									+ ((data[12] & 0xFF) << 24);
					int end = ((endTime >> 12) & 0x1F) * 60 + ((endTime >> 6) & 0x3F);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_getDoNotDisturb_result", result);
						jsonObject.put("am6_getDoNotDisturb_enable", enable);
						jsonObject.put("am6_getDoNotDisturb_startTime", start);
						jsonObject.put("am6_getDoNotDisturb_endTime", end);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getDoNotDisturb", jsonObject.toString());
				} else if (cmd == 0x5A) {
					Log.i(TAG, "Am6 set hand");
					int result = data[0];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setWearHand_result", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setWearHand", jsonObject.toString());
				} else if (cmd == 0x5B) {
					Log.i(TAG, "Am6 get hand");
					int result = data[0];
					int hand = data[1];
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_getWearHand_result", result);
						jsonObject.put("am6_getWearHand_hand", hand);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getWearHand", jsonObject.toString());
				} else if (cmd == 0x63) {
					Log.i(TAG, "Am6 set alarm clock list");
					int result = data[0] & 0xFF;
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_setAlarmClockList_Status", result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_setAlarmClockList", jsonObject.toString());
				} else if (cmd == 0x64) {
					Log.i(TAG, "Am6 get alarm clock list");
					int status = data[0] & 0xFF;
					// The alarm count is at byte 2 and each 6-byte entry starts at offset 4 + i *
					// 6; the guard 8 + i * 6 < data.length ensures the entry's last time byte
					// exists before reading it.
					int count = data[2] & 0xFF;
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_getAlarmClockList_status", status);
						JSONArray array = new JSONArray();
						for (int i = 0; i < count && 8 + i * 6 < data.length; i++) {
							JSONObject jo = new JSONObject();
							// Each reply entry is a flag byte followed by a 4-byte little-endian
							// time, whereas setAlarmClockList sends a zero byte before the flag
							// byte.
							int need = data[4 + i * 6] & 0xFF;
							int time =
									(data[5 + i * 6] & 0xFF)
											+ ((data[6 + i * 6] & 0xFF) << 8)
											+ ((data[7 + i * 6] & 0xFF) << 16)
											+ ((data[8 + i * 6] & 0xFF) << 24);
							// Bit 7 is the on flag and bits 0-6 run Sunday to Saturday; 0xC1 gives
							// enabled, Sunday and Saturday.
							int enable = need >> 7;
							int sun = need & 1;
							int mon = (need >> 1) & 1;
							int tues = (need >> 2) & 1;
							int wed = (need >> 3) & 1;
							int thur = (need >> 4) & 1;
							int fri = (need >> 5) & 1;
							int sat = (need >> 6) & 1;
							int hour = (time >> 12) & 0x1F;
							int minute = (time >> 6) & 0x3F;
							// Hour and minute bits become minutes since midnight, the same unit
							// setAlarmClockList takes in ts.
							minute = hour * 60 + minute;
							JSONArray ob = new JSONArray();
							ob.put(sun == 1);
							ob.put(mon == 1);
							ob.put(tues == 1);
							ob.put(wed == 1);
							ob.put(thur == 1);
							ob.put(fri == 1);
							ob.put(sat == 1);
							jo.put("am6_getAlarmClockList_time", minute);
							jo.put("am6_getAlarmClockList_enable", enable);
							jo.put("am6_getAlarmClockList_week", ob);
							array.put(jo);
						}
						jsonObject.put("am6_getAlarmClockList_list", array);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_getAlarmClockList", jsonObject.toString());
				} else if (cmd == 0xFB) {
					// The authentication challenge; deciphering answers it, and the device's
					// verdict comes back as 0xFD or 0xFE.
					deciphering(data);
				} else if (cmd == 0xFD) {
					Log.i(TAG, "Am6 auth success");
					// Only a successful handshake marks the device as connected; a failed one
					// drops the link.
					bleDevice.onConnected();
				} else if (cmd == 0xFE) {
					Log.i(TAG, "Am6 auth fail");
					bleDevice.disconnect();
				} else if (cmd == 0xF0) {
					Log.i(TAG, "Am6 bind token");
					// The bind replies carry no payload and are passed on as empty strings, except
					// unbind, which reports its status byte.
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_startBind", "");
				} else if (cmd == 0xF6) {
					Log.i(TAG, "Am6 bind user success");
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_bindUserSuccess", "");
				} else if (cmd == 0xF7) {
					Log.i(TAG, "Am6 bind user fail");
					callback.onReceive(bleDevice.getDeviceMac(), "am6_action_bindUserFail", "");
				} else if (cmd == 0xF8) {
					Log.i(TAG, "Am6 unbind user");
					int status = (data[0] & 0x00FF);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("am6_unbindUser_status", status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.onReceive(
							bleDevice.getDeviceMac(), "am6_action_unbindUser", jsonObject.toString());
				}
			};
}
