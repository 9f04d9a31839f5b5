/*
 * Shows the hour slots of a calendar view as rows. A slot whose "paiting" value is "1" is
 * highlighted, and every other slot is drawn white with the layout's default text colors. Tapping
 * a row moves the shared ZununCalendar.calendar to that row's year and day of year. The tap then
 * clears CalendarActivity's frame, builds its day view, and writes the day title and the weekday
 * label from the updated calendar.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrania.zunun.CalendarActivity;
import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarHourAdapter extends BaseAdapter
{	
	private Context c;
	private CalendarActivity CA; 
	/**
	 * Each map needs "paiting", "description", "year" and "dayOfYear"; the last two must parse as
	 * integers.
	 */
	private ArrayList<HashMap<String,String>> Hours;	
	TextView titleDay;
	TextView titleDayWeek;
	/**
	 * Written by the row click listener just before the shared calendar is moved.
	 */
	int yearSet, dayOfYearSet;
	private ColorStateList defaultTextColors;
	
	public CalendarHourAdapter(ArrayList<HashMap<String,String>> a, Context context, CalendarActivity CA) 
	{
		Hours = a;        
        c = context;
        this.CA = CA;
    }
	
	@Override
	public int getCount() {
		return Hours.size();
	}

	@Override
	public Object getItem(int position) {
		return Hours.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		final HashMap<String, String> item = (HashMap<String, String>) getItem(position);
		if(view == null)
		{
			LayoutInflater li = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.activity_calendar_hour, null);
			// Taken once, from the first inflated row, so that rows without the "paiting"
			// highlight can get the layout's own text colors back after a recycled row was set to
			// white.
			if(defaultTextColors == null) defaultTextColors = ((TextView)view.findViewById(R.id.singleActivity)).getTextColors();
		}
		TextView text = (TextView)view.findViewById(R.id.singleActivity);
		
		if(item.get("paiting").equalsIgnoreCase("1"))
		{
			text.setBackgroundColor(CA.getResources().getColor(R.color.cyan_content_teaching_material));
			text.setTextColor(CA.getResources().getColor(R.color.white));
		}
		else
		{
			text.setBackgroundColor(CA.getResources().getColor(R.color.white));
			text.setTextColor(defaultTextColors);
		}
		
		text.setText(item.get("description"));
		
		
		// Set again on every bind, so a recycled row always acts on the item captured for its
		// current position.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Writes the row's map to standard output.
					System.out.println("" + item+"");
					
					String year = item.get("year");
					String dayOfYear = item.get("dayOfYear");
					
					yearSet = Integer.parseInt(year);
					dayOfYearSet = Integer.parseInt(dayOfYear);
					
					// The year is set before the day of year, so the day is counted within the
					// target year.
					ZununCalendar.calendar.set(Calendar.YEAR, yearSet);
					ZununCalendar.calendar.set(Calendar.DAY_OF_YEAR, dayOfYearSet);
					
					// The old content is removed before CA.CalendarDay() builds the day view, and
					// the titles below are read from the calendar only after it has moved.
					CA.frameContent.removeAllViews();
										    
					CA.CalendarDay();
					CA.calendarDay.setDay(0);
								
					int data = ZununCalendar.calendar.get(Calendar.DAY_OF_MONTH);
					
					String month2 = ZununCalendar.getMonth(CA);
					int year2 = ZununCalendar.getYear();
					// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives
					// the 0 to 6 range that dayWeek here expects, so Wednesday, which is 4,
					// becomes 3.
					String dayBD = dayWeek(ZununCalendar.calendar.get(Calendar.DAY_OF_WEEK)-1);	
					
					titleDay = (TextView)CA.findViewById(R.id.calendarTitleDay);
					// Produces "<calendar_title_day> <day> <of> <month> <of> <year> ", ending with
					// a space.
					titleDay.setText(CA.getResources().getString(R.string.calendar_title_day)+" " + data + " "+CA.getResources().getString(R.string.general_of_uppercase)+" " + month2+ " "+CA.getResources().getString(R.string.general_of_uppercase)+" " + year2 + " ");
					
					titleDayWeek = (TextView)CA.findViewById(R.id.dayCalendarWeek);
					titleDayWeek.setText(dayBD +" " + data);
				}
		});
		return view;
	}

	/**
	 * Takes 0 for Sunday up to 6 for Saturday; any other value returns "".
	 */
	public String dayWeek(int position)
	{
		String dayText = "";
		switch (position) 
		{
			case 0:
				dayText = CA.getResources().getString(R.string.calendar_day_sunday);
			break;
			case 1:
				dayText = CA.getResources().getString(R.string.calendar_day_monday);
			break;	
			case 2:
				dayText = CA.getResources().getString(R.string.calendar_day_tuesday);
			break;
			case 3:
				dayText = CA.getResources().getString(R.string.calendar_day_wednesday);
			break;
			case 4:
				dayText = CA.getResources().getString(R.string.calendar_day_thursday);
			break;
			case 5:
				dayText = CA.getResources().getString(R.string.calendar_day_friday);
			break;
			case 6:
				dayText = CA.getResources().getString(R.string.calendar_day_saturday);
			break;
		}
		return dayText;
	}
	
	
}
