package com.torrania.zunun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.Message;
import com.gp360.model.entities.MessageAttachment;
import com.gp360.model.entities.MessageRecepient;
import com.gp360.utilities.MessageResponseAdapter;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thread screen opened from a message-center row (MessageAdapter). It lists the root message and
 * its replies with their attachments, marks the user's copies as read, and sends a reply.
 * Extras: "idLocal" is the local ID of the thread root (MS_RESPONSE_VALS), "idMessage" the ms_id
 * of the tapped row.
 */
public class ResponseMessageActivity extends Activity implements View.OnClickListener {
	private String idLocal;
	private String idMessage;
	private String username;
	private Message root;
	private TextView subject;
	private ListView listView;
	private EditText response;
	private Button btnSend;
	private ProgressDialog pd = null;
	String responseString = "";
	SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private Context ctx = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_response_message);

		Bundle extras = getIntent().getExtras();
		idLocal = extras.getString("idLocal");
		idMessage = extras.getString("idMessage");

		SharedPreferences prefs = getSharedPreferences("Session", MODE_PRIVATE);
		username = prefs.getString("USERNAME", "");

		subject = (TextView) findViewById(R.id.message_center_title);
		listView = (ListView) findViewById(R.id.listItemMessageConversation);
		response = (EditText) findViewById(R.id.editTextEmailMessage);
		btnSend = (Button) findViewById(R.id.button_send);
		btnSend.setOnClickListener(this);

		fillThread();
		markAsRead();
	}

	/**
	 * The thread is every local message whose ms_message_response holds the root's local ID (the
	 * root holds its own), by date. Each message is a text row followed by one row per attachment,
	 * in the keys MessageResponseAdapter reads.
	 */
	private void fillThread() {
		ArrayList<HashMap<String, String>> listThread = new ArrayList<HashMap<String, String>>();
		ArrayList<Message> thread = new ArrayList<Message>();
		try {
			AccesData.applicationDataContext.MessageSet.fill(
					"ms_message_response = ? OR ID = ? ",
					new String[] { idLocal, idLocal }, "ms_date_sent, ID");
			// Copied because the shared set is refilled below.
			thread.addAll(AccesData.applicationDataContext.MessageSet);
			for (Message message : thread) {
				if (message.getID().toString().equals(idLocal)) {
					root = message;
				}
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("attachFile", "none");
				row.put("From", message.getSender());
				row.put("msg", message.getBody());
				listThread.add(row);

				AccesData.applicationDataContext.MessageAttachmentSet.fill(
						"ma_message = ? ",
						new String[] { message.getID().toString() }, null);
				for (MessageAttachment attachment : AccesData.applicationDataContext.MessageAttachmentSet) {
					HashMap<String, String> file = new HashMap<String, String>();
					file.put("attachFile", attachment.getAttachment());
					listThread.add(file);
				}
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}

		// Falls back to the tapped message when the root itself is not stored.
		if (root == null) {
			for (Message message : thread) {
				if (idMessage != null && idMessage.equals(message.getId())) {
					root = message;
				}
			}
		}
		if (root != null) {
			subject.setText(root.getSubject());
		}
		listView.setAdapter(new MessageResponseAdapter(listThread, ctx));
		listView.setSelection(listThread.size() - 1);
	}

	/**
	 * The user's unread copies in this thread become "RT" (read, not yet reported). postStatus
	 * sends them on the next message-center sync and then stores "R".
	 */
	private void markAsRead() {
		try {
			AccesData.applicationDataContext.MessageRecepientSet.fill(
					"mr_message IN (SELECT ID FROM cf_message WHERE ms_message_response = ? OR ID = ?)"
							+ " AND lower(mr_receiver) = ? AND mr_status NOT IN (?, ?) ",
					new String[] { idLocal, idLocal, username.toLowerCase(), "R", "RT" }, null);
			if (!AccesData.applicationDataContext.MessageRecepientSet.isEmpty()) {
				for (MessageRecepient recepient : AccesData.applicationDataContext.MessageRecepientSet) {
					recepient.setResponse_status("RT");
					recepient.setStatus(Entity.STATUS_UPDATED);
				}
				AccesData.applicationDataContext.MessageRecepientSet.save();
				// The list shading changes, so the message center reloads when it comes back.
				Constants.RELOAD_MSG = true;
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnSend) {
			if (response.getText().toString().length() <= 0) {
				ZununDialog.showToast(this,
						getResources().getString(R.string.message_empty_fields_response));
			} else if (!NetworkManager.isConnectedToInternet(this)) {
				ZununDialog.showToast(this,
						getResources().getString(R.string.conection_fail));
			} else if (root != null) {
				postResponse();
			}
		}
	}

	/**
	 * The reply goes to the root's sender, or, when the user wrote the root, to its other
	 * receivers (comma-separated).
	 */
	private String getReceivers() {
		if (!root.getSender().equalsIgnoreCase(username)) {
			return root.getSender();
		}
		String receivers = "";
		try {
			AccesData.applicationDataContext.MessageRecepientSet.fill(
					"mr_message = ? ", new String[] { root.getID().toString() }, null);
			for (MessageRecepient recepient : AccesData.applicationDataContext.MessageRecepientSet) {
				String name = recepient.getReceiver();
				if (!name.equalsIgnoreCase(username)
						&& !("," + receivers + ",").contains("," + name + ",")) {
					receivers = receivers.length() <= 0 ? name : receivers + "," + name;
				}
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
		return receivers;
	}

	private void postResponse() {
		// The body is sent and stored as HTML, so line breaks become <br>.
		final String body = response.getText().toString().replace("\n", "<br>");
		final String date = format1.format(Calendar.getInstance().getTime());
		final String receivers = getReceivers();

		new AsyncTask<String, String, Boolean>() {
			@Override
			protected void onPreExecute() {
				pd = ProgressDialog.show(ResponseMessageActivity.this,
						getResources().getString(R.string.message_center_msg_dialog),
						getResources().getString(R.string.message_center_msg_dialog_waiting));
				pd.setCancelable(false);
			}

			@Override
			protected Boolean doInBackground(String... params) {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(Constants.BASE_URL_API
						+ Message.MESSAGE_RESPONSE_API_URL_POST);
				MultipartEntity builder = new MultipartEntity();
				Charset utf8 = Charset.forName("UTF-8");
				responseString = "";
				try {
					post.setHeader(new BasicHeader("ISO-8859-1", "UTF-8"));
					String token = ctx.getSharedPreferences("Session", MODE_PRIVATE)
							.getString("KEY_API", null);
					post.setHeader("Authorization", "Basic " + token);

					// Same fields as a new message (MessageCenterActivity.postData), plus the
					// ms_id of the thread root in ms_message_response.
					builder.addPart("sender", new StringBody(username, "application/xml", utf8));
					builder.addPart("ms_date_sent", new StringBody(date));
					builder.addPart("msg_subject", new StringBody(root.getSubject(), "application/html", utf8));
					builder.addPart("mgs_body", new StringBody(body, "application/html", utf8));
					builder.addPart("msg_to", new StringBody(receivers, "application/html", utf8));
					builder.addPart("ms_message_response", new StringBody(root.getId(), "application/xml", utf8));
					builder.addPart("mr_type", new StringBody("R"));
					builder.addPart("mr_date_received", new StringBody(date));
					builder.addPart("mr_date_opened", new StringBody(""));
					builder.addPart("mr_status", new StringBody("U"));
					post.setEntity(builder);

					HttpResponse httpResponse = client.execute(post);
					responseString = EntityUtils.toString(httpResponse.getEntity());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();
				}

				// Success is a reply holding the new message's ms_id.
				try {
					JSONObject json = new JSONObject(responseString);
					String idMs = json.getJSONObject("message").getString("ms_id");
					saveResponse(idMs, body, date, json.optJSONArray("message_recipient"));
					return true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean sent) {
				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
				} finally {
					pd = null;
				}

				if (sent) {
					response.setText("");
					fillThread();
					ZununDialog.showToast(ResponseMessageActivity.this,
							getResources().getString(R.string.message_center_msg_succes));
				} else {
					ZununDialog.showToast(ResponseMessageActivity.this,
							getResources().getString(R.string.message_center_msg_error));
				}
			}
		}.execute("");
	}

	/**
	 * Stores the sent reply in the thread (ms_message_response = root local ID) with one recipient
	 * row per receiver in the server's reply, as MessageCenterActivity.newMessage does.
	 */
	private void saveResponse(String idMs, String body, String date, JSONArray recipients) {
		try {
			Message newMessage = new Message(idMs, username, date, root.getSubject(), body, "0", idLocal);
			AccesData.applicationDataContext.MessageSet.add(newMessage);
			AccesData.applicationDataContext.MessageSet.save();

			if (recipients != null) {
				for (int x = 0; x < recipients.length(); x++) {
					JSONObject recipient = recipients.optJSONObject(x);
					if (recipient == null) {
						continue;
					}
					MessageRecepient messageRecepient = new MessageRecepient(
							recipient.optString("mr_id"), recipient.optString("mr_receiver"),
							0, " ", "R", date, " ", "R", newMessage);
					AccesData.applicationDataContext.MessageRecepientSet.add(messageRecepient);
					AccesData.applicationDataContext.MessageRecepientSet.save();
				}
			}
			Constants.RELOAD_MSG = true;
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		}
	}
}
