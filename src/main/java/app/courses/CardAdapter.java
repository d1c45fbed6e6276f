/*
 * Shows a list of strings in a RecyclerView, one card_item row per string, with its text view
 * showing the string.
 */
package app.courses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    /**
     * Kept by reference, not copied. After the caller changes the list, it must notify the adapter
     * for the cards to update.
     */
    private ArrayList<String> items;

    public CardAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new CardViewHolder(itemView);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public CardViewHolder(View view) {
            super(view);
            // The view is looked up once here, so binding only sets text.
            textView = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
