/*
 * Turns an integer count of hundredths such as "1234" into "12.34"; non-integer text throws
 * NumberFormatException.
 */
package com.ixrovel.remote.util;

import java.text.DecimalFormat;

public class DecimalFormatUtil {
	/** 
	 * 除以100后保留两位小数（0.00）
	 * @param strNumber
	 * @return
	 */
	public static String strHoldTwoNum(String strNumber){
		DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
		return decimalFormat.format(Integer.parseInt(strNumber) / 100.0);
	}

}
