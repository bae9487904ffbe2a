package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.ABPMConfig;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

/**
 * Blood pressure meter with ambulatory (ABPM) auto-measurement configuration.
 */
public class TD3140 extends AbstractMeter {
	
	public TD3140(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD3140(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		checkUserType(user);
		// Uses the 3140-specific parser. Like the others, TX25 is sent before TX26.
		return MeterCmdService.parseRx25CmdAndRx26CmdToBloodPressureRecFor3140(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)));
	}

	/**
	 * This method covers the TX3a and RX3a commands.
	 * Write the config of auto measurement for ambulatory blood pressure monitor(ABPM).
	 */
	public boolean writeABPMConfig(int startTime, int interval, int times, PCLinkLibraryEnum.ABPMWriteType abpmWriteType){
		// The result depends only on parseRx3aCmd's verdict on the reply; the written values are
		// not read back.
		return MeterCmdService.parseRx3aCmd(mConnection.sendAndReceive(MeterCmdService.createTx3aCmd(startTime, interval, times, abpmWriteType)));
	}

	/**
	 * This method covers the TX2a and RX2a commands.
	 * Read the config of auto measurement for ambulatory blood pressure monitor(ABPM).
	 */
	public ABPMConfig readABPMConfig(PCLinkLibraryEnum.ABPMWriteType abpmWriteType){
		int[] response = mConnection.sendAndReceive(MeterCmdService.createTx2aCmd(abpmWriteType));
		// Bytes 2 to 4 are indexed only after parseRx2aCmd accepts the response. A rejected
		// response returns null without reading the array.
		if(MeterCmdService.parseRx2aCmd(response))
			return new ABPMConfig(response[2], response[3], response[4], abpmWriteType);
		return null;
	}
}
