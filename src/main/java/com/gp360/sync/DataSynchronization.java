package com.gp360.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.data.Data;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Student;
import com.gp360.utilities.DownloadFile;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.RequestWS;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a student's material manifest, downloads the assets each entry lists and records a sync
 * code on every entry it handles.
 */
public class DataSynchronization {

	HttpClient client;
	HttpGet get;
	HttpPost post;
	HttpResponse response;
	String responseString;

	private JSONArray jsonResultManifest = null;
	private JSONObject jsonResultCareer = null;
	private JSONObject jsonResultGrade = null;
	private JSONObject jsonResultGradeSection = null;
	private JSONObject jsonResultSchoolCycle = null;
	private JSONObject jsonResultSubject = null;
	private JSONObject jsonResultSubjectGrade = null;
	private JSONObject jsonResultEducationalResource = null;
	private JSONObject jsonResultModule = null;
	private JSONArray jsonResultGlossary = null;
	private JSONObject jsonResultCatalog = null;

	Context context;
	/**
	 * Static, so every instance shares one dialog; a later call to showProgressDownload replaces
	 * the reference held here.
	 */
	private static ProgressDialog pDialogSync;
	DownloadFile dFile = new DownloadFile();
	private static ProgressDialog pDialog;

	/**
	 * Does nothing when offline. Otherwise the manifest for student id 7 comes from BASE_URL_API +
	 * "api/sync/manifest/id/7" and is handed to Data.saveManifest as returned.
	 */
	public void LoadData(
			Context ctx,
			Student student) {

		if (NetworkManager.isConnectedToInternet(ctx)) {

			RequestWS requestWS = new RequestWS();
			Data data = new Data();

			// Manifest
			String urlManifest = Constants.BASE_URL_API
					+ "api/sync/manifest/id/"
					+ student.getId();
			Log.e("GP","manifestUrl = "+urlManifest);
			this.jsonResultManifest = requestWS.getJsonArray(urlManifest, ctx);
			data.saveManifest(ctx, this.jsonResultManifest, student);
		}
	}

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
	 * The dialog cannot be dismissed by the user, so whoever calls this must close it.
	 */
	public void showProgressDownload(Context context)
	{
		pDialogSync = new ProgressDialog(context);
		pDialogSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialogSync.setMessage(context.getResources().getString(R.string.download_new_module));
		pDialogSync.setCancelable(false);
		pDialogSync.setProgress(0);
		pDialogSync.show();
	}
	/**
	 * Only a module that passes validateFinishModuletoDownload triggers a request, and only while
	 * online. The network work runs on a new thread because Android forbids network calls on the
	 * main thread.
	 */
	public void syncAutomaticMaterials(
			final Context ctx,
			final com.gp360.model.entities.Module currentModule,
			final Student student) {

		if(this.validateFinishModuletoDownload(currentModule, student)){
			if (NetworkManager.isConnectedToInternet(ctx)) {

				new Thread(new Runnable() {
					@Override
					public void run() {
						Constants.SynchronizedInProgress=true;
						// For module 12 and student 34 this is BASE_URL_API +
						// "api/structure_modules/next_module/id/12/student_id/34".
						String urlNexModule = Constants.BASE_URL_API
								+ "api/structure_modules/next_module/" + "id/"
								+ currentModule.getId() + "/student_id/" + student.getId();

						RequestWS requestWS = new RequestWS();

						JSONObject JSONResult = requestWS.getJsonObject(
								urlNexModule, ctx);

						if (JSONResult != null) {
							// Runs for any non-null reply, before the id is read, so it also runs
							// when the reply has no id or the id is "LAST".
							SendData(
									ctx,
									student);

							if (JSONResult.has("id")) {
								String idModule;
								try {
									idModule = JSONResult.getString("id");
									// "LAST" is compared ignoring case and leads to no module
									// sync.
									if (!idModule.equalsIgnoreCase("LAST")) {
										JSONObject jsonObjectModule = new JSONObject();
										// For id 42 this builds {"module_42": true}.
										jsonObjectModule.put("module_"
												+ idModule,
												true);
										syncData(
												ctx,
												student,
												jsonObjectModule
										);


										Constants.isSynchronized=true;
										Constants.SynchronizedInProgress=false;
									}
								} catch (JSONException e) {
									Constants.SynchronizedInProgress=false;
									e.printStackTrace();
								}
							}
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Works through manifest rows one at a time. Each row gets a sync code from the file check, or
	 * an extra attempt after a failed download. The loop stops early if ACTIVE_DOWNLOAD_MODULES
	 * becomes true or the connection drops.
	 */
	public void downloadMaterials(Context ctx,  Student student) 
	{
		
		int est;
		SharedPreferences settings = ctx.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		
			// ACTIVE_DOWNLOAD_MODULES is read again on every loop pass, so setting it mid-run
			// stops the loop after the current entry.
			if( !Boolean.valueOf(settings
					.getBoolean("ACTIVE_DOWNLOAD_MODULES", false))) {
				if (NetworkManager.isConnectedToInternet(ctx)) {
					Manifest manifestTemp2;
					
					try {
						// Selects this student's rows whose entity_sync is "P", "E" or unset. Rows
						// moved to any other code are never downloaded again.
						AccesData
								.applicationDataContext
								.ManifestSet
								.fill("entity_student = ? " +
												" AND (entity_sync = ? " +
												"OR  entity_sync = ? " +
												"OR  entity_sync IS NULL)  "
										, new String[]{student.getID().toString(),"P","E"}, null);

						// The entries are copied out here because the set is cleared on every
						// pass, both below and in updateStatusManifest. Iterating the set itself
						// would lose them.
						Object[] manifest = AccesData.applicationDataContext.ManifestSet	.toArray();

						System.out.println("GP MANIFEST" + manifest);

						if (!AccesData.applicationDataContext.ManifestSet.isEmpty()) {
							boolean res = false;
							String[] paths;
							// Passed to every status update as the total for the download
							// notification.
							int numMessages = manifest.length;
							int tipo = 0;
							for (int i = 0; i < manifest.length
									&& !Boolean.valueOf(settings
											.getBoolean("ACTIVE_DOWNLOAD_MODULES", false)); i++) {

								// Connectivity is checked per entry. On loss a notification is
								// posted and the loop ends, leaving the remaining rows unchanged
								// for the next run.
								if (NetworkManager
										.isConnectedToInternet(ctx)) {
									 manifestTemp2 = (Manifest) manifest[i];

									AccesData.applicationDataContext.ManifestSet.clear();
									
									System.out.println("GP MANIFEST " +manifestTemp2.getEntityKey());

									// BOOK
									if (manifestTemp2.getEntityType().equalsIgnoreCase("BOOK")) {
										tipo = 1;
										paths = this.getPathNameFile(ctx, manifestTemp2, tipo);

										// The checks give three outcomes. With nothing to download
										// the row is marked "E". When every file is already on
										// disk it is marked "F" without a request. Otherwise the
										// files are downloaded.
										if (FileManager.existFileToDownload(paths)) {
											if (!FileManager.existAllFiles(paths))
											{
												res = dFile.downloadFile(ctx,
														manifestTemp2.getEntityId().toString(),
														"book", "api/books/assets/id/");

												if (res) {
													// The paths are checked again after the download, so
													// "D" is set only when every file is present. A
													// download that reports success but leaves a file
													// missing is marked "E".
													if (FileManager.existAllFiles(this.getPathNameFile(ctx, manifestTemp2, tipo))) {
														this.updateStatusManifest(ctx, manifestTemp2,"D", numMessages);
													} else {
														this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
													}
												} else {
													// est is the count before this failure. A stored
													// count of 7 is saved as 8 and sends the tutor
													// alert, and so does every later failure.
													// entity_sync is left as it was, so the row is
													// selected again next run.
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2
															.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											this.updateStatusManifest(ctx, manifestTemp2, "E", numMessages);
										}

										// VIDEO
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase("VIDEO")) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
														this.alertSendToTutor(ctx, manifestTemp2);
													}
												}
											}else
												updateStatusManifest(ctx, manifestTemp2, "F", numMessages);
										} else {
											// Unlike BOOK, VIDEO and most other types,
											// INVESTIGATION marks a row with nothing to download
											// as "N", not "E". SHORT_MATERIAL and QUESTIONARIES do
											// the same.
											this.updateStatusManifest(ctx,manifestTemp2, "N", numMessages);
										}

										// MATERIAL_SUPPORT
									} else if (manifestTemp2.getEntityType()
											.equalsIgnoreCase(
													"MATERIAL_SUPPORT")
															) {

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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
													est = manifestTemp2.getEntityAttemp();
													manifestTemp2.setStatus(2);
													manifestTemp2.setEntityAttemp(est + 1);
													AccesData.applicationDataContext.ManifestSet.save(manifestTemp2);
													if (est > 6) {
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
									Notifications
											.notificationMessage(
													ctx,
													ctx.getString(R.string.notification_text_stop_service));
									break;
								}
							}
							// Reset only after a non-empty manifest has been processed. An empty
							// one leaves the counter as it was.
							Notifications.numMessages = 0;
						}
					} catch (AdaFrameworkException e) {
						// A data-layer error from fill or save ends the whole loop. Rows saved
						// before it keep their new state.
						SyncService.inProgress = false;
						e.printStackTrace();
					}
				} else {
					SyncService.inProgress = false;
					Notifications
							.notificationMessage(
									ctx,
									ctx.getString(R.string.notification_text_stop_service));
				}
			} else {
				SyncService.inProgress = false;
			}
		// Cleared on every exit path, including those that already cleared it.
		SyncService.inProgress = false;
	}
	/**
	 * Every call sets status to 2 along with the given sync code. The set is cleared first so the
	 * save starts from an empty in-memory set. The notification is shown only if the save
	 * succeeds; on a save error nothing is updated or shown.
	 */
	private void updateStatusManifest(Context ctx, Manifest mTemp, String status, Integer total)
	{
		try {
			AccesData.applicationDataContext.ManifestSet.clear();
			mTemp.setEntitySync(status);
			mTemp.setStatus(2);
			AccesData.applicationDataContext.ManifestSet.save(mTemp);
			Notifications.downloadNotification(ctx, total);
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the alert to BASE_URL_WEB_APP, not BASE_URL_API. It uses the STUDENT_ID stored in the
	 * "Session" preferences, not the student whose manifest is being processed. The reply is not
	 * read.
	 */
	private void alertSendToTutor(Context ctx,Manifest manifestTemp)
	{
		SharedPreferences settings = ctx.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		String studentId = settings.getString("STUDENT_ID", null);
		String alertStudent = Constants.BASE_URL_WEB_APP + "api/notifications/alert_download_material/"
				+ "user_id/" + studentId + "/material_id/"
				+ manifestTemp.getEntityId();
		RequestWS requestWS = new RequestWS();
		requestWS.getJsonObject(alertStudent, ctx);
	}
}
