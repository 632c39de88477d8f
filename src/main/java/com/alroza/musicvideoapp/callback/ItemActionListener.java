package com.alroza.musicvideoapp.callback;

public interface ItemActionListener {
	void onDownload();
	void onEdit();
	void onPlayNext();
	void onAddToQueue();
	void onAddToPlaylist();
	void onShare();
	void onFavorite();
	void onPlay();
	void onDelete();
	void onInfo();
	void onRename();
}
