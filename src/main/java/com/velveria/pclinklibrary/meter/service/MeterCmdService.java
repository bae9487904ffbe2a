package com.velveria.pclinklibrary.meter.service;

import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MeterCmdWrongException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.BloodPressureRecord;
import com.velveria.pclinklibrary.meter.record.DeviceModelRecord;
import com.velveria.pclinklibrary.meter.record.StorageNumberAndNewestIndexRecord;

/**
 * Builds the meter's command frames and reads its answers. A frame is 8 bytes: 0x51, the command,
 * four data bytes, the stop byte (0xA3 in a command, 0xA5 in an answer) and the low byte of the
 * sum of the seven bytes before it. Two-byte values are sent low byte first.
 */
public class MeterCmdService {
	private static final int START = 0x51;
	private static final int TX_STOP = 0xA3;
	private static final int RX_STOP = 0xA5;

	private static final int CMD_STORAGE_TIME = 0x25;
	private static final int CMD_STORAGE_RESULT = 0x26;
	private static final int CMD_STORAGE_NUMBER = 0x2B;
	private static final int CMD_TURN_OFF = 0x50;
	private static final int CMD_CLEAR_RECORDS = 0x52;

	/** Low byte of the sum of cmd[start] to cmd[end], both included. */
	public static int calculateOneByteCheckSum(int[] cmd, int start, int end) {
		int sum = 0;
		for (int i = start; i <= end; i++) {
			sum += cmd[i];
		}
		// Example: 0x51 + 0x2B + 0xA3 = 0x11F, so the checksum is 0x1F.
		return sum & 0xFF;
	}

	public static String convertToHexString(int[] cmd) {
		StringBuilder hex = new StringBuilder();
		for (int b : cmd) {
			hex.append(String.format("%02X ", b & 0xFF));
		}
		return hex.toString().trim();
	}

	private static int[] createTxCmd(int cmd, int data0, int data1, int data2, int data3) {
		// Data bytes are masked to 0..255, so an index over 0xFFFF loses its high bits.
		int[] txCmd = {START, cmd, data0 & 0xFF, data1 & 0xFF, data2 & 0xFF, data3 & 0xFF, TX_STOP, 0};
		// The checksum byte is filled last since it sums bytes 0 to 6.
		txCmd[7] = calculateOneByteCheckSum(txCmd, 0, 6);
		return txCmd;
	}

	private static void checkRxCmd(int[] rxCmd, int cmd) {
		// The checksum is checked by the connection, so only shape, command and stop byte are
		// checked here.
		if (rxCmd == null || rxCmd.length != 8 || rxCmd[0] != START || rxCmd[1] != cmd || rxCmd[6] != RX_STOP) {
			throw new MeterCmdWrongException("not an answer to command " + Integer.toHexString(cmd)
					+ (rxCmd == null ? "" : ": " + convertToHexString(rxCmd)));
		}
	}

	/** Reads the stored record at index (0 is the newest): its date and time. */
	public static int[] createTx25Cmd(int index, PCLinkLibraryEnum.User user) {
		// The index goes low byte first into data0 and data1; e.g. index 300 sends 0x2C, 0x01.
		return createTxCmd(CMD_STORAGE_TIME, index, index >> 8, 0, user.getValue());
	}

	/** Reads the stored record at index: its values. */
	public static int[] createTx26Cmd(int index, PCLinkLibraryEnum.User user) {
		return createTxCmd(CMD_STORAGE_RESULT, index, index >> 8, 0, user.getValue());
	}

	/**
	 * RX25 carries the record's date and time, RX26 its values: systolic, mean arterial pressure,
	 * diastolic, pulse.
	 */
	public static AbstractRecord parseRx25CmdAndRx26CmdToBloodPressureRecFor3128(PCLinkLibraryEnum.User user, int[] rx25Cmd, int[] rx26Cmd) {
		checkRxCmd(rx25Cmd, CMD_STORAGE_TIME);
		checkRxCmd(rx26Cmd, CMD_STORAGE_RESULT);
		// Bytes 2, 4 and 5 are systolic, diastolic and pulse; byte 3 holds the mean arterial
		// pressure.
		return new BloodPressureRecord(rx26Cmd[2], rx26Cmd[4], rx26Cmd[5]);
	}

	public static int[] createTx2BCmd(PCLinkLibraryEnum.User user) {
		return createTxCmd(CMD_STORAGE_NUMBER, 0, 0, 0, user.getValue());
	}

	public static StorageNumberAndNewestIndexRecord parseRx2BCmd(int[] rxCmd) {
		checkRxCmd(rxCmd, CMD_STORAGE_NUMBER);
		// The count is little-endian in bytes 2 and 3.
		return new StorageNumberAndNewestIndexRecord(rxCmd[2] | rxCmd[3] << 8);
	}

	public static int[] createTx22Cmd(PCLinkLibraryEnum.CmdType type) {
		return createTxCmd(type.getCmd(), 0, 0, 0, 0);
	}

	public static DeviceModelRecord parseRx22Cmd(int[] rxCmd) {
		// The answer must carry 0x24, the ProjectCode command, in byte 1.
		checkRxCmd(rxCmd, PCLinkLibraryEnum.CmdType.ProjectCode.getCmd());
		return new DeviceModelRecord(rxCmd[2] | rxCmd[3] << 8);
	}

	public static int[] createTx52Cmd(PCLinkLibraryEnum.User user) {
		return createTxCmd(CMD_CLEAR_RECORDS, 0, 0, 0, user.getValue());
	}

	public static void parseRx52Cmd(int[] rxCmd) {
		checkRxCmd(rxCmd, CMD_CLEAR_RECORDS);
	}

	public static int[] createTx50Cmd(int type) {
		// type goes in the first data byte; the other three are zero.
		return createTxCmd(CMD_TURN_OFF, type, 0, 0, 0);
	}
}
