/*
 * Binds user maps to recipient rows, each with a name and two buttons of which exactly one is
 * visible. Tapping a button swaps them and writes "1" or "0" under "select" in the same map held
 * by the caller's list, so the choice survives row recycling.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MessageMultipleRecipientActivity;
import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageMultipleAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> listUsers;
	private Context activity;
	MessageMultipleRecipientActivity parentAdapter;
	Integer cont = 0;

	/**
	 * The context must be a MessageMultipleRecipientActivity, since it is cast to that type here;
	 * any other context throws ClassCastException.
	 */
	public MessageMultipleAdapter(ArrayList<HashMap<String, String>> listUsers,Context activity) {
		this.listUsers = listUsers;
		this.activity = activity;
		this.parentAdapter = (MessageMultipleRecipientActivity) activity;
	}

	@Override
	public int getCount() {
		return listUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return listUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item is final so the click listeners can capture it; they are set on every bind, so a
		// recycled row updates its current map.
		final HashMap<String, String> item = (HashMap<String, String>) getItem(position);
		
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.item_user_multiple_recepient, null);
		}

		final LinearLayout rl = (LinearLayout) vi.findViewById(R.id.item_user);
		final Button select   = (Button) vi.findViewById(R.id.item_message_select_not);
		final Button selectOn = (Button) vi.findViewById(R.id.item_message_select);

		// The initial button state comes from the "select" value, which may be absent.
		if ("1".equalsIgnoreCase(item.get("select"))) {
			selectOn.setVisibility(View.VISIBLE);
			select.setVisibility(View.GONE);
		} else {
			select.setVisibility(View.VISIBLE);
			selectOn.setVisibility(View.GONE);
		}

		select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectOn.setVisibility(View.VISIBLE);
				select.setVisibility(View.GONE);
				// Lower-case "select" is the key read when the row is bound, so the two must stay
				// the same.
				item.put("select", "1");
			}
		});

		selectOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectOn.setVisibility(View.GONE);
				select.setVisibility(View.VISIBLE);
				item.put("select", "0");
			}
		});

		TextView name = (TextView) vi.findViewById(R.id.nameUser);

		name.setText((CharSequence)item.get("name")); 
		
		return vi;

	}

}
