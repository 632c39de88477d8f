package com.alroza.musicvideoapp.util;

import android.util.Base64;

/**
 * Decodes the own server's replies, which are Base64-encoded JSON text.
 */
public class ResponseDecoder {
	/**
	 * Malformed Base64 throws IllegalArgumentException; the caller still turns the bytes into
	 * text.
	 */
	public byte[] decode(String reply) throws Exception {
		return Base64.decode(reply, Base64.DEFAULT);
	}
}
