package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.StorageNumberAndNewestIndexRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

import java.util.ArrayList;
import java.util.List;

/**
 * A meter reached through a connection. Each model reads its stored records in its own way.
 */
public abstract class AbstractMeter {
	protected AbstractConnection mConnection;
	/**
	 * Decides in checkUserType whether records of users other than the current one may be read.
	 */
	private final PCLinkLibraryEnum.MeterUsers mMultiUserType;

	public AbstractMeter(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		mConnection = connection;
		mMultiUserType = multiUserType;
	}

	/**
	 * The four counts are the connection's timing: delay per byte sent, delay per command, answer
	 * timeout (all in ms) and the number of times a command is sent.
	 */
	public AbstractMeter(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		// The timing is written into the shared connection, so it holds for every meter using it.
		this(connection, multiUserType);
		connection.setTxOneByteDelayInMillis(timeCnt1);
		connection.setTxCommandDelayInMillis(timeCnt2);
		connection.setRxTimeoutInMillis(timeCnt3);
		// timeCnt4 becomes the try count; 0 makes every sendAndReceive fail at once.
		connection.setRetryTimes(timeCnt4);
	}

	/**
	 * Index 0 is the newest record, as getAllStorageDataRecord reads them.
	 */
	public abstract AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException;

	/**
	 * A single-user meter keeps records only for its current user.
	 */
	protected void checkUserType(PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		if (mMultiUserType == PCLinkLibraryEnum.MeterUsers.SingleUser && user != PCLinkLibraryEnum.User.CurrentUser) {
			throw new MethodCanNotBeInvokedException("this meter keeps records only for its current user");
		}
	}

	public StorageNumberAndNewestIndexRecord getStorageNumberAndNewestIndex(PCLinkLibraryEnum.User user) {
		return MeterCmdService.parseRx2BCmd(mConnection.sendAndReceive(MeterCmdService.createTx2BCmd(user)));
	}

	/**
	 * Every record the meter keeps for the user, newest first (index 0).
	 */
	public List<AbstractRecord> getAllStorageDataRecord(PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// One command fetches the count, then one read per index; a count of zero gives an empty
		// list.
		int number = getStorageNumberAndNewestIndex(user).getStorageNumber();
		List<AbstractRecord> records = new ArrayList<AbstractRecord>();
		for (int i = 0; i < number; i++) {
			records.add(getStorageDataRecord(i, user));
		}
		return records;
	}

	public void clearMeasureRecords(PCLinkLibraryEnum.User user) {
		MeterCmdService.parseRx52Cmd(mConnection.sendAndReceive(MeterCmdService.createTx52Cmd(user)));
	}

	/**
	 * The meter switches off without answering.
	 */
	public void turnOffMeterOrBluetooth(int type) {
		// Sent with send, not sendAndReceive, since no answer comes and waiting would only retry
		// until it fails.
		mConnection.send(MeterCmdService.createTx50Cmd(type));
	}
}
