package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RecordDownloader;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Comment;
import com.obdevex.whisper.model.DocumentListItem;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.storage.IndexedAudioDecryptor;
import com.obdevex.whisper.ui.dialogs.CommentDialog;
import com.obdevex.whisper.ui.dialogs.ConfirmDialog;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subject clips adapter. Handles binding subject clips with the Views
 *
 * @see Record
 */
public class SubjectClipsAdapter extends RecyclerView.Adapter<SubjectClipsAdapter.ViewHolder> {

    /**
     * Context indicates where the adapter is operating
     */
    private Context context;

    /**
     * List of subject clips to be bound to views
     */
    private List<Record> clips;

    /**
     * Subject which clips belongs to
     */
    private DocumentListItem subject;

    /**
     * Constructor of adapter
     *
     * @param context Current context where the adapter is operating on
     * @param subject Subject which clips belong to
     * @param clips        List of subject clips
     */
    public SubjectClipsAdapter(Context context, DocumentListItem subject, List<Record> clips) {
        // The subject supplies the image location passed to the decryptor and the name passed to
        // every download.
        this.context = context;
        this.clips = clips;
        this.subject = subject;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * Inflates the item layout and creates its ViewHolder.
     *
     * @param parent   ViewGroup which the ViewHolder is added
     * @param viewType View type
     * @return Newly created view holder
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_lecture, parent, false));
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    /**
     * Automatically binds items to the views.
     *
     * @param holder   ViewHolder containing all views for the item
     * @param position Position of the item
     */
    public void bindItem(ViewHolder holder, final int position) {
        final Record record = clips.get(position);

        holder.name.setText(record.getFileName());
        holder.duration.setText(AppUtils.formatSeconds(record.getLength()));
        holder.listenedCount.setText(String.valueOf(record.getViews()));

        updateTypeBadge(record, holder);

        // Play and comments get handlers only when the status is 2 or the record is free. In every
        // other case the overlay is shown and both handlers are cleared, so a recycled row keeps
        // none of the clip it showed before.
        if (record.getStatus() == 2 || record.isFree()) {
            holder.overlay.setVisibility(View.GONE);

            // The position is captured at bind time and later becomes the decryptor's index.
            holder.play.setOnClickListener(view -> playClip(record, position, view));
            holder.comments.setOnClickListener(view -> onCommentsClick(record, view));
        } else {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.play.setOnClickListener(null);
            holder.comments.setOnClickListener(null);
        }
    }

    /**
     * Launches a dialog for the comments on a record
     * @param record Record to have the comments of
     */
    public void showCommentsDialog(Record record) {
        // The dialog is shown before comments load, so its loading state is visible while the
        // request runs.
        final CommentDialog commentDialog = DialogFactory.createCommentDialog(context);

        EditText text = commentDialog.getCommentInput();

        // The send handler reads the input text when clicked, not when the dialog is built.
        commentDialog.setOnSendClickListener(() -> postComment(commentDialog, record, text));

        commentDialog.show();
        loadComments(commentDialog, record);
    }

    /**
     * Handles event of playing clip.
     *
     * @param record    Record to be played
     * @param position  Position of clip
     * @param pressedOn View which is pressed
     */
    private void playClip(Record record, int position, View pressedOn) {
        // The clip's adapter position is the decryptor index, so reordering clips changes the
        // index used for a record.
        @SuppressWarnings("ConstantConditions") IndexedAudioDecryptor decryptor = new IndexedAudioDecryptor(context, record, subject.getImageLocation(), position);

        try {
            // There are three outcomes. A stored clip plays, a clip not stored opens the play
            // dialog, and any exception from checking or playing opens the redownload dialog. Both
            // dialogs lead to the same download.
            if (decryptor.isStored()) {
                decryptor.play();
            } else {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, R.layout.dialog_play);

                confirmDialog.setListeners(v -> downloadClip(record, confirmDialog, v), v -> dismissPlayDialog(confirmDialog, v));

                confirmDialog.show();
            }
        } catch (Exception e) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(context, R.layout.dialog_redownload);

            confirmDialog.setListeners(v -> redownloadClip(record, confirmDialog, v), v -> dismissRedownloadDialog(confirmDialog, v));

            confirmDialog.show();
        }
    }

    /**
     * Hides dialog and tries to download clip again
     * @param record Record to download
     * @param confirmDialog Dialog to be hidden
     * @param view Bought button
     */
    private void downloadClip(Record record, ConfirmDialog confirmDialog, View view) {
        @SuppressWarnings("ConstantConditions")
        RecordDownloader recordDownloader = new RecordDownloader(context, record, subject.getName(), record.getFileName(), "subject");

        // The dialog is dismissed before the download starts.
        confirmDialog.dismiss();

        recordDownloader.start();
    }

    /**
     * Cancels playing
     * @param confirmDialog Dialog to be hidden
     * @param view Cancel button
     */
    private static void dismissPlayDialog(ConfirmDialog confirmDialog, View view) {
        //noinspection ConstantConditions
        confirmDialog.getDialog().dismiss();
    }

    /**
     * Updates colored badge with icon corresponding to record status
     * @param record Record to get the status
     * @param holder Holder which updated on
     */
    private void updateTypeBadge(Record record, ViewHolder holder) {
        // Free takes precedence over status. A status other than 0, 1 or 2 leaves the badge color
        // and icon unchanged.
        if (record.isFree()) {
            holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

            holder.typeIcon.setImageResource(R.drawable.free);
        } else {
            switch (record.getStatus()) {
                case 0:
                    holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.redFlat));

                    holder.typeIcon.setImageResource(R.drawable.close);

                    break;
                case 1:
                    holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.yellowFlat));

                    holder.typeIcon.setImageResource(R.drawable.cart);

                    break;
                case 2:
                    holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.greenFlat));

                    holder.typeIcon.setImageResource(R.drawable.check2);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides dialog and tries to redownload clip again
     * @param record Record to download
     * @param confirmDialog Dialog to be hidden
     * @param view Bought button
     */
    private void redownloadClip(Record record, ConfirmDialog confirmDialog, View view) {
        // This does the same as the play-failure path, with the same subject name, file name and
        // "subject" type.
        RecordDownloader recordDownloader = new RecordDownloader(context, record, subject.getName(), record.getFileName(), "subject");

        confirmDialog.dismiss();

        recordDownloader.start();
    }

    /**
     * Cancels redownload
     * @param confirmDialog Dialog to be hidden
     * @param view Cancel button
     */
    private static void dismissRedownloadDialog(ConfirmDialog confirmDialog, View view) {
        //noinspection ConstantConditions
        confirmDialog.getDialog().dismiss();
    }

    /**
     * Opens comment dialog
     * @param record Record to get the comments
     * @param view Comment clicked
     */
    private void onCommentsClick(Record record, View view) {
        showCommentsDialog(record);
    }

    /**
     * Loads comments in the dialog
     * @param commentDialog Dialog to fill
     * @param record Record to get comments of
     */
    private void loadComments(CommentDialog commentDialog, Record record) {
        // Each load builds a fresh list and adapter and replaces the previous one, so reloading
        // after a post never duplicates comments.
        RecyclerView commentList = commentDialog.getCommentList();
        List<Comment> comments = new ArrayList<>();

        commentList.setLayoutManager(new LinearLayoutManager(context));

        CommentsAdapter commentsAdapter = new CommentsAdapter(context, comments);

        commentList.setAdapter(commentsAdapter);
        // The loading state is cleared on both success and error.
        commentDialog.setLoading(true);

        RequestFactory.newRequest(context, URLs.getUrl(304, record.getRecordId()), Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The response body must be a JSON array of comments for Gson to parse it into the
                // list.
                comments.addAll(new Gson().fromJson(result, new TypeToken<List<Comment>>() {
                }.getType()));
                commentsAdapter.notifyDataSetChanged();
                commentDialog.setLoading(false);
            }

            @Override
            public void onError(VolleyError error) {
                commentDialog.setLoading(false);
            }
        });
    }

    /**
     * Posts comment and reloads the comments
     * @param commentDialog Dialog to reload
     * @param record Record to add comments
     * @param commentInput Comment input
     */
    private void postComment(CommentDialog commentDialog, Record record, EditText commentInput) {
        // JSONObject.put is declared to throw JSONException. If it throws, no request is sent and
        // the input keeps its text.
        try {
            RequestFactory.newRequest(context, URLs.getUrl(305), Request.Method.POST, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    // Comments reload after both success and error, so the list follows the server
                    // either way. The input is cleared only on success, so failed text can be sent
                    // again.
                    loadComments(commentDialog, record);

                    commentInput.setText("");
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

                    loadComments(commentDialog, record);
                }
            }, new JSONObject()
                    .put("record_id", String.valueOf(record.getRecordId()))
                    .put("text", commentInput.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding, so they must not be
     * private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.play)
        View play;

        @BindView(R.id.download)
        View download;

        @BindView(R.id.overlay)
        View overlay;

        @BindView(R.id.comments)
        View comments;

        @BindView(R.id.type)
        CardView type;

        @BindView(R.id.type_icon)
        ImageView typeIcon;

        @BindView(R.id.name)
        CustomFontText name;

        @BindView(R.id.listenedCount)
        CustomFontText listenedCount;

        @BindView(R.id.duration)
        CustomFontText duration;

        private ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
