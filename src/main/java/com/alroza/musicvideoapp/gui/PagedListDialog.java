/*
 * Shows a list of TrackRecord rows in a dialog and grows it page by page from an online source
 * chosen by sourceType. The caller's list is handed straight to SongListAdapter, so every loader
 * appends to the list the adapter draws. An empty starting list triggers one load at once. After
 * that, reaching the list's end runs LoadMoreTask, which recomputes the offset and calls that
 * source's loader, whose callback appends, refreshes and updates the empty view.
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
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.gui.loadmore.LoadMoreListView;
import com.alroza.musicvideoapp.model.TrackRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class PagedListDialog extends Dialog {

    LoadMoreListView listView;
    SongListAdapter adapter;
    Context context;
    TextView emptyView;
    /**
     * This is the same list object passed to the constructor and to the adapter, so additions here
     * appear on screen after notifyDataSetChanged.
     */
    ArrayList<TrackRecord> items = new ArrayList<TrackRecord>();
    /**
     * Offset sent with each request: it starts at 0, and LoadMoreTask then sets it to the number
     * of items already held.
     */
    int loadedCount = 0;
    
    /**
     * Only the source 8 loader sends this value. LoadMoreTask may shrink it for the final page,
     * and it stays shrunk afterwards.
     */
    int pageSize = AppConfig.pageSize;
    boolean endReached = false;
    
    private String query = "";
    private int sourceType = 8;
    /**
     * Song ids already shown, shared with the caller. Loaders for sources other than 8 skip any
     * fetched song whose id is here and add each new id with an empty value.
     */
    public HashMap<String, String> seenKeys = new HashMap<String, String>();

	public PagedListDialog(Context context, ArrayList<TrackRecord> data, HashMap<String, String> seenKeys, AdapterView.OnItemClickListener listener, View.OnClickListener clickListener, String query, int sourceType) {
		super(context);
		this.context = context;
		setContentView(R.layout.po0liq_9tjwca771hdfy5q_xzv32sw59p2pfvuats);
		
		items = data;
		this.seenKeys = seenKeys;
		this.query = query;
		this.sourceType = sourceType;
		
		setTitle(query);
		
		emptyView = (TextView) findViewById(R.id.p4yw8vcl789zhtf_m9ckovf1bfb_yhqde09d88g91);
		
		listView = (LoadMoreListView) findViewById(R.id.vycgflsoqfs36yc827my3g6e_1mru7bu81knzxq9i);
		adapter = new SongListAdapter(this.context, data, null, clickListener, this.sourceType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		
		listView.setOnLoadMoreListener(loadMoreListener);
		
		//check data
		if (items.size() == 0) {
			emptyView.setText(context.getString(R.string.unghbb6oam54qu831fpg80rrpewrvuiiaxuosvks_));
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			
			// With an empty starting list, source 8 loads the home feed, 11 the most popular feed
			// and any other value the weekly most popular feed; LoadMoreTask makes the same
			// choice.
			if (this.sourceType == 8)
				//prefetch if list passed in is empty
            	loadFirstPage();
			else {
				if (this.sourceType == 11)
                	loadPageForSource11();
                else
                	//load a specified source
                	loadPageForOtherSources();
			}
		}
	}
	
	/**
	 * Shows the list once it holds items and the empty message otherwise; it runs after each
	 * successful load.
	 */
	private void updateEmptyState () {
		if (items.size() > 0) {
			emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests pageSize records from offset loadedCount and appends every parsed result, without
	 * the duplicate or blank-title checks the other two loaders apply.
	 */
	private void loadFirstPage () {
        ApiManager.fetchHomeFeed(context, loadedCount, pageSize, new ResponseCallback () {
    		
			@Override
			public void onStringResult(String resp) {
				
				ArrayList<TrackRecord> topVideos = ResponseParser.parseTopVideos(resp);
				for (TrackRecord t : topVideos) {
					items.add(t);
				}
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();
				
				updateEmptyState();
			}

			// On a failed request only the empty view's text and the list's loading state change;
			// nothing is appended and visibility stays as it was.
			@Override
			public void onIntResult(int responseCode) {
				
				emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
				listView.onLoadMoreComplete();
			}
    		
    	});
	}
	
	private void loadPageForSource11 () {
		ApiManager.fetchMostPopular(context, loadedCount, new ResponseCallback () {
	           		
    		@Override
			public void onStringResult(String resp) {
    			ArrayList<TrackRecord> fetched = ResponseParser.parseUploadedVideoFeed(resp);
    			//avoid duplicates
    			for (TrackRecord item : fetched) {
    				// Skips records with a blank title and any id seen before, such as a song that
    				// reappears on a later page.
    				if (!item.getSongTitle().trim().equals("") && !seenKeys.containsKey(item.getSongId())) {
	    				items.add(item);
	    				seenKeys.put(item.getSongId(), "");
    				}
    			}
    			adapter.notifyDataSetChanged();
    			listView.onLoadMoreComplete();
    			
    			updateEmptyState();
			}

			@Override
			public void onIntResult(int responseCode) {
				emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
				listView.onLoadMoreComplete();
			}
    	});
	}
	
	private void loadPageForOtherSources () {
		ApiManager.fetchMostPopularThisWeek(context, loadedCount, new ResponseCallback () {
	           		
    		@Override
			public void onStringResult(String resp) {
				ArrayList<TrackRecord> fetched = ResponseParser.parseUploadedVideoFeed(resp);
				//avoid duplicates
    			for (TrackRecord item : fetched) {
    				if (!item.getSongTitle().trim().equals("") && !seenKeys.containsKey(item.getSongId())) {
	    				items.add(item);
	    				seenKeys.put(item.getSongId(), "");
    				}
    			}
    			adapter.notifyDataSetChanged();
    			listView.onLoadMoreComplete();
    			
    			updateEmptyState();
			}

			@Override
			public void onIntResult(int responseCode) {
				emptyView.setText(context.getString(R.string.sei6wplvqbo588ge2jbbie4bhq8vwwk0xdgos2c9i));
				listView.onLoadMoreComplete();
			}
    	});
	}
	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		 
        public void onLoadMore() {
            // Do the work to load more items at the end of list 
            // in background
            new LoadMoreTask().execute();
        }
    };
    
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
    	
        protected Void doInBackground(Void... params) {
            if (!isCancelled()) {

                // Pause to let the indicator run
                try {
                    // An interrupt only cuts the wait short; loading still goes ahead.
                    Thread.sleep(AppConfig.loadMoreDelayMs);
                } catch (InterruptedException e) {
                }
                
                //how many loaded?
            	loadedCount = items.size();
            	// Source 8 is capped at AppConfig.itunesResultLimit. For example, with a limit of
            	// 100, pageSize 25 and 90 items held, 90 + 25 exceeds 100, so pageSize becomes 10.
            	// With 100 items held, endReached is set and no request is made.
            	if (sourceType == 8) {
	            	if (loadedCount < AppConfig.itunesResultLimit) {
	            		if (loadedCount + pageSize > AppConfig.itunesResultLimit)
	                		pageSize = AppConfig.itunesResultLimit - loadedCount;
	            		
	                	loadFirstPage();
	                }
	                else
	                	endReached = true;
            	}
            	else {
            		if (sourceType == 11)
            			loadPageForSource11();
                    else
                    	//load a specified source
                    	loadPageForOtherSources();
            	}
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	adapter.notifyDataSetChanged();
			
            // endReached is only ever set for source 8, so this is the only place the task itself
            // ends the loading state; otherwise the loader callbacks do it.
            if (sourceType == 8 && endReached) {
            	ToastUtils.showCustomToastResource(context, R.string.m_g0ui5cydw0kstr11efzq1pjp8wzjamfpcz6rj88);
            	
            	listView.onLoadMoreComplete();
            }
            
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Notify the loading more operation has finished
            listView.onLoadMoreComplete();
        }
    }
}
