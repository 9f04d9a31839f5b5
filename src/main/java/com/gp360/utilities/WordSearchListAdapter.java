/*
 * A list adapter with one row per word map: the row text is the "answer" value, and the icon is a
 * check or uncheck image chosen from the "iscorrect" value.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WordSearchListAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> words;
	private Activity activity;
	
	public WordSearchListAdapter(Activity activity, ArrayList<HashMap<String, String>> words){
		this.activity = activity;
		this.words = words;
	}
	
	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		HashMap<String, String> word = (HashMap<String, String>) getItem(position);
		
		// A recycled row is reused as is, and a new one is inflated only when none is supplied;
		// both paths then have their text and icon reset.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_simple_wordsearch, null);
		}
		
		((TextView) view.findViewById(R.id.item_simple_wordsearch_textview)).setText(word.get("answer"));
		
		ImageView image = (ImageView) view.findViewById(R.id.item_simple_wordsearch_imageview);
		
		// Only "Y", in any case, shows the check. Any other value shows the uncheck image, and a
		// map without the "iscorrect" key throws a NullPointerException here.
		if(word.get("iscorrect").equalsIgnoreCase("Y")){
			image.setImageResource(R.drawable.wordsearch_check);
		} else {
			image.setImageResource(R.drawable.wordsearch_uncheck);
		}

		return view;
	}

}
