/*
 * Shows one word search teaching material inside a MaterialActivity: a header, start and
 * new-attempt buttons, the rows of the student's last saved attempt and a score summary.
 * Construction inflates the view, reloads earlier answers and score, and hides both buttons once
 * three attempts are used or the progress is already synced. Starting a game refills the shared
 * WordGameWordSet, caches the words and their ids, and launches WordSearchView for a result.
 * varifyResult then stores the found words, triggers a sync, redraws the score and resets for the
 * next attempt. All queries go through the global AccesData data context, whose sets are refilled
 * in place, so each read depends on the most recent fill.
 */
package com.gp360.materials;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.WordGame;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutC;
import com.gp360.utilities.WordSearchListAdapter;
import com.gp360.utilities.WordSearchView;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Vista de sopa de letras
 */
public class WordsearchTeachingMaterial extends LinearLayout implements View.OnClickListener
{
	/**
	 * Attempt limit: play is blocked once the stored attempt count from progressUtils reaches or
	 * passes this value, and the number of attempts left is this value minus that count.
	 */
	private static final int MAX_INTENTS_BY_WORDSEARCH = 3;

	/**
	 * Same object as materialActivity; used here to build the header.
	 */
	public MaterialActivity parentActivity;

	private WordGame wordGame;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;

	private HeaderMaterial headerMaterial;
	public LinearLayout resultLayout;
	private TextView startGameButton;
	private ListView listView;
	private RelativeLayout gameLayout;
	private LinearLayout newIntentLayout;
	private TextView newIntentButton;

	/**
	 * Comma-separated words returned by the game; varifyResult counts and stores it, and
	 * initialize clears it.
	 */
	public String resultWordds = "";

	private ProgressUtils progressUtils = new ProgressUtils();

	/**
	 * Number of found words from the last varifyResult call.
	 */
	public int countResult = 0;

	/**
	 * One map per word, with keys "id" and "word", rebuilt by words() and passed to
	 * setProgressWordSearch.
	 */
	public ArrayList<HashMap<String, String>> listTemp;
	/**
	 * Rows of the last saved attempt, with keys "answer" and "iscorrect", shown in listView by
	 * checkWordList.
	 */
	private ArrayList<HashMap<String, String>> ultimaLista;

	private MaterialActivity materialActivity;

	public WordsearchTeachingMaterial(MaterialActivity activity, WordGame wordGame, Student student, TeachingMaterial teachingMaterial, Lesson lesson)
	{
		super(activity);
		parentActivity = activity;
		this.wordGame = wordGame;
		this.student = student;
		this.teachingMaterial = teachingMaterial;
		this.lesson = lesson;
		this.materialActivity = activity;
		// Called directly so the layout, listeners and saved state are ready when the constructor
		// returns.
		onFinishInflate();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	public void onFinishInflate()
	{
		// Inflates into this view, so the findViewById calls below search its new children.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_wordsearch, this);

		listTemp = new ArrayList<HashMap<String, String>>();
		ultimaLista = new ArrayList<HashMap<String, String>>();
		resultLayout = (LinearLayout) this.findViewById(R.id.wordsearch_result_layout);
		resultLayout.setOnClickListener(this);

		startGameButton = (TextView) this.findViewById(R.id.wordsearch_start_button);
		startGameButton.setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.wordsearch_resultlist);

		gameLayout = (RelativeLayout) this.findViewById(R.id.wordsearch_game_layout);
		newIntentLayout = (LinearLayout) this.findViewById(R.id.wordsearch_newintent_layout);
		newIntentButton = (TextView) this.findViewById(R.id.wordsearch_new_button);
		newIntentButton.setOnClickListener(this);

		LinearLayout materialContentLayout = (LinearLayout) this.findViewById(R.id.header_material_content);
		headerMaterial = new HeaderMaterial(parentActivity,
		                                    getResources().getString(R.string.wordsearch_title),
		                                    R.drawable.wordsearch_icon, wordGame.getInstructions(), wordGame.getTitle(), null, null, false, teachingMaterial.getMaterialType());
		materialContentLayout.addView(headerMaterial);


		// Runs before the attempt checks; when saved answers exist it swaps the game layout for
		// the list of earlier answers.
		checkWordList();

		int currentIntents = progressUtils.getIntentsWordSearch(wordGame, student, lesson);

		// The sync check runs only while under the limit, so at most one toast appears and both
		// buttons are hidden in either case.
		if (MAX_INTENTS_BY_WORDSEARCH <= currentIntents)
		{
			startGameButton.setVisibility(View.GONE);
			newIntentButton.setVisibility(View.GONE);
			ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
		}
		else
		{
			if (isSynchronized())
			{
				startGameButton.setVisibility(View.GONE);
				newIntentButton.setVisibility(View.GONE);

				ZununDialog.showToast(getContext(), getResources().getString(R.string.already_sincronisated_response));
			}
		}

		// Same summary as showResults, shown only when a score already exists. Example: total 10,
		// achieved 6 and 5 words give (int)(5 * 6 / 10) = 3 words shown as found. A stored total
		// that fails to parse throws, is printed, and leaves the result layout as inflated.
		if (progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student))
		{
			try
			{
				float total = Float.parseFloat(progressUtils.getScore(teachingMaterial, lesson));
				float achieved = progressUtils.getScoreTeachingMaterialProgress(teachingMaterial, lesson, student);

				AccesData.applicationDataContext.WordGameWordSet.fill("gw_word_game = ?", new String[]{wordGame.getID().toString()}, null);
				int wordSize = AccesData.applicationDataContext.WordGameWordSet.size();

				resultLayout.setVisibility(View.VISIBLE);
				resultLayout.removeAllViews();
				resultLayout.addView(new ResultLayoutC(getContext(), resultLayout, total, wordSize, (int) ((wordSize * achieved) / total), achieved, true));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Runs last, after the existing progress has been read for the display above.
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);
	}

