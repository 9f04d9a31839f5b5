/*
 * Hosts a calendar screen that swaps day, week and month views inside one FrameLayout and
 * highlights the matching tab button. When a network connection is found, it first runs a
 * background sync behind a non-cancelable spinner. In that case it builds the three views only in
 * onPostExecute, so they read the synced data. Without a connection it builds them at once from
 * local data. Each show method replaces the frame's content, so one view is visible at a time, and
 * the month view is shown first.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.ConnectionHelper;
import com.gp360.utilities.postStatus;

/**
 * Pantalla que muestra las diferentes vistas de la aplicación del calendario 
 * del usuario.
 * 
 */
public class CalendarActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared by the async task and onDestroy; whichever runs first dismisses it and sets it to
	 * null, so the other skips it.
	 */
	private ProgressDialog pDialog;
	private Context ctx = this;
	
	private Button btnDay;
	private Button btnWeek;
	private Button btnMonth;
	private Button btnNewEvent;
	public FrameLayout frameContent;
	/**
	 * These three view fields stay null until onPostExecute or the offline branch builds them, and
	 * the show methods add them to the frame as they are.
	 */
	public CalendarDayActivity calendarDay;
	CalendarWeekActivity calendarWeek;
	CalendarMonthActivity calendarMonth;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_calendar);
		super.onCreate(savedInstanceState);

		btnDay = (Button) findViewById(R.id.buttonDay);
		btnWeek = (Button) findViewById(R.id.buttonWeek);
		btnMonth = (Button) findViewById(R.id.buttonMonth);

		btnNewEvent = (Button) findViewById(R.id.newEvent);
		btnNewEvent.setOnClickListener(this);
		btnDay.setOnClickListener(this);
		btnWeek.setOnClickListener(this);
		btnMonth.setOnClickListener(this);
		frameContent = (FrameLayout) findViewById(R.id.contentCalendar);
		
		ConnectionHelper checkInternet = new ConnectionHelper();
		boolean con = checkInternet.haveNetworkConnection(this);
		
		// Session username, "" when none is stored; it is passed to syncCalendar below.
		SharedPreferences prefs = getSharedPreferences("Session", Context.MODE_PRIVATE);
		username = prefs.getString("USERNAME", "");

		if(con){
			
			// doInBackground runs off the UI thread and calls postInitStatus, then
			// syncCalendarPost before syncCalendar. onPreExecute and onPostExecute run on the UI
			// thread around it.
			new AsyncTask<String, String, Integer>(){

				@Override
				protected void onPreExecute() {
					
					String content = getString(R.string.waitting_message);
					
					pDialog = new ProgressDialog(CalendarActivity.this);
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.setMessage(content);
					pDialog.setCancelable(false);
					pDialog.setProgress(0);
					pDialog.show();			
				}
				
				@Override
				protected Integer doInBackground(String... params) {
					
					postStatus sPos = new postStatus();
					sPos.postInitStatus(ctx);
					
					DataSynchronization dSyn = new  DataSynchronization();
					
					dSyn.syncCalendarPost(ctx);
					dSyn.syncCalendar(ctx,username);
				
					return null;
				}
				
				@Override
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					
					try{
						
						// onDestroy may have cleared the dialog already; a failed dismiss is
						// ignored and the field is cleared either way.
						if  (pDialog!=null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
								
					}catch(Exception ex){}
					finally{
						pDialog = null;
					}
					
					calendarWeek = new CalendarWeekActivity(CalendarActivity.this);
					calendarDay = new CalendarDayActivity(CalendarActivity.this);
					calendarMonth = new CalendarMonthActivity(CalendarActivity.this);
					CalendarMonth();
				}
				
			}.execute();
		}else{
			calendarWeek = new CalendarWeekActivity(CalendarActivity.this);
			calendarDay = new CalendarDayActivity(CalendarActivity.this);
			calendarMonth = new CalendarMonthActivity(CalendarActivity.this);
			CalendarMonth();
		}
		
	}

	@Override
	protected void onDestroy() {
		// Covers an activity destroyed while the sync is still running; onPostExecute then finds
		// the field null and skips the dismiss.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		pDialog = null;
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds all three views so they reread local data. Since each show call replaces the
		// frame's content, the last call leaves the month view visible.
		calendarWeek = new CalendarWeekActivity(CalendarActivity.this);
		calendarDay = new CalendarDayActivity(CalendarActivity.this);
		calendarMonth = new CalendarMonthActivity(CalendarActivity.this);
		CalendarDay();
		CalendarWeek();
		CalendarMonth();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonDay:
			CalendarDay();
			break;
		case R.id.buttonWeek:
			CalendarWeek();
			break;
		case R.id.buttonMonth:
			CalendarMonth();
			break;
		case R.id.newEvent:
			newEvent();
			break;
		}
	}
	
	/**
	 * Each show method clears the frame and adds its own view. It marks its own tab with the white
	 * color resource and gives the other two the yellow drawable.
	 */
	@SuppressWarnings("deprecation")
	public void CalendarDay() {
		frameContent.removeAllViews();
		frameContent.addView(calendarDay);
		
		btnDay.setBackgroundResource(R.color.white);
		btnWeek.setBackgroundResource(R.drawable.button_square_yellow);
		btnMonth.setBackgroundResource(R.drawable.button_square_yellow);
	}

	@SuppressWarnings("deprecation")
	public void CalendarWeek() {
		frameContent.removeAllViews();
		frameContent.addView(calendarWeek);
		
		btnDay.setBackgroundResource(R.drawable.button_square_yellow);
		btnWeek.setBackgroundResource(R.color.white);
		btnMonth.setBackgroundResource(R.drawable.button_square_yellow);
	}
	
	@SuppressWarnings("deprecation")
	public void CalendarMonth() {
		frameContent.removeAllViews();
		frameContent.addView(calendarMonth);
		
		btnDay.setBackgroundResource(R.drawable.button_square_yellow);
		btnWeek.setBackgroundResource(R.drawable.button_square_yellow);
		btnMonth.setBackgroundResource(R.color.white);
	}

	/**
	 * Opens the event screen with the "action" extra set to the string "0".
	 */
	public void newEvent() {
		Intent intent = new Intent(getApplicationContext(), AddEventCalendarActivity.class);
		intent.putExtra("action", "0");
		startActivity(intent);
	}
}
