/*
 * Turns JSON text from several remote sources into the app's model objects. An encoded server
 * response becomes TrackRecord or AppInfo lists, and feeds keyed with yt$ and gd$ names become
 * TrackRecord, CommentInfo and MediaItem values. iTunes-style "feed" or "results" responses become
 * Track, Album and MediaItem values, and SoundCloud track arrays become Track lists. Optional
 * fields are read through the opt helpers at the bottom, which turn a missing key, a JSON null or
 * a failed read into "", 0, false or null, while structural lookups use get calls that throw. Each
 * list parser wraps its whole loop in one try, so a caught exception ends the loop, the error is
 * logged under logTag and the list built so far is returned. Apart from that tag no state is
 * shared, so the methods can be called in any order.
 */
package com.alroza.musicvideoapp.dialogs;

import com.alroza.musicvideoapp.config.ApiUrls;
import com.alroza.musicvideoapp.model.Album;
import com.alroza.musicvideoapp.model.AppInfo;
import com.alroza.musicvideoapp.model.CommentInfo;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.Logger;
import com.alroza.musicvideoapp.util.ResponseDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the parsers are used without an instance.
 */
public final class ResponseParser {

	/**
	 * Tag passed to Logger.error by every catch that logs an exception; the decode failures in
	 * parseTopVideos and parseOtherApps go through Logger.debug without it.
	 */
	private static String logTag = "ParserManager";

	/**
	 * Reads the server's "top" list: the raw argument is first run through ResponseDecoder, and
	 * only the decoded result, turned into a String, is parsed as JSON; each array element carries
	 * its fields inside a "video" object.
	 */
	public static ArrayList<TrackRecord> parseTopVideos(String topVideoJson) {
		ResponseDecoder decoder = new ResponseDecoder();
		String jsonData = "";

		// If decoding throws, jsonData stays "" and the method returns an empty list without
		// reaching the JSON parser; the debug log carries no exception detail.
		try {
			jsonData = new String(decoder.decode(topVideoJson));
		} catch (Exception e) {
			Logger.debug("Error parser json from server");
		}

		ArrayList<TrackRecord> topVideos = new ArrayList<TrackRecord>();

		// An empty decode result skips parsing, so the caller gets an empty list instead of a
		// JSONException.
		if (!jsonData.equalsIgnoreCase("")) {
			try {
				JSONObject json = new JSONObject(jsonData);
				// The decoded text must be an object with a "top" array; anything else throws, is
				// logged below and leaves the list empty.
				JSONArray tracks = json.getJSONArray("top");

				// The try around this loop catches Exception, so an element without a "video"
				// object ends the loop; records built from earlier elements are kept and later
				// ones are dropped.
				for (int i = 0; i < tracks.length(); i++) {
					JSONObject trackTop = tracks.getJSONObject(i);
					JSONObject video = trackTop.getJSONObject("video");

					// JSON keys land in TrackRecord setters with unrelated names (author into
					// imageUrl, currentTimePlaying into sortOrder, numberView into filePath, rate
					// into coverPath, linkImage into lyrics); code reading these records has to
					// use the same pairing. Missing keys read as "" or 0.
					String songId = optString(video, "idVideo");
					String songTitle = optString(video, "name");
					String imageUrl = optString(video, "author");
					int duration = optInt(video, "duration");
					int streamType = optInt(video, "currentTimePlaying");
					String filePath = optString(video, "numberView");//number view
					String tag = optString(video, "numberRate");//number rate
					String coverPath = optString(video, "rate");//rate
					int count = optInt(video, "valuePoint");
					String codec = optString(video, "channel");
					String note = optString(video, "linkComment");//comment url
					String caption = optString(video, "linkVideo");
					String lyrics = optString(video, "linkImage");

					// Only the title and the author text pass through FormatUtils.normalizeText;
					// links and counts are stored as received.
					songTitle = FormatUtils.normalizeText(songTitle);
					imageUrl = FormatUtils.normalizeText(imageUrl);

					TrackRecord altrec = new TrackRecord();
					altrec.setSongId(songId);
					altrec.setSongTitle(songTitle);
					altrec.setImageUrl(imageUrl);
					altrec.setDuration(duration);
					altrec.setSortOrder(streamType);
					altrec.setFilePath(filePath);
					altrec.setTag(tag);
					altrec.setCoverPath(coverPath);
					altrec.setCount(count);
					altrec.setCodec(codec);
					altrec.setNote(note);
					altrec.setCaption(caption);
					altrec.setLyrics(lyrics);

					topVideos.add(altrec);
				}

			} catch (Exception e) {
				Logger.error(logTag, e);
			}
		}

		return topVideos;
	}

