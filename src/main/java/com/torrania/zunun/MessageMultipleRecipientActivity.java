package com.torrania.zunun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.gp360.config.Constants;
import com.gp360.utilities.MessageMultipleAdapter;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.RequestWS;
import com.gp360.utilities.ZununDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageMultipleRecipientActivity extends Activity implements View.OnClickListener {

	MessageMultipleAdapter messageMultiple;

	// This is recepients for send multiples messages
	ArrayList<HashMap<String, String>> listUsers = new ArrayList<HashMap<String, String>>();
	
	ArrayList<HashMap<String, String>> listTeachers = new ArrayList<HashMap<String, String>>();
	
	// List for store de user for multiples messages
	ArrayList<HashMap<String, String>> listRecepients = new ArrayList<HashMap<String, String>>();

	private ListView listViewStudents;

	private ListView listViewTeachers;

	private ProgressDialog pd = null;

	Button teacherButton;
	Button studenButton;
	Button addRecepients;


	//Request web services
	String responseString;
	String url;
	String username;
	
	//Call a method of address.
	MessageCenterActivity MessageNew = new MessageCenterActivity() ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_multiple_recipient);

		//Check user internet connection.
		if (!NetworkManager.isConnectedToInternet(this)) {
			// finish() does not return from onCreate, so return here to skip the setup below,
			// including the first tab's request.
			this.finish();
			ZununDialog.showToast(this, getResources().getString(R.string.conection_fail));
			return;
		}

		//Set the user
		SharedPreferences settings = getSharedPreferences("Session", Context.MODE_PRIVATE);
		username = settings.getString("USERNAME", "demo_user");
		
		//FIND TEACHER ID
		teacherButton = (Button) findViewById(R.id.teachers);
		teacherButton.setOnClickListener(this);
		
		//FIND STUDENTS ID
		studenButton = ((Button) findViewById(R.id.students));
		studenButton.setOnClickListener(this);
		
		//FIND ADD MULTIPLE RECEPIENTS ID 
		addRecepients = (Button) findViewById(R.id.addRecepients);
		addRecepients.setOnClickListener(this);
		
		//FIND OF ADAPTERS
		messageMultiple = new MessageMultipleAdapter(listUsers, this);
		listViewStudents = ((ListView) findViewById(R.id.usersStudents));
		listViewTeachers = ((ListView) findViewById(R.id.usersTeachers));

		// Tab 0 is shown first, which starts its load as soon as the screen opens.
		chageColors(0);
		
	}

	@Override
	public void onClick(View v) {
		
		if(v == teacherButton){
			chageColors(0);
		}else if(v == studenButton){
			chageColors(1);
		}
		else if (v== addRecepients) {
			// This method put data for users for send and store on array
			pushUserStudent();
			pushUserTeachers();
			
			Log.d("GP", listRecepients+" Este es mi arrayList");

			// The multiple-receiver flag is set only when at least one row is selected.
			if(listRecepients.size() > 0){

				//Setting true the variable for send multiples messages. 
				MessageCenterActivity.isMultipleReceiver = true;
				
				//This method show a title of the screen for send multiples recipients
				MessageNew.addMultiplesRecepients(listRecepients);
				
			}else {
				//Exception for recipients
				String message = getResources().getString(R.string.message_center_title_multiple_recepient_error_add);
				ZununDialog.showToast(this,message);
			}

			// The screen closes only once at least one recipient has been submitted.
			if(listRecepients.size() > 0){
				finish();
			}

		}

	}

	/**
	 * Switches between the teachers tab (0) and the students tab (1),
	 * loading the users of the tab when its list is still empty.
	 * @param action
	 */
	private void chageColors(Integer action) {

		switch (action) {
		case 0:
			//Change of tab teacher
			teacherButton.setBackgroundColor(getResources().getColor(R.color.cyan_content_teaching_material));
			studenButton.setBackgroundColor(getResources().getColor(R.color.gray_content));
			
			//Setting of listView visible
			listViewTeachers.setVisibility(View.VISIBLE);
			listViewStudents .setVisibility(View.GONE);
			
			//If array is empty we call service.
			if(listViewTeachers.getCount() <= 0){
				url=Constants.BASE_URL_API + "api/message_center/students_teacher/username/"+Uri.encode(username);
				getUsers(url, 0);
			}

			break;
			
		case 1:

			//Change of tab students
			teacherButton.setBackgroundColor(getResources().getColor(R.color.gray_content));
			studenButton.setBackgroundColor(getResources().getColor(R.color.cyan_content_teaching_material));
			
			//Setting of listView visible
			listViewStudents.setVisibility(View.VISIBLE);
			listViewTeachers .setVisibility(View.GONE);
			
			//If array is empty we call service.
			if(listViewStudents.getCount() <= 0){
				url=Constants.BASE_URL_API + "api/message_center/students_section/username/"+Uri.encode(username);
				getUsers(url, 1);
			}
			break;

		}

	}
	
	/**
	 * Show the data on the listview for students and teachers.
	 * @param action
	 */
	private void fillUsers(Integer action){
		
		switch (action) {
		
		case 0:
			listViewTeachers.setAdapter(new MessageMultipleAdapter(listUsers, this));
			
			break;
		case 1:
			listViewStudents.setAdapter(new MessageMultipleAdapter(listTeachers, this));

			break;
		}
		
	}
	
	public void getUsers(final String url, final Integer action) {

		new AsyncTask<String, String, JSONArray>() {

			@Override
			protected void onPreExecute() {

				pd = ProgressDialog.show(MessageMultipleRecipientActivity.this,
						
						getResources().getString(R.string.message_center_title_multiple_recepient_waiting_header),
						getResources().getString(R.string.message_center_title_multiple_recepient_waiting));

				// The dialog cannot be cancelled by the user. onPostExecute is the only place that
				// closes it, whether or not the load succeeded.
				pd.setCancelable(false);
			}

			@Override
			protected JSONArray doInBackground(String... urls) {

				JSONArray response_json = null;

				try {
					/**
					 * Call web services for list the students and teachers.
					 */
					RequestWS ws = new RequestWS();

					// This uses the captured url and ignores the argument passed to execute. Any
					// failure returns null, which skips loading the list.
					response_json = ws.getJsonArray(url, getApplicationContext());

				} catch (Exception e) {
					e.printStackTrace();  
				}

				return response_json;
			}

			@Override
			protected void onPostExecute(JSONArray result) {
				
				JSONObject json = null;

				if(result != null){

					//Load the information in the lists.
					
					for (int i=0 ; i< result.length(); i++) {
						try {
							
							json = result.getJSONObject(i);

							HashMap<String, String> userRow = new HashMap<String, String>();

							// JSONObject.get throws when a key is absent. Such a row is skipped
							// and the remaining rows still load.
							userRow.put("username", json.get("username") .toString());
							userRow.put("name",json.get("name").toString());
							// Every row starts unselected. Only rows whose "select" reads "1" are
							// later copied into listRecepients.
							userRow.put("select", "0");

							// Rows from tab 0 go into listUsers and rows from tab 1 into
							// listTeachers. fillUsers binds them the same way, so the two switches
							// must stay matched.
							if(action == 0){
								listUsers.add(userRow);
							}else{
								listTeachers.add(userRow);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					fillUsers(action);

				}

				try {
					if (pd != null && pd.isShowing())
						pd.dismiss();
				} catch (Exception ignored) {
				} finally {
					// This clears pd even if dismiss throws, so the null check above stays valid
					// for the next request.
					pd = null;
				}
			}
		}.execute("");
		
	}

	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// A newline is appended after every line, so the result ends with one even if the
				// stream did not. After a read error, the text read so far is returned.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * This method store names and information for recipients to send messages
	 * */
	public void pushUserStudent(){

		//Store on the ArrayList the data picked up on the adapter.
		for(int i=0;i<listUsers.size(); i++){

			HashMap<String, String>mapUser = new HashMap<String, String>();

			mapUser = listUsers.get(i);

			//Get value i.e.  , 1 or 0 
			String select = mapUser.get("select");

			Log.e("GP","select = "+select);
			if(select.equalsIgnoreCase("1")){

				// This adds the same map object held in listUsers, not a copy.
				listRecepients.add(mapUser);

			}

		}
	}
	
	public void pushUserTeachers(){
		
		//Store on the ArrayList the data picked up on the adapter.
						
		for(int j=0;j<listTeachers.size(); j++){
			
			HashMap<String, String> mapUser = new HashMap<String, String>();
			
			mapUser= listTeachers.get(j);
				
			if(mapUser.get("select").equalsIgnoreCase("1")){
				
				listRecepients.add(mapUser);
			
			}
			
		}
		
	}

}
