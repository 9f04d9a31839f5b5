/*
 * Renders Item objects into list rows using the layout id given to the constructor. Each row's
 * icon is looked up by drawable name at runtime. getView reuses convertView or inflates that
 * layout. It then fills the name, data and date text views, skipping any the layout does not
 * contain.
 */
package com.gp360.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Item> {

	private Context c;
	/**
	 * Layout resource inflated for each new row; it is the constructor's textViewResourceId.
	 */
	private int id;
	private List<Item> items;

	public FileArrayAdapter(Context context, int textViewResourceId,
			List<Item> objects) {

		super(context, textViewResourceId, objects);
		c = context;
		id = textViewResourceId;
		items = objects;
	}

	public Item getItem(int i) {
		return items.get(i);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(id, null);

		}

		final Item o = items.get(position);
		if (o != null) {

			final TextView t1 = (TextView) v.findViewById(R.id.fileview_name);
			final TextView t2 = (TextView) v.findViewById(R.id.fileview_items);
			final TextView t3 = (TextView) v.findViewById(R.id.fileview_date);
			final ImageView icon = (ImageView) v
					.findViewById(R.id.fileview_icon);
			// The image name is resolved against the app's own package. For example, "file_icon"
			// becomes "drawable/file_icon", and getIdentifier returns 0 when no such drawable
			// exists.
			final String str_uri = "drawable/" + o.getImage();
			final int imageResource = c.getResources().getIdentifier(str_uri,
					null, c.getPackageName());
			final Drawable image = c.getResources().getDrawable(imageResource);
			icon.setImageDrawable(image);

			// The null checks let the adapter work with layouts that omit any of the three text
			// views.
			if (t1 != null)
				t1.setText(o.getName());
			if (t2 != null)
				t2.setText(o.getData());
			if (t3 != null)
				t3.setText(o.getDate());
		}
		return v;
	}

}
