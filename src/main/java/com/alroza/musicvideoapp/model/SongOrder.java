/*
 * Holds an album id, a region id and an int order, all fixed at construction. The constructor
 * takes order between the two ids.
 */
package com.alroza.musicvideoapp.model;

public class SongOrder {
    private String albumId = "";
    private String regionId = "";
    private int order;

    public SongOrder(String albumId, int order, String regionId) { this.albumId = albumId; this.order = order; this.regionId = regionId; }

    public String getAlbumId() { return albumId; }
    public String getRegionId() { return regionId; }
    public int getOrder() { return order; }
}
