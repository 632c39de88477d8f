package com.alroza.musicvideoapp.network;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The same request as HttpRequestTask, used for the third-party feeds.
 */
public class YoutubeRequestTask extends HttpRequestTask {
	/**
	 * Adds nothing; the context is passed on, but HttpRequestTask does not keep it.
	 */
	public YoutubeRequestTask(Context context, ResponseHandler handler, List<NameValuePair> params) {
		super(context, handler, params);
	}
}
