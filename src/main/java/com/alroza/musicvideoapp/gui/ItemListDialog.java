/*
 * Shows a paged list of tracks found by searching with the title and artist of one given track.
 * The constructor binds the caller's list to a SongAdapter and requests the first page at once.
 * Each later load-more event from LoadMoreListView runs ItemListLoadTask, which sleeps and then
 * calls loadPage again. The response callback appends each page to the shared items list,
 * refreshes the adapter, ends the load-more state and switches between the list and the empty
 * text.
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
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.Track;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemListDialog extends Dialog{
	
	Context context;
	TextView emptyView;
	ArrayList<Track> items = new ArrayList<Track>();
	private SongAdapter adapter;
	LoadMoreListView listView;
	int offset = 0;
	int pageSize = AppConfig.pageSize;
	private String filter = "";
	private int type = 8;
	private Track entry = new Track();
	public HashMap<String, String> params = new HashMap<String, String>();
	
	public ItemListDialog(Context context, 
			ArrayList<Track> items, 
			Track entry,
			AdapterView.OnItemClickListener itemListener,
			View.OnClickListener clickListener,
			int type) {
		super(context);
		this.context = context;
		setContentView(R.layout.po0liq_9tjwca771hdfy5q_xzv32sw59p2pfvuats);
		// The caller's list object replaces the initial one, so pages appended later go into that
		// same list.
		this.items = items;
		this.entry = entry;
		this.type = type;
		setTitle(entry.getSongTitle());
		emptyView = (TextView)findViewById(R.id.p4yw8vcl789zhtf_m9ckovf1bfb_yhqde09d88g91);
		listView = (LoadMoreListView)findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		adapter = new SongAdapter(context, items, null, clickListener, type);
		listView.setAdapter(adapter);			
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnItemClickListener(itemListener);
		loadPage(entry);
	}
	
	private void updateVisibility(){
		if(items.size() > 0){
			emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	boolean loading = false;
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			new ItemListLoadTask().execute();
		}
	};
	
	private class ItemListLoadTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			return loadInBackground(params);
		}
		
		 @Override
	    protected void onPostExecute(Void param){
	        onLoaded(param);
		    }
		 
		 /**
		  * Waits loadMoreDelayMs on a worker thread, then issues the next page request; loadPage
		  * computes the offset itself.
		  */
		 protected Void loadInBackground(Void... params) {
				// load a page
				if(!isCancelled()){
					try {
						Thread.sleep(AppConfig.loadMoreDelayMs);
					} catch (InterruptedException e) {}
					loadPage(entry);
				}
				return null;
			}
			
			protected void onLoaded(Void params) {
				adapter.notifyDataSetChanged();
				// The toast and onLoadMoreComplete here run only for type 8 while loading is true.
				// In every other case completion comes from the response callback in loadPage.
				if(type == 8){
					if(loading){
						ToastUtils.showCustomToastResource(context, R.string.m_g0ui5cydw0kstr11efzq1pjp8wzjamfpcz6rj88);
						listView.onLoadMoreComplete();
					}
				}
				super.onPostExecute(params);
			}
		 
		 @Override
			protected void onCancelled() {
				listView.onLoadMoreComplete();
			}
	}
	
	private void loadPage(Track entry){
		String query = entry.getSongTitle()+" "+entry.getArtist();
		// The offset is one-based. With 20 tracks already held the next request starts at 21, and
		// an empty list starts at 1.
		offset = items.size() + 1;
		ApiManager.fetchPagedList(context, query, offset, AppConfig.soundcloudPageSize, new ResponseCallback() {
			
			@Override
			public void onStringResult(String response) {
				// The parser is always passed 8, not the dialog's type field.
				ArrayList<Track> dataList = ResponseParser.parseSoundCloudTracksWithType(response, 8);
				for(Track item: dataList) items.add(item);
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
				updateVisibility();
			}
			
			@Override
			public void onIntResult(int responseCode) {
				// On an error code no tracks are added; the empty text is reset and the load-more
				// state is ended.
				emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
				listView.onLoadMoreComplete();
			}
		});
	}
}
