/*
 * Shows one track at the top and a paged list of comments about it below. The track sits alone in
 * a plain ListView through SongListAdapter. The comments go into a LoadMoreListView that has an
 * inflated header. Both loadFirstPage and each SongListLoadTask call loadPage, which appends
 * parsed comments to entries. For each comment it starts a separate user lookup that fills in the
 * thumbnail by list index. titleView shows status text until comments arrive, and updateVisibility
 * switches between that text and the comment list.
 */
package com.alroza.musicvideoapp.gui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.gui.adapter.EntryAdapter;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.CommentInfo;
import com.alroza.musicvideoapp.model.TrackRecord;

import java.util.ArrayList;

public class SongListDialog extends Dialog{
	
	private Context context;
	protected View headerView;
	ArrayList<CommentInfo> entries = new ArrayList<CommentInfo>();
	TextView titleView;
	ListView listView;
	TextView emptyView;
	private SongListAdapter adapter;
	private ArrayList<TrackRecord> songs = new ArrayList<TrackRecord>();
	LoadMoreListView loadMoreListView;
	private EntryAdapter entryAdapter;
	int offset = 0;
	TrackRecord song = new TrackRecord();
	private boolean loading = false;
	
	public SongListDialog(Context context, TrackRecord song) {
		super(context);
		this.context = context;
		setContentView(R.layout.aparv_s08hrij_izci8cgm5ezz75v9tajom6t1794);
		headerView = getLayoutInflater().inflate(R.layout.iwk7p022iame66qagwa1phgzc6q56kouqficidesf,null);
		this.song = song;
		setTitle(context.getString(R.string.bvr_wxrr_bcmfxg9aqy6lgdmvigpxixaqc3qmdw33));
		titleView = (TextView)findViewById(R.id.kcsuua3zxoqqcn8a_mm450z4ud5axl53wds0s7jfr);
		emptyView = (TextView)findViewById(R.id.y4wu3zwdsfrjsy8ap92v44xi6j3vxwifzk3104unz);
		// The top list holds exactly the given track, with no listeners and type -1.
		songs.add(song);
		listView = (ListView)findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh); 
		adapter = new SongListAdapter(context, songs, null, null, -1);
		listView.setAdapter(adapter);	
		
		loadMoreListView = (LoadMoreListView)findViewById(R.id.cygn7i759glyv8jrm7fz8ff4vf9bf_u3hurzug9bp);
		entryAdapter = new EntryAdapter(context, entries);
		loadMoreListView.setAdapter(entryAdapter);
		loadMoreListView.addHeaderView(headerView);
		
		loadMoreListView.setOnLoadMoreListener(loadMoreListener);
		
		loadFirstPage();
	}
	
	private void loadFirstPage(){
		// This status text stays up while the first page loads. updateVisibility later hides it or
		// replaces it with the no-comments text.
		titleView.setText(context.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
		loadMoreListView.setVisibility(View.GONE);
		loadPage(song.getSongId());
	}
	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			new SongListLoadTask().execute();
		}
	};
	
	public void refresh(){
		entryAdapter.notifyDataSetChanged();
		loadMoreListView.onLoadMoreComplete();		
	}
	
	public void loadPage(String songId) {
		ApiManager.fetchComments(context, new ResponseCallback() {
			
			@Override
			public void onStringResult(String response) {
				ArrayList<CommentInfo> dataList = ResponseParser.parseCommentFeed(response);
				for(int i = 0; i < dataList.size(); i++){
					CommentInfo item = dataList.get(i);
					entries.add(item);
					//load thumbnail for item
					fetchEntryDetails(item.getTrackId(), entries.size() - 1);			
				}
				updateVisibility();
				refresh();
			}
			
			@Override
			public void onIntResult(int responseCode) {
				// On an error code entries is left unchanged, a toast is shown, and refresh still
				// ends the load-more state.
				updateVisibility();
				ToastUtils.showNoOpToast(context, context.getString(R.string.cnqvj5x8m0p1m7pt6d0h4by5tdq8dffd004kjr93y));
				refresh();
			}
		
		}, songId, offset);	
	}
	
	public void fetchEntryDetails(String trackId, final int index) {
		
		ApiManager.fetchYoutubeUser(context, new ResponseCallback() {
			
			@Override
			public void onStringResult(String response) {
				String url = ResponseParser.parseThumbnailUrl(response);
				// An empty URL leaves the entry's thumbnail as it was. The parser must not return
				// null here, since equals would then throw NullPointerException.
				if(!url.equals("")) entries.get(index).setThumbnailUrl(url);
				// Each response redraws the list, whatever order the responses arrive in.
				entryAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onIntResult(int responseCode) {
				// Each failing lookup shows its own toast, so several failures in one page show
				// several toasts.
				ToastUtils.showNoOpToast(context, context.getString(R.string.cnqvj5x8m0p1m7pt6d0h4by5tdq8dffd004kjr93y));
			}
		}, trackId);
	}
	
	private class SongListLoadTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			return loadInBackground(params);
		}
		
		@Override
	    protected void onPostExecute(Void param){
			onLoaded(param);
		}
		
		/**
		 * Runs on a worker thread; it waits loadMoreDelayMs, then sets offset to the count already
		 * loaded so the next page follows it.
		 */
		protected Void loadInBackground(Void... params) {
			// load a page
			if(!isCancelled()){
				try {
					Thread.sleep(AppConfig.loadMoreDelayMs);
				} catch (InterruptedException e) {}
				offset = entries.size();
				loadPage(song.getSongId());
			}
			return null;
		}
		
		protected void onLoaded(Void params) {
			// The load-more state is ended by refresh in the loadPage callback, or by onCancelled,
			// not here.
			entryAdapter.notifyDataSetChanged();
			super.onPostExecute(params);
		}

		@Override
		protected void onCancelled() {
			loadMoreListView.onLoadMoreComplete();
		}
	}
	
	private void updateVisibility(){
		if(entries.size() > 0){
			titleView.setVisibility(View.GONE);
			loadMoreListView.setVisibility(View.VISIBLE);
		}
		else{
			titleView.setText(context.getString(R.string.jsa5jlsj0dxsc4oi_e53ors8cg93mv8rsoi5nb0zj));
			titleView.setVisibility(View.VISIBLE);
			loadMoreListView.setVisibility(View.GONE);
		}
	}
}
