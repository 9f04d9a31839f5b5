/*
 * Hosts one module's lessons and their teaching materials on a single screen. onCreate reads the
 * module id, subject name and starting lesson position from the intent extras. temporalData then
 * loads the module, its lessons and the student into shared ObjectSets, and a left sliding menu
 * lists each lesson's materials. Picking an entry runs showMaterialSelected, which loads the
 * lesson, material and student. setViewMaterial then releases the previous material through
 * clearMaterials and puts a view for the chosen type into principalContent. Results from started
 * activities, the options overlay, the back key and opening the menu all act on whichever material
 * field is currently set.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gp360.materials.AnagramTeachingMaterial;
import com.gp360.materials.AudioTeachingMaterial;
import com.gp360.materials.BookTeachingMaterial;
import com.gp360.materials.DialogTeachingMaterial;
import com.gp360.materials.DictationTeachingMaterial;
import com.gp360.materials.InstructionTeachingMaterial;
import com.gp360.materials.MandalaTeachingMaterial;
import com.gp360.materials.OrderTeachingMaterial;
import com.gp360.materials.ParingTeachingMaterial;
import com.gp360.materials.PerformanceTeachingMaterial;
import com.gp360.materials.QuestionTeachingMaterial;
import com.gp360.materials.ResearchTeachingMaterial;
import com.gp360.materials.ShortMaterialTeachingMaterial;
import com.gp360.materials.SupportFileTeachingMaterial;
import com.gp360.materials.VerbalPracticeTeachingMaterial;
import com.gp360.materials.VideoTeachingMaterial;
import com.gp360.materials.WebLinkTeachingMaterial;
import com.gp360.materials.WordsearchTeachingMaterial;
import com.gp360.materials.WritingLabTeachingMaterial;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.utilities.ConnectionHelper;
import com.gp360.utilities.GlosaryLayout;
import com.gp360.utilities.HandlerWebView;
import com.gp360.utilities.ManagerFont;
import com.gp360.utilities.NotesLayout;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.TuttorConsultLayout;
import com.gp360.utilities.ZununDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mobandme.ada.ObjectSet;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener and as the open and close listener of the sliding menu, so
 * onClick, onOpen and onClose receive every event wired in setActionView and preparingLateralMenu.
 */
public class MaterialActivity extends Activity implements View.OnClickListener, SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener {

	Button menuButton;

	TextView materiaTextView;
	TextView temaTextView;
	private ImageView menuNotasButton;
	private LinearLayout menuButtonLayout;
	LinearLayout principalContent;

	private LinearLayout contentMenuNotas;

	private LinearLayout contentOptionsLayout;

	/**
	 * Apart from instructionMaterial, at most one of these eighteen fields is non-null at a time.
	 * clearMaterials nulls all of them before setViewMaterial calls a single show method.
	 * onActivityResult, onClick and optionCalificationShow find the material on screen by testing
	 * which field is set.
	 */
	private VideoTeachingMaterial videoMaterial;
	private AudioTeachingMaterial audioMaterial;
	private BookTeachingMaterial bookMaterial;
	private QuestionTeachingMaterial questionMaterial;
	private AnagramTeachingMaterial anagramMaterial;
	private ParingTeachingMaterial matingMaterial;
	private OrderTeachingMaterial orderMaterial;
	private ShortMaterialTeachingMaterial shortMaterialMaterial;
	private SupportFileTeachingMaterial supportFileMaterial;
	private ResearchTeachingMaterial researchFileMaterial;
	private WritingLabTeachingMaterial writingLabMaterial;
	private PerformanceTeachingMaterial performanceMaterial;
	private WebLinkTeachingMaterial webLinkMaterial;
	private WordsearchTeachingMaterial wordsearchMaterial;
	private DialogTeachingMaterial dialogMaterial;
	private DictationTeachingMaterial dictationMaterial;
	private VerbalPracticeTeachingMaterial verbalPracticeMaterial;
	private MandalaTeachingMaterial mandalaMaterial;
	private InstructionTeachingMaterial instructionMaterial;

	private GlosaryLayout glossaryLayout;
	private NotesLayout notesLayout;
	private TuttorConsultLayout tuttorConsultLayout;

	private LinearLayout.LayoutParams params;
	private ProgressDialog pDialog;

	private TeachingMaterial teachingMaterial;
	private Lesson lesson;
	private Student student;

	/**
	 * These flags mark which material owns media that clearMaterials, onDestroy and onOpen must
	 * stop. Each one is set by its own show method and cleared in clearMaterials.
	 */
	private boolean isVideoRun = false;
	private boolean isAudioRun = false;
	private boolean isDictationRun = false;
	private boolean isPracticeRun = false;
	private boolean isMandalaRun = false;

	/**
	 * Being static, this flag is shared by every instance. showQuestionMaterial sets it only after
	 * the view is added, clearMaterials resets it, and onKeyDown reads it to ask for confirmation
	 * before leaving.
	 */
	public static boolean isQuestionarieRun;

	private View optionGlosary;
	private View optionNote;
	private View optionTutor;
	private View optionCalification;

