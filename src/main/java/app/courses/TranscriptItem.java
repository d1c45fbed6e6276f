/*
 * Holds one transcript line's title, code, credit, grade and quality points as strings and binds a
 * list of them into transcript_list_row rows. Each bind shows all five fields, replacing the value
 * "Empty" in any letter case with blank text, so rows with missing values show gaps rather than
 * the marker word.
 */
package app.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

public class TranscriptItem {
    private String title;
    private String code;
    private String credit;
    private String grade;
    private String qualityPoints;


    /**
     * Leaves every field null; such an item cannot be bound, because each shown field has
     * equalsIgnoreCase called on it.
     */
    public TranscriptItem() {
    }
    public String getCode() {
        return code;
    }

    public String getCredit() {
        return credit;
    }

    public String getGrade() {
        return grade;
    }

    public String getQualityPoints() {
        return qualityPoints;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Arguments run title, code, credit, grade, qualityPoints; they are stored as given, with no
     * parsing of credit, grade or points.
     */
    public TranscriptItem(String title, String code, String credit, String grade, String qualityPoints){
        this.title = title;
        this.code = code;
        this.credit = credit;
        this.grade = grade;
        this.qualityPoints = qualityPoints;

    }

    public static class TranscriptAdapter extends RecyclerView.Adapter<TranscriptAdapter.TranscriptViewHolder> {

        private List<TranscriptItem> items;
        private Context context;

        public class TranscriptViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView codeView;
            public TextView creditView;
            public TextView gradeView;
            public TextView qptsView;
            RelativeLayout rootView;

            public TranscriptViewHolder(View view) {
                super(view);
                getAdapterPosition();


                // Each holder creation sets the adapter's context from the inflated view.
                context = view.getContext();

                this.titleView = (TextView) view.findViewById(R.id.classtitle);
                this.codeView = (TextView) view.findViewById(R.id.classcode);
                this.creditView = (TextView) view.findViewById(R.id.credit);
                this.gradeView = (TextView) view.findViewById(R.id.grade);
                this.qptsView = (TextView) view.findViewById(R.id.qpts);
                this.rootView = (RelativeLayout)  view.findViewById(R.id.rootView);
            }
        }

        /**
         * Keeps the caller's list, not a copy, so counts and binds read its current contents.
         */
        public TranscriptAdapter(List<TranscriptItem> items) {
            this.items = items;
        }

        @Override
        public TranscriptViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            View pinnedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transcript_list_row, parent, false);

            return new TranscriptViewHolder(pinnedView);
        }

        @Override
        public void onBindViewHolder(TranscriptViewHolder holder, int position) {
            TranscriptItem item = items.get(position);

            // Each view is written in both branches since holders are reused. Example: a grade of
            // "EMPTY" shows blank, while "A" or "0" shows as is; quality points follow the same
            // rule.
            if(!item.getCode().equalsIgnoreCase("Empty")){holder.codeView.setText(item.getCode());}else{holder.codeView.setText("");}
            if(!item.getCredit().equalsIgnoreCase("Empty")){holder.creditView.setText(item.getCredit());}else{holder.creditView.setText("");}
            if(!item.getGrade().equalsIgnoreCase("Empty")){holder.gradeView.setText(item.getGrade());}else{holder.gradeView.setText("");}
            if(!item.getTitle().equalsIgnoreCase("Empty")){holder.titleView.setText(item.getTitle());}else{holder.titleView.setText("");}
            if(!item.getQualityPoints().equalsIgnoreCase("Empty")){holder.qptsView.setText(item.getQualityPoints());}else{holder.qptsView.setText("");}


        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
