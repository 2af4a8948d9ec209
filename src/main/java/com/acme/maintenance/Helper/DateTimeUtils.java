/*
 * Formats the current moment in day-first, slash-separated forms and compares two such timestamps,
 * using the device's default time zone.
 */
package com.acme.maintenance.Helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public  static String getCurrentDate() {
        String timeStamp = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		System.out.println("Day  getCurrentDate : "+timeStamp);
        return  timeStamp;
    }

    public static String getCurrentDayTimestamp(){
        String timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
		System.out.println("Day  getCurrentDayTimestamp : "+timeStamp);
        return  timeStamp;
    }

    /**
     * Gives only the 24-hour time of day, with seconds and no date.
     */
    public static String getCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        String timeStamp = new SimpleDateFormat("HH:mm:ss").format( calendar.getTime());
		System.out.println("getCurrentTime : "+timeStamp);
        return  timeStamp;
    }

    /**
     * Parses both strings as dd/MM/yyyy HH:mm:ss and returns true when imageTimeStamp is at or
     * after currentTime, to the second. For example, an image one second later gives true and one
     * second earlier gives false. Any exception, including a string in another layout, is caught
     * and yields false; dateDelta is only logged.
     */
    public static boolean compareDateTime(String currentTime, String imageTimeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
		boolean result = false;
		try {
			Date currentTime1 = sdf.parse(currentTime);
			Date imageTimeStamp1 = sdf.parse(imageTimeStamp);
			System.out.println( "compareTime currentTime1 "+currentTime+" compareTime imageTimeStamp1 "+imageTimeStamp );
			System.out.println( "compareTime currentTime "+currentTime1+" compareTime imageTimeStamp "+imageTimeStamp1 );
			System.out.println("compareTime imageTimeStamp "+imageTimeStamp1);
			int dateDelta = currentTime1.compareTo(imageTimeStamp1);
			System.out.println("dateDelta  "+dateDelta);

			if(imageTimeStamp1.equals(currentTime1)){
				System.out.println("imageTimeStamp is equal to  start date");
				result = true;
			}else if(imageTimeStamp1.after(currentTime1)){
				System.out.println("imageTimeStamp is after currentTime");
				result = true;
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
