/*
 * A calendar week view built in code: the constructor reads the session user, then inflates the
 * layout, wires the previous and next arrows and draws the first week. setWeek moves the shared
 * static ZununCalendar by an option, rebuilds the title and the row of day headers, then builds
 * the hour grid data and hands it to CalendarHourAdapter. Each day cell's text comes from
 * getAllEvents, which looks up the user's events starting in that hour. Because ZununCalendar is
 * static shared state, onFinishInflate calls setCalendar before the first setWeek, and setWeek
 * reads its fields only after nextWeekMonth has run.
 */
package com.torrania.zunun;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.CalendarHourAdapter;
import com.gp360.utilities.ZununCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarWeekActivity extends LinearLayout implements OnClickListener {

	private TextView titleWeek;
	String username;
	String userId;
    String studentId;
	private ImageView btnNextWeek;
	private ImageView btnPrevWeek;
	private LinearLayout contentDaysWeek;
	private int currentMonth;
	private int beginWeek;
	private String beginMonth;
	private int endWeek;
	private String endMonth;
    private int Year;
    private int YearCurrent;
	private String DayWeek;
	/**
	 * Option codes passed through setWeek to ZununCalendar.nextWeekMonth: onFinishInflate uses 0,
	 * the next arrow uses 1 and the previous arrow uses -1.
	 */
	private final int today =0;
	private final int nextSevenDays =1;
	private final int prevSevenDays =-1;
	private GridView gridviewActivityHour;
	ArrayList<HashMap<String, String>> Hours;
	private String[] datos = new String[24 * 8];
    private int DayMonth;
    private int Month;

    Calendar rightNow = Calendar.getInstance();
    
    CalendarActivity CA;

	/**
	 * Reads USERNAME and USER_ID from the "Session" preferences, with empty strings as defaults;
	 * getAllEvents later filters events by userId.
	 */
	public CalendarWeekActivity(CalendarActivity activity) {
		super(activity);
        CA=activity;
        SharedPreferences pref = getContext().getSharedPreferences("Session",Context.MODE_PRIVATE);
        username = pref.getString("USERNAME","");
        userId = pref.getString("USER_ID","");
        // The view is created in code rather than inflated from XML, so nothing else triggers
        // onFinishInflate; this call builds the children and shows the first week.
        onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
	    LayoutInflater.from(getContext()).inflate(R.layout.activity_calendar_week, this);
	    
	    btnNextWeek = (ImageView) findViewById(R.id.nextCalendarWeek);
	    btnPrevWeek = (ImageView) findViewById(R.id.prevCalendarWeek);

	    contentDaysWeek = (LinearLayout) findViewById(R.id.contentDaysWeek);

	    btnNextWeek.setOnClickListener(this);
	    btnPrevWeek.setOnClickListener(this);
	    titleWeek = (TextView) findViewById(R.id.calendarTitleWeek);
	    
        ZununCalendar.setCalendar(today);
        // Saves today's day and month from ZununCalendar and the year from rightNow, so setWeek
        // can highlight today's header cell in any later week.
        DayMonth=ZununCalendar.currentDay;
        Month=ZununCalendar.currentMonth;
        YearCurrent=rightNow.get(Calendar.YEAR);
	    
		setWeek(today);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();	
		
		switch (id) {
		case R.id.nextCalendarWeek:
			setWeek(nextSevenDays);
			break;
		case R.id.prevCalendarWeek:
			setWeek(prevSevenDays);
			break;
		}
	}
	
	public void setWeek(int option){
        ZununCalendar.nextWeekMonth(option);
	    DayWeek = ZununCalendar.getDayNameWeek(getContext()); 
		beginWeek = (ZununCalendar.getBeginWeek(getContext()))+1;
		beginMonth = ZununCalendar.getMonth(getContext());
		endWeek = (ZununCalendar.getEndWeek(getContext()))+1;
		endMonth = ZununCalendar.getMonth(getContext());
        Year = ZununCalendar.getYear();

        titleWeek.setTextSize(21.0f);
        titleWeek.setText(getResources().getString(R.string.calendar_week_from_uppercase)+" "
                +beginWeek + " " + getResources().getString(R.string.general_of_uppercase) +" "+
                beginMonth + " "+getResources().getString(R.string.general_to_uppercase)+" "
                +endWeek+" "+getResources().getString(R.string.general_of_uppercase)+" "
                +endMonth+" "+getResources().getString(R.string.general_from_uppercase)+" "
                +Year);

	    // Clears the old header first, so repeated setWeek calls replace the row instead of
	    // appending to it.
	    contentDaysWeek.removeAllViews();
	    
	    TextView lblHora = new TextView(getContext());
        // The hour label and all seven day cells get width 0 and weight 1, which makes eight equal
        // columns to line up with the grid's eight cells per row.
        LayoutParams lyTextView = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1f);
        LayoutParams lyTextView1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1f);

        lblHora.setGravity(Gravity.CENTER);
        lblHora.setTextAppearance(getContext(), R.style.ZununStyleTitleActivityHour);
        lblHora.setText(R.string.calendar_activities_title_hour);
        contentDaysWeek.addView(lblHora, lyTextView1);
	    
	    for(int i=0;i<7;i++){

            TextView text1 = new TextView(getContext());

            text1.setGravity(Gravity.CENTER);
            text1.setPadding(0, 10, 0, 10);
            // The Sunday check comes first, so index 6 keeps the Sunday style even when it is
            // today; other cells turn yellow only when the day, month and year all match the
            // values saved in onFinishInflate.
            if(i==6){
                text1.setTextAppearance(getContext(), R.style.ZununStyleTitleActivityDayWeekSunday);
                text1.setBackgroundResource(R.drawable.bg_calendar_date_sunday);
            } else if(DayMonth==ZununCalendar.getDayWeek(i) && Month==ZununCalendar.getMonthWeek() && Year==YearCurrent){
                text1.setTextAppearance(getContext(), R.style.ZununStyleTitleActivityDayWeekCurrent);
                text1.setBackgroundResource(R.color.yellow);
            } else {
                text1.setTextAppearance(getContext(), R.style.ZununStyleTitleActivityDayWeek);
                text1.setBackgroundResource(R.drawable.bg_calendar_date);
            }

            text1.setText(ZununCalendar.daysCalendar(getContext()).get(i)+" "+ZununCalendar.getDayWeek(i));
		    contentDaysWeek.addView(text1, lyTextView);        
		}

		// For each hour j, one label map (hour "1", description "j:00") is followed by seven day
		// maps, giving 24 × 8 = 192 entries in row order.
		Hours = new ArrayList<HashMap<String, String>>();
        DateFormat dateFormat = new SimpleDateFormat("hh:mm");

		// Moves the shared calendar back one week; its year and DAY_OF_YEAR become the base for
		// every cell below.
		ZununCalendar.calendar.add(Calendar.WEEK_OF_YEAR,-1);
		int weekYear = ZununCalendar.calendar.get(Calendar.YEAR);
		for(int j=0;j<24;j++){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", String.valueOf(2));
			map.put("description", j+":00");
			map.put("paiting", String.valueOf(0));
            map.put("hour", String.valueOf(1));
			Hours.add(map);
			// Numbers the days that wrap past year end: the first wrapped cell gets day 1, the
			// next day 2. The counter restarts for each hour row, so every row wraps the same way.
			int dayYear=1;
			for(int i=0;i<7;i++){
				HashMap<String, String> map2 = new HashMap<String, String>();
				map2.put("type", String.valueOf(2));
				int totalDayYear=365;
				if(ZununCalendar.isLeapYear(weekYear)){
					totalDayYear=366;
				}
				// Cell day of year is DAY_OF_YEAR + i + 1. For example, starting at 363 in a
				// 365-day year gives 364, 365, 1, 2, 3, 4, 5. Days are queried with the year of
				// the Sunday before the week, and wrapped days with the following year.
				int dayYearT=ZununCalendar.calendar.get(Calendar.DAY_OF_YEAR)+i+1;
				int yearT=weekYear;
                // past the end of the year, continue counting from the first day
                if(dayYearT>totalDayYear){
                    dayYearT=dayYear;
                    dayYear++;
                    yearT=weekYear+1;
                }
                map2.put("dayOfYear", dayYearT+"");
                String events=getAllEvents(yearT, dayYearT, j);

                // A "paiting" value of 1 marks a cell with at least one event and 0 marks an empty
                // cell; the description carries the mark text, or "" when there are no events.
                if(events.equalsIgnoreCase("")){
				    map2.put("paiting", String.valueOf(0));
				}else{
				    map2.put("paiting", String.valueOf(1));
				}
                map2.put("description",events);
                map2.put("year",yearT+"");
                Hours.add(map2);
			}
		}

	    gridviewActivityHour = (GridView) findViewById(R.id.gridActivityHour);
	    gridviewActivityHour
		.setAdapter(new CalendarHourAdapter(Hours,getContext(),CA));
	}

    /**
     * Turns a year, day of year and hour into a "yyyy-MM-dd HH" prefix and matches it with LIKE
     * against ev_date_start, so any event starting within that hour counts. For example, day of
     * year 5 at hour 9 gives month "01", day "05" and hour "09". Events with status D or X are
     * left out.
     */
    private String getAllEvents(int year, int day,int time){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_YEAR , day);
        cal.set(Calendar.HOUR_OF_DAY,time);
    	String events="";
        String dayEvent=cal.get(Calendar.DAY_OF_MONTH)+"";
        // Calendar.MONTH counts from zero, so 1 is added before zero-padding to two digits.
        String monthEvent=cal.get(Calendar.MONTH)+1+"";
        String yearEvent=cal.get(Calendar.YEAR)+"";
        if(Integer.parseInt(monthEvent)<10){
            monthEvent="0"+monthEvent;
        }
        if(Integer.parseInt(dayEvent)<10){
            dayEvent="0"+dayEvent;
        }
        String hourEvent=time+"";
        if(time<10){
            hourEvent="0"+time;
        }
        String date=yearEvent+"-"+monthEvent+"-"+dayEvent+" "+hourEvent;
        // Doubles any single quotes so that userId stays inside the quoted SQL literal.
        String safeUserId=userId.replace("'", "''");
        String sql="SELECT * FROM cf_event A JOIN cf_event_recipient B ON A.ID = ee_event WHERE ee_user = \'"+safeUserId+"\'and ev_status != \'D\'and ev_status != \'X\' and ev_date_start like '"+date+"%'";

        Cursor curs=AccesData.applicationDataContext.query(sql,"CALENDAR",null);
        // Every matched row sets events to the same mark string, so the result is that mark
        // whenever at least one row matches, and "" when none do.
        curs.moveToFirst();
        while(!curs.isAfterLast()) {
            
            HashMap<String, String> map = new HashMap<String, String>();
            events= getResources().getString(R.string.calendar_month_mark_event_week);

            curs.moveToNext();
        }
        curs.close();
        return events;

    }
    /**
     * Maps indexes 0 to 5 to 1 to 6 and index 6 to 0; any other input leaves the result null.
     */
    private Integer dayOfWeek(int day){
         Integer dayOfWeek=null;
        switch (day) {
            case 0:
                dayOfWeek= 1;
                break;
            case 1:
                dayOfWeek= 2;
                break;
            case 2:
                dayOfWeek= 3;
                break;
            case 3:
                dayOfWeek= 4;
                break;
            case 4:
                dayOfWeek= 5;
                break;
            case 5:
                dayOfWeek= 6;
                break;
            case 6:
                dayOfWeek= 0;
                break;
        }
        return dayOfWeek;
    }
}
