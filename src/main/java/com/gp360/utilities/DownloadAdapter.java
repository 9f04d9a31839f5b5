/*
 * Shows one row per subject and module with counts of downloaded and pending material, read from
 * maps keyed by database-like column names. The total shown is computed from the two counts. The
 * "see more" icon opens DownloadDetailActivity with the module and subject ids and names, which
 * the detail screen reads as intent extras.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.DownloadDetailActivity;
import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadAdapter extends BaseAdapter
{	
	private static final String pathFinalDownloadMaterial = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"zunun/material/"; 
	
	private ArrayList<HashMap<String, String>> lista;
	
	private Activity activity;
	
	public DownloadAdapter(ArrayList<HashMap<String, String>> lista,Activity activity) 
	{
		
		this.lista=lista;
		this.activity=activity;
	}

	@Override
	public int getCount() 
	{
		return lista.size();
	}

	@Override
	public Object getItem(int i) 
	{
		return lista.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) 
	{
		final HashMap<String, String> item = (HashMap) getItem(position);

		if (view == null) 
		{
			// Se crea un inflater para instanciar un item a partir de un .XML
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_download, null);
		}
		
		final String material = item.get("tm_material_type");
				
		TextView textmaterial = (TextView) view.findViewById(R.id.item_download_material);		
		textmaterial.setText(item.get("su_name"));
		
		TextView textmodule = (TextView) view.findViewById(R.id.item_download_module);		
		textmodule.setText(item.get("mo_name"));	
		
		TextView texttotal = (TextView) view.findViewById(R.id.item_download_total);		
		// Both counts arrive as strings; with "7" downloaded and "3" pending the total shows "10".
		// A missing or non-numeric value makes parseInt throw.
		int total = Integer.parseInt(item.get("TOTAL_DOWNLOADED"))+Integer.parseInt(item.get("TOTAL_PENDING"));	
		texttotal.setText(""+total);
		
		TextView textdone = (TextView) view.findViewById(R.id.item_download_downloaded);		
		textdone.setText(item.get("TOTAL_DOWNLOADED"));
		
		TextView textpending = (TextView) view.findViewById(R.id.item_download_pending);		
		textpending.setText(item.get("TOTAL_PENDING"));
		
		
		ImageView seemore = (ImageView) view.findViewById(R.id.item_download_see_more);
		// The listener is set on every bind so it captures the map of the row's current item, not
		// of an earlier one.
		seemore.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0) 
			{
				
				Intent newintent = new Intent(activity.getApplicationContext(), DownloadDetailActivity.class);				

				/*Save Data*/
				String mo_id = item.get("mo_id");
				String mo_name = item.get("mo_name");
				
				// The extras are passed as the raw strings from the map, so the detail screen gets
				// ids as text.
				newintent.putExtra("mo_id",mo_id);
				newintent.putExtra("mo_name", mo_name);
				
				String su_id = item.get("su_id");
				String su_name = item.get("su_name");
				
				newintent.putExtra("su_id",su_id);
				newintent.putExtra("su_name", su_name);				
					
				activity.startActivity(newintent);				
			}
			
		});

		
		
		return view;
	}

}
