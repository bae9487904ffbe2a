package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.PefFev1Interval;
import com.velveria.pclinklibrary.meter.record.PefFev1Standard;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

/**
 * Peakflow meter. Stored records cannot be read one index at a time; use getRecord with an index
 * range, or the PEF/FEV1 methods below.
 */
public class PeakflowMeter extends AbstractMeter{

	public PeakflowMeter(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}
	
	public PeakflowMeter(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}

	@Override
	public AbstractRecord getStorageDataRecord(int index, PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
		// This always throws, for every index and user, because this meter reads stored data only
		// through getRecord.
		throw new MethodCanNotBeInvokedException("");
	}
	
	/**
	 * This method sends the five peakflow read data commands (21 to 25) and parses their responses.
	 * @param startIndex The start index you want to retrieve.
	 * @param endIndex The end index you want to retrieve.
	 * @return An Record that contains records whose index are within the given range. Will return null if any of the responses is missing.
	 */
	public AbstractRecord getRecord(int startIndex, int endIndex){
		// All five exchanges run before any result is checked. A missing early response still
		// costs the remaining round trips, and commands 21 to 25 always go out in this order.
		int[] RX21Cmd = mConnection.sendAndReceive(MeterCmdService.createPeakflowReadDataCmd((byte) 21, startIndex, endIndex));
		int[] RX22Cmd = mConnection.sendAndReceive(MeterCmdService.createPeakflowReadDataCmd((byte) 22, startIndex, endIndex));
		int[] RX23Cmd = mConnection.sendAndReceive(MeterCmdService.createPeakflowReadDataCmd((byte) 23, startIndex, endIndex));
		int[] RX24Cmd = mConnection.sendAndReceive(MeterCmdService.createPeakflowReadDataCmd((byte) 24, startIndex, endIndex));
		int[] RX25Cmd = mConnection.sendAndReceive(MeterCmdService.createPeakflowReadDataCmd((byte) 25, startIndex, endIndex));
		// If any one of the five responses is missing, the whole range read returns null, because
		// the parser needs all five.
		if(RX21Cmd == null || RX22Cmd == null || RX23Cmd == null || RX24Cmd == null || RX25Cmd == null){
			return null;
		}else{
			return MeterCmdService.parsePeakflowReadData(RX21Cmd, RX22Cmd, RX23Cmd, RX24Cmd, RX25Cmd);
		}
	}
	
	
	/**
	 * This method send tx 20 command and parse RX20 to a Model containing information about peakflow
	 * @return The PeakFlow Model or null(when RX20 was not send correctly)  
	 */
	public PefFev1Interval ReadPefFev1Interval(){
		// The response from sendAndReceive goes to parseCmd20 without a check, so a failed
		// exchange is left for parseCmd20 to handle.
		return MeterCmdService.parseCmd20(mConnection.sendAndReceive(MeterCmdService.createTx20Cmd()));
	}
	
	/**
	 * This method send tx 12 command and parse RX12 to a Model containing pef fev1
	 * @return The PEFFEV1Standard Model or null(when RX12 was not send correctly)  
	 */
	public PefFev1Standard ReadPefFev1Standard(){
		return  MeterCmdService.parseCmd12(mConnection.sendAndReceive(MeterCmdService.createTx12Cmd()));
	}
	
	/**
	 * This method send tx 13 command and parse RX13 to a Model containing default pef fev1
	 * @return The PEFFEV1Standard Model or null(when RX13 was not send correctly)  
	 */
	public PefFev1Standard ReadPefFev1DefaultStandard(){
		return MeterCmdService.parseCmd13(mConnection.sendAndReceive(MeterCmdService.createTx13Cmd()));
	}
	
	/**
	 * This method send tx 14 command and parse RX14 to a Model containing the written pef fev1.
	 * @return Is RX14 parse success and correctly set new standards?
	 */
	public boolean WritePefFev1Standard(int pefStandard, int fev1Standard){
		// A write counts as successful only when the meter echoes back both values unchanged. A
		// null parse or any mismatch returns false.
		PefFev1Standard recvStandards = MeterCmdService.parseCmd14(mConnection.sendAndReceive(MeterCmdService.createTx14Cmd(pefStandard, fev1Standard)));
		if(recvStandards != null && recvStandards.getmPefStandard() == pefStandard && recvStandards.getmFev1Standard() == fev1Standard)
			return true;
		else
			return false;
	}
}
