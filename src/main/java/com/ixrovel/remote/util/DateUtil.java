/*
 * Static helpers that format the current time, parse and compare date strings in a few fixed
 * SimpleDateFormat patterns, and turn millisecond or minute differences into Chinese
 * day/hour/minute countdown text. Formatters are created inside each call that needs one, so calls
 * share nothing except the TAG used for logging. Parse failures are mostly printed and turned into
 * a default result (false, null, 0, "" or the input), while some methods let malformed input
 * surface as runtime exceptions. getEndTime and getVirtulEndTime combine getCurrentDate,
 * splitDateDate and getDateDifferent to label a deadline as today, tomorrow or the day after.
 */
package com.ixrovel.remote.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat") 
public class DateUtil{
    /**
     * Log tag passed to LogUtil when getDateDifferent fails to parse.
     */
    private static String TAG = "com.ixrovel.ddtc.util.DateUtil";
	
	/**
	 * 返回年月日时分秒
	 * @return String
	 */
	public static String getSimpleDateString(){
		// Local time as 14 digits, year first down to seconds, so values sort as text in time
		// order.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        StringBuilder sb = new StringBuilder();               
        sb.append(sdf.format(new Date()));  
        return sb.toString();  
	}
	
	/**
	 * 返回年月日时分
	 * @param date
	 * @return String
	 */
	public static String getDateStringByDate(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder sb = new StringBuilder();               
        sb.append(sdf.format(date));  
        return sb.toString();  
	}

	public static String getCurrentDate(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");         
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		return formatter.format(curDate);
	}
	
