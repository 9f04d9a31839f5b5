/*
 * Shows one month of the calendar as a grid that starts on Monday, with leading blank cells, then
 * one cell per day carrying a flag for the user's events on it. The view keeps its own Calendar,
 * which makeDaysOfMonth moves to day 1 of the shown month. The prev and next arrows shift that
 * calendar by one month and rebuild the grid, marking a day only when the shown month and year
 * match rightNow. Each day cell runs its own database query, and the finished list goes to
 * CalendarMonthAdapter together with the hosting CalendarActivity.
 */
package com.torrania.zunun;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.CalendarMonthAdapter;
import com.gp360.utilities.ManagerFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Vista que muestra una pantalla por mes.
 * 
 */
public class CalendarMonthActivity extends LinearLayout implements View.OnClickListener {

	TextView Monday;
	TextView Tuesday;
	TextView Wednesday;
	TextView Thursday;
	TextView Friday;
	TextView Saturday;
	TextView Sunday;
	Calendar calendar;
	CalendarActivity CA;
	GridView grid;
	/**
	 * Zero-based month and the year of the grid shown, read back from calendar after each move so
	 * year changes are followed.
	 */
	Integer monthActual;
	Integer YearActual;
	ImageView btnNext;
	ImageView btnPrev;
	TextView titleMonth;
	TextView first;
	TextView last;
	String username;
	String userId;
	String studentId;
	ArrayList<HashMap<String, String>> listEvents = new ArrayList<HashMap<String, String>>();
	CalendarMonthAdapter monthAdapter;
	/**
	 * Captured once when the view is built and used to decide which shown month holds today.
	 */
	Calendar rightNow = Calendar.getInstance();
	/**
	 * Grid cells in order. makeDaysOfMonth only appends to this list, and onClick calls
	 * monthAdapter.clearData() before rebuilding.
	 */
	private ArrayList<HashMap<String, String>> listDaysOfMonth = new ArrayList<HashMap<String, String>>();

	public CalendarMonthActivity(CalendarActivity CA) {
		super(CA);
		this.CA = CA;
		SharedPreferences prefs = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
		username = prefs.getString("USERNAME", "");
		userId = prefs.getString("USER_ID", "");
		// Called by hand, since this view is built with new and not inflated from XML.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_calendar_month, this);

		titleMonth = (TextView) findViewById(R.id.calendarTitleMonth);

		Monday = (TextView) findViewById(R.id.Monday);
		ManagerFont.myriadProRegular(getContext(), Monday);

		Tuesday = (TextView) findViewById(R.id.Tuesday);
		ManagerFont.myriadProRegular(getContext(), Tuesday);

		Wednesday = (TextView) findViewById(R.id.Wednesday);
		ManagerFont.myriadProRegular(getContext(), Wednesday);

		Thursday = (TextView) findViewById(R.id.Thursday);
		ManagerFont.myriadProRegular(getContext(), Thursday);

		Friday = (TextView) findViewById(R.id.Friday);
		ManagerFont.myriadProRegular(getContext(), Friday);

		Saturday = (TextView) findViewById(R.id.Saturday);
		ManagerFont.myriadProRegular(getContext(), Saturday);

		Sunday = (TextView) findViewById(R.id.Sunday);
		ManagerFont.myriadProRegular(getContext(), Sunday);

		grid = (GridView) findViewById(R.id.gridMonth);

		calendar = Calendar.getInstance();
		monthActual = calendar.get(Calendar.MONTH);
		YearActual = calendar.get(Calendar.YEAR);
		Integer day = calendar.get(Calendar.DAY_OF_MONTH);

		// Builds the current month with today's day number marked.
		makeDaysOfMonth(monthActual, day);

		btnPrev = (ImageView) findViewById(R.id.prevCalendarMonth);
		btnPrev.setOnClickListener(this);

		btnNext = (ImageView) findViewById(R.id.nextCalendarMonth);
		btnNext.setOnClickListener(this);
	}

	/**
	 * Day is the day number to mark, or 0 for none.
	 */
	public void makeDaysOfMonth(Integer month, Integer Day) {

		int year = calendar.get(Calendar.YEAR);
		String fecha = Months(month, year);
		titleMonth.setText(fecha);

		int actualDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Steps back to day 1 of the month, e.g. day 17 moves back 16 days. Leaving calendar on
		// day 1 also lets onClick change MONTH without the day spilling into the next month, since
		// every month has a day 1.
		calendar.add(Calendar.DAY_OF_MONTH, -(actualDay - 1));
		int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
		Integer Lunes = 2;

		// Pads the grid up to the weekday of day 1, counting from Lunes = 2 (Monday). If the month
		// starts on Wednesday (4), two blank cells are added. If it starts on Sunday (1), Lunes
		// starts at -5, so six blanks fill Monday to Saturday.
		if (firstDay == 1) {
			Lunes = -5;
		}

		for (; Lunes < firstDay; Lunes++) {

			HashMap<String, String> item = new HashMap<String, String>();
			item.put("dayWeek", Lunes + "");
			item.put("dayType", "0");
			item.put("dayMonth", "");
			item.put("event", "");
			item.put("dayActive","0");
			listDaysOfMonth.add(item);
		}

		int dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Tracks the weekday while walking the days, wrapping from 7 (Saturday) back to 1
		// (Sunday).
		int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// One-based month used only in the query's date string; the "month" entry below keeps the
		// zero-based value.
		Integer counter = month + 1;
		for (int i = 1; i <= dayOfMonth; i++) {

			HashMap<String, String> item = new HashMap<String, String>();

			int Type;
			
			// dayType 3 marks the chosen day and wins over Sunday (1); all other days are 5, and
			// blank cells are 0.
			if (i == Day){
				Type = 3;
			}else{
				if(dayofWeek == 1){
					Type = 1;
				}else{
					Type = 5;
				}
			}

			if (dayofWeek == 7) {
				dayofWeek = 1;
			} else {
				dayofWeek++;
			}

			item.put("dayType", Type + "");

			String month_where = counter < 10 ? "0" + counter : "" + counter;

			String day_where = i < 10 ? "0" + i : "" + i;

			String date_where = calendar.get(Calendar.YEAR) + "-" + month_where
					+ "-" + day_where;

			item.put("event", "");

			// One query per day, so a 31-day month runs 31 queries.
			String hayevent = getAllEvents(userId, date_where);

			item.put("event", hayevent);
			item.put("dayMonth", i + "");
			item.put("year", calendar.get(Calendar.YEAR) + "");
			item.put("month", calendar.get(Calendar.MONTH) + "");
			item.put("dayActive", "1");

			listDaysOfMonth.add(item);
		}

		// Detaches the old adapter before attaching a new one over the rebuilt list.
		grid.setAdapter(null);
		monthAdapter = new CalendarMonthAdapter(listDaysOfMonth,getContext(), CA);
		monthAdapter.notifyDataSetChanged();
		grid.setAdapter(monthAdapter);
	}

