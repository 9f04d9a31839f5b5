package com.gp360.utilities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

/**
 * Form POST used by the login check (LoginActivity.loginCheckServer).
 */
public class HttpPostAux {

	public HttpPostAux() {
	}

	/**
	 * Posts the pairs form-urlencoded (UTF-8) to url and returns the reply parsed as a JSON array.
	 * Any failure (network error, reply that is not a JSON array) gives null.
	 */
	public JSONArray getserverdata(ArrayList<NameValuePair> parameters, String url) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

			HttpResponse response = httpClient.execute(post);
			HttpEntity entity = response.getEntity();
			String result = convertStreamToString(entity.getContent());
			Log.d("GP", "login response = " + result);

			return new JSONArray(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private static String convertStreamToString(InputStream inputStream) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} finally {
			inputStream.close();
		}
		return sb.toString();
	}
}
