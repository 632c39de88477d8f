/*
 * Declares four no-argument callbacks for scan start, item loading, stop and retry.
 */
package com.alroza.musicvideoapp.callback;

public interface MediaScanCallback {
	void onScanStart();
	void onLoadItems();
	void onScanStop();
	void onRetry();
}
