/*
 * Binds news entries into rows with title, description, image and a read-more button that opens
 * the entry's link in a viewing app. It also acts as a click listener that shares the title of the
 * entry at the static selectedPosition through a chooser. The context used to start both intents
 * is the one captured when a holder is created.
 */
package app.courses;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder>
        implements View.OnClickListener {

    // position of the item whose title onClick shares
    public static int selectedPosition;

    private List<NewsItem> items;
    private Context context;


    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public ImageView imageView;
        public ImageView readMoreView;

        public NewsViewHolder(View view) {
            super(view);
            getAdapterPosition();

            // Needed before any click: shareText and the read-more handler start activities
            // through this context.
            context = view.getContext();

            this.titleView = (TextView) view.findViewById(R.id.title);
            this.descView = (TextView) view.findViewById(R.id.desc);
            this.imageView = (ImageView) view.findViewById(R.id.pic);
            this.readMoreView = (ImageView) view.findViewById(R.id.readmore);
        }

    }

    public NewsAdapter(List<NewsItem> items) {
        this.items = items;

    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View newsView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_row, parent, false);


        return new NewsViewHolder(newsView);
    }

    /**
     * Wraps a plain-text ACTION_SEND intent in a chooser titled "Share Via", so the user picks the
     * receiving app each time.
     */
    private void shareText(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share Via");
        context.startActivity(shareIntent);
    }



    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        final NewsItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDescription());
        if(holder.imageView != null)
            new ImageLoadTask(holder.imageView).execute(item.getImageUrl());
        holder.imageView.setImageBitmap(item.getImage());
        // A description holding any code point in the range isArabic checks moves the image to the
        // parent's left edge.
        if(isArabic(item.getDescription())){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.imageView.setLayoutParams(lp);
        }
        holder.readMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query parameter redirect=1 is appended to the link as given, and the view
                // intent is started with FLAG_ACTIVITY_CLEAR_TOP.
                String newUrl = item.getLink() + "?redirect=1";
                Log.e("newUrl", newUrl);
                Uri uri = Uri.parse(newUrl);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                int mFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                myIntent.setFlags(mFlags);
                context.startActivity(myIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // selectedPosition is static and shared by all instances; if nothing writes it, it is 0
        // and the first entry's title is shared.
        final NewsItem item = items.get(selectedPosition);
        shareText(item.getTitle());
    }
    /**
     * Walks the text by code point, stepping two chars over surrogate pairs, and returns true at
     * the first code point from U+0600 to U+06E0 in the Unicode Arabic block; an empty string
     * returns false and null throws NullPointerException.
     */
    public static boolean isArabic(String text) {
        for (int i = 0; i < text.length();) {
            int c = text.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            i += Character.charCount(c);
        }
        return false;
    }
}
