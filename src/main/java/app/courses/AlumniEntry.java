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
 * One row of the alumni table: a school with its undergraduate and graduate values, stored as
 * given.
 */
public class AlumniEntry{


        private String school;
        private String undergrad;
        private String grad;


        public AlumniEntry() {
        }

        public AlumniEntry(String school,  String undergrad, String grad) {
        this.school = school;
        this.undergrad = undergrad;
        this.grad = grad;
    }

        public String getSchool() {
        return school;
    }

        public String getUndergrad() {
        return undergrad;
    }

    public String getGrad() {
            return grad;
    }


        public static class AlumniAdapter extends RecyclerView.Adapter<AlumniAdapter.AlumniViewHolder> {

            private List<AlumniEntry> items;
            /**
             * Filled in by each view holder and needed in bind to resolve colors.
             */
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
                    holder.rootView.setBackgroundResource(R.color.blue);
                    holder.gradView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.undergradView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.schoolView.setTextColor(context.getResources().getColor(R.color.white));
                }
                else if (position%2 ==0) {
                    holder.rootView.setBackgroundResource(R.color.tuitiohlight);
                    holder.gradView.setTextColor(Color.parseColor("#212121"));
                    holder.undergradView.setTextColor(Color.parseColor("#212121"));
                    holder.schoolView.setTextColor(Color.parseColor("#212121"));
                }else
                {
                    holder.rootView.setBackgroundResource(R.color.tuitiondark);
                    holder.gradView.setTextColor(Color.parseColor("#212121"));
                    holder.undergradView.setTextColor(Color.parseColor("#212121"));
                    holder.schoolView.setTextColor(Color.parseColor("#212121"));

                }

                AlumniEntry item = items.get(position);
                holder.schoolView.setText(item.getSchool());
                holder.undergradView.setText(item.getUndergrad());
                holder.gradView.setText(item.getGrad());

            }

            @Override
            public AlumniViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alumni_list_row, parent, false);
                return new AlumniViewHolder(itemView);
            }

            public class AlumniViewHolder extends RecyclerView.ViewHolder {
                public TextView schoolView;
                public TextView undergradView;
                public TextView gradView;
                RelativeLayout rootView;

                public AlumniViewHolder(View view) {
                    super(view);
                    getAdapterPosition();
                    // Every new holder overwrites the adapter's context with the context of its
                    // own view.
                    context=view.getContext();
                    gradView = (TextView) view.findViewById(R.id.grad);
                    rootView = (RelativeLayout) view.findViewById(R.id.rootView);
                    undergradView = (TextView) view.findViewById(R.id.undergrad);
                    schoolView = (TextView) view.findViewById(R.id.school);

                }
            }

        }
    }
