/*
 * Full-screen player for one recording; it drives a separate playback service through static
 * handlers in PlaybackState. onCreate reads the intent extras, then either starts the service with
 * them or, if it is already running, passes them to its load handler, and only then inflates the
 * layout. Button taps and user seeks become Messages with a "type" key and an optional "action"
 * value, sent to the control handler. The play icon and progress display are updated through
 * handlers this activity installs.
 */
package com.obdevex.whisper.ui.activities;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.NamedValue;
import com.obdevex.whisper.player.MediaService;
import com.obdevex.whisper.player.PlaybackState;
import com.obdevex.whisper.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MediaActivity extends BaseNoNavActivity {

    /**
     * Static so other code can tell whether the player is on screen. It is true between onStart
     * and onStop.
     */
    public static boolean visible = false;

    @BindView(R.id.play)
    FloatingActionButton play;

    @BindView(R.id.backward)
    FloatingActionButton backward;

    @BindView(R.id.forward)
    FloatingActionButton forward;

    @BindView(R.id.speed)
    FloatingActionButton speed;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.seekBar)
    DiscreteSeekBar seekBar;

    @BindView(R.id.coverImage)
    ImageView coverImage;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.stop)
    FloatingActionButton stop;

    private List<NamedValue> speeds;

    /**
     * Index into speeds for the chosen rate. It starts at 0, the x1.0 entry.
     */
    private int speedIndex = 0;

    private String path, imagePath, mediaName;
    private int position;

    /**
     * Removes each larger unit before converting the rest. 3,725,000 ms gives 1 h, then 2 min from
     * the remaining 125,000 ms, then 5 s, printed as 01:02:05. Hours do not wrap at 24.
     */
    private String formatTime(long millis) {
        final long hr = MILLISECONDS.toHours(millis);
        final long min = MILLISECONDS.toMinutes(millis - HOURS.toMillis(hr));
        final long sec = MILLISECONDS.toSeconds(millis - HOURS.toMillis(hr) - MINUTES.toMillis(min));
        // An English locale keeps the digits ASCII whatever the device language is.
        return String.format(new Locale("en"), "%02d:%02d:%02d", hr, min, sec);
    }

    /**
     * Callback for refreshHandler. It ignores the message, sets the icon from PlaybackState.paused
     * alone, and returns true to mark the message handled.
     */
    private boolean updatePlayIcon(Message message) {
        try {
            if (PlaybackState.paused) {
                play.setImageResource(R.drawable.play);
            } else {
                play.setImageResource(R.drawable.pause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void startPlayer() {

        // A service that is already running is not started again; it receives the new extras as a
        // message on its load handler instead.
        if (!AppUtils.isServiceRunning(MediaService.class.getName(), getApplicationContext())) {
            Intent i = new Intent(getApplicationContext(), MediaService.class);
            i.putExtras(getIntent().getExtras());
            // On Android O and later a background start must use startForegroundService, which
            // requires the service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(i);
            } else {
                startService(i);
            }
        } else {
            Message message = new Message();
            message.setData(getIntent().getExtras());
            PlaybackState.loadHandler.sendMessage(message);
        }

        // The layout is inflated here rather than in onCreate. bindMediaInfo reads the fields that
        // readExtras sets, so readExtras must run first.
        setContentView(R.layout.activity_media);
        ButterKnife.bind(this);

        bindMediaInfo();
        setUpSpeeds();

        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only user drags are forwarded. Otherwise the progress handler's own setProgress
                // calls would be sent back to the service as seeks.
                if (fromUser) {
                    Message message = new Message();
                    message.setData(new Bundle());
                    message.getData().putString("type", "seek_bar");
                    // The seek bar sends its position as an int under "action". The seek buttons
                    // use a String and the speed button a float under the same key.
                    message.getData().putInt("action", value);

                    PlaybackState.controlHandler.sendMessage(message);
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        PlaybackState.refreshHandler = new Handler(this::updatePlayIcon);
    }

    private void bindMediaInfo() {
        title.setText(mediaName);
        number.setText(getString(R.string.record_number, position));

        Glide.with(this)
            .load(AppUtils.toAbsoluteUrl(imagePath))
            .apply(new RequestOptions().error(R.drawable.whisper_logo))
            .into(coverImage);
    }

    private void setUpSpeeds() {
        speeds = new ArrayList<>();

        speeds.add(new NamedValue("x1.0", 1f));
        speeds.add(new NamedValue("x1.5", 1.5f));
        speeds.add(new NamedValue("x2.0", 2f));
        speeds.add(new NamedValue("x0.5", .5f));
    }

    private void readExtras() {
        path = getIntent().getStringExtra("PATH");
        imagePath = getIntent().getStringExtra("IMAGE");
        // The record number defaults to 1 when the caller omits INDEX.
        position = getIntent().getIntExtra("INDEX", 1);
        mediaName = getIntent().getStringExtra("name");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readExtras();
        startPlayer();

        // When opened from the notification, this activity also asks the service to jump to the
        // passed PROGRESS position. It sends this request after startPlayer.
        if (getIntent().getBooleanExtra("FROM_NOTIFICATION", false)) {
            Message message = new Message();
            message.setData(new Bundle());
            message.getData().putString("type", "seek_on_open");
            message.getData().putInt("action", getIntent().getIntExtra("PROGRESS", 0));
            PlaybackState.controlHandler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new handler is installed on each resume so it writes to this instance's views.
        // message.obj must be an Integer array of at least three elements. Elements 0 and 1 are
        // shown as times and element 2 sets the seek bar position.
        PlaybackState.progressHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Integer[] prog = (Integer[]) message.obj;
                seekBar.setProgress(prog[2]);
                time.setText(formatTime(prog[0]) + "/" + formatTime(prog[1]));
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @OnClick(R.id.play)
    void play() {
        Message message = new Message();
        message.setData(new Bundle());
        message.getData().putString("type", "play_pause");

        // The icon flips here from the current paused flag, before the service handles the
        // message.
        if (PlaybackState.paused) {
            play.setImageResource(R.drawable.pause);
        } else {
            play.setImageResource(R.drawable.play);
        }

        PlaybackState.controlHandler.sendMessage(message);
    }

    @OnClick(R.id.backward)
    void seekBackward() {
        Message message = new Message();
        message.setData(new Bundle());
        message.getData().putString("type", "seek");
        message.getData().putString("action", "backward");

        PlaybackState.controlHandler.sendMessage(message);
    }

    @OnClick(R.id.forward)
    void seekForward() {
        Message message = new Message();
        message.setData(new Bundle());
        message.getData().putString("type", "seek");
        message.getData().putString("action", "forward");

        PlaybackState.controlHandler.sendMessage(message);
    }

    @OnClick(R.id.speed)
    void speed() {
        // The index cycles 0, 1, 2, 3, then back to 0. The switch maps each index to a drawable
        // and must keep the order used in setUpSpeeds. From x1.0, one tap gives index 1 and sends
        // 1.5.
        speedIndex = (speedIndex + 1) % speeds.size();

        switch (speedIndex) {
            case 0:
                speed.setImageResource(R.drawable.x1_0);
                break;
            case 1:
                speed.setImageResource(R.drawable.x1_5);
                break;
            case 2:
                speed.setImageResource(R.drawable.x2_0);
                break;
            case 3:
                speed.setImageResource(R.drawable.x0_5);
                break;
        }

        float speedValue = speeds.get(speedIndex).getValue();

        Message message = new Message();
        message.setData(new Bundle());
        message.getData().putString("type", "speed");
        message.getData().putFloat("action", speedValue);

        PlaybackState.controlHandler.sendMessage(message);
    }

    @OnClick(R.id.stop)
    void stop() {
        Message message = new Message();
        message.setData(new Bundle());
        message.getData().putString("type", "stop");

        PlaybackState.controlHandler.sendMessage(message);
        // The play icon is shown at once, without waiting on the service.
        play.setImageResource(R.drawable.play);
    }
}
