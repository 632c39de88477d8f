// Stand-in for the Facebook SDK's share dialog: with no one signed in, presenting it sends the link as plain text (ACTION_SEND).
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookDialog {

	private final Activity activity;
	private final String link;

	private FacebookDialog(Activity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	/**
	 * Unlike the SDK, this launches with startActivity rather than awaiting a result, so the
	 * returned PendingCall tracks nothing and no Callback method is called.
	 */
	public PendingCall present() {
		activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link));
		return new PendingCall();
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private String link;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, link);
		}
	}
}
