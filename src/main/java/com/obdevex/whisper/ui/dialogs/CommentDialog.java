/*
 * Shows a slide-animated comment sheet with a comment list, an input field, a send button and a
 * loading indicator. The constructor inflates the layout, looks up the four views, builds the
 * AlertDialog and then adjusts its window, in that order, because setupWindow needs the created
 * dialog. Callers fill the list through getCommentList, read the text through getCommentInput,
 * react to sends through setOnSendClickListener and switch between list and spinner with
 * setLoading.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdevex.whisper.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CommentDialog extends BaseDialog {

    private RecyclerView commentList;
    private EditText commentInput;
    private ImageView sendButton;
    private AVLoadingIndicatorView loadingView;

    public CommentDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_comment, null);

        bindViews();

        dialog = new AlertDialog.Builder(context, R.style.DialogSlideAnim)
                .setView(view)
                .create();

        setupWindow();
    }

    private void bindViews() {
        commentList = view.findViewById(R.id.comments);
        commentInput = view.findViewById(R.id.comment);
        sendButton = view.findViewById(R.id.send);
        loadingView = view.findViewById(R.id.loading);
    }

    /**
     * Requires dialog to be created; a touch outside the sheet cancels it.
     */
    private void setupWindow() {
        dialog.setCanceledOnTouchOutside(true);
        // Resizing the window when the soft keyboard opens keeps the input and send button above
        // the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Each call replaces the send button's click listener; a null listener makes taps do nothing.
     */
    public void setOnSendClickListener(OnSendClickListener listener) {
        sendButton.setOnClickListener(v -> {
            if (listener != null)
                listener.onSendClick();
        });
    }

    public void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            // The list stays INVISIBLE rather than GONE, so it keeps its space while the spinner
            // shows; the spinner is GONE when hidden and takes no space.
            commentList.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
        }
    }

    public RecyclerView getCommentList() {
        return commentList;
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    @FunctionalInterface
    public interface OnSendClickListener {

        void onSendClick();
    }
}
