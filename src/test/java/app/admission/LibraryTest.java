/*
 * Checks the library flow reached from the drawer: choosing a campus, searching by title and
 * author on the librarian page, and the results list with its row dividers and long-press copy.
 * search() walks that whole path and returns whichever page is in the container afterwards, the
 * librarian page or the results. Server failures are made by removing the books record set from
 * Backend.data() and putting it back in a finally block. One test clears the static result arrays
 * of LibrarySearchFragment2 to start from a state with no earlier search.
 */
package app.admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.Backend;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The library pages: campus, librarian, search and results, from the drawer's Library entry. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** Chooses the campus and searches; answers the page then on top (the librarian page or the results). */
    private static View search(Activity activity, String campus, String title, String author) {
        Screens.openDrawerEntry(activity, "Library");
        // The campus is picked on the page in the frame; the librarian page then opens in the
        // container.
        Screens.click(Screens.page(activity, R.id.frame).getView(), campus);
        Screens.click(Screens.page(activity, R.id.frame).getView(), "Search this library");
        View librarian = Screens.page(activity, R.id.container).getView();
        ((EditText) librarian.findViewById(R.id.editText1)).setText(title);
        ((EditText) librarian.findViewById(R.id.editText2)).setText(author);
        librarian.findViewById(R.id.searchid).performClick();
        // Settling before reading the container lets a successful search replace the librarian
        // page with the results.
        Screens.idle();
        return Screens.page(activity, R.id.container).getView();
    }

    @Test
    public void searchShowsTheCampusLibrarianAndBooksAndLongPressCopiesOne() {
        MainActivity activity = Screens.start();
        View results = search(activity, "Saida", "management", "");
        assertTrue(Screens.waitForText(results, "Principles of Management"));
        assertTrue(Screens.texts(results).containsAll(List.of("Stephen Robbins", "HD31 R56")));
        ViewGroup list = results.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        // A divider is drawn under each row.
        List<String> dividers = new ArrayList<>(), bottoms = new ArrayList<>();
        list.draw(new Canvas() {
            @Override
            public void drawRect(RectF r, Paint paint) {
                if (paint.getColor() == activity.getColor(R.color.divider)) dividers.add(r.toShortString());
            }
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            int bottom = list.getChildAt(i).getBottom();
            // Each row expects a one-pixel-high rectangle spanning the list's full width, from its
            // bottom edge to one pixel below.
            bottoms.add("[0.0," + (float) bottom + "][" + (float) list.getWidth() + "," + (float) (bottom + 1) + "]");
        }
        // Comparing lists checks both the count and the order of dividers, one for each visible
        // row.
        assertEquals(bottoms, dividers);

        long now = SystemClock.uptimeMillis();
        // A press with no release; idling past the long-press and tap timeouts lets the long press
        // fire.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text puts title, author and code on three lines.
        assertEquals("Title: Principles of Management\nAuthor: Stephen Robbins\nCode: HD31 R56", String.valueOf(clipboard.getText()));
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        // The results take the campus page's place; Back shows its librarian again.
        activity.onBackPressed();
        Screens.idle();
        // Back returns to the librarian page of the chosen campus, and no book title is left
        // anywhere in the window.
        assertTrue(Screens.texts(Screens.page(activity, R.id.container).getView()).containsAll(List.of("Ms. Carla Nunes", "carla.nunes@library.example", "10003")));
        assertFalse(Screens.texts(activity.getWindow().getDecorView()).contains("Principles of Management"));
    }

    @Test
    public void aFailedSearchSaysNoResultAndShowsNoEarlierBooks() throws Exception {
        MainActivity activity = Screens.start();
        // As in a new start of the app, no search has filled the shared result arrays yet.
        LibrarySearchFragment2.bookTitles = LibrarySearchFragment2.bookAuthors = LibrarySearchFragment2.bookCodes = null;
        Object books = Backend.data().remove("books");   // the server fails until they are put back
        try {
            search(activity, "Saida", "management", "");
            assertTrue(Screens.waitFor(() -> "No Result found".equals(Screens.alertTitle())));
            Screens.alert().dismiss();
            Backend.data().put("books", books);
            // With the books restored, the same search succeeds and fills the static arrays.
            assertTrue(Screens.waitForText(search(activity, "Saida", "management", ""), "Principles of Management"));
            Backend.data().remove("books");
            View results = search(activity, "Saida", "management", "");
            assertTrue(Screens.waitFor(() -> "No Result found".equals(Screens.alertTitle())));
            // A later failed search must not show the books from the earlier success still held in
            // those arrays.
            assertFalse(Screens.texts(results).contains("Principles of Management"));
            Screens.alert().dismiss();
        } finally {
            Backend.data().put("books", books);
        }
        // Left (Back) before the answer: the answer is taken quietly.
        Screens.leaveWhileLoading(activity, () -> search(activity, "Beirut", "", "nobody"));
        assertEquals("", Screens.alertTitle());
    }

    @Test
    public void emptyFieldsAreRefusedNoMatchSaysSoAndAkkarSearchesItsOwnCatalogue() {
        MainActivity activity = Screens.start();
        // A title of a single space is treated as empty, so the search is refused before any
        // request.
        search(activity, "Beirut", " ", "");
        assertEquals("Configuration Error!", Screens.alertTitle());
        assertEquals("Please fill at least one field", Screens.alertMessage());
        Screens.alert().dismiss();

        search(activity, "Beirut", "", "nobody");
        assertTrue(Screens.waitFor(() -> "No Result found".equals(Screens.alertTitle())));
        Screens.alert().dismiss();

        // Akkar searches its own catalogue, and the partial author text lay is enough to match.
        View results = search(activity, "Akkar", "", "lay");
        assertTrue(Screens.waitForText(results, "Linear Algebra and Its Applications"));
        activity.onBackPressed();
        Screens.idle();
        // Back from the Akkar results shows that campus's librarian.
        assertTrue(Screens.texts(Screens.page(activity, R.id.container).getView()).contains("Ms. Fiona Grey"));
    }

    @Test
    public void theSearchPageTakesTheCampusChoicesPlaceAndBackReturnsToIt() {
        MainActivity activity = Screens.start();
        Screens.openDrawerEntry(activity, "Library");
        Fragment choice = Screens.page(activity, R.id.frame);
        Screens.click(choice.getView(), "Tripoli");
        Screens.click(choice.getView(), "Search this library");
        Fragment search = Screens.page(activity, R.id.container);
        assertTrue(search instanceof LibrarySearchFragment && search.isAdded());
        // The search page replaces the campus choice rather than stacking on it, so the choice is
        // detached.
        assertFalse(choice.isAdded());
        activity.onBackPressed();
        Screens.idle();
        // Back re-attaches the same choice fragment and shows it, while the search page is
        // removed.
        assertTrue(choice.isAdded() && choice.getView().isShown());
        assertFalse(search.isAdded());
    }
}
