/*
 * Declares thirteen no-argument song menu actions, covering play, queue, playlist, edit, rename
 * and going to the artist or album.
 */
package com.alroza.musicvideoapp.callback;

public interface SongMenuListener {
	void onPlay();
	void onPlayNext();
	void onAddToQueue();
	void onAddToPlaylist();
	void onShare();
	void onFavorite();
	void onDelete();
	void onDownload();
	void onEdit();
	void onRename();
	void onInfo();
	void onGoToArtist();
	void onGoToAlbum();
}
