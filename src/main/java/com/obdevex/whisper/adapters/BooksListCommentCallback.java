/*
 * Handles the reply to a comment post for a book in the list. Either outcome reloads the dialog's
 * comments through the adapter's loadComments; an error also shows a long toast, and a success
 * clears the input.
 */
package com.obdevex.whisper.adapters;

import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.ui.dialogs.CommentDialog;

class BooksListCommentCallback implements ApiCallback {

    CommentDialog dialog;
    Book book;
    EditText commentInput;
    BooksListAdapter adapter;

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        adapter.loadComments(dialog, book);
    }

    @Override
    public void onSuccess(String response) {
        adapter.loadComments(dialog, book);
        // The input is cleared only on success, so a comment that failed to post stays in the
        // field for another try.
        commentInput.setText("");
    }
}
