/*
 * Adds raw command helpers to a GeneralBgmMeter. Each one builds a frame from the given bytes,
 * exchanges it, and returns the parsed reply, except sendBACommand, which discards the reply.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD4143 extends GeneralBgmMeter{

	public TD4143(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}

	public TD4143(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}
	
	public int send0x22Command(byte byte3B, byte byte3C){
		int[] RX22Cmd = mConnection.sendAndReceive(MeterCmdService.create0x22Cmd(byte3B, byte3C));
		return MeterCmdService.parseRx22CmdValue(RX22Cmd);
	}
	
	public int send0x32Command(byte byte3B, byte byte3C,byte byte38,byte byte39){
		int[] RX32Cmd = mConnection.sendAndReceive(MeterCmdService.create0x32Cmd(byte3B, byte3C, byte38, byte39));
		return MeterCmdService.parseRx32CmdValue(RX32Cmd);
	}
	
	public boolean sendBDCommand(byte command2C, byte parameter){
		// Any exception from parsing the BD reply becomes false, so callers cannot tell a failed
		// parse from a negative reply.
		int[] RXBDCmd = mConnection.sendAndReceive(MeterCmdService.createTxBDCmd(command2C, parameter));
		try{
			return MeterCmdService.parseRxBDCmdValue(RXBDCmd);
		}catch(Exception e){return false;}
	}
	
	public void sendBACommand(byte command1E,byte parameter){
		// The reply is read but ignored, so callers get no sign of success.
		mConnection.sendAndReceive(MeterCmdService.createTxBACmd(command1E, parameter));
	}
}
