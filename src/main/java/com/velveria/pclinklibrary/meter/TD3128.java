/*
 * Reads a stored blood-pressure record by index for a user by sending TX25 and then TX26, and
 * hands both replies to the 3128 blood-pressure parser.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD3128 extends AbstractMeter {
	
	public TD3128(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD3128(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// checkUserType runs first, so an exception from it means neither command is sent.
		checkUserType(user);
		// Arguments evaluate left to right, so the TX25 exchange completes before TX26 is sent.
		return MeterCmdService.parseRx25CmdAndRx26CmdToBloodPressureRecFor3128(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)));
	}

}
