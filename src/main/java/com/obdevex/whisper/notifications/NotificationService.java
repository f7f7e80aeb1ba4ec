/*
 * Turns each incoming Firebase data message into a local notification. The "type" entry in the
 * data map picks which activity a tap opens and which ids go into its extras. NotificationHelper
 * then posts the notification, and the stored launcher badge count is raised by one. For most
 * types "object" holds a JSON string, for "broadcast" it is a plain string, and for "new_deal" it
 * is not read. Any exception, such as a missing type, malformed JSON or a missing id field, is
 * caught and printed; the notification is then not shown and the badge is left unchanged.
 */
package com.obdevex.whisper.notifications;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obdevex.whisper.ui.activities.BillsListActivity;
import com.obdevex.whisper.ui.activities.BookActivity;
import com.obdevex.whisper.ui.activities.BroadcastActivity;
import com.obdevex.whisper.ui.activities.SubjectActivity;
import com.obdevex.whisper.util.UserPrefs;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class NotificationService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remote) {
        if (remote != null) {
            try {
                Intent intent = null;
                Map<String, String> map = remote.getData();
                String title = map.get("title");
                String body = map.get("body");
                String type = map.get("type");

                // A null type makes the string switch throw a NullPointerException, which the
                // catch below handles. An unrecognised type leaves intent null, so the
                // notification still posts but has no tap action.
                switch (type) {
                    case "new_book":
                        // "object" must be a JSON object with an integer "id"; for example {"id":
                        // 12} opens BookActivity with extra id 12.
                        int bookId = new JSONObject(map.get("object")).getInt("id");

                        intent = new Intent(this, BookActivity.class)
                                .putExtra("FROM_NOTIFICATION", true)
                                .putExtra("id", bookId);

                        break;
                    case "new_subject":
                        int subjectId = new JSONObject(map.get("object")).getInt("id");

                        intent = new Intent(this, SubjectActivity.class)
                                .putExtra("FROM_NOTIFICATION", true)
                                .putExtra("id", subjectId);

                        break;
                    case "new_record":
                        JSONObject obj = new JSONObject(map.get("object"));

                        // The record's own "type" chooses a book or a subject screen; any other
                        // value leaves intent null. getString throws if "type" is absent.
                        if (obj.getString("type").equals("book")) {
                            int record_book_id = obj.getInt("book_id");

                            intent = new Intent(this, BookActivity.class)
                                    .putExtra("FROM_NOTIFICATION", true)
                                    .putExtra("id", record_book_id);
                        }
                        if (obj.getString("type").equals("subject")) {
                            int record_subject_id = obj.getInt("subject_id");

                            intent = new Intent(this, SubjectActivity.class)
                                    .putExtra("FROM_NOTIFICATION", true)
                                    .putExtra("id", record_subject_id);
                        }

                        break;
                    case "new_comment":
                        obj = new JSONObject(map.get("object"));

                        // Comments use "book" and "lecture" rather than "book" and "subject"; both
                        // targets also set SHOW_COMMENTS.
                        if (obj.getString("type").equals("book")) {
                            int comment_book_id = obj.getInt("book_id");

                            intent = new Intent(this, BookActivity.class)
                                    .putExtra("FROM_NOTIFICATION", true)
                                    .putExtra("SHOW_COMMENTS", true)
                                    .putExtra("id", comment_book_id);
                        }
                        if (obj.getString("type").equals("lecture")) {
                            int subject_id = obj.getInt("subject_id");
                            // The record id travels as a String extra, while the subject id
                            // travels as an int.
                            String record_id = obj.getString("record_id");

                            intent = new Intent(this, SubjectActivity.class)
                                    .putExtra("FROM_NOTIFICATION", true)
                                    .putExtra("SHOW_COMMENTS", true)
                                    .putExtra("RECORD_ID", record_id)
                                    .putExtra("id", subject_id);
                        }

                        break;
                    case "broadcast":
                        // Here "object" is used directly as the image value, and title and body
                        // are passed again as extras for the broadcast screen.
                        String imageUrl = map.get("object");

                        intent = new Intent(this, BroadcastActivity.class)
                                .putExtra("TITLE", title)
                                .putExtra("BODY", body)
                                .putExtra("IMAGE", imageUrl);
                        break;
                    case "new_deal":
                        // No extras are added, so the activity opens without any id.
                        intent = new Intent(this, BillsListActivity.class);
                        break;
                }

                // Runs even when intent is null, for unmatched types or record and comment objects
                // whose type matches neither branch.
                NotificationHelper.show(this, title, body, intent);

                // Every received message increments the launcher badge
                UserPrefs userPrefs = new UserPrefs(this);
                // For example, a stored count of 3 becomes 4, which is saved and then shown on the
                // launcher icon.
                int badge = userPrefs.getBadge() + 1;
                userPrefs.saveBadge(badge);
                ShortcutBadger.applyCount(this, badge);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
