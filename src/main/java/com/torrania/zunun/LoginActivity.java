/*
 * Runs sign-in for the app, choosing between a username/password form and a returning-user path by
 * whether the "Session" preferences hold a USERNAME. For a returning user it plays an intro video,
 * then loads the stored student, asks for contract acceptance if needed and opens Dashboard. A
 * login tap with internet runs LoginTaskAsync, whose background login() checks the server, saves
 * the returned authentication, writes session keys and loads data; without internet loginOffLine
 * compares the password against the locally stored one. Every path shares the static
 * AccesData.applicationDataContext, which several methods recreate, and the fields student,
 * isLoginStart and isUserExist carry results from background work to onPostExecute.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.gp360.config.Constants;
import com.gp360.data.Data;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.User;
import com.gp360.sync.DataSynchronization;
import com.gp360.sync.SyncDialog;
import com.gp360.utilities.ConnectionHelper;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HttpPostAux;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.RequestWS;
import com.gp360.utilities.Security;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handler serves the login, reset-password and gear views; it tells them apart by
 * comparing view ids.
 */
public class LoginActivity extends Activity implements View.OnClickListener{
	/**
	 * Spinner shared by loginOffLine and LoginTaskAsync; each dismisses it and sets it to null in
	 * onPostExecute, and LoginTaskAsync also clears any leftover one before showing its own.
	 */
	private ProgressDialog pDialog;
	HttpPostAux httpPost;
	private Context ctx = this;
	private CheckBox acceptContract;
	/**
	 * Holds the JSON from RequestWS().getJsonLongin, which login() passes to
	 * Data().saveAutentication to build the student.
	 */
	private JSONObject jsonResultAutentication = null;
	Button button;
	Button buttonPassword;
	/**
	 * Built by setUrlApi on every onResume and read by loginCheckServer, so a login tap relies on
	 * onResume having run first.
	 */
	String urlConnect;
	ImageView gearImg;
    LinearLayout gearContent;
	/**
	 * Result of ConnectionHelper in login(); true takes the server path, false takes the local
	 * database check.
	 */
	boolean statusConnection;
	private boolean accept = false;
	private VideoView mVideoView;
	/**
	 * True while LoginTaskAsync's background work runs; onResume skips the intro-video branch
	 * while it is set.
	 */
	boolean isLoginStart = false;
	/**
	 * Mirrors the MODULES_VIEW preference; once LoginTaskAsync has gone to the module download
	 * view it is true, and onResume no longer replays the intro.
	 */
	boolean isModulesView = false;
	/**
	 * STUDENT_ID from the session, used after the intro to load the matching student row; stays
	 * null when no login has stored it.
	 */
	private String idUser = "";
	/**
	 * Set by login(), by the intro callbacks and by the contract dialogs; onPostExecute and the
	 * dialogs read it after the background work has finished.
	 */
	private Student student;
	/**
	 * Compared with the exact, case-sensitive string "TRUE"; any other value leads to the contract
	 * dialog.
	 */
	private String acceptContractDone;
	/**
	 * Reset to 0 at the start of login() and set to 1 only when the server accepted the
	 * credentials but saveAutentication returned no student; onPostExecute then shows
	 * more_users_message instead of the invalid-login text.
	 */
	Integer isUserExist = 0;
	private JSONObject jsonModules = new JSONObject();
	String downloadBookUrl = "";
	Integer errorType = 0;
	/**
	 * Read from the MODULES_DOWNOLOAD preference; null or the text "null" is treated as modules
	 * not yet downloaded.
	 */
	public  String downloadModules = "";



