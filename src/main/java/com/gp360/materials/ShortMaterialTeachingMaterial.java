package com.gp360.materials;

import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.ShortMaterial;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutB;

/**
 * Shows a short material: its text and its downloaded image. Opening it is all the student does,
 * so progress is recorded as done when the view is built.
 */
public class ShortMaterialTeachingMaterial extends LinearLayout {

	public MaterialActivity parentActivity;
	private ShortMaterial shortMaterial;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;
	private HeaderMaterial headerMaterial;
	private ProgressUtils progressUtils = new ProgressUtils();

	public ShortMaterialTeachingMaterial(MaterialActivity parent, ShortMaterial shortMaterial, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(parent);
		this.parentActivity = parent;
		this.shortMaterial = shortMaterial;
		this.student = student;
		this.teachingMaterial = teachingMaterial;
		this.lesson = lesson;
		// Built in code, so the inflate-and-bind step runs here after the fields are set.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_shortmaterial, this);

		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_material_content);
		headerLayout.addView(headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.shortmaterial_title), R.drawable.material_corto, shortMaterial.getInstructions(), shortMaterial.getTitle(), null, null, false, teachingMaterial.getMaterialType()));

		TextView textView = (TextView) findViewById(R.id.shortmaterial_textview);
		textView.setText(Html.fromHtml(shortMaterial.getText() == null ? "" : shortMaterial.getText()));

		// The image is downloaded to the material's own TM_<idWeb> folder under its stored name.
		ImageView imageView = (ImageView) findViewById(R.id.shortmaterial_imageview);
		String imagePath = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/short_material/TM_" + teachingMaterial.getIdWeb() + "/" + shortMaterial.getImage();
		if (shortMaterial.getImage() != null && shortMaterial.getImage().length() > 0 && FileManager.existFile(imagePath)) {
			imageView.setImageURI(Uri.parse(imagePath));
		} else {
			imageView.setVisibility(View.GONE);
		}

		progressUtils.setProgressShortMaterial(shortMaterial, student, teachingMaterial, lesson);
		new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
		headerMaterial.startAnimation();

		// As in the support file: a positive material score is shown as earned.
		String score = progressUtils.getScore(teachingMaterial, lesson);
		float scoreNumber = !score.equalsIgnoreCase("") ? Float.parseFloat(score) : 0;
		if (scoreNumber > 0) {
			LinearLayout resultLayout = (LinearLayout) findViewById(R.id.shortmaterial_result_layout);
			resultLayout.setVisibility(VISIBLE);
			resultLayout.removeAllViews();
			resultLayout.addView(new ResultLayoutB(getContext(), scoreNumber));
		}
	}
}
