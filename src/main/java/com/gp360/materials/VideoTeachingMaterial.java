/*
 * Plays a downloaded lesson video inside the material screen and records the student's progress
 * for it. The constructor inflates the layout, opens the progress record and builds a player from
 * a file path under external storage, or shows a file-not-found dialog when that file is missing.
 * Play, stop and full-screen taps re-check the file, then drive the player together with a
 * countdown timer that moves a progress bar. The first play or full-screen request saves progress
 * once on a background thread and starts a sync. The earned score is shown whenever it is
 * positive.
 */
package com.gp360.materials;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.torrania.zunun.VideoFullScreen;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.Video;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutB;
import com.gp360.utilities.ZununDialog;

public class VideoTeachingMaterial extends LinearLayout implements View.OnClickListener{

    private LinearLayout videoContent;
    private VideoView videoView;
    private LinearLayout resultLayout;

    private ImageView playVideo;
    private ImageView stopVideo;
    private ImageView fullScreenVideo;
    private HeaderMaterial headerMaterial;
    private TimeBar tBar;
    private ProgressBar pBar;

    private Video video;
    private Student student;
    private TeachingMaterial teachingMaterial;
    private Lesson lesson;
    private MaterialActivity parentActivity;
    /**
     * Guards the progress save so that it runs at most once per instance, whichever of play or
     * full screen comes first.
     */
    private boolean isProgressSave = false;
    private ProgressUtils progressUtils = new ProgressUtils();
    /**
     * Length in milliseconds taken from the prepared player; it stays 0 until the prepared
     * callback has run.
     */
    private int duration = 0;
    /**
     * Bar position in milliseconds, advanced 250 at a time by the timer; a value above 0 lets stop
     * reset the player even when it is not playing.
     */
    public int timeProgress = 0;

    /**
     * Set by showVideoMaterial, so each click handler tests the same file that the player was
     * built from.
     */
    private String videoPath = "";

    public VideoTeachingMaterial(MaterialActivity parentActivity, Video video, Student student,
                                 TeachingMaterial teachingMaterial, Lesson lesson) {
        super(parentActivity);
        this.video = video;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
        this.lesson = lesson;
        this.parentActivity = parentActivity;
        // The view is built in code rather than inflated from XML, so the inflate hook is invoked
        // by hand to run the setup.
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_video, this);
        resultLayout = (LinearLayout) findViewById(R.id.video_result_layout);

        playVideo = (ImageView) findViewById(R.id.playVideo);
        playVideo.setOnClickListener(this);

        stopVideo = (ImageView) findViewById(R.id.stopVideo);
        stopVideo.setOnClickListener(this);

        fullScreenVideo = (ImageView) findViewById(R.id.fullScreenVideo);
        fullScreenVideo.setOnClickListener(this);

        videoContent = (LinearLayout) findViewById(R.id.video_contenedor);
        pBar = (ProgressBar) findViewById(R.id.progressBarVideo);