	public static String getCurrentDateTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");         
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		return formatter.format(curDate);
	}
	
	/**
	 * Formats the moment exactly 30 days before now, keeping the current time of day, in
	 * yyyy-MM-dd HH:mm:ss.
	 */
	public static String getCouponStartTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");         
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		Calendar c = new GregorianCalendar();
		c.setTime(curDate);
		c.add(Calendar.DATE,-30);
		curDate = (Date)c.getTime();
		return formatter.format(curDate);
	}
	
	
	public static String getNextDate(String specifiedDay){
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			// When parsing, the two-letter year pattern still takes a four-digit year literally,
			// so yyyy-MM-dd input keeps its century.
			date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);  
		//把日期往后增加一天
		int day = c.get(Calendar.DATE);  
		// The default calendar is lenient, so a day past the month's end rolls over: the last day
		// of a month yields the first of the next.
		c.set(Calendar.DATE, day + 1);  
		String dayAfter = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dayAfter;
	}
	public static String getCurrentTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");  
		Date date = new Date(System.currentTimeMillis());//获取当前时间  
		// Hours and minutes come from the clock and seconds are always written as :00.
		String time = formatter.format(date) + ":00";
		return time;
	}
	
	/**
	 * 比较两个时间，date1晚于date2返回true
	 * 
	 * @param date1
	 * @param date2
	 * @return boolean
	 */
	public static boolean compareDate(String date1, String date2) {
		// Both strings must match yyyy-MM-dd HH:mm; the result is true only when the first is
		// strictly later, while equal times, an earlier first time or an unparsable string give
		// false.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() > dt2.getTime()) {
				return compareDate(dt1, dt2);
			}
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return false;
	}
	
	public static boolean compareIncomeDate(String date1, String date2) {
		// Same rule as compareDate(String, String) but for strings with seconds, so two times in
		// the same minute still compare by their seconds.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() > dt2.getTime()) {
				return compareDate(dt1, dt2);
			}
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return false;
	}
	
	public static boolean compareDate(Date date1, Date date2) {
		boolean resBool = false;
		// Equal instants fall into the else branch, so the result is false for them.
		if(date1.getTime() > date2.getTime()){//date1晚于date2
			resBool = true;
		}else if(date1.getTime() <= date2.getTime()){
			resBool = false;
		}
		return resBool;
	}

	public static boolean isDateEqual(String date1, String date2) {
		// DateFormat.parse reads only from the start of the text, so any time after the date is
		// ignored and only the days are compared; unparsable input gives false.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() == dt2.getTime()) {
				return true;
			}
		} catch (ParseException exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * @param string yyyy-MM-dd HH:mm
	 * @return Date
	 */
	public static Date getDateByString(String string) {
		Date date = null;
		// Returns null when the string does not match the pattern, so callers must check before
		// use.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = sdf.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date getDateByStringDot(String string) {
		Date date = null;
		// Only a time of day is read, so the Date lands on the epoch day in the default time zone;
		// it suits comparing times of day, not absolute instants.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try {
			date = sdf.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 输出日期差<br>
	 * 大于等于1天返回（天 时 分），否则返回（时 分）<br>
	 * 不足1分钟返回00时00分
	 * @param endDate
	 * @param nowDate
	 * @return String
	 */
	public static String getDatePoor(Date endDate, Date nowDate) {
		// Milliseconds per day, hour and minute, used to split the difference into parts.
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		if (day < 1 && hour < 1 && min < 1) {
			// Java's % keeps the dividend's sign, so a negative diff makes all three parts zero or
			// negative and also lands here, as does any span under one minute.
			time = "00时00分";
		} else {
			String hourStr = new DecimalFormat("00").format(hour);
			String minStr = new DecimalFormat("00").format(min);
			if ((int) day > 0) {
				// Example: a diff of 1 day, 2 hours, 5 minutes and 30 seconds gives day 1, hour 2,
				// min 5, so "1天02时05分"; seconds are always dropped.
				time = day + "天" + hourStr + "时" + minStr + "分";
			} else {
				time = hourStr + "时" + minStr + "分";
			}
		}
		return time;
	}

	/**
	 * 由分转为天时分
	 * @param dur
	 * @return String
	 */
	public static String getDateString(String dur) {
		// The argument is a count of minutes as a decimal string; non-numeric text throws
		// NumberFormatException. Example: "1500" gives day 1, hour 1, min 0.
		int durt = Integer.valueOf(dur);
		int day = durt / 60 / 24;
		int hour = durt / 60 % 24;
		int min = durt % 60;
		String time = "";
		if (day > 0) {
			// When at least one day is present the minutes are left out, so "1500" yields "1天1时";
			// hours are not zero-padded.
			time = day + "天" + hour + "时";
		} else {
			time = hour + "时" + min + "分";
		}
		return time;
	}
	
	public static String getDay(String dur){
		int durt = Integer.valueOf(dur);
		// Whole days in a minute count, e.g. "3000" gives 2.
		int day = durt / 60 / 24;
		return String.valueOf(day);
	}
	
	public static String getHour(String dur){
		int durt = Integer.valueOf(dur);
		// Hours left after whole days, e.g. "3000" is 50 hours, and 50 % 24 gives 2.
		int hour = durt / 60 % 24;
		return String.valueOf(hour);
	}
	
	public static String getMinute(String dur){
		int durt = Integer.valueOf(dur);
		// Minutes left after whole hours, e.g. "3000" gives 0.
		int minute = durt % 60;
		return String.valueOf(minute);
	}

	/**
	 * 超时-单独返回时间超时<br>
	 * @param endDate
	 * @param nowDate
	 * @return String
	 */
	public static String getDatePoorOverTime(Date endDate, Date nowDate) {
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		if (day < 1 && hour < 1 && min < 1) {
			// A span under a minute, and any negative span, is shown as one minute rather than
			// zero.
			time = "0时1分";
		} else {
			if ((int) day > 0) {
				// With a day or more the minutes are dropped and hours are unpadded, e.g. 1 day 2
				// hours 5 minutes becomes "1天2时".
				time = day + "天" + hour + "时";
			} else {
				time = hour + "时" + min + "分";
			}
		}
		return time;
	}
	
	/**
	 * 非正常-时间计算-小于1分钟返回不到一分钟<br>
	 * @param endDate
	 * @param nowDate
	 * @return String
	 */
	public static String getDatePoorNormal(Date endDate, Date nowDate) {
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		if (day < 1 && hour < 1 && min < 1) {
			// Spans under a minute and negative spans show a text instead of a number.
			time = "不到1分钟";
		} else {
			if ((int) day > 0) {
				time = day + "天" + hour + "时";
			} else {
				time = hour + "时" + min + "分";
			}
		}
		return time;
	}
	
	/**
	 * 自定义时间格式，不足1分钟返回0时1分<br>
	 * 正常-时间计算
	 * @param endDate
	 * @param nowDate
	 * @return String
	 */
	public static String getDatePoorCustom(Date endDate, Date nowDate) {
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		if (day < 1 && hour < 1 && min < 1) {
			// As in getDatePoorOverTime, sub-minute and negative spans read as one minute.
			time = "0时1分";
		} else {
			if ((int) day > 0) {
				time = day + "天" + hour + "时";
			} else {
				time = hour + "时" + min + "分";
			}
		}
		return time;
	}
	
	public static String getDatePoorSimple(Date endDate, Date nowDate){
		// Cuts the first two characters when the text starts with 0天 and the first three when it
		// starts with 0时.
		String mLastTime = getDatePoor(endDate, nowDate);
		if(mLastTime.startsWith("0天")){
			mLastTime = mLastTime.substring(2, mLastTime.length());
		}
		if(mLastTime.startsWith("0时")){
			mLastTime = mLastTime.substring(3, mLastTime.length());
		}
		return mLastTime;
	}
	
	/**
	 * 根据当前日期获得所在周的日期
	 * 
	 * @return
	 */
	public static String getDateMonday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		// Setting DAY_OF_WEEK moves to that weekday within the calendar's current week, whose
		// first day follows the default locale, keeping today's time of day.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); 
		return dateFormat.format(calendar.getTime());
	}
	
	public static String getDateTuesday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY); 
		return dateFormat.format(calendar.getTime());
	}
	
	public static String getDateWednesday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY); 
		return dateFormat.format(calendar.getTime());
	}
	
	public static String getDateThursday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY); 
		return dateFormat.format(calendar.getTime());
	}
	
	public static String getDateFriday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY); 
		return dateFormat.format(calendar.getTime());
	}
	
	public static String getDateSaturday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY); 
		return dateFormat.format(calendar.getTime());
	}
	
	public static String getDateSunday() {
		Calendar calendar = Calendar.getInstance();//获得当前时间  
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		// After moving to this week's Sunday the date is pushed seven days ahead, so Sunday comes
		// after Saturday where weeks start on Sunday.
		calendar.add(Calendar.WEEK_OF_YEAR, 1);
		return dateFormat.format(calendar.getTime());
	}
	
	 /**
	 * 去掉秒针
	 * @param dateTime
	 * @return
	 * String
	 */
	public static String reviseTimeFormat(String dateTime){
	  	// Input must be a date and a time separated by a space, with a colon in the time,
	  	// otherwise an ArrayIndexOutOfBoundsException is thrown; "yyyy-MM-dd 13:45:30" becomes
	  	// "yyyy-MM-dd 13:45:00".
	  	String[] YMDHMS = dateTime.split(" ");
		String YMD = YMDHMS[0];
		String[] HM = YMDHMS[1].split(":");
		String mHour = HM[0];
		String mMinute = HM[1];
		return YMD + " " + mHour + ":" + mMinute + ":00";
	}
	
	 /**
	 * 获取时间
	 * @param dateTime
	 * @return
	 * String HM
	 */
	public static String splitDateTime(String dateTime){
		String[] YMDHMS = dateTime.split(" ");
		// The second space-separated part, e.g. "13:45:30"; a string with no space throws
		// ArrayIndexOutOfBoundsException.
		String HM = YMDHMS[1];
		return HM;
	}
	/**
	 * 获取日期
	 * @param dateTime
	 * @return
	 * String YMD
	 */
	public static String splitDateDate(String dateTime){
	  	String[] YMDHMS = dateTime.split(" ");
		// The part before the first space; a string with no space is returned whole.
		String YMD = YMDHMS[0];
		return YMD;
	}
	
	/**
	  * 计算两个时间差，返回天数
	  * @param
	  * @return long
	  */
	public static long getDateDifferent(String strBeforeDate, String strAfterDate){

		   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		   Date beforeDate;
		   Date afterDate;
		   long total = 0;
			try {
				beforeDate = df.parse(strBeforeDate);
				afterDate = df.parse(strAfterDate);
			    // Both dates parse to local midnight, so the millisecond gap divided by 24 hours
			    // and truncated gives the day count, e.g. day 3 minus day 1 is 2; a later
			    // before-date gives a negative count and a parse failure leaves 0.
			    total = (afterDate.getTime() - beforeDate.getTime())/(24*60*60*1000);
			} catch (ParseException e) {
				LogUtil.e(TAG, e.toString());
			}
			return total;
	}
	
	public static String getCouponExpDate(String date){
		String result = "";
		Calendar c = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// An end time of exactly 00:00:00 is shown as the previous day's date, e.g.
			// "yyyy-MM-10 00:00:00" gives "yyyy-MM-09", while any other time returns the date part
			// unchanged; any exception, such as a missing space, leaves "".
			if(date.split(" ")[1].equalsIgnoreCase("00:00:00")){
				c.setTime(dateFormat.parse(date));
				c.set(Calendar.DATE, c.get(Calendar.DATE)-1);
				result = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
			}else{
				result = date.split(" ")[0];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getEndTime(String endTime){
		String day = "";
		String time = "";
		// Keeps the text from the first space on, leading space included, so it can follow the day
		// label; input without a space throws StringIndexOutOfBoundsException.
		time = endTime.substring(endTime.indexOf(" "));
		// getDateDifferent counts days from today to the end date; zero or less, past dates
		// included, is labelled today, 1 tomorrow and 2 the day after.
		if(DateUtil.getDateDifferent(DateUtil.getCurrentDate(), DateUtil.splitDateDate(endTime)) < 1){
			day = "  可停车到：今天";
		}else if(DateUtil.getDateDifferent(DateUtil.getCurrentDate(), DateUtil.splitDateDate(endTime)) == 1){
			day = "  可停车到：明天";
		}else if(DateUtil.getDateDifferent(DateUtil.getCurrentDate(), DateUtil.splitDateDate(endTime)) == 2){
			day = "  可停车到：后天";
		}else{
			// Three or more days ahead drops the time and shows the full date instead; if endTime
			// does not match yyyy-MM-dd HH:mm the result is an empty string.
			time = "";
			Date endDate;
			try {
				endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime);
				day = "  可停车到：" + new SimpleDateFormat("yyyy-MM-dd").format(endDate);
			} catch (ParseException e) {
			e.printStackTrace();
			}
		}
		return day + time;
	}
	
	/**
	 * Same day classification as getEndTime, but the result is the bare label or date followed by
	 * the time, with no prefix text.
	 */
	public static String getVirtulEndTime(String endTime){
		String day = "";
		String time = "";
		time = endTime.substring(endTime.indexOf(" "));
		if(DateUtil.getDateDifferent(DateUtil.getCurrentDate(), DateUtil.splitDateDate(endTime)) < 1){
			day = "今天";
		}else if(DateUtil.getDateDifferent(DateUtil.getCurrentDate(), DateUtil.splitDateDate(endTime)) == 1){
			day = "明天";
		}else if(DateUtil.getDateDifferent(DateUtil.getCurrentDate(), DateUtil.splitDateDate(endTime)) == 2){
			day = "后天";
		}else{
			time = "";
			Date endDate;
			try {
				endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime);
				day = new SimpleDateFormat("yyyy-MM-dd").format(endDate);
			} catch (ParseException e) {
			e.printStackTrace();
			}
		}
		return day + time;
	}

	//date+t天
    public static Date getDateAddByDate(Date date,int durDate){
    	Calendar c = Calendar.getInstance();
    	c.setTime(date);
    	// A negative durDate moves backwards; Calendar.add carries across month and year ends.
    	c.add(Calendar.DATE,durDate);
    	Date result = (Date)c.getTime();
    	return result;
    }
    
	/**
	 * 格式化日期
	 * 
	 * @param time
	 * @return
	 */
	public static String format2ChinaDate(String time) {
		String result = "";
		// Strings of ten characters or fewer, such as a bare date, give "", as does one that is
		// not a full date-time.
		if (time == null || time.length() <= 10) {
			return result;
		}
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");

		Date date = null;
		try {
			// The pattern needs seconds, so a string with only minutes fails to parse and gives
			// "".
			date = dateFormat1.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return result;
		}
		result = dateFormat2.format(date);

		return result;
	}
	
	
	/**
	 * 微信聊天时间
	 * 
	 * @param time
	 * @return
	 */
	public static String format2WeixinDate(String time) {
		String result = "";
		if (time == null || time.length() <= 10) {
			return result;
		}
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long giveTime = dateFormat.parse(time).getTime();
			Date date = new Date();
			// The deprecated setters clear hours, minutes and seconds on the current time to reach
			// today's local midnight.
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(0);
			// 今日0时的时间戳
			long today0Time = date.getTime();
			if (giveTime - today0Time > 0) {

				// 今日 显示多久之前
				long currentTime = new Date().getTime();
				long diffMilis = (currentTime - giveTime);// 毫秒差
				// Times after midnight today are shown relative to now: under one hour in whole
				// minutes ("刚刚" when below one minute), otherwise in whole hours, e.g. 90 minutes
				// ago gives "1小时前".
				int diffHour = (int) (diffMilis / (60 * 60 * 1000));// 得到小时
				if (diffHour <= 0) {
					int diffSeconds = (int) (diffMilis / (60 * 1000));// 得到分钟
					if (diffSeconds == 0) {
						result = "刚刚";
					} else {
						result = diffSeconds + "分钟前";
					}
				} else {
					result = diffHour + "小时前";
				}

			} else {
				// 非今日，显示昨天、前天或年月日时分
				// 计算与今日0时的时间戳差值
				long diffTime2 = (today0Time - giveTime);
				// Hours between the given time and today's midnight: under 24 is yesterday, 24 to
				// 47 the day before, and anything older falls back to the date and minute from
				// format2NoSeconds.
				diffTime2 = diffTime2 / (60 * 60 * 1000);// 得到小时
				int dayNum = (int) diffTime2;
				if (dayNum >= 0 && dayNum < 24) {
					result = "昨天";
				} else if (dayNum >= 24 && dayNum < 48) {
					result = "前天";
				} else {
					result = format2NoSeconds(time);
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 格式化日期至年月日时分
	 * 
	 * @param time
	 * @return
	 */
	public static String format2NoSeconds(String time) {
		String result = "";
		if (time == null || time.length() <= 10) {
			return result;
		}
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat dateFormatNoSec = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// Re-formats a yyyy-MM-dd HH:mm:ss string without seconds; a parse failure returns ""
			// after printing the trace.
			result = dateFormatNoSec.format(dateFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}
	

	/**
	 * 非正常-时间计算-小于1分钟返回不到一分钟-SpannableString<br>
	 * @param endDate
	 * @param nowDate
	 * @return SpannableString
	 */
	public static SpannableString getDatePoorNormal2(Context context,Date endDate, Date nowDate) {
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		SpannableString string = null;
		// Same split and zero-padding as getDatePoor; spans under a minute and negative spans give
		// a plain span with no styling.
		if (day < 1 && hour < 1 && min < 1) {
			time = "不到1分钟";
			string = new SpannableString(time);
		} else {
			String hourStr = new DecimalFormat("00").format(hour);
			String minStr = new DecimalFormat("00").format(min);
			if ((int) day > 0) {
				time = day + "天" + hourStr + "时" + minStr + "分";
				// LockUtil.getSpan3 receives the full text plus the day, hour and minute strings
				// and a colour; the two-part call below omits the day.
				string = LockUtil.getSpan3(context, time, day + "", hourStr, minStr, "#f08300");
			} else {
				time = hourStr + "时" + minStr + "分";
				string = LockUtil.getSpan2(context, time, hourStr, minStr, "#f08300");
			}
		}
		return string;
	}
	
	
	/**
	 * 超时-单独返回时间超时-SpannableString<br>
	 * @param endDate
	 * @param nowDate
	 * @return SpannableString
	 */
	public static SpannableString getDatePoorOverTime2(Context context,Date endDate, Date nowDate) {
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		SpannableString span2 = null;
		if (day < 1 && hour < 1 && min < 1) {
			// Sub-minute and negative spans are shown as 00时01分 through the same two-part span
			// call.
			time = "00时01分";
			span2 = LockUtil.getSpan2(context, time, "00", "01", "#f08300");
		} else {
			String hourStr = new DecimalFormat("00").format(hour);
			String minStr = new DecimalFormat("00").format(min);
			if ((int) day > 0) {
				time = day + "天" + hourStr + "时" + minStr + "分";
				span2 = LockUtil.getSpan3(context, time, day + "", hourStr, minStr, "#f08300");
			} else {
				time = hourStr + "时" + minStr + "分";
				span2 = LockUtil.getSpan2(context, time, hourStr, minStr, "#f08300");
			}
		}
		return span2;
	}
	
	/**
	 * 自定义时间格式，不足1分钟返回00时01分<br>
	 * 正常-时间计算<br>
	 * -SpannableString
	 * @param endDate
	 * @param nowDate
	 * @return SpannableString
	 */
	public static SpannableString getDatePoorCustom2(Context context,Date endDate, Date nowDate) {
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		String time = "";
		// 获得两个时间的毫秒时间差异
		long diff = endDate.getTime() - nowDate.getTime();
		// 计算差多少天
		long day = diff / nd;
		// 计算差多少小时
		long hour = diff % nd / nh;
		// 计算差多少分钟
		long min = diff % nd % nh / nm;
		// 输出结果
		SpannableString span2 = null;
		if (day < 1 && hour < 1 && min < 1) {
			time = "00时01分";
			// Same layout as getDatePoorOverTime2, differing only in the colour passed.
			span2 = LockUtil.getSpan2(context, time, "00", "01", "#017cca");
		} else {
			String hourStr = new DecimalFormat("00").format(hour);
			String minStr = new DecimalFormat("00").format(min);
			if ((int) day > 0) {
				time = day + "天" + hourStr + "时" + minStr + "分";
				span2 = LockUtil.getSpan3(context, time, day + "", hourStr, minStr, "#017cca");
			} else {
				time = hourStr + "时" + minStr + "分";
				span2 = LockUtil.getSpan2(context, time, hourStr, minStr, "#017cca");
			}
		}
		return span2;
	}
	
	/**
	 * 时间格式改正，日期与时间分两行显示
	 * @param time
	 * @return
	 */
	public static String proceedStr(String time){
		// Null gives "", text without a space is returned as is, otherwise the first two
		// space-separated parts are put on separate lines.
		if(null == time){
			return "";
		}else if(!time.contains(" ")){
			return time;
		}else{
			String[] strArray = time.split(" ");
			return strArray[0] + "\n" + strArray[1];
		}
		
	}
	
	public static String formatExpTime(String expTime){

		Date userExpTime;
		try {
			userExpTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expTime);
			Calendar cUserCurTime = Calendar.getInstance(); 
			Calendar cUserExpTime = Calendar.getInstance(); 
			cUserExpTime.setTime(userExpTime);
			// A midnight expiry is moved back one day while keeping 00:00:00, so "yyyy-MM-10
			// 00:00:00" becomes "yyyy-MM-09 00:00:00"; other times keep their day, and unparsable
			// input comes back unchanged.
			if(cUserExpTime.get(Calendar.HOUR_OF_DAY) == 0 && cUserExpTime.get(Calendar.MINUTE) == 0 && cUserExpTime.get(Calendar.SECOND) == 0){
				cUserExpTime.add(Calendar.DATE, -1);
			}
			expTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cUserExpTime.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return expTime;
	}
}
