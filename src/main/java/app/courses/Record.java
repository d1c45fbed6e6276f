package app.courses;

import java.util.List;

/**
 * Three-column table row (absence dates, office hours), shown as a tuition table row. Row 0 of a
 * list is its header.
 */
public class Record extends TuitionItem {

    public Record(String first, String second, String third) {
        super(first, second, third);
    }

    public static class RecordAdapter extends TuitionItem.TuitionAdapter {

        /**
         * The list is kept by reference, not copied.
         */
        @SuppressWarnings("unchecked")
        public RecordAdapter(List<? extends TuitionItem> items) {
            super((List<TuitionItem>) items);
        }
    }
}
