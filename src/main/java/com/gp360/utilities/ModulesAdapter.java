/*
 * Shows each map in a list as one text row taken from its "name" entry. It inflates the simple
 * spinner item layout only when no recycled view is given. Items are the maps themselves and ids
 * are their positions.
 */
package com.gp360.utilities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ModulesAdapter  extends BaseAdapter {

	private ArrayList<HashMap<String, String>> lista;
	private Context context;
	
	public ModulesAdapter(Context context, ArrayList<HashMap<String, String>> lista) {
		super();
		this.lista = lista;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_simple_spinner, null);
		}
		Log.d("GP", "modules adapter --- position "+position);
		TextView name = (TextView) convertView.findViewById(R.id.item_simple_spinner_tv);
		name.setText(getItem(position).get("name"));
 		return convertView;
	}

}
