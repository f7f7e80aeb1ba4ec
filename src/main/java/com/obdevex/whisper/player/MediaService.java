/*
 * Keeps a player object of type h running inside a started, foreground service and mirrors it in
 * an ongoing notification. onStartCommand reads the launch extras, starts the file named by PATH
 * under getFilesDir(), shows the notification and publishes loadHandler and controlHandler in
 * PlaybackState. After that, loadHandler switches records and controlHandler applies seek, speed,
 * stop and play/pause commands. A Timer fires every 100 ms and posts to tickHandler, which sends
 * player.h(), player.g() and their percentage to PlaybackState.progressHandler.
 * PlaybackState.paused picks the notification's play/pause icon, so the stop and play/pause
 * branches set it before the notification is refreshed.
 */
package com.obdevex.whisper.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import b.a.a.a.h;
import b.a.a.a.l;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.NamedValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaService extends Service
{
    /**
     * Built by showNotification and reused by updateNotification, so showNotification must have
     * run first; updateNotification reads this builder, notificationManager and notificationViews
     * as they were left.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private RemoteViews notificationViews;

    /**
     * One id for both startForeground and notify, so each update replaces the foreground
     * notification instead of posting a second one.
     */
    private static int notificationId = 9999;
    private h player;
    private String filePath;
    private String recordName;
    private String imagePath;
    private int recordNumber;
    /**
     * Bundle from the last start or load; bindNotificationActions copies it into the open intent
     * so the receiver can relaunch MediaActivity for the same record.
     */
    private Bundle launchExtras;

    private List<NamedValue> speedOptions;
    private int resumePosition = 0;

    /**
     * Static, replaced in onCreate and cancelled in onDestroy; startPlayback schedules the tick
     * tasks on it.
     */
    private static Timer progressTimer;


    /**
     * Last player.h() seen by a tick; NotificationBroadcast passes it as the PROGRESS extra when
     * it reopens MediaActivity.
     */
    public static int progress;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, the main thread for
     * a service, so work started by Timer ticks runs there rather than on the Timer thread.
     */
    private final Handler tickHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Ticks can still arrive after onDestroy sets player to null; this check drops them.
            if(player != null)
            {
                // Multiply before dividing, or every position below the duration truncates to 0;
                // e.g. 1500 * 100 / 6000 = 25.
                int percent = (player.h() * 100) / player.g(); // Calculating percentage
                // Payload order is {position, duration, percentage}; receivers of progressHandler
                // read it by this order.
                Integer[] p = new Integer[]{player.h(), player.g(), percent};
                progress = player.h();
                try
                {
                    // If PlaybackState.progressHandler has not been assigned, this throws and the
                    // catch drops the tick; progress has already been updated by then.
                    PlaybackState.progressHandler.sendMessage(PlaybackState.progressHandler.obtainMessage(0, p));
                }
                catch (Exception e)
                {
                    return;
                }
            }
        }
    };
    /**
     * Runs on the Timer thread and only posts an empty message, so the player is read on
     * tickHandler's thread.
     */
    private class ProgressTask extends TimerTask
    {
        @Override
        public void run()
        {
            tickHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Completion listener registered in bindNotificationActions; it leaves PlaybackState.paused
     * and the notification icon unchanged.
     */
    private void onPlaybackCompleted(h completedPlayer)
    {
        rewindAndPause();
    }

    /**
     * Order matters: player.f() runs before the new source is set through player.a(l), then a()
     * and b() follow. Only after that is a tick task scheduled, with no delay and every 100 ms. An
     * IOException from these calls is printed and no tick task is added.
     */
    private void startPlayback(String dataSource)
    {
        try
        {
            player.f();
            player.a(new l(this, Uri.fromFile(new File(dataSource))));
            player.a();
            player.b();

            progressTimer.scheduleAtFixedRate(new MediaService.ProgressTask(), 0, 100);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Each branch is a separate if on the "type" string, so "type" must be present. The method
     * always returns true, which marks the message as handled.
     */
    private boolean handleControlMessage(Message message)
    {
        Bundle data = message.getData();
        // The type of "action" depends on "type": an int percent here, an int position for
        // seek_on_open, a String for seek and a float for speed.
        if(data.getString("type").equals("seek_bar"))
        {
            // Percentage scaled to the duration, e.g. 40 of 6000 gives 2400; a value reaching the
            // duration goes to 0.
            int position = (data.getInt("action") * player.g()) / 100;

            if(position < player.g())
                player.a(position);
            else
                player.a(0);
        }
        // Unlike seek_bar, the value is used as it is; for example, 2400 goes straight to
        // player.a(2400) when it is below player.g().
        if(data.getString("type").equals("seek_on_open"))
        {
            int position = data.getInt("action");
            if(position < player.g())
                player.a(position);
            else
                player.a(0);
        }
        if(data.getString("type").equals("seek"))
        {
            if(data.getString("action").equals("forward"))
                seekForward();
            if(data.getString("action").equals("backward"))
                seekBackward();
        }
        if(data.getString("type").equals("speed"))
        {
            player.a(data.getFloat("action"));
        }
        // Paused is set before updateNotification because that method reads it to choose the play
        // icon.
        if(data.getString("type").equals("stop"))
        {
            player.a(0);
            player.c();
            PlaybackState.paused = true;
            updateNotification();
        }
        // Toggles on player.d(). PlaybackState.paused is written before the notification is
        // refreshed, so when d() is true the icon becomes play, and otherwise it becomes pause.
        if(data.getString("type").equals("play_pause"))
        {
            if(player.d())
            {
                PlaybackState.paused = true;
                player.c();
            }
            else
            {
                PlaybackState.paused = false;
                player.b();
            }
            updateNotification();
        }

        return true;
    }

    /**
     * Switches to the record named in the message's PATH extra. It returns false, so the Handler's
     * own handleMessage also runs after this callback.
     */
    private boolean handleLoadMessage(Message message)
    {
        // The previous file is removed from app storage only when the new PATH differs, so
        // reloading the same record keeps its file.
        if(!filePath.equals(message.getData().getString("PATH")))
            deleteFile(filePath);
        launchExtras = message.getData();
        readExtras(message.getData());
        // A new record starts playing, whatever the last one was left at.
        PlaybackState.paused = false;
        // Runs after paused is cleared so the new views show the pause icon along with the new
        // name and number.
        showNotification();

        try
        {
            // Paths are relative to getFilesDir(); for example, PATH "a.mp3" plays the file a.mp3
            // inside that directory.
            startPlayback(getFilesDir() + "/" +filePath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return false;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        // The player must exist before initSpeedOptions, which calls player.a(1.0f).
        player = new h();
        progressTimer = new Timer();
        initSpeedOptions();
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        if(player != null)
        {
            // Once player is null, any late ticks reaching tickHandler do nothing.
            player.e();
            player = null;
        }
        // Its thread stops with the service; onCreate makes a new one.
        progressTimer.cancel();
        // The current record's file under getFilesDir() is removed when the service ends.
        deleteFile(filePath);
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        try
        {
            // Extras are read before startPlayback because readExtras is what sets filePath.
            launchExtras = intent.getExtras();
            readExtras(intent.getExtras());
            startPlayback(getFilesDir() + "/" +filePath);
            showNotification();

            // Both handlers are published only after start succeeds; until then, other code finds
            // them null in PlaybackState.
            PlaybackState.loadHandler = new Handler(m -> handleLoadMessage(m));
            PlaybackState.controlHandler = new Handler(m -> handleControlMessage(m));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Rebuilds the RemoteViews and the builder from scratch, then calls startForeground, which
     * keeps the service in the foreground and shows or replaces notification notificationId.
     */
    private void showNotification()
    {
        notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.media_notification);
        notificationViews.setImageViewResource(R.id.image, R.drawable.whisper_logo);
        notificationViews.setTextViewText(R.id.name, recordName);
        notificationViews.setTextViewText(R.id.number, getString(R.string.record_number, recordNumber));
        if(PlaybackState.paused)
            notificationViews.setImageViewResource(R.id.play_pause, R.drawable.play_png);
        else
            notificationViews.setImageViewResource(R.id.play_pause, R.drawable.pause_png);
        bindNotificationActions(notificationViews);

        String notificationChannelId="whisper_player";
        // Android O and later need an existing channel for the builder; earlier versions ignore
        // the id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationChannelId = createNotificationChannel();
        }

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannelId);
        notificationBuilder.setSmallIcon(R.drawable.whisper_logo_white).setContent(notificationViews).setOngoing(true);

        startForeground(notificationId, notificationBuilder.build());
    }

    /**
     * Changes only the icon, the actions and the two texts on the existing views, then reposts
     * them under the same id.
     */
    private void updateNotification()
    {
        if(PlaybackState.paused)
            notificationViews.setImageViewResource(R.id.play_pause, R.drawable.play_png);
        else
            notificationViews.setImageViewResource(R.id.play_pause, R.drawable.pause_png);

        bindNotificationActions(notificationViews);
        notificationViews.setTextViewText(R.id.name, recordName);
        notificationViews.setTextViewText(R.id.number, getString(R.string.record_number, recordNumber));
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Needs notificationManager, which showNotification sets just before. Creating a channel whose
     * id already exists does not add a second channel, so calling this on every showNotification
     * keeps a single channel.
     */
    private String createNotificationChannel()
    {
        final String channelId="whisper_player"; // The id of the channel.
        final CharSequence channelName ="whisper player"; // The user-visible name of the channel.
        // Low: shown without a sound; a channel with no importance is blocked.
        final int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setLightColor(getResources().getColor(R.color.colorPrimary));
        // Private visibility hides the notification's content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }


    /**
     * Fills the list in the display order 1.0, 1.5, 2.0, 0.5 and then resets the player with
     * player.a(1.0f).
     */
    private void initSpeedOptions()
    {
        speedOptions = new ArrayList<>();
        speedOptions.add(new NamedValue("x1.0", 1.0f));
        speedOptions.add(new NamedValue("x1.5", 1.5f));
        speedOptions.add(new NamedValue("x2.0", 2.0f));
        speedOptions.add(new NamedValue("x0.5", 0.5f));
        float defaultSpeed = 1.0f;
        player.a(defaultSpeed);
    }


    /**
     * For example, with h() at 58000 and g() at 60000, the target 63000 exceeds g() and becomes 0.
     */
    void seekForward()
    {
        // Steps of 5000; a target past the duration goes to 0 instead of stopping at the end.
        int position = player.h() + 5000;
        if(position <= player.g())
            player.a(position);
        else
            player.a(0);
    }
    /**
     * Clamps at 0: with h() at 3000, the target -2000 becomes 0.
     */
    void seekBackward()
    {
        int position = player.h() - 5000;
        if(position >= 0)
            player.a(position);
        else
            player.a(0);
    }

    /**
     * Called by the completion listener; PlaybackState.paused is left as it was.
     */
    void rewindAndPause()
    {
        player.a(0);
        player.c();
    }

    /**
     * A missing INDEX gives 1; a missing PATH, IMAGE or name gives null. filePath must not be null
     * for handleLoadMessage's equals or for startPlayback.
     */
    public void readExtras(Bundle extras)
    {
        filePath = extras.getString("PATH");
        imagePath = extras.getString("IMAGE");
        recordNumber = extras.getInt("INDEX", 1);
        recordName = extras.getString("name");
    }

    /**
     * All three PendingIntents use request code 0 and FLAG_UPDATE_CURRENT. Their actions differ,
     * so each stays a separate PendingIntent, and each call refreshes the open intent's extras to
     * launchExtras. Every call also registers the completion listener again.
     */
    public void bindNotificationActions(RemoteViews views)
    {
        Intent deleteIntent = new Intent(this, NotificationBroadcast.class).setAction("whisper.delete");
        Intent playIntent = new Intent(this, NotificationBroadcast.class).setAction("whisper.play");
        Intent openIntent = new Intent(this, NotificationBroadcast.class).putExtras(launchExtras).setAction("whisper.open");

        views.setOnClickPendingIntent(R.id.delete, PendingIntent.getBroadcast(getApplicationContext(), 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.play_pause, PendingIntent.getBroadcast(getApplicationContext(), 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.remote, PendingIntent.getBroadcast(getApplicationContext(), 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        player.a(completedPlayer -> onPlaybackCompleted(completedPlayer));

    }
}
