/*
 * A LinearLayout built in code that shows one performance task of a lesson's teaching material to
 * a student and records what the student delivers. The constructor stores the performance,
 * student, material and lesson, then calls onFinishInflate itself. That call inflates the layout,
 * adds a header, fills the type and delivery-method labels, and shows any earlier response loaded
 * from the data context's progress sets. The delivery type decides which input is visible: a blog
 * link, an uploaded file, a URL on another platform picked from a catalog spinner, or nothing.
 * Button clicks start video capture or the file chooser through the host MaterialActivity, or
 * check the input and let uploadFile save progress through ProgressUtils, start a sync and send
 * the host back to its instructions. For the upload method nothing in this class assigns
 * pathFileSelected, so that public field must be set from outside before the upload button is
 * pressed.
 */
package com.gp360.materials;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.MaterialActivity;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Catalog;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Performance;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.DocumentReader;
import com.gp360.utilities.FileChooser;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * The view is its own click listener, so onClick tells the buttons apart by comparing the clicked
 * view's identity with the stored fields.
 */
public class PerformanceTeachingMaterial extends LinearLayout implements View.OnClickListener {

    private Performance performance;
    private Student student;
    private TeachingMaterial teachingMaterial;
    private Lesson lesson;
    //views
    private TextView performanceTextView,methodTextView,videoRecorderButton,uploadButton,fileChooserButton;
    public EditText fileNameEditText;
    public TextView fileNameTextView;
    private LinearLayout blogLayout,uploadLayout,otherPlatformLayout;
    private EditText platformUrlEditText;
    /**
     * Path or URL of the earlier response, set by verifingResponse and opened by openFile when
     * performance_response is tapped; it stays empty while no response exists.
     */
    private String actualFile = "";
    private TextView performance_response;
    public Spinner platformsSpinner;
    private MaterialActivity materialActivity;
    /**
     * Parallel to typeExtentions: index i here maps to index i there, so "docx" at index 2 maps to
     * "msword". Both arrays must keep the same length and order; fileSupported reads only this
     * one.
     */
    private String[] extentions = {"pdf","doc","docx","xls","xlsx","ppt","pptx","png","gif","mp4","3gp"};
    private String[] typeExtentions = {"pdf","msword","msword","ms-excel","ms-excel","ms-powerpoint","ms-powerpoint","png","gif","mp4","3gp"};
    /**
     * Compared case-insensitively against performance.getType() in setDescriptionPerformance and
     * setMethodPerformance.
     */
    private static final String
            PERFORMANCE_TYPE_ACTUATION = "ACT",
            PERFORMANCE_TYPE_AUDRIO_RECORDER = "GRABAR AUDIO",
            PERFORMANCE_TYPE_VIDEO_RECORDER = "FILMAR VIDEO",
            PERFORMANCE_TYPE_PHOTO_CAPTURE = "TOMAR FOTOGRAF\u00c3\ufffdAS",
            PERFORMANCE_TYPE_HOUSE = "CASA",
            PERFORMANCE_TYPE_CLASS = "CLASE";

    private String actualTypePerformance = PERFORMANCE_TYPE_ACTUATION;
    /**
     * Compared case-insensitively against performance.getDeliveryType(), except
     * METHOD_NONE_ENTREGA, which setDescriptionPerformance compares against getType().
     */
    private static final String
            METHOD_BLOG = "BLOG",
            METHOD_UPLOAD = "SUBIR_ARCHIVO",
            METHOD_OTHER_PLATFORM = "OTHER PLATFORM",
            METHOD_NONE_ENTREGA = "NONE";

    private String actualTypeMethod = METHOD_UPLOAD;
    /**
     * Holds the local file path for the upload method, or the final URL for the blog and
     * other-platform methods once uploadFile has normalised it; setMethodPerformance stores it,
     * still empty, when it records progress.
     */
    public String pathFileSelected = "";
    private ProgressUtils progressUtils = new ProgressUtils();
    private HeaderMaterial headerMaterial;
    private ScrollView scrollView1;

    /**
     * All four model objects must be assigned before onFinishInflate runs, because that method
     * reads performance, teachingMaterial, lesson and student straight away.
     */
    public PerformanceTeachingMaterial(Context context, Performance performance, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
        super(context);
        this.performance = performance;
        this.student = student;
        this.teachingMaterial = teachingMaterial;
        this.lesson = lesson;
        // The framework calls onFinishInflate only for views inflated from XML, so a view built
        // with this constructor has to call it by hand to get its children.
        onFinishInflate();
    }

