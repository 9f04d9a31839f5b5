/*
 * Plays one video full screen from the path passed as the "videoPath" extra, with standard media
 * controls. onCreate and onResume each set the URI, attach a new MediaController and start
 * playback, while onPause stops playback and drops the view reference. Setting the URI starts
 * playback from the beginning, so returning to the activity replays the video from its start. A
 * playback error shows a toast and closes the activity.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gp360.utilities.ZununDialog;

public class VideoFullScreen extends Activity{

    private VideoView videoView ;
    private MediaController media_Controller;
    private String videoPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.videofull);

        Bundle bundle = getIntent().getExtras();
        videoPath = bundle.getString("videoPath");


        videoView = (VideoView) findViewById(R.id.videofull_videoview);
        videoView.setVideoURI(Uri.parse(videoPath));

        try
        {
            //Creating MediaController
            media_Controller = new MediaController(this);

            videoView.setMediaController(media_Controller);

            //starting video
            videoView.start();

            // The listener is attached only in onCreate. It stays in effect because onResume looks
            // up the same VideoView instance from the layout again.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.video_file_corrupted));

                    finish();
                    // Returning true marks the error as handled, so VideoView shows no dialog of
                    // its own.
                    return true;
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.stopPlayback();
        // Cleared here and reassigned in onResume, which runs before the activity is shown again.
        videoView = null;
    }

    @Override
    protected void onResume(){
        super.onResume();
        videoView = (VideoView) findViewById(R.id.videofull_videoview);
        videoView.setVideoURI(Uri.parse(videoPath));
        media_Controller = new MediaController(this);
        videoView.setMediaController(media_Controller);
        videoView.start();
    }




}