	/**
	 * The option show methods set these flags to true, and onKeyDown reads them to decide which
	 * overlay layout receives close on the back key. This class never sets them back to false
	 * itself.
	 */
	public  boolean isGlosaryView = false;
	public  boolean isNotesView = false;
	public  boolean isTuttorView = false;

	String materiaName = "";
	String idModuleSelected = "";
	String positionLesson = "";

	/**
	 * Holds "WRITING_LAB", "PERFORMANCE" or the empty string, as set by showMaterialSelected.
	 * onClick uses it to pick the EditText whose keyboard is hidden before the menu slides out.
	 */
	public String disableKeyboard = "";

	/**
	 * Static and filled by temporalData. preparingLateralMenu and setViewMaterial read its name
	 * for the labels.
	 */
	public static com.gp360.model.entities.Module module;

	SlidingMenu slidingMenu;

	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	/**
	 * Maps each lesson ID string to the rows getMaterials returned for that lesson. Each row maps
	 * a column name such as tm_material_type or tm_id to its value. prepareListData rebuilds it
	 * every time the list is prepared.
	 */
	public HashMap<String, ArrayList<HashMap<String, String>>> listDataMaterial;

	/**
	 * positionGroup starts from the positionLesson extra and is updated on each selection. It
	 * names the group that is expanded whenever the menu is opened from a button.
	 */
	public Integer positionGroup;
	public Integer positionChild;

