/*
 * Shows video search results for a query string and pages further as the user scrolls. The caller
 * may pass results it already has. Only when that list is empty does the constructor show the
 * empty text and request the first page itself. Later pages come from SearchLoadTask, which
 * sleeps, sets offset to the current result count and calls loadPage. The search callback appends
 * the results to songs, hands the list to the adapter and updates which of the list or the empty
 * text is visible.
 */
package com.alroza.musicvideoapp.gui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.dialogs.ApiManager;
import com.alroza.musicvideoapp.dialogs.ResponseCallback;
import com.alroza.musicvideoapp.dialogs.ResponseParser;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.TrackRecord;

import java.util.ArrayList;

public class SearchResultDialog extends Dialog{
	
	Context context;
	TextView emptyView;
	ArrayList<TrackRecord> songs = new ArrayList<TrackRecord>();
	private SongListAdapter adapter;
	LoadMoreListView listView;
	String query = "";
	int offset = 0;
	
	public SearchResultDialog(Context context, 
			String title,
			ArrayList<TrackRecord> songs, 
			AdapterView.OnItemClickListener itemListener,
			View.OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.query = title;
		setContentView(R.layout.vilacmztsvy8mzqfwv9fxulm5_1nf4u062wx_0bo0);
		// The same title string is used both as the dialog title suffix and as the search query.
		setTitle("Search result of "+title);
		this.songs = songs;
		emptyView = (TextView)findViewById(R.id.p4yw8vcl789zhtf_m9ckovf1bfb_yhqde09d88g91);
		listView = (LoadMoreListView)findViewById(R.id.qs1b94ely79e6maa4xh1n5qco3_wjtmkrykb4hehy);
		adapter = new SongListAdapter(context, songs, null, clickListener, 5);
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(itemListener);
		listView.setOnLoadMoreListener(loadMoreListener);
		
		// A non-empty list is shown as it was passed, and no request is sent until the first
		// load-more event.
		if(this.songs.size() == 0) {
			emptyView.setText(context.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadPage(title);
		}
	}
	
	private void updateVisibility(){
		if(songs.size() > 0){
			emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			new SearchLoadTask().execute();
		}
	};
	
	private class SearchLoadTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			return loadInBackground(params);
		}
		
		 @Override
	    protected void onPostExecute(Void param){
	        onLoaded(param);
		    }
		 
		 protected Void loadInBackground(Void... params) {
				// load a page
				if(!isCancelled()){
					try {
						Thread.sleep(AppConfig.loadMoreDelayMs);
					} catch (InterruptedException e) {}
					// The offset is zero-based and must be set before loadPage reads it. With 10
					// results held, the next search starts at 10.
					offset = songs.size();
					loadPage(query);
				}
				return null;
			}
			
			protected void onLoaded(Void params) {
				adapter.notifyDataSetChanged();
				super.onPostExecute(params);
			}
		 
		 @Override
			protected void onCancelled() {
				listView.onLoadMoreComplete();
			}
	}
	
	public void loadPage(String title){
		// The offset field is read when this call is made, so the first page requested from the
		// constructor uses its initial value, 0.
		ApiManager.searchYoutube(context, 5, new ResponseCallback() {
			
			@Override
			public void onStringResult(String response) {
				ArrayList<TrackRecord> dataList = ResponseParser.parseVideoFeed(response);
				for(TrackRecord item: dataList) songs.add(item);
				// The list is handed back to the adapter after every append, together with
				// notifyDataSetChanged.
				adapter.setItems(songs);
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
				updateVisibility();
			}
			
			@Override
			public void onIntResult(int responseCode) {
				emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
				listView.onLoadMoreComplete();
			}
		}, title, offset);	
	}

}
