/*
 * Builds one open-question page: the statement in a WebViewZunun registered with HandlerWebView,
 * an optional image, and a text box whose every edit is copied into an AnswerTemp. That AnswerTemp
 * is shared with the owning QuestionTeachingMaterial through its answers list. An entry already
 * there for the same question is reused and its text restored; otherwise one is built from the
 * first stored answer for the question and appended. A finished material disables the box, and
 * taps or focus changes schedule a delayed scroll to the box that also hides the material header.
 */
package com.gp360.utilities;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Question;
import com.mobandme.ada.exceptions.AdaFrameworkException;

public class Questionarie_PreguntaAbierta extends LinearLayout implements TextWatcher, View.OnClickListener{
	
	private LinearLayout.LayoutParams layoutParams;
	private int position = 0;
	
	private EditText answerEditText;
	private LinearLayout contentQuestion;
	
	private int positionInAnswer = 0;
	private boolean isFirstView = true;
	
	private QuestionTeachingMaterial questionTeachingMaterial;
	private Question question;
	private ScrollView scrollView;
	public AnswerTemp answerTemp;

	/**
	 * onFinishInflate is called by hand because the view is built in code; question, position and
	 * material must be assigned first, since it reads all three.
	 */
	public Questionarie_PreguntaAbierta(QuestionTeachingMaterial m, Question qu, int position) {
		super(m.getContext());
		this.question = qu;
		this.position = position;
		this.questionTeachingMaterial = m;
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.open_question, this);
		
		answerEditText = (EditText) findViewById(R.id.open_question_edittext);
		contentQuestion =  (LinearLayout)findViewById(R.id.open_question_content_layout);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar_webview);
		
		// The page position and the statement view are stored in HandlerWebView under the question
		// ID, and the view is fetched back from there to be added to this layout.
		HandlerWebView.addPagePosition(question.getID(), position);
		HandlerWebView.addQuestion(question.getID(), new WebViewZunun(getContext(), question.getStatement(), progressBar));	
		contentQuestion.addView(HandlerWebView.getWebViewQuestion(question.getID()));
	
		scrollView = (ScrollView) findViewById(R.id.open_question_scrollview);

		// Only pages after the first request focus for the answer box while being built.
		if (position > 0) {
			answerEditText.setFocusable(true);
			answerEditText.requestFocus();
		}
		answerEditText.setOnClickListener(this);
		answerEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				    // onFocusChange fires on both gaining and losing focus, so either one hides
				    // the header and scrolls one second later.
				    new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							
							questionTeachingMaterial.headerMaterial.hide();
							scrollView.smoothScrollTo(0, answerEditText.getTop());
							
						}
					},1000);
				
			}
		});
		answerEditText.addTextChangedListener(this);
		
		ImageView questionImageView = (ImageView) findViewById(R.id.question_thumnail);
		final LinearLayout question_contentimage = (LinearLayout) findViewById(R.id.question_contentimage);
		
		try {
			
			// The path is the external storage root, then zunun/material/questionaries/TM_ with
			// the material's web id, then the image name.
			final String image = Environment.getExternalStorageDirectory().getPath()+"/zunun/material/questionaries/TM_"
				+ questionTeachingMaterial.teachingMaterial.getIdWeb().toString()
				+ "/" + question.getImage();
			
			// An empty image name hides the image container; a name whose file is missing hides
			// both image and container; any exception, such as a null name, is printed and leaves
			// visibility as the layout set it.
			if (question.getImage().toString().length() > 0) {
				
				if (FileManager.existFile(image)) {
					
					questionImageView.setVisibility(VISIBLE);
					question_contentimage.setVisibility(VISIBLE);
					questionImageView.setImageURI(Uri.parse(image));
					questionImageView.setOnClickListener(new OnClickListener() {
						
						
						@Override
						public void onClick(View v) {
							
							Intent returnIntent = new Intent(getContext(), ImageFullScreen.class);
							returnIntent.putExtra("image", image);
							returnIntent.putExtra("isIndication", false);
							getContext().startActivity(returnIntent);
							
						}
					});
				} else {
					
					questionImageView.setVisibility(GONE);
					question_contentimage.setVisibility(GONE);
				}
			} else {
				
				question_contentimage.setVisibility(GONE);
			}

		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		// Finds the first shared entry whose question has this question's ID and reuses it instead
		// of creating a second one.
		for (int i = 0; i < questionTeachingMaterial.answers.size(); i++) {
			
			if (questionTeachingMaterial.answers.get(i).getQuestion().getID() == question.getID()) {
				
				Log.e("GP","pregunta abierta, encontrado");
				positionInAnswer = i;
				isFirstView = false;
				break;
			} 
		}

		if (isFirstView) {
			
			try {
				
				// At least one stored answer must exist for the question, since get(0) is read
				// with no size check and only AdaFrameworkException is caught.
				AccesData.applicationDataContext.AnswerSet.fill("an_question = ?", new String[] { String.valueOf(question.getID()) }, null);
				answerTemp = new AnswerTemp();
				answerTemp.setAnswer(AccesData.applicationDataContext.AnswerSet.get(0));
				answerTemp.setAnswerCorrect(AccesData.applicationDataContext.AnswerSet.get(0).getIsCorrect());
				
				Log.d("GP","la buena es = "+AccesData.applicationDataContext.AnswerSet.get(0).getIsCorrect());
				
				answerTemp.setIdAnswerQuestion(AccesData.applicationDataContext.AnswerSet.get(0).getID().toString());
				answerTemp.setQuestion(question);
				answerTemp.setQuestionType(AnswerTemp.TYPE_QUESTION_SIMPLE);
				answerTemp.setAnswerStudent("");
				questionTeachingMaterial.answers.add(answerTemp);
				
				positionInAnswer = questionTeachingMaterial.answers.size();
				
			} catch (AdaFrameworkException e) {
				
				e.printStackTrace();
			}
		} else {
			
			answerTemp = questionTeachingMaterial.answers.get(positionInAnswer);
			// The text listener is already attached, so this setText also runs afterTextChanged,
			// writing the same text back into answerTemp.
			answerEditText.setText(answerTemp.getAnswerStudent());
		}
		
		if (questionTeachingMaterial.isFinish) {
			
			answerEditText.setEnabled(false);
		}
		
		scrollView.smoothScrollTo(0, contentQuestion.getTop());
	}

	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Each edit replaces the student's answer in the shared entry, so the material sees the
		// latest text without any separate save step.
		answerTemp.setAnswerStudent(s.toString());
	}

	@Override
	public void onClick(View v) {
		if (v == answerEditText) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					// After one second the box is scrolled into view 15 pixels below its top and
					// the material header is hidden.
					scrollView.smoothScrollTo(0, answerEditText.getTop() + 15);
					questionTeachingMaterial.headerMaterial.hide();
				}
			}, 1000);
		}

	}
	
}
