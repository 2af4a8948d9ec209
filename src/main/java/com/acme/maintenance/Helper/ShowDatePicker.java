/*
 * Shows DatePickerDialogs that write the picked date, formatted by
 * DateTimeHelper.formatDatePickerDate, into a given text view, and offers small yyyy-MM-dd
 * month-arithmetic helpers. All pickers share the static mYear1, mMonth1 and mDay1: each dialog
 * opens on the last date picked through any of them, and they are seeded with today's date only
 * while the year or day is still 0. The variants differ in bounds (none, no future days, no past
 * days) and in the age variant, which also fills an edit text with the age in months via
 * calAge_inMonths.
 */
package com.acme.maintenance.Helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.widget.DatePicker;

import com.acme.maintenance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ShowDatePicker {

	Context context;
	/**
	 * Last picked date, kept for the life of the process and used as the opening date of the next
	 * dialog from any method here.
	 */
	public static int mYear1;
	public static int mMonth1;
	public static int mDay1;

	public static void showDatePickerAndSetAge(Context context, final AppCompatTextView textview,
											   final AppCompatEditText text) {
		final Calendar calendar = Calendar.getInstance();

		// Month is not tested because 0 is a valid Calendar month (January).
		if (mYear1 == 0 || mDay1 == 0) {
			mYear1 = calendar.get(Calendar.YEAR);
			mMonth1 = calendar.get(Calendar.MONTH);
			mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog dialog = new DatePickerDialog(context, R.style.AlertDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						calendar.set(year, monthOfYear, dayOfMonth);

						mYear1 = year;
						mMonth1 = monthOfYear;
						mDay1 = dayOfMonth;

						String date = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
						String date1 = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);
						System.out.println("date====" + date1);

						textview.setText(date1);
						// The age field is emptied before calAge_inMonths refills it from the
						// static fields just updated above.
						text.setText("");
						calAge_inMonths(text, textview, date1);
					}
				}, mYear1, mMonth1, mDay1);
		// Days after the current moment are blocked, so a date picked here gives a months value of
		// zero or more.
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	/**
	 * Reads the date from mYear1, mMonth1 and mDay1, not from date1, which is only shown in
	 * textview, so those fields have to be set before the call.
	 */
	public static void calAge_inMonths(AppCompatEditText text, AppCompatTextView textview, String date1) {

		/*Age in months between the last picked date and today, counting
		whole years plus the difference of the month fields; days are ignored.*/

		textview.setText(date1);

		System.out.println("date123==" + date1);

		Calendar c = new GregorianCalendar(mYear1, mMonth1, mDay1);
		Calendar today = new GregorianCalendar();
		today.setTime(new Date());

		long years = today.get(Calendar.YEAR) - c.get(Calendar.YEAR);
		// Example: picked 15 Nov 2022 (month 10) with today in March 2024 (month 2) gives years 2
		// and months 24 + (2 − 10) = 16.
		long months = years*12  + (today.get(Calendar.MONTH) - c.get(Calendar.MONTH));

		System.out.println("Number of months since " + "James gosling born" + " : " + months);
		System.out.println("Sir " + "James Gosling" + "'s age : " + years);
		text.setText(String.valueOf(months));
	}

	/**
	 * No minimum or maximum date, so any day can be picked.
	 */
	public static void showDatePicker(Context context, final AppCompatTextView textview) {
		final Calendar calendar = Calendar.getInstance();
		if (mYear1 == 0 || mDay1 == 0) {
			mYear1 = calendar.get(Calendar.YEAR);
			mMonth1 = calendar.get(Calendar.MONTH);
			mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
		}
		new DatePickerDialog(context, R.style.AlertDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						calendar.set(year, monthOfYear, dayOfMonth);

						mYear1 = year;
						mMonth1 = monthOfYear;
						mDay1 = dayOfMonth;

						String date = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
						String date1 = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);
						textview.setText(date1);
					}
				}, mYear1, mMonth1, mDay1).show();
	}

	/**
	 * Same as showDatePicker but writes into an AppCompatEditText.
	 */
	public static void showDatePicker1(Context context, final AppCompatEditText textview) {
		final Calendar calendar = Calendar.getInstance();
		if (mYear1 == 0 || mDay1 == 0) {
			mYear1 = calendar.get(Calendar.YEAR);
			mMonth1 = calendar.get(Calendar.MONTH);
			mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
		}
		new DatePickerDialog(context, R.style.AlertDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						calendar.set(year, monthOfYear, dayOfMonth);

						mYear1 = year;
						mMonth1 = monthOfYear;
						mDay1 = dayOfMonth;

						String date = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
						String date1 = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);
						textview.setText(date1);
					}
				}, mYear1, mMonth1, mDay1).show();
	}


	/**
	 * As showDatePicker, with days after today blocked.
	 */
	public static void showDatePickerDateValidation(Context context, final AppCompatTextView textview) {

		final Calendar calendar = Calendar.getInstance();

		if (mYear1 == 0 || mDay1 == 0) {
			mYear1 = calendar.get(Calendar.YEAR);
			mMonth1 = calendar.get(Calendar.MONTH);
			mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog dialog = new DatePickerDialog(context, R.style.AlertDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						calendar.set(year, monthOfYear, dayOfMonth);

						mYear1 = year;
						mMonth1 = monthOfYear;
						mDay1 = dayOfMonth;

						String date = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
						String date1 = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);
						textview.setText(date1);
					}
				}, mYear1, mMonth1, mDay1);
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	public static void showDatePickerWithMindate(Context context, final AppCompatTextView textview) {

		final Calendar calendar = Calendar.getInstance();

		if (mYear1 == 0 || mDay1 == 0) {
			mYear1 = calendar.get(Calendar.YEAR);
			mMonth1 = calendar.get(Calendar.MONTH);
			mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog dialog = new DatePickerDialog(context, R.style.AlertDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

						calendar.set(year, monthOfYear, dayOfMonth);

						mYear1 = year;
						mMonth1 = monthOfYear;
						mDay1 = dayOfMonth;

						String date = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
						String date1 = DateTimeHelper.formatDatePickerDate(year, monthOfYear, dayOfMonth);
						textview.setText(date1);
					}
				}, mYear1, mMonth1, mDay1);
		// Minimum is one second before the dialog is built, which blocks earlier days while today
		// can still be picked.
		dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		dialog.show();
	}

	/**
	 * Subtracts i whole months from today; when the day does not exist in the target month
	 * Calendar pins it to that month's last day, so on 2024-03-31, i = 1 gives 2024-02-29. A
	 * negative i moves forward instead.
	 */
	public static String getPreviousDate(int i) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MONTH, -i);
		Date newDate = cal.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = dateFormat.format(newDate);
		return date;
	}

	/**
	 * Same month arithmetic starting from dateString, which has to be in yyyy-MM-dd form; on a
	 * parse failure the exception is only printed and newDate is still null when it reaches
	 * cal.setTime.
	 */
	public static String getPreviousDate1(int i, String dateString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date newDate = null;
		try {
			newDate = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(newDate);
		cal.add(Calendar.MONTH, -i);
		Date newDate1 = cal.getTime();
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		String date = dateFormat1.format(newDate1);
		return date;
	}

	/**
	 * The date comes from year, month (zero-based) and day, not from the date string, plus five
	 * months; e.g. 2023, 9, 31 (31 October) gives 2024-03-31, and 2023, 8, 30 gives 2024-02-29
	 * because February has no 30th.
	 */
	public static String getApproxDeliveryDate(String date,int year,int month,int day){

		System.out.println("aproxdate==");

		try {

			// Create a calendar object and set the given date
			Calendar mycal = Calendar.getInstance();
			// Calendar.getInstance keeps the current time of day; only the date fields are
			// replaced.
			mycal.set(year, month, day);
			mycal.add(Calendar.MONTH ,5);

			// Get the date five months later
			Date newDate = mycal.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date1 = dateFormat.format(newDate);

			System.out.println("date===" + date1);
			return date1;
		}catch (Exception e){

		}
		// Reached only when the try block throws.
		return null;
	}



}
