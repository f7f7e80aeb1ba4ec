/*
 * Robolectric tests of first-time profile setup and of profile editing from the drawer, checked
 * against what the test server stores. verified() writes the session into prefs as a finished
 * verification leaves it. tap() idles the main looper before each click. pick() drives the
 * storage-permission request and then the gallery result. Each test ends either with the screen
 * finishing after a successful save, or with it staying open and the server's record unchanged.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.model.Profile;
import com.obdevex.whisper.ui.activities.MainPagerActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;
import com.obdevex.whisper.ui.activities.UserProfileActivity;
import com.obdevex.whisper.ui.activities.UserProfileInitActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    private static final String AHMAD = "963922222222"; // seeded: male, born 1996-11-03

    /** The session verification leaves: token, the user's profile, logged in. */
    private void verified(String mobile) {
        // The token the server issues for this mobile is saved, and the server's profile JSON is
        // parsed by Gson into a Profile.
        prefs.saveToken(server.signIn(mobile));
        prefs.saveProfile(new Gson().fromJson(server.profile(mobile), Profile.class));
        prefs.setLoggedIn(true);
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap: ButterKnife takes one tap per turn of the main looper. */
    private static void tap(Activity a, int id) {
        // Idling first lets the previous tap's turn pass. Without it, a second tap in the same
        // test could be ignored.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setupPendingAtStartSavesProfileSendsTokenAndGoesHome() throws Exception {
        verified(AHMAD);
        // With setup marked pending, the splash routes to UserProfileInitActivity instead of home.
        prefs.setProfileInitialized(false);
        AppRun.launch(SplashActivity.class, null);
        Activity init = AppRun.next(1100);
        assertTrue(init instanceof UserProfileInitActivity);
        // The form is prefilled from the saved profile: name, birth date and gender.
        assertEquals("أحمد الشامي", text(init, R.id.username));
        assertEquals("1996-11-03", text(init, R.id.birthdate));
        assertTrue(((RadioButton) init.findViewById(R.id.male)).isChecked());

        set(init, R.id.username, "أحمد");
        tap(init, R.id.saveBtn);
        await(init::isFinishing);
        assertEquals("أحمد", server.profile(AHMAD).get("name").getAsString());
        // Only the name was edited. The email is still stored unchanged, so fields the user did
        // not touch are sent back as they were.
        assertEquals("ahmad@example.com", server.profile(AHMAD).get("email").getAsString());
        // Saving also registers the device's Firebase token with the server.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushToken(AHMAD));
        assertTrue(AppRun.next(0) instanceof MainPagerActivity);

        // A second launch goes straight home, which shows that setup is now recorded as done.
        AppRun.launch(SplashActivity.class, null);
        assertTrue(AppRun.next(1100) instanceof MainPagerActivity);
    }

    /** Opens the profile from the drawer of the home screen. */
    private Activity profileFromDrawer() throws Exception {
        signIn();
        // The server's profile for MOBILE is saved into prefs, so the profile screen opens with
        // its data.
        prefs.saveProfile(new Gson().fromJson(server.profile(MOBILE), Profile.class));
        AppRun.launch(SplashActivity.class, null);
        Activity home = AppRun.next(1100);
        NavigationView nav = home.findViewById(R.id.navView);
        nav.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        Activity profile = AppRun.next(0);
        assertTrue(profile instanceof UserProfileActivity);
        return profile;
    }

    /** Picks the file in the gallery the add button opens, once storage is allowed. */
    private static void pick(Activity a, File file) {
        tap(a, R.id.addImg);
        // The add button first asks for permissions with request code 1000. The result below
        // grants both requested entries.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1000, shadowOf(a).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the screen start an ACTION_PICK for a result. receiveResult
        // then returns the file's URI as the picked data.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void editFromDrawerSendsFieldsDateAndPickedPhoto() throws Exception {
        Activity a = profileFromDrawer();
        set(a, R.id.username, "ليلى");
        set(a, R.id.email, "laila@example.com");
        ((RadioButton) a.findViewById(R.id.female)).setChecked(true);

        tap(a, R.id.birthdateContainer);
        await(() -> a.getFragmentManager().findFragmentByTag("picker") != null);
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("picker");
        // With month 0 as January, the call (2000, 0, 5) is shown as 2000-01-05.
        picker.getOnDateSetListener().onDateSet(picker, 2000, 0, 5); // month is zero-based
        assertEquals("2000-01-05", text(a, R.id.birthdate));

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        png.getParentFile().mkdirs();
        // An 800x400 image is expected back at 500x250. The factor is 500/800 = 0.625 on both
        // sides, which keeps the 2:1 ratio.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        pick(a, png);

        tap(a, R.id.saveBtn);
        await(a::isFinishing);
        JsonObject stored = server.profile(MOBILE);
        assertEquals("ليلى", stored.get("name").getAsString());
        assertEquals("laila@example.com", stored.get("email").getAsString());
        // Checking the female radio button is stored as "F".
        assertEquals("F", stored.get("gender").getAsString());
        assertEquals("2000-01-05", stored.get("birth_date").getAsString());
        // scaled so that the longer side is 500 px, sent as JPEG
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(server.photo(MOBILE)));
        assertEquals(500, photo.getWidth());
        assertEquals(250, photo.getHeight());
        assertTrue(stored.get("image_location").getAsString().endsWith(".jpg"));
        assertEquals("ليلى", prefs.getName());
        // prefs keeps the new name, and an image path that ends with the server's stored image
        // location.
        assertTrue(prefs.getImage().endsWith(stored.get("image_location").getAsString()));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushToken(MOBILE));
    }

    @Test
    public void emptyNameDuplicateEmailAndOtherFailuresKeepTheScreen() throws Exception {
        Activity a = profileFromDrawer();
        String name = server.profile(MOBILE).get("name").getAsString();

        set(a, R.id.username, "  ");
        // A name of only spaces counts as empty. The error toast is asserted without waiting, so
        // it appears before any request.
        tap(a, R.id.saveBtn);
        assertEquals(string(R.string.error_username), ShadowToast.getTextOfLatestToast());

        set(a, R.id.username, "سامي");
        set(a, R.id.email, "SARA@example.com"); // the seeded user 963911111111 has it
        // The email differs from the seeded one only in case, yet it is still rejected as a
        // duplicate.
        tap(a, R.id.saveBtn);
        awaitToast(string(R.string.duplicate_email));

        set(a, R.id.email, "not-an-email");
        tap(a, R.id.saveBtn);
        // A malformed email produces the generic failure message, not a specific one.
        awaitToast(string(R.string.something_went_wrong));

        set(a, R.id.email, "sami@example.com");
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        notAnImage.getParentFile().mkdirs();
        Files.write(notAnImage.toPath(), "no image".getBytes());
        // Robolectric otherwise accepts any bytes as a bitmap. Turning that off makes the text
        // file fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decoding it fails, as on a phone
        pick(a, notAnImage);
        // Clearing earlier toasts means the latest toast can only come from this save, and it is
        // shown without any wait.
        ShadowToast.reset();
        tap(a, R.id.saveBtn);
        assertEquals(string(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        // After all four failures, the screen is still open and the stored name is unchanged.
        assertFalse(a.isFinishing());
        assertEquals(name, server.profile(MOBILE).get("name").getAsString());
    }

    @Test
    public void removedPhotoUploadsTheDefaultAvatarScaledSquare() throws Exception {
        Activity a = profileFromDrawer();
        // toString rather than getAsString, so that a JSON null image location can also be
        // compared.
        String before = server.profile(MOBILE).get("image_location").toString();
        set(a, R.id.username, "سامي");
        tap(a, R.id.removeImg);
        tap(a, R.id.saveBtn);
        await(a::isFinishing);
        assertNotEquals(before, server.profile(MOBILE).get("image_location").toString());
        // res/drawable/user.png is 96x96
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(server.photo(MOBILE)));
        // The 96x96 default avatar is scaled by 500/96 on both sides, giving a square 500x500.
        assertEquals(500, avatar.getWidth());
        assertEquals(500, avatar.getHeight());
    }
}
