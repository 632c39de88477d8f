/*
 * Holds a genre's id, name and art plus thumbnail, first song path, artwork link, song count and
 * total duration, strings starting as "".
 */
package com.alroza.musicvideoapp.model;

public class Genre {
    private String id = "";
    private String name = "";
    private String art = "";
    private String thumbnail = "";
    private String firstSongPath = "";
    private String artworkUrl = "";
    private int songCount;
    private int totalDuration;

    public Genre() {}
    /**
     * Sets only id, name and art; every other field keeps its initial value.
     */
    public Genre(String id, String name, String art) { this.id = id; this.name = name; this.art = art; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getArt() { return art; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public void setFirstSongPath(String firstSongPath) { this.firstSongPath = firstSongPath; }
    public void setArtworkUrl(String artworkUrl) { this.artworkUrl = artworkUrl; }
    public void setSongCount(int songCount) { this.songCount = songCount; }
    public void setTotalDuration(int totalDuration) { this.totalDuration = totalDuration; }
    /**
     * setImageUrl writes art, so getArt returns whichever of the constructor or setImageUrl ran
     * last.
     */
    public void setImageUrl(String art) { this.art = art; }
}
