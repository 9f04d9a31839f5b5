/*
 * Shows a verbal-practice material: plays a reference audio from external storage and moves a
 * progress bar with a 250 ms countdown timer. The recorder button pauses playback and opens
 * RecorderActivity with request code 105. congratulationRecord then receives a recorded path and
 * shows the end button, whose click saves the progress and syncs it. For the "OTHER PLATFORM"
 * delivery type, a platform spinner filled from the catalog and a URL field replace the recording
 * preview. That link is saved only after it passes the non-empty, platform and URL checks.
 */
package com.gp360.materials;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Catalog;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.VerbalPractice;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.RecorderActivity;
import com.gp360.utilities.ZununDialog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerbalPracticeTeachingMaterial extends LinearLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	private HeaderMaterial headerMaterial;
	public String pathFileSelected = "";
	private VerbalPractice verbalPractice;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;
	private MaterialActivity materialActivity;
	/**
	 * Null when the audio file is missing, when MediaPlayer.create fails, or after audioDistroy;
	 * the play handler creates it again.
	 */
	public MediaPlayer mpintro;
	private TimeBar tBar;
	private ProgressBar pBar;
	private ImageView playAudio;
	private ImageView playRecorder;
	private ImageView stopAudio;
	private TextView endTextView;
	private TextView previewTextView;
	private String filePreview = "";
    public Spinner platformsSpinner;
    private EditText platformUrlEditText;
    private LinearLayout otherPlatformLayout;
    private TextView previewResponsePlatform;
    private TextView saveLinkPlatform;
    
    /**
     * Milliseconds of playback shown on the bar; timer ticks and stops both change it, and
     * actionStop reads it to tell whether playback was ever started.
     */
    private int timeProgress = 0;
	public MaterialActivity parentActivity;
	private String pathAudio = "";
	private static final String METHOD_OTHER_PLATFORM = "OTHER PLATFORM";
	ProgressUtils progressUtils = new ProgressUtils();
	/**
	 * Catalog key of the chosen platform, defaulting to the first catalog entry's key when the
	 * spinner is filled.
	 */
	private  String platformSelected="";
	/**
	 * Stored answer link for the other-platform flow, shown as text and opened by the
	 * preview-response click.
	 */
	String answerFile = "";

	public VerbalPracticeTeachingMaterial(MaterialActivity parent,  VerbalPractice _verbalPractice,
			Student _student, TeachingMaterial _teachingMaterial,
			Lesson _lesson) {
		super(parent);
		verbalPractice = _verbalPractice;
		student = _student;
		teachingMaterial = _teachingMaterial;
		lesson = _lesson;
		parentActivity = parent;
		// The view is built in code, so setup is run directly rather than by XML inflation.
		onFinishInflate();
	}
	
	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_verbalpractice, this);
		progressUtils.openTeachingMaterialProgress(student,teachingMaterial,lesson);
	    // A non-empty stored preview path makes the preview button visible.
	    filePreview = progressUtils.getFilePreviewVerbalPractice(student, teachingMaterial, lesson,verbalPractice);
		
		endTextView = (TextView)findViewById(R.id.verbalpractice_end_button);
		endTextView.setOnClickListener(this);
		previewTextView = (TextView)findViewById(R.id.verbalpractice_preview_button);
		previewTextView.setOnClickListener(this);
		otherPlatformLayout = (LinearLayout)findViewById(R.id.verbalpractice_other_platform_layout);
        platformUrlEditText = (EditText)findViewById(R.id.verbalpractice_platform_url_edittext);
        platformsSpinner = (Spinner)findViewById(R.id.verbalpractice_platforms_spinner);
        previewResponsePlatform = (TextView)findViewById(R.id.verbalpractice_preview_response);
        previewResponsePlatform.setOnClickListener(this);
        saveLinkPlatform = (TextView)findViewById(R.id.verbalpractice_save_link);
        saveLinkPlatform.setOnClickListener(this);
        if(filePreview.length()>0)
        	previewTextView.setVisibility(View.VISIBLE);
		
		
		materialActivity = (MaterialActivity)getContext();
		
		//Validamos si la entrega es por otra plataforma
        if(verbalPractice.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
        	//Si no hay puntuacion registramos el progreso
        	if(!progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)){
        		progressUtils.setProgressVerbalPractice(verbalPractice, student, teachingMaterial, lesson, pathFileSelected,"");
        		DataSynchronization dataSynchronization = new DataSynchronization();
    	        dataSynchronization.syncAutomaticMaterials(getContext(),MaterialActivity.module,student);
        	}
        	otherPlatformLayout.setVisibility(View.VISIBLE);
        	answerFile  = progressUtils.getAnswerFileVerbalPractice(verbalPractice, student, lesson);
        	previewResponsePlatform.setText(answerFile);
        	//Ocultamos el boton de vista previa
        	previewTextView.setVisibility(View.GONE);
        	
    		try {
    			ApplicationDataContext.CatalogSet.fill();
    			platformsSpinner.setAdapter(new ArrayAdapter<Catalog>(getContext(),R.layout.item_simple_spinner, R.id.item_simple_spinner_tv,ApplicationDataContext.CatalogSet));
    			// The first catalog item's key is the default platform; setSpinnerPlatform below
    			// moves the selection to a saved platform when one matches.
    			platformSelected =((Catalog) platformsSpinner.getAdapter().getItem(0)).getKey();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
    		setSpinnerPlatform();
    
        }
        
    	// For example, idWeb 7 and audio file "intro.mp3" resolve to <external
    	// storage>/zunun/material/verbal_practice/TM_7/intro.mp3.
    	pathAudio = Environment.getExternalStorageDirectory().getPath()+"/zunun/material/verbal_practice/TM_"+teachingMaterial.getIdWeb().toString()+"/"+verbalPractice.getAudioFile();
        
        LinearLayout headerMaterialContent = (LinearLayout)findViewById(R.id.header_material_content);
		headerMaterialContent.addView(headerMaterial = new HeaderMaterial(parentActivity,getResources().getString(R.string.verbalpractice_title), R.drawable.verbalpractice_icon, verbalPractice.getInstructions(),verbalPractice.getTitle(), null, null, false,teachingMaterial.getMaterialType()));

		
		playAudio = (ImageView)findViewById(R.id.playAudio);
		playAudio.setOnClickListener(this);
		stopAudio = (ImageView)findViewById(R.id.stopAudio);
		stopAudio.setOnClickListener(this);
		playRecorder = (ImageView)findViewById(R.id.playRecorder);
		playRecorder.setOnClickListener(this);
		//Cargamos el audio
		 if (FileManager.existFile(pathAudio) && !verbalPractice.getAudioFile().equalsIgnoreCase("")) {
	        	mpintro = MediaPlayer.create(getContext(), Uri.parse(pathAudio));
	        	if(mpintro != null){
	        		mpintro.setOnCompletionListener(this);
	        	}
			}else{
				String text = getContext().getString(R.string.verbal_practices_error_file);
				ZununDialog.showToast(getContext(),text);
				stopAudio.setEnabled(false);
				playAudio.setEnabled(false);
			}
		
	}
	
	public void actionPlay(){
		try {
			playAudio.setImageResource(R.drawable.pause_audio_button);
	        mpintro.start();
	        // The timer's length is the audio duration and the bar's maximum is in milliseconds,
	        // so each 250 ms tick adds 250: a 10 000 ms clip fills the bar in about 40 ticks.
	        tBar = new TimeBar(mpintro.getDuration(), 250);
	        pBar = (ProgressBar) findViewById(R.id.activity_verbalpractice_progressbar);
	        pBar.setMax(mpintro.getDuration());
	        tBar.start();
        } catch (Exception e) {
        	String text = getContext().getString(R.string.file_not_support);
			ZununDialog.showToast(getContext(),text);
        }
	}
	
	public void actionPause(){
		mpintro.pause();
		// Cancelling the timer freezes the bar, and timeProgress keeps its value so a later play
		// continues from there on the bar.
		tBar.cancel();
		pBar.setProgress(timeProgress);
		playAudio.setImageResource(R.drawable.play_icon);
	}
	
	public void actionStop(){
		// Runs only if playback is active or has moved the bar, so a never-started player is left
		// as it is.
		if(mpintro.isPlaying() || timeProgress > 0){
			mpintro.stop();
			playAudio.setImageResource(R.drawable.play_icon);
			try {
				mpintro.prepare();
				timeProgress = 0;
				pBar.setProgress(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tBar.cancel();
			// After resetting the bar the player is released and a new one is created, so the next
			// play starts from the beginning with the completion listener attached again.
			mpintro.release();
			mpintro = MediaPlayer.create(getContext(), Uri.parse(pathAudio));
			mpintro.setOnCompletionListener(this);
		}

	}
	
	public class TimeBar extends CountDownTimer {
		public TimeBar(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Adds 250 to the bar's current value rather than deriving it from the remaining time,
			// so the bar moves in fixed steps while the timer runs.
			timeProgress=pBar.getProgress()+250;
			pBar.setProgress(timeProgress);
		}
		@Override
		public void onFinish() {}
			
	}


	@Override
	public void onClick(View view) {
		if(view == playAudio){
			// audioDistroy releases the player when the menu opens, so it is created again here.
			if(mpintro == null){
				mpintro = MediaPlayer.create(getContext(), Uri.parse(pathAudio));
				mpintro.setOnCompletionListener(this);
			}
			// The same button toggles: it pauses while audio plays and starts otherwise.
			if(mpintro.isPlaying()){
				actionPause();
			}else{
				actionPlay();
			}
		}else if(view == stopAudio){
			if(mpintro != null){
				actionStop();
			}
		}else if(view == playRecorder){
			 if(!verbalPractice.getAudioFile().equalsIgnoreCase("")){
				 // Reference audio is paused before recording so it does not play over the
				 // recorder.
				 if(mpintro != null && mpintro.isPlaying()){
					 actionPause();
				 }
			 }
		    Intent recorderIntent = new Intent(getContext(), RecorderActivity.class);
		    // Started through the activity with request code 105 so the recording result is
		    // delivered to the activity.
		    materialActivity.startActivityForResult(recorderIntent, 105);
		}else if(view == endTextView){
			saveProgress();
		}else if(view == previewTextView){
			Intent intent = new Intent();
        	intent.setAction(android.content.Intent.ACTION_VIEW);
        	// The "/mnt/" segment is removed before building the file URI, e.g.
        	// "/mnt/sdcard/rec.3gp" becomes "sdcard/rec.3gp".
        	String cleanUrl = filePreview.replace("/mnt/", "");
        	File f=new File(cleanUrl);
        	
        	intent.setDataAndType(Uri.fromFile(f), "audio/*");
        	materialActivity.startActivity(intent);
		}else if(view == saveLinkPlatform){
			if(!platformUrlEditText.getText().toString().equalsIgnoreCase("")){
				// Checks run in order: empty text gives material_empty_response, no platform or
				// one with idWeb not above 0 gives other_platform_not_selected, and a URL failing
				// the pattern gives url_not_support.
				pathFileSelected = platformUrlEditText.getText().toString();
			//Validamos que se haya seleccionado una plataforma
			if(platformsSpinner.getSelectedItem() != null && ((Catalog) platformsSpinner.getSelectedItem()).getIdWeb()>0){
				
				//Validamos que sea una url valida
				if(isValidUrl(pathFileSelected)){
					platformSelected = ((Catalog) platformsSpinner.getSelectedItem()).getKey();
					pathFileSelected = platformUrlEditText.getText().toString();
					saveProgress();
				}else{
					ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.url_not_support));
				}
				
				
			}else{
				ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.other_platform_not_selected));
			}
		}else{
			ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.material_empty_response));
		}
		}else if(view==previewResponsePlatform){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(answerFile));
            getContext().startActivity(intent);
		}
	}
	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the bar and prepares a fresh player when the clip ends.
		actionStop();		
	}


	public void saveProgress(){
		// Stores either the recording path or the platform URL, together with the platform key,
		// then syncs and returns the activity to the material instructions.
		progressUtils.setProgressVerbalPractice(verbalPractice, student, teachingMaterial, lesson, pathFileSelected,platformSelected);
		DataSynchronization dataSynchronization = new DataSynchronization();
        dataSynchronization.syncAutomaticMaterials(getContext(),MaterialActivity.module,student);
        headerMaterial.startAnimation();
        String text = getContext().getString(R.string.verbal_practices_success_save);
		ZununDialog.showToast(getContext(),text);
		materialActivity.showInstructionMaterial();
	}
	
	public void congratulationRecord(String pathAudio){
		pathFileSelected = pathAudio;
		// A new recording hides the preview of the earlier one and shows the button that saves it.
		previewTextView.setVisibility(View.GONE);
		endTextView.setVisibility(View.VISIBLE);
	}

	public void audioDistroy(){
		// Only stops and releases when a player was created.
		if(mpintro!=null){
			// actionStop may already release and replace the player, so the release here frees
			// whichever instance is current before clearing the field.
			actionStop();
			mpintro.release();
			mpintro = null;
		}
	}

//Metodo para setear el spinner con la Plataforma guardada
private void setSpinnerPlatform(){
	String getCatalogId=progressUtils.getVerbalPracticeAnswerPlatform(teachingMaterial, lesson, student);
	String enter= "";
// Picks the first catalog entry whose key matches the saved one, ignoring case. Without a match
// the spinner keeps its default position.
for (int i=0;i<ApplicationDataContext.CatalogSet.size();i++){

	enter= ApplicationDataContext.CatalogSet.get(i).getKey();
	if(enter.equalsIgnoreCase(getCatalogId)){
		platformsSpinner.setSelection(i);
		break;
	}
			
			}	
}

//METODO PARA VALIDAR SI LA URL ES VALIDA
private  boolean isValidUrl (String url){
    Pattern p = Patterns.WEB_URL;
    Matcher m = p.matcher(url);
    
        // matches() requires the whole text to fit the web URL pattern, so extra text around a
        // valid URL fails.
        return m.matches();
    
}
}
