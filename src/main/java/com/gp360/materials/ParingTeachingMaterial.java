package com.gp360.materials;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.ConceptOrdering;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ItemParing;
import com.gp360.utilities.MatingResultAdapter;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutC;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Pairing exercise over the concepts of a concept ordering. Row i shows concept i on the left and,
 * on the right, the pair of a shuffled concept. The student taps a left concept and then the
 * right side that belongs to it (ItemParing keeps that state here); ending the attempt scores
 * each left concept by the pair given to it. Attempts are stored like the ordering material's.
 */
public class ParingTeachingMaterial extends LinearLayout implements View.OnClickListener {

	/**
	 * A play is allowed only while the stored attempt count is below this value.
	 */
	private static final int MATING_ATTEMPTS_LIMIT = 3;

	/**
	 * True while a left concept waits for its right side. ItemParing reads and writes it.
	 */
	public boolean listenerParing = false;
	/**
	 * Shows the concept waiting for its pair. ItemParing shows and hides it.
	 */
	public TextView textSearch;
	/**
	 * Colour ("#RRGGBB" from Constants.colorsParing) of the waiting left concept.
	 */
	public String actualColor;
	/**
	 * Row position of the waiting left concept.
	 */
	public int actualPosition;
	/**
	 * Holds only ItemParing rows; row i is the one at left position i.
	 */
	public ViewGroup contentItems;

	private ConceptOrdering conceptOrdering;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;
	private MaterialActivity parentActivity;

	private HeaderMaterial headerMaterial;
	private TextView endButton;
	private TextView newGameButton;
	private LinearLayout resultLayout;
	private ListView resultListView;
	private LinearLayout resumeLayout;

	private ProgressUtils progressUtils = new ProgressUtils();
	private int totalItems = 0;

	public ParingTeachingMaterial(MaterialActivity parent, ConceptOrdering conceptOrdering, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(parent);
		this.conceptOrdering = conceptOrdering;
		this.student = student;
		this.teachingMaterial = teachingMaterial;
		this.lesson = lesson;
		this.parentActivity = parent;
		// Built in code, so the inflate-and-bind step runs here after the fields are set.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_paring, this);

		contentItems = (ViewGroup) findViewById(R.id.paring_content_items);
		textSearch = (TextView) findViewById(R.id.paring_textsearch);
		endButton = (TextView) findViewById(R.id.mating_end_button);
		endButton.setOnClickListener(this);
		newGameButton = (TextView) findViewById(R.id.mating_newgame_button);
		newGameButton.setOnClickListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.mating_result_layout);
		resultListView = (ListView) findViewById(R.id.mating_result_listview);
		resumeLayout = (LinearLayout) findViewById(R.id.mating_resume_layout);

