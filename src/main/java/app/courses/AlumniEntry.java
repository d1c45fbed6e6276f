/*
 * Holds alumni entries and shows them in a RecyclerView, with the first entry drawn as the table
 * header and the rest as striped rows. The adapter's context field is filled in by each view
 * holder and then used while binding to load the header's white text colour.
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

/**
 * One row of the alumni table: a student id with the alumnus' name and e-mail, stored as
 * given.
 */
public class AlumniEntry{


        private String studentId;
        private String name;
        private String email;


        public AlumniEntry() {
        }

        public AlumniEntry(String studentId,  String name, String email) {
        this.studentId = studentId;
        this.name = name;
        this.email = email;
    }

        public String getStudentId() {
        return studentId;
    }

        public String getName() {
        return name;
    }

    public String getEmail() {
            return email;
    }


        /**
         * Keeps the given list by reference. Its first element must carry the header labels,
         * because it is bound as text like any other row.
         */
        public static class AlumniAdapter extends RecyclerView.Adapter<AlumniAdapter.AlumniViewHolder> {

            private List<AlumniEntry> items;
            private Context context;

            public AlumniAdapter(List<AlumniEntry> items) {
                this.items = items;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public void onBindViewHolder(AlumniViewHolder holder, int position) {


                // Row 0 is the header, shown blue with white text. The other rows have the layout's
                // dark text and alternate colours: even positions get the light shade and odd
                // positions the dark one. For example, rows 1, 2 and 3 come out dark, light, dark.
                if (position==0) {
                    // Every branch sets the background and all three text colours, so a holder
                    // recycled from the header does not keep white text on a striped row.
                    holder.rootView.setBackgroundResource(R.color.blue);
                    // Uses the context stored by the view holder constructor, which always runs
                    // before that holder is bound.
                    holder.emailView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.studentIdView.setTextColor(context.getResources().getColor(R.color.white));
                }
                else if (position%2 ==0) {
                    holder.rootView.setBackgroundResource(R.color.tuitiohlight);
                    // The striped rows use a fixed near-black text colour instead of a colour
                    // resource.
                    holder.emailView.setTextColor(Color.parseColor("#212121"));
                    holder.nameView.setTextColor(Color.parseColor("#212121"));
                    holder.studentIdView.setTextColor(Color.parseColor("#212121"));
                }else
                {
                    holder.rootView.setBackgroundResource(R.color.tuitiondark);
                    holder.emailView.setTextColor(Color.parseColor("#212121"));
                    holder.nameView.setTextColor(Color.parseColor("#212121"));
                    holder.studentIdView.setTextColor(Color.parseColor("#212121"));

                }

                // Text is bound after the colours and for every position, the header included.
                AlumniEntry item = items.get(position);
                holder.studentIdView.setText(item.getStudentId());
                holder.nameView.setText(item.getName());
                holder.emailView.setText(item.getEmail());

            }

            @Override
            public AlumniViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without attaching; RecyclerView adds the row to the list itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alumni_list_row, parent, false);
                return new AlumniViewHolder(itemView);
            }

            public class AlumniViewHolder extends RecyclerView.ViewHolder {
                public TextView studentIdView;
                public TextView nameView;
                public TextView emailView;
                RelativeLayout rootView;

                public AlumniViewHolder(View view) {
                    super(view);
                    getAdapterPosition();
                    // Shares this row's context with the adapter for the colour lookups in
                    // onBindViewHolder.
                    context=view.getContext();
                    // The three text views map to the ids grad, undergrad and school, holding
                    // email, name and student id in that order.
                    emailView = (TextView) view.findViewById(R.id.grad);
                    rootView = (RelativeLayout) view.findViewById(R.id.rootView);
                    nameView = (TextView) view.findViewById(R.id.undergrad);
                    studentIdView = (TextView) view.findViewById(R.id.school);

                }
            }

        }
    }
