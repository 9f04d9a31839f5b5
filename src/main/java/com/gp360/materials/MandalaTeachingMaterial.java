package com.gp360.materials;

import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Questionarie;
import com.gp360.model.entities.QuestionarieImage;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.CheckBoxListAdapter;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutC;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mandala: the questions of a questionnaire, one at a time. Each correct answer shows the next
 * image of the mandala (QuestionarieImage rows in qi_order, downloaded under
 * zunun/material/mandala/TM_<idWeb>/). After the last question the attempt is scored and saved;
 * attempts are limited by the questionnaire's max show, as in the questionnaire material.
 */
public class MandalaTeachingMaterial extends LinearLayout implements View.OnClickListener {

	public MaterialActivity parentActivity;
	private Questionarie questionarie;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;

	private HeaderMaterial headerMaterial;
	private ImageView mandalaImage;
	private TextView questionTitle;
	private LinearLayout questionLayout;
	private TextView nextButton;
	private TextView endButton;
	private LinearLayout resultLayout;

	private ProgressUtils progressUtils = new ProgressUtils();

	private List<Question> questions = new ArrayList<Question>();
	private List<QuestionarieImage> images = new ArrayList<QuestionarieImage>();
	/**
	 * Answer rows of the question on screen. Multiple-choice rows keep their checked state.
	 */
	private List<Answer> currentAnswers = new ArrayList<Answer>();
	private EditText answerEditText;
	private RadioGroup trueFalseGroup;

	private int position = 0;
	private int correctAnswers = 0;
	private float itemScore = 0;
	private float score = 0;
	/**
	 * One map per answered question, with the keys setProgressMandala reads: answer (local Answer
	 * ID or ""), question_id, answered, note and image.
	 */
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

