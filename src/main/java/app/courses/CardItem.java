/*
 * Holds a single text string per card and binds a list of such cards into a RecyclerView, one
 * card_item row per entry whose tv_text view shows the entry's text. The adapter keeps a reference
 * to the caller's list and reads it on every count and bind, so that list decides what is shown.
 */
package app.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

public class CardItem {

    private String text;

    public CardItem() {
    }

    public CardItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        private List<CardItem> items;
        private Context context;

        public CardAdapter(List<CardItem> items) {
            this.items = items;
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item, parent, false);
            return new CardViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            CardItem item = items.get(position);
            // Text is set on every bind because a reused holder would otherwise still show its
            // previous card's text.
            holder.textView.setText(item.getText());



        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class CardViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public CardViewHolder(View v) {
                super(v);
                getAdapterPosition();

                // Each holder creation overwrites the adapter's context field with the inflated
                // view's context; nothing else in this adapter sets it.
                context = v.getContext();

                textView = (TextView) v.findViewById(R.id.tv_text);

            }
        }
    }

}
