/*
 * Robolectric tests of the purchases, bills and centers screens, reached from the home drawer with
 * helpers imported from CartTest. The server marks a book and a record as bought. The tests then
 * expect those items in the purchase lists, one bill row per order, and the bill's detail screen.
 * CENTER holds the first center's name, address, phone and mobile, which the bill and center
 * checks reuse. texts() joins several labels of a row into one string, so a whole row can be
 * compared at once.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.BillActivity;
import com.obdevex.whisper.ui.activities.BookActivity;
import com.obdevex.whisper.ui.activities.CenterActivity;
import com.obdevex.whisper.ui.activities.SubjectActivity;
import com.obdevex.whisper.ui.fragments.SalesFragment;
import com.obdevex.whisper.ui.fragments.SalesSubjectsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.obdevex.whisper.ui.CartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest extends ServerTest {

    /**
     * The order matches the ids read in the bill and center checks: name, address, phone, mobile.
     */
    static final String[] CENTER = {"مكتبة النور", "دمشق - البرامكة - جانب كلية الطب", "011-2223344", "0933123456"};

    /** Formats as the screen does, in its locale. */
    static String format(Activity screen, int id, int value) {
        // Formatting through the screen's own resources makes the expected text use the same
        // format string and locale as the label.
        return screen.getString(id, value);
    }

    static String texts(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        // A "|" goes only between fields, so ids a and b give "a|b". In the expected strings
        // below, rows are separated by " | ".
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(text(v, id));
        return b.toString();
    }

    /** A tap on a MaterialRippleLayout reaches the child its click listener is set on. */
    static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    @Test
    public void purchasesListOnlyWhatWasMarkedBoughtAndOpenIt() throws Exception {
        // Only book 2 and record 1013 are marked bought, so each purchase list must show exactly
        // that one row.
        signInAs(prefs, "963955555555");
        server.markBought("963955555555", 2);
        server.markRecordBought("963955555555", 1013);
        Activity sales = open(R.id.nav_purchases);
        RecyclerView books = list(sales, SalesFragment.class);
        RecyclerView subjects = list(sales, SalesSubjectsFragment.class);
        awaitRows(books, r -> text(r, R.id.bookName), "مقدمة ابن خلدون");
        awaitRows(subjects, r -> text(r, R.id.subjectName), "علم الأنسجة");

        row(books, 0).performClick();
        assertTrue(AppRun.next(0) instanceof BookActivity);
        row(subjects, 0).performClick();
        assertTrue(AppRun.next(0) instanceof SubjectActivity);
    }

    @Test
    @Config(qualifiers = "h640dp") // the bill's item list gets no height on the default 470dp screen
    public void billsShowNoDataThenOneRowPerOrderAndItsDetails() throws Exception {
        // Before any purchase, the bills screen shows its noData view.
        signIn();
        Activity home = home();
        View noData = drawer(home, R.id.nav_bills).findViewById(R.id.noData);
        await(() -> noData.getVisibility() == View.VISIBLE);

        server.markBought(MOBILE, 2);
        server.markRecordBought(MOBILE, 1013);
        // Bills is opened again after the purchases, and it must list two orders, each of quantity
        // 1 at the first center, priced 1306 and 1568.
        Activity bills = drawer(home, R.id.nav_bills);
        RecyclerView list = bills.findViewById(R.id.list);
        String count = "|" + format(bills, R.string.quantity, 1) + "|" + CENTER[0];
        awaitRows(list, r -> texts(r, R.id.price, R.id.count, R.id.name), format(bills, R.string.price, 1306) + count
                + " | " + format(bills, R.string.price, 1568) + count);
        assertEquals(View.GONE, bills.findViewById(R.id.noData).getVisibility());

        // The details control sits inside a ripple layout, so the tap goes to its child.
        tap(row(list, 1).findViewById(R.id.details));
        Activity bill = AppRun.next(0);
        assertTrue(bill instanceof BillActivity);
        // Date and bill number are read from list row 1, so the detail screen must match that row,
        // whatever the server generated. For the figures, 1500 × 1.10 × 0.95 is 1567.5, which
        // rounds to the 1568 total expected here.
        assertEquals(String.join("|", CENTER) + "|" + texts(row(list, 1), R.id.date, R.id.billNumber)
                        + "|" + format(bill, R.string.original_price, 1500) + "|"
                        + format(bill, R.string.tax, 10) + "%|" + format(bill, R.string.discount, 5) + "%|"
                        + format(bill, R.string.total_price, 1568),
                texts(bill.getWindow().getDecorView(), R.id.name, R.id.address, R.id.phone, R.id.mobile, R.id.date,
                        R.id.billNumber, R.id.originalPrice, R.id.tax, R.id.discount, R.id.price));
        awaitRows(bill.findViewById(R.id.list), r -> text(r, R.id.name), "مقدمة ابن خلدون");
    }

    @Test
    public void centersListNameAndAddressAndOpenOne() throws Exception {
        signIn();
        Activity centers = open(R.id.nav_centers);
        RecyclerView list = centers.findViewById(R.id.list);
        awaitRows(list, r -> texts(r, R.id.name, R.id.address),
                CENTER[0] + "|" + CENTER[1] + " | مركز الهمس|حلب - الجميلية - شارع الجامعة");

        // The center row itself is a ripple layout, so tap() reaches its clickable child.
        tap(row(list, 1));
        Activity center = AppRun.next(0);
        assertTrue(center instanceof CenterActivity);
        assertEquals("مركز الهمس|حلب - الجميلية - شارع الجامعة|021-4445566|0944654321",
                texts(center.getWindow().getDecorView(), R.id.name, R.id.address, R.id.phone, R.id.mobile));
        ImageView map = center.findViewById(R.id.map);
        // Waits for a drawable that was not created from the placeholder resource, so the check
        // passes only once the map image has loaded.
        await(() -> map.getDrawable() != null // the map image, not the placeholder
                && shadowOf(map.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
    }
}
