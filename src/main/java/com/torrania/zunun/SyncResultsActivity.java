/*
 * Shows a per-module sync summary for the stored student and lets the user push that student's
 * data to the server. onCreate reads STUDENT_ID and calls updateData, which runs one SQL query
 * through AccesData and binds the rows to a SyncResultAdapter. The send button starts a background
 * task that stops SyncService, calls DataSynchronization.SendData, restarts the service and calls
 * updateData again so the list shows the new counts. sendAllDialog is created in the task's pre
 * step and cleared in its post step.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.sync.DataSynchronization;
import com.gp360.sync.SyncService;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.SyncResultAdapter;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncResultsActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	private SyncResultAdapter adapter;
	/**
	 * Read once in onCreate and used as the bind value for updateData's query.
	 */
	String userid;
	private ProgressDialog sendAllDialog;
	/**
	 * Initialized to the activity so the background task can pass it to SendData.
	 */
	Context ctx = this;
	private RelativeLayout layout;
	private Button syncButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_results);

		SharedPreferences ses = getSharedPreferences("Session", Context.MODE_PRIVATE);

		listView = (ListView) findViewById(R.id.sync_list_result);
		userid = ses.getString("STUDENT_ID", null);

		updateData();
		syncButton = (Button) findViewById(R.id.sync_progress);
		syncButton.setOnClickListener(this);
		
	}

	private void updateData(){
		
		// This empty list is replaced by the query result before it is used.
		ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
		// One row per module, grouped by mo_id and ordered by subject name, then module number.
		// 'total' counts teaching materials reached through the module's lessons. 'totalMaterial'
		// counts the student's progress rows for those lessons with mp_sync = 'Y'. For example, 12
		// and 5 mean 5 progress rows out of 12 materials are synced.
		String query = "SELECT  MO.ID as MODULE_ID, mo_id,mo_name, su_name,  "
				+ "(SELECT count (tm_id)  FROM cf_lesson L  JOIN cf_lesson_educatinal_resource LE ON L.ID = lc_lesson JOIN cf_teaching_material_educational_resource TE ON LE.ID = te_educational_resource JOIN cf_teaching_material T ON T.ID = te_teaching_material WHERE le_module = MO.ID ) as 'total', "
				+ "(SELECT count (mp_teaching_material) as totalMaterial  FROM cf_student_teaching_material_progress STP  JOIN cf_lesson L ON L.ID = mp_lesson WHERE  mp_sync = 'Y'  AND le_module = MO.ID AND mp_student = ? ) as 'totalMaterial' "
				+ "FROM cf_module MO  "
				+ "JOIN cf_subject_grade SG ON mo_subject_grade =  SG.ID "
				+ "JOIN cf_subject S ON sg_subject = S.ID " 
				+ " GROUP BY mo_id ORDER BY su_name, mo_number";

		// Logs the full SQL at error level on every refresh.
		Log.e("query ", query);

		// userid is the only value passed, matching the single ? placeholder on mp_student, and
		// "SYNC_RESULTS" is passed as given.
		arr = AccesData.applicationDataContext.queryListHashMap(query, "SYNC_RESULTS", userid) ; 

		// A new adapter is built on every refresh instead of updating the old one.
		adapter = new SyncResultAdapter(arr, SyncResultsActivity.this);
		listView.setAdapter(adapter);
	}
	

	@Override
	public void onClick(View v) {
		if( v == syncButton ){

			SharedPreferences ses = this.getSharedPreferences("Session",Context.MODE_PRIVATE);
			// Unlike userid, the ID is read again at click time, so the send uses the currently
			// stored value.
			String studentID = ses.getString("STUDENT_ID", null);

			if (NetworkManager.isConnectedToInternet(getApplicationContext())) {
				String[] params = new String[1];
				params[0] = studentID;
				new syncTaskSendAllData().execute(params);
				
			} else { 
				
				ZununDialog.showToast(getApplicationContext(),getResources().getString(R.string.not_conection_conection_network));
			}
		}
	}
	
	private class syncTaskSendAllData extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			String message = getString(R.string.waitting_message);
			// The sync service is stopped before sending and started again afterwards.
			stopService(new Intent(getApplicationContext(), SyncService.class));

			sendAllDialog = new ProgressDialog(SyncResultsActivity.this);
			sendAllDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			sendAllDialog.setMessage(message);
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			sendAllDialog.setCancelable(false);
			sendAllDialog.setProgress(0);
			sendAllDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Starts as true and turns false only on the two caught exceptions. For example, a
			// null STUDENT_ID fails in Long.parseLong and gives false.
			boolean result = true;

			DataSynchronization dataSynchronization = new DataSynchronization();
			try {

				Student student = ApplicationDataContext.StudentSet.getElementByID(Long.parseLong(params[0]));

				dataSynchronization.SendData(ctx, student);

			} catch (NumberFormatException e) {
				e.printStackTrace();
				result = false;
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
				result = false;
			}

			return result;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Dismissal errors are swallowed, and the field is always set to null, so the next run
			// builds a fresh dialog.
			try {
				if (sendAllDialog != null && sendAllDialog.isShowing()) {

					sendAllDialog.dismiss();
				}
			} catch (final Exception e) {
			} finally {
				sendAllDialog = null;
			}
			// The service restart and list refresh happen whether the send succeeded or failed;
			// result is not checked here, and no toast reports the outcome.
			startService(new Intent(getApplicationContext(), SyncService.class));
			updateData();
		}
	}

}
