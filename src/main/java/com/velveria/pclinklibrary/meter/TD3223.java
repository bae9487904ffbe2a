/*
 * Reads stored records, which the 3223 parser turns into a blood-glucose or blood-pressure record,
 * from a TX25 then TX26 pair per index. It also replaces the inherited storage count query with
 * its own TX2B exchange.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.StorageNumberAndNewestIndexRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD3223 extends AbstractMeter {
	
	public TD3223(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD3223(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// checkUserType precedes both sends, so a rejected user causes no traffic.
		checkUserType(user);
		// Left-to-right argument evaluation sends TX25 and reads its reply before TX26 is sent.
		return MeterCmdService.parseRx25CmdAndRx26CmdToBloodGlucoseRecOrBloodPressureRecFor3223(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)));
	}

	@Override
	public StorageNumberAndNewestIndexRecord getStorageNumberAndNewestIndex(PCLinkLibraryEnum.User user){
		// The user goes both into the TX2B command and into the parser, which is called with its
		// third argument set to false.
		return MeterCmdService.parseRx2BCmd(user, mConnection.sendAndReceive(MeterCmdService.createTx2BCmd(user)), false);
	}

}
