/*
 * Checks that three list adapters bind their rows as a user would see them. Each test starts the
 * main activity and builds an adapter over fixed items. The petition and news adapters are hosted
 * in a RecyclerView that list adds to the activity's container. The alumni adapter's holder
 * methods are called directly. The news test also waits for pictures that load in the background,
 * then reads the intents the activity starts from row clicks.
 */
package app.courses;

import static com.liu.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    @Test
    public void petitionRowsShowTheirTexts() {
        MainActivity activity = Screens.start();
        Petition p = new Petition();
        // Every field gets a distinct value, so the assertion shows each view id is bound to its
        // own field rather than only that some text appears.
        p.referenceId = "PT-7"; p.subject = "Late drop"; p.status = "Open"; p.result = "Pending"; p.category = "Registration";
        RecyclerView petitions = list(activity, new PetitionAdapter(activity, List.of(p)));
        View row = petitions.getChildAt(0);
        // The expected order follows the order in which the ids are read below, not the row's
        // layout order.
        assertEquals(List.of("PT-7", "Registration", "Late drop", "Open", "Pending"), List.of(
                text(row, R.id.PetitionReferenceId), text(row, R.id.PetitionCategory), text(row, R.id.PetitionSubject),
                text(row, R.id.PetitionStatus), text(row, R.id.PetitionResult)));
    }

    @Test
    public void newsRowsLoadTheirPicturesOpenTheirLinksAndShareTheSelectedTitle() {
        MainActivity activity = Screens.start();
        // The second item's title and text are right-to-left, which the layout checks below rely
        // on.
        RecyclerView news = list(activity, new NewsAdapter(List.of(
                new NewsItem("Open day", "https://www.university.example/images/Beirut.jpg", "Campus tours", "https://www.university.example/news/openday"),
                new NewsItem("يوم مفتوح", "https://www.university.example/images/none.jpg", "جولات في الحرم", "https://www.university.example/news/ar"))));
        ImageView loaded = news.getChildAt(0).findViewById(R.id.pic), missing = news.getChildAt(1).findViewById(R.id.pic);
        // Pictures arrive asynchronously, so the condition is polled until both rows settle: the
        // first row with a real bitmap, the second with the launcher icon resource instead of a
        // bitmap. Only then are size and layout read.
        assertTrue(Screens.waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) loaded.getDrawable()).getBitmap() != null
                && missing.getDrawable() != null && !(missing.getDrawable() instanceof BitmapDrawable) && shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.ic_launcher));
        // Pins the width of the bitmap shown in the first row to 96 pixels.
        assertEquals(96, ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth());
        // Right-to-left text puts the picture at the left edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) missing.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        // A rule value of 0 means the rule is unset, so only the right-to-left row moves its
        // picture to the left.
        assertEquals(0, ((RelativeLayout.LayoutParams) loaded.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT));

        // Read-more starts an ACTION_VIEW intent whose address is the item's link with
        // "?redirect=1" appended, as the next lines check.
        news.getChildAt(0).findViewById(R.id.readmore).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.university.example/news/openday?redirect=1", view.getDataString());

        // selectedPosition is static, so it is shared by every NewsAdapter. Setting it to 1 before
        // onClick makes the second item's title the one shared.
        NewsAdapter.selectedPosition = 1;
        ((NewsAdapter) news.getAdapter()).onClick(news.getChildAt(1));
        // The share intent comes wrapped in a chooser, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("يوم مفتوح", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void alumniRowsShowDarkTextWhenTheirHolderShowedTheHeader() {
        MainActivity activity = Screens.start();
        // The first entry holds column titles, so position 0 is the header row.
        AlumniEntry.AlumniAdapter adapter = new AlumniEntry.AlumniAdapter(List.of(new AlumniEntry("Student ID", "Name", "Email"),
                new AlumniEntry("20101234", "Karim Mansour", "karim.mansour@alumni.university.example")));
        // The holder is created and bound without a RecyclerView, so the same holder can be bound
        // twice, as recycling does.
        AlumniEntry.AlumniAdapter.AlumniViewHolder holder = adapter.onCreateViewHolder(activity.findViewById(R.id.container), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Color.WHITE, holder.studentIdView.getCurrentTextColor());
        // Rebinding the header's holder to a data row must set all three text views to 0xFF212121,
        // even though that holder last showed white text.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(List.of(0xFF212121, 0xFF212121, 0xFF212121), List.of(holder.studentIdView.getCurrentTextColor(),
                holder.nameView.getCurrentTextColor(), holder.emailView.getCurrentTextColor()));
    }

    /**
     * The RecyclerView is added to the activity's container so it is attached and laid out. idle
     * runs the main looper so rows exist before getChildAt is called.
     */
    private static RecyclerView list(MainActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(R.id.container)).addView(list);
        Screens.idle();
        return list;
    }
}
