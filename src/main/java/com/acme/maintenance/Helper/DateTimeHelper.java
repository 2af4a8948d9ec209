/*
 * Produces date strings for now and for days or months ahead, and turns date-picker values into
 * text, all in the device's default time zone. Most methods use the pattern yyyy-MM-dd, the form
 * the seeded Complaint dates use. getCurrentDateTime adds the time of day, and
 * getCurrentDateTimeService uses day-first slashes. Each call builds its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package com.acme.maintenance.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {

    public  static String getCurrentDate() {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		System.out.println("Day  getCurrentDate : "+timeStamp);
        return  timeStamp;
    }

    /**
     * The pattern uses dashes, so the result is identical to getCurrentDate and
     * getCurrentDateInServerFormat.
     */
    public  static String getCurrentDateSlash() {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        System.out.println("Day  getCurrentDate : "+timeStamp);
        return  timeStamp;
    }


    public static String getCurrentDateTime(){
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		System.out.println("Day  getCurrentDateTime : "+timeStamp);
        return  timeStamp;
    }

    /**
     * Day-first with slashes and seconds, the same layout DateTimeUtils.compareDateTime parses, so
     * its output can be passed there directly.
     */
    public static String getCurrentDateTimeService(){
        String timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        System.out.println("Day  getCurrentDateTime : "+timeStamp);
        return  timeStamp;
    }

    public static String getCurrentDateInServerFormat() {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		System.out.println("Day  getCurrentDate : "+timeStamp);
        return  timeStamp;
    }

    public static String getCurrentYear() {
        return  String.valueOf(Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR));
    }

    /**
     * The list runs from 2017 through the current year inclusive, as strings, giving currentYear -
     * 2016 entries. It is empty only if the clock reports a year before 2017.
     */
    public static ArrayList<String> getYearsList() {
        ArrayList<String> list = new ArrayList<String>();
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2017; i <= maxYear; i++) {
            list.add(Integer.toString(i));
        }
        return list;
    }

    /**
     * month is zero-based, as Calendar expects, so month 0 and day 5 format as -01-05. Resetting
     * to the epoch first clears leftover fields; only the date part is printed, so the time of day
     * does not matter. Locale.US keeps the digits ASCII.
     */
    public static String formatDatePickerDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day);
        Date choosenDate = calendar.getTime();
        SimpleDateFormat df_medium_us = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return df_medium_us.format(choosenDate);
    }


    public static String getTomorrowDate(){
        Calendar calendar= Calendar.getInstance();
        Date curDate=calendar.getTime();

        // add carries into the next year, so the last day of a year gives the first day of the
        // next. The current date is formatted only for the log.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tommDate = calendar.getTime();


        SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
     String curDateString  = formater.format(curDate);
     String tommDateString  = formater.format(tommDate);
        System.out.println(curDateString);
        System.out.println(tommDateString);
        return tommDateString;
    }

    public   static String getWeekDate(){

        Calendar calendar= Calendar.getInstance();
        Date curDate=calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        Date tommDate = calendar.getTime();
       SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
        String weekDate  = formater.format(tommDate);
        System.out.println(weekDate);
        return weekDate;
    }

    public  static  String getMonthlyDate(){
        Calendar calendar= Calendar.getInstance();
        Date curDate=calendar.getTime();
        // Adding a month keeps the day number but clamps it to the target month's length, so day
        // 31 before a 30-day month gives day 30.
        calendar.add(Calendar.MONTH, 1);
        Date tommDate = calendar.getTime();
        SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
        String weekDate  = formater.format(tommDate);
        System.out.println(weekDate);
        return weekDate;
    }

   /**
    * A negative days value moves backwards; for example, -1 gives yesterday.
    */
   public static String getNextDate(int days){
       Calendar calendar= Calendar.getInstance();
       Date curDate=calendar.getTime();
       calendar.add(Calendar.DAY_OF_YEAR, days);
       Date tommDate = calendar.getTime();
       SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
       String Date  = formater.format(tommDate);
       System.out.println(Date);
       return Date;
   }


}
