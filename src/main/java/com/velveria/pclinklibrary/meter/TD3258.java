/*
 * Overrides two inherited reads: the device model, through a TX22 project-code query, and stored
 * glucose or pressure records, through a TX25 then TX26 pair per index.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MeterCmdWrongException;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.DeviceModelRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD3258 extends AbstractMeter {
	
	public TD3258(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD3258(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}

	@Override
	public DeviceModelRecord getDeviceModel() {
		// Only MeterCmdWrongException is caught and turned into null, so callers must treat null
		// as a bad reply. Any other exception still propagates.
		try{
			return MeterCmdService.parseRx22Cmd(mConnection.sendAndReceive(MeterCmdService.createTx22Cmd(PCLinkLibraryEnum.CmdType.ProjectCode)));
		}catch(MeterCmdWrongException e){
			return null;
		}
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// This runs before either send, so a rejected user produces no traffic.
		checkUserType(user);
		// TX25 is exchanged before TX26 because Java evaluates arguments left to right.
		return MeterCmdService.parseRx25CmdAndRx26CmdToBloodGlucoseRecOrBloodPressureRec(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)));
	}
}