	/**
	 * Returns "" when no rows match. Otherwise only the last row decides: "0" when column 7 (ev_owner) equals
	 * username ignoring case, and "1" otherwise.
	 */
	public String getAllEvents(String id, String date) {

		String hasEvent = "";
		Cursor c;

		// Escape quotes so the id can't break out of the SQL literal
		String safeId = id == null ? null : id.replace("'", "''");

		// Matches ev_date_start by its year-month-day prefix and leaves out status D and X.
		String query = "SELECT * FROM cf_event A JOIN cf_event_recipient B ON A.ID = ee_event "
				+ "WHERE ee_user = '"
				+ safeId
				+ "'"
				+ "and ev_date_start like '"
				+ date
				+ "%'"
				+ "and ev_status != 'D'" + "and ev_status != 'X'";

		c = AccesData.applicationDataContext.query(query, "CALENDAR", null);
		c.moveToFirst();
		while (!c.isAfterLast()) {

			hasEvent = c.getString(7).equalsIgnoreCase(username) ? "0" : "1";
			c.moveToNext();
		}
		c.close();

		return hasEvent;
	}

	@Override
	public void onClick(View v) {

		if (v == btnPrev) {

			monthAdapter.clearData();
			// Setting MONTH to -1 or 12 relies on the default lenient Calendar rolling over, so
			// going back from January gives December of the previous year. YearActual is read back
			// afterwards to follow that change.
			int minus = monthActual - 1;
			calendar.set(Calendar.MONTH, minus);
			monthActual = calendar.get(Calendar.MONTH);
			YearActual = calendar.get(Calendar.YEAR);
			// Today's day number is passed only when both month and year match rightNow; otherwise
			// 0 marks no day.
			if (rightNow.get(Calendar.MONTH) == monthActual) {

				if (rightNow.get(Calendar.YEAR) == YearActual) {
					makeDaysOfMonth(monthActual, rightNow.get(Calendar.DAY_OF_MONTH));
				} else {
					makeDaysOfMonth(monthActual, 0);
				}

			} else {
				makeDaysOfMonth(monthActual, 0);
			}

		} else if (v == btnNext) {

			monthAdapter.clearData();
			int plus = monthActual + 1;
			calendar.set(Calendar.MONTH, plus);
			monthActual = calendar.get(Calendar.MONTH);
			YearActual = calendar.get(Calendar.YEAR);

			if (rightNow.get(Calendar.MONTH) == monthActual) {

				if (rightNow.get(Calendar.YEAR) == YearActual) {
					makeDaysOfMonth(monthActual, rightNow.get(Calendar.DAY_OF_MONTH));
				} else {
					makeDaysOfMonth(monthActual, 0);
				}
			} else {
				makeDaysOfMonth(monthActual, 0);
			}
		}

	}

	/**
	 * Maps a zero-based month to its localized name followed by " DE " and the year; values
	 * outside 0 to 11 give "".
	 */
	public String Months(Integer month, Integer year) {

		String nameMonth = "";

		switch (month) {
		case 0:
			nameMonth = getResources().getString(R.string.calendar_month_january) + " DE " + year;
			break;
		case 1:
			nameMonth = getResources().getString(R.string.calendar_month_february) + " DE " + year;
			break;
		case 2:
			nameMonth = getResources().getString(R.string.calendar_month_march) + " DE " + year;
			break;
		case 3:
			nameMonth = getResources().getString(R.string.calendar_month_april) + " DE " + year;
			break;
		case 4:
			nameMonth = getResources().getString(R.string.calendar_month_may) + " DE " + year;
			break;
		case 5:
			nameMonth = getResources().getString(R.string.calendar_month_june) + " DE " + year;
			break;
		case 6:
			nameMonth = getResources().getString(R.string.calendar_month_july) + " DE " + year;
			break;
		case 7:
			nameMonth = getResources().getString(R.string.calendar_month_august) + " DE " + year;
			break;
		case 8:
			nameMonth = getResources().getString(R.string.calendar_month_september) + " DE " + year;
			break;
		case 9:
			nameMonth = getResources().getString(R.string.calendar_month_october) + " DE " + year;
			break;
		case 10:
			nameMonth = getResources().getString(R.string.calendar_month_november) + " DE " + year;
			break;
		case 11:
			nameMonth = getResources().getString(R.string.calendar_month_december) + " DE " + year;
			break;
		}

		return nameMonth;
	}
}
