/*
 * Shows a locally stored collection of tracks read from Database, chosen by type. Type 14 reads
 * downloaded tracks and every other type reads favorites; type 7 only changes the label. The
 * constructor first shows the caller's list, then starts a LoadTask. Its callback shows a loading
 * dialog, refills the shared songs list from the database, and on finish refreshes visibility, the
 * adapter and the count before dismissing the loading dialog.
 */
package com.alroza.musicvideoapp.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.dialogs.DialogManager;
import com.alroza.musicvideoapp.gui.adapter.SongListAdapter;
import com.alroza.musicvideoapp.model.TrackRecord;
import com.alroza.musicvideoapp.task.LoadCallback;
import com.alroza.musicvideoapp.task.LoadTask;
import com.alroza.musicvideoapp.util.FormatUtils;

import java.util.ArrayList;

public class SongCollectionDialog extends Dialog{
	
	Context context;
	TextView labelView;
	TextView countView;
	TextView emptyView;
	ListView listView;
	private SongListAdapter adapter;
	LinearLayout footerLayout;
	private LoadTask loader;
	ArrayList<TrackRecord> songs = new ArrayList<>();
	private int type;
	private int count = 0;
	
	public SongCollectionDialog(Context context, 
			String title, 
			int type,
			ArrayList<TrackRecord> songs, 
			AdapterView.OnItemClickListener itemListener,
			View.OnClickListener footerButtonListener,
			View.OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.type = type;
		setContentView(R.layout.blsjfi3gibygfn0uyhlr5kmklhcg2t7flcn5ry007);
		setTitle(title);
		this.songs = songs;
		labelView = (TextView)findViewById(R.id.z3_p10thuzjcg6op0072ubfwf_tfqs2vukglleqa6);
		footerLayout = (LinearLayout)findViewById(R.id.rxj8glo8ckp0jenqionqsi7pxparqt3yepdrcwhzo);
		footerLayout.setOnClickListener(footerButtonListener);
		// The footer starts hidden and nothing in this class shows it, so footerButtonListener
		// fires only if something else makes the footer visible.
		footerLayout.setVisibility(View.GONE);
		countView = (TextView)findViewById(R.id.hfnvbpwe3b1zls367mpl1106fepjqvs9p97l0dqug);
		emptyView = (TextView)findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
		if(type == 14) labelView.setText(context.getString(R.string.p4ppy19sq5vy_55arhlxfc37q_rhtqoyqubk0e9ij));
		else if(type == 7) labelView.setText(context.getString(R.string.qxvcgg42h_fh9yze16by71np3wkarg5_lg18u4xzm));
		else labelView.setText(context.getString(R.string.l5i9r0c56v35faqk5hazwzmb4cva0cnhmfwu_d5vi));
		listView = (ListView)findViewById(R.id.qs1b94ely79e6maa4xh1n5qco3_wjtmkrykb4hehy); 
		count = songs.size();
		adapter = new SongListAdapter(context, songs, null, clickListener, type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemListener);
		
		// load data
		loader = new LoadTask(listener);
		loader.execute();
		
		// The count text is written here only when the caller's list is non-empty; otherwise
		// countView stays unchanged until refresh runs.
		if(count != 0) countView.setText("("+FormatUtils.formatCount(count)+")");
	}
	
	private LoadCallback listener = new LoadCallback() {
		@Override
		public void onStart() {
			DialogManager.showLoading(context);
		}
		
		@Override
		public void onLoad() {
			ArrayList<TrackRecord> dataList = new ArrayList<>();
			// Clearing first makes each load replace the list's contents instead of appending to
			// them.
			songs.clear();
			// These casts require the database to return an ArrayList; any other List type would
			// throw ClassCastException.
			if(type == 14) dataList = (ArrayList<TrackRecord>)Database.getInstance(context).getDownloadedTracks();
			else if(type == 7) dataList = (ArrayList<TrackRecord>)Database.getInstance(context).getFavoriteTracks();
			else dataList = (ArrayList<TrackRecord>)Database.getInstance(context).getFavoriteTracks();
			for(TrackRecord item: dataList) songs.add(item);
		}
		
		@Override
		public void onFinish() {
			refresh();
			DialogManager.dismissLoading();
		}
	};
	
	private void refresh(){
		count = songs.size();
		// When the count is zero the adapter is neither given the list nor notified, but the count
		// text is still written below.
		if(count == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(songs);
			adapter.notifyDataSetChanged();
		}
		countView.setText("("+FormatUtils.formatCount(count)+")");
	}
	
	/**
	 * Only the field is swapped; the adapter is not told. The next load clears and refills this
	 * new list, and it reaches the adapter at the next refresh with a non-zero count.
	 */
	public void setSongs(ArrayList<TrackRecord> songs){
		this.songs = songs;
	}
	
	public void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * This shows any number given, but the next refresh overwrites it with songs.size().
	 */
	public void setCount(int count){
		this.count = count;
		countView.setText("("+FormatUtils.formatCount(this.count)+")");
	}
}