	/**
	 * Manejar eventos onClick
	 */
	public void onClick(View v)
	{
		if (v == startGameButton)
		{
			startGameActivity();
		}
		else if (v == newIntentButton)
		{
			// Rechecks the count on each tap; under the limit it only swaps the earlier-answers
			// layout for the game layout, and the game itself starts from startGameButton.
			int currentIntents = progressUtils.getIntentsWordSearch(wordGame, student, lesson);

			if (MAX_INTENTS_BY_WORDSEARCH <= currentIntents)
			{
				ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
			}
			else
			{
				gameLayout.setVisibility(View.VISIBLE);
				newIntentLayout.setVisibility(View.GONE);
			}
		}
	}

	private void startGameActivity()
	{
		try
		{
			// Fills WordGameWordSet for this game so words() reads the right rows; an
			// AdaFrameworkException from the fill skips the launch.
			AccesData.applicationDataContext.WordGameWordSet.fill("gw_word_game = ?", new String[]{wordGame.getID().toString()}, null);

			Log.e("GP", "size wordgamewordset = "+AccesData.applicationDataContext.WordGameWordSet.size());
			Intent i = new Intent(getContext(), WordSearchView.class);
			i.putExtra("words", words());
			// Request code 104 lets the hosting activity's result callback recognise this launch.
			materialActivity.startActivityForResult(i, 104);
		}
		catch (AdaFrameworkException e)
		{
			e.printStackTrace();
		}
	}

	public void varifyResult()
	{
		// list and WordGameWordSet are used as the last startGameActivity left them; list is only
		// assigned in words(), so a game must have been launched first.
		countResult = countWords(resultWordds);

		progressUtils.setProgressWordSearch(wordGame, student, teachingMaterial, lesson,
		                                    list.length, countResult,
		                                    AccesData.applicationDataContext.WordGameWordSet,
		                                    resultWordds, listTemp);

		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);

		showResults();
        
        headerMaterial.startAnimation();

