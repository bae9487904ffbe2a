/*
 * Reads stored temperature records by index, sets the meter's temperature unit, and starts or
 * stops burst mode, with MeterCmdService building and parsing every frame sent over the inherited
 * mConnection. Each stored read pairs a TX25 reply with a TX26 reply. convertCmdsToRecord parses a
 * pair received elsewhere, always for the current user and without any user check.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD1035 extends AbstractMeter {
	
	public TD1035(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD1035(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// checkUserType runs before anything is sent, so if it throws, no command reaches the
		// meter.
		checkUserType(user);
		// Java evaluates arguments left to right, so TX25 is sent and answered before TX26 goes
		// out.
		return MeterCmdService.parseRx25CmdAndRx26CmdToTemperatureRecFor1035(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)));
	}

	public boolean setMeterUnit(int typeTemperature) {
		return MeterCmdService.parseRx74Cmds(mConnection.sendAndReceive(MeterCmdService.createTx74Cmd(typeTemperature)));
	}

	/**
	 * This uses send rather than sendAndReceive, so no reply is awaited and nothing reports
	 * whether the meter complied.
	 */
	public void startBurstMode() {
		mConnection.send(MeterCmdService.startBurstModeCmd(PCLinkLibraryEnum.User.CurrentUser));
	}
	
	public void stopBurstMode(){
		mConnection.send(MeterCmdService.stopBurstModeCmd(PCLinkLibraryEnum.User.CurrentUser));
	}
	
	public AbstractRecord convertCmdsToRecord(int[] RX25Cmd, int[] RX26Cmd) throws MethodCanNotBeInvokedException {
		return MeterCmdService.parseRx25CmdAndRx26CmdToTemperatureRecFor1035(PCLinkLibraryEnum.User.CurrentUser, RX25Cmd, RX26Cmd);
	}
}
