// Stand-in for the speed-capable media player library, which the registry does not serve:
// the player. It hands every call on to android.media.MediaPlayer.
package b.a.a.a;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.io.IOException;

public class h {

    private final MediaPlayer player = new MediaPlayer();
    private float speed = 1f;

    /** Reset. */
    public void f() {
        player.reset();
    }

    /** Sets the source. */
    public void a(l source) throws IOException {
        player.setDataSource(source.context, source.uri);
    }

    /** Prepares. */
    public void a() throws IOException {
        player.prepare();
    }

    /** Starts, at the speed last set. */
    public void b() {
        player.start();
        applySpeed();
    }

    /** Pauses. */
    public void c() {
        player.pause();
    }

    /** Whether it is playing. */
    public boolean d() {
        return player.isPlaying();
    }

    /** Releases. */
    public void e() {
        player.release();
    }

    /** Duration in milliseconds. */
    public int g() {
        return player.getDuration();
    }

    /** Position in milliseconds. */
    public int h() {
        return player.getCurrentPosition();
    }

    /** Seeks to a position in milliseconds. */
    public void a(int millis) {
        player.seekTo(millis);
    }

    /**
     * Sets the playback speed. MediaPlayer takes a speed only once it has a source, and a
     * non-zero speed makes it play, so the speed is kept and applied when playing.
     */
    public void a(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    /** Sets the listener called when playback reaches the end. */
    public void a(OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    /**
     * New params with only the speed set: MediaPlayer keeps its other values. (Under Robolectric
     * getPlaybackParams() returns null, so the current params are not read.)
     */
    private void applySpeed() {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public interface OnCompletionListener {
        void onCompletion(h player);
    }
}
