/*
 * Runs one GET per execute on the AsyncTask background thread and hands the outcome to a
 * ResponseHandler on the UI thread. onStart is called before the request, and then exactly one of
 * the two response callbacks.
 */
package com.alroza.musicvideoapp.network;

import android.content.Context;
import android.os.AsyncTask;

import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * GETs the url with the parameters URL-encoded as its query; the body goes to onStringResponse,
 * an HTTP status other than 200 (or -1 for an I/O failure) to onIntResponse.
 */
public class HttpRequestTask extends AsyncTask<String, Void, String> {
	private final ResponseHandler handler;
	private final List<NameValuePair> params;
	/**
	 * Set in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so the
	 * value read is the one this request set.
	 */
	private int status;

	public HttpRequestTask(Context context, ResponseHandler handler, List<NameValuePair> params) {
		this.handler = handler;
		this.params = params;
	}

	@Override
	protected void onPreExecute() {
		handler.onStart();
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection connection = null;
		try {
			// Only the first url passed to execute is used.
			StringBuilder url = new StringBuilder(urls[0]);
			if (params != null) {
				for (NameValuePair pair : params) {
					url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(pair.getName(), "UTF-8"))
							.append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setConnectTimeout(AppConfig.connectTimeoutMs);
			connection.setReadTimeout(ApiUrls.requestTimeoutMs);
			status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the body in 8 KiB chunks until read reports end of stream (-1).
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any exception, such as a bad URL, a timeout or a failed read, is reported as -1
			// instead of an HTTP status.
			status = -1;
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String body) {
		// An empty body with status 200 is non-null, so it still goes to onStringResponse.
		if (body != null) {
			handler.onStringResponse(body);
		} else {
			handler.onIntResponse(status);
		}
	}
}
