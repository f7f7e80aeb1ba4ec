/*
 * Receives the notification's button broadcasts and turns them into service commands or activity
 * launches. Play and pause post a play_pause message to PlaybackState.controlHandler and an empty
 * message to refreshHandler. Delete stops MediaService, and open starts MediaActivity with the
 * record's extras and the last progress value.
 */
package com.obdevex.whisper.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.obdevex.whisper.ui.activities.MediaActivity;

public class NotificationBroadcast extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // whisper.pause falls through to the same command, which toggles the state rather than
        // setting it.
        switch (intent.getAction())
        {
            case "whisper.play":
            case "whisper.pause":
                sendPlayPauseCommand();
                break;
            case "whisper.delete":
                // Close stops the service only while MediaActivity.visible is false.
                if(!MediaActivity.visible)
                {
                    Intent serviceIntent = new Intent(context, MediaService.class);
                    context.stopService(serviceIntent);
                }
                break;
            case "whisper.open":
                // Open is ignored while MediaActivity.visible is true.
                if(!MediaActivity.visible)
                {
                    Intent openIntent = new Intent(context, MediaActivity.class);
                    openIntent.putExtras(intent.getExtras());
                    openIntent.putExtra("FROM_NOTIFICATION", true);
                    openIntent.putExtra("PROGRESS", MediaService.progress);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Needed to start an activity from a BroadcastReceiver
                    context.startActivity(openIntent);
                }
                break;
        }
    }

    /**
     * controlHandler is sent first, so if both handlers share a Looper, the toggle is handled
     * before the refresh. If either handler is unset, the exception is swallowed.
     */
    private static void sendPlayPauseCommand()
    {
        try
        {
            Message message = new Message();
            message.setData(new Bundle());
            message.getData().putString("type", "play_pause");

            PlaybackState.controlHandler.sendMessage(message);
            PlaybackState.refreshHandler.sendMessage(new Message());
        }
        catch (Exception e)
        {
            return;
        }
    }
}
