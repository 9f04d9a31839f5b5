/*
 * Feeds an expandable list with lessons as groups and each lesson's material rows as children.
 * Children are found in _listDataChild by the group lesson's ID turned into a string, so the map
 * keys must use that same form. getChildView takes an icon and caption from tm_material_type
 * through setImage and a check mark from mp_status through setCheck. getGroupView labels each
 * group "L" plus its 1-based position and the lesson text, cut at 20 characters. Ids are plain
 * positions, hence hasStableIds is false.
 */
package com.torrania.zunun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gp360.model.entities.Lesson;
import com.mobandme.ada.ObjectSet;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;

	/**
	 * Group positions index directly into this set.
	 */
	private ObjectSet<Lesson> _listDataHeader; // group lessons
	// child rows keyed by lesson ID

	private HashMap<String, ArrayList<HashMap<String, String>>> _listDataChild;

	public ExpandableListAdapter(Context context,
			ObjectSet<Lesson> listDataHeader,
			HashMap<String, ArrayList<HashMap<String, String>>> listDataChild) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listDataChild;
	}

	/**
	 * Expects a child list for the group's lesson; a lesson with no map entry gives null here,
	 * while getChildrenCount reports zero for it.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		ArrayList<HashMap<String,String>> chlid = this._listDataChild
				.get(this._listDataHeader.get(groupPosition).getID().toString());
		return chlid.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) 
    {
		
		// Each row is a string map; only the keys tm_material_type and mp_status are read here.
		HashMap<String,String> child = (HashMap<String, String>) getChild(groupPosition, childPosition);
		String materialType = child.get("tm_material_type");
		String state = child.get("mp_status");
		
		// A recycled row view is reused and inflated only when none is given.
		if (convertView == null) 
        {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
        }
		
		TextView typeView = (TextView) convertView.findViewById(R.id.expandableListTextView);
		
		ImageView typeImage = (ImageView) convertView.findViewById(R.id.expandableListImageView);
		// setImage also writes the caption into typeView as a side effect, so both views must come
		// from the same row.
		typeImage.setImageResource(setImage(materialType,typeView));
		
		ImageView check = (ImageView) convertView.findViewById(R.id.expandableListCheckOf);
		check.setImageResource(setCheck(state));
		
		
		return convertView;
	}
	
	/**
	 * C or R, in any case, gives the checked drawable; null or any other status gives the
	 * unchecked one.
	 */
	private int setCheck(String state){
		if(state !=null)
		{
			//C = completado
			if( state.equalsIgnoreCase("C") )
				return R.drawable.checkbox_expandablelist_on;
			
			if( state.equalsIgnoreCase("R") )
				return R.drawable.checkbox_expandablelist_on;
		}
		return R.drawable.checkbox_expandablelist_of;
		
	}
	
	/**
	 * Compares case-insensitively against each known type; an unknown type returns 0 and leaves
	 * the caption text unchanged.
	 */
	private int setImage(String materialType, TextView typeView){
		if(materialType.equalsIgnoreCase("AUDIO")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.audio_title)));
			return R.drawable.audio;
		}
		
		if(materialType.equalsIgnoreCase("VIDEO")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.video_title)));
			return R.drawable.video;
		}
		
		if(materialType.equalsIgnoreCase("ANAGRAMA")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.anagram_title)));
			return R.drawable.anagrama;
		}
		
		if(materialType.equalsIgnoreCase("BOOK")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.book_title)));
			return R.drawable.libro_icon;
		}
		
		if(materialType.equalsIgnoreCase("INVESTIGATION")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.researchmaterial_title)));
			return R.drawable.investigacion;
		}
		
		if(materialType.equalsIgnoreCase("PERFORMANCE")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.performance_title)));
			return R.drawable.performance;
		}
		
		if(materialType.equalsIgnoreCase("CONCEPT_PARING")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.mating_title)));
			return R.drawable.apareamiento;
		}
		
		if(materialType.equalsIgnoreCase("CONCEPT_ORDERING")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.order_title)));
			return R.drawable.ordenamiento_conceptos;
		}
		
		if(materialType.equalsIgnoreCase("MANDALA")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.mandala_title)));
			return R.drawable.mandala;
		}
		if(materialType.equalsIgnoreCase("WEB_LINK")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.weblink_title)));
			return R.drawable.web;
		}
		if(materialType.equalsIgnoreCase("MATERIAL_SUPPORT")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.supportfile_title)));
			return R.drawable.archivo_soporte;
		}
		if(materialType.equalsIgnoreCase("WORDSEARCH")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.wordsearch_title)));
			return R.drawable.sopa;
		}
		if(materialType.equalsIgnoreCase("SHORT_MATERIAL")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.shortmaterial_title)));
			return R.drawable.material_corto;
		}
		if(materialType.equalsIgnoreCase("WRITING_LAB")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.writinglab_title)));
			return R.drawable.laboratorio;
		}
		if(materialType.equalsIgnoreCase("QUESTIONARIES")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.questionarie_title)));
			return R.drawable.cuestionario;
		}	
		if(materialType.equalsIgnoreCase("DICTATE")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.dictation_title)));
			return R.drawable.dictado;
		}	
		if(materialType.equalsIgnoreCase("VERBAL_PRACTICE")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.verbalpractice_title)));
			return R.drawable.verbalpractice;
		}	
		if(materialType.equalsIgnoreCase("DIALOGUE")){
			typeView.setText(capitalize(_context.getResources().getString(R.string.dialog_title)));
			return R.drawable.dialogo;
		}
		return 0;
	}
	
	/**
	 * Upper-cases the first character and lower-cases the rest with the default locale, e.g.
	 * "VIDEO clips" becomes "Video clips"; an empty string is returned as is.
	 */
	public static String capitalize(String str)
    {
        if(str.length() == 0)
        	return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

	@Override
	public int getChildrenCount(int groupPosition) {
		int result = 0;
		// A lesson with no entry in the child map makes get return null; the caught exception
		// turns that into zero children.
		try {
			result = this._listDataChild
					.get(this._listDataHeader.get(groupPosition).getID().toString()).size();
		} catch(NullPointerException e) {
			result = 0;
		}
		return result;
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Lesson headerTitle = (Lesson) getGroup(groupPosition);
		
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		
		String content;
		
		// Compares the lesson's text form with the literal "null" and uses a string resource as
		// the name in that case.
		if(!headerTitle.toString().equalsIgnoreCase("null"))
			content = "L" + (groupPosition+1) + " " + headerTitle.toString();
		else
			content = "L" + (groupPosition+1) + " " + _context.getResources().getString(R.string.dashboard_lateral_bar);
		
		// Content of 20 or more characters keeps its first 20 and gets "..." appended, e.g. a
		// 28-character label shows as 23 characters; exactly 20 characters also gains the "...".
		if(content.length()>=20){
			lblListHeader.setText(content.substring(0, 20) + "...");
		}else{
			lblListHeader.setText(content);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	

}