	/**
	 * Set in onCreate. The static trimCache method and the list adapter both depend on it being
	 * assigned first.
	 */
	static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.matarial_latyout);

		context = MaterialActivity.this;
		// The intent must carry extras. If getExtras returns null, the next line throws before any
		// view is set up.
		Bundle bundle = getIntent().getExtras();
		idModuleSelected = bundle.getString("module");
		materiaName = bundle.getString("materia");
		positionLesson = bundle.getString("positionLesson");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ManagerFont.facePacifico(this, (TextView) findViewById(R.id.material_index_textview));
		// referenceView must run before setActionView and before materiaTextView is used, because
		// both need the views it looks up.
		referenceView();
		setActionView();
		materiaTextView.setText(materiaName);

		// temporalData must come first: preparingLateralMenu reads module, and expandeLesson
		// builds the list from LessonSet, both of which it fills.
		temporalData();
		preparingLateralMenu();
		showInstructionMaterial();

		// positionLesson must be a decimal integer string. For "2", the third lesson group is
		// expanded and the menu is toggled open. A null or non-numeric value throws
		// NumberFormatException.
		positionGroup = Integer.parseInt(positionLesson);
		expandeLesson(positionGroup);

	}

	public void clearCacheData() {
		// Uses reflection to find a declared method named freeStorage on the runtime class of the
		// PackageManager. It invokes the first match with a requested free size of 0 and a null
		// second argument. Any exception from the call is swallowed, and the loop ends after that
		// first match either way. When no method has that name, nothing happens. Every show method
		// except showMatingMaterial calls this before loading its data.
		PackageManager pm = getPackageManager();
		Method[] methods = pm.getClass().getDeclaredMethods();
		for (Method m : methods) {
			if (m.getName().equals("freeStorage")) {
				try {
					long desiredFreeStorage = 0;
					m.invoke(pm, desiredFreeStorage, null);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	public static void trimCache() {
		// Reads the static context, so it can only work after onCreate has assigned it. The whole
		// cache directory, including the directory itself, is passed to deleteDir, and any
		// exception is swallowed.
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	public static boolean deleteDir(File dir) {
		// Deletes depth first. Each child is removed before its parent, because File.delete
		// removes a directory only when it is empty. The first child that fails stops the walk and
		// returns false, leaving the remaining entries and dir in place. For a plain file the
		// block is skipped and the file is deleted directly.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public void expandeLesson(int group) {
		// Builds the list with the given group expanded, then toggles the menu. On start this
		// shows the menu open at the starting lesson.
		preparingExpandableListView(group);
		slidingMenu.toggle();
	}

	public void temporalData() {
		if (this.idModuleSelected != null) {
			try {
				// The module id is passed as a bound argument, not concatenated into the
				// selection.
				ApplicationDataContext.ModuleSet.fill("ID = ? ", new String[] {this.idModuleSelected}, null);
				// An empty result triggers one more identical fill. If that is still empty, the
				// module, lessons and student are not loaded, and module keeps whatever value the
				// static field already held.
				if (ApplicationDataContext.ModuleSet.isEmpty()) {
					ApplicationDataContext.ModuleSet.fill("ID = ? ", new String[] {this.idModuleSelected}, null);
				}
				if (!ApplicationDataContext.ModuleSet.isEmpty()) {
					module = ApplicationDataContext.ModuleSet.get(0);
					// Lessons are ordered by LE_NUMBER. This order gives the group positions that
					// showMaterialSelected and prepareListData use as indexes into LessonSet.
					ApplicationDataContext.LessonSet.fill("le_module = ? ", new String[] {module.getID().toString()}, "LE_NUMBER");
					ApplicationDataContext.StudentSet.fill();
					// The first student row becomes the student for this screen.
					// showMaterialSelected later replaces it with the row matching the session's
					// stored id.
					student = ApplicationDataContext.StudentSet.get(0);
				}

			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code writes its result into the material that started the activity, and
		// that material's field must be the one set. The stored path joins the returned directory
		// and file name with a slash, so "/sdcard/docs" and "a.pdf" give "/sdcard/docs/a.pdf".
		switch (requestCode) {

			case 100:
				if (resultCode == RESULT_OK) {
					String CurFileName = data.getStringExtra("GetFileName");
					String CurPath = data.getStringExtra("GetPath");
					researchFileMaterial.pathFileSelected = CurPath + "/" + CurFileName;
					researchFileMaterial.fileNameTextView.setText(CurFileName);
				}
				break;

			case 101:
				if (resultCode == RESULT_OK) {
					String CurFileName = data.getStringExtra("GetFileName");
					String CurPath = data.getStringExtra("GetPath");
					writingLabMaterial.pathFileSelected = CurPath + "/" + CurFileName;
					writingLabMaterial.fileNameTextView.setText(CurFileName);
				}
				break;

			case 102:
				if (resultCode == RESULT_OK) {
					String CurFileName = data.getStringExtra("GetFileName");
					String CurPath = data.getStringExtra("GetPath");
					performanceMaterial.pathFileSelected = CurPath + "/" + CurFileName;
					performanceMaterial.fileNameTextView.setText(CurFileName);
				}
				break;

			// This updates the performance material's selected file or reports the recording to
			// the verbal practice material, whichever is shown.
			case 103:
				if (resultCode == RESULT_OK) {
					String CurFileName = data.getStringExtra("GetFileName");
					String CurPath = data.getStringExtra("GetPath");
					if (performanceMaterial != null) {
						performanceMaterial.pathFileSelected = CurPath + "/" + CurFileName;
						performanceMaterial.fileNameTextView.setText(CurFileName);
					}
					if (verbalPracticeMaterial != null) {
						// The recording path passed here joins directory and name without the
						// slash used for pathFileSelected.
						verbalPracticeMaterial.congratulationRecord(CurPath + CurFileName);
					}
				}
				break;

			case 105:
				if (resultCode == RESULT_OK) {
					String CurFileName = data.getStringExtra("GetFileName");
					String CurPath = data.getStringExtra("GetPath");
					verbalPracticeMaterial.pathFileSelected = CurPath + "/" + CurFileName;
					verbalPracticeMaterial.congratulationRecord(CurPath + CurFileName);
				}
				break;

			case 106:
				if (resultCode == RESULT_OK) {
					// The picked content URI gives the display name for the label and the DATA
					// column value as the stored path. Either can be null when the provider has no
					// such row or column.
					Uri uri = data.getData();
					String name = this.getName(uri); // get name file
					performanceMaterial.pathFileSelected = this.getRealPathFromURI(uri); // for get real file path
					performanceMaterial.fileNameTextView.setText(name);
				}
				break;

			case 107:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					String name = this.getName(uri);
					writingLabMaterial.pathFileSelected = this.getRealPathFromURI(uri); // for get real file path
					writingLabMaterial.fileNameTextView.setText(name);
				}
				break;

			case 104:

				// Unlike the other codes, this branch runs for any result code. It needs a
				// non-null data intent and a set wordsearchMaterial.
				wordsearchMaterial.resultWordds = data.getStringExtra("resultWords");
				Boolean saveResult = data.getBooleanExtra("saveResult", false);

				// When saveResult is true, the returned words are checked. Otherwise the
				// material's temporary list is reset to empty, which discards the pending
				// selection.
				if (saveResult) {
					wordsearchMaterial.varifyResult();
				} else {
					wordsearchMaterial.listTemp = new ArrayList<>();
				}

				break;

		}
	}

	// for get real file path
	public String getRealPathFromURI(Uri contentUri) {

		// Queries only the DATA column of the URI and returns the first row's value. It returns
		// null when the query gives no cursor or no rows, or when the column is absent; in that
		// case getColumnIndexOrThrow's IllegalArgumentException is logged. The cursor is closed in
		// finally on every path after the null check.
		String [] proj={MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query( contentUri,
				proj, // Which columns to return
				null,       // WHERE clause; which rows to return (all rows)
				null,       // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)

		String result = null;
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		return result;
	}

	private String getName( Uri uri ){

		// Returns the DISPLAY_NAME of the first row, or null when there is no cursor, no rows or
		// any exception. managedQuery ties the cursor's lifecycle to the activity, so it is not
		// closed here.
		String displayName = null;
		try {

			String[] projection = {MediaStore.Files.FileColumns.DISPLAY_NAME};
			Cursor cursor = managedQuery(uri, projection, null, null, null);

			if( cursor != null && cursor.moveToFirst() ) {

				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
				displayName = cursor.getString(columnIndex);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return displayName;
	}

	private String getAudioFilePathFromUri(Uri uri){

		// Expects the query to return a cursor with at least one row, and reads the DATA column of
		// the first row.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();

		return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

	}

	public void showInstructionMaterial() {
		// A new instruction view replaces whatever principalContent held. clearMaterials never
		// touches this field.
		instructionMaterial = new InstructionTeachingMaterial(MaterialActivity.this);
		principalContent.removeAllViews();
		principalContent.addView(instructionMaterial, params);
	}

	private void showVideoMaterial() {

		// Every show method repeats one pattern. It fills its ObjectSet with rows whose
		// teaching-material column equals teachingMaterial's ID. It builds the view from the first
		// row together with student, teachingMaterial and lesson, then replaces principalContent's
		// children. An exception during filling or building is printed, and principalContent keeps
		// its old children.
		try {
			clearCacheData();
			ApplicationDataContext.VideoSet.fill("vi_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			// The flag is set before the view is built, so it stays true even if construction
			// throws. The code reading it also checks videoMaterial for null.
			isVideoRun = true;
			videoMaterial = new VideoTeachingMaterial(MaterialActivity.this, ApplicationDataContext.VideoSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(videoMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAudioMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.AudioSet.fill("au_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			isAudioRun = true;
			ApplicationDataContext.AudioSet.get(0);
			audioMaterial = new AudioTeachingMaterial(MaterialActivity.this, ApplicationDataContext.AudioSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(audioMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Only audio, dictation and verbal practice are released here. Their players are stopped
		// and then released, and verbal practice is handled through its own audioDistroy.
		super.onDestroy();

		if (isAudioRun) {
			if (audioMaterial != null && audioMaterial.mpintro != null) {
				audioMaterial.mpintro.stop();
				audioMaterial.mpintro.release();
			}
		}

		if (isDictationRun) {
			if (dictationMaterial != null && dictationMaterial.mpintro != null) {
				dictationMaterial.mpintro.stop();
				dictationMaterial.mpintro.release();
			}
		}

		if (isPracticeRun) {
			if (verbalPracticeMaterial != null && verbalPracticeMaterial.mpintro != null) {
				verbalPracticeMaterial.audioDistroy();
			}
		}
	}

	private void showBookPdf() {
		try {
			clearCacheData();
			ApplicationDataContext.BookSet.fill("bo_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			bookMaterial = new BookTeachingMaterial(MaterialActivity.this, ApplicationDataContext.BookSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(bookMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showQuestionMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.QuestionarieSet.fill("qu_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			questionMaterial = new QuestionTeachingMaterial(MaterialActivity.this, ApplicationDataContext.QuestionarieSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(questionMaterial, params);
			// Set last, so if loading fails the back key finishes the activity without the
			// questionnaire prompt.
			isQuestionarieRun = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAnagramMaterial() {

		try {
			clearCacheData();
			ApplicationDataContext.WordGameSet.fill("wg_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			anagramMaterial = new AnagramTeachingMaterial(MaterialActivity.this, ApplicationDataContext.WordGameSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(anagramMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showMatingMaterial() {

		try {
			// Reads the same ConceptOrderingSet as showOrderMaterial. This is the one show method
			// that does not call clearCacheData first.
			ApplicationDataContext.ConceptOrderingSet.fill("cr_teaching_material = ? ", new String[] { teachingMaterial.getID().toString() }, null);
			matingMaterial = new ParingTeachingMaterial(MaterialActivity.this, ApplicationDataContext.ConceptOrderingSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(matingMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showOrderMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.ConceptOrderingSet.fill("cr_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			orderMaterial = new OrderTeachingMaterial(MaterialActivity.this, ApplicationDataContext.ConceptOrderingSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(orderMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showShortMaterialMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.ShortMaterialSet.fill("sm_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			shortMaterialMaterial = new ShortMaterialTeachingMaterial(MaterialActivity.this, ApplicationDataContext.ShortMaterialSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(shortMaterialMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showSupportFileMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.FileSet.fill("fi_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			supportFileMaterial = new SupportFileTeachingMaterial(MaterialActivity.this, ApplicationDataContext.FileSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(supportFileMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showResearchMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.InvestigationSet.fill("in_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			researchFileMaterial = new ResearchTeachingMaterial(MaterialActivity.this, ApplicationDataContext.InvestigationSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(researchFileMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showWritingLabMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.WritingLabSet.fill("wl_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			writingLabMaterial = new WritingLabTeachingMaterial(MaterialActivity.this, ApplicationDataContext.WritingLabSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(writingLabMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showPerformanceMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.PerformanceSet.fill("pe_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			performanceMaterial = new PerformanceTeachingMaterial(MaterialActivity.this, ApplicationDataContext.PerformanceSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(performanceMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showWebLinkMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.WebLinkSet.fill("wl_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			webLinkMaterial = new WebLinkTeachingMaterial(MaterialActivity.this, ApplicationDataContext.WebLinkSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(webLinkMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showWordSearchMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.WordGameSet.fill("wg_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			wordsearchMaterial = new WordsearchTeachingMaterial(MaterialActivity.this, ApplicationDataContext.WordGameSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(wordsearchMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showDialogMaterial() {
		try {
			clearCacheData();
			ApplicationDataContext.DialogSet.fill("da_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			dialogMaterial = new DialogTeachingMaterial(MaterialActivity.this, ApplicationDataContext.DialogSet.get(0), student, teachingMaterial, lesson);
			// This local shadows the params field, with the same MATCH_PARENT sizes.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			principalContent.removeAllViews();
			principalContent.addView(dialogMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showDictationMaterial() {
		try {
			clearCacheData();
			// The flag is set before the data is loaded, so it is true even if loading fails.
			// onDestroy, clearMaterials and onOpen also check dictationMaterial for null.
			isDictationRun = true;
			ApplicationDataContext.DictationSet.fill("di_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			dictationMaterial = new DictationTeachingMaterial(MaterialActivity.this, ApplicationDataContext.DictationSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(dictationMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showVerbalPracticeMaterial() {
		// Set outside the try, so the flag is true even when filling or building fails.
		isPracticeRun = true;
		try {
			clearCacheData();
			ApplicationDataContext.VerbalPracticeSet.fill("vp_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			verbalPracticeMaterial = new VerbalPracticeTeachingMaterial(MaterialActivity.this, ApplicationDataContext.VerbalPracticeSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(verbalPracticeMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showMandalaMaterial() {
		isMandalaRun = true;
		try {
			clearCacheData();
			// Mandala rows come from QuestionarieSet, like questionnaires. isMandalaRun then makes
			// the back key ask for confirmation.
			ApplicationDataContext.QuestionarieSet.fill("qu_teaching_material = ?", new String[] { teachingMaterial.getID().toString() }, null);
			mandalaMaterial = new MandalaTeachingMaterial(MaterialActivity.this, ApplicationDataContext.QuestionarieSet.get(0), student, teachingMaterial, lesson);
			principalContent.removeAllViews();
			principalContent.addView(mandalaMaterial, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void clearMaterials() {
		// Called by setViewMaterial before every new material. It stops and releases the audio and
		// dictation players and calls audioDistroy for verbal practice. It then clears every run
		// flag, including the static questionnaire flag, and nulls all eighteen material fields.
		// onActivityResult and the score option then see only the next material. Video playback is
		// stopped in onOpen when the side menu opens.
		if (isAudioRun) {
			if (audioMaterial != null && audioMaterial.mpintro != null) {
				audioMaterial.mpintro.stop();
				audioMaterial.mpintro.release();
			}
		}

		if (isDictationRun) {
			if (dictationMaterial != null && dictationMaterial.mpintro != null) {
				dictationMaterial.mpintro.stop();
				dictationMaterial.mpintro.release();
			}
		}

		if (isPracticeRun) {
			if (verbalPracticeMaterial != null && verbalPracticeMaterial.mpintro != null) {
				verbalPracticeMaterial.audioDistroy();
			}
		}

		isVideoRun = false;
		isAudioRun = false;
		isDictationRun = false;
		isMandalaRun = false;
		isPracticeRun = false;
		isQuestionarieRun = false;
		videoMaterial = null;
		audioMaterial = null;
		bookMaterial = null;
		questionMaterial = null;
		anagramMaterial = null;
		matingMaterial = null;
		orderMaterial = null;
		shortMaterialMaterial = null;
		supportFileMaterial = null;
		researchFileMaterial = null;
		writingLabMaterial = null;
		performanceMaterial = null;
		webLinkMaterial = null;
		wordsearchMaterial = null;
		dialogMaterial = null;
		dictationMaterial = null;
		verbalPracticeMaterial = null;
		mandalaMaterial = null;
	}

	private void referenceView() {
		// Needs setContentView to have run; otherwise every lookup returns null.
		menuButton = (Button) findViewById(R.id.material_menu_button);
		materiaTextView = (TextView) findViewById(R.id.material_materia_textview);
		temaTextView = (TextView) findViewById(R.id.material_tema_textview);
		menuNotasButton = (ImageView) findViewById(R.id.material_menu_notas_button);
		menuButtonLayout = (LinearLayout) findViewById(R.id.material_menu_layoutbutton);
		principalContent = (LinearLayout) findViewById(R.id.material_principalcontent_layout);
		contentMenuNotas = (LinearLayout) findViewById(R.id.material_menucontent);
		contentOptionsLayout = (LinearLayout) findViewById(R.id.material_options_layout);
		optionGlosary = (View) findViewById(R.id.materialmenu_option_glosary);
		optionNote = (View) findViewById(R.id.materialmenu_option_note);
		optionTutor = (View) findViewById(R.id.materialmenu_option_tutor);
		optionCalification = (View) findViewById(R.id.materialmenu_option_calification);
	}

	private void setActionView() {
		// All eight views share this listener. onClick tells them apart by reference comparison.
		menuButton.setOnClickListener(this);
		menuButtonLayout.setOnClickListener(this);
		menuNotasButton.setOnClickListener(this);
		contentMenuNotas.setOnClickListener(this);
		optionGlosary.setOnClickListener(this);
		optionNote.setOnClickListener(this);
		optionTutor.setOnClickListener(this);
		optionCalification.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		if (view == menuButton) {
			preparingExpandableListView(positionGroup);
			slidingMenu.toggle();

		} else if (view == menuButtonLayout) {

			// editWrite is set only for WRITING_LAB or PERFORMANCE, and the matching material
			// field must be the one on screen.
			EditText editWrite = null;
			if (!disableKeyboard.isEmpty()) {
				if (disableKeyboard.equalsIgnoreCase("WRITING_LAB")) {
					editWrite = writingLabMaterial.fileNameEditText;
				}
				if (disableKeyboard.equalsIgnoreCase("PERFORMANCE")) {
					editWrite = performanceMaterial.fileNameEditText;
				}

				// Hides the soft keyboard opened by the file-name field so it does not stay over
				// the menu.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editWrite.getWindowToken(), 0);
			}

			preparingExpandableListView(positionGroup);
			slidingMenu.toggle();

		} else if (view == menuNotasButton) {
			contentMenuNotas.setVisibility(View.VISIBLE);
		} else if (view == optionGlosary) {
			optionGlosaryShow();
		} else if (view == optionNote) {
			// lesson is only assigned once a material has been picked from the menu. Until then,
			// notes and tutor show a toast instead of opening.
			if (lesson == null) {
				String message = getString(R.string.optionmaterial_lesson_id_empty);
				ZununDialog.showToast(getApplicationContext(), message);
			} else {
				optionNotesShow();
			}
		} else if (view == optionTutor) {
			if (lesson == null) {
				String message = getString(R.string.optionmaterial_lesson_id_empty);
				ZununDialog.showToast(getApplicationContext(), message);
			} else {
				optionTuttorConsultShow();
			}
		} else if (view == optionCalification) {
			optionCalificationShow();
		} else if (view == contentMenuNotas) {
			// Tapping the backdrop of the options menu hides it again.
			contentMenuNotas.setVisibility(View.GONE);
		}
	}

	private void optionCalificationShow() {
		ProgressUtils progressUtils = new ProgressUtils();
		// Acts only when a score is stored for this material, lesson and student. The first
		// non-null material in the fixed order below gets its result view. Material types without
		// a branch show nothing. The options menu is hidden in every case.
		if (progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)) {
			if (wordsearchMaterial != null) {
				wordsearchMaterial.showResults();
			} else if (questionMaterial != null) {
				questionMaterial.activeResults();
			} else if (anagramMaterial != null) {
				anagramMaterial.showScore();
			} else if (dictationMaterial != null) {
				dictationMaterial.showResult();
			} else if (mandalaMaterial != null) {
				mandalaMaterial.showResults();
			} else if (orderMaterial != null) {
				orderMaterial.showResult();
			} else if (matingMaterial != null) {
				matingMaterial.showScore();
			}
		}
		contentMenuNotas.setVisibility(View.GONE);
	}

	private void optionGlosaryShow() {
		// Each tap builds a fresh glossary layout, and removeAllViews drops any overlay already
		// shown in the panel.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		glossaryLayout = new GlosaryLayout(MaterialActivity.this, contentOptionsLayout);
		contentOptionsLayout.setVisibility(View.VISIBLE);
		contentOptionsLayout.removeAllViews();
		contentOptionsLayout.addView(glossaryLayout, params);
		contentMenuNotas.setVisibility(View.GONE);
		isGlosaryView = true;
	}

	private void optionTuttorConsultShow() {

		ConnectionHelper connectionHelper = new ConnectionHelper();

		// Without a network connection only a toast is shown. The overlay is not opened and the
		// options menu stays visible.
		if (connectionHelper.haveNetworkConnection(MaterialActivity.this)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			tuttorConsultLayout = new TuttorConsultLayout(MaterialActivity.this, contentOptionsLayout, lesson, student, teachingMaterial);
			contentOptionsLayout.setVisibility(View.VISIBLE);
			contentOptionsLayout.removeAllViews();
			contentOptionsLayout.addView(tuttorConsultLayout, params);
			contentMenuNotas.setVisibility(View.GONE);
			isTuttorView = true;
		} else {
			String message = getString(R.string.optionmaterial_title_tutor_msg_no_internet);
			ZununDialog.showToast(getApplicationContext(), message);
		}
	}

	private void optionNotesShow() {
		// Notes are built for the current lesson and student. onClick ensures lesson is non-null
		// before calling this.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		notesLayout = new NotesLayout(MaterialActivity.this, contentOptionsLayout, lesson, student);
		contentOptionsLayout.setVisibility(View.VISIBLE);
		contentOptionsLayout.removeAllViews();
		contentOptionsLayout.addView(notesLayout, params);
		contentMenuNotas.setVisibility(View.GONE);
		isNotesView = true;
	}

	public void preparingLateralMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_NONE stops swipes on the content from opening the menu. The menu opens only
		// through toggle, from the buttons, expandeLesson or a child click.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.lateral_menu);
		slidingMenu.setOnOpenListener(MaterialActivity.this);
		slidingMenu.setOnCloseListener(MaterialActivity.this);
		// This local shadows the materiaTextView field. It finds the label inside the lateral_menu
		// layout just attached.
		TextView materiaTextView = (TextView) findViewById(R.id.menulateral_materia_textview);
		TextView moduloTextView = (TextView) findViewById(R.id.menulateral_modulo_textview);
		materiaTextView.setText(materiaName);

		// module stays null when temporalData found no row, and the label is then left blank.
		try {
			moduloTextView.setText(module.getName());
		} catch (NullPointerException e) {
			moduloTextView.setText("");
			e.printStackTrace();
		}
		ManagerFont.faceBebasNeue(MaterialActivity.this, materiaTextView);
		ManagerFont.faceBebasNeue(MaterialActivity.this, moduloTextView);
	}

	private void preparingExpandableListView(final int flagOpen) {
		// The data and adapter are rebuilt on every call, so each lesson's rows, including their
		// mp_status progress, are read again each time the menu opens.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				expListView = (ExpandableListView) findViewById(R.id.lvExp);
				prepareListData();
				listAdapter = new ExpandableListAdapter(context, ApplicationDataContext.LessonSet, listDataMaterial);
				expListView.setAdapter(listAdapter);
				expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
						// The menu is closed before the material loads. Returning false leaves the
						// list's default child handling in place.
						slidingMenu.toggle();
						showMaterialSelected(groupPosition, childPosition);
						return false;
					}
				});

				// -1 means expand nothing. For flagOpen 2 the third lesson group is expanded and
				// scrolled into view.
				if (flagOpen != -1) {
					expListView.expandGroup(flagOpen);
					expListView.setSelection(flagOpen);
				}

			}
		});
	}

	public void showMaterialSelected(int groupPosition, int childPosition) {

		final String lessonId, typeSelected, materialId;
		// The group position indexes LessonSet to get the lesson ID key. The child position then
		// indexes that lesson's rows, so group 1, child 0 is the first material of the second
		// lesson.
		HashMap<String, String> map = listDataMaterial.get(ApplicationDataContext.LessonSet.get(groupPosition).getID().toString()).get(childPosition);
		lessonId = map.get("lc_lesson");
		typeSelected = map.get("tm_material_type");
		materialId = map.get("tm_id");

		positionGroup = groupPosition;
		positionChild = childPosition;

		// Matching is case-insensitive, so "writing_lab" also sets the keyboard flag that onClick
		// reads.
		if (typeSelected.equalsIgnoreCase("WRITING_LAB")) {
			disableKeyboard = "WRITING_LAB";
		} else if (typeSelected.equalsIgnoreCase("PERFORMANCE")) {
			disableKeyboard = "PERFORMANCE";
		} else {
			disableKeyboard = "";
		}

		try {
			lesson = ApplicationDataContext.LessonSet.get(groupPosition);
			// The material is reloaded by the tm_id from the row. The student is reloaded by the
			// STUDENT_ID stored in the "Session" preferences. A missing id makes Long.parseLong
			// throw NumberFormatException, which the catch below does not handle.
			ApplicationDataContext.TeachingMaterialSet.fill("ID = ? ", new String[] { materialId }, null);
			teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);
			String studentString = getSharedPreferences("Session", Context.MODE_PRIVATE).getString("STUDENT_ID", null);
			student = ApplicationDataContext.StudentSet.getElementByID(Long.parseLong(studentString));
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
		// Existing web views are removed before the new material's view is built.
		HandlerWebView.removeAllWebViews();
		// Called from the list's click handler on the UI thread, runOnUiThread runs
		// setViewMaterial at once rather than queuing it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setViewMaterial(typeSelected);
			}
		});

	}

	private void setViewMaterial(String typeSelected) {
		// The header reads module name, a slash, then lesson name, such as "Algebra/Fractions".
		// module and lesson must both be set.
		temaTextView.setText(module.getName() + "/" + lesson.getName());

		clearMaterials();

		// Dispatch is by case-insensitive type name. An unknown type calls no show method, so
		// principalContent keeps the previous view while all material fields have already been
		// nulled.
		if (typeSelected.equalsIgnoreCase("AUDIO")) {
			showAudioMaterial();
		} else if (typeSelected.equalsIgnoreCase("VIDEO")) {
			showVideoMaterial();
		} else if (typeSelected.equalsIgnoreCase("ANAGRAMA")) {
			showAnagramMaterial();
		} else if (typeSelected.equalsIgnoreCase("BOOK")) {
			showBookPdf();
		} else if (typeSelected.equalsIgnoreCase("INVESTIGATION")) {
			showResearchMaterial();
		} else if (typeSelected.equalsIgnoreCase("PERFORMANCE")) {
			showPerformanceMaterial();
		} else if (typeSelected.equalsIgnoreCase("CONCEPT_PARING")) {
			showMatingMaterial();
		} else if (typeSelected.equalsIgnoreCase("CONCEPT_ORDERING")) {
			showOrderMaterial();
		} else if (typeSelected.equalsIgnoreCase("MANDALA")) {
			showMandalaMaterial();
		} else if (typeSelected.equalsIgnoreCase("WEB_LINK")) {
			showWebLinkMaterial();
		} else if (typeSelected.equalsIgnoreCase("MATERIAL_SUPPORT")) {
			showSupportFileMaterial();
		} else if (typeSelected.equalsIgnoreCase("WORDSEARCH")) {
			showWordSearchMaterial();
		} else if (typeSelected.equalsIgnoreCase("SHORT_MATERIAL")) {
			showShortMaterialMaterial();
		} else if (typeSelected.equalsIgnoreCase("WRITING_LAB")) {
			showWritingLabMaterial();
		} else if (typeSelected.equalsIgnoreCase("QUESTIONARIES")) {
			showQuestionMaterial();
		} else if (typeSelected.equalsIgnoreCase("DICTATE")) {
			showDictationMaterial();
		} else if (typeSelected.equalsIgnoreCase("VERBAL_PRACTICE")) {
			showVerbalPracticeMaterial();
		} else if (typeSelected.equalsIgnoreCase("DIALOGUE")) {
			showDialogMaterial();
		}

	}

	private void prepareListData() {
		// Keys are the lesson ID strings, in LessonSet order, matching the group positions. A
		// lesson whose query fails maps to null.
		ObjectSet<Lesson> lessons = ApplicationDataContext.LessonSet;
		listDataMaterial = new HashMap<>();
		for (int i = 0; i < lessons.size(); i++) {
			String lessonId = lessons.get(i).getID().toString();
			listDataMaterial.put(lessonId, getMaterials(lessonId));
		}
	}

	@Override
	public void onOpen() {

		// The SlidingMenu calls this when the menu opens, so video, audio, practice and dictation
		// playback stop behind it. Flags and fields stay set until the next selection.
		if (isVideoRun && videoMaterial != null) {
			videoMaterial.videoDistroy();
		}
		if (isAudioRun && audioMaterial != null) {
			audioMaterial.audioDistroy();
		}
		if (isPracticeRun && verbalPracticeMaterial != null) {
			verbalPracticeMaterial.audioDistroy();
		}
		if (isDictationRun && dictationMaterial != null) {
			dictationMaterial.dictationDistroy();
		}

	}

	@Override
	public void onClose() {
		// Closing the menu empties and hides the glossary, notes or tutor overlay.
		contentOptionsLayout.removeAllViews();
		contentOptionsLayout.setVisibility(View.GONE);
	}

	public ArrayList<HashMap<String, String>> getMaterials(String lessonId) {
		try {
			ArrayList<HashMap<String, String>> list = new ArrayList<>();
			// Joins each lesson resource to its teaching materials and left-joins this student's
			// progress, so mp_status is null for materials not yet started. Rows are ordered by
			// lesson order, then material order. The student ID and lessonId are placed directly
			// in the SQL text. A null student makes this throw, and the method then returns null.
			String query = "SELECT lc_lesson, LE.ID, lc_educational_resource, tm_material_type, TM.ID as tm_id, mp_status"
					+ " FROM (cf_lesson_educatinal_resource ) LE JOIN cf_teaching_material_educational_resource ON te_educational_resource = LE.ID" + " JOIN cf_teaching_material TM ON TM.ID = te_teaching_material"
					+ " LEFT JOIN cf_student_teaching_material_progress ON mp_student = " + student.getID() + " AND mp_lesson = lc_lesson AND mp_teaching_material = te_teaching_material"
					+ " WHERE lc_lesson = " + lessonId + " ORDER BY lc_order, te_order ASC";
			// The second argument is passed through to queryListHashMap along with the query.
			list = AccesData.applicationDataContext.queryListHashMap(query, "MATERIAL_ACTIVITY");
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key works in priority order. It first closes the menu, then hides the options
		// menu, then closes an open glossary, notes or tutor overlay. Next it confirms leaving a
		// questionnaire or mandala, and otherwise finishes. Returning true consumes the key, so
		// the default back handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.slidingMenu.isMenuShowing()) {
				this.slidingMenu.toggle();
			} else if (contentMenuNotas.getVisibility() == View.VISIBLE) {
				contentMenuNotas.setVisibility(View.GONE);
			} else if (isGlosaryView) {
				glossaryLayout.close();
			} else if (isNotesView) {
				try {
					notesLayout.close();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			} else if (isTuttorView) {
				tuttorConsultLayout.close();
			} else if (isQuestionarieRun) {
				String title = getResources().getString(R.string.questionarie_alert_title);
				String description = getResources().getString(R.string.questionarie_alert_description);
				exitDialogQuestionarie(title, description);
			} else if (isMandalaRun) {
				String title = getResources().getString(R.string.mandala_alert_title);
				String description = getResources().getString(R.string.mandala_alert_description);
				exitDialogQuestionarie(title, description);
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exitDialogQuestionarie(String title, String description) {
		// Confirm finishes the activity. Cancel has an empty handler, so the dialog just closes
		// and the user stays on the material.
		new AlertDialog.Builder(this).setTitle(title).setMessage(description).setPositiveButton(getResources().getString(R.string.wordsearch_dialog_confirm_button), new DialogInterface.OnClickListener() {
			// do something when the OK button is clicked
			public void onClick(DialogInterface arg0, int arg1) {
				MaterialActivity.this.finish();
			}
		}).setNegativeButton(getResources().getString(R.string.wordsearch_dialog_cancel_button), new DialogInterface.OnClickListener() {
			// do something when the Cancel button is clicked
			public void onClick(DialogInterface arg0, int arg1) {

			}
		}).show();
	}
}
