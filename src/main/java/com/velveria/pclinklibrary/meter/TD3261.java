/*
 * Reads stored glucose or pressure records per index and queries the storage count with TX2B. It
 * changes the blood-pressure unit by reading the settings with TX21 and writing them back with
 * TX31.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.StorageNumberAndNewestIndexRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD3261 extends AbstractMeter {
	
	public TD3261(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public TD3261(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}	
	
	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		checkUserType(user);
		// The exchange order matches the other meters, TX25 before TX26, but the parser gets an
		// extra true argument.
		return MeterCmdService.parseRx25CmdAndRx26CmdToBloodGlucoseRecOrBloodPressureRec(user, mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(index, user)), mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(index, user)), true);
	}

	@Override
	public StorageNumberAndNewestIndexRecord getStorageNumberAndNewestIndex(PCLinkLibraryEnum.User user){
		return MeterCmdService.parseRx2BCmd(user, mConnection.sendAndReceive(MeterCmdService.createTx2BCmd(user)), false);
	}

	/**
	 * Reads the settings with TX21, changes the unit bit and writes them back with TX31.
	 * @param isMmHg true for mmHg, false otherwise
	 * @return Set success or not
	 */
	@Override
	public boolean setBPUnit(boolean isMmHg) {
		int[] RX21 = mConnection.sendAndReceive(MeterCmdService.createTx21Cmds());
		// If the TX21 reply does not pass parseRx21Cmds, no TX31 is sent and the method returns
		// false.
		if(MeterCmdService.parseRx21Cmds(RX21)){
			if(isMmHg){//mmHg: bit2 = 1;
				// Example: a byte 2 of 0x31 becomes 0x31 | 0x04 = 0x35, which sets bit 2 and keeps
				// every other bit.
				int bUnit = RX21[2] | 0x04;
				RX21[2] = bUnit;
			}else{
				// Example: 0x35 & 0xFB = 0x31 clears bit 2; the mask also zeroes any bits above
				// bit 7.
				int bUnit = RX21[2] & 0xFB;
				RX21[2] = bUnit;
			}
			// RX21 was changed in place, so TX31 carries the received settings with only the unit
			// bit altered.
			return MeterCmdService.parseRx31Cmds(mConnection.sendAndReceive(MeterCmdService.createTx31Cmd(RX21)));
		}
		return false;
	}

}
