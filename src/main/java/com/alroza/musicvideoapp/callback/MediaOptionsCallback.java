/*
 * Declares eleven no-argument media option actions, including renaming a folder and following an
 * artist.
 */
package com.alroza.musicvideoapp.callback;

public interface MediaOptionsCallback {
	void onPlay();
	void onPlayNext();
	void onAddToQueue();
	void onAddToPlaylist();
	void onShare();
	void onFavorite();
	void onDelete();
	void onRenameFolder();
	void onRename();
	void onGoToArtist();
	void onFollowArtist();
}
