/*
 * Feeds data maps to NotificationService the way the push service delivers them, and reads the
 * posted notifications from the NotificationManager shadow. Each notification's content intent is
 * then launched, and the test waits until the opened screen shows data from the server started by
 * ServerTest. push delivers one message and returns every notification posted so far in the test,
 * so list sizes count all pushes. The badge count in UserPrefs and the token refresh flow are
 * checked as well.
 */
package com.obdevex.whisper.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.BillsListActivity;
import com.obdevex.whisper.ui.activities.BookActivity;
import com.obdevex.whisper.ui.activities.BroadcastActivity;
import com.obdevex.whisper.ui.activities.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes as the push service delivers them: each posts a notification that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    /**
     * Title and body are fixed so tests can compare them. A null type leaves the key out, to test
     * a push that has none.
     */
    private static List<Notification> push(String type, String object) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "عنوان");
        data.put("body", "نص");
        if (type != null) {
            data.put("type", type);
        }
        data.put("object", object);
        // A new service instance is created for each push, and its handler is called directly.
        Robolectric.buildService(NotificationService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** Taps the newest notification. */
    private static <T extends Activity> T open(List<Notification> all, Class<T> expected) throws Exception {
        // The newest notification is the last one in the list.
        return open(all.get(all.size() - 1), expected);
    }

    /** Taps a notification: starts the activity its content intent names. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Notification tapped, Class<T> expected) throws Exception {
        // The saved intent is the one the PendingIntent wraps, so launching it gives the activity
        // the same extras a tap would.
        Intent intent = shadowOf(tapped.contentIntent).getSavedIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppRun.launch(expected, intent);
    }

    private static void awaitText(Activity a, int id, String text) throws Exception {
        // getText returns a CharSequence, hence contentEquals rather than equals.
        await(() -> text.contentEquals(((TextView) a.findViewById(id)).getText()));
    }

    private static void awaitComments(int count) throws Exception {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog or its list may not exist yet, or may have no adapter yet; each of these
            // cases returns false and polling goes on.
            RecyclerView list = d == null ? null : d.findViewById(R.id.comments);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void newBookAndNewSubjectOpenTheDocumentAndRaiseTheBadge() throws Exception {
        signIn();
        List<Notification> all = push("new_book", "{\"id\": 2}");
        assertEquals("عنوان", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("نص", all.get(0).extras.getString(Notification.EXTRA_TEXT));
        BookActivity book = open(all, BookActivity.class);
        awaitText(book, R.id.name, "مقدمة ابن خلدون");
        // One push has raised the badge from 0 to 1.
        assertEquals(1, prefs.getBadge());

        SubjectActivity subject = open(push("new_subject", "{\"id\": 22}"), SubjectActivity.class);
        awaitText(subject, R.id.name, "علم الأنسجة");
        // The second push raises it to 2.
        assertEquals(2, prefs.getBadge());
    }

    @Test
    public void olderNotificationToTheSameScreenKeepsItsOwnTarget() throws Exception {
        signIn();
        Notification first = push("new_book", "{\"id\": 4}").get(0);
        List<Notification> all = push("new_book", "{\"id\": 5}");
        // The second push returns both notifications; removing the first leaves only the one for
        // book 5.
        all.remove(first);
        // The older notification must still open book 4, even after a newer one for the same
        // screen.
        awaitText(open(first, BookActivity.class), R.id.name, "الأيام");
        awaitText(open(all.get(0), BookActivity.class), R.id.name, "تاريخ دمشق");
    }

    @Test
    public void newRecordOpensItsBookOrSubject() throws Exception {
        signIn();
        // For new_record, the type picks the screen: "book" reads book_id, "subject" reads
        // subject_id.
        BookActivity book = open(push("new_record", "{\"type\": \"book\", \"book_id\": 3}"), BookActivity.class);
        awaitText(book, R.id.name, "موسم الهجرة إلى الشمال");
        SubjectActivity subject = open(push("new_record", "{\"type\": \"subject\", \"subject_id\": 24}"),
                SubjectActivity.class);
        awaitText(subject, R.id.name, "البرمجة 1");
    }

    @Test
    public void newCommentOnBookShowsTheBookComments() throws Exception {
        signIn();
        BookActivity book = open(push("new_comment", "{\"type\": \"book\", \"book_id\": 2}"), BookActivity.class);
        awaitText(book, R.id.name, "مقدمة ابن خلدون");
        // The book's comments dialog opens by itself and lists the server's two comments.
        awaitComments(2);
    }

    @Test
    public void newCommentOnLectureShowsTheRecordComments() throws Exception {
        signIn();
        SubjectActivity subject = open(push("new_comment",
                "{\"type\": \"lecture\", \"subject_id\": 21, \"record_id\": 1011}"), SubjectActivity.class);
        awaitText(subject, R.id.name, "التشريح");
        awaitComments(2);
    }

    @Test
    public void broadcastShowsTitleBodyAndImageAndOkClosesIt() throws Exception {
        // No sign-in happens first. For a broadcast, the object is the image path.
        BroadcastActivity b = open(push("broadcast", "images/book_red.png"), BroadcastActivity.class);
        assertEquals("عنوان", ((TextView) b.findViewById(R.id.title)).getText().toString());
        assertEquals("نص", ((TextView) b.findViewById(R.id.msg)).getText().toString());
        // The image arrives asynchronously, so the test waits until a drawable is set before
        // checking visibility.
        await(() -> ((ImageView) b.findViewById(R.id.img)).getDrawable() != null);
        assertEquals(View.VISIBLE, b.findViewById(R.id.imgContainer).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.progress).getVisibility());
        b.findViewById(R.id.ok).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void newDealOpensTheBills() throws Exception {
        signIn();
        // The user has one purchase, so the bills list has exactly one row.
        server.markBought(MOBILE, 2);
        BillsListActivity bills = open(push("new_deal", ""), BillsListActivity.class);
        RecyclerView list = bills.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void unknownTypeHasNoTapActionAndBrokenPushesAreDropped() throws Exception {
        // An unknown type still posts a notification and raises the badge, but the notification
        // has no tap action.
        List<Notification> all = push("offer", "");
        assertEquals(1, all.size());
        assertNull(all.get(0).contentIntent);
        assertEquals(1, prefs.getBadge());

        // A missing type, an object that is not JSON, and a new_record without book_id each leave
        // the count at 1 and the badge unchanged, so none of them posts a notification.
        assertEquals(1, push(null, "").size());
        assertEquals(1, push("new_book", "not json").size());
        assertEquals(1, push("new_record", "{\"type\": \"book\"}").size());
        assertEquals(1, prefs.getBadge());
    }

    @Test
    public void tokenRefreshStoresTheTokenAndSendsItOnlyWhenLoggedIn() throws Exception {
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        // A token is saved but the user is not logged in, so the refresh must only store the push
        // token.
        prefs.saveToken(server.signIn(MOBILE));
        Robolectric.buildService(NotificationInstanceId.class).create().get().onTokenRefresh();
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("whisper", 0)
                .getString("fcm_token", null));
        // The pause gives any request time to arrive; the null that follows shows nothing was
        // sent.
        Thread.sleep(300);
        assertNull(server.pushToken(MOBILE));

        // Once logged in, the same refresh sends the token to the server.
        signIn();
        Robolectric.buildService(NotificationInstanceId.class).create().get().onTokenRefresh();
        await(() -> token.equals(server.pushToken(MOBILE)));
    }
}
