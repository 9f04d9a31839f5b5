/*
 * Builds one ViewPager page per entry of a Question ObjectSet by inflating a shared page layout
 * and filling its content area with a question view chosen by the question's type string. A null
 * entry builds an end page with finish and close controls instead of a question. Each page's
 * buttons depend on the activity fields isFinish, oportunity and maxShow. The adapter also writes
 * back to the activity: it sets showAnswerCorrect and appends type codes to orderType. The last
 * view built for each question type stays reachable through a public field.
 */
package com.gp360.utilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.model.entities.Question;
import com.mobandme.ada.ObjectSet;

public class ViewPagerAdapter2 extends PagerAdapter {

	ObjectSet<Question> lista;
	QuestionTeachingMaterial activity;
	private LinearLayout layoutContent;
	/**
	 * Positions whose type code is already in activity.orderType. ViewPager builds a page again
	 * when it scrolls back into range, and Set.add returns false on a repeat, so each position is
	 * recorded once.
	 */
	private final Set<Integer> typedPositions = new HashSet<Integer>();

	public ViewPagerAdapter2(QuestionTeachingMaterial activity, ObjectSet<Question> lista) {
		this.lista = lista;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	private static final int TYPE_TRUEORFALSE_QUESTION = 1;
	private static final int TYPE_OPEN_QUESTION = 2;
	private static final int TYPE_CLOSE_QUESTION = 3;
	private static final int TYPE_MULTIPLE_QUESTION = 4;
	private static final int TYPE_MULTIPLE_IMAGE_QUESTION = 5;
	/**
	 * Type of the page instantiated most recently. ViewPager also builds pages next to the visible
	 * one, so this need not match the page on screen.
	 */
	private int TYPE_ACTUAL;

	/**
	 * Each holds the latest view of its type; building another page of the same type replaces the
	 * reference.
	 */
	public Questionarie_TrueOrFlase questionTF = null;
	public Questionarie_RespuestaMultiple questionMulti = null;
	public Questionarie_PreguntaAbierta questionOpen = null;
	public Questionarie_PreguntaCerrada questionClose = null;

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's root view as its key object, so an identity
		// comparison matches a page to its key.
		return view == ((View) object);
	}

	/**
	 * Overridden with an empty body, so calling it does not notify the attached ViewPager.
	 */
	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater;
		new View(activity.getContext());
		Question question = lista.get(position);
		inflater = (LayoutInflater) activity.getContext().getSystemService(activity.getContext().LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.page_question, null);
		layoutContent = (LinearLayout) view.findViewById(R.id.page_question_contentlayout);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		final TextView endButton = ((TextView) view.findViewById(R.id.page_question_end_button));
		TextView closeButton = ((TextView) view.findViewById(R.id.page_question_close_button));

		LinearLayout resultLayout = ((LinearLayout) view.findViewById(R.id.page_question_result_layout));
		LinearLayout endLayout = ((LinearLayout) view.findViewById(R.id.page_question_end_layout));

		// Example: with isFinish true, oportunity 1 and maxShow 3, the button offers a new
		// attempt. With oportunity 3 it shows the attempts-over text, is disabled, and
		// showAnswerCorrect is set. When the material is not finished but attempts are used up,
		// the result panel, close button and end area are also shown.
		if (activity.isFinish) {
			if (activity.oportunity < activity.maxShow) {
				endButton.setText(activity.getResources().getString(R.string.material_wordsearch_newintent));
			} else {
				endButton.setText(activity.getResources().getString(R.string.over_intents));
				activity.showAnswerCorrect = true;
				endButton.setEnabled(false);
			}
		} else {
			if (activity.oportunity >= activity.maxShow) {
				endButton.setText(activity.getResources().getString(R.string.over_intents));
				activity.showAnswerCorrect = true;
				resultLayout.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
				endLayout.setVisibility(View.VISIBLE);
				endButton.setEnabled(false);
			}
		}

		// A null entry is the end page. Only this branch shows the end controls and attaches their
		// listeners.
		if(question == null){
			endButton.setVisibility(View.VISIBLE);
			endLayout.setVisibility(View.VISIBLE);
			if(activity.isFinish){
				resultLayout.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);

				// Once attempts are used up, the close button is hidden again here, even though it
				// was made visible just above.
				if (activity.oportunity < activity.maxShow) {
					endButton.setText(activity.getResources().getString(R.string.material_wordsearch_newintent));
				} else {
					endButton.setText(activity.getResources().getString(R.string.over_intents));
					endButton.setEnabled(false);
					closeButton.setVisibility(View.GONE);
				}
			} else {
				resultLayout.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
			}

			endButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is chosen by the button's current text. A case-insensitive match
					// with the literal "FINALIZAR" grades via getNote and disables the views; any
					// other text, such as the new-attempt label, calls resetAll.
					if (endButton.getText().toString().equalsIgnoreCase("FINALIZAR")) {
						activity.getNote();
						activity.showViewsDisabled();
					} else {
						activity.resetAll();
					}
				}
			});

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The material is closed only from the positive button; the negative button
					// just dismisses the dialog.
					new AlertDialog.Builder(activity.getContext())
							.setTitle(R.string.general_finish_material)
							.setMessage(R.string.result_layout_a_close_message)
							.setPositiveButton(R.string.result_layout_a_close_material, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.closeQuestion();
								}
							})
							.setNegativeButton(R.string.result_layout_a_close_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {}
							})
							.show();
				}
			});

		} else {
			endButton.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
			// Types are compared case-insensitively. A type that matches none of the four branches
			// leaves the content area empty and adds nothing to orderType.
			if (question.getType().equalsIgnoreCase("true_false-ind")) {
				questionTF = new Questionarie_TrueOrFlase(activity, question, position);
				layoutContent.addView(questionTF, params);
				TYPE_ACTUAL = TYPE_TRUEORFALSE_QUESTION;

				// Codes are appended in the order positions are first instantiated, which follows
				// scrolling, not list order.
				if (typedPositions.add(position)) activity.orderType.add(TYPE_ACTUAL);

			} else if (question.getType().equalsIgnoreCase("questionnaire-option-ind")) {
				questionMulti = new Questionarie_RespuestaMultiple(activity, question, position);
				layoutContent.addView(questionMulti, params);
				TYPE_ACTUAL = TYPE_MULTIPLE_QUESTION;

				if (typedPositions.add(position)) activity.orderType.add(TYPE_ACTUAL);

			} else if (question.getType().equalsIgnoreCase("open-question-ind")) {
				questionOpen = new Questionarie_PreguntaAbierta(activity, question, position);
				layoutContent.addView(questionOpen, params);
				TYPE_ACTUAL = TYPE_OPEN_QUESTION;

				if (typedPositions.add(position)) activity.orderType.add(TYPE_ACTUAL);

			} else if (question.getType().equalsIgnoreCase("close-question-ind")) {
				questionClose = new Questionarie_PreguntaCerrada(activity, question, position);
				layoutContent.addView(questionClose, params);
				TYPE_ACTUAL = TYPE_CLOSE_QUESTION;

				if (typedPositions.add(position)) activity.orderType.add(TYPE_ACTUAL);

			}
		}
		((ViewPager) collection).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the adapter saves no state of its own for the pager to restore.
		return null;

	}
}
