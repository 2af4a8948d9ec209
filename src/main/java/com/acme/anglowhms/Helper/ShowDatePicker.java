/*
 * Opens date picker dialogs that write the chosen date, formatted by DateTimeHelper, into a given
 * text view, and also offers helpers that shift a date by whole months and print it as yyyy-MM-dd.
 * All picker methods share the static mYear1, mMonth1 and mDay1. These are seeded from today on
 * first use and overwritten by every selection, so the next dialog opens on the last chosen date,
 * whichever method opened it. The variants differ only in the type of target view and in their
 * bounds: none, no future days, or no past days. showDatePickerAndSetAge also fills a second field
 * with an age in months taken from the shared fields.
 */
package com.acme.anglowhms.Helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.widget.DatePicker;

import com.acme.anglowhms.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ShowDatePicker {
    Context context;


    /**
     * Zero until a first dialog is opened. The month uses Calendar's zero-based numbering, where 0
     * is January, the same as the picker's monthOfYear.
     */
    public static int mYear1, mMonth1, mDay1;

    public static void showDatePickerAndSetAge(final Context context, final AppCompatTextView textview, final AppCompatEditText text) {
        // Launch Date Picker Dialog
        final Calendar c = Calendar.getInstance();
        // Only year and day are tested, because a month of 0 is a valid January and cannot mark
        // the unset state.
        if (mYear1 == 0 || mDay1 == 0) {
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dpd = new DatePickerDialog(context, R.style.AlertDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Display Selected date in textbox
                c.set(year, monthOfYear, dayOfMonth);
                // These must be written before calAge_inMonths runs, because it takes the birth
                // date from these fields, not from its date argument.
                mYear1 = year;
                mMonth1 = monthOfYear;
                mDay1 = dayOfMonth;
                String datewithoutformat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;


                String date = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);
                System.out.println("date====" + date);
                textview.setText(date);
                // The age field is emptied first and then refilled by calAge_inMonths just below.
                text.setText("");
                calAge_inMonths(text, textview,date);


            }
        }, mYear1, mMonth1, mDay1);
        // Future days are disabled, so the chosen birth date is never after today and the month
        // count computed below is zero or more.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());

        dpd.show();

    }

    public static void calAge_inMonths(AppCompatEditText text, AppCompatTextView textview, String date) {

        textview.setText(date);
        System.out.println("date123==" + date);
        // Counts calendar months from the birth month to the current month and ignores days. For
        // example, a birth month index of 10 two years back and a current month index of 1 give
        // 2*12 + (1 - 10) = 15; a birth date later in the current month still counts 0.
        Calendar dob = new GregorianCalendar(mYear1, mMonth1, mDay1);
        Calendar today = new GregorianCalendar();
        today.setTime(new Date());


        int years = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        int months = years * 12 + (today.get(Calendar.MONTH) - dob.get(Calendar.MONTH));
        System.out.println("Number of months since James gosling born : " + months);
        System.out.println("Sir James Gosling's age : " + years);
        // Only the month total reaches the field; years serves only to build it.
        text.setText(String.valueOf(months));
    }


    public static void showDatePicker(final Context context, final AppCompatTextView textview) {
        final Calendar c = Calendar.getInstance();
        if (mYear1 == 0 || mDay1 == 0) {
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);

        }

        // No minimum or maximum is set, so any date can be picked.
        DatePickerDialog dpd = new DatePickerDialog(context, R.style.AlertDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Display Selected date in textbox
                c.set(year, monthOfYear, dayOfMonth);
                mYear1 = year;
                mMonth1 = monthOfYear;
                mDay1 = dayOfMonth;
                String datewithoutformat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                String date = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);


                textview.setText(date);


            }
        }, mYear1, mMonth1, mDay1);
        dpd.show();

    }

    /**
     * Behaves like showDatePicker but writes into an editable field.
     */
    public static void showDatePicker1(final Context context, final AppCompatEditText textview) {
        // Launch Date Picker Dialog
        final Calendar c = Calendar.getInstance();
        if (mYear1 == 0 || mDay1 == 0) {
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dpd = new DatePickerDialog(context, R.style.AlertDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Display Selected date in textbox
                c.set(year, monthOfYear, dayOfMonth);
                mYear1 = year;
                mMonth1 = monthOfYear;
                mDay1 = dayOfMonth;
                String datewithoutformat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                String date = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);

                textview.setText(date);

            }
        }, mYear1, mMonth1, mDay1);
        dpd.show();
    }

    public static void showDatePickerDateValidation(final Context context, final AppCompatTextView textview) {
        // Launch Date Picker Dialog
        final Calendar c = Calendar.getInstance();
        if (mYear1 == 0 || mDay1 == 0) {
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dpd = new DatePickerDialog(context, R.style.AlertDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Display Selected date in textbox
                c.set(year, monthOfYear, dayOfMonth);
                mYear1 = year;
                mMonth1 = monthOfYear;
                mDay1 = dayOfMonth;
                String datewithoutformat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                String date = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);

                textview.setText(date);


            }
        }, mYear1, mMonth1, mDay1);
        // Future days are blocked as in the age picker, but no age is computed.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();
    }

    public static void showDatePickerWithMindate(Context context, final AppCompatTextView textview) {
        // Launch Date Picker Dialog
        final Calendar c = Calendar.getInstance();
        if (mYear1 == 0 || mDay1 == 0) {
            mYear1 = c.get(Calendar.YEAR);
            mMonth1 = c.get(Calendar.MONTH);
            mDay1 = c.get(Calendar.DAY_OF_MONTH);
        }


        DatePickerDialog dpd = new DatePickerDialog(context, R.style.AlertDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Display Selected date in textbox
                c.set(year, monthOfYear, dayOfMonth);
                mYear1 = year;
                mMonth1 = monthOfYear;
                mDay1 = dayOfMonth;
                String datewithoutformat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                String date = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);

                textview.setText(date);


            }
        }, mYear1, mMonth1, mDay1);
        // The minimum is one second before now, so earlier days are blocked and today is the first
        // day that can be selected.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        dpd.show();
    }


    /**
     * Steps back pastMonths months from now, and a negative argument moves forward instead.
     * Calendar.add clamps the day when the target month is shorter, so the 31st minus one month
     * into a 30-day month gives the 30th.
     */
    public static String getPreviousDate(int pastMonths) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -pastMonths);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getPreviousDate1(int pastMonths, String olddate) {
        String oldstring = olddate;
        // olddate must be in yyyy-MM-dd form, and the same month arithmetic as getPreviousDate is
        // then applied to it instead of to today. A parse failure is only printed, not rethrown.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        try {
            date1 = formatter.parse(oldstring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        calendar.add(Calendar.MONTH, -pastMonths);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getApproxDeliveryDate(String aproxdate, int year, int month, int day) {
        System.out.println("aproxdate==");
        try {
            Calendar calendar = Calendar.getInstance();
            // month is zero-based as Calendar.set expects, and the time of day stays at the
            // current time. Adding 5 months to month index 8, day 30, lands in February of the
            // next year, with the day clamped to that month's last day. Any exception makes the
            // method return null.
            calendar.set(year, month, day);
            calendar.add(Calendar.MONTH, +5);

            Date date = calendar.getTime();

            String date1 = new SimpleDateFormat("yyyy-MM-dd").format(date);
            System.out.println("date===" + date1);
            return date1;
        } catch (Exception e) {

            return null;
        }


    }


}