	public MandalaTeachingMaterial(MaterialActivity parent, Questionarie questionarie, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(parent);
		this.parentActivity = parent;
		this.questionarie = questionarie;
		this.student = student;
		this.teachingMaterial = teachingMaterial;
		this.lesson = lesson;
		// Built in code, so the inflate-and-bind step runs here after the fields are set.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_mandala, this);

		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_material_content);
		headerLayout.addView(headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.mandala_title), R.drawable.mandala, questionarie.getInstructions(), questionarie.getTitle(), null, null, false, teachingMaterial.getMaterialType()));

		mandalaImage = (ImageView) findViewById(R.id.mandala_image);
		questionTitle = (TextView) findViewById(R.id.mandala_question_title);
		questionLayout = (LinearLayout) findViewById(R.id.mandala_question_layout);
		nextButton = (TextView) findViewById(R.id.mandala_nestbutton);
		nextButton.setOnClickListener(this);
		endButton = (TextView) findViewById(R.id.mandala_end_button);
		endButton.setOnClickListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.activity_mandala_result_layout);

		// setProgressMandala only updates an existing progress row, so one is opened here.
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);

		try {
			ApplicationDataContext.QuestionSet.fill("qe_questionarie = ?", new String[]{questionarie.getID().toString()}, "qe_order");
			questions.addAll(ApplicationDataContext.QuestionSet);
			ApplicationDataContext.QuestionarieImageSet.fill("qi_questionarie = ?", new String[]{questionarie.getID().toString()}, "qi_order");
			images.addAll(ApplicationDataContext.QuestionarieImageSet);
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}

		if (progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)) {
			showResults();
		}

		if (progressUtils.getIntentsMandala(teachingMaterial, student, lesson) < questionarie.getMaxShow()) {
			startAttempt();
		} else {
			finishMaterial(getResources().getString(R.string.over_intents));
		}
	}

	private void startAttempt() {
		position = 0;
		correctAnswers = 0;
		score = 0;
		data = new ArrayList<HashMap<String, String>>();
		// getScore must be integer text, as in the questionnaire material.
		itemScore = (float) Integer.parseInt(progressUtils.getScore(teachingMaterial, lesson)) / questions.size();
		showQuestion();
	}

	/**
	 * Shows the statement of the question at position and the answer views of its type.
	 */
	private void showQuestion() {
		Question question = questions.get(position);
		questionTitle.setText(Html.fromHtml(question.getStatement() == null ? "" : question.getStatement()));
		questionLayout.removeAllViews();
		answerEditText = null;
		trueFalseGroup = null;
		currentAnswers = new ArrayList<Answer>();
		try {
			ApplicationDataContext.AnswerSet.fill("an_question = ?", new String[]{question.getID().toString()}, null);
			currentAnswers.addAll(ApplicationDataContext.AnswerSet);
			if (question.getType().equalsIgnoreCase("true_false-ind")) {
				View view = LayoutInflater.from(getContext()).inflate(R.layout.mandala_true_or_false, questionLayout);
				trueFalseGroup = (RadioGroup) view.findViewById(R.id.mandala_true_false_question);
			} else if (question.getType().equalsIgnoreCase("questionnaire-option-ind")) {
				// One checkable row per answer; the rows set Answer.setChecked.
				CheckBoxListAdapter adapter = new CheckBoxListAdapter(ApplicationDataContext.AnswerSet, getContext());
				for (int i = 0; i < adapter.getCount(); i++) {
					questionLayout.addView(adapter.getView(i, null, questionLayout));
				}
			} else {
				View view = LayoutInflater.from(getContext()).inflate(R.layout.mandala_simple_question, questionLayout);
				answerEditText = (EditText) view.findViewById(R.id.mandala_simple_question_edittext);
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
		boolean isLast = position == questions.size() - 1;
		nextButton.setVisibility(isLast ? View.GONE : View.VISIBLE);
		endButton.setVisibility(isLast ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			qualifyQuestion();
			position++;
			showQuestion();
		} else if (v == endButton) {
			qualifyQuestion();
			saveAttempt();
		}
	}

	/**
	 * Scores the question on screen. True/false compares with the "Y"/"N" value of its answer row,
	 * a closed question compares the text with its answer ignoring case and outer spaces, and a
	 * multiple-choice question is right when exactly the answers marked correct are checked. Open
	 * questions are left to the tutor and score 0. A right answer shows the next mandala image.
	 */
	private void qualifyQuestion() {
		Question question = questions.get(position);
		// The mandala of the previous attempt stays on screen until the first answer of the next.
		if (position == 0) {
			mandalaImage.setVisibility(View.GONE);
		}
		String answerId = currentAnswers.isEmpty() ? "" : currentAnswers.get(0).getID().toString();
		String answered = "";
		boolean correct = false;
		if (trueFalseGroup != null) {
			int checked = trueFalseGroup.indexOfChild(trueFalseGroup.findViewById(trueFalseGroup.getCheckedRadioButtonId()));
			answered = checked == 0 ? "Y" : checked == 1 ? "N" : "";
			correct = !currentAnswers.isEmpty() && answered.equalsIgnoreCase(currentAnswers.get(0).getValue());
		} else if (answerEditText != null) {
			answered = answerEditText.getText().toString();
			correct = question.getType().equalsIgnoreCase("close-question-ind") && !currentAnswers.isEmpty()
					&& currentAnswers.get(0).getValue().trim().equalsIgnoreCase(answered.trim());
		} else {
			answerId = "";
			correct = !currentAnswers.isEmpty();
			for (Answer answer : currentAnswers) {
				if (answer.isChecked()) {
					if (answerId.equals("")) {
						answerId = answer.getID().toString();
					}
					answered = answered.equals("") ? answer.getValue() : answered + ", " + answer.getValue();
				}
				if (answer.isChecked() != "Y".equalsIgnoreCase(answer.getIsCorrect())) {
					correct = false;
				}
			}
		}

		int image = 0;
		float note = 0;
		if (correct) {
			correctAnswers++;
			note = itemScore;
			score = score + itemScore;
			image = correctAnswers;
			showImage();
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("answer", answerId);
		map.put("question_id", question.getID().toString());
		map.put("answered", answered);
		map.put("note", String.valueOf(note));
		map.put("image", String.valueOf(image));
		data.add(map);
	}

	/**
	 * Shows the image for the number of right answers so far; past the last image, the last one.
	 */
	private void showImage() {
		if (images.isEmpty()) {
			return;
		}
		QuestionarieImage image = images.get(Math.min(correctAnswers, images.size()) - 1);
		String path = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/mandala/TM_" + teachingMaterial.getIdWeb() + "/" + image.getImage();
		if (FileManager.existFile(path)) {
			mandalaImage.setImageURI(Uri.parse(path));
			mandalaImage.setVisibility(View.VISIBLE);
		}
	}

	private void saveAttempt() {
		progressUtils.setProgressMandala(questionarie, student, teachingMaterial, lesson, score, data);
		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
		headerMaterial.startAnimation();
		showResults();

		int intents = progressUtils.getIntentsMandala(teachingMaterial, student, lesson);
		if (intents < questionarie.getMaxShow()) {
			ZununDialog.showToast(getContext(), getResources().getString(R.string.general_intents_first) + " " + (questionarie.getMaxShow() - intents) + " " + getResources().getString(R.string.general_intents_last));
			startAttempt();
		} else {
			finishMaterial(getResources().getString(R.string.material_finish));
		}
	}

	private void finishMaterial(String message) {
		questionTitle.setVisibility(View.GONE);
		questionLayout.removeAllViews();
		nextButton.setVisibility(View.GONE);
		endButton.setVisibility(View.GONE);
		ZununDialog.showToast(getContext(), message);
	}

	/**
	 * Shows the stored score with the number of right answers it stands for.
	 */
	public void showResults() {
		float studentScore = progressUtils.getScoreTeachingMaterialProgress(teachingMaterial, lesson, student);
		float maxScore = Float.parseFloat(progressUtils.getScore(teachingMaterial, lesson));
		int good = Math.round(questions.size() * studentScore / maxScore);

		resultLayout.setVisibility(View.VISIBLE);
		resultLayout.removeAllViews();
		resultLayout.addView(new ResultLayoutC(getContext(), resultLayout, maxScore, questions.size(), good, studentScore, true));
	}
}
