/*
 * Binds a list of lesson maps to list rows, each showing the lesson title, a progress bar of
 * materials completed and an activity score as a whole percentage. Numbers go through
 * validateValue, and both percentages stay 0 when their total is zero instead of dividing.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LeccionesAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> lista;
	private Activity activity;
	private static final String LESSON_NAME = "le_name";
	private static final String LESSON_STUDENT = "score_student";
	private static final String LESSON_TOTAL = "score_total";
	private static final String LESSON_ID = "ID";
	private static final String LESSON_PROGRESS = "total_student_progress";
	private static final String LESSON_MATERIALS = "total_materials";

	public LeccionesAdapter(ArrayList<HashMap<String, String>> lista, Activity activity) {

		this.lista = lista;
		this.activity = activity;
		
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every field of a recycled row is set again below, so no value from an earlier position
		// stays visible.
		HashMap<String, String> item = (HashMap<String, String>) getItem(position);
		View vi = convertView;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.item_listaleccion, null);
		}

		TextView lesson = (TextView) vi.findViewById(R.id.item_listaleccion_lecciontv);
		
		// The name is compared with the text "null", not a null reference; that text in any letter
		// case gets the generic label instead of the numbered title.
		if (!item.get(LESSON_NAME).toString().equalsIgnoreCase("null"))
			lesson.setText(activity.getResources().getString(R.string.dashboard_label_lesson_table)+ " " + (position + 1)+activity.getResources().getString(R.string.dashboard_label_separator_pp_table)+" " + item.get(LESSON_NAME));
		else
			lesson.setText(activity.getResources().getString(R.string.dashboard_lateral_bar));

		ProgressBar progressLesson 		= (ProgressBar) vi.findViewById(R.id.item_listaleccion_progress);
		int scoreStudent 				= validateValue(item, LESSON_STUDENT);
		int scoreTotal 					= validateValue(item, LESSON_TOTAL);
		int total_materials 			= validateValue(item, LESSON_MATERIALS);
		int materials_student_progress 	= validateValue(item, LESSON_PROGRESS);

		if (total_materials == 0)
			progressLesson.setProgress(0);
		else
			progressLesson.setProgress((materials_student_progress * 100) / total_materials);
			
		int notaActividades 			= 0;
		
		if(scoreTotal != 0)
			notaActividades 			= (scoreStudent * 100) / scoreTotal;
		
		TextView tvNotaActividades = (TextView) vi.findViewById(R.id.item_listaleccion_notatv);
		tvNotaActividades.setText(notaActividades+"");
		
		return vi;
	}
	
	
	/**
	 * Returns 0 when the key is absent; otherwise parses the text as a float and truncates toward
	 * zero, so "8.7" gives 8. Text that is not a number throws NumberFormatException.
	 */
	public int validateValue(HashMap<String, String> item, String tag){
		
		return (int)(item.get(tag) != null ?  Float.parseFloat(item.get(tag)) : 0); 
		
	}

}
