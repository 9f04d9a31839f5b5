/*
 * Keeps calendar state in static fields shared by all callers. calendar is the cursor day, hour is
 * a copy used to step through hours, and calendarWeek and calendarDaysWeek serve week views.
 * setCalendar must run before the hour methods, because hour is null until then. nextWeekMonth
 * must run before the week methods. That method assigns calendar itself to both week fields, so
 * getBeginWeek, getEndWeek and getDayWeek move calendar too, and each call starts from where the
 * previous one left it. Month and day names come from string resources.
 */
package com.gp360.utilities;

import android.content.Context;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZununCalendar {
    /**
     * Set when the class loads; setCalendar replaces it with a new instance.
     */
    public static Calendar calendar = Calendar.getInstance();
    public static Calendar hour;
    private static String month;
    public static int currentDay;
    public static int currentMonth;
    public static Calendar calendarWeek;
    public static Calendar calendarDaysWeek;

    public static void setCalendar(int nextDays) {
        calendar = Calendar.getInstance();
        // The clone is taken before the offset, so hour keeps today's date even when nextDays
        // moves calendar.
        hour = (Calendar) calendar.clone();
        // Records today's day and zero-based month before any offset is applied.
        currentDay = calendar.get(Calendar.DATE);
        currentMonth = calendar.get(Calendar.MONTH);

        if (nextDays != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, nextDays);
        }
    }

    public static void setZeroHour() {
        // Only the hour changes; minutes and seconds keep their current values.
        hour.set(Calendar.HOUR_OF_DAY, 0);
    }

    public static int nextHour(int nextHours) {
        hour.add(Calendar.HOUR_OF_DAY, nextHours);
        // The result wraps within 0 to 23. For example, 22 plus 3 gives 1, and hour moves on to
        // the next day.
        return hour.get(Calendar.HOUR_OF_DAY);
    }

    public static void nextDayMonth(int nextDays) {
        calendar.add(Calendar.DAY_OF_MONTH, nextDays);
    }

    public static void nextWeekMonth(int nextWeek) {
        calendar.add(Calendar.WEEK_OF_YEAR, nextWeek);
        // Both week fields point to the same object as calendar; no copy is made.
        calendarDaysWeek = calendarWeek = calendar;
    }

    public static int getDayWeek(int position) {
        int currenDay = calendarDaysWeek.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1. From Wednesday (4) with position 0, the offset is -3+0+1
        // = -2, giving Monday. Calling positions 0 to 6 in turn therefore yields Monday through
        // the following Sunday, and the cursor is left on that Sunday.
        calendarDaysWeek.add(Calendar.DATE, -(currenDay - 1) + position + 1);
        return calendarDaysWeek.get(Calendar.DATE);
    }

    public static int getMonthWeek() {
        return calendarWeek.get(Calendar.MONTH);
    }

    public static String nextDayNameWeek(Context context) {
        // (DAY_OF_WEEK + 5) % 7 maps Monday (2) to 0 and Sunday (1) to 6, matching daysCalendar's
        // Monday-first order.
        return daysCalendar(context).get((calendarDaysWeek.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }
    
    public static int getDay(){
        return calendar.get(Calendar.DATE);
    }
    
    public static String getDayNameWeek(Context context){
        return daysCalendar(context).get((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }
    
    public static int getBeginWeek(Context context) {
        int currenDay = calendarWeek.get(Calendar.DAY_OF_WEEK);
        // Moves back to Sunday. For example, Wednesday (4) moves by -3.
        calendarWeek.add(Calendar.DATE, -(currenDay - 1));
        return calendarWeek.get(Calendar.DATE);
    }

    public static int getEndWeek(Context context) {
        int currenDay = calendarWeek.get(Calendar.DAY_OF_WEEK);
        // Moves forward to Saturday. After getBeginWeek, Sunday (1) moves by 6, so together the
        // two give a Sunday-to-Saturday range.
        calendarWeek.add(Calendar.DATE, 7 - currenDay);
        return calendarWeek.get(Calendar.DATE);
    }

    public static String getMonth(Context context){
        // Calendar.MONTH is zero-based, so it indexes monthsCalendar directly.
        month = monthsCalendar(context).get(calendar.get(Calendar.MONTH));
        return month;
    }
    
    public static int getYear(){
        return calendar.get(Calendar.YEAR);
    }
    
    /**
     * Gregorian rule: year 100 is not a leap year, year 400 is, and year 8 is.
     */
    public static boolean isLeapYear(int year){
        if(year % 4 != 0){
            return false;
        } else if(year % 400 == 0){
            return true;
        } else if(year % 100 == 0){
            return false;
        } else {
            return true;
        }

    }
    
    public static List<String> monthsCalendar(Context context){
        List<String> meses = new ArrayList<String>();
        meses.add(context.getResources().getString(R.string.calendar_month_january));
        meses.add(context.getResources().getString(R.string.calendar_month_february));
        meses.add(context.getResources().getString(R.string.calendar_month_march));
        meses.add(context.getResources().getString(R.string.calendar_month_april));
        meses.add(context.getResources().getString(R.string.calendar_month_may));
        meses.add(context.getResources().getString(R.string.calendar_month_june));
        meses.add(context.getResources().getString(R.string.calendar_month_july));
        meses.add(context.getResources().getString(R.string.calendar_month_august));
        meses.add(context.getResources().getString(R.string.calendar_month_september));
        meses.add(context.getResources().getString(R.string.calendar_month_october));
        meses.add(context.getResources().getString(R.string.calendar_month_november));
        meses.add(context.getResources().getString(R.string.calendar_month_december));
        return meses;
    }
    
    /**
     * Monday is first, which nextDayNameWeek and getDayNameWeek rely on for their index
     * arithmetic.
     */
    public static List<String> daysCalendar(Context context){
        List<String> dias = new ArrayList<String>();
        dias.add(context.getResources().getString(R.string.calendar_day_monday));
        dias.add(context.getResources().getString(R.string.calendar_day_tuesday));
        dias.add(context.getResources().getString(R.string.calendar_day_wednesday));
        dias.add(context.getResources().getString(R.string.calendar_day_thursday));
        dias.add(context.getResources().getString(R.string.calendar_day_friday));
        dias.add(context.getResources().getString(R.string.calendar_day_saturday));
        dias.add(context.getResources().getString(R.string.calendar_day_sunday));
        return dias;
    }
}
