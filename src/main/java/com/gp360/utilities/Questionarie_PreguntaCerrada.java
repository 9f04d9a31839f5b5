/*
 * Builds one questionnaire page for a question answered with typed text. It shows the statement in
 * a web view registered with HandlerWebView and, optionally, a tappable image. It binds an
 * AnswerTemp kept in the owning QuestionTeachingMaterial's shared answers list. The first visit
 * loads the stored answer and appends a new entry with an empty student answer, while later visits
 * reuse the entry and restore its text. Once the material is finished, the field is locked.
 */
package com.gp360.utilities;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Question;
import com.mobandme.ada.exceptions.AdaFrameworkException;

public class Questionarie_PreguntaCerrada extends LinearLayout implements TextWatcher, View.OnClickListener{

	private int position=0;
	private int positionInAnswer=0;
	private Question question;
	private LinearLayout contentQuestion;
	private EditText answerEditText;
	public AnswerTemp answerTemp;
	private QuestionTeachingMaterial questionTeachingMaterial;
	private boolean isFirstView = true;
	private ScrollView scrollView;
	private LinearLayout correctLayout;
	private TextView correctTextView;
	
	/**
	 * All three fields must be set before onFinishInflate runs, because it reads each of them; the
	 * constructor calls it directly so the page is built as soon as it is created.
	 */
	public Questionarie_PreguntaCerrada(QuestionTeachingMaterial questionarie,Question question,int position) {
		super(questionarie.getContext());
		this.question = question;
		this.position = position;
		this.questionTeachingMaterial = questionarie;
		onFinishInflate();
	}
	
	@Override 
	public void onFinishInflate() {	
		LayoutInflater.from(getContext()).inflate(R.layout.open_question, this);
		correctLayout = (LinearLayout)findViewById(R.id.page_question_correct_layout);
		correctTextView = (TextView)findViewById(R.id.page_question_correct_text);
		answerEditText = (EditText)findViewById(R.id.open_question_edittext);
		contentQuestion = (LinearLayout)findViewById(R.id.open_question_content_layout);
		
		ProgressBar pBar=(ProgressBar)findViewById(R.id.progressBar_webview);
		
		// The question id is mapped both to this page's position and to its statement web view,
		// which is then fetched back by id and added to the layout.
		HandlerWebView.addPagePosition(question.getID(), position);
		HandlerWebView.addQuestion(question.getID(),new WebViewZunun(getContext(), question.getStatement(), pBar));
		contentQuestion.addView(HandlerWebView.getWebViewQuestion(question.getID()));
		
		scrollView = (ScrollView)findViewById(R.id.open_question_scrollview);
		answerEditText.setOnClickListener(this);
		// Every focus change, gained or lost, posts a scroll to the field's top one second later.
		answerEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
			            scrollView.smoothScrollTo(0, answerEditText.getTop());
					}
				}, 1000L);
			}
		});
		answerEditText.addTextChangedListener(this);
			
		
		ImageView thumbnailView = (ImageView)findViewById(R.id.question_thumnail);
		final LinearLayout layoutImage = (LinearLayout)findViewById(R.id.question_contentimage);
		
		try {
			
			// The path joins external storage, the questionnaire folder for the material's web id
			// and the question's image name; it is final so the click listener can capture it.
			final String image = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/questionaries/TM_"+ questionTeachingMaterial.teachingMaterial.getIdWeb().toString() + "/" + question.getImage();
			
			// An empty image name hides only the container; a named file that does not exist hides
			// both views. Any exception, such as one from a null image name, is printed and the
			// page carries on.
			if( question.getImage().toString().length() > 0 ){
				if(FileManager.existFile(image)){
					thumbnailView.setVisibility(View.VISIBLE);
					layoutImage.setVisibility(View.VISIBLE);
					thumbnailView.setImageURI(Uri.parse(image));
					thumbnailView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(getContext(), ImageFullScreen.class);
							i.putExtra("image", image);
							i.putExtra("isIndication", false);
							getContext().startActivity(i);
						}
					});
				}else{
					thumbnailView.setVisibility(View.GONE);
					layoutImage.setVisibility(View.GONE);
				}
			}else{
				layoutImage.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		// The first entry with this question id marks the page as already visited and records its
		// index in the shared list.
		for(int i=0;i<questionTeachingMaterial.answers.size();i++)
		{
			if(questionTeachingMaterial.answers.get(i).getQuestion().getID() == question.getID())
			{
				positionInAnswer = i;
				isFirstView = false;
				break;
			}
		}
		
		if(isFirstView){
			try {
				// Only the first stored row for the question is used: it becomes the expected
				// answer and supplies the correctness flag and the answer id.
				AccesData.applicationDataContext.AnswerSet.fill("an_question = ?",new String[] { String.valueOf(question.getID()) },null);
			
				answerTemp = new AnswerTemp();
				answerTemp.setAnswer(AccesData.applicationDataContext.AnswerSet.get(0));	
				answerTemp.setAnswerCorrect(AccesData.applicationDataContext.AnswerSet.get(0).getIsCorrect());
				answerTemp.setIdAnswerQuestion(AccesData.applicationDataContext.AnswerSet.get(0).getID().toString());
				answerTemp.setQuestion(question);
				answerTemp.setQuestionType(AnswerTemp.TYPE_QUESTION_CLOSE);
				answerTemp.setAnswerStudent("");
				questionTeachingMaterial.answers.add(answerTemp);
				positionInAnswer = questionTeachingMaterial.answers.size();
					
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		}else{
			// The text watcher is already attached, so this setText also runs afterTextChanged and
			// writes the same text back into answerTemp.
			answerTemp = questionTeachingMaterial.answers.get(positionInAnswer);
			answerEditText.setText(answerTemp.getAnswerStudent());
		}
		
		// The expected value appears only once the attempt count reaches maxShow, e.g. oportunity
		// 2 with maxShow 2 shows it, oportunity 1 does not.
		if(questionTeachingMaterial.isFinish){
			answerEditText.setEnabled(false);
			if(questionTeachingMaterial.oportunity >= questionTeachingMaterial.maxShow){
				correctLayout.setVisibility(View.VISIBLE);
				correctTextView.setText(answerTemp.getAnswer().getValue());
			}
		}
		scrollView.smoothScrollTo(0, contentQuestion.getTop());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {}

	/**
	 * The whole current text is stored on every edit, so answerTemp matches the field.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		answerTemp.setAnswerStudent(s.toString());
	}

	/**
	 * A tap on the field scrolls it to the top one second later and hides the material's header.
	 */
	@Override
	public void onClick(View v) {
		if(v==answerEditText){
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
		            scrollView.smoothScrollTo(0, answerEditText.getTop());
		            questionTeachingMaterial.headerMaterial.hide();
				}
			}, 1000L);
		}
	}

}
