/*
 * Picks the meter object for whatever device answers on a connection. detectConnectedMeter sends
 * one project-code request built by MeterCmdService and parses the reply. It then maps the code to
 * a meter class, created as a single-user meter on the same connection. Any other code ends in
 * NotSupportMeterException.
 */
package com.velveria.pclinklibrary.meter.util;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.NotSupportMeterException;
import com.velveria.pclinklibrary.meter.AbstractMeter;
import com.velveria.pclinklibrary.meter.TD3128;
import com.velveria.pclinklibrary.meter.TD3129;
import com.velveria.pclinklibrary.meter.record.DeviceModelRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class MeterManager {

	/**
	 * Asks the connected meter for its project code (0x3128 for a TD3128) and returns the meter
	 * of that model.
	 */
	public static AbstractMeter detectConnectedMeter(AbstractConnection connection) {
		// parseRx22Cmd throws MeterCmdWrongException first if the reply lacks the frame's length,
		// start, command or stop byte.
		DeviceModelRecord model = MeterCmdService.parseRx22Cmd(
				connection.sendAndReceive(MeterCmdService.createTx22Cmd(PCLinkLibraryEnum.CmdType.ProjectCode)));
		// The code is data bytes 2 and 3, low first: 0x28 then 0x31 give 0x3128.
		switch (model.getProjectCode()) {
			case 0x3128:
				return new TD3128(connection, PCLinkLibraryEnum.MeterUsers.SingleUser);
			case 0x3129:
				return new TD3129(connection, PCLinkLibraryEnum.MeterUsers.SingleUser);
			default:
				throw new NotSupportMeterException("project code " + Integer.toHexString(model.getProjectCode()));
		}
	}
}