        // The progress record is opened before showScore runs at the end of setup, which reads the
        // score through the same helper.
        progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);

        LinearLayout headerVideoLayout = (LinearLayout) findViewById(R.id.header_material_content);
        headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.video_title), R.drawable.video_icon, video.getInstructions(), video.getTitle(), video.getAuthor(), null, false, teachingMaterial.getMaterialType());
        headerVideoLayout.addView(headerMaterial);

        showVideoMaterial();
        showScore();
    }

    public void showVideoMaterial() {
        // The file lives in a per-material folder, for example a material with web id 12 and
        // source "a.mp4" gives ".../zunun/material/video/TM_12/a.mp4".
        String videoRuta = Environment.getExternalStorageDirectory().getPath() + "/zunun/material/video/TM_" + teachingMaterial.getIdWeb().toString() + "/" + video.getSource();
        videoPath = videoRuta;
        // Each rebuilt player starts from zero.
        timeProgress = 0;

        // A missing file or an empty source name opens the download dialog and builds no player.
        if (!FileManager.existFile(videoRuta) || video.getSource().equalsIgnoreCase("")) {
            ZununDialog.dialogFileNotFound(parentActivity, teachingMaterial.getIdWeb().toString(), video.getSource(), video,
                    "video", "api/videos/assets/id/", 0);
        } else {
            // A fresh VideoView replaces whatever the container held, so a play after stop starts
            // from the beginning.
            videoView = new VideoView(getContext());
            videoView.setVideoURI(Uri.parse(videoRuta));
            videoContent.removeAllViews();
            videoContent.addView(videoView);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration();
                }
            });

            // At the natural end the player is reset as on stop, so the next play starts afresh.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoStop();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        if (v == playVideo) {
            // Each button re-checks the file first; if it is gone, the dialog is shown again
            // instead of acting on a stale player.
            if (!FileManager.existFile(videoPath) || video.getSource().equalsIgnoreCase("")) {
                showVideoMaterial();
            } else {
                // The play button toggles: it starts when there is no player or it is idle, and
                // pauses when it is playing.
                if (videoView == null || !videoView.isPlaying()) {
                    videoPlay();
                } else {
                    videoPause();
                }
            }

        } else if (v == stopVideo) {
            if (!FileManager.existFile(videoPath) || video.getSource().equalsIgnoreCase("")) {
                showVideoMaterial();
            } else {
                videoStop();
            }


        } else if (v == fullScreenVideo) {
            if (!FileManager.existFile(videoPath) || video.getSource().equalsIgnoreCase("")) {
                showVideoMaterial();
            } else {
                showFullScreen();
            }
        }
    }

    public void videoPlay() {

        // A paused video (its timer still set) resumes; a new player only after stop or at first.
        if (tBar == null) {
            showVideoMaterial();
        }

        // The save runs off the UI thread; the flag is set before the thread starts, so quick
        // repeated taps cannot start a second save.
        if (!isProgressSave) {
            isProgressSave = true;

            Thread teachingMaterialProgress = new Thread(new Runnable() {
                @Override
                public void run() {
                    progressUtils.setProgressVideo(video, student, teachingMaterial, lesson);
                }
            });
            teachingMaterialProgress.start();

        }

        // A sync is requested on every play, not only on the first.
        DataSynchronization dataSincronization = new DataSynchronization();
        dataSincronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
        headerMaterial.startAnimation();
        // A new timer with the full duration is made even on resume; the bar still continues,
        // because each tick adds to the bar's current value rather than restarting it.
        tBar = new TimeBar(duration, 250);
        pBar = (ProgressBar) findViewById(R.id.progressBarVideo);
        // With a duration of 0 the bar has no room to advance.
        pBar.setMax(duration);
        tBar.start();
        videoView.start();
        videoView.setVisibility(VideoView.VISIBLE);
        playVideo.setImageResource(R.drawable.pause_video_button);
        showScore();
    }

    public void videoPause() {
        playVideo.setImageResource(R.drawable.play_video_button);
        videoView.pause();
        // The timer is cancelled but kept non-null, which videoPlay reads as paused and so resumes
        // the same player.
        tBar.cancel();
        pBar.setProgress(timeProgress);
    }

    public void videoStop() {
        try {
            playVideo.setImageResource(R.drawable.play_video_button);
            // A stopped player that was never started and has no progress is left untouched.
            if (videoView.isPlaying() || videoView.isPressed() || timeProgress > 0) {
                videoView.stopPlayback();
                videoContent.removeAllViews();
                videoContent.addView(videoView);
                timeProgress = 0;
                pBar.setProgress(0);
                tBar.cancel();
                // Clearing the timer makes the next videoPlay rebuild the player through
                // showVideoMaterial.
                tBar = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void videoDistroy() {
        // Without a player there is nothing to stop or hide.
        if (videoView != null) {
            videoStop();
            videoView.setVisibility(INVISIBLE);
        }
    }

    public void showFullScreen() {
        if (!isProgressSave) {
            isProgressSave = true;

            Thread teachingMaterialProgress = new Thread(new Runnable() {
                @Override
                public void run() {
                    progressUtils.setProgressVideo(video, student, teachingMaterial, lesson);
                }
            });
            teachingMaterialProgress.start();
        }

        DataSynchronization dataSincronization = new DataSynchronization();
        dataSincronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
        // The inline player is stopped and hidden before the full-screen activity opens, so the
        // two never play at once.
        videoDistroy();

        Intent videoIntent = new Intent(getContext(), VideoFullScreen.class);
        // Entity IDs and the resolved file path are passed as extras for the full-screen screen to
        // rebuild its state.
        videoIntent.putExtra("video", video.getID());
        videoIntent.putExtra("student", student.getID());
        videoIntent.putExtra("teachingMaterial", teachingMaterial.getID());
        videoIntent.putExtra("lesson", lesson.getID());
        videoIntent.putExtra("videoPath", videoPath);
        getContext().startActivity(videoIntent);


    }

    protected void showScore() {
        String score = progressUtils.getScore(teachingMaterial, lesson);
        // An empty score counts as 0; any other text must parse as a float, for example "8.5"
        // gives 8.5.
        float scoreNumber = !score.equalsIgnoreCase("") ? Float.parseFloat(score) : 0;
        // A score of 0 or below leaves the result area as it was.
        if (scoreNumber > 0) {
            ResultLayoutB resultLayoutB = new ResultLayoutB(getContext(), scoreNumber);
            resultLayout.setVisibility(VISIBLE);
            resultLayout.removeAllViews();
            resultLayout.addView(resultLayoutB);
        }
    }

    public class TimeBar extends CountDownTimer {
        public TimeBar(final long millisFuture, long countDownInterval) {
            super(millisFuture, countDownInterval);
        }

        public void onTick(long tiempo) {
            // The bar grows by the tick interval rather than by the time left: after four ticks it
            // reads 1000, about one second of playback.
            timeProgress = pBar.getProgress() + 250;
            pBar.setProgress(timeProgress);

        }

        /**
         * The end of playback is handled by the player's completion listener, not here.
         */
        public void onFinish() {

        }
    }

}
