/*
 * Builds, shows and closes the app's Android dialogs through static methods that take a Context,
 * the data to show and listener callbacks. Each callback is wired to a view, and the caller does
 * the actual work when it fires. Most dialogs are kept in a static Dialog field per kind, so each
 * field tracks at most one dialog. A show method for a field first calls that field's dismiss
 * method, then creates, fills and shows a new Dialog. The AlertDialog.Builder methods share
 * alertDialog and do nothing while it is still showing. Option menus choose which rows to show
 * from an int type code.
 */
package com.alroza.musicvideoapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.callback.BooleanCallback;
import com.alroza.musicvideoapp.callback.IndexedNameCallback;
import com.alroza.musicvideoapp.callback.ItemActionListener;
import com.alroza.musicvideoapp.callback.ItemMenuListener;
import com.alroza.musicvideoapp.callback.MediaOptionsCallback;
import com.alroza.musicvideoapp.callback.MediaScanCallback;
import com.alroza.musicvideoapp.callback.SimpleCallback;
import com.alroza.musicvideoapp.callback.SongMenuListener;
import com.alroza.musicvideoapp.callback.StringCallback;
import com.alroza.musicvideoapp.config.AppConfig;
import com.alroza.musicvideoapp.database2.Database;
import com.alroza.musicvideoapp.gui.adapter.ArtistListAdapter;
import com.alroza.musicvideoapp.gui.adapter.HistoryAdapter;
import com.alroza.musicvideoapp.gui.adapter.ItemListAdapter;
import com.alroza.musicvideoapp.gui.adapter.LibraryAdapter;
import com.alroza.musicvideoapp.gui.adapter.PlaylistAdapter;
import com.alroza.musicvideoapp.gui.adapter.ShuffleAdapter;
import com.alroza.musicvideoapp.gui.adapter.SongAdapter;
import com.alroza.musicvideoapp.gui.adapter.VideoAdapter;
import com.alroza.musicvideoapp.model.AlbumSummary;
import com.alroza.musicvideoapp.model.AppInfo;
import com.alroza.musicvideoapp.model.Genre;
import com.alroza.musicvideoapp.model.CountryInfo;
import com.alroza.musicvideoapp.model.MediaItem;
import com.alroza.musicvideoapp.model.Playlist;
import com.alroza.musicvideoapp.model.Track;
import com.alroza.musicvideoapp.util.FontUtils;
import com.alroza.musicvideoapp.util.FormatUtils;
import com.alroza.musicvideoapp.util.ImageLoader;
import com.alroza.musicvideoapp.util.KeyboardUtils;
import com.alroza.musicvideoapp.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Every field and method is static and there are no instances. A dialog reference stays in its
 * field until a dismiss method clears it or a later show call overwrites it. Since Dialog and view
 * calls must run on the main thread, all of these methods are meant to be called from it.
 */
public final class DialogManager
{
    /**
     * Shared by showConfirm, showOptionalConfirm, showSinglePositive, showToggleDialog,
     * showActionDialog and showCheckboxDialog. The negative buttons read this field when clicked,
     * so they close whatever dialog it holds at that moment.
     */
    private static Dialog alertDialog = null;
    
    private static Dialog confirmDialog = null;
    private static Dialog messageDialog = null;
    private static Dialog progressDialog = null;
    
    private static Dialog infoDialog = null;
    private static Dialog errorDialog = null;
    /**
     * Written by showLoading and cleared by dismissLoading. It is public, so code outside this
     * class can also read or replace it.
     */
    public static Dialog loadingDialog = null;
    public static Dialog warningDialog = null;
    /**
     * Used only by showSongList and dismissSongList.
     */
    public static Dialog songListDialog = null;
    /**
     * Shared by showFilteredList, showSimpleList, showTypedList, showAlbumList, showArtistList and
     * showEmptyableList. Opening any one of them closes whichever of them is still showing.
     */
    public static Dialog listPickerDialog = null;
    /**
     * Shared by showEditDialog and showRenameDialog. When showPlaylistPicker's header opens an
     * edit dialog, that dialog also lands here.
     */
    public static Dialog editDialog = null;
    /**
     * Shared by all six option-menu methods, so only the newest menu is tracked.
     */
    public static Dialog optionsDialog = null;
    public static Dialog playlistDialog = null;
    /**
     * Shared by showSongInfo and showAlbumInfo.
     */
    public static Dialog songInfoDialog = null;
    /**
     * Shared by showItemList and showShuffledList.
     */
    public static Dialog itemListDialog = null;
    public static Dialog noticeDialog = null;
    
    /* ================================================================ */
    
