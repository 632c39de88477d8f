/*
 * Holds an album's name, art, link, date and counts, with strings starting as "" and counts at 0.
 */
package com.alroza.musicvideoapp.model;

public class AlbumSummary {
    private String name = "";
    private String albumArt = "";
    private String uri = "";
    private String dateAdd = "";
    private int numberSongs;
    private int totalDuration;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setAlbumArt(String albumArt) { this.albumArt = albumArt; }
    public void setUri(String uri) { this.uri = uri; }
    public void setDateAdd(String dateAdd) { this.dateAdd = dateAdd; }
    public void setNumberSongs(int numberSongs) { this.numberSongs = numberSongs; }
    public void setTotalDuration(int totalDuration) { this.totalDuration = totalDuration; }
    /**
     * The id is the name, so two summaries with the same name share an id.
     */
    public String getId() { return name; }
    /**
     * getTimestamp returns the value set by setDateAdd.
     */
    public String getTimestamp() { return dateAdd; }
}
