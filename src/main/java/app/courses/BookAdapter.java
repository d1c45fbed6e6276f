/*
 * Binds a list of Book objects to RecyclerView rows. The adapter inflates book_list_row for each
 * new holder, and BookViewHolder finds its title, author and code views once. Each bind copies the
 * book at that position into those views.
 */
package app.courses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

/**
 * Shows one row per book. The list is kept by reference, so books added later show after the
 * adapter is notified.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    private List<Book> books;

    public BookAdapter(List<Book> books) {
        this.books = books;
    }

    @Override
    public int getItemCount() {
        // Read on every call, so books added to the shared list are counted once the adapter is
        // notified.
        return books.size();
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        // The position must lie within the list's current size; the count given by getItemCount
        // keeps binds inside that range.
        Book book = books.get(position);
        holder.titleView.setText(book.getTitle());
        holder.authorView.setText(book.getAuthor());
        // All three texts are overwritten on each bind, so a recycled holder shows none of the
        // previous book's fields.
        holder.codeView.setText(book.getCode());
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With false, the parent only supplies layout params; RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_list_row, parent, false);
        return new BookViewHolder(itemView);
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView authorView;
        public TextView codeView;

        public BookViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.booktitle);
            authorView = (TextView) view.findViewById(R.id.bookauthor);
            codeView = (TextView) view.findViewById(R.id.bookcode);
        }
    }
}
