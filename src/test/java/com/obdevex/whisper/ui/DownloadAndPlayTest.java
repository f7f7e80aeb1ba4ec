/*
 * Robolectric tests of getting and playing a record's audio. A record is downloaded through the
 * server's chain of requests 601 to 604, stored as a file plus a row in RecordDbHelper, decrypted,
 * and played by MediaActivity and MediaService on Robolectric's ShadowMediaPlayer. store goes
 * through the same chain directly, leaving a finished download behind so playback tests can skip
 * the UI download. play then starts the screen and the service from the intents the play tap
 * produced. Between steps of a test, the fields keep the book screen, the latest player shadow and
 * the two controllers. The @Before method resets static flags as a fresh process would; the @After
 * method destroys any service a test left running.
 */
package com.obdevex.whisper.ui;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.obdevex.whisper.*;
import com.obdevex.whisper.api.*;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.player.*;
import com.obdevex.whisper.storage.RecordDbHelper;
import com.obdevex.whisper.ui.activities.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndPlayTest extends ServerTest {

    Application app;
    BookActivity book;
    /**
     * Set by the create listener to the shadow of the most recently created MediaPlayer.
     */
    ShadowMediaPlayer player;
    ActivityController<MediaActivity> screen;
    ServiceController<MediaService> service;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        // These static flags would otherwise carry over from an earlier test in the same JVM.
        PlaybackState.paused = false;
        MediaActivity.visible = false;
        ShadowMediaPlayer.setCreateListener((p, s) -> player = s);
    }

    @After
    public void systemEndsTheService() {
        // Only tests that called play have a service, and one test destroys its own and sets this
        // to null.
        if (service != null) service.destroy();
    }

    byte[] http(String method, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Requests carry the signed-in user's bearer token. A status that is not a success makes
        // getInputStream throw, which fails the test.
        c.setRequestProperty("Authorization", "Bearer " + prefs.getToken());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Reads byte by byte until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) out.write(b);
        }
        return out.toByteArray();
    }

    /** Stores a record as a finished download leaves it: the served file and its records row. */
    void store(int id, long length, String type) throws Exception {
        // Step 601 returns a url part t for the record.
        String t = new JSONObject(new String(http("GET", URLs.getUrl(601) + id))).getString("url");
        String p = URLs.getProcessedUrl("" + id, length);
        // The record length decides the order: an odd length puts t first, an even one puts the
        // processed string first. For example, 1003 with length 61 gives t + p.
        String finalUrl = length % 2 != 0 ? t + p : p + t;
        // Step 602 returns the key, which is stored in the records row.
        String key = new JSONObject(new String(http("GET", URLs.getUrl(602) + finalUrl))).getString("address");
        // Step 603 returns the file body, which is written under the record id's name.
        Files.write(file("" + id).toPath(), http("GET", URLs.getUrl(603) + finalUrl));
        // Step 604 closes the download on the server.
        http("DELETE", URLs.getUrl(604) + finalUrl);
        // The row holds the key, a document name, a record name and the type ("book" or
        // "subject"), which the offline list shows.
        new RecordDbHelper(app).insertRecord("" + id, key, "doc " + id, "record " + id, type);
        // the host tells Robolectric's player how long the decrypted sound plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file(id + ".mp3"))),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    File file(String name) {
        return new File(app.getFilesDir(), name);
    }

    /** Book 2's screen as its push opens it, once its three records are listed. */
    RecyclerView records() throws Exception {
        book = AppRun.launch(BookActivity.class, new Intent(app, BookActivity.class)
                .putExtra("FROM_NOTIFICATION", true).putExtra("id", 2));
        RecyclerView list = book.findViewById(R.id.list);
        await(() -> list.getChildCount() == 3);
        return list;
    }

    /** Stores book 2's free record المقدمة (1003) and taps play on it. */
    void tapPlay(String brokenFile) throws Exception {
        signIn();
        store(1003, 61, "book");
        // Overwriting the stored file with brokenFile makes decryption fail while the records row
        // stays.
        if (brokenFile != null) Files.write(file("1003").toPath(), brokenFile.getBytes());
        records().getChildAt(0).findViewById(R.id.play).performClick();
    }

    /** The system starts the screen the tap asks for, then the service the screen asks for. */
    void play() throws Exception {
        tapPlay(null);
        // The screen is built from the intent the play tap started and driven to resumed. The
        // service is then built from the intent the screen started, created, and started with
        // flags 0 and start id 1.
        screen = Robolectric.buildActivity(MediaActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        service = Robolectric.buildService(MediaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    View find(int id) {
        return screen.get().findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    View notification(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The player notification has id 9999. Inflating its RemoteViews into a FrameLayout makes
        // its views readable.
        return shadowOf(nm).getNotification(9999).contentView.apply(app, new FrameLayout(app)).findViewById(id);
    }

    /**
     * The player, the screen's button and the notification's button must all agree on the paused
     * state.
     */
    void paused() {
        assertEquals(State.PAUSED, player.getState());
        assertEquals(R.drawable.play, icon(find(R.id.play)));
        assertEquals(R.drawable.play_png, icon(notification(R.id.play_pause)));
    }

    static void click(View v) {
        v.performClick();
        // Idling after the tap lets posted work, such as broadcasts and service updates, run
        // before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps play on a record not stored, which asks to download it, and yes: the progress dialog. */
    static Dialog download(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.play).performClick();
        // A record that is not stored asks before downloading; answering yes replaces that dialog
        // with the progress dialog, which is returned.
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.yes);
        assertEquals("تحميل", text(yes));
        yes.performClick();
        return ShadowDialog.getLatestDialog();
    }

    boolean stored(int id) {
        return new RecordDbHelper(app).hasRecord("" + id);
    }

    static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void boughtRecordDownloadsThroughTheChainAndKeepsItsRow() throws Exception {
        // Record 1004 is bought, so it can be downloaded.
        server.markRecordBought(MOBILE, 1004); // length 300: even, the processed string goes first
        signIn();
        // Earlier tests may have left downloads open, so the check at the end compares with this
        // baseline.
        int open = server.openDownloads(); // what earlier tests left open
        Dialog progress = download(records(), 1);
        // The progress dialog starts in its prepare section and moves to its download section once
        // the file transfer begins.
        assertTrue(progress.isShowing() && shown(progress, R.id.prepare_section));
        await(() -> shown(progress, R.id.download_section));
        awaitToast(string(R.string.download_done));
        assertEquals("100.00%", text(progress.findViewById(R.id.done)));
        await(() -> !progress.isShowing());
        assertTrue("a finished download keeps its row", stored(1004));
        assertTrue(file("1004").length() > 0);
        // A finished download has closed its step on the server, so the open count returns to the
        // baseline.
        await(() -> server.openDownloads() == open);
    }

    @Test
    public void recordNeitherFreeNorBoughtIsRefused() throws Exception {
        signIn();
        records();
        // A Record with only an id and a length is enough for the downloader. Record 1005 is
        // neither free nor bought, so the server refuses it.
        Record paid = new Gson().fromJson("{\"id\":1005,\"length\":185}", Record.class);
        new RecordDownloader(book, paid, "doc", "record", "book").start();
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitToast(string(R.string.download_fail));
        // A refusal leaves neither an open dialog nor a records row.
        assertFalse(progress.isShowing() || stored(1005));
    }

    @Test
    public void cancelEndsEachStage() throws Exception {
        signIn();
        RecyclerView list = records();
        // 602 pending: dropped, 604 ends the token, no row left
        int openBefore602 = server.openDownloads();
        Dialog progress = download(list, 0);
        View cancel = progress.findViewById(R.id.cancel);
        // The cancel button gets a new listener when the download moves past its first stage.
        // Waiting for that makes this cancel land while 602 is pending.
        View.OnClickListener first = shadowOf(cancel).getOnClickListener();
        await(() -> shadowOf(cancel).getOnClickListener() != first);
        cancel.performClick();
        // Cancelling must close the download on the server, so the open count returns to the
        // baseline.
        await(() -> server.openDownloads() == openBefore602);
        assertFalse(progress.isShowing() || stored(1003));
        // 603 running: one task at a time, to cancel before the file is reported done
        int openBefore603 = server.openDownloads();
        Dialog downloading = download(list, 0);
        // Runs the main looper one task at a time until the download section shows, with a
        // deadline of 20 seconds. The cancel below then comes before later queued tasks can report
        // the file as done.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!shown(downloading, R.id.download_section) && System.currentTimeMillis() < end) {
            if (!main.isIdle()) main.runOneTask();
        }
        // Reaching the download section means 602 has answered and written the row, so the cancel
        // must also remove it.
        assertTrue("the row is written once 602 answers", stored(1003));
        downloading.findViewById(R.id.cancel).performClick();
        await(() -> server.openDownloads() == openBefore603);
        assertFalse(downloading.isShowing() || stored(1003));
        // 601 pending: dropped, the dialog closes
        Dialog preparing = download(list, 0);
        preparing.findViewById(R.id.cancel).performClick();
        // Cancelling before 601 answers closes the dialog at once.
        assertFalse(preparing.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(stored(1003));
        // The dropped request must show no toast at all, neither success nor failure.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedRecordOpensThePlayerWhichPlaysItInTheForeground() throws Exception {
        play();
        assertEquals("المقدمة", text(find(R.id.title)));
        // The first record of book 2 is shown as record number 1.
        assertEquals(string(R.string.record_number, 1), text(find(R.id.number)));
        assertEquals("images/book_green.png", screen.get().getIntent().getStringExtra("IMAGE"));
        assertArrayEquals("IndexedAudioDecryptor gives the served sound", server.sound(1003),
                Files.readAllBytes(file("1003.mp3").toPath()));
        // play started the service, and playback is already running.
        assertEquals(State.STARTED, player.getState());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals("المقدمة", text(notification(R.id.name)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // A channel with importance NONE would block the notification.
        assertNotEquals("a channel of no importance is blocked", NotificationManager.IMPORTANCE_NONE,
                nm.getNotificationChannel("whisper_player").getImportance());
    }

    @Test
    public void screenControlsReachTheServiceAndShowInScreenAndNotification() throws Exception {
        play();
        click(find(R.id.play));
        paused();
        click(find(R.id.play));
        assertEquals(State.STARTED, player.getState());
        click(find(R.id.forward));
        click(find(R.id.forward));
        click(find(R.id.backward));
        // Two forwards and one backward from position 0 end at 5000 ms.
        assertEquals(5000, player.getCurrentPositionRaw());
        View bar = find(R.id.seekBar);
        // A tap at half the bar's width seeks to half of the 60000 ms duration set in store, which
        // is 30000 ms.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, 1, 0));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(30000, player.getCurrentPositionRaw());
        // The time reads position/duration as hh:mm:ss.
        await(() -> text(find(R.id.time)).equals("00:00:30/00:01:00"));
        // Four taps step the speed icon through x1_5, x2_0, x0_5 and x1_0.
        for (int speed : new int[]{R.drawable.x1_5, R.drawable.x2_0, R.drawable.x0_5, R.drawable.x1_0}) {
            click(find(R.id.speed));
            assertEquals(speed, icon(find(R.id.speed)));
        }
        click(find(R.id.stop));
        // Stop rewinds to 0 and leaves the player paused.
        assertEquals(0, player.getCurrentPositionRaw());
        paused();
    }

    @Test
    public void notificationButtonsToggleReopenAndCloseThroughTheBroadcast() throws Exception {
        play();
        click(notification(R.id.play_pause));
        paused();
        // While the screen shows, remote and delete do nothing: no activity starts and no service
        // stops.
        click(notification(R.id.remote));
        click(notification(R.id.delete));
        assertNull("ignored while the screen shows", shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStoppedService());
        // Once the screen is stopped, remote reopens it with FROM_NOTIFICATION and the path of the
        // file to play.
        screen.pause().stop();
        click(notification(R.id.remote));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("FROM_NOTIFICATION", false) && open.hasExtra("PATH"));
        click(notification(R.id.delete));
        assertEquals(MediaService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy(); // the system ends the stopped service, and its progress ticks with it
        service = null;
        // The service's static progress timer must be cancelled once the service is destroyed;
        // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
        // timer.
        Timer ticks = ReflectionHelpers.getStaticField(MediaService.class, "progressTimer");
        assertThrows(IllegalStateException.class, () -> ticks.schedule(new TimerTask() {
            @Override public void run() { }
        }, 0));
    }

    @Test
    public void fileThatFailsToDecryptOffersToDownloadAgain() throws Exception {
        // File content that reads as the stored format but does not decrypt makes the app offer a
        // new download instead of starting the player.
        tapPlay("{\"iv\":\"AAAA\",\"value\":\"AAAA\"}");
        assertEquals("إعادة التحميل", text(ShadowDialog.getLatestDialog().findViewById(R.id.yes)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineRecordsFromTheDrawerListStoredRecordsAndPlayOne() throws Exception {
        signIn();
        store(1003, 61, "book");
        // A second record of type subject, so the list must show both types with their icons.
        store(1016, 2999, "subject");
        AppRun.launch(SplashActivity.class, null);
        Activity home = AppRun.next(1100);
        await(() -> home.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        ((NavigationView) home.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_offline, 0);
        RecyclerView list = AppRun.next(0).findViewById(R.id.list);
        // Idling lets the offline list load and bind its rows before they are read.
        ShadowLooper.idleMainLooper();
        View book = list.getChildAt(0), subject = list.getChildAt(1);
        assertEquals("record 1003", text(book.findViewById(R.id.name)));
        // For the subject row, the parent view shows the document name stored in the row.
        assertEquals("doc 1016", text(subject.findViewById(R.id.parent)));
        assertEquals(R.drawable.book, icon(book.findViewById(R.id.type)));
        assertEquals(R.drawable.lecture, icon(subject.findViewById(R.id.type)));
        subject.findViewById(R.id.play).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("record 1016", player.getStringExtra("name"));
        // The player is handed the path of a decrypted file whose bytes must equal the sound the
        // server holds.
        assertArrayEquals("AudioDecryptor gives the served sound", server.sound(1016),
                Files.readAllBytes(file(player.getStringExtra("PATH")).toPath()));
    }

    @Test
    public void homeThatCannotLoadOpensTheEmptyOfflineListWhichRefreshesAndRefusesABrokenFile() throws Exception {
        signIn();
        String base = System.getProperty("whisper.server");
        // Nothing listens on port 1, so every request fails. The finally block restores the
        // address for the rest of the test.
        System.setProperty("whisper.server", "http://127.0.0.1:1/api"); // no connection
        Activity offline;
        try {
            AppRun.launch(SplashActivity.class, null);
            AppRun.next(1100);
            awaitToast(string(R.string.no_internet_connection));
            // After the no-connection toast, the app opens the offline list instead of home.
            offline = AppRun.next(0);
        } finally {
            System.setProperty("whisper.server", base);
        }
        // No record is stored yet, so the empty view shows.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.noData).getVisibility());
        store(1003, 61, "book");
        // The records row stays but the file is broken, so a later play must fail.
        Files.write(file("1003").toPath(), "broken".getBytes());
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what a pull calls
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(offline.findViewById(R.id.refresh))).onRefresh();
        // Idling runs the refresh posted by the pull, so the list shows the new row.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, offline.findViewById(R.id.noData).getVisibility());
        RecyclerView list = offline.findViewById(R.id.list);
        assertEquals("the adapter is told of the change", 1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.play).performClick();
        // A broken file shows the wrong_playing_file toast and starts no player.
        awaitToast(string(R.string.wrong_playing_file));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