    @Override
    public void onFinishInflate(){
        // Passing this as the root attaches the inflated children to this view, and every
        // findViewById call below depends on that.
        LayoutInflater.from(getContext()).inflate(com.torrania.zunun.R.layout.activity_performance, this);

        // Assumes the view was created with a MaterialActivity as its context; any other context
        // throws ClassCastException here.
        materialActivity = (MaterialActivity) getContext();
        blogLayout 		= (LinearLayout) findViewById(com.torrania.zunun.R.id.performance_blog_layout);
        uploadLayout 	= (LinearLayout) findViewById(com.torrania.zunun.R.id.performance_upload_layout);
        otherPlatformLayout = (LinearLayout) findViewById(com.torrania.zunun.R.id.performance_other_platform_layout);
        platformUrlEditText = (EditText) findViewById(com.torrania.zunun.R.id.performance_platform_url_edittext);
        scrollView1     = (ScrollView) findViewById(com.torrania.zunun.R.id.scrollView);
        performance_response = (TextView) findViewById(com.torrania.zunun.R.id.performance_response);

        performanceTextView = (TextView) findViewById(com.torrania.zunun.R.id.performance_performance_textview);
        methodTextView 		= (TextView) findViewById(com.torrania.zunun.R.id.performance_method_textview);
        fileNameEditText	= (EditText) findViewById(com.torrania.zunun.R.id.performance_filename_edittext);
        fileNameTextView 	= (TextView) findViewById(com.torrania.zunun.R.id.performance_filename);
        videoRecorderButton = (TextView) findViewById(com.torrania.zunun.R.id.performance_videocapture_button);
        videoRecorderButton.setOnClickListener(this);
        uploadButton 		= (TextView) findViewById(com.torrania.zunun.R.id.performance_upload_button);
        uploadButton.setOnClickListener(this);
        fileChooserButton 	= (TextView) findViewById(com.torrania.zunun.R.id.performance_filechooser);
        fileChooserButton.setOnClickListener(this);
        LinearLayout lly = (LinearLayout) findViewById(com.torrania.zunun.R.id.header_material_content);
        // The header is kept in headerMaterial so that uploadFile can start its animation after a
        // successful save.
        lly.addView(headerMaterial = new HeaderMaterial(materialActivity,getResources().getString(com.torrania.zunun.R.string.performance_title),
                com.torrania.zunun.R.drawable.performance_icon,performance.getInstructions()
                ,performance.getTitle(),null,null,false,teachingMaterial.getMaterialType()));

        // Order matters: setMethodPerformance fills CatalogSet and creates platformsSpinner, and
        // verifingResponse needs both to reselect a stored platform answer.
        setDescriptionPerformance();
        setMethodPerformance();
        verifingResponse();

        // Posting defers the scroll until the view has been laid out, so the content opens at its
        // top.
        scrollView1.post(new Runnable() {
            @Override
            public void run() {
                scrollView1.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Shows one of the three input layouts based on the delivery type and sets the method label.
     * The other-platform branch and the fallback branch also write progress and start a sync while
     * the view is being built.
     */
    private void setMethodPerformance(){
        if(performance.getDeliveryType().equalsIgnoreCase(METHOD_BLOG)){
            blogLayout.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
            otherPlatformLayout.setVisibility(View.GONE);
            methodTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_method_blog));
        }
        else if(performance.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
            blogLayout.setVisibility(View.GONE);
            otherPlatformLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
            methodTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_method_upload_file));
        }
        else if(performance.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
            // Records progress with an empty path and no platform answer, then syncs, but only
            // when progressUtils reports no existing progress, so rebuilding the view leaves an
            // earlier answer alone.
            if(!progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)){
                progressUtils.setProgressPerformance(performance, student, teachingMaterial, lesson,pathFileSelected,"");
                DataSynchronization dataSynchronization = new DataSynchronization();
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
            }

            blogLayout.setVisibility(View.GONE);
            otherPlatformLayout.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
            methodTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_method_other_platform));

            try {
                // CatalogSet is filled without a filter, so each catalog row becomes a spinner
                // item. A failure here is only printed.
                ApplicationDataContext.CatalogSet.fill();
                platformsSpinner = (Spinner) findViewById(com.torrania.zunun.R.id.performance_platforms_spinner);
                platformsSpinner.setAdapter(new ArrayAdapter(getContext(), com.torrania.zunun.R.layout.item_simple_spinner,
                        com.torrania.zunun.R.id.item_simple_spinner_tv, ApplicationDataContext.CatalogSet));
            } catch (Exception e) { e.printStackTrace(); }

        }else{
            // Covers METHOD_NONE_ENTREGA and any unrecognised delivery type: every input and the
            // upload button are hidden, and CLASS-type tasks get the class label instead of the
            // generic no-delivery text.
            blogLayout.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            otherPlatformLayout.setVisibility(View.GONE);
            if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_CLASS))
                methodTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_photo_class));
            else
                methodTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_method_none));

            // No deliverable is expected here, so progress is saved with an empty path and synced
            // on every build of this view.
            progressUtils.setProgressPerformance(performance, student, teachingMaterial, lesson,pathFileSelected,"");
            DataSynchronization dataSynchronization = new DataSynchronization();
            dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
        }
    }
    /**
     * The first matching type wins. HOUSE reuses the photo-capture label. If no type matches, the
     * label is cleared only for other-platform delivery; otherwise the layout's default text
     * stays.
     */
    private void setDescriptionPerformance(){
        if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_ACTUATION))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_actuation));
        else if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_AUDRIO_RECORDER))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_audio_recorder));
        else if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_VIDEO_RECORDER))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_video_recorder));
        else if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_PHOTO_CAPTURE))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_photo_capture));
        else if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_HOUSE))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_photo_capture));
        else if(performance.getType().equalsIgnoreCase(PERFORMANCE_TYPE_CLASS))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_type_photo_class));
        else if(performance.getType().equalsIgnoreCase(METHOD_NONE_ENTREGA))
            performanceTextView.setText(getResources().getString(com.torrania.zunun.R.string.material_performance_method_none));
        else if(performance.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM))
            performanceTextView.setText("");
    }
    /**
     * Looks up this student's progress row for the lesson and material, then its performance
     * progress, and uses the first row of each. Finding none leaves performance_response in its
     * layout state.
     */
    private void verifingResponse() {
        try {
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? "+
                            " AND mp_student = ? AND mp_teaching_material = ? ", new String[]{lesson.getID().toString(), student.getID().toString(), teachingMaterial.getID().toString()}
                    , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                ApplicationDataContext.StudentPerformanceProgressSet.fill("pp_student_tmaterial_progress = ? "
                        ,new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
                if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
                    performance_response.setVisibility(View.VISIBLE);
                    String PATH = ApplicationDataContext.StudentPerformanceProgressSet.get(0).getDeliverableFileUrl().toString();
                    // The stored URL may contain several '|'-separated parts, and only the first
                    // is shown and opened; "a.pdf|x" gives "a.pdf". A value of "|" splits into
                    // zero tokens, so the length check keeps PATH as "|" instead of indexing an
                    // empty array.
                    String[]  tokens = PATH.split("\\|");
                    if(tokens.length > 0)
                        PATH = tokens[0];
                    performance_response.setText(PATH);
                    performance_response.setOnClickListener(this);
                    actualFile = PATH;

                    // Reselects the spinner entry whose key equals the stored platform answer.
                    // With no match, the spinner keeps its default selection.
                    if(performance.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
                        String idRespuesta = progressUtils.getPerformanceAnswerPlatvorm(teachingMaterial, lesson, student);
                        for(int i=0; i<ApplicationDataContext.CatalogSet.size(); i++){
                            if(ApplicationDataContext.CatalogSet.get(i).getKey().equalsIgnoreCase(idRespuesta)){
                                platformsSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (AdaFrameworkException e) { e.printStackTrace(); }
    }

    @Override
    public void onClick(View view) {
        // The video is written to a new file in the external storage root. Quality 1 asks for high
        // quality and the size limit is 10 × 1024 × 1024 = 10,485,760 bytes. The result goes to
        // the host activity under request code 106.
        if(view == videoRecorderButton){
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            Uri fileUri = Uri.fromFile(getOutputMediaFile(2));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024L * 1024L * 10);
            materialActivity.startActivityForResult(intent, 106);
        }
        else if(view == uploadButton){

            // The upload method needs a non-empty pathFileSelected, and that file must pass
            // sizeFile before uploadFile runs; each failure shows its own toast.
            if(performance.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
                if(!pathFileSelected.equalsIgnoreCase("")){
                    if(sizeFile(pathFileSelected)){
                        uploadFile();
                    }else{
                        ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.material_size_max));
                    }
                }else{
                    ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.material_empty_response));
                }
            }
            else if(performance.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
                if(!platformUrlEditText.getText().toString().equalsIgnoreCase("")){
                    // A catalog entry whose idWeb is 0 or below counts as no platform chosen, so a
                    // placeholder row with such an id blocks the save.
                    if(platformsSpinner.getSelectedItem() != null && ((Catalog)platformsSpinner.getSelectedItem()).getIdWeb()>0){
                        uploadFile();
                    }else{
                        ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.other_platform_not_selected));
                    }
                }else{
                    ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.material_empty_response));
                }
            }
            else{
                // Blog delivery copies the typed link into pathFileSelected first. For any other
                // delivery type only a non-empty text is required, and uploadFile reads the text
                // field itself.
                if(performance.getDeliveryType().equalsIgnoreCase(METHOD_BLOG)){
                    if(!fileNameEditText.getText().toString().equalsIgnoreCase("")){
                        pathFileSelected = fileNameEditText.getText().toString();
                        uploadFile();
                    }else{
                        ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.material_empty_response));
                    }
                }else{
                    if(!fileNameEditText.getText().toString().equalsIgnoreCase("")){
                        uploadFile();
                    }else{
                        ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.material_empty_response));
                    }
                }
            }

        }
        else if(view == fileChooserButton){
            showFileChoser();
        }
        else if(view == performance_response){
            openFile();
        }
    }
    /**
     * The name joins the storage root, "performance_", the material ID and the current
     * milliseconds with no separator, so ID 7 at 12345 ms gives ".../performance_712345.mp4".
     */
    private File getOutputMediaFile(int type) {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/performance_"+teachingMaterial.getID()+System.currentTimeMillis()+".mp4");
    }

    private void openFile() {
        // Links go to the browser, whatever their extension.
        if(actualFile.startsWith("http")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actualFile));
            getContext().startActivity(browserIntent);
        }else if(typeFile(actualFile).equalsIgnoreCase("png") || typeFile(actualFile).equalsIgnoreCase("jpg") ||
                typeFile(actualFile).equalsIgnoreCase("jpeg")){
            // A path not yet under the external storage root is taken as relative to it.
            String PATH_IMAGE = actualFile.startsWith(Environment.getExternalStorageDirectory().getPath()) ? actualFile
                    : Environment.getExternalStorageDirectory().getPath() +actualFile;
            // The full-screen viewer receives the absolute image path, with "isIndication" set to
            // false.
            Intent i = new Intent(getContext(), ImageFullScreen.class);
            i.putExtra("image", PATH_IMAGE);
            i.putExtra("isIndication", false);
            getContext().startActivity(i);

        }else if(typeFile(actualFile).equalsIgnoreCase("gif")){
            // A gif path is always prefixed with the external storage root, with no startsWith
            // check as in the png/jpg branch.
            String PATH_IMAGE = Environment.getExternalStorageDirectory().getPath() +actualFile;
            Intent i = new Intent(getContext(), ImageFullScreen.class);
            i.putExtra("image", PATH_IMAGE);
            i.putExtra("isIndication", false);
            getContext().startActivity(i);

        }else{
            // Anything that is not a link, png, jpg, jpeg or gif goes to DocumentReader together
            // with its extension as returned by typeFile.
            DocumentReader.openDocumentDevice(getContext(),actualFile,typeFile(actualFile));
        }
    }
    /**
     * The chosen file comes back to the host activity under request code 102, not to this view.
     */
    private void showFileChoser() {
        Intent i = new Intent(getContext(), FileChooser.class);
        materialActivity.startActivityForResult(i, 102);
    }
    /**
     * The byte count is divided by 1024 twice with integer division, so sizes round down to whole
     * MiB and anything below 11 MiB passes: 11,000,000 bytes → 10742 KiB → 10 MiB → true. A
     * missing file has length 0 and also passes.
     */
    public boolean sizeFile(String path){
        File file = new File(path);
        long sizeMB = file.length();
        sizeMB = sizeMB / 1024;
        sizeMB = sizeMB / 1024;
        int size = (int) sizeMB;
        if(size <=10)
            return true;
        else
            return false;
    }
    /**
     * Upload delivery checks the file extension and saves the local path. Every other delivery
     * type takes the text from its field, adds the http scheme if needed, checks it as a URL, and
     * saves it along with the platform answer id, which is empty for blogs.
     */
    private void uploadFile() {
        if(performance.getDeliveryType().equalsIgnoreCase(METHOD_UPLOAD)){
            // Only extensions in extentions are accepted. The check ignores case, so "PDF" passes,
            // but "jpg" is not in the list and is rejected.
            if(fileSupported(typeFile(pathFileSelected))){
                progressUtils.setProgressPerformance(performance, student, teachingMaterial, lesson,pathFileSelected,"");
                DataSynchronization dataSynchronization = new DataSynchronization();
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
                // Runs only after progress has been saved and the sync started, so the animation
                // and toast confirm a stored answer.
                headerMaterial.startAnimation();
                ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.student_teaching_material_progress_saved));
                ((MaterialActivity)getContext()).showInstructionMaterial();
            }else{
                ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.file_not_support));
            }
        }else{
            String idRespuestaPlataforma = "";
            if(performance.getDeliveryType().equalsIgnoreCase(METHOD_OTHER_PLATFORM)){
                pathFileSelected = platformUrlEditText.getText().toString();
                // The catalog key is stored as the platform answer, and verifingResponse later
                // matches it against CatalogSet keys to restore the selection.
                idRespuestaPlataforma = ((Catalog)platformsSpinner.getSelectedItem()).getKey();
            }else{
                pathFileSelected = fileNameEditText.getText().toString();
            }
            // Text that does not start with "http" in any case gets the http scheme prepended, so
            // "abc" gets the prefix while "HTTPS..." is left as is.
            if(!pathFileSelected.regionMatches(true, 0, "http", 0, 4)){
                pathFileSelected="http://"+pathFileSelected;
            }
            if(pathFileSelected.length()>0){
                try {
                    // The text must match Patterns.WEB_URL and also parse as a java.net.URL.
                    // Either failure shows url_not_support and returns before anything is saved.
                    if(isValidUrl(pathFileSelected)){
                        URL url = new URL(pathFileSelected);
                    }else{
                        ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.url_not_support));
                        return;
                    }
                } catch (MalformedURLException e) {
                    ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.url_not_support));
                    return;
                }
                progressUtils.setProgressPerformance(performance, student, teachingMaterial, lesson,pathFileSelected,idRespuestaPlataforma);
                DataSynchronization dataSynchronization = new DataSynchronization();
                dataSynchronization.syncAutomaticMaterials(getContext(), MaterialActivity.module, student);
                headerMaterial.startAnimation();
                ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.student_teaching_material_progress_saved));
                ((MaterialActivity)getContext()).showInstructionMaterial();
            }else{
                ZununDialog.showToast(getContext(),getContext().getResources().getString(com.torrania.zunun.R.string.url_not_support));
            }
        }
    }
    /**
     * Maps a file extension to its type word through the parallel arrays, ignoring case; "xlsx"
     * gives "ms-excel", and an unknown extension comes back unchanged.
     */
    private String typeReading(String type) {
        for(int i=0;i<extentions.length;i++){
            if(type.equalsIgnoreCase(extentions[i])){
                type = typeExtentions[i];
                break;
            }
        }
        return type;
    }
    /**
     * Returns the last dot-separated token: "report.final.pdf" gives "pdf", a path with no dot
     * gives the whole path, and "" gives "". A dot in a folder name with none in the file name
     * gives something like "v2/file" from "dir.v2/file".
     */
    private String typeFile(String path) {
        String extension = "";
        StringTokenizer token = new StringTokenizer(path, ".");
        while(token.hasMoreTokens())
            extension = token.nextToken();
        return extension;
    }
    /**
     * Returns the last '/'-separated segment, so "a/b/c.pdf" gives "c.pdf". An empty path yields
     * no tokens and returns itself, and a final segment of "null" in any case becomes "".
     */
    private String nameFile(String path) {
        StringTokenizer token = new StringTokenizer(path, "/");
        String extension = path;
        while(token.hasMoreTokens())
            extension = token.nextToken();
        return extension.equalsIgnoreCase("null")?"":extension;
    }
    private boolean fileSupported(String extension) {
        for(int i=0;i<extentions.length;i++){
            if(extension.equalsIgnoreCase(extentions[i])){
                return true;
            }
        }
        return false;
    }
    /**
     * Matches the whole string against Android's Patterns.WEB_URL, so trailing text that the
     * pattern does not allow makes the check fail.
     */
    private boolean isValidUrl(String url){
        if(Patterns.WEB_URL.matcher(url).matches()){
            return true;
        }else{
            return false;
        }
    }
}
