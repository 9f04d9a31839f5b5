/*
 * Shows a stored web link as tappable text and opens it in an external app when tapped, recording
 * the student's progress for it. Setup builds the header and text and, if a progress score already
 * exists, marks progress as done and shows that score. A tap normalises the address to an http or
 * https link, rejects other schemes with a toast, records progress and syncs only on the first
 * valid tap, refreshes the score and then sends a view intent.
 */
package com.gp360.materials;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.WebLink;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutB;
import com.gp360.utilities.ZununDialog;

public class WebLinkTeachingMaterial extends LinearLayout implements View.OnClickListener{
    private TextView webLinkTextView;
    private HeaderMaterial headerMaterial;
    private LinearLayout resultLayout;

    private ProgressUtils progressUtils = new ProgressUtils();
    /**
     * Set while building the view when a progress score already exists, and after the first valid
     * tap records progress.
     */
    private Boolean progressActive = false;

    private WebLink webLink;
    private Student student;
    private TeachingMaterial teachingMaterial;
    private Lesson lesson;
    public MaterialActivity parentActivity;

    public WebLinkTeachingMaterial(MaterialActivity parentActivity, WebLink webLink, Student student,
                                 TeachingMaterial teachingMaterial, Lesson lesson) {
        super(parentActivity);
        this.webLink = webLink;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
        this.lesson = lesson;
        this.parentActivity = parentActivity;
        // The view is built in code, so the inflate hook is called by hand to run the setup.
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_weblink, this);

        LinearLayout headerVideoLayout = (LinearLayout) findViewById(R.id.header_material_content);
        // The shared header gets no author here, unlike the video material.
        headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.weblink_title), R.drawable.weblink_icon, webLink.getInstructions(), webLink.getTitle(), null ,null , false, teachingMaterial.getMaterialType());
        headerVideoLayout.addView(headerMaterial);

        resultLayout = (LinearLayout) findViewById(R.id.weblink_result_layout);
        webLinkTextView = (TextView)findViewById(R.id.weblink_textview);
        // The raw stored address is shown, before any scheme is added.
        webLinkTextView.setText(webLink.getUrl());
        webLinkTextView.setOnClickListener(this);

        // An existing score means progress was already saved, so a later tap will not save or sync
        // again.
        if(progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)){
            progressActive = true;
            String score = progressUtils.getScore(teachingMaterial, lesson);
            // An empty score counts as 0; a positive value such as "10" shows the result panel.
            float scoreNumber = !score.equalsIgnoreCase("") ? Float.parseFloat(score) : 0;
            if (scoreNumber > 0) {
                ResultLayoutB resultLayoutB = new ResultLayoutB(getContext(), scoreNumber);
                resultLayout.setVisibility(VISIBLE);
                resultLayout.removeAllViews();
                resultLayout.addView(resultLayoutB);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // An empty address does nothing on tap: no toast, no progress.
        if(webLink.getUrl().length() > 0){
            Intent intentWebLink;
            String url;

            // Prepend a scheme when the stored link has none
            if (URLUtil.isHttpsUrl(webLink.getUrl()) || URLUtil.isHttpUrl(webLink.getUrl()) || webLink.getUrl().contains("://")) {
                url = webLink.getUrl();
            } else {
                url = "http://"+webLink.getUrl();
            }

            // Checked after prefixing, so only http and https links are opened; others get a toast.
            if(!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
                ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.url_not_exist));
            }else{

                Uri webpage = Uri.parse(url).normalizeScheme();

                // Progress is written on the UI thread and before the score is read, so the score
                // just earned is shown on this same tap.
                if(!progressActive){
                    progressUtils.setProgressWebLink(webLink, student, teachingMaterial, lesson);
                    progressActive = true;
                    DataSynchronization dataSincronization = new DataSynchronization();
                    dataSincronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
                }

                // The score is re-read on every valid tap, so the panel reflects the stored value
                // each time a link is opened.
                String score = progressUtils.getScore(teachingMaterial, lesson);
                float scoreNumber = !score.equalsIgnoreCase("") ? Float.parseFloat(score) : 0;
                if (scoreNumber > 0) {
                    ResultLayoutB resultLayoutB = new ResultLayoutB(getContext(), scoreNumber);
                    resultLayout.setVisibility(VISIBLE);
                    resultLayout.removeAllViews();
                    resultLayout.addView(resultLayoutB);
                }

                // The page opens in whatever app handles view intents for the address; the result
                // panel is updated before it leaves the screen.
                intentWebLink = new Intent(Intent.ACTION_VIEW);
                intentWebLink.setData(webpage);
                getContext().startActivity(intentWebLink);
            }

        }
    }
}
