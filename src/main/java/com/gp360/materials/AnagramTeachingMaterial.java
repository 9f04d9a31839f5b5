package com.gp360.materials;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.WordGame;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.AnagramAdapter;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutC;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Anagram view. Each word of the game is shown with its letters scrambled (AnagramAdapter rows);
 * the student types the word in each row and ends the attempt, which is scored word by word.
 */
public class AnagramTeachingMaterial extends LinearLayout implements View.OnClickListener {

	/**
	 * At this many recorded attempts the end button is hidden, as in the word search.
	 */
	private static final int MAX_INTENTS_BY_ANAGRAM = 3;

	public MaterialActivity parentActivity;

	private WordGame wordGame;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;

	private HeaderMaterial headerMaterial;
	private LinearLayout resultLayout;
	private LinearLayout itemsLayout;
	private TextView endButton;

	private ProgressUtils progressUtils = new ProgressUtils();

	/**
	 * One map per word, in the order of WordGameWordSet, with the keys AnagramAdapter reads:
	 * gw_word, pw_answered and pw_is_correct.
	 */
	private ArrayList<HashMap<String, String>> listWords;

	public AnagramTeachingMaterial(MaterialActivity activity, WordGame wordGame, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(activity);
		this.parentActivity = activity;
		this.wordGame = wordGame;
		this.student = student;
		this.teachingMaterial = teachingMaterial;
		this.lesson = lesson;
		// The view is built in code, so the inflate-and-bind step is called by hand after the
		// fields are set.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_anagrama, this);

		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_material_content);
		headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.anagram_title), R.drawable.anagrama, wordGame.getInstructions(), wordGame.getTitle(), null, null, false, teachingMaterial.getMaterialType());
		headerLayout.addView(headerMaterial);

		resultLayout = (LinearLayout) findViewById(R.id.activity_anagram_result_layout);
		itemsLayout = (LinearLayout) findViewById(R.id.activity_anagram_box_items);
		endButton = (TextView) findViewById(R.id.anagram_end_button);
		endButton.setOnClickListener(this);

		// setProgressAnagram only updates an existing progress row, so one is opened here.
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);

		loadWords();
		showWords();

		if (MAX_INTENTS_BY_ANAGRAM <= progressUtils.getIntentsAnagram(wordGame, student, lesson)) {
			endButton.setVisibility(View.GONE);
			ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
		}

		if (progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)) {
			showScore();
		}
	}

	/**
	 * Fills WordGameWordSet with this game's words and builds one map per word. The stored answers
	 * of the best attempt, when there are any, are put back on their words.
	 */
	private void loadWords() {
		listWords = new ArrayList<HashMap<String, String>>();
		try {
			ApplicationDataContext.WordGameWordSet.fill("gw_word_game = ?", new String[]{wordGame.getID().toString()}, null);
			for (int i = 0; i < ApplicationDataContext.WordGameWordSet.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", ApplicationDataContext.WordGameWordSet.get(i).getID().toString());
				map.put("gw_word", ApplicationDataContext.WordGameWordSet.get(i).getWord());
				map.put("pw_answered", "");
				map.put("pw_is_correct", "");
				listWords.add(map);
			}

			ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
					new String[]{lesson.getID().toString(), student.getID().toString(), teachingMaterial.getID().toString()}, null);
			if (!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
				ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
						new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
				if (!ApplicationDataContext.StudentWordGameProgressSet.isEmpty()) {
					ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ",
							new String[]{ApplicationDataContext.StudentWordGameProgressSet.get(0).getID().toString()}, null);
					for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet.size(); i++) {
						StudentWordGameWordProgress wordProgress = ApplicationDataContext.StudentWordGameWordProgressSet.get(i);
						for (HashMap<String, String> map : listWords) {
							if (wordProgress.getWordGameWord() != null && map.get("id").equals(wordProgress.getWordGameWord().getID().toString())) {
								map.put("pw_answered", wordProgress.getAnswered());
								map.put("pw_is_correct", wordProgress.getIsCorrect());
							}
						}
					}
				}
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every row is built once and kept, so an answer typed in a row is still there when the
	 * attempt ends. Child i of the box is the row of word i.
	 */
	private void showWords() {
		AnagramAdapter adapter = new AnagramAdapter(ApplicationDataContext.WordGameWordSet, listWords, getContext(), this);
		itemsLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			itemsLayout.addView(adapter.getView(i, null, itemsLayout));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == endButton) {
			qualify();
		}
	}

	/**
	 * Compares each typed answer with its word, ignoring case and outer spaces, saves the attempt
	 * and shows the rows coloured by result.
	 */
	private void qualify() {
		int correctWords = 0;
		ArrayList<HashMap<String, String>> wordsAnswered = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < listWords.size(); i++) {
			HashMap<String, String> map = listWords.get(i);
			String answered = ((TextView) itemsLayout.getChildAt(i).findViewById(R.id.item_anagram_et)).getText().toString();
			String isCorrect = answered.trim().equalsIgnoreCase(map.get("gw_word").trim()) ? "Y" : "N";
			if (isCorrect.equals("Y")) {
				correctWords++;
			}
			map.put("pw_answered", answered);
			map.put("pw_is_correct", isCorrect);

			HashMap<String, String> wordAnswered = new HashMap<String, String>();
			wordAnswered.put("word_game_word", map.get("id"));
			wordAnswered.put("answered", answered);
			wordAnswered.put("is_correct", isCorrect);
			wordsAnswered.add(wordAnswered);
		}

		// setProgressAnagram scores maxScore / its 5th argument * its 6th, so the word count goes
		// first and the correct count second.
		progressUtils.setProgressAnagram(wordGame, student, teachingMaterial, lesson, listWords.size(), correctWords, wordsAnswered);
		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);

		showWords();
		showScore();
		headerMaterial.startAnimation();

		int currentIntents = progressUtils.getIntentsAnagram(wordGame, student, lesson);
		if (MAX_INTENTS_BY_ANAGRAM <= currentIntents) {
			endButton.setVisibility(View.GONE);
			ZununDialog.showToast(getContext(), getResources().getString(R.string.material_finish));
		} else {
			ZununDialog.showToast(getContext(), getResources().getString(R.string.general_intents_first) + " " + (MAX_INTENTS_BY_ANAGRAM - currentIntents) + " " + getResources().getString(R.string.general_intents_last));
		}
	}

	/**
	 * Shows the stored score with the number of words marked correct in the stored attempt.
	 */
	public void showScore() {
		try {
			float total = Float.parseFloat(progressUtils.getScore(teachingMaterial, lesson));
			float achieved = progressUtils.getScoreTeachingMaterialProgress(teachingMaterial, lesson, student);
			int correctWords = progressUtils.getCorrectWordGameWord(teachingMaterial, lesson, student);

			resultLayout.setVisibility(View.VISIBLE);
			resultLayout.removeAllViews();
			resultLayout.addView(new ResultLayoutC(getContext(), resultLayout, total, listWords.size(), correctWords, achieved, true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
