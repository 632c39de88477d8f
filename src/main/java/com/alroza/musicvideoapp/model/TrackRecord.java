/*
 * Holds one row of a video or song list as a mutable bean whose fields all start empty or zero.
 * Several getters are second names that read a shared field: the video and plain id getters read
 * songId, the channel and source ids read playlistId, four URL and id getters read subtitle, and
 * the timestamp reads downloadPath. YPGod keys its de-duplication on getSongId and plays through
 * getSongId and getSongTitle.
 */
package com.alroza.musicvideoapp.model;

public class TrackRecord {
    private String songId = "";
    private String songTitle = "";
    private String lyrics = "";
    private String subtitle = "";
    private String playlistId = "";
    private String downloadPath = "";
    private String imageUrl = "";
    private String filePath = "";
    private String tag = "";
    private String coverPath = "";
    private String codec = "";
    private String note = "";
    private String caption = "";
    private int duration;
    private int sortOrder;
    private int count;
    /**
     * YPGod sets this to 0 on each item it plays, before storing it with insertTrack.
     */
    private int kind;
    private int listType;
    private int type;

    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongTitle() { return songTitle; }
    public void setSongTitle(String songTitle) { this.songTitle = songTitle; }
    public String getLyrics() { return lyrics; }
    public void setLyrics(String lyrics) { this.lyrics = lyrics; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getPlaylistId() { return playlistId; }
    public void setPlaylistId(String playlistId) { this.playlistId = playlistId; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setTag(String tag) { this.tag = tag; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public void setCodec(String codec) { this.codec = codec; }
    public void setNote(String note) { this.note = note; }
    public void setCaption(String caption) { this.caption = caption; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public void setCount(int count) { this.count = count; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }
    public void setListType(int listType) { this.listType = listType; }
    public void setType(int type) { this.type = type; }
    /**
     * getId and getVideoId both return songId, so both give the same value as getSongId.
     */
    public String getId() { return songId; }
    public String getVideoId() { return songId; }
    public String getTitle() { return songTitle; }
    /**
     * getChannelId and getSourceId both read playlistId, so setPlaylistId sets both of them.
     */
    public String getChannelId() { return playlistId; }
    public String getSourceId() { return playlistId; }
    /**
     * getChannelUrl, getSourceUrl, getVideoUrl and getPlainId all return the subtitle field, so
     * one setSubtitle call sets all four.
     */
    public String getChannelUrl() { return subtitle; }
    public String getSourceUrl() { return subtitle; }
    public String getVideoUrl() { return subtitle; }
    public String getPlainId() { return subtitle; }
    /**
     * Returns downloadPath, the same value as getDownloadPath.
     */
    public String getTimestamp() { return downloadPath; }
}