	/**
	 * Reads the session before inflating the layout, so a stored USERNAME decides between wiring
	 * the login form and playing the intro. Data-context creation errors are only logged, which
	 * leaves AccesData.applicationDataContext as it was.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A non-null USERNAME exists only after a successful login wrote the session keys.
		SharedPreferences session = getSharedPreferences("Session",Context.MODE_PRIVATE);
        String accountUserName = session.getString("USERNAME",null);
        idUser = session.getString("STUDENT_ID",null);
        isModulesView = session.getBoolean("MODULES_VIEW", false);
		// Runs before the layout is set, on every create and again on every resume.
		clearCacheData();
		setContentView(R.layout.activity_login);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        gearContent = (LinearLayout)findViewById(R.id.gear_content);

		gearImg = (ImageView)findViewById(R.id.gear_img);
		gearImg.setOnClickListener(this);


        try
        {
            // Creates the shared data context that every later query in this class goes through;
            // the true flag matches loginOffLine and onResume, while LoginTaskAsync passes false.
            AccesData.applicationDataContext = new ApplicationDataContext(LoginActivity.this, true);
        } catch (AdaFrameworkException e)
        {
            e.printStackTrace();
        }


		// No stored user: mask the password field with PasswordTransformationMethod and register
		// this activity as listener on both buttons.
		if (accountUserName == null){
			EditText lpass = (EditText) findViewById(R.id.pass);
			lpass.setTypeface(Typeface.DEFAULT);
			lpass.setTransformationMethod(new PasswordTransformationMethod());
			button	=(Button)findViewById(R.id.login_button);
			buttonPassword= (Button)findViewById(R.id.reset_button);
			button.setOnClickListener(this);
			buttonPassword.setOnClickListener(this);
		} else{
            // Stored user: hide the gear and the form and show only the video area; every further
            // step waits for the video's completion callback.
            gearContent.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.LoginRelativeLayout);
			relativeLayout.setBackgroundColor(this.getResources().getColor(R.color.zunun_intro_backgound));

            LinearLayout loginLinear = (LinearLayout) findViewById(R.id.LoginLinearLayout);
            loginLinear.setVisibility(View.GONE);
            // Builds an android.resource URI so the VideoView can play the raw intro resource
            // bundled in the package.
            String path = "android.resource://" + getPackageName() + "/" + R.raw.intro;
            mVideoView = (VideoView) findViewById(R.id.surface_view);
            mVideoView.setVideoURI(Uri.parse(path));
            LinearLayout videoLinear = (LinearLayout) findViewById(R.id.LoginLinearLayoutVideo);
            videoLinear.setVisibility(View.VISIBLE);
            mVideoView.start();
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try
                    {
                        // Loads the student whose ID equals the STUDENT_ID saved at login; errors
                        // are logged, and the emptiness check below decides what follows.
                        AccesData.applicationDataContext.StudentSet.fill("ID = ? ", new String[]{idUser}, null);
                    } catch (AdaFrameworkException e)
                    {
                        e.printStackTrace();
                    }
                    if(!AccesData.applicationDataContext.StudentSet.isEmpty())
                    {
                        // The first match becomes the current student, and the notepad table check
                        // runs before any navigation.
                        student = AccesData.applicationDataContext.StudentSet.get(0);

                        alterTableStudentNote();

                    }else
                    {
                        // finish() only schedules closing, so the lines below still run; if
                        // student is still null the catch below treats the contract as not
                        // accepted.
                        finish();
                    }


                    try
                    {
                        // A null student throws here and the catch sets "FALSE", which routes to
                        // the contract dialog.
                        acceptContractDone = student.getAcceptContract();

                    } catch (NullPointerException e)
                    {
                        e.printStackTrace();
                        acceptContractDone = "FALSE";
                    }
                    if(acceptContractDone.equals("TRUE"))
                    {


                        Intent intent = new Intent(LoginActivity.this,Dashboard.class);					    startActivity(intent);
                    }else
                    {
                      // Contract dialog: yes with the box checked marks the first loaded student
                      // as updated, stores "TRUE", saves and opens Dashboard; yes without the box,
                      // or no, closes the activity.
                      AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.dialog_contract, null);
                        acceptContract = (CheckBox) dialogLayout.findViewById(R.id.checkBoxAcceptContract);


                         builder.setView(dialogLayout);

                         builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                         {
                             @Override
                             public void onClick(DialogInterface dialog, int which)
                             {
                                 if(acceptContract.isChecked())
                                 {
                                     // STATUS_UPDATED makes the following save() write the changed
                                     // row back as an update of the row loaded by the fill above.
                                     AccesData.applicationDataContext.StudentSet.get(0).setStatus(Entity.STATUS_UPDATED);
                                     AccesData.applicationDataContext.StudentSet.get(0).setAcceptContract("TRUE");
                                     try
                                     {
                                         // If saving fails the error is only logged, Dashboard is
                                         // not opened and the dialog closes with the activity
                                         // still on screen.
                                         AccesData.applicationDataContext.StudentSet.save();
                                         student = AccesData.applicationDataContext.StudentSet.get(0);

                                         Intent intent = new Intent(LoginActivity.this,Dashboard.class);					    startActivity(intent);

                                     } catch (AdaFrameworkException e)
                                     {
                                         e.printStackTrace();
                                     }
                                 }else
                                 {
                                     finish();
                                 }
                             }
                         });
                         builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                         {
                             @Override
                             public void onClick(DialogInterface dialog, int which)
                             {
                                 finish();
                             }
                         });

                        builder.show();
                    }
                }
            });

		}





	}

    /**
     * Hides the gear (settings) icon as soon as any user row exists locally, so the server
     * settings are reachable only before the first account is stored. Does nothing if the data
     * context was never created; fill errors are logged and leave the gear visible.
     */
    public void userExist()
    {
        if (AccesData.applicationDataContext != null)
        {
            try
            {
                AccesData.applicationDataContext.UserSet.fill();
                if(!AccesData.applicationDataContext.UserSet.isEmpty())
                {
                    gearContent.setVisibility(View.GONE);
                }

            } catch (AdaFrameworkException e)
            {
                e.printStackTrace();
            }
        }
    }


