/*
 * Title and price pairs shown as rows of a RecyclerView table. Position 0 gets the header style,
 * blue background with white text. Other rows alternate two backgrounds by parity and use dark
 * text. The adapter's context is set by each view holder's constructor, and bind uses it to look
 * up the header colours.
 */
package app.courses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

public class TuitionFeeItem {

    private String title;
    private String price;


    public TuitionFeeItem() {
    }

    public TuitionFeeItem(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getPrice() {

        return price;
    }

    public String getTitle() {

        return title;
    }


    public static class TuitionFeeAdapter extends RecyclerView.Adapter<TuitionFeeAdapter.TuitionFeeViewHolder> {
        private List<TuitionFeeItem> items;
        /**
         * Only TuitionFeeViewHolder's constructor assigns this. RecyclerView creates a holder
         * before binding one, so it is set by the time onBindViewHolder reads it for position 0.
         */
        private Context context;

        public TuitionFeeAdapter(List<TuitionFeeItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TuitionFeeViewHolder viewHolder, int i) {
            // Both branches set the background and the text colours, so a recycled holder keeps no
            // styling from its last row.
            if(i==0)
            {
                viewHolder.rootView.setBackgroundResource(R.color.blue);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                // The row layout's dark text, for a holder that showed the header before.
                viewHolder.titleView.setTextColor(Color.parseColor("#212121"));
                viewHolder.priceView.setTextColor(Color.parseColor("#212121"));
                // For example, position 1 is dark, 2 light and 3 dark. Position 0 is taken by the
                // outer branch.
                if(i%2==0)
                {
                    viewHolder.rootView.setBackgroundResource(R.color.tuitiohlight);
                }
                else
                {
                    viewHolder.rootView.setBackgroundResource(R.color.tuitiondark);
                }
            }
            // Position 0 is an ordinary item from the list. Only its styling differs, so the
            // list's first entry holds the header labels.
            TuitionFeeItem item = items.get(i);
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.priceView.setText(item.getPrice());
        }

        @Override
        public TuitionFeeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.tuitionfees_list_row, viewGroup, false);
            return new TuitionFeeViewHolder(v);
        }

        /**
         * The holder is an inner class so it can set the adapter's context.
         */
        public class TuitionFeeViewHolder extends RecyclerView.ViewHolder {
            public TextView priceView;
            RelativeLayout rootView;
            public TextView titleView;


            public TuitionFeeViewHolder(View itemView) {
                super(itemView);
                getAdapterPosition();
                context = itemView.getContext();
                priceView = (TextView) itemView.findViewById(R.id.tuitionprice);
                rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
                titleView = (TextView) itemView.findViewById(R.id.tuitiontitle);

            }
        }
    }
}
