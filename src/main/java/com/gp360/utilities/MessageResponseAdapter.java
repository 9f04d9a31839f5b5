/*
 * Adapts a list of string maps into list rows that each show either a message (sender plus
 * HTML-rendered body) or an attachment name that opens the file when tapped. The "attachFile"
 * entry chooses the branch: "none" in any letter case gives the message section, any other value
 * is taken as a file name. Both sections live in one inflated layout, and a recycled row is reused
 * when the list passes one.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.config.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageResponseAdapter extends BaseAdapter { 

	private ArrayList<HashMap<String, String>> lista; 
	private Context activity; 
	
	public MessageResponseAdapter(ArrayList<HashMap<String, String>> lista, Context activity) { 
	        super(); 
	        this.lista = lista; 
	        this.activity = activity; 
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
	public View getView(int position, View convertView, ViewGroup parent) { 
	    final HashMap<String, String> map = (HashMap<String, String>) this.getItem(position);
	    // Every map must hold "attachFile"; without it this is null and the equalsIgnoreCase call
	    // below throws a NullPointerException.
	    final String attach = map.get("attachFile");
	    if(convertView == null) { 
	        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	        convertView = inflater.inflate(R.layout.item_message_response, null); 
	    } 
	    final LinearLayout msgResponse = (LinearLayout) convertView.findViewById(R.id.msgResponse);
	    final LinearLayout attachFiles = (LinearLayout) convertView.findViewById(R.id.attachFiles);
	    
	    if(attach.equalsIgnoreCase("none")){
	    	
	    	final TextView from = (TextView) convertView.findViewById(R.id.from);
		    from.setText(map.get("From")); 
		    
		    final TextView msg = (TextView) convertView.findViewById(R.id.msg); 
		    msg.setText(Html.fromHtml(map.get("msg")));
		    
		    // Both visibilities are set in each branch because a recycled row may last have shown
		    // the other section.
		    msgResponse.setVisibility(View.VISIBLE);
		    attachFiles.setVisibility(View.GONE);
		    
	    }else{
	    	
	    	msgResponse.setVisibility(View.GONE);
	    	attachFiles.setVisibility(View.VISIBLE);
	    	
	    	final TextView txtFileAttach = (TextView) convertView.findViewById(R.id.AttachFileByItem);
	    	txtFileAttach.setText(attach);
	    	
	    	txtFileAttach.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ZununDialog.showToast(activity, activity.getResources().getString(R.string.message_center_title_opening_file));
					// The URI is the upload-folder constant with the attachment name appended as
					// it stands, e.g. the folder followed by "notes.pdf"; the system then chooses
					// an app for ACTION_VIEW.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.UPLOAD_FOLDER_MESSAGE_CENTER + attach));
					activity.startActivity(intent);
				}
			});
	    }
	    
	    return convertView; 
	}
}
