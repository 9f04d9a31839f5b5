/*
 * Custom LinearLayout result summary with points and a success count out of the total number of
 * questions, built in code. The constructor stores the values and then calls onFinishInflate to
 * inflate result_layout_c and fill the views. Its return button only hides the parent panel given
 * by the caller.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;

public class ResultLayoutC extends LinearLayout implements OnClickListener{
	private float generalScore;	
	private int succesful = 0;
	private int totalQuestion = 0;
	private float note;	
	private boolean isShowBack = false;	
	
	private LinearLayout parentLayout;	
	private Button returnButton;
	
	
	private TextView resultPointLabel;	
	private TextView resultSuccesfulLabel;
	private TextView resultTitleTextView;
	
	
	public ResultLayoutC(Context context, LinearLayout parentLayout,
			float generalScore, int totalQuestion,
			int succesful, float note, boolean isShowBack) {
		super(context);
		
		this.succesful = succesful;
		this.note = note;
		this.isShowBack=isShowBack;
		this.generalScore = generalScore;
		this.totalQuestion = totalQuestion;
		this.parentLayout = parentLayout;
		
		// Must follow the field assignments, because onFinishInflate reads them.
		onFinishInflate();
		
	}
	

	@Override
	public void onFinishInflate() {		
		LayoutInflater.from(getContext()).inflate(R.layout.result_layout_c, this);		
		TextView succesfulTextView = (TextView) findViewById(R.id.result_layout_c_succesful_textview);
		TextView pointTextView = (TextView) findViewById(R.id.result_layout_c_points_textview);
		
		resultTitleTextView = (TextView) findViewById(R.id.result_layout_c_title_label);
		resultPointLabel = (TextView) findViewById(R.id.result_layout_c_points_label);
		resultSuccesfulLabel = (TextView) findViewById(R.id.result_layout_c_succesful_label);		
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.result_layout_c_back_layout); 
		
		returnButton= (Button) findViewById(R.id.result_layout_c_return_button);
		returnButton.setOnClickListener(this);
		
		
    	ManagerFont.faceWestonFree(getContext(),resultTitleTextView);
        ManagerFont.faceWestonFree(getContext(),resultPointLabel);
        ManagerFont.faceWestonFree(getContext(),resultSuccesfulLabel);
        
        // The note is rounded and the total truncated, e.g. note 4.5 with generalScore 6.9 shows
        // "5/6".
        pointTextView.setText(""+Math.round(note)+"/"+(int)generalScore);
		// e.g. succesful 4 and totalQuestion 6 show "4/6".
		succesfulTextView.setText(""+succesful+"/"+totalQuestion);		

		// GONE removes the back section and the space it would take.
		if(isShowBack){
			backLayout.setVisibility(View.VISIBLE);
		}else{
			backLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==returnButton){							
			// Dismisses the whole panel passed in by the caller, not just this view.
			parentLayout.setVisibility(View.GONE);
		}
	}
}
