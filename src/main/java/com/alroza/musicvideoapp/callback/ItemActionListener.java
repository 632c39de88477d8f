/*
 * Declares eleven no-argument item actions, from download and edit to opening a detail screen.
 */
package com.alroza.musicvideoapp.callback;

public interface ItemActionListener {
	void onDownload();
	void onEdit();
	void onGoToArtist();
	void onAddToQueue();
	void onAddToPlaylist();
	void onShare();
	void onFavorite();
	void onPlay();
	void onDelete();
	void onInfo();
	void onOpenDetailScreen();
}
