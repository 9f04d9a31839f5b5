package com.torrania.zunun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Message;
import com.gp360.model.entities.MessageAttachment;
import com.gp360.model.entities.MessageRecepient;
import com.gp360.utilities.ConnectionHelper;
import com.gp360.utilities.FileChooser;
import com.gp360.utilities.MessageAdapter;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.RequestWS;
import com.gp360.utilities.ZununDialog;
import com.gp360.utilities.postStatus;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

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
 * Handles every button click itself in onClick, which compares the clicked view with the stored
 * button fields.
 */
public class MessageCenterActivity extends Activity implements View.OnClickListener {
	/**
	 * Raw body of the most recent send or delete response. Both postData and
	 * postSoftDeleteMessages write it, and only the send task parses it.
	 */
	String responseString = "";
	/**
	 * Full "directory/file name" paths picked for the current draft. Duplicates are found with a
	 * case-insensitive comparison. postData uploads one part per entry. Only the create button
	 * replaces the list, and setFields leaves it unchanged.
	 */
	List<String> files_attachment = new ArrayList<String>();
	private Button btnSend;
	private Button btnAddAttachment;
	private EditText receiver;
	private EditText cc;
	private EditText subject;
	private EditText msg;
	/**
	 * Progress dialog of the send and delete tasks. pDialog is the separate one used by the sync
	 * task.
	 */
	private ProgressDialog pd = null;
	private LinearLayout newMessage;
	private ImageView btnCreateMessage;
	private ImageView btnDeleteMessage;
	private TextView from;
	String username;
	/**
	 * Recipient rows that each carry a "username" key. addMultiplesRecepients sets this list, and
	 * onRestart reads it while isMultipleReceiver is true.
	 */
	public static ArrayList<HashMap<String, String>> multiples = new ArrayList<HashMap<String, String>>();
	private EditText multipleRecepient;
	/**
	 * Count used to group attachment labels into rows. setFields resets it to 0.
	 */
	Integer contattach = 0;
	LinearLayout attach;
	/**
	 * Current row of attachment labels inside attach. add_attach_visual appends to it, so a row
	 * must be created before any label is added. The first accepted pick does this because it
	 * brings contattach to 1.
	 */
	LinearLayout attach_content;
	HttpClient client;
	/**
	 * Date format used for every date sent and stored. It has zero-padded fields and a 24-hour
	 * clock, so stored dates sort the same way as text and as time.
	 */
	SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * postData captures the time again on each send, so the dates newMessage stores match the
	 * dates posted to the server.
	 */
	Calendar fecha_envio = Calendar.getInstance();
	HttpPost post;
	HttpResponse response;
	/**
	 * While true, the next onRestart copies multiples into the receiver field and then clears the
	 * flag.
	 */
	public static boolean isMultipleReceiver = false;
	private Button MultipleRecepientsUsersAdd;
	private ProgressDialog pDialog;
	private ScrollView scrollMenssage;
	/**
	 * Selected rows keyed by recipient id. Each value is "MR_ID,ms_id". softDelteMessages rebuilds
	 * it on each delete.
	 */
	public JSONObject softDelete = new JSONObject();
	private ImageView btnRefresh;
	public android.widget.ListView listView;

	/**
	 * Written in the sync task's background thread and read only there.
	 */
	private JSONObject jsonResultMessages = null;
	/**
	 * Lets the anonymous tasks reach the activity as a Context.
	 */
	private Context ctx = this;
	/**
	 * Set to true when the list request returns null. onPostExecute of the sync task then shows a
	 * toast and finishes the activity.
	 */
	public Boolean errorServer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the session username, which is empty if none is stored, wires every clickable view
		// to this listener, shows the username as the sender, and starts the first sync.
		setContentView(R.layout.activity_message_center);
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = getSharedPreferences("Session",
				MODE_PRIVATE);
		username = prefs.getString("USERNAME", "");

		btnCreateMessage = (ImageView) findViewById(R.id.newMessage);
		btnCreateMessage.setOnClickListener(this);

		btnDeleteMessage = (ImageView) findViewById(R.id.deleteMessage);
		btnDeleteMessage.setOnClickListener(this);

		btnRefresh = (ImageView) findViewById(R.id.idrefresh);
		btnRefresh.setOnClickListener(this);

		btnAddAttachment = (Button) findViewById(R.id.button_attach);
		btnAddAttachment.setOnClickListener(this);

		btnSend = (Button) findViewById(R.id.button_send);
		btnSend.setOnClickListener(this);

		MultipleRecepientsUsersAdd = (Button) findViewById(R.id.MultipleRecepientsUsersAdd);
		MultipleRecepientsUsersAdd.setOnClickListener(this);

		newMessage = (LinearLayout) findViewById(R.id.newMessageLayout);
		from = (TextView) findViewById(R.id.message_center_email_from);
		attach = (LinearLayout) findViewById(R.id.layout_attachment_files);
		scrollMenssage = (ScrollView) findViewById(R.id.scrollView1);

