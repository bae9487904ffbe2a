package com.velveria.pclinklibrary.connection;

import com.velveria.pclinklibrary.exceptions.CheckSumErrException;
import com.velveria.pclinklibrary.exceptions.ExceedRetryTimesException;
import com.velveria.pclinklibrary.interfaces.MeasurementListener;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

import java.util.List;

/**
 * A link to a meter. Commands and answers are frames of ints 0..255: 0x51, the command, the data,
 * a stop byte and a one-byte checksum of everything before it.
 */
public abstract class AbstractConnection {
	/**
	 * Every answer frame is eight bytes: 0x51, command, four data bytes, stop byte, checksum.
	 */
	private static final int RX_CMD_LENGTH = 8;

	private int txOneByteDelayInMillis;
	private int txCommandDelayInMillis;
	private int rxTimeoutInMillis;
	private int retryTimes;

	/** Every byte received from a KNV meter. */
	protected List<Byte> mKNVData;
	protected boolean mCanScanV3KNV;
	protected boolean mV3KNV;

	/** The blood pressure measurement the meter is reporting while it measures. */
	protected MeasurementListener mMeasurementListener;
	protected int sys;
	protected int dia;
	protected int pulse;
	protected int map;
	protected int remainSecond;

	public abstract void send(int[] txCmd);

	/**
	 * A null result makes sendAndReceive send the command again.
	 */
	public abstract int[] receive(int rxLength);

	public abstract int[] receive2(int rxLength);

	public abstract void disconnect();

	public int[] sendAndReceive(int[] txCmd) {
		return sendAndReceive(txCmd, RX_CMD_LENGTH);
	}

	/**
	 * Sends the command and waits for an answer of rxLength bytes, sending again while none
	 * comes. An answer whose checksum is wrong is refused.
	 */
	public int[] sendAndReceive(int[] txCmd, int rxLength) {
		// Only a missing answer is retried; with retryTimes 0 or less no command is sent and the
		// call fails at once.
		for (int i = 0; i < retryTimes; i++) {
			send(txCmd);
			int[] rxCmd = receive(rxLength);
			if (rxCmd == null) {
				continue;
			}
			// The checksum covers every byte but the last, e.g. a sum of 0x1A3 makes 0xA3 the last
			// byte; a bad sum throws at once instead of retrying.
			if (rxCmd[rxCmd.length - 1] != MeterCmdService.calculateOneByteCheckSum(rxCmd, 0, rxCmd.length - 2)) {
				throw new CheckSumErrException("wrong checksum in " + MeterCmdService.convertToHexString(rxCmd));
			}
			return rxCmd;
		}
		throw new ExceedRetryTimesException();
	}

	public int getTxOneByteDelayInMillis() {
		return txOneByteDelayInMillis;
	}

	public void setTxOneByteDelayInMillis(int txOneByteDelayInMillis) {
		this.txOneByteDelayInMillis = txOneByteDelayInMillis;
	}

	public int getTxCommandDelayInMillis() {
		return txCommandDelayInMillis;
	}

	public void setTxCommandDelayInMillis(int txCommandDelayInMillis) {
		this.txCommandDelayInMillis = txCommandDelayInMillis;
	}

	public int getRxTimeoutInMillis() {
		return rxTimeoutInMillis;
	}

	public void setRxTimeoutInMillis(int rxTimeoutInMillis) {
		this.rxTimeoutInMillis = rxTimeoutInMillis;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}
}
