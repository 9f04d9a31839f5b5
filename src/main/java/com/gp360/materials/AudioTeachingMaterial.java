/*
 * Shows an audio teaching material as a view. It inflates the layout, adds a header, opens the
 * material's progress record, prepares a MediaPlayer from a file under external storage and shows
 * any stored score. The play button toggles between play and pause. The stop button rewinds by
 * releasing and re-creating the player, while a TimeBar countdown advances the ProgressBar during
 * playback. The first play records audio progress and runs an automatic sync on a background
 * thread, and audioDistroy frees the player when the view is dropped.
 */
package com.gp360.materials;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.entities.Audio;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutB;
import com.gp360.utilities.ZununDialog;

public class AudioTeachingMaterial extends LinearLayout implements View.OnClickListener{
	/**
	 * Null until getPathAudio finds the file, and set back to null by audioDistroy; showStopAudio
	 * replaces it with a freshly created player.
	 */
	public MediaPlayer mpintro;
	private Audio audio;
	private Student student;
	private Lesson lesson;
	private TeachingMaterial teachingMaterial;
	private ImageView playAudio;
	private ImageView stopAudio;
	private HeaderMaterial headerMaterial;
	private LinearLayout headerMaterialContent;
	private TimeBar tBar;
	private ProgressBar pBar;
	/**
	 * Set on the first play so that progress recording and sync run only once for this view.
	 */
	private boolean isProgressSave = false;
	private LinearLayout resultLayout;
	private ProgressUtils progressUtils = new ProgressUtils();
	private String pathAudio="";
	/**
	 * Milliseconds of playback shown on the bar; showStopAudio also tests it to detect a paused
	 * track.
	 */
	private int timeProgress = 0;
	private MaterialActivity parentActivity;

