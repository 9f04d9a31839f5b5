/*
 * Custom LinearLayout showing a quiz result summary: points scored out of the total, a success
 * count, a second count out of the number of questions, and a return button. It is built in code;
 * the constructor stores every value and then calls onFinishInflate itself to inflate
 * result_layout_a and fill the views. returnButtonText both labels the button and chooses what a
 * click does. A click either hides the parent result panel or hands control to the owning
 * QuestionTeachingMaterial's resetAll.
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
import com.gp360.materials.QuestionTeachingMaterial;

public class ResultLayoutA extends LinearLayout implements OnClickListener{
	private float generalScore;	
	private int slope = 0;
	private int succesful = 0;
	private int totalQuestion = 0;
	private float note;	
	private boolean isShowBack = false;	
	private String returnButtonText;
	
	private LinearLayout parentLayout;	
	private Button returnButton;
	private Button rightSwipeButton;
	
	private TextView resultPointLabel;
	private TextView resultSlopeLabel;
	private TextView resultSuccesfulLabel;
	private TextView resultTitleTextView;
	
	QuestionTeachingMaterial activity;		
	
	
	/**
	 * parentLayout is the panel the return button hides; rightSwipeButton may be null; activity is
	 * used only when the label is the new-intent string.
	 */
	public ResultLayoutA(Context context, LinearLayout parentLayout,
			Button rightSwipeButton, float generalScore, int totalQuestion,
			int slope, int succesful, float note, boolean isShowBack,
			String returnButtonText, QuestionTeachingMaterial activity) {
		super(context);
		
		this.slope = slope;
		this.activity = activity;
		this.succesful = succesful;
		this.note = note;
		this.isShowBack=isShowBack;
		this.generalScore = generalScore;
		this.totalQuestion = totalQuestion;
		this.parentLayout = parentLayout;
		this.rightSwipeButton = rightSwipeButton;
		this.returnButtonText = returnButtonText;
		
		// Called directly because the framework calls it only after XML inflation; it must come
		// after the assignments above because it reads them.
		onFinishInflate();
		
	}
	

	@Override
	public void onFinishInflate() {		
		LayoutInflater.from(getContext()).inflate(R.layout.result_layout_a, this);
		TextView slopeTextView = (TextView) findViewById(R.id.result_layout_a_slope_textview);
		TextView textView8 = (TextView) findViewById(R.id.result_layout_a_textView8);
		TextView succesfulTextView = (TextView) findViewById(R.id.result_layout_a_succesful_textview);
		TextView pointTextView = (TextView) findViewById(R.id.result_layout_a_points_textview);
		
		resultTitleTextView = (TextView) findViewById(R.id.result_layout_a_title_label);
		resultPointLabel = (TextView) findViewById(R.id.result_layout_a_points_label);
		resultSuccesfulLabel = (TextView) findViewById(R.id.result_layout_a_succesful_label);
		resultSlopeLabel  = (TextView) findViewById(R.id.result_layout_a_slope_label);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.result_layout_a_back_layout); 
		
		returnButton= (Button) findViewById(R.id.result_layout_a_return_button);
		returnButton.setOnClickListener(this);
		
		
    	ManagerFont.faceWestonFree(getContext(),resultTitleTextView);
        ManagerFont.faceWestonFree(getContext(),resultPointLabel);
        ManagerFont.faceWestonFree(getContext(),resultSuccesfulLabel);
        ManagerFont.faceWestonFree(getContext(),resultSlopeLabel);
		
        // The note is rounded and the total truncated, e.g. note 7.6 with generalScore 10.0 shows
        // "8/10".
        pointTextView.setText(""+Math.round(note)+"/"+(int)generalScore);
		succesfulTextView.setText(""+succesful);
		// e.g. slope 3 and totalQuestion 5 show "3/5".
		slopeTextView.setText(""+slope+"/"+totalQuestion);
		
		returnButton.setText(returnButtonText);
		
		// For the two return-style labels, textView8 is cleared.
		if(returnButtonText.equalsIgnoreCase(getContext().getString(R.string.result_layout_a_return)) ||
				returnButtonText.equalsIgnoreCase(getContext().getString(R.string.general_button_view_result))){
			textView8.setText("");
		}

		// GONE removes the back section and its space entirely, unlike INVISIBLE.
		if(isShowBack){
			backLayout.setVisibility(View.VISIBLE);
		}else{
			backLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==returnButton){
			// Case-insensitive comparison against localized strings, so the label passed in must
			// match one of these resource texts exactly apart from case.
			if(returnButtonText.equalsIgnoreCase(getContext().getString(R.string.result_layout_a_return)) ||
					returnButtonText.equalsIgnoreCase(getContext().getString(R.string.general_button_view_result))){ 
    			// Hides the result panel and reveals the swipe button when one was supplied.
    			parentLayout.setVisibility(View.GONE);
    			if(rightSwipeButton!=null){
    				rightSwipeButton.setVisibility(View.VISIBLE);
    			} 
    			
    			
    		}else if(returnButtonText.equalsIgnoreCase(getContext().getString(R.string.general_button_new_intent))){
    			// A label matching none of the three strings makes the click do nothing.
    			activity.resetAll();
    		}
		}
	}
}
