/*
 * A panel where a student types a note about one teaching material and posts it to the server's
 * upload_comments API. The constructor reads the session username, builds the child views and
 * routes both buttons to onClick. send checks connectivity and non-empty text, builds a JSON body
 * and hands it to SendMessage. SendMessage posts the body on a background task, and the result
 * callback parses the reply, stores a local comment record and closes the panel. The fields
 * client, post, responseString and msg are shared between send, the background task and that
 * callback.
 */
package com.gp360.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentCommentsTeachingMaterial;
import com.gp360.model.entities.TeachingMaterial;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class TuttorConsultLayout extends LinearLayout implements View.OnClickListener {

    /**
     * components
     */
    private ImageView closeButton;
    private Button sendButton;
    private EditText noteEditText;

    /**
     * config
     */
    private ProgressDialog pd = null;
    private LinearLayout parentLayout;
    Lesson lesson;
    Student student;
    TeachingMaterial teachingMaterial;
    Context ctx;
    private MaterialActivity materialActivity;
    private TextView text_note;
    HttpClient client;
    HttpPost post;
    HttpResponse response;
    String responseString;
    String msg;
    String Username;


    /**
     * methods
     */

    public TuttorConsultLayout(Context context, LinearLayout parentLayout, Lesson lesson, Student student, TeachingMaterial tm) {
        super(context);

        this.parentLayout = parentLayout;
        this.lesson = lesson;
        this.student = student;
        this.teachingMaterial = tm;
        this.ctx = context;
        // The context must be a MaterialActivity, or this cast throws ClassCastException; close
        // later writes to that activity's isTuttorView flag.
        materialActivity = (MaterialActivity) this.ctx;
        SharedPreferences shp = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
        // Defaults to an empty string when the session holds no username; this value becomes the
        // author of the locally saved comment.
        Username = shp.getString("USERNAME", "");
        // Called by hand because this view is built in code, not inflated from XML; without it the
        // button fields stay null and no click is handled.
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.optiontutorconsult, this);

        this.closeButton = (ImageView) findViewById(R.id.optiontutorconsult_close_button);
        this.closeButton.setOnClickListener(this);

        this.sendButton = (Button) findViewById(R.id.optiontutorconsult_send_button);
        this.sendButton.setOnClickListener(this);

        this.noteEditText = (EditText) findViewById(R.id.optiontutorconsult_message);

        // setup bebas neue
        TextView titleTextView = (TextView) findViewById(R.id.optiontutorconsult_title_textview);
        ManagerFont.faceBebasNeue(getContext(), titleTextView);
    }

    @Override
    public void onClick(View v) {
        // Matches by reference against the views found in onFinishInflate; clicks from any other
        // view are ignored.
        if (v == this.closeButton) {
            this.close();
        } else if (v == sendButton) {
            this.send();
        }
    }

    /**
     * Send the data
     */
    private void send() {


        ConnectionHelper ch = new ConnectionHelper();
        if (ch.haveNetworkConnection(ctx)) {
            // Kept in a field because onPostExecute reads it later to build the stored record;
            // since it is trimmed, a note of only spaces counts as empty and takes the toast
            // branch.
            msg = noteEditText.getText().toString().trim();
            if (msg.length() > 0) {

                JSONObject json = new JSONObject();
                try {
                    json.put("comments", msg);
                    json.put("username", student.getUser().getUsername());
                    json.put("lesson", lesson.getId());
                    json.put("student", student.getId());
                    json.put("teaching_material", teachingMaterial.getIdWeb());

                } catch (JSONException e) {
                    // A failing put is only printed; any keys added before it are still sent.
                    e.printStackTrace();
                }
                SendMessage(json);
            } else {
                ZununDialog.showToast(getContext(), getResources().getString(R.string.message_empty_fields_response));
            }

        } else {
            String noInternetMessage = getContext().getString(R.string.optionmaterial_title_tutor_msg_no_internet);
            ZununDialog.showToast(getContext(), noInternetMessage);
        }


    }

    /**
     * Close the layout in LinearLayout parent.
     */
    public void close() {
        // Clears the activity's isTuttorView flag, then empties and hides the parent container,
        // which also detaches this panel.
        materialActivity.isTuttorView = false;
        parentLayout.removeAllViews();
        parentLayout.setVisibility(View.GONE);
    }


    private void SendMessage(JSONObject json) {
        // A new client is made on each send because the finally block in doInBackground shuts down
        // this client's connection manager when the request ends.
        client = new DefaultHttpClient();
        String url = Constants.BASE_URL_API + "api/student_progress/upload_comments";
        post = new HttpPost(url);
        AsyncTask<String, String, Integer> thread = new AsyncTask<String, String, Integer>() {
            @Override
            protected void onPreExecute() {
                // The dialog can't be cancelled, so it blocks input until onPostExecute dismisses
                // it.
                pd = ProgressDialog.show(ctx,
                        getResources().getString(R.string.message_center_msg_dialog),
                        getResources().getString(R.string.message_center_msg_dialog_waiting));
                pd.setCancelable(false);
            }

            @Override
            protected Integer doInBackground(String... json_values) {
                MultipartEntity form = new MultipartEntity();
                try {
                    BasicHeader header = new BasicHeader("ISO-8859-1", "UTF-8");
                    post.setHeader(header);
                    SharedPreferences shp = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
                    String KeyAPI = shp.getString("KEY_API", null);
                    // The stored API key is placed after "Basic " exactly as saved, with no
                    // further encoding.
                    post.setHeader("Authorization", "Basic " + KeyAPI);
                    Log.d("GP", "json values = " + json_values[0]);
                    // The whole JSON text travels as one multipart part named json_values, encoded
                    // as UTF-8.
                    form.addPart("json_values", new StringBody(json_values[0], "application/xml", Charset.forName("UTF-8")));

                    post.setEntity(form);
                    try {
                        // If execute or the read fails, the error is only printed and
                        // responseString keeps its earlier value, which is null on a first
                        // attempt.
                        response = client.execute(post);
                        HttpEntity r_entity = response.getEntity();
                        InputStream inputStream = r_entity.getContent();
                        responseString = convertStreamToString(inputStream);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }

                // The result is always null and onPostExecute ignores it; the reply reaches the UI
                // thread through the responseString field.
                return null;
            }

            @Override
            protected void onPostExecute(Integer status) {
                super.onPostExecute(status);
                // The dialog is dismissed before parsing, so it closes even if a JSONException
                // ends the callback early.
                pd.dismiss();
                try {
                    JSONObject json = null;
                    // A null or non-object response is logged and reported with an error toast.
                    // The dialog is dismissed, but the layout stays open so the message can be
                    // sent again.
                    if (isValidJson(responseString)) {
                        json = new JSONObject(responseString);

                        if (!json.has("error")) {
                            // A missing or non-integer "response" key throws here; the catch below
                            // prints it, so no toast appears and the panel stays open.
                            Integer response = json.getInt("response");
                            // Records the local send time as year/month/day with 24-hour time, not
                            // the server's time.
                            final String timeInSeconds = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime());
                            StudentCommentsTeachingMaterial commentsTeachingMaterial = new StudentCommentsTeachingMaterial(response, msg, Username, timeInSeconds, lesson, student, teachingMaterial);
                            // Errors from saving the local record are swallowed, so the success
                            // toast and close still follow.
                            try {
                                ApplicationDataContext.StudentCommentsTeachingMaterialSet.add(commentsTeachingMaterial);
                                ApplicationDataContext.StudentCommentsTeachingMaterialSet.save();
                            } catch (Exception ex) {

                            }
                            ZununDialog.showToast(ctx, getResources().getString(R.string.message_center_msg_succes));
                            close();
                        } else {
                            // A reply that holds an "error" key is reported as a failure, but
                            // unlike a non-JSON reply it still closes the panel.
                            ZununDialog.showToast(ctx, getResources().getString(R.string.message_center_msg_error));
                            close();
                        }
                    } else {
                        Log.d("GP", "no es json");
                        ZununDialog.showToast(ctx, getResources().getString(R.string.message_center_msg_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        thread.execute(json.toString());
    }

    // Checking if is valid JSON format.
    private static boolean isValidJson(String json) {
        // Null is rejected before parsing, for example when no reply was ever read.
        if (json == null) {
            return false;
        }
        boolean valid = false;
        try {
            // Only JSON object text passes: "{\"response\":5}" gives true, while "[1]" or an HTML
            // page throws and gives false.
            JSONObject json_aux = new JSONObject(json);
            valid = true;

        } catch (JSONException e) {
            return false;
        }
        return valid;
    }

    private static String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset and appends "\n" after every line, so "a\r\nb"
        // becomes "a\nb\n"; the trailing newline doesn't affect JSON parsing.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the stream even when a read fails, and any text
                // gathered before the failure is still returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
