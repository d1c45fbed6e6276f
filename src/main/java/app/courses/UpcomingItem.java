/*
 * Holds six strings for one event and shows them in a RecyclerView row. The adapter puts title,
 * description and location in their own views and joins campus, date and time into one line. The
 * values come only through the constructor and getters, so an item is fixed once built. Each view
 * holder sets the adapter's context field when it is created.
 */
package app.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

/**
 * One upcoming event row: title, description, date, campus, time and location.
 */
public class UpcomingItem {
    private String title;
    private String description;
    private String date;
    private String campus;
    private String time;
    private String location;

    /**
     * Every field stays null here. Bound, such an item shows empty title, description and
     * location, because TextView shows null as empty, while the joined line reads "null null at
     * null".
     */
    public UpcomingItem() {
    }

    /**
     * location comes before campus and time in the arguments, unlike the field order.
     */
    public UpcomingItem(String title, String description, String date, String location, String campus, String time) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.location = location;
        this.campus = campus;
        this.time = time;
    }

    /**
     * This is the value shown in locationView, found by R.id.locid.
     */
    public String getLocation() {
        return location;
    }

    public String getDescription() {

        return description;
    }

    public String getDate() {

        return date;
    }

    public String getCampus() {
        return campus;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public static class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.UpcomingViewHolder> {
        /**
         * The caller's list is kept by reference. Its size is read on each getItemCount call.
         */
        private List<UpcomingItem> items;
        private Context context;

        public UpcomingAdapter(List<UpcomingItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(UpcomingViewHolder viewHolder, int i) {
            // Each bind sets all four views, so a recycled holder shows nothing of its previous
            // event.
            UpcomingItem item = items.get(i);
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.descriptionView.setText(item.getDescription());
            // For example, campus "Beirut", date "2030-03-12" and time "10:00" give
            // "Beirut 2030-03-12 at 10:00". A null part appears as "null".
            viewHolder.dateView.setText(item.getCampus() + " " + item.getDate() + " at " + item.getTime());
            // The location gets its own view and stays out of the joined campus, date and time
            // line.
            viewHolder.locationView.setText(item.getLocation());

        }

        @Override
        public UpcomingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.upcomming_list_row, viewGroup, false);
            return new UpcomingViewHolder(v);
        }

        /**
         * The holder is an inner class so its constructor can write the adapter's context field.
         */
        public class UpcomingViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView descriptionView;
            public TextView dateView;
            public TextView locationView;

            public UpcomingViewHolder(View itemView) {
                super(itemView);
                getAdapterPosition();
                context = itemView.getContext();
                // Each id must exist in upcomming_list_row, or the field is null and the first
                // bind throws.
                dateView = (TextView) itemView.findViewById(R.id.date);
                locationView = (TextView) itemView.findViewById(R.id.locid);
                titleView = (TextView) itemView.findViewById(R.id.eventtitle);
                descriptionView = (TextView) itemView.findViewById(R.id.eventdec);
            }
        }
    }
}
