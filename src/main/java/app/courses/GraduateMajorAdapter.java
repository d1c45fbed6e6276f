package app.courses;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import app.admission.MajorDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the graduate majors of a school. Rows look like MajorsAdapter's, and a tap opens the
 * major's detail page with the level "Graduate".
 */
public class GraduateMajorAdapter extends RecyclerView.Adapter<GraduateMajorAdapter.GraduateMajorHolder> {
    private final LayoutInflater inflater;
    private final List<MajorItem> items;

    public GraduateMajorAdapter(Context context, List<MajorItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GraduateMajorHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public GraduateMajorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.majorsitem_example, parent, false);
        return new GraduateMajorHolder(itemView);
    }

    /**
     * Same as MajorItemHolder, with the graduate level.
     */
    public static class GraduateMajorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView label;
        private final Context context;
        MajorItem item;

        public GraduateMajorHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            label = (TextView) itemView.findViewById(R.id.tvText);
            label.setOnClickListener(this);
        }

        public void bind(MajorItem item) {
            label.setText("\u25cf  " + item.getTitle());
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            String sch = PreferenceManager.getDefaultSharedPreferences(context).getString("majorschool", "");
            String sendname = "";
            if (sch.equalsIgnoreCase("eng")) {
                sendname = "engi";
            } else if (sch.equalsIgnoreCase("arts") || sch.equalsIgnoreCase("business")
                    || sch.equalsIgnoreCase("educat") || sch.equalsIgnoreCase("phar")) {
                sendname = sch.toLowerCase();
            }

            Fragment fragment = new MajorDetailFragment();
            Bundle args = new Bundle();
            args.putString("sendname", sendname);
            args.putInt("tosendpos", m());
            args.putString("level", "Graduate");
            args.putString("credits", item.getCredits());
            args.putString("mjrcode", item.getCode());
            args.putString("mjr_title", item.getTitle());
            args.putString("mjrprice", item.getPrice());
            fragment.y1(args);

            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().a();
            transaction.m(R.id.listcontainer, fragment);
            transaction.r(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.f(null);
            transaction.g();
        }
    }
}
