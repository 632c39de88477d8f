/*
 * Carries one song or video as a plain mutable bean: its metadata, file locations, counters and
 * timestamps. Every String field starts as an empty string rather than null, and every number
 * starts at zero. Several accessors are second names for the same field, so a write through one is
 * seen through the other. The class is Serializable, and all of its fields are Strings or
 * primitives, so nothing extra is needed to write it out.
 */
package com.alroza.musicvideoapp.model;


public class Track implements java.io.Serializable {
    private String songId = "";
    private String songTitle = "";
    private String album = "";
    private String artist = "";
    private String genre = "";
    private String albumArt = "";
    private String playlistId = "";
    private String uri = "";
    private String description = "";
    private String thumbnailPath = "";
    private String tag = "";
    private String note = "";
    private String subtitle = "";
    private String libraryId = "";
    private String imageUrl = "";
    private String dateAdd = "";
    private String codec = "";
    private String thumbnailUrl = "";
    private String fileName = "";
    private String filePath = "";
    private String localPath = "";
    private int durationSeconds;
    private int rating;
    private int songType;
    private int kind;
    private int count;
    private int duration;
    private long dateAdded;
    private long dateModified;
    private long rowId;
    private boolean downloaded;

    public Track() {}
    /**
     * Sets only kind; every other field keeps its empty or zero start value.
     */
    public Track(int kind) { this.kind = kind; }

    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongTitle() { return songTitle; }
    public void setSongTitle(String songTitle) { this.songTitle = songTitle; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getAlbumArt() { return albumArt; }
    public void setAlbumArt(String albumArt) { this.albumArt = albumArt; }
    public String getPlaylistId() { return playlistId; }
    public void setPlaylistId(String playlistId) { this.playlistId = playlistId; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getLibraryId() { return libraryId; }
    public void setLibraryId(String libraryId) { this.libraryId = libraryId; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getDateAdd() { return dateAdd; }
    public void setDateAdd(String dateAdd) { this.dateAdd = dateAdd; }
    public String getCodec() { return codec; }
    public void setCodec(String codec) { this.codec = codec; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public int getDurationSeconds() { return durationSeconds; }
    public void setDurationSeconds(int durationSeconds) { this.durationSeconds = durationSeconds; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public int getSongType() { return songType; }
    public void setSongType(int songType) { this.songType = songType; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    /**
     * getCacheState and setCacheState use the duration field, the same one as getDuration and
     * setDuration. For example, setDuration(240) followed by setCacheState(1) leaves getDuration()
     * returning 1.
     */
    public int getCacheState() { return duration; }
    public void setCacheState(int cacheState) { this.duration = cacheState; }
    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
    public long getDateModified() { return dateModified; }
    public void setDateModified(long dateModified) { this.dateModified = dateModified; }
    public void setRowId(long rowId) { this.rowId = rowId; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    /**
     * getId, setId and getSongKey all use songId, so setId("a") makes getSongId() and getSongKey()
     * return "a".
     */
    public String getId() { return songId; }
    public void setId(String songId) { this.songId = songId; }
    /**
     * getTitle and setTitle use songTitle, the same field as getSongTitle and setSongTitle.
     */
    public String getTitle() { return songTitle; }
    public void setTitle(String songTitle) { this.songTitle = songTitle; }
    /**
     * getPath and setPath use uri, not filePath or localPath.
     */
    public String getPath() { return uri; }
    public void setPath(String uri) { this.uri = uri; }
    public String getSongKey() { return songId; }
    /**
     * getThumbnail returns thumbnailPath, not thumbnailUrl, and getArtworkUrl returns albumArt,
     * not imageUrl.
     */
    public String getThumbnail() { return thumbnailPath; }
    public String getArtworkUrl() { return albumArt; }
    /**
     * The like state is the rating field, so setRating changes what this returns.
     */
    public int getLikeState() { return rating; }
    /**
     * Writes songType, which is read back through getSongType.
     */
    public void setType(int songType) { this.songType = songType; }

    /**
     * kind goes through the constructor and every other field is assigned directly, so all fields
     * are carried over. All of them are Strings or primitives, so a later setter call on the copy
     * never shows in the original. A field added to the class has to be added here too, or copies
     * will hold its default.
     */
    public Track copy() {
        Track t = new Track(kind);
        t.songId = songId; t.songTitle = songTitle; t.album = album; t.artist = artist; t.genre = genre;
        t.albumArt = albumArt; t.playlistId = playlistId; t.uri = uri; t.description = description;
        t.thumbnailPath = thumbnailPath; t.tag = tag; t.note = note; t.subtitle = subtitle; t.libraryId = libraryId;
        t.imageUrl = imageUrl; t.dateAdd = dateAdd; t.codec = codec; t.thumbnailUrl = thumbnailUrl;
        t.fileName = fileName; t.filePath = filePath; t.localPath = localPath; t.durationSeconds = durationSeconds;
        t.rating = rating; t.songType = songType; t.count = count; t.duration = duration;
        t.dateAdded = dateAdded; t.dateModified = dateModified; t.rowId = rowId; t.downloaded = downloaded;
        return t;
    }
}
