/*
 * Binds a list of matching results to rows that show the original concept beside the given answer,
 * both colored by whether the answer was correct.
 */
package com.gp360.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.HashMap;
import java.util.List;

public class MatingResultAdapter extends BaseAdapter{
	
	private List<HashMap<String, String>> list;
	private Context context;

	public MatingResultAdapter(List<HashMap<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, String> map = new HashMap<String, String>();

		// The row data is the list's own map; the keys iscorrect, orderingconcept and answered are
		// read exactly as written, in lower case.
		map 			= (HashMap<String, String>) getItem(position);
		View v 			= convertView;

		if (v == null)
		{
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = li.inflate(R.layout.item_mating_result, null);

		}

		TextView tvOrigin 	= (TextView) v.findViewById(R.id.item_mating_result_origin);
		TextView tvAnswer 	= (TextView) v.findViewById(R.id.item_mating_result_answer);
		// iscorrect must be present, since it is compared below without a null check.
		String 	 result 	= map.get("iscorrect");
		String   origin 	= map.get("orderingconcept");
		String   answer 	= map.get("answered");
		
		tvOrigin.setText(origin);
		tvAnswer.setText(answer);

		// Only "Y" in either case counts as correct and gets the first color on both cells; any
		// other value, such as "N", gets the second.
		if(result.equalsIgnoreCase("Y")){

			tvAnswer.setBackgroundColor(Color.parseColor("#9DD661"));
			tvOrigin.setBackgroundColor(Color.parseColor("#9DD661"));
		}
		else{

			tvAnswer.setBackgroundColor(Color.parseColor("#F3ABAC"));
			tvOrigin.setBackgroundColor(Color.parseColor("#F3ABAC"));

		}

		return v;

	}

}
