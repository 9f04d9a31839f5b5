/*
 * Offers two sync actions for the student whose ID is stored in the "Session" preferences. One
 * button opens SyncResultsActivity, and the other downloads the data manifest and material
 * progress in a background task. The task stops SyncService and sets the ACTIVE_DOWNLOAD_MODULES
 * flag before the download, then clears the flag and restarts the service afterwards, whether or
 * not it succeeded. pDialog is shared by the task's pre and post steps, which create and dismiss
 * it.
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

import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.sync.DataSynchronization;
import com.gp360.sync.SyncService;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

public class SyncActivity extends Activity implements View.OnClickListener {
	
	private Button syncButton;
	private Button syncButtonManifest;
	private ProgressDialog pDialog;
	/**
	 * Initialized to the activity itself; the background task uses it as the Context for
	 * preferences and DataSynchronization calls.
	 */
	private Context ctx = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync);
		
		syncButton = (Button)findViewById(R.id.syncButton);
		syncButton.setOnClickListener(this);
		
		syncButtonManifest = (Button)findViewById(R.id.syncButtonManifest);
		syncButtonManifest.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		// The student ID is read on every click, so a value stored after onCreate is picked up.
		SharedPreferences ses = this.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		String studentID = ses.getString("STUDENT_ID", null);

		if( v == syncButton ){
			showSync(studentID);
		}else if(v == syncButtonManifest){
			showSyncManifest(studentID);
		}
	}

	private void showSync(String student){
		Intent intent = new Intent(this, SyncResultsActivity.class);
		startActivity(intent);
	}

	private void showSyncManifest(String student){

		// Without a connection nothing is stopped or flagged, and only a toast is shown.
		if (NetworkManager.isConnectedToInternet(getApplicationContext())) {
			
            String[] params = new String[1];
            params[0] = student;
            new syncTaskSendAllDataManifest().execute(params);
			
		} else { 
			
			ZununDialog.showToast(getApplicationContext(),getResources().getString(R.string.not_conection_conection_network));
		}
	}
	
	private class syncTaskSendAllDataManifest extends AsyncTask<String, Integer, Boolean> {
		
		@Override
		protected void onPreExecute() {
			
			// Stopping the service first keeps it from running alongside this download, and
			// onPostExecute starts it again.
			stopService(new Intent(getApplicationContext(), SyncService.class));
			SharedPreferences ses = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = ses.edit();
			editor.putBoolean("ACTIVE_DOWNLOAD_MODULES", true);
			editor.commit();
		
			String message = getString(R.string.waitting_message);
			pDialog = new ProgressDialog(SyncActivity.this);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage(message);
			// Not cancelable, so the user cannot dismiss the spinner while the download runs.
			pDialog.setCancelable(false);
			pDialog.setProgress(0);
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) { 
			
			boolean isDownload = false;
			
			DataSynchronization dataSynchronization = new DataSynchronization();
			try {
				// A missing STUDENT_ID reaches Long.parseLong as null and throws
				// NumberFormatException, so the task returns false without calling
				// DataSynchronization.
				Student student = ApplicationDataContext.StudentSet.getElementByID(Long.parseLong(params[0]));
				dataSynchronization.getDataManifest(ctx,student);
				dataSynchronization.getMaterialProgress(ctx,student);
				// Set only after both calls return, so true means the manifest and the progress
				// were both fetched.
				isDownload = true;
			
			  } catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
			
			return isDownload;	
		}	

		@Override
		protected void onPostExecute(Boolean result) {
            
			if (result) {
				// finish only requests that the activity close, and the rest of this method still
				// runs, so the flag, service and dialog are handled in both outcomes.
				finish();
			}
			
			SharedPreferences ses = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = ses.edit();
			editor.putBoolean("ACTIVE_DOWNLOAD_MODULES", false);
			editor.commit();
			
			startService(new Intent(getApplicationContext(), SyncService.class));

			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			} catch (final Exception e) {

			} finally {
				pDialog = null;
			}
			// No toast is shown on failure, and the user stays on this screen.
			if (result) {
				ZununDialog.showToast(getApplicationContext(),getResources().getString(R.string.toast_sucess_sync));
			}
		}
	}
	
}
