package com.alroza.musicvideoapp.callback;

public interface MediaOptionsCallback {
	void onPlay();
	void onPlayNext();
	void onAddToQueue();
	void onAddToPlaylist();
	void onShare();
	void onFavorite();
	void onDelete();
	void onDownload();
	void onRename();
	void onGoToArtist();
	void onGoToAlbum();
}
