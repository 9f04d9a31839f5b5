/*
 * Robolectric tests that drive the calendar the way a user would, then check the local cf_event
 * table, the month grid's cell maps and the events the test server holds. The static helpers build
 * on each other. openCalendar reaches CalendarActivity from the dashboard, and monthCell moves the
 * month view to the wanted month and returns the date's cell. openEvent goes from that cell
 * through the day view into an event, and newEvent fills and submits the add form, calling pick
 * for both dates. Each test logs in as "ana" first, so the server's "Examen de lectura", two days
 * ahead, is already stored. Server-side checks come only after the calendar has been reopened.
 */
package com.torrania.zunun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** The calendar (month, week, day views; add, edit, delete an event; sync with the server). */
public class CalendarJobTest extends AppTest {

    /**
     * Menu item 0 opens the calendar. The wait ends only once the contentCalendar frame has at
     * least one child, so later lookups of gridMonth or listActivities never search an empty
     * frame.
     */
    static CalendarActivity openCalendar(Dashboard dashboard) {
        menu(dashboard, 0);
        CalendarActivity c = next(dashboard, CalendarActivity.class);
        waitFor("calendar views", () -> ((FrameLayout) c.findViewById(R.id.contentCalendar)).getChildCount() > 0);
        return c;
    }

    /** The month grid's cell map for the date (moving to its month first): "event" is "" none, "0" own, "1" another's. */
    @SuppressWarnings("unchecked")
    static Map<String, String> monthCell(CalendarActivity c, LocalDate date) {
        // Switching to the month view first means navigation always starts from that view; the
        // count below assumes it shows the current month.
        click(c.findViewById(R.id.buttonMonth));
        LocalDate now = LocalDate.now();
        // The loop runs once per month between now and the target. With a year difference of 1 and
        // month values 1 and 11, that is 12 + 1 − 11 = 2 clicks. A target in the current month
        // gives 0, and an earlier month gives a negative count, so no click happens.
        for (int i = 0; i < (date.getYear() - now.getYear()) * 12 + date.getMonthValue() - now.getMonthValue(); i++) {
            click(c.findViewById(R.id.nextCalendarMonth));
        }
        GridView grid = (GridView) c.findViewById(R.id.gridMonth);
        // The first cell whose dayMonth equals the day number wins, so the result depends on the
        // adapter's order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Map<String, String> cell = (Map<String, String>) grid.getAdapter().getItem(i);
            if (String.valueOf(date.getDayOfMonth()).equals(cell.get("dayMonth"))) {
                return cell;
            }
        }
        // Reached only when no cell in the shown month carries that day number.
        throw new AssertionError("no cell for " + date);
    }

    /** Picks a date and time in the picker dialog opened by the icon. */
    static void pick(AddEventCalendarActivity a, int icon, LocalDate date, int hour) {
        click(a.findViewById(icon));
        // The newest dialog is taken to be the picker the icon just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        TimePicker time = (TimePicker) picker.findViewById(R.id.timePicker1);
        time.setCurrentHour(hour);
        // The minute is forced to 0 so stored times fall on the hour. Hour 16 gives the "16:00:00"
        // checked in serverEventShownAndNewOnePosted.
        time.setCurrentMinute(0);
        click(picker.findViewById(R.id.btnSet));
    }

    /**
     * Fills title, a fixed place and description, a begin time at the hour and an end one hour
     * later, then taps Add. The form is returned so the caller can check whether it closed.
     */
    static AddEventCalendarActivity newEvent(CalendarActivity c, String title, LocalDate date, int hour) {
        click(c.findViewById(R.id.newEvent));
        AddEventCalendarActivity a = next(c, AddEventCalendarActivity.class);
        type(a, R.id.title, title);
        type(a, R.id.place, "Casa");
        type(a, R.id.description, "Repasar");
        pick(a, R.id.dateBeginIcon, date, hour);
        pick(a, R.id.dateEndIcon, date, hour + 1);
        click(a.findViewById(R.id.addEvent));
        return a;
    }

    @Test
    public void serverEventShownAndNewOnePosted() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        CalendarActivity c = openCalendar(dashboard);
        // The event that came from the server at login is stored with ev_sync "N".
        assertEquals("N", sql("SELECT * FROM cf_event WHERE ev_title = ?", "Examen de lectura").get(0).get("ev_sync"));
        LocalDate exam = LocalDate.now().plusDays(2);
        // "1" in the cell map marks an event belonging to someone else.
        assertEquals("1", monthCell(c, exam).get("event"));

        LocalDate day = LocalDate.now().plusDays(1);
        AddEventCalendarActivity a = newEvent(c, "Estudiar", day, 16);
        // A finishing form means the input was accepted.
        assertTrue(a.isFinishing());
        List<Map<String, String>> mine = sql("SELECT * FROM cf_event WHERE ev_title = ?", "Estudiar");
        // LocalDate prints as ISO year-month-day, so the stored start must be in that form with
        // the time appended.
        assertEquals(day + " 16:00:00", mine.get(0).get("ev_date_start"));
        // Back on the calendar, the grid is read again and must now mark the day as holding the
        // user's own event ("0").
        comeBack(c);
        assertEquals("0", monthCell(c, day).get("event"));

        // The calendar is reopened before the server's stored events are checked for the new
        // title.
        openCalendar(dashboard);
        assertTrue(server().stored("events").stream().anyMatch(e -> "Estudiar".equals(e.get("ev_title"))));
    }

    /** A tap on the date in the month view opens the day view; a tap on the event's row at the hour opens it (action "1"). */
    static AddEventCalendarActivity openEvent(CalendarActivity c, LocalDate date, int hour, String title) {
        Map<String, String> cell = monthCell(c, date);
        GridView grid = (GridView) c.findViewById(R.id.gridMonth);
        int pos = 0;
        // This compares references, so it relies on the adapter returning the same map instance
        // that monthCell found.
        while (grid.getAdapter().getItem(pos) != cell) {
            pos++;
        }
        // Clicking the cell's view switches to the day view, whose list is read next.
        click(grid.getAdapter().getView(pos, null, grid));
        ListView hours = (ListView) c.findViewById(R.id.listActivities);
        // The row index is the hour, so row 8 is the 08:00 slot. containerEvents holds one
        // TextView per event in that hour.
        ViewGroup events = (ViewGroup) hours.getAdapter().getView(hour, null, hours).findViewById(R.id.containerEvents);
        for (int i = 0; i < events.getChildCount(); i++) {
            if (title.equals(((TextView) events.getChildAt(i)).getText().toString())) {
                click(events.getChildAt(i));
                // Tapping an event opens it in the same form used for adding.
                return next(c, AddEventCalendarActivity.class);
            }
        }
        throw new AssertionError(title + " not in the day view at " + hour);
    }

    static String status(String title) {
        // Reads ev_status of the first row with that title. The tests expect "X", "" or "D".
        return sql("SELECT ev_status FROM cf_event WHERE ev_title = ?", title).get(0).get("ev_status");
    }

    @Test
    public void emptyFieldAndBeginAfterEndRefused() {
        CalendarActivity c = openCalendar(loginToDashboard("ana", "ana123"));
        click(c.findViewById(R.id.newEvent));
        AddEventCalendarActivity a = next(c, AddEventCalendarActivity.class);
        type(a, R.id.title, "Repaso");
        type(a, R.id.place, "Casa");
        // A description of only spaces counts as empty. The form refuses it with a toast and stays
        // open.
        type(a, R.id.description, "  ");
        // Dates can be typed directly as day-month-year with time.
        type(a, R.id.dateBegin, "20-12-2030 10:00:00");
        type(a, R.id.dateEnd, "20-12-2030 11:00:00");
        click(a.findViewById(R.id.addEvent));
        assertEquals(a.getString(R.string.calendar_month_add_event_toast_error), toast());
        assertFalse(a.isFinishing());
        // Back with input asks before discarding; "NO" keeps the screen
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is sent as a down and up pair, as a key press arrives.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());

        type(a, R.id.description, "Repasar");
        // The end now falls a day before the begin. The error toast and the disabled Add button
        // follow from typing alone, with no click.
        type(a, R.id.dateEnd, "19-12-2030 11:00:00");
        assertEquals(a.getString(R.string.calendar_dateError), toast());
        assertFalse(a.findViewById(R.id.addEvent).isEnabled());
        // Begin 09:00 on the same day as the 11:00 end makes the range valid again and re-enables
        // Add.
        type(a, R.id.dateBegin, "19-12-2030 09:00:00");
        assertTrue(a.findViewById(R.id.addEvent).isEnabled());
        click(a.findViewById(R.id.addEvent));
        assertTrue(a.isFinishing());
        // The typed day-month-year is stored as year-month-day.
        assertEquals("2030-12-19 09:00:00", sql("SELECT * FROM cf_event WHERE ev_title = ?", "Repaso").get(0).get("ev_date_start"));
    }

    @Test
    public void ownEventEditedAndDeletedOthersLocked() {
        Dashboard dashboard = loginToDashboard("ana", "ana123");
        CalendarActivity c = openCalendar(dashboard);
        LocalDate examDay = LocalDate.now().plusDays(2);
        // The server's exam sits in row 8 of its day.
        AddEventCalendarActivity exam = openEvent(c, examDay, 8, "Examen de lectura");
        assertEquals(exam.getString(R.string.calendar_month_add_event_toast_permission_false), toast());
        // Another user's event hides both the save and edit controls.
        assertEquals(View.GONE, exam.findViewById(R.id.addEvent).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.activeEdite).getVisibility());
        // Clearing the dialog record makes the null check prove that the date icon opened no
        // picker.
        ShadowDialog.reset();
        click(exam.findViewById(R.id.dateBeginIcon));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // two events not yet on the server (ev_id 0): deleting the second leaves the first
        LocalDate day = LocalDate.now().plusDays(3);
        newEvent(c, "Tarea", day, 14);
        newEvent(c, "Leer", day, 18);
        comeBack(c);
        AddEventCalendarActivity leer = openEvent(c, day, 18, "Leer");
        click(leer.findViewById(R.id.activeEdite));
        click(leer.findViewById(R.id.deleteEvent));
        waitFor("delete", leer::isFinishing);
        // The second event, never sent to the server, is marked "X" on delete, while the first
        // keeps an empty status.
        assertEquals("X", status("Leer"));
        assertEquals("", status("Tarea"));

        // after the sync the own event is edited (posted at once) and deleted (status posted)
        c = openCalendar(dashboard);
        AddEventCalendarActivity own = openEvent(c, day, 14, "Tarea");
        click(own.findViewById(R.id.activeEdite));
        type(own, R.id.title, "Tarea de mate");
        click(own.findViewById(R.id.addEvent));
        // Saving an edit posts to the server before the form closes, hence the wait.
        waitFor("update", own::isFinishing);
        assertTrue(server().stored("events").stream().anyMatch(e -> "Tarea de mate".equals(e.get("ev_title"))));
        comeBack(c);
        own = openEvent(c, day, 14, "Tarea de mate");
        click(own.findViewById(R.id.activeEdite));
        click(own.findViewById(R.id.deleteEvent));
        waitFor("delete", own::isFinishing);
        // An event known to the server is deleted as status "D", both locally and in the server's
        // copy.
        assertEquals("D", status("Tarea de mate"));
        assertTrue(server().stored("events").stream().anyMatch(e -> "Tarea de mate".equals(e.get("ev_title")) && "D".equals(e.get("ev_status"))));
        comeBack(c);
        // An empty "event" means the cell shows nothing: "Tarea" was deleted, and the deletion of
        // "Leer" no longer shows either.
        assertEquals("", monthCell(c, day).get("event"));
    }
}
