/*
 * Holds one media entry's fields, strings starting as "" and numbers at 0. Many accessors are
 * aliases: artistId is read and written under several id names, and name, dateUpdate, uri,
 * thumbnailUrl, totalUploadViewCount and itemType each have a second name, so a write through any
 * alias replaces the value seen through all of them.
 */
package com.alroza.musicvideoapp.model;

public class MediaItem {
    private String artistId = "";
    private String name = "";
    private String album = "";
    private String username = "";
    private String description = "";
    private String uri = "";
    private String channelId = "";
    private String dateUpdate = "";
    private String option1 = "";
    private String option2 = "";
    private String option3 = "";
    private String genre = "";
    private String thumbnailUrl = "";
    private String releaseDate = "";
    private int commentCount;
    private int videoCount;
    private int type;
    private int itemType;
    private int sortOrder;
    /**
     * userId is an int, unlike the String ids elsewhere in this class.
     */
    private int userId;
    private int songCount;
    private int durationSeconds;
    private long subscriberCount;
    private long totalUploadViewCount;
    private long viewCount;

    public String getArtistId() { return artistId; }
    public void setArtistId(String artistId) { this.artistId = artistId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getDateUpdate() { return dateUpdate; }
    public void setDateUpdate(String dateUpdate) { this.dateUpdate = dateUpdate; }
    public String getOption1() { return option1; }
    public void setOption1(String option1) { this.option1 = option1; }
    public String getOption2() { return option2; }
    public void setOption2(String option2) { this.option2 = option2; }
    public String getOption3() { return option3; }
    public void setOption3(String option3) { this.option3 = option3; }
    public void setGenre(String genre) { this.genre = genre; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    /**
     * getLibraryId returns artistId, as do getId and getVideoId below.
     */
    public String getLibraryId() { return artistId; }
    public String getReleaseDate() { return releaseDate; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public int getVideoCount() { return videoCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getSongCount() { return songCount; }
    public int getDurationSeconds() { return durationSeconds; }
    public long getSubscriberCount() { return subscriberCount; }
    public void setSubscriberCount(long subscriberCount) { this.subscriberCount = subscriberCount; }
    public long getTotalUploadViewCount() { return totalUploadViewCount; }
    public void setTotalUploadViewCount(long totalUploadViewCount) { this.totalUploadViewCount = totalUploadViewCount; }
    public long getViewCount() { return viewCount; }
    public void setViewCount(long viewCount) { this.viewCount = viewCount; }
    /**
     * getId, setId(String), getVideoId and setId(long) all use artistId.
     */
    public String getId() { return artistId; }
    public void setId(String artistId) { this.artistId = artistId; }
    public String getVideoId() { return artistId; }
    /**
     * getTitle and setTitle read and write name.
     */
    public String getTitle() { return name; }
    public void setTitle(String name) { this.name = name; }
    /**
     * getTimestamp, setTimestamp and setUpdated all use dateUpdate, the same field as
     * getDateUpdate and setDateUpdate.
     */
    public String getTimestamp() { return dateUpdate; }
    public void setTimestamp(String dateUpdate) { this.dateUpdate = dateUpdate; }
    public void setUpdated(String dateUpdate) { this.dateUpdate = dateUpdate; }
    /**
     * setLinkUrl writes uri.
     */
    public void setLinkUrl(String uri) { this.uri = uri; }
    /**
     * getImageUrl returns thumbnailUrl, set by setThumbnailUrl.
     */
    public String getImageUrl() { return thumbnailUrl; }
    /**
     * setTotalViewCount writes totalUploadViewCount, the same as setTotalUploadViewCount.
     */
    public void setTotalViewCount(long totalUploadViewCount) { this.totalUploadViewCount = totalUploadViewCount; }
    /**
     * setKind writes itemType, the same as setItemType.
     */
    public void setKind(int itemType) { this.itemType = itemType; }
    /**
     * Stores the number as text, so setId(42L) makes getId return "42"; an int argument such as
     * setId(7) also picks this overload, since there is no int version.
     */
    public void setId(long id) { this.artistId = String.valueOf(id); }
}
