/*
 * Holds rows of a class-position listing and binds them to pos_list_row rows in a RecyclerView.
 * Each field is a string, and the literal "Empty" marks a field that should show nothing. When a
 * colour is present, it becomes the background of a flag view.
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

public class ClassPosition {


        /**
         * The display fields use the text "Empty", in any letter case, to mean no value, since the
         * binder treats that text as blank.
         */
        private String title;
        private String credit;
        private String status;
        private String lastReg;
        private String reserved;
        /**
         * A hex colour without the leading "#", such as FF0000, or "Empty".
         */
        private String color;
        private String grade;
        private String dateNote;


        public ClassPosition() {
        }

        /**
         * Title is the last argument although it is the first field, so callers must follow this
         * argument order, not the field order.
         */
        public ClassPosition(String credit, String status, String lastReg, String color,String grade,String dateNote,String title) {
        this.title = title;
        this.credit = credit;
        this.status = status;
        this.lastReg = lastReg;
        this.reserved = reserved;
        this.color = color;
        this.grade = grade;
        this.dateNote = dateNote;

    }



    public String getCredit() {
            return credit;
    }

    public String getStatus() {
        return status;
    }

    public String getDateNote() {
        return dateNote;
    }

        public String getLastReg() {
        return lastReg;
    }

        public String getColor() {
        return color;
    }

    public String getGrade() {
            return grade;
    }
    public String getTitle() {
        return title;
    }



        /**
         * Binds a list kept by reference into pos_list_row views, refreshing the text views and
         * the flag on each bind.
         */
        public static class ClassPositionAdapter extends RecyclerView.Adapter<ClassPositionAdapter.ClassPositionViewHolder> {

            private List<ClassPosition> items;
            private Context context;

            public ClassPositionAdapter(List<ClassPosition> items) {
                this.items = items;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            /**
             * A field equal to "Empty" clears its view (the flag takes its layout colour back), so a
             * recycled holder keeps nothing of its last row. The date note is shown in the
             * last-registration view, which the last-registration field clears. A null field throws
             * NullPointerException.
             */
            @Override
            public void onBindViewHolder(ClassPositionViewHolder holder, int position) {

                ClassPosition item = items.get(position);
                // Because equalsIgnoreCase is used, "EMPTY" or "empty" also clears the view.
                if(!item.getTitle().equalsIgnoreCase("Empty")) {
                    holder.titleView.setText(item.getTitle());
                } else {
                    holder.titleView.setText("");
                }
                if(!item.getCredit().equalsIgnoreCase("Empty")) {
                    holder.creditView.setText(item.getCredit());
                } else {
                    holder.creditView.setText("");
                }
                if(!item.getStatus().equalsIgnoreCase("Empty")) {
                    holder.statusView.setText(item.getStatus());
                } else {
                    holder.statusView.setText("");
                }
                if(!item.getLastReg().equalsIgnoreCase("Empty")) {
                    holder.lastRegView.setText(item.getLastReg());
                } else {
                    holder.lastRegView.setText("");
                }
                if(!item.getGrade().equalsIgnoreCase("Empty")) {
                    holder.gradeView.setText(item.getGrade());
                } else {
                    holder.gradeView.setText("");
                }
                // There is no else branch, so an "Empty" date note leaves what the
                // last-registration step wrote. For example, lastReg "Fall" with dateNote "Empty"
                // shows "Fall", while dateNote "Closed" replaces it with "Closed".
                if(!item.getDateNote().equalsIgnoreCase("Empty")) {
                    holder.dateNoteView.setText(item.getDateNote());
                }
                if(!item.getColor().equalsIgnoreCase("Empty")) {
                    // The stored colour has no "#", so it is prefixed here; for example, "1E88E5"
                    // becomes "#1E88E5". Color.parseColor accepts six or eight hex digits and
                    // throws IllegalArgumentException otherwise, which is not caught.
                    String flagcolor = "#"+item.getColor();

                    int colorFlag = Color.parseColor(flagcolor);
                    holder.flagView.setBackgroundColor(colorFlag);
                } else {
                    holder.flagView.setBackgroundResource(R.color.de);
                }
            }

            @Override
            public ClassPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without attaching; RecyclerView attaches it.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_list_row, parent, false);
                return new ClassPositionViewHolder(itemView);
            }

            /**
             * Looks up the row's views once; the adapter reads these public fields when binding.
             */
            public class ClassPositionViewHolder extends RecyclerView.ViewHolder {
                public TextView titleView;
                public TextView creditView;
                public TextView statusView;
                public TextView lastRegView;
                public TextView gradeView;
                public TextView dateNoteView;
                public TextView flagView;
                RelativeLayout rootView;

                public ClassPositionViewHolder(View view) {
                    super(view);
                    getAdapterPosition();
                    // Stores this row's context in the adapter-wide field, overwriting the one
                    // from the previous holder.
                    context=view.getContext();
                    titleView = (TextView) view.findViewById(R.id.classtitle);
                    creditView = (TextView) view.findViewById(R.id.classcredit);
                    statusView = (TextView) view.findViewById(R.id.status);
                    lastRegView = (TextView) view.findViewById(R.id.lastreg);
                    gradeView = (TextView) view.findViewById(R.id.grade);
                    dateNoteView = (TextView) view.findViewById(R.id.lastreg);
                    flagView = (TextView) view.findViewById(R.id.flag);
                    rootView = (RelativeLayout) view.findViewById(R.id.rootView);

                }
            }

        }
}
