/*
 * Adapts a list of maps into dialog rows that alternate between two speakers: even positions show
 * the woman's layout and odd positions the man's. Only the woman's message text is filled, from
 * the "leccion" key. Each call to getView also overwrites the public isWomanActive flag.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogAdapter extends BaseAdapter 
{
	/**
	 * Holds the speaker of the row bound most recently, not of any given row, since every getView
	 * call rewrites it.
	 */
	public boolean isWomanActive = false;
	
	private ArrayList<HashMap<String, String>> lista;
	
	private Context activity;
	
	public DialogAdapter(ArrayList<HashMap<String, String>> lista,Context activity)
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
	public HashMap<String, String> getItem(int i) 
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
		final HashMap<String, String> item = getItem(position);

		if (view == null) 
		{
			// Se crea un inflater para instanciar un item a partir de un .XML
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_dialog, null);
		}
		
		final LinearLayout wlayout = (LinearLayout) view.findViewById(R.id.dialog_itemwoman_layout);
		final LinearLayout mlayout = (LinearLayout) view.findViewById(R.id.dialog_man_layout);	
		
		final ImageView pauseman = (ImageView) view.findViewById(R.id.dialog_itemman_pauseimage);
		final ImageView playwoman = (ImageView) view.findViewById(R.id.dialog_itemwoman_pauseimage);
		
		TextView textwoman = (TextView) view.findViewById(R.id.dialog_itemwomen_messagetext);	
		textwoman.setText(item.get("leccion"));
		
		// Position 0 shows the woman, 1 the man, 2 the woman again, and so on.
		if(position%2 == 0)
		{
			wlayout.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden speaker's space, so both kinds of row
			// keep the same shape.
			mlayout.setVisibility(View.INVISIBLE);
			isWomanActive = true;
		}
		else 
		{
			wlayout.setVisibility(View.INVISIBLE);
			mlayout.setVisibility(View.VISIBLE);
			isWomanActive = false;
		}
		
		return view;
	}

}