		receiver = (EditText) findViewById(R.id.editTextEmailTo);
		multipleRecepient = (EditText) findViewById(R.id.multipleRecepient);
		cc = (EditText) findViewById(R.id.editTextEmailCc);
		subject = (EditText) findViewById(R.id.editTextEmailSubject);
		msg = (EditText) findViewById(R.id.editTextEmailMessage);
		from.setText(username);

		fillListMessages();
	}

	/*
	 * Carga de mensajes del servidor
	 */
	public void fillListMessages() {
		ConnectionHelper connectionHelper = new ConnectionHelper();

		if (connectionHelper.haveNetworkConnection(this)) {

			// "0" is sent when the local store holds no received messages. Otherwise the server is
			// asked only for messages after the id of the last stored record received by this
			// user, in the order fill returns them.
			String lastID = "0";
			try {
				// The subquery limits the load to messages with a recipient row for this user. The
				// username is compared in lower case.
				AccesData.applicationDataContext.MessageSet.fill(
						"ID IN (SELECT mr_message FROM cf_message_recepient WHERE lower(mr_receiver) = ?)",
						new String[] { username.toLowerCase() }, null);
				if (AccesData.applicationDataContext.MessageSet.size() > 0)
					lastID = AccesData.applicationDataContext.MessageSet
							.get(
									AccesData.applicationDataContext.MessageSet
											.size() - 1).getId();
			} catch (AdaFrameworkException e1) {
				e1.printStackTrace();
			}

			// onPreExecute shows a spinner that cannot be cancelled. doInBackground downloads and
			// writes to the store off the UI thread. onPostExecute closes the spinner and rebuilds
			// the list. lastID is passed as params[0].
			new AsyncTask<String, String, Integer>() {
				protected void onPreExecute() {
					String waitingMsg = getString(R.string.waitting_message);
					pDialog = new ProgressDialog(MessageCenterActivity.this);
					pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pDialog.setMessage(waitingMsg);
					pDialog.setCancelable(false);
					pDialog.setProgress(0);
					pDialog.show();
				}

				@Override
				protected Integer doInBackground(String... params) {
					new postStatus().setStatusMessageAPI("", ctx);
					// Example: username "a b" and lastID "42" give
					// ".../list_messages/username/a%20b/last_message/42", because Uri.encode
					// escapes the space.
					String URLhttp = Constants.BASE_URL_API
							+ "api/message_center/list_messages/username/"
							+ Uri.encode(username) + "/last_message/" + params[0];
					RequestWS handler = new RequestWS();
					jsonResultMessages = handler.getJsonObject(URLhttp, ctx);

					if (jsonResultMessages != null) {

						try {
							JSONArray messagesjson = jsonResultMessages
									.getJSONArray("inboxs");
							// For each inbox entry, the code reuses the stored message with the
							// same ms_id or builds a new one, adds a new recipient row, saves
							// both, and then sets the thread link.
							for (int i = 0; i < messagesjson.length(); i++) {
								Message message = null;
								MessageRecepient messageRecepient = null;
								JSONObject oneMsg = messagesjson
										.getJSONObject(i);
								try {
									AccesData.applicationDataContext.MessageSet
											.fill("ms_id = ? ",
													new String[] { oneMsg
															.getString("ms_id") },
													null);
									// No stored row has this ms_id, so a new Message is built from
									// the JSON. Its response value starts as "" and is filled in
									// below.
									if (AccesData.applicationDataContext.MessageSet
											.isEmpty()) {
										message = new Message(oneMsg
												.getString("ms_id"), oneMsg
												.getString("ms_sender"),
												oneMsg.getString("ms_date_sent"),
												oneMsg.getString("ms_subject"),
												oneMsg.getString("ms_body"),
												oneMsg.getString("ms_priority"),
												"");
									} else {
										message = AccesData.applicationDataContext.MessageSet
												.get(0);
									}

									// A missing key makes getString throw a JSONException. The
									// inner catch only handles AdaFrameworkException, so that
									// exception ends every remaining entry and skips the
									// attachment loop too. A null mr_group becomes 0.
									messageRecepient = new MessageRecepient(
											oneMsg.getString("mr_id"), oneMsg
													.getString("mr_receiver"),
											nullToInteger(oneMsg, "mr_group"),
											oneMsg.getString("mr_type_group"),
											oneMsg.getString("mr_type"),
											oneMsg.getString("mr_date_received"),
											oneMsg.getString("mr_date_opened"),
											oneMsg.getString("mr_status"),
											message);

									// Clearing first means the save writes only this message.
									AccesData.applicationDataContext.MessageSet
											.clear();
									AccesData.applicationDataContext.MessageSet
											.add(message);
									AccesData.applicationDataContext.MessageRecepientSet
											.add(messageRecepient);
									AccesData.applicationDataContext.MessageSet
											.save();
									AccesData.applicationDataContext.MessageRecepientSet
											.save();

									// Threading: if ms_message_response names a stored message,
									// each row with this ms_id takes that message's local ID as
									// its response value. Example: a reply whose
									// ms_message_response is "10", where the row for ms_id "10"
									// has local ID 3, gets "3".
									AccesData.applicationDataContext.MessageSet
											.fill("ms_id = ? ",
													new String[] { oneMsg
															.getString("ms_message_response") },
													null);
									if (!AccesData.applicationDataContext.MessageSet
											.isEmpty()) {
										Message msgDelete = AccesData.applicationDataContext.MessageSet
												.get(0);
										AccesData.applicationDataContext.MessageSet
												.fill("ms_id = ? ",
														new String[] { oneMsg
																.getString("ms_id") },
														null);
										for (int x = 0; x < AccesData.applicationDataContext.MessageSet
												.size(); x++) {
											Message msgEdit = AccesData.applicationDataContext.MessageSet
													.get(x);
											msgEdit.setMessageResponse(msgDelete
													.getID().toString());
											msgEdit.setStatus(Entity.STATUS_UPDATED);
											AccesData.applicationDataContext.MessageSet
													.save();
										}
									} else {
										AccesData.applicationDataContext.MessageSet
												.fill("ms_id = ? ",
														new String[] { oneMsg
																.getString("ms_id") },
														null);

										// Relies on the save above having stored the row. The
										// message then points to its own local ID, which makes it
										// the head of its own thread.
										message = AccesData.applicationDataContext.MessageSet
												.get(0);
										message.setMessageResponse(message
												.getID().toString());
										message.setStatus(Entity.STATUS_UPDATED);
										AccesData.applicationDataContext.MessageSet
												.save();
									}
								} catch (AdaFrameworkException e) {
									e.printStackTrace();
								}
							}

							// Attachments come as an array of arrays. An entry is stored only when
							// its ma_message matches a stored message and its ma_id is not already
							// stored, so repeated syncs add no copies.
							JSONArray messagesAttachment = jsonResultMessages
									.getJSONArray("attachments");
							for (int i = 0; i < messagesAttachment.length(); i++) {
								JSONArray attachments_list = messagesAttachment
										.getJSONArray(i);
								for (int x = 0; x < attachments_list.length(); x++) {
									JSONObject Attachment = attachments_list
											.getJSONObject(x);
									try {
										AccesData.applicationDataContext.MessageSet
												.fill("ms_id = ? ",
														new String[] { Attachment
																.getString("ma_message") },
														null);
										if (!AccesData.applicationDataContext.MessageSet
												.isEmpty()) {
											Message msgAttachment = AccesData.applicationDataContext.MessageSet
													.get(0);
											AccesData.applicationDataContext.MessageAttachmentSet
													.fill("ma_id = ? ",
															new String[] { Attachment
																	.getString("ma_id") },
															null);
											if (AccesData.applicationDataContext.MessageAttachmentSet
													.isEmpty()) {
												MessageAttachment attachementSave = new MessageAttachment(
														Attachment
																.getString("ma_id"),
														Attachment
																.getString("ma_attachment"),
														msgAttachment);

												AccesData.applicationDataContext.MessageAttachmentSet
														.add(attachementSave);
												AccesData.applicationDataContext.MessageAttachmentSet
														.save();
											}
										}
									} catch (AdaFrameworkException e) {
										e.printStackTrace();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						errorServer = true;
					}
					return null;
				}

				// Closing the dialog can throw if the window is gone. The error is ignored and
				// pDialog is cleared in every case.
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					try {
						if (pDialog != null && pDialog.isShowing()) {
							pDialog.dismiss();
						}
					} catch (Exception e) {
					} finally {
						pDialog = null;
					}

					// Runs when the request returned null. The activity is told to finish, but
					// getAllMessages below still runs.
					if (errorServer) {
						ZununDialog
								.showToast(
										getApplicationContext(),
										getResources()
												.getString(
														R.string.erro_server_conection));
						finish();
					}

					getAllMessages();
				}
			}.execute(lastID);
		} else {
			getAllMessages();
		}
	}

	/**
	 * Returns 0 when the key is missing, is JSON null, or cannot be read as an int. Example: "7"
	 * gives 7, because getInt accepts numeric strings, while "abc" throws inside the try and gives
	 * 0.
	 */
	private int nullToInteger(JSONObject json, String name) {
		int ret = 0;
		try {
			if (json.isNull(name) == false) {
				ret = json.getInt(name);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	public void onClick(View v) {
		if (v == btnCreateMessage) {
			// Starts a fresh attachment list and an empty form, then shows the editor.
			files_attachment = new ArrayList<String>();
			scrollMenssage.setVisibility(View.VISIBLE);
			setFields();
		} else if (v == btnDeleteMessage) {

			// Counts the rows whose "Select" value is "1". listMessage must already exist, and
			// getAllMessages creates it.
			int selected = 0;
			for (int x = 0; x < listMessage.size(); x++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map = listMessage.get(x);
				if (map.get("Select").equalsIgnoreCase("1")) {
					selected++;
				}
			}

			if (selected > 0) {
				showConfirm(
						this,
						getResources().getString(
								R.string.message_center_confirm_delelete_header),
						getResources().getString(
								R.string.message_center_confirm_delelete_body),
						getResources().getString(
								R.string.message_center_confirm_delelete_yes),
						getResources().getString(
								R.string.message_center_confirm_delelete_no));

			} else {
				ZununDialog
						.showToast(
								this,
								getResources()
										.getString(
												R.string.message_center_title_delete_messages_empty_selection));
			}

		} else if (v == btnSend) {

			// To, subject and body are required. Cc is optional here.
			if (receiver.getText().toString().length() <= 0
					|| msg.getText().toString().length() <= 0
					|| subject.getText().toString().length() <= 0) {
				ZununDialog.showToast(this,
						getResources().getString(R.string.message_empty_fields));
			} else {
				if (!NetworkManager.isConnectedToInternet(this)) {
					// Offline: closes the editor, but the typed text stays in the fields.
					scrollMenssage.setVisibility(View.GONE);
					ZununDialog
							.showToast(
									this,
									getResources()
											.getString(R.string.conection_fail));

				} else {
					postData();
				}
			}
		} else if (v == btnAddAttachment) {
			// The chosen file comes back through onActivityResult, which checks only the result
			// code and not request code 1.
			Intent intent = new Intent(getApplicationContext(),
					FileChooser.class);
			startActivityForResult(intent, 1);
		} else if (v == MultipleRecepientsUsersAdd) {
			Intent intent = new Intent(getApplicationContext(),
					MessageMultipleRecipientActivity.class);
			// The picker fills the static recipient fields, which onRestart reads when this screen
			// comes back.
			startActivity(intent);
		} else if (v == btnRefresh) {
			fillListMessages();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// contattach counts files in the current visual row. A value of 1 opens a new row.
			// Once it passes 4 it resets to 0, so the next pick opens another row. Picks 1 to 5
			// share a row, and pick 6 starts a new one. Only accepted picks are counted.
			String fileName = data.getStringExtra("GetFileName");
			String fileDirectory = data.getStringExtra("GetPath");

			/*
			 * Validar archivo
			 */
			if (typeFile(fileName).equalsIgnoreCase("exe")
					|| typeFile(fileName).equalsIgnoreCase("apk")) {
				ZununDialog.showToast(getApplicationContext(),
						getString(R.string.file_corrupted));
			} else {
				/*
				 * Validar archivos repetidos
				 */
				int check_repeat = 0;
				// A pick counts as a repeat when the same full path is already listed, ignoring
				// case.
				for (int x = 0; x < files_attachment.size(); x++) {
					if (files_attachment.get(x).equalsIgnoreCase(
							fileDirectory + "/" + fileName)) {
						check_repeat++;
					}
				}
				if (check_repeat == 0) {
					contattach = contattach + 1;
					files_attachment.add(fileDirectory + "/" + fileName);

					if (contattach == 1) {// Nueva fila de adjuntos
						attach_content = new LinearLayout(this);
						attach.addView(attach_content);
						add_attach_visual(fileName);
					} else {
						if (contattach > 4) {
							contattach = 0;
						}
						add_attach_visual(fileName);
					}
				} else {
					ZununDialog.showToast(getApplicationContext(),
							getResources().getString(
									R.string.message_center_repeat_file_attachment));
				}
			}
		}
	}

	/**
	 * Rows for the list adapter, one per thread, each with an added "Select" flag.
	 */
	ArrayList<HashMap<String, String>> listMessage;

	public void getAllMessages() {
		listMessage = new ArrayList<HashMap<String, String>>();
		// The inner query joins messages with this user's recipient rows and groups them by
		// MS_RESPONSE_VALS, which is the thread head's ID or the message's own ID when that is
		// null, giving one row per thread. The outer query drops rows with mr_type "D" and lists
		// the newest ID first. Doubling each apostrophe keeps a name like o'x inside the SQL
		// literal as 'o''x'.
		String queryMessages = "SELECT * FROM (" + " SELECT A.MR_ID "
				+ ", A.ID " + ", M.*"
				+ ",IFNULL(( M.ms_message_response), M.ID) AS MS_RESPONSE_VALS"
				+ ", A.MR_STATUS,A.MR_TYPE"
				+ " FROM (`cf_message` M) JOIN `cf_message_recepient` A ON M.`ID` = A.`mr_message`"
				+ " LEFT JOIN `cf_user` U ON M.`ms_sender`= U.`us_username`"
				+ " WHERE lower(mr_receiver) = '" + username.toLowerCase().replace("'", "''")
				+ "' GROUP BY MS_RESPONSE_VALS " + " ORDER BY M.ID ASC "
				+ ") AS TABLE_NAME_S " + " WHERE TABLE_NAME_S.mr_type NOT IN('"
				+ "D" + "')" + " ORDER BY ID DESC";
		Log.d("QueryMessages", queryMessages);
		listMessage = AccesData.applicationDataContext
				.queryListHashMap(queryMessages, "MESSAGE_CENTER");
		// Every row starts unselected. onClick and softDelteMessages call equalsIgnoreCase on this
		// key, so it must be present.
		for (int x = 0; x < listMessage.size(); x++) {
			listMessage.get(x).put("Select", "0");
		}

		listView = (android.widget.ListView) findViewById(R.id.listItemMessage);
		listView.setAdapter(new MessageAdapter(listMessage, ctx));

	}

	/**
	 * Stores a local copy of a message the server accepted, using the server's message id idMs and
	 * recipient id idMr. It needs a receiver longer than 4 characters and a body that is not
	 * empty, so "a@bc" is rejected.
	 */
	private void newMessage(String idMs, String idMr, String type, String rece,
			JSONArray lista_files) {
		boolean madeNewEnter = false;
		if (receiver.getText().toString().length() <= 4
				|| msg.getText().toString().length() <= 0) {
			ZununDialog.showToast(this,
					getResources().getString(R.string.message_empty_fields));
		} else {
			madeNewEnter = true;
		}

		if (madeNewEnter == true) {
			try {
				// Priority "0" and no response value at first. The row is then loaded again by
				// local ID and made the head of its own thread, the same rule the sync uses.
				Message newMessage = new Message(idMs, username,
						format1.format(fecha_envio.getTime()), subject
								.getText().toString(),
						msg.getText().toString(), "0", null);

				AccesData.applicationDataContext.MessageSet.add(newMessage);
				AccesData.applicationDataContext.MessageSet.save();

				AccesData.applicationDataContext.MessageSet.fill("ID = ?",
						new String[] { newMessage.getID().toString() }, null);
				AccesData.applicationDataContext.MessageSet.get(0).setStatus(Entity.STATUS_UPDATED);
				AccesData.applicationDataContext.MessageSet.get(0)
						.setMessageResponse(newMessage.getID().toString());
				AccesData.applicationDataContext.MessageSet.save();

				// onRestart puts "&" in multipleRecepient, so a non-empty value marks a bulk send.
				// Each comma-separated name in the receiver field gets its own recipient row, and
				// all of them share idMr. StringTokenizer skips empty tokens, so "a,,b" gives two
				// rows.
				if (multipleRecepient.getText().toString().length() > 0) {// Cargar
																			// y
																			// enviar
																			// mensaje
																			// a
																			// los
																			// mulitples
																			// recepientes
					StringTokenizer st = new StringTokenizer(receiver.getText()
							.toString(), ",");
					while (st.hasMoreTokens()) {
						String other_reference = st.nextToken();

						String recepient_multiple = getResources().getString(
								R.string.message_center_title_multiple_recepient_txt_massivo);

						MessageRecepient MessageRecepientMultiples = new MessageRecepient(
								idMr, other_reference, 0, " ",
								recepient_multiple,
								format1.format(fecha_envio.getTime()), " ",
								"R",
								newMessage);
						AccesData.applicationDataContext.MessageRecepientSet
								.add(MessageRecepientMultiples);
						AccesData.applicationDataContext.MessageRecepientSet
								.save();
					}
				} else { // Cargar y enviar Un Mensaje
					MessageRecepient messageRecepient = new MessageRecepient(
							idMr, rece, 0, " ", type,
							format1.format(fecha_envio.getTime()), " ",
							"R",
							newMessage);
					AccesData.applicationDataContext.MessageRecepientSet
							.add(messageRecepient);
					AccesData.applicationDataContext.MessageRecepientSet.save();
				}

				// Each attachment from the server reply is stored once by ma_id. An entry that
				// cannot be read is logged and skipped, and the rest continue.
				for (int x = 0; x < lista_files.length(); x++) {
					try {
						JSONObject attachmentOne = lista_files
								.getJSONObject(x);
						insert_attach_files(x, attachmentOne, newMessage);
					} catch (JSONException e) {
						e.printStackTrace();
					}// file json
				}// attach message
			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		}
	}

	// Dinamismo en anexar archivos
	private void add_attach_visual(String fileName) {
		// Adds one label for a picked file to the current row. Names longer than 9 characters show
		// their first 10 characters followed by "...", so "quarterly.pdf" becomes "quarterly....".
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 10, 10);

		TextView texto = new TextView(getApplicationContext());
		if (fileName.toString().length() > 9) {
			texto.setText(fileName.substring(0, 10) + "...");
		} else {
			texto.setText(fileName);
		}
		texto.setTextColor(Color.BLACK);
		texto.setGravity(Gravity.CENTER);
		texto.setTextSize(20);
		texto.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.doc_adjunto), null, null, null);
		texto.setLayoutParams(params);
		attach_content.addView(texto);
	}

	private void insert_attach_files(Integer x, JSONObject attachmentOne,
			Message message) {
		try {
			// The x argument is not used. Reading ma_message only checks that the key exists: if
			// it is missing, getString throws and the whole entry is skipped.
			String idAttachment = attachmentOne.getString("ma_id");
			String fileAttachment = attachmentOne.getString("ma_attachment");
			attachmentOne.getString("ma_message");
			MessageAttachment messageAttachment = new MessageAttachment(
					idAttachment, fileAttachment, message);
			try {
				AccesData.applicationDataContext.MessageAttachmentSet.fill(
						"ma_id = ? ",
						new String[] { idAttachment }, null);
				if (AccesData.applicationDataContext.MessageAttachmentSet
						.isEmpty()) {
					AccesData.applicationDataContext.MessageAttachmentSet
							.add(messageAttachment);
					AccesData.applicationDataContext.MessageAttachmentSet
							.save();
				}

			} catch (AdaFrameworkException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the form, removes every attachment label and resets the row counter. It also unlocks
	 * the receiver field, which onRestart locks for bulk sends.
	 */
	private void setFields() {
		subject.setText("");
		receiver.setText("");
		cc.setText("");
		msg.setText("");
		attach.removeAllViews();
		contattach = 0;
		multipleRecepient.setText("");
		receiver.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the editor open: an empty form closes at once, while any text in cc, subject,
		// body or receiver asks for confirmation first. Back with the editor closed finishes the
		// activity. The multiple-recipient field is not checked.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (scrollMenssage.getVisibility() == View.VISIBLE) {
				if (cc.getText().toString().equalsIgnoreCase("")
						&& subject.getText().toString().equalsIgnoreCase("")
						&& msg.getText().toString().equalsIgnoreCase("")
						&& receiver.getText().toString().equalsIgnoreCase("")) {
					scrollMenssage.setVisibility(View.GONE);

				} else {
					exitDialog();
				}
				return false;
			} else {
				finish();
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exitDialog() {
		// "SI" only hides the editor and keeps the text. The create button clears it later. "NO"
		// does nothing.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(
						getResources().getString(
								R.string.message_confirm_back))
				.setPositiveButton(
						"SI",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								scrollMenssage.setVisibility(View.GONE);
							}
						})
				.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	private void postData() {
		// Reads every view on the UI thread before the task starts. Line breaks become <br> for
		// the HTML body, so "hi\nthere" is sent as "hi<br>there".
		String Asunto = subject.getText().toString();
		String Msg = msg.getText().toString().replace("\n", "<br>");
		String Para = receiver.getText().toString();
		String Cc = cc.getText().toString();
		String multip = multipleRecepient.getText().toString();
		fecha_envio = Calendar.getInstance();
		responseString = "";

		// A new client and request are built for each send. They are stored in fields that the
		// delete request also uses.
		client = new DefaultHttpClient();
		post = new HttpPost(Constants.BASE_URL_API
				+ "api/message_center/message");

		new AsyncTask<String, String, Integer>() {
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(
						MessageCenterActivity.this,
						getResources().getString(
								R.string.message_center_msg_dialog),
						getResources().getString(
								R.string.message_center_msg_dialog_waiting));
				pd.setCancelable(false);
			}

			@Override
			protected Integer doInBackground(String... params) {

				MultipartEntity builder = new MultipartEntity();
				try {
					BasicHeader header = new BasicHeader("ISO-8859-1", "UTF-8");
					post.setHeader(header);
					SharedPreferences prefs = ctx.getSharedPreferences(
							"Session", MODE_PRIVATE);
					String token = prefs.getString("KEY_API", null);
					post.setHeader("Authorization", "Basic " + token);
					// Text parts use UTF-8 so that accented subjects and bodies reach the server
					// unchanged.
					builder.addPart("sender", new StringBody(from.getText()
							.toString(), "application/xml", Charset
							.forName("UTF-8")));

					// Fecha de envio
					builder.addPart("ms_date_sent",
							new StringBody(format1.format(fecha_envio
									.getTime())));
					builder.addPart("msg_subject", new StringBody(Asunto,
							"application/html", Charset.forName("UTF-8")));
					builder.addPart("mgs_body", new StringBody(Msg,
							"application/html", Charset.forName("UTF-8")));
					builder.addPart("multiples", new StringBody(multip,
							"application/xml", Charset.forName("UTF-8")));
					builder.addPart("msg_cc", new StringBody(Cc,
							"application/html", Charset.forName("UTF-8")));
					builder.addPart("msg_to", new StringBody(Para,
							"application/html", Charset.forName("UTF-8")));
					// Tipo de correo
					builder.addPart(
							"mr_type",
							new StringBody(
									"R"));
					// Fecha de recepción
					builder.addPart("mr_date_received",
							new StringBody(format1.format(fecha_envio
									.getTime())));
					// Fecha de apertura
					builder.addPart("mr_date_opened", new StringBody(""));
					// Estatus del destinatario
					builder.addPart("mr_status", new StringBody(
							"U"));

					// Each picked file is added as a part named after its own file name.
					for (int u = 0; u < files_attachment.size(); u++) {
						File f = new File(files_attachment.get(u));
						builder.addPart(f.getName(), new FileBody(f));
					}

					post.setEntity(builder);
					try {
						response = client.execute(post);
						InputStream html_satus = response.getEntity()
								.getContent();
						// responseString is a field shared with the delete request. If this
						// request fails, it stays empty, and parsing in onPostExecute fails and
						// is logged.
						responseString = convertStreamToString(html_satus);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Shutting down in finally releases the connection whether the request
						// succeeded or failed.
						client.getConnectionManager().shutdown();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);

				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (IllegalArgumentException ex) {
				} catch (Exception ex) {
				} finally {
					pd = null;
				}

				// The reply must contain message, message_recipient, message_attachment and
				// message_attachment_cc. If any is missing, no local copy is stored and no toast
				// is shown, but the form is still cleared and the inbox synced again.
				try {
					JSONObject json = new JSONObject(responseString);
					JSONObject message_one = json.getJSONObject("message");
					JSONArray recipients = json
							.getJSONArray("message_recipient");
					JSONArray attachments = json
							.getJSONArray("message_attachment");
					JSONArray attachments_cc = json
							.getJSONArray("message_attachment_cc");

					String mensaje = "";
					// Only the first recipient's mr_id and mr_receiver are passed on. A bulk send
					// gives that id to every local recipient row.
					if (recipients.length() > 0) {
						JSONObject destinatario_one = recipients
								.getJSONObject(0);
						String idMs = message_one.getString("ms_id");
						String idMr = destinatario_one.getString("mr_id");
						String rece = destinatario_one.getString("mr_receiver");
						newMessage(idMs, idMr, "R",
								rece, attachments);
						// Uses the same more-than-4-characters rule as the receiver check in
						// newMessage. The cc copy is stored as its own message with type "cc".
						if (cc.getText().toString().length() > 4) {
							JSONObject destinatario_cc = json
									.getJSONObject("message_cc");
							String idMs_cc = destinatario_cc.getString("ms_id");
							JSONArray destinatario_cc_mr = json
									.getJSONArray("message_recipient_cc");
							if (destinatario_cc_mr.length() > 0) {
								JSONObject destinatario_cc_mr_one = destinatario_cc_mr
										.getJSONObject(0);
								String idMr_cc = destinatario_cc_mr_one
										.getString("mr_id");
								String rece_cc = destinatario_cc_mr_one
										.getString("mr_receiver");
								newMessage(idMs_cc, idMr_cc, "cc", rece_cc,
										attachments_cc);
							}
						}
						mensaje = getResources().getString(
								R.string.message_center_msg_succes);
					}

					// A non-empty comma-separated list of rejected recipients replaces the success
					// text. Example: "x,y" picks the plural text and "x" picks the singular one.
					if (!json.getString("message_recipient_incorrect")
							.isEmpty()) {
						String string_message_recipient_incorrect = json
								.getString("message_recipient_incorrect");
						String parts[] = string_message_recipient_incorrect
								.split(",");
						if (parts.length > 1) {
							mensaje = getResources()
									.getString(
											R.string.message_center_msg_succes_with_errors)
									+ " "
									+ json.getString("message_recipient_incorrect");
						} else {
							mensaje = getResources()
									.getString(
											R.string.message_center_msg_succes_with_errors_one)
									+ " "
									+ json.getString("message_recipient_incorrect");
						}

					}

					if (!mensaje.isEmpty()) {
						ZununDialog.showToast(MessageCenterActivity.this,
								mensaje);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether or not the reply parsed, so the form always closes and the inbox is
				// synced again.
				setFields();
				fillListMessages();
				scrollMenssage.setVisibility(View.GONE);
			}
		}.execute("");

	}

	/**
	 * Reads the whole stream line by line, adding "\n" after each line, so the result ends with a
	 * newline. No charset is given, so the platform default is used. If a read fails, the text
	 * read so far is returned, and the stream is closed in every case.
	 */
	private static String convertStreamToString(InputStream is) {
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
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public void addMultiplesRecepients(
			ArrayList<HashMap<String, String>> recepients) {
		// Replaces the static list itself. onRestart reads it only while isMultipleReceiver is
		// true.
		multiples = recepients;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Joins the chosen usernames with commas, so [a, b, c] becomes "a,b,c". It puts "&" in
		// multipleRecepient as the bulk-send marker that newMessage checks and postData posts as
		// "multiples", and it locks the receiver field until setFields runs.
		if (isMultipleReceiver == true) {
			String useremail = "";
			for (int x = 0; x < multiples.size(); x++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map = multiples.get(x);
				if (useremail.length() <= 0) {
					useremail = useremail + map.get("username").toString();
				} else {
					useremail = useremail + "," + map.get("username").toString();
				}
			}
			multipleRecepient.setText("&");
			receiver.setText(useremail);
			receiver.setEnabled(false);
			isMultipleReceiver = false;
		}

		// When the shared flag is set, rebuilds the list from the local store without calling the
		// network, then clears the flag.
		if (Constants.RELOAD_MSG == true){
			getAllMessages();
			Constants.RELOAD_MSG = false;
		}
	}

	public void showConfirm(Activity activity, String title, String message,
			String si, String no) {
		// The dialog cannot be cancelled. Only the positive button starts the delete.
		AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
		alert_box.setTitle(title);
		alert_box.setMessage(message);
		alert_box.setCancelable(false);

		alert_box.setPositiveButton(si, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				softDelteMessages();
			}
		});

		alert_box.setNegativeButton(no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert_box.setIcon(android.R.drawable.ic_dialog_alert);
		alert_box.show();
	}

	public void softDelteMessages() {
		// Offline: hides the new-message layout and shows a toast, and nothing is posted.
		if (!NetworkManager.isConnectedToInternet(this)) {
			newMessage.setVisibility(View.GONE);
			ZununDialog.showToast(this,
					getResources().getString(R.string.conection_fail));

		} else {
			softDelete = new JSONObject();
			for (int x = 0; x < listMessage.size(); x++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map = listMessage.get(x);
				if (map.get("Select").equalsIgnoreCase("1")) {// Seleccionado
					try {
						// Keyed by MR_ID, so repeated rows collapse into one entry. Example: MR_ID
						// "15" and ms_id "9" give "15": "15,9".
						softDelete.put(map.get("MR_ID"), map.get("MR_ID") + "," + map.get("ms_id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			if (softDelete.length() > 0) {
				postSoftDeleteMessages(softDelete, ctx);
			} else {
				ZununDialog
						.showToast(
								this,
								getResources()
										.getString(
												R.string.message_center_title_delete_messages_empty_selection));
			}
		}
	}

	/**
	 * The ctx parameter hides the field of the same name inside this method.
	 */
	public void postSoftDeleteMessages(final JSONObject messages, Context ctx) {
		client = new DefaultHttpClient();
		post = new HttpPost(Constants.BASE_URL_API
				+ "api/message_center/delete_message");

		new AsyncTask<String, String, Integer>() {
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog
						.show(MessageCenterActivity.this,
								getResources()
										.getString(
												R.string.message_center_title_delete_messages_header),
								getResources()
										.getString(
												R.string.message_center_title_delete_messages_body));
				pd.setCancelable(false);
			}

			@Override
			protected Integer doInBackground(String... params) {

				MultipartEntity builder = new MultipartEntity();
				try {
					BasicHeader header = new BasicHeader("ISO-8859-1", "UTF-8");
					post.setHeader(header);
					SharedPreferences prefs = ctx.getSharedPreferences(
							"Session", MODE_PRIVATE);
					String token = prefs.getString("KEY_API", null);
					post.setHeader("Authorization", "Basic " + token);
					builder.addPart("deletes_messages", new StringBody(
							messages.toString()));
					Log.d("GP - MSG ", messages.toString());
					builder.addPart("username", new StringBody(username));

					post.setEntity(builder);
					try {
						response = client.execute(post);
						InputStream html_satus = response.getEntity()
								.getContent();
						responseString = convertStreamToString(html_satus);
						Log.d("ACA", responseString);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						client.getConnectionManager().shutdown();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);

				// Runs after the request whatever its response, marking each selected recipient
				// row of this user with type "D" so getAllMessages hides it. If no row matches,
				// get(0) throws, the outer catch logs it, and the loop goes on.
				Iterator<String> keysMessages = messages.keys();
				Log.d("ACA", keysMessages.toString());
				
				while (keysMessages.hasNext()) {
					String currentMR = (String) keysMessages.next();
					try {
						try{
							AccesData.applicationDataContext.MessageRecepientSet
								.fill("mr_id = ? and lower(mr_receiver) = ?",
										new String[] { currentMR, username.toLowerCase() },
										null);
	
						AccesData.applicationDataContext.MessageRecepientSet
								.get(0).setStatus(
										Entity.STATUS_UPDATED);
						AccesData.applicationDataContext.MessageRecepientSet
								.get(0).setType(
										"D");
						AccesData.applicationDataContext.MessageRecepientSet
								.save();
						} catch (AdaFrameworkException e) {
							e.printStackTrace();
						}
						
						
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				// fillListMessages opens its own spinner, and this task's dialog is closed
				// afterwards.
				fillListMessages();
				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception ex) {
				} finally {
					pd = null;
				}
			}
		}.execute("");

	}

	/**
	 * Returns the text after the last dot. Example: "a.tar.gz" gives "gz", a name with no dot
	 * comes back whole, and "x." gives "x" because StringTokenizer skips empty tokens.
	 */
	private String typeFile(String myFile) {
		String part = "";
		StringTokenizer st = new StringTokenizer(myFile, ".");
		while (st.hasMoreTokens()) {
			part = st.nextToken();
		}
		return part;
	}
}
