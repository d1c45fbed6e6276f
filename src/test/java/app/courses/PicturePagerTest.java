package app.courses;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicturePagerTest {
    @Test
    public void eachPageShowsItsPictureAndAChangedListRebuildsThePages() {
        MainActivity activity = Screens.start();
        List<String> urls = new ArrayList<>(List.of("https://www.university.example/images/Beirut.jpg",
                "https://www.university.example/images/campaign_sports.png"));
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(R.id.container)).addView(pager);
        MajorPagerAdapter adapter = new MajorPagerAdapter(activity.r(), urls);
        pager.setAdapter(adapter);
        assertTrue(Screens.waitFor(() -> widths(pager).equals(List.of(96, 16))));

        urls.set(0, "https://www.university.example/images/12345678.png");
        adapter.notifyDataSetChanged();
        assertTrue(Screens.waitFor(() -> widths(pager).equals(List.of(64, 16))));
    }

    /** The width of the picture each page of the pager shows, in page order. */
    private static List<Integer> widths(ViewPager pager) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable d = ((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable();
            out.add(d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0);
        }
        return out;
    }
}
