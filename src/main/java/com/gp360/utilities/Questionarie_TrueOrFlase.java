/*
 * Builds one questionnaire page for a true-or-false question, with a statement web view registered
 * with HandlerWebView, an optional tappable image and two radio buttons. The answer is stored as
 * "Y" or "N" in an AnswerTemp kept in the owning material's shared answers list. The first visit
 * takes the expected value from the stored answer row and appends an entry with an empty student
 * answer. Later visits reuse that entry and re-check the matching button. A finished material
 * locks both buttons and may show the expected value as text.
 */
package com.gp360.utilities;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Question;
import com.mobandme.ada.exceptions.AdaFrameworkException;

public class Questionarie_TrueOrFlase extends LinearLayout implements CompoundButton.OnCheckedChangeListener{

	private Question question;
	private LinearLayout contentQuestion;
	private RadioButton radio1;
	private RadioButton radio2;
	private AnswerTemp answerTemp;
	private LayoutParams layoutParams;
	private QuestionTeachingMaterial questionTeachingMaterial;
	private int position=0;
	private int positionInAnswer=0;
	private boolean isFirstView = true;
	private LinearLayout correctLayout;
	private TextView correctTextView;
	
	/**
	 * The constructor stores the question, position and owner before calling onFinishInflate
	 * directly, because that method reads all three.
	 */
	public Questionarie_TrueOrFlase(QuestionTeachingMaterial questionarie,Question question,int position) {
		super(questionarie.getContext());
		this.question = question;
		this.position = position;
		this.questionTeachingMaterial = questionarie;
		onFinishInflate();
	}
	
	@Override 
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.trueorfalse_question, this);

		correctLayout = (LinearLayout)findViewById(R.id.page_question_correct_layout);
		correctTextView = (TextView)findViewById(R.id.page_question_correct_text);
		contentQuestion = (LinearLayout)findViewById(R.id.trueorflase_question_content_layout);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		ProgressBar pBar=(ProgressBar)findViewById(R.id.progressBar_webview);
		
		HandlerWebView.addPagePosition(question.getID(), position);
		Log.d("GP360",question.getStatement());
		HandlerWebView.addQuestion(question.getID(), new WebViewZunun(getContext(), question.getStatement(), pBar));
		contentQuestion.addView(HandlerWebView.getWebViewQuestion(question.getID()));
		
		ImageView thumbnailView = (ImageView)findViewById(R.id.question_thumnail);
		final LinearLayout layoutImage = (LinearLayout)findViewById(R.id.question_contentimage);
		
		try {
			
			// The image path is built from external storage, the folder for the material's web id
			// and the question's image name.
			final String image = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/questionaries/TM_"+ questionTeachingMaterial.teachingMaterial.getIdWeb().toString() + "/" + question.getImage();
			
			// An empty name hides the container; a missing file hides both views. Any exception is
			// printed and the page is still built.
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
		
		//*******Acá ponemos las opciones trueorflase
		radio1=(RadioButton)findViewById(R.id.trueorfalse_question_1);
		radio2=(RadioButton)findViewById(R.id.trueorfalse_question_2);
	
		// The listeners are attached before any earlier answer is restored, so re-checking a
		// button below also runs onCheckedChanged and writes the same value back.
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		
		//*******chequeo si esta pregunta ya se contesto anteriormente
		for(int i=0;i<questionTeachingMaterial.answers.size();i++)
		{
			if(questionTeachingMaterial.answers.get(i).getQuestion().getID() == question.getID())
			{
				positionInAnswer = i;
				isFirstView = false;
			}
		}
		
		//si no se contesto anteriormente
		if(isFirstView)
		{
			try {
				AccesData.applicationDataContext.AnswerSet.fill("an_question = ?",new String[] { String.valueOf(question.getID()) },null);
			
				answerTemp = new AnswerTemp();
				answerTemp.setAnswer(AccesData.applicationDataContext.AnswerSet.get(0));	
				// The expected answer here is the row's value, not its correctness flag; it is
				// later compared with "Y" to pick the label shown.
				answerTemp.setAnswerCorrect(AccesData.applicationDataContext.AnswerSet.get(0).getValue());
				answerTemp.setIdAnswerQuestion(AccesData.applicationDataContext.AnswerSet.get(0).getID().toString());
				answerTemp.setQuestion(question);
				answerTemp.setQuestionType(AnswerTemp.TYPE_QUESTION_TRUE_FALSE);
				answerTemp.setAnswerStudent("");
				questionTeachingMaterial.answers.add(answerTemp);
				positionInAnswer = questionTeachingMaterial.answers.size();
				
				// On the first visit the buttons get fixed Spanish labels, while later visits take
				// the labels from string resources.
				radio1.setText("Verdadero");
				radio2.setText("Falso");
				
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		}else{
			answerTemp = questionTeachingMaterial.answers.get(positionInAnswer);
			
			radio1.setText(getContext().getResources().getString(R.string.questionarie_true_label));
			radio2.setText(getContext().getResources().getString(R.string.questionarie_false_label));
			
			// Only "Y" or "N", ignoring case, checks a button; the empty first-visit value leaves
			// both unchecked.
			if(answerTemp.getAnswerStudent().equalsIgnoreCase("Y")){
				radio1.setChecked(true);
			}else if(answerTemp.getAnswerStudent().equalsIgnoreCase("N")){
				radio2.setChecked(true);
			}
		}
		
		if(questionTeachingMaterial.isFinish){
			radio1.setEnabled(false);
			radio2.setEnabled(false);
			// For example, oportunity 3 with maxShow 3 shows the text, and an expected value of
			// "Y" reads Verdadero while anything else reads Falso.
			if(questionTeachingMaterial.oportunity >= questionTeachingMaterial.maxShow){
				correctLayout.setVisibility(View.VISIBLE);
				correctTextView.setText(answerTemp.getAnswerCorrect().equalsIgnoreCase("Y") ? "Verdadero":"Falso");
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking radio1 or unchecking radio2 both give "Y", so both callbacks agree whichever
		// one fires. Errors are printed and ignored.
		if(buttonView == radio1){
			try {
				answerTemp.setAnswerStudent(isChecked ? "Y":"N");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(buttonView == radio2){
			try {
				answerTemp.setAnswerStudent(isChecked ? "N":"Y");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
