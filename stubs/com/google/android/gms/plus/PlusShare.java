// Stand-in for the Google+ share builder: its intent is a plain ACTION_SEND of the text and the URL.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);
		private String text = "";
		private Uri url;

		public Builder(Activity activity) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			this.url = url;
			return this;
		}

		public Intent getIntent() {
			// The URL follows the text directly; the SDK puts it in its own extra.
			return intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + url);
		}
	}
}
