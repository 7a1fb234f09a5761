/*
 * Converts date strings between patterns, formats the current time or a day offset from it, and
 * turns parsed dates into short Vietnamese display labels. Most methods build a fresh
 * SimpleDateFormat from the pattern they are given, parse with it, and on ParseException print the
 * error and return an empty string, the input, null or 0 instead of throwing. The static sdf field
 * is fixed to dd-MM-yyyy, and only checkDate reads it. The four getStringTimeArticle overloads
 * share one bucketing scheme: minutes if under an hour, hours if under a day, otherwise time plus
 * weekday name and full date.
 */
package com.torberel.bongda24h.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtility
{
	private static SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Calendar.SUNDAY (1) maps to index 0 and
	 * Saturday (7) to index 6.
	 */
	private static String[] DAY_OF_WEEK_TITLE_VN = { "Chủ Nhật", "Thứ Hai", "Thứ Ba", "Thứ Tư", "Thứ Năm",  "Thứ Sáu",   "Thứ Bảy" };
	
	public static String convertDateTimeFormat(String dateString, String currFormat, String newFormat)
	{
		// Null, empty and the literal text "null" all give an empty string before any parsing is
		// tried.
		if (dateString == null || dateString.equals("") || dateString.equals("null"))
			return "";
		
		SimpleDateFormat oldSdf = new SimpleDateFormat(currFormat);
		try {
			Date oldDate = oldSdf.parse(dateString);
			SimpleDateFormat newSdf = new SimpleDateFormat(newFormat);
			return newSdf.format(oldDate);
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the input is handed back unchanged;
			// convertDateTimeFormatforString is identical except that it returns an empty string
			// here.
			return dateString;
		}
	}
	
	public static String convertDateTimeFormatforString(String dateString, String currFormat, String newFormat)
	{
		if (dateString == null || dateString.equals("") || dateString.equals("null"))
			return "";
		SimpleDateFormat oldSdf = new SimpleDateFormat(currFormat);
		try {
			Date oldDate = oldSdf.parse(dateString);
			SimpleDateFormat newSdf = new SimpleDateFormat(newFormat);
			return newSdf.format(oldDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String getCurrentDateTimeString(String format)
	{
		return (new SimpleDateFormat(format)).format(new Date());
	}
	
	public static String getDateTimeStringSub(String format,int sub)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			Calendar calendar = Calendar.getInstance();    
			// Subtracting sub-1 days makes today count as the first day: sub 1 formats today, sub
			// 3 formats two days back, and sub 0 formats tomorrow.
			calendar.add(Calendar.DATE, -(sub-1));
			return sdf.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String getDateTimeString(Date date, String format)
	{
		return (new SimpleDateFormat(format)).format(date);
	}
	
	public static Date stringToDate(String sdate, String sformat)
	{
		SimpleDateFormat formatter = new SimpleDateFormat(sformat);
		Date date = null;
		try{
			date = formatter.parse(sdate);
			return date;
		}catch (ParseException e){
			System.out.println("Unparseable using "+formatter);
		}
		
		// Null when sdate does not fit sformat; the failure is only printed.
		return date;
	}	
	public static String getDatetimeMessageString(String strDate, String format)
	{
		String mess = "";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date now = new Date();
		try{
			Date date = formatter.parse(strDate);
			if (date != null)
			{
				// Same calendar day in the default time zone shows only HH:mm; another day in the
				// same year shows dd-MM; any other year shows day, a literal Th before the month,
				// and the year.
				if (date.getDate() == now.getDate() && date.getMonth() == now.getMonth() &&  date.getYear() == now.getYear() )
				{
					mess = DateTimeUtility.getDateTimeString(date, "HH:mm");
				}
				else if (date.getYear() == now.getYear())
				{
					mess = DateTimeUtility.getDateTimeString(date, "dd-MM");
				}
				else {
					mess = DateTimeUtility.getDateTimeString(date, "dd 'Th'MM, yyyy");
				}
			}
		}catch (ParseException e){
			System.out.println("Unparseable using "+formatter);
		}
		// Stays empty when parsing fails.
		return mess;
	}
	public static String getDatetimeMessageString2(String strDate, String format)
	{
		String mess = "";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date now = new Date();
		try{
			Date date = formatter.parse(strDate);
			if (date != null)
			{
				Calendar c = Calendar.getInstance();
				Calendar c1 = Calendar.getInstance();
				c1.setTime(date);
				// Same three rules as getDatetimeMessageString; only the day-of-month test reads
				// through Calendar instead of Date.getDate.
				if (c1.get(Calendar.DATE) == c.get(Calendar.DATE) && date.getMonth() == now.getMonth() &&  date.getYear() == now.getYear() )
				{
					mess = DateTimeUtility.getDateTimeString(date, "HH:mm");
				}
				else if (date.getYear() == now.getYear())
				{
					mess = DateTimeUtility.getDateTimeString(date, "dd-MM");
				}
				else {
					mess = DateTimeUtility.getDateTimeString(date, "dd 'Th'MM, yyyy");
				}
			}
		}catch (ParseException e){
			System.out.println("Unparseable using "+formatter);
		}
		return mess;
	}
	public static String stringToDay(String sdate, String sformat)
	{
		SimpleDateFormat formatter = new SimpleDateFormat(sformat);
		Date date = null;
		
		try{
			date = formatter.parse(sdate);
		}catch (ParseException e){
			System.out.println("Unparseable using "+formatter);
			// Returning here guarantees date is non-null below.
			return "";
		}

		// Date.getDay counts Sunday as 0 and Monday as 1, so adding one yields the Vietnamese
		// weekday number: a Monday gives "Ngày <sdate>, Thứ 2" and a Saturday gives Thứ 7.
		if(date.getDay() == 0)
			return "Ngày " + sdate + ", Chủ nhật";
		else
			return "Ngày " + sdate + ", Thứ " + (date.getDay()+1);
	}
	
	public static String stringDayOfWeekNameVi(Date date)
	{
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(date);
		return stringDayOfWeekNameVi(rightNow.get(Calendar.DAY_OF_WEEK));
	}
	
	public static String stringDayOfWeekNameVi(int day_of_week)
	{
		String[] week = {"Chủ nhật","Thứ 2","Thứ 3", "Thứ 4", "Thứ 5", " Thứ 6", "Thứ 7"};
		// day_of_week must be a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7; anything outside
		// that range throws ArrayIndexOutOfBoundsException.
		return week[day_of_week-1];
	}
	
	public static String stringDayOfWeekNameViMin(int day_of_week)
	{
		String[] week = {"CN","T 2","T 3", "T 4", "T 5", "T 6", "T 7"};
		// Same 1-to-7 index rule as stringDayOfWeekNameVi, with abbreviated labels.
		return week[day_of_week-1];
	}
	
	public static int getDay()
	{
		Calendar rightNow = Calendar.getInstance();
		return rightNow.get(Calendar.DAY_OF_WEEK);
	}
	
	public static int getDayfromDate(String date)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		Date date1;
		try {
			date1 = formatter.parse(date);
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(date1);
			// Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday; 0 is returned instead when
			// date is not dd-MM-yyyy.
			return rightNow.get(Calendar.DAY_OF_WEEK);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static boolean checkDate(String lotteryId, String date,String datecheck)
	{
		// date must contain ", " followed by a dd/MM/yyyy date; without that separator parts[1]
		// throws. The date part is rewritten to dd-MM-yyyy so it matches datecheck and sdf.
		String[] parts = date.split(", ");
		String passDate = parts[1];
		passDate = DateTimeUtility.convertDateTimeFormat(passDate, "dd/MM/yyyy", "dd-MM-yyyy");
		// Id "0" compares text only: any passed date other than datecheck itself returns true.
		if(lotteryId.equals("0"))
		{
			if(passDate.equals(datecheck))
			{
				return false;
			}
			return true;
		}
		Date dateNow = null, datePass = null;
		try {
			dateNow = sdf.parse(datecheck);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(passDate != null)
			try {
				datePass = sdf.parse(passDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		long time = 0;
		// Whole days from the passed date to datecheck, truncated by integer division; it stays 0,
		// so the result is false, when the passed date does not parse.
		if(datePass != null)  time = (long) ((dateNow.getTime() - datePass.getTime())/(1000*60*60*24));
		// Id "14" needs more than 2 days, so a gap of 3 returns true and 2 returns false; every
		// other id needs more than 6, so 7 returns true.
		if(lotteryId.equals("14"))
		{
			if(time>2) return true;
			return false;
		}
		else if(time>6)
		{
			return true;
		}
		return false;
	}
	
	public static long calculateDeltaInDays(Calendar calendarA,Calendar calendarB) 
	{ 
	    // Sets time of day = 00:00 AM to make the calculation provide an integer result of elapsed days
	    if (calendarA.get(Calendar.ERA) == calendarB.get(Calendar.ERA) 
	        && calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) && calendarA.get(Calendar.DAY_OF_YEAR) == calendarB.get(Calendar.DAY_OF_YEAR))
	    {
	        return 0; // Avoids unnecessary operations
	    }
	 
	    // Clones so the callers' calendars keep their time of day; only the copies are truncated.
	    Calendar sCalendarA = (Calendar) calendarA.clone();
	    Calendar sCalendarB = (Calendar) calendarB.clone();
	 
	    sCalendarA.set(Calendar.HOUR_OF_DAY, 0);
	    sCalendarA.set(Calendar.MINUTE, 0);
	    sCalendarA.set(Calendar.SECOND, 0);
	    sCalendarA.set(Calendar.MILLISECOND, 0);
	 
	    sCalendarB.set(Calendar.HOUR_OF_DAY, 0);
	    sCalendarB.set(Calendar.MINUTE, 0);
	    sCalendarB.set(Calendar.SECOND, 0);
	    sCalendarB.set(Calendar.MILLISECOND, 0);
	 
	    long diffInMilis = sCalendarA.getTimeInMillis() - sCalendarB.getTimeInMillis();
	 
	    // With both copies at midnight, 23:00 on one day against 01:00 the next gives 1, while two
	    // times on the same date already returned 0 above. Math.abs makes the argument order
	    // irrelevant.
	    long days = diffInMilis / (24 * 60 * 60 * 1000);
	 
	    return Math.abs(days);
	}
	
	public static String getCurrTimeFormatyyyyMMddHHmm() {
		String timeString = "";
		try {
			// Fixed-width digits, so for four-digit years the text order of these strings matches
			// time order.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			Date date = new Date();
			timeString = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeString;
	}
	
	public static String getCurrTimeWithFormat(String format) {
		String timeString = "";
		try {
			// An invalid pattern throws IllegalArgumentException here, which is caught, leaving
			// the result empty.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date = new Date();
			timeString = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeString;
	}
	
	/**
	 * Get time string
	 * 
	 * @param strTime
	 * @param strFormat
	 * @param strFormatException
	 * @return short time
	 */
	public static String getStringTimeArticle(String strTime, String strFormat, String strFormatException) {
		try {
			// The first pattern parses with Locale.US so English month or weekday names match; the
			// fallback pattern uses the default locale.
			SimpleDateFormat format = new SimpleDateFormat(strFormat, Locale.US);
			Date mdate = new Date();

			try {
				mdate = format.parse(strTime);
			} catch (Exception e) {
				// If the fallback also fails, the outer catch returns strTime unchanged; with no
				// fallback, mdate keeps the current time and the result becomes "1 phút trước".
				if (strFormatException != null) {
					format = new SimpleDateFormat(strFormatException);
					mdate = format.parse(strTime);
				}
			}

			Calendar cal = Calendar.getInstance();
			cal.setTime(mdate);
			long duration = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
			// duration is now minus the parsed time in milliseconds. Under one day, 45 minutes
			// gives "45 phút trước" and 150 minutes gives "2 giờ trước"; anything below a full
			// minute, including any future time, gives "1 phút trước".
			if (duration / (24 * 60 * 60 * 1000) < 1) {
				if (duration / (60 * 60 * 1000) < 1) {
					if (duration / (60 * 1000) > 0) {
						long minutes = (long) (duration / (60 * 1000));
						strTime = minutes + " phút trước";
					} else {
						strTime = "1 phút trước";
					}
				} else {
					long hours = (long) (duration / (3600 * 1000));
					strTime = hours + " giờ trước";
				}
			} else {
				String strDayOfWeek = "";
				try {
					strDayOfWeek = DAY_OF_WEEK_TITLE_VN[cal.get(Calendar.DAY_OF_WEEK) - 1];
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (strDayOfWeek.isEmpty()) {
					if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
						strDayOfWeek = "Chủ nhật";
					} else {
						strDayOfWeek = "Thứ " + cal.get(Calendar.DAY_OF_WEEK);
					}
				}
				// The weekday name is wrapped in quotes so SimpleDateFormat copies it literally,
				// giving for a Monday something like HH:mm Thứ Hai, dd/MM/yyyy.
				format = new SimpleDateFormat("HH:mm '" + strDayOfWeek + "', dd/MM/yyyy");
				strTime = format.format(mdate);
			}
		} catch (Exception e) {
		}
		return strTime;
	}
	
	public static String getStringTimeArticle(Date mdate) {
		String timeString = "";
		try {
		// Same buckets and day-name format as the String overloads, applied to a Date directly.
		Calendar cal = Calendar.getInstance();
		cal.setTime(mdate);
		long duration = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
		if (duration / (24 * 60 * 60 * 1000) < 1) {
			if (duration / (60 * 60 * 1000) < 1) {
				if (duration / (60 * 1000) > 0) {
					long minutes = (long) (duration / (60 * 1000));
					timeString = minutes + " phút trước";
				} else {
					timeString = "1 phút trước";
				}
			} else {
				long hours = (long) (duration / (3600 * 1000));
				timeString = hours + " giờ trước";
			}
		} else {
			String strDayOfWeek = "";
			try {
				strDayOfWeek = DAY_OF_WEEK_TITLE_VN[cal.get(Calendar.DAY_OF_WEEK) - 1];
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (strDayOfWeek.isEmpty()) {
				if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
					strDayOfWeek = "Chủ nhật";
				} else {
					strDayOfWeek = "Thứ " + cal.get(Calendar.DAY_OF_WEEK);
				}
			}
			SimpleDateFormat format = new SimpleDateFormat("HH:mm '" + strDayOfWeek + "', dd/MM/yyyy");
			timeString = format.format(mdate);
		}
		} catch (Exception e) {
			// Any exception during bucketing falls back to plain HH:mm dd-MM-yyyy instead of a
			// relative label.
			timeString = DateTimeUtility.getDateTimeString(mdate, "HH:mm dd-MM-yyyy");
		}
		return timeString;
	}

	/**
	 * Get time string
	 * 
	 * @param strTime
	 * @param sdf
	 * @return short time
	 */
	public static String getStringTimeArticle(String strTime, SimpleDateFormat sdf) {
		try {
			Date mdate = new Date();
			try {
				// A parse failure, or a null sdf, is swallowed and mdate keeps the current time,
				// so the result becomes "1 phút trước".
				mdate = sdf.parse(strTime);
			} catch (Exception e) {
			}

			Calendar cal = Calendar.getInstance();
			cal.setTime(mdate);
			long duration = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
			if (duration / (24 * 60 * 60 * 1000) < 1) {
				if (duration / (60 * 60 * 1000) < 1) {
					if (duration / (60 * 1000) > 0) {
						long minutes = (long) (duration / (60 * 1000));
						strTime = minutes + " phút trước";
					} else {
						strTime = "1 phút trước";
					}
				} else {
					long hours = (long) (duration / (3600 * 1000));
					strTime = hours + " giờ trước";
				}
			} else {
				String strDayOfWeek = "";
				try {
					strDayOfWeek = DAY_OF_WEEK_TITLE_VN[cal.get(Calendar.DAY_OF_WEEK) - 1];
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (strDayOfWeek.isEmpty()) {
					if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
						strDayOfWeek = "Chủ nhật";
					} else {
						strDayOfWeek = "Thứ " + cal.get(Calendar.DAY_OF_WEEK);
					}
				}
				SimpleDateFormat format = new SimpleDateFormat("HH:mm '" + strDayOfWeek + "', dd/MM/yyyy");
				strTime = format.format(mdate);
			}
		} catch (Exception e) {
		}
		return strTime;
	}
	
	/**
	 * Get time string
	 * 
	 * @param strTime
	 * @param sdf
	 * @param sdfEx
	 * @return short time
	 */
	public static String getStringTimeArticle(String strTime, SimpleDateFormat sdf, SimpleDateFormat sdfEx) {
		try {
			Date mdate = new Date();
			try {
				mdate = sdf.parse(strTime);
			} catch (Exception e) {
				if (sdfEx != null) {
					// If sdfEx is null the current time is kept; if sdfEx also fails, the outer
					// catch returns strTime unchanged.
					mdate = sdfEx.parse(strTime);
				}
			}

			Calendar cal = Calendar.getInstance();
			cal.setTime(mdate);
			long duration = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
			if (duration / (24 * 60 * 60 * 1000) < 1) {
				if (duration / (60 * 60 * 1000) < 1) {
					if (duration / (60 * 1000) > 0) {
						long minutes = (long) (duration / (60 * 1000));
						strTime = minutes + " phút trước";
					} else {
						strTime = "1 phút trước";
					}
				} else {
					long hours = (long) (duration / (3600 * 1000));
					strTime = hours + " giờ trước";
				}
			} else {
				String strDayOfWeek = "";
				try {
					strDayOfWeek = DAY_OF_WEEK_TITLE_VN[cal.get(Calendar.DAY_OF_WEEK) - 1];
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (strDayOfWeek.isEmpty()) {
					if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
						strDayOfWeek = "Chủ nhật";
					} else {
						strDayOfWeek = "Thứ " + cal.get(Calendar.DAY_OF_WEEK);
					}
				}
				SimpleDateFormat format = new SimpleDateFormat("HH:mm '" + strDayOfWeek + "', dd/MM/yyyy");
				strTime = format.format(mdate);
			}
		} catch (Exception e) {
		}
		return strTime;
	}
}
