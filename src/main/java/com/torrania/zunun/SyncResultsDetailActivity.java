/*
 * Shows every teaching material in the lessons of one module, together with the student's sync
 * status, and lets the user filter that list. onCreate reads the module id and names from the
 * launching Intent and the student id from the "Session" preferences, then fills a three-entry
 * filter spinner. Each spinner selection stores the chosen filter id in filterBy and calls
 * updateData. updateData builds one SQL query from filterBy, userid and idModule, runs it through
 * AccesData and replaces the ListView adapter with the rows. The list is therefore loaded only
 * once the spinner reports a selection.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gp360.model.datacontext.AccesData;
import com.gp360.utilities.ListFilterAdapterSpiner;
import com.gp360.utilities.SyncResultDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncResultsDetailActivity extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener{

	Spinner filterSpinner;
	String idModule;
	String nameModule;
	String nameSubject;
	String userid;
	TextView SubjetTextView;
	TextView moduleTextView;
	private SyncResultDetailAdapter adapter;
	private RelativeLayout layout;
	private ListView listView;
    /**
     * Filter id that matches one of the "id" values in jsonArrayFilter. It starts as "all", so no
     * sync clause is added until another entry is picked.
     */
    String filterBy = "all";
    /**
     * Spinner options in display order. A spinner position is used directly as an index into this
     * array, so its order must match the adapter built from it.
     */
    JSONArray jsonArrayFilter;
    JSONObject jsonObjectFilter;
    /**
     * Passed to updateData and set to true once the first selection has been handled.
     */
    Boolean hasFirstEnter = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_results_detail);

        Intent intent = getIntent();
        idModule = intent.getStringExtra("mo_id");
        nameModule = intent.getStringExtra("mo_name");
        nameSubject = intent.getStringExtra("su_name");

		SharedPreferences session = getSharedPreferences("Session", Context.MODE_PRIVATE);

		listView = (ListView) findViewById(R.id.sync_list_result);

		// May be null when no student id is stored. sqlValue then writes SQL NULL into the join,
		// ST.mp_student = NULL matches no row, and every material shows with no progress data.
		userid = session.getString("STUDENT_ID", null);
		SubjetTextView = (TextView) findViewById(R.id.sync_detail_subject);
		SubjetTextView.setText(nameSubject);

		moduleTextView = (TextView) findViewById(R.id.sync_detail_module);
		moduleTextView.setText(" / " + nameModule);

		// Options for the sync status filter spinner
		jsonArrayFilter = new JSONArray();

		// Each entry pairs an id read by onItemSelected with a localized label shown by the
		// spinner. jsonObjectFilter is reassigned for each entry so the three objects stay
		// distinct. If put throws, the array keeps only the entries added so far.
		try {
			jsonObjectFilter = new JSONObject();
			jsonObjectFilter.put("id", "all");
			jsonObjectFilter.put("name", getResources().getString(R.string.download_progress_see_all));
			jsonArrayFilter.put(jsonObjectFilter);
			jsonObjectFilter = new JSONObject();
			jsonObjectFilter.put("id", "sync");
			jsonObjectFilter.put("name", getResources().getString(R.string.sync_progress_complete));
			jsonArrayFilter.put(jsonObjectFilter);
			jsonObjectFilter = new JSONObject();
			jsonObjectFilter.put("id", "pending");
			jsonObjectFilter.put("name", getResources().getString(R.string.download_progress_pending));
			jsonArrayFilter.put(jsonObjectFilter);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}


		filterSpinner = (Spinner)findViewById(R.id.sync_detail_filter);
		// The listener is set before the adapter. From then on every selection, including the one
		// the spinner reports for its first item, triggers updateData.
		filterSpinner.setOnItemSelectedListener(this);
		filterSpinner.setAdapter(new ListFilterAdapterSpiner(jsonArrayFilter, this));


	}//OnCreate

	/**
	 * Rebuilds the whole list: it composes the query for the current filterBy, fetches the rows as
	 * column-to-value maps and installs a fresh adapter, so earlier rows are replaced rather than
	 * updated.
	 */
	private void updateData(Boolean hasFirstEnter){

        String queryFilter = "";
        // The three assignments run in order, and a later match overrides the earlier value. "all"
        // yields an empty clause, "sync" keeps rows whose mp_sync is 'Y', and "pending" keeps rows
        // whose mp_sync is 'N' or NULL. Any other id falls through as a single space, which adds
        // no filtering.
        queryFilter = (this.filterBy.equalsIgnoreCase("all")) ? "" : " ";
        queryFilter = (this.filterBy.equalsIgnoreCase("sync")) ? " AND (mp_sync = \'Y\' ) " : queryFilter;
        queryFilter = (this.filterBy.equalsIgnoreCase("pending")) ? " AND (mp_sync = \'N\' OR mp_sync ISNULL ) " : queryFilter;


		String finalQuery = "";
		ArrayList<HashMap<String,String>> listData = new ArrayList<HashMap<String,String>>();
		// For each material the query returns the type code, lesson name and number, status, the
		// raw sync comment (X when absent), a fixed message chosen by that comment code, a type
		// label read from string resources, and a title from the table that matches the material
		// type. Types missing from the CASE lists give NULL for Type and Title. The LEFT JOIN,
		// limited to this student, keeps materials that have no progress row; their mp_sync is
		// NULL, so the pending filter counts them. Rows are ordered by lesson number, then
		// resource order, then material order.
		finalQuery = "SELECT TM.tm_material_type AS material, L.le_name AS leccion,  L.le_number AS numero, " +

					 "ST.mp_status AS status, " +
					 "ifnull(ST.mp_sync_comments,'X') AS comment, " +
					 "(CASE WHEN mp_sync_comments = 'MT01' THEN 'Material sincronizado " +
					 "correctamente.' WHEN mp_sync_comments = 'MT02' THEN 'Material corrupto, " +
					 "contacta al administrador.' WHEN mp_sync_comments = 'MT03' THEN 'No fue " +
					 "posible sincronizar el material, intenta nuevamente. S\u00ed agregaste un " +
					 "archivo a este material, aseg\u00farate que todav\u00eda exista en tu Tablet.' " +
					 "WHEN mp_sync_comments = '' THEN 'Pendiente de enviar, verifica su finalizaci\u00f3n.' WHEN mp_sync_comments = '200' THEN 'Material sincronizado exitosamente.' ELSE 'Material pendiente de realizar' END) AS `info` , (CASE WHEN tm_material_type = 'BOOK' THEN '"+getResources().getString(R.string.tm_book)+"'"+
				        "WHEN tm_material_type = 'VIDEO' THEN '"+getResources().getString(R.string.tm_video)+"'"+
				        "WHEN tm_material_type = 'AUDIO' THEN '"+getResources().getString(R.string.tm_audio)+"'"+
				        "WHEN tm_material_type = 'INVESTIGATION' THEN '"+getResources().getString(R.string.tm_research)+"'"+
				        "WHEN tm_material_type = 'MATERIAL_SUPPORT' THEN '"+getResources().getString(R.string.tm_support_material)+"'"+
				        "WHEN tm_material_type = 'SHORT_MATERIAL' THEN '"+getResources().getString(R.string.tm_short_material)+"'"+
				        "WHEN tm_material_type = 'DIALOGUE' THEN '"+getResources().getString(R.string.tm_dialogue)+"'"+
				        "WHEN tm_material_type = 'VERBAL_PRACTICE' THEN '"+getResources().getString(R.string.tm_verbal)+"'"+
				        "WHEN tm_material_type = 'QUESTIONARIES' THEN '"+getResources().getString(R.string.tm_questionarie)+"'"+
				        "WHEN tm_material_type = 'DICTATE' THEN '"+getResources().getString(R.string.tm_dictate)+"'"+
				        "WHEN tm_material_type = 'MANDALA' THEN '"+getResources().getString(R.string.tm_madala)+"'"+
				        "WHEN tm_material_type = 'PERFORMANCE' THEN '"+getResources().getString(R.string.tm_performance)+"'"+
				        "WHEN tm_material_type = 'CONCEPT_PARING' THEN '"+getResources().getString(R.string.tm_paring)+"'"+
				        "WHEN tm_material_type = 'CONCEPT_ORDERING' THEN '"+getResources().getString(R.string.tm_ordering)+"'"+
				        "WHEN tm_material_type = 'WEB_LINK' THEN '"+getResources().getString(R.string.tm_weblink)+"'"+
				        "WHEN tm_material_type = 'WORDSEARCH' THEN '"+getResources().getString(R.string.tm_wordsearch)+"'"+
				        "WHEN tm_material_type = 'ANAGRAMA' THEN '"+getResources().getString(R.string.tm_anagram)+"'"+
						"WHEN tm_material_type = 'WRITING_LAB' THEN '"+getResources().getString(R.string.tm_writing)+"'"+
						"END ) as Type , "+

				        "(CASE WHEN tm_material_type = 'BOOK' THEN (SELECT bo_title FROM cf_book WHERE bo_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'VIDEO' THEN (SELECT vi_title FROM cf_video WHERE vi_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'AUDIO' THEN (SELECT au_title FROM cf_audio WHERE au_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'INVESTIGATION' THEN (SELECT in_title FROM cf_investigation WHERE in_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'MATERIAL_SUPPORT' THEN (SELECT fi_title FROM cf_file WHERE fi_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'SHORT_MATERIAL' THEN (SELECT sm_title FROM cf_short_material WHERE sm_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'DIALOGUE' THEN (SELECT da_title FROM cf_dialog WHERE da_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'VERBAL_PRACTICE' THEN (SELECT vp_title FROM cf_verbal_practice WHERE vp_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'QUESTIONARIES' THEN (SELECT qu_title FROM cf_questionarie WHERE qu_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'DICTATE' THEN (SELECT di_title FROM cf_dictation WHERE di_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'MANDALA' THEN (SELECT qu_title FROM cf_questionarie WHERE qu_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'PERFORMANCE' THEN (SELECT pe_title FROM cf_performance WHERE pe_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'CONCEPT_PARING' THEN (SELECT cr_name FROM cf_concept_ordering WHERE cr_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'CONCEPT_ORDERING' THEN (SELECT cr_name FROM cf_concept_ordering WHERE cr_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'WEB_LINK' THEN (SELECT wl_title FROM cf_web_link WHERE wl_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'WORDSEARCH' THEN (SELECT wg_title FROM cf_word_game WHERE wg_teaching_material = tm.ID ) "+
				        "WHEN tm_material_type = 'ANAGRAMA' THEN (SELECT wg_title FROM cf_word_game WHERE wg_teaching_material = tm.ID ) "+
						"WHEN tm_material_type = 'WRITING_LAB' THEN (SELECT wl_title FROM cf_writing_lab WHERE wl_teaching_material = tm.ID ) "+
				        "END ) as Title "+

						" "+
					 " FROM cf_lesson L " +

					 " JOIN cf_lesson_educatinal_resource LE ON L.ID =  LE.lc_lesson"+

					 " JOIN cf_teaching_material_educational_resource TE ON LE.ID = TE.te_educational_resource"+

					 " JOIN cf_teaching_material TM ON TM.ID = TE.te_teaching_material "+

					 "LEFT JOIN cf_student_teaching_material_progress ST ON ST.mp_lesson = L.ID "+

				 		" AND TM.ID  =  ST.mp_teaching_material AND ST.mp_student = "+sqlValue(userid)+

					 " WHERE le_module = "+sqlValue(idModule) +

					 queryFilter +

					 " ORDER BY le_number ASC," +

					 " LE.lc_order ASC, TE.te_order ASC";

		listData = AccesData.applicationDataContext.queryListHashMap(finalQuery, "SYNC_RESULTS");

		adapter = new SyncResultDetailAdapter(listData, this);
		this.listView.setAdapter(adapter);

	}

	/**
	 * Formats an id for insertion into SQL text. null becomes NULL. A string that parses as a long
	 * after trimming is written as that number, so " 0042 " becomes 42. Anything else goes through
	 * DatabaseUtils.sqlEscapeString, which wraps it in single quotes and doubles any embedded
	 * quotes.
	 */
	private static String sqlValue(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return Long.toString(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(value);
		}
	}




	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {

		try {
			// position indexes jsonArrayFilter because the spinner adapter was built from that
			// same array.
			this.filterBy = jsonArrayFilter.getJSONObject(position).getString("id");
			// filterBy must be set first, because updateData reads the field instead of taking the
			// filter as an argument.
			updateData(hasFirstEnter);
			hasFirstEnter = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View arg0) {

	}

}
