/*
 * Three strings per row (school, undergrad, graduate) shown in three columns of a RecyclerView.
 * Position 0 is styled as a header, so the list's first item carries the column labels, and later
 * rows alternate backgrounds. The adapter's context field is filled by each view holder's
 * constructor and read in bind for the header's white colour. Rows are fixed after construction,
 * because the fields have only getters.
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

public class TuitionItem {

    private String school;
    private String undergrad;
    private String graduate;


    public TuitionItem() {
    }

    /**
     * The parameter order matches the columns: school, then undergrad, then graduate.
     */
    public TuitionItem(String school, String undergrad, String graduate) {
        this.school = school;
        this.undergrad = undergrad;
        this.graduate = graduate;
    }

    public String getSchool() {

        return school;
    }

    public String getUndergrad() {
        return undergrad;
    }

    public String getGraduate() {
        return graduate;
    }

    public static class TuitionAdapter extends RecyclerView.Adapter<TuitionAdapter.TuitionViewHolder> {
        private List<TuitionItem> items;
        /**
         * TuitionViewHolder's constructor sets this, and any holder is created before it is bound,
         * so position 0 finds it set.
         */
        private Context context;

        public TuitionAdapter(List<TuitionItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TuitionViewHolder viewHolder, int i) {
            // Position 0 uses the header style: blue background and white text. Other rows
            // alternate between two backgrounds by even or odd position, with the row layout's
            // dark text.
            if(i==0)
            {
                viewHolder.rootView.setBackgroundResource(R.color.blue);
                viewHolder.gradeView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.undergradView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.schoolView.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                // Text colour stays on a view across binds, so a recycled holder that last showed
                // the white header would keep white text on a light background without these three
                // calls.
                viewHolder.gradeView.setTextColor(Color.parseColor("#212121"));
                viewHolder.undergradView.setTextColor(Color.parseColor("#212121"));
                viewHolder.schoolView.setTextColor(Color.parseColor("#212121"));
                if(i%2==0)
                {
                    // The background is also set on each bind, for the same reason.
                    viewHolder.rootView.setBackgroundResource(R.color.tuitiohlight);
                }
                else
                {
                    viewHolder.rootView.setBackgroundResource(R.color.tuitiondark);
                }
            }
            // i stays below getItemCount(), since RecyclerView binds only positions within the
            // list's size.
            TuitionItem item = items.get(i);
            viewHolder.schoolView.setText(item.getSchool());
            viewHolder.undergradView.setText(item.getUndergrad());
            // The graduate value goes into gradeView, the column found by R.id.grad.
            viewHolder.gradeView.setText(item.getGraduate());
        }

        @Override
        public TuitionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent is passed so the row root's layout params apply, and RecyclerView
            // attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.tuition_list_row, viewGroup, false);
            return new TuitionViewHolder(v);
        }

        public class TuitionViewHolder extends RecyclerView.ViewHolder {
            public TextView gradeView;
            RelativeLayout rootView;
            public TextView undergradView;
            public TextView schoolView;

            public TuitionViewHolder(View itemView) {
                super(itemView);
                getAdapterPosition();
                // Every new holder overwrites the adapter's context with its own view's context,
                // which is the same RecyclerView's context each time.
                context = itemView.getContext();
                // Each id must exist in tuition_list_row. A missing one makes the field null and
                // the first bind throw.
                gradeView = (TextView) itemView.findViewById(R.id.grad);
                rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
                undergradView = (TextView) itemView.findViewById(R.id.undergrad);
                schoolView = (TextView) itemView.findViewById(R.id.school);
            }
        }
    }
}
