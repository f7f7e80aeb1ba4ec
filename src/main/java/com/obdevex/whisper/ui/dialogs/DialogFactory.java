/*
 * Gathers static creators for the app's dialogs so callers need no constructors. The loading and
 * rating entries return MaterialDialog builders that are not yet built, so callers can add options
 * and then build or show them. The other entries return a freshly constructed wrapper dialog,
 * which is already built but not shown.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdevex.whisper.R;

public final class DialogFactory {

    public static MaterialDialog.Builder createLoadingDialog(Context context) {
        // Not cancelable, so back presses and outside touches leave it open until code dismisses
        // it; the false flag keeps the custom layout out of a scroll view.
        return new MaterialDialog.Builder(context)
                .cancelable(false)
                .customView(R.layout.layout_loading, false);
    }

    public static DownloadProgressDialog createDownloadProgressDialog(Context context) {
        return new DownloadProgressDialog(context);
    }

    public static CommentDialog createCommentDialog(Context context) {
        return new CommentDialog(context);
    }

    public static SubjectRecordsDialog createSubjectRecordsDialog(Context context) {
        return new SubjectRecordsDialog(context);
    }

    public static BookRecordsDialog createBookRecordsDialog(Context context) {
        return new BookRecordsDialog(context);
    }

    public static PurchaseDialog createPurchaseDialog(Context context) {
        return new PurchaseDialog(context);
    }

    public static MaterialDialog.Builder createRateDialog(Context context) {
        // Same non-cancelable, unscrolled setup as the loading dialog, with the rating layout.
        return new MaterialDialog.Builder(context)
                .cancelable(false)
                .customView(R.layout.layout_rate, false);
    }
}