    public void alterTableStudentNote()
    {
        String row = "LOGIN";
        Cursor cursor = AccesData.applicationDataContext.query("pragma table_info(cf_student_notepad)",row, null);
        if (cursor != null && cursor.moveToFirst())
        {

            // Each cursor row describes one column of the table.
            do
            {
                try
                {
                    // Only whether reading the sixth field throws matters; the value itself is
                    // discarded.
                    cursor.getString(5);
                } catch (Exception e)
                {
                    // Rebuild order: rename the old table, create the new one with sn_status_sync,
                    // then copy every other column across, leaving sn_status_sync null on copied
                    // rows. The renamed table cf_student_notepad_old is kept.
                    AccesData.applicationDataContext.queryExec("ALTER TABLE cf_student_notepad  RENAME TO cf_student_notepad_old;");
                    AccesData.applicationDataContext.queryExec("CREATE TABLE cf_student_notepad (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,sn_student INT NOT NULL ,sn_lesson INT NOT NULL ,sn_date_created TEXT ,sn_id INT,sn_note TEXT ,sn_title TEXT ,sn_status_sync TEXT ,FOREIGN KEY (sn_student) REFERENCES cf_student(ID),FOREIGN KEY (sn_lesson) REFERENCES cf_lesson(ID));");
                    AccesData.applicationDataContext.queryExec("INSERT INTO cf_student_notepad (ID, sn_lesson ,sn_student, sn_date_created , sn_id, sn_note, sn_title) SELECT ID, sn_lesson ,sn_student, sn_date_created , sn_id, sn_note, sn_title FROM cf_student_notepad_old;");
                    // Stops after the first rebuild so the rename and copy run at most once per
                    // call.
                    break;
                }


            } while (cursor.moveToNext());
        }
        // Closes the cursor after either a full scan or an early break.
        if (cursor != null)
        {
            cursor.close();
        }
    }



	/**
	 * Calls PackageManager's freeStorage through reflection with a requested free size of 0 and a
	 * null second argument. Any exception from the call is swallowed, and if no method with that
	 * name is declared nothing happens.
	 */
	public void clearCacheData(){
		PackageManager packageManager = getPackageManager();
		// getDeclaredMethods is run on the runtime class of the package manager instance, not on
		// the abstract PackageManager type.
		Method[] methods = packageManager.getClass().getDeclaredMethods();
		for (Method m : methods) {
			if (m.getName().equals("freeStorage")) {
				try {
					long desiredFreeStorage = 0;
					// invoke passes exactly two arguments; a declared method with another
					// parameter list makes invoke throw, which the empty catch absorbs.
					m.invoke(packageManager, desiredFreeStorage , null);
				} catch (Exception e) {}
				// Stops at the first method named freeStorage whether or not the call succeeded.
				break;
			}
		}
	}

    /**
     * Ensures SettingsConfigSync has a config file and sets urlConnect for loginCheckServer.
     */
    public void setUrlApi(){
        String apiLive = Constants.BASE_URL_WEB_APP;
        String apiIPLive = SettingsConfigSync.readConfig(false, ctx);
        // An empty stored value means no server was configured, so the constant base URL is
        // written; otherwise the stored value is written back unchanged.
        if (apiIPLive.equalsIgnoreCase("")){
            SettingsConfigSync.makeFileConfig(apiLive, ctx);
        }else{
            SettingsConfigSync.makeFileConfig(SettingsConfigSync.readConfig(false, ctx), ctx);
        }

        // urlConnect is always derived from Constants.BASE_URL_WEB_APP, whatever the config file
        // holds.
        urlConnect = Constants.BASE_URL_WEB_APP+"login/android_login";
    }

