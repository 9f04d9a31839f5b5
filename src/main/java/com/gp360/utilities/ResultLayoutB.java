/*
 * Custom LinearLayout showing only a points line; the constructor stores generalScore and then
 * calls onFinishInflate itself to inflate result_layout_b and fill it.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;

public class ResultLayoutB extends LinearLayout{
	private float generalScore=0;	
	
	private TextView resultPointLabel;	
	
	public ResultLayoutB(Context context, float generalScore) {
		super(context);		
		this.generalScore = generalScore;		
		onFinishInflate();
		
	}

	@Override
	public void onFinishInflate() {		
		LayoutInflater.from(getContext()).inflate(R.layout.result_layout_b, this);
		TextView pointTextView = (TextView) findViewById(R.id.result_layout_b_points_textview);
		
		resultPointLabel = (TextView) findViewById(R.id.result_layout_b_points_label);
		
    	ManagerFont.faceWestonFree(getContext(),resultPointLabel);
        
		// The truncated score serves as both sides of the fraction, e.g. 9.7 shows "9/9".
		pointTextView.setText((int)generalScore+"/"+(int)generalScore); 
	}

}
