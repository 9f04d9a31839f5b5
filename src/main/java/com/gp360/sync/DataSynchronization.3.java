package com.gp360.sync;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.data.Data;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentNotepad;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.RequestWS;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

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

/**
 * Downloads the student's pending structure entities, modules, glossary and catalog, and uploads
 * unsynced student notes. It keeps the module download counter in the "Session" preferences.
 */
public class DataSynchronization {
	/**
	 * Variables para obtención de estructuras
	 */
	private JSONObject jsonResultCareer = null;
	private JSONObject jsonResultGrade = null;
	private JSONObject jsonResultGradeSection = null;
	private JSONObject jsonResultSchoolCycle = null;
	private JSONObject jsonResultSubject = null;
	private JSONObject jsonResultSubjectGrade = null;
	private JSONObject jsonResultEducationalResource = null;
	private JSONObject jsonResultModule = null;

	/**
	 * Variables para obtención del glosario
	 */
	private JSONArray jsonResultGlossary = null;
	private JSONObject jsonResultCatalog = null;
	
	/**
	 * Variables para envío de notas.
	 */
	HttpClient client;
	HttpResponse response;
	HttpPost post;
	String responseString;

	/**
	 * Downloads every pending manifest entity for the student, then the glossary and catalog. Each
	 * manifest entry is matched by its type string to one endpoint and one save method.
	 */
	public void syncData(Context context, Student session,
			JSONObject manifestInfo) {
		RequestWS request = new RequestWS();
		Data data = new Data();
		try {
			// Loads this student's manifest entries still pending: sync flag "N", "NO_COMPLETE" or
			// never set. Entries already marked "Y" are left out, so a finished entry is not
			// fetched again on later runs.
			ApplicationDataContext.ManifestSet
					.fill("entity_student = ?  AND (entity_sync = ? OR entity_sync = ? OR entity_sync IS NULL )",
							new String[] { session.getID().toString(), "N", "NO_COMPLETE" },
							null);
			Object[] statuses = ApplicationDataContext.ManifestSet.toArray();

			if (!ApplicationDataContext.ManifestSet.isEmpty()) {
				SharedPreferences session_download = context
						.getSharedPreferences("Session", Context.MODE_PRIVATE);

				SharedPreferences.Editor preferencesEdit = session_download.edit();
				// Resets the module download counter before the loop so it counts only the modules
				// fetched in this run.
				preferencesEdit.putInt("SESSION_DOWNLOAD_MODULE", 0);
				preferencesEdit.commit();

				for (int i = 0; i < statuses.length; i++) {
					// Connectivity is checked again for each entry. While offline an entry is
					// skipped with its flag unchanged, so the next run picks it up.
					if (NetworkManager.isConnectedToInternet(context)) {

						Manifest manifest = (Manifest) statuses[i];

						if (manifest.getEntityType().equals("INSTITUTION")) {
							if (data.saveInstitution(context,
									request.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/institution/id/"
													+ manifest.getEntityId(), context))) {
								// An entry is marked synced (flag "Y", status 2) only after its
								// save reports success. A failed fetch or save leaves it pending
								// for a retry.
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals("CAREER")) {
							jsonResultCareer = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/career/id/"
													+ manifest.getEntityId(), context);
							if (data.saveCareer(context,
									jsonResultCareer)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals("GRADE")) {
							jsonResultGrade = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/grade/id/"
													+ manifest.getEntityId(), context);
							if (data.saveGrade(context, jsonResultGrade)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType()
								.equals("GRADE_SECTION")) {
							jsonResultGradeSection = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/grade_section/id/"
													+ manifest.getEntityId(), context);
							if (data.saveGradeSection(context,
									jsonResultGradeSection)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals(
								"SCHOOL_CYCLE")) {
							jsonResultSchoolCycle = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/school_cycle/id/"
													+ manifest.getEntityId(), context);
							if (data.saveShoolCycle(context,
									jsonResultSchoolCycle)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals("SUBJECT")) {
							jsonResultSubject = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/subject/id/"
													+ manifest.getEntityId(), context);
							if (data.saveSubject(context, jsonResultSubject)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals(
								"SUBJECT_GRADE")) {
							jsonResultSubjectGrade = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/subject_grade/id/"
													+ manifest.getEntityId(), context);
							if (data.saveSubjectGrade(context,
									jsonResultSubjectGrade)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals(
								"EDUCATIONAL_RESOURCE")) {
							jsonResultEducationalResource = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/educational_resource/id/"
													+ manifest.getEntityId(), context);
							if (data.saveEducationalResource(context,
									jsonResultEducationalResource)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(2);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals("MODULE")) {
							// A module is fetched only when the manifest info has a key "module_"
							// plus the entity id, e.g. "module_15". This branch leaves the entry's
							// sync flag as it is.
							if (manifestInfo.has("module_"
									+ manifest.getEntityId())) {
								Log.e("GP MODULE", "Module = "
										+ manifestInfo.toString());
								jsonResultModule = request
										.getJsonObject(
												Constants.BASE_URL_API
														+ "api/structure_modules/structure_module/id/"
														+ manifest.getEntityId()
														+ "/student_id/"
														+ session.getId(), context);
								// Adds one to the stored count and commits right away, so readers
								// of the "Session" preferences see progress while the loop runs.
								// After three modules the value is 3.
								preferencesEdit
										.putInt("SESSION_DOWNLOAD_MODULE",
												session_download.getInt(
														"SESSION_DOWNLOAD_MODULE",
														0) + 1);
								preferencesEdit.commit();
								data.saveModule(context,
										jsonResultModule, session.getID().toString());
							}
						}
					}

				}

				// The glossary and catalog are requested once per run, after all manifest entries.
				// This only happens when pending entries existed.
				if (NetworkManager.isConnectedToInternet(context)) {
					ApplicationDataContext.InstitutionSet.fill();

					if (!ApplicationDataContext.InstitutionSet.isEmpty()) {
						// Only the first stored institution is used for the glossary request.
						String institutionId = ApplicationDataContext.InstitutionSet
								.get(0).getId();

						jsonResultGlossary = request
								.getJsonArray(
										Constants.BASE_URL_API
												+ "api/glossary/initial_terms/institution_id/"
												+ institutionId, context);
						data.saveGlossary(context, jsonResultGlossary);

						jsonResultCatalog = request.getJsonObject(
								Constants.BASE_URL_API + "api/catalogs/catalog/", context);
						// The catalog is saved only when a response came back and it contains a
						// "done" array.
						if (jsonResultCatalog != null) {
							if (jsonResultCatalog.has("done")) {
								try {
									data.saveCatalog(context,
											jsonResultCatalog
													.getJSONArray("done"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						Notifications
								.notificationMessage(
										context,
										context.getString(R.string.internet_connection_error));
					}
				} else {
					Notifications
							.notificationMessage(
									context,
									context.getString(R.string.internet_connection_error));
				}
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}

    /**
     * Posts the student's unsynced notes to the notes endpoint, one request per note, using the
     * stored API key.
     */
    public void SendNotes(Context context, Student session) {
        String URL = null;
        String str;
        client = new DefaultHttpClient();

        URL = Constants.BASE_URL_API + "api/student_notes/student_note";

        post = new HttpPost(URL);

        try {

            // Loads this student's notes whose sync flag is still "N".
            ApplicationDataContext.StudentNotepadSet.fill("sn_student = ? and sn_status_sync = ? ", new String[]{session.getID().toString(), "N"}, null);

            if (!ApplicationDataContext.StudentNotepadSet.isEmpty()) {
                Object[] data = ApplicationDataContext.StudentNotepadSet.toArray();
                // Each note is sent in its own request. Its body wraps that one note in a
                // one-element array under "student_note".
                for (int i = 0; i < data.length; i++) {
                    StudentNotepad notepad = (StudentNotepad) data[i];

                    JSONObject values = new JSONObject();
                    JSONArray arrayValues = new JSONArray();
                    JSONObject objectValues = new JSONObject();

                    try {
                        objectValues.put("sn_student", notepad.getStudent().getId().toString());
                        objectValues.put("sn_lesson", notepad.getLesson().getId().toString());
                        objectValues.put("sn_note", notepad.getNote());
                        objectValues.put("sn_date_created", notepad.getDateCreated());

                        arrayValues.put(objectValues);
                        values.put("student_note", arrayValues);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    MultipartEntity entity = new MultipartEntity();
                    try {
                        BasicHeader header = new BasicHeader("ISO-8859-1", "UTF-8");
                        post.setHeader(header);

                        SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                        str = sharedPreferences.getString("KEY_API", null);

                        // The key is read from the "Session" preferences on every note. setHeader
                        // replaces the value left on the shared request by the previous note.
                        post.setHeader("Authorization", "Basic " + str);

                        entity.addPart("stm_json_values", new StringBody(values.toString(), "application/xml", Charset.forName("UTF-8")));
                        post.setEntity(entity);

                        try {

                            response = client.execute(post);
                            responseString = _convertStreamToString(response
                                    .getEntity().getContent());

                            // Only an HTTP 200 answer marks notes as synced. Any other status or
                            // an I/O error leaves them "N" for the next call.
                            if (response.getStatusLine().getStatusCode() == 200) {

                                // Marks every note currently loaded in the notepad set, not only
                                // the one just sent.
                                updateNotesStatus();
                            }

                            Log.e("GP", "responseString = " + responseString);

                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
                    System.out.println(responseString);
                }
            }
        } catch (AdaFrameworkException e) {

            e.printStackTrace();
        }
    }

    /* Update sqlite student notes */
    public void updateNotesStatus() {
        if (!ApplicationDataContext.StudentNotepadSet.isEmpty()) {


            for (int i = 0; i < ApplicationDataContext.StudentNotepadSet.size(); i++) {

                try {

                    ApplicationDataContext.StudentNotepadSet.get(i).setStatus(2); // status sync
                    ApplicationDataContext.StudentNotepadSet.get(i).setSync("Y"); // Flag isSync
                    ApplicationDataContext.StudentNotepadSet.save(); // save data

                } catch (AdaFrameworkException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
