/*
 * Feeds scroll callbacks straight to the list to check when it asks its listener for more: not
 * while the last visible row is short of the total, once when first plus visible count reaches it,
 * and again only after onLoadMoreComplete.
 */
package com.alroza.musicvideoapp.gui.loadmore;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

	@Test
	public void asksOnceAtTheEndUntilTheLoadIsComplete() {
		LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication(), null);
		final int[] asked = {0};
		list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				asked[0]++;
			}
		});
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.onScroll(list, 0, 5, 21);
		assertEquals(0, asked[0]);
		// 16 + 5 = 21 reaches the end; the identical repeat must not ask a second time.
		list.onScroll(list, 16, 5, 21);
		list.onScroll(list, 16, 5, 21);
		assertEquals(1, asked[0]);
		list.onLoadMoreComplete();
		list.onScroll(list, 36, 5, 41);
		assertEquals(2, asked[0]);
	}
}
