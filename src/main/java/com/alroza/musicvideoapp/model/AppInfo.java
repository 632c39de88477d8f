package com.alroza.musicvideoapp.model;

/**
 * Holds one app record's settings as plain fields, strings starting as "" and numbers at 0. Many
 * getters read a field under a different name, so a value set through one name is read back
 * through another; before changing or removing a field, check every getter that reads it.
 */
public class AppInfo {
    private String name = "";
    private String description = "";
    private String iconUrl = "";
    private String redirectUrl = "";
    private String region = "";
    private String dateStart = "";
    private String dateEnd = "";
    private String appId = "";
    private String developerId = "";
    private String relatedAppId = "";
    private String version = "";
    private String linkUpdate = "";
    private String messageUpdate = "";
    private String analyticsId = "";
    private String youtubeId = "";
    private String adFullId = "";
    private String adBannerId = "";
    private String alertMessage = "";
    private String linkAlert = "";
    private int numDownload;
    private int numRate;
    private int numberClick;
    private int orderDisplay;
    private int typeApp;
    private int adsBanner;
    private int adsFull;
    private int adsFirst;
    private int adsLocal;
    private int adsRelated;
    private int timeAds;
    private int numberAdsLocal;
    private int numberAds;
    private int forceUpdate;
    private int album;
    private int numberDayInstall;
    private int alert;
    private float rate;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }
    public void setRegion(String region) { this.region = region; }
    public void setDateStart(String dateStart) { this.dateStart = dateStart; }
    public void setDateEnd(String dateEnd) { this.dateEnd = dateEnd; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setDeveloperId(String developerId) { this.developerId = developerId; }
    public void setRelatedAppId(String relatedAppId) { this.relatedAppId = relatedAppId; }
    public void setVersion(String version) { this.version = version; }
    public void setLinkUpdate(String linkUpdate) { this.linkUpdate = linkUpdate; }
    public void setMessageUpdate(String messageUpdate) { this.messageUpdate = messageUpdate; }
    public void setAnalyticsId(String analyticsId) { this.analyticsId = analyticsId; }
    public void setYoutubeId(String youtubeId) { this.youtubeId = youtubeId; }
    public void setAdFullId(String adFullId) { this.adFullId = adFullId; }
    public void setAdBannerId(String adBannerId) { this.adBannerId = adBannerId; }
    public void setAlertMessage(String alertMessage) { this.alertMessage = alertMessage; }
    public void setLinkAlert(String linkAlert) { this.linkAlert = linkAlert; }
    public void setNumDownload(int numDownload) { this.numDownload = numDownload; }
    public void setNumRate(int numRate) { this.numRate = numRate; }
    public void setNumberClick(int numberClick) { this.numberClick = numberClick; }
    public void setOrderDisplay(int orderDisplay) { this.orderDisplay = orderDisplay; }
    public void setTypeApp(int typeApp) { this.typeApp = typeApp; }
    public void setAdsBanner(int adsBanner) { this.adsBanner = adsBanner; }
    public void setAdsFull(int adsFull) { this.adsFull = adsFull; }
    public void setAdsFirst(int adsFirst) { this.adsFirst = adsFirst; }
    public void setAdsLocal(int adsLocal) { this.adsLocal = adsLocal; }
    public void setAdsRelated(int adsRelated) { this.adsRelated = adsRelated; }
    public void setTimeAds(int timeAds) { this.timeAds = timeAds; }
    public void setNumberAdsLocal(int numberAdsLocal) { this.numberAdsLocal = numberAdsLocal; }
    public void setNumberAds(int numberAds) { this.numberAds = numberAds; }
    public void setForceUpdate(int forceUpdate) { this.forceUpdate = forceUpdate; }
    public void setAlbum(int album) { this.album = album; }
    public void setNumberDayInstall(int numberDayInstall) { this.numberDayInstall = numberDayInstall; }
    public void setAlert(int alert) { this.alert = alert; }
    public void setRate(float rate) { this.rate = rate; }
    /**
     * getCode reads appId and getRelatedCodes reads relatedAppId.
     */
    public String getCode() { return appId; }
    public String getRelatedCodes() { return relatedAppId; }
    /**
     * getGroup reads developerId and getUrl reads redirectUrl.
     */
    public String getGroup() { return developerId; }
    public String getUrl() { return redirectUrl; }
    /**
     * getType and getLinkType both read typeApp, so they always return the same value.
     */
    public int getType() { return typeApp; }
    public int getLinkType() { return typeApp; }
    /**
     * These three read version, messageUpdate and linkUpdate, set through setVersion,
     * setMessageUpdate and setLinkUpdate.
     */
    public String getLatestVersion() { return version; }
    public String getUpdateMessage() { return messageUpdate; }
    public String getUpdatePackage() { return linkUpdate; }
    /**
     * getSleepTimerFlag reads forceUpdate and getLoginFlag reads alert.
     */
    public int getSleepTimerFlag() { return forceUpdate; }
    public int getLoginFlag() { return alert; }
    /**
     * getNoticeMessage reads alertMessage and getNoticePackage reads linkAlert.
     */
    public String getNoticeMessage() { return alertMessage; }
    public String getNoticePackage() { return linkAlert; }
    /**
     * These five read, in order, adsBanner, adsFull, adsFirst, adsLocal and adsRelated, so
     * setAdsBanner sets what getNotificationsFlag returns, and so on down the list.
     */
    public int getNotificationsFlag() { return adsBanner; }
    public int getDebugFlag() { return adsFull; }
    public int getProFlag() { return adsFirst; }
    public int getEqualizerFlag() { return adsLocal; }
    public int getAutoPlayFlag() { return adsRelated; }
    /**
     * getListMode reads timeAds, getPreviewLength reads numberAdsLocal and getRatingScale reads
     * numberAds.
     */
    public int getListMode() { return timeAds; }
    public int getPreviewLength() { return numberAdsLocal; }
    public int getRatingScale() { return numberAds; }
    /**
     * getMaxRetries reads album, set by setAlbum, and getDefaultSortOrder reads numberDayInstall.
     */
    public int getMaxRetries() { return album; }
    public int getDefaultSortOrder() { return numberDayInstall; }
}