    public static void showMessage(final Context context, String message)
    {
        // A null context shows nothing. The dialog is not stored in any field, so repeated calls
        // stack separate dialogs that cannot be closed from here. The positive button has no
        // listener and just closes the dialog, because AlertDialog dismisses itself after any
        // button press.
        if (context != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1));
            builder.setMessage(message);
            builder.setPositiveButton(context.getString(R.string.dg0jih_7nfd1c0hq01tnx9p7npnr6b8mg6ivs0qay), null);
            builder.create().show();
        }
    }
    
    public static void showConfirm(final Context context, String title,
    	String message, boolean cancelable, DialogInterface.OnClickListener callback)
    {
        // Does nothing when context is null or an earlier alertDialog is still on screen. A second
        // call made while the first dialog is open is dropped, not queued, and its callback never
        // runs.
        if (context != null && (alertDialog == null || !alertDialog.isShowing()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
            builder.setTitle(title);
            builder.setMessage(message);
            // With cancelable false, the back key and outside touches are ignored and only the two
            // buttons close the dialog.
            builder.setCancelable(cancelable);
            
            builder.setNegativeButton(context.getString(R.string.wkfwa3j9uloxtcf5vszpninvwpxbgbrbnrjksq1pp),
            	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						alertDialog.dismiss();
					}
				});
            
            // The caller's listener gets the positive click with which set to
            // DialogInterface.BUTTON_POSITIVE. The dialog then closes itself.
            builder.setPositiveButton(context.getString(R.string.cqay2148gft3xaqw14j2oz2rzqgncn1j511tcwrc7), callback);
            // Assigned before show(). The negative button's listener reads alertDialog at click
            // time and must find this dialog there.
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
    
    public static void showOptionalConfirm(final Context context, String title,
    	String message, boolean cancelable, DialogInterface.OnClickListener callback)
    {
        // Same guard as showConfirm: a null context or a still-showing alertDialog makes the call
        // a no-op.
        if (context != null && (alertDialog == null || !alertDialog.isShowing()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancelable);
            
            // A negative button is added only when the dialog is cancelable. With cancelable
            // false, the positive button is the only way to close it, which forces a choice.
            if (cancelable == true)
            {
                builder.setNegativeButton(context.getString(R.string.a2otqe_y8u2sho8sm12d12efc200oqqahcpoob50e),
                	new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							alertDialog.dismiss();
						}
					});
            }
            
            builder.setPositiveButton(context.getString(R.string.cct70i4wp8rh33z65t6e8achuvff9xvogx1gb__lc), callback);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
    
    public static void showSinglePositive(final Context context, String title,
    	String message, boolean cancelable, DialogInterface.OnClickListener callback)
    {
        // A single-button variant under the same alertDialog guard. The callback runs on the only
        // button, and with cancelable false that button is the only exit.
        if (context != null && (alertDialog == null || !alertDialog.isShowing()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancelable);
            builder.setPositiveButton(context.getString(R.string.dg0jih_7nfd1c0hq01tnx9p7npnr6b8mg6ivs0qay), callback);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
    
    /* ================================================================ */
    
    public static void showToggleDialog(final Context context, String title, 
    	String message, final BooleanCallback toggleCallback)
    {
        // Uses the same guard as the confirm methods. There is no setCancelable call, so the
        // builder's default applies and back or outside touches can close it without any callback.
        if (context != null && (alertDialog == null || !alertDialog.isShowing()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
            builder.setTitle(title);
            builder.setMessage(message);
            
            builder.setNegativeButton(context.getString(R.string.wkfwa3j9uloxtcf5vszpninvwpxbgbrbnrjksq1pp),
            	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						alertDialog.dismiss();
					}
				});
            
            builder.setPositiveButton(context.getString(R.string.v09kmw2mp9khys_lfhj5p8b14is7jhjacjb5x4m_7),
            	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Always passes false. showCheckboxDialog, by contrast, passes the
						// checkbox state.
						toggleCallback.onToggled(false);
					}
				});
            
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
    
    public static void showCheckboxDialog(final Context context, String title, 
    	String message, final BooleanCallback checkCallback)
    {
        // Unlike the builder methods, this one replaces an open alertDialog instead of skipping
        // the call. dismissAlertDialog clears the field only if the old dialog was still showing.
        if (alertDialog != null)
        {
            dismissAlertDialog();
        }
        
        // There is no null check on context here. A plain Dialog with a custom layout takes the
        // place of the builder, so the checkbox can sit in the content.
        alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.zc47vf3ld010ko5guzorrx9bp4rtxwq5v9g5bz371);
        alertDialog.setTitle(title);
        
        TextView content = (TextView) alertDialog.findViewById(R.id.c36kdnxfh1dxl3xvtn493xbdn7wt1cqir1l6ebfti);
        content.setText(message);
        
        final CheckBox dontShowAgain = (CheckBox) alertDialog.findViewById(R.id.c7e2g18bal6zx5j_zmt_wc3hjr25ugr1f0ov7swqm);
        Button confirm = (Button) alertDialog.findViewById(R.id.g4asel0cplttb6veziutb4dps0qrbe_kvivbgsen1);
        Button cancel = (Button) alertDialog.findViewById(R.id.j0cqbx0jit2ks0krwul8wbu_h06p8vqhxpc9zb4rj);
        
        // Cancel closes the dialog without calling checkCallback.
        cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
			}
		});
        
        // Confirm does not close the dialog. It passes the checkbox state to the callback, for
        // example true when the box is ticked, and the dialog stays on screen until cancel, back
        // or dismissAlertDialog closes it.
        confirm.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				checkCallback.onToggled(dontShowAgain.isChecked());
			}
		});
        
        alertDialog.show();
    }
    
    /* ================================================================ */
    
    public static void showActionDialog(Context context, String title,
    	String message, final SimpleCallback actionCallback)
    {
        // Same guard as showConfirm. The positive button calls onDone, and the negative button
        // only closes the dialog.
        if (context != null && (alertDialog == null || !alertDialog.isShowing()))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            
            builder.setTitle(title);
            builder.setMessage(message);
            
            builder.setNegativeButton(context.getString(R.string.wkfwa3j9uloxtcf5vszpninvwpxbgbrbnrjksq1pp),
            	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						alertDialog.dismiss();
					}
				});
            
            builder.setPositiveButton(context.getString(R.string.v09kmw2mp9khys_lfhj5p8b14is7jhjacjb5x4m_7),
            	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The callback runs after the button press, and AlertDialog closes the
						// dialog after the listener returns.
						actionCallback.onDone();
					}
				});
            
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
    
    /* ================================================================ */
    
    public static void showMessageById(Context c, int messageId)
    {
        // c must be non-null. getString runs before showMessage's own null check, so a null
        // context fails here instead of being ignored.
        showMessage(c, c.getString(messageId));
    }
    
    public static void showConfirmWithCancel(final Context c,
    	String message, DialogInterface.OnClickListener onSuccess)
    {
        // Closes any confirm dialog still showing before building a new one. Unlike the
        // alertDialog methods, the newest request wins.
        dismissConfirm();
        if (c != null)
        {
            AlertDialog.Builder b = new AlertDialog.Builder(c);
            b.setTitle(c.getString(R.string.c13u_5x4axied65laho6q71ua6njwg44fzzqga9b1));
            b.setMessage(message);
            b.setPositiveButton(c.getString(R.string.dg0jih_7nfd1c0hq01tnx9p7npnr6b8mg6ivs0qay), onSuccess);
            b.setNegativeButton(c.getString(R.string.wkfwa3j9uloxtcf5vszpninvwpxbgbrbnrjksq1pp),
            	new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Reads confirmDialog at click time. This is the dialog built below unless
						// a later call has replaced it.
						confirmDialog.dismiss();
					}
				});
            // Stored before show() so that dismissConfirm and the negative listener above can
            // reach it.
            confirmDialog = b.create();
            confirmDialog.show();
        }
    }
    
    public static void showConfirmById(Context context, int messageId,
    	DialogInterface.OnClickListener onSuccess)
    {
        // context must be non-null, because the message id is resolved before
        // showConfirmWithCancel runs its own check.
        showConfirmWithCancel(context, context.getString(messageId), onSuccess);
    }
    
    
    /* ================================================================ */
    
    public static void dismissLoading()
    {
        // cancel() also fires any cancel listener before dismissing. The field is nulled only
        // after cancel returns. If cancel throws, the exception is swallowed and the old reference
        // stays, so a later call tries again.
        if (loadingDialog != null)
		{
			try
			{
				loadingDialog.cancel();
				loadingDialog = null;
			} 
			catch (Exception ignored) { }
		}
    }
    
    public static void showLoading(final Context context)
    {
        // Closes any earlier loading dialog first, so only one loading dialog is open through this
        // field at a time.
        if (loadingDialog != null)
        {
            dismissLoading();
        }
        if (context != null)
        {
            loadingDialog = new Dialog(context);
            // The no-title feature has to be requested before setContentView. Android rejects
            // window features requested after the content is set.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.hfuwcqngoe76ja2_flca3v7oy51mbrmcvtgfd386u);
            FontUtils.applyDialogStyle(loadingDialog, Color.WHITE, 0);
            // Back presses cannot close it. Each showLoading needs a matching dismissLoading, or
            // the dialog stays on screen.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }
    
    /* ================================================================ */
    
    public static void showSongList(Context context, ArrayList<Track> cursor,
    	boolean addTick, int currentPos, AdapterView.OnItemClickListener listener,
    	View.OnClickListener onClickListener)
    {
        // Replaces a song list that is still showing. A list the user already closed stays in the
        // field until it is overwritten below.
        if (songListDialog != null)
        {
            dismissSongList();
        }
        
        songListDialog = new Dialog(context);
        songListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Here the style helper runs before setContentView, while showLoading calls it after. Keep
        // each method's order when changing either one.
        FontUtils.applyDialogStyle(songListDialog, Color.BLACK, 150);
        songListDialog.setContentView(R.layout.ubuo2upecie8vg8fyp2flfhvvsn33mf05f5e50gz1);
        
        ListView list = (ListView) songListDialog.findViewById(R.id.qs1b94ely79e6maa4xh1n5qco3_wjtmkrykb4hehy);
        // The adapter gets the tracks, the row click listener, the tick flag and currentPos. That
        // lets it mark the current track.
        list.setAdapter(new SongAdapter(context, cursor, null, onClickListener, addTick, currentPos));
        list.setOnItemClickListener(listener);
        // Scrolls the list so that the row at currentPos is in view when the dialog opens. For
        // example, currentPos 40 opens at the fortieth entry, not at the top.
        list.setSelection(currentPos);
        list.setFastScrollEnabled(true);
        songListDialog.show();
    }
    
    public static void showFilteredList(final Context context, ArrayList<Playlist> list, 
    	AdapterView.OnItemClickListener callback, AdapterView.OnItemClickListener callback2,
    	View.OnClickListener musicListener, View.OnClickListener musicActionListener,
    	View.OnClickListener videoListener, View.OnClickListener videoActionListener,
    	View.OnClickListener clickListener, boolean useFan)
    {
        // Replaces whichever list-picker dialog is currently showing.
        if (listPickerDialog != null)
        {
            dismissFilteredList();
        }
        
        listPickerDialog = new Dialog(context);
        listPickerDialog.setContentView(R.layout.l8x_ams1mbqez1k9ekaw_p3v66f4sg0jil4w7oxp8);
        listPickerDialog.setTitle(R.string.oy_waspfgi5qxmeaoih8z93g3s3ahld1uw4rp85gl);
        
        // Tapping the header row sends the click to clickListener, separate from the list's item
        // clicks.
        LinearLayout header = (LinearLayout) listPickerDialog.findViewById(R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v);
        header.setOnClickListener(clickListener);
        
        TextView musicItemsTitle = (TextView) listPickerDialog.findViewById(R.id.wxd394etxatftf6p1rbt0hgma6wx00bcgt_487zh9);
        TextView musicTitle = (TextView) listPickerDialog.findViewById(R.id.yxoomu8p50d0f4gojs3byer68mpmxh_iuni7nplzu);
		TextView videoItemsTitle = (TextView) listPickerDialog.findViewById(R.id.qjggb5fhjrepzyy9ml9g3zl1wukxts9nc0ytz097b);
		
        //filtered content lists
		ListView musicItems = (ListView) listPickerDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
        ListView musicFanItems = (ListView) listPickerDialog.findViewById(R.id.rffvcyspj9xrltlj_8cco5g2xxbcva6ka_51hpccb);
        ListView videoItems = (ListView) listPickerDialog.findViewById(R.id.feo6hx42um505a5iy2m_v4sp506_6c3qun088uv0o);
		
		// Hides every music section of the layout, leaving the video list as the only visible
		// content.
		musicItems.setVisibility(android.view.View.GONE);
        musicFanItems.setVisibility(android.view.View.GONE);
        musicItemsTitle.setVisibility(android.view.View.GONE);
        musicTitle.setVisibility(android.view.View.GONE);
        videoItemsTitle.setVisibility(android.view.View.GONE);
        
        // only entries of type 5 are listed
        ArrayList<Playlist> videoList = new ArrayList<Playlist>();
        // Filters into a new list, so the caller's list is not changed. For example, input types
        // [1, 5, 3, 5] give two rows, in their original order.
        for (Playlist p : list)
        {
            if (p.getType() == 5)
            {
                videoList.add(p);
            }
        }
        
		// The adapter also gets the two action listeners, the fan flag and the type code 5 used
		// for filtering.
		videoItems.setAdapter(new VideoAdapter(context, videoList, null, musicActionListener, videoActionListener, useFan, 5));
        // callback2 handles row taps. The position it receives indexes videoList, not the caller's
        // full list.
        videoItems.setOnItemClickListener(callback2);
        
        ViewUtils.enableFastScroll(videoItems);
        
        listPickerDialog.show();
    }
    
	public static void showSimpleList(Context context, ArrayList<MediaItem> list, 
    	AdapterView.OnItemClickListener listener, final View.OnClickListener clickListener)
    {
        // Replaces whichever list-picker dialog is currently showing.
        if (listPickerDialog != null)
        {
            dismissFilteredList();
        }
        
        listPickerDialog = new Dialog(context);
        listPickerDialog.setContentView(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f);
        listPickerDialog.setTitle(R.string.eka7krssshmta4kemov2aqdlgboxkmjae94jr2ytg);
        ListView votes = (ListView) listPickerDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
        TextView empty = (TextView) listPickerDialog.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
        
        // For an empty list, the empty message is shown and the ListView gets no adapter and no
        // item listener. Its visibility is left as the layout sets it.
        if (list.size() == 0)
        {
            empty.setText(context.getString(R.string.yxoj3v7xnoj71lq7kllcref9ozi_7qsru_1d0s6l1));
            empty.setVisibility(View.VISIBLE);
        }
        else
        {
			// The adapter gets the row click listener and the fixed value 18.
			votes.setAdapter(new HistoryAdapter(context, list, null, clickListener, 18));
            votes.setOnItemClickListener(listener);
            empty.setVisibility(View.GONE);
            votes.setVisibility(View.VISIBLE);
        }
        
        listPickerDialog.show();
    }
    
    /* ================================================================ */
	
	public static void showTypedList(final Context context, ArrayList<AlbumSummary> list,
    	AdapterView.OnItemClickListener listener, View.OnClickListener musicListener,
    	View.OnClickListener musicActionListener, boolean useFan)
    {
        // Same layout and flow as showAlbumList, except for the title. The style helper runs
        // before setContentView here as well.
        if (listPickerDialog != null)
        {
            dismissFilteredList();
        }

        listPickerDialog = new Dialog(context);
		FontUtils.applyDialogStyle(listPickerDialog, Color.WHITE, 150);
        listPickerDialog.setContentView(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f);
        listPickerDialog.setTitle(R.string.wsp7ji6oc0_6kronxnj5gbex1iaxcb7lj8ol85j_w);
        
        ListView musicItems = (ListView) listPickerDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		// The same two row listeners go into the adapter. Item taps go to listener, with a
		// position that indexes the caller's list.
		musicItems.setAdapter(new LibraryAdapter(context, list, null, musicListener, musicActionListener, useFan));
        musicItems.setOnItemClickListener(listener);
		musicItems.setFastScrollEnabled(true);
        listPickerDialog.show();
    }
	
	public static void showAlbumList(final Context context, ArrayList<AlbumSummary> list,
    	AdapterView.OnItemClickListener listener, View.OnClickListener musicListener,
    	View.OnClickListener musicActionListener, boolean useFan)
    {
        // Same as showTypedList except for the title resource.
        if (listPickerDialog != null)
        {
            dismissFilteredList();
        }

        listPickerDialog = new Dialog(context);
		FontUtils.applyDialogStyle(listPickerDialog, Color.WHITE, 150);
        listPickerDialog.setContentView(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f);
        listPickerDialog.setTitle(R.string.rp5ffnu21pmg9et0w_55apgw0xeyp391zcqthqe5c);
        
        ListView musicItems = (ListView) listPickerDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		musicItems.setAdapter(new LibraryAdapter(context, list, null, musicListener, musicActionListener, useFan));
        musicItems.setOnItemClickListener(listener);
		musicItems.setFastScrollEnabled(true);
        listPickerDialog.show();
    }
	
	/**
	 * Same flow as showAlbumList, but takes Genre entries and uses ArtistListAdapter.
	 */
	public static void showArtistList(final Context context, ArrayList<Genre> list,
    	AdapterView.OnItemClickListener listener, View.OnClickListener musicListener,
    	View.OnClickListener musicActionListener, boolean useFan)
    {
        if (listPickerDialog != null)
        {
            dismissFilteredList();
        }

        listPickerDialog = new Dialog(context);
		FontUtils.applyDialogStyle(listPickerDialog, Color.WHITE, 150);
        listPickerDialog.setContentView(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f);
        listPickerDialog.setTitle(R.string.x8gqjd_qlcuszfkmzwhabb12xnwsf5s84n5agjm8m);
        
        ListView musicItems = (ListView) listPickerDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
		musicItems.setAdapter(new ArtistListAdapter(context, list, null, musicListener, musicActionListener, useFan));
        musicItems.setOnItemClickListener(listener);
		musicItems.setFastScrollEnabled(true);
        listPickerDialog.show();
    }
	
    public static void showEmptyableList(final Context context, ArrayList<Track> cursor,
    	AdapterView.OnItemClickListener listener, View.OnClickListener musicListener,
    	View.OnClickListener musicActionListener, boolean useFan)
    {
        // Replaces whichever list-picker dialog is currently showing.
        if (listPickerDialog != null)
        {
            dismissFilteredList();
        }

        listPickerDialog = new Dialog(context);
        listPickerDialog.setContentView(R.layout.ysm0n45y423ep5kuhpb49kmmuydm22abiqbtb4m9f);
        listPickerDialog.setTitle(R.string.qd34tjqj__sa8k441i972tlzyvopa_gmeehn51j4c);
        
        TextView empty = (TextView) listPickerDialog.findViewById(R.id.w7ksgwsxh8nhe58btjp0ywcvjobg3jfvfb336rure);
        // An empty list shows the empty view with the text the layout gives it, because this
        // method sets no text. The ListView gets no adapter.
        if (cursor.size() == 0)
        {
            empty.setVisibility(View.VISIBLE);
        }
        else
        {
            empty.setVisibility(View.GONE);
            ListView musicItems = (ListView) listPickerDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
            // Uses the other SongAdapter constructor, with a 0 position and no tick, so no row is
            // marked as current.
            musicItems.setAdapter(new SongAdapter(context, cursor, null, 
            	musicListener, 0, false));
            musicItems.setOnItemClickListener(listener);
            musicItems.setFastScrollEnabled(true);
        }
        listPickerDialog.show();
    }

    public static void showEditDialog(final Context context, 
    	final IndexedNameCallback  entryCallback, final int currentIndex)
    {
        // Replaces an edit or rename dialog that is still showing.
        if (editDialog != null)
        {
            dismissEditDialog();
        }
        
        editDialog = new Dialog(context);
        editDialog.setContentView(R.layout.p6c6u30il2rxuzp32t5mx9aco06vl20y678fdbeeq);
        editDialog.setTitle(R.string.yorhkbzgzdey65k83b50cwoudml04ys4c6of9xrt0);
        
        final EditText entryBox = (EditText) editDialog.findViewById(R.id.zuuj7g6_0zrs2uorore70occ6zja5_45zv3q8l0op);
        // Once the entry box gains focus, the window's soft-input mode is set so the keyboard
        // stays visible for as long as the dialog has focus.
        entryBox.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus == true)
				{
					editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
        
        Button btnConfirm = (Button) editDialog.findViewById(R.id.nhdjts2qh1b8_zbojvhevl2ug4y8dekrvfuzt636x);
        Button btnCancel = (Button) editDialog.findViewById(R.id.rw9hmhn25encmgxguian_xeatvc05islc2lgekbpf);
        
        final RadioButton typeLocal = (RadioButton) editDialog.findViewById(R.id.jvwyef17gi6l9gwzh4tk74zr5es_2z7r7l8frnbq9);
        final RadioButton typePublic = (RadioButton) editDialog.findViewById(R.id.rqyk_tag2u7d1mbebh_6jgsa18dlk06xnknk_xuej);
        final RadioButton typePrivate = (RadioButton) editDialog.findViewById(R.id.sn16e33e0d5djvr0hzclrubf37h_8os27uvlunmxh);
        
        // Preselects the radio button for currentIndex 0, 1 or 2. Any other index leaves all three
        // unchecked, and confirm then reports type 0.
        if (currentIndex == 0)
        {
            typeLocal.setChecked(true);
        }
        else if (currentIndex == 1)
        {
            typePublic.setChecked(true);
        }
        else if (currentIndex == 2)
        {
            typePrivate.setChecked(true);
        }
        
        btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				editDialog.dismiss();
			}
		});
        
        btnConfirm.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Maps the checked radio button back to a type code: public gives 1, private gives
				// 2, and local or nothing checked gives 0.
				int playlistType = 0;
                
				if (typePublic.isChecked())
				{
					playlistType = 1;
                } 
				else if (typePrivate.isChecked())
				{
					playlistType = 2;
				}
                
				String newName = entryBox.getText().toString();
				
				// Accepts names of 1 to 60 characters, counted as typed with no trimming. For
				// example, "Road Trip" (9 characters) reaches onEntry, a 61-character name shows
				// the too-long toast, and an empty box shows the empty-name toast.
				if (newName.length() <= 60 && newName.length() > 0)
				{
					// The dialog stays open after a valid entry. Closing it is left to
					// dismissEditDialog or the cancel button.
					entryCallback.onEntry(newName, playlistType);
                } 
				else if (newName.length() > 60)
				{
					ToastUtils.showCustomToastResource(context, R.string.hxwp7gp0j7qr3zlwhzmglo0ntre4ou3x0t3w7mya_);
                } 
				else if (newName.length() == 0)
				{
					ToastUtils.showCustomToastResource(context, R.string.sr8iykt9bcdy84etvo087l8p1qt513afyl3owx4qn);
				}
			}
		});
        
        editDialog.show();
        // Called after show(), once the entry box belongs to a window that is on screen.
        KeyboardUtils.showKeyboard(context, entryBox);
    }
    
    public static void showRenameDialog(final Context context, String currentName, final StringCallback callback)
    {
        // Replaces an edit or rename dialog that is still showing. Both methods share editDialog.
        if (editDialog != null)
        {
            dismissEditDialog();
        }
        
        editDialog = new Dialog(context);
        editDialog.setContentView(R.layout.jzj7wuvpc80hk9phg7nsnbsfdb3_27_sua456a4uq);
        editDialog.setTitle(R.string.hmq6rugcdep_gk3l6uuozbvc8_ytmn7zuyr6oxkyw);
        
        final EditText entryBox = (EditText) editDialog.findViewById(R.id.zuuj7g6_0zrs2uorore70occ6zja5_45zv3q8l0op);
        
        Button btnConfirm = (Button) editDialog.findViewById(R.id.nhdjts2qh1b8_zbojvhevl2ug4y8dekrvfuzt636x);
        Button btnCancel = (Button) editDialog.findViewById(R.id.rw9hmhn25encmgxguian_xeatvc05islc2lgekbpf);
        
        // Starts with the current name filled in, so confirming without edits passes it back
        // unchanged.
        entryBox.setText(currentName);
        entryBox.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus == true)
				{
					editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
			}
		});
        
        btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				editDialog.dismiss();
			}
		});
        btnConfirm.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newName = entryBox.getText().toString();
                
				// Uses the same 1 to 60 character rule as showEditDialog. Spaces count toward the
				// length, so three spaces are accepted.
				if (newName.length() <= 60 && newName.length() > 0)
				{
					callback.onResult(newName);
				}
				else if (newName.length() > 60)
				{
					ToastUtils.showCustomToastResource(context, R.string.hxwp7gp0j7qr3zlwhzmglo0ntre4ou3x0t3w7mya_);
                } 
				else if (newName.length() == 0)
				{
					ToastUtils.showCustomToastResource(context, R.string.sr8iykt9bcdy84etvo087l8p1qt513afyl3owx4qn);
				}
			}
		});
        
        editDialog.show();
        KeyboardUtils.showKeyboard(context, entryBox);
    }
    
    public static void showOptionsDialogA(Context context, String title, int type, 
    	final ItemActionListener callback)
    {
        // Every option-menu method uses this same replace-then-create pattern on optionsDialog.
        if (optionsDialog != null)
        {
            dismissOptions();
        }

        // Built with a specific theme, unlike the list dialogs that use the default Dialog theme.
        optionsDialog = new Dialog(context, R.style.ksxtcdtnv3xjue2i2d7urhz2_m7z9bfkp7g72e1c9);
        FontUtils.applyDialogStyle(optionsDialog, Color.WHITE, 150);
        optionsDialog.setContentView(R.layout.ca7z7ncq6fpxqmstgtq2bl8ani1gjitpj4vvi47k8);
        optionsDialog.setTitle(title);
        
        TextView label = (TextView) optionsDialog.findViewById(R.id.p0yt18gd25ip5__v0ci05sqvl6nw5k3aajinwo_j2);
		TextView name = (TextView) optionsDialog.findViewById(R.id.gn925q8tl2aatq83_3er_a2qlzxm1upf8w26mi96a);
        TextView titleText = (TextView) optionsDialog.findViewById(R.id.x3mya1qw1l4hyaltgg7p3iofbz6546y7djtm4oddh);
        
        LinearLayout download = (LinearLayout) optionsDialog.findViewById(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
        LinearLayout edit = (LinearLayout) optionsDialog.findViewById(R.id.parh7c4m6wop0g6xblj5wibaujbb0nqq_oyzswvre);
        LinearLayout next = (LinearLayout) optionsDialog.findViewById(R.id.pyn4xgomolobm4c_95cb0onvcnlftifif1vvol0ja);
        LinearLayout queue = (LinearLayout) optionsDialog.findViewById(R.id.ynp9tje_xfocwaly206ts_r_81ik736jripfot5se);
        LinearLayout add = (LinearLayout) optionsDialog.findViewById(R.id.w9lgzvqh_r_4139cfox92fbxboa8xk2uiek4i2e1e);
        LinearLayout share = (LinearLayout) optionsDialog.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
        LinearLayout play = (LinearLayout) optionsDialog.findViewById(R.id.kro7_m5dpbhjegfcoywag5qj0psezo7zxre2lpn7a);
        LinearLayout like = (LinearLayout) optionsDialog.findViewById(R.id.oce4wqoq2xcfivvh60kpz7a_3_qbrghug__ekv3qd);
        LinearLayout delete = (LinearLayout) optionsDialog.findViewById(R.id.vmssihoxxl_l3kla9sqgm53u1mq00g6tevvx0o8k7);
        LinearLayout details = (LinearLayout) optionsDialog.findViewById(R.id.yge_w2bh4py4ru6vg2v8ox_66y_5vjzozfm2kuw4w);
		LinearLayout simpleRename = (LinearLayout) optionsDialog.findViewById(R.id.pbva1wedwakvlokgvchrqpzq7kfct40_2ef4_e5gm);
        
        // Each row forwards a click to one ItemActionListener method. The listener bodies below
        // show which method each row calls.
        download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDownload();
			}
		});
		
        edit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onEdit();
			}
		});
        next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onGoToArtist();
			}
		});
        queue.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToQueue();
			}
		});
        add.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToPlaylist();
			}
		});
        share.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onShare();
			}
		});
        
        like.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onFavorite();
			}
		});
        play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlay();
			}
		});
        delete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDelete();
			}
		});
        details.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onInfo();
			}
		});
		
		simpleRename.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onOpenDetailScreen();
			}
		});
        
        // Only the rows named in a case change. Every other row keeps the visibility set in the
        // layout, so editing the layout changes what each type shows.
        switch (type)
        {
            // Type 0 shows queue and delete and hides play, add, like and details. The label and
            // title text keep their layout values.
            case 0:
			{
				play.setVisibility(View.GONE);
				add.setVisibility(View.GONE);
				like.setVisibility(View.GONE);
				queue.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				details.setVisibility(View.GONE);
				break;
			}
			// Types 2 and 6 set the same label and title text and differ only in the queue row:
			// shown for 2, hidden for 6.
			case 2:
			{
				next.setVisibility(View.VISIBLE);
				label.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
				delete.setVisibility(View.GONE);
				edit.setVisibility(View.GONE);
				queue.setVisibility(View.VISIBLE);
				add.setVisibility(View.VISIBLE);
				titleText.setText(context.getString(R.string.ll8aj0wxgkeqfcsi74xnaelzpgcil6h7_pej0v_t9));
				break;
			}
			case 6:
			{
				next.setVisibility(View.VISIBLE);
				label.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
				add.setVisibility(View.VISIBLE);
				queue.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				edit.setVisibility(View.GONE);
				titleText.setText(context.getString(R.string.ll8aj0wxgkeqfcsi74xnaelzpgcil6h7_pej0v_t9));
				break;
			}
			// Any other type, for example 1, hides next, delete, edit and queue and sets the
			// default label.
			default:
			{
				label.setText(context.getString(R.string.alygi5exjgjkqv6jyhr9yjjey2ik40c_wmcbde1fs));
				next.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				edit.setVisibility(View.GONE);
				queue.setVisibility(View.GONE);
			}
        }

        optionsDialog.show();
    }
    
	public static void showOptionsDialogB(Context context, String title, int type, 
    	final ItemActionListener callback)
    {
        if (optionsDialog != null)
        {
            dismissOptions();
        }
        
        // Uses the same theme, style and layout as showOptionsDialogA but wires fewer rows.
        optionsDialog = new Dialog(context, R.style.ksxtcdtnv3xjue2i2d7urhz2_m7z9bfkp7g72e1c9);
        FontUtils.applyDialogStyle(optionsDialog, Color.WHITE, 150);
        optionsDialog.setContentView(R.layout.ca7z7ncq6fpxqmstgtq2bl8ani1gjitpj4vvi47k8);
        optionsDialog.setTitle(title);
        
        TextView label = (TextView) optionsDialog.findViewById(R.id.p0yt18gd25ip5__v0ci05sqvl6nw5k3aajinwo_j2);
		TextView name = (TextView) optionsDialog.findViewById(R.id.gn925q8tl2aatq83_3er_a2qlzxm1upf8w26mi96a);
        
        LinearLayout download = (LinearLayout) optionsDialog.findViewById(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
        LinearLayout next = (LinearLayout) optionsDialog.findViewById(R.id.pyn4xgomolobm4c_95cb0onvcnlftifif1vvol0ja);
        LinearLayout queue = (LinearLayout) optionsDialog.findViewById(R.id.ynp9tje_xfocwaly206ts_r_81ik736jripfot5se);
        LinearLayout add = (LinearLayout) optionsDialog.findViewById(R.id.w9lgzvqh_r_4139cfox92fbxboa8xk2uiek4i2e1e);
        LinearLayout share = (LinearLayout) optionsDialog.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
        LinearLayout play = (LinearLayout) optionsDialog.findViewById(R.id.kro7_m5dpbhjegfcoywag5qj0psezo7zxre2lpn7a);
        LinearLayout like = (LinearLayout) optionsDialog.findViewById(R.id.oce4wqoq2xcfivvh60kpz7a_3_qbrghug__ekv3qd);
        
        // Queue and add are hidden before the switch, and no case shows them again. They also have
        // no listeners here.
        queue.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
		
        // Only download, next, share, like and play get listeners. Other rows in the layout do
        // nothing when tapped.
        download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDownload();
			}
		});
        
        next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onGoToArtist();
			}
		});
        share.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onShare();
			}
		});
        
        like.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onFavorite();
			}
		});
        play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlay();
			}
		});
        
		// Type 0 makes play and like visible. Types 2 and 6 both show next and set the same label.
		// Every other type sets the default label and changes no row.
		switch (type)
		{
            case 0:
			{
				play.setVisibility(View.VISIBLE);
				like.setVisibility(View.VISIBLE);
				break;
            }
            case 2:
			{
				next.setVisibility(View.VISIBLE);
				label.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
                break;
            }
			case 6:
			{
				next.setVisibility(View.VISIBLE);
				label.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
				break;
			}
            default:
			{
				label.setText(context.getString(R.string.alygi5exjgjkqv6jyhr9yjjey2ik40c_wmcbde1fs));
            }
        }
        
        optionsDialog.show();
    }
	
	
	public static void showOptionsDialogC(Context context, String title, int type, 
    	final ItemMenuListener callback)
    {
        if (optionsDialog != null)
        {
            dismissOptions();
        }
        
        optionsDialog = new Dialog(context, R.style.ksxtcdtnv3xjue2i2d7urhz2_m7z9bfkp7g72e1c9);
        FontUtils.applyDialogStyle(optionsDialog, Color.WHITE, 150);
        // Uses its own layout and reports clicks to ItemMenuListener. Some variable names here
        // match ids used differently in the other menus.
        optionsDialog.setContentView(R.layout.ktj727qmix92a_g0_2xadcqbfov5jc9kvwbvwwffm);
        optionsDialog.setTitle(title);
        
        TextView label = (TextView) optionsDialog.findViewById(R.id.p0yt18gd25ip5__v0ci05sqvl6nw5k3aajinwo_j2);
        TextView sub = (TextView) optionsDialog.findViewById(R.id.x3mya1qw1l4hyaltgg7p3iofbz6546y7djtm4oddh);
        
        LinearLayout download = (LinearLayout) optionsDialog.findViewById(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
        LinearLayout edit = (LinearLayout) optionsDialog.findViewById(R.id.pyn4xgomolobm4c_95cb0onvcnlftifif1vvol0ja);
        LinearLayout next = (LinearLayout) optionsDialog.findViewById(R.id.parh7c4m6wop0g6xblj5wibaujbb0nqq_oyzswvre);
        LinearLayout queue = (LinearLayout) optionsDialog.findViewById(R.id.tew6lejz1pbntqdyi1y2msfkn5eqbjv8ls9j0fmd5);
        LinearLayout share = (LinearLayout) optionsDialog.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
        LinearLayout play = (LinearLayout) optionsDialog.findViewById(R.id.kro7_m5dpbhjegfcoywag5qj0psezo7zxre2lpn7a);
		LinearLayout delete = (LinearLayout) optionsDialog.findViewById(R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f);
		LinearLayout details = (LinearLayout) optionsDialog.findViewById(R.id.cy3owdvngv6elvwt7bq2if6xq43_1uu_vl35zyztf);
		
        // The callback method each row calls is set by these listener bodies. Check them, not the
        // variable names, when changing behavior.
        download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDelete();
			}
		});
        next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onFavorite();
			}
		});
		queue.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToQueue();
			}
		});
		details.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlay();
			}
		});
        share.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onShare();
			}
		});
        play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToPlaylist();
			}
		});
		delete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onInfo();
			}
		});
        
        // Types 3 and 4 both hide share. Type 6 hides queue. Other values change no visibility.
        switch (type)
        {
            // Type 0 hides next and sets the subtitle text. Type 1 shows next and uses a different
            // subtitle.
            case 0:
			{
                next.setVisibility(View.GONE);
				sub.setText(context.getString(R.string.tt6fzdzqohkqf3em4go0_8spix2gnl06rj5_enssr));
                break;
            }
            case 1:
			{
                next.setVisibility(View.VISIBLE);
				sub.setText(context.getString(R.string.vt_eng_9q14c1poydi1fbud8xlhjogocu22rnxxow));
                break;
            }
            case 2:
			{
				label.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
				edit.setVisibility(View.VISIBLE);
                break;
            }
            case 3:
			{
                share.setVisibility(View.GONE);
				break;
            }
            case 4:
			{
                share.setVisibility(View.GONE);
                break;
            }
			case 5:
			{
				label.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
				break;
			}
			case 6:
			{
                queue.setVisibility(View.GONE);
				break;
			}
			default:
			{}
			
        }
        optionsDialog.show();
	}
    
    /* ================================================================ */
	
	public static void showSongOptions(Context context, final Track song, 
    	int type, final SongMenuListener callback)
    {
		// The dialog title comes from the song, so song must be non-null.
		if (optionsDialog != null)
        {
            dismissOptions();
        }
		
		optionsDialog = new Dialog(context, R.style.ksxtcdtnv3xjue2i2d7urhz2_m7z9bfkp7g72e1c9);
		FontUtils.applyDialogStyle(optionsDialog, Color.WHITE, 150);
        optionsDialog.setContentView(R.layout.d0froazzoil4zi8d586ldlqa9hmli37jdf4egooa0);
        optionsDialog.setTitle(song.getSongTitle());
        
        TextView type1 = (TextView) optionsDialog.findViewById(R.id.p0yt18gd25ip5__v0ci05sqvl6nw5k3aajinwo_j2);
		TextView bitRate = (TextView) optionsDialog.findViewById(R.id.d9wx5005a2fwsx5xugidcakswbnt008oocan8ilxf);
        TextView type2 = (TextView) optionsDialog.findViewById(R.id.x3mya1qw1l4hyaltgg7p3iofbz6546y7djtm4oddh);
        
        LinearLayout play = (LinearLayout) optionsDialog.findViewById(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
        LinearLayout next = (LinearLayout) optionsDialog.findViewById(R.id.pyn4xgomolobm4c_95cb0onvcnlftifif1vvol0ja);
		LinearLayout queue = (LinearLayout) optionsDialog.findViewById(R.id.parh7c4m6wop0g6xblj5wibaujbb0nqq_oyzswvre);
		LinearLayout delete = (LinearLayout) optionsDialog.findViewById(R.id.cy3owdvngv6elvwt7bq2if6xq43_1uu_vl35zyztf);
		LinearLayout artist = (LinearLayout) optionsDialog.findViewById(R.id.lwaypjldpbwef69oqhrdrgcvbcr8o3gu4vcs343b2);
		LinearLayout details = (LinearLayout) optionsDialog.findViewById(R.id.f03r8w9gqi4va64si0qec3xuimpzxdb1ymnofww3e);
        LinearLayout rename = (LinearLayout) optionsDialog.findViewById(R.id.yge_w2bh4py4ru6vg2v8ox_66y_5vjzozfm2kuw4w);
        LinearLayout pls = (LinearLayout) optionsDialog.findViewById(R.id.pbva1wedwakvlokgvchrqpzq7kfct40_2ef4_e5gm);
        LinearLayout download = (LinearLayout) optionsDialog.findViewById(R.id.en14fehq4gc2de6r9tgcd5mme15ty429ww1i24aqm);
        LinearLayout remove = (LinearLayout) optionsDialog.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
        LinearLayout like = (LinearLayout) optionsDialog.findViewById(R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f);
        LinearLayout album = (LinearLayout) optionsDialog.findViewById(R.id.cd2_oz4mnp4u433eefznuggm04_x7f1lo8zgeenuc);
        LinearLayout details2 = (LinearLayout) optionsDialog.findViewById(R.id.vmssihoxxl_l3kla9sqgm53u1mq00g6tevvx0o8k7);
        LinearLayout edit = (LinearLayout) optionsDialog.findViewById(R.id.ynp9tje_xfocwaly206ts_r_81ik736jripfot5se);
        
        // Each listener calls one SongMenuListener method. Check the bodies to see which row calls
        // which method.
        play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlay();
			}
		});
		queue.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToQueue();
			}
		});
        delete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlayNext();
			}
		});
        rename.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onShare();
			}
		});
        pls.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToPlaylist();
			}
		});
        download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDownload();
			}
		});
        remove.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDelete();
			}
		});
        like.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onFavorite();
			}
		});
		artist.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onGoToArtist();
			}
		});
        edit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onRename();
			}
		});
        album.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onGoToAlbum();
			}
		});
        details.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onInfo();
			}
		});
		details2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onEdit();
			}
		});

        // Only the first step of the visibility logic. The blocks after the switch can override
        // it: test mode and duration, then song type, then the fixed hides, then the equalizer
        // check.
        switch (type)
        {
            // Type 0 hides queue and shows remove. Types 1 and 2 keep queue as the layout sets it
            // and show remove.
            case 0:
            {
                queue.setVisibility(View.GONE);
                type2.setText(context.getString(R.string.tt6fzdzqohkqf3em4go0_8spix2gnl06rj5_enssr));
                remove.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
            {
                type2.setText(context.getString(R.string.tixiuzly16aqnuqxz6_8jsj676mao7mfekqomrv5q));
                remove.setVisibility(View.VISIBLE);
                break;
            }
            case 2:
            {
                type1.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
				type2.setText(context.getString(R.string.rb1293j2y9f0krdi5grxrz2vbx7oez2b1ofvjq4ln));
                remove.setVisibility(View.VISIBLE);
                break;
            }
			case 3:
			{
				remove.setVisibility(View.GONE);
				break;
			}
			// Type 6 hides every action row except remove and album. The later blocks decide
			// album.
			case 6:
			{
				play.setVisibility(View.GONE);
				queue.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
				rename.setVisibility(View.GONE);
				pls.setVisibility(View.GONE);
				download.setVisibility(View.GONE);
				like.setVisibility(View.GONE);
				artist.setVisibility(View.GONE);
				details.setVisibility(View.GONE);
				details2.setVisibility(View.GONE);
				edit.setVisibility(View.GONE);
				break;
			}
            default:
            {
                
            }
        }
        
        
        // In test mode the bit-rate text is replaced and the duration and type-6 steps below are
        // skipped, so album keeps whatever the switch and layout gave it.
        if (AppConfig.testMode == true)
        {
            bitRate.setText(context.getString(R.string.netyyg4r6n3rob7ntpyopng8n4gbkmgptrc09pl1u));
        }
        else
        {
            // A zero duration keeps album as it was. A non-zero duration hides it. For example, a
            // 200-second track of type 1 ends with album hidden.
            if (song.getDuration() == 0)
            {
                bitRate.setText(context.getString(R.string.edo26rlp_o66kxpqe7qmpqp30usrjr8nmk8wtw4zj));
            }
            else
            {
                bitRate.setText(context.getString(R.string.p387nzhmksexic3dwxe3q_28e1lw2fdwh3mu5qckw));
				album.setVisibility(View.GONE);
            }
            
            // Type 6 overrides the duration step: the zero-duration text is shown and album is
            // made visible again, whatever the duration.
            if (type == 6)
            {
                bitRate.setText(context.getString(R.string.edo26rlp_o66kxpqe7qmpqp30usrjr8nmk8wtw4zj));
				album.setVisibility(View.VISIBLE);
            }
        }
        
        // A song type of 1 hides rename, album and like whatever the type chose. Otherwise rename is
        // shown again, except for type 6, which keeps every row it hid.
        if (song.getSongType() == 1)
        {
            rename.setVisibility(View.GONE);
            album.setVisibility(View.GONE);
            like.setVisibility(View.GONE);
        }
		else if (type != 6)
		{
			rename.setVisibility(View.VISIBLE);
		}
        
        // Delete and pls are hidden after the switch for every type, so neither row appears from
        // this method.
        delete.setVisibility(View.GONE);
        pls.setVisibility(View.GONE);
		
		// Runs last, so a disabled equalizer hides album even after the type-6 or song-type steps
		// above made it visible.
		if (AppConfig.equalizerEnabled == false)
		{
			album.setVisibility(View.GONE);
		}
        
        // For example, type 6 with song type 0, test mode off and equalizer on leaves remove and
        // album visible. With the equalizer off, only remove remains.
        optionsDialog.show();
	}
	
    public static void showSimpleOptions(Context context, String title, 
    	int extraMenu, final MediaScanCallback callback)
    {
        // Replaces any options menu still showing.
        if (optionsDialog != null)
        {
            dismissOptions();
        }
        
        optionsDialog = new Dialog(context, R.style.ksxtcdtnv3xjue2i2d7urhz2_m7z9bfkp7g72e1c9);
        FontUtils.applyDialogStyle(optionsDialog, Color.WHITE, 150);
        optionsDialog.setContentView(R.layout.uopiv50d441tlymjntmo_byreta89r5gqvqx_1xpf);
        optionsDialog.setTitle(title);
        
        TextView type1 = (TextView) optionsDialog.findViewById(R.id.s0w42p5sy9udpciofur5xc0b6y2ut2b1wid4_bdcy);
        TextView type2 = (TextView) optionsDialog.findViewById(R.id.x3mya1qw1l4hyaltgg7p3iofbz6546y7djtm4oddh);
        
        LinearLayout play = (LinearLayout) optionsDialog.findViewById(R.id.mcrdqo_178gn07_wa4s0z2b6z5d20imgl7obq1_1c);
        LinearLayout next = (LinearLayout) optionsDialog.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
        LinearLayout queue = (LinearLayout) optionsDialog.findViewById(R.id.kro7_m5dpbhjegfcoywag5qj0psezo7zxre2lpn7a);
        LinearLayout download = (LinearLayout) optionsDialog.findViewById(R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f);
        
        // The four rows map to retry, scan stop, scan start and load items. The listener bodies
        // show which view triggers each.
        play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onRetry();
			}
		});
        next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onScanStop();
			}
		});
        queue.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onScanStart();
			}
		});
        download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onLoadItems();
			}
		});
        
        // extraMenu 18 shows next (scan stop), sets the subtitle and hides play (retry). Any other
        // value shows play and hides next.
        if (extraMenu == 18)
        {
            next.setVisibility(View.VISIBLE);
            type2.setText(context.getString(R.string.tt6fzdzqohkqf3em4go0_8spix2gnl06rj5_enssr));
            play.setVisibility(View.GONE);
        }
        else
        {
            next.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
        }
        
        optionsDialog.show();
    }
    
    public static void showMediaOptions(Context context, String title, int type, 
		final MediaOptionsCallback callback)
    {
		// Replaces any options menu still showing.
		if (optionsDialog != null)
        {
            dismissOptions();
        }
		
        optionsDialog = new Dialog(context, R.style.ksxtcdtnv3xjue2i2d7urhz2_m7z9bfkp7g72e1c9);
        FontUtils.applyDialogStyle(optionsDialog, Color.WHITE, 150);
        optionsDialog.setContentView(R.layout.jg9nrzw9hi47q2fm4y7xr5vz9z1eyojfhcdla9ztm);
        optionsDialog.setTitle(title);
		
		TextView name = (TextView) optionsDialog.findViewById(R.id.p0yt18gd25ip5__v0ci05sqvl6nw5k3aajinwo_j2);
		TextView label = (TextView) optionsDialog.findViewById(R.id.x3mya1qw1l4hyaltgg7p3iofbz6546y7djtm4oddh);
        TextView details = (TextView) optionsDialog.findViewById(R.id.d9wx5005a2fwsx5xugidcakswbnt008oocan8ilxf);
		
        LinearLayout play = (LinearLayout) optionsDialog.findViewById(R.id.tavf8ojl2rrwnewjt9jrtubq5llsabprhy8gda468);
        LinearLayout next = (LinearLayout) optionsDialog.findViewById(R.id.pyn4xgomolobm4c_95cb0onvcnlftifif1vvol0ja);
        LinearLayout queue = (LinearLayout) optionsDialog.findViewById(R.id.mcrdqo_178gn07_wa4s0z2b6z5d20imgl7obq1_1c);
        LinearLayout pls = (LinearLayout) optionsDialog.findViewById(R.id.y6h2vqdaa1gxjx7_dd6nr97btdl9sxxfo8h3edv4h);
        LinearLayout share = (LinearLayout) optionsDialog.findViewById(R.id.s3pcvvvc2_2nd46v5m025ryw16nf0ohr7kbjrecb3);
        LinearLayout download = (LinearLayout) optionsDialog.findViewById(R.id.cd2_oz4mnp4u433eefznuggm04_x7f1lo8zgeenuc);
        LinearLayout remove = (LinearLayout) optionsDialog.findViewById(R.id.ofjx_obaojov8qzyc6s3abtgqmboxjhgq6ig24o2f);
        LinearLayout like = (LinearLayout) optionsDialog.findViewById(R.id.lwaypjldpbwef69oqhrdrgcvbcr8o3gu4vcs343b2);
        LinearLayout edit = (LinearLayout) optionsDialog.findViewById(R.id.f03r8w9gqi4va64si0qec3xuimpzxdb1ymnofww3e);
        LinearLayout rename = (LinearLayout) optionsDialog.findViewById(R.id.ynp9tje_xfocwaly206ts_r_81ik736jripfot5se);
        LinearLayout details2 = (LinearLayout) optionsDialog.findViewById(R.id.c63uselvb58r29cl7qv9xgc0ougsejnwtd5fuo2lw);
		
		
		
        // Each listener forwards to one MediaOptionsCallback method. Use the listener bodies to
        // see which row calls which method.
        play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlay();
			}
		});
        next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onPlayNext();
			}
		});
        queue.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToQueue();
			}
		});
        pls.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onAddToPlaylist();
			}
		});
        share.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onShare();
			}
		});
        download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onRenameFolder();
			}
		});
        remove.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onFavorite();
			}
		});
        like.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onRename();
			}
		});
        edit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onDelete();
			}
		});
        rename.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onGoToArtist();
			}
		});
        details2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.onFollowArtist();
			}
		});
		        
        // The type codes are checked in order. A code matching none of them, for example 37,
        // leaves every row and text as the layout sets them.
        if (type == 31)
        {
            pls.setVisibility(View.VISIBLE);
            queue.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
            details2.setVisibility(View.GONE);
        }
        else if (type == 32)
        {
            pls.setVisibility(View.GONE);
            queue.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            download.setVisibility(View.VISIBLE);
            details2.setVisibility(View.GONE);
            like.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        }
        else if (type == 35)
        {
            pls.setVisibility(View.GONE);
            queue.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
            details2.setVisibility(View.GONE);
        }
        else if (type == 36 || type == 38 || type == 34)
        {
            pls.setVisibility(View.GONE);
            queue.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            like.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            details2.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
        }
        else if (type == 25)
        {
            pls.setVisibility(View.GONE);
            queue.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            like.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            details2.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
        }
		else if (type == 30)
		{
			label.setText(context.getString(R.string.ll8aj0wxgkeqfcsi74xnaelzpgcil6h7_pej0v_t9));
			name.setText(context.getString(R.string.di87e09xlj4y4ztjnqo4ls9y_vxugxmk__veqcziz));
			details.setText(context.getString(R.string.cpjacg1wu4khox3_x7hjmtirwfh42w2haha_niuqr));
			pls.setVisibility(View.VISIBLE);
			queue.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			download.setVisibility(View.VISIBLE);
			like.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            details2.setVisibility(View.GONE);
			share.setVisibility(View.VISIBLE);
			rename.setVisibility(View.VISIBLE);
		}
		else if (type == 33)
		{
			pls.setVisibility(View.GONE);
            queue.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            like.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            details2.setVisibility(View.VISIBLE);
		}
		
		// Test mode replaces the details text after the type branches, including the text type 30
		// just set.
		if (AppConfig.testMode == true)
		{
			details.setText(context.getString(R.string.yxgxcxa38no7osrkpdz8ztcqj2yua4g9qhy9yapd7));
		}
		
        optionsDialog.show();
    }
    
    /* ================================================================ */
    
    public static void showPlaylistPicker(final Context context,
    	ArrayList<Playlist> list, AdapterView.OnItemClickListener callback,
    	final IndexedNameCallback listener, final int currentIndex, String name)
    {
        // Replaces a playlist picker still showing.
        if (playlistDialog != null)
        {
            dismissPlaylistPicker();
        }
        
        playlistDialog = new Dialog(context);
        playlistDialog.setContentView(R.layout.tsvfmxm1wa0bpayql9fpyrejlint2ixf60fctjbqm);
        
        String defaultName;
        // The default title depends on currentIndex: 0 and 1 have their own strings, and any other
        // index uses the third string.
        if (currentIndex == 0)
        {
            defaultName = context.getString(R.string.h57d_gefggulsbskdhft_pv6dl3ey5jqr1yv4v6c6);
        }
        else if (currentIndex == 1)
        {
            defaultName = context.getString(R.string.l3n99gvlriabuhhq_n0x6jqu7dpok0e6sqpkad028);
        }
        else
        {
            defaultName = context.getString(R.string.vr_2t3b7r596jf1lkb9s9tdno7o58_8y8nxyuh2r9);
        }
        
        playlistDialog.setTitle(defaultName);
        // name must be non-null. A non-empty name replaces the default title, and an empty one
        // keeps it.
        if (name.length() > 0)
        {
            playlistDialog.setTitle(name);
        }
        
        LinearLayout header = (LinearLayout) playlistDialog.findViewById(R.id.g2ort_ah0x7gn951dv99v5dk477vf8y9rpnlb827v);
        // The header opens an edit dialog with the same listener and index. It stacks on top of
        // the picker, which stays open, and uses the editDialog field.
        header.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogManager.showEditDialog(context, listener, currentIndex);
			}
		});
        
        ListView musicItems = (ListView) playlistDialog.findViewById(R.id.j7ie5i06wpqi40v4kqonn9b2ar5m79gunssmf9ijh);
        // The adapter gets currentIndex too. Row taps go to callback with a position that indexes
        // the caller's list.
        musicItems.setAdapter(new PlaylistAdapter(context, list, null, currentIndex));
        musicItems.setOnItemClickListener(callback);
        musicItems.setFastScrollEnabled(true);
        
        playlistDialog.show();
    }
    
    /* ================================================================ */
    
	public static void showSongInfo(final Context context, final Track track)
    {
        // Replaces a song or album info dialog still showing. Both share songInfoDialog.
        if (songInfoDialog != null)
        {
            dismissSongInfo();
        }
        
        ImageLoader imageLoader = ImageLoader.getInstance(context);
        // The loader is prepared before any displayImage call below.
        imageLoader.prepare();
        
        songInfoDialog = new Dialog(context);
        FontUtils.applyDialogStyle(songInfoDialog, Color.WHITE, 150);
        songInfoDialog.setContentView(R.layout.knowb2ln4wn5f918qktmrz34xu3f2_m075qd0yls8);
        songInfoDialog.setTitle(R.string.f4qz72zjkghc6sn1ic3inog179ypq_iw_50290epn);
        
        TextView song = (TextView) songInfoDialog.findViewById(R.id.tyy53qu8tsst9lrv0r53neljpl1iqeapgk253afoq);
        TextView artist = (TextView) songInfoDialog.findViewById(R.id.w402p2s6z0spv0ufdhfg0doeczpks0trlti4egq4c);
        TextView album = (TextView) songInfoDialog.findViewById(R.id.b41rlwa_cedbn8bzj3fc7upvvkznd7zslq7aly4yj);
        TextView uri = (TextView) songInfoDialog.findViewById(R.id.b9fnnglsmlr0nvgum5m9vl2nktcgiwwv69_fg5w5w);
		ImageView cover = (ImageView) songInfoDialog.findViewById(R.id.oj14u3ia4wclyjbk8bcgbjnvq87spl0e8zz9sxeiz);
		final ImageView likeBtn = (ImageView) songInfoDialog.findViewById(R.id.rtaaqkec895fq9c0w8tfu3ploduwxq1emm9l2t5i6);
		final ImageView dislikeBtn = (ImageView) songInfoDialog.findViewById(R.id.rs7pa4nhsn9a1pda3et7zghlams26yl9l8mpnc7nt);
        TextView modified = (TextView) songInfoDialog.findViewById(R.id.wdjm854o29c83zej99r_z913n853u94wwc6uip524);
        TextView dateAdd = (TextView) songInfoDialog.findViewById(R.id.ljn9pta2k6svsqloon3_f1uyvmuk_6_n0dt0phmj_);
        
        song.setText(track.getSongTitle());
        artist.setText(track.getArtist());
        album.setText(track.getAlbum());
        uri.setText(track.getUri());
        // The modified field shows a fixed label followed by the raw getDateModified value. The
        // added date goes through FormatUtils instead.
        modified.setText(context.getString(R.string.k6cpvc0n4sy4s6zn73c_n1350bsf6r4nwl527uaha) + ": " + track.getDateModified());
        dateAdd.setText(FormatUtils.formatMillisText(track.getDateAdd()));
		
		// getAlbumArt is used as the cover image source. An empty value, or a missing loader, falls
		// back to the default drawable. A null album art would throw here.
		if (imageLoader != null && !track.getAlbumArt().equals(""))
		{
			imageLoader.displayImage(track.getAlbumArt(), cover);
		}
		else
		{
			cover.setImageResource(R.drawable.ppej1ycyu8il9cvs293fluqiom1jn9xmste8huyx1);
		}
		
		// Ratings 0, 1 and 2 pick the pair of button backgrounds. Any other value leaves both
		// buttons as the layout draws them.
		switch (track.getRating())
		{
			case 0:
			{
				likeBtn.setBackgroundResource(R.drawable.vzk0kb67i1p5j_de2df3i9xhlgdg2u0gwycjiw7js);
				dislikeBtn.setBackgroundResource(R.drawable.r9u8msetm4koewo6svy6m55dqak253fvcvwgm39px);
				break;
			}
			case 1:
			{
				likeBtn.setBackgroundResource(R.drawable.ygtckppizoyoy1mwgrgvg511wo67dmrl5_wnhfgxv);
				dislikeBtn.setBackgroundResource(R.drawable.r9u8msetm4koewo6svy6m55dqak253fvcvwgm39px);
				break;
			}
			case 2:
			{
				likeBtn.setBackgroundResource(R.drawable.vzk0kb67i1p5j_de2df3i9xhlgdg2u0gwycjiw7js);
				dislikeBtn.setBackgroundResource(R.drawable.le3nx8mm8xxim9scalraowyp542eidkpgv7ocvplz);
				break;
			}
			default:
			{}
			
		}
		
		// Like toggles between 1 and 0. Any rating other than 1, including 2, becomes 1. For
		// example, a rating of 2 followed by a like tap gives 1, the liked icon, and a reset
		// dislike icon.
		likeBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A track with an empty title cannot be rated. The tap does nothing and nothing is
				// saved.
				if (!track.getSongTitle().equals(""))
				{
					if (track.getRating() != 1)
					{
						track.setRating(1);
						likeBtn.setBackgroundResource(R.drawable.ygtckppizoyoy1mwgrgvg511wo67dmrl5_wnhfgxv);
					}
					else
					{
						track.setRating(0);
						likeBtn.setBackgroundResource(R.drawable.vzk0kb67i1p5j_de2df3i9xhlgdg2u0gwycjiw7js);
					}
					
					dislikeBtn.setBackgroundResource(R.drawable.r9u8msetm4koewo6svy6m55dqak253fvcvwgm39px);
					
					// Saves on every tap. The Track passed in is updated in place, so the caller's
					// object also holds the new rating.
					Database.getInstance(context).updateTrack(track);
				}
			}
		});
		
		// Dislike mirrors like with value 2. A second tap returns the rating to 0, and the like
		// icon is always reset.
		dislikeBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!track.getSongTitle().equals(""))
				{
					if (track.getRating() != 2)
					{
						track.setRating(2);
						dislikeBtn.setBackgroundResource(R.drawable.le3nx8mm8xxim9scalraowyp542eidkpgv7ocvplz);
					}
					else
					{
						track.setRating(0);
						dislikeBtn.setBackgroundResource(R.drawable.r9u8msetm4koewo6svy6m55dqak253fvcvwgm39px);
					}
					
					likeBtn.setBackgroundResource(R.drawable.vzk0kb67i1p5j_de2df3i9xhlgdg2u0gwycjiw7js);
					
					Database.getInstance(context).updateTrack(track);
				}
			}
		});
        
        songInfoDialog.show();
    }
    
    public static void showAlbumInfo(Context context, MediaItem item)
    {
        // Replaces a song or album info dialog still showing.
        if (songInfoDialog != null)
        {
            dismissSongInfo();
        }
        
        ImageLoader imageLoader = ImageLoader.getInstance(context);
        imageLoader.prepare();
        
        songInfoDialog = new Dialog(context);
        songInfoDialog.setContentView(R.layout.n_a9ksn5tmdjaizt0bfmtasqf3focqhvvaf3n037t);
        songInfoDialog.setTitle(R.string.f4qz72zjkghc6sn1ic3inog179ypq_iw_50290epn);
        
        TextView song = (TextView) songInfoDialog.findViewById(R.id.pm8_uoy44peeu0ykeuflr17i37bnak516tszq3vbw);
        TextView artist = (TextView) songInfoDialog.findViewById(R.id.l16a2__bv7vvyhnslvl3fhq5ow8hrzis4b2qta61d);
        TextView album = (TextView) songInfoDialog.findViewById(R.id.fkco5w3ifbs1ujjt2ill9xiq1bukc7d6wlrfyt_f_);
        TextView uri = (TextView) songInfoDialog.findViewById(R.id.tba103c14j845sfn8ps2ggdx_y9nhhmc7x3pmn0f4);
        TextView duration = (TextView) songInfoDialog.findViewById(R.id.zmeit1lup44ii_itlwfcn8vqlu3ut0_3q67w1k5w2);
        ImageView cover = (ImageView) songInfoDialog.findViewById(R.id.oj14u3ia4wclyjbk8bcgbjnvq87spl0e8zz9sxeiz);
        
        song.setText(item.getTitle());
        // The artist and uri views hold the song count and video count, each formatted and
        // followed by a unit string.
        artist.setText(FormatUtils.formatCount(item.getSongCount()) + " " + context.getString(R.string.k7rxktucximu0fkmm_tynbyb6egvpcwt359537ki9));
        // The release date is stored in seconds and converted to milliseconds before formatting.
        album.setText(FormatUtils.formatDate(FormatUtils.secondsToMillis(item.getReleaseDate())));
        uri.setText(FormatUtils.formatCount(item.getVideoCount()) + " " + context.getString(R.string.njhixrhvjf2k2cu0j7arj4rtaskl54fqt50daei73));
        // The duration view shows the formatted duration in seconds followed by a unit string.
        duration.setText(FormatUtils.formatDuration(item.getDurationSeconds()) + " " + context.getString(R.string.s32phdj4b3olq9ly3p3yo367bhcm4awp35v3ryd83));
		
		if (imageLoader != null && !item.getImageUrl().equals(""))
		{
			imageLoader.displayImage(item.getImageUrl(), cover);
		}
		else
		{
			cover.setImageResource(R.drawable.ppej1ycyu8il9cvs293fluqiom1jn9xmste8huyx1);
		}
		
		// make the cover square
		ViewGroup.LayoutParams params = cover.getLayoutParams();
		// Copies the width from the layout into the height. A fixed pixel width gives a square. A
		// MATCH_PARENT or WRAP_CONTENT width copies that mode instead of a size.
		params.height = params.width;
		cover.setLayoutParams(params);
        
        songInfoDialog.show();
    }
    
    public static void showItemList(Context context, String title,
		ArrayList<CountryInfo> list, View.OnClickListener callback)
    {
        // Replaces an item list or shuffled list still showing. Both share itemListDialog.
        if (itemListDialog != null)
        {
            dismissItemList();
        }
        
        itemListDialog = new Dialog(context);
        itemListDialog.setContentView(R.layout.u4oj880cajqd0675jcvp2z_r2_knrayurazq7tn6a);
        itemListDialog.setTitle(title);
        
        ListView items = (ListView) itemListDialog.findViewById(R.id.lv3yk1uy3j1nj5rjohgs8chwy1kmappk2necvl1ud);
        // No item click listener is set. Clicks reach callback only through the adapter's rows.
        items.setAdapter(new ItemListAdapter(context, list, callback));
        items.setFastScrollEnabled(true);
        itemListDialog.show();
    }
    
    public static void showShuffledList(final Context context, final ArrayList<AppInfo> appList)
    {
        // Replaces an item list or shuffled list still showing.
        if (itemListDialog != null)
        {
            dismissItemList();
        }
        
        long shuffleSuccess = System.nanoTime();
        // Shuffles the caller's list in place, seeded from the clock, so the caller sees the new
        // order afterward. Each call gives a different order.
        Collections.shuffle(appList, new Random(shuffleSuccess));
        
        itemListDialog = new Dialog(context, R.style.vkl45zjbos4ftwm5l9i7f_kuojzx4upo6webfu8d0);
        itemListDialog.setContentView(R.layout.h7y3xtkekcewu89_x50pau3rhbq4kc43bnkzfw64r);
        itemListDialog.setTitle(R.string.k1zwhc_iyqgh0rc324bcjujgap_99ocdh2ihbeql0);
		
        TextView empty = (TextView) itemListDialog.findViewById(R.id.y879x0r9c85g5yl8vcnmk1acxpf7qp6umrcao2mw2);
        ListView items = (ListView) itemListDialog.findViewById(R.id.w4f_rbn07b377d99m247s9wn6ahtqj4fs4c3m78fr);
        
        items.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
            {
                // pos indexes the same shuffled list the adapter shows, so the tapped row and the
                // opened entry match. Both type branches open the entry's URL with ACTION_VIEW.
                AppInfo info = appList.get(pos);
                if (info.getType() == 0)
                {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
					context.startActivity(intent);
                }
                else
                {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
					context.startActivity(intent);
                }
            }
        });
        
        // An empty list hides the ListView and shows the empty view. No adapter is set, so the
        // click listener never fires.
        if (appList.size() > 0)
        {
            items.setAdapter(new ShuffleAdapter(context, appList));
        }
        else
        {
            empty.setVisibility(View.VISIBLE);
			items.setVisibility(View.GONE);
        }
		
        itemListDialog.show();
    }
    
    /* ================================================================ */
    
    public static void dismissConfirm()
    {
        // Clears the field only while the dialog is showing. A dialog already closed by its own
        // button keeps its reference until the next show call overwrites it.
        if (confirmDialog != null && confirmDialog.isShowing())
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
    
    public static void dismissSongList()
    {
        // Clears the field only while showing, following the same rule as dismissConfirm.
        if (songListDialog != null && songListDialog.isShowing())
        {
            songListDialog.dismiss();
            songListDialog = null;
        }
    }
    
    public static void dismissFilteredList()
    {
        // Clears the field only while showing, following the same rule as dismissConfirm.
        if (listPickerDialog != null && listPickerDialog.isShowing())
        {
            listPickerDialog.dismiss();
            listPickerDialog = null;
        }
    }
    
    public static void dismissEditDialog()
    {
        // Clears the field only while showing, following the same rule as dismissConfirm.
        if (editDialog != null && editDialog.isShowing())
        {
            editDialog.dismiss();
            editDialog = null;
        }
    }
    
    public static void dismissPlaylistPicker()
    {
        // Clears the field only while showing, following the same rule as dismissConfirm.
        if (playlistDialog != null && playlistDialog.isShowing())
        {
            playlistDialog.dismiss();
            playlistDialog = null;
        }
    }
    
    public static void dismissSongInfo()
    {
        // Clears the field only while showing, following the same rule as dismissConfirm.
        if (songInfoDialog != null && songInfoDialog.isShowing())
        {
            songInfoDialog.dismiss();
            songInfoDialog = null;
        }
    }
    
    public static void dismissItemList()
    {
        // Unlike the other dismiss methods, this clears the field even when the dialog is not
        // showing or dismiss throws. After any call the slot is empty.
        if (itemListDialog != null)
        {
			try
			{
				itemListDialog.dismiss();
                itemListDialog = null;
			} 
			catch (Exception ex)
			{
                itemListDialog = null;
			}
        }
    }
    
    public static void dismissOptions()
    {
        // Clears the field only while showing, following the same rule as dismissConfirm.
        if (optionsDialog != null && optionsDialog.isShowing())
		{
			optionsDialog.dismiss();
			optionsDialog = null;
		}
    }
    
    public static void dismissAlertDialog()
    {
        // Clears the field only while showing. If dismiss throws, the exception is swallowed and
        // the reference stays.
        if (alertDialog != null && alertDialog.isShowing())
        {
			try
			{
				alertDialog.dismiss();
                alertDialog = null;
			} 
			catch (Exception ignored) { }
			
        }
    }
}
