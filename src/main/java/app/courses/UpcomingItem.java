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
 * One upcoming event row: title, description, time, date, venue and location id.
 */
public class UpcomingItem {
    private String title;
    private String description;
    private String time;
    private String date;
    private String venue;
    private String locId;

    public UpcomingItem() {
    }

    /**
     * locid comes before date and venue in the arguments, unlike the field order.
     */
    public UpcomingItem(String title, String description, String time, String locid, String date, String venue) {
        this.title = title;
        this.description = description;
        this.time = time;
        this.locId = locid;
        this.date = date;
        this.venue = venue;
    }

    public String getLocId() {
        return locId;
    }

    public String getDescription() {

        return description;
    }

    public String getTime() {

        return time;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getVenue() {
        return venue;
    }

    public static class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.UpcomingViewHolder> {
        private List<UpcomingItem> items;
        /**
         * Each holder's constructor sets this. Binding here does not read it.
         */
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
            UpcomingItem item = items.get(i);
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.descriptionView.setText(item.getDescription());
            // For example, date "Mon", time "10:00" and venue "Hall A" give "Mon 10:00 at Hall A".
            // A null part appears as "null".
            viewHolder.dateView.setText(item.getDate() + " " + item.getTime() + " at " + item.getVenue());
            viewHolder.locIdView.setText(item.getLocId());

        }

        @Override
        public UpcomingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.upcomming_list_row, viewGroup, false);
            return new UpcomingViewHolder(v);
        }

        /**
         * This is an inner class so its constructor can write the adapter's context.
         */
        public class UpcomingViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView descriptionView;
            public TextView dateView;
            public TextView locIdView;

            public UpcomingViewHolder(View itemView) {
                super(itemView);
                getAdapterPosition();
                context = itemView.getContext();
                dateView = (TextView) itemView.findViewById(R.id.date);
                locIdView = (TextView) itemView.findViewById(R.id.locid);
                titleView = (TextView) itemView.findViewById(R.id.eventtitle);
                descriptionView = (TextView) itemView.findViewById(R.id.eventdec);
            }
        }
    }
}
