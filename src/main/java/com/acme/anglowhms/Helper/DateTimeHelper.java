/*
 * Static helpers that turn the current moment, or a day or month offset from it, into strings in
 * the device's default time zone. Most return yyyy-MM-dd; getCurrentDateTime adds HH:mm:ss and
 * getCurrentDateTimeService uses dd/MM/yyyy HH:mm:ss. Each call builds its own SimpleDateFormat,
 * so no formatter state is shared between calls.
 */
package com.acme.anglowhms.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {

    public static String getCurrentDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDate : " + currentDate);

        return  currentDate;
    }

    /**
     * Its output is identical to getCurrentDate: both use yyyy-MM-dd.
     */
    public static String getCurrentDateSlash(){
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        Date cal = new Date();
        String currentDate = formatter2.format(cal);
        System.out.println("Day  getCurrentDate : " + currentDate);

        return  currentDate;
    }

    public static String getCurrentDateTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDateTime : " + currentDate);

        return  currentDate;
    }

    public static String getCurrentDateTimeService(){
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDateTime : " + currentDate);

        return  currentDate;
    }

    public static String getCurrentDateInServerFormat(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDate : " + currentDate);
        return currentDate;
    }

    public static String getCurrentYear() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    /**
     * Lists each year from 2017 to the current year as strings, both ends included. In 2020 it
     * gives ["2017","2018","2019","2020"]; the list is empty if the clock reads a year before
     * 2017.
     */
    public static ArrayList<String> getYearsList() {
        ArrayList<String> list = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2017; i <= thisYear; i++) {
            list.add(Integer.toString(i));
        }
        return list;
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects: (2019, 7, 6) gives "2019-08-06".
     * setTimeInMillis(0) first sets the time of day and milliseconds to a fixed value, so only the
     * chosen date affects the result. Locale.US keeps the digits ASCII.
     */
    public static String formatDatePickerDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, monthOfYear, dayOfMonth);
        Date chosenDate = calendar.getTime();


        SimpleDateFormat df_medium_us = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US);
        return df_medium_us.format(chosenDate);
    }

    /**
     * Only s2 is returned; s, today's date, is printed for logging. Adding to DAY_OF_YEAR rolls
     * across year ends, so 31 Dec gives 1 Jan of the next year.
     */
    public static String getTomorrowDate() {
        Calendar cal = Calendar.getInstance();
        Date endTime = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date nextTime = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String s = formatter.format(endTime);
        String s2 = formatter.format(nextTime);

        System.out.println(s);
        System.out.println(s2);

        return s2;

    }

    public static String getWeekDate() {
        Calendar cal = Calendar.getInstance();
        Date endTime = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, 7);
        Date nextTime = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String s2 = formatter.format(nextTime);

        System.out.println(s2);

        return s2;

    }

    /**
     * Calendar.add clamps the day when the next month is shorter, so 31 Jan gives the last day of
     * February.
     */
    public static String getMonthlyDate() {
        Calendar cal = Calendar.getInstance();
        Date endTime = cal.getTime();
        cal.add(Calendar.MONTH, 1);
        Date nextTime = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String s2 = formatter.format(nextTime);

        System.out.println(s2);

        return s2;

    }

    /**
     * plusDays may be negative to step back: -1 gives yesterday.
     */
    public static String getNextDate(int plusDays) {
        Calendar cal = Calendar.getInstance();
        Date endTime = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, plusDays);
        Date nextTime = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String s2 = formatter.format(nextTime);

        System.out.println(s2);

        return s2;

    }


}
