/*
 * One option row of a multiple-answer question, driven by a string map with the keys answer,
 * status, id, image and correct. The answer HTML is rendered in a WebViewZunun registered with
 * HandlerWebView under the question id and item id. Tapping the checkbox flips status between Y
 * and N in the shared map and reports it to the parent through updateItem(position, status). Once
 * the activity is finished the checkbox is locked, and after enough opportunities correct rows are
 * highlighted green.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.model.entities.Question;

import java.util.HashMap;

public class ItemAnswerMultiple extends LinearLayout implements View.OnClickListener {

	private QuestionTeachingMaterial activity;
	private HashMap<String, String> item;
	private LinearLayout contentWebView;
	private Button previewButton;
	private Button checkButton;
	private LinearLayout contentItemLayout;
	private Questionarie_RespuestaMultiple mparent;

	private int position = 0;
	private String image = "";
	private Question question;
	
	private ProgressBar pBar;
	
	/**
	 * Builds the row at once; the item map is kept by reference, and checkControl writes to it.
	 */
	public ItemAnswerMultiple(Context context, HashMap<String, String> item,
			QuestionTeachingMaterial activity,
			Questionarie_RespuestaMultiple parent, int position, Question question) {
		super(context);
		this.item = item;
		this.activity = activity;
		this.mparent = parent;
		this.position = position;
		this.question = question;
		OnFinishInflate();
	}

	/**
	 * The keys answer, status, id and image must be present and non-null, and correct must be
	 * present when the activity is finished, or equalsIgnoreCase or Long.valueOf throws.
	 */
	private void OnFinishInflate() {
		LayoutInflater lf = LayoutInflater.from(this.getContext());
		lf.inflate(R.layout.itemanswermultiple, this);

		this.checkButton = (Button)this.findViewById(R.id.itemanswermultiple_check_button);
		this.checkButton.setOnClickListener(this);
		this.previewButton = (Button)this.findViewById(R.id.itemanswermultiple_preview_button);
		this.previewButton.setOnClickListener(this);

		this.contentWebView = (LinearLayout)this.findViewById(R.id.itemanswermultiple_content_webview);
		this.pBar = (ProgressBar)this.findViewById(R.id.progressBar_webview);
		this.contentItemLayout = (LinearLayout)findViewById(R.id.itemanswermultiple_content_item_layout);
		
		new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		String answer = this.item.get("answer");
		// An empty answer is shown as an italic placeholder paragraph from a string resource.
		if (answer.equalsIgnoreCase("")) {
			answer = "<"+"p"+"><"+"i"+">" + this.getResources().getString(R.string.is_empty_for_tutor) + "</"+"i"+"></"+"p"+">";
		}
		
		String status = this.item.get("status");
		// A status of Y, in any case, means the box starts checked.
		if (status.equalsIgnoreCase("Y")) {
			this.checkButton.setBackgroundResource(R.drawable.checkbox_question_on);
		}else{
			this.checkButton.setBackgroundResource(R.drawable.checkbox_question_off);
		}
		Log.e("GP360", "--------- status = " + status);
		// The web view is stored in HandlerWebView and fetched back with the same question id and
		// item id pair; a non-numeric id throws NumberFormatException.
		HandlerWebView.addAnswer(question.getID(), Long.valueOf(this.item.get("id")), new WebViewZunun(getContext(), answer, this.pBar));
		this.contentWebView.addView(HandlerWebView.getWebViewAnswer(question.getID(), Long.valueOf(this.item.get("id"))));

		setImage();

		if (activity.isFinish) {
			this.checkButton.setEnabled(false);
			if (status.equalsIgnoreCase("Y")) {
				this.checkButton.setBackgroundResource(R.drawable.checkbox_question_on);
			}  
					
			// Highlighting starts only once oportunity reaches maxShow: correct items turn green
			// and the others get the plain background.
			if (activity.oportunity >= activity.maxShow) {
				if (this.item.get("correct").equalsIgnoreCase("Y")) {
					this.contentItemLayout.setBackgroundResource(R.drawable.background_item_checkbox_green);
				}else{
					this.contentItemLayout.setBackgroundResource(R.drawable.background_item_checkbox);
				}
			}

		}
	
	}

	/**
	 * An empty image name hides the preview button; otherwise the file path is built under
	 * external storage from the teaching material's web id and the name.
	 */
	private void setImage() {

		String img = item.get("image");
		if (img.equalsIgnoreCase("")) {
			previewButton.setVisibility(View.GONE);
		}else{
			image = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/questionaries/TM_" + this.activity.teachingMaterial.getIdWeb().toString() + "/" + img;
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == this.checkButton) {
			checkControl();
		}else if (view == this.previewButton) {
			showImage();
		}
	}

	/**
	 * Opens the stored path full screen with isIndication false, unlike the header's indication
	 * images.
	 */
	private void showImage() {
		Intent intent = new Intent(activity.getContext(), ImageFullScreen.class);
		intent.putExtra("image", image);
		intent.putExtra("isIndication", false);
		activity.getContext().startActivity(intent);
	}
	
	/**
	 * Flips the status and its drawable, then tells the parent which row changed. For example, Y
	 * becomes N with the off drawable, and updateItem receives the position and N.
	 */
	private void checkControl() {
		if (item.get("status").equalsIgnoreCase("Y")) {
			checkButton.setBackgroundResource(R.drawable.checkbox_question_off);
			item.put("status", "N");
			mparent.updateItem(position, item.get("status"));
		}else{
			checkButton.setBackgroundResource(R.drawable.checkbox_question_on);
			item.put("status", "Y");
			mparent.updateItem(position, item.get("status"));
		}
	}
}
