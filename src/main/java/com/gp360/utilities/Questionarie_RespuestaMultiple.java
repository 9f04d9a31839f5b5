/*
 * Builds one questionnaire page for a multiple-answer question, with a statement web view
 * registered with HandlerWebView, an optional tappable image and one ItemAnswerMultiple row per
 * option. The options live in an AnswerTemp in the owning material's shared answers list, each as
 * a map holding id, answer text, status, correctness flag and image. The first visit loads the
 * options from the data context with status "N", and later visits reuse the stored maps so earlier
 * statuses persist. updateItem writes a new status into one option by index.
 */
package com.gp360.utilities;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Question;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.HashMap;

public class Questionarie_RespuestaMultiple extends LinearLayout{

	private Question question;
	private LinearLayout contentQuestionLayout;
	private LinearLayout contentItemsLayout;
	private WebViewZunun webViewQuestion=null;
	private LayoutParams layoutParams;
	public AnswerTemp answerTemp;
	private int positionInAnswer = 0; 
	private int position = 0;
	private boolean isFirstView = true;
	private QuestionTeachingMaterial questionTeachingMaterial;
	private LinearLayout correctLayout;
	private ProgressBar pBar;
	
	/**
	 * The constructor sets the question, page position and owner first, because onFinishInflate,
	 * called directly here, reads all three.
	 */
	public Questionarie_RespuestaMultiple(QuestionTeachingMaterial questionarie,Question question,int position) {
		super(questionarie.getContext());
		this.question = question;
		this.position = position;
		this.questionTeachingMaterial = questionarie;
		onFinishInflate();
	}
	
	@Override 
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.multiple_question, this);
		contentQuestionLayout = (LinearLayout)findViewById(R.id.multiple_question_content_layout);
		contentItemsLayout = (LinearLayout)findViewById(R.id.multiple_question_content_items);
		correctLayout = (LinearLayout)findViewById(R.id.page_question_correct_layout);
		pBar=(ProgressBar)findViewById(R.id.progressBar_webview);
		// One set of params is shared by the statement view and every option row, so each fills
		// the width and wraps its height.
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		HandlerWebView.addPagePosition(question.getID(), position);
		HandlerWebView.addQuestion(question.getID(), new WebViewZunun(getContext(), question.getStatement(), pBar));
		contentQuestionLayout.addView(HandlerWebView.getWebViewQuestion(question.getID()), layoutParams);
		
		ImageView thumbnailView = (ImageView)findViewById(R.id.question_thumnail);
		final LinearLayout layoutImage = (LinearLayout)findViewById(R.id.question_contentimage);
		
		try {
			
			// The image path joins external storage, the material's questionnaire folder and the
			// question's image name; it is final for the click listener.
			final String image = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/questionaries/TM_"+ questionTeachingMaterial.teachingMaterial.getIdWeb().toString() + "/" + question.getImage();
			
			// An empty name hides only the container; a missing file hides both views. Exceptions
			// are printed and the page continues.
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
		
		// *******Verificamos si esta pregunta ha sido contestado antes
		// ************************
		for (int i = 0; i < questionTeachingMaterial.answers.size(); i++) {
			if (questionTeachingMaterial.answers.get(i).getQuestion().getID() == question
					.getID()) {
				positionInAnswer = i;
				isFirstView = false;
				break;
			}
		}
		
		if (isFirstView) {
			try {
				// Every stored answer row for this question becomes one option, in the order the
				// data context returns them.
				AccesData.applicationDataContext.AnswerSet.fill(
						"an_question = ?",
						new String[] { String.valueOf(question.getID()) },
						null);
				// ***** Creamos la respuesta
				// ******************************************
				answerTemp = new AnswerTemp();
				answerTemp.setQuestion(question);
				answerTemp.setQuestionType(AnswerTemp.TYPE_QUESTION_MULTIPLE);
				for (int i = 0; i < AccesData.applicationDataContext.AnswerSet
						.size(); i++) {
					// ***** Parsamos la respuesta multiple para poder mostrar
					// al usuario
					// ************************************
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id",
							AccesData.applicationDataContext.AnswerSet
									.get(i).getID().toString());
					map.put("answer",
							AccesData.applicationDataContext.AnswerSet
									.get(i).getValue());
					// All options start unselected with status "N"; updateItem replaces this value
					// by index.
					map.put("status", "N");
					map.put("correct",
							AccesData.applicationDataContext.AnswerSet
									.get(i).getIsCorrect());
					map.put("image",
							AccesData.applicationDataContext.AnswerSet
									.get(i).getImage());
					answerTemp.getMultipleAnswer().add(map);
				}
				
				questionTeachingMaterial.answers.add(answerTemp);

			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		} else {
			// The stored entry is reused so option statuses set on an earlier visit are shown
			// again.
			answerTemp = questionTeachingMaterial.answers.get(positionInAnswer);
		}

		// *************Cargamos el item de las respuestas*************************
		try {
			// Row index i matches the option's index in the list, which is the index updateItem
			// expects. If the first-visit load threw before answerTemp existed, the exception here
			// is printed and no rows appear.
			for (int i = 0; i < answerTemp.getMultipleAnswer().size(); i++) {
				HashMap<String, String> map = answerTemp.getMultipleAnswer().get(i);
				ItemAnswerMultiple itemAnswerMultiple = new ItemAnswerMultiple(
						getContext(), map, questionTeachingMaterial, this, i, question);
				contentItemsLayout.addView(itemAnswerMultiple, layoutParams);
			}
			// The correct-answer area appears only for a finished material whose attempt count has
			// reached maxShow, e.g. 3 against 3.
			if (questionTeachingMaterial.isFinish) {
				if (questionTeachingMaterial.oportunity >= questionTeachingMaterial.maxShow) {
					correctLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The search refreshes positionInAnswer, and if no entry matches, the previous index is kept.
	 * The option at position then gets the selected status, and the option list is stored back
	 * into that shared entry.
	 */
	public void updateItem(int position,String selected){
		for(int i=0;i<questionTeachingMaterial.answers.size();i++)
		{
			if(questionTeachingMaterial.answers.get(i).getQuestion().getID() == question.getID())
			{
				positionInAnswer = i;
				break;
			}
		}
		answerTemp.getMultipleAnswer().get(position).put("status", selected);
		questionTeachingMaterial.answers.get(positionInAnswer).setMultipleAnswer(answerTemp.getMultipleAnswer());
	}
	

}
