/*
 * Tells the server which messages were viewed and which events changed state, then marks the rows
 * the server acknowledged as updated in the local store. Each sender collects ids from the local
 * store and posts them as one comma-separated multipart field, with the session's API key in the
 * header. It reads the reply into a JSON array and passes it to the matching update method. The
 * fields client, response and responseString are overwritten by every send, and the client's
 * connection manager is shut down when the send ends.
 */
package com.gp360.utilities;

import android.content.Context;

import com.gp360.config.Constants;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class postStatus {
    /**
     * Shared by both senders; each call creates a fresh client, so an instance keeps no connection
     * between calls.
     */
    HttpClient client;
    HttpResponse response;
    String responseString;

    /**
     * ids may arrive already filled, and the ids of recipients with status "RT" are appended to
     * it. For example, "" plus recipients 4 and 9 gives "4,9", while "3" gives "3,4,9". If reading
     * the recipients throws, the ids gathered so far are kept and sending goes ahead.
     */
    public void setStatusMessageAPI(String ids, Context context) {

        try {
            ApplicationDataContext.MessageRecepientSet.fill("mr_status = ? ", new String[]{"RT"}, null);
            if (ApplicationDataContext.MessageRecepientSet.size() > 0) {
                for (int i = 0; i < ApplicationDataContext.MessageRecepientSet.size(); i++)
                    if (ids.equalsIgnoreCase("")) {
                        ids += ApplicationDataContext.MessageRecepientSet.get(i).getId();
                    } else {
                        ids += "," + ApplicationDataContext.MessageRecepientSet.get(i).getId();
                    }
            }
        } catch (Exception e) {
        }

        // Nothing is sent when no ids were supplied or found.
        if (!ids.equalsIgnoreCase("")) {

            String url = Constants.BASE_URL_API + "api/message_center/update_view/";
            HttpPost post = new HttpPost(url);
            MultipartEntity entity = new MultipartEntity();

            client = new DefaultHttpClient();
            try {

                post.setHeader(new BasicHeader("ISO-8859-1", "UTF-8"));
                String keyApi = context.getSharedPreferences("Session", Context.MODE_PRIVATE).getString("KEY_API", null);
                // The key comes from the "Session" preferences; if it is missing, the header
                // carries "Basic null".
                post.setHeader("Authorization", "Basic " + keyApi);

                entity.addPart("idMR", new StringBody(ids, "application/xml", Charset.forName("UTF-8")));
                post.setEntity(entity);


                try {
                    response = client.execute(post);
                    responseString = convertStreamToString(response.getEntity().getContent());
                    // This local array shadows the response field; the reply must parse as a JSON
                    // array of objects.
                    JSONArray response = new JSONArray(responseString);

                    updateStatusMessages(response); // envio actualizado
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

        }
    }

    /**
     * Each reply object names a recipient by "idMR", and the first local row returned for that id
     * is marked updated with response status "R". A malformed element or a store error skips only
     * that element.
     */
    public void updateStatusMessages(JSONArray array) {
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = (JSONObject) array.get(i);

                    try {

                        ApplicationDataContext.MessageRecepientSet.fill("mr_id = ? ", new String[]{obj.get("idMR").toString()}, null);
                        if (!ApplicationDataContext.MessageRecepientSet.isEmpty()) {
                            ApplicationDataContext.MessageRecepientSet.get(0).setStatus(Entity.STATUS_UPDATED);
                            ApplicationDataContext.MessageRecepientSet.get(0).setResponse_status("R");
                            ApplicationDataContext.MessageRecepientSet.save();

                        }

                    } catch (final AdaFrameworkException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Each reply object names an event by "idEvents", and the first local row returned for that id
     * is marked updated with event status "D". Failures skip only the element concerned.
     */
    public void updateStatusEvents(JSONArray array) {
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {

                    JSONObject obj = (JSONObject) array.get(i);

                    try {

                        ApplicationDataContext.EventSet.fill("ev_id = ? ", new String[]{obj.get("idEvents").toString()}, null);
                        if (!ApplicationDataContext.EventSet.isEmpty()) {
                            ApplicationDataContext.EventSet.get(0).setStatus(Entity.STATUS_UPDATED);
                            ApplicationDataContext.EventSet.get(0).setStatusEvent("D");
                            ApplicationDataContext.EventSet.save();
                        }

                    } catch (final AdaFrameworkException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Sends the ids of events with status "X" to the calendar status endpoint and applies the
     * reply through updateStatusEvents. A store error while loading the events ends the whole
     * call.
     */
    public void postInitStatus(Context context) {
        try {
            ApplicationDataContext.EventSet.fill("ev_status = ? ", new String[]{"X"}, null);
            if (!ApplicationDataContext.EventSet.isEmpty()) {
                String ids = "";
                for (int i = 0; i < ApplicationDataContext.EventSet.size(); i++) {
                    if (i < ApplicationDataContext.EventSet.size())
                        ids += ApplicationDataContext.EventSet.get(i).getId() + ",";
                    else {
                        ids = ApplicationDataContext.EventSet.get(i).getId().toString();
                    }
                }

                if (!ids.isEmpty()) {

                    String url = Constants.BASE_URL_API + "api/calendar/calendar_events_status";
                    HttpPost post = new HttpPost(url);
                    MultipartEntity entity = new MultipartEntity();
                    client = new DefaultHttpClient();
                    try {

                        post.setHeader(new BasicHeader("ISO-8859-1", "UTF-8"));
                        String keyApi = context.getSharedPreferences("Session", Context.MODE_PRIVATE).getString("KEY_API", null);
                        post.setHeader("Authorization", "Basic " + keyApi);
                        entity.addPart("idEvents", new StringBody(ids, "application/xml", Charset.forName("UTF-8")));
                        post.setEntity(entity);
                        try {
                            response = client.execute(post);
                            responseString = convertStreamToString(response.getEntity().getContent());
                            JSONArray response = new JSONArray(responseString);

                            updateStatusEvents(response);

                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        client.getConnectionManager().shutdown();
                    }


                }

            }

        } catch (final AdaFrameworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the body line by line and ends each line with "\n", so "a\r\nb" becomes "a\nb\n". The
     * stream is closed in every case, and a read error returns the text read so far. The bytes are
     * decoded with the platform default charset.
     */
    private static String convertStreamToString(final InputStream is) {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        final StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