	/**
	 * Reads the "otherapps" list from an encoded server response, decoding it with ResponseDecoder
	 * as parseTopVideos does, and copies each entry's "app" object field by field into an AppInfo.
	 */
	public static ArrayList<AppInfo> parseOtherApps(String otherAppsJson) {
		ResponseDecoder decoder = new ResponseDecoder();
		String jsonData = "";

		try {
			jsonData = new String(decoder.decode(otherAppsJson));
		} catch (Exception e) {
			Logger.debug("Error parser json from server");
		}

		ArrayList<AppInfo> otherApps = new ArrayList<AppInfo>();

		// An empty decode result skips parsing and returns the empty list.
		if (!jsonData.equalsIgnoreCase("")) {
			try {
				JSONObject json = new JSONObject(jsonData);
				JSONArray apps = json.getJSONArray("otherapps");

				for (int i = 0; i < apps.length(); i++) {
					JSONObject appJson = apps.getJSONObject(i);
					JSONObject app = appJson.getJSONObject("app");

					String nameApp = optString(app, "nameApp");
					String desApp = optString(app, "desApp");
					String linkIcon = optString(app, "linkIcon");
					String linkRdirect = optString(app, "linkRedirect");
					int numDownload = optInt(app, "numDownload");
					int numRate = optInt(app, "numRate");
					// Float.valueOf on an empty or non-numeric "rate" throws
					// NumberFormatException, which the catch below turns into the end of the loop;
					// "4.5" gives 4.5f, while a missing key gives "" and drops that app and every
					// later one.
					float rate = Float.valueOf(optString(app, "rate"));
					int numberClick = optInt(app, "numberClick");
					String region = optString(app, "region");
					String startDate = optString(app, "dateStart");
					String endDate = optString(app, "dateEnd");
					// The switch-like values (ads flags, force update, album, alert) are read as
					// ints and default to 0 when absent or unreadable.
					int isOrder = optInt(app, "orderDisplay");
					int isType = optInt(app, "typeApp");
					String appId = optString(app, "appId");
					String devId = optString(app, "developperId");
					String relAppId = optString(app, "relatedAppId");
					String version = optString(app, "version");
					String linkUpdate = optString(app, "linkUpdate");
					String msgUdate = optString(app, "messageUpdate");
					int isAdsBanner = optInt(app, "isAdsBanner");
					int isAdsFull = optInt(app, "isAdsFull");
					int isAdsFirst = optInt(app, "isAdsFirst");
					int isAdsLocal = optInt(app, "isAdsLocal");
					int isAdsRelated = optInt(app, "isAdsRelated");
					int timeAds = optInt(app, "timeAds");
					int numberAdsLocal = optInt(app, "numberAdsLocal");
					int numberAds = optInt(app, "numberAds");
					int isForceUpdate = optInt(app, "isForceUpdate");
					int isAlbum = optInt(app, "isAlbum");
					int numDayInstall = optInt(app, "numberDayInstall");
					String analyticsId = optString(app, "analyticsId");
					String youtubeId = optString(app, "youtubeId");
					String adsFullId = optString(app, "adFullId");
					String adsBannerId = optString(app, "adBannerId");
					int isAlert = optInt(app, "isAlert");
					String msgAlert = optString(app, "alertMessage");
					String linkAlert = optString(app, "linkAlert");

					// Each value maps onto one AppInfo setter; the key "developperId" is read as
					// spelled and stored through setDeveloperId.
					AppInfo appInfo = new AppInfo();
					appInfo.setName(nameApp);
					appInfo.setDescription(desApp);
					appInfo.setIconUrl(linkIcon);
					appInfo.setRedirectUrl(linkRdirect);
					appInfo.setNumDownload(numDownload);
					appInfo.setNumRate(numRate);
					appInfo.setRate(rate);
					appInfo.setNumberClick(numberClick);
					appInfo.setRegion(region);
					appInfo.setDateStart(startDate);
					appInfo.setDateEnd(endDate);
					appInfo.setOrderDisplay(isOrder);
					appInfo.setTypeApp(isType);
					appInfo.setAppId(appId);
					appInfo.setDeveloperId(devId);
					appInfo.setRelatedAppId(relAppId);

					appInfo.setVersion(version);
					appInfo.setLinkUpdate(linkUpdate);
					appInfo.setMessageUpdate(msgUdate);
					appInfo.setAdsBanner(isAdsBanner);
					appInfo.setAdsFull(isAdsFull);
					appInfo.setAdsFirst(isAdsFirst);
					appInfo.setAdsLocal(isAdsLocal);
					appInfo.setAdsRelated(isAdsRelated);
					appInfo.setTimeAds(timeAds);
					appInfo.setNumberAdsLocal(numberAdsLocal);
					appInfo.setNumberAds(numberAds);
					appInfo.setForceUpdate(isForceUpdate);
					appInfo.setAlbum(isAlbum);
					appInfo.setNumberDayInstall(numDayInstall);
					appInfo.setAnalyticsId(analyticsId);
					appInfo.setYoutubeId(youtubeId);
					appInfo.setAdFullId(adsFullId);
					appInfo.setAdBannerId(adsBannerId);
					appInfo.setAlert(isAlert);
					appInfo.setAlertMessage(msgAlert);
					appInfo.setLinkAlert(linkAlert);

					otherApps.add(appInfo);
				}
			} catch (Exception e) {
				Logger.error(logTag, e);
			}
		}
		return otherApps;
	}

	/**
	 * Parses a feed object whose "feed.entry" array holds video entries with yt$ and gd$ keys,
	 * producing one TrackRecord per entry. Several fields hold values unrelated to their names:
	 * rating in coverPath, view count in filePath, rater count in tag, author name in imageUrl,
	 * thumbnail in lyrics, user id in playlistId.
	 */
	public static ArrayList<TrackRecord> parseVideoFeed(String videos) {
		ArrayList<TrackRecord> videoList = new ArrayList<TrackRecord>();

		try {
			// The text is parsed as given, without ResponseDecoder; invalid JSON or a missing
			// "feed.entry" array is logged and the empty list returned.
			JSONObject json = new JSONObject(videos);
			JSONObject feed = json.getJSONObject("feed");
			JSONArray tracks = feed.getJSONArray("entry");

			// The try around this loop catches Exception, so one malformed entry ends parsing and
			// the records built so far are returned.
			for (int i = 0; i < tracks.length(); i++) {
				JSONObject trackTop = tracks.getJSONObject(i);

				// The id is read as plain text, cut after its last ':' and stripped of its final
				// two characters, so "a:b:XYZ12" becomes "XYZ". Fewer than two characters after
				// the last ':', an empty value included, makes substring throw and ends the loop.
				String songId = optString(trackTop, "id");
				songId = songId.substring(songId.lastIndexOf(":") + 1,
						songId.length() - 2);

				JSONObject songTitleObj = optJSONObject(trackTop, "title");
				String songTitle = optString(songTitleObj, "$t");

				JSONObject groupObj = optJSONObject(trackTop, "media$group");
				// groupObj is null when "media$group" is missing, and this call then throws
				// NullPointerException, which the outer catch handles.
				JSONArray thumbnailObj = groupObj
						.getJSONArray("media$thumbnail");
				// The second thumbnail (index 1) is taken; an array with fewer than two elements
				// throws JSONException and ends the loop.
				String lyrics = optString(
						thumbnailObj.getJSONObject(1), "url");

				JSONObject videoDurationObj = optJSONObject(groupObj, "yt$duration");
				// The duration comes from yt$duration.seconds; a missing object or key gives 0.
				int duration = optInt(videoDurationObj, "seconds");

				// "author" is required, and its first element must carry "name", "uri" and
				// "yt$userId" objects; getJSONArray and getJSONObject throw when any of them is
				// absent.
				JSONArray authorObj = trackTop.getJSONArray("author");
				JSONObject authorInfo = authorObj.getJSONObject(0);
				JSONObject authorDetail = authorInfo.getJSONObject("name");
				String imageUrl = optString(authorDetail, "$t");

				JSONObject usernameObj = authorInfo.getJSONObject("uri");
				String subtitle = optString(usernameObj, "$t");;
				// Keeps the text after the last '/', so "a/b/abc" gives "abc"; with no '/' the
				// whole string is kept.
				subtitle = subtitle.substring(subtitle.lastIndexOf("/") + 1,
						subtitle.length());

				JSONObject userIdObj = authorInfo.getJSONObject("yt$userId");
				String userId = optString(userIdObj, "$t");

				JSONObject ratingObj = optJSONObject(trackTop, "gd$rating");
				String coverPath = optString(ratingObj, "average");;
				// The average rating text is cut to at most four characters, so "4.876543" becomes
				// "4.87"; shorter values and the "" of a missing key pass unchanged.
				if (coverPath.length() > 4) {
					coverPath = coverPath.substring(0, 4);
				}

				int ratingCount = optInt(ratingObj,	"numRaters");
				String tag = String.valueOf(ratingCount);

				JSONObject statisticObj = optJSONObject(trackTop, "yt$statistics");
				// The view count is read as a long so counts beyond int range survive, then stored
				// as text.
				long numberView = optLong(statisticObj, "viewCount");
				String filePath = String.valueOf(numberView);

				JSONObject commentObj = optJSONObject(trackTop, "gd$comments");
				JSONObject feedObj = optJSONObject(commentObj, "gd$feedLink");
				// A missing gd$comments or gd$feedLink yields null objects, which optString turns
				// into "".
				String note = optString(feedObj, "href");

				TrackRecord altrec = new TrackRecord();
				altrec.setSongId(songId);
				altrec.setSongTitle(songTitle);
				altrec.setLyrics(lyrics);
				altrec.setImageUrl(imageUrl);
				altrec.setCoverPath(coverPath);
				altrec.setFilePath(filePath);
				altrec.setTag(tag);
				altrec.setDuration(duration);
				altrec.setNote(note);
				altrec.setSubtitle(subtitle);
				altrec.setPlaylistId(userId);
				// Each record gets the current time in milliseconds, as text, at the moment it is
				// built.
				altrec.setDownloadPath(String.valueOf(System
						.currentTimeMillis()));

				videoList.add(altrec);
			}

		} catch (Exception e) {
			Logger.error(logTag, e);
		}

		return videoList;
	}
	
