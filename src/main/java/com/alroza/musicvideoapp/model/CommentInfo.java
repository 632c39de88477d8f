/*
 * Holds one comment's user id, username, content, update time and image links, strings starting as
 * "".
 */
package com.alroza.musicvideoapp.model;

public class CommentInfo {
    private String userId = "";
    private String username = "";
    private String content = "";
    private String updated = "";
    private String imageUrl = "";
    private String thumbnailUrl = "";

    public void setUserId(String userId) { this.userId = userId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setUpdated(String updated) { this.updated = updated; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    /**
     * getTrackId returns userId, so the track id read here is whatever setUserId stored.
     */
    public String getTrackId() { return userId; }
}
