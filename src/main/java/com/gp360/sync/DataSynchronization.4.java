package com.gp360.sync;
import android.content.Context;
import android.content.SharedPreferences;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentBookProgress;
import com.gp360.model.entities.StudentConceptOrderingProgress;
import com.gp360.model.entities.StudentDictationProgress;
import com.gp360.model.entities.StudentInvestigationProgress;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.StudentPerformanceProgress;
import com.gp360.model.entities.StudentPracticeVerbalProgress;
import com.gp360.model.entities.StudentQuestionProgress;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.StudentWordGameProgress;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.StudentWritingLabProgress;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.GenerateUUID;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronizes local progress data with the server
 */
public class DataSynchronization {

	HttpClient client;
	HttpPost post;
	HttpResponse response;
	String responseString;

	/**
	 * Sends each matching teaching-material progress row of the student as its own multipart POST,
	 * then calls SendNotes. A JSON or network failure only skips the current row. An
	 * AdaFrameworkException that escapes a row ends the whole pass, and SendNotes is then not
	 * called.
	 */
	public void SendData(Context context, Student student) {
		// Get Sync Id
		GenerateUUID.generateSyncId();
		try {
		
			// One client and one HttpPost serve every row. Each iteration sets a new entity, and
			// setHeader replaces the headers of the same name before execute.
			client = new DefaultHttpClient();
			post = new HttpPost(Constants.BASE_URL_API + "api/student_progress/upload_progress");
			
			// A NULL mp_sync_comments never satisfies the != test in SQL, so rows with no sync
			// comment are left out of this query. Rows already marked Y are picked up again on
			// every pass unless their comment is MT01, so a row can be uploaded more than once.
			ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_student = ? "
					+ " AND mp_status IN ('R','C')  "
					+ " AND mp_sync IN ('N','Y') "
					+ " AND mp_sync_comments != ? ",
				new String[]{student.getID().toString(),"MT01"},null);
			
			if( !ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
			
				Object[] progressArray = ApplicationDataContext.StudentTeachingMaterialProgressSet.toArray();
				for (Object progressItem : progressArray) {
					final StudentTeachingMaterialProgress studentMaterialProgress = (StudentTeachingMaterialProgress) progressItem;
					try{
						
						// File to upload along with the progress, if any
						String deliverableFileUrl = null;
						
						//Create data students
						JSONObject dataObject = new JSONObject();
						// The per-type detail array holds at most one object per row, because each
						// branch reads only the first matching detail record.
						JSONArray dataStudentTeachingMaterialProgress = new JSONArray();
						JSONArray dataSpecificMiniTeachingProgress = new JSONArray();
						
						
						// begin: student_teaching_material_progress
						JSONObject studentTeachingMaterialProgress = new JSONObject(); 
						
						studentTeachingMaterialProgress.put("mp_date_start", studentMaterialProgress.getDateStart());
						studentTeachingMaterialProgress.put("mp_date_end", studentMaterialProgress.getDateEnd());
						studentTeachingMaterialProgress.put("mp_score", studentMaterialProgress.getScore());
						studentTeachingMaterialProgress.put("mp_status", studentMaterialProgress.getStatusStudenTeaching());
						studentTeachingMaterialProgress.put("mp_student", student.getId());
						studentTeachingMaterialProgress.put("mp_teaching_material", studentMaterialProgress.getTeachingMaterial().getIdWeb());
						studentTeachingMaterialProgress.put("mp_professor_comments", " ");
						studentTeachingMaterialProgress.put("mp_lesson", studentMaterialProgress.getLesson().getId());
						
						dataStudentTeachingMaterialProgress.put(studentTeachingMaterialProgress);						
						dataObject.put("student_teaching_material_progress", dataStudentTeachingMaterialProgress);
						// end: student_teaching_material_progress 
						
						//begin: student_book
						if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("BOOK")){
							dataObject.put("type", "BOOK");
							
							ApplicationDataContext.StudentBookProgressSet.fill("pb_student_tm_progress = ?  ",
								new String[]{studentMaterialProgress.getID().toString()},null);
							
							if(!ApplicationDataContext.StudentBookProgressSet.isEmpty()){
								
								StudentBookProgress studentBookProgress = ApplicationDataContext.StudentBookProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pb_words_read", studentBookProgress.getWordsRead());
								objectMaterialProgress.put("pb_level", studentBookProgress.getLevel());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);	
								
								dataObject.put("student_book", dataSpecificMiniTeachingProgress);
								
							} //end if is not empty
						
						} else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("INVESTIGATION")) {
							dataObject.put("type", "INVESTIGATION");
							
							ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
	
							if(!ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()){
								StudentInvestigationProgress studentInvestigationProgress = ApplicationDataContext.StudentInvestigationProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pi_attempt", studentInvestigationProgress.getAttempt());
								objectMaterialProgress.put("pi_platform", studentInvestigationProgress.getPlatform());
								
								
								ApplicationDataContext.InvestigationSet.fill("in_teaching_material = ?  ",
										new String[]{studentMaterialProgress.getTeachingMaterial().getID().toString()},null);
								// Expects at least one investigation row for the material; only
								// the first one decides the delivery method.
								if(ApplicationDataContext.InvestigationSet.get(0).getDeliveryMethod().equals("SUBIR_ARCHIVO")){
									String deliverableFile = studentInvestigationProgress.getDeliverableFileUrl();
									
									String plataformUrl = studentInvestigationProgress.getPlatform();
									if(!plataformUrl.equalsIgnoreCase("")){
										objectMaterialProgress.put("pi_platform", plataformUrl);
									}
									// With upload delivery the file goes as a multipart part, and
									// pi_deliverable_file_url is not put in the JSON.
									deliverableFileUrl = deliverableFile;
								}else{
									objectMaterialProgress.put("pi_deliverable_file_url", studentInvestigationProgress.getDeliverableFileUrl());
								}
								
								
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_investigation", dataSpecificMiniTeachingProgress);
							}		
							
						}else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("AUDIO")){
							dataObject.put("type", "AUDIO");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("VIDEO")){		
							dataObject.put("type", "VIDEO");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("QUESTIONARIES")|| studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("MANDALA")){
							// QUESTIONARIES and MANDALA share the questionnaire tables and keys;
							// only the "type" value differs.
							if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("QUESTIONARIES")){
								dataObject.put("type", "QUESTIONARIES");
							}else{
								dataObject.put("type", "MANDALA");
							}
							
							ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							
						if(!ApplicationDataContext.StudentQuestionarieProgressSet.isEmpty()){	
							
								StudentQuestionarieProgress studentQuestionarieProgress = ApplicationDataContext.StudentQuestionarieProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pq_opportunity", studentQuestionarieProgress.getOpportunity());
								// Always sent as finished, whatever is stored locally.
								objectMaterialProgress.put("pq_finish", "Y");
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_questionarie", dataSpecificMiniTeachingProgress);
								
								//get estudent_question
								JSONArray dataEstudentQuestionProgress = new JSONArray();
								ApplicationDataContext.StudentQuestionProgressSet.fill("pe_student_qu_progress = ?  ",
										new String[]{studentQuestionarieProgress.getID().toString()},null);
								
								if(!ApplicationDataContext.StudentQuestionProgressSet.isEmpty()){
									
									for (int i = 0; i < ApplicationDataContext.StudentQuestionProgressSet.size(); i++) {
										
										StudentQuestionProgress studentQuestionProgress = ApplicationDataContext.StudentQuestionProgressSet.get(i);
										
										JSONObject studentQuestion = new JSONObject();
										
										studentQuestion.put("pe_question", studentQuestionProgress.getQuestion().getIdWeb());
										studentQuestion.put("pe_answered", studentQuestionProgress.getAnswered());
										// A question with no answer is sent as "N". Otherwise the
										// local answer id goes as a string, while the question is
										// sent by its IdWeb.
										if(studentQuestionProgress.getAnswer() == null){
											studentQuestion.put("pe_answer","N");	
										}else{
											studentQuestion.put("pe_answer", studentQuestionProgress.getAnswer().getId().toString());
										}										
										studentQuestion.put("pe_note", studentQuestionProgress.getNote());
										studentQuestion.put("pe_image_position", studentQuestionProgress.getImagePosition());
										
										dataEstudentQuestionProgress.put(studentQuestion);
									}									
								
									dataObject.put("student_question", dataEstudentQuestionProgress);
								}	
						  }
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("PERFORMANCE")){
							dataObject.put("type", "PERFORMANCE");
							
							String[] values={studentMaterialProgress.getID().toString()};
							ApplicationDataContext.StudentPerformanceProgressSet.fill("pp_student_tmaterial_progress = ?  ",
									values,null);
	
							if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
								StudentPerformanceProgress studentPerformanceProgress = ApplicationDataContext.StudentPerformanceProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pp_attempt", studentPerformanceProgress.getAttempt());
								objectMaterialProgress.put("pp_platform", studentPerformanceProgress.getPlatform());
								
								//Reviso el metodo de entrega.
								String[] data =  {studentMaterialProgress.getTeachingMaterial().getID().toString()};
								ApplicationDataContext.PerformanceSet.fill("pe_teaching_material = ?  ",
										data,null);
								{
									System.out.println("Test"+ApplicationDataContext.PerformanceSet.get(0).getDeliveryType());
									// The performance delivery type is compared ignoring case. The
									// investigation and writing-lab checks are case-sensitive.
									if(ApplicationDataContext.PerformanceSet.get(0).getDeliveryType().equalsIgnoreCase("SUBIR_ARCHIVO")){
										deliverableFileUrl = studentPerformanceProgress.getDeliverableFileUrl();
									}else{
										objectMaterialProgress.put("pp_deliverable_file_url", studentPerformanceProgress.getDeliverableFileUrl());	
									}
								}								
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_performance", dataSpecificMiniTeachingProgress);
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("CONCEPT_PARING")||studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("CONCEPT_ORDERING")){
							// CONCEPT_PARING and CONCEPT_ORDERING share the concept-ordering
							// tables; only "type" differs.
							if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("CONCEPT_ORDERING")){
								dataObject.put("type", "CONCEPT_ORDERING");
							}else{
								dataObject.put("type", "CONCEPT_PARING");
							}
							
							
							
							ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							
							if(!ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()){	
								
								StudentConceptOrderingProgress studentConceptOrderingProgress = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("po_attempt", studentConceptOrderingProgress.getAttempt());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_concept_header", dataSpecificMiniTeachingProgress);
								
								//get student_concept_detail
								JSONArray dataEstudentConceptOrderingProgress = new JSONArray();
								ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ?  ",
										new String[]{studentConceptOrderingProgress.getID().toString()},null);
								
								if(!ApplicationDataContext.StudentOrderingConceptProgressSet.isEmpty()){
									
									for (int i = 0; i < ApplicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {
										
										StudentOrderingConceptProgress studentOrderingConceptProgress = ApplicationDataContext.StudentOrderingConceptProgressSet.get(i);
										
										// Details without an ordering concept are skipped, so
										// student_concept_detail can be sent as an empty array.
										if(studentOrderingConceptProgress.getOrderingConcept() != null){
											
											JSONObject studentConceptDetail = new JSONObject();
											
											System.out.println("======88888888======");
											System.out.println(
													studentOrderingConceptProgress.getOrderingConcept().getIdWeb()
													);
											
											
											studentConceptDetail.put("pc_ordering_concept", studentOrderingConceptProgress.getOrderingConcept().getIdWeb());
											studentConceptDetail.put("pc_answered", studentOrderingConceptProgress.getAnswered());
											studentConceptDetail.put("pc_is_correct", studentOrderingConceptProgress.getIsCorrect());
																						
											dataEstudentConceptOrderingProgress.put(studentConceptDetail);
										
										}
									}
									
									
									dataObject.put("student_concept_detail", dataEstudentConceptOrderingProgress);
								
								}
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WEB_LINK")){
							dataObject.put("type", "WEB_LINK");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("MATERIAL_SUPPORT")){
							dataObject.put("type", "MATERIAL_SUPPORT");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WORDSEARCH")||studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("ANAGRAMA")){
							
							if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WORDSEARCH")){
								dataObject.put("type", "WORDSEARCH");
							}else{
								dataObject.put("type", "ANAGRAMA");
							}
							
							ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							if(!ApplicationDataContext.StudentWordGameProgressSet.isEmpty()){

								StudentWordGameProgress studentWordGameProgress = ApplicationDataContext.StudentWordGameProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pg_attempt", studentWordGameProgress.getAttempt());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("word_game", dataSpecificMiniTeachingProgress);
								
								//get student word game progress
								JSONArray dataWordGameWordProgress = new JSONArray();
								ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ?  ",
										new String[]{studentWordGameProgress.getID().toString()},null);
								
								if(!ApplicationDataContext.StudentWordGameWordProgressSet.isEmpty()){
									
									for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet.size(); i++) {
										
										StudentWordGameWordProgress studentWordGameWordProgress = ApplicationDataContext.StudentWordGameWordProgressSet.get(i);
										
										JSONObject wordGameWordProgress = new JSONObject();
										wordGameWordProgress.put("pw_answered", studentWordGameWordProgress.getAnswered());
										wordGameWordProgress.put("pw_answer", studentWordGameWordProgress.getAnswer());
										wordGameWordProgress.put("pw_is_correct", studentWordGameWordProgress.getIsCorrect());
										// Words are sent by their local id, not an IdWeb.
										wordGameWordProgress.put("pw_word_game_word", studentWordGameWordProgress.getWordGameWord().getId());
										
										dataWordGameWordProgress.put(wordGameWordProgress);
									}
									
									dataObject.put("word_game_word", dataWordGameWordProgress);
								
								}//end if is not empty
							
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("DICTATE")){
							dataObject.put("type", "DICTATE");
							
							ApplicationDataContext.StudentDictationProgressSet.fill("pd_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							if(!ApplicationDataContext.StudentDictationProgressSet.isEmpty()){
								
								StudentDictationProgress studentDictationProgress = ApplicationDataContext.StudentDictationProgressSet.get(0);

								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pd_attempt", studentDictationProgress.getAttempt());
								objectMaterialProgress.put("pd_answer", studentDictationProgress.getAnswer());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_dictation", dataSpecificMiniTeachingProgress);
							
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("SHORT_MATERIAL")){
							dataObject.put("type", "SHORT_MATERIAL");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("DIALOGUE")){							
							dataObject.put("type", "DIALOGUE");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("VERBAL_PRACTICE")){
							dataObject.put("type", "VERBAL_PRACTICE");
							
							String[] obj = {studentMaterialProgress.getID().toString()};
							ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ?  ",
									obj,null);
							
							
							if(!ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()){
								
								StudentPracticeVerbalProgress studentVerbalPracticeProgress = ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pv_attempt", studentVerbalPracticeProgress.getAttempt());
								objectMaterialProgress.put("pv_platform", studentVerbalPracticeProgress.getPlatform());
								objectMaterialProgress.put("pv_answer_file", studentVerbalPracticeProgress.getAnswerFile());
								
								// Verbal practice always tries to attach its answer file, whatever
								// the delivery type, and also sends the path in pv_answer_file.
								deliverableFileUrl = studentVerbalPracticeProgress.getAnswerFile();
								
								ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress"+" = ?  ",
										new String[]{studentMaterialProgress.getTeachingMaterial().getID().toString()},null);
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_verbal_practice", dataSpecificMiniTeachingProgress);
							}			
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WRITING_LAB")){
							dataObject.put("type", "WRITING_LAB");
							
							ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ?  ",
								new String[]{studentMaterialProgress.getID().toString()},null);
							if(!ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()){
								
								StudentWritingLabProgress studentWritingLabProgress = ApplicationDataContext.StudentWritingLabProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pw_attempt", studentWritingLabProgress.getAttempt());
								
								
								//Reviso el metodo de entrega.
								String[] data =  {studentMaterialProgress.getTeachingMaterial().getID().toString()};
								ApplicationDataContext.WritingLabSet.fill("wl_teaching_material = ?  ",
										data,null);
								{
									// With upload delivery neither pw_deliverable_file_url nor
									// pw_platform is sent. Otherwise both are put in the JSON and
									// no file is attached.
									if(ApplicationDataContext.WritingLabSet.get(0).getDeliveryType().equals("SUBIR_ARCHIVO")){
										deliverableFileUrl = studentWritingLabProgress.getDeliverableFileUrl();
									}else{
										objectMaterialProgress.put("pw_deliverable_file_url", studentWritingLabProgress.getDeliverableFileUrl());
										objectMaterialProgress.put("pw_platform", studentWritingLabProgress.getPlatform());
									}
								}								
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_writting_lab", dataSpecificMiniTeachingProgress);
							}		
							
						}
	
						
						//Send Data
							MultipartEntity entity;
							JSONObject dataJSON;
							String jsonString;
							HttpEntity entityResponse;
							InputStream inputStream;

							System.out.println(dataObject);
							dataJSON = dataObject;
							jsonString = dataJSON.toString();

						    entity = new MultipartEntity();

						    // Drop any response left from a previous item
						    responseString = null;

						    try {
							    BasicHeader basicHeader = new BasicHeader("ISO-8859-1", "UTF-8");
							    post.setHeader(basicHeader);
							    // API key stored in the session
							    SharedPreferences preferencesUser = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
							    String keyWeb = preferencesUser.getString("KEY_API", null);
							    // With no KEY_API stored, the header goes out as "Basic null".
							    post.setHeader("Authorization", "Basic "+keyWeb);
							   
							    // The JSON goes as the text part "stm_json_values", encoded as
							    // UTF-8.
							    entity.addPart("stm_json_values", new StringBody(jsonString.toString(),"application/xml",Charset.forName("UTF-8")));
							    
							    // agregar File
							    if(deliverableFileUrl!=null){
							    	// A missing file is left out silently; the JSON part is still
							    	// sent and the row can still be marked synced.
							    	if(FileManager.existFile(deliverableFileUrl)){
							    		File file =  new File(deliverableFileUrl);
							    		entity.addPart("material_file",new FileBody(file));
								    }
							    }
							    
							    
							    
							    post.setEntity(entity);
		
							    // Send and get response
							    try {
							    		response = client.execute(post);
							            entityResponse = response.getEntity();
							            inputStream = entityResponse.getContent();
							            responseString = _convertStreamToString(inputStream);
							            
							    } catch (ClientProtocolException e) {
							            e.printStackTrace();
							    } catch (IOException e) {
							            e.printStackTrace();
							    }//try
						    } catch (UnsupportedEncodingException e) {
						    	e.printStackTrace();
						    }
						    
						    
						    // Expects a JSON body with a string field "response". If the request
						    // failed, responseString is still null; the NullPointerException or
						    // JSONException this raises is caught below, and the row is not saved.
						    try {
						    	String response = new JSONObject(responseString).getString("response") ;
						    	if(response.equals("200") || response.equals("MT01") ){
						    		try {
							    		// Storing MT01 as the comment takes the row out of later
							    		// queries for good. A 200 reply also sets sync Y, but that
							    		// row still matches the query and is sent again next time.
							    		studentMaterialProgress.setSync("Y");
							    		studentMaterialProgress.setSyncComments(response);
							    		studentMaterialProgress.setIdSync(Constants.SYNC_ACTUAL_ID);
							    		studentMaterialProgress.setStatus(2);
							    		ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
						    		} catch (AdaFrameworkException e) {
						    			e.printStackTrace();
						    		}
						    	}else{
						    		// Any other reply keeps the sync flag as it was while still
						    		// storing the reply, the sync id and status 2. A row left at N
						    		// is selected again next pass, because its comment is not
						    		// MT01.
						    		try {
							    		studentMaterialProgress.setSyncComments(response);
							    		studentMaterialProgress.setIdSync(Constants.SYNC_ACTUAL_ID);
							    		studentMaterialProgress.setStatus(2);
										ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
									} catch (AdaFrameworkException e) {
										e.printStackTrace();
									}
						    	}//else		    	
						    } //try		    
						    catch (JSONException e) {
						    	e.printStackTrace();
						    }//catch
						    catch (NullPointerException e) {
						    	e.printStackTrace();
						    }//catch		    

					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Runs after the loop, also when the student had no matching rows.
			this.SendNotes(context, student);
			
			
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}



}
