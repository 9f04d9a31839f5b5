/*
 * Shows one day of the calendar as a list of 24 hourly rows, each holding a JSON array of the
 * user's events for that hour read from the local database. The day shown lives in the shared
 * ZununCalendar state. setDay passes an offset of 0, 1 or -1 to ZununCalendar.nextDayMonth, then
 * reads the day, weekday, month and year back to build the titles and refill the list. The prev
 * and next arrows call setDay with -1 and 1; construction calls setCalendar(0) and then setDay(0).
 */
package com.torrania.zunun;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.ActivitiesAdapter;
import com.gp360.utilities.DataTest;
import com.gp360.utilities.ZununCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vista que muestra una pantalla por día.
 * 
 */
public class CalendarDayActivity extends LinearLayout implements View.OnClickListener {

	private final int today = 0;
	private final int tomorrow = 1;
	private final int yesterday = -1;
	private int DayMonth;
	private String DayWeek;
	private int numberDayWeek;
	private String Month;
	private int Year;
	private ListView listViewActivities;
	private ImageView btnNextDay;
	private ImageView btnPrevDay;
	public TextView titleDay;
	public TextView titleDayWeek;
	/**
	 * Static so the static getAllEvent can compare event owners with it; each new instance
	 * overwrites it from the session.
	 */
	static String username;
	String userId;
	String studentId;

