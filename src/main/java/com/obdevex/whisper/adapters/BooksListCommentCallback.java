package com.obdevex.whisper.adapters;

import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.ui.dialogs.CommentDialog;

/**
 * Result of posting a comment. Both outcomes reload the comments; only success clears the input,
 * so a failed comment's text stays for another try.
 */
class BooksListAdapter$1 implements ApiCallback {

    CommentDialog val$dialog;
    Book val$book;
    EditText val$commentInput;
    BooksListAdapter val$adapter;

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(val$adapter.activity, val$adapter.activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        val$adapter.loadComments(val$dialog, val$book);
    }

    @Override
    public void onSuccess(String response) {
        val$adapter.loadComments(val$dialog, val$book);
        val$commentInput.setText("");
    }
}
