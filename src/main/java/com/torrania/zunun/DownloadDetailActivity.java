/*
 * Shows the teaching materials of one module and subject with their download state, filtered by a
 * spinner choice. onCreate reads the module and subject ids and names from the launching intent,
 * builds a three-entry JSON filter list (all, downloaded, pending) for the spinner, and wires the
 * update button. A spinner selection stores the chosen id in filterBy and calls updateData, which
 * the button also calls. updateData turns filterBy into a where clause over entity_sync, runs one
 * SQL query through AccesData and binds the rows to the list through a new DownloadDetailAdapter.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.DownloadDetailAdapter;
import com.gp360.utilities.ListFilterAdapterSpiner;
import com.gp360.utilities.Notifications;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDetailActivity extends Activity implements AdapterView.OnItemSelectedListener,
																View.OnClickListener {
	
	/**
	 * Exists only during one updateData call: created and shown at its start, dismissed and set
	 * back to null at its end.
	 */
	private ProgressDialog progressDialog;
	
	private DownloadDetailAdapter adapter;
	
	Spinner filterSpinner;
	/**
	 * jsonArrayFilter holds the spinner entries in display order, so a spinner position is also an
	 * index into it; jsonObjectFilter is only scratch while building them.
	 */
	JSONObject jsonObjectFilter;
	JSONArray jsonArrayFilter;
	/**
	 * Starts as "all", the id of the first spinner entry.
	 */
	String filterBy = "all";
	Button updateButton;
	
	ArrayList<HashMap<String, String>> listMaterials;
	private ListView listView;
	
	/**
	 * Not reset between calls, so if filterBy matched none of the three ids the previous clause
	 * would be reused.
	 */
	private String whereFilter;
	
	TextView moduleTextView,materialTextView;
	
	/**
	 * The ids go into the SQL query through sqlLiteral; the names are only displayed.
	 */
	String idModule,idSubject;
	String nameModule,nameSubject;
	
	
	Boolean hasFirstEnter = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaddetail);
		
		// getStringExtra returns null for a missing extra; sqlLiteral turns a null id into NULL.
		Intent intent = this.getIntent();
		idModule = intent.getStringExtra("mo_id");
		nameModule = intent.getStringExtra("mo_name");
		
		
		idSubject = intent.getStringExtra("su_id");
		nameSubject = intent.getStringExtra("su_name");
		
		
		listMaterials = new ArrayList<HashMap<String,String>>();
		
		listView = (ListView) findViewById(R.id.downloaddetail_listview);
		
		moduleTextView = (TextView) findViewById(R.id.download_detail_module);
		moduleTextView.setText(" / "+ nameModule);
		
		materialTextView = (TextView) findViewById(R.id.download_detail_material);
		materialTextView.setText(nameSubject);
		
		// Entry order matters: onItemSelected maps spinner position 0, 1, 2 to "all",
		// "downloaded", "pending".
		jsonArrayFilter = new JSONArray();
		try {
			
			jsonObjectFilter = new JSONObject();
			jsonObjectFilter.put("id", "all");
			jsonObjectFilter.put("name", getResources().getString(R.string.download_progress_see_all));
			jsonArrayFilter.put(jsonObjectFilter);
			
			jsonObjectFilter = new JSONObject();
			jsonObjectFilter.put("id", "downloaded");
			jsonObjectFilter.put("name", getResources().getString(R.string.download_progress_downloaded));
			jsonArrayFilter.put(jsonObjectFilter);
			
			jsonObjectFilter = new JSONObject();
			jsonObjectFilter.put("id", "pending");
			jsonObjectFilter.put("name", getResources().getString(R.string.download_progress_pending));
			jsonArrayFilter.put(jsonObjectFilter);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Once an adapter is set, the spinner reports its initial selection to onItemSelected,
		// which gives the list its first load.
		filterSpinner = (Spinner) findViewById(R.id.download_detail_filter);
		filterSpinner.setOnItemSelectedListener(this);
		filterSpinner.setAdapter(new ListFilterAdapterSpiner(jsonArrayFilter, this));
				
		updateButton = (Button) findViewById(R.id.download_detail_progress_update);
		updateButton.setOnClickListener(this);
	}
	
	
	
	/**
	 * Runs on the calling thread, so the dialog is shown and dismissed within the same call while
	 * the query blocks.
	 */
	public void updateData(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.waiting_please) + " ");
		progressDialog.setCancelable(false);
    	progressDialog.show();
		
    	// Each id chooses a set of entity_sync codes: "downloaded" keeps D, Y, F, N; "pending"
    	// keeps E, P and NULL; "all" is the union of the two.
    	if(filterBy.equalsIgnoreCase("all")){
    		whereFilter = "(entity_sync = 'D'  OR entity_sync = 'Y'  OR entity_sync = 'E' " +
	    				"OR entity_sync = 'F' OR entity_sync = 'P' OR entity_sync = 'N' " +
	    				"OR entity_sync IS NULL ) ";
    	}
    	if(filterBy.equalsIgnoreCase("downloaded")){
    		whereFilter = "(entity_sync = 'D'  OR entity_sync = 'Y' OR entity_sync = 'F' OR entity_sync = 'N' ) ";
    	}
    	if(filterBy.equalsIgnoreCase("pending")){
    		whereFilter = "(entity_sync = 'E' OR entity_sync = 'P' OR entity_sync IS NULL) ";
    	}
		
		
		// Type maps entity_type to a display label and Title fetches the title from that type's
		// own table through a subquery on tm_id = entity_id. The joins walk manifest, teaching
		// material, educational resource, lesson, module, subject grade and subject, keeping only
		// the chosen module and subject, ordered by module, lesson, then sync state.
		String query = ""+
			    "SELECT " +
			    "entity_id, " +
			    
			    "(CASE " +
			    
			    "WHEN entity_type = 'BOOK'" +
			    " THEN 'Libro' " +
			    
			    "WHEN entity_type = 'VIDEO'" +
			    " THEN 'Video' " +
			    
			    "WHEN entity_type = 'AUDIO'" +
			    " THEN 'Audio' " +
			    
			    "WHEN entity_type = 'INVESTIGATION'" +
			    " THEN 'Investigacion' " +
			    
			    "WHEN entity_type = 'MATERIAL_SUPPORT'" +
			    " THEN 'Material de Soporte' " +
			    
			    "WHEN entity_type = 'SHORT_MATERIAL'" +
			    " THEN 'Material Corto' " +
			    
			    "WHEN entity_type = 'DIALOGUE'" +
			    " THEN 'Dialogo' " +
			    
			    "WHEN entity_type = 'VERBAL_PRACTICE'" +
			    " THEN 'Practica Verbal' " +
			    
			    "WHEN entity_type = 'QUESTIONARIES'" +
			    " THEN 'Cuestionario' " +
			    
			    "WHEN entity_type = 'DICTATE'" +
			    " THEN 'Dictado' " +
			    
			    "WHEN entity_type = 'MANDALA'" +
			    " THEN 'Mandala' " +
			    
			    "END " +
			    ") as Type, " +
			    
			    "(CASE " +
			    
			    "WHEN entity_type = 'BOOK'" +
			    " THEN (SELECT bo_title FROM cf_book JOIN cf_teaching_material TM ON bo_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'VIDEO'" +
			    " THEN (SELECT vi_title FROM cf_video JOIN cf_teaching_material TM ON vi_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'AUDIO'" +
			    " THEN (SELECT au_title FROM cf_audio JOIN cf_teaching_material TM ON au_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'INVESTIGATION'" +
			    " THEN (SELECT in_title FROM cf_investigation JOIN cf_teaching_material TM ON in_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'MATERIAL_SUPPORT'" +
			    " THEN (SELECT fi_title FROM cf_file JOIN cf_teaching_material TM ON fi_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'SHORT_MATERIAL'" +
			    " THEN (SELECT sm_title FROM cf_short_material JOIN cf_teaching_material TM ON sm_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'DIALOGUE'" +
			    " THEN (SELECT da_title FROM cf_dialog JOIN cf_teaching_material TM ON da_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'VERBAL_PRACTICE'" +
			    " THEN (SELECT vp_title FROM cf_verbal_practice JOIN cf_teaching_material TM ON vp_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'QUESTIONARIES'" +
			    " THEN (SELECT qu_title FROM cf_questionarie JOIN cf_teaching_material TM ON qu_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'DICTATE'" +
			    " THEN (SELECT di_title FROM cf_dictation JOIN cf_teaching_material TM ON di_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "WHEN entity_type = 'MANDALA'" +
			    " THEN (SELECT qu_title FROM cf_questionarie JOIN cf_teaching_material TM ON qu_teaching_material = TM.ID WHERE tm_id = entity_id) " +
			    
			    "END " +
			    ") as Title ," +
			    
			    "entity_sync," +
			    "mo_id," +
			    "mo_name," +
			    "su_id," +
			    "su_name," +
			    
			    "le_name," +
			    "tm_material_type " +
			    
			    "FROM cf_manifest " +
			    "JOIN cf_teaching_material TM" +
			    " ON entity_id = tm_id " +
			    
			    "JOIN cf_teaching_material_educational_resource TE" +
			    " ON te_teaching_material = TM.ID " +
			    
			    "JOIN cf_lesson_educatinal_resource LC" +
			    " ON te_educational_resource = LC.ID " +
			    
			    "JOIN cf_lesson LE" +
			    " ON lc_lesson = LE.ID " +
			    
			    "JOIN cf_module MO" +
			    " ON le_module = MO.ID " +
			    
			    "JOIN cf_subject_grade SG" +
			    " ON mo_subject_grade = SG.ID " +
			    
			    "JOIN cf_subject S" +
			    " ON sg_subject = S.ID " +
			    
			    "WHERE " +
			    whereFilter +
				" AND entity_type in ('BOOK','VIDEO','AUDIO','INVESTIGATION','MATERIAL_SUPPORT','SHORT_MATERIAL','DIALOGUE','VERBAL_PRACTICE','QUESTIONARIES','DICTATE','MANDALA')" +
				" AND entity_key LIKE 'TEACHING_MATERIAL%' " +
				" AND mo_id = "+ sqlLiteral(idModule) +
				" AND su_id = "+ sqlLiteral(idSubject) +
				" ORDER BY  mo_id, le_id, entity_sync ASC";
		
		// A null result becomes an empty list so the adapter never receives null.
		listMaterials = AccesData.applicationDataContext.queryListHashMap(query, "DOWNLOAD DETAIL ACTIVITY");
		if( listMaterials == null )
			listMaterials = new ArrayList<HashMap<String,String>>();
		
		adapter = new DownloadDetailAdapter(listMaterials, DownloadDetailActivity.this);
		listView.setAdapter(adapter);
		
		// Each refresh resets the shared notification counter to zero.
		Notifications.numMessages = 0;
		
		// Exceptions from dismissing are ignored; the finally block clears the field either way.
		try{
			
			if (progressDialog != null)
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				
		}catch(Exception e){
			
		}finally
		  {
			  progressDialog = null;
		  }
		
	}

	/**
	 * Null becomes the bare keyword NULL; other values are quoted with inner quotes doubled, e.g.
	 * O'Neil becomes 'O''Neil'. In SQL, mo_id = NULL is never true, so a missing id yields an
	 * empty list.
	 */
	private static String sqlLiteral(String value) {
		if (value == null)
			return "NULL";
		return DatabaseUtils.sqlEscapeString(value);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> opc, View v, int position,
							   long id) {
		try{
			// Example: position 1 reads "downloaded" from the second entry before the list is
			// reloaded.
			filterBy = jsonArrayFilter.getJSONObject(position).getString("id");
			updateData();
			hasFirstEnter = true;
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the update button triggers a reload.
		if(v == updateButton)
			updateData();
		
	}
	
}
