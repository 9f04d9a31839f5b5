/*
 * Performs blocking HTTP GET requests with Apache HttpClient and parses the response body as JSON.
 * getJsonLongin builds Basic credentials from a username and API key. getJsonArray and
 * getJsonObject read a key stored in the "Session" preferences under "KEY_API" and place it after
 * "Basic " unchanged. Each method creates its own client, shuts its connection manager down in a
 * finally block, and reads the body through convertStreamToString. On failure they return null
 * instead of throwing.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.gp360.config.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class RequestWS {

	/**
	 * The URI-encoded username is appended to this path.
	 */
	private static final String url_login = Constants.BASE_URL_API+"api/users/user/username/";

	public JSONObject getJsonLongin(String username, String ApiKey){

		JSONObject jObj = null;

		try {

			HttpClient httpClient = new DefaultHttpClient();

			// Uri.encode escapes characters such as spaces or "@" so the username stays a single
			// path segment.
			HttpGet get = new HttpGet(url_login + Uri.encode(username));			
			// The value is "Basic " plus Base64 of "username:ApiKey"; NO_WRAP keeps the encoded
			// text on one line, since a line break would break the header.
			get.setHeader("Authorization",
					"Basic "
							+
							Base64
							.encodeToString(
									(username+":"+ApiKey).getBytes(),
									Base64.NO_WRAP
									));
			
			try {
				
				HttpResponse response = httpClient.execute(get);
				HttpEntity httpEntity = response.getEntity();
				
				// The status is only logged; the result depends only on whether the body parses as
				// a JSON object.
				Log.d("GP", "response hashcode = "+response.getStatusLine().getStatusCode());

				String json = convertStreamToString(httpEntity
						.getContent());

				jObj = new JSONObject(json);

			}

			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// Runs on success and failure alike, so each call frees its connections.
				httpClient.getConnectionManager().shutdown();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

		return jObj;
	}
	
	public JSONArray getJsonArray(String url, Context context){

		SharedPreferences sharedPreferences = context.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		// If no key has been stored, the null default is concatenated and the header reads "Basic
		// null".
		String strApiKey = sharedPreferences.getString("KEY_API",
				null);


		JSONArray jObj = null;

		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			get.setHeader("Authorization",
					"Basic "
							+
							strApiKey
									);
			
			try {
				HttpResponse response = httpClient.execute(get);
				HttpEntity httpEntity = response.getEntity();	

				String json = convertStreamToString(httpEntity
						.getContent());
				
				Log.d("GP", "response string = "+json);

				// A 404 leaves the result null; any other status is parsed, and a body that is not
				// a JSON array throws, is caught, and also yields null.
				if (response.getStatusLine().getStatusCode()!=404) {
					jObj = new JSONArray(json);
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				httpClient.getConnectionManager().shutdown();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

		return jObj;
	}

	public JSONObject getJsonObject(String url, Context context){
		JSONObject jObj = null;

		SharedPreferences sharedPreferences = context.getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		String strApiKey = sharedPreferences.getString("KEY_API",
				null);


		try {

			HttpClient httpClient = new DefaultHttpClient();			
			HttpGet get = new HttpGet(url);
			get.setHeader("Authorization",
					"Basic "
							+
							strApiKey
									);
			
			try {
				HttpResponse response = httpClient.execute(get);
				HttpEntity httpEntity = response.getEntity();
				
				Log.d("GP", "response hashcode = "+response.getStatusLine().getStatusCode());
				

				String json = convertStreamToString(httpEntity
						.getContent());
				
				Log.d("GP", "response = "+json);
				
				jObj = new JSONObject(json);
			}
			catch (Exception e) {
				e.printStackTrace();
				// Returning here still runs the finally block, so the client is shut down before
				// null reaches the caller.
				return null;
			}
			finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return jObj;
	}	

	/**
	 * Reads line by line and adds "\n" after each, so a body "a\r\nb" becomes "a\nb\n". It returns
	 * null if reading fails, which makes the caller's JSON parse throw and return null, and it
	 * closes the stream in every case.
	 */
	private static String convertStreamToString(InputStream inputStream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
