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
 * Three-column table row (absence dates, office hours). Row 0 of a list is its header.
 */
public class Record {

    private String first;
    private String second;
    private String third;

    public Record(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
        private List<Record> items;
        private Context context;

        /**
         * The list is kept by reference, not copied.
         */
        public RecordAdapter(List<Record> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecordViewHolder viewHolder, int i) {
            // Same look as the tuition table: a blue header with white text, then alternating
            // light and dark rows.
            if (i == 0) {
                viewHolder.rootView.setBackgroundResource(R.color.blue);
                viewHolder.firstView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.secondView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.thirdView.setTextColor(context.getResources().getColor(R.color.white));
            } else if (i % 2 == 0) {
                viewHolder.rootView.setBackgroundResource(R.color.tuitiohlight);
            } else {
                viewHolder.rootView.setBackgroundResource(R.color.tuitiondark);
            }
            Record item = items.get(i);
            viewHolder.firstView.setText(item.getFirst());
            viewHolder.secondView.setText(item.getSecond());
            viewHolder.thirdView.setText(item.getThird());
        }

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The three-column row of the tuition table.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.tuition_list_row, viewGroup, false);
            return new RecordViewHolder(v);
        }

        public class RecordViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            public TextView firstView;
            public TextView secondView;
            public TextView thirdView;

            public RecordViewHolder(View itemView) {
                super(itemView);
                context = itemView.getContext();
                rootView = itemView.findViewById(R.id.rootView);
                firstView = (TextView) itemView.findViewById(R.id.school);
                secondView = (TextView) itemView.findViewById(R.id.undergrad);
                thirdView = (TextView) itemView.findViewById(R.id.grad);
            }
        }
    }
}
