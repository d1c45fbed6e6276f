package app.courses;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the graduate majors of a school: MajorsAdapter's rows, and a tap opens the major's detail
 * page with the level "Graduate".
 */
public class GraduateMajorAdapter extends MajorsAdapter {

    public GraduateMajorAdapter(Context context, List<MajorItem> items) {
        super(context, items);
    }

    @Override
    public MajorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MajorItemHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.graduate = true;
        return holder;
    }
}
