/*
 * Robolectric tests of the cart and wish-list screen, which is opened from the home drawer and
 * shows CartFragment and WishListFragment side by side. Entries are seeded on the server by
 * sending the app's own form request through RequestFactory, with id 702 for the cart and 802 for
 * the wish list. The tests then check the rows, the parts dialog, deletion with its confirmation,
 * moving an entry to the cart, and that moving still works after the activity is recreated. Tests
 * that must not share server lists with the main user sign in under other mobile numbers through
 * signInAs.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.ui.activities.SelectedRecordsActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;
import com.obdevex.whisper.ui.fragments.CartFragment;
import com.obdevex.whisper.ui.fragments.WishListFragment;
import com.obdevex.whisper.util.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends ServerTest {

    /** The home screen a signed-in user reaches from the launcher. */
    static Activity home() throws Exception {
        AppRun.launch(SplashActivity.class, null);
        Activity home = AppRun.next(1100);
        // The pager becomes visible only once home has loaded, so the drawer is usable after this
        // point.
        await(() -> home.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Opens a drawer item of the home screen. */
    static Activity drawer(Activity home, int item) throws Exception {
        ((NavigationView) home.findViewById(R.id.navView)).getMenu().performIdentifierAction(item, 0);
        return AppRun.next(0);
    }

    static Activity open(int item) throws Exception {
        return drawer(home(), item);
    }

    static void signInAs(UserPrefs prefs, String mobile) {
        // Stores a token the server issues for this mobile and sets both flags, so the app's prefs
        // describe a signed-in user with a profile.
        prefs.saveToken(server.signIn(mobile));
        prefs.setLoggedIn(true);
        prefs.setProfileInitialized(true);
    }

    /** Sends a request as the app sends it (form body) and waits for the answer. */
    static void send(int id, int docId, int part, String partIds) throws Exception {
        // A one-element array so the anonymous callback can set a flag that the await lambda
        // reads.
        boolean[] done = {false};
        // The body gives document_id, part and part_ids, with part_ids passed as a string. Part 0
        // with "null" stands for the whole document; part 1 with "[1013,1014]" names two of its
        // parts. Any error fails the test through the thrown AssertionError.
        RequestFactory.newRequest(RuntimeEnvironment.getApplication(), URLs.getUrl(id), 1, new ApiCallback() {
            @Override public void onSuccess(String response) { done[0] = true; }
            @Override public void onError(VolleyError error) { throw new AssertionError(error); }
        }, new JSONObject().put("document_id", docId).put("part", part).put("part_ids", partIds));
        await(() -> done[0]);
    }

    static RecyclerView list(Activity a, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Returns the list of the first fragment of the given class; that fragment's view must
            // already have been created.
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.list);
        }
        // No such fragment fails the test, with the tab class named in the message.
        throw new AssertionError(tab);
    }

    static View row(RecyclerView list, int i) {
        // Precondition: the row is bound; otherwise findViewHolderForAdapterPosition returns null.
        // Callers wait with awaitRows first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Awaits the rows, each shown as the function gives it, joined with " | ". */
    static void awaitRows(RecyclerView list, Function<View, String> show, String rows) throws Exception {
        // Joins every adapter row as show renders it, and keeps waiting while any row is not bound
        // yet. For example, two rows give "A:all | B:2", and an empty adapter gives "".
        await(() -> {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.findViewHolderForAdapterPosition(i) == null) return false;
                b.append(i > 0 ? " | " : "").append(show.apply(row(list, i)));
            }
            return b.toString().equals(rows);
        });
    }

    static void awaitRows(RecyclerView list, String rows) throws Exception {
        // The default rendering is name:clipsCount. A whole-document entry shows the allRecords
        // string in place of a count.
        awaitRows(list, r -> text(r, R.id.name) + ":" + text(r, R.id.clipsCount), rows);
    }

    static int icon(View row) {
        // The id of the drawable resource that the row's type icon was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.type_icon)).getDrawable()).getCreatedFromResId();
    }

    /** Taps delete on a row and answers the dialog_delete question. */
    static void delete(View row, boolean yes) {
        row.findViewById(R.id.deleteBtn).performClick();
        // The delete button opens a confirmation dialog; yes or no is then tapped in the newest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.yes : R.id.no).performClick();
    }

    @Test
    public void cartListsEntriesShowsPartsAndDeletesWholeOrEachPart() throws Exception {
        signIn();
        // Seeds the cart with all of document 2 and with two parts of document 22, which show as
        // "all" and as "2".
        send(702, 2, 0, "null");
        send(702, 22, 1, "[1013,1014]");
        RecyclerView cart = list(open(R.id.nav_cart), CartFragment.class);
        String all = string(R.string.allRecords);
        awaitRows(cart, "مقدمة ابن خلدون:" + all + " | علم الأنسجة:2");
        // Document 2 shows the book icon and document 22 the lecture icon.
        assertEquals(R.drawable.book, icon(row(cart, 0)));
        assertEquals(R.drawable.lecture, icon(row(cart, 1)));

        // A tap on the partial entry opens a dialog listing its parts; each row of that list is
        // itself the TextView.
        row(cart, 1).performClick();
        RecyclerView parts = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        awaitRows(parts, r -> ((TextView) r).getText().toString(), "المحاضرة الأولى | المحاضرة الثانية");
        ShadowDialog.getLatestDialog().dismiss();

        // Answering no keeps both entries. Answering yes on the second entry removes only that
        // one, and removing the last entry empties both the server's cart and the adapter.
        delete(row(cart, 0), false);
        delete(row(cart, 1), true);
        awaitRows(cart, "مقدمة ابن خلدون:" + all);
        delete(row(cart, 0), true);
        await(() -> server.cart(MOBILE).size() == 0 && cart.getAdapter().getItemCount() == 0);
    }

    @Test
    public void wishListMovesToCartAndDeletes() throws Exception {
        // A separate mobile gives this test its own server-side cart and wish list.
        String other = "963944444444"; // its own user: the cart test's stays apart
        signInAs(prefs, other);
        // 802 seeds the wish list the same way 702 seeds the cart.
        send(802, 3, 0, "null");
        send(802, 22, 1, "[1013,1014]");
        Activity screen = open(R.id.nav_cart);
        RecyclerView wish = list(screen, WishListFragment.class);
        RecyclerView cart = list(screen, CartFragment.class);
        awaitRows(wish, "موسم الهجرة إلى الشمال:" + string(R.string.allRecords) + " | علم الأنسجة:2");

        // Moving the partial entry must add it to the cart tab and drop it from the wish-list tab.
        row(wish, 1).findViewById(R.id.moveBtn).performClick();
        awaitRows(cart, "علم الأنسجة:2");
        awaitRows(wish, "موسم الهجرة إلى الشمال:" + string(R.string.allRecords));

        delete(row(wish, 0), true);
        await(() -> server.wishList(other).size() == 0 && wish.getAdapter().getItemCount() == 0);
        // The moved entry stays in the server's cart after the wish list is emptied.
        assertEquals(1, server.cart(other).size());
    }

    @Test
    public void afterARotationMovingToCartStillRefreshesTheCart() throws Exception {
        String other = "963966666666";
        signInAs(prefs, other);
        send(802, 22, 1, "[1013,1014]");
        // setup drives the activity to resumed; the wait below makes sure the first instance has
        // loaded before it is recreated.
        ActivityController<SelectedRecordsActivity> shown = Robolectric.buildActivity(SelectedRecordsActivity.class).setup();
        awaitRows(list(shown.get(), WishListFragment.class), "علم الأنسجة:2");
        // Recreating the activity plays the part of a rotation. The move below must refresh the
        // cart list of the new instance, not that of the old one.
        Activity screen = shown.recreate().get();
        RecyclerView wish = list(screen, WishListFragment.class);
        awaitRows(wish, "علم الأنسجة:2");
        row(wish, 0).findViewById(R.id.moveBtn).performClick();
        awaitRows(list(screen, CartFragment.class), "علم الأنسجة:2");
    }
}