	/**
	 * Same mapping as parseVideoFeed, with two differences: the id comes from the "$t" text inside
	 * an "id" object and keeps everything after the last ':', and the comment link has "?v=2"
	 * removed.
	 */
	public static ArrayList<TrackRecord> parseUploadedVideoFeed(String videos) {
		ArrayList<TrackRecord> videoList = new ArrayList<TrackRecord>();

		try {
			JSONObject json = new JSONObject(videos);
			JSONObject feed = json.getJSONObject("feed");
			JSONArray tracks = feed.getJSONArray("entry");

			for (int i = 0; i < tracks.length(); i++) {
				JSONObject trackTop = tracks.getJSONObject(i);

				JSONObject songOriginalIdObj = optJSONObject(trackTop, "id");
				String songOriginalId = optString(songOriginalIdObj, "$t");
				// "a:b:XYZ12" gives "XYZ12" here; with no ':' the whole string is kept, and a
				// missing id gives "".
				String songId = songOriginalId.substring(songOriginalId.lastIndexOf(":") + 1, songOriginalId.length());

				JSONObject songTitleObj = optJSONObject(trackTop, "title");
				String songTitle = optString(songTitleObj, "$t");

				JSONObject groupObj = optJSONObject(trackTop, "media$group");
				JSONArray thumbnailObj = groupObj	.getJSONArray("media$thumbnail");
				String lyrics = optString(thumbnailObj.getJSONObject(1), "url");

				JSONObject videoDurationObj = optJSONObject(groupObj, "yt$duration");
				int duration = optInt(videoDurationObj, "seconds");

				JSONObject uploadedObj = optJSONObject(groupObj, "yt$uploaded");
				// Every 'T' becomes a space and text from the first '.' on is dropped; without a
				// '.', substring throws inside the inner try and the replaced text is kept.
				String uploadedTxt = optString(uploadedObj, "$t");
				try {
					uploadedTxt = uploadedTxt.replace("T", " ");
					uploadedTxt = uploadedTxt.substring(0, uploadedTxt.indexOf("."));
				} catch (Exception e) {
				}
				
				JSONArray authorObj = trackTop.getJSONArray("author");
				JSONObject authorInfo = authorObj.getJSONObject(0);
				JSONObject authorDetail = authorInfo.getJSONObject("name");
				String imageUrl = optString(authorDetail, "$t");

				JSONObject usernameObj = authorInfo.getJSONObject("uri");
				String subtitle = optString(usernameObj, "$t");;
				subtitle = subtitle.substring(subtitle.lastIndexOf("/") + 1,
						subtitle.length());

				JSONObject userIdObj = authorInfo.getJSONObject("yt$userId");
				String userId = optString(userIdObj, "$t");

				JSONObject ratingObj = optJSONObject(trackTop, "gd$rating");
				String coverPath = optString(ratingObj, "average");;
				if (coverPath.length() > 4) {
					coverPath = coverPath.substring(0, 4);
				}

				int ratingCount = optInt(ratingObj,	"numRaters");
				String tag = String.valueOf(ratingCount);

				JSONObject statisticObj = optJSONObject(trackTop, "yt$statistics");
				long numberView = optLong(statisticObj, "viewCount");
				String filePath = String.valueOf(numberView);

				JSONObject commentObj = optJSONObject(trackTop, "gd$comments");
				JSONObject feedObj = optJSONObject(commentObj, "gd$feedLink");
				String note = optString(feedObj, "href");
				
				// replace removes every "?v=2" occurrence; when there is none the link is left as
				// it is.
				if (note.contains("?v=2")) {
					note = note.replace("?v=2", "");
				}

				TrackRecord altrec = new TrackRecord();
				altrec.setSongId(songId);
				altrec.setSongTitle(songTitle);
				altrec.setLyrics(lyrics);
				altrec.setImageUrl(imageUrl);
				altrec.setCoverPath(coverPath);
				altrec.setFilePath(filePath);
				altrec.setTag(tag);
				altrec.setDuration(duration);
				altrec.setNote(note);
				altrec.setSubtitle(subtitle);
				altrec.setPlaylistId(userId);
				altrec.setDownloadPath(String.valueOf(System.currentTimeMillis()));

				videoList.add(altrec);
			}

		} catch (Exception e) {
			Logger.error(logTag, e);
		}

		return videoList;
	}

	/**
	 * Builds one CommentInfo per "feed.entry" element: the content text, the reformatted "updated"
	 * time, the first author's name and yt$userId, and an image URL that ApiUrls.getThumbnailUrl
	 * builds from that user id.
	 */
	public static ArrayList<CommentInfo> parseCommentFeed(String comments) {
		ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();

		try {
			JSONObject json = new JSONObject(comments);
			JSONObject feed = json.getJSONObject("feed");
			JSONArray commentArray = feed.getJSONArray("entry");

			// Only JSONException is caught for this loop; a missing author array or author
			// sub-object throws it and ends parsing with the comments built so far.
			for (int i = 0; i < commentArray.length(); i++) {
				JSONObject commentObj = commentArray.getJSONObject(i);

				JSONObject contentObj = optJSONObject(commentObj, "content");
				String commentTxt = optString(contentObj, "$t");
				
				JSONObject updatedObj = optJSONObject(commentObj, "updated");
				String updatedTxt = optString(updatedObj, "$t");
				// As in parseUploadedVideoFeed, a timestamp without '.' keeps the text as it was
				// after the replace.
				try {
					updatedTxt = updatedTxt.replace("T", " ");
					updatedTxt = updatedTxt.substring(0, updatedTxt.indexOf("."));
				} catch (Exception e) {
				}
				
				JSONArray authorObj = commentObj.getJSONArray("author");
				JSONObject authorInfo = authorObj.getJSONObject(0);
				JSONObject authorDetail = authorInfo.getJSONObject("name");
				String username = optString(authorDetail, "$t");

				JSONObject userIdObj = authorInfo.getJSONObject("yt$userId");
				String userId = optString(userIdObj, "$t");

				// The avatar URL is derived from the user id alone, so a missing yt$userId text
				// still reaches ApiUrls.getThumbnailUrl as "".
				String imageUrl = ApiUrls.getThumbnailUrl(userId);
				
				CommentInfo comment = new CommentInfo();
				comment.setUserId(userId);
				comment.setUsername(username);
				comment.setContent(commentTxt);
				comment.setUpdated(updatedTxt);
				comment.setImageUrl(imageUrl);

				commentList.add(comment);
			}

		} catch (JSONException e) {
			Logger.error(logTag, e);
		}

		return commentList;
	}
	
