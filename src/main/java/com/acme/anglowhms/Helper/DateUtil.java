/*
 * Converts, compares and shifts date strings between dash-separated dd-MM-yyyy display forms and
 * the yyyy-MM-dd forms the database rows use. Each parsing method builds its own SimpleDateFormat
 * in the default time zone, parses, then formats or compares the resulting Date. A parse failure
 * is caught and turned into that method's fallback (false, an empty string, zero or null) instead
 * of being thrown.
 */
package com.acme.anglowhms.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Used only by getCurrentHour; compareTime writes the same pattern as a literal.
     */
    private static String HOUR_FORMAT = "HH:mm";

    /**
     * Both arguments are parsed as HH:mm on the same default day, so only the clock time counts.
     * Returns true only when startTime is strictly earlier than currentTime: current "10:30" with
     * start "09:15" gives true, while equal times give false. A parse failure also returns false.
     */
    public static boolean compareTime( String currentTime, String startTime ){
        boolean result = false;
        SimpleDateFormat format = new SimpleDateFormat(  "HH:mm");
        try{
            String currentTime1 = currentTime;
            String startTime1 = startTime;

            Date startDate = format.parse(currentTime1);
            Date endDate = format.parse(startTime1);

            System.out.println( "compareTime startDate " + startDate );
            System.out.println( "compareTime endDate " + endDate );

            int dateDelta = startDate.compareTo(endDate);
            System.out.println("dateDelta  " + dateDelta );

            if(endDate.before(startDate)){
                return true;

            }else{
                return false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Compares whole days in dd-MM-yyyy. Returns true when startTime falls on the same day as
     * currentTime or later: ("05-08-2019", "05-08-2019") and ("05-08-2019", "06-08-2019") give
     * true, while ("06-08-2019", "05-08-2019") gives false. Any parse failure also gives false.
     */
    public static boolean compareDateTime( String currentTime, String startTime ){
        boolean result = false;
        SimpleDateFormat format = new SimpleDateFormat(  "dd-MM-yyyy");
        try{
            String currentTime1 = currentTime;
            String startTime1 = startTime;

            Date startDate = format.parse(currentTime1);
            Date endDate = format.parse(startTime1);

            System.out.println( "compareTime startDate " + startDate );
            System.out.println( "compareTime endDate " + endDate );

            int dateDelta = startDate.compareTo(endDate);
            System.out.println("dateDelta  " + dateDelta );

            if(endDate.equals(startDate)){
                System.out.println("end date is equal to  start date");
                return true;

            }else  if (endDate.after(startDate)) {

                System.out.println("end date is after start date");
                return true;

            }

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return result;
    }


    /**
     * Same test as compareTime but on full dd-MM-yyyy HH:mm:ss timestamps: true only when
     * startTime is strictly before currentTime. Equal timestamps and parse failures give false.
     */
    public static boolean compareEndDateTime( String currentTime, String startTime ){
        boolean result = false;
        SimpleDateFormat format = new SimpleDateFormat(  "dd-MM-yyyy HH:mm:ss");
        try{
            String currentTime1 = currentTime;
            String startTime1 = startTime;

            Date startDate = format.parse(currentTime1);
            Date endDate = format.parse(startTime1);

            System.out.println( "compareTime startDate " + startDate );
            System.out.println( "compareTime endDate " + endDate );

            int dateDelta = startDate.compareTo(endDate);
            System.out.println("dateDelta  " + dateDelta );

            if(endDate.before(startDate)){
                return true;

            }else{
                return false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Turns the stored "2019-08-06 10:07:00" into the display form "06-08-2019 10:07:00"; returns
     * "" if the input does not parse.
     */
    public static String convertDateFormatYear(String date1){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(date1);
            str = outputFormat.format(date);
            System.out.println(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Turns "06-08-2019 10:07" into "2019-08-06 10:07". DateFormat.parse does not need to consume
     * the whole string, so trailing seconds in the input are dropped rather than rejected.
     */
    public static String convertDateFormatDay(String date1){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(date1);
            str = outputFormat.format(date);
            System.out.println("convertDateFormatDay: " + str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Gives the day of the month without a leading zero: "2019-08-06" becomes "6". Returns "" on a
     * parse failure.
     */
    public static String convertDateIntoDay(String date1){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("d");

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(date1);
            str = outputFormat.format(date);
            System.out.println("convertDateIntoDay: " + str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Turns "06-08-2019" into "2019-08-06"; convertSeverDateFormat below does the reverse. Each
     * returns "" if its input does not parse.
     */
    public static String convertDateFormatToServerFormat(String date1){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(date1);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }


    public static String convertSeverDateFormat(String date1){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(date1);
            str = outputFormat.format(date);
            System.out.println("convertSeverDateFormat: " + str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * The caller supplies both patterns, for example parsing with yyyy-MM-dd and formatting with
     * dd-MM-yyyy. Returns "" when stringDate does not match currentTemplate.
     */
    public static String convertFormat(String stringDate, SimpleDateFormat currentTemplate, SimpleDateFormat desiredTemplate){
        String result = "";
        try {
            result = desiredTemplate.format(currentTemplate.parse( stringDate ));
            System.out.println("convertFormat : " + result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Seconds-precision version of convertDateFormatDay: "06-08-2019 10:07:00" becomes "2019-08-06
     * 10:07:00".
     */
    public static String convertDateFormatDayTime(String date1){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(date1);
            str = outputFormat.format(date);
            System.out.println("convertDateFormatDayTime : " + str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Both arguments use yyyy-MM-dd HH:mm:ss. Returns the absolute gap in milliseconds, so the
     * argument order does not change the result: "2019-08-06 10:07:00" and "2019-08-06 11:08:30"
     * give 3,690,000. Returns 0 when either timestamp fails to parse.
     */
    public static long calculateTimeSpan( String current_time_stamp, String image_time_stamp ){

        String currentTimeStamp = current_time_stamp;
        String imageTimeStamp = image_time_stamp;

        SimpleDateFormat format = new SimpleDateFormat(  "yyyy-MM-dd HH:mm:ss");
        long elapsedTime = 0;

        try {
            Date startDate = format.parse(imageTimeStamp);
            Date endDate = format.parse(currentTimeStamp);

            System.out.println("calculateTimeSpan ------ startDate " + startDate );
            System.out.println("calculateTimeSpan ------ endDate " + endDate );

            long elapsed = printDifference(startDate, endDate);
            System.out.println("calculateTimeSpan  elapsedTime " + elapsed );
            elapsedTime = elapsed;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return elapsedTime;
    }

    /**
     * The day, hour, minute and second split is only printed; the value returned is the absolute
     * raw difference in milliseconds. For example, 90,061,000 ms logs 1 day, 1 hour, 1 minute, 1
     * second. When endDate is earlier, the logged parts come out negative because long division
     * truncates toward zero, but the returned value is still positive.
     */
    public static long printDifference( Date startDate, Date endDate ){
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long different1 = endDate.getTime() - startDate.getTime();

        System.out.println("printDifference---------startDate : " + startDate);
        System.out.println("printDifference---------endDate : " + endDate);
        System.out.println("printDifference---------different : " + different);

        long elapsedDays = different1 / daysInMilli;
        different1 =   different1 % daysInMilli;

        long elapsedHours = different1 / hoursInMilli;
        different1 = different1 % hoursInMilli;

        long elapsedMinutes = different1 / minutesInMilli;
        different1 = different1 % minutesInMilli;

        long elapsedSeconds = different1 / secondsInMilli;

        System.out.printf("DateUtil printDifference:   %d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,  elapsedHours,  elapsedMinutes,  elapsedSeconds);

        return Math.abs(different);
    }


    /**
     * Returns the current time as zero-padded 24-hour HH:mm, such as "09:05", which is the form
     * isHourInInterval needs.
     */
    public static String getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_FORMAT);
        return sdf.format(cal.getTime());
    }

    /**
     * Compares the strings as text, not as times, so all three must be zero-padded HH:mm. Both
     * ends are included: "09:30" with start "09:00" and end "17:00" gives true. For a range whose
     * start is later than its end, such as 22:00 to 06:00, no hour matches, because no string is
     * both at least the start and at most the end.
     */
    public static boolean isHourInInterval( String hour, String startTime, String endTime ){
        return ((hour.compareTo(startTime) >= 0) && (hour.compareTo(endTime) <= 0));
    }

    /**
     * Input and output both use dd-MM-yyyy HH:mm:ss, and Calendar carries the overflow:
     * "31-12-2019 23:59:30" plus 45 seconds gives "01-01-2020 00:00:15". A negative count
     * subtracts. Unlike the converters, it returns null, not "", on a parse failure.
     */
    public static String addSecondsToDate(String inputDate, int seconds) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Parsing the date
        Date date = null;

        try {
            System.out.println("inputDate  " + inputDate );

            date = formatter.parse(inputDate);
            System.out.println("parse input date " + date.getTime());
            System.out.println("parse input date " + date.toString());

            Calendar cal = Calendar.getInstance();

            cal.setTime(date);
            cal.add(Calendar.SECOND, seconds);
            Date timeplusOneHour = cal.getTime();

            System.out.println("input format convert " + formatter.format(timeplusOneHour));

            return formatter.format(timeplusOneHour);
        } catch (ParseException e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as addSecondsToDate but in minutes: "06-08-2019 10:50:00" plus 15 gives "06-08-2019
     * 11:05:00". Returns null on a parse failure.
     */
    public static String addMinsToDate(String inputDate, int minutes) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Parsing the date
        Date date = null;

        try {
            System.out.println("addMinsToDate inputDate  " + inputDate );

            date = formatter.parse(inputDate);
            System.out.println("addMinsToDate parse input date " + date.getTime());
            System.out.println("addMinsToDate parse input date " + date.toString());

            Calendar cal = Calendar.getInstance();

            cal.setTime(date);
            cal.add(Calendar.MINUTE, minutes);
            Date timeplusOneHour = cal.getTime();

            System.out.println("addMinsToDate input format convert " + formatter.format(timeplusOneHour));

            return formatter.format(timeplusOneHour);
        } catch (ParseException e) {

            e.printStackTrace();
            return null;
        }
    }


    /**
     * monthOfYear is zero-based: (2019, 7, 6) gives "06-08-2019". formatServerDatePickerDate below
     * gives "2019-08-06" for the same input.
     */
    public static String formatDatePickerDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, monthOfYear, dayOfMonth);
        Date chosenDate = calendar.getTime();

        SimpleDateFormat df_medium_us = new SimpleDateFormat("dd-MM-yyyy");
        return df_medium_us.format(chosenDate);
    }

    public static String formatServerDatePickerDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, monthOfYear, dayOfMonth);
        Date chosenDate = calendar.getTime();

        SimpleDateFormat df_medium_us = new SimpleDateFormat("yyyy-MM-dd");
        return df_medium_us.format(chosenDate);
    }


    public static String getCurrentDateInServerFormat(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDate : " + currentDate);
        return currentDate;
    }

}
