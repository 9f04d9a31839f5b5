/*
 * Header bar view that inflates activity_header into itself and, when its menu button is pressed,
 * switches the hosting Dashboard's contentMenuLayout between GONE and VISIBLE.
 */
package com.torrania.zunun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class HeaderActivity extends RelativeLayout 
{
	private Button ButtonMenuPrincipal;

	/**
	 * Built in code rather than from XML, so the constructor calls onFinishInflate itself to
	 * inflate the layout and hook the button.
	 */
	public HeaderActivity(Context context) {
		super(context); 
		onFinishInflate();
	} 

	@Override 
	public void onFinishInflate() {
	    LayoutInflater.from(getContext()).inflate(R.layout.activity_header, this);
	    ButtonMenuPrincipal = (Button) findViewById(R.id.menu_principal);
	    ButtonMenuPrincipal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The handler casts the view's context to Dashboard; any visibility other than
				// GONE, including INVISIBLE, is switched to GONE.
				if(((Dashboard)getContext()).contentMenuLayout.getVisibility() == RelativeLayout.GONE){
					((Dashboard)getContext()).contentMenuLayout.setVisibility (View.VISIBLE);
				}else{
					((Dashboard)getContext()).contentMenuLayout.setVisibility (View.GONE);
				}
			}
		});
	}
}
