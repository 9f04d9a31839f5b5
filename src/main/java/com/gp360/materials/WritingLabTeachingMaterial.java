/*
 * Shows one writing lab assignment to a student and records how the student delivers it, following
 * the lab's delivery type: an uploaded file, a blog link, a link on another platform, or nothing.
 * Construction inflates the layout, builds the header, sets the instruction text, shows one of
 * four sub-layouts and marks the material as opened through ProgressUtils. A click on the finish
 * view goes through onClick to uploadFile or savePlatform. These check the file extension or URL,
 * store progress with setProgressWritingLab and call syncAutomaticMaterials. After each save the
 * inputs are cleared and setMethodPerformance runs again, so the newest stored deliverable is
 * listed and can be opened with openFile.
 */
package com.gp360.materials;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Catalog;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentWritingLabProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.WritingLab;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.DocumentReader;
import com.gp360.utilities.FileChooser;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ZununDialog;

import java.io.File;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, so the file chooser, the finish view and the stored-file view
 * all share the single onClick dispatcher.
 */
public class WritingLabTeachingMaterial extends LinearLayout implements View.OnClickListener{

    /**
     * Delivery type values, always compared ignoring case against writingLab.getDeliveryType(); a
     * value matching none of them falls into the "none" branch of setMethodPerformance.
     */
    private static final String METHOD_BLOG = "BLOG";
    private static final String METHOD_UPLOAD = "SUBIR_ARCHIVO";
    private static final String METHOD_NONE = "NONE";
    private static final String METHOD_OTHER_PLATFORM = "OTHER PLATFORM";
    private static final String PERFORMANCE_TYPE_ACTUATION = "ACT";
    /**
     * Assigned from getContext() in onFinishInflate, which is the MaterialActivity passed to the
     * constructor; it is used to start the file chooser for a result.
     */
    private MaterialActivity materialActivity;
    /**
     * Last stored attempt for this material, lesson and student; when it is null,
     * setMethodPerformance leaves actualFile and the file view unchanged.
     */
    private StudentWritingLabProgress studentWrittingLabProgress;
    private TextView uploadButton,endTextView,fileChooserButton, textViewFinish,textMethodTextView;
    public TextView fileNameTextView;
    private LinearLayout headerMaterialContent, uploadLayout,blogLayout, noneLayout , otherPlatformLayout;
    public EditText fileNameEditText;
    private WritingLab writingLab;
    private Student student;
    private TeachingMaterial teachingMaterial;
    private HeaderMaterial headerMaterial;
    private Lesson lesson;
    public MaterialActivity parentActivity;
    public TextView fileViewTextView;
    /**
     * Extensions accepted for uploads; fileSupported compares each one, ignoring case, with the
     * text after the last dot of the path.
     */
    private String[] extentions = {"pdf","doc","docx","xls","xlsx","ppt","pptx","png","gif","mp4","3gp"};
    /**
     * Holds the local file path for uploads or the typed URL for blog and platform delivery; an
     * empty string means nothing was chosen, and resetValues puts it back to empty.
     */
    public String pathFileSelected = "";
    private static final String PERFORMANCE_TYPE_PHOTO_CAPTURE = " TOMAR FOTOGRAF\u00c3\ufffdAS";
    private static final String PERFORMANCE_TYPE_AUDRIO_RECORDER = " GRABAR AUDIO";
    private static final String PERFORMANCE_TYPE_VIDEO_RECORDER = "FILMAR VIDEO";
    private ProgressUtils progressUtils = new ProgressUtils();
    /**
     * Deliverable path or URL of the stored attempt; openFile chooses a viewer from its prefix and
     * extension.
     */
    private String actualFile = "";
    public Spinner platformsSpinner;
    /**
     * Catalog key of the chosen platform; it starts as the first catalog entry's key once the
     * spinner is filled, and resetValues does not clear it.
     */
    public String platformSelected = "";
    private EditText platformUrlEditText;


    /**
     * All four model objects must be stored before onFinishInflate runs, because it reads
     * writingLab, student, teachingMaterial and lesson right away.
     */
    public WritingLabTeachingMaterial(MaterialActivity context,WritingLab writingLab,Student student,TeachingMaterial teachingMaterial,Lesson lesson){
        super(context);
        this.writingLab = writingLab;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
        this.lesson = lesson;
        parentActivity = context;
        // The view is built in code rather than inflated from XML, so Android never calls
        // onFinishInflate itself; the constructor has to call it.
        onFinishInflate();
    }



