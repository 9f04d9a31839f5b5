/*
 * Shows one row per time slot of a calendar day: each row puts the hour from its map in a label
 * and fills a container with one tappable chip per event. Events come as a JSON array string under
 * "ActivityDescription". A row whose value is "[]" hides the container. Tapping a chip opens
 * AddEventCalendarActivity with that event's id. A ViewHolder is kept on each row view, so
 * recycled rows are rebound rather than inflated again.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.AddEventCalendarActivity;
import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesAdapter extends BaseAdapter{
	
	/**
	 * The list is stored by reference, so later changes by the caller show here once the list view
	 * refreshes; each map needs "ActivityHour" and "ActivityDescription".
	 */
	private ArrayList<HashMap<String,String>> lista;
	
	private Context activity;
		
	
	/**
	 * Cached on the row view through setTag, so a recycled row does not have to look up its
	 * children again.
	 */
	public static class ViewHolder
	{
		TextView textFrom;				
		LinearLayout containerEvents;		
	}
	
	public ActivitiesAdapter(ArrayList<HashMap<String,String>> lista, Context context) {
		this.lista = lista;			
		activity = context;			
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		final HashMap<String, String> selectedItem = (HashMap<String, String>)getItem(position);
		
		ViewHolder holder;
		
		// A null view means the list has no row to recycle; any other view was inflated here
		// before and already carries a ViewHolder tag.
		if(view == null)
		{									
			LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
			view = li.inflate(R.layout.item_activity_calendar, null);					
			holder = new ViewHolder();
			view.setTag(holder);
						
			holder.textFrom = (TextView)view.findViewById(R.id.calendarActivityHour);
			holder.containerEvents = (LinearLayout) view.findViewById(R.id.containerEvents);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}
		
		holder.textFrom.setText(selectedItem.get("ActivityHour"));
				
		final String description = selectedItem.get("ActivityDescription");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10,0,0);
		// The string "[]" is an empty JSON array and hides the container; any other value is
		// parsed as a JSON array of event objects.
		if(!description.equalsIgnoreCase("[]"))
		{
			holder.containerEvents.setVisibility(View.VISIBLE);
			// A recycled row still holds the chips of the position it showed before, so they are
			// cleared before this position's events are added.
			holder.containerEvents.removeAllViews();
			try 
			{
				JSONArray event = new JSONArray(description);
				for (int i = 0; i < event.length(); i++) 
				{
					JSONObject obj = (JSONObject) event.get(i);
					// Each event object needs "id", "title" and "typePaint" keys. A missing key
					// throws JSONException, which the catch below handles, so the loop stops and
					// keeps the chips added so far.
					final String id = (String) obj.get("id");
					final String title = (String) obj.get("title");
					TextView tex = new TextView(activity);
					
					String typePaint = (String) obj.get("typePaint");
					
					tex.setPadding(10,10,10,10);
					tex.setText(title);
					
					// A typePaint of "1" gives the yellow_background_button color; any other value
					// gives cyan_content_activity.
					if(typePaint.equalsIgnoreCase("1"))
					{
						tex.setBackgroundColor(activity.getResources().getColor(R.color.yellow_background_button));
					}
					else
					{
						tex.setBackgroundColor(activity.getResources().getColor(R.color.cyan_content_activity));
					}
					
					tex.setTextColor(activity.getResources().getColor(R.color.black));
					tex.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(activity.getApplicationContext(),AddEventCalendarActivity.class);
							// The "action" extra is "1" and the "event" extra is the id captured
							// from this chip's JSON object.
							intent.putExtra("action", "1");
							intent.putExtra("event", id);
							activity.startActivity(intent);
						}
					});
					
					holder.containerEvents.addView(tex,params);
				}				
			} catch (JSONException e) {				
				// A parse failure is only logged; the row stays visible with whatever chips were
				// added before the failure.
				e.printStackTrace();
			}
		}else{
			holder.containerEvents.setVisibility(View.GONE);
		}
		
		return view;
	}
}
