/*
 * Works with slash-separated day-first strings: it formats the current date, timestamp or time of
 * day from the default clock and time zone. compareDateTime parses two such timestamps to test
 * their order.
 */
package com.acme.anglowhms.Helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String getCurrentDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDate : " + currentDate);

        return  currentDate;
    }

    public static String getCurrentDayTimestamp(){
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date cal = new Date();
        String currentDate = formatter.format(cal);
        System.out.println("Day  getCurrentDayTimestamp : " + currentDate);

        return  currentDate;
    }

    public static String getCurrentTime(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String timeStr = sdf.format(cal.getTime());
        System.out.println("getCurrentTime : " + timeStr);

        return  timeStr;
    }


    /**
     * Both arguments must be dd/MM/yyyy HH:mm:ss. Returns true when image_time_stamp is equal to
     * or later than current_time_stamp. For example, current "01/08/2019 10:00:00" with image
     * "01/08/2019 10:00:05" gives true; swapping them gives false, and so does any parse failure.
     * The parser is lenient, so an out-of-range field such as day 32 rolls into the next month
     * instead of failing.
     */
    public static boolean compareDateTime( String current_time_stamp, String image_time_stamp ){
        boolean result = false;
        SimpleDateFormat format = new SimpleDateFormat(  "dd/MM/yyyy HH:mm:ss", Locale.US);
        try{
            String currentTime1 = current_time_stamp;
            String imageTimeStamp1 = image_time_stamp;

            Date currentTime = format.parse(currentTime1);
            Date imageTimeStamp = format.parse(imageTimeStamp1);

            System.out.println( "compareTime currentTime1 " + currentTime1 +
                    " compareTime imageTimeStamp1 " + imageTimeStamp1 );

            System.out.println( "compareTime currentTime " + currentTime +
                    " compareTime imageTimeStamp " + imageTimeStamp );

            System.out.println( "compareTime imageTimeStamp " + imageTimeStamp );


            // dateDelta is only logged; the decision below uses equals and after.
            int dateDelta = currentTime.compareTo(imageTimeStamp);
            System.out.println("dateDelta  " + dateDelta );

            if(imageTimeStamp.equals(currentTime)){

                System.out.println("imageTimeStamp is equal to  start date");
                return true;

            }else if (imageTimeStamp.after(currentTime)) {

                System.out.println("imageTimeStamp is after currentTime");
                return true;

            }

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return result;
    }

}