	/**
	 * Builds one MediaItem per channel entry in "feed.entry". The entry title becomes the item
	 * title, the author's yt$userId the id, the last path segment of the author uri the username,
	 * and the yt$channelStatistics counts fill the count setters.
	 */
	public static ArrayList<MediaItem> parseChannelFeed(String channels) {
		ArrayList<MediaItem> channelList = new ArrayList<MediaItem>();

		try {
			JSONObject json = new JSONObject(channels);
			JSONObject feed = json.getJSONObject("feed");
			JSONArray channelArray = feed.getJSONArray("entry");

			for (int i = 0; i < channelArray.length(); i++) {
				JSONObject channelObj = channelArray.getJSONObject(i);

				JSONObject updatedObj = optJSONObject(channelObj, "updated");
				String updatedTxt = optString(updatedObj, "$t");
				// Same timestamp reformatting as the video and comment parsers: 'T' becomes a
				// space and text from the first '.' is cut, falling back to the replaced text when
				// there is no '.'.
				try {
					updatedTxt = updatedTxt.replace("T", " ");
					updatedTxt = updatedTxt.substring(0, updatedTxt.indexOf("."));
				} catch (Exception e) {
				}
				
				JSONObject titleObj = optJSONObject(channelObj, "title");
				String author = optString(titleObj, "$t");
				
				JSONArray authorObj = channelObj.getJSONArray("author");
				JSONObject authorInfo = authorObj.getJSONObject(0);
				JSONObject authorDetail = authorInfo.getJSONObject("name");
				String name = optString(authorDetail, "$t");
				
				JSONObject usernameObj = authorInfo.getJSONObject("uri");
				String username = optString(usernameObj, "$t");
				username = username.substring(username.lastIndexOf("/") + 1,
						username.length());
				
				JSONObject userIdObj = authorInfo.getJSONObject("yt$userId");
				String userId = optString(userIdObj, "$t");
				
				JSONObject ytchannelIdObj = optJSONObject(channelObj, "yt$channelId");
				String channelId = optString(ytchannelIdObj, "$t");
				
				// When the statistics object is absent it is null and every count below reads as
				// 0; subscriber, total upload view and view counts are longs, comment and video
				// counts ints.
				JSONObject ytstatisticObj = optJSONObject(channelObj, "yt$channelStatistics");
				
				int commentCount = optInt(ytstatisticObj, "commentCount");
				long subscribeCount = optLong(ytstatisticObj, "subscriberCount");
				long totalViewCount = optLong(ytstatisticObj, "totalUploadViewCount");
				int videoCount = optInt(ytstatisticObj, "videoCount");
				long viewCount = optLong(ytstatisticObj, "viewCount");
				
				JSONObject groupObj = optJSONObject(channelObj, "media$group");
				JSONArray thumbnailObj = optJSONArray(groupObj, "media$thumbnail");
				// optJSONArray returns null when "media$thumbnail" is missing, and the
				// getJSONObject call on that null throws NullPointerException, which the catch
				// below ends the parse on.
				String thumbnail = optString(thumbnailObj.getJSONObject(1), "url");
				
				JSONArray linkObj = optJSONArray(channelObj, "link");
				// A missing "link" array gives null here, which throws NullPointerException.
				JSONObject linkInfo = linkObj.getJSONObject(0);
				String linkUrl = optString(linkInfo, "href");
								
				MediaItem channel = new MediaItem();
				channel.setId(userId);
				channel.setTitle(author);
				channel.setUsername(username);
				channel.setThumbnailUrl(thumbnail);
				channel.setLinkUrl(linkUrl);
				channel.setChannelId(channelId);
				channel.setCommentCount(commentCount);
				channel.setSubscriberCount(subscribeCount);
				channel.setTotalViewCount(totalViewCount);
				channel.setVideoCount(videoCount);
				channel.setViewCount(viewCount);
				channel.setUpdated(updatedTxt);
				
				channelList.add(channel);
				
			}

		} catch (Exception e) {
			Logger.error(logTag, e);
		}

		return channelList;
	}
	
	/**
	 * Parses a single channel from an "entry" object into one MediaItem. All setters run only
	 * after every field has been read, so any exception returns an item on which no setter was
	 * called.
	 */
	public static MediaItem parseChannelEntry(String entry) {
		MediaItem channel = new MediaItem();
		
		try {
			JSONObject json = new JSONObject(entry);
			JSONObject feed = json.getJSONObject("entry");

			JSONObject updatedObj = optJSONObject(feed, "updated");
			String updatedTxt = optString(updatedObj, "$t");
			try {
				updatedTxt = updatedTxt.replace("T", " ");
				updatedTxt = updatedTxt.substring(0, updatedTxt.indexOf("."));
			} catch (Exception e) {
			}
			
			JSONObject titleObj = optJSONObject(feed, "title");
			String author = optString(titleObj, "$t");
			
			JSONArray authorObj = feed.getJSONArray("author");
			JSONObject authorInfo = authorObj.getJSONObject(0);
			JSONObject authorDetail = authorInfo.getJSONObject("name");
			String name = optString(authorDetail, "$t");
			
			JSONObject usernameObj = authorInfo.getJSONObject("uri");
			String username = optString(usernameObj, "$t");
			username = username.substring(username.lastIndexOf("/") + 1,
					username.length());
			
			JSONObject userIdObj = authorInfo.getJSONObject("yt$userId");
			String userId = optString(userIdObj, "$t");
			
			JSONObject ytchannelIdObj = optJSONObject(feed, "yt$channelId");
			String channelId = optString(ytchannelIdObj, "$t");
			
			// The counts come from "yt$statistics" with the keys "subscriberCount", read as an
			// int, and "totalUploadViews". These differ from the object and keys parseChannelFeed
			// reads.
			JSONObject ytstatisticObj = optJSONObject(feed, "yt$statistics");
			
			int commentCount = optInt(ytstatisticObj, "commentCount");
			int subscribeCount = optInt(ytstatisticObj, "subscriberCount");
			long totalViewCount = optLong(ytstatisticObj, "totalUploadViews");
			int videoCount = optInt(ytstatisticObj, "videoCount");
			long viewCount = optLong(ytstatisticObj, "viewCount");
			
			JSONObject thumbnailObj = optJSONObject(feed, "media$thumbnail");
			String thumbnail = optString(thumbnailObj, "url");
			// Every "s88-c" in the thumbnail URL is rewritten to "s240-c"; URLs without that text
			// are kept as they are.
			thumbnail = thumbnail.replace("s88-c", "s240-c");
						
			// A missing "link" array leaves linkObj null, and the next line throws
			// NullPointerException; it is caught below, so the returned item has no fields set.
			JSONArray linkObj = optJSONArray(feed, "link");
			JSONObject linkInfo = linkObj.getJSONObject(0);
			String linkUrl = optString(linkInfo, "href");
							
			channel.setId(userId);
			channel.setTitle(author);
			channel.setUsername(username);
			channel.setThumbnailUrl(thumbnail);
			channel.setLinkUrl(linkUrl);
			channel.setChannelId(channelId);
			channel.setCommentCount(commentCount);
			channel.setSubscriberCount(subscribeCount);
			channel.setTotalViewCount(totalViewCount);
			channel.setVideoCount(videoCount);
			channel.setViewCount(viewCount);
			channel.setUpdated(updatedTxt);
			
		} catch (Exception e) {
			Logger.error(logTag, e);
		}
		
		return channel;
	}
	
