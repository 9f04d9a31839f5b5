/*
 * Binds message maps to inbox rows showing sender, subject and date, with a background chosen from
 * row parity, status and priority. Each row has a pair of select buttons whose state is written
 * back into the row's map under "Select", and a tap on the row opens ResponseMessageActivity for
 * that message.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.torrania.zunun.ResponseMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> listMessages;
	private Context activity;

	public MessageAdapter(ArrayList<HashMap<String, String>> listMessages,Context activity) {
		this.listMessages = listMessages;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return listMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item is final so the listeners below can capture it; since they are set again on each
		// bind, a recycled view always acts on its current map.
		final HashMap<String, String> item = (HashMap<String, String>) getItem(position);
		
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.item_message, null);
		}

		final Button selectNotOn        			  = (Button) vi.findViewById(R.id.item_message_select_not);
		final Button selectOn        			      = (Button) vi.findViewById(R.id.item_message_select);
		final RelativeLayout relativeLayout           = (RelativeLayout) vi.findViewById(R.id.content_items_message);
		final TextView importantMessage 			  = (TextView) vi.findViewById(R.id.important);
		String recipientStatus 						  = item.get("MR_STATUS");
		
		
		// Even rows use gray for status R or RT and message_unread_one otherwise; odd rows use
		// white or message_unread_two, so neighbouring rows alternate shades.
		if(position % 2 == 0){
			
			if (recipientStatus.equalsIgnoreCase("R") || recipientStatus.equalsIgnoreCase("RT"))
				relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.gray));
			else
				relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.message_unread_one));

			
		}else{// odd position
 
			if (recipientStatus.equalsIgnoreCase("R") || recipientStatus.equalsIgnoreCase("RT"))
				relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
			else
				relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.message_unread_two));

		}
		
		// When Select is "1" both buttons are shown; otherwise only selectOn is hidden and
		// selectNotOn keeps its current visibility.
		if(item.get("Select").equalsIgnoreCase("1")){
		   selectNotOn.setVisibility(View.VISIBLE);
		   selectOn.setVisibility(View.VISIBLE);
		}else{
		   selectOn.setVisibility(View.GONE);
		}
		
		// Runs after the parity colors, so a priority of "1" replaces them with the highlight
		// color.
		if(item.get("ms_priority").toString().equalsIgnoreCase("1")){
			importantMessage.setVisibility(View.VISIBLE);
			relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.yellow_important_message));
		}else{
			importantMessage.setVisibility(View.GONE);
		}
		
		// Writing into the map keeps the choice when the row is rebound after scrolling, since
		// getView reads Select from the same map.
		selectNotOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectOn.setVisibility(View.VISIBLE);
				item.put("Select","1");
				
			}
		});
		
		selectOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				item.put("Select","0");
				
			}
		});

		
		
		TextView name 		= (TextView) vi.findViewById(R.id.itemFrom);
		TextView subject 	= (TextView) vi.findViewById(R.id.itemSubject);
		TextView date 		= (TextView) vi.findViewById(R.id.itemDate);
		
		name.setText((CharSequence)item.get("ms_sender"));
		subject.setText((CharSequence)item.get("ms_subject"));
		// Shows only the first 10 characters of ms_date_sent; a shorter value throws
		// StringIndexOutOfBoundsException.
		date.setText(item.get("ms_date_sent").substring(0, 10));

		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message is identified by MS_RESPONSE_VALS as idLocal and ms_id as idMessage;
				// MR_ID is only logged.
				Intent intent = new Intent(activity.getApplicationContext(),ResponseMessageActivity.class);
				intent.putExtra("idLocal",item.get("MS_RESPONSE_VALS"));
				intent.putExtra("idMessage",item.get("ms_id"));
				Log.d("GP - id", item.get("MR_ID"));
				activity.startActivity(intent);
			}
		});


		return vi;

	}

}
