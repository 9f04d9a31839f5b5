/*
 * Shows a dialog teaching material as a view. It loads the dialog's lines from the local database,
 * adds one DialogWomanLayout per line and shows any score above zero. Progress is recorded and an
 * automatic sync runs as soon as the view opens, with no user action. Line views call startSound
 * with an audio path, and one shared MediaPlayer plays it; when playback finishes, onCompletion
 * stops the player and calls stopSound on every line view.
 */
package com.gp360.materials;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Dialog;
import com.gp360.model.entities.DialogCharacter;
import com.gp360.model.entities.DialogLine;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.DialogWomanLayout;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutB;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogTeachingMaterial extends LinearLayout implements android.media.MediaPlayer.OnCompletionListener{

	/**
	 * One player serves the whole dialog, so starting a line's audio ends whatever was playing
	 * before.
	 */
	private MediaPlayer mpintro;
	private DialogCharacter dialogCharacter;
	private DialogLine dialogLine;
	private Dialog dialog;
	private Student student;
	private Lesson lesson;
	private TeachingMaterial teachingMaterial;
	/**
	 * Holds one map per line, with keys image, name, audio, transcription and character, in query
	 * order.
	 */
	private ArrayList<HashMap<String, String>> linesDialog ;
	private LinearLayout contentItemLayout;
	private LinearLayout resultLayout;
	private MaterialActivity parentActivity;
	private ProgressUtils progressUtils = new ProgressUtils();

	public DialogTeachingMaterial(MaterialActivity context, Dialog dialog, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(context);
		this.parentActivity = context;
		this.dialog=dialog;
		this.student=student;
		this.teachingMaterial=teachingMaterial;
		this.lesson=lesson;
		// The view is built in code, so the inflate step is called here directly.
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_dialog, this);

		LinearLayout headerMaterialContent = (LinearLayout)findViewById(R.id.header_material_content);

		HeaderMaterial headerMaterial = new HeaderMaterial(parentActivity ,getResources().getString(R.string.dialog_title), R.drawable.dialog_icon ,dialog.getInstructions(), dialog.getTitle(), null, null, false, teachingMaterial.getMaterialType());

		resultLayout = (LinearLayout)findViewById(R.id.dialog_result_layout);

		headerMaterialContent.addView(headerMaterial);

		contentItemLayout=(LinearLayout)findViewById(R.id.dialog_content_item);
		// getLines must run before addItem, which builds one view from each map in linesDialog.
		getLines();
		addItem();

		// Progress is recorded on open, before the score is read, and the sync below runs on the
		// UI thread.
		progressUtils.setProgressDialog(dialog, student, teachingMaterial, lesson);

		float valor = 0;
		String aux = progressUtils.getScore(teachingMaterial, lesson);
		if(!aux.equalsIgnoreCase(""))
			valor = Float.parseFloat(aux);		
		if (valor > 0){
			this.resultLayout.setVisibility(LinearLayout.VISIBLE);
			this.resultLayout.removeAllViews();
			this.resultLayout.addView(new ResultLayoutB(getContext(), valor));

		}
		//Synchronized automatically
		DataSynchronization sync = new DataSynchronization();
		sync.syncAutomaticMaterials(getContext(),
				MaterialActivity.module,
				student);
		headerMaterial.startAnimation();
	}

	public void getLines(){

		linesDialog = new ArrayList<HashMap<String,String>>();
		// The dialog id is joined into the SQL text; each row yields the image file, character
		// name, audio file, transcription and character id, in that column order.
		String query = "SELECT DC.dc_image, DC.dc_name, DL.dl_audio_file, DL.dl_transcription, DL.dl_dialog_character from cf_dialog D join cf_dialog_line  DL on dl_dialog = D.ID join cf_dialog_character DC on DL.dl_dialog_character = DC.ID where D.ID = " + dialog.getID().toString();

		Cursor c = AccesData.applicationDataContext.query(query, "DIALOG", null);
		Boolean first = false;
		String firstName= "";

		// On an empty result isAfterLast is already true, so the list stays empty and no lines are
		// shown.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			HashMap<String, String> temDic = new HashMap<String, String>();			
			// The image name from the row becomes a full path under this material's dialog folder,
			// while the audio value is kept as stored.
			temDic.put("image", Environment.getExternalStorageDirectory().getPath() + "/zunun/material/dialog/TM_"+ teachingMaterial.getIdWeb().toString()+"/"+c.getString(0));
			temDic.put("name", c.getString(1));
			temDic.put("audio", c.getString(2));
			temDic.put("transcription", c.getString(3));
			//"1" when the line belongs to the first speaking character, "0" otherwise
			String firstCharacterFlag = "1";

			// The first row's character id becomes the reference, and later rows get "0" when
			// their id differs. Example: characters A, B, A give 1, 0, 1.
			if(!first){
				first = true;
				firstName = c.getString(4);
			}else{
				if(!firstName.equalsIgnoreCase(c.getString(4))){
					firstCharacterFlag = "0";
				}
			}

			temDic.put("character", firstCharacterFlag);
			linesDialog.add(temDic);
			c.moveToNext();
		}
		c.close();
	}
	
	public void addItem(){

		for (int i = 0; i < linesDialog.size(); i++) {
			DialogWomanLayout myLayout = new DialogWomanLayout(getContext(), linesDialog.get(i), this, teachingMaterial);
			LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			contentItemLayout.addView(myLayout,myLayoutParams);
		}
	}

	public void allPauseItem(){
		// The cast needs every child of contentItemLayout to be a DialogWomanLayout, which is what
		// addItem adds.
		for (int i = 0; i < contentItemLayout.getChildCount(); i++) {
			DialogWomanLayout auxView = (DialogWomanLayout)contentItemLayout.getChildAt(i);
			auxView.stopSound();
		}

	}

	public void startSound(String audio){
		// The previous player is stopped and released before a new one is created from the given
		// path, so at most one player is held.
		if((mpintro != null)&&( mpintro.isPlaying())){
			stopSound();
		}
		if (mpintro != null) {
			mpintro.release();
		}
		mpintro = MediaPlayer.create(getContext(), Uri.parse(audio));
		mpintro.setLooping(false);

		mpintro.start();
		// The listener is set after start, and when playback ends onCompletion resets every line
		// view.
		mpintro.setOnCompletionListener(this);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stopSound();
		// Stops the player first, then lets each line view reset through its own stopSound.
		allPauseItem(); 
	}

	public void stopSound(){
		// Does nothing when no player exists or it has already stopped; the player is not released
		// here, because startSound releases it before the next line.
		if (mpintro != null && mpintro.isPlaying()) {
			mpintro.stop();
		}
	}

}
