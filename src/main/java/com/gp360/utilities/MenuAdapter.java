/*
 * Fills a menu list from a string array, showing each entry's text with an icon picked by its
 * position.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

public class MenuAdapter extends ArrayAdapter<String> {


	private String[] list;
	private LayoutInflater lInflater;
	private int layout;
	private Context ctx;

	/**
	 * The resource is the row layout inflated in getView and must contain item_text and item_image
	 * views.
	 */
	public MenuAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		this.ctx

		=

		context;
		this.layout 

		=

		resource;
		this.list

		=

		(String[]) objects;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View v 				= convertView;

		if (v == null) 
		{		
			LayoutInflater li = (LayoutInflater)ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = li.inflate(layout, null);

		}

		TextView tvName 			= (TextView) v.findViewById(R.id.item_text);		
		ImageView imageInput		= (ImageView) v.findViewById(R.id.item_image);

		tvName.setText(list[position]);

		// Icons follow array order, so reordering the strings needs these cases changed to match;
		// positions past 5 leave the image view as inflated or recycled.
		switch (position) {

		case 0:

			imageInput.setImageResource(R.drawable.menu_calendario);

			break;

		case 1:

			imageInput.setImageResource(R.drawable.menu_correo);

			break;

		case 2:

			imageInput.setImageResource(R.drawable.menu_sincronizar);

			break;
		case 3:

			imageInput.setImageResource(R.drawable.icon_module_sync);

			break;

		case 4:

			imageInput.setImageResource(R.drawable.menu_detail_item);

			break;

		case 5:

			imageInput.setImageResource(R.drawable.menu_logout_item);

			break;

		}

		return v;

	}


}
