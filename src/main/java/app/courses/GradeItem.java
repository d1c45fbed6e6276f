package app.courses;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

/**
 * One row of the grade table. A field equal to "Empty", in any case, leaves that view blank. A
 * score of "Grade" is shown as fixed, disabled text.
 */
public class GradeItem {

    private String title;
    private String date;
    private String weight;
    private String score;
    // The score typed in this row, and the weighted score the row has put in "TotalGrade". A row
    // bound again shows the first and replaces the second, so its score counts once.
    private String typed = "";
    private double added;

    public GradeItem() {
    }

    public GradeItem(String title, String date, String weight, String score) {
        this.title = title;
        this.date = date;
        this.weight = weight;
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {

        return title;
    }

    public String getDate() {
        return date;
    }

    public String getWeight() {
        return weight;
    }

    public static class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {
        /**
         * Weighted value of the last typed score. One adapter-wide value shared by all rows.
         */
        double examContribution = 0;
        private List<GradeItem> items;
        private Context context;

        public GradeAdapter(List<GradeItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final GradeViewHolder holder, int i) {
            // Row 0 gets a blue background and white text. Other rows alternate between two
            // backgrounds by even or odd position.
            if (i == 0) {
                holder.rootView.setBackgroundResource(R.color.blue);
                // context is assigned in GradeViewHolder's constructor, and RecyclerView always
                // creates a holder before binding it.
                holder.gradeView.setTextColor(context.getResources().getColor(R.color.white));
                holder.undergradView.setTextColor(context.getResources().getColor(R.color.white));
                holder.schoolView.setTextColor(context.getResources().getColor(R.color.white));
                holder.examInput.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // The row layout's dark text, for a holder that showed the header before.
                holder.gradeView.setTextColor(Color.parseColor("#212121"));
                holder.undergradView.setTextColor(Color.parseColor("#212121"));
                holder.schoolView.setTextColor(Color.parseColor("#212121"));
                holder.examInput.setTextColor(Color.parseColor("#212121"));
                if (i % 2 == 0) {
                    holder.rootView.setBackgroundResource(R.color.tuitiohlight);
                } else {
                    holder.rootView.setBackgroundResource(R.color.tuitiondark);
                }
            }
            final GradeItem item = items.get(i);
            // The watcher of the row this holder showed before goes, so typing here updates only
            // this row.
            if (holder.scoreWatcher != null) {
                holder.examInput.removeTextChangedListener(holder.scoreWatcher);
                holder.scoreWatcher = null;
            }

            // A null field throws NullPointerException here.
            if (!item.getTitle().equalsIgnoreCase("Empty")) {
                holder.schoolView.setText(item.getTitle());
            } else {
                holder.schoolView.setText("");
            }
            if (!item.getDate().equalsIgnoreCase("Empty")) {
                holder.undergradView.setText(item.getDate());
            } else {
                holder.undergradView.setText("");
            }
            if (!item.getWeight().equalsIgnoreCase("Empty")) {
                holder.gradeView.setText(item.getWeight());
            } else {
                holder.gradeView.setText("");
            }
            Log.e("Tags", String.valueOf(item.getScore()));

            // A stored score is shown read-only, and its weighted value is added to "TotalGrade"
            // once, however often the row is bound. For example, score 80 with weight 25 adds
            // 80 * 25 / 100 = 20.
            if (!item.getScore().equalsIgnoreCase("Empty") && !item.getScore().equalsIgnoreCase("Grade")) {
                holder.examGradeView.setVisibility(View.VISIBLE);
                holder.examInput.setVisibility(View.GONE);
                holder.examGradeView.setText(item.getScore());
                // "TotalGrade" must already hold a number. An unset key reads as "", which makes
                // parseDouble throw NumberFormatException. A failed read gives null, which throws
                // NullPointerException.
                String prestr = PreferenceStore.readPreference("TotalGrade");
                double prescore = Double.parseDouble(prestr);
                double addexamscore = Double.parseDouble(holder.examGradeView.getText().toString());
                // The weight is whatever gradeView shows now.
                double examweight = Double.parseDouble(holder.gradeView.getText().toString());
                double newscore = addexamscore * examweight / 100;
                prescore = prescore - item.added + newscore;
                item.added = newscore;
                String newstr = String.valueOf(prescore);
                PreferenceStore.writePreference("TotalGrade", newstr);
                String chkstr = PreferenceStore.readPreference("TotalGrade");
                Log.e("TotalGrade", chkstr);
                holder.examGradeView.setEnabled(false);
            } else {
                holder.examGradeView.setVisibility(View.GONE);
                holder.examInput.setVisibility(View.VISIBLE);
                // A typed score counts in the total while it is above 10 and at most 100.
                if (!item.getScore().equalsIgnoreCase("Grade")) {
                    holder.examInput.setEnabled(true);
                    holder.examInput.setText(item.typed);
                    holder.scoreWatcher = new TextWatcher() {
                        int count = 0;
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Each change replaces what this row added before, so the total
                            // follows the text as typed: "55.5" counts 55.5, not the "55" typed
                            // on the way, and "100" counts 100. Empty text or a lone "." counts
                            // nothing.
                            item.typed = editable.toString();
                            examContribution = 0;
                            if (!holder.examInput.getText().toString().equalsIgnoreCase("") && !holder.examInput.getText().toString().equals(".")) {
                                if (Double.parseDouble(holder.examInput.getText().toString()) > 10 &&
                                        Double.parseDouble(holder.examInput.getText().toString()) <= 100) {
                                    double addexamscore = Double.parseDouble(holder.examInput.getText().toString());
                                    double examweight = Double.parseDouble(holder.gradeView.getText().toString());
                                    examContribution = addexamscore * examweight / 100;
                                }
                            }
                            String prestr = PreferenceStore.readPreference("TotalGrade");
                            double prescore = Double.parseDouble(prestr) - item.added + examContribution;
                            item.added = examContribution;

                            String newstr = String.valueOf(prescore);
                            PreferenceStore.writePreference("TotalGrade", newstr);
                            String chkstr = PreferenceStore.readPreference("TotalGrade");
                            Log.e("TotalGrade", chkstr);
                        }
                    };
                    holder.examInput.addTextChangedListener(holder.scoreWatcher);
                }else{
                    // The "Grade" text goes into the input, which is then disabled.
                    holder.examInput.setText(item.getScore());
                    holder.examInput.setEnabled(false);
                }
            }

        }

        @Override
        public GradeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.grade_list_row, viewGroup, false);
            return new GradeViewHolder(v);
        }

        public class GradeViewHolder extends RecyclerView.ViewHolder {
            public TextView gradeView;
            RelativeLayout rootView;
            public TextView undergradView;
            public TextView schoolView;
            public EditText examInput;
            public TextView examGradeView;
            // The watcher on examInput for the row bound now, if that row takes a typed score.
            TextWatcher scoreWatcher;

            public GradeViewHolder(View itemView) {
                super(itemView);
                getAdapterPosition();
                context = itemView.getContext();
                gradeView = (TextView) itemView.findViewById(R.id.grad);
                rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
                undergradView = (TextView) itemView.findViewById(R.id.undergrad);
                schoolView = (TextView) itemView.findViewById(R.id.school);
                examInput = (EditText) itemView.findViewById(R.id.examgarde);
                examGradeView = (TextView) itemView.findViewById(R.id.examgardeText);
            }
        }
    }
}