	/**
	 * Returns the "url" of entry.media$thumbnail, or "" when the thumbnail object or its url is
	 * absent; invalid JSON or a missing "entry" is logged and also gives "".
	 */
	public static String parseThumbnailUrl(String entry) {
		String imageUrl = "";
		
		try {
			JSONObject json = new JSONObject(entry);
			JSONObject feed = json.getJSONObject("entry");
			JSONObject imageUrlObj = optJSONObject(feed, "media$thumbnail");
			
			imageUrl = optString(imageUrlObj, "url");
			
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}
		
		return imageUrl;
	}

	/**
	 * Parses songs from an iTunes feed.
	 * 
	 * @param feedJson
	 *            result string from iTunes
	 * @param songSource
	 *            song source passed to each track
	 */
	public static ArrayList<Track> parseItunesFeed(String feedJson,
			int songSource) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONObject json = new JSONObject(feedJson);
			json = json.getJSONObject("feed");
			JSONArray dataArray = json.getJSONArray("entry");

			// Each entry must have at least three "im:image" elements and two "link" elements,
			// since fixed indexes 2 and 1 are read. "im:artist", "im:releaseDate", "id" and
			// "category" must be objects. Otherwise a get call throws and the loop ends.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jObj = dataArray.getJSONObject(i);

				JSONObject songNameObj = optJSONObject(jObj, "im:name");
				String songName = optString(songNameObj, "label");

				JSONArray imArray = jObj.getJSONArray("im:image");
				JSONObject imdetailObj = imArray.getJSONObject(2);
				String imageUrl = optString(imdetailObj, "label");

				JSONArray linkArray = jObj.getJSONArray("link");
				JSONObject linkObj = linkArray.getJSONObject(1);

				// Both the duration and the preview href come from the second link element; the
				// duration label is read as an int, 0 when absent.
				JSONObject durationTime = optJSONObject(linkObj, "im:duration");
				JSONObject attributes = optJSONObject(linkObj, "attributes");

				int duration = optInt(durationTime, "label");

				String previewUrl = optString(attributes, "href");

				JSONObject artistNameObj = jObj.getJSONObject("im:artist");

				String artistName = optString(artistNameObj, "label");

				attributes = optJSONObject(artistNameObj, "attributes");
				String artistId = "";
				if (attributes != null) {
					try {
						String artistUrl = optString(attributes, "href");
						// The artist id is cut between "/id" and "?uo=" in the artist href, so
						// "x/id12345?uo=4" gives "12345". Without "?uo=" the end index is -1,
						// substring throws inside the inner try, and artistId stays "", as it does
						// when attributes is null.
						int u_i = artistUrl.indexOf("/id") + 3;
						int u_f = artistUrl.indexOf("?uo=");
						artistId = artistUrl.substring(u_i, u_f);
					} catch (Exception e) {
					}
				}

				JSONObject relDateObj = jObj.getJSONObject("im:releaseDate");
				attributes = optJSONObject(relDateObj, "attributes");
				String releaseDate = optString(attributes, "label");

				JSONObject songIdObj = jObj.getJSONObject("id");
				attributes = optJSONObject(songIdObj, "attributes");

				String songId = optString(attributes, "im:id");
				String collectionPreviewUrl = optString(songIdObj, "label");;
				// The collection id is cut from the id label between "/id" and "?i=", so
				// "x/id678?i=999" gives "678". This cut has no inner try, so a label without "?i="
				// throws and ends the loop for every later entry.
				int i_i = collectionPreviewUrl.indexOf("/id") + 3;
				int i_f = collectionPreviewUrl.indexOf("?i=");
				String collectionId = collectionPreviewUrl.substring(i_i, i_f);

				JSONObject genreObj = jObj.getJSONObject("category");
				attributes = optJSONObject(genreObj, "attributes");
				String genre = optString(attributes, "label");

				Track track = new Track(songSource);
				track.setSongId(songId);
				track.setSongTitle(songName);
				track.setAlbumArt(imageUrl);
				// The duration goes into count, divided by 1000: 215000 gives 215, and a missing
				// duration gives 0.
				track.setCount(duration / 1000);
				track.setThumbnailUrl(previewUrl);
				track.setArtist(artistName);
				track.setGenre(genre);
				// dateAdd holds the parse time in milliseconds as text; the collection id is
				// stored as fileName and the artist id as filePath.
				track.setDateAdd(String.valueOf(System.currentTimeMillis()));
				track.setFileName(collectionId);
				track.setFilePath(artistId);

