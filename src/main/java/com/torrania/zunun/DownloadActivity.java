/*
 * Lists download status per module, built from the content manifest, with counts of downloaded and
 * pending teaching materials in each. onCreate wires two buttons and runs updateData, which runs
 * one SQL query under a spinner and passes the rows to DownloadAdapter. The update button reruns
 * that query; the reload button shows an alert and starts SyncService. The item-selection
 * callbacks do nothing.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.gp360.model.datacontext.AccesData;
import com.gp360.sync.SyncService;
import com.gp360.utilities.DownloadAdapter;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.ZununDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	JSONObject jsonObjectFilter;
	JSONArray jsonArrayFilter;
	ArrayList<HashMap<String, String>> listMaterials;

	private DownloadAdapter adapter;
	Spinner filterSpinner;
	Button updateButton, reloadButton;

	private ListView listView;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		// Starts as an empty list before the first query.
		listMaterials = new ArrayList<HashMap<String, String>>();
		listView = (ListView) findViewById(R.id.download_listview);
		updateButton =  (Button)findViewById(R.id.download_progress_update);
		updateButton.setOnClickListener(this);
		reloadButton = (Button)findViewById(R.id.download_progress_reload);
		reloadButton.setOnClickListener(this);
		updateData();
	}


	public void updateData() {

		// The spinner is shown before the query and dismissed in the finally block below, all
		// within this method.
		progressDialog = new ProgressDialog(DownloadActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.waiting_please) + " ");
		progressDialog.setCancelable(false);
		progressDialog.show();


		try {
			// The subquery keeps one manifest row per entity_id; the joins go from material to
			// resource, lesson, module, subject grade and subject. Per module, rows with sync D,
			// Y, F or N count as downloaded, and E, P or NULL as pending; ungrouped columns such
			// as entity_sync take their value from one row of the group.
			listMaterials = AccesData.applicationDataContext.queryListHashMap(
					"SELECT entity_id,"+
							"sum(case when (entity_sync = 'D' OR entity_sync = 'Y' OR entity_sync = 'F' OR entity_sync = 'N') " +
							" then 1 else 0 end) as TOTAL_DOWNLOADED," +
							"sum(case when (entity_sync = 'E' OR entity_sync = 'P'  OR entity_sync IS NULL) " +
							"then 1 else 0 end) as TOTAL_PENDING," +
							"entity_sync,mo_id ,mo_name, su_id ,su_name " +
							"FROM  "+
							"(SELECT * FROM cf_manifest GROUP BY  entity_id) as Manifest " +
							"JOIN cf_teaching_material TM ON entity_id = tm_id " +
							"JOIN cf_teaching_material_educational_resource TE ON te_teaching_material = TM.ID " +
							"JOIN cf_lesson_educatinal_resource LC ON te_educational_resource = LC.ID " +
							"JOIN cf_lesson LE ON lc_lesson = LE.ID " +
							"JOIN cf_module MO ON le_module = MO.ID " +
							"JOIN cf_subject_grade SG ON mo_subject_grade = SG.ID " +
							"JOIN cf_subject S ON sg_subject = S.ID " +
							"WHERE entity_type in ('BOOK','VIDEO','AUDIO','INVESTIGATION','MATERIAL_SUPPORT','SHORT_MATERIAL','DIALOGUE','VERBAL_PRACTICE','QUESTIONARIES','DICTATE','MANDALA') AND entity_key LIKE 'TEACHING_MATERIAL%' " +
							" GROUP BY mo_id ORDER BY  mo_id, le_id, entity_sync ASC",
					"DOWNLOAD DETAIL ACTIVITY");

		} catch (NullPointerException e) {
			// A null list makes the adapter step below be skipped.
			listMaterials = null;
			e.printStackTrace();
		}

		if (listMaterials != null) {
			// With zero rows no new adapter is set, so after an update the previous rows stay on
			// screen.
			if (this.listMaterials.size() > 0) {
				adapter = new DownloadAdapter(listMaterials, this);
				listView.setAdapter(adapter);
			}
		}

		// Resets the shared notification message counter each time the list is refreshed.
		Notifications.numMessages = 0;

		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {

		} finally {
			progressDialog = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {


	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}


	@Override
	public void onClick(View v) {
		if(v == updateButton){
			updateData();
		}else if(v == reloadButton){

			// The alert and the service start happen right away; this list is not refreshed until
			// the update button is pressed.
			ZununDialog.showAlert(this, getResources().getString(R.string.download_title), getResources()
                    .getString(R.string.download_message));
			 Intent i = new Intent(this, SyncService.class);
			 startService(i);
		}

	}
}
