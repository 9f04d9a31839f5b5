/*
 * Activity screen that records microphone audio to a timestamped file in external storage, lets
 * the user play it back, and hands the file location back to the caller on save. onClick routes
 * button clicks to start, stop, play or stopPlayback. Each of these drives the MediaRecorder or
 * MediaPlayer and enables or disables the image buttons to match the new state. The isRecording
 * flag, shared by start, stop, onClick and onPause, decides whether the stop button ends a
 * recording or a playback. start sets filePath and fileName, and play and the save handler read
 * them.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.io.IOException;
import java.util.TimerTask;

public class RecorderActivity extends Activity implements OnClickListener,OnCompletionListener{
	
	private ImageView start;
	private ImageView play;
	private ImageView pause;
	private ImageView stop;	
	/**
	 * Both stay empty until start() runs; the save handler treats either one still empty as
	 * "nothing recorded".
	 */
	private String filePath="";
	private String fileName="";
	private Button delete;
	private Button save;
	private TextView timeTextView;
	
	/**
	 * Non-null only between a start() and the following stop() or releaseRecorder().
	 */
	private MediaRecorder myAudioRecorder;
	
	private Handler mHandler =new Handler();

	protected void onCreate(Bundle savedInstanceState) { 		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recorder_layout);
        
        timeTextView = (TextView) findViewById(R.id.recorder_time);
        start=(ImageView) findViewById(R.id.recorder_mic);  
        play = (ImageView) findViewById(R.id.recorder_play);
        pause=(ImageView) findViewById(R.id.recorder_pause); 
        stop = (ImageView) findViewById(R.id.recorder_stop);
        delete= (Button) findViewById(R.id.recorder_delete);
        save= (Button) findViewById(R.id.recorder_save);
        start.setOnClickListener(this);
        stop.setOnClickListener(this);
        play.setOnClickListener(this);
        pause.setOnClickListener(this);
        delete.setOnClickListener(this);
        save.setOnClickListener(this);
        
        // Before anything is recorded there is no file to play and nothing to stop, so only the
        // mic, delete and save controls are active.
        stop.setEnabled(false);
        play.setEnabled(false);
        stop.setImageResource(R.drawable.stop_audio_button_disable);
        play.setImageResource(R.drawable.play_icon_disable);
        
    } 
	
	public void start()
	{
		timeTextView.setVisibility(View.VISIBLE);
		
		try {
			// Directory and name are kept apart because they go back to the caller as separate
			// extras; the current millisecond count gives successive recordings different names.
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			fileName = "/verbalpractice_"+System.currentTimeMillis()+".mp3";
			
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start; calling them out of order throws IllegalStateException.
			myAudioRecorder = new MediaRecorder();
			myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			myAudioRecorder.setOutputFile(filePath+ fileName
					);			
			myAudioRecorder.prepare();
			myAudioRecorder.start();
			
			// Set only after start() succeeds, so a failed start leaves the stop button routed to
			// playback.
			isRecording = true;
			
		
		} catch (IllegalStateException e) {			
			e.printStackTrace();
			// On failure the recorder is released and the method returns before the buttons
			// change, so the screen keeps its previous state.
			releaseRecorder();
			return;
		} catch (IOException e) {		
			e.printStackTrace();
			releaseRecorder();
			return;
		}
		
		
		
		// While recording, only stop is usable; play, delete and save stay off until the file is
		// finished.
		start.setEnabled(false);
		start.setImageResource(R.drawable.mic_disable);
		stop.setEnabled(true);
		stop.setImageResource(R.drawable.stop_audio_button);
		play.setEnabled(false);
		play.setImageResource(R.drawable.play_icon_disable);
		delete.setEnabled(false);
		save.setEnabled(false);
		
		
		ZununDialog.showToast(
				getApplicationContext(),
				getResources().getString(R.string.rec_recording));			
			
	}
	public void stop()
	{
		
		timeTextView.setVisibility(View.GONE);
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid data was captured, for
			// example when stop is pressed right after start; it is caught so the recorder is
			// still released below.
			myAudioRecorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		myAudioRecorder.release();
		myAudioRecorder = null;
		
		
		// Once a recording exists, recording again, playback, delete and save all become
		// available.
		start.setEnabled(true);
		start.setImageResource(R.drawable.mic);
		stop.setEnabled(false);
		stop.setImageResource(R.drawable.stop_audio_button_disable);
		play.setEnabled(true);
		play.setImageResource(R.drawable.play_icon);		
		delete.setEnabled(true);
		save.setEnabled(true);
		
		isRecording = false;	
		ZununDialog.showToast(
				getApplicationContext(),
				getResources().getString(R.string.save_audio_correct));
		
		
	}
	
	public MediaPlayer mediaPlayer =null;
	/**
	 * Exceptions from setDataSource or prepare propagate to onClick, which only logs them, so a
	 * failed play leaves the buttons unchanged.
	 */
	public void play() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException
	{
		// The previous player is released before a new one is made, so repeated play presses do
		// not keep several native players alive.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(filePath+fileName);
		mediaPlayer.prepare();
		mediaPlayer.start();
		// At the end of the file the completion callback tears the player down and restores the
		// idle buttons through stopPlayback.
		mediaPlayer.setOnCompletionListener(this);		

		// During playback the stop button ends playback, because isRecording is false.
		stop.setEnabled(true);
		stop.setImageResource(R.drawable.stop_audio_button);
		start.setEnabled(false);
		start.setImageResource(R.drawable.mic_disable);
		play.setEnabled(false);
		play.setImageResource(R.drawable.play_icon_disable);
		
		
		
		
	}
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			int hours = (int) (System.currentTimeMillis()/1000)/3600;
			
			
			timeTextView.setText(String.format("%02d:%02d", 0, 0));
			timeTextView.postDelayed(this, 500);
		}
	};
	public Boolean isRecording = false; 

	@Override
	public void onClick(View v) {
		
		// Clicks are matched by identity against the views stored in onCreate.
		if(v==start){
			start();
		}
		else if(v==play){
			try {
				play();
			} catch (IllegalArgumentException e) {				
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(v==stop){
			
			// One stop button serves both modes; isRecording picks which one to end.
			if(isRecording){
				stop();
			}else{
				stopPlayback();				
			}
			
			
		}
		else if(v==delete){
			// Finishing without setResult gives the caller RESULT_CANCELED.
			this.finish();
		}
		else if(v==save){
			// Covers save pressed before any recording was started.
			if(filePath.equalsIgnoreCase("") || fileName.equalsIgnoreCase("")){
				Context context=getApplicationContext();
				String message=context.getString(R.string.empty_response);
				ZununDialog.showToast(getApplicationContext(), message);
			}else{
				returnResult();
			}
		}		
	}
	
	
	public void returnResult(){
		Intent i = new Intent();
		// The caller gets directory and name separately; fileName begins with "/", so joining them
		// gives the full path, e.g. dir + "/verbalpractice_123.mp3".
		i.putExtra("GetPath", filePath);
		i.putExtra("GetFileName", fileName);
		setResult(RESULT_OK, i);
		
		finish();
	}

	class firstTask extends TimerTask {
		public void run() {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Playback reaching the end resets the controls the same way as pressing stop.
		stopPlayback();		
	}
	
	public void stopPlayback(){
		if(mediaPlayer!=null){
			// Only a player that is still playing is stopped; a finished player is released
			// directly.
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer=null;
		}
	
		// delete and save keep their current state, so after a recording they remain enabled.
		start.setEnabled(true);
		start.setImageResource(R.drawable.mic);
		stop.setEnabled(false);
		stop.setImageResource(R.drawable.stop_audio_button_disable);
		play.setEnabled(true);
		play.setImageResource(R.drawable.play_icon);
		
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();		
		this.finish();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// Leaving the screen ends any active recording and closes the activity, so recording never
		// continues in the background; the caught RuntimeException covers a stop with no captured
		// data.
		if (isRecording) {
			try {
				myAudioRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			isRecording = false;
		}
		releaseRecorder();
		this.finish();
	}

	/**
	 * Null-checked so it can run both after a failed start and from onPause, where the recorder
	 * may already be gone.
	 */
	private void releaseRecorder() {
		if (myAudioRecorder != null) {
			myAudioRecorder.release();
			myAudioRecorder = null;
		}
	}
}
