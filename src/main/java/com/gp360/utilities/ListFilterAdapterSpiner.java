package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrania.zunun.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Spinner adapter for the filter lists of the download and sync detail screens. Each element of
 * the array is an object {"id", "name"}; the row shows "name" and the position is the array index.
 */
public class ListFilterAdapterSpiner extends BaseAdapter {

	private JSONArray lista;
	private Activity activity;

	public ListFilterAdapterSpiner(JSONArray lista, Activity activity) {
		this.lista = lista;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return lista.length();
	}

	@Override
	public Object getItem(int position) {
		return lista.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_simple_spinner, null);
		}

		JSONObject item = (JSONObject) getItem(position);
		TextView name = (TextView) view.findViewById(R.id.item_simple_spinner_tv);
		// An element without "name" shows empty text.
		name.setText(item == null ? "" : item.optString("name"));

		return view;
	}
}
