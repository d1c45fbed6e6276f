/*
 * Exercises PageListAdapter hosting Page objects in a ViewPager. Pages are added, looked up by
 * index, and shown through their createView. They are taken out either by removePage or when a
 * page reports through its listener that it left the pager. TextPage is a minimal page showing one
 * text with a removable flag; leave forwards to the listener field it inherits from Page. The test
 * calls leave only after addPage.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import page.Page;

@RunWith(RobolectricTestRunner.class)
public class PageListTest {
    @Test
    public void addedPagesShowAndARemovablePageAskingToLeaveIsDropped() {
        MainActivity activity = Screens.start();
        ViewPager pager = new ViewPager(activity);
        ((ViewGroup) activity.findViewById(R.id.container)).addView(pager);
        PageListAdapter adapter = new PageListAdapter(activity);
        pager.setAdapter(adapter);
        TextPage a = new TextPage(pager, "A", true), b = new TextPage(pager, "B", true), c = new TextPage(pager, "C", false);
        adapter.addPage(a);
        adapter.addPage(b);
        adapter.addPage(c);
        // Lookup is bounds-checked: an index past the end or below zero gives null, not an
        // exception.
        assertSame(b, adapter.getPage(1));
        assertNull(adapter.getPage(3));
        assertNull(adapter.getPage(-1));
        // With page 0 current, the pager builds only the current page and its neighbour, so C has
        // no view yet.
        assertEquals(List.of("A", "B"), shown(pager));

        // b is removable but reports itself kept, and c reports itself not kept but is not
        // removable. The count stays 3, so neither case drops a page.
        b.leave(true);
        c.leave(false);
        assertEquals(3, adapter.getCount());
        // a is removable and not kept, so it is dropped; B becomes page 0, and the pager shows B
        // and its neighbour C.
        a.leave(false);
        assertEquals(List.of("B", "C"), shown(pager));
        // removePage drops b directly, leaving c alone at index 0.
        adapter.removePage(b);
        assertSame(c, adapter.getPage(0));
        assertEquals(List.of("C"), shown(pager));
    }

    /** The texts of the pages the pager holds (the current one and its neighbours). */
    private static List<String> shown(ViewPager pager) {
        // Idles first so the pager has applied the adapter's change notifications before its
        // children are read.
        Screens.idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) out.add(((TextView) pager.getChildAt(i)).getText().toString());
        return out;
    }

    private static class TextPage extends Page {
        private final View pager;
        private final String text;
        private final boolean removable;

        TextPage(View pager, String text, boolean removable) {
            this.pager = pager;
            this.text = text;
            this.removable = removable;
        }

        @Override
        public View createView() {
            // The pager is held only for its context, which building the view needs.
            TextView view = new TextView(pager.getContext());
            view.setText(text);
            return view;
        }

        @Override
        public boolean isRemovable() {
            return removable;
        }

        /** The page tells its listener it was taken out of the pager, kept or not. */
        void leave(boolean kept) {
            listener.onPageRemoved(kept, this);
        }
    }
}
