/*
 * Fills a month grid with one cell per day. Each cell shows the day number, and its colors come
 * first from a "dayType" code and then from an "event" code. Tapping a cell whose "dayActive" is
 * "1" sets the shared ZununCalendar.calendar to that year, month and day. The tap then has
 * CalendarActivity build its day view and writes the day title and weekday label. Cells that are
 * not active ignore taps. clearData empties the shared list of days.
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

public class CalendarMonthAdapter extends BaseAdapter
{
	private Context activity;	
	private CalendarActivity CA;
	/**
	 * Each map needs "dayMonth", "dayType", "event", "dayActive", "year" and "month"; "year",
	 * "month" and "dayMonth" must parse as integers for active cells.
	 */
	private ArrayList<HashMap<String,String>> Days;
	/**
	 * Read once from the first inflated cell and reapplied on every bind, so that a recycled cell
	 * painted white loses that text color.
	 */
	private ColorStateList defaultTextColors;
	
	TextView titleDay;			
	TextView titleDayWeek;
	int yearSet, monthSet, daySet, dayWeekSet;
	
	public CalendarMonthAdapter(ArrayList<HashMap<String,String>> a, Context b, CalendarActivity CA) 
	{
		this.CA = CA;
		Days = a;
        activity = b;
	}
	
	@Override
	public int getCount() 
	{
		return Days.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return Days.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		final HashMap<String,String> item = (HashMap<String,String>)getItem(position);
		if(view == null)
		{
			LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
			view = li.inflate(R.layout.item_calendar_month_two, null);
			if(defaultTextColors == null)
				defaultTextColors = ((TextView)view.findViewById(R.id.dayMonth)).getTextColors();
		}
		
		TextView text = (TextView)view.findViewById(R.id.dayMonth);
		text.setText("" + item.get("dayMonth"));
		// The default colors are restored first, so each branch below only changes what it needs.
		text.setTextColor(defaultTextColors);
		String dayType = item.get("dayType");
		String event = item.get("event");
		
		// The dayType codes map to colors as follows: "3" is yellow, "5" is gray, "1" is pink with
		// white text, and "0" is white with white text, so the number does not show. Any other
		// code keeps the background a recycled cell already had.
		if(dayType.equalsIgnoreCase("3"))
		{
			text.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
		}else if(dayType.equalsIgnoreCase("5"))
		{
			text.setBackgroundColor(activity.getResources().getColor(R.color.gray));
		}
		else if(dayType.equalsIgnoreCase("1"))
		{
			text.setBackgroundColor(activity.getResources().getColor(R.color.pink));
			text.setTextColor(activity.getResources().getColor(R.color.white));
		}
		else if(dayType.equalsIgnoreCase("0"))
		{
			text.setBackgroundColor(activity.getResources().getColor(R.color.white));
			text.setTextColor(activity.getResources().getColor(R.color.white));
		}
		
		// The event check runs after dayType, so "0" or "1" here replaces the dayType colors; an
		// empty string leaves them as they are.
		if(!event.equalsIgnoreCase(""))
		{
			if(event.equalsIgnoreCase("0"))
			{
				text.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
				text.setTextColor(activity.getResources().getColor(R.color.white));
			}else if(event.equalsIgnoreCase("1"))
			{
				text.setBackgroundColor(activity.getResources().getColor(R.color.cyan_content_teaching_material));
				text.setTextColor(activity.getResources().getColor(R.color.white));
			}
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String dia = item.get("dayActive");					
									
				String year = item.get("year");
				String month = item.get("month");
				String day = item.get("dayMonth");
				
				
				// Only "1" acts; any other value, including null, never reaches equalsIgnoreCase
				// safely, so "dayActive" must be present.
				if(dia.equalsIgnoreCase("1"))
				{
					yearSet = Integer.parseInt(year);
					monthSet = Integer.parseInt(month);			
					daySet = Integer.parseInt(day);
					
					ZununCalendar.calendar.set(Calendar.YEAR, yearSet);
					// Calendar.MONTH counts January as 0, so the "month" value is used as a
					// zero-based month.
					ZununCalendar.calendar.set(Calendar.MONTH, monthSet);
					ZununCalendar.calendar.set(Calendar.DAY_OF_MONTH, daySet);
					
					String month2 = ZununCalendar.getMonth(CA);
					int year2 = ZununCalendar.getYear();
					
					// Unlike the hour adapter, the raw 1 to 7 DAY_OF_WEEK value is passed without
					// subtracting 1, matching this class's dayWeek.
					String dayBD = dayWeek(ZununCalendar.calendar.get(Calendar.DAY_OF_WEEK));
					
					CA.CalendarDay();
					CA.calendarDay.setDay(0);
					
					
					titleDay = (TextView)CA.findViewById(R.id.calendarTitleDay);
					// Produces "<calendar_title_day> <day> <of> <month> <of> <year> ", using the
					// parsed day and the month name and year read back from the calendar.
					titleDay.setText(CA.getResources().getString(R.string.calendar_title_day)+" " + daySet + " " + CA.getResources().getString(R.string.general_of_uppercase)+" " + month2+ " " + CA.getResources().getString(R.string.general_of_uppercase)+" " + year2 + " ");
					
					titleDayWeek = (TextView)CA.findViewById(R.id.dayCalendarWeek);
					titleDayWeek.setText(dayBD +" " + daySet);
				}
				
			}
		});
		return view;
	}
	
	/**
	 * Takes 1 for Sunday up to 7 for Saturday, the Calendar.DAY_OF_WEEK values; any other value
	 * returns "".
	 */
	public String dayWeek(int position)
	{
		String dayText = "";
		switch (position) 
		{
			case 1:
				dayText = CA.getResources().getString(R.string.calendar_day_sunday);
			break;
			case 2:
				dayText = CA.getResources().getString(R.string.calendar_day_monday);
			break;	
			case 3:
				dayText = CA.getResources().getString(R.string.calendar_day_tuesday);
			break;
			case 4:
				dayText = CA.getResources().getString(R.string.calendar_day_wednesday);
			break;
			case 5:
				dayText = CA.getResources().getString(R.string.calendar_day_thursday);
			break;
			case 6:
				dayText = CA.getResources().getString(R.string.calendar_day_friday);
			break;
			case 7:
				dayText = CA.getResources().getString(R.string.calendar_day_saturday);
			break;
		}
		return dayText;
	}
	
	/**
	 * Empties the list passed to the constructor, which is also the caller's list. It does not
	 * call notifyDataSetChanged, so the grid keeps showing the old cells until that is called.
	 */
	public void clearData() {
		// Clear data set
		Days.clear();	
	}
}
