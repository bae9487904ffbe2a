/*
 * Declares only constructors, so all behavior comes from GeneralBgmMeter; TD4172 extends this
 * class without changes.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;

public class TD4183 extends GeneralBgmMeter{

	public TD4183(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}

	/**
	 * Passes the four timeCnt values to GeneralBgmMeter unchanged, without checking them.
	 */
	public TD4183(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}
}
