/*
 * Builds the screen for an investigation material: a header, a list of suggested resource files,
 * and a delivery form picked by the investigation's delivery method. The constructor stores its
 * five arguments and then runs onFinishInflate, which binds the views, loads the resource names
 * from InvestigationResourceSet, and calls setMethod before showDelivered. A click on the upload
 * button checks the input for the active method, then goes to save either directly or through
 * saveUrl. save writes progress through ProgressUtils, starts a sync and refreshes the shown
 * delivery. pathFileSelected is shared state: it holds the chosen file, and saveUrl overwrites it
 * with a checked URL.
 */
package com.gp360.materials;

import android.content.Intent;
import android.os.Environment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Catalog;
import com.gp360.model.entities.Investigation;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentInvestigationProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.DocumentReader;
import com.gp360.utilities.FileChooser;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * An investigation: its suggested resources (InvestigationResource files) and the delivery form
 * of its delivery method, as in the writing lab. An upload is picked with FileChooser under
 * request code 100; MaterialActivity then sets pathFileSelected and fileNameTextView.
 */
public class ResearchTeachingMaterial extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Delivery method values, each compared ignoring case with investigation.getDeliveryMethod().
	 * In setMethod, any other value, null included, takes the no-delivery branch.
	 */
	private static final String METHOD_BLOG = "BLOG";
	private static final String METHOD_UPLOAD = "SUBIR_ARCHIVO";
	private static final String METHOD_OTHER_PLATFORM = "OTHER PLATFORM";

	/**
	 * Accepted upload extensions, compared ignoring case, as in the writing lab.
	 */
	private String[] extentions = {"pdf","doc","docx","xls","xlsx","ppt","pptx","png","gif","mp4","3gp"};

	/**
	 * Starts the file chooser in onClick, so the chooser's result is returned to this activity
	 * rather than to the view.
	 */
	public MaterialActivity parentActivity;
	private Investigation investigation;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;
	private HeaderMaterial headerMaterial;
	/**
	 * setMethod, showDelivered and save all read or write the student's progress for this material
	 * through this helper.
	 */
	private ProgressUtils progressUtils = new ProgressUtils();

	/**
	 * The chosen file path for uploads, or the URL for link deliveries. Empty until chosen.
	 */
	public String pathFileSelected = "";
	public TextView fileNameTextView;
	/**
	 * Blog URL input, read only when the method is BLOG.
	 */
	private EditText fileNameEditText;
	/**
	 * URL input, sent together with the selected catalog key when the method is OTHER PLATFORM.
	 */
	private EditText platformUrlEditText;
	private Spinner platformsSpinner;
	private TextView fileChooserButton, uploadButton, fileViewTextView;
	/**
	 * Resource file names in the order InvestigationResourceSet returned them. onItemClick uses
	 * the clicked list position as the index into this list, so the list must keep the adapter's
	 * order.
	 */
	private ArrayList<String> resources = new ArrayList<String>();

	/**
	 * Every argument is stored before onFinishInflate runs, because that method reads
	 * investigation, teachingMaterial, student and lesson at once.
	 */
	public ResearchTeachingMaterial(MaterialActivity parent, Investigation investigation, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(parent);
		this.parentActivity = parent;
		this.investigation = investigation;
		this.student = student;
		this.teachingMaterial = teachingMaterial;
		this.lesson = lesson;
		// Built in code, so the inflate-and-bind step runs here after the fields are set.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		// The layout is inflated into this LinearLayout itself, so the findViewById calls below
		// find its children.
		LayoutInflater.from(getContext()).inflate(R.layout.activity_research, this);

		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_material_content);
		// The header is also kept in headerMaterial, because setMethod and save call
		// startAnimation on it. It must therefore be assigned before setMethod runs.
		headerLayout.addView(headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.researchmaterial_title), R.drawable.investigacion, investigation.getInstructions(), investigation.getTitle(), null, null, false, teachingMaterial.getMaterialType()));

		fileNameTextView = (TextView) findViewById(R.id.research_filename);
		fileNameEditText = (EditText) findViewById(R.id.research_filename_edittext);
		platformUrlEditText = (EditText) findViewById(R.id.research_platform_url_edittext);
		platformsSpinner = (Spinner) findViewById(R.id.research_platforms_spinner);
		fileChooserButton = (TextView) findViewById(R.id.research_filechooser);
		fileChooserButton.setOnClickListener(this);
		uploadButton = (TextView) findViewById(R.id.research_upload_button);
		uploadButton.setOnClickListener(this);
		fileViewTextView = (TextView) findViewById(R.id.research_file_view);

		// Suggested resources, opened from the material's TM_<idWeb> folder.
		try {
			// Queries the shared InvestigationResourceSet for the rows whose ir_investigation
			// equals this investigation's local ID. The set is read right after the query, and
			// only the file names are copied.
			ApplicationDataContext.InvestigationResourceSet.fill("ir_investigation = ?", new String[]{investigation.getID().toString()}, null);
			for (int i = 0; i < ApplicationDataContext.InvestigationResourceSet.size(); i++) {
				resources.add(ApplicationDataContext.InvestigationResourceSet.get(i).getFilename());
			}
		} catch (AdaFrameworkException e) {
			// A failed query leaves resources empty. The list then shows nothing, but the rest of
			// the screen still builds.
			e.printStackTrace();
		}
		ListView resourcesListView = (ListView) findViewById(R.id.research_listview);
		resourcesListView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_research, R.id.item_research_textview, resources));
		resourcesListView.setOnItemClickListener(this);

		// The order matters: setMethod may already store progress in the no-delivery case, and
		// showDelivered reads progress afterwards.
		setMethod();
		showDelivered();
	}

	/**
	 * Shows the form of the delivery method. Without a delivery (any other method) the material is
	 * recorded as done right away.
	 */
	private void setMethod() {
		TextView methodTextView = (TextView) findViewById(R.id.research_instruction);
		// A null method becomes "", so every equalsIgnoreCase check below can run and the
		// no-delivery branch is taken.
		String method = investigation.getDeliveryMethod() == null ? "" : investigation.getDeliveryMethod();
		if (method.equalsIgnoreCase(METHOD_UPLOAD)) {
			methodTextView.setText(getResources().getString(R.string.material_performance_method_upload_file));
			findViewById(R.id.research_upload_layout).setVisibility(VISIBLE);
		} else if (method.equalsIgnoreCase(METHOD_BLOG)) {
			methodTextView.setText(getResources().getString(R.string.material_performance_method_blog));
			findViewById(R.id.research_blog_layout).setVisibility(VISIBLE);
		} else if (method.equalsIgnoreCase(METHOD_OTHER_PLATFORM)) {
			methodTextView.setText(getResources().getString(R.string.material_performance_method_other_platform));
			findViewById(R.id.research_other_platform_layout).setVisibility(VISIBLE);
			try {
				// Loads all catalog entries as the platform choices. If this fails, the stack
				// trace is printed and the spinner has no adapter.
				ApplicationDataContext.CatalogSet.fill();
				platformsSpinner.setAdapter(new ArrayAdapter<Catalog>(getContext(), R.layout.item_simple_spinner, R.id.item_simple_spinner_tv, ApplicationDataContext.CatalogSet));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Selects the platform of the stored delivery, if any.
			String platformKey = progressUtils.getInvestigationPlatform(teachingMaterial, lesson, student);
			// Selects the first catalog entry whose key matches the stored platform key, ignoring
			// case. With no match the spinner keeps its default position.
			for (int i = 0; i < ApplicationDataContext.CatalogSet.size(); i++) {
				if (ApplicationDataContext.CatalogSet.get(i).getKey().equalsIgnoreCase(platformKey)) {
					platformsSpinner.setSelection(i);
					break;
				}
			}
		} else {
			methodTextView.setText(getResources().getString(R.string.material_performance_method_none));
			// With nothing to deliver there is nothing to send, so the upload button is hidden.
			uploadButton.setVisibility(GONE);
			// Progress is stored with pathFileSelected, which is still "" at this point, and an
			// empty platform key.
			progressUtils.setProgressInvestigation(investigation, student, teachingMaterial, lesson, pathFileSelected, "");
			new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
			headerMaterial.startAnimation();
		}
	}

	/**
	 * Shows the stored delivery, a file name or a URL, when there is one.
	 */
	private void showDelivered() {
		StudentInvestigationProgress investigationProgress = progressUtils.getInvestigationIntents(teachingMaterial, lesson, student);
		// A null progress, a null URL and an empty URL all count as no delivery, so the file view
		// stays hidden.
		if (investigationProgress != null && investigationProgress.getDeliverableFileUrl() != null && investigationProgress.getDeliverableFileUrl().length() > 0) {
			fileViewTextView.setVisibility(VISIBLE);
			// nameFile shows only the last segment of a file path, so "/sdcard/a/essay.pdf"
			// appears as "essay.pdf". A URL appears whole.
			fileViewTextView.setText(nameFile(investigationProgress.getDeliverableFileUrl()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == fileChooserButton) {
			// The result reaches MaterialActivity.onActivityResult under request code 100.
			parentActivity.startActivityForResult(new Intent(getContext(), FileChooser.class), 100);
		} else if (v == uploadButton) {
			String method = investigation.getDeliveryMethod();
			if (method.equalsIgnoreCase(METHOD_UPLOAD)) {
				// An empty path means no file has been chosen yet, so nothing is saved.
				if (pathFileSelected.equalsIgnoreCase("")) {
					ZununDialog.showToast(getContext(), getResources().getString(R.string.material_empty_response));
				} else if (!fileSupported(typeFile(pathFileSelected))) {
					ZununDialog.showToast(getContext(), getResources().getString(R.string.file_not_support));
				} else {
					// An upload has no platform, so an empty key is stored with it.
					save("");
				}
			} else if (method.equalsIgnoreCase(METHOD_BLOG)) {
				saveUrl(fileNameEditText.getText().toString(), "");
			} else if (method.equalsIgnoreCase(METHOD_OTHER_PLATFORM)) {
				// Only a catalog entry with a positive web id counts as a chosen platform.
				if (platformsSpinner.getSelectedItem() == null || ((Catalog) platformsSpinner.getSelectedItem()).getIdWeb() <= 0) {
					ZununDialog.showToast(getContext(), getResources().getString(R.string.other_platform_not_selected));
				} else {
					// The chosen entry's catalog key is saved with the URL. This is the key that
					// setMethod later matches to restore the spinner selection.
					saveUrl(platformUrlEditText.getText().toString(), ((Catalog) platformsSpinner.getSelectedItem()).getKey());
				}
			}
		}
	}

	/**
	 * Link deliveries get "http://" when they have no scheme and must then match a web URL.
	 */
	private void saveUrl(String url, String platform) {
		if (url.equalsIgnoreCase("")) {
			ZununDialog.showToast(getContext(), getResources().getString(R.string.material_empty_response));
			return;
		}
		if (!url.regionMatches(true, 0, "http", 0, 4)) {
			url = "http://" + url;
		}
		// If the check fails, only a toast is shown, and pathFileSelected keeps whatever it held
		// before.
		if (Patterns.WEB_URL.matcher(url).matches()) {
			// This overwrites pathFileSelected, so a file chosen earlier is replaced by the URL.
			pathFileSelected = url;
			save(platform);
		} else {
			ZununDialog.showToast(getContext(), getResources().getString(R.string.url_not_support));
		}
	}

	/**
	 * Records pathFileSelected as the deliverable with the platform key, and syncs; with upload
	 * delivery the sync sends the file itself.
	 */
	private void save(String platform) {
		// The deliverable is written before the sync starts, so the sync can find it.
		progressUtils.setProgressInvestigation(investigation, student, teachingMaterial, lesson, pathFileSelected, platform);
		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
		headerMaterial.startAnimation();
		ZununDialog.showToast(getContext(), getResources().getString(R.string.student_teaching_material_progress_saved));
		// Reads the just-saved progress back, so the file view switches to the new delivery.
		showDelivered();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For idWeb 12 and "guide.pdf" the path is "<external
		// storage>/zunun/material/investigation/TM_12/guide.pdf".
		String path = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/investigation/TM_" + teachingMaterial.getIdWeb() + "/" + resources.get(position);
		if (FileManager.existFile(path)) {
			// The extension from typeFile is passed as the document type.
			DocumentReader.openDocumentZunu(getContext(), path, typeFile(path), true);
		} else {
			ZununDialog.showToast(getContext(), getResources().getString(R.string.material_research_file_notfound));
		}
	}

	/**
	 * The text after the last dot: "/sdcard/essay.v2.docx" gives "docx".
	 */
	private String typeFile(String path) {
		// "." works as a delimiter and empty tokens are skipped, so "" returns "" and "a..b"
		// returns "b".
		StringTokenizer st = new StringTokenizer(path, ".");
		String type = "";
		while (st.hasMoreTokens()) {
			type = st.nextToken();
		}
		return type;
	}

	/**
	 * The last "/" segment of a file path; URLs are shown whole.
	 */
	private String nameFile(String path) {
		// Any string starting with "http" counts as a URL, which includes every value that saveUrl
		// stores.
		if (path.startsWith("http")) {
			return path;
		}
		// "/a/b/c.pdf" gives "c.pdf". A string made only of slashes yields no token, so the input
		// is returned unchanged.
		StringTokenizer st = new StringTokenizer(path, "/");
		String name = path;
		while (st.hasMoreTokens()) {
			name = st.nextToken();
		}
		return name;
	}

	/**
	 * A linear search of extentions, ignoring case, that returns true on the first match.
	 */
	private boolean fileSupported(String type) {
		for (int i = 0; i < extentions.length; i++) {
			if (type.equalsIgnoreCase(extentions[i])) {
				return true;
			}
		}
		return false;
	}
}
