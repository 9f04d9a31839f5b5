/*
 * Lists ordering results, one row per map, showing the "orderingconcept" text and a check or
 * uncheck icon chosen from the "iscorrect" entry. A row reuses the recycled view when one is given
 * and otherwise inflates the word-search item layout. Items are the maps themselves and ids are
 * their positions.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderingResultAdapter extends BaseAdapter {

	private Context activity;
	private ArrayList<HashMap<String, String>> words;
	
	public OrderingResultAdapter(Context activity, ArrayList<HashMap<String, String>> words) {
		this.activity = activity;
		this.words = words;
	}
	
	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return this.words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		@SuppressWarnings("unchecked")
		final HashMap<String, String> map = (HashMap<String, String>) getItem(position);
		
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_simple_wordsearch, null);
		}

		TextView orderingTextView = (TextView) convertView.findViewById(R.id.item_simple_wordsearch_textview);
		orderingTextView.setText(map.get("orderingconcept"));

		ImageView wordSearchImageView = (ImageView) convertView.findViewById(R.id.item_simple_wordsearch_imageview);

		// Each map must hold "iscorrect"; a missing key gives null and the equalsIgnoreCase call
		// throws.
		String isCorrectValue = map.get("iscorrect");

		// Only "Y" in either case, e.g. "y", shows the check icon; any other value shows uncheck.
		// One icon is set on every call so a recycled row never keeps the previous one.
		if (isCorrectValue.equalsIgnoreCase("Y")) {
			wordSearchImageView.setImageResource(R.drawable.wordsearch_check);
		} else {
			wordSearchImageView.setImageResource(R.drawable.wordsearch_uncheck);
		}

		return convertView;
	}

}