	public AudioTeachingMaterial(MaterialActivity context,  Audio audio, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(context);
		this.audio=audio;
		this.student=student;
		this.teachingMaterial=teachingMaterial;
		this.lesson=lesson;
		this.parentActivity = context;
		// The view is built in code rather than from XML, so the inflate step is run here
		// directly.
		onFinishInflate();
	}
	
	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_audio, this);
		headerMaterialContent = (LinearLayout)findViewById(R.id.header_material_content);
		headerMaterial = new HeaderMaterial(parentActivity ,getResources().getString(R.string.audio_title), net.sf.andpdf.pdfviewer.R.id.etPassword, audio.getInstructions(), audio.getTitle(), audio.getAuthor(), null, false, teachingMaterial.getMaterialType());
		headerMaterialContent.addView(headerMaterial);
		
		resultLayout = (LinearLayout)findViewById(R.id.audio_result_layout);
		
		playAudio = (ImageView)findViewById(R.id.playAudio);
		playAudio.setOnClickListener(this);
		stopAudio = (ImageView)findViewById(R.id.stopAudio);
		stopAudio.setOnClickListener(this);
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);

		getPathAudio();
		
		headerMaterial.startAnimation();

		// A stored score is displayed as soon as the view opens, using the same rules as
		// showScore.
		if(progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)){
			showScore();
		}


	}

	//Builds the local audio path and prepares the player, or reports the missing file
	private void getPathAudio(){
		// Example: idWeb 12 and source intro.mp3 give <storage
		// path>/zunun/material/audio/TM_12/intro.mp3.
		pathAudio =  Environment.getExternalStorageDirectory().getPath()+ "/zunun/material/audio/TM_" + teachingMaterial.getIdWeb().toString() +"/"+ audio.getSource();
		if(FileManager.existFile(pathAudio) && !audio.getSource().isEmpty()){
			mpintro = MediaPlayer.create(getContext(), Uri.parse(pathAudio));
			mpintro.setLooping(false);
		}else{
			// When the file is missing or the source name is empty, mpintro is left as it was and
			// a file-not-found dialog is shown for this material's id.
			ZununDialog.dialogFileNotFound(parentActivity, teachingMaterial.getIdWeb().toString(), audio.getSource(),audio, "audio",  "api/audios/assets/id/", 0);
		}
	}
	
	public void onClick(View view) {
		//Click on play audio button
		if(view==playAudio){
			// The file is checked again on every click; if it is gone, getPathAudio runs again,
			// which shows the dialog instead of playing.
			if(FileManager.existFile(pathAudio) && !audio.getSource().equalsIgnoreCase("") ){
				showPlayAudio();
			}else{
				getPathAudio();
			}
		}
		//Click on stop audio button
		if(view == stopAudio){
			if(FileManager.existFile(pathAudio) && !audio.getSource().equalsIgnoreCase("")){
				showStopAudio();
			}else{
				getPathAudio();
			}
		}
	}

	//Stop the audio
	private void showStopAudio() {
		if(mpintro == null){
			getPathAudio();
		}
		// Either condition means showPlayAudio has already started playback, so tBar and pBar
		// exist; a paused track is caught through timeProgress.
		if (mpintro.isPlaying() || timeProgress>0) {
			mpintro.stop();
			playAudio.setImageResource(R.drawable.play_icon);

			try {
				// timeProgress and the bar go back to zero only if prepare succeeds; the player is
				// then released and re-created from the same path, so the next play starts at the
				// beginning.
				mpintro.prepare();
				timeProgress = 0;
				pBar.setProgress(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tBar.cancel();
			mpintro.release();
			mpintro = MediaPlayer.create(getContext(), Uri.parse(pathAudio));

		}
	}
	
	//Start the audio
	private void showPlayAudio() {
		if(mpintro == null){
			getPathAudio();
		}
		// Pausing keeps timeProgress, so the bar resumes from the same point on the next play.
		if (mpintro.isPlaying()) {
			mpintro.pause();
			tBar.cancel();
			pBar.setProgress(timeProgress);
			playAudio.setImageResource(R.drawable.play_icon);
		} else {
			if(!isProgressSave ){
				isProgressSave = true;
				// Recording progress and syncing run off the UI thread so that playback starts at
				// once; isProgressSave limits this to the first play.
				new Thread(new Runnable() {
                    public void run() {
                    	progressUtils.setProgressAudio(audio,student,teachingMaterial,lesson);
                    	//Synchronized automatically
                    	DataSynchronization sync = new DataSynchronization();
                		sync.syncAutomaticMaterials(getContext(),
                				MaterialActivity.module,
                				student);
                    }
                }).start();
			}
			playAudio.setImageResource(R.drawable.pause_audio_button);
			mpintro.start();
			// Ticks every 250 ms, matching the 250 added in onTick; a 10000 ms track gives the bar
			// a max of 10000 and about 40 ticks.
			tBar = new TimeBar(mpintro.getDuration(), 250);
			pBar = ((ProgressBar) findViewById(R.id.progressBar1));
			pBar.setMax(mpintro.getDuration());
			tBar.start();
		}
		showScore();
	}

	//Time Bar class
	public class TimeBar extends CountDownTimer {
		
		public TimeBar(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {}

		public void onTick(long millisUntilFinished) {
			// Progress grows from the bar's current value, so after a pause at 4000 ms the next
			// tick shows 4250.
			timeProgress = pBar.getProgress() + 250;
			pBar.setProgress(timeProgress);
		}

	}
	
	//Display score for this material
	public void showScore(){
		float valor = 0;
		// An empty score string leaves valor at 0 and nothing is shown; a positive score replaces
		// any earlier result view.
		String aux = progressUtils.getScore(teachingMaterial, lesson); 
		
		if(!aux.equalsIgnoreCase(""))
			valor = Float.parseFloat(aux);
		if (valor > 0){
			this.resultLayout.setVisibility(LinearLayout.VISIBLE);
			this.resultLayout.removeAllViews();
			this.resultLayout.addView(new ResultLayoutB(getContext(), valor));
			
		}
	}
	
	//Stops the audio of this material
	public void audioDistroy(){
		// Stops and releases only when a player was created.
		if(mpintro!=null){
			// showStopAudio releases and re-creates the player when audio has run, so the player
			// released here is that new one.
			showStopAudio();
			mpintro.release();
			mpintro = null;
		}
	}
}
