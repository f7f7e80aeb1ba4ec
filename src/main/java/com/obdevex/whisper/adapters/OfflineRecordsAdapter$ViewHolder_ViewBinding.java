/*
 * Connects each offline records row to its ViewHolder. The constructor runs when ButterKnife.bind
 * is called in the holder's constructor; it looks up the type icon, the play frame and two text
 * views by id and stores them in the holder's fields. unbind then clears those fields and the held
 * target, and it may run only once per binding.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * ButterKnife view binding for offline records adapter
 */
public class OfflineRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OfflineRecordsAdapter.ViewHolder target;

    public OfflineRecordsAdapter$ViewHolder_ViewBinding(OfflineRecordsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", ImageView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", FrameLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", CustomFontText.class);
    }

    @Override
    public void unbind() {
        OfflineRecordsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws here, because the line below
        // cleared it on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.play = null;
        target.name = null;
        target.parent = null;
    }
}
