/*
 * ListView that adds a non-selectable footer holding a spinner and watches its own scroll events
 * to call OnLoadMoreListener.onLoadMore once per batch. The loading flag blocks further calls
 * until the host calls onLoadMoreComplete, which also hides the spinner.
 */
package com.alroza.musicvideoapp.gui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that shows a loading footer and asks its listener for more rows once the user scrolls to the
 * last row; it asks again only after {@link #onLoadMoreComplete()}.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private boolean loading = false;
	/**
	 * Kept from onScrollStateChanged so onScroll can ignore calls that arrive while no scroll is
	 * under way, such as those during layout.
	 */
	private int scrollState = SCROLL_STATE_IDLE;
	private final ProgressBar progressBar;

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout footer = new FrameLayout(context);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		footer.addView(progressBar, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		addFooterView(footer, null, false);
		// The view registers itself through the superclass; a later setOnScrollListener call on
		// this view replaces it and stops load-more.
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 rows counted by the list including the footer, 8 visible and the first at 12, 12
		// + 8 >= 20 fires; a list whose rows all fit on screen never fires.
		if (onLoadMoreListener != null && !loading && scrollState != SCROLL_STATE_IDLE
				&& visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			progressBar.setVisibility(View.VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}
}
