/*
 * Runs a questionnaire as a view inside a MaterialActivity, from loading the questions to grading
 * the student's answers and showing the results. Construction inflates the layout, opens progress
 * through ProgressUtils, and then startQuestionarie loads the questions into the shared
 * QuestionSet, which a ViewPagerAdapter2 pages through with the swipe buttons. getNote grades the
 * answers list on a background task, saves attempt and score progress, syncs, and then shows a
 * ResultLayoutA. All data goes through the global AccesData.applicationDataContext sets, and each
 * fill replaces what a set held, so the order of fills and reads matters.
 */
package com.gp360.materials;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Questionarie;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.AnswerTemp;
import com.gp360.utilities.HandlerWebView;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutA;
import com.gp360.utilities.ViewPagerAdapter2;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionTeachingMaterial extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

	public ViewPager myPager;
	public ViewPagerAdapter2 adapter;

	public List<Integer> orderType = new ArrayList<Integer>();
	public List<AnswerTemp> answers = new ArrayList<AnswerTemp>();
	public ProgressUtils progressUtils = new ProgressUtils();
	/**
	 * Attempt count, loaded by questionarieIntents and raised by one in getNote before grading.
	 */
	public int oportunity = 0;
	/**
	 * Attempt limit read in startQuestionarie; with oportunity it gives the remaining attempts
	 * shown after grading.
	 */
	public int maxShow = 0;

	public int questionToShow = 0;
	/**
	 * Number of loaded questions, counted before the trailing null page is added; each grading
	 * divides by it.
	 */
	public int totalQuestions = 0;

	public float generalScore = 0;
	private float itemScore = 0;
	/**
	 * Running sum of graded results; it is compared with the stored score to decide whether
	 * per-question records are rewritten.
	 */
	public float note = 0;
	public boolean isFinish = false;
	public boolean showAnswerCorrect = false;

	public int resultQuestionsSlope = 0;
	public int resultQuestionsSuccesful = 0;
	public float resultNote = 0;
	public HeaderMaterial headerMaterial;

	private Button leftSwipeButton;
	private Button rightSwipeButton;
	public LinearLayout resultLayout;
	private Button resultReturnButton;

	private Questionarie questionarie;
	private Student student;
	public TeachingMaterial teachingMaterial;
	private Lesson lesson;

	private ProgressDialog pDialog;
	private ProgressDialog pDialogScore;

	public MaterialActivity parentActivity;
	/**
	 * ID of the student's teaching-material progress row as text, or empty if startQuestionarie
	 * found none; getDataForCalification counts correct answers by it.
	 */
	String stmp = "";

	/**
	 * The context must be a MaterialActivity, or the cast throws ClassCastException.
	 * onFinishInflate is called by hand because this view is built in code rather than inflated
	 * from XML.
	 */
	public QuestionTeachingMaterial(Context context,Questionarie qu,Student st,TeachingMaterial t,Lesson l) {
		super(context);
		System.gc();
		this.questionarie = qu;
		this.student = st;
		this.teachingMaterial = t;
		this.lesson=l;
		this.parentActivity = (MaterialActivity) context;
		this.onFinishInflate();
	}

	@Override
	public void onFinishInflate() {

		LayoutInflater.from(getContext()).inflate(R.layout.activity_question, this);

		// Any exception up to startQuestionarie is only printed, so a failure part way leaves the
		// view partly set up.
		try {
			resultQuestionsSlope = 0;
			resultQuestionsSuccesful = 0;
			resultNote = 0;

			LinearLayout headerMaterialContainer =  (LinearLayout) this.findViewById(R.id.header_material_content);
			headerMaterial = new HeaderMaterial(parentActivity, this.getResources().getString(R.string.questionarie_title), R.drawable.checklist_icon, questionarie.getInstructions(), questionarie.getTitle(), null, null, false, this.teachingMaterial.getMaterialType());
			headerMaterialContainer.addView(headerMaterial);

			resultLayout = (LinearLayout) this.findViewById(R.id.question_result_layout);
			resultLayout.setOnClickListener(this);

			myPager = (ViewPager) this.findViewById(R.id.myfivepanelpager);
			// Only the pages next to the current one are kept alive, which matches the pages
			// onPageSelected stops loading.
			myPager.setOffscreenPageLimit(1);

			myPager.setOnPageChangeListener(this);

			leftSwipeButton = (Button) this.findViewById(R.id.question_leftswipe_button);
			rightSwipeButton = (Button) this.findViewById(R.id.question_rightswipe_button);

			leftSwipeButton.setOnClickListener(this);
			rightSwipeButton.setOnClickListener(this);

			// Progress is opened before startQuestionarie so that its lookup of the
			// teaching-material progress row can find it.
			progressUtils.openTeachingMaterialProgress(this.student, this.teachingMaterial, this.lesson);

			startQuestionarie();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the pager's web views and pages, then has the parent activity show the question
	 * material again.
	 */
	public void resetAll(){
		HandlerWebView.removeAllWebViews();
		myPager.removeAllViews();
		myPager.destroyDrawingCache();
		this.parentActivity.showQuestionMaterial();
	}

	public void startQuestionarie() {

		try {

			// Fills the shared set with this student's progress row for this lesson and material;
			// only its first row is used from here on.
			AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ", new String[]{this.lesson.getID().toString(), this.student.getID().toString() ,this.teachingMaterial.getID().toString()}, null);
			if (!AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
				stmp = AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();
				AccesData.applicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ? ", new String[]{AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
				// With no questionnaire progress yet, a row starting at zero is created and saved,
				// so later code can update get(0).
				if (AccesData.applicationDataContext.StudentQuestionarieProgressSet.isEmpty()) {
					try {
						StudentQuestionarieProgress studentQuestionarieProgress = new StudentQuestionarieProgress(0, 0, AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0), "");
						AccesData.applicationDataContext.StudentQuestionarieProgressSet.add(studentQuestionarieProgress);
						AccesData.applicationDataContext.StudentQuestionarieProgressSet.save();
					} catch (AdaFrameworkException e) {
						e.printStackTrace();
					}
				}
			}
			// The limit and ordering flag come from the first entry of the shared QuestionarieSet,
			// while the attempts check below uses this.questionarie.
			maxShow = AccesData.applicationDataContext.QuestionarieSet.get(0).getMaxShow();
			String order = AccesData.applicationDataContext.QuestionarieSet.get(0).getOrderImportant();

			// A null, empty or "n" flag (any case) gives random order; any other value, such as
			// "Y", sorts by qe_order ascending.
			if(order == null || order.equalsIgnoreCase("n") || order.equalsIgnoreCase("")){
				order ="random()";
			}else{
				order = "qe_order asc"; 
			}

			// With a positive limit, at most getQuestionsToShow questions are loaded from offset
			// 0; otherwise all of them are.
			if(maxShow > 0){
				AccesData.applicationDataContext.QuestionSet.fill("qe_questionarie = ? ", new String[]{this.questionarie.getID().toString()}, order, 0, this.questionarie.getQuestionsToShow());
			}else{
				AccesData.applicationDataContext.QuestionSet.fill("qe_questionarie = ? ",new String[]{questionarie.getID().toString()}, order); 
			}

			totalQuestions = AccesData.applicationDataContext.QuestionSet.size();

			// While fewer attempts are used than the limit, a null entry is appended after
			// counting, so the adapter gets totalQuestions + 1 items; otherwise the stored results
			// are shown without the option of another attempt.
			if(this.questionarieIntents() < this.questionarie.getMaxShow()){
				AccesData.applicationDataContext.QuestionSet.add(null);
				fillQuestionsView();
			}else{
				ZununDialog.showToast(getContext(), this.getResources().getString(R.string.over_intents));
				getDataForCalification();
				showResults(false, "");
			}

		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the attempt count through ProgressUtils and also stores it in oportunity as a side
	 * effect.
	 */
	public Integer questionarieIntents() {
		this.oportunity = progressUtils.getIntentsMandala(this.teachingMaterial, this.student, lesson);
		return this.oportunity;
	}

	public void fillQuestionsView() {

		// The adapter is bound to the shared QuestionSet itself, so a later fill of that set
		// changes what the pager shows.
		adapter = new ViewPagerAdapter2(this, AccesData.applicationDataContext.QuestionSet);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

	}

	/**
	 * Rebuilds the pages by dropping the current views and binding a fresh adapter over the same
	 * set.
	 */
	public void showViewsDisabled() {

		myPager.removeAllViews();
		fillQuestionsView();

	}

	public void closeQuestion() {

		try {

			// An empty set is only refilled and nothing is saved; in both branches the view is
			// reset afterwards.
			if (AccesData.applicationDataContext.StudentQuestionarieProgressSet.isEmpty()) {
				AccesData.applicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?  ", new String[]{AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
			} else {
				if (!AccesData.applicationDataContext.StudentQuestionarieProgressSet.isEmpty()) {

					AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
					// Stores an attempt count five above the limit, for example 8 when maxShow is
					// 3.
					oportunity = maxShow + 5;
					AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0).setOpportunity(oportunity);
					AccesData.applicationDataContext.StudentQuestionarieProgressSet.save();
				}
			}
			this.resetAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getNote() {

		this.isFinish = true;
		// onPreExecute and onPostExecute run on the UI thread and doInBackground on the thread
		// pool, so the dialog and toasts stay on the UI thread.
		new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected void onPreExecute() {
				if (pDialog != null) {
					pDialog.dismiss();
				}

				pDialogScore = new ProgressDialog(getContext());
				pDialogScore.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialogScore.setMessage(QuestionTeachingMaterial.this.getResources().getString(R.string.qualify_action_progress));

				// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
				pDialogScore.setCancelable(false);
				pDialogScore.setProgress(0);
				pDialogScore.show();

				// This attempt is counted before grading, so the saved opportunity already
				// includes it.
				QuestionTeachingMaterial.this.oportunity++;

				super.onPreExecute();
			};

			@Override
			protected Boolean doInBackground(String... arg0) {

				generalScore = Integer.parseInt(progressUtils.getScore(teachingMaterial, lesson));
				// This is float division: a total of 10 over 4 questions gives 2.5 per question,
				// and a count of zero gives infinity or NaN instead of an exception.
				itemScore = generalScore / totalQuestions;

				for (int i = 0; i < answers.size(); i++) {

					int type = answers.get(i).getQuestionType();

					// Question types: 0 true/false, 1 open answer (not scored), 2 closed answer, 3 multiple choice
					if (type == AnswerTemp.TYPE_QUESTION_MULTIPLE) {

						float result = answers.get(i).questionMultipleScore(itemScore, i);

						// Only positive results count as correct and go into resultNote, and only
						// once isFinish is set, which getNote has just done.
						if (result > 0 && isFinish) {
							resultQuestionsSuccesful++;
							resultNote += result;
						}

						note += result;

					} else if (type == AnswerTemp.TYPE_QUESTION_TRUE_FALSE) {

						float result = answers.get(i).compareTrueFalse(itemScore);

						if (result > 0 && isFinish) {
							resultQuestionsSuccesful++;
							resultNote += result;
						}

						// True/false results go into note only when each question is worth more
						// than zero.
						if (itemScore > 0) {
							note += result;
						}

					} else if (type == AnswerTemp.TYPE_QUESTION_CLOSE) {
						float result =  answers.get(i).compareCuestionClose(itemScore);

						if (result > 0 && isFinish) {
							resultQuestionsSuccesful++;
							resultNote += result;
						}

						note += result;
					}

				}

				// Progress is written only if startQuestionarie found a teaching-material progress
				// row.
				try {

					if(!AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){

						AccesData.applicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?  ", new String[]{AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);

						if (!AccesData.applicationDataContext.StudentQuestionarieProgressSet.isEmpty()) {

							AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
							AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0).setOpportunity(oportunity);

							try {
								// A failed save returns false, and onPostExecute then shows the
								// error toast; the sync runs only after a good save.
								AccesData.applicationDataContext.StudentQuestionarieProgressSet.save();
								DataSynchronization sync = new DataSynchronization();
								sync.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);

							} catch (AdaFrameworkException e1) {
								e1.printStackTrace();
								return false;
							}

							// The stored score is read before updateTeachingMaterialProgress
							// writes the new note, so the comparison below is against the old
							// score.
							String result = AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getScore();

							progressUtils.updateTeachingMaterialProgress(note, lesson, teachingMaterial, student);

							// Per-question records are replaced only when the new note is at least
							// the old score; with an old score of 6.0, a note of 7.5 rewrites them
							// and 5.0 keeps the old ones.
							if (Float.parseFloat(result) <= note) {
								try {

									AccesData.applicationDataContext.StudentQuestionProgressSet.fill("pe_student_qu_progress = ? ", new String[] { AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0).getID().toString() }, null);

								} catch (AdaFrameworkException e) {
									e.printStackTrace();
								}

								//Elimiate olds StudentQuestionProgress
								AccesData.applicationDataContext.StudentQuestionProgressSet.removeAll();

								for (int i = 0; i < answers.size(); i++) {

									try {

										if (answers.get(i).getQuestionType() == AnswerTemp.TYPE_QUESTION_TRUE_FALSE) {

											progressUtils.updateQuestions(answers.get(i).getQuestion(), AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0),
													answers.get(i).getAnswer(), answers.get(i).getAnswerStudent(), answers.get(i).compareTrueFalse(itemScore));

										} else if (answers.get(i).getQuestionType() == AnswerTemp.TYPE_QUESTION_MULTIPLE) {

											// A multiple-choice answer is written as one record
											// per option, each with its relative value from
											// compareMultipleQuestionRelativeValue(j).
											List<HashMap<String, String>> result2 = answers.get(i).getMultipleAnswer();

											for (int j = 0; j < result2.size(); j++) {

												HashMap<String, String> itemMap = result2.get(j);

												AccesData.applicationDataContext.AnswerSet.fill("ID = ? ", new String[]{itemMap.get("id")}, null);

												Answer answer = null;

												// The Answer entity is looked up for every option
												// but passed only when the option's status is "Y";
												// otherwise null is stored with the status.
												if (itemMap.get("status").equalsIgnoreCase("Y")) {
													answer = AccesData.applicationDataContext.AnswerSet.get(0);
												}

												progressUtils.updateQuestions(answers.get(i).getQuestion(), AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0),
														answer, itemMap.get("status"), answers.get(i).compareMultipleQuestionRelativeValue(j));
											}

										} else if (answers.get(i).getQuestionType() == AnswerTemp.TYPE_QUESTION_SIMPLE) {

											// Open answers are stored with a score of zero.
											progressUtils.updateQuestions(answers.get(i).getQuestion(), AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0),
													answers.get(i).getAnswer(), answers.get(i).getAnswerStudent(), 0);
										} else if (answers.get(i).getQuestionType() == AnswerTemp.TYPE_QUESTION_CLOSE) {

											progressUtils.updateQuestions(answers.get(i).getQuestion(), AccesData.applicationDataContext.StudentQuestionarieProgressSet.get(0),
													answers.get(i).getAnswer(), answers.get(i).getAnswerStudent(), answers.get(i).compareCuestionClose(itemScore));
										}

									} catch (AdaFrameworkException e) {
										e.printStackTrace();
									}

								}
							}

						}
					}
				} catch (AdaFrameworkException e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {

				pDialogScore.dismiss();

				super.onPostExecute(result);

				int intents = 0;

				if (result) {

					// Remaining attempts are the limit minus the count raised in onPreExecute:
					// maxShow 3 and oportunity 1 give 2.
					intents = (maxShow - oportunity);

					// With none left, showAnswerCorrect is set; after a failed save intents stays
					// 0, so the button reads as view result.
					if (intents > 0) {

						ZununDialog.showToast(getContext(), QuestionTeachingMaterial.this.getResources().getString(R.string.general_intents_first) + " " + intents + " " + QuestionTeachingMaterial.this.getResources().getString(R.string.general_intents_last));

					} else {

						ZununDialog.showToast(getContext(), QuestionTeachingMaterial.this.getResources().getString(R.string.questionarie_alert_intent_empty));
						showAnswerCorrect = true;
					}

				} else {
					ZununDialog.showToast(getContext(),QuestionTeachingMaterial.this.getResources().getString(R.string.questionarie_title_finish_error));
				}

				// The result figures are reloaded from stored progress, replacing the counters
				// that doInBackground built up.
				getDataForCalification();

				if (intents > 0) {
					showResults(true, QuestionTeachingMaterial.this.getResources().getString(R.string.general_button_new_intent));
				} else {
					showResults(true, QuestionTeachingMaterial.this.getResources().getString(R.string.general_button_view_result));
				}

				headerMaterial.startAnimation();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onClick(View button) {

		if (button == leftSwipeButton) {
			this.hideSoftKeyboard();
			// Moves one page back or forward; ViewPager keeps the index within its page range.
			myPager.setCurrentItem(myPager.getCurrentItem() - 1);
		} else if (button == rightSwipeButton) {
			this.hideSoftKeyboard();
			headerMaterial.hide();
			myPager.setCurrentItem(myPager.getCurrentItem() + 1);
		} else if (button == resultReturnButton) {
			this.hideResults();
		}
	}

	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can return null when no view has focus; the catch absorbs the exception
		// that follows.
		if (imm.isAcceptingText()) {
			try {
				imm.hideSoftInputFromWindow(parentActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void getDataForCalification() {

		// Recomputes the score per question from the material's total score, then reads the note,
		// correct count and pending count from stored progress.
		generalScore = Integer.parseInt(progressUtils.getScore(teachingMaterial, lesson));
		itemScore = (generalScore / totalQuestions);

		this.resultNote = progressUtils.getScoreTeachingMaterialProgress(teachingMaterial, lesson, student);
		this.resultQuestionsSuccesful = progressUtils.getTotalsCorrectsAnswerQuestionarie(stmp);
		this.resultQuestionsSlope = progressUtils.getSlopeQuestionarieProgress(teachingMaterial, student, lesson);
	}

	public void showResults(boolean more, String text) {

		// Runs only when the results are hidden, so repeated calls never stack result views;
		// forward swiping is hidden while they show.
		if (resultLayout.getVisibility() != View.VISIBLE) {
			rightSwipeButton.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			resultLayout.removeAllViews();
			// more and text are passed to ResultLayoutA along with the figures from
			// getDataForCalification.
			resultLayout.addView(new ResultLayoutA(this.getContext(), resultLayout, rightSwipeButton, this.generalScore, this.totalQuestions, this.resultQuestionsSlope, this.resultQuestionsSuccesful, this.resultNote, more, text, QuestionTeachingMaterial.this));
		}
	}

	/**
	 * Shows the stored results, with a return label only while attempts remain under
	 * this.questionarie's limit.
	 */
	public void activeResults() {

		getDataForCalification();

		if (questionarieIntents() < questionarie.getMaxShow()) {
			showResults(true, this.getContext().getString(R.string.result_layout_a_return));
		} else {
			showResults(false, "");
		}
	}

	/**
	 * Undoes showResults: removes the result view and brings back forward swiping.
	 */
	public void hideResults() {
		resultLayout.removeAllViews();
		resultLayout.setVisibility(View.GONE);
		rightSwipeButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		this.hideSoftKeyboard();
	}

	@Override
	public void onPageScrolled(int i, float f, int ii) {
	}

	@Override
	public void onPageSelected(int position) {

		// Stops loading the question two pages away on each side, which are outside the one-page
		// offscreen limit; for page 3, pages 1 and 5 are stopped, if 5 is below
		// getQuestionsToShow.
		if(position>1){
			HandlerWebView.stopLoadingQuestion(this.getContext(),position-2);
		}

		if(position+2 < this.questionarie.getQuestionsToShow()){
			HandlerWebView.stopLoadingQuestion(this.getContext(),position+2);
		}

		myPager.getChildAt(0);

	}

	/**
	 * Makes the pager rebuild its pages after the shared QuestionSet or answer state changes.
	 */
	public void updateItem() {
		adapter.notifyDataSetChanged();
	}
}