	/**
	 * Runs after onCreate and on every return to this screen. Order matters: userExist and
	 * setUrlApi run first so the gear state and urlConnect are ready before any login tap. For a
	 * stored user whose modules are not downloaded it restarts the intro with its own completion
	 * listener; VideoView keeps one listener, so on first launch this one replaces the listener
	 * set in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        userExist();
        setUrlApi();
		SharedPreferences session = getSharedPreferences("Session",Context.MODE_PRIVATE);
		clearCacheData();

		String accountUserName = session.getString("USERNAME",null);
        downloadModules = session.getString("MODULES_DOWNOLOAD", null);
		isModulesView = session.getBoolean("MODULES_VIEW", false);

		// No stored user, as in onCreate: either close the screen after a logout or wire the form
		// again.
		if (accountUserName == null){ // no usuario
			// IS_LOGOUT is a static flag set elsewhere; it is cleared here so only the first
			// resume after a logout closes the activity.
			if (Constants.IS_LOGOUT){
				Constants.IS_LOGOUT = false;
				finish();
			}else{
				EditText lpass = (EditText) findViewById(R.id.pass);
				lpass.setTypeface(Typeface.DEFAULT);
				lpass.setTransformationMethod(new PasswordTransformationMethod());
				button	=(Button)findViewById(R.id.login_button);
				buttonPassword= (Button)findViewById(R.id.reset_button);
				button.setOnClickListener(this);
				buttonPassword.setOnClickListener(this);
			}
		}else{ // Already Logued

			// When MODULES_DOWNOLOAD holds a real value, a stored user gets no further handling in
			// this method.
			if(downloadModules == null || downloadModules.equalsIgnoreCase("null")){ // no has bajado los modulos

                // Skipped while LoginTaskAsync is still running, so the intro does not start over
                // a login in progress.
                if(!isLoginStart){
                    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.LoginRelativeLayout);
                    relativeLayout.setBackgroundColor(this.getResources().getColor(R.color.zunun_intro_backgound));

                    // After LoginTaskAsync has sent the user to module downloads, MODULES_VIEW
                    // stays true and the intro is not replayed.
                    if (!isModulesView){
                        try
                        {
                            // Recreates the shared data context before the intro, replacing the
                            // one built in onCreate.
                            AccesData.applicationDataContext = new ApplicationDataContext(LoginActivity.this, true);
                        } catch (AdaFrameworkException e)
                        {
                            e.printStackTrace();
                        }
                        LinearLayout loginLinear = (LinearLayout) findViewById(R.id.LoginLinearLayout);
                        loginLinear.setVisibility(View.GONE);
                        String path = "android.resource://" + getPackageName() + "/" + R.raw.intro;
                        mVideoView = (VideoView) findViewById(R.id.surface_view);
                        mVideoView.setVideoURI(Uri.parse(path));
                        LinearLayout videoLinear = (LinearLayout) findViewById(R.id.LoginLinearLayoutVideo);
                        videoLinear.setVisibility(View.VISIBLE);
                        isModulesView = false;
                        mVideoView.start();
                        // After the intro: purge orphan students, load the session student, reset
                        // module manifests, then run the contract check.
                        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                try{

                                    // Loads students with no st_user link so they can be deleted
                                    // before the session student is looked up.
                                    AccesData.applicationDataContext.StudentSet.fill("st_user IS NULL ", new String[0], null);

                                    if(!AccesData.applicationDataContext.StudentSet.isEmpty()){

                                       // Removes from the last index down so earlier indices stay
                                       // valid; with 3 rows it removes indexes 2, 1, 0 and saves
                                       // after each removal.
                                       for(int i= AccesData.applicationDataContext.StudentSet.size() - 1; i >= 0; i --){
                                           AccesData.applicationDataContext.StudentSet.remove(i);
                                           AccesData.applicationDataContext.StudentSet.save();
                                       }
                                    }
                                }catch (AdaFrameworkException e){
                                    e.printStackTrace();
                                }
                                try
                                {
                                    // Reloads the set with only the session's student, replacing
                                    // the purged result.
                                    AccesData.applicationDataContext.StudentSet.fill("ID = ? ", new String[]{idUser}, null);
                                } catch (AdaFrameworkException e)
                                {
                                    e.printStackTrace();
                                }
                                if(!AccesData.applicationDataContext.StudentSet.isEmpty())
                                {
                                    try{
                                        student = AccesData.applicationDataContext.StudentSet.get(0);



                                        // get modules ID
                                        HashMap<String, String> map;
                                        String arrproductsId = "";
                                        // Joins every cf_module.mo_id into a comma-separated list;
                                        // rows 4, 7 and 9 give "4, 7, 9". With no modules the list
                                        // stays empty and the NOT IN list below is empty.
                                        ArrayList<HashMap<String, String>> myArrList = AccesData.applicationDataContext.queryListHashMap("SELECT cf_module.mo_id FROM cf_module", "LOGIN_GETMODULES");
                                        for(int i = 0; i < myArrList.size(); i++)
                                        {
                                            map = new HashMap<String, String>();
                                            map = myArrList.get(i);
                                            if(arrproductsId.equalsIgnoreCase("")){
                                                arrproductsId = map.get("mo_id");
                                            }else{
                                                arrproductsId = arrproductsId+", "+map.get("mo_id");
                                            }
                                        }

                                        // Logs the joined module ids and the built query at error
                                        // level under tag "GP".
                                        Log.e("GP", "GP modulesId = " + arrproductsId);
                                        // clear the sync flag of module manifests whose module is no longer in cf_module
                                        String queryTemp = "UPDATE cf_manifest SET entity_sync = null  WHERE cf_manifest.ID IN (" +
                                                " SELECT cf_manifest.ID from cf_manifest" +
                                                " LEFT JOIN cf_module ON cf_module.mo_id = cf_manifest.entity_id" +
                                                " where cf_manifest.entity_key LIKE '%MODULE%' AND cf_manifest.entity_id NOT IN ("+arrproductsId+"))";
                                        Log.e("GP", "GP queryTemp = "+queryTemp);
                                        // Runs the built UPDATE; the module ids are inserted into
                                        // the SQL text, not bound as parameters.
                                        AccesData.applicationDataContext.queryExec(queryTemp);

                                    }catch (NullPointerException npe){
                                        // A null pointer here is only logged; the contract check
                                        // below still runs.
                                        npe.printStackTrace();
                                    }

                                }else
                                {
                                    finish();
                                }

                                try
                                {
                                    // A null student or a null accept-contract value throws, and
                                    // the catch below closes the activity.
                                    acceptContractDone = student.getAcceptContract();

                                    if(acceptContractDone.equals("TRUE"))
                                    {
                                        // Hides the gear before going to Dashboard.
                                        gearContent.setVisibility(View.GONE);
                                        Intent intent = new Intent(LoginActivity.this,Dashboard.class);					    startActivity(intent);
                                    }else
                                    {


                                        // Same contract dialog as in onCreate: checked yes saves
                                        // "TRUE" and opens Dashboard, anything else closes the
                                        // activity.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogLayout = inflater.inflate(R.layout.dialog_contract, null);
                                        acceptContract = (CheckBox) dialogLayout.findViewById(R.id.checkBoxAcceptContract);


                                        builder.setView(dialogLayout);

                                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                if(acceptContract.isChecked())
                                                {
                                                    // Works on the first row of StudentSet, the session
                                                    // student loaded by the fill above.
                                                    AccesData.applicationDataContext.StudentSet.get(0).setStatus(Entity.STATUS_UPDATED);
                                                    AccesData.applicationDataContext.StudentSet.get(0).setAcceptContract("TRUE");
                                                    try
                                                    {
                                                        AccesData.applicationDataContext.StudentSet.save();
                                                        student = AccesData.applicationDataContext.StudentSet.get(0);

                                                        Intent intent = new Intent(LoginActivity.this,Dashboard.class);					    startActivity(intent);

                                                    } catch (AdaFrameworkException e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }else
                                                {
                                                    finish();
                                                }
                                            }
                                        });
                                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                finish();
                                            }
                                        });

                                        builder.show();
                                    }
                                } catch (NullPointerException npe)
                                {
                                    npe.printStackTrace();
                                    // Closes the screen when no usable student or contract value
                                    // was found.
                                    finish();
                                }

                            }
                        });

                    }
                }





            }
		}

	}


	/**
	 * Runs on LoginTaskAsync's background thread and returns true only when a student was found
	 * and the session keys were written. Online, a failed server check falls through to false with
	 * isUserExist still 0; an accepted check with no saved student sets isUserExist to 1. Offline,
	 * it compares the password with the decrypted stored one and writes the session keys without
	 * loading data.
	 */
	private boolean login(String username,String password){


		// Cleared on each attempt so a previous attempt's result does not change the message shown
		// by onPostExecute.
		isUserExist = 0;
		//If available Data
		statusConnection = new ConnectionHelper()
				.haveNetworkConnection(ctx);
		// This check uses ConnectionHelper, separate from the NetworkManager check in onClick, so
		// a task started online can still fall back to the local check here.
		if (statusConnection){
            errorType = 1;
			// Only a nonzero login_status from the server leads to the second request for the
			// authentication data.
			if (loginCheckServer(username, password)){
				// A second request fetches the full authentication JSON, which saveAutentication
				// stores together with the typed password.
				jsonResultAutentication = new RequestWS().getJsonLongin(username, password);
				student = new Data().saveAutentication(ctx,jsonResultAutentication,password);

				// A null student after saving means the authentication could not be turned into a
				// local student.
				if (student != null) { // si hay datos de autenticacion en BD


					// Cargar los datos para el usuario autenticado
					DataSynchronization dataSynchronization = new DataSynchronization();

					// create data base backup
					AccesData accesData = new AccesData();
					// The database backup is made before the session is written and the data load
					// starts.
					accesData.BackupDatabase();

					SharedPreferences.Editor shared = getSharedPreferences("Session",Context.MODE_PRIVATE).edit();

					// Session keys read by onCreate and onResume; ACCEPT_CONTRACT is written only
					// on this online path.
					shared.putString("STUDENT_ID", student.getID().toString());
					shared.putString("USERNAME", student.getUser().getUsername());
					shared.putString("USER_ID", student.getUser().getID().toString());
					shared.putBoolean("ACCEPT_CONTRACT", true);
					// KEY_API holds "username:password" Base64-encoded on one line (NO_WRAP), the
					// same layout as HTTP Basic credentials.
					String auxKEY_API = Base64.encodeToString((username+":"+password).getBytes(), Base64.NO_WRAP);
					shared.putString("KEY_API", auxKEY_API);
					// commit() writes synchronously, so the keys are on disk before LoadData
					// starts.
					shared.commit();

					// LoadData receives the context and the new student once the session keys are
					// stored.
					dataSynchronization.LoadData(ctx,student);

					return true;
				} else {
                    isUserExist = 1;
					return false;
				}
			}

		}else{
            // Offline path: the user row must match the username and its stored password, after
            // Security.decrypt, must equal the typed one exactly.
            try {
                AccesData.applicationDataContext.UserSet.fill("us_username = ? ", new String[]{username}, null);
                if (!AccesData.applicationDataContext.UserSet.isEmpty()
                        && password.equals(Security.decrypt(AccesData.applicationDataContext.UserSet.get(0).getPassword().toString()))) {
                    // A user with no linked student row fails the login even with a correct
                    // password.
                    AccesData.applicationDataContext.StudentSet.fill("st_user = ? ", new String[]{AccesData.applicationDataContext.UserSet.get(0).getID().toString()}, null);
                    if (AccesData.applicationDataContext.StudentSet.isEmpty()) {
                        return false;
                    }
                    // Writes the same session keys as the online path except ACCEPT_CONTRACT, and
                    // starts no data load.
                    student = AccesData.applicationDataContext.StudentSet.get(0);
                    SharedPreferences.Editor shared = getSharedPreferences("Session",
                            Context.MODE_PRIVATE).edit();
                    shared.putString("STUDENT_ID", student.getID().toString());
                    shared.putString("USERNAME", student.getUser().getUsername());
                    shared.putString("USER_ID", student.getUser().getID().toString());

                    String auxKEY_API = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
                    shared.putString("KEY_API", auxKEY_API);
                    shared.commit();
                    return true;
                }
            }catch (AdaFrameworkException e){
                e.printStackTrace();
            }
		}
		return false;
	}

