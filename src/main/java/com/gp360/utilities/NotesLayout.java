/*
 * Shows one notepad note per lesson and student pair in a local HTML editor page inside a WebView,
 * and saves edits made there. After the page loads, the stored note is read from
 * StudentNotepadSet, escaped and passed to the page's showNote function. The page calls sendNote
 * on the JSInterface bridge, which updates the first matching record or adds one, then saves. The
 * close button empties and hides the parent layout and clears the activity's notes flag. The
 * constructor's context is cast to MaterialActivity, so it must be one.
 */
package com.gp360.utilities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentNotepad;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotesLayout extends LinearLayout implements OnClickListener{
	
	public LinearLayout parentLayout;
	private ImageView closeButton;
	
	Lesson lesson;
	Student student;
	
	private MaterialActivity materialActivity;
	
	WebView webView;
	JavaScriptInterface JSInterface;
	Context ctx;
	
	public NotesLayout(Context context, LinearLayout parent, Lesson currentLesson, Student currentStudent) {
		super(context);
		this.parentLayout = parent;
		this.lesson = currentLesson;
		this.student = currentStudent;
		this.ctx = context;
		this.materialActivity = (MaterialActivity) context;
		// onFinishInflate is called by hand because this view is built in code, where the
		// framework does not call it; lesson and student must be set first.
		onFinishInflate();
	}
	
	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.optionnotes, this);
		
		closeButton = (ImageView) findViewById(R.id.optionnotes_close_button);
		closeButton.setOnClickListener(this);
		
		TextView notesTitleTextView = (TextView) findViewById(R.id.optionnotes_title_textview);
		ManagerFont.faceBebasNeue(getContext(), notesTitleTextView);
		
		webView = (WebView) findViewById(R.id.optionnotes_webview);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearView();
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        
		JSInterface = new JavaScriptInterface(ctx, this);
		// The bridge is registered before loadUrl so the page's scripts can reach JSInterface once
		// it has loaded.
		webView.addJavascriptInterface(JSInterface, "JSInterface");
		
        webView.loadUrl("file:///android_asset/tinyeditor/index.html");
        
        webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// showNotes runs its query here and again on the next line, so each page load
					// reads the database twice.
					Log.e("GP - ERROR", showNotes());
					// Escape the note so it stays a single JavaScript string literal
					String note = showNotes().replace("\\", "\\\\").replace("'", "\\'")
							.replace("\n", "\\n").replace("\r", "\\r");
					// The escaped note becomes a single-quoted script argument; e.g. the note it's
					// becomes showNote('it\'s').
					webView.loadUrl("javascript:showNote('"+note+"')");
				}
				
		});
		
	}
	
	public void onClick(View v) {
		if (v == closeButton)
			close();
		
	}

	public void close() {
		// Clears the activity's isNotesView flag, then removes every child of the parent (this
		// view included) and hides the parent.
		materialActivity.isNotesView = false;
		parentLayout.removeAllViews();
		parentLayout.setVisibility(GONE);
	}	
		
	public String showNotes(){
		
		String jsonInListResult ="";
		// A single space, not an empty string, is returned when no record matches, the stored note
		// is empty, or the query throws.
		String result = " ";
		
		try {
			// fill reloads the shared set with the rows for this lesson and student IDs; only the
			// first row is used.
			ApplicationDataContext.StudentNotepadSet.fill("sn_lesson = ? AND sn_student = ? ", new String[] { lesson.getID().toString(), student.getID().toString()  }, null);
			
			if (!ApplicationDataContext.StudentNotepadSet.isEmpty()) {				
				jsonInListResult = ApplicationDataContext.StudentNotepadSet.get(0).getNote().toString();
				if (!jsonInListResult.equals("")) {
					result =jsonInListResult;
				}
			}

		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public class JavaScriptInterface {
		
		Context mContext;
		NotesLayout notesLayout;
		
		JavaScriptInterface(Context c, NotesLayout notesLayout) {
			mContext = c;
			this.notesLayout = notesLayout;
		}
		
		@JavascriptInterface         // For API 17+ 
		public void sendNote(String note) {
			Log.d("GP-DEBUG",note);
			if(note.length()>0){
				
				DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	            Calendar cal = Calendar.getInstance();
	            String formateDate = dateFormat.format(cal.getTime());
	            
	            try {

					ApplicationDataContext.StudentNotepadSet.fill("sn_lesson = ? AND sn_student = ? ", new String[] { lesson.getID().toString(), student.getID().toString() }, null);
					
					// An existing first record is marked updated and overwritten with the note,
					// the time and sync flag "N"; with no record, a new one is built with ID
					// argument 0, "Android", the note, student, lesson and "N".
					if (ApplicationDataContext.StudentNotepadSet.size()>0) {
						
						ApplicationDataContext.StudentNotepadSet.get(0).setStatus(Entity.STATUS_UPDATED);
						ApplicationDataContext.StudentNotepadSet.get(0).setNote(note);
						ApplicationDataContext.StudentNotepadSet.get(0).setDateCreated(formateDate);
						ApplicationDataContext.StudentNotepadSet.get(0).setSync("N");
						
					} else {
						 
						StudentNotepad notepad = new StudentNotepad(Integer.valueOf(0), formateDate,"Android", note, student, lesson,"N");
						ApplicationDataContext.StudentNotepadSet.add(notepad);
						
					}
					
					// One save call persists whichever of the update or the add was made.
					ApplicationDataContext.StudentNotepadSet.save();

				} catch (AdaFrameworkException e) {
					e.printStackTrace();
					return;
				}
	            
	            // The success message is shown only after the save succeeds. When the save throws,
	            // the exception is printed and no message is shown.
	            String msg =getResources().getString(R.string.optionmaterial_title_notes_success);
				 ZununDialog.showToast(getContext(), msg);

			}else{
				 ZununDialog.showToast(getContext(), getResources().getString(R.string.message_empty_fields_response));
			}
			
		}

	}

}
