package com.velveria.pclinklibrary.util;

/**
 * The ConvertUtil class is a utility tool to help
 * convert unit from other unit to mmol/L
 */

public class ConvertUtil {
	public static double convertKetoneMgdlToMmol(double var) {
		// Rounds down to 0.1 mmol/L: 47 mg/dL gives 47/30 = 1.567, which becomes 1.5.
		return Math.floor((var / 30) * 10) / 10;
	}

	public static double convertLacMgdlToMmol(double var) {
		// 18 mg/dL gives 1.998, which is truncated to 1.9.
		return Math.floor((var / 9.008) * 10) / 10;
	}
}