	/**
	 * Posts "user" and "pass" to urlConnect and returns true only when the first JSON object of
	 * the reply has a nonzero login_status. A null or empty reply, or a missing or non-integer
	 * field, gives false. Example: [{"login_status":1}] is true, [{"login_status":0}] is false.
	 */
	private boolean loginCheckServer(String lusername,String lpassword){
		// A permit-all StrictMode policy lets the HTTP call run on whichever thread calls this
		// method without a StrictMode violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		int log;

		httpPost = new HttpPostAux();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user",lusername));
		nameValuePairs.add(new BasicNameValuePair("pass",lpassword));

		// HttpPostAux sends the two name/value pairs and returns the reply as a JSONArray, or
		// null.
		JSONArray jdata =httpPost.getserverdata(nameValuePairs, urlConnect);

		if (jdata!=null && jdata.length() > 0 ){
			JSONObject json_data;
			try {
				json_data = jdata.getJSONObject(0);
				// getInt throws JSONException when the key is absent or not numeric; the catch
				// logs it and the method returns false.
				log=json_data.getInt("login_status");
				if (log!=0){
					return true;
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

		}
		return false;
	}

	/**
	 * Local-only login, used by onClick when NetworkManager reports no internet. The background
	 * step only recreates the data context; the user lookup, the password check, the session
	 * writes and the start of Dashboard all run in onPostExecute on the UI thread.
	 */
	public void loginOffLine(final String username,final String password){
		// The spinner is shown before and removed after the background step; execute passes a
		// single empty string that doInBackground does not read.
		new AsyncTask<String, String, Boolean>() {
			@Override
			protected void onPreExecute() {
				String message = getString(R.string.waitting_message);
				pDialog = new ProgressDialog(LoginActivity.this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setMessage(message);
				pDialog.setCancelable(false);
				pDialog.setProgress(0);
				pDialog.show();
			}

			@Override
			protected Boolean doInBackground(String... params) {
				try {
					// Returns false only when creating the data context throws; onPostExecute then
					// shows the framework error toast.
					AccesData.applicationDataContext = new ApplicationDataContext(LoginActivity.this, true);
					return true;
				}catch(AdaFrameworkException exception){
					exception.printStackTrace();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {

				// The finally clears pDialog even if dismiss throws.
				try {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				} catch (Exception e) {

				} finally {
					pDialog = null;
				}
				// A usable data context lets the stored user be checked against the typed
				// credentials.
				if(result){

					try {
						AccesData.applicationDataContext.UserSet.fill("us_username = ? ", new String[]{username}, null);

						// No matching username shows the invalid-login toast; a user with no
						// linked student shows nothing and stays on this screen.
						if (!AccesData.applicationDataContext.UserSet.isEmpty()) {
							User user = AccesData.applicationDataContext.UserSet.get(0);
							String temporalpass = user.getPassword().toString();
							String pass = Security.decrypt(temporalpass);
							AccesData.applicationDataContext.StudentSet.fill("st_user = ? ", new String[]{user.getID().toString()}, null);
							if (!AccesData.applicationDataContext.StudentSet.isEmpty()) {
								Student s = AccesData.applicationDataContext.StudentSet.get(0);
								// The username is compared ignoring case; the password must equal
								// the decrypted stored value exactly.
								if (user.getUsername().equalsIgnoreCase(username) && password.equals(pass)) {
									SharedPreferences.Editor shared = getSharedPreferences("Session",Context.MODE_PRIVATE).edit();
									shared.putString("STUDENT_ID", s.getID().toString());
									shared.putString("USERNAME", s.getUser().getUsername());
									shared.putString("USER_ID", s.getUser().getID().toString());
									// KEY_API is built from the stored username and the decrypted
									// password in "username:password" form.
									String auxKEY_API = Base64.encodeToString((s.getUser().getUsername()+":"+pass).getBytes(), Base64.NO_WRAP);
									shared.putString("KEY_API", auxKEY_API);
									shared.commit();

									Intent intent = new Intent(LoginActivity.this,Dashboard.class);
									startActivity(intent);
								} else {
									String msg = getString(R.string.login_msg_invalid_login);
									ZununDialog.showToast(LoginActivity.this,msg);
								}
							}
						} else {
							String msg = getString(R.string.login_msg_invalid_login);
							ZununDialog.showToast(LoginActivity.this,msg);
						}
					} catch (AdaFrameworkException exception) {
						String msg = getString(R.string.login_msg_invalid_login);
						ZununDialog.showToast(LoginActivity.this,msg);
						exception.printStackTrace();
					}
				}else{
					// Reached only when the data context could not be created.
					String msg = getString(R.string.login_error_ada_frame_work_off_line);
					ZununDialog.showToast(LoginActivity.this,msg);
				}
			}
		}.execute("");

	}

	/**
	 * Login validates the fields and picks online or offline login; reset opens the password page
	 * in a browser; the gear opens SettingsConfigSync.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == button.getId()){
			String onlyInput = getString(R.string.valid_required);
			EditText user		= (EditText)findViewById(R.id.user);
			EditText pass		= (EditText)findViewById(R.id.pass);
			// Both fields are required; each empty one gets its own red error text, and no login
			// starts.
			if(user.getText().toString().length()	== 0 || pass.getText().toString().length() == 0){
				if(user.getText().toString().length() == 0 )
					user.setError(Html.fromHtml("<font color='red'>" + onlyInput + "</font>"));
				if(pass.getText().toString().length() == 0 )
					pass.setError(Html.fromHtml("<font color='red'>" + onlyInput + "</font>"));
			}else{
				// With internet the online task runs only when FileManager reports the SD card
				// mounted; otherwise a toast is shown and nothing else happens.
				if (NetworkManager.isConnectedToInternet(LoginActivity.this)) {
					if (FileManager.isSDMounted()){
						new LoginTaskAsync().execute(user.getText().toString(),pass.getText().toString());
					} else{
						String sdCard = getResources().getString(R.string.toast_sd_not_amounted);
						ZununDialog.showToast(getApplicationContext(), sdCard);
					}

				}else{
					// Without internet, login falls back to the local credential check.
					loginOffLine(user.getText().toString(),pass.getText().toString());
				}
			}


		}else if(v.getId() == buttonPassword.getId()){
			// Sends an ACTION_VIEW intent so a browser opens the fixed password-reset page.
			Intent forgotPasswordIntent = new Intent(Intent.ACTION_VIEW);
			forgotPasswordIntent.setData(Uri.parse("http://school.example/login/olvide-mi-contrasenia"));
			ctx.startActivity(forgotPasswordIntent);
		}else if(v.getId() == gearImg.getId()){
			// Opens the settings screen whose stored config setUrlApi reads on the next onResume.
			Intent intentGear = new Intent(LoginActivity.this, SettingsConfigSync.class);
			startActivity(intentGear);

		}



	}


	/**
	 * Online login flow: spinner, then login() in the background, then on the UI thread it routes
	 * to module download, contract dialog or Dashboard, or shows an error toast.
	 */
	private class LoginTaskAsync extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Dismisses and clears any spinner still showing before creating a new one, so only one is
		 * visible.
		 */
		@Override
		protected void onPreExecute() {
			String message = getString(R.string.waitting_message);
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			} catch (Exception e) {

			} finally {
				pDialog = null;
			}
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage(message);
			pDialog.setCancelable(false);
			pDialog.setProgress(0);
			pDialog.show();
		}

		/**
		 * Marks the login as started, recreates the data context with the false flag, then runs
		 * login() with the typed username and password.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			// Set on the background thread and read by onResume on the UI thread.
			isLoginStart = true;
            try
            {
                // A creation failure is only logged; login() then uses whatever context the static
                // field holds.
                AccesData.applicationDataContext = new ApplicationDataContext(LoginActivity.this, false);
            } catch (AdaFrameworkException e)
            {
                e.printStackTrace();
            }

			String username	= params[0];
			String password	= params[1];

			boolean success = login(username,password);
			if (success) {
				return true;
			} else {
				return false;
			}
		}
		/**
		 * Clears isLoginStart and the spinner before routing on the result.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// Cleared before routing, so onResume can act on this user again.
			isLoginStart = false;
			try {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			} catch (Exception e) {

			} finally {
				pDialog = null;
			}
			if (result) {
				try
				{
					// Looks for MODULE manifest rows for this student with entity_sync 'Y',
					// ordered by entity_description then ID; none means no module is synced yet.
					AccesData.applicationDataContext.ManifestSet.fill("entity_student = ?  AND entity_type = ? AND entity_sync = 'Y'", new String[]{student.getID().toString(), "MODULE"}, "entity_description, ID");
					// No synced module: the MODULES_VIEW flag is set in memory and in preferences
					// so later resumes skip the intro, then the module SyncDialog opens once the
					// contract is accepted.
					if(AccesData.applicationDataContext.ManifestSet.isEmpty()){
						// se muestra la vista descargas de modulo

						isModulesView = true;
						// Stored with commit() so the flag survives a restart of the activity.
						SharedPreferences.Editor shared = getSharedPreferences("Session",Context.MODE_PRIVATE).edit();
						shared.putBoolean("MODULES_VIEW", true);
						shared.commit();

						// A null accept-contract value throws here, and the surrounding catch only
						// handles AdaFrameworkException.
						acceptContractDone = student.getAcceptContract();

						if (acceptContractDone.equals("TRUE")){
							// The non-cancelable SyncDialog is built for the logged-in student;
							// its false and true arguments are passed as given.
							SyncDialog syncDialog = new SyncDialog(LoginActivity.this, false, student, true);
							syncDialog.setCancelable(false);
							syncDialog.show();

						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
							LayoutInflater inflater = getLayoutInflater();
							View dialogLayout = inflater.inflate(R.layout.dialog_contract, null);
							acceptContract = (CheckBox) dialogLayout.findViewById(R.id.checkBoxAcceptContract);
							builder.setView(dialogLayout);

							builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (acceptContract.isChecked()) {
										// Updates the first entry of the shared StudentSet, then
										// rereads student from that set after saving.
										AccesData.applicationDataContext.StudentSet.get(0).setStatus(Entity.STATUS_UPDATED);
										AccesData.applicationDataContext.StudentSet.get(0).setAcceptContract("TRUE");
										try {
											AccesData.applicationDataContext.StudentSet.save();
											student = AccesData.applicationDataContext.StudentSet.get(0);
											SyncDialog syncDialog = new SyncDialog(LoginActivity.this, false, student, true);
											syncDialog.setCancelable(false);
											syncDialog.show();

										} catch (AdaFrameworkException e) {
											e.printStackTrace();
										}
									} else {
										finish();
									}
								}
							});
							builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
							builder.show();
						}
 						// mostrar vista descarga modulos
					}else{
						// se muetra el dashoard
						acceptContractDone = student.getAcceptContract();
						// Modules already synced: go straight to Dashboard when the contract is
						// accepted, otherwise show the contract dialog, where checked yes saves
						// "TRUE" and opens Dashboard.
						if(acceptContractDone.equals("TRUE"))
						{
							Intent intent = new Intent(LoginActivity.this,Dashboard.class);					    startActivity(intent);
						}else
						{


							// Same contract dialog as above, except that accepting leads to
							// Dashboard instead of SyncDialog.
							AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
							LayoutInflater inflater = getLayoutInflater();
							View dialogLayout = inflater.inflate(R.layout.dialog_contract, null);
							acceptContract = (CheckBox) dialogLayout.findViewById(R.id.checkBoxAcceptContract);


							builder.setView(dialogLayout);

							builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									if(acceptContract.isChecked())
									{
										AccesData.applicationDataContext.StudentSet.get(0).setStatus(Entity.STATUS_UPDATED);
										AccesData.applicationDataContext.StudentSet.get(0).setAcceptContract("TRUE");
										try
										{
											AccesData.applicationDataContext.StudentSet.save();
											student = AccesData.applicationDataContext.StudentSet.get(0);

											Intent intent = new Intent(LoginActivity.this,Dashboard.class);					    startActivity(intent);

										} catch (AdaFrameworkException e)
										{
											e.printStackTrace();
										}
									}else
									{
										finish();
									}
								}
							});
							builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									finish();
								}
							});

							builder.show();
						}
					}


				} catch (AdaFrameworkException e)
				{
					e.printStackTrace();
				}

			}else {
				String eMessage = "";

				// A nonzero isUserExist means the server accepted the credentials but no student
				// was saved, so the more-users message replaces the invalid-login text.
				if (isUserExist != 0){
					eMessage = getString(R.string.more_users_message);
				} else{
					eMessage = getString(R.string.login_msg_invalid_login);
				}
 				ZununDialog.showToast(LoginActivity.this, eMessage);

			}
		}
	}
}