		// Reloads the saved rows and reports the attempts left after the new attempt has been
		// stored.
		initialize();
	}

	public void showResults()
	{
		try
		{
			// Any exception here, including a total that fails to parse, is printed and leaves the
			// result layout unchanged.
			float total = Float.parseFloat(progressUtils.getScore(teachingMaterial, lesson));
			float achieved = progressUtils.getScoreTeachingMaterialProgress(teachingMaterial, lesson, student);

			AccesData.applicationDataContext.WordGameWordSet.fill("gw_word_game = ?", new String[]{wordGame.getID().toString()}, null);
			int wordSize = AccesData.applicationDataContext.WordGameWordSet.size();

			resultLayout.setVisibility(View.VISIBLE);
			resultLayout.removeAllViews();
			// The found-word count is scaled from the score: wordSize times achieved over total,
			// truncated to an int.
			resultLayout.addView(new ResultLayoutC(getContext(), resultLayout, total, wordSize, (int) ((wordSize * achieved) / total), achieved, true));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void initialize()
	{
		resultWordds = "";
		// Both lists get fresh instances because checkWordList() only ever appends.
		// Without this reset, a second attempt would show duplicated rows.
		listTemp = new ArrayList<HashMap<String, String>>();
		ultimaLista = new ArrayList<HashMap<String, String>>();

		checkWordList();

		int currentIntents = progressUtils.getIntentsWordSearch(wordGame, student, lesson);

		if (MAX_INTENTS_BY_WORDSEARCH <= currentIntents)
		{
			startGameButton.setVisibility(View.GONE);
			newIntentButton.setVisibility(View.GONE);

			ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
		}
		else
		{
			// Example: with 1 stored attempt the toast reports 3 - 1 = 2 attempts left.
			int extraIntents = MAX_INTENTS_BY_WORDSEARCH - currentIntents;
			ZununDialog.showToast(getContext(),
			                      getResources().getString(R.string.general_intents_first) + " " + extraIntents + " " + getResources().getString(R.string.general_intents_last));
		}
	}

	private int countWords(String wordList)
	{
		// StringTokenizer skips empty tokens, so "" gives 0 and "sol,,mar," gives 2.
		StringTokenizer tokens = new StringTokenizer(wordList, ",");
		return tokens.countTokens();
	}

	/**
	 * Word texts from the last words() call; its length is the word total stored by varifyResult.
	 */
	private String list[];

	private String[] words()
	{
		// Reads whatever WordGameWordSet holds at this moment, so the caller must fill it for this
		// game first. Each call also rebuilds listTemp with one map per word.
		list = new String[AccesData.applicationDataContext.WordGameWordSet.size()];
		listTemp.clear();

		for (int i = 0; i < list.length; i++)
		{
			list[i] = AccesData.applicationDataContext.WordGameWordSet.get(i).getWord();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", AccesData.applicationDataContext.WordGameWordSet.get(i).getId().toString());
			map.put("word", AccesData.applicationDataContext.WordGameWordSet.get(i).getWord());
			listTemp.add(map);
		}
		return list;
	}

	public void checkWordList()
	{
		try
		{
			// Follows three linked queries: the student's progress for this lesson and material,
			// the word game progress of its first row, and the per-word results of that row's
			// first entry. An empty result at any step leaves the view unchanged, and each word
			// found is appended to ultimaLista, which this method never clears.
			AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
			                                                                         new String[]{lesson.getID().toString(), student.getID().toString(), wordGame.getTeachingMaterial().getID().toString()}, null);

			if (AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.size() > 0)
			{
				AccesData.applicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
				                                                                 new String[]{AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);

				if (AccesData.applicationDataContext.StudentWordGameProgressSet.size() > 0)
				{
					AccesData.applicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ", new String[]{AccesData.applicationDataContext.StudentWordGameProgressSet.get(0).getID().toString()}, null);

					for (int i = 0; i < AccesData.applicationDataContext.StudentWordGameWordProgressSet.size(); i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("answer", AccesData.applicationDataContext.StudentWordGameWordProgressSet.get(i).getWordGameWord().getWord());
						map.put("iscorrect", AccesData.applicationDataContext.StudentWordGameWordProgressSet.get(i).getIsCorrect());
						
						ultimaLista.add(map);
					}

					if (ultimaLista.size() > 0)
					{
						gameLayout.setVisibility(View.GONE);
						newIntentLayout.setVisibility(View.VISIBLE);

						// The adapter receives the whole accumulated list together with
						// materialActivity.
						listView.setAdapter(new WordSearchListAdapter(materialActivity, ultimaLista));
					}
				}
			}
		}
		catch (AdaFrameworkException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Verificar si el material ha sido sincronizado
	 *
	 * @return true si el progreso del material no está marcado como "N"
	 */
	public boolean isSynchronized()
	{
		try
		{
			// Refills the shared StudentTeachingMaterialProgressSet, replacing whatever
			// checkWordList loaded. Only the first row is checked; with no row the result is
			// false, and any exception from the query or the flag check is swallowed and also
			// gives false.
			AccesData.applicationDataContext.StudentTeachingMaterialProgressSet
					.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
					      new String[]{lesson.getID().toString(),
							      student.getID().toString(),
							      wordGame.getTeachingMaterial().getID().toString()}, null);

			if (!AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.isEmpty())
			{
				if (!AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getSync().equalsIgnoreCase("N"))
				{
					return true;
				}
			}

		}
		catch (Exception exception)
		{
		}
		return false;
	}
}
