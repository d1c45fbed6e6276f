/*
 * Holds one notification's message, type and date, and binds a list of them to RecyclerView rows.
 * AlertAdapter reads each AlertItem through its getters when a row is bound, and AlertViewHolder
 * looks up the row's three text views once, when the row is inflated.
 */
package app.courses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

/**
 * One notification: its text, its type and the date it was delivered.
 */
public class AlertItem {

    /**
     * The three fields are set only in the constructor and have no setters, so an item's text
     * never changes after it is added to a list.
     */
    private String message;
    private String type;
    private String date;

    public AlertItem(String message, String type, String date) {
        this.message = message;
        this.type = type;
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    /**
     * The list is kept by reference, so rows added to it show after the adapter is notified.
     */
    public static class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> {
        /**
         * The adapter reads from this list on every call, so its size and order must not change
         * without notifying the adapter.
         */
        private List<AlertItem> items;

        public AlertAdapter(List<AlertItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Read on each call, so the count always matches the list's current length.
            return items.size();
        }

        @Override
        public void onBindViewHolder(AlertViewHolder holder, int position) {
            // A recycled holder may still show an older item; all three texts are set on every
            // bind, so none of the old text remains.
            AlertItem item = items.get(position);
            holder.messageView.setText(item.getMessage());
            holder.typeView.setText(item.getType());
            holder.dateView.setText(item.getDate());
        }

        @Override
        public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_list_row, parent, false);
            return new AlertViewHolder(itemView);
        }

        public static class AlertViewHolder extends RecyclerView.ViewHolder {
            public TextView messageView;
            public TextView typeView;
            public TextView dateView;

            public AlertViewHolder(View view) {
                super(view);
                // The lookups run once per inflated row rather than once per bind, which keeps
                // rebinding a recycled row cheap.
                messageView = (TextView) view.findViewById(R.id.msgid);
                typeView = (TextView) view.findViewById(R.id.typeid);
                dateView = (TextView) view.findViewById(R.id.dateid);
            }
        }
    }
}
