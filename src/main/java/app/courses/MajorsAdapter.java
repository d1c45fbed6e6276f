/*
 * Shows MajorItem entries in a RecyclerView, inflating majorsitem_example for each holder and
 * letting MajorItemHolder.bind fill it. The item list is copied in the constructor, so later
 * additions or removals in the caller's list do not reach the adapter.
 */
package app.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.ArrayList;
import java.util.List;

public class MajorsAdapter extends RecyclerView.Adapter<MajorItemHolder> {
    private final LayoutInflater inflater;
    private final List<MajorItem> items;

    public MajorsAdapter(Context context, List<MajorItem> items) {
        // The inflater is taken once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(MajorItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MajorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.majorsitem_example,
                parent, false);
        return new MajorItemHolder(itemView);
    }

}
