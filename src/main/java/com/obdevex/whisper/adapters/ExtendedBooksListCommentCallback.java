/*
 * Handles the result of posting a comment on a book from a CommentDialog. Either way it reloads
 * the dialog's comments through the adapter's loadComments. On success it also clears the input
 * field. On error it shows a long something_went_wrong toast and leaves the typed text in the
 * field.
 */
package com.obdevex.whisper.adapters;

import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.ui.dialogs.CommentDialog;

class ExtendedBooksListCommentCallback implements ApiCallback {
    CommentDialog dialog;
    EditText commentInput;
    Book book;
    ExtendedBooksListAdapter adapter;

    ExtendedBooksListCommentCallback(ExtendedBooksListAdapter adapter,
                                     EditText commentInput,
                                     Book book, CommentDialog dialog) {
        this.adapter = adapter;
        this.commentInput = commentInput;
        this.book = book;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        // Reloading swaps in a fresh comment list, so the new comment appears only if the server's
        // response includes it.
        adapter.loadComments(dialog,
                book);
        commentInput.setText("");
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        adapter.loadComments(dialog,
                book);
    }
}