				tracks.add(track);
			}
		} catch (Exception ex) {
			Logger.error(logTag, ex);
		}
		return tracks;
	}

	/**
	 * Same parse as parseItunesFeed, with labelName stored on each track through setLocalPath.
	 */
	public static ArrayList<Track> parseItunesFeedWithLabel(String feedJson,
			int songSource, String labelName) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONObject json = new JSONObject(feedJson);
			json = json.getJSONObject("feed");
			JSONArray dataArray = json.getJSONArray("entry");

			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jObj = dataArray.getJSONObject(i);

				JSONObject songNameObj = optJSONObject(jObj, "im:name");
				String songName = optString(songNameObj, "label");

				JSONArray imArray = jObj.getJSONArray("im:image");
				JSONObject imdetailObj = imArray.getJSONObject(2);
				String imageUrl = optString(imdetailObj, "label");

				JSONArray linkArray = jObj.getJSONArray("link");
				JSONObject linkObj = linkArray.getJSONObject(1);

				JSONObject durationTime = optJSONObject(linkObj, "im:duration");
				JSONObject attributes = optJSONObject(linkObj, "attributes");
				int duration = optInt(durationTime, "label");

				String previewUrl = optString(attributes, "href");

				JSONObject artistNameObj = jObj.getJSONObject("im:artist");
				String artistName = optString(artistNameObj, "label");

				attributes = optJSONObject(artistNameObj, "attributes");
				String artistId = "";
				if (attributes != null) {
					try {
						String artistUrl = optString(attributes, "href");
						int u_i = artistUrl.indexOf("/id") + 3;
						int u_f = artistUrl.indexOf("?uo=");
						artistId = artistUrl.substring(u_i, u_f);
					} catch (Exception e) {
					}
				}

				JSONObject relDateObj = jObj.getJSONObject("im:releaseDate");
				attributes = optJSONObject(relDateObj, "attributes");
				String releaseDate = optString(attributes, "label");

				JSONObject songIdObj = jObj.getJSONObject("id");
				attributes = optJSONObject(songIdObj, "attributes");
				String songId = optString(attributes, "im:id");
				String collectionPreviewUrl = optString(songIdObj, "label");;
				int i_i = collectionPreviewUrl.indexOf("/id") + 3;
				int i_f = collectionPreviewUrl.indexOf("?i=");
				// As in parseItunesFeed, a missing "?i=" throws and the catch ends parsing of all
				// remaining entries.
				String collectionId = collectionPreviewUrl.substring(i_i, i_f);

				JSONObject genreObj = jObj.getJSONObject("category");
				attributes = optJSONObject(genreObj, "attributes");
				String genre = optString(attributes, "label");

				Track track = new Track(songSource);
				// Every track from one call gets the same labelName.
				track.setLocalPath(labelName);
				track.setSongId(songId);
				track.setSongTitle(songName);
				track.setAlbumArt(imageUrl);
				track.setCount(duration / 1000);
				track.setThumbnailUrl(previewUrl);
				track.setArtist(artistName);
				track.setGenre(genre);
				track.setDateAdd(String.valueOf(System.currentTimeMillis()));
				track.setFileName(collectionId);
				track.setFilePath(artistId);

				tracks.add(track);
			}
		} catch (Exception ex) {
			Logger.error(logTag, ex);
		}
		return tracks;
	}

	/**
	 * Parses iTunes playlists.
	 */
	public static ArrayList<Album> parseItunesPlaylists(String feedJson) {
		ArrayList<Album> playlists = new ArrayList<Album>();

		try {
			JSONObject json = new JSONObject(feedJson);
			json = json.getJSONObject("feed");
			JSONArray dataArray = json.getJSONArray("entry");

			// Each entry becomes an Album. "im:image" needs at least three elements, and
			// "im:artist", "im:itemCount", "im:releaseDate", "id", "category" and "link" must be
			// objects, or a get call throws and ends the loop.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jObj = dataArray.getJSONObject(i);

				JSONObject playNameObj = optJSONObject(jObj, "im:name");
				String playName = optString(playNameObj, "label");

				JSONArray imArray = jObj.getJSONArray("im:image");
				JSONObject imdetailObj = imArray.getJSONObject(2);
				String imageUrl = optString(imdetailObj, "label");

				JSONObject artistNameObj = jObj.getJSONObject("im:artist");

				String artistName = optString(artistNameObj, "label");

				JSONObject attributes = optJSONObject(artistNameObj, "attributes");
				String artistId = "";
				if (attributes != null) {
					try {
						String artistUrl = optString(attributes, "href");
						int u_i = artistUrl.indexOf("/id") + 3;
						int u_f = artistUrl.indexOf("?uo=");
						artistId = artistUrl.substring(u_i, u_f);
					} catch (Exception e) {
					}
				}

				JSONObject itemCountObj = jObj.getJSONObject("im:itemCount");
				String count = optString(itemCountObj, "label");

				JSONObject relDateObj = jObj.getJSONObject("im:releaseDate");
				attributes = optJSONObject(relDateObj, "attributes");
				String releaseDate = optString(attributes, "label");

				JSONObject playlistIdObj = jObj.getJSONObject("id");
				attributes = optJSONObject(playlistIdObj, "attributes");
				String playlistId = optString(attributes, "im:id");

				JSONObject genreObj = jObj.getJSONObject("category");
				attributes = optJSONObject(genreObj, "attributes");
				String genre = optString(attributes, "label");

				// "link" is read as a single object here, while the track parsers read it as an
				// array; an array value makes getJSONObject throw.
				JSONObject linkObj = jObj.getJSONObject("link");
				attributes = optJSONObject(linkObj, "attributes");
				String linkUrl = optString(attributes, "href");

				Album playlist = new Album();
				playlist.setId(playlistId);
				playlist.setName(playName);
				playlist.setImageUrl(imageUrl);
				playlist.setLinkUrl(linkUrl);
				playlist.setArtistName(artistName);
				playlist.setGenre(genre);
				// The release date field receives the current time in milliseconds as text.
				playlist.setReleaseDate(String.valueOf(System.currentTimeMillis()));
				playlist.setArtistId(artistId);

				playlists.add(playlist);
			}
		} catch (Exception ex) {
			Logger.error(logTag, ex);
		}

		return playlists;
	}

	/**
	 * Reads a "results" array; each usable row becomes a Track built with source 2, with the given
	 * filePath stored as fileName and the row's artistId as filePath.
	 */
	public static ArrayList<Track> parseItunesTracks(String response,
			String filePath) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");

			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jObj = dataArray.getJSONObject(i);
				String songName = optString(jObj, "trackName");
				String imageUrl = optString(jObj, "artworkUrl100");
				// Rewrites the artwork suffix "100x100-75.jpg" to "170x170-75.jpg"; URLs ending
				// otherwise are unchanged.
				imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");

				String artistName = optString(jObj, "artistName");
				String songId = optString(jObj, "trackId");
				String releaseDate = optString(jObj, "releaseDate");
				int duration = optInt(jObj, "trackTimeMillis");
				String previewUrl = optString(jObj, "previewUrl");
				String genre = optString(jObj, "primaryGenreName");
				String artistId = optString(jObj, "artistId");

				// Rows with an empty trackName, or with trackTimeMillis missing, zero or negative,
				// are skipped; a row whose trackName is "" never becomes a Track.
				if (songName.equalsIgnoreCase("") || duration <= 0) {
					continue;
				}

				Track track = new Track(2);
				track.setSongId(songId);
				track.setSongTitle(songName);
				track.setAlbumArt(imageUrl);
				// Integer division: 215000 becomes 215, and a positive value under 1000, such as
				// 999, passes the filter yet stores 0.
				track.setDurationSeconds(duration / 1000);
				track.setThumbnailUrl(previewUrl);
				track.setArtist(artistName);
				track.setGenre(genre);
				track.setDateAdd(String.valueOf(System.currentTimeMillis()));
				track.setFileName(filePath);
				track.setFilePath(artistId);

				tracks.add(track);
			}
		} catch (JSONException ex) {
			Logger.error(logTag, ex);
		}
		return tracks;
	}

	/**
	 * Same row mapping and skip rule as parseItunesTracks, but fileName takes the collection id
	 * cut from trackViewUrl and dateAdd takes the row's releaseDate.
	 */
	public static ArrayList<Track> parseItunesTrackList(String response) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");

			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jObj = dataArray.getJSONObject(i);
				String songName = optString(jObj, "trackName");
				String imageUrl = optString(jObj, "artworkUrl100");
				imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");

				String artistName = optString(jObj, "artistName");
				String songId = optString(jObj, "trackId");
				String releaseDate = optString(jObj, "releaseDate");
				int duration = optInt(jObj, "trackTimeMillis");
				String previewUrl = optString(jObj, "previewUrl");
				String genre = optString(jObj, "primaryGenreName");
				String artistId = optString(jObj, "artistId");
				String collectionUrl = optString(jObj, "trackViewUrl");
				// A non-track row has no "?i=" in trackViewUrl; the empty catch leaves the id as ""
				// and the skip check below drops the row.
				String collectionId = "";
				try {
					// "x/id678?i=999" gives "678"; with no "/id" the start becomes 2, since
					// indexOf's -1 plus 3 is 2.
					int u_i = collectionUrl.indexOf("/id") + 3;
					int u_f = collectionUrl.indexOf("?i=");
					collectionId = collectionUrl.substring(u_i, u_f);
				} catch (Exception e) {
				}

				if (songName.equalsIgnoreCase("") || duration <= 0) {
					continue;
				}

				Track track = new Track(2);
				track.setSongId(songId);
				track.setSongTitle(songName);
				track.setAlbumArt(imageUrl);
				track.setDurationSeconds(duration / 1000);
				track.setThumbnailUrl(previewUrl);
				track.setArtist(artistName);
				track.setGenre(genre);
				track.setDateAdd(releaseDate);
				track.setFileName(collectionId);
				track.setFilePath(artistId);

				tracks.add(track);
			}
		} catch (JSONException ex) {
			Logger.error(logTag, ex);
		}

		return tracks;
	}
	
	/**
	 * Builds tracks from a "results" array and applies the artist id of the first row to every
	 * track. musicType is passed to each Track, and isSingle chooses whether fileName gets the
	 * given filePath or each row's collectionId.
	 */
	public static ArrayList<Track> parseItunesAlbumTracks(String response,
			String filePath, int musicType, boolean isSingle) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");

			// An empty results array makes the first-row read throw JSONException, caught below,
			// so the result is empty.
			String artistId = "";
			String collectionId = "";
			
			// get artist id
			artistId = optString(dataArray.getJSONObject(0), "artistId");
			
			// A single-row response yields no tracks; with two or more rows every row, the first
			// included, goes through the trackName and duration filter.
			if (dataArray.length() > 1) {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject jObj = dataArray.getJSONObject(i);
					String songName = optString(jObj, "trackName");
					String imageUrl = optString(jObj, "artworkUrl100");
					imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");

					String artistName = optString(jObj, "artistName");
					String songId = optString(jObj, "trackId");
					String releaseDate = optString(jObj, "releaseDate");
					int duration = optInt(jObj, "trackTimeMillis");
					String previewUrl = optString(jObj, "previewUrl");
					String genre = optString(jObj, "primaryGenreName");
					// collectionId is overwritten per row, so each track gets its own row's value
					// when isSingle is false.
					collectionId = optString(jObj, "collectionId");

					if (songName.equalsIgnoreCase("") || duration <= 0) {
						continue;
					}

					Track track = new Track(musicType);
					track.setSongId(songId);
					track.setSongTitle(songName);
					track.setAlbumArt(imageUrl);
					track.setDurationSeconds(duration / 1000);
					track.setThumbnailUrl(previewUrl);
					track.setArtist(artistName);
					track.setGenre(genre);
					track.setDateAdd(releaseDate);
					if (isSingle) {
						track.setFileName(filePath);
					} else {
						track.setFileName(collectionId);
					}
					track.setFilePath(artistId);

					tracks.add(track);
				}
			} 
		} catch (JSONException ex) {
			Logger.error(logTag, ex);
		}

		return tracks;
	}

	/**
	 * Parses a top-level JSON array of track objects into Track objects built with the no-argument
	 * constructor; only entries whose "streamable" reads true are kept.
	 */
	public static ArrayList<Track> parseSoundCloudTracks(String audios) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONArray trackList = new JSONArray(audios);

			for (int i = 0; i < trackList.length(); i++) {
				JSONObject track = trackList.getJSONObject(i);

				// A missing or non-boolean "streamable" reads as false through optBoolean, so such
				// entries are skipped.
				boolean isStreamable = optBoolean(track, "streamable");
				if (!isStreamable) {
					continue;
				}

				String releaseDate = optString(track, "created_at");
				String songId = optString(track, "id");
				int duration = optInt(track, "duration");
				String genre = optString(track, "genre");
				String songName = optString(track, "title");
				String imageUrl = optString(track, "artwork_url");
				String streamUrl = optString(track, "stream_url");
				// The consumer key from FormatUtils is appended even when "stream_url" is missing,
				// leaving a URI that is only the query part.
				streamUrl += "?consumer_key=" + FormatUtils.getConsumerKey();
				String streamType = optString(track, "permalink_url");
				// "user" is required; an entry without it throws JSONException and ends the loop
				// with the tracks built so far.
				JSONObject userObj = track.getJSONObject("user");
				String artistName = optString(userObj, "username");
				long playCount = optLong(track, "playback_count");
				long maxLikes = optLong(track, "favoritings_count");

				Track altrec = new Track();
				altrec.setSongId(songId);
				altrec.setSongTitle(songName);
				altrec.setAlbumArt(imageUrl);
				altrec.setDurationSeconds(duration / 1000);
				altrec.setUri(streamUrl);
				// Several values go into fields with other names: the permalink into imageUrl, the
				// username into description, the play count into dateAdded and the favoritings
				// count into dateModified.
				altrec.setImageUrl(streamType);
				altrec.setDescription(artistName);
				altrec.setGenre(genre);
				altrec.setDateAdd(releaseDate);
				altrec.setDateAdded(playCount);
				altrec.setDateModified(maxLikes);

				tracks.add(altrec);
			}
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}

		return tracks;
	}

	/**
	 * Same as parseSoundCloudTracks, except that each Track is built with musicType and, for
	 * musicType 8, the username is also stored as artist.
	 */
	public static ArrayList<Track> parseSoundCloudTracksWithType(String audios,
			int musicType) {
		ArrayList<Track> tracks = new ArrayList<Track>();

		try {
			JSONArray trackList = new JSONArray(audios);

			for (int i = 0; i < trackList.length(); i++) {
				JSONObject track = trackList.getJSONObject(i);

				boolean isStreamable = optBoolean(track, "streamable");
				if (!isStreamable) {
					continue;
				}

				String releaseDate = optString(track, "created_at");
				String songId = optString(track, "id");
				int duration = optInt(track, "duration");
				String genre = optString(track, "genre");
				String songName = optString(track, "title");
				String imageUrl = optString(track, "artwork_url");
				String streamUrl = optString(track, "stream_url");
				streamUrl += "?consumer_key=" + FormatUtils.getConsumerKey();
				String streamType = optString(track, "permalink_url");
				JSONObject userObj = track.getJSONObject("user");
				String artistName = optString(userObj, "username");
				long playCount = optLong(track, "playback_count");
				long maxLikes = optLong(track, "favoritings_count");

				Track altrec = new Track(musicType);
				altrec.setSongId(songId);
				altrec.setSongTitle(songName);
				altrec.setAlbumArt(imageUrl);
				altrec.setDurationSeconds(duration / 1000);
				altrec.setUri(streamUrl);
				altrec.setImageUrl(streamType);
				altrec.setDescription(artistName);
				altrec.setGenre(genre);
				altrec.setDateAdd(releaseDate);
				altrec.setDateAdded(playCount);
				altrec.setDateModified(maxLikes);

				// Only this type value copies the username into artist; for other types artist
				// keeps whatever the Track constructor set.
				if (musicType == 8) {
					altrec.setArtist(artistName);
				}

				tracks.add(altrec);
			}
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}

		return tracks;
	}

	/**
	 * Parses the artwork URL of the last iTunes result.
	 */
	public static String parseArtworkUrl(String response) {
		String imageUrl = "";

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");
			// Each row overwrites imageUrl, so the last row's artwork wins; an empty array returns
			// "", and a last row without artwork returns "" even if earlier rows had one.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jObj = dataArray.getJSONObject(i);
				imageUrl = optString(jObj, "artworkUrl100");
				imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");
			}
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}
		return imageUrl;
	}

	/**
	 * Reads artist data from the first row of a "results" array and a thumbnail from the second,
	 * returning a MediaItem with item type 1; later rows are ignored.
	 */
	public static MediaItem parseArtistInfo(String response) {
		MediaItem playlist = new MediaItem();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");

			for (int i = 0; i < dataArray.length(); i++) {
				// The loop breaks at the second row; with one row the thumbnail stays unset, and
				// with none the item is returned with no setter called.
				if (i == 0) {
					// artist info
					JSONObject jObj = dataArray.getJSONObject(i);
					String artistName = optString(jObj, "artistName");
					String artistId = optString(jObj, "artistId");
					String genre = optString(jObj, "primaryGenreName");
					String artistLink = optString(jObj, "artistLinkUrl");

					playlist.setId(artistId);
					playlist.setTitle(artistName);
					playlist.setGenre(genre);
					playlist.setLinkUrl(artistLink);
					playlist.setItemType(1);
				} else if (i == 1) {
					// album info
					JSONObject jObj = dataArray.getJSONObject(i);
					String imageUrl = optString(jObj, "artworkUrl100");
					imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");

					playlist.setThumbnailUrl(imageUrl);
					break;
				} else {
					break;
				}
			}
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}
		return playlist;
	}

	/**
	 * Builds one Album per row after the first; every album gets the artistId passed in, not one
	 * read from the row.
	 */
	public static ArrayList<Album> parseCollections(String response,
			String artistId) {

		ArrayList<Album> playlists = new ArrayList<Album>();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");

			for (int i = 0; i < dataArray.length(); i++) {
				// Because index 0 is skipped, a one-row response gives an empty list.
				if (i == 0) {
					continue;
				}

				JSONObject jObj = dataArray.getJSONObject(i);

				String collectionId = optString(jObj, "collectionId");
				String collectionName = optString(jObj, "collectionName");
				String collectionUrl = optString(jObj, "collectionViewUrl");
				String artistName = optString(jObj, "artistName");
				String imageUrl = optString(jObj, "artworkUrl100");
				imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");
				String genre = optString(jObj, "primaryGenreName");
				String releaseDate = optString(jObj, "releaseDate");

				Album playlist = new Album();
				playlist.setId(collectionId);
				playlist.setName(collectionName);
				playlist.setImageUrl(imageUrl);
				playlist.setLinkUrl(collectionUrl);
				playlist.setArtistName(artistName);
				playlist.setGenre(genre);
				playlist.setReleaseDate(releaseDate);
				playlist.setArtistId(artistId);

				playlists.add(playlist);
			}
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}
		return playlists;
	}

	/**
	 * Like parseCollections, but keeps every row, the first included, and reads artistId from each
	 * row.
	 */
	public static ArrayList<Album> parseAlbumList(String response) {
		ArrayList<Album> playlists = new ArrayList<Album>();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray dataArray = json.getJSONArray("results");

			for (int i = 0; i < dataArray.length(); i++) {

				JSONObject jObj = dataArray.getJSONObject(i);

				String collectionId = optString(jObj, "collectionId");
				String collectionName = optString(jObj, "collectionName");
				String collectionUrl = optString(jObj, "collectionViewUrl");
				String artistName = optString(jObj, "artistName");
				String imageUrl = optString(jObj, "artworkUrl100");
				imageUrl = imageUrl.replace("100x100-75.jpg", "170x170-75.jpg");
				String genre = optString(jObj, "primaryGenreName");
				String releaseDate = optString(jObj, "releaseDate");
				String artistId = optString(jObj, "artistId");
				
				Album playlist = new Album();
				playlist.setId(collectionId);
				playlist.setName(collectionName);
				playlist.setImageUrl(imageUrl);
				playlist.setLinkUrl(collectionUrl);
				playlist.setArtistName(artistName);
				playlist.setGenre(genre);
				playlist.setReleaseDate(releaseDate);
				playlist.setArtistId(artistId);

				playlists.add(playlist);
			}
		} catch (JSONException e) {
			Logger.error(logTag, e);
		}
		return playlists;
	}
	
	/**
	 * Returns the named value as text, or "" when the key is missing or JSON null. Any exception,
	 * including one from a null jObj or a value getString rejects, is swallowed and also yields
	 * "". This lets it take the null that optJSONObject returns for a missing object.
	 */
	public static String optString(JSONObject jObj, String name) {
		String result = "";
		try {
			result = jObj.isNull(name) ? "" : jObj.getString(name);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns 0 for a missing key, a JSON null, a null jObj or a value getLong cannot read, so 0
	 * cannot be told apart from a real zero count.
	 */
	public static long optLong(JSONObject jObj, String name) {
		long result = 0;
		try {
			result = jObj.isNull(name) ? 0 : jObj.getLong(name);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Same rules as optLong for int, so 0 stands for absent; the iTunes track parsers skip a row
	 * when the duration read here is 0.
	 */
	public static int optInt(JSONObject jObj, String name) {
		int result = 0;
		try {
			result = jObj.isNull(name) ? 0 : jObj.getInt(name);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns false for a missing key, JSON null, null jObj or unreadable value; the SoundCloud
	 * parsers use this to skip entries without "streamable".
	 */
	public static boolean optBoolean(JSONObject jObj, String name) {
		boolean result = false;
		try {
			result = jObj.isNull(name) ? false : jObj.getBoolean(name);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns null instead of throwing when jObj is null, the key is missing or the value is not
	 * an object; the opt helpers accept that null, while a get call on it throws
	 * NullPointerException.
	 */
	public static JSONObject optJSONObject(JSONObject jObj, String name) {
		JSONObject result = null;
		try {
			result = jObj.getJSONObject(name);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Same rules for arrays: null on any failure, so a caller that indexes the result directly
	 * throws NullPointerException when the array is absent.
	 */
	public static JSONArray optJSONArray(JSONObject jObj, String name) {
		JSONArray result = null;
		try {
			result = jObj.getJSONArray(name);
		} catch (Exception e) {
		}

		return result;
	}
}
