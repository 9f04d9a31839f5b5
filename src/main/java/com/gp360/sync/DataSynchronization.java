/*
 * Moves one student's data between the local ADA database and the REST API at
 * Constants.BASE_URL_API: it pulls a manifest, then the structure records and asset files its rows
 * list, uploads progress, notes and calendar events, and pulls server progress to replace local
 * rows. Manifest rows carry an entity_sync code that routes them: syncData takes N, NO_COMPLETE or
 * empty codes, while downloadMaterials takes P, E or empty and rewrites the code. getDataManifest
 * adds PROGRESS_ rows that getMaterialProgress later reads. Every method shares the static
 * ApplicationDataContext sets, and each fill replaces a set's contents, so a helper lookup
 * discards what its caller had filled. Most failures are printed and skipped.
 */
package com.gp360.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.data.Data;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Event;
import com.gp360.model.entities.EventRecipient;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentBookProgress;
import com.gp360.model.entities.StudentConceptOrderingProgress;
import com.gp360.model.entities.StudentDictationProgress;
import com.gp360.model.entities.StudentInvestigationProgress;
import com.gp360.model.entities.StudentNotepad;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.StudentPerformanceProgress;
import com.gp360.model.entities.StudentPracticeVerbalProgress;
import com.gp360.model.entities.StudentQuestionProgress;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.StudentWordGameProgress;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.StudentWritingLabProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.WordGameWord;
import com.gp360.utilities.DownloadFile;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.GenerateUUID;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.RequestWS;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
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
 * An instance keeps the last HTTP client, request, response and response text in fields that
 * SendData, SendNotes and syncCalendarPost overwrite on every call, so two of those calls running
 * at once on one instance would share and clobber them. All database access goes through the
 * static ApplicationDataContext sets or AccesData.applicationDataContext, never through instance
 * state.
 */
public class DataSynchronization {

	/**
	 * Replaced by a fresh DefaultHttpClient at the start of each uploading method; the same client
	 * then serves every request of that call, one after another.
	 */
	HttpClient client;
	HttpGet get;
	/**
	 * Rebuilt for each uploading method with that method's endpoint; within one call the same
	 * request object is reused for every item, with its headers set again and its entity replaced
	 * before each execute.
	 */
	HttpPost post;
	HttpResponse response;
	/**
	 * Text of the last HTTP reply read by _convertStreamToString. SendData parses it after each
	 * post to decide how to mark the progress row, so a stale value from an earlier item would be
	 * read as the reply for the current one.
	 */
	String responseString;

	/**
	 * Holds whatever RequestWS.getJsonArray returned for the manifest URL, possibly null, and is
	 * passed unchanged to Data.saveManifest.
	 */
	private JSONArray jsonResultManifest = null;
	/**
	 * Variables para obtención de estructuras
	 */
	private JSONObject jsonResultCareer = null;
	/**
	 * This group of fields each holds the last structure reply of its type fetched by syncData;
	 * each is overwritten on the next row of the same type and read only within that step.
	 */
	private JSONObject jsonResultGrade = null;
	private JSONObject jsonResultGradeSection = null;
	private JSONObject jsonResultSchoolCycle = null;
	private JSONObject jsonResultSubject = null;
	private JSONObject jsonResultSubjectGrade = null;
	private JSONObject jsonResultEducationalResource = null;
	/**
	 * Set only for MODULE rows whose id appears as a module_<id> key in the manifestInfo given to
	 * syncData.
	 */
	private JSONObject jsonResultModule = null;
	/**
	 * Variables para obtención del glosario
	 */
	private JSONArray jsonResultGlossary = null;
	/**
	 * syncData reads only the "done" array of this reply and passes it to Data.saveCatalog.
	 */
	private JSONObject jsonResultCatalog = null;

	Context context;
	/**
	 * Static, so every instance shares one dialog; showProgressDownload replaces it each time it
	 * is called.
	 */
	private static ProgressDialog pDialogSync;
	/**
	 * Performs each asset download in downloadMaterials; its boolean result decides whether the
	 * files are checked on disk afterwards or the row's attempt counter is raised instead.
	 */
	DownloadFile dFile = new DownloadFile();
	private static ProgressDialog pDialog;

	/**
	 * Fetches the manifest for this student from the sync endpoint and hands it to
	 * Data.saveManifest. The rows saved there are what syncData and downloadMaterials later select
	 * by entity_sync. With no connection nothing is requested and nothing is saved.
	 */
	public void LoadData(
			Context ctx,
			Student student) {

		if (NetworkManager.isConnectedToInternet(ctx)) {

			// A new request helper and Data writer per call; neither is kept in a field, so
			// nothing carries over between calls.
			RequestWS requestWS = new RequestWS();
			Data data = new Data();

			// Manifest
			String urlManifest = Constants.BASE_URL_API
					+ "api/sync/manifest/id/"
					+ student.getId();
			Log.e("GP","manifestUrl = "+urlManifest);
			// The reply is kept in the field as well as passed on, so it stays readable on this
			// instance after the call.
			this.jsonResultManifest = requestWS.getJsonArray(urlManifest, ctx);
			data.saveManifest(ctx, this.jsonResultManifest, student);
		}
	}