    @Override
    public void onFinishInflate() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.activity_writinglab, this);

        materialActivity = (MaterialActivity) getContext();

        blogLayout = (LinearLayout) findViewById(R.id.writinglab_blog_layout);
        uploadLayout = (LinearLayout) findViewById(R.id.writinglab_upload_layout);
        noneLayout = (LinearLayout) findViewById(R.id.writting_lab_none_layout);
        otherPlatformLayout = (LinearLayout) findViewById(R.id.writting_other_platform_layout);
        platformUrlEditText = (EditText) findViewById(R.id.writting_platform_url_edittext);
        platformsSpinner = (Spinner) findViewById(R.id.writting_platforms_spinner);
        endTextView = (TextView) findViewById(R.id.writinglab_end_textview);
        endTextView.setOnClickListener(this);
        fileNameTextView = (TextView) findViewById(R.id.writinglab_filename);
        fileNameEditText = (EditText) findViewById(R.id.writinglab_filename_edittext);
        textMethodTextView = (TextView) findViewById(R.id.writenlab_method_text);
        // setTextMethod touches only textMethodTextView and progress storage, so it can run before
        // the remaining views are looked up.
        setTextMethod();
        textViewFinish = (TextView) findViewById(R.id.textViewDown);
        fileChooserButton = (TextView) findViewById(R.id.writinglab_filechooser);
        fileChooserButton.setOnClickListener(this);
        // Uses the same id as endTextView, so both fields point to one view; hiding uploadButton
        // in the "none" branch also hides the view that onClick treats as the finish button.
        uploadButton = (TextView) findViewById(R.id.writinglab_end_textview);
        uploadButton.setOnClickListener(this);
        fileViewTextView = (TextView) findViewById(R.id.writting_lab_file_view);
        fileViewTextView.setOnClickListener(this);

        headerMaterialContent = (LinearLayout) findViewById(R.id.header_material_content);
        headerMaterial = new HeaderMaterial(parentActivity, getResources().getString(R.string.writinglab_title),
                R.drawable.writinglab_icon, writingLab.getInstructions(), writingLab.getTitle(), null, null, false,teachingMaterial.getMaterialType());

        headerMaterialContent.addView(headerMaterial);

        setMethodPerformance();

        // Records that the student opened this material; it runs after the layout and delivery
        // state are set up.
        progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);
    }

    /**
     * For NONE, progress with an empty path and platform is stored and synced on every build of
     * this view. For OTHER_PLATFORM, it is stored only if no scored progress exists yet, and at
     * that point pathFileSelected and platformSelected are still empty. Any other type leaves the
     * text unchanged.
     */
    private void setTextMethod() {
        if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
            textMethodTextView.setText(getResources().getString(R.string.writinglab_upload_file_text));
        }

        else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_BLOG)){
            textMethodTextView.setText(getResources().getString(R.string.writinglab_blog_text));
        }

        else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_NONE)){
            textMethodTextView.setText(getResources().getString(R.string.writinglab_note_text));
            progressUtils.setProgressWritingLab(writingLab, student, teachingMaterial, lesson, pathFileSelected, platformSelected);
            DataSynchronization dataSynchronization = new DataSynchronization();
            dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module,student);
        }

        else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
            if(!progressUtils.existScoreTeachingMaterialProgress(teachingMaterial,lesson,student)){
                progressUtils.setProgressWritingLab(writingLab, student, teachingMaterial, lesson, pathFileSelected, platformSelected);
                DataSynchronization dataSynchronization = new DataSynchronization();
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module,student);
            }
            textMethodTextView.setText(getResources().getString(R.string.writinglab_method_other_platform));
        }
    }

    /**
     * Can run more than once: at build time and again after each successful save, so the file view
     * always shows the newest stored deliverable.
     */
    private void setMethodPerformance(){
        studentWrittingLabProgress = progressUtils.getWrittingLabIntents(teachingMaterial, lesson, student);
        if(studentWrittingLabProgress != null){
            actualFile = studentWrittingLabProgress.getDeliverableFileUrl();
            fileViewTextView.setVisibility(VISIBLE);
            // nameFile keeps the whole URL for link types but only the last path segment for
            // uploads.
            fileViewTextView.setText(nameFile(actualFile));
        }
        if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_BLOG)){
            blogLayout.setVisibility(VISIBLE);
            uploadLayout.setVisibility(GONE);
            noneLayout.setVisibility(GONE);
            otherPlatformLayout.setVisibility(GONE);
        }else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
            blogLayout.setVisibility(GONE);
            uploadLayout.setVisibility(VISIBLE);
            noneLayout.setVisibility(GONE);
            otherPlatformLayout.setVisibility(GONE);
        }



        else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
            blogLayout.setVisibility(GONE);
            uploadLayout.setVisibility(GONE);
            noneLayout.setVisibility(GONE);
            otherPlatformLayout.setVisibility(VISIBLE);
            try {
                // The catalog is reloaded each time; any failure, including getItem(0) on an empty
                // catalog, is caught, which leaves platformSelected unchanged while
                // setSpinnerPlatform still runs.
                ApplicationDataContext.CatalogSet.fill();
                platformsSpinner.setAdapter(new ArrayAdapter<Catalog>(getContext(),R.layout.item_simple_spinner,R.id.item_simple_spinner_tv, ApplicationDataContext.CatalogSet));
                platformSelected = ((Catalog)platformsSpinner.getAdapter().getItem(0)).getKey();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setSpinnerPlatform();
        }
        else{
            noneLayout.setVisibility(VISIBLE);
            blogLayout.setVisibility(GONE);
            uploadLayout.setVisibility(GONE);
            textViewFinish.setVisibility(GONE);
            uploadButton.setVisibility(GONE);
            otherPlatformLayout.setVisibility(GONE);
            if(!writingLab.getDeliveryType().equalsIgnoreCase(METHOD_NONE)){
                DataSynchronization dataSynchronization = new DataSynchronization();
                progressUtils.setProgressWritingLab(writingLab, student, teachingMaterial, lesson, pathFileSelected, platformSelected);
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module,student);
            }
            headerMaterial.startAnimation();
        }
    }

    /**
     * Selects the first catalog entry whose key matches the stored platform key, ignoring case; if
     * nothing matches, including when the stored key is null, the spinner keeps its current
     * selection.
     */
    private void setSpinnerPlatform() {
        String platformKey = progressUtils.getWritingLabAnswerPlatform(teachingMaterial, lesson, student);
        for(int i=0;i<ApplicationDataContext.CatalogSet.size();i++){
            if(ApplicationDataContext.CatalogSet.get(i).getKey().equalsIgnoreCase(platformKey)){
                platformsSpinner.setSelection(i);
                break;
            }
        }

    }

    /**
     * Clears the inputs after a successful save so the next submission starts empty.
     */
    private void resetValues(){
        pathFileSelected = "";
        fileNameTextView.setText("");
        fileNameEditText.setText("");
        platformUrlEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        if(v == fileChooserButton){
            showFileChoser();
        }else if(v == endTextView){
            if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_BLOG)){
                pathFileSelected = fileNameEditText.getText().toString();
                if(!pathFileSelected.equalsIgnoreCase("")){
                    uploadFile();
                }else{
                    ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.empty_response));
                }
            }else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
                savePlatform();
            }else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
                uploadFile();
            }
        }else if(v == fileViewTextView){
            openFile();
        }
    }

    /**
     * Checks run in order: the URL must be non-empty, and then the selected catalog entry must
     * exist and have an idWeb above zero. Only then are the URL and platform key copied into the
     * fields used by uploadFile.
     */
    public void savePlatform(){
        if(!platformUrlEditText.getText().toString().equalsIgnoreCase("")){
            if(platformsSpinner.getSelectedItem() != null && ((Catalog)platformsSpinner.getSelectedItem()).getIdWeb().intValue() > 0){
                pathFileSelected = platformUrlEditText.getText().toString();
                platformSelected = ((Catalog)platformsSpinner.getSelectedItem()).getKey();
                if(!pathFileSelected.equalsIgnoreCase("")){
                    uploadFile();
                }else{
                    ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.empty_response));
                }
            }else{
                ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.other_platform_not_selected));
            }
        }else{
            ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.material_empty_response));
        }


    }

    private File getOutputMediaFile(int media){
        return new File (Environment.getExternalStorageDirectory().getPath() + "writinglab_"+teachingMaterial.getID()+System.currentTimeMillis()+".3gp");
    }

    /**
     * In both branches, a successful save stores progress, syncs, animates the header, thanks the
     * student, clears the inputs and reloads the displayed deliverable.
     */
    private void uploadFile(){
        if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
            // Example: "essay.final.DOCX" gives "DOCX", which is accepted; "essay" has no dot,
            // gives "essay" and is rejected; an empty path gives "" and is rejected.
            if(fileSupported(typeFile(pathFileSelected))){
                progressUtils.setProgressWritingLab(writingLab, student, teachingMaterial, lesson, pathFileSelected, platformSelected);
                DataSynchronization dataSynchronization = new DataSynchronization();
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module,student);
                headerMaterial.startAnimation();
                ZununDialog.showToast(getContext(),getContext().getResources()
                        .getString(R.string.student_teaching_material_progress_congratulation));
                resetValues();
                setMethodPerformance();
            }else{
                ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.file_not_support));
            }
        }else if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_BLOG) || writingLab.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
            if(!pathFileSelected.regionMatches(true, 0, "http", 0, 4)){
                pathFileSelected = "http://"+pathFileSelected;
            }
            // Patterns.WEB_URL has to match the whole string, not just part of it.
            if(isValidUrl(pathFileSelected)){
                progressUtils.setProgressWritingLab(writingLab, student, teachingMaterial, lesson, pathFileSelected, platformSelected);
                DataSynchronization dataSynchronization = new DataSynchronization();
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module,student);
                headerMaterial.startAnimation();
                ZununDialog.showToast(getContext(),getContext().getResources()
                        .getString(R.string.student_teaching_material_progress_congratulation));
                resetValues();
                setMethodPerformance();
                // Selects the stored platform again, because the catalog and the spinner selection
                // are rebuilt by setMethodPerformance.
                setSpinnerPlatform();

            }else{
                ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.url_not_support));
            }
        }
    }

    private void showFileChoser() {
        Intent intent = new Intent(getContext(), FileChooser.class);
        // The chosen file arrives in the activity's result callback under request code 101.
        materialActivity.startActivityForResult(intent, 101);
    }

    /**
     * Returns the last dot-separated token: "/sdcard/a.b.pdf" gives "pdf", a path with no dot
     * gives the whole string, and "" gives "".
     */
    private String typeFile(String path){
        StringTokenizer st = new StringTokenizer(path,".");
        String name = "";
        while (st.hasMoreTokens()) {
            name=st.nextToken();
        }
        return name;
    }

    /**
     * For links the delimiter set is empty, so a non-empty URL comes back whole; for uploads
     * "/storage/docs/essay.docx" gives "essay.docx", and a trailing slash is skipped, so "a/b/"
     * gives "b". The literal text "null" becomes "". The path must not be null, because
     * StringTokenizer throws NullPointerException on it.
     */
    private String nameFile(String path){
        StringTokenizer st = null;
        if(writingLab.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM) || writingLab.getDeliveryType().equalsIgnoreCase(METHOD_BLOG)){
            st = new StringTokenizer(path,"");
        }else{
            st = new StringTokenizer(path,"/");
        }

        String name = path;
        while (st.hasMoreTokens()) {
            name=st.nextToken();
        }
        return name.equalsIgnoreCase("null")?"":name;
    }

    /**
     * Linear scan of the extension list, ignoring case; an empty extension never matches.
     */
    private boolean fileSupported(String fileType){
        for(int i=0;i<extentions.length;i++){
            if(fileType.equalsIgnoreCase(extentions[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * Matching against the whole input means extra text such as a trailing space makes the URL
     * invalid.
     */
    private boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        if(m.matches())
            return true;
        else
            return false;
    }

    /**
     * The http check comes first, so a stored URL ending in ".png" opens in the browser, not in
     * the image viewer.
     */
    private void openFile(){
        // Links go to the browser. Relative png, jpg and jpeg paths get a "/mnt/" prefix, while
        // gif gets the external storage root.
        if(actualFile.startsWith("http")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(actualFile));
            getContext().startActivity(intent);
        }else if(typeFile(actualFile).equalsIgnoreCase("png") || typeFile(actualFile).equalsIgnoreCase("jpg") || typeFile(actualFile).equalsIgnoreCase("jpeg")){
            // Example: "sdcard/pic.png" becomes "/mnt/sdcard/pic.png"; "/storage/pic.png" is used
            // as it is.
            String path = actualFile.startsWith("/") ? actualFile : "/mnt/" + actualFile;
            Intent image = new Intent(getContext(),ImageFullScreen.class);
            image.putExtra("image",path);
            image.putExtra("isIndication",false);
            getContext().startActivity(image);
        }else if(typeFile(actualFile).equalsIgnoreCase("gif")){
            // The storage root path is joined without a separator, so the stored value has to
            // begin with "/": "/pics/a.gif" gives the root followed by "/pics/a.gif".
            String path = Environment.getExternalStorageDirectory().getPath() + actualFile;
            Intent image = new Intent(getContext(),ImageFullScreen.class);
            image.putExtra("image",path);
            image.putExtra("isIndication",false);
            getContext().startActivity(image);
        }else if(typeFile(actualFile).equalsIgnoreCase("3gp")){
            Uri uri = Uri.parse(actualFile);
            Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Sets the MIME type explicitly so Android offers video players for the stored 3gp
            // path.
            videoIntent.setDataAndType(uri, "video/3gpp");
            getContext().startActivity(videoIntent);
        }else if(typeFile(actualFile).equalsIgnoreCase("pdf") || typeFile(actualFile).equalsIgnoreCase("doc") || typeFile(actualFile).equalsIgnoreCase("docx")){
            // The extension found by typeFile is passed on, so DocumentReader gets "pdf", "doc" or
            // "docx" in the case it was stored with.
            DocumentReader.openDocumentDevice(getContext(),actualFile,typeFile(actualFile));

        }else{
            // Any other extension ends here, including some that fileSupported accepts for upload,
            // such as mp4, xlsx or pptx.
            ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.file_not_support));
        }
    }
}
