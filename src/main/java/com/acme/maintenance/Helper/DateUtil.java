/*
 * Parses, compares, converts and shifts date and time strings in several layouts: HH:mm,
 * dd-MM-yyyy with or without time, and yyyy-MM-dd with or without time. The converters come in
 * inverse pairs, such as convertDateFormatYear and convertDateFormatDayTime, so values can move
 * between the yyyy-MM-dd form stored by DatabaseHelper and day-first strings. Most methods build
 * their own SimpleDateFormat in the default time zone. Parse failures are printed and turned into
 * a fallback value (false, "", 0 or null) rather than thrown.
 */
package com.acme.maintenance.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {


    /**
     * Pattern used by getCurrentHour. compareTime spells out the same pattern itself, so changing
     * this field does not affect it.
     */
    private static String HOUR_FORMAT = "HH:mm";

    /**
     * Both times parse onto the same default day, so only clock times are compared. Returns true
     * when end is strictly earlier than start: start 22:00 and end 06:00 gives true, while equal
     * times give false. An unparsable string gives false.
     */
    public  static boolean compareTime(String startTime, String endTime){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		boolean result = false;
		try {
			Date startDate = sdf.parse(startTime);
			Date endDate = sdf.parse(endTime);
			System.out.println( "compareTime startDate "+startDate );
			System.out.println( "compareTime endDate "+endDate );
			int dateDelta = startDate.compareTo(endDate);
			System.out.println("dateDelta  "+dateDelta);
			result =  endDate.before(startDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * The sense is the reverse of compareTime: returns true when the end date is on or after the
     * start date, at day precision, so the same day twice gives true. Unparsable input gives
     * false.
     */
    public static boolean compareDateTime(String startDateStr, String endDateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        boolean result = false;
        try {
            Date startDate = sdf.parse(startDateStr);
            Date endDate = sdf.parse(endDateStr);
            System.out.println( "compareTime startDate "+startDate );
            System.out.println( "compareTime endDate "+endDate );
            int dateDelta = startDate.compareTo(endDate);
            System.out.println("dateDelta  "+dateDelta);

            if(endDate.equals(startDate)){
                System.out.println("end date is equal to  start date");
                result = true;
            }else if(endDate.after(startDate)){
                System.out.println("end date is after start date");
                result = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Same comparison as compareTime but on a full day-first date with seconds: true only when end
     * is strictly before start, and false on equal values or parse failure.
     */
    public static boolean compareEndDateTime(String startDateStr, String endDateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        boolean result = false;
        try {
            Date startDate = sdf.parse(startDateStr);
            Date endDate = sdf.parse(endDateStr);
            System.out.println("compareTime startDate " + startDate);
            System.out.println("compareTime endDate " + endDate);
            int dateDelta = startDate.compareTo(endDate);
            System.out.println("dateDelta  " + dateDelta);
            result = endDate.before(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reorders yyyy-MM-dd HH:mm:ss into dd-MM-yyyy HH:mm:ss, the layout addSecondsToDate,
     * addMinsToDate and compareEndDateTime parse; convertDateFormatDayTime reverses it. Returns ""
     * when the input does not parse. Only ParseException is caught, so other exceptions reach the
     * caller.
     */
    public static String convertDateFormatYear(String currentDate){
        SimpleDateFormat inpuFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);
            System.out.println(formatedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }


    /**
     * Works at minute precision only; seconds are neither read nor written.
     */
    public static String convertDateFormatDay(String currentDate){
        SimpleDateFormat inpuFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);
            System.out.println("convertDateFormatDay: " + formatedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }


    /**
     * Pattern d drops the leading zero, so a date ending in -06 gives "6". parse ignores trailing
     * text, so a full timestamp such as the seeded log_time values also works.
     */
    public static String convertDateIntoDay(String currentDate){
        SimpleDateFormat inpuFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("d");
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);
            System.out.println("convertDateIntoDay: "+formatedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }


    /**
     * Converts dd-MM-yyyy to yyyy-MM-dd; convertSeverDateFormat is its inverse. Returns "" on
     * parse failure.
     */
    public static String convertDateFormatToServerFormat(String currentDate){
        SimpleDateFormat inpuFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }

    public static String convertSeverDateFormat(String currentDate){
        SimpleDateFormat inpuFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);
            System.out.println("convertSeverDateFormat: "+formatedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }


    /**
     * Same steps as the fixed converters, but with caller-supplied formats. SimpleDateFormat is
     * not thread-safe, so instances passed in should not be used by several threads at once.
     */
    public static String convertFormat(String currentDate,SimpleDateFormat inpuFormat, SimpleDateFormat targetFormat){
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);
            System.out.println("convertFormat : "+formatedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }


    public static String convertDateFormatDayTime(String currentDate){
        SimpleDateFormat inpuFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatedString = "";
        try {
            Date date = inpuFormat.parse(currentDate);
            formatedString = targetFormat.format(date);
            System.out.println("convertDateFormatDayTime : "+formatedString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedString;
    }


    /**
     * The image time is the end and the location start time is the start, both in yyyy-MM-dd
     * HH:mm:ss. Returns the absolute gap in milliseconds: 10:00:00 to 10:01:30 on the same day
     * gives 90000 either way round. Returns 0 if either string fails to parse.
     */
    public static long calculateTimeSpan(String imagecaptiontime,String location_start_time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long elapsedTime = 0;

        try {
            Date startDate = sdf.parse(location_start_time);
            Date endDate1 = sdf.parse(imagecaptiontime);
            System.out.println("calculateTimeSpan ------ startDate "+startDate );
            System.out.println("calculateTimeSpan ------ endDate "+endDate1 );
            elapsedTime = printDifference(startDate,endDate1);
            System.out.println("calculateTimeSpan  elapsedTime "+elapsedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
       return elapsedTime;
    }


    // Logs the difference broken into days/hours/minutes/seconds and returns its absolute value in milliseconds.
    public static long printDifference(Date startDate, Date endDate) {
        // different and diff hold the same signed value. The breakdown truncates, so 90000 ms logs
        // 0 days, 0 hours, 1 minute, 30 seconds. A negative gap logs negative parts while the
        // return value stays positive.
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("printDifference---------startDate : " + startDate);
        System.out.println("printDifference---------endDate : "+endDate);
        System.out.println("printDifference---------different : " + different);

        long diff = endDate.getTime() - startDate.getTime();
        long diffSeconds1 = diff / 1000 % 60;
        long diffMinutes1 = diff / (60 * 1000) % 60;
        long diffHours1 = diff / (60 * 60 * 1000) % 24;
        long diffDays1 = diff / (24 * 60 * 60 * 1000);

        System.out.printf(
                "DateUtil printDifference:   %d days, %d hours, %d minutes, %d seconds%n",
                diffDays1,
                diffHours1,
                diffMinutes1,
                diffSeconds1);

                return Math.abs(different);
    }


    /**
     * Zero-padded 24-hour HH:mm, such as 09:05, which keeps string order equal to time order for
     * isHourInInterval.
     */
    public static String getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_FORMAT);
        String currentHour = sdf.format(cal.getTime());
        return currentHour;
    }

    /**
     * Plain string comparison, inclusive at both ends. It matches time order only for
     * equal-length, zero-padded strings such as HH:mm; for example, 09:30 lies in 09:00..17:00. A
     * range crossing midnight such as 22:00..06:00 returns false for every time, since start sorts
     * after end.
     */
    public static boolean isHourInInterval(String date,String start_date, String end_date) {
        return (date.compareTo(start_date) >= 0 && date.compareTo(end_date) <= 0);
    }

    /**
     * Input and output are dd-MM-yyyy HH:mm:ss. Calendar.add carries across minutes, days and
     * years, so 23:59:30 plus 45 seconds becomes 00:00:15 of the next day. Negative counts
     * subtract. Returns null, not "", when the input does not parse.
     */
    public  static String addSecondsToDate(String inputDate, int numberSeconds){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String result;
        try {
            System.out.println( "inputDate  " +inputDate  );
            Date date = sdf.parse(inputDate);
            System.out.println( "parse input date " +date.getTime() );
            System.out.println( "parse input date " +date.toString() );
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.SECOND, numberSeconds);
            Date resultdate = new Date(c.getTimeInMillis());
            System.out.println( "input format convert " +sdf.format(resultdate) );
            result = sdf.format(resultdate);
        } catch (ParseException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Same steps as addSecondsToDate, but in minutes: 90 minutes from 23:00:00 lands at 00:30:00
     * the next day. Returns null on parse failure.
     */
    public  static String addMinsToDate(String inputDate, int numberMins){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String result;
        try {
            System.out.println( "addMinsToDate inputDate  " +inputDate  );
            Date date = sdf.parse(inputDate);
            System.out.println( "addMinsToDate parse input date " +date.getTime() );
            System.out.println( "addMinsToDate parse input date " +date.toString() );
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.MINUTE, numberMins);
            Date resultdate = new Date(c.getTimeInMillis());
            System.out.println( "addMinsToDate input format convert " +sdf.format(resultdate) );
            result = sdf.format(resultdate);
        } catch (ParseException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }



    /**
     * Takes a zero-based month, as a date picker supplies it, and outputs day-first dd-MM-yyyy,
     * the layout compareDateTime and convertDateFormatToServerFormat parse.
     */
    public static String formatDatePickerDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date choosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("dd-MM-yyyy");
        return df_medium_us.format(choosenDate);
    }

    /**
     * Same input as formatDatePickerDate, with year-first output matching
     * getCurrentDateInServerFormat.
     */
    public static String formatServerDatePickerDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date choosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("yyyy-MM-dd");
        return df_medium_us.format(choosenDate);
    }



    public static String getCurrentDateInServerFormat() {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        System.out.println("Day  getCurrentDate : "+timeStamp);
        return  timeStamp;
    }


}
