/*
 * Requests and abandons music-stream audio focus through the system AudioManager and turns its
 * focus-change codes into calls on one AudioFocusCallback. The helper registers itself as the
 * focus listener, so onAudioFocusChange only fires after requestFocus has been called.
 */
package com.alroza.musicvideoapp.musicplayer;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
	AudioManager audioManager;
	AudioFocusCallback callback;
	
	@SuppressWarnings("deprecation")
	public AudioFocusHelper(Context context, AudioFocusCallback callback) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.callback = callback;		
	}
	
	public boolean requestFocus() {
		// Focus is requested on STREAM_MUSIC with AUDIOFOCUS_GAIN; true only when the request is
		// granted.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == 
				audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, 
					AudioManager.AUDIOFOCUS_GAIN);
	}
	
	public boolean abandonFocus() {
		// True only when the system grants the abandon request.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
				audioManager.abandonAudioFocus(this);
	}
	
	@Override
	public void onAudioFocusChange(int focusChange) {
		// With a null callback, focus changes are ignored; codes outside the four handled cases,
		// such as transient gains, also fall through with no call.
		if(null != callback) {
			switch(focusChange){
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				callback.onFocusLost(true);
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS:
				callback.onFocusLost(false);
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				callback.onFocusGained();
				break;
			}
		}
	}
}
