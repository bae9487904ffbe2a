/*
 * Reads a stored blood-pressure record by index for a user. It sends the same TX25 and TX26 pair
 * as TD3128 and parses the replies with the same 3128 parser.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD3129 extends AbstractMeter {
	
	public TD3129(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD3129(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// User validation comes before any traffic, so a rejected user leaves the meter untouched.
		checkUserType(user);
		// TX25 is sent and answered before TX26, because Java evaluates arguments left to right.
		return MeterCmdService.parseRx25CmdAndRx26CmdToBloodPressureRecFor3128(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)));
	}

}
