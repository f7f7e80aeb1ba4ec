/*
 * Wires a lecture clip row's ViewHolder to its views. The constructor finds nine views by id: the
 * badge card and icon, the download, play, comments and overlay views, and three text fields, and
 * stores them in the holder. The clips adapter later sets text, badge colors, overlay visibility
 * and click listeners on these fields. unbind drops the target and then each field, and throws if
 * it is called again.
 */
package com.obdevex.whisper.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * ButterKnife view binding for subject clips adapter
 */
public class SubjectClipsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SubjectClipsAdapter.ViewHolder target;

    public SubjectClipsAdapter$ViewHolder_ViewBinding(SubjectClipsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", ImageView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", CardView.class);
        // Download, play, comments and overlay are plain View fields, so these use the untyped
        // lookup and need no type check.
        target.download = Utils.findRequiredView(source, R.id.download, "field 'download'");
        target.play = Utils.findRequiredView(source, R.id.play, "field 'play'");
        target.comments = Utils.findRequiredView(source, R.id.comments, "field 'comments'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
        target.listenedCount = Utils.findRequiredViewAsType(source, R.id.listenedCount, "field 'listenedCount'", CustomFontText.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", CustomFontText.class);
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    }

    @Override
    public void unbind() {
        SubjectClipsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared through the local copy, because this.target is already null at
        // this point.
        target.typeIcon = null;
        target.type = null;
        target.download = null;
        target.play = null;
        target.comments = null;
        target.name = null;
        target.listenedCount = null;
        target.duration = null;
        target.overlay = null;
    }
}
