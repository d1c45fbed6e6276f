/*
 * Decorates a MaterialCalendarView so that a selected day shows a filled blue oval. One
 * StateListDrawable is built in the constructor and handed to every day, because shouldDecorate
 * accepts all days. The calendar view's selected state then decides which layer is drawn.
 */
package app.courses;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.liu.app.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day a background that shows a blue circle while the day is selected and nothing
 * otherwise.
 */
public class SelectorDecorator implements DayViewDecorator {
    /**
     * The one drawable instance that decorate gives to every decorated day.
     */
    private final Drawable drawable;

    public SelectorDecorator(Activity context) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(context.getResources().getColor(R.color.blue));
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match. The selected entry must
        // therefore be added before the catch-all entry, or the circle would never be drawn.
        selector.addState(new int[] {android.R.attr.state_selected}, circle);
        // An empty state set matches every state, so any day that is not selected falls through to
        // this fully transparent colour.
        selector.addState(new int[] {}, new ColorDrawable(0));
        drawable = selector;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // No day is filtered out, so the selector applies to the whole calendar.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
