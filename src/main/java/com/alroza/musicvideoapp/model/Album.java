/*
 * Holds one album's fields with every string starting as "" and every number at 0 or false, so
 * getters return null only after a setter is given null. Several accessors are aliases for the
 * same field, so writes through either name overwrite each other.
 */
package com.alroza.musicvideoapp.model;

public class Album {
    private String id = "";
    private String name = "";
    private String artist = "";
    private String art = "";
    private String uri = "";
    private String dateAdd = "";
    private String genre = "";
    private String regionId = "";
    private String artistId = "";
    private String genreId = "";
    private int numberSongs;
    private int duration;
    private int type;
    private boolean cached;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getArt() { return art; }
    public void setArt(String art) { this.art = art; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getDateAdd() { return dateAdd; }
    public void setDateAdd(String dateAdd) { this.dateAdd = dateAdd; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getRegionId() { return regionId; }
    public void setRegionId(String regionId) { this.regionId = regionId; }
    public String getArtistId() { return artistId; }
    public void setArtistId(String artistId) { this.artistId = artistId; }
    public String getGenreId() { return genreId; }
    public void setGenreId(String genreId) { this.genreId = genreId; }
    public int getNumberSongs() { return numberSongs; }
    public void setNumberSongs(int numberSongs) { this.numberSongs = numberSongs; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isCached() { return cached; }
    public void setCached(boolean cached) { this.cached = cached; }
    /**
     * getImageUrl and setImageUrl read and write art, the same field as getArt and setArt.
     */
    public String getImageUrl() { return art; }
    public void setImageUrl(String art) { this.art = art; }
    /**
     * setArtistName, setLinkUrl and setReleaseDate write artist, uri and dateAdd, so they replace
     * values set through setArtist, setUri and setDateAdd.
     */
    public void setArtistName(String artist) { this.artist = artist; }
    public void setLinkUrl(String uri) { this.uri = uri; }
    public void setReleaseDate(String dateAdd) { this.dateAdd = dateAdd; }
    /**
     * getKey returns id and getCountry returns regionId.
     */
    public String getKey() { return id; }
    public String getCountry() { return regionId; }
}
