/*
 * Builds a dictation exercise view that plays a locally stored audio file, shows playback on a
 * progress bar and saves the student's typed transcript as an attempt. Construction runs
 * onFinishInflate, which wires the click handlers, restores any saved answer, opens progress
 * tracking and checks the attempt count and the audio file before playback is allowed. play, stop
 * and onCompletion share the MediaPlayer, the TimeBar, the progress bar and timeProgress; stop
 * replaces the player with a fresh one so the next play starts from the beginning. end saves
 * through calificar, which records progress, starts a sync and shows the result.
 */
package com.gp360.materials;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Dictation;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutC;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

public class DictationTeachingMaterial extends LinearLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    private ImageView playAudio, stopAudio;
    public MediaPlayer mpintro;
    private EditText transcriptEditText;
    private ProgressBar pBar;
    /**
     * Milliseconds of playback shown on the bar, raised by 250 on each tick and reset to 0 by
     * stop; stop also reads a nonzero value as a paused player.
     */
    private int timeProgress = 0;
    private TimeBar tBar;
    private String transcript = "";
    private String filePath = "";
    private TextView endButton;
    private MaterialActivity parentActivity;
    private Student student;
    private Dictation dictation;
    private TeachingMaterial teachingMaterial;
    private Lesson lesson;
    private ProgressUtils progressUtils = new ProgressUtils();
    /**
     * Starts true and turns false when the audio is missing or its player cannot be set up; play,
     * stop and end check it.
     */
    private boolean existFile = true;
    private HeaderMaterial headerMaterial;
    public LinearLayout resultLayout;
    private ScrollView scrollView;

    public DictationTeachingMaterial(MaterialActivity parentActivity, Dictation dictation, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
        super(parentActivity);
        this.parentActivity = parentActivity;
        this.dictation = dictation;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
        this.lesson = lesson;
        // The view is built in code rather than inflated from XML, so inflation is run here, and
        // only after the fields it reads have been assigned.
        onFinishInflate();

    }

    public void onFinishInflate() {

        LayoutInflater.from(getContext()).inflate(R.layout.activity_dictation, this);

        endButton = (TextView) findViewById(R.id.dictation_end_button);
        endButton.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.dictation_scroll_view);

        resultLayout = (LinearLayout) findViewById(R.id.dictation_result_layout);
        resultLayout.setOnClickListener(this);

        transcriptEditText = (EditText) findViewById(R.id.dictation_transcript_textview);
        transcriptEditText.setOnClickListener(this);

        // Must come after transcriptEditText is looked up, since it writes the saved answer into
        // that field.
        initialize();

        ((LinearLayout) findViewById(R.id.header_material_content)).addView(headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.dictation_title), R.drawable.dictation_icon, dictation.getInstructions(), dictation.getTitle(), null, null, false, teachingMaterial.getMaterialType()));

        playAudio = (ImageView) findViewById(R.id.playAudio);
        playAudio.setOnClickListener(this);

        stopAudio = (ImageView) findViewById(R.id.stopAudio);
        stopAudio.setOnClickListener(this);

        progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);



         /*Verifica si ya alcanzo las intentos permitidos*/
        if (3 > progressUtils.getIntentsDictation(dictation, student, lesson)) {
		 /*Obtencion audio*/
            filePath = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/dictate/TM_"+teachingMaterial.getIdWeb().toString()+"/" + dictation.getAudioFile();
            // The path sits under external storage in a folder named by the material's web id; the
            // player is created only when the file exists there.
            if (FileManager.existFile(filePath)) {
                mpintro = MediaPlayer.create(this.getContext(), Uri.parse(filePath));
                try {
                    // MediaPlayer.create returns null when the file cannot be opened, so this call
                    // throws and the catch puts the view into the no-file state.
                    mpintro.setOnCompletionListener(this);
                } catch (Exception e) {
                    existFile = false;
                    endButton.setVisibility(GONE);
                    playAudio.setClickable(false);
                    transcriptEditText.setFocusable(false);
                    ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.file_corrupt_or_not_found));
                    e.printStackTrace();
                }
            } else {
                // With the file missing, only the end button is hidden; the transcript stays
                // editable and play just shows a toast.
                existFile = false;
                ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.file_not_found));
                endButton.setVisibility(GONE);
            }
        } else {
            // Three or more recorded attempts disable typing and playback.
            ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.over_intents));
            endButton.setVisibility(GONE);
            transcriptEditText.setEnabled(false);
            playAudio.setClickable(false);
        }


    }

    private void initialize() {
        try {
            // Finds the progress row for this lesson, student and material; if one exists, the
            // first dictation progress linked to it supplies the saved answer. Data errors are
            // only printed, leaving the field empty.
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ", new String[]{lesson.getID().toString(), student.getID().toString(), teachingMaterial.getID().toString()},null);
            if (ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0) {
                ApplicationDataContext.StudentDictationProgressSet.fill("pd_student_tm_progress = ? ", new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
                if (ApplicationDataContext.StudentDictationProgressSet.size() > 0) {
                    transcriptEditText.setText(ApplicationDataContext.StudentDictationProgressSet.get(0).getAnswer());
                }

            }
        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playAudio) {
            play();
        } else if (v == stopAudio) {
            stop();
        } else if (v == endButton) {
            end();
        }else if(v == transcriptEditText) {
            // Hides the header, then waits 1000 ms before scrolling so the play button's top, plus
            // 55 pixels, is measured after the layout has changed.
            headerMaterial.hide();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0,playAudio.getTop()+55);
                }
            }, 1000);




        }

    }

    private void end() {
        // An empty transcript only shows a toast; with no audio file the attempt is not saved and
        // the end button is hidden.
        if (transcriptEditText.getText().toString().length() > 0) {
            if (existFile) {
                transcript = transcriptEditText.getText().toString();
                // The grade is always 0 here; showResult then tells the student the dictation is
                // pending a rating.
                calificar(0.0f);

                headerMaterial.startAnimation();
            } else {
                endButton.setVisibility(View.GONE);
            }
        } else {

            ZununDialog.showToast(getContext(),getResources().getString(R.string.dictation_empty_fields));
        }

    }

    /**
     * stop may already have swapped in a fresh player, and that is the one released here; play
     * creates another when it finds the field null.
     */
    public void dictationDistroy(){
        if (mpintro != null) {
            stop();
            mpintro.release();
            mpintro = null;
        }
    }

    private void play() {
        if (existFile) {
            // dictationDistroy releases the player when the menu opens, so it is created again here.
            if (mpintro == null) {
                mpintro = MediaPlayer.create(this.getContext(), Uri.parse(filePath));
                mpintro.setOnCompletionListener(this);
            }
            // Acts as a toggle: a playing player is paused, the timer cancelled and the bar held
            // at timeProgress.
            if (mpintro.isPlaying()) {
                mpintro.pause();

                tBar.cancel();
                pBar.setProgress(timeProgress);
                playAudio.setImageResource(R.drawable.play_icon);
            } else {
                playAudio.setImageResource(R.drawable.pause_audio_button);


                mpintro.start();
                // A new timer for the full duration is made on every start, but onTick adds to the
                // bar's current value, so after a pause at 3000 ms of an 8000 ms clip the bar
                // carries on from 3000.
                tBar = new TimeBar(mpintro.getDuration(), 250);
                // pBar is looked up only here, so stop and pause rely on play having run first.
                pBar = (ProgressBar) this.findViewById(R.id.progressBar1);
                pBar.setMax(mpintro.getDuration());
                tBar.start();
            }
        } else {
            ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.file_not_found));
        }
    }

    private void stop() {
        if (existFile) {
            if (mpintro != null) {
                // Runs only for a player that is playing or paused with progress, so a
                // never-started player is left alone.
                if (mpintro.isPlaying() || (timeProgress > 0)) {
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
                    mpintro.release();

                    // Replacing the released player means the next play starts the clip from the
                    // beginning with a fresh completion listener.
                    mpintro = MediaPlayer.create(this.getContext(), Uri.parse(filePath));
                    mpintro.setOnCompletionListener(this);
                }

            }

        }
    }

    /**
     * Records an attempt only while fewer than three exist, and shows the result in both cases.
     */
    public void calificar(float grade) {
		/*Verifica si ya alcanzo las intentos permitidos*/
        if (3 > progressUtils.getIntentsDictation(dictation, student, lesson)) {
            // Saves the grade and transcript, then syncs automatic materials for the current
            // module before confirming with a toast.
            progressUtils.setProgressDictation(dictation, student, teachingMaterial, lesson, grade, transcript);
            new DataSynchronization().syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
            ZununDialog.showToast(getContext(), getResources().getString(R.string.student_teaching_material_progress_saved));
        } else {
            ZununDialog.showToast(getContext(), getResources().getString(R.string.over_intents));
            endButton.setVisibility(GONE);
            transcriptEditText.setEnabled(false);
            playAudio.setClickable(false);
        }
        showResult();

    }
    public void showResult() {
        // The score comes back as a string and is parsed to a float, so a null or non-numeric
        // score makes Float.parseFloat throw.
        String score = new ProgressUtils().getScore(teachingMaterial, lesson);
        resultLayout.setVisibility(View.VISIBLE);
        // Cleared first so repeated results do not stack up in the layout.
        resultLayout.removeAllViews();
        resultLayout.addView(new ResultLayoutC(getContext(), resultLayout,Float.parseFloat(score), 1, 0, 0.0f, true));
        ZununDialog.showToastLong(getContext(), getResources().getString(R.string.dictation_pending_rate));

    }


    /**
     * Counts down the clip's duration; every tick adds a fixed 250 ms to the bar, matching the 250
     * ms interval play passes in. onFinish does nothing, since the end of the clip is handled by
     * onCompletion.
     */
    public class TimeBar extends CountDownTimer {

        public TimeBar(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeProgress = pBar.getProgress() + 250;

            pBar.setProgress(timeProgress);

        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of the clip, stop resets the bar and replaces the player so it can be played
        // again.
        stop();
    }


}
