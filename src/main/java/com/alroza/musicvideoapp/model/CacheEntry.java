/*
 * Holds a song id with its order, region and an optional genre; it has no setters, so values are
 * fixed at construction.
 */
package com.alroza.musicvideoapp.model;

public class CacheEntry {
    private String songId = "";
    private String regionId = "";
    private String genreId = "";
    private int order;

    /**
     * The three-argument form leaves genreId as "".
     */
    public CacheEntry(String songId, int order, String regionId) { this(songId, order, regionId, ""); }
    public CacheEntry(String songId, int order, String regionId, String genreId) {
        this.songId = songId; this.order = order; this.regionId = regionId; this.genreId = genreId;
    }

    public String getSongId() { return songId; }
    public String getRegionId() { return regionId; }
    public String getGenreId() { return genreId; }
    public int getOrder() { return order; }
}