		// isShow true shows the info button, which opens img_instrucciones_apareamiento for the
		// CONCEPT_PARING type.
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_material_content);
		headerLayout.addView(headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.mating_title), R.drawable.apareamiento, conceptOrdering.getInstructions(), null, null, null, true, teachingMaterial.getMaterialType()));

		// setProgressMating updates an existing progress row, so one is opened here.
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);

		fillConcepts();
		if (MATING_ATTEMPTS_LIMIT > progressUtils.getIntentsMating(conceptOrdering, student, lesson)) {
			newGame();
		} else {
			endButton.setVisibility(View.GONE);
			ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
		}
		previousGame();
	}

	/**
	 * Loads this ordering's concepts into OrderingConceptSet. setOrderingProgress pairs the
	 * answers with this set by index, so it must hold them in this order when an attempt ends.
	 */
	private void fillConcepts() {
		try {
			AccesData.applicationDataContext.OrderingConceptSet.fill("oc_concept_ordering = ?", new String[]{conceptOrdering.getID().toString()}, null);
			totalItems = AccesData.applicationDataContext.OrderingConceptSet.size();
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one ItemParing per concept, with the right sides shuffled.
	 */
	private void newGame() {
		List<Integer> rightPositions = new ArrayList<Integer>();
		for (int i = 0; i < totalItems; i++) {
			rightPositions.add(i);
		}
		Collections.shuffle(rightPositions);

		listenerParing = false;
		ItemParing.count_word_select = 0;
		textSearch.setVisibility(View.GONE);
		contentItems.removeAllViews();
		for (int i = 0; i < totalItems; i++) {
			OrderingConcept left = AccesData.applicationDataContext.OrderingConceptSet.get(i);
			OrderingConcept right = AccesData.applicationDataContext.OrderingConceptSet.get(rightPositions.get(i));
			contentItems.addView(new ItemParing(getContext(), i, rightPositions.get(i), left.getConcept(), right.getConcept(),
					String.valueOf(i), "", this, left.getID().toString(), right.getIdWeb().toString(), left.getIdWeb().toString(), right.getPair()));
		}
		endButton.setVisibility(View.VISIBLE);
		newGameButton.setVisibility(View.GONE);
	}

	/**
	 * Shows the answers stored for the best attempt: each concept with the pair given to it.
	 */
	private void previousGame() {
		try {
			ArrayList<HashMap<String, String>> previousList = new ArrayList<HashMap<String, String>>();
			AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ", new String[]{lesson.getID().toString(), student.getID().toString(), teachingMaterial.getID().toString()}, null);
			if (AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.size() > 0) {
				AccesData.applicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ?", new String[]{AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
				if (AccesData.applicationDataContext.StudentConceptOrderingProgressSet.size() > 0) {
					AccesData.applicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ?", new String[]{AccesData.applicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString()}, null);
					for (int i = 0; i < AccesData.applicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {
						StudentOrderingConceptProgress conceptProgress = AccesData.applicationDataContext.StudentOrderingConceptProgressSet.get(i);
						// The answer is the web id of the concept whose pair was chosen.
						String answered = "";
						for (int j = 0; j < totalItems; j++) {
							OrderingConcept oc = AccesData.applicationDataContext.OrderingConceptSet.get(j);
							if (oc.getIdWeb().toString().equals(conceptProgress.getAnswered())) {
								answered = oc.getPair();
							}
						}
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("orderingconcept", conceptProgress.getOrderingConcept().getConcept());
						map.put("answered", answered);
						map.put("iscorrect", conceptProgress.getIsCorrect());
						previousList.add(map);
					}
					if (previousList.size() > 0) {
						resultLayout.setVisibility(View.VISIBLE);
						resultListView.setAdapter(new MatingResultAdapter(previousList, getContext()));
					}
				}
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == endButton) {
			qualify();
		} else if (view == newGameButton) {
			resultLayout.setVisibility(View.GONE);
			fillConcepts();
			newGame();
		}
	}

	/**
	 * Left concept i is correct when the right side paired with it (the row whose right number
	 * points at i) shows its own pair. A concept left without a pair counts as wrong.
	 */
	private void qualify() {
		float itemNote = Float.parseFloat(progressUtils.getScore(teachingMaterial, lesson)) / totalItems;
		float note = 0;
		List<HashMap<String, String>> listFinal = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < totalItems; i++) {
			ItemParing left = (ItemParing) contentItems.getChildAt(i);
			String answered = "";
			for (int j = 0; j < totalItems; j++) {
				ItemParing right = (ItemParing) contentItems.getChildAt(j);
				if (right.isActiveRight && right.numR.equals(String.valueOf(i))) {
					answered = right.idWebRight;
				}
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("answered", answered);
			if (answered.equals(left.idWebLeft)) {
				map.put("iscorrect", "Y");
				note = note + itemNote;
			} else {
				map.put("iscorrect", "N");
			}
			listFinal.add(map);
		}

		// setProgressMating must run first: it sets the flag that lets setOrderingProgress
		// replace the stored answers.
		progressUtils.setProgressMating(conceptOrdering, student, teachingMaterial, lesson, totalItems, note);
		progressUtils.setOrderingProgress(teachingMaterial, listFinal, AccesData.applicationDataContext.OrderingConceptSet, lesson, student);
		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
		showScore();
		headerMaterial.startAnimation();
		endButton.setVisibility(View.GONE);
		contentItems.removeAllViews();
		textSearch.setVisibility(View.GONE);
		listenerParing = false;

		int currentIntent = progressUtils.getIntentsMating(conceptOrdering, student, lesson);
		if (MATING_ATTEMPTS_LIMIT <= currentIntent) {
			ZununDialog.showToast(getContext(), getResources().getString(R.string.material_finish));
		} else {
			newGameButton.setVisibility(View.VISIBLE);
			ZununDialog.showToast(getContext(), getResources().getString(R.string.student_teaching_material_progress_saved));
			ZununDialog.showToast(getContext(), getResources().getString(R.string.general_intents_first) + " " + (MATING_ATTEMPTS_LIMIT - currentIntent) + " " + getResources().getString(R.string.general_intents_last));
		}
		previousGame();
	}

	public void showScore() {
		float studentScore = progressUtils.getScoreTeachingMaterialProgress(teachingMaterial, lesson, student);
		float maxScore = Float.parseFloat(progressUtils.getScore(teachingMaterial, lesson));
		// The stored score back as a count of correct pairs: 5 pairs with 6 of 10 points gives 3.
		int good = Math.round(totalItems * studentScore / maxScore);

		resumeLayout.setVisibility(View.VISIBLE);
		resumeLayout.removeAllViews();
		resumeLayout.addView(new ResultLayoutC(getContext(), resumeLayout, maxScore, totalItems, good, studentScore, true));
	}
}