	public CalendarDayActivity(Context context) {
		super(context);
		// Called by hand, since this view is built with new and not inflated from XML.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		SharedPreferences prefs = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
		username = prefs.getString("USERNAME", "");
		userId = prefs.getString("USER_ID", "");
		LayoutInflater.from(getContext()).inflate(R.layout.activity_calendar_day, this);

		listViewActivities = (ListView) findViewById(R.id.listActivities);
		// These DataTest rows are replaced when setDay runs at the end of this method.
		listViewActivities.setAdapter(new ActivitiesAdapter(DataTest.dataActivities(24), getContext()));

		btnNextDay = (ImageView) findViewById(R.id.nextCalendarDay);
		btnPrevDay = (ImageView) findViewById(R.id.prevCalendarDay);

		btnNextDay.setOnClickListener(this);
		btnPrevDay.setOnClickListener(this);

		titleDay = (TextView) findViewById(R.id.calendarTitleDay);
		titleDayWeek = (TextView) findViewById(R.id.dayCalendarWeek);

		// The shared calendar is set before setDay reads from it.
		ZununCalendar.setCalendar(today);
		setDay(today);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.nextCalendarDay:
			setDay(tomorrow);
			break;

		case R.id.prevCalendarDay:
			setDay(yesterday);
			break;
		}

	}

	public void setDay(int day) {

		ZununCalendar.nextDayMonth(day);
		DayMonth = ZununCalendar.getDay();
		numberDayWeek = ZununCalendar.calendar.get(Calendar.DAY_OF_WEEK);
		Month = ZununCalendar.getMonth(getContext());
		Year = ZununCalendar.getYear();
		DayWeek = dayWeek(numberDayWeek);
		// The title is built from resource strings, e.g. "<day label> 5 <of> <month> <of> <year>
		// ", with a trailing space.
		titleDay.setText(getResources().getString(R.string.calendar_title_day) + " " + DayMonth + " "
				+ getResources().getString(R.string.general_of_uppercase) + " " + Month + " "
				+ getResources().getString(R.string.general_of_uppercase) + " " + Year + " ");
		titleDayWeek.setText(DayWeek + " " + DayMonth);
		// Rebuilds the whole list, running one query per hour, 24 in all, for the current day.
		listViewActivities.setAdapter(new ActivitiesAdapter(fillList(24,userId), getContext()));
	}

	/**
	 * Builds one row per hour from 0 to hours-1. Hours below 10 get a leading zero: for i = 7, 0 +
	 * "" + i gives "07", so the label is "07:00", while i = 15 gives "15:00". The "hour" entry
	 * keeps the unpadded number.
	 */
	public static ArrayList<HashMap<String, String>> fillList(int hours,String userId) {

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < hours; i++) {
			HashMap<String, String> item = new HashMap<String, String>();

			if (i < 10)
				item.put("ActivityHour", 0 + "" + i + ":00");
			else
				item.put("ActivityHour", "" + i + ":00");

			item.put("ActivityDescription", getAllEvent(i,userId));
			item.put("hour", i + "");
			
			list.add(item);

		}
		return list;
	}

	/**
	 * Formats the shared calendar's date as year-month-day plus a two-digit hour and matches
	 * ev_date_start by prefix. For example, month index 2 becomes 3 and then "03", day 5 becomes
	 * "05" and hour 9 becomes "09", giving "<year>-03-05 09%". Rows with status D or X are left
	 * out. With no rows the loop never runs and "[]" is returned.
	 */
	public static String getAllEvent(int hour,String userId) {

		JSONArray jsarr = new JSONArray();
		int year, month, day;
		year = ZununCalendar.calendar.get(Calendar.YEAR);
		month = ZununCalendar.calendar.get(Calendar.MONTH);
		day = ZununCalendar.calendar.get(Calendar.DAY_OF_MONTH);
		month = month + 1;
		String mes = "";
		if (month < 10)
			mes = "0" + month;
		else
			mes = "" + month;
		String dia = "";
		if (day < 10)
			dia = "0" + day;
		else
			dia = "" + day;
		String date = year + "-" + mes + "-" + dia;
		String hora = "";
		if (hour < 10)
			hora = "0" + hour;
		else
			hora = "" + hour;

		String search = date + (" ") + hora;
		Cursor c;

		// Escape quotes so the id can't break out of the SQL literal
		String safeUserId = userId == null ? null : userId.replace("'", "''");

		String query = "SELECT * FROM cf_event A JOIN cf_event_recipient B "
				+ "ON A.ID = ee_event WHERE ee_user = '"+safeUserId+"'"
				+ "and ev_date_start like '" + search + "%' and A.ev_status != 'D'"
				+ "and A.ev_status != 'X'";

		c = AccesData.applicationDataContext.query(query, "CALENDAR", null);
		c.moveToFirst();
		while (!c.isAfterLast()) {

			// Column positions follow the SELECT * order of both joined tables, so a schema change
			// shifts them. typePaint is "1" when column 7 matches the static username ignoring
			// case, else "0".
			JSONObject jsobj = new JSONObject();
			try {
				jsobj.put("id", c.getString(0));
				jsobj.put("typePaint", c.getString(7).equalsIgnoreCase(username) ? "1" : "0");
				jsobj.put("title", c.getString(11));
				jsobj.put("description", c.getString(5));
				jsobj.put("hourevent", hour);
				jsarr.put(jsobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.moveToNext();
		}
		c.close();
		
		return jsarr.toString();
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday to 7 for Saturday, to localized names; any
	 * other value gives "".
	 */
	public String dayWeek(int dayWeek) {

		String nameDayWeek = "";

		switch (dayWeek) {

		case 1:

			nameDayWeek = getResources().getString(R.string.calendar_day_sunday);
			break;

		case 2:

			nameDayWeek = getResources().getString(R.string.calendar_day_monday);
			break;

		case 3:
			nameDayWeek = getResources().getString(R.string.calendar_day_tuesday);
			break;

		case 4:
			nameDayWeek = getResources().getString(R.string.calendar_day_wednesday);
			break;

		case 5:
			nameDayWeek = getResources().getString(R.string.calendar_day_thursday);
			break;

		case 6:
			nameDayWeek = getResources().getString(R.string.calendar_day_friday);
			break;

		case 7:
			nameDayWeek = getResources().getString(R.string.calendar_day_saturday);
			break;
		}

		return nameDayWeek;
	}
}
