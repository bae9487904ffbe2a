/*
 * Adds nothing to TD4183; both constructors pass their arguments straight through, so it behaves
 * exactly like TD4183.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;

public class TD4172 extends TD4183 {

	public TD4172(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType) {
		super(connection, multiUserType);
	}

	/**
	 * The four timeCnt values go to TD4183 unchanged, with no checks here.
	 */
	public TD4172(AbstractConnection connection, PCLinkLibraryEnum.MeterUsers multiUserType, int timeCnt1,
			int timeCnt2, int timeCnt3, int timeCnt4) {
		super(connection, multiUserType, timeCnt1, timeCnt2, timeCnt3, timeCnt4);
	}
}
