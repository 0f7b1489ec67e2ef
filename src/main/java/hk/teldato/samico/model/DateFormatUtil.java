/*
 * Builds date patterns in the locale's field order once, stores them in static fields, and hands
 * out formatters and strings from them. Each getInstance call creates a new object, but the
 * private constructor fills the shared fields only while one of them is still null. Later
 * instances therefore reuse the same arrays.
 */
package hk.teldato.samico.model;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class to provide locale specific date and time formats
 *
 */
public class DateFormatUtil {
	
	private static String sdfs, dfs[];
	private static SimpleDateFormat df[];
	
	private DateFormatUtil() {
		
		if (sdfs == null || dfs == null || df == null) {
			// 20121231 Short date format
			Calendar c = Calendar.getInstance();
			// months are zero-based, 11 is December
			c.set(2012, 11, 31);
			String str =
					DateUtils.formatDateTime(
							Model.applicationContext,
							c.getTimeInMillis(),
							DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_SHOW_YEAR
							| DateUtils.FORMAT_NUMERIC_DATE);
			
			// The year is replaced first so that its digits 12 are not turned into MM. A result
			// such as 12/31/2012 becomes MM/dd/yyyy.
			str = str.replace("2012", "yyyy").replace("12", "MM").replace("31", "dd");
			// Removes yyyy together with any separators next to it, so MM/dd/yyyy becomes MM/dd.
			sdfs = str.replaceAll("[\\W]*yyyy[\\W]*", "");
			
			dfs = new String[] { str, "HH:mm" };
			df = new SimpleDateFormat[] { new SimpleDateFormat(dfs[0]), new SimpleDateFormat(dfs[1]) };
		}
	}
	
	public static DateFormatUtil getInstance() {
		return new DateFormatUtil();
	}
	
	public String[] format(Date d) {
		return new String[] {
			DateUtils.formatDateTime(
				Model.applicationContext,
				d.getTime(),
				DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_YEAR
				| DateUtils.FORMAT_NUMERIC_DATE),
			df[1].format(d) };
	}
	
	public SimpleDateFormat[] getDateFormat() {
		return df;
	}
	
	public String[] getDateFormatString() {
		return dfs;
	}
	
	public String getShortDateFormatString() {
		return sdfs;
	}
}
