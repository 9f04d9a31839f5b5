/*
 * Shows a dialog that lists a student's downloadable modules from the local Manifest table, lets
 * the user tick some, and then downloads them in the background. onCreate checks the student,
 * turns each MODULE manifest row into a JSON row with checkeado "0" and gives that same
 * modulesArray to SyncModuleAdapter. On the download button, onClick collects the rows whose
 * checkeado is 1 into jsonModules and only then starts DownloadTaskAsync, which reads jsonModules.
 * That task pauses SyncService and shows a spinner. It sets session flags, runs
 * DataSynchronization, then restarts the service and opens Dashboard on success or reports the
 * error.
 */
package com.gp360.sync;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.torrania.zunun.Dashboard;
import com.torrania.zunun.LoginActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Student;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.SyncModuleAdapter;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncDialog extends Dialog implements OnClickListener {
	private Activity activity;
	private Button cancelButton;
	public Button downloadButton;
    private Student student;
    private ListView listView;
    /**
     * Shared with SyncModuleAdapter; writeObjectModules later reads each row's checkeado value
     * from this same array.
     */
    JSONArray modulesArray = new JSONArray();
    /**
     * Filled by writeObjectModules with one "module_<id>": true entry per ticked module and passed
     * to syncData.
     */
    private JSONObject jsonModules = new JSONObject();
    /**
     * Created in onPreExecute and dismissed and nulled in onPostExecute.
     */
    private ProgressDialog pDialog;
    private boolean isShowCancelButton = false;

    private boolean isLogin = false;

    LoginActivity login = new LoginActivity();

    public SyncDialog(Activity activity, boolean isShowCancelButton, Student student, boolean isLogin) {
        super(activity); 
		this.activity = activity;
		this.isShowCancelButton = isShowCancelButton;
        this.student = student;

        this.isLogin = isLogin;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.syncdialog);
		
		cancelButton = (Button) this.findViewById(R.id.syncdialog_cancel_button);
		downloadButton = (Button) this.findViewById(R.id.syncdialog_download_button);
		cancelButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		downloadButton.setEnabled(false);

		// Hidden when not wanted, but the empty-list and query-failure paths below make it visible
		// again so the user can still close the dialog.
		if (!isShowCancelButton) {
			cancelButton.setVisibility(View.GONE);
		}

        if(student != null){
            // An id that is null, or whose text is "null" or empty, counts as missing; the dialog
            // shows an error toast and closes before any query runs.
            if (student.getID() == null || student.getID().toString().equalsIgnoreCase("null") || student.getID().toString().equalsIgnoreCase("")) {
                String sms = activity.getString(R.string.error_dialog_client);
                ZununDialog.showToast(activity, sms);
                dismiss();
                return;
            }
        }else{
            String sms = activity.getString(R.string.error_dialog_client);
            ZununDialog.showToast(activity, sms);
            dismiss();
            return;
        }



        try {
            // Selects this student's MODULE rows, ordered by the first five characters of
            // entity_description and then by number.
            ApplicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_type = ? ",
                    new String[]{student.getID().toString(),"MODULE"}, "SUBSTR( entity_description , 1, 5) ASC, number");

            Object[] content = ApplicationDataContext.ManifestSet.toArray();

            if(!ApplicationDataContext.ManifestSet.isEmpty()) {
				for (int i=0 ; i<content.length; i++){
					try {
                        Manifest manifest = (Manifest) content[i];
                        // The description is expected as "subject|module"; without a "|" the [1]
                        // index throws, the catch below skips only that row, and the rest are
                        // still listed.
                        String[] codeDescription = manifest.getEntityDescription().split("\\|");
                        JSONObject  json = new JSONObject();
                        json.put("moduleId", manifest.getEntityId());
                        json.put("module",  codeDescription[1]);
                        json.put("subject",  codeDescription[0]);
                        json.put("number", manifest.getEntityNumber());
                        json.put("status", manifest.getEntitySync());
                        // Every row starts as "0"; writeObjectModules selects only rows whose
                        // value has been changed to 1.
                        json.put("checkeado", "0");
						modulesArray.put(json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}else{
				cancelButton.setVisibility(View.VISIBLE);
			}
        } catch (AdaFrameworkException e) {
            e.printStackTrace();
            ZununDialog.showToast(activity, activity.getString(R.string.sync_modules_problem));
            cancelButton.setVisibility(View.VISIBLE);
        }
        listView = (ListView)findViewById(R.id.syncdialog_listview);
		// The adapter gets this dialog and the same modulesArray.
		SyncModuleAdapter adapter = new SyncModuleAdapter(this, activity, modulesArray);
        listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Any other view, such as the cancel button, skips to dismiss.
		if (v == downloadButton) {
            // salvar preferencia
            SharedPreferences prefs = activity.getSharedPreferences("Session",  Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putBoolean("MODULES_VIEW", false);
            editor.commit();
            // retornar los modulos que tienen el checkbox activo.
           this.writeObjectModules();
           new DownloadTaskAsync().execute("");
		}
		// Runs on every click; the started task uses the activity and this object's fields, not
		// the dialog's views.
		this.dismiss();
	}
	
	
	private void writeObjectModules() {
		JSONObject objectTmp;
		for (int i=0; i<modulesArray.length(); i++){
			try {
				objectTmp = modulesArray.getJSONObject(i);
				if(objectTmp.has("checkeado")) {
					// getInt also reads a numeric string, so a row still holding "0" gives 0 and
					// is left out.
					if(objectTmp.getInt("checkeado") == 1) {
						// For example, moduleId 42 ticked adds "module_42": true; a duplicate id
						// only rewrites the same key.
						jsonModules.put("module_"+objectTmp.getString("moduleId"), true);
					}
				}
			} catch ( JSONException e) {
				e.printStackTrace();
			}
		}
	}


    private class DownloadTaskAsync extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            SharedPreferences prefs = activity.getSharedPreferences("Session",  Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // Marks a download in progress until onPostExecute clears it.
            editor.putString("MODULES_DOWNOLOAD", "active");
            editor.commit();

            String sms = activity.getString(R.string.waitting_message);
            Intent mIntent = new Intent(activity, SyncService.class);
            // The periodic sync service is stopped here and started again in onPostExecute,
            // whether the download worked or not.
            activity.stopService(mIntent);
            pDialog = new ProgressDialog(activity);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage(sms);
            // Not cancelable, so the spinner stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.setProgress(0);
            pDialog.show();

        }
        @Override
        protected Boolean doInBackground(String... datas) {
            try {
                SharedPreferences prefs = activity.getSharedPreferences("Session",  Context.MODE_PRIVATE);
                Editor editor = prefs.edit();
                editor.putBoolean("ACTIVE_DOWNLOAD_MODULES", true);
                editor.commit();

                DataSynchronization data = new DataSynchronization();
                // LoadData runs before syncData; any exception from either makes the task return
                // false.
                data.LoadData(activity.getApplicationContext(),student);
                data.syncData(activity.getApplicationContext(),student, jsonModules);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return  false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Dismissing can throw IllegalArgumentException if the window is already gone; the
                // catch blocks keep it from stopping cleanup, and finally always drops the
                // reference.
                if(pDialog != null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                pDialog = null;
            }
            SharedPreferences prefs = activity.getSharedPreferences("Session",  Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // Putting a null string removes the key, undoing the "active" value set in
            // onPreExecute.
            editor.putString("MODULES_DOWNOLOAD", null);
            editor.putBoolean("ACTIVE_DOWNLOAD_MODULES", false);
            editor.commit();

            Intent mIntent = new Intent(activity, SyncService.class);
            activity.startService(mIntent);

            // Success opens Dashboard; failure shows a toast and also posts a connection-error
            // notification.
            if(result){
                Intent goLogin = new Intent(activity, Dashboard.class);
                activity.startActivity(goLogin);

            }else{
                String sms = activity.getString(R.string.sync_modules_problem);
                ZununDialog.showToast(activity, sms);

                sms = activity.getString(R.string.internet_connection_error);
                Notifications.notificationMessage(activity,sms);
            }
        }
    }
}
