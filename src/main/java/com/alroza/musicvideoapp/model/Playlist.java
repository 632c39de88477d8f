/*
 * Holds a playlist's id, name, link, date, cover path, type, duration and song count, strings
 * starting as "" and numbers at 0.
 */
package com.alroza.musicvideoapp.model;

public class Playlist {
    private String id = "";
    private String name = "";
    private String uri = "";
    private String dateAdd = "";
    private String coverPath = "";
    private int type;
    private int totalDuration;
    private int songCount;

    public Playlist() {}
    /**
     * Sets every field except uri and dateAdd, which stay "".
     */
    public Playlist(String id, String name, int type, int songCount, int totalDuration, String coverPath) {
        this.id = id; this.name = name; this.type = type; this.songCount = songCount;
        this.totalDuration = totalDuration; this.coverPath = coverPath;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getDateAdd() { return dateAdd; }
    public void setDateAdd(String dateAdd) { this.dateAdd = dateAdd; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setTotalDuration(int totalDuration) { this.totalDuration = totalDuration; }
    public void setSongCount(int songCount) { this.songCount = songCount; }
    /**
     * getPlaylistId and setPlaylistId use id, the same field as getId and setId.
     */
    public String getPlaylistId() { return id; }
    public void setPlaylistId(String id) { this.id = id; }
    /**
     * setDescription, setThumbnail and setCoverPath all write coverPath, so whichever runs last
     * wins.
     */
    public void setDescription(String coverPath) { this.coverPath = coverPath; }
    public void setThumbnail(String coverPath) { this.coverPath = coverPath; }
    /**
     * setDuration writes totalDuration, the same as setTotalDuration.
     */
    public void setDuration(int totalDuration) { this.totalDuration = totalDuration; }
}
