/*
 * Runs a concept-ordering exercise as a LinearLayout: the concepts of a ConceptOrdering are loaded
 * from the shared data context, shuffled into a drag-sortable list, and graded when the end button
 * is pressed. Grading compares each position in the student's order with the concept at the same
 * index of OrderingConceptSet. It then stores the score and per-item answers through
 * ProgressUtils, starts a sync, shows a summary and reloads the saved answers into the result
 * list. The attempt count from ProgressUtils, checked against a limit of three, decides whether a
 * game can be set up. OrderingConceptSet is shared state: previusGame and getWords both refill it
 * with this exercise's concepts, and grading depends on that fill.
 */
package com.gp360.materials;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.OrderingResultAdapter;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutC;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OrderTeachingMaterial extends LinearLayout implements View.OnClickListener{

    /**
     * Attempts allowed per student and lesson; once the count from getIntentsMating reaches this
     * value, the end and new-game buttons are hidden.
     */
    private static final int MATING_ATTEMPTS_LIMIT = 3;

    private List<String> list;
    private CustomDSController mController;
    private TeachingMaterial teacingMaterial;
    private DragSortListView mDslv;

    private TextView endButton;
    
    private LinearLayout resultLayout;
    private ListView resultListView;
  	public LinearLayout resumeLayout;
    private HeaderMaterial headerMaterial;

    private ConceptOrdering conceptOrdering;
    private Lesson lesson;
    private Student student;

  	private ProgressUtils progressUtils;
  	private ReorderListAdapter mAdapter;
  	
    /**
     * Maximum score as returned by getScore, kept as a string and parsed with Float.parseFloat
     * when grading.
     */
    private String score = "";
    /**
     * Share of the maximum score earned by one correctly placed item: score divided by the item
     * count.
     */
    private float itemNote = 0;
  	private float note = 0;
  	private int good = 0;
  	private int totalItems = 0;

  	private TextView newGameButton;
  	private MaterialActivity parentActivity;
  	private ArrayList<HashMap<String, String>> previusList;

    private int mDragStartMode = 1;
    private boolean mRemoveEnabled = false;
    private int mRemoveMode = 1;
    private boolean mSortEnabled = true;
    private boolean mDragEnabled = true;
    private int countResult=0;
  	/**
  	 * Pairs of web id and displayed concept text, used to map the student's ordered strings back
  	 * to concept ids.
  	 */
  	private List<HashMap<String, String>> listTemp;
  	/**
  	 * One map per graded position holding the matched id under "answered" and "Y" or "N" under
  	 * "iscorrect".
  	 */
  	private List<HashMap<String, String>> listFinal;

    public OrderTeachingMaterial(MaterialActivity parent , ConceptOrdering conceptOrdering, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
        super(parent);

        progressUtils = new ProgressUtils();
        this.conceptOrdering=conceptOrdering;
        this.student= student;
        this.teacingMaterial = teachingMaterial;
        this.lesson = lesson;
        this.parentActivity = parent;
        
        // Inflation and game setup happen here because the view is built in code, and the fields
        // above must already be set when it runs.
        onFinishInflate();
    }
    
	
    private void setupReorderList() {
        mDslv = (DragSortListView) findViewById(R.id.listview_reorder);
        // The same controller serves as float-view manager and touch listener, so its
        // startDragPosition rule decides which touches begin a drag.
        mController = buildController(mDslv);
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(mDragEnabled);
        mDslv.setDropListener(mDropListener);

        setListAdapter();
    }

    protected void setListAdapter() {
        // The adapter wraps the same list object that getWords filled and shuffled, so drops
        // rearrange the order that onClick later grades.
        mAdapter = new ReorderListAdapter(list);
        mDslv.setAdapter(mAdapter);
    }

    protected int getItemLayout() {
        return R.layout.list_item_handle_left;
    }

    protected CustomDSController buildController(DragSortListView dslv) {
        CustomDSController controller = new CustomDSController(dslv);
        controller.setDragHandleId(R.id.drag_handle_layout);
        controller.setRemoveEnabled(mRemoveEnabled);
        controller.setSortEnabled(mSortEnabled);
        controller.setDragInitMode(mDragStartMode);
        controller.setRemoveMode(mRemoveMode);
        return controller;
    }

    private class CustomDSController extends DragSortController {
      DragSortListView mDslv;
        public CustomDSController(DragSortListView dslv) {
            super(dslv);
            setDragHandleId(R.id.drag_handle_layout);
            mDslv = dslv;
        }

        @Override
        public View onCreateFloatView(int position) {
          // The dragged copy is a fresh row view; its background must be a non-null drawable or
          // setLevel fails.
          View v = mAdapter.getView(position, null, mDslv);
          Drawable bg = v.getBackground();
          // Level 10000 marks the floating row, while resting rows get level 1 in getView, so the
          // background can draw them differently.
          bg.setLevel(10000);
          return v;
        }

        @Override
        public void onDestroyFloatView(View floatView) {
          // do nothing
        }

        // Drags may only start from the left third of the list
        @Override
		public int startDragPosition(MotionEvent ev) {
			// Position of the row whose drag handle was hit; returning -1 means no drag starts,
			// for example any touch at x 300 or more on a list 900 pixels wide.
			int res = super.dragHandleHitPosition(ev);
		    int width = mDslv.getWidth();
	        if ((int) ev.getX() < (width / 3)) {
	          return res;
	        } else {
	         return -1;
	        }
		}


    }

    private final DragSortListView.DropListener mDropListener = 
        new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Dropping a row in place changes nothing. Otherwise remove then insert moves it:
                // [A,B,C] with from 0 and to 2 becomes [B,C] and then [B,C,A].
                if (from != to) {
                   String item = mAdapter.getItem(from);
                   // remove drops the first equal string, so if two rows show identical text the
                   // first copy is the one that moves.
                   mAdapter.remove(item);
                   mAdapter.insert(item, to);
                }
            }
        };

    @Override
    public void onFinishInflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.activitiy_order,  this);
        endButton = (TextView)findViewById(R.id.order_end_button);
        endButton.setOnClickListener(this);
        
        resultLayout = (LinearLayout)findViewById(R.id.ordering_result_layout);
        resultListView = (ListView)findViewById(R.id.ordering_result_listview);
        resumeLayout = (LinearLayout)findViewById(R.id.ordering_resume_layout);
        resumeLayout.setOnClickListener(this);
        newGameButton = (TextView)findViewById(R.id.ordering_newgame_button);
        newGameButton.setOnClickListener(this);

        LinearLayout headerLayout = (LinearLayout)findViewById(R.id.header_material_content);
        headerLayout.addView(headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.order_title),R.drawable.ordering_icon,conceptOrdering.getInstructions(),null, null, null,true,teacingMaterial.getMaterialType()));

        // Progress for this material is opened before the attempt count is read.
        progressUtils.openTeachingMaterialProgress(student, teacingMaterial, lesson);

        int attempts = progressUtils.getIntentsMating(conceptOrdering, student, lesson);

        // Under the limit the saved results are shown and a fresh shuffled game is built; at the
        // limit only the saved results are shown.
        if(MATING_ATTEMPTS_LIMIT>attempts ){
          previusGame();
          getWords();
          Collections.shuffle(list);
          setupReorderList();
        }else{
          endButton.setVisibility(View.GONE);
          newGameButton.setVisibility(View.GONE);
          ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
          previusGame();
        }
    }

    /**
     * Loads the student's last saved answers through a chain of queries: teaching-material
     * progress, its first concept-ordering progress, then that record's per-item rows. Database
     * errors are printed and swallowed, leaving previusList possibly partial.
     */
    private void previusGame(){
  		try {
  			previusList = new ArrayList<HashMap<String,String>>();
  			AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ", new String[] {lesson.getID().toString(), student.getID().toString(), teacingMaterial.getID().toString()}, null);
          	if(AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.size()>0) {
          		AccesData.applicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ?", new String[] {AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
          		if(AccesData.applicationDataContext.StudentConceptOrderingProgressSet.size()>0){
          			AccesData.applicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ?", new String[] {AccesData.applicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString()}, null);
          			// totalItems becomes the number of saved item rows; getWords later overwrites
          			// it with the number of concepts.
          			totalItems = AccesData.applicationDataContext.StudentOrderingConceptProgressSet.size();
          			for(int i = 0 ; i < AccesData.applicationDataContext.StudentOrderingConceptProgressSet.size() ; i++){
          				HashMap<String, String> map = new HashMap<String, String>();
          				OrderingConcept oc = AccesData.applicationDataContext.StudentOrderingConceptProgressSet.get(i).getOrderingConcept();
          				AccesData.applicationDataContext.OrderingConceptSet.fill("oc_id = ? ", new String[] {AccesData.applicationDataContext.StudentOrderingConceptProgressSet.get(i).getAnswered().toString()}, null);
          				
          				Log.d("GP- bug ID",AccesData.applicationDataContext.StudentOrderingConceptProgressSet.get(i).getID().toString());
          				Log.d("GP- bug ANSWERED",AccesData.applicationDataContext.StudentOrderingConceptProgressSet.get(i).getAnswered().toString());
          				
          				
          				map.put("orderingconcept",oc.getConcept());
          				map.put("iscorrect", AccesData.applicationDataContext.StudentOrderingConceptProgressSet.get(i).getIsCorrect());
          				previusList.add(map);
          			}
          			// Refilling with this exercise's concepts restores the order that onClick
          			// treats as the correct answer.
          			AccesData.applicationDataContext.OrderingConceptSet.fill("oc_concept_ordering = ?", new String[] {conceptOrdering.getID().toString()}, null);
          			// The result panel appears only when at least one saved answer exists.
          			if(previusList.size()>0){
          				resultLayout.setVisibility(View.VISIBLE);
          				resultListView.setAdapter( new OrderingResultAdapter (getContext(), previusList));
          			}
          		}
          	}
        } catch (AdaFrameworkException e) {
        	e.printStackTrace();
        }
	}

   /**
    * Rebuilds the displayed word list and the id/word pairs from the concepts of this
    * ConceptOrdering, in the order the query returns them.
    */
   private void getWords(){
  		list= new ArrayList<String>();
    	listTemp = new ArrayList<HashMap<String,String>>();
  		try {
  			AccesData.applicationDataContext.OrderingConceptSet.fill("oc_concept_ordering = ?", new String[] {conceptOrdering.getID().toString()}, null);
  			totalItems = AccesData.applicationDataContext.OrderingConceptSet.size();
  			String word = "";
  			String emptyWordNumber = "";
  		    
  			for(int i = 0; i < AccesData.applicationDataContext.OrderingConceptSet.size(); i++){
    			String id=AccesData.applicationDataContext.OrderingConceptSet.get(i).getIdWeb().toString();
    			word = AccesData.applicationDataContext.OrderingConceptSet.get(i).getConcept();
    			// Blank concepts get a placeholder with one more dot each time, so the first
    			// becomes the text plus ".)" and the second plus "..)". This keeps their strings
    			// distinct for the text match in onClick.
    			if(word.trim().equalsIgnoreCase("")){
    				emptyWordNumber=emptyWordNumber+".";
    				word = getContext().getString(R.string.empty_word_ordering_concept)+emptyWordNumber+")";
    			}
    			list.add(word.trim());
    			saveTemp(id,word.trim());
    		}
  		}catch(AdaFrameworkException e){
  			e.printStackTrace();
  		}
  	}
  	private void saveTemp(String id , String word){
  		HashMap<String, String> map = new HashMap<String, String>();
    	map.put("id",id);
    	map.put("concept",word);
    	listTemp.add(map);
  	}

	@Override
	public void onClick(View view) {
		// Counters and listFinal are reset on every click; a click on resumeLayout does nothing
		// beyond this reset.
		countResult=0;
		note=0;
		good=0;
		listFinal = new ArrayList<HashMap<String,String>>();
		if(view==endButton){
			list = mAdapter.itemList();
			score = progressUtils.getScore(teacingMaterial, lesson);
			// Each item is worth an equal share: a score of 10 over 4 items gives 2.5 per correct
			// position.
			itemNote = Float.parseFloat(score)/list.size();
			for(int i=0 ; i<list.size() ; i++){
				HashMap<String, String> map = new HashMap<String, String>();
				// The expected concept for position i is the i-th entry of OrderingConceptSet as
				// last filled, not the shuffled list.
				OrderingConcept oc = AccesData.applicationDataContext.OrderingConceptSet.get(i);
				if(oc!=null){
					String lista = list.get(i);
					HashMap<String, String> temp = new HashMap<String, String>();
					String answered="";
					// The first pair whose text matches, ignoring case, supplies the id of the
					// concept placed at this position; with no match, answered stays empty and the
					// position is wrong.
					for(int j=0 ; j<listTemp.size() ; j++){
						temp = listTemp.get(j);
						String lista2 = temp.get("concept");
							if(lista.equalsIgnoreCase(lista2)){
								answered = temp.get("id");
								map.put("answered", answered);
								break;
							}
						}
						// Example: with expected order A,B,C and student order B,A,C, only the
						// third position matches, so good is 1 and note equals one itemNote.
						if(oc.getIdWeb().toString().equalsIgnoreCase(answered)){
							map.put("iscorrect", "Y");
							good++;
							note=note+itemNote;
						}else{
							map.put("iscorrect", "N");
						}
						listFinal.add(map);
					}
				}
				calificar();
				headerMaterial.startAnimation();
			}else if(view==newGameButton){
				newGame();
			}
	}
	
	/**
	 * Hides the results and, while attempts remain, builds a new shuffled list with a new adapter;
	 * otherwise only the end button is hidden.
	 */
	private void newGame(){
		resultLayout.setVisibility(View.GONE);
		getWords();
    	int currentIntent = progressUtils.getIntentsMating(conceptOrdering, student, lesson);
    	if(MATING_ATTEMPTS_LIMIT>currentIntent ){
    		getWords();
  	          Collections.shuffle(list);
  	          setupReorderList();
  		}else{
  			endButton.setVisibility(View.GONE);
  			ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
  		}
	}

	/**
	 * Saves the attempt score and per-item answers, syncs, then reads the stored totals back.
	 * Because initialize and previusGame run after the save, they see the updated attempt count
	 * and answers.
	 */
	public void calificar(){
		progressUtils.setProgressMating(conceptOrdering, student, teacingMaterial, lesson, list.size(), note);
		progressUtils.setOrderingProgress(teacingMaterial, listFinal, AccesData.applicationDataContext.OrderingConceptSet, lesson, student);
		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
		showResult();
		initialize();
		previusGame();
	}
	
	public void showResult(){
		float studentScore = progressUtils.getScoreTeachingMaterialProgress(teacingMaterial, lesson, student);
		float maxScore = Float.parseFloat(progressUtils.getScore(teacingMaterial, lesson));
		int totalItems= this.totalItems;
		// These locals shadow the fields. good is derived from the stored score: 4 items, score
		// 7.5 of 10 gives round(3.0) = 3.
		int good=Math.round(totalItems*studentScore/maxScore);
		
		resumeLayout.setVisibility(View.VISIBLE);
		resumeLayout.removeAllViews();
		resumeLayout.addView(new ResultLayoutC(getContext(), resumeLayout, maxScore, totalItems, good, studentScore,true));
	}

	/**
	 * Checks the attempt count after grading: at the limit both buttons are hidden; below it the
	 * student is told the progress was saved and how many attempts remain, e.g. 2 after one
	 * attempt.
	 */
	public void initialize(){
    	int currentIntent = progressUtils.getIntentsMating(conceptOrdering, student, lesson);
     	if(MATING_ATTEMPTS_LIMIT <= currentIntent){
    		endButton.setVisibility(View.GONE);
    		ZununDialog.showToast(getContext(), getResources().getString(R.string.material_finish));
    		newGameButton.setVisibility(View.GONE);
    	}else{
    		ZununDialog.showToast(getContext(), getResources().getString(R.string.student_teaching_material_progress_saved));
    		if(MATING_ATTEMPTS_LIMIT > currentIntent){
    			ZununDialog.showToast(getContext(), "Te quedan "+(MATING_ATTEMPTS_LIMIT-currentIntent)+" intentos");
    		}
    	}
    }
	
	
	
	/**
	 * Row adapter for the drag list; its list is the one the drop listener edits and onClick reads
	 * back.
	 */
	private class ReorderListAdapter extends ArrayAdapter<String> {
        
        List<String> mItemList;

        public ReorderListAdapter(List<String> itemList) {
        super(parentActivity, getItemLayout(), R.id.text, itemList);
        this.mItemList = itemList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            Drawable bg = v.getBackground();
            // Resting rows use background level 1, set on every getView call, so recycled rows
            // lose the floating level.
            bg.setLevel(1);
            return v;
        }
        
        public List<String> itemList(){
        	return this.mItemList;
        }
    }

	
	
}
