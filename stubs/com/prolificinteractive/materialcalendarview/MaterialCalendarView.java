// Stand-in for the calendar library's MaterialCalendarView on a platform LinearLayout: a month
// title with previous/next buttons over a grid of day TextViews styled by the decorators
// (DayViewFacade spans and background); tapping a day in range selects it and calls the
// OnDateSelectedListener. state().edit() sets the minimum and maximum dates; addDecorator,
// addDecorators, invalidateDecorators.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout grid;
    private OnDateSelectedListener listener;
    private CalendarDay selected, min, max;
    private int selectionColor = 0xFF808080;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("<", -1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(arrow(">", 1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /**
     * Months change only through these two arrow buttons in this stub, while the library's
     * MaterialCalendarView also moves between months by swiping its pager.
     */
    private Button arrow(String text, final int step) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(v -> {
            month.add(Calendar.MONTH, step);
            render();
        });
        return b;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(Date date) {
        selected = CalendarDay.from(date);
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public State state() {
        return new State();
    }

    /** The calendar's state: edit() gives the builder of the minimum and maximum selectable dates. */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay newMin, newMax;

        public StateBuilder setMinimumDate(CalendarDay date) {
            newMin = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            newMax = date;
            return this;
        }

        public void commit() {
            min = newMin;
            max = newMax;
            // Like the library: the shown month moves into the range and a selection outside it is dropped.
            if (selected != null && !inRange(selected)) selected = null;
            CalendarDay first = CalendarDay.from(month.getTime());
            CalendarDay into = min != null && first.hashCode() < min.hashCode() - min.day + 1 ? min
                    : max != null && first.hashCode() > max.hashCode() ? max : null;
            if (into != null) month.setTime(into.getDate());
            month.set(Calendar.DAY_OF_MONTH, 1);
            render();
        }
    }

    private boolean inRange(CalendarDay day) {
        return (min == null || day.hashCode() >= min.hashCode()) && (max == null || day.hashCode() <= max.hashCode());
    }

    private void render() {
        title.setText(DateFormat.format("MMMM yyyy", month));
        grid.removeAllViews();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        LinearLayout row = newRow();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            row.addView(cell(names[i]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Calendar c = (Calendar) month.clone();
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int week = 0; week < 6; week++) {
            row = newRow();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                TextView cell = cell("");
                if (c.get(Calendar.MONTH) == month.get(Calendar.MONTH)) showDay(cell, CalendarDay.from(c.getTime()));
                row.addView(cell, new LayoutParams(0, height, 1));
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        grid.addView(row);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    private void showDay(TextView cell, final CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) decorator.decorate(facade);
        }
        SpannableString text = new SpannableString(String.valueOf(day.day));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cell.setText(text);
        boolean isSelected = day.equals(selected);
        cell.setSelected(isSelected);
        Drawable background = facade.background == null ? null : facade.background.getConstantState().newDrawable();
        if (background == null && isSelected) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            background = circle;
        }
        cell.setBackground(background);
        if (!inRange(day)) {
            cell.setAlpha(0.3f);
            return;
        }
        cell.setOnClickListener(v -> {
            selected = day;
            render();
            if (listener != null) listener.onDateSelected(this, day, true);
        });
    }
}
