/*
 * Landscape screen that places a HeaderActivity into the HeaderContent layout and fills the side
 * menu list with four localized entries through MenuAdapter. Choosing an entry only shows a toast
 * with its text through ZununDialog. hide_menu_items and show_menu_items set the
 * content_menu_items layout to GONE or VISIBLE for other code to call.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gp360.utilities.MenuAdapter;
import com.gp360.utilities.ZununDialog;

public class MessageActivity extends Activity 
{
	private Button btn_menu_principal;
	private RelativeLayout layout;
	public RelativeLayout layout_menu_items;
	private ListView menu_principal_items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		
		//force landscape orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Built in code; its constructor inflates the header layout and hooks the menu button.
		HeaderActivity header = new HeaderActivity(this);
		layout = (RelativeLayout) findViewById(R.id.HeaderContent);
		layout.addView(header);
		
		layout_menu_items = (RelativeLayout) findViewById(R.id.content_menu_items);
		
		// Array order sets the list positions: begin, profile, progress, logout.
		String[] menu = { 	getResources().getString(R.string.menu_begin_item),
				getResources().getString(R.string.menu_profile_item),
				getResources().getString(R.string.menu_progress_item),
				getResources().getString(R.string.menu_logout_item)};
		
		
		menu_principal_items = (ListView) findViewById( R.id.menu_items); 
		menu_principal_items.setAdapter(new MenuAdapter(MessageActivity.this, 
				R.layout.menu_item, menu));
		
		
		menu_principal_items.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The clicked item is cast to String, the label shown in the toast.
				String selectedItem = (String) parent.getItemAtPosition(position);
				ZununDialog.showToast(MessageActivity.this, selectedItem);
				
				}
		});
		
	}

	public void hide_menu_items(){
		layout_menu_items.setVisibility(RelativeLayout.GONE );
	}
	public void show_menu_items(){
		layout_menu_items.setVisibility(RelativeLayout.VISIBLE );
	}

	
}
