/*
 * Pairs a time string with a description and binds a list of such pairs into smster_list_row rows,
 * the description into the description view and the time into the timee view.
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

public class SemesterItem {
    private String description;
    private String time;

    public SemesterItem() {
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    /**
     * The time comes first in the argument list though the fields are declared description first;
     * mixing up the order swaps what the two views show.
     */
    public SemesterItem(String time, String description){
        this.description = description;
        this.time = time;
    }

    public static class SemesterAdapter extends RecyclerView.Adapter<SemesterAdapter.SemesterViewHolder> {

        private List<SemesterItem> items;
        private Context context;

        public class SemesterViewHolder extends RecyclerView.ViewHolder {
            public TextView descriptionView;
            public TextView timeView;

            public SemesterViewHolder(View view) {
                super(view);
                getAdapterPosition();


                // Each holder creation sets the adapter's context from the inflated view.
                context = view.getContext();

                this.descriptionView = (TextView) view.findViewById(R.id.description);
                this.timeView = (TextView) view.findViewById(R.id.timee);
            }
        }

        /**
         * Keeps the caller's list itself, so changes to it show once the adapter is notified.
         */
        public SemesterAdapter(List<SemesterItem> items) {
            this.items = items;
        }

        @Override
        public SemesterViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            View semesterView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.smster_list_row, parent, false);

            return new SemesterViewHolder(semesterView);
        }

        @Override
        public void onBindViewHolder(SemesterViewHolder holder, int position) {
            SemesterItem item = items.get(position);
            // Both views are set on every bind so a reused holder shows only the current item.
            holder.descriptionView.setText(item.getDescription());
            holder.timeView.setText(item.getTime());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
