/*
 * Shows one list row per string map, with the row's entity id, type, title and lesson name, and a
 * status icon chosen from its "entity_sync" value. Rows marked F, D or Y (in any case) get a check
 * icon and a long-press on the lesson name. That long-press opens a chooser aimed at the row's
 * material folder under external storage. N, E, other and missing values get their own icons and
 * no long-press. Tapping the icon always opens the download-icon glossary dialog.
 */
package com.gp360.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class DownloadDetailAdapter extends BaseAdapter {
	/**
	 * Backing rows. Positions index this list directly, so getItemId simply returns the position.
	 */
	private ArrayList<HashMap<String, String>> lista;
	private Activity activity;
	/**
	 * Root of the per-item folders, laid out as material/<type>/TM_<id>/, the same layout the
	 * downloaders below create and unzip into.
	 */
	private static final String pathFinalDownloadMaterial = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"zunun"+"/"+"material/";

	public DownloadDetailAdapter(ArrayList<HashMap<String, String>> lista,Activity activity) {
		super();
		this.lista = lista;
		this.activity = activity;
	}

	public int getCount() {
		return lista.size();
	}

	public Object getItem(int position) {
		return lista.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView still carries the previous row's text, icon and listeners, so every
	 * view and handler is set again below for the current position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String,String> map = (HashMap<String,String>) getItem(position);
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_downloaddetail, null);
		}
		
		// Relative folder prefix for the long-press path. For example, a "tm_material_type" of
		// "book" gives "book/TM_", and the entity id is appended later.
		final String path = map.get("tm_material_type")+"/TM_";
		final TextView material = (TextView) convertView.findViewById(R.id.item_downloaddetail_id);
		material.setText(map.get("entity_id"));

		TextView id = (TextView) convertView.findViewById(R.id.item_downloaddetail_lesson);
		id.setText(map.get("Type"));

		TextView desc = (TextView) convertView.findViewById(R.id.item_downloaddetail_name);
		desc.setText(map.get("Title"));

		final String syncStatus;
		final TextView nameLesson = (TextView) convertView.findViewById(R.id.item_downloaddetail_name_lesson);
		nameLesson.setText(map.get("le_name"));
		// The listener must be cleared first because a recycled row may still hold the long-press
		// from a synced row. Without this, a pending row would open a folder.
		nameLesson.setOnLongClickListener(null);

		final ImageView check = (ImageView) convertView.findViewById(R.id.item_downloaddetail_imageview);
		check.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZununDialog.glosaryIconsDownload(activity);
			}
		});
		
		try {
			syncStatus = map.get("entity_sync");
			// A missing "entity_sync" key makes syncStatus null, so equalsIgnoreCase throws and
			// the catch below shows the pending icon.
			if (syncStatus.equalsIgnoreCase("F") || syncStatus.equalsIgnoreCase("D") ||syncStatus.equalsIgnoreCase("Y")) { 
					check.setImageResource(R.drawable.sync_check);
					nameLesson.setOnLongClickListener(new OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							if (syncStatus.equalsIgnoreCase("Y") || syncStatus.equalsIgnoreCase("D") ||syncStatus.equalsIgnoreCase("F")) {
					            // The path is built from the material view's text, which was set
					            // to this row's entity_id. For example, type "book" and id "12"
					            // give <external>/zunun/material/book/TM_12/.
					            String selectedFilePath = pathFinalDownloadMaterial+path+material.getText()+"/";
					            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					            Uri data = Uri.parse(selectedFilePath);

								intent.setDataAndType(data, "text/csv");
					            
					            activity.startActivity(Intent.createChooser(intent, "Open folder"));

							}
							// Returning true consumes the long-press, so no click event follows
							// it.
							return true;
						}
					});
			} else if (syncStatus.equalsIgnoreCase("N")) {
				check.setImageResource(R.drawable.sync_ok_warning);
			} else if (syncStatus.equalsIgnoreCase("E")) {
				check.setImageResource(R.drawable.ic_server_error);
			} else {
				check.setImageResource(R.drawable.icon_state_pending);
			}
		} catch (NullPointerException e) {
			// Covers the missing-status case the same way as an unrecognised status.
			check.setImageResource(R.drawable.icon_state_pending);
			e.printStackTrace();
		}

		return convertView;
	}
	
}