	/**
	 * Entry point that runs downloadMaterials on the caller's thread. The connection check and the
	 * ACTIVE_DOWNLOAD_MODULES check both happen inside downloadMaterials, so calling this offline
	 * only clears SyncService.inProgress and shows the stop notification.
	 */
	public void syncMaterials(
			Context ctx,
			Student student
	) {

		// Materiales
		this.downloadMaterials(
				ctx,
				student);
	}
	/**
	 * Shows a new spinner dialog with the download_new_module text in the shared static field.
	 * Like any Android dialog it has to be shown from the UI thread. Nothing in this class
	 * dismisses it, so the caller owns closing it.
	 */
	public void showProgressDownload(Context context)
	{
		pDialogSync = new ProgressDialog(context);
		pDialogSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialogSync.setMessage(context.getResources().getString(R.string.download_new_module));
		// Not cancelable, so the back key does not close it; only a dismiss call from elsewhere
		// removes it.
		pDialogSync.setCancelable(false);
		pDialogSync.setProgress(0);
		pDialogSync.show();
	}
	/**
	 * Only when validateFinishModuletoDownload reports the student has at least as many progress
	 * rows in the current module as the module has materials, and the device is online, this
	 * starts a background thread. That thread asks the server for the next module, uploads local
	 * progress through SendData, and then runs syncData with a manifestInfo naming only that next
	 * module. Constants.SynchronizedInProgress and Constants.isSynchronized report the run to
	 * other code.
	 */
	public void syncAutomaticMaterials(
			final Context ctx,
			final com.gp360.model.entities.Module currentModule,
			final Student student) {

		// validateFinishModuletoDownload runs on the caller's thread and queries the local
		// database, before any thread is started.
		if(this.validateFinishModuletoDownload(currentModule, student)){
			if (NetworkManager.isConnectedToInternet(ctx)) {

				// The work runs on a new thread so the network calls stay off the caller's thread;
				// this method returns at once and gives no result to the caller.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Set before any request so other code reading the flag sees the run; the
						// normal paths through run() all end by clearing it again.
						Constants.SynchronizedInProgress=true;
						// The reply names the module after currentModule for this student; for
						// current module 7 and student 15 the path is
						// api/structure_modules/next_module/id/7/student_id/15.
						String urlNexModule = Constants.BASE_URL_API
								+ "api/structure_modules/next_module/" + "id/"
								+ currentModule.getId() + "/student_id/" + student.getId();

						RequestWS requestWS = new RequestWS();

						JSONObject JSONResult = requestWS.getJsonObject(
								urlNexModule, ctx);

						// A null reply skips both the progress upload and the module download, so
						// nothing is sent when the next-module request fails.
						if (JSONResult != null) {
							// Progress is uploaded before the next module is examined, whatever id
							// the server returns, including LAST.
							SendData(
									ctx,
									student);

							// A reply without an id key uploads progress but downloads nothing.
							if (JSONResult.has("id")) {
								String idModule;
								try {
									idModule = JSONResult.getString("id");
									// LAST, compared without regard to case, means there is no
									// next module: progress was sent, nothing is downloaded, and
									// isSynchronized keeps its previous value.
									if (!idModule.equalsIgnoreCase("LAST")) {
										// syncData downloads a MODULE manifest row only if this
										// object has a key module_<id>; an id of 42 gives
										// {"module_42": true}, so module 42 is the only module
										// fetched in that run.
										JSONObject jsonObjectModule = new JSONObject();
										jsonObjectModule.put("module_"
												+ idModule,
												true);
										// Runs on this background thread, so its network and
										// database work also stays off the caller's thread.
										syncData(
												ctx,
												student,
												jsonObjectModule
										);


										// syncData catches its own framework errors, so this flag
										// is set whenever it returns, even if some rows were not
										// saved.
										Constants.isSynchronized=true;
										Constants.SynchronizedInProgress=false;
									}
								} catch (JSONException e) {
									Constants.SynchronizedInProgress=false;
									e.printStackTrace();
								}
							}
						}
						// Clears the flag on the paths that skip the inner clears: a null reply, a
						// reply without id, and LAST.
						Constants.SynchronizedInProgress=false;
					}
				}).start();
			}
		}
	}

	/**
	 * Walks the student's manifest rows whose entity_sync is P, E or empty. For each of the known
	 * material types it works out the local asset paths, downloads the asset bundle when some file
	 * is missing, and writes a new entity_sync code; other types are left alone. The loop stops
	 * early when the ACTIVE_DOWNLOAD_MODULES session flag becomes true or the connection drops.
	 * SyncService.inProgress is cleared on every normal exit.
	 */
	public void downloadMaterials(Context ctx,  Student student) 
	{
		
		int attempts;
		// The Session preferences are read again in the loop condition, so a change to the flag
		// made while the loop runs is seen before the next row.
		SharedPreferences settings = ctx.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		
			// When the flag is already true nothing is downloaded and the method only clears
			// SyncService.inProgress.
			if( !Boolean.valueOf(settings
					.getBoolean("ACTIVE_DOWNLOAD_MODULES", false))) {
				// Offline at the start shows the stop-service notification and downloads nothing.
				if (NetworkManager.isConnectedToInternet(ctx)) {
					Manifest manifestTemp2;
					
					try {
						// Loads the shared ManifestSet with this student's rows coded P or E or
						// with no code; rows coded D, F or N by an earlier run are not selected
						// again. Rows given N below match syncData's selection but none of its
						// type branches.
						AccesData
								.applicationDataContext
								.ManifestSet
								.fill("entity_student = ? " +
												" AND (entity_sync = ? " +
												"OR  entity_sync = ? " +
												"OR  entity_sync IS NULL)  "
										, new String[]{student.getID().toString(),"P","E"}, null);

						// The loop indexes this array rather than the set, because the set is
						// cleared inside the loop and by updateStatusManifest.
						Object[] manifest = AccesData.applicationDataContext.ManifestSet	.toArray();

						System.out.println("GP MANIFEST" + manifest);

						// Tested on the set, which still holds the filled rows here; the first
						// clear happens inside the loop.
						if (!AccesData.applicationDataContext.ManifestSet.isEmpty()) {
							boolean res = false;
							String[] paths;
							// Batch size passed unchanged to every downloadNotification call
							// through updateStatusManifest, whether the row ends as D, E, F or N.
							int numMessages = manifest.length;
							// Selects the query branch in getPathNameFile. The pairs set below are
							// BOOK 1, VIDEO 2, AUDIO 3, SHORT_MATERIAL 4, MATERIAL_SUPPORT 5,
							// VERBAL_PRACTICE 6, DICTATE 7, INVESTIGATION 8, DIALOGUE 9, MANDALA
							// 10 and QUESTIONARIES 11.
							int tipo = 0;
							// The session flag is re-read before each row, so setting
							// ACTIVE_DOWNLOAD_MODULES elsewhere stops the batch after the current
							// row's download finishes.
							for (int i = 0; i < manifest.length
									&& !Boolean.valueOf(settings
											.getBoolean("ACTIVE_DOWNLOAD_MODULES", false)); i++) {

								// Connectivity is checked per row; losing it shows the stop
								// notification and breaks out, leaving the remaining rows with
								// their old codes for the next run.
								if (NetworkManager
										.isConnectedToInternet(ctx)) {
									 // The cast holds because ManifestSet only contains Manifest
									 // rows.
									 manifestTemp2 = (Manifest) manifest[i];

									// Empties the shared set before this row is saved; from here
									// on the loop relies only on the array.
									AccesData.applicationDataContext.ManifestSet.clear();
									
									System.out.println("GP MANIFEST " +manifestTemp2.getEntityKey());

									// BOOK
									if (manifestTemp2.getEntityType().equalsIgnoreCase("BOOK")) {
										// Every type branch follows this pattern. When
										// getPathNameFile yields at least one real path and not
										// every file is on disk, the bundle is downloaded; the row
										// becomes D if all files now exist and E if any is still
										// missing. A failed download raises the attempt counter
										// instead of changing the code. Files already present give
										// F. For BOOK, having nothing to fetch gives E.
										tipo = 1;
										// For BOOK the paths come from the first bo_file_level
										// column that returns rows.
										paths = this.getPathNameFile(ctx, manifestTemp2, tipo);

										// existFileToDownload decides whether the array holds
										// anything worth fetching; a {"none"} array from
										// getPathNameFile takes the else branch.
										if (FileManager.existFileToDownload(paths)) {
											// When every path already exists no request is made
											// and the row goes straight to F.
											if (!FileManager.existAllFiles(paths))
											{
												// The bundle for the teaching material is fetched by
												// entity id from api/books/assets/id/ into the book
												// asset group.
												res = dFile.downloadFile(ctx,
														manifestTemp2.getEntityId().toString(),
														"book", "api/books/assets/id/");

												if (res) {
													// Paths are rebuilt and every file checked again
													// after the download; a download that leaves any
													// file missing is coded E, which the next run
													// selects again.
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {
														this.updateStatusManifest(ctx, manifestTemp2,"D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													// attempts is the count before this failure. A stored
													// count of 7 is saved as 8 and sends the tutor
													// alert, and so does every later failure.
													// entity_sync is left as it was, so the row is
													// selected again next run.
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2
															.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											// Nothing to fetch for a BOOK row is coded E, which
											// the next run selects again.
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}

										// VIDEO
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase("VIDEO")) {
										// VIDEO follows the BOOK pattern with the vi_source files,
										// the video asset group and api/videos/assets/id/; nothing
										// to fetch gives E.
										tipo = 2;
										paths = this.getPathNameFile(ctx,
												manifestTemp2, tipo);

										if (FileManager
												.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {

												res = dFile.downloadFile(ctx,
														manifestTemp2
																.getEntityId()
																.toString(),
														"video",
														"api/videos/assets/id/"
												);
												if (res) {
													if (FileManager
															.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo)
															)) {
														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
											{
												updateStatusManifest(ctx,manifestTemp2,"F",numMessages);
											}
										} else {
											this.updateStatusManifest(ctx,manifestTemp2, "E", numMessages);
										}

										// AUDIO
									} else if (manifestTemp2.getEntityType().equalsIgnoreCase("AUDIO")
											) {
										// AUDIO follows the BOOK pattern with the au_source files
										// and api/audios/assets/id/; nothing to fetch gives E.
										tipo = 3;
										paths = this.getPathNameFile(ctx, manifestTemp2, tipo);

										if (FileManager.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2
																.getEntityId().toString(),
														"audio",
														"api/audios/assets/id/"
												);
												if (res) {
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {
														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}

									}
									// INVESTIGATION
									else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"INVESTIGATION")
															) {
										// INVESTIGATION reads one file per investigation resource
										// and fetches from api/investigations/assets/id/. Unlike
										// BOOK, a row with nothing to fetch is coded N, so it is
										// not selected by this method again.
										tipo = 8;
										paths = this.getPathNameFile(ctx,
												manifestTemp2, tipo);

										if (FileManager
												.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2
																.getEntityId()
																.toString(),
														"investigation",
														"api/investigations/assets/id/"
												);
												if (res) {

													if (FileManager
															.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo)
															)) {
														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											// N here takes the row out of this method's P, E or
											// empty selection.
											this.updateStatusManifest(ctx,manifestTemp2, "N", numMessages);
										}

										// MATERIAL_SUPPORT
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"MATERIAL_SUPPORT")
															) {

										// MATERIAL_SUPPORT uses the fi_source files of the
										// material's cf_file rows and
										// api/support_files/assets/id/; nothing to fetch gives E.
										tipo = 5;
										paths = this.getPathNameFile(ctx,manifestTemp2, tipo);

										if (FileManager
												.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {

												res = dFile.downloadFile(ctx,
														manifestTemp2
																.getEntityId()
																.toString(),
														"material_support",
														"api/support_files/assets/id/"
												);
												if (res) {
													if (FileManager
															.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo)
															)) {
														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}

										// SHORT_MATERIAL
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"SHORT_MATERIAL")
															) {

										// SHORT_MATERIAL uses the sm_image files and
										// api/short_materials/assets/id/; nothing to fetch gives
										// N, as for INVESTIGATION.
										tipo = 4;
										paths = this
												.getPathNameFile(
														ctx,
														manifestTemp2,
														tipo
												);


										if (FileManager
												.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2
																.getEntityId()
																.toString(),
														"short_material",
														"api/short_materials/assets/id/");
												if (res) {
													if (FileManager
															.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo)
															)) {
														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "N", numMessages);
										}

										// DIALOGUE
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase("DIALOGUE")) {
										// DIALOGUE combines line audio and character images from
										// getPathNameFile case 9. Those paths use a fixed dialog
										// folder rather than the lower-cased entity type, and the
										// download names the same dialog group.
										tipo = 9;
										paths = this
												.getPathNameFile(
														ctx,
														manifestTemp2,
														tipo
												);

										if (FileManager
												.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2
																.getEntityId()
																.toString(),
														"dialog",
														"api/dialogs/assets/id/"
												);
												if (res) {
													if (FileManager
															.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo)
															)) {
														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}

										// VERBAL_PRACTICE
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"VERBAL_PRACTICE")
															) {
										// VERBAL_PRACTICE uses the vp_audio_file files and
										// api/verbal_practices/assets/id/; nothing to fetch gives
										// E.
										tipo = 6;
										paths = this.getPathNameFile(ctx,manifestTemp2, tipo);

										if (FileManager.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2.getEntityId().toString(),
														"verbal_practice",
														"api/verbal_practices/assets/id/");

												if (res) {
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {

														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}
									}
									// QUESTIONARIES
									else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"QUESTIONARIES")
											) {
										// QUESTIONARIES uses question and answer images from
										// getPathNameFile case 11 and
										// api/questionaries/assets/id/; nothing to fetch gives N.
										tipo = 11;
										paths = this.getPathNameFile(ctx,manifestTemp2, tipo);

										if (FileManager.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2.getEntityId().toString(),
														"questionaries",
														"api/questionaries/assets/id/"
												);
												if (res) {
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {

														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "N", numMessages);
										}
									}
									// DICTATE
									else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"DICTATE")
										) {
										// DICTATE uses the di_audio_file files and
										// api/dictates/assets/id/; nothing to fetch gives E.
										tipo = 7;
										paths = this.getPathNameFile(ctx,manifestTemp2, tipo);

										if (FileManager.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths)) {

												res = dFile.downloadFile(ctx,
														manifestTemp2.getEntityId().toString(),
														"dictate",
														"api/dictates/assets/id/"
												);
												if (res) {
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {

														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}
									}
									// MANDALA
									else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"MANDALA")
													) {
										// MANDALA uses case 10, which lists questionnaire images
										// for the material, and fetches from
										// api/mandalas/assets/id/; nothing to fetch gives E.
										tipo = 10;
										paths = this.getPathNameFile(ctx,manifestTemp2, tipo);

										if (FileManager.existFileToDownload(paths)) {

											if (!FileManager.existAllFiles(paths)) {
												res = dFile.downloadFile(ctx,
														manifestTemp2.getEntityId().toString(),
														"mandala",
														"api/mandalas/assets/id/"
												);
												if (res) {
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {

														this.updateStatusManifest(ctx, manifestTemp2, "D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													attempts = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(Entity.STATUS_UPDATED);
													manifestTemp2.setEntityAttemp(attempts + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (attempts > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}
									}
									// Entries of any other type are left untouched
								} else {
									// Shown once when the connection drops mid-batch; the break
									// below ends the loop, so rows after this one keep their
									// codes.
									Notifications
											.notificationMessage(
													ctx,
													ctx.getString(R.string.notification_text_stop_service));
									break;
								}
							}
							// Reset only when the selection was non-empty, and reached after a
							// break as well as after a full pass.
							Notifications.numMessages = 0;
						}
					} catch (AdaFrameworkException e) {
						// A framework error while loading or saving ends the whole batch; rows
						// already coded keep their new codes.
						SyncService.inProgress = false;
						e.printStackTrace();
					}
				} else {
					// Offline at the start: no rows are read, and the stop notification tells the
					// user the service stopped.
					SyncService.inProgress = false;
					Notifications
							.notificationMessage(
									ctx,
									ctx.getString(R.string.notification_text_stop_service));
				}
			} else {
				// Downloads already flagged as active elsewhere: nothing else happens here.
				SyncService.inProgress = false;
			}
		// Cleared again on every normal exit, including the branches above that already cleared
		// it.
		SyncService.inProgress = false;
	}
	/**
	 * Writes one entity_sync code to a manifest row and advances the download notification with
	 * the batch size from downloadMaterials. Because the notification follows the save, a
	 * framework error skips both and leaves the row's code as it was in the database.
	 */
	private void updateStatusManifest(Context ctx, Manifest mTemp, String status, Integer total)
	{
		try {
			// The shared set is emptied so the save below acts on this row alone.
			AccesData.applicationDataContext.ManifestSet.clear();
			mTemp.setEntitySync(status);
			// Marks the entity as changed so the framework's save writes it as an update of the
			// existing row.
			mTemp.setStatus(Entity.STATUS_UPDATED);
			AccesData.applicationDataContext.ManifestSet.save(mTemp);
			// Called once per coded row, so a batch of five rows produces five notification
			// updates with total 5.
			Notifications.downloadNotification(ctx, total);
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends a GET to the web application's alert endpoint for the material behind a manifest row;
	 * the reply is ignored. The user id comes from the STUDENT_ID session value, not from the
	 * manifest row's student.
	 */
	private void alertSendToTutor(Context ctx,Manifest manifestTemp)
	{
		SharedPreferences settings = ctx.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		// With no stored value, string concatenation puts the text "null" into the URL as the user
		// id.
		String studentId = settings.getString("STUDENT_ID", null);
		// Uses BASE_URL_WEB_APP rather than the API base used by every other request in this
		// class.
		String alertStudent = Constants.BASE_URL_WEB_APP + "api/notifications/alert_download_material/"
				+ "user_id/" + studentId + "/material_id/"
				+ manifestTemp.getEntityId();
		RequestWS requestWS = new RequestWS();
		requestWS.getJsonObject(alertStudent, ctx);
	}
	
	 /**
	  * Builds the absolute local paths where an entity's asset files belong, from file names
	  * stored in local tables; type selects the tables read. Each name becomes <external
	  * storage>/zunun/material/<entity type lower-cased>/TM_<entity id>/<name>, and an empty or
	  * "null" name becomes the marker "none". A query with no rows gives the single-element array
	  * {"none"}, and an unknown type returns null.
	  */
	 private String[] getPathNameFile(Context ctx, Manifest m, int type){		 
		 ArrayList<HashMap<String, String>> rs;
		 String[] path;
		 ArrayList<String> itemsPath; 
				 
		 itemsPath = new ArrayList<String>();
		 
		 
		
		 // BOOK reads a different column depending on which level query returns rows.
		 if(type==1) // DOWNLOAD_BOOK
		 {
			 Log.e("GP_DOWNLOAD", "BOOK");
			 
			 // Try each book file level in order until one returns rows
			 String sql = "SELECT B.bo_file_level_1 FROM cf_teaching_material TM JOIN cf_book B ON TM.ID = B.bo_teaching_material WHERE tm_id = " + m.getEntityId().toString();
			 // The entity id is concatenated into the SQL, so it must be numeric; each tag names
			 // the query for queryListHashMap.
			 rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_BOOK_FILE1");
			 // Level 2 is tried only when level 1 returned no rows, and level 3 only when level 2
			 // also returned none; a book with level 1 files never looks at levels 2 or 3.
			 if(rs.size()==0){
				 sql = "SELECT B.bo_file_level_2 FROM cf_teaching_material TM JOIN cf_book B ON TM.ID = B.bo_teaching_material WHERE tm_id = " + m.getEntityId().toString();
				 rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_BOOK_FILE2");
					if(rs.size()==0){
						sql = "SELECT B.bo_file_level_3 FROM cf_teaching_material TM JOIN cf_book B ON TM.ID = B.bo_teaching_material WHERE tm_id = " + m.getEntityId().toString();
						rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_BOOK_FILE3");
					}
			 }
			
			 	// Zero rows from all three levels falls through to the {"none"} result below.
			 	if(rs != null && rs.size()>0){
				 	path = new String[rs.size()];
				 	for(int i=0;i<rs.size();i++){
				 		HashMap<String, String> r = rs.get(i);
				 		
				 		String fileName = "";
				 		
				 		// Reads whichever level column the chosen query returned; a row from the
				 		// level 2 query has only bo_file_level_2, and a row with none of the three
				 		// keeps the empty name.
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
				 			// For entity type BOOK, id 12 and file "story.pdf" the result is
				 			// <external storage>/zunun/material/book/TM_12/story.pdf.
				 			path[i] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
				 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + fileName;
				 		}else{
				 			// The marker "none" takes the place of a blank or "null" file name, so
				 			// the array keeps one slot per row.
				 			path[i] = "none";						 			
				 		}
				 	}					 	
					 	Log.e("GP_DOWNLOAD", "path = " + path.toString());
				}else{
				// One-element result when no level returned rows.
				path = new String[1];
				path[0] = "none";					
				Log.e("GP_DOWNLOAD", "Sin archivos");
			}
		 }else if(type==2){ // DOWNLOAD_MATERIAL_VIDEO
			 // The single-column cases hand their query and column name to fillPathFiles, which
			 // applies the same path rule as BOOK.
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
			 // Resources are reached through the investigation that belongs to the material, so
			 // the result has one path per investigation resource row.
			 String sql = "SELECT RES.ir_filename FROM cf_teaching_material TM JOIN cf_investigation INV ON TM.ID = INV.in_teaching_material JOIN cf_investigation_resource RES ON RES.ir_investigation = INV.ID "
			 		+ " WHERE TM.tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "ir_filename");	
		 }else if(type==9){ // DOWNLOAD_DIALOG  
			 
			 // DIALOGUE lists the audio file of every dialog line and the image of every dialog
			 // character.
			 String sql1 = "SELECT DL.dl_audio_file FROM cf_teaching_material TM JOIN cf_dialog D ON TM.ID = D.da_teaching_material JOIN cf_dialog_line DL ON DL.dl_dialog = D.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 Log.e("GP_DOWNLOAD", "Audios - query = " + sql1);
			 String sql2 = "SELECT DC.dc_image FROM cf_teaching_material TM JOIN cf_dialog D ON TM.ID = D.da_teaching_material JOIN cf_dialog_character DC ON DC.dc_dialog = D.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 Log.e("GP_DOWNLOAD", "Images - query = " + sql2);
			 // Both queries run before either result is checked.
			 ArrayList<HashMap<String, String>> rs1 = AccesData.applicationDataContext.queryListHashMap(sql1, "DOWNLOAD_DIALOG_1");
			 ArrayList<HashMap<String, String>> rs2 = AccesData.applicationDataContext.queryListHashMap(sql2, "DOWNLOAD_DIALOG_2");
			 // Both queries must return rows; when either is empty the result is {"none"}, even if
			 // the other query found files.
			 if(rs1 != null && rs1.size()>0 && rs2 != null && rs2.size()>0){
				 // Line audio fills the first slots and character images the rest; c runs across
				 // both lists, so 3 lines and 2 characters give 5 entries.
				 path = new String[rs1.size() + rs2.size()];
				 int c = 0;
				 for(int i=0;i<rs1.size();i++){
					 HashMap<String, String> r = rs1.get(i);
					 // Dialog paths use the fixed folder dialog, not the lower-cased entity type,
					 // so DIALOGUE rows land in /material/dialog/TM_<id>/.
					 path[c] = r.get("dl_audio_file");
					 if(!path[c].equalsIgnoreCase("") && !path[c].equalsIgnoreCase("null")){
						 path[c] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
								 					"/material/dialog/TM_" + m.getEntityId() + "/" + path[c];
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
								 					"/material/dialog/TM_" + m.getEntityId() + "/" + path[c];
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
			 // Questionnaire images reached through the material's questionnaire;
			 // downloadMaterials uses this case for MANDALA rows.
			 String sql = "SELECT QI.qi_image FROM cf_teaching_material TM JOIN cf_questionarie Q ON TM.ID = Q.qu_teaching_material JOIN cf_questionarie_image QI ON QI.qi_questionarie = Q.ID "
			 		+ " WHERE TM.tm_id = " + m.getEntityId().toString();
			 path = fillPathFiles(sql, m, "qi_image");
		 }else if(type==11){ // DOWNLOAD_QUESTIONARIE 
			 // Question images come first, then answer images reached through each question; as
			 // for dialogs, both queries must return rows or the result is {"none"}.
			 String sql1 = "SELECT QU.qe_image FROM cf_teaching_material TM JOIN cf_questionarie Q ON TM.ID = Q.qu_teaching_material JOIN cf_question QU ON QU.qe_questionarie = Q.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 
			 Log.e("GP_DOWNLOAD", "QUESTIONS - query = " + sql1);
			 String sql2 = "SELECT A.an_image FROM cf_teaching_material TM JOIN cf_questionarie Q ON TM.ID = Q.qu_teaching_material JOIN cf_question QU ON QU.qe_questionarie = Q.ID JOIN cf_answer A ON A.an_question = QU.ID "
					 + " WHERE TM.tm_id = " + m.getEntityId().toString();
			 Log.e("GP_DOWNLOAD", "ANSWERS - query = " + sql2);
			 ArrayList<HashMap<String, String>> rs1 = AccesData.applicationDataContext.queryListHashMap(sql1, "DOWNLOAD_QUESTIONARIE_1");
			 ArrayList<HashMap<String, String>> rs2 = AccesData.applicationDataContext.queryListHashMap(sql2, "DOWNLOAD_QUESTIONARIE_2");
			 // Each answer row counts toward the total, so a questionnaire of 4 questions with 3
			 // answers each yields 4 + 12 = 16 paths.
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
					 // Answer images are also tested for null, so an answer without an image
					 // becomes "none".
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
			 // No branch matches type values outside 1 to 11, so the caller receives null.
			 path = null;
		 }
		 
		 // Empty or "null" names are still returned as "none" entries, so callers must treat that
		 // marker as a slot with nothing to fetch.
		 return path;
	 }
	 
	 /**
	  * Runs one query and maps the named column of every row to a local path with the rule
	  * described for getPathNameFile, turning null, empty and "null" values into "none". All
	  * callers share the same query tag.
	  */
	 private String[] fillPathFiles(String sql, Manifest m, String columnName){
		 String[] path;
		 ArrayList<String> itemsPath; 
		 itemsPath = new ArrayList<String>();
		 
		 // The tag passed here is the same for every column and table that uses this helper.
		 ArrayList<HashMap<String, String>> rs = AccesData.applicationDataContext.queryListHashMap(sql, "DOWNLOAD_VIDEO_FILE");
		 // A null or empty result produces {"none"}, the same marker used for blank names, so an
		 // empty query and a row with a blank name look alike to the caller.
		 if(rs != null && rs.size()>0){
			 	path = new String[rs.size()];
			 	for(int i=0;i<rs.size();i++){
				 	HashMap<String, String> r = rs.get(i);
				 	//PATH Ubicacion en SD card y relacion con servidor para archivos a descargar
				 	path[i] = r.get(columnName);
				 	
				 	//PATH Ubicacion de archivo en servidor android
				 	if(path[i] != null && !path[i].equalsIgnoreCase("") && !path[i].equalsIgnoreCase("null")){
				 		// For entity type VIDEO, id 15 and vi_source "intro.mp4" the path is
				 		// <external storage>/zunun/material/video/TM_15/intro.mp4.
				 		path[i] = Environment.getExternalStorageDirectory().getPath()+"/zunun" +
			 					"/material/" + m.getEntityType().toLowerCase() + "/TM_" + m.getEntityId() + "/" + path[i];
				 	}else{
				 		// A null column value is tested first, so it becomes "none" rather than
				 		// being compared.
				 		path[i] = "none";						 			
				 	}
			 	}
				 	
			 	Log.e("GP_DOWNLOAD", "path = " + path.toString());
			}else{
				// One-element array when the query returned nothing.
				path = new String[1];
				path[0] = "none";					
				Log.e("GP_DOWNLOAD", "Sin archivos");
			}
		 
		 return path;
	 }

	/**
	 * Pulls calendar events newer than a local cursor for the given username and stores each event
	 * with its recipient. Events are saved only when the recipient user named by ee_user already
	 * exists locally, and every stored event starts with sync code N. The cursor is the id of the
	 * last row in the filled event set, or "0" when that set is empty.
	 */
	public void syncCalendar( Context _context, String username) {			
		 RequestWS rws = new RequestWS();
		 // Stays "0" when there is no qualifying local event, so the request asks for events after
		 // id 0.
		 String _last_id_calendar_event = "0";
		 try {			
			// Events flagged Y are the locally created ones that syncCalendarPost has not yet
			// sent, so they are left out of the cursor; id 0 is left out as well.
			ApplicationDataContext.EventSet.fill("ev_sync != ? AND ev_id != 0 ", new String[]{"Y"}, null);
			if(!ApplicationDataContext.EventSet.isEmpty()){
				// The cursor is taken from the last row of the filled set; events 3 and 7 filled
				// in that order give last_event/7.
				_last_id_calendar_event = ApplicationDataContext.EventSet.get(ApplicationDataContext.EventSet.size()-1).getId().toString();		
			}			
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}					
		 // Uri.encode percent-encodes the username, so characters such as spaces or slashes stay
		 // inside one path segment.
		 JSONArray jArray =  rws.getJsonArray(Constants.BASE_URL_API + "api/calendar/calendar_events/username/"+Uri.encode(username)+"/last_event/"+_last_id_calendar_event , _context);		 
		 // A null reply adds nothing; there is no error notification here.
		 if(jArray!=null)
		 {			
			// Each element is handled on its own, so one malformed event does not stop the rest.
			for(int i=0;i<jArray.length();i++){
				try {
					JSONObject jObject = jArray.getJSONObject(i);
					// ev_id is required and a missing one skips the element through the
					// JSONException handler; every other field defaults to an empty string, and
					// the event starts with sync N.
					Event ev = new Event(jObject.getInt("ev_id"), jObject.optString("ev_title", ""), jObject.optString("ev_date_start", ""), 
							jObject.optString("ev_date_end", ""), jObject.optString("ev_description", ""), jObject.optString("ev_place", ""), 
								jObject.optString("ev_owner", ""), jObject.optString("ev_user_created", ""), jObject.optString("ev_date_created", ""), 
									jObject.optString("ev_user_modified", ""), jObject.optString("ev_date_modified", ""), jObject.optString("ev_status", ""), "N");					
					try {
						// The recipient is looked up by the server user id in ee_user; a missing
						// key also skips the element.
						ApplicationDataContext.UserSet.fill("us_id = ? ", new String[]{jObject.getString("ee_user")}, null);
						// Events whose recipient user is not stored locally are skipped entirely,
						// event included.
						if (!ApplicationDataContext.UserSet.isEmpty()) {
							// ee_id becomes the recipient row's id, and the event object links it
							// to the new event.
							EventRecipient er = new EventRecipient(jObject.getInt("ee_id"), ev, ApplicationDataContext.UserSet.get(0));
							// The event is saved before its recipient so the recipient row refers
							// to a stored event.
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
	 
	 /**
	  * Uploads every locally flagged event (ev_sync Y) that has at least one recipient, one POST
	  * per event. On a reply whose response field is "200" it adopts the server's id_event, sets
	  * sync N and event status W, and saves. Events without a recipient, or whose post fails, keep
	  * their flag and are picked up again by the next call.
	  */
	 public void syncCalendarPost(Context _context){		 
		 // One client serves every event of this call, one request after another.
		 client = new DefaultHttpClient();
		 post = new HttpPost(Constants.BASE_URL_API + "api/calendar/calendar_event");
		 
		 try {			
			// The condition needs no parameters, so the argument array is empty.
			ApplicationDataContext.EventSet.fill("ev_sync = 'Y' ", new String[]{}, null);		
			if(!ApplicationDataContext.EventSet.isEmpty()){
				// Events are iterated from this array while EventRecipientSet is refilled per
				// event; EventSet itself is not refilled inside the loop.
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
						// Recipients are looked up by the event's local ID, not its server id.
						ApplicationDataContext.EventRecipientSet.fill("ee_event = ? ", new String[]{ev.getID().toString()}, null);
						// Only events with a recipient are sent to the server
						if(!ApplicationDataContext.EventRecipientSet.isEmpty()){
							// Only the first recipient's username is sent, even when an event has
							// several.
							obj.put("user", ApplicationDataContext.EventRecipientSet.get(0).getUser().getUsername());
							// A new multipart body per event; the shared request's entity is
							// replaced before each execute.
							MultipartEntity entity = new MultipartEntity();			
							try {
								// Set again for every event; setHeader replaces a header of the
								// same name, so repeated calls do not pile up copies.
								BasicHeader contentType = new BasicHeader("ISO-8859-1", "UTF-8");
						        post.setHeader(contentType);
						        // Preferences mode 0 is MODE_PRIVATE, the same Session file the
						        // other methods open by name.
						        SharedPreferences shared = _context.getSharedPreferences("Session", 0);
						        String keyApi = shared.getString("KEY_API",null); 			        
						        // With no stored key the header value becomes "Basic null".
						        post.setHeader("Authorization", "Basic " + keyApi);
								// The event JSON travels as a text part named json_values, encoded
								// as UTF-8.
								StringBody strJSONBody = new StringBody(obj.toString(), "application/xml", Charset.forName("UTF-8"));
								entity.addPart("json_values", strJSONBody);				
								post.setEntity(entity);
								try {
									// Blocks until the server answers; Android forbids network
									// calls on the main thread, so this method must run on a
									// background thread.
									response = client.execute(post);						
									// Reading the body to its end and closing the stream frees the
									// client's connection before the next event is posted.
									responseString = _convertStreamToString(response.getEntity().getContent());						
									try {
										JSONObject objRetorno = new JSONObject(responseString);
										// Anything other than the string "200", or a reply without
										// a response field, leaves the event unchanged for the
										// next call.
										if(objRetorno.getString("response").equals("200")){
											// The local row takes the server's id, so later
											// cursors in syncCalendar compare against server ids.
											ev.setId(objRetorno.getInt("id_event"));
											ev.setStatus(Entity.STATUS_UPDATED); 
											// Clearing the flag removes the event from the next
											// upload selection and brings it back into
											// syncCalendar's cursor selection.
											ev.setSync("N");
											ev.setStatusEvent("W");
											// Saves through the set that still holds this event
											// object, which the recipient refills do not touch.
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
	 
	 
	 

	/**
	 * Downloads the structure records listed for the student in manifest rows coded N, NO_COMPLETE
	 * or empty, marking a row Y only after Data reports it saved; rows that fail keep their code
	 * and are selected again next call. MODULE rows are fetched only when manifestInfo names them,
	 * and they are not recoded here. Afterwards, if still online, the glossary of the first local
	 * institution and the catalog are refreshed. SESSION_DOWNLOAD_MODULE ends as the count of
	 * modules fetched in this call.
	 */
	public void syncData(Context context, Student session,
			JSONObject manifestInfo) {
		RequestWS request = new RequestWS();
		Data data = new Data();
		try {
			// The two strings fill the two placeholders after the student id; the IS NULL test
			// catches rows that never received a code.
			ApplicationDataContext.ManifestSet
					.fill("entity_student = ?  AND (entity_sync = ? OR entity_sync = ? OR entity_sync IS NULL )",
							new String[] { session.getID().toString(), "N", "NO_COMPLETE" },
							null);
			Object[] statuses = ApplicationDataContext.ManifestSet.toArray();

			// With nothing selected, the counter is not reset and neither glossary nor catalog is
			// refreshed.
			if (!ApplicationDataContext.ManifestSet.isEmpty()) {
				SharedPreferences session_download = context
						.getSharedPreferences("Session", Context.MODE_PRIVATE);

				SharedPreferences.Editor preferencesEdit = session_download.edit();
				// Reset to 0 before the loop so the counter counts only the modules fetched in
				// this call.
				preferencesEdit.putInt("SESSION_DOWNLOAD_MODULE", 0);
				preferencesEdit.commit();

				// Rows are visited in the order the set returned them; there is no dependency
				// ordering between structure types here.
				for (int i = 0; i < statuses.length; i++) {
					// Unlike downloadMaterials, an offline row is skipped and the loop goes on, so
					// the remaining rows are still tested as the connection comes back.
					if (NetworkManager.isConnectedToInternet(context)) {

						Manifest manifest = (Manifest) statuses[i];

						// Exact, case-sensitive type matches; a row of any other type is left as
						// it was.
						if (manifest.getEntityType().equals("INSTITUTION")) {
							// The institution reply is passed straight to Data; a false result
							// leaves the row's code for a later retry.
							if (data.saveInstitution(context,
									request.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/institution/id/"
													+ manifest.getEntityId(), context))) {
								// Y takes the row out of this method's selection for later calls.
								manifest.setEntitySync("Y");
								manifest.setStatus(Entity.STATUS_UPDATED);
								// Saves the whole set; only rows marked updated, like this one,
								// are written back.
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals("CAREER")) {
							// Each structure type repeats the institution pattern with its own
							// estructure type segment and Data save method.
							jsonResultCareer = request
									.getJsonObject(
											Constants.BASE_URL_API
													+ "api/estructures/estructure/type/career/id/"
													+ manifest.getEntityId(), context);
							if (data.saveCareer(context,
									jsonResultCareer)) {
								manifest.setEntitySync("Y");
								manifest.setStatus(Entity.STATUS_UPDATED);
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
								manifest.setStatus(Entity.STATUS_UPDATED);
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
								manifest.setStatus(Entity.STATUS_UPDATED);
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
								manifest.setStatus(Entity.STATUS_UPDATED);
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
								manifest.setStatus(Entity.STATUS_UPDATED);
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
								manifest.setStatus(Entity.STATUS_UPDATED);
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
								manifest.setStatus(Entity.STATUS_UPDATED);
								ApplicationDataContext.ManifestSet.save();
							}
						} else if (manifest.getEntityType().equals("MODULE")) {
							// Modules are fetched only when the caller names them; manifestInfo
							// {"module_42": true} fetches module 42 and ignores every other MODULE
							// row.
							if (manifestInfo.has("module_"
									+ manifest.getEntityId())) {
								Log.e("GP MODULE", "Module = "
										+ manifestInfo.toString());
								// Unlike the structure requests, the module request also carries
								// the student id, so the reply can be specific to that student.
								jsonResultModule = request
										.getJsonObject(
												Constants.BASE_URL_API
														+ "api/structure_modules/structure_module/id/"
														+ manifest.getEntityId()
														+ "/student_id/"
														+ session.getId(), context);
								// Each increment is committed at once, so the next read sees it;
								// three named modules leave the value at 3.
								preferencesEdit
										.putInt("SESSION_DOWNLOAD_MODULE",
												session_download.getInt(
														"SESSION_DOWNLOAD_MODULE",
														0) + 1);
								preferencesEdit.commit();
								// The save result is not checked and the row is not recoded, so
								// the same MODULE row is selected again next call and fetched
								// again if named.
								data.saveModule(context,
										jsonResultModule, session.getID().toString());
							}
						}
					}

				}

				// Checked again after the loop, since the connection may have dropped while rows
				// were processed.
				if (NetworkManager.isConnectedToInternet(context)) {
					ApplicationDataContext.InstitutionSet.fill();

					if (!ApplicationDataContext.InstitutionSet.isEmpty()) {
						// Only the first institution in the set is used, even when several are
						// stored.
						String institutionId = ApplicationDataContext.InstitutionSet
								.get(0).getId();

						// The glossary reply goes to Data.saveGlossary even if it is null.
						jsonResultGlossary = request
								.getJsonArray(
										Constants.BASE_URL_API
												+ "api/glossary/initial_terms/institution_id/"
												+ institutionId, context);
						// Runs before the catalog request, so a catalog failure does not affect
						// the glossary already saved.
						data.saveGlossary(context, jsonResultGlossary);

						// The catalog request is not tied to an institution or student.
						jsonResultCatalog = request.getJsonObject(
								Constants.BASE_URL_API + "api/catalogs/catalog/", context);
						if (jsonResultCatalog != null) {
							// A reply without a done key is ignored silently.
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
						// Having no local institution is reported with the same connection-error
						// text as being offline.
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
     * Uploads the student's notes whose sn_status_sync is N, one POST per note, each wrapped in a
     * one-element student_note array. A note is marked synced only when the HTTP status is 200; a
     * failed post leaves it unmarked. SendData calls this after its progress upload.
     */
    public void SendNotes(Context context, Student session) {
        String URL = null;
        String str;
        client = new DefaultHttpClient();

        // All notes go to the same endpoint with the same request object.
        URL = Constants.BASE_URL_API + "api/student_notes/student_note";

        post = new HttpPost(URL);

        try {

            // Only notes of this student with status N are sent; the filter uses the local student
            // ID.
            ApplicationDataContext.StudentNotepadSet.fill("sn_student = ? and sn_status_sync = ? ", new String[]{session.getID().toString(), "N"}, null);

            if (!ApplicationDataContext.StudentNotepadSet.isEmpty()) {
                Object[] data = ApplicationDataContext.StudentNotepadSet.toArray();
                // One request per note, so a failure on one note does not block the others.
                for (int i = 0; i < data.length; i++) {
                    StudentNotepad notepad = (StudentNotepad) data[i];

                    // A fresh object per note, so no earlier note's fields leak into this one.
                    JSONObject values = new JSONObject();
                    JSONArray arrayValues = new JSONArray();
                    JSONObject objectValues = new JSONObject();

                    try {
                        // Student and lesson are sent by their getId values, the ids the server
                        // uses in other payloads here.
                        objectValues.put("sn_student", notepad.getStudent().getId().toString());
                        objectValues.put("sn_lesson", notepad.getLesson().getId().toString());
                        objectValues.put("sn_note", notepad.getNote());
                        objectValues.put("sn_date_created", notepad.getDateCreated());

                        arrayValues.put(objectValues);
                        // The body has the shape
                        // {"student_note":[{"sn_student":"15","sn_lesson":"4","sn_note":"...","sn_date_created":"..."}]}.
                        values.put("student_note", arrayValues);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A new multipart body per note replaces the previous one on the shared
                    // request.
                    MultipartEntity entity = new MultipartEntity();
                    try {
                        BasicHeader header = new BasicHeader("ISO-8859-1", "UTF-8");
                        post.setHeader(header);

                        SharedPreferences sharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
                        // The API key from the Session preferences; a missing key makes the header
                        // "Basic null".
                        str = sharedPreferences.getString("KEY_API", null);

                        post.setHeader("Authorization", "Basic " + str);

                        // The note JSON goes in a text part named stm_json_values, the same part
                        // name SendData uses.
                        entity.addPart("stm_json_values", new StringBody(values.toString(), "application/xml", Charset.forName("UTF-8")));
                        post.setEntity(entity);

                        try {

                            // Blocks until the server replies; a network failure lands in the
                            // IOException handler and the note stays unmarked.
                            response = client.execute(post);
                            // Reading the body to its end also releases the connection before the
                            // next note is posted.
                            responseString = _convertStreamToString(response
                                    .getEntity().getContent());

                            // Success here is judged by the HTTP status line, not by a response
                            // field in the body as in SendData.
                            if (response.getStatusLine().getStatusCode() == 200) {

                                // Marks only the note just sent.
                                try {
                                    // Marks the entity changed so the save writes the sync flag
                                    // back to the stored note.
                                    notepad.setStatus(Entity.STATUS_UPDATED); // status sync
                                    notepad.setSync("Y"); // Flag isSync
                                    ApplicationDataContext.StudentNotepadSet.save(notepad);
                                } catch (AdaFrameworkException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The body is logged whatever the status code.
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

/*
 * Synchronizes local progress data with the server
 */

	public void SendData(Context context, Student student) {
		// Get Sync Id
		GenerateUUID.generateSyncId();
		// Uploads every progress row of the student whose status is R or C, whose sync is N or Y,
		// and whose sync comment is not MT01, one POST per row. The payload holds the main
		// progress plus type-specific detail, and sometimes a deliverable file. The server's
		// response code decides how the row is marked, and every row updated is stamped with
		// Constants.SYNC_ACTUAL_ID. Notes are uploaded afterwards through SendNotes.
		try {
		
			// One client and one request for all rows of this call; each row replaces the
			// request's entity.
			client = new DefaultHttpClient();
			post = new HttpPost(Constants.BASE_URL_API + "api/student_progress/upload_progress");
			
			// Only the MT01 comment keeps a row from being sent again; a row saved with comment
			// 200 still matches both the sync and comment conditions.
			ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_student = ? "
					+ " AND mp_status IN ('R','C')  "
					+ " AND mp_sync IN ('N','Y') "
					+ " AND mp_sync_comments != ? ",
				new String[]{student.getID().toString(),"MT01"},null);
			
			// With no rows the loop is skipped, but SendNotes still runs below.
			if( !ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
			
				// The loop walks this array while the detail sets are refilled per row.
				Object[] progressArray = ApplicationDataContext.StudentTeachingMaterialProgressSet.toArray();
				// Rows are handled one at a time; a JSON error in one row skips that row only.
				for (Object progressItem : progressArray) {
					final StudentTeachingMaterialProgress studentMaterialProgress = (StudentTeachingMaterialProgress) progressItem;
					try{
						
						// File to upload along with the progress, if any
						String deliverableFileUrl = null;
						
						//Create data students
						JSONObject dataObject = new JSONObject();
						// Both arrays hold a single object; the second is filled only by the
						// branches that have a detail table.
						JSONArray dataStudentTeachingMaterialProgress = new JSONArray();
						// Shared by whichever type branch runs, so at most one detail key refers
						// to it.
						JSONArray dataSpecificMiniTeachingProgress = new JSONArray();
						
						
						// begin: student_teaching_material_progress
						JSONObject studentTeachingMaterialProgress = new JSONObject(); 
						
						// Dates and score are sent as stored locally, without conversion.
						studentTeachingMaterialProgress.put("mp_date_start", studentMaterialProgress.getDateStart());
						studentTeachingMaterialProgress.put("mp_date_end", studentMaterialProgress.getDateEnd());
						studentTeachingMaterialProgress.put("mp_score", studentMaterialProgress.getScore());
						studentTeachingMaterialProgress.put("mp_status", studentMaterialProgress.getStatusStudenTeaching());
						// Student id uses getId, the id shared with the server, not the local row
						// ID.
						studentTeachingMaterialProgress.put("mp_student", student.getId());
						// The server's id for the material (getIdWeb), not the local ID used in
						// the database queries.
						studentTeachingMaterialProgress.put("mp_teaching_material", studentMaterialProgress.getTeachingMaterial().getIdWeb());
						// A single space is sent as the professor comment whatever is stored
						// locally.
						studentTeachingMaterialProgress.put("mp_professor_comments", " ");
						// Lesson sent by getId, matching the le_id values used elsewhere to look
						// lessons up.
						studentTeachingMaterialProgress.put("mp_lesson", studentMaterialProgress.getLesson().getId());
						
						dataStudentTeachingMaterialProgress.put(studentTeachingMaterialProgress);						
						// At this point a BOOK row looks like
						// {"student_teaching_material_progress":[{...}],"type":"BOOK","student_book":[{"pb_words_read":120,"pb_level":2}]}.
						dataObject.put("student_teaching_material_progress", dataStudentTeachingMaterialProgress);
						// end: student_teaching_material_progress 
						
						//begin: student_book
						if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("BOOK")){
							// Each type branch sets "type" and, where a detail table exists, adds
							// the first matching detail row under a key of its own.
							dataObject.put("type", "BOOK");
							
							// Detail rows are found by the local ID of the progress row.
							ApplicationDataContext.StudentBookProgressSet.fill("pb_student_tm_progress = ?  ",
								new String[]{studentMaterialProgress.getID().toString()},null);
							
							if(!ApplicationDataContext.StudentBookProgressSet.isEmpty()){
								
								// Only the first book detail row is sent.
								StudentBookProgress studentBookProgress = ApplicationDataContext.StudentBookProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pb_words_read", studentBookProgress.getWordsRead());
								objectMaterialProgress.put("pb_level", studentBookProgress.getLevel());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);	
								
								dataObject.put("student_book", dataSpecificMiniTeachingProgress);
								
							} //end if is not empty
						
						} else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("INVESTIGATION")) {
							// For an investigation, the delivery method chooses between sending a
							// file and sending a URL.
							dataObject.put("type", "INVESTIGATION");
							
							// Filled by the local progress ID, like the book detail.
							ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
	
							if(!ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()){
								StudentInvestigationProgress studentInvestigationProgress = ApplicationDataContext.StudentInvestigationProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								// Attempt and platform are put first; the branches below may
								// overwrite the platform or add a URL.
								objectMaterialProgress.put("pi_attempt", studentInvestigationProgress.getAttempt());
								objectMaterialProgress.put("pi_platform", studentInvestigationProgress.getPlatform());
								
								
								// The investigation definition is looked up by the local material
								// ID to read its delivery method.
								ApplicationDataContext.InvestigationSet.fill("in_teaching_material = ?  ",
										new String[]{studentMaterialProgress.getTeachingMaterial().getID().toString()},null);
								// For SUBIR_ARCHIVO delivery the deliverable is attached as a file
								// part and its path is not put into the JSON; the comparison is
								// case-sensitive here.
								if(ApplicationDataContext.InvestigationSet.get(0).getDeliveryMethod().equals("SUBIR_ARCHIVO")){
									String deliverableFile = studentInvestigationProgress.getDeliverableFileUrl();
									
									String plataformUrl = studentInvestigationProgress.getPlatform();
									// Overwrites the platform key only when the value is
									// non-empty.
									if(!plataformUrl.equalsIgnoreCase("")){
										objectMaterialProgress.put("pi_platform", plataformUrl);
									}
									// Attached later only if a file exists at this path.
									deliverableFileUrl = deliverableFile;
								}else{
									// Other delivery methods send the deliverable as a URL in the
									// JSON and attach no file.
									objectMaterialProgress.put("pi_deliverable_file_url", studentInvestigationProgress.getDeliverableFileUrl());
								}
								
								
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_investigation", dataSpecificMiniTeachingProgress);
							}		
							
						}else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("AUDIO")){
							// AUDIO and VIDEO have no detail table, so only the type is added.
							dataObject.put("type", "AUDIO");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("VIDEO")){		
							dataObject.put("type", "VIDEO");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("QUESTIONARIES")|| studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("MANDALA")){
							// QUESTIONARIES and MANDALA share the questionnaire tables and differ
							// only in the type value.
							if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("QUESTIONARIES")){
								dataObject.put("type", "QUESTIONARIES");
							}else{
								dataObject.put("type", "MANDALA");
							}
							
							// The questionnaire header is found by the local progress ID; the
							// question rows hang off that header.
							ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							
						// Without a header row neither the questionnaire nor its questions are
						// sent.
						if(!ApplicationDataContext.StudentQuestionarieProgressSet.isEmpty()){	
							
								StudentQuestionarieProgress studentQuestionarieProgress = ApplicationDataContext.StudentQuestionarieProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								// Opportunity is copied from the stored header.
								objectMaterialProgress.put("pq_opportunity", studentQuestionarieProgress.getOpportunity());
								// pq_finish is sent as Y regardless of the stored value.
								objectMaterialProgress.put("pq_finish", "Y");
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_questionarie", dataSpecificMiniTeachingProgress);
								
								//get estudent_question
								JSONArray dataEstudentQuestionProgress = new JSONArray();
								// Question rows are found by the local ID of the questionnaire
								// header.
								ApplicationDataContext.StudentQuestionProgressSet.fill("pe_student_qu_progress = ?  ",
										new String[]{studentQuestionarieProgress.getID().toString()},null);
								
								if(!ApplicationDataContext.StudentQuestionProgressSet.isEmpty()){
									
									// Every question row is sent, in the order the set holds them.
									for (int i = 0; i < ApplicationDataContext.StudentQuestionProgressSet.size(); i++) {
										
										StudentQuestionProgress studentQuestionProgress = ApplicationDataContext.StudentQuestionProgressSet.get(i);
										
										JSONObject studentQuestion = new JSONObject();
										
										// The question is identified by its server id (getIdWeb).
										studentQuestion.put("pe_question", studentQuestionProgress.getQuestion().getIdWeb());
										studentQuestion.put("pe_answered", studentQuestionProgress.getAnswered());
										// A question without a chosen answer is sent with the text
										// N in place of an answer id.
										if(studentQuestionProgress.getAnswer() == null){
											studentQuestion.put("pe_answer","N");	
										}else{
											// The chosen answer is sent by getId, unlike the
											// question, which uses getIdWeb.
											studentQuestion.put("pe_answer", studentQuestionProgress.getAnswer().getId().toString());
										}										
										studentQuestion.put("pe_note", studentQuestionProgress.getNote());
										studentQuestion.put("pe_image_position", studentQuestionProgress.getImagePosition());
										
										dataEstudentQuestionProgress.put(studentQuestion);
									}									
								
									// Added only when at least one question row exists.
									dataObject.put("student_question", dataEstudentQuestionProgress);
								}	
						  }
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("PERFORMANCE")){
							// Performance progress is found by the pp_student_tmaterial_progress
							// column, not a _tm_progress name like the other types.
							dataObject.put("type", "PERFORMANCE");
							
							String[] values={studentMaterialProgress.getID().toString()};
							// values holds the local ID of the progress row.
							ApplicationDataContext.StudentPerformanceProgressSet.fill("pp_student_tmaterial_progress = ?  ",
									values,null);
	
							if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
								StudentPerformanceProgress studentPerformanceProgress = ApplicationDataContext.StudentPerformanceProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								// Attempt and platform are always sent; the deliverable goes
								// either in the JSON or as a file below.
								objectMaterialProgress.put("pp_attempt", studentPerformanceProgress.getAttempt());
								objectMaterialProgress.put("pp_platform", studentPerformanceProgress.getPlatform());
								
								//Reviso el metodo de entrega.
								String[] data =  {studentMaterialProgress.getTeachingMaterial().getID().toString()};
								// The performance definition is read by local material ID for its
								// delivery type.
								ApplicationDataContext.PerformanceSet.fill("pe_teaching_material = ?  ",
										data,null);
								{
									System.out.println("Test"+ApplicationDataContext.PerformanceSet.get(0).getDeliveryType());
									// Here SUBIR_ARCHIVO is compared without regard to case,
									// unlike the investigation and writing lab checks.
									if(ApplicationDataContext.PerformanceSet.get(0).getDeliveryType().equalsIgnoreCase("SUBIR_ARCHIVO")){
										// Attached later only if the file exists on disk.
										deliverableFileUrl = studentPerformanceProgress.getDeliverableFileUrl();
									}else{
										// Non-upload delivery sends the stored deliverable as a
										// URL.
										objectMaterialProgress.put("pp_deliverable_file_url", studentPerformanceProgress.getDeliverableFileUrl());	
									}
								}								
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_performance", dataSpecificMiniTeachingProgress);
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("CONCEPT_PARING")||studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("CONCEPT_ORDERING")){
							if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("CONCEPT_ORDERING")){
								// CONCEPT_ORDERING and CONCEPT_PARING share the concept-ordering
								// tables and differ only in type.
								dataObject.put("type", "CONCEPT_ORDERING");
							}else{
								dataObject.put("type", "CONCEPT_PARING");
							}
							
							
							
							// The header is found by the local progress ID and its attempt is sent
							// under student_concept_header.
							ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							
							if(!ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()){	
								
								StudentConceptOrderingProgress studentConceptOrderingProgress = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								// Only the attempt is sent from the header.
								objectMaterialProgress.put("po_attempt", studentConceptOrderingProgress.getAttempt());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_concept_header", dataSpecificMiniTeachingProgress);
								
								//get student_concept_detail
								JSONArray dataEstudentConceptOrderingProgress = new JSONArray();
								// Detail rows are found by the local header ID.
								ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ?  ",
										new String[]{studentConceptOrderingProgress.getID().toString()},null);
								
								if(!ApplicationDataContext.StudentOrderingConceptProgressSet.isEmpty()){
									
									for (int i = 0; i < ApplicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {
										
										StudentOrderingConceptProgress studentOrderingConceptProgress = ApplicationDataContext.StudentOrderingConceptProgressSet.get(i);
										
										// Detail rows whose concept no longer resolves are
										// skipped, so the detail array can be shorter than the
										// stored rows.
										if(studentOrderingConceptProgress.getOrderingConcept() != null){
											
											JSONObject studentConceptDetail = new JSONObject();
											
											System.out.println("======88888888======");
											System.out.println(
													studentOrderingConceptProgress.getOrderingConcept().getIdWeb()
													);
											
											
											// The concept is sent by its server id (getIdWeb).
											studentConceptDetail.put("pc_ordering_concept", studentOrderingConceptProgress.getOrderingConcept().getIdWeb());
											studentConceptDetail.put("pc_answered", studentOrderingConceptProgress.getAnswered());
											studentConceptDetail.put("pc_is_correct", studentOrderingConceptProgress.getIsCorrect());
																						
											dataEstudentConceptOrderingProgress.put(studentConceptDetail);
										
										}
									}
									
									
									// Added even when every detail row was skipped, in which case
									// it is an empty array.
									dataObject.put("student_concept_detail", dataEstudentConceptOrderingProgress);
								
								}
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WEB_LINK")){
							// WEB_LINK and MATERIAL_SUPPORT have no detail table, so only the type
							// is added.
							dataObject.put("type", "WEB_LINK");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("MATERIAL_SUPPORT")){
							dataObject.put("type", "MATERIAL_SUPPORT");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WORDSEARCH")||studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("ANAGRAMA")){
							
							// WORDSEARCH and ANAGRAMA share the word-game tables and differ only
							// in type.
							if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WORDSEARCH")){
								dataObject.put("type", "WORDSEARCH");
							}else{
								dataObject.put("type", "ANAGRAMA");
							}
							
							// The game header is found by the local progress ID and sent under
							// word_game.
							ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							if(!ApplicationDataContext.StudentWordGameProgressSet.isEmpty()){

								StudentWordGameProgress studentWordGameProgress = ApplicationDataContext.StudentWordGameProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								// Only the attempt is sent from the header.
								objectMaterialProgress.put("pg_attempt", studentWordGameProgress.getAttempt());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("word_game", dataSpecificMiniTeachingProgress);
								
								//get student word game progress
								JSONArray dataWordGameWordProgress = new JSONArray();
								// Word rows are found by the local ID of the game header.
								ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ?  ",
										new String[]{studentWordGameProgress.getID().toString()},null);
								
								if(!ApplicationDataContext.StudentWordGameWordProgressSet.isEmpty()){
									
									for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet.size(); i++) {
										
										StudentWordGameWordProgress studentWordGameWordProgress = ApplicationDataContext.StudentWordGameWordProgressSet.get(i);
										
										JSONObject wordGameWordProgress = new JSONObject();
										// Each word row sends its answered flag, answer text and
										// correctness as stored.
										wordGameWordProgress.put("pw_answered", studentWordGameWordProgress.getAnswered());
										wordGameWordProgress.put("pw_answer", studentWordGameWordProgress.getAnswer());
										wordGameWordProgress.put("pw_is_correct", studentWordGameWordProgress.getIsCorrect());
										// The word is sent by getId, not getIdWeb.
										wordGameWordProgress.put("pw_word_game_word", studentWordGameWordProgress.getWordGameWord().getId());
										
										dataWordGameWordProgress.put(wordGameWordProgress);
									}
									
									dataObject.put("word_game_word", dataWordGameWordProgress);
								
								}//end if is not empty
							
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("DICTATE")){
							// Dictation sends the first detail row's attempt and answer text.
							dataObject.put("type", "DICTATE");
							
							ApplicationDataContext.StudentDictationProgressSet.fill("pd_student_tm_progress = ?  ",
									new String[]{studentMaterialProgress.getID().toString()},null);
							if(!ApplicationDataContext.StudentDictationProgressSet.isEmpty()){
								
								StudentDictationProgress studentDictationProgress = ApplicationDataContext.StudentDictationProgressSet.get(0);

								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pd_attempt", studentDictationProgress.getAttempt());
								// The dictation answer goes into the JSON; no file is attached.
								objectMaterialProgress.put("pd_answer", studentDictationProgress.getAnswer());
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_dictation", dataSpecificMiniTeachingProgress);
							
							}		
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("SHORT_MATERIAL")){
							// SHORT_MATERIAL and DIALOGUE have no detail table, so only the type
							// is added.
							dataObject.put("type", "SHORT_MATERIAL");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("DIALOGUE")){							
							dataObject.put("type", "DIALOGUE");
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("VERBAL_PRACTICE")){
							// Verbal practice always sends the answer file path in the JSON and
							// also tries to attach that file.
							dataObject.put("type", "VERBAL_PRACTICE");
							
							String[] obj = {studentMaterialProgress.getID().toString()};
							// obj holds the local progress ID for the detail lookup.
							ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ?  ",
									obj,null);
							
							
							if(!ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()){
								
								StudentPracticeVerbalProgress studentVerbalPracticeProgress = ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								objectMaterialProgress.put("pv_attempt", studentVerbalPracticeProgress.getAttempt());
								objectMaterialProgress.put("pv_platform", studentVerbalPracticeProgress.getPlatform());
								// The path is put into the JSON as well as used for the file part
								// below.
								objectMaterialProgress.put("pv_answer_file", studentVerbalPracticeProgress.getAnswerFile());
								
								// Attached only if a file exists at this path.
								deliverableFileUrl = studentVerbalPracticeProgress.getAnswerFile();
								
								// Refills the set after its first row has been read, so the
								// payload built above is not affected.
								ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress"+" = ?  ",
										new String[]{studentMaterialProgress.getTeachingMaterial().getID().toString()},null);
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								dataObject.put("student_verbal_practice", dataSpecificMiniTeachingProgress);
							}			
							
						}
						else if (studentMaterialProgress.getTeachingMaterial().getMaterialType().equals("WRITING_LAB")){
							// Writing lab detail is found by the local progress ID.
							dataObject.put("type", "WRITING_LAB");
							
							// Only the first writing-lab detail row is sent.
							ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ?  ",
								new String[]{studentMaterialProgress.getID().toString()},null);
							if(!ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()){
								
								StudentWritingLabProgress studentWritingLabProgress = ApplicationDataContext.StudentWritingLabProgressSet.get(0);
								
								JSONObject objectMaterialProgress = new JSONObject();
								// Only the attempt is sent unconditionally; the platform and URL
								// depend on the delivery type.
								objectMaterialProgress.put("pw_attempt", studentWritingLabProgress.getAttempt());
								
								
								//Reviso el metodo de entrega.
								String[] data =  {studentMaterialProgress.getTeachingMaterial().getID().toString()};
								// The writing lab definition is read by local material ID for its
								// delivery type.
								ApplicationDataContext.WritingLabSet.fill("wl_teaching_material = ?  ",
										data,null);
								{
									// Exact, case-sensitive SUBIR_ARCHIVO match; for that type
									// neither the URL nor the platform is put into the JSON.
									if(ApplicationDataContext.WritingLabSet.get(0).getDeliveryType().equals("SUBIR_ARCHIVO")){
										deliverableFileUrl = studentWritingLabProgress.getDeliverableFileUrl();
									}else{
										// Non-upload delivery sends both the URL and the platform.
										objectMaterialProgress.put("pw_deliverable_file_url", studentWritingLabProgress.getDeliverableFileUrl());
										objectMaterialProgress.put("pw_platform", studentWritingLabProgress.getPlatform());
									}
								}								
								
								dataSpecificMiniTeachingProgress.put(objectMaterialProgress);
								// The key is spelled student_writting_lab in the payload.
								dataObject.put("student_writting_lab", dataSpecificMiniTeachingProgress);
							}		
							
						}
	
						
						//Send Data
							MultipartEntity entity;
							JSONObject dataJSON;
							String jsonString;
							HttpEntity entityResponse;
							InputStream inputStream;

							// Prints the full payload to standard output before sending.
							System.out.println(dataObject);
							dataJSON = dataObject;
							// The JSON text that becomes the stm_json_values part.
							jsonString = dataJSON.toString();

						    // A new multipart body per row, so no file part from an earlier row is
						    // carried over.
						    entity = new MultipartEntity();

						    // Drop any response left from a previous item
						    responseString = null;

						    try {
							    // Set again per row; setHeader replaces the previous value rather
							    // than adding a copy.
							    BasicHeader basicHeader = new BasicHeader("ISO-8859-1", "UTF-8");
							    post.setHeader(basicHeader);
							    // API key stored in the session
							    SharedPreferences preferencesUser = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
							    String keyWeb = preferencesUser.getString("KEY_API", null);
							    // With no stored key the header value becomes "Basic null".
							    post.setHeader("Authorization", "Basic "+keyWeb);
							   
							    // The progress JSON goes in the stm_json_values part, the same
							    // part name SendNotes uses.
							    entity.addPart("stm_json_values", new StringBody(jsonString.toString(),"application/xml",Charset.forName("UTF-8")));
							    
							    // agregar File
							    if(deliverableFileUrl!=null){
							    	// A path that names no existing file is skipped and the JSON
							    	// is sent alone.
							    	if(FileManager.existFile(deliverableFileUrl)){
							    		File file =  new File(deliverableFileUrl);
							    		// The file goes in the material_file part next to the
							    		// JSON.
							    		entity.addPart("material_file",new FileBody(file));
								    }
							    }
							    
							    
							    
							    // Replaces the previous row's body on the shared request.
							    post.setEntity(entity);
		
							    // Send and get response
							    try {
							    		// Blocks until the server replies; a network failure
							    		// leaves responseString null for this row.
							    		response = client.execute(post);
							            entityResponse = response.getEntity();
							            inputStream = entityResponse.getContent();
							            // Reading the body to its end frees the connection for the
							            // next row's post.
							            responseString = _convertStreamToString(inputStream);
							            
							    } catch (ClientProtocolException e) {
							            e.printStackTrace();
							    } catch (IOException e) {
							            e.printStackTrace();
							    }//try
						    } catch (UnsupportedEncodingException e) {
						    	e.printStackTrace();
						    }
						    
						    
						    // The row is marked only after a reply has been parsed, so a missing
						    // or unreadable reply leaves it untouched.
						    try {
						    	// The local String named response hides the HttpResponse field of
						    	// the same name within this block.
						    	String response = new JSONObject(responseString).getString("response") ;
						    	// 200 and MT01 both set sync Y and store the code as the comment;
						    	// MT01 also keeps the row out of later selections, while 200
						    	// leaves it selectable.
						    	if(response.equals("200") || response.equals("MT01") ){
						    		try {
							    		// Y keeps the row inside the N or Y sync filter.
							    		studentMaterialProgress.setSync("Y");
							    		// The stored comment is what the selection tests against
							    		// MT01 on the next call.
							    		studentMaterialProgress.setSyncComments(response);
							    		// Stamps the row with the sync id current for this call.
							    		studentMaterialProgress.setIdSync(Constants.SYNC_ACTUAL_ID);
							    		studentMaterialProgress.setStatus(Entity.STATUS_UPDATED);
							    		// Saves the whole set; rows marked updated, like this one,
							    		// are written.
							    		ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
						    		} catch (AdaFrameworkException e) {
						    			e.printStackTrace();
						    		}
						    	}else{
						    		try {
							    		// Other codes record only the code and the sync id; sync
							    		// stays as it was, so a reply of {"response":"500"} stores
							    		// comment 500 and the row is sent again next call.
							    		studentMaterialProgress.setSyncComments(response);
							    		studentMaterialProgress.setIdSync(Constants.SYNC_ACTUAL_ID);
							    		studentMaterialProgress.setStatus(Entity.STATUS_UPDATED);
										ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
									} catch (AdaFrameworkException e) {
										e.printStackTrace();
									}
						    	}//else		    	
						    } //try		    
						    catch (JSONException e) {
						    	// A reply without a response field or with non-JSON text leaves
						    	// the row unmarked.
						    	e.printStackTrace();
						    }//catch
						    catch (NullPointerException e) {
						    	// Also leaves the row unmarked when the parse path meets a null
						    	// value.
						    	e.printStackTrace();
						    }//catch		    

					}catch (JSONException e) {
						// A JSON error while building this row's payload skips the row before any
						// request is sent.
						e.printStackTrace();
					}
				}
			}
			
			// Notes are uploaded after progress, and this runs even when no progress row was
			// selected.
			this.SendNotes(context, student);
			
			
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}



    /**
     * Fetches the student's progress manifest and, for each element whose lesson exists locally
     * and that has a PROGRESS object, adds a manifest row keyed PROGRESS_<mp_id> unless that key
     * is already stored. The new row carries the material type and the server's mp_sync as its
     * code. getMaterialProgress later reads these rows.
     */
    public void getDataManifest(Context context, Student student){
        JSONArray array = null;
        RequestWS webservice = new RequestWS();
        // A null reply adds nothing.
        array = webservice.getJsonArray(Constants.BASE_URL_API + "api/sync/student_progress_manifest/id/" + student.getId(), context);

        // Each element is handled on its own, so one bad element does not stop the rest.
        if(array != null){
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject e = array.getJSONObject(i);
                    try {
                        // A missing LESSON key skips the element through the JSONException
                        // handler.
                        String leId = e.get("LESSON").toString();
                        //validar si existe la leccion, sino ignorar el registro
                        ApplicationDataContext.LessonSet.fill("le_id= ?", new String[]{leId},null);
                        // Progress for lessons not stored locally is ignored.
                        if(!ApplicationDataContext.LessonSet.isEmpty()){
                            JSONObject progress;
                            progress = new JSONObject();
                            String entity;
                            int entityId;

                            // Elements without PROGRESS add nothing.
                            if(e.has("PROGRESS")){
                                progress = (JSONObject) e.get("PROGRESS");
                                // mp_id is read as text and parsed, so a numeric string such as
                                // "88" works as well as a number.
                                entityId =  Integer.parseInt( progress.get("mp_id").toString());
                                // mp_id 88 gives the key PROGRESS_88.
                                entity = "PROGRESS_" +entityId;
                                // A stored row with the same key prevents a second copy.
                                ApplicationDataContext.ManifestSet.fill("entity_key= ?", new String[]{entity},null);
                                if(ApplicationDataContext.ManifestSet.isEmpty()){
                                    if(progress != null){
                                        // The entity id is mp_id, the type comes from
                                        // tm_material_type, and a missing mp_date_end becomes an
                                        // empty string.
                                        Manifest data = new Manifest(entity, entityId, progress.get("tm_material_type").toString(), progress.optString("mp_date_end","").toString(), 0, student, "", "", 0);
                                        // The server's mp_sync value becomes the row's entity_sync
                                        // code unchanged.
                                        data.setEntitySync(progress.get("mp_sync").toString());
                                        ApplicationDataContext.ManifestSet.add(data);
                                        // Saved per element, so earlier elements stay stored if a
                                        // later one fails.
                                        ApplicationDataContext.ManifestSet.save();
                                    }
                                }
                            }
                        }
                    } catch (AdaFrameworkException e1) {
                        e1.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads the whole stream line by line and appends "\n" after each line, so a body "a\r\nb"
     * comes back as "a\nb\n". Bytes are decoded with the platform default charset, UTF-8 on
     * Android. The stream is closed in every case, and a read error returns whatever was read
     * before it.
     */
    private static String _convertStreamToString(InputStream is) {
        // No charset is given, so the default charset applies.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine strips \n, \r and \r\n endings, and the loop puts back a plain \n.
            while ((line = reader.readLine()) != null) {
                // An empty body gives an empty string, and a body without line breaks gains one
                // trailing "\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the caller never has to close it.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Never null, even after a read error.
        return sb.toString();
    }


    /**
     * For every PROGRESS_ manifest row, fetches that progress record from the type's endpoint and
     * passes it to the matching set method, which writes it over the local progress for the given
     * student. The query does not filter by student, so rows of other students are fetched too,
     * and each set method then checks the student id where it compares one. Unlisted types are
     * skipped, and any exception in one row is printed before the loop moves on.
     */
    public void getMaterialProgress(Context context, Student student){
        try {
            // The pattern has no placeholders, so the argument array is empty.
            ApplicationDataContext.ManifestSet.fill("entity_key LIKE 'PROGRESS_%'", new String[]{ }, null);
            ApplicationDataContext dataContext = AccesData.applicationDataContext;
            Object[] manifest = ApplicationDataContext.ManifestSet.toArray();
            JSONObject object;
            RequestWS webservice = new RequestWS();
            // Each row is handled inside its own try, so a failure in one row does not stop the
            // rest.
            for (int i = 0; i < manifest.length; i++) {
                Manifest item = (Manifest) manifest[i];
                try {
                    // Case-insensitive matches against the type stored on the manifest row.
                    String materialType = item.getEntityType();
                    // A null reply for any type skips the handler for that row.
                    if(materialType.equalsIgnoreCase("AUDIO")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/audios_progress/audio_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            setAudioSync(object, student);
                    }else if(materialType.equalsIgnoreCase("VIDEO")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/videos_progress/video_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            setVideoSync(object, student);
                    }else if(materialType.equalsIgnoreCase("CONCEPT_ORDERING")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/concept_orderings_progress/concept_ordering_progress/id/" + item.getEntityId(), context);
                        // Some handlers require a top-level key first; the key tested matches the
                        // one that handler reads.
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setConceptOrdering(object, student);
                    }else if(materialType.equalsIgnoreCase("DICTATE")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/dictation_progress/student_dictation_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setDictateSync(object, student);
                    }
                    // The chain starts again here with a separate if, so an AUDIO row is also
                    // tested against the types below; no type matches both chains, so each row
                    // reaches at most one handler.
                    if(materialType.equalsIgnoreCase("VERBAL_PRACTICE")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/verbal_practices_progress/verbal_practice_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setVerbalPractice(object, student);
                    }else if(materialType.equalsIgnoreCase("MATERIAL_SUPPORT")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/support_file_progress/support_file/id/" + item.getEntityId(), context);
                        if (object != null)
                            setSupportFileSync(object, student);
                    }else if(materialType.equalsIgnoreCase("BOOK")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/student_book_progress/book_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            setBookSync(object, student);
                    }else if(materialType.equalsIgnoreCase("PERFORMANCE")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/performances_progress/performance_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setPerformanceSync(object, student);
                    }else if(materialType.equalsIgnoreCase("CONCEPT_PARING")){
                        // CONCEPT_PARING uses a different endpoint and payload shape from
                        // CONCEPT_ORDERING and goes to setParingConcept.
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/student_concept_ordering_progress/concept_ordering_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("student_tm_progress"))
                                setParingConcept(object, student);
                    }else if(materialType.equalsIgnoreCase("QUESTIONARIES")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/student_questionarie_progress/questionarie_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("student_tm_progress"))
                                setQuestionarie(object, student);
                    }else if(materialType.equalsIgnoreCase("ANAGRAMA")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/anagrams_progress/anagram_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setAnagram(object, student);
                    }else if(materialType.equalsIgnoreCase("DIALOGUE")){
                        // A dialogue row without an entity id is skipped before any request.
                        if(item.getEntityId() != null){
                            object = webservice.getJsonObject(Constants.BASE_URL_API + "api/dialog_progress/student_dialog_progress/id/" + item.getEntityId(), context);
                            if (object != null)
                                if(object.has("student_tm_progress"))
                                    setDialog(object, student);
                        }
                    }else if(materialType.equalsIgnoreCase("WRITING_LAB")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/writing_labs_progress/writing_lab_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setWritingLab(object, student);
                    }else if(materialType.equalsIgnoreCase("INVESTIGATION")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/investigations_progress/investigation_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setInvestigation(object, student);
                    }else if(materialType.equalsIgnoreCase("WORDSEARCH")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/wordsearches_progress/wordsearch_progress/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setWordSearch(object, student);
                    }else if(materialType.equalsIgnoreCase("MANDALA")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/mandalas_progress/mandala_progress/id/" + item.getEntityId(), context);
                        // MANDALA replies carry the progress under
                        // student_teaching_material_progress, the key setMandala reads.
                        if (object != null)
                            if(object.has("student_teaching_material_progress"))
                                setMandala(object, student);
                    }else if(materialType.equalsIgnoreCase("WEB_LINK")){
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/web_link_progess/web_link/id/" + item.getEntityId(), context);
                        if (object != null)
                            setWebLinkSync(object, student);
                    }else if(materialType.equalsIgnoreCase("SHORT_MATERIAL")){
                        // SHORT_MATERIAL progress is stored through setWebLinkSync, which writes
                        // only the main progress row.
                        object = webservice.getJsonObject(Constants.BASE_URL_API + "api/short_material_progress/short_material/id/" + item.getEntityId(), context);
                        if (object != null)
                            if(object.has("teaching_material_progress"))
                                setWebLinkSync(object, student);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the server's teaching_material_progress over the student's progress for one lesson
     * and material, keeping the status the server sent. Lesson and material are found by their
     * server ids (le_id, tm_id), and the existing progress is then found by their local IDs. An
     * existing row is marked deleted and removed before the new one is added. This method does not
     * compare the payload's mp_student with the given student.
     */
    private void setWebLinkSync(JSONObject object, Student student) {
        try {
            // getJSONObject throws when the key is missing, so such a reply ends the method in the
            // JSONException handler.
            JSONObject teachingMaterialProgress = object.getJSONObject("teaching_material_progress");

            // getJSONObject never returns null, so this test is always true once reached.
            if(teachingMaterialProgress != null){

                // A missing version defaults to 0.
                int version = teachingMaterialProgress.optInt("mp_version", 0);

                try {
                    // The lesson is found by its server id; the set is read right after the fill.
                    ApplicationDataContext.LessonSet.fill("le_id =  ? ", new String[]{teachingMaterialProgress.get("mp_lesson").toString()}, null);
                    Lesson lesson = ApplicationDataContext.LessonSet.get(0);
                    ApplicationDataContext.TeachingMaterialSet.fill("tm_id =  ? ", new String[]{teachingMaterialProgress.get("mp_teaching_material").toString()}, null);
                    TeachingMaterial teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);

                    // Progress is written only when both lesson and material exist locally.
                    if(ApplicationDataContext.LessonSet.size() > 0 && ApplicationDataContext.TeachingMaterialSet.size() > 0){
                        // The existing progress is matched on the local IDs of lesson, material
                        // and student.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.fill(
                                "mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                                new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()},
                                null
                        );

                        if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                            // get(...).toString() turns a JSON null into the text "null", so such
                            // values are stored as that string.
                            StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(teachingMaterialProgress.get("mp_date_start").toString(), teachingMaterialProgress.get("mp_date_end").toString(), teachingMaterialProgress.get("mp_score").toString(), teachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, teachingMaterialProgress.get("mp_professor_comments").toString(), version, teachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        }else{
                            // Reemplazar el progreso existente por el recibido
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            // The row is marked deleted and taken out of the set, then the set is
                            // saved, before the replacement is added.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                            // Saving here writes the deletion before the new row is inserted.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            // The replacement is built from the same payload fields as the insert
                            // branch.
                            StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(teachingMaterialProgress.get("mp_date_start").toString(), teachingMaterialProgress.get("mp_date_end").toString(), teachingMaterialProgress.get("mp_score").toString(), teachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, teachingMaterialProgress.get("mp_professor_comments").toString(), version, teachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        }
                    }
                } catch (AdaFrameworkException e1) {
                    e1.printStackTrace();
                }

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same pattern as setWebLinkSync for video progress: the server row replaces the local one for
     * the lesson and material, with the server's status, and the payload's student id is not
     * checked.
     */
    private void setVideoSync(JSONObject object, Student student) {
        try {
            JSONObject objTeachingMaterialProgress = object.getJSONObject("teaching_material_progress");
            // A missing version defaults to 0.
            int version = objTeachingMaterialProgress.optInt("mp_version", 0);

            try {
                ApplicationDataContext.LessonSet.fill("le_id =  ? ", new String[]{objTeachingMaterialProgress.get("mp_lesson").toString()}, null);
                Lesson lesson = ApplicationDataContext.LessonSet.get(0);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id =  ? ", new String[]{objTeachingMaterialProgress.get("mp_teaching_material").toString()}, null);
                TeachingMaterial teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);

                // Both lesson and material must exist locally before anything is written.
                if(ApplicationDataContext.LessonSet.size() > 0 && ApplicationDataContext.TeachingMaterialSet.size() > 0){
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill(
                            "mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()},
                            null
                    );

                    // With no existing row the server progress is simply inserted.
                    if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                        StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(objTeachingMaterialProgress.get("mp_date_start").toString(), objTeachingMaterialProgress.get("mp_date_end").toString(), objTeachingMaterialProgress.get("mp_score").toString(), objTeachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, objTeachingMaterialProgress.get("mp_professor_comments").toString(), version, objTeachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }else{
                        // Reemplazar el progreso existente por el recibido
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        // An existing row is marked deleted, removed and saved before the new row
                        // is added.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        StudentTeachingMaterialProgress data = new StudentTeachingMaterialProgress(objTeachingMaterialProgress.get("mp_date_start").toString(), objTeachingMaterialProgress.get("mp_date_end").toString(), objTeachingMaterialProgress.get("mp_score").toString(), objTeachingMaterialProgress.get("mp_status").toString(), student, teachingMaterial, objTeachingMaterialProgress.get("mp_professor_comments").toString(), version, objTeachingMaterialProgress.get("mp_date_professor_check").toString(), lesson, "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(data);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


	/**
	 * Writes a mandala's progress over the local copy: the main progress row, its questionnaire
	 * header and its question rows. It reads student_teaching_material_progress,
	 * questionarie_progress and question_progress, and does nothing unless the lesson and material
	 * exist locally and mp_student equals the given student's id. Existing rows are deleted
	 * children first by parent id, then the server rows are inserted.
	 */
	private void setMandala(JSONObject tmData, Student student) {
		try {
			// A missing key throws and ends the method in the JSONException handler, before
			// anything is written.
			JSONObject mpObj = tmData
					.getJSONObject("student_teaching_material_progress");
			String mpIdLesson = mpObj.getString("mp_lesson");
			String mpIdTeachingMaterial = mpObj
					.getString("mp_teaching_material");
			// mp_student is read as text and parsed for the comparison below.
			String mpIdStudent = mpObj.getString("mp_student");

			try {

				ApplicationDataContext.LessonSet
						.fill("le_id = ? ", new String[] { mpIdLesson }, null);
				ApplicationDataContext.TeachingMaterialSet.fill(
						"tm_id = ? ", new String[] { mpIdTeachingMaterial },
						null);

				// Both the lesson and the material must already be stored locally.
				if (!ApplicationDataContext.LessonSet.isEmpty()
						&& !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {
					// Progress addressed to another student is ignored; mp_student "15" matches
					// only the student whose id is 15.
					if (student.getId().intValue() == Integer
							.parseInt(mpIdStudent)) {
						// The existing progress is matched on local IDs.
						ApplicationDataContext.StudentTeachingMaterialProgressSet
								.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
										new String[] {
												ApplicationDataContext.LessonSet.get(0)
														.getID().toString(),
												ApplicationDataContext.TeachingMaterialSet
														.get(0).getID()
														.toString(),
												student.getID().toString() },
										null);

						// With no local progress the server rows are inserted without any
						// deletion.
						if (ApplicationDataContext.StudentTeachingMaterialProgressSet
								.isEmpty()) {

							// getString throws for a missing field, so all of these fields are
							// required.
							StudentTeachingMaterialProgress mpPersist = new StudentTeachingMaterialProgress(
									mpObj.getString("mp_date_start"),
									mpObj.getString("mp_date_end"),
									mpObj.getString("mp_score"),
									mpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), mpObj
											.getString("mp_professor_comments"),
									mpObj.optInt("mp_version", 0),
									mpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							// The main row is saved first so the header below can refer to it.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(mpPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.i("GP", "mandala save tmp");

							// The header links to the new main row object.
							JSONObject pqObj = tmData
									.getJSONObject("questionarie_progress");

							// The header takes the opportunity value, defaulting to 0, and the
							// pq_finish text from the payload.
							StudentQuestionarieProgress sqpPersist = new StudentQuestionarieProgress(
									0, pqObj.optInt("pq_opportunity", 0),
									mpPersist, pqObj.getString("pq_finish"));

							ApplicationDataContext.StudentQuestionarieProgressSet
									.add(sqpPersist);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.save();

							Log.i("GP", "mandala save sqp");

							// The question list is required; an empty array stores no question
							// rows.
							JSONArray peObjArray = tmData
									.getJSONArray("question_progress");

							// Adds one question progress row per array element whose question
							// is stored locally. An empty array stores none.
							for (int i = 0; i < peObjArray.length(); i++) {
								JSONObject peObj = peObjArray
										.getJSONObject(i);

								// The question is resolved by qe_id through getQuestion, which
								// refills the shared QuestionSet.
								Question qs = getQuestion(peObj
										.getString("pe_question"));
								if (qs == null) continue;
								// An answer id that is not stored locally resolves to null and is
								// stored as no answer.
								Answer ans = getAnswer(peObj
										.getString("pe_answer"));

								// Note and image position default to 0 when absent, while answered
								// and review are required.
								StudentQuestionProgress peObjPersist = new StudentQuestionProgress(
										qs, sqpPersist,
										peObj.getString("pe_answered"),
										ans, peObj.optInt("pe_note", 0),
										peObj.optInt(
												"pe_image_position", 0),
										peObj.getString("pe_review"));

								ApplicationDataContext.StudentQuestionProgressSet
										.add(peObjPersist);
								ApplicationDataContext.StudentQuestionProgressSet
										.save();

								Log.i("GP", "mandala save qp");
							}
						} else {

							// Remove o progresso existente e insere os dados
							// recebidos

							String mpIdPersist = ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).getID().toString();

							// The id was read before removal, because get(0) no longer refers to
							// this row afterwards.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).setStatus(Entity.STATUS_DELETED);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.remove(0);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.i("GP", "mandala - delete tmp");

							// The header is found by the id of the row just deleted; this branch
							// expects one to exist.
							ApplicationDataContext.StudentQuestionarieProgressSet
									.fill("pq_student_tm_progress = ? ",
											new String[] { mpIdPersist },
											null);

							// The header id is kept for finding its question rows after the header
							// is removed.
							String sqpIdPersist = ApplicationDataContext.StudentQuestionarieProgressSet
									.get(0).getID().toString();

							ApplicationDataContext.StudentQuestionarieProgressSet
									.get(0).setStatus(Entity.STATUS_DELETED);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.remove(0);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.save();

							Log.i("GP", "mandala - delete sqp");

							// Every question row of the old header is loaded for deletion.
							ApplicationDataContext.StudentQuestionProgressSet
									.fill("pe_student_qu_progress = ? ",
											new String[] { sqpIdPersist },
											null);

							Log.i("GP",
									"mandala - delete questions = "
											+ ApplicationDataContext.StudentQuestionProgressSet
													.size());

							// Removing index i shifts the next row into i, so the i-- keeps the
							// loop at the same index until the set is empty; with 3 rows it
							// removes index 0 three times.
							for (int i = 0; i < ApplicationDataContext.StudentQuestionProgressSet
									.size(); i++) {
								ApplicationDataContext.StudentQuestionProgressSet
										.get(i).setStatus(Entity.STATUS_DELETED);
								ApplicationDataContext.StudentQuestionProgressSet
										.remove(i);
								ApplicationDataContext.StudentQuestionProgressSet
										.save();

								Log.i("GP", "mandala - delete qp");
								// Undoes the increment so the next pass removes the row that slid
								// into this index.
								i--;
							}

							// After the cleanup the server rows are inserted exactly as in the
							// empty branch.
							StudentTeachingMaterialProgress mpPersist = new StudentTeachingMaterialProgress(
									mpObj.getString("mp_date_start"),
									mpObj.getString("mp_date_end"),
									mpObj.getString("mp_score"),
									mpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), mpObj
											.getString("mp_professor_comments"),
									mpObj.optInt("mp_version", 0),
									mpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(mpPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.i("GP", "mandala save tmp");

							// The new header links to the replacement main row.
							JSONObject pqObj = tmData
									.getJSONObject("questionarie_progress");

							StudentQuestionarieProgress sqpPersist = new StudentQuestionarieProgress(
									0, pqObj.optInt("pq_opportunity", 0),
									mpPersist, pqObj.getString("pq_finish"));

							ApplicationDataContext.StudentQuestionarieProgressSet
									.add(sqpPersist);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.save();

							Log.i("GP", "mandala save sqp");

							// Question entries are resolved and skipped as in the insert branch.
							JSONArray peObjArray = tmData
									.getJSONArray("question_progress");

							for (int i = 0; i < peObjArray.length(); i++) {
								JSONObject peObj = peObjArray
										.getJSONObject(i);

								Question qs = getQuestion(peObj
										.getString("pe_question"));
								if (qs == null) continue;
								Answer ans = getAnswer(peObj
										.getString("pe_answer"));

								StudentQuestionProgress peObjPersist = new StudentQuestionProgress(
										qs, sqpPersist,
										peObj.getString("pe_answered"),
										ans, peObj.optInt("pe_note", 0),
										peObj.optInt(
												"pe_image_position", 0),
										peObj.getString("pe_review"));

								ApplicationDataContext.StudentQuestionProgressSet
										.add(peObjPersist);
								ApplicationDataContext.StudentQuestionProgressSet
										.save();

								Log.i("GP", "mandala save qp");
							}

						}
					}
				}
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a word search's progress over the local copy: the main row, the word-game header and
	 * the word rows. It reads teaching_material_progress, word_game_progress and
	 * word_game_word_progress, and requires the lesson and material to exist locally and
	 * mp_student to match the student. Existing rows are deleted top-down by parent id before the
	 * server rows are inserted.
	 */
	private void setWordSearch(JSONObject mpWordObj, Student student) {
		try {
			// A missing key ends the method in the JSONException handler before anything is
			// written.
			JSONObject tmpObj = mpWordObj
					.getJSONObject("teaching_material_progress");
			String mpIdLesson = tmpObj.getString("mp_lesson");
			String mpIdTeachingMaterial = tmpObj
					.getString("mp_teaching_material");
			// Parsed below to compare with the given student's id.
			String mpIdStudent = tmpObj.getString("mp_student");

			try {

				ApplicationDataContext.LessonSet
						.fill("le_id = ? ", new String[] { mpIdLesson }, null);
				ApplicationDataContext.TeachingMaterialSet.fill(
						"tm_id = ? ", new String[] { mpIdTeachingMaterial },
						null);

				// Both lesson and material must be stored locally.
				if (!ApplicationDataContext.LessonSet.isEmpty()
						&& !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {
					// Progress for another student id is ignored.
					if (student.getId().intValue() == Integer
							.parseInt(mpIdStudent)) {
						ApplicationDataContext.StudentTeachingMaterialProgressSet
								.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
										new String[] {
												ApplicationDataContext.LessonSet.get(0)
														.getID().toString(),
												ApplicationDataContext.TeachingMaterialSet
														.get(0).getID()
														.toString(),
												student.getID().toString() },
										null);

						// With no local progress only the inserts run.
						if (ApplicationDataContext.StudentTeachingMaterialProgressSet
								.isEmpty()) {

							// All of these string fields are required; a missing one throws before
							// the row is built.
							StudentTeachingMaterialProgress tmPersist = new StudentTeachingMaterialProgress(
									tmpObj.getString("mp_date_start"),
									tmpObj.getString("mp_date_end"),
									tmpObj.getString("mp_score"),
									tmpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), tmpObj
											.getString("mp_professor_comments"),
									tmpObj.optInt("mp_version", 0),
									tmpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(tmPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							// The header links to the main row saved just above.
							JSONObject tmppObj = mpWordObj
									.getJSONObject("word_game_progress");

							// Attempt defaults to 0 when absent.
							StudentWordGameProgress wgpPersist = new StudentWordGameProgress(
									0, tmppObj.optInt("pg_attempt", 0),
									tmPersist);

							ApplicationDataContext.StudentWordGameProgressSet
									.add(wgpPersist);
							ApplicationDataContext.StudentWordGameProgressSet
									.save();

							// The word list is required; an empty array stores no word rows.
							JSONArray pwgwpObjArray = mpWordObj
									.getJSONArray("word_game_word_progress");

							for (int i = 0; i < pwgwpObjArray.length(); i++) {
								JSONObject pwgwpObj = pwgwpObjArray
										.getJSONObject(i);

								// Unlike the question handlers, a word that is not stored locally
								// is not skipped and is stored with a null word.
								WordGameWord wgw = getWordGameWord(pwgwpObj
										.getString("pw_word_game_word"));

								// The word row links to the new header object.
								StudentWordGameWordProgress pwgwpPersist = new StudentWordGameWordProgress(
										0,
										pwgwpObj.getString("pw_answered"),
										pwgwpObj.getString("pw_answer"),
										pwgwpObj.getString("pw_is_correct"),
										wgw, wgpPersist);

								ApplicationDataContext.StudentWordGameWordProgressSet
										.add(pwgwpPersist);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.save();
							}
						} else {

							// Remove o progresso existente e insere os dados
							// recebidos

							String mpIdPersist = ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).getID().toString();

							// The main row is marked deleted and removed before its children are
							// looked up by the id read above.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).setStatus(Entity.STATUS_DELETED);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.remove(0);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.e("GP", "WordSearch -- delete tmp");

							// The header is optional in this branch; an empty result skips its
							// removal.
							ApplicationDataContext.StudentWordGameProgressSet
									.fill("pg_student_tm_progress = ? ",
											new String[] { mpIdPersist },
											null);

							// Stays empty when there is no header, and the word query below then
							// runs with an empty id.
							String wgpIdPersist = "";

							// Only the first header is removed.
							if (!ApplicationDataContext.StudentWordGameProgressSet
									.isEmpty()) {
								wgpIdPersist = ApplicationDataContext.StudentWordGameProgressSet
										.get(0).getID().toString();

								ApplicationDataContext.StudentWordGameProgressSet
										.get(0).setStatus(Entity.STATUS_DELETED);
								ApplicationDataContext.StudentWordGameProgressSet
										.remove(0);
								ApplicationDataContext.StudentWordGameProgressSet
										.save();
							}

							// Word rows of the old header are loaded for deletion.
							ApplicationDataContext.StudentWordGameWordProgressSet
									.fill("pw_word_game_st_progress = ? ",
											new String[] { wgpIdPersist },
											null);

							// Removes at the same index until the set is empty, as in the mandala
							// cleanup.
							for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet
									.size(); i++) {
								ApplicationDataContext.StudentWordGameWordProgressSet
										.get(i).setStatus(Entity.STATUS_DELETED);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.remove(i);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.save();
								// Keeps the index on the row that slid down after the removal.
								i--;
							}

							// The replacement rows are built from the payload as in the insert
							// branch.
							StudentTeachingMaterialProgress tmPersist = new StudentTeachingMaterialProgress(
									tmpObj.getString("mp_date_start"),
									tmpObj.getString("mp_date_end"),
									tmpObj.getString("mp_score"),
									tmpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), tmpObj
											.getString("mp_professor_comments"),
									tmpObj.optInt("mp_version", 0),
									tmpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(tmPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							// The new header links to the replacement main row.
							JSONObject tmppObj = mpWordObj
									.getJSONObject("word_game_progress");

							StudentWordGameProgress wgpPersist = new StudentWordGameProgress(
									0, tmppObj.optInt("pg_attempt", 0),
									tmPersist);

							ApplicationDataContext.StudentWordGameProgressSet
									.add(wgpPersist);
							ApplicationDataContext.StudentWordGameProgressSet
									.save();

							// Word rows are inserted exactly as in the insert branch.
							JSONArray pwgwpObjArray = mpWordObj
									.getJSONArray("word_game_word_progress");

							for (int i = 0; i < pwgwpObjArray.length(); i++) {
								JSONObject pwgwpObj = pwgwpObjArray
										.getJSONObject(i);

								// An unknown word again resolves to null and is stored that way.
								WordGameWord wgw = getWordGameWord(pwgwpObj
										.getString("pw_word_game_word"));

								StudentWordGameWordProgress pwgwpPersist = new StudentWordGameWordProgress(
										0,
										pwgwpObj.getString("pw_answered"),
										pwgwpObj.getString("pw_answer"),
										pwgwpObj.getString("pw_is_correct"),
										wgw, wgpPersist);

								ApplicationDataContext.StudentWordGameWordProgressSet
										.add(pwgwpPersist);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.save();
							}

						}
					}
				}
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


    /**
     * Writes an investigation's progress over the local copy: the main row and one investigation
     * detail row, read from teaching_material_progress and investigation_progress. The main row's
     * status is always set to C, whatever the server sent. Nothing is written unless the lesson
     * and material exist locally and mp_student equals the student's id.
     */
    private void setInvestigation(JSONObject investigation, Student student) {

        try {
            // A missing key ends the method before anything is written.
            JSONObject studentTeachingMaterialProgress = investigation.getJSONObject("teaching_material_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);
                // The student comparison unboxes getId(), so mp_student "15" matches a student
                // whose id is 15.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    // Holds the local ID of the row being replaced, for finding its detail row.
                    String tmpId = "";
                    // Existing progress is matched on local IDs.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    // With no local progress the server rows are inserted without deletion.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        // The main row is saved before the detail so the detail can refer to it.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        // The detail object is required; a missing key throws after the main row
                        // has been saved.
                        JSONObject studentInvestigationProgress = investigation.getJSONObject("investigation_progress");
                        // The detail takes the attempt, defaulting to 0, plus the deliverable URL,
                        // instructor comments and platform, all of which are required.
                        StudentInvestigationProgress sip = new StudentInvestigationProgress(0,
                                studentInvestigationProgress.optInt("pi_attempt", 0),
                                studentInvestigationProgress.getString("pi_deliverable_file_url"),
                                studentInvestigationProgress.getString("pi_instructor_comments"),
                                stmp,
                                studentInvestigationProgress.getString("pi_platform"));

                        ApplicationDataContext.StudentInvestigationProgressSet.add(sip);
                        ApplicationDataContext.StudentInvestigationProgressSet.save();
                    } else {
                        // The id is read before removal to find the old detail row afterwards.
                        tmpId = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                        // The main row is deleted before its detail.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The old detail is found by the removed row's id; an empty result skips
                        // its removal.
                        ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ? ", new String[]{tmpId}, null);
                        // Only the first detail row is removed.
                        if (!ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()) {
                            ApplicationDataContext.StudentInvestigationProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentInvestigationProgressSet.remove(0);
                            ApplicationDataContext.StudentInvestigationProgressSet.save();
                        }

                        // The replacement main row also gets status C.
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                        // The detail is rebuilt as in the insert branch.
                        JSONObject studentInvestigationProgress = investigation.getJSONObject("investigation_progress");
                        StudentInvestigationProgress sip = new StudentInvestigationProgress(0,
                                studentInvestigationProgress.optInt("pi_attempt", 0),
                                studentInvestigationProgress.getString("pi_deliverable_file_url"),
                                studentInvestigationProgress.getString("pi_instructor_comments"),
                                stmp,
                                studentInvestigationProgress.getString("pi_platform"));

                        ApplicationDataContext.StudentInvestigationProgressSet.add(sip);
                        ApplicationDataContext.StudentInvestigationProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a writing lab's progress over the local copy: the main row and one writing-lab detail
     * row, read from teaching_material_progress and writing_lab_progress. The main row's status is
     * always C. Lesson, material and student must match as in setInvestigation.
     */
    private void setWritingLab(JSONObject writingLab, Student student) {
        try {
            // A missing key ends the method before anything is written.
            JSONObject studentTeachingMaterialProgress = writingLab.getJSONObject("teaching_material_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);
                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    String tmpId = "";
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    // With no local progress the server rows are inserted directly.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        // The main row is saved before the detail that refers to it.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The detail object is required; a missing key throws after the main row
                        // has been saved.
                        JSONObject writingLabProgress = writingLab.getJSONObject("writing_lab_progress");
                        // Attempt defaults to 0, while the URL, instructor comments and platform
                        // are required.
                        StudentWritingLabProgress swlp = new StudentWritingLabProgress(0,
                                writingLabProgress.optInt("pw_attempt", 0),
                                writingLabProgress.getString("pw_deliverable_file_url"),
                                writingLabProgress.getString("pw_instructor_comments"),
                                stmp,
                                writingLabProgress.getString("pw_platform"));
                        ApplicationDataContext.StudentWritingLabProgressSet.add(swlp);
                        ApplicationDataContext.StudentWritingLabProgressSet.save();
                    } else {
                        // Read before removal so the old detail can be found by this id.
                        tmpId = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The old detail is found by the removed row's id; an empty result skips
                        // its removal.
                        ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ? ", new String[]{tmpId}, null);
                        if (!ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()) {
                            ApplicationDataContext.StudentWritingLabProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentWritingLabProgressSet.remove(0);
                            ApplicationDataContext.StudentWritingLabProgressSet.save();
                        }


                        // The replacement main row also gets status C.
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The detail is rebuilt as in the insert branch.
                        JSONObject writingLabProgress = writingLab.getJSONObject("writing_lab_progress");
                        StudentWritingLabProgress swlp = new StudentWritingLabProgress(0,
                                writingLabProgress.optInt("pw_attempt", 0),
                                writingLabProgress.getString("pw_deliverable_file_url"),
                                writingLabProgress.getString("pw_instructor_comments"),
                                stmp,
                                writingLabProgress.getString("pw_platform"));
                        ApplicationDataContext.StudentWritingLabProgressSet.add(swlp);
                        ApplicationDataContext.StudentWritingLabProgressSet.save();
                    }

                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes a dialog's progress over the local copy. Only the main progress row exists for this
     * type, so nothing else is deleted or inserted. The server's mp_status is kept, and the
     * lesson, material and student checks match the other handlers.
     */
    private void setDialog(JSONObject dialog, Student student) {

        try {
            // Dialog replies carry the progress under student_tm_progress.
            JSONObject studentTeachingMaterialProgress = dialog.getJSONObject("student_tm_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);
                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    // With no local row the server row is inserted.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        // Saved immediately; there is no detail row to add.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                    } else {

                        // The existing row is marked deleted, removed and saved before the
                        // replacement.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                        // The replacement keeps the server's status.
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes an anagram's progress over the local copy using the word-game tables, like
     * setWordSearch but reading teaching_material_progress, word_game_progress and
     * word_game_word_progress from an ANAGRAMA reply. The server's mp_status is kept, and lesson,
     * material and student must match.
     */
    private void setAnagram(JSONObject anagram, Student student) {
        try {
            // A missing key ends the method before anything is written.
            JSONObject studentTeachingMaterialProgress = anagram.getJSONObject("teaching_material_progress");
            String smLesson = studentTeachingMaterialProgress.getString("mp_lesson");
            String smTeachingMaterial = studentTeachingMaterialProgress.getString("mp_teaching_material");
            String smStudent = studentTeachingMaterialProgress.getString("mp_student");
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{smLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{smTeachingMaterial}, null);

                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(smStudent)) {
                    String tmpId = "";
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);

                    // With no local progress only the inserts run.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //create new one
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The header links to the main row saved just above.
                        JSONObject wordGameProgressJson = anagram.getJSONObject("word_game_progress");
                        StudentWordGameProgress wordGameProgress = new StudentWordGameProgress(
                                0,
                                wordGameProgressJson.optInt("pg_attempt", 0),
                                stmp
                        );
                        ApplicationDataContext.StudentWordGameProgressSet.add(wordGameProgress);
                        ApplicationDataContext.StudentWordGameProgressSet.save();

                        // The word list is required; an empty array stores no word rows.
                        JSONArray wordGameWordProgress = anagram.getJSONArray("word_game_word_progress");
                        for (int i = 0; i < wordGameWordProgress.length(); i++) {
                            JSONObject current = wordGameWordProgress.getJSONObject(i);
                            // A word that is not stored locally is kept as null rather than
                            // skipped.
                            WordGameWord wgw = getWordGameWord(current.getString("pw_word_game_word"));

                            // The word row links to the new header object.
                            StudentWordGameWordProgress wgwp = new StudentWordGameWordProgress(0, current.getString("pw_answered"), current.getString("pw_answer"), current.getString("pw_is_correct"), wgw, wordGameProgress);
                            ApplicationDataContext.StudentWordGameWordProgressSet.add(wgwp);
                            ApplicationDataContext.StudentWordGameWordProgressSet.save();
                        }
                    } else {
                        // Read before removal to find the old header by this id.
                        tmpId = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        Log.e("GP", "Anagram -- delete tmp");

                        // The header is optional here; the id stays empty when none exists.
                        ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ", new String[]{tmpId}, null);
                        // Stays empty without a header, and the word query then runs with an empty
                        // id.
                        String wgId = "";
                        if (!ApplicationDataContext.StudentWordGameProgressSet.isEmpty()) {
                            wgId = ApplicationDataContext.StudentWordGameProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentWordGameProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentWordGameProgressSet.remove(0);
                            ApplicationDataContext.StudentWordGameProgressSet.save();
                        }

                        // Word rows of the old header are loaded for deletion.
                        ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ", new String[]{wgId}, null);
                        // Removes at index i until the set is empty; the i-- undoes the increment
                        // after each removal.
                        for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet.size(); i++) {
                            ApplicationDataContext.StudentWordGameWordProgressSet.get(i).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentWordGameWordProgressSet.remove(i);
                            ApplicationDataContext.StudentWordGameWordProgressSet.save();
                            i--;
                        }

                        // The replacement rows are built from the payload as in the insert branch.
                        StudentTeachingMaterialProgress stmp = new StudentTeachingMaterialProgress(studentTeachingMaterialProgress.getString("mp_date_start"),
                                studentTeachingMaterialProgress.getString("mp_date_end"),
                                studentTeachingMaterialProgress.getString("mp_score"),
                                studentTeachingMaterialProgress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialProgress.getString("mp_professor_comments"),
                                studentTeachingMaterialProgress.optInt("mp_version", 0),
                                studentTeachingMaterialProgress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(stmp);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        JSONObject wordGameProgressJson = anagram.getJSONObject("word_game_progress");
                        StudentWordGameProgress wordGameProgress = new StudentWordGameProgress(
                                0,
                                wordGameProgressJson.optInt("pg_attempt", 0),
                                stmp
                        );
                        ApplicationDataContext.StudentWordGameProgressSet.add(wordGameProgress);
                        ApplicationDataContext.StudentWordGameProgressSet.save();

                        // Word rows are inserted as in the insert branch.
                        JSONArray wordGameWordProgress = anagram.getJSONArray("word_game_word_progress");
                        for (int i = 0; i < wordGameWordProgress.length(); i++) {
                            JSONObject current = wordGameWordProgress.getJSONObject(i);
                            WordGameWord wgw = getWordGameWord(current.getString("pw_word_game_word"));

                            StudentWordGameWordProgress wgwp = new StudentWordGameWordProgress(0, current.getString("pw_answered"), current.getString("pw_answer"), current.getString("pw_is_correct"), wgw, wordGameProgress);
                            ApplicationDataContext.StudentWordGameWordProgressSet.add(wgwp);
                            ApplicationDataContext.StudentWordGameWordProgressSet.save();
                        }
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes a questionnaire's progress over the local copy: the main row, the questionnaire
     * header and its question rows, read from student_tm_progress, student_questionarie_progress
     * and student_question_progress. The main row's status is always C. Lesson, material and
     * mp_student must match, and when local progress exists it is deleted first, children by
     * parent id.
     */
    private void setQuestionarie(JSONObject information, Student student){
        try{
            // A missing key ends the method before anything is written.
            JSONObject progress = information.getJSONObject("student_tm_progress");
            String aux_lesson = progress.getString("mp_lesson");
            String aux_material = progress.getString("mp_teaching_material");
            String aux_std = progress.getString("mp_student");

            try{
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{aux_lesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{aux_material}, null);

                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(aux_std)){
                    // Existing progress is matched on local IDs.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);
                    // This handler deletes first when progress exists, then inserts; the else
                    // branch handles the empty case.
                    if (!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        try {
                            // Read before removal to find the header belonging to this row.
                            String id_tmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                            Log.i("GP", "questionarie - delete tmp");

                            // This branch expects exactly one header to exist for the removed row.
                            ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ? ", new String[]{id_tmp}, null);
                            // The header id is kept to find its question rows.
                            String id_qp = ApplicationDataContext.StudentQuestionarieProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentQuestionarieProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentQuestionarieProgressSet.remove(0);
                            ApplicationDataContext.StudentQuestionarieProgressSet.save();
                            Log.i("GP", "questionarie - delete sqp");

                            // All question rows of the old header are loaded for deletion.
                            ApplicationDataContext.StudentQuestionProgressSet.fill("pe_student_qu_progress = ? ", new String[]{id_qp}, null);
                            Log.i("GP", "questionarie - delete questions = " + ApplicationDataContext.StudentQuestionProgressSet.size());
                            // Removes at index i until none remain; with 4 rows index 0 is removed
                            // four times.
                            for (int i = 0; i < ApplicationDataContext.StudentQuestionProgressSet.size(); i++) {
                                ApplicationDataContext.StudentQuestionProgressSet.get(i).setStatus(Entity.STATUS_DELETED);
                                ApplicationDataContext.StudentQuestionProgressSet.remove(i);
                                ApplicationDataContext.StudentQuestionProgressSet.save();
                                Log.i("GP", "questionarie - delete qp");
                                i--;
                            }

                            //Teaching Material Progress
                            StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                    progress.getString("mp_date_start"),
                                    progress.getString("mp_date_end"),
                                    progress.getString("mp_score"),
                                    "C",
                                    student,
                                    ApplicationDataContext.TeachingMaterialSet.get(0),
                                    progress.getString("mp_professor_comments"),
                                    progress.optInt("mp_version", 0),
                                    progress.getString("mp_date_professor_check"),
                                    ApplicationDataContext.LessonSet.get(0),
                                    "");
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                            Log.i("GP", "questionarie save tmp");

                            //Questionarie Progress
                            JSONObject sqp = information.getJSONObject("student_questionarie_progress");
                            // The new header links to the replacement main row and takes the
                            // opportunity value, defaulting to 0.
                            StudentQuestionarieProgress student_questionarie_new = new StudentQuestionarieProgress(
                                    0,
                                    sqp.optInt("pq_opportunity", 0),
                                    student_tm_progress_new,
                                    sqp.getString("pq_finish")
                            );
                            ApplicationDataContext.StudentQuestionarieProgressSet.add(student_questionarie_new);
                            ApplicationDataContext.StudentQuestionarieProgressSet.save();
                            Log.i("GP", "questionarie save sqp");

                            //Question Progress
                            JSONArray array_qp = information.getJSONArray("student_question_progress");
                            // Questions not stored locally are skipped, and unknown answer ids are
                            // stored as null.
                            for (int j = 0; j < array_qp.length(); j++) {
                                JSONObject qp = array_qp.getJSONObject(j);
                                String aux_question = qp.getString("pe_question");
                                String aux_answer = qp.getString("pe_answer");
                                Question question = getQuestion(aux_question);
                                // Skipping a question does not stop the remaining entries from
                                // being processed.
                                if (question == null) continue;
                                // getAnswer refills the shared AnswerSet and returns null when the
                                // id is not found.
                                Answer answer = getAnswer(aux_answer);
                                // Note and image position default to 0, while answered and review
                                // are required.
                                StudentQuestionProgress student_question_new = new StudentQuestionProgress(
                                        question,
                                        student_questionarie_new,
                                        qp.getString("pe_answered"),
                                        answer,
                                        qp.optInt("pe_note", 0),
                                        qp.optInt("pe_image_position", 0),
                                        qp.getString("pe_review")
                                );
                                ApplicationDataContext.StudentQuestionProgressSet.add(student_question_new);
                                ApplicationDataContext.StudentQuestionProgressSet.save();
                                Log.i("GP", "questionarie save qp");
                            }

                        } catch (AdaFrameworkException ada_exception) {
                            ada_exception.printStackTrace();
                        }
                    }else{
                        //Teaching Material Progress
                        StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                progress.getString("mp_date_start"),
                                progress.getString("mp_date_end"),
                                progress.getString("mp_score"),
                                "C",
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                progress.getString("mp_professor_comments"),
                                progress.optInt("mp_version", 0),
                                progress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );
                        // With no local progress the three levels are inserted in order: main row,
                        // header, questions.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        //Questionarie Progress
                        JSONObject sqp = information.getJSONObject("student_questionarie_progress");
                        StudentQuestionarieProgress student_questionarie_new = new StudentQuestionarieProgress(
                                0,
                                sqp.optInt("pq_opportunity", 0),
                                student_tm_progress_new,
                                sqp.getString("pq_finish")
                        );
                        ApplicationDataContext.StudentQuestionarieProgressSet.add(student_questionarie_new);
                        ApplicationDataContext.StudentQuestionarieProgressSet.save();
                        Log.i("GP", "questionarie save sqp");

                        //Question Progress
                        JSONArray array_qp = information.getJSONArray("student_question_progress");
                        // Question entries are resolved and skipped as in the replace branch.
                        for (int j = 0; j < array_qp.length(); j++) {
                            JSONObject qp = array_qp.getJSONObject(j);
                            String aux_question = qp.getString("pe_question");
                            String aux_answer = qp.getString("pe_answer");

                            Question question = getQuestion(aux_question);
                            if (question == null) continue;
                            Answer answer = getAnswer(aux_answer);
                            StudentQuestionProgress student_question_new = new StudentQuestionProgress(
                                    question,
                                    student_questionarie_new,
                                    qp.getString("pe_answered"),
                                    answer,
                                    qp.optInt("pe_note", 0),
                                    qp.optInt("pe_image_position", 0),
                                    qp.getString("pe_review")
                            );
                            ApplicationDataContext.StudentQuestionProgressSet.add(student_question_new);
                            ApplicationDataContext.StudentQuestionProgressSet.save();
                            Log.i("GP", "questionarie save qp");
                        }
                    }
                }

            }catch (AdaFrameworkException ada_exception){
                ada_exception.printStackTrace();
            }
        }catch (JSONException json_exception){
            json_exception.printStackTrace();
        }
    }

    /**
     * Writes a concept-pairing progress over the local copy: the main row, the concept-ordering
     * header and its concept rows, read from student_tm_progress,
     * student_concept_ordering_progress and student_ordering_concept_progress. The server's
     * mp_status is kept, and lesson, material and mp_student must match. A concept row is stored
     * only when both its concept and its answered concept exist locally.
     */
    private void setParingConcept(JSONObject information, Student student){
        try{
            Log.e("GP", "setParingConcept");
            // A missing key ends the method before anything is written.
            JSONObject progress = information.getJSONObject("student_tm_progress");
            String aux_lesson = progress.getString("mp_lesson");
            String aux_material = progress.getString("mp_teaching_material");
            String aux_std = progress.getString("mp_student");

            try{
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{aux_lesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{aux_material}, null);

                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty() && student.getId() == Integer.parseInt(aux_std)){
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ", new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(), student.getID().toString()}, null);
                    // With no local progress the server rows are inserted directly.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                        //Teaching Material Progress
                        StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                progress.getString("mp_date_start"),
                                progress.getString("mp_date_end"),
                                progress.getString("mp_score"),
                                progress.getString("mp_status"),
                                student,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                progress.getString("mp_professor_comments"),
                                progress.optInt("mp_version", 0),
                                progress.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        // The main row is saved before the header that refers to it.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        //Concept Ordering Progress
                        JSONObject scp = information.getJSONObject("student_concept_ordering_progress");
                        // po_attempt is read as text and parsed to an Integer, so "2" and 2 both
                        // work.
                        StudentConceptOrderingProgress student_concept_progress_new = new StudentConceptOrderingProgress(
                                0,
                                Integer.valueOf(scp.getString("po_attempt")),
                                student_tm_progress_new
                        );

                        ApplicationDataContext.StudentConceptOrderingProgressSet.add(student_concept_progress_new);
                        ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                        //Ordering Concept Progress
                        JSONArray array_soc = information.getJSONArray("student_ordering_concept_progress");
                        // Each entry is resolved on its own, and the shared OrderingConceptSet is
                        // refilled by every lookup.
                        for (int j = 0; j < array_soc.length(); j++) {
                            JSONObject soc = array_soc.getJSONObject(j);
                            String a_ordering = soc.getString("pc_ordering_concept");
                            String a_answered = soc.getString("pc_answered");
                            // The ordered concept is resolved by its oc_id.
                            OrderingConcept ordering = getOrderingConcept(a_ordering);
                            // The answered concept is resolved the same way, and its local ID is
                            // what gets stored.
                            OrderingConcept answered = getOrderingConcept(a_answered);
                            // Entries with an unresolved concept are skipped without stopping the
                            // loop.
                            if(ordering != null && answered != null){
                                // The answered concept is stored as its local ID text, not the
                                // server id received.
                                StudentOrderingConceptProgress student_soc_new = new StudentOrderingConceptProgress(
                                        0,
                                        ordering,
                                        student_concept_progress_new,
                                        answered.getID().toString(),
                                        soc.getString("pc_is_correct")
                                );
                                ApplicationDataContext.StudentOrderingConceptProgressSet.add(student_soc_new);
                                ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                            }
                        }


                    }else{
                        // Deletes the old progress tree top-down before inserting the server rows.
                        try {
                            Log.e("GP", "borrar existente");
                            // Read before removal to find the header by this id.
                            String id_tmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            // The header is found by the removed row's id.
                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{id_tmp}, null);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{id_tmp}, null);
                            // Stays empty when there is no header, and the concept-row cleanup is
                            // then skipped.
                            String id_cp = "";
                            // Only the first header is removed.
                            if(!ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()){
                                id_cp = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString();
                                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.remove(0);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.save();
                            }

                            // Concept rows are deleted only when a header id was found.
                            if(!id_cp.equalsIgnoreCase("")){
                                ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ? ", new String[]{id_cp}, null);
                                // Removes at index i until the set is empty, undoing the increment
                                // after each removal.
                                for (int i = 0; i < ApplicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.get(i).setStatus(Entity.STATUS_DELETED);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.remove(i);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                                    i--;
                                }
                            }

                            //Teaching Material Progress
                            StudentTeachingMaterialProgress student_tm_progress_new = new StudentTeachingMaterialProgress(
                                    progress.getString("mp_date_start"),
                                    progress.getString("mp_date_end"),
                                    progress.getString("mp_score"),
                                    progress.getString("mp_status"),
                                    student,
                                    ApplicationDataContext.TeachingMaterialSet.get(0),
                                    progress.getString("mp_professor_comments"),
                                    progress.optInt("mp_version", 0),
                                    progress.getString("mp_date_professor_check"),
                                    ApplicationDataContext.LessonSet.get(0),
                                    ""
                            );
                            // The replacement rows follow the insert branch exactly.
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(student_tm_progress_new);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            //Concept Ordering Progress
                            JSONObject scp = information.getJSONObject("student_concept_ordering_progress");
                            // po_attempt is parsed from text as in the insert branch.
                            StudentConceptOrderingProgress student_concept_progress_new = new StudentConceptOrderingProgress(
                                    0,
                                    Integer.valueOf(scp.getString("po_attempt")),
                                    student_tm_progress_new
                            );

                            ApplicationDataContext.StudentConceptOrderingProgressSet.add(student_concept_progress_new);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                            //Ordering Concept Progress
                            JSONArray array_soc = information.getJSONArray("student_ordering_concept_progress");
                            // Concept entries are resolved and skipped as in the insert branch.
                            for (int j = 0; j < array_soc.length(); j++) {
                                JSONObject soc = array_soc.getJSONObject(j);
                                String a_ordering = soc.getString("pc_ordering_concept");
                                String a_answered = soc.getString("pc_answered");

                                OrderingConcept ordering = getOrderingConcept(a_ordering);
                                OrderingConcept answered = getOrderingConcept(a_answered);
                                if(ordering != null && answered != null) {
                                    StudentOrderingConceptProgress student_soc_new = new StudentOrderingConceptProgress(
                                            0,
                                            ordering,
                                            student_concept_progress_new,
                                            answered.getID().toString(),
                                            soc.getString("pc_is_correct")
                                    );
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.add(student_soc_new);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                                }

                            }

                        }catch (AdaFrameworkException ada){
                            ada.printStackTrace();
                        }
                    }
                }

            }catch (AdaFrameworkException ada_exception){
                ada_exception.printStackTrace();
            }
        }catch (JSONException json_exception){
            json_exception.printStackTrace();
        }
    }


    /**
     * Writes a verbal practice's progress over the local copy: the main row and one
     * verbal-practice detail row, read from teaching_material_progress and
     * verbal_practice_progress. The main row's status is always C. Lesson, material and mp_student
     * must match.
     */
    private void setVerbalPractice(JSONObject result, Student student){

        try{
            Log.e("GP", "/---------------------- PRACTICA VERBAL--------------------/");

            // A missing key ends the method before anything is written.
            JSONObject tmp = result.getJSONObject("teaching_material_progress");

            String lesson = tmp.getString("mp_lesson");
            String teachingMaterial = tmp.getString("mp_teaching_material");
            String studentId = tmp.getString("mp_student");

            try{

                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{ lesson},null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{ teachingMaterial},null);

                // Both lesson and material must be stored locally.
                if(!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {


                    // Progress addressed to another student id is ignored.
                    if (student.getId() == Integer.parseInt(studentId)) {

                        // Existing progress is matched on local IDs.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                                new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                        student.getID().toString()}, null);


                        // With no local progress the server rows are inserted directly.
                        if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {

                            Log.e("GP", "tmp is empty");

                            // Status is forced to C for the main row.
                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), "C", student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                            // The detail object is required; a missing key throws after the main
                            // row has been saved.
                            JSONObject verbalPractice = result.getJSONObject("verbal_practice_progress");

                            // The detail takes the attempt, defaulting to 0, plus the required
                            // answer file and platform, and links to the new main row.
                            StudentPracticeVerbalProgress spvp = new StudentPracticeVerbalProgress(0, verbalPractice.optInt("pv_attempt",0), object,
                                    verbalPractice.getString("pv_answer_file"), verbalPractice.getString("pv_platform"));

                            ApplicationDataContext.StudentVerbalPracticeProgressSet.add(spvp);
                            ApplicationDataContext.StudentVerbalPracticeProgressSet.save();

                        } else {

                            Log.e("GP", "tmp not is empty");

                            // Read before removal; the old detail is looked up with this id after
                            // the new main row is saved.
                            String idTmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            // Here the replacement main row is saved before the old detail is
                            // removed.
                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), "C", student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                            // The old detail is found by the removed row's id, not by the new row.
                            ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ? ", new String[]{idTmp}, null);

                            // Only the first old detail row is removed, and only when one exists.
                            if(!ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()) {

                                ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                                ApplicationDataContext.StudentVerbalPracticeProgressSet.remove(0);

                                ApplicationDataContext.StudentVerbalPracticeProgressSet.save();

                            }

                            // The new detail is built as in the insert branch.
                            JSONObject verbalPractice = result.getJSONObject("verbal_practice_progress");

                            StudentPracticeVerbalProgress spvp = new StudentPracticeVerbalProgress(0, verbalPractice.optInt("pv_attempt",0), object,
                                    verbalPractice.getString("pv_answer_file"), verbalPractice.getString("pv_platform"));

                            ApplicationDataContext.StudentVerbalPracticeProgressSet.add(spvp);
                            ApplicationDataContext.StudentVerbalPracticeProgressSet.save();


                        }

                    }
                }

            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes a concept ordering's progress over the local copy: the main row, the header and its
     * concept rows, read from teaching_material_progress, concept_ordering_progress and
     * ordering_concept_progress. The server's mp_status is kept, and lesson, material and
     * mp_student must match.
     */
    private void setConceptOrdering(JSONObject result, Student student) {

        try {

            Log.e("GP", "setConceptOrdering");
            // A missing key ends the method before anything is written.
            JSONObject tmp = result.getJSONObject("teaching_material_progress");

            String lesson = tmp.getString("mp_lesson");
            String teachingMaterial = tmp.getString("mp_teaching_material");
            String studentId = tmp.getString("mp_student");

            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{lesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{teachingMaterial}, null);

                // Both lesson and material must be stored locally.
                if (!ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {

                    // Progress addressed to another student id is ignored.
                    if (student.getId() == Integer.parseInt(studentId)) {

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                                new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                        student.getID().toString()}, null);

                        // With no local progress the server rows are inserted directly.
                        if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {

                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), tmp.getString("mp_status"), student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            // The header object is required; a missing key throws after the main
                            // row has been saved.
                            JSONObject conceptOrdering = result.getJSONObject("concept_ordering_progress");

                            // po_attempt is read as text and parsed to an Integer.
                            StudentConceptOrderingProgress spvp = new StudentConceptOrderingProgress(0, Integer.valueOf(conceptOrdering.getString("po_attempt")), object);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.add(spvp);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                            // The concept list is required; an empty array stores no concept rows.
                            JSONArray arrayObjects = result.getJSONArray("ordering_concept_progress");

                            // Every entry is resolved on its own.
                            for (int i = 0; i < arrayObjects.length(); i++) {

                                JSONObject objArray = arrayObjects.getJSONObject(i);

                                String cop = objArray.getString("pc_ordering_concept");
                                String op = objArray.getString("pc_answered");

                                // The ordered concept is resolved by oc_id.
                                OrderingConcept oc = getOrderingConcept(cop);

                                OrderingConcept oc2 = getOrderingConcept(op);

                                // Refills the shared set after both lookups; the resolved objects
                                // were already read from it.
                                ApplicationDataContext.OrderingConceptSet.fill("oc_id = ? ", new String[]{}, null);

                                // Entries whose ordered or answered concept does not resolve are
                                // skipped. The rest of the array is still processed.
                                if(oc2 != null && oc != null) {

                                    // The answered concept is stored as its local ID text.
                                    StudentOrderingConceptProgress soc = new StudentOrderingConceptProgress(0, oc, spvp, oc2.getID().toString(), objArray.getString("pc_is_correct"));
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.add(soc);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();

                                }

                            }

                        } else {

                            // Deletes the old progress tree top-down before inserting the server
                            // rows.
                            Log.e("GP", "borrar existente");

                            // Read before removal to find the header by this id.
                            String idTmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString();

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            // The header is found by the removed row's id.
                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{idTmp},null);

                            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ", new String[]{idTmp},null);

                            // Stays empty without a header, and the concept-row cleanup is then
                            // skipped.
                            String idSop = "";

                            // Only the first header is removed.
                            if(!ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()) {

                                idSop = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString();
                                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.remove(0);
                                ApplicationDataContext.StudentConceptOrderingProgressSet.save();
                            }

                            // Concept rows are deleted only when a header id was found.
                            if(!idSop.equalsIgnoreCase("")) {

                                ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ? ", new String[]{idSop}, null);

                                // Removes at index i until the set is empty; the i-- undoes the
                                // increment after each removal.
                                for (int i = 0; i < ApplicationDataContext.StudentOrderingConceptProgressSet.size(); i++) {

                                    ApplicationDataContext.StudentOrderingConceptProgressSet.get(i).setStatus(Entity.STATUS_DELETED);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.remove(i);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                                    i--;

                                }

                            }


                            // The replacement rows follow the insert branch.
                            StudentTeachingMaterialProgress object = new StudentTeachingMaterialProgress(tmp.getString("mp_date_start"),
                                    tmp.getString("mp_date_end"), tmp.getString("mp_score"), tmp.getString("mp_status"), student, ApplicationDataContext.TeachingMaterialSet.get(0),
                                    tmp.getString("mp_professor_comments"), tmp.optInt("mp_version", 0), tmp.getString("mp_date_professor_check"), ApplicationDataContext.LessonSet.get(0),
                                    "");

                            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                            // The header object is required here too.
                            JSONObject conceptOrdering = result.getJSONObject("concept_ordering_progress");

                            StudentConceptOrderingProgress spvp = new StudentConceptOrderingProgress(0, Integer.valueOf(conceptOrdering.getString("po_attempt")), object);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.add(spvp);
                            ApplicationDataContext.StudentConceptOrderingProgressSet.save();

                            // Concept entries are resolved and skipped as in the insert branch.
                            JSONArray arrayObjects = result.getJSONArray("ordering_concept_progress");

                            for (int i = 0; i < arrayObjects.length(); i++) {

                                JSONObject objArray = arrayObjects.getJSONObject(i);

                                String cop = objArray.getString("pc_ordering_concept");
                                String op = objArray.getString("pc_answered");

                                OrderingConcept oc = getOrderingConcept(cop);

                                OrderingConcept oc2 = getOrderingConcept(op);

                                if(oc2 != null && oc != null) {

                                    StudentOrderingConceptProgress soc = new StudentOrderingConceptProgress(0, oc, spvp, oc2.getID().toString(), objArray.getString("pc_is_correct"));
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.add(soc);
                                    ApplicationDataContext.StudentOrderingConceptProgressSet.save();

                                }
                            }

                        }

                    }
                }

            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first OrderingConcept whose oc_id matches, or null when none matches or the
     * framework throws. It
     * refills the shared OrderingConceptSet on every call.
     */
    private OrderingConcept getOrderingConcept(String idObject) {

        // Stays null when no row matches or the framework throws.
        OrderingConcept m = null;

        try {

            // Each call replaces the contents of the shared OrderingConceptSet.
            ApplicationDataContext.OrderingConceptSet.fill("oc_id = ? ",new String[]{idObject},null);

            if(!ApplicationDataContext.OrderingConceptSet.isEmpty()) {
                m = ApplicationDataContext.OrderingConceptSet.get(0);
            }

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        // Callers skip their entry when this is null.
        return m;
    }

    /**
     * Returns the first question whose qe_id matches, or null when none matches or the framework
     * throws. Each call refills the shared QuestionSet, so a caller must not rely on that set's
     * earlier contents afterwards.
     */
    private Question getQuestion(String idObject) {

        // Stays null when nothing matches.
        Question m = null;

        try {

            // The id text is bound as the placeholder value.
            ApplicationDataContext.QuestionSet.fill("qe_id = ? ",new String[]{idObject},null);

            // Only the first match is returned.
            if(!ApplicationDataContext.QuestionSet.isEmpty()) {
                m = ApplicationDataContext.QuestionSet.get(0);
            }

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        // Callers skip the question entry when this is null.
        return m;
    }

    /**
     * Returns the first answer whose an_id matches, or null when none matches or the framework
     * throws. It refills the shared AnswerSet and logs each id searched.
     */
    private Answer getAnswer(String idObject) {

        // Logs every lookup, including ids that will not be found.
        Log.e("GP", "search answer " + idObject);
        Answer m = null;

        try {

            // Each call replaces the contents of the shared AnswerSet.
            ApplicationDataContext.AnswerSet.fill("an_id = ? ",new String[]{idObject},null);

            if(!ApplicationDataContext.AnswerSet.isEmpty()) {

                m = ApplicationDataContext.AnswerSet.get(0);

            }

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        // A null result is stored by callers as a question with no answer.
        return m;
    }

    /**
     * Returns the first word whose gw_id matches, or null when none matches or the framework
     * throws. It refills the shared WordGameWordSet on every call.
     */
    private WordGameWord getWordGameWord(String idObject) {

        WordGameWord m = null;

        try {

            // Each call replaces the contents of the shared WordGameWordSet.
            ApplicationDataContext.WordGameWordSet.fill("gw_id = ? ",new String[]{idObject},null);

            if(!ApplicationDataContext.WordGameWordSet.isEmpty()) {

                m = ApplicationDataContext.WordGameWordSet.get(0);

            }

        } catch ( AdaFrameworkException e) {
            e.printStackTrace();
        }

        // Callers store a null result as is rather than skipping the entry.
        return m;
    }

    /**
     * Writes the server's support-file progress over the student's local row for one lesson and
     * material, keeping the server's status. Like setWebLinkSync it does not compare mp_student
     * with the given student, and there is no detail table.
     */
    private void setSupportFileSync(JSONObject result, Student student) {

        StudentTeachingMaterialProgress object;
        int version;

        try {

            // A missing key ends the method before anything is written.
            JSONObject tmp = result.getJSONObject("teaching_material_progress");
            // A missing version defaults to 0.
            version = tmp.optInt("mp_version", 0);

            try {

                // The lesson is found by its server id and read right after the fill.
                ApplicationDataContext.LessonSet.fill("le_id =  ? ", new String[]{ tmp.get("mp_lesson").toString()}, null);
                Lesson lesson = ApplicationDataContext.LessonSet.get(0);

                ApplicationDataContext.TeachingMaterialSet.fill("tm_id =  ? ", new String[]{ tmp.get("mp_teaching_material").toString()}, null);
                TeachingMaterial teachingMaterial = ApplicationDataContext.TeachingMaterialSet.get(0);

                // Progress is written only when both lesson and material exist locally.
                if(ApplicationDataContext.LessonSet.size() > 0  && ApplicationDataContext.TeachingMaterialSet.size() > 0) {

                    // Existing progress is matched on local IDs.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ApplicationDataContext.LessonSet.get(0).getID().toString(), ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    student.getID().toString()}, null);

                    // With no local row the server row is inserted.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {


                        // get(...).toString() stores a JSON null as the text "null".
                        object = new StudentTeachingMaterialProgress(tmp.get("mp_date_start").toString(),
                                                                     tmp.get("mp_date_end").toString(),
                                                                     tmp.get("mp_score").toString(),
                                                                     tmp.get("mp_status").toString(), student,
                                                                     teachingMaterial,
                                                                     tmp.get("mp_professor_comments").toString(),
                                                                     version,
                                                                     tmp.get("mp_date_professor_check").toString(),
                                                                     lesson,
                                                                     "");


                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                    } else {

                        // The existing row is marked deleted, removed and saved before the
                        // replacement is added.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();



                        // The replacement is built from the same fields as the insert branch.
                        object = new StudentTeachingMaterialProgress(tmp.get("mp_date_start").toString(),
                                tmp.get("mp_date_end").toString(),
                                tmp.get("mp_score").toString(),
                                tmp.get("mp_status").toString(), student,
                                teachingMaterial,
                                tmp.get("mp_professor_comments").toString(),
                                version,
                                tmp.get("mp_date_professor_check").toString(),
                                lesson,
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(object);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }

            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Writes an audio's progress over the local copy, keeping the server's status. There is no
     * detail table, so only the main row is replaced. Lesson, material and mp_student must match
     * the stored rows and the given student.
     */
    private void setAudioSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            // A missing key ends the method before anything is written.
            JSONObject studentTeachingMaterialJson =  studentTeachingProgressJson.getJSONObject("teaching_material_progress");

            String audioIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String audioIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            // Se valida que la clase, el tm y el estudiante del json de la peticion coincidan
            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{audioIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{audioIdTeachingMaterial}, null);
                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ){
                    // Se busca el teaching_material_progress con los campos mp_lesson, mp_teaching_material y
                    // mp_student
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);

                    // With no local row the server row is inserted.
                    if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true){
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                    }else {
                        // The existing row is marked deleted, removed and saved before the
                        // replacement.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                        // The replacement is built from the same fields as the insert branch.
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Writes a dictation's progress over the local copy: the main row and one dictation detail
     * row, read from teaching_material_progress and the key spelled dictatation_progress. Unlike
     * most handlers, the detail keeps the server's pd_id. The server's mp_status is kept, and
     * lesson, material and mp_student must match.
     */
    private void setDictateSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            // Both objects are read up front, so a missing detail key ends the method before
            // anything is written.
            JSONObject studentTeachingMaterialJson = studentTeachingProgressJson.getJSONObject("teaching_material_progress");
            // The key is spelled dictatation_progress in the reply.
            JSONObject studentDictationProgressJson = studentTeachingProgressJson.getJSONObject("dictatation_progress");


            String dictateIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String dictateIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            // Read here, while the constructors below read the version again.
            int teachingVersion = studentTeachingMaterialJson.optInt("mp_version", 0);

            // Se valida que la clase, el tm y el estudiante del json de la peticion coincidan
            try {

                // Lesson and material are looked up by their server ids.
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{dictateIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{dictateIdTeachingMaterial}, null);

                // Both must exist locally and mp_student must equal the student's id.
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ){
                    // Se busca el teaching_material_progress con los campos mp_lesson, mp_teaching_material y
                    // mp_student
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);

                    // With no local progress the server rows are inserted directly.
                    if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true){
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // pd_attempt and pd_id are read as text and parsed, so a non-numeric value
                        // throws before the detail is saved.
                        Integer mdAttempt = Integer.parseInt(studentDictationProgressJson.getString("pd_attempt").toString());
                        // The server's pd_id is passed as the detail's first argument, where the
                        // other handlers pass 0.
                        Integer mdId = Integer.parseInt(studentDictationProgressJson.getString("pd_id").toString());
                        // The detail links to the new main row and stores the pd_answer text.
                        StudentDictationProgress studentDictation = new StudentDictationProgress(
                                mdId,
                                mdAttempt,
                                studentTeaching,
                                studentDictationProgressJson.getString("pd_answer").toString()
                        );

                        ApplicationDataContext.StudentDictationProgressSet.add(studentDictation);
                        ApplicationDataContext.StudentDictationProgressSet.save();

                    }else {


                        // The old detail is found by the existing main row's ID while that row is
                        // still in the set.
                        ApplicationDataContext.StudentDictationProgressSet.fill(
                                "pd_student_tm_progress = ?",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},
                                null);

                        // Borrado de datos de dictado para el estudiante
                        if(!ApplicationDataContext.StudentDictationProgressSet.isEmpty()){
                            // The detail is deleted before its main row; only the first match is
                            // removed.
                            ApplicationDataContext.StudentDictationProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentDictationProgressSet.remove(0);
                            ApplicationDataContext.StudentDictationProgressSet.save();
                        }

                        // Borrado de datos de studentTeachingMaterialProgress para el estudiante
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Creacion de TeachingMaterialProgress para el estudiante
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        // The replacement main row is saved before the new detail that refers to
                        // it.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();



                        // The detail values are parsed from text as in the insert branch.
                        Integer mdAttempt = Integer.parseInt(studentDictationProgressJson.getString("pd_attempt").toString());
                        Integer mdId = Integer.parseInt(studentDictationProgressJson.getString("pd_id").toString());
                        StudentDictationProgress studentDictation = new StudentDictationProgress(
                                mdId,
                                mdAttempt,
                                studentTeaching,
                                studentDictationProgressJson.getString("pd_answer").toString()
                        );

                        ApplicationDataContext.StudentDictationProgressSet.add(studentDictation);
                        ApplicationDataContext.StudentDictationProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Writes a book's progress over the local copy: the main row and one book detail row, read
     * from student_tm_progress and student_book_progress. The server's mp_status is kept, and the
     * detail keeps the server's pb_id, words read and level. Lesson, material and mp_student must
     * match.
     */
    private void setBookSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            // Book replies carry the main progress under student_tm_progress.
            JSONObject studentTeachingMaterialJson =  studentTeachingProgressJson.getJSONObject("student_tm_progress");
            // The detail object is read up front, so a missing key ends the method before anything
            // is written.
            JSONObject studentBookProgressJson = studentTeachingProgressJson.getJSONObject("student_book_progress");


            String bookIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String bookIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            try {
                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{bookIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{bookIdTeachingMaterial}, null);
                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ) {

                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);

                    // With no local progress the server rows are inserted directly.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true) {

                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                "");

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Words read, id and level arrive as text and are parsed, so "120" becomes
                        // 120.
                        Integer mbWordsRead = Integer.parseInt(studentBookProgressJson.getString("pb_words_read").toString());
                        // The server's pb_id is passed as the detail's first argument.
                        Integer mbId = Integer.parseInt(studentBookProgressJson.getString("pb_id").toString());
                        Integer mbLevel = Integer.parseInt(studentBookProgressJson.getString("pb_level").toString());

                        // The detail links to the new main row.
                        StudentBookProgress studentBook = new StudentBookProgress(
                                mbId,
                                mbWordsRead,
                                mbLevel,
                                studentTeaching
                        );

                        // Added and then saved below, after the main row was already saved.
                        ApplicationDataContext.StudentBookProgressSet.add(studentBook);

                        ApplicationDataContext.StudentBookProgressSet.save();

                    } else {
                        // The old detail is found by the existing main row's ID before that row is
                        // removed.
                        ApplicationDataContext.StudentBookProgressSet.fill(
                                "pb_student_tm_progress = ?",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},
                                null);

                        // Borrado de datos de libro para el estudiante
                        if(!ApplicationDataContext.StudentBookProgressSet.isEmpty()){
                            // Only the first detail is removed, and only when one exists.
                            ApplicationDataContext.StudentBookProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentBookProgressSet.remove(0);
                            ApplicationDataContext.StudentBookProgressSet.save();
                        }

                        // Borrado de datos de studentTeachingMaterialProgress para el estudiante
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Creacion de TeachingMaterialProgress para el estudiante
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                studentTeachingMaterialJson.getString("mp_status"),
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        // The replacement main row is saved before the detail that refers to it.
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Detail values are parsed as in the insert branch.
                        Integer mbWordsRead = Integer.parseInt(studentBookProgressJson.getString("pb_words_read").toString());
                        Integer mbId = Integer.parseInt(studentBookProgressJson.getString("pb_id").toString());
                        Integer mbLevel = Integer.parseInt(studentBookProgressJson.getString("pb_level").toString());

                        StudentBookProgress studentBook = new StudentBookProgress(
                                mbId,
                                mbWordsRead,
                                mbLevel,
                                studentTeaching
                        );
                        ApplicationDataContext.StudentBookProgressSet.add(studentBook);
                        ApplicationDataContext.StudentBookProgressSet.save();
                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Writes a performance's progress over the local copy: the main row and one performance detail
     * row, read from teaching_material_progress and performance_progress. The main row's status is
     * always C, and the detail keeps the server's pp_id. Lesson, material and mp_student must
     * match.
     */
    private void setPerformanceSync(JSONObject studentTeachingProgressJson, Student usuario){

        try {
            // Both objects are read up front, so a missing key ends the method before anything is
            // written.
            JSONObject studentTeachingMaterialJson = studentTeachingProgressJson.getJSONObject("teaching_material_progress");
            // The detail key is performance_progress.
            JSONObject studentPerformaceProgressJson = studentTeachingProgressJson.getJSONObject("performance_progress");


            String bookIdLesson = studentTeachingMaterialJson.getString("mp_lesson");
            String bookIdTeachingMaterial = studentTeachingMaterialJson.getString("mp_teaching_material");
            String studentIdProgressTeaching= studentTeachingMaterialJson.getString("mp_student");

            try {

                ApplicationDataContext.LessonSet.fill("le_id = ? ", new String[]{bookIdLesson}, null);
                ApplicationDataContext.TeachingMaterialSet.fill("tm_id = ? ", new String[]{bookIdTeachingMaterial}, null);
                // Both lesson and material must be stored locally and mp_student must equal the
                // student's id.
                if( !ApplicationDataContext.LessonSet.isEmpty() && !ApplicationDataContext.TeachingMaterialSet.isEmpty()
                        && usuario.getId() == Integer.parseInt(studentIdProgressTeaching)
                        ) {

                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
                            new String[]{ ApplicationDataContext.LessonSet.get(0).getID().toString(),
                                    ApplicationDataContext.TeachingMaterialSet.get(0).getID().toString(),
                                    usuario.getID().toString()
                            }, null);


                    // With no local progress the server rows are inserted directly.
                    if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty() == true) {

                        // Status is forced to C.
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                "C",
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // The default used when pp_attempt does not parse.
                        Integer mdAttempt = 0;

                        try {
                            // A non-numeric pp_attempt, such as an empty string, is caught and
                            // leaves the attempt at 0.
                            mdAttempt = Integer.parseInt(studentPerformaceProgressJson.getString("pp_attempt").toString());
                        }catch (NumberFormatException n){
                            n.printStackTrace();
                        }

                        // pp_id has no such fallback; a non-numeric value throws out of this
                        // method.
                        Integer mdId = Integer.parseInt(studentPerformaceProgressJson.getString("pp_id").toString());

                        // get(...).toString() stores a JSON null deliverable URL or instructor
                        // comment as the text "null".
                        StudentPerformanceProgress studentPerformace = new StudentPerformanceProgress(mdId,
                                mdAttempt,
                                studentPerformaceProgressJson.get("pp_deliverable_file_url").toString(),
                                studentPerformaceProgressJson.get("pp_instructor_comments").toString(),
                                studentPerformaceProgressJson.getString("pp_platform"),
                                studentTeaching);

                        ApplicationDataContext.StudentPerformanceProgressSet.add(studentPerformace);

                        ApplicationDataContext.StudentPerformanceProgressSet.save();

                    } else {
                        // The old detail is found by the existing main row's ID; performance rows
                        // use the pp_student_tmaterial_progress column.
                        ApplicationDataContext.StudentPerformanceProgressSet.fill(
                                "pp_student_tmaterial_progress = ?",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},
                                null);

                        // Borrado de datos de performance para el estudiante
                        if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
                            // Only the first detail is removed, and only when one exists.
                            ApplicationDataContext.StudentPerformanceProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                            ApplicationDataContext.StudentPerformanceProgressSet.remove(0);
                            ApplicationDataContext.StudentPerformanceProgressSet.save();
                        }

                        // Borrado de datos de studentTeachingMaterialProgress para el estudiante
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_DELETED);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.remove(0);
                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                        // Creacion de TeachingMaterialProgress para el estudiante
                        StudentTeachingMaterialProgress studentTeaching = new StudentTeachingMaterialProgress(
                                studentTeachingMaterialJson.getString("mp_date_start"),
                                studentTeachingMaterialJson.getString("mp_date_end"),
                                studentTeachingMaterialJson.getString("mp_score"),
                                "C",
                                usuario,
                                ApplicationDataContext.TeachingMaterialSet.get(0),
                                studentTeachingMaterialJson.getString("mp_professor_comments"),
                                studentTeachingMaterialJson.optInt("mp_version", 0),
                                studentTeachingMaterialJson.getString("mp_date_professor_check"),
                                ApplicationDataContext.LessonSet.get(0),
                                ""
                        );

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.add(studentTeaching);

                        ApplicationDataContext.StudentTeachingMaterialProgressSet.save();


                        // Falls back to 0 as in the insert branch.
                        Integer mdAttempt = 0;

                        try {
                            mdAttempt = Integer.parseInt(studentPerformaceProgressJson.getString("pp_attempt").toString());
                        }catch (NumberFormatException n){
                            n.printStackTrace();
                        }

                        // pp_id is parsed without a fallback here too.
                        Integer mdId = Integer.parseInt(studentPerformaceProgressJson.getString("pp_id").toString());

                        StudentPerformanceProgress studentPerformace = new StudentPerformanceProgress(
                                mdId,
                                mdAttempt,
                                studentPerformaceProgressJson.get("pp_deliverable_file_url").toString(),
                                studentPerformaceProgressJson.get("pp_instructor_comments").toString(),
                                studentPerformaceProgressJson.getString("pp_platform"),

                                studentTeaching);

                        ApplicationDataContext.StudentPerformanceProgressSet.add(studentPerformace);

                        ApplicationDataContext.StudentPerformanceProgressSet.save();

                    }
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Decides whether the student has done enough in a module to move on: it counts the module's
     * material links through its lessons and educational resources, counts the student's progress
     * rows in the module's lessons, and returns true when the second count is at least the first.
     * Twelve links and twelve progress rows give true, eleven rows give false. Progress rows count
     * whatever their status, and any exception gives false.
     */
    public boolean validateFinishModuletoDownload(com.gp360.model.entities.Module module, Student student) {
        // Both stay 0 when a query returns no row or lacks its column, so a module with no
        // materials gives 0 ≤ count and returns true.
        Integer totalMaterials = 0, totalMaterialStudent = 0;
        boolean response = false;
        try {
            // COUNT(te_teaching_material) counts links, not distinct materials, so a material
            // linked through two resources counts twice.
            String query = "SELECT COUNT(te_teaching_material) as `totalMaterials` " +
                    "FROM cf_module " +
                    "JOIN cf_lesson ON le_module = cf_module.ID " +
                    "JOIN cf_lesson_educatinal_resource ON lc_lesson = cf_lesson.ID " +
                    "JOIN cf_teaching_material_educational_resource ON te_educational_resource = cf_lesson_educatinal_resource.ID " +
                    "WHERE mo_id = " + module.getId();

            // The same tag is passed for both queries.
            ArrayList<HashMap<String,String>> result = AccesData.applicationDataContext.queryListHashMap(query, "DOWNLOAD_VALIDATE_FINISH_MODULE_2");

            // No rows leaves totalMaterials at 0.
            if(result != null && result.size()>0){
                HashMap<String, String> row = result.get(0);

                if(row.containsKey("totalMaterials")){
                    // The count arrives as text and is parsed; a non-numeric value drops into the
                    // general catch and gives false.
                    totalMaterials = Integer.parseInt(row.get("totalMaterials"));
                }
            }

            // Counts every progress row of the student in the module's lessons, whatever its
            // status, so a started but unfinished material still counts.
            String queryStudentMaterials = "SELECT COUNT(cf_student_teaching_material_progress.ID) as `total_materials_student` " +
                    "FROM cf_module " +
                    "JOIN cf_lesson ON le_module = cf_module.ID " +
                    "JOIN cf_student_teaching_material_progress ON mp_lesson = cf_lesson.ID " +
                    "WHERE mo_id = " + module.getId() +
                    " AND mp_student = " + student.getID();

            // The student id is concatenated into the SQL through getID.
            result = AccesData.applicationDataContext.queryListHashMap(queryStudentMaterials, "DOWNLOAD_VALIDATE_FINISH_MODULE_2");

            if(result != null && result.size()>0){
                HashMap<String, String> row = result.get(0);

                if(row.containsKey("total_materials_student")){
                    totalMaterialStudent = Integer.parseInt(row.get("total_materials_student"));
                }
            }

            // Equal counts pass; more progress rows than materials also pass.
            if(totalMaterials <= totalMaterialStudent){
                response = true;
            }

        } catch (Exception e) {
            // Any failure, including a parse error or a framework error, is treated as not
            // finished.
            response = false;
            e.printStackTrace();
        }
        return response;
    }
}
