package com.alroza.musicvideoapp.gui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.dialogs.AppSettings;
import com.alroza.musicvideoapp.dialogs.ToastUtils;
import com.alroza.musicvideoapp.tictac.T2;
import com.alroza.musicvideoapp.util.FormatUtils;

/**
 * This class is responsible for the UI and logic of the sleep timer.
 */
public class SleepTimerDialog extends Dialog implements
        ServiceConnection, View.OnClickListener {

    private TimePicker timePicker;
    private TextView timeLabel;
    
    private ImageView startButton;
    private ImageView stopButton;

    private Context context;
    private Messenger serviceMessenger = null;

    /**
     * Shared by every dialog instance; a new dialog sets it from the service's state when it
     * opens.
     */
    public static boolean isTimerRunning = false;

    /**
     * Handle the messages sent by our service.
     */
    private final Messenger replyMessenger = new Messenger(
            new TimerServiceHandler());
    /**
     * Kept as a field so bind and unbind pass the same ServiceConnection object that Android
     * matches on unbind.
     */
    private ServiceConnection connection = this;
    boolean bound;

    /**
     * Handle the messages we receive from the background service.
     */
    private class TimerServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Code 3 carries the remaining seconds in arg1.
            case 3:
                // remaining time update
                onTimerTick(msg.arg1);
                break;
            case 4:
                // The string is read and discarded, so code 4 currently changes nothing in the
                // dialog.
                msg.getData().getString("str1");
                break;
            default:
                super.handleMessage(msg);
            }
        }
    }
    
    public SleepTimerDialog (Context ctx) {
    	super(ctx);
    	this.context = ctx;
    	setContentView(R.layout.kmyil943gz99bn9a1pzdwjc6b0get0c8q2gik32bv);
    	initViews();
        initState();
    }

    /**
     * Initialise widgets we keep using in the dialog.
     */
    private void initViews() {
    	setTitle(context.getString(R.string.dscip7ya8yf4kw3v_6dymfzu5kg8mrh6d_p95kztm));
        
        timeLabel = (TextView) findViewById(R.id.slybvgne5jib3rc6w1o7sxhftu42ytp62pp4vzydl);
        timeLabel.setSelected(true);
        startButton = (ImageView) findViewById(R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx);
        startButton.setOnClickListener(this);
        stopButton = (ImageView) findViewById(R.id.mg6h2gq3ke8uj48neien8mw25b24ngqp1hs8tu5sm);
        stopButton.setOnClickListener(this);
        timePicker = (TimePicker) findViewById(R.id.abzntfv0bt53p9top8ycppsaua755aqg1lxmlp3y8);
        //use 24-hour time format
        timePicker.setIs24HourView(true);
        
        //restore the last value
        restoreTimePicker();
    }
    
    private void restoreTimePicker () {
    	AppSettings settings = AppSettings.getInstance(context);
    	// Stored as total minutes; zero falls through to the 30 minute default.
    	int totalMinute = settings.getLastSetSleepTime();
    	
    	if (totalMinute != 0) {
	    	// Integer division splits minutes, e.g. 95 gives hour 1 and minute 35.
	    	int hours = totalMinute / 60;
	    	timePicker.setCurrentHour(hours);
	    	timePicker.setCurrentMinute(totalMinute - (hours * 60));
    	}
    	else {
    		//half an hour by default
    		timePicker.setCurrentHour(0);
        	timePicker.setCurrentMinute(30);
    	}
    }
    
    /**
     * Find out the state of the timer service at present.
     */
    private void initState() {
        // Must run before updateButtons so the views match a timer that is already counting.
        resumeIfRunning();
        updateButtons();
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.orcfmq9480dusy6q8a48znvz6b01w4lz2zty4dzqx:
            startTimer();
            break;

        case R.id.mg6h2gq3ke8uj48neien8mw25b24ngqp1hs8tu5sm:
            stopTimer();
            break;
       }
	}

    /**
     * Update the visibility of the start/stop buttons.
     */
    private void updateButtons() {
        if (isTimerRunning) {
        	timePicker.setVisibility(View.GONE);
        	timeLabel.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        } else {
        	timePicker.setVisibility(View.VISIBLE);
        	timeLabel.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Get a number of seconds from hours, minutes and seconds.
     */
    private int toSeconds(int h, int m, int s) {
        // Example: 1 h 30 m 0 s gives 3600 + 1800 = 5400 seconds.
        return (h * 60 * 60) + (m * 60) + s;
    }

    /**
     * Format a number of seconds as hours, minutes and seconds.
     */
    private String formatTime(int time) {
    	// The formatter takes milliseconds, so seconds are scaled by 1000.
    	return FormatUtils.formatDuration(time * 1000);
    }

    /**
     * Start the timer service.
     */
    private void startTimer() {
        // Set the actual timer in the service instance
        T2.remainingSeconds = toSeconds(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        timeLabel.setText(formatTime(T2.remainingSeconds));
        // A 00:00 pick starts nothing and only shows a toast; the zero is never saved.
        if (T2.remainingSeconds > 0) {
        	//save in preferences
            AppSettings settings = AppSettings.getInstance(context);
            // Saved in minutes to match what restoreTimePicker reads back.
            settings.setLastSetSleepTime(timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute());
            // Set before updateButtons so the picker hides and the stop button shows.
            isTimerRunning = true;
        	updateButtons();
            // Kick off the service if necessary
            context.startService(new Intent(context, T2.class));
            bindTimerService();
        } else {
            ToastUtils.showCustomToastResource(context, R.string.cmp6855am00su111giss6i7uez8ja3h051e6hn__w);
        }
    }

    /**
     * Stop the timer service.
     */
    private void stopTimer() {
    	// Unbind first so the service receives code 2 before it is stopped.
    	unbindTimerService();
        context.stopService(new Intent(context, T2.class));
        timeLabel.setText(formatTime(0));
        isTimerRunning = false;
        updateButtons();
    }

    /**
     * Reattach to a timer if it is already running
     */
    private void resumeIfRunning() {
        // Only rebinds when the service reports it is running; otherwise the dialog stays in its
        // idle state.
        boolean isRunning = T2.isRunning();
        // A timer that ended after its dialog was closed left the flag set; the service's state
        // is taken instead.
        isTimerRunning = isRunning;
        if (isRunning) {
            //updated later on when we receive message from the service
            bindTimerService();
        }
    }

    /**
     * Attach to the timer and receive updates about its progress.
     * This can be called even if the timer service isn't yet running.
     */
    private void bindTimerService() {
        context.bindService(new Intent(context,
                T2.class), connection, Context.BIND_AUTO_CREATE);
        // Set at call time, not when the connection arrives, so unbind is attempted even if
        // onServiceConnected never ran.
        bound = true;
    }

    private void unbindTimerService() {
        if (bound) {
            // If we have received the service, we should also
            // have the messenger.
            if (serviceMessenger != null) {
                try {
                    // Code 2 is sent with our reply messenger on unbind; code 1 is sent on
                    // connect.
                    Message msg = Message.obtain(null, 2);
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service
                    // has crashed.
                }
            }
            bound = false;
            try {
            	// unbindService throws if the connection is no longer registered, so any exception
            	// is ignored.
            	context.unbindService(connection);
            }
            catch (Exception e) {
            	//ignore
            }
        }
    }

    /**
     * A dismissed dialog lets go of the timer; a running timer then pauses the player itself when
     * it ends.
     */
    @Override
    protected void onStop() {
        unbindTimerService();
        super.onStop();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Create a new Messenger for the communication back from the Service
        serviceMessenger = new Messenger(service);

        try {
            // Code 1 hands the service our reply messenger so it can send tick messages back.
            Message msg = Message.obtain(null, 1);
            msg.replyTo = replyMessenger;
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            // In this case the service has crashed before we could
            // even do anything with it; we can count on soon being
            // disconnected (and then reconnected if it can be restarted)
            // so there is no need to do anything here.
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceMessenger = null;
    }

    private void onTimerTick(int timeRemaining) {
        // Zero means the timer expired: playback is paused, the timer is stopped and a stop
        // broadcast is sent.
        if (timeRemaining == 0) {
        	//pause playback
        	context.startService(new Intent("com.alroza.musicvideoapp.musicplayer.action.PAUSE"));
        	
        	//also stop the timer
        	stopTimer();
        	timeLabel.setText(formatTime(timeRemaining));
            sendStopBroadcast(_YOUTUBE_STOP);
        } else {
        	// Negative values are ignored and leave the label unchanged.
        	if (timeRemaining > 0)
        		timeLabel.setText(formatTime(timeRemaining));   
        }
    }

    private static final String _YOUTUBE_STOP = "com.alroza.musicvideoapp.broadcast.DATA_YOUTUBE_STOP";
    private void sendStopBroadcast (String name) {
  	    // The action is always the constant; the name argument only goes into the extra.
  	    Intent send = new Intent(_YOUTUBE_STOP);
		send.putExtra("com.alroza.musicvideoapp.broadcast.VALUE_STOP_YOUTUBE_RECEIVER", name);
		context.sendBroadcast(send);
    }
}
