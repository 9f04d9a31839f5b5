package com.gp360.sync;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Event;
import com.gp360.model.entities.EventRecipient;
import com.gp360.model.entities.Manifest;
import com.gp360.utilities.RequestWS;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSynchronization {
	HttpPost post;	
	HttpClient client;	
	HttpResponse response;
	
	 private String[] getPathNameFile(Context ctx, Manifest m, int type){		 
		 ArrayList<HashMap<String, String>> rs;
		 String[] path;
		 ArrayList<String> itemsPath; 
				 
		 itemsPath = new ArrayList<String>();
		 
		 
		
		 if(type==1) // DOWNLOAD_BOOK
		 {
			 Log.e("GP_DOWNLOAD", "BOOK");
			 
			 // Try each book file level in order until one returns rows
			 String sql = "SELECT B.bo_file_level_1 FROM cf_teaching_material TM JOIN cf_book B ON TM.ID = B.bo_teaching_material WHERE tm_id = " + m.getEntityId().toString();
			 rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_BOOK_FILE1");
			 // Level 2 is queried only when level 1 returns no rows, and level 3 only when level 2
			 // also returns none. The result holds the files of a single level.
			 if(rs.size()==0){
				 sql = "SELECT B.bo_file_level_2 FROM cf_teaching_material TM JOIN cf_book B ON TM.ID = B.bo_teaching_material WHERE tm_id = " + m.getEntityId().toString();
				 rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_BOOK_FILE2");
					if(rs.size()==0){
						sql = "SELECT B.bo_file_level_3 FROM cf_teaching_material TM JOIN cf_book B ON TM.ID = B.bo_teaching_material WHERE tm_id = " + m.getEntityId().toString();
						rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_BOOK_FILE3");
					}
			 }
			
			 	if(rs != null && rs.size()>0){
				 	path = new String[rs.size()];
				 	for(int i=0;i<rs.size();i++){
				 		HashMap<String, String> r = rs.get(i);
				 		
				 		String fileName = "";
				 		
				 		// Only the column of the level that returned rows is present in the row,
				 		// so this picks that level's file name.
				 		if(r.containsKey("bo_file_level_1")){
				 			fileName = r.get("bo_file_level_1");
				 		}else if(r.containsKey("bo_file_level_2")){
				 			fileName = r.get("bo_file_level_2");
				 		}else if(r.containsKey("bo_file_level_3")){
				 			fileName = r.get("bo_file_level_3");	
				 		}
				 		
				 		path[i] = fileName;
				 		
					 	//PATH Ubicacion de archivo en servidor android
				 		if(!path[i].equalsIgnoreCase("") && !path[i].equalsIgnoreCase("null")){
				 			path[i] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
				 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + fileName;
				 		}else{
				 			path[i] = "none";						 			
				 		}
				 	}					 	
					 	Log.e("GP_DOWNLOAD", "path = " + path.toString());
				}else{
				path = new String[1];
				path[0] = "none";					
				Log.e("GP_DOWNLOAD", "Sin archivos");
			}
		 }else if(type==2){ // DOWNLOAD_MATERIAL_VIDEO
			 String sql = "SELECT V.vi_source FROM cf_teaching_material TM JOIN cf_video V ON TM.ID = V.vi_teaching_material WHERE tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "vi_source");	
		 }else if(type==3){ // DOWNLOAD_MATERIAL_AUDIO
			 String sql = "SELECT A.au_source FROM cf_teaching_material TM JOIN cf_audio A ON TM.ID = A.au_teaching_material WHERE tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "au_source");	
		 }else if(type==4){ // DOWNLOAD_MATERIAL_IMAGE
		 	String sql = "SELECT SM.sm_image FROM cf_teaching_material TM JOIN cf_short_material SM ON TM.ID = SM.sm_teaching_material WHERE tm_id = " + m.getEntityId().toString();
		 	path = fillPathFiles(sql, m, "sm_image");	
		 }else if(type==5){ // DOWNLOAD_MATERIAL_FILE
		 	String sql = "SELECT FS.fi_source FROM cf_teaching_material TM JOIN cf_file FS ON TM.ID = FS.fi_teaching_material WHERE tm_id = " + m.getEntityId().toString();
		 	path = fillPathFiles(sql, m, "fi_source");	
		 }else if(type==6){ // DOWNLOAD_VERBAL_PRACTICE
			 String sql = "SELECT VP.vp_audio_file FROM cf_teaching_material TM JOIN cf_verbal_practice VP ON TM.ID = VP.vp_teaching_material WHERE tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "vp_audio_file");	
		 }else if(type==7){ // DOWNLOAD_DICTATION
			 String sql = "SELECT D.di_audio_file FROM cf_teaching_material TM JOIN cf_dictation D ON TM.ID = D.di_teaching_material WHERE tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "di_audio_file");	
		 }else if(type==8){ // DOWNLOAD_INVESTIGATION
			 String sql = "SELECT RES.ir_filename FROM cf_teaching_material TM JOIN cf_investigation INV ON TM.ID = INV.in_teaching_material JOIN cf_investigation_resource RES ON RES.ir_investigation = INV.ID "
			 		+ " WHERE TM.tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "ir_filename");	
		 }else if(type==9){ // DOWNLOAD_DIALOG  
			 
			 String sql1 = "SELECT DL.dl_audio_file FROM cf_teaching_material TM JOIN cf_dialog D ON TM.ID = D.da_teaching_material JOIN cf_dialog_line DL ON DL.dl_dialog = D.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 Log.e("GP_DOWNLOAD", "Audios - query = " + sql1);
			 String sql2 = "SELECT DC.dc_image FROM cf_teaching_material TM JOIN cf_dialog D ON TM.ID = D.da_teaching_material JOIN cf_dialog_character DC ON DC.dc_dialog = D.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 Log.e("GP_DOWNLOAD", "Images - query = " + sql2);
			 ArrayList<HashMap<String, String>> rs1 = AccesData.applicationDataContext.queryListHashMap(sql1, "DOWNLOAD_DIALOG_1");
			 ArrayList<HashMap<String, String>> rs2 = AccesData.applicationDataContext.queryListHashMap(sql2, "DOWNLOAD_DIALOG_2");
			 // Both queries must return rows. If either is empty the whole type reports {"none"},
			 // even when the other has files.
			 if(rs1 != null && rs1.size()>0 && rs2 != null && rs2.size()>0){
				 // Dialog audio files fill the first rs1.size() slots and character images follow.
				 // c carries on across both loops.
				 path = new String[rs1.size() + rs2.size()];
				 int c = 0;
				 for(int i=0;i<rs1.size();i++){
					 HashMap<String, String> r = rs1.get(i);
					 path[c] = r.get("dl_audio_file");
					 if(!path[c].equalsIgnoreCase("") && !path[c].equalsIgnoreCase("null")){
						 path[c] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
								 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + path[c];
					 }else{
						 path[c] = "none";						 
					 }
					 c++;					 
				 }
				 for(int i=0;i<rs2.size();i++){
					 HashMap<String, String> r = rs2.get(i);
					 path[c] = r.get("dc_image");
					 if(!path[c].equalsIgnoreCase("") && !path[c].equalsIgnoreCase("null")){
						 path[c] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
								 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + path[c];
					 }else{
						 path[c] = "none";						 
					 }
					 c++;					 
				 }
			 }else{
				 path = new String[1];
				 path[0] = "none";					
				 Log.e("GP_DOWNLOAD", "Sin archivos");
			 }
		 }else if(type==10){ // DOWNLOAD_QUESTIONARIE_IMAGE 
			 String sql = "SELECT QI.qi_image FROM cf_teaching_material TM JOIN cf_questionarie Q ON TM.ID = Q.qu_teaching_material JOIN cf_questionarie_image QI ON QI.qi_questionarie = Q.ID "
			 		+ " WHERE TM.tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "qi_image");
		 }else if(type==11){ // DOWNLOAD_QUESTIONARIE 
			 String sql1 = "SELECT QU.qe_image FROM cf_teaching_material TM JOIN cf_questionarie Q ON TM.ID = Q.qu_teaching_material JOIN cf_question QU ON QU.qe_questionarie = Q.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 
			 Log.e("GP_DOWNLOAD", "QUESTIONS - query = " + sql1);
			 String sql2 = "SELECT A.an_image FROM cf_teaching_material TM JOIN cf_questionarie Q ON TM.ID = Q.qu_teaching_material JOIN cf_question QU ON QU.qe_questionarie = Q.ID JOIN cf_answer A ON A.an_question = QU.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 Log.e("GP_DOWNLOAD", "ANSWERS - query = " + sql2);
			 ArrayList<HashMap<String, String>> rs1 = AccesData.applicationDataContext.queryListHashMap(sql1, "DOWNLOAD_QUESTIONARIE_1");
			 ArrayList<HashMap<String, String>> rs2 = AccesData.applicationDataContext.queryListHashMap(sql2, "DOWNLOAD_QUESTIONARIE_2");
			 // Same layout as the dialog case: question images first, then answer images. Both
			 // must be non-empty.
			 if(rs1 != null && rs1.size()>0 && rs2 != null && rs2.size()>0){
				 path = new String[rs1.size() + rs2.size()];
				 int c = 0;
				 for(int i=0;i<rs1.size();i++){
					 HashMap<String, String> r = rs1.get(i);
					 path[c] = r.get("qe_image");
					 if(!path[c].equalsIgnoreCase("") && !path[c].equalsIgnoreCase("null")){
						 path[c] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
								 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + path[c];
					 }else{
						 path[c] = "none";						 
					 }
					 c++;					 
				 }
				 for(int i=0;i<rs2.size();i++){
					 HashMap<String, String> r = rs2.get(i);
					 path[c] = r.get("an_image");
					 // Answer rows may lack an image, so a null value also maps to "none".
					 if(path[c] != null && !path[c].equalsIgnoreCase("") && !path[c].equalsIgnoreCase("null")){
						 path[c] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
								 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + path[c];
					 }else{
						 path[c] = "none";						 
					 }
					 c++;					 
				 }
			 }else{
				 path = new String[1];
				 path[0] = "none";					
				 Log.e("GP_DOWNLOAD", "Sin archivos");
			 }
		 }else{
			 path = null;
		 }
		 
		 return path;
	 }
	 
	 /**
	  * Runs a single-column query and maps each value to its local path. Null, blank or "null"
	  * values become "none". With no rows the result is {"none"}, so callers always get at least
	  * one element.
	  */
	 private String[] fillPathFiles(String sql, Manifest m, String columnName){
		 String[] path;
		 ArrayList<String> itemsPath; 
		 itemsPath = new ArrayList<String>();
		 
		 // The same query tag is used whatever column or material type is being read.
		 ArrayList<HashMap<String, String>> rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_VIDEO_FILE");
		 if(rs != null && rs.size()>0){
			 	path = new String[rs.size()];
			 	for(int i=0;i<rs.size();i++){
				 	HashMap<String, String> r = rs.get(i);
				 	//PATH Ubicacion en SD card y relacion con servidor para archivos a descargar
				 	path[i] = r.get(columnName);
				 	
				 	//PATH Ubicacion de archivo en servidor android
				 	if(path[i] != null && !path[i].equalsIgnoreCase("") && !path[i].equalsIgnoreCase("null")){
				 		path[i] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
			 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + path[i];
				 	}else{
				 		path[i] = "none";						 			
				 	}
			 	}
				 	
			 	Log.e("GP_DOWNLOAD", "path = " + path.toString());
			}else{
				path = new String[1];
				path[0] = "none";					
				Log.e("GP_DOWNLOAD", "Sin archivos");
			}
		 
		 return path;
	 }

	/**
	 * Pulls the calendar events newer than the local cursor for this user and stores each one
	 * together with its recipient.
	 */
	public void syncCalendar( Context _context, String username) {			
		 RequestWS rws = new RequestWS();
		 // Sent as the cursor when no such event exists, or when the fill throws.
		 String _last_id_calendar_event = "0";
		 try {			
			// Only events not waiting for upload and already holding a server id (ev_id != 0)
			// count here. The id of the last row in fill order becomes the "last_event" cursor
			// sent to the server.
			ApplicationDataContext.EventSet.fill("ev_sync != ? AND ev_id != 0 ", new String[]{"Y"}, null);
			if(!ApplicationDataContext.EventSet.isEmpty()){
				_last_id_calendar_event = ApplicationDataContext.EventSet.get(ApplicationDataContext.EventSet.size()-1).getId().toString();		
			}			
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}					
		 JSONArray jArray =  rws.getJsonArray(Constants.BASE_URL_API + "api/calendar/calendar_events/username/"+username+"/last_event/"+_last_id_calendar_event , _context);		 
		 if(jArray!=null)
		 {			
			for(int i=0;i<jArray.length();i++){
				try {
					JSONObject jObject = jArray.getJSONObject(i);
					Event ev = new Event(jObject.getInt("ev_id"), jObject.optString("ev_title", ""), jObject.optString("ev_date_start", ""), 
							jObject.optString("ev_date_end", ""), jObject.optString("ev_description", ""), jObject.optString("ev_place", ""), 
								jObject.optString("ev_owner", ""), jObject.optString("ev_user_created", ""), jObject.optString("ev_date_created", ""), 
									jObject.optString("ev_user_modified", ""), jObject.optString("ev_date_modified", ""), jObject.optString("ev_status", ""), "N");					
					try {
						ApplicationDataContext.UserSet.fill("us_id = ? ", new String[]{jObject.getString("ee_user")}, null);
						if (!ApplicationDataContext.UserSet.isEmpty()) {
							// Events whose ee_user has no local user row are dropped without being
							// stored, so an event is saved only together with its recipient.
							EventRecipient er = new EventRecipient(jObject.getInt("ee_id"), ev, ApplicationDataContext.UserSet.get(0));
							// Events from the server are stored with sync "N", so the upload pass
							// never sends them back.
							ApplicationDataContext.EventSet.add(ev);
							ApplicationDataContext.EventSet.save();
							ApplicationDataContext.EventRecipientSet.add(er);			
							ApplicationDataContext.EventRecipientSet.save();							
						}
					} catch (AdaFrameworkException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}						
			}
		 }		
	}
	 
	 String responseString;	 
	 /**
	  * Uploads every event marked ev_sync = 'Y', one request per event.
	  */
	 public void syncCalendarPost(Context _context){		 
		 client = new DefaultHttpClient();
		 post = new HttpPost(Constants.BASE_URL_API + "api/calendar/calendar_event");
		 
		 try {			
			ApplicationDataContext.EventSet.fill("ev_sync = 'Y' ", new String[]{}, null);		
			if(!ApplicationDataContext.EventSet.isEmpty()){
				Object[] values = ApplicationDataContext.EventSet.toArray();
				for (int i = 0; i < values.length; i++) {
					Event ev = (Event)values[i];
					JSONObject obj = new JSONObject();
					try {
						obj.put("id" , ev.getId());
						obj.put("title_event" , ev.getTitle());
						obj.put("date_start" , ev.getDateStart());
						obj.put("date_end" , ev.getDateEnd());
						obj.put("description_event" , ev.getDescription());
						obj.put("place_event" , ev.getPlace());
						obj.put("status" , ev.getStatusEvent());
						ApplicationDataContext.EventRecipientSet.fill("ee_event = ? ", new String[]{ev.getID().toString()}, null);
						// Only events with a recipient are sent to the server
						if(!ApplicationDataContext.EventRecipientSet.isEmpty()){
							obj.put("user", ApplicationDataContext.EventRecipientSet.get(0).getUser().getUsername());
							MultipartEntity entity = new MultipartEntity();			
							try {
								BasicHeader contentType = new BasicHeader("ISO-8859-1", "UTF-8");
						        // The same HttpPost is reused for every event. setHeader replaces
						        // the earlier value, so each request carries one Authorization
						        // header and the latest entity.
						        post.setHeader(contentType);
						        SharedPreferences shared = _context.getSharedPreferences("Session", 0);
						        // The key is read on every iteration from the "Session"
						        // preferences.
						        String keyApi = shared.getString("KEY_API",null); 			        
						        post.setHeader("Authorization", "Basic " + keyApi);
								StringBody strJSONBody = new StringBody(obj.toString(), "application/xml", Charset.forName("UTF-8"));
								// The server reads the event from the multipart part named
								// "json_values".
								entity.addPart("json_values", strJSONBody);				
								post.setEntity(entity);
								try {
									response = client.execute(post);						
									responseString = _convertStreamToString(response.getEntity().getContent());						
									try {
										JSONObject objRetorno = new JSONObject(responseString);
										if(objRetorno.getString("response").equals("200")){
											// On a "200" reply the local event takes the server's
											// id and its sync flag goes back to "N", so the next
											// call no longer selects it for upload. Any other
											// reply or exception leaves it at "Y", and it is sent
											// again on the next call.
											ev.setId(objRetorno.getInt("id_event"));
											ev.setStatus(2); 
											ev.setSync("N");
											ev.setStatusEvent("W");
											ApplicationDataContext.EventSet.save();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}						
								} catch (ClientProtocolException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}									
				}			
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}			
	}
	 
	 
	 
}
