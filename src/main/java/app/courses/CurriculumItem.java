/*
 * Holds five strings per course row (title, code, credit, status, remarks), and a nested
 * RecyclerView adapter shows four of them (code, credit, status and title) in one inflated row
 * each. The adapter reads the caller's list on every count and bind. The only other state is a
 * context field that each view holder sets when it is built.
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

public class CurriculumItem {
    private String code;
    private String credit;
    private String status;
    private String title;
    private String remarks;

    public CurriculumItem() {
    }

    /**
     * Arguments come in the order title, code, credit, status, remarks, not the field order above.
     */
    public CurriculumItem(String title, String code, String credit, String status, String remarks) {
        // The arguments are assigned by name, so a caller must pass them in the parameter order,
        // or the values land in the wrong fields and so in the wrong views.
        this.title = title;
        this.code = code;
        this.credit = credit;
        this.status = status;
        this.remarks = remarks;
    }
    public String getCode() {
        return code;
    }

    public String getCredit() {
        return credit;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The caller's list is kept by reference, not copied. Changes to it show once RecyclerView is
     * told of them and binds again.
     */
    public static class CurriculumAdapter extends RecyclerView.Adapter<CurriculumAdapter.CurriculumViewHolder> {
        private List<CurriculumItem> items;
        private Context context;

        public CurriculumAdapter(List<CurriculumItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(CurriculumViewHolder viewHolder, int i) {
            // i runs from 0 to getItemCount() - 1. Each bind sets all four texts, so a recycled
            // holder keeps nothing from the row it showed before.
            CurriculumItem item = items.get(i);
            viewHolder.codeView.setText(item.getCode());
            viewHolder.creditView.setText(item.getCredit());
            viewHolder.statusView.setText(item.getStatus());
            viewHolder.titleView.setText(item.getTitle());

        }

        @Override
        public CurriculumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent is passed so the row root's layout params apply. attachToRoot is false
            // because RecyclerView adds the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.curiculum_list_row, viewGroup, false);

            return new CurriculumViewHolder(v);
        }

        /**
         * The holder is an inner class so its constructor can write the adapter's context field.
         */
        public class CurriculumViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView codeView;
            public TextView creditView;
            public TextView statusView;
            RelativeLayout rootView;

            public CurriculumViewHolder(View itemView) {
                super(itemView);
                getAdapterPosition();
                context = itemView.getContext();
                // Each id must exist in curiculum_list_row. If one is missing, findViewById
                // returns null and setText in onBindViewHolder throws.
                titleView = (TextView) itemView.findViewById(R.id.classtitle);
                codeView = (TextView) itemView.findViewById(R.id.classcode);
                creditView = (TextView) itemView.findViewById(R.id.credit);
                statusView = (TextView) itemView.findViewById(R.id.status);
                rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            }
        }
    }
}
