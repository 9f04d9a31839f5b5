/*
 * Lets the user enter a server IP or web address, checks it, asks for confirmation, then saves it
 * in the "Session" preferences and derives the app-wide base URLs from it. onCreate fills the text
 * field from readConfig. onClick checks the entry and calls showDialog, whose accept button calls
 * makeFileConfig to write both the preference and the static Constants fields. readConfig and
 * makeFileConfig are static, so other code can read or apply the same setting without this screen.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gp360.config.Constants;
import com.gp360.utilities.ZununDialog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingsConfigSync extends Activity implements View.OnClickListener{
	
	public EditText url;
	public Button urlBtn;
	/**
	 * nameFile and path together name the file that fileExist checks for, while the setting itself
	 * is stored through SharedPreferences.
	 */
	public static  String nameFile = "settingsConfigSync.txt";
	public static String path = "/data/data/com.torrania.zunun/shared_prefs/";
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_config_sync);
		// Kept so the dialog's anonymous listener can pass this activity to makeFileConfig.
		this.context = this;
		urlBtn = (Button) findViewById(R.id.urlBtn);
		url = (EditText) findViewById(R.id.url);
		urlBtn.setOnClickListener(this);
		url.setOnClickListener(this);
		url.setText(readConfig(true,this).trim());
	}
	
	public boolean fileExist(){
		File mFile = new File(path + nameFile);
		if(mFile.exists()){
			return true;
		}else {
			return false;
		}
	}
	
	public static Boolean makeFileConfig(String txt,Context ctx){
		
		// Empty input is rejected before anything is written, so the earlier preference and
		// Constants stay as they were.
		if(txt.equalsIgnoreCase("")){
			return false;
		}
		
		String ipURLTXT = txt.trim();
		
		SharedPreferences ses = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
		SharedPreferences.Editor sessionEditor = ses.edit();
		
		// The trimmed text is saved exactly as typed, before a scheme or trailing slash is added,
		// and readConfig returns this form.
		sessionEditor.putString("session_url", ipURLTXT);
		sessionEditor.commit();
		
        if (!ipURLTXT.startsWith("http://") && !ipURLTXT.startsWith("https://")) {
        	ipURLTXT = "http://" + ipURLTXT;
		}
        
        if(!ipURLTXT.endsWith("/")){
        	ipURLTXT+="/";
        }
        
        // All three URLs share this base, which now ends in "/", so the suffixes below need no
        // leading slash.
        Constants.BASE_URL_WEB_APP = ipURLTXT;
        Constants.UPLOAD_FOLDER_MESSAGE_CENTER = ipURLTXT + "uploads/message_attachments/";
        Constants.BASE_URL_API = ipURLTXT + "sync/";
		return true;
	}

	public static String readConfig(Boolean replace,Context ctx){
		SharedPreferences ses = ctx.getSharedPreferences("Session", Context.MODE_PRIVATE);
		String str =  ses.getString("session_url", "");
		if(replace){
			String [] arrayReplace = {"http://","/sync"};
			for (int i = 0; i < arrayReplace.length; i++) {
				str = str.replace(arrayReplace[i],"");
			}
		}
		return str;
	}
	
	@Override
	public void onClick(View v) {
		// Both checks use the raw, untrimmed text, and only input matching Patterns.IP_ADDRESS or
		// Patterns.WEB_URL reaches the confirmation dialog.
		if(v ==  urlBtn){
			if(!url.getText().toString().equalsIgnoreCase("")){
				if(validateIp(url.getText().toString()) || isValidUrl(url.getText().toString())){
					showDialog(url.getText().toString());
				}else{
					ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.config_settings_error_url_or_ip));
				}
			}else{
				ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.config_settings_dialog_message_empty));
			}	
		}
	}
	
	public void showDialog(final String fcontent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.config_settings_dialog_message))
		
		.setPositiveButton(getResources().getString(R.string.config_settings_dialog_accept), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// On success the activity closes; on failure it stays open so the user can correct
				// the entry.
				if(makeFileConfig(fcontent,context)){
					ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.config_settings_success_change_ip_url));
					finish();
				}else{
					ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.config_settings_error_change_ip_url));
				}
				
			}
		})
		
		.setNegativeButton(getResources().getString(R.string.config_settings_dialog_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	 public boolean validateIp(final String ip){
		 Pattern p = Patterns.IP_ADDRESS;

		 Matcher m = p.matcher(ip);
		 if(m.matches()){
			 return true;
		 }else{
			 return false;
		 }
	 }

	    private boolean isValidUrl(String url) {
		    if (!Patterns.WEB_URL.matcher(url).matches()) {
		    	return false;
		    } else {
		       return true;
		    }
		}
}
