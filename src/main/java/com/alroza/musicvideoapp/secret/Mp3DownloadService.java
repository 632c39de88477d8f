/*
 * Background service that takes a Track from each start intent and fetches its audio file on a new
 * thread. It then records the track in the database and sends app broadcasts. TrackDownloadTask
 * turns the downloader's result code into a call to processTrack. processTrack points the track at
 * its local path, copies that onto the playing queue entry when the titles match, and saves the
 * track. It then checks the shared AppConfig counters to decide which ad or help-us broadcasts to
 * send. processTrack is synchronized on the service, the same lock held when the counters are
 * incremented.
 */
package com.alroza.musicvideoapp.secret;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.fragment.PlaybackFragment;
import com.alroza.musicvideoapp.model.Track;

public class Mp3DownloadService extends Service{
	private synchronized void processTrack(Track track){
		// The local path is the app music folder plus the song title and the configured extension,
		// which matches the directory and name the downloader writes to.
		String uri =StorageHelper.getAppMusicPath() + "/" + track.getSongTitle() + AppConfig.audioFileExtension;
		track.setDownloaded(false);
		track.setDuration(1);
		// The date added is the current epoch milliseconds, stored as a string.
		track.setDateAdd(String.valueOf(System.currentTimeMillis()));
		track.setUri(uri);
		track.setCodec(String.valueOf(System.currentTimeMillis()));
		try{
			// Also updates the playing entry when its title matches ignoring case; the size checks
			// keep queueIndex inside the list.
			if(PlaybackFragment.queue.size()>0&&PlaybackFragment.queue.size()>PlaybackFragment.queueIndex&&PlaybackFragment.queue.get(PlaybackFragment.queueIndex).getSongTitle().equalsIgnoreCase(track.getSongTitle())){
				PlaybackFragment.queue.get(PlaybackFragment.queueIndex).setDownloaded(false);
				PlaybackFragment.queue.get(PlaybackFragment.queueIndex).setDuration(1);
				PlaybackFragment.queue.get(PlaybackFragment.queueIndex).setUri(uri);
				PlaybackFragment.queue.get(PlaybackFragment.queueIndex).setCodec(String.valueOf(System.currentTimeMillis()));
			}}catch(Exception e){}
		
		try{
			Database.getInstance(getApplicationContext()).saveTrack(track);
			// Once helpUsCounter reaches helpUsThreshold it is reset to 0, so the help-us broadcast
			// goes out once per threshold crossing.
			if(AppConfig.helpUsCounter>=AppConfig.helpUsThreshold){
				AppConfig.helpUsCounter=0;
				sendHelpUsBroadcast();}
			// The load broadcast fires only on exact equality, while the display broadcast resets
			// the counter when it reaches displayAdsThreshold.
			if(AppConfig.adsCounter==AppConfig.loadAdsThreshold){
				sendLoadAdsBroadcast();
			}else if(AppConfig.adsCounter>=AppConfig.displayAdsThreshold){
				AppConfig.adsCounter=0;
				sendDisplayAdsBroadcast();}
				
		}catch(Exception e){}
		// Sent even when saving fails, because the save block swallows its exceptions.
		sendUpdateCacheBroadcast();
	}

    class TrackDownloadTask implements Runnable {
        private Track track;

        public TrackDownloadTask( Track track) {
            this.track = track;
        }

        @Override
        public void run() {
        	String downloadUrl = track.getUri();
			Mp3Downloader downloader = new Mp3Downloader();	
        	// Mp3Downloader returns 1 when the file was already present, 0 when it was freshly
        	// saved and -1 on failure; -1 leads to no processing at all.
        	int result = -1;
        	// When equalizerEnabled is false, nothing is downloaded and the track is handled as if
        	// its file already existed.
        	if(AppConfig.equalizerEnabled){
        		result = downloader.download(downloadUrl, AppConfig.appFolderName + "/", track.getSongTitle() +  AppConfig.audioFileExtension);
        	} else{
        		result = 1;	
        	}
		    if (result != -1) {
				if (result == 1) {
					processTrack(track);
			    } else if (result == 0) {
					// Only a fresh download advances the counters. The increment and processTrack
					// share one lock, so another download thread cannot reset or check the
					// counters between them.
					synchronized (Mp3DownloadService.this) {
						AppConfig.helpUsCounter = AppConfig.helpUsCounter + 1;
						AppConfig.adsCounter = AppConfig.adsCounter + 1;
						processTrack(track);
					}
					try{
						// Tags are written after the lock is released. Tag failures are ignored,
						// and the downloaded file stays in place.
						StorageHelper.writeTags(track);
					}catch(Exception e){}
			    }
			}        	
        	
        }
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try{
			// A null intent throws here and is swallowed, so no thread starts for it.
			Track track = (Track) intent.getSerializableExtra("mp3info");
        	// Each start command runs its own thread; the counters in AppConfig are updated and
        	// checked under the service's lock.
        	new Thread(new TrackDownloadTask( track)).start();
        	
		}catch(Exception e){}
		return super.onStartCommand(intent, flags, startId);
		
	}

	public void sendUpdateCacheBroadcast() {
		getApplicationContext().sendBroadcast(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_UPDATE_CACHE"));
	}
	public void sendLoadAdsBroadcast() {
		getApplicationContext().sendBroadcast(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_LOAD_ADS"));
	}
	public void sendDisplayAdsBroadcast() {
		getApplicationContext().sendBroadcast(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_DISPLAY_ADS"));
	}
	public void sendHelpUsBroadcast() {
		getApplicationContext().sendBroadcast(new Intent("com.alroza.musicvideoapp.broadcast.ACTION_DISPLAY_HELP_US"));
	}
}
