/*
 * Fetches one stored weight record per index from a scale, building on GeneralWeightScaleMeter. A
 * single TX77 exchange carries the whole record.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD2560 extends GeneralWeightScaleMeter {

	public TD2560(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}

	public TD2560(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}

	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException{
		// The user is only checked here; createTx77Cmd receives the index alone, so the user never
		// reaches the command.
		checkUserType(user);
		// Unlike the other meters here, this calls the sendAndReceive overload that takes a second
		// argument, 40.
		int[] RX77Cmd =mConnection.sendAndReceive(MeterCmdService.createTx77Cmd(index), 40);
		return MeterCmdService.parseRx77CmdToWeightScaleRec(RX77Cmd);
	}
}
