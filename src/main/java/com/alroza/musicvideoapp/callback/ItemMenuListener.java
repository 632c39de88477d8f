/*
 * Declares seven no-argument item menu actions, from play to info.
 */
package com.alroza.musicvideoapp.callback;

public interface ItemMenuListener {
	void onPlay();
	void onFavorite();
	void onAddToQueue();
	void onAddToPlaylist();
	void onShare();
	void onDelete();
	void onInfo();
}
