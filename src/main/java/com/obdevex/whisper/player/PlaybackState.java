/*
 * Static meeting point between MediaService, NotificationBroadcast and the UI: four Handlers and
 * two flags, all null or false until some code assigns them.
 */
package com.obdevex.whisper.player;

import android.os.Handler;

public class PlaybackState
{
    public static Handler loadHandler;
    public static Handler controlHandler;
    public static Handler refreshHandler;
    public static Handler progressHandler;
    public static boolean ready;
    public static boolean paused;
}
