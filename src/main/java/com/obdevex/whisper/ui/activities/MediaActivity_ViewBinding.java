/*
 * Connects a MediaActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it, and stores it in the activity's fields. For the five playback buttons it also
 * installs debounced click listeners that forward to activity methods. unbind reverses this: it
 * clears the activity fields, detaches the listeners, then lets the base binding clear the views
 * it bound. The binding is built once and may be unbound once; a second unbind throws.
 */
package com.obdevex.whisper.ui.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MediaActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  /**
   * Activity the views are written into. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MediaActivity target;

  /**
   * The five View fields keep the clickable views so unbind can detach their listeners after the
   * activity's own fields are already cleared.
   */
  private View backwardView;

  private View stopView;

  private View playView;

  private View speedView;

  private View forwardView;

  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    // The base binding runs first, so the views it binds are set before this subclass fills in its
    // own.
    super(target, source);

    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", ImageView.class);
    View view;
    // findRequiredView throws if the id is absent from source, using the description text in its
    // message; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.backward, "field 'backward' and method 'seekBackward'");
    target.backward = Utils.castView(view, R.id.backward, "field 'backward'", FloatingActionButton.class);
    backwardView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // seekBackward once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seekBackward();
      }
    });
    // The view with id stop is stored in the field stop, and its clicks call stop().
    view = Utils.findRequiredView(source, R.id.stop, "field 'stop' and method 'stop'");
    target.stop = Utils.castView(view, R.id.stop, "field 'stop'", FloatingActionButton.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stop();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'play'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", FloatingActionButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed, "field 'speed' and method 'speed'");
    target.speed = Utils.castView(view, R.id.speed, "field 'speed'", FloatingActionButton.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speed();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'seekForward'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", FloatingActionButton.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seekForward();
      }
    });
    // The seek bar and the two text views are bound as fields only; no listener is installed on
    // them here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", DiscreteSeekBar.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.backward = null;
    target.stop = null;
    target.play = null;
    target.speed = null;
    target.forward = null;
    target.seekBar = null;
    target.time = null;
    target.number = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    backwardView.setOnClickListener(null);
    backwardView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    playView.setOnClickListener(null);
    playView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;

    // The superclass unbind runs last, after this subclass has cleared its own bindings.
    super.unbind();
  }
}
