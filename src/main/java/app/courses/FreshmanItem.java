/*
 * Holds one course entry's title, code, credit, university and note strings and binds a list of
 * them into freshman_list_row rows. Each bind shows the four displayed fields, replacing the value
 * "Empty" in any letter case with blank text; the note is stored but not shown.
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

public class FreshmanItem {
    private String title;
    private String code;
    private String credit;
    private String university;
    private String note;


    /**
     * Leaves every field null; binding such an item throws NullPointerException, since
     * onBindViewHolder calls equalsIgnoreCase on each shown field.
     */
    public FreshmanItem() {
    }
    public String getCode() {
        return code;
    }

    public String getCredit() {
        return credit;
    }

    public String getUniversity() {
        return university;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Arguments are title, code, credit, university, note in that order; swapping code and title
     * would show each in the other's view.
     */
    public FreshmanItem(String title, String code, String credit, String university, String note){
        this.title = title;
        this.code = code;
        this.credit = credit;
        this.university = university;
        this.note = note;

    }

    public static class FreshmanAdapter extends RecyclerView.Adapter<FreshmanAdapter.FreshmanViewHolder> {

        private List<FreshmanItem> items;
        private Context context;

        public class FreshmanViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView codeView;
            public TextView creditView;
            public TextView universityView;
            RelativeLayout rootView;

            public FreshmanViewHolder(View view) {
                super(view);
                getAdapterPosition();


                // Each holder creation sets the adapter's context from the inflated view.
                context = view.getContext();

                this.titleView = (TextView) view.findViewById(R.id.classtitle);
                this.codeView = (TextView) view.findViewById(R.id.classcode);
                this.creditView = (TextView) view.findViewById(R.id.credit);
                this.universityView = (TextView) view.findViewById(R.id.university);
                this.rootView = (RelativeLayout)  view.findViewById(R.id.rootView);
            }
        }

        public FreshmanAdapter(List<FreshmanItem> items) {
            this.items = items;
        }

        @Override
        public FreshmanViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            View pinnedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.freshman_list_row, parent, false);

            return new FreshmanViewHolder(pinnedView);
        }

        @Override
        public void onBindViewHolder(FreshmanViewHolder holder, int position) {
            FreshmanItem item = items.get(position);

            // Every field's text is set in both branches because holders are reused, so a recycled
            // row never keeps the previous item's text. Example: a code of "EMPTY" or "empty"
            // shows blank, while "CS101" shows unchanged.
            if(!item.getCode().equalsIgnoreCase("Empty")){holder.codeView.setText(item.getCode());}else{holder.codeView.setText("");}
            if(!item.getCredit().equalsIgnoreCase("Empty")){holder.creditView.setText(item.getCredit());}else{holder.creditView.setText("");}
            if(!item.getUniversity().equalsIgnoreCase("Empty")){holder.universityView.setText(item.getUniversity());}else{holder.universityView.setText("");}
            if(!item.getTitle().equalsIgnoreCase("Empty")){holder.titleView.setText(item.getTitle());}else{holder.titleView.setText("");}


        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
