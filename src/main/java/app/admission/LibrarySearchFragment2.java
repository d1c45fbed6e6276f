/*
 * Searches a library catalogue and lists the hits. onCreateView starts SearchTask, which shows a
 * loading dialog and, on a worker thread, posts the title, author and campus id from the arguments
 * to a fixed search URL, then hands the reply text back to the main thread. The reply is a
 * '|'-separated list whose first row is a status ("0" for no hits) and whose other rows hold
 * '#'-separated title, author and code. It is split into the static arrays, turned into Book
 * objects and shown through BookAdapter. A long press on a row copies that book's clip text.
 */
package app.admission;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;

import java.util.ArrayList;
import java.util.List;

import app.courses.Book;
import app.courses.BookAdapter;
import app.courses.DividerDecoration;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class LibrarySearchFragment2 extends Fragment {
    MaterialDialog loadingDialog;
    /**
     * These arrays are static, so every instance shares them; searchBooks writes them on the
     * worker thread and onPostExecute rewrites them on the main thread from the same reply.
     */
    public static String[] resultRows, rowFields,bookTitles,bookAuthors,bookCodes;
    String title, author, campusId;
    private String firstParam;
    private String secondParam;
    private RecyclerView resultList;
    /**
     * This list backs the result view; onPostExecute appends results to it, and nothing here
     * removes them.
     */
    private List<Book> books = new ArrayList<>();
    private BookAdapter adapter;
    public LibrarySearchFragment2() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * This method does blocking network I/O, so it must run off the main thread. Example: the
     * reply "1|Dune#Herbert#A12|Emma#Austen#B7" gives three rows, arrays of length 2, and
     * bookTitles = {"Dune", "Emma"}.
     */
    public String searchBooks(String urlC) {
        Bundle args = B();
        if (args != null) {
            title = args.getString("title");
            author = args.getString("author");
            campusId = args.getString("campusid");
        }
        // Any exception below is swallowed. A failed request or an empty reply returns the no-result
        // marker "0"; otherwise whatever text was read before a failure is returned.
        String result = "";

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(urlC);
                List nameValuePairs = new ArrayList();
                nameValuePairs.add(new BasicNameValuePair("searchtitle", title));
                nameValuePairs.add(new BasicNameValuePair("searchauthor", author));
                nameValuePairs.add(new BasicNameValuePair("searchcampus", campusId));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity httpEntityC = httpClient.execute(httpPost).getEntity();

                if (httpEntityC != null) {
                    result = EntityUtils.toString(httpEntityC);
                    // Html.fromHtml drops tags and decodes entities, so a reply wrapped in markup
                    // still splits cleanly on '|' and '#'.
                    result = Html.fromHtml(result).toString();
                }

                if(result != null && !result.isEmpty()){
                    Log.e("resultLibrary", result);

                    // split takes a regex; "[|]" matches a literal pipe, whereas a bare "|" would
                    // match the empty string and split between every character.
                    resultRows = result.split("[|]");

                    // The arrays have one slot fewer than there are rows because row 0 is the
                    // status; a reply of just "0" gives arrays of length 0.
                    bookTitles = new String[resultRows.length-1];
                    bookAuthors = new String[resultRows.length-1];
                    bookCodes = new String[resultRows.length-1];
                    if(resultRows[0].equals("0")){
                        Log.e("Value  ", resultRows[0]);

                    }else{

                        for(int i= 1; i<resultRows.length;i++) {
                            // Each row needs at least three '#'-separated fields, or indexing
                            // rowFields throws.
                            rowFields = resultRows[i].split("[#]");

                            bookTitles[i - 1] = rowFields[0];
                            bookAuthors[i - 1] = rowFields[1];
                            bookCodes[i - 1] = rowFields[2];
                        }

                    }

                }

            }
        catch (Exception ignored) {
        }

        return result == null || result.isEmpty() ? "0" : result;
    }
        @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(
                R.layout.fragment_library_result, container, false);

        Bundle args = B();
        if (args != null) {
             args.getString("campusid");
             args.getString("title");
             args.getString("author");
        }


        // execute runs onPreExecute at once on this thread, so the loading dialog appears before
        // this view is returned. onPostExecute is posted to the main thread and cannot run until
        // this method finishes, so adapter is assigned before it is needed.
        new SearchTask().execute("http://lms.campus.example/LMS/shared/SearchAndroid.php");
        resultList = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        adapter = new BookAdapter(books);

        resultList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(D());
        resultList.setLayoutManager(mLayoutManager);
        resultList.addItemDecoration(new DividerDecoration(D()));
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setAdapter(adapter);
        // Taps do nothing; a long press copies the pressed book's clip text and confirms with a
        // toast. The position is used directly as an index into books, so the rows must follow the
        // list's order.
        resultList.addOnItemTouchListener(new RecyclerItemClickListener(w(), resultList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
            @Override
            public void onItemLongClick(View view, int position) {
                Book book = books.get(position);
                ClipboardManager clipboard = (ClipboardManager) w().getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(book.getClipText());
                Toast.makeText(D(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

            }
        }));

        return rootView;

    }

    /**
     * Forwards taps and long presses on RecyclerView items to the listener.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        /**
         * This receives the item callbacks; when it is null, nothing is forwarded.
         */
        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            // onSingleTapUp returns true only on the finger-up of a plain tap, and that is what
            // makes onInterceptTouchEvent report a click. onLongPress fires after the long-press
            // timeout.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // This hit-tests the press point; a long press over empty space yields null
                    // and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Because of the short-circuit order, the detector only sees events that land on a
            // child while a listener is set. Returning false lets RecyclerView keep handling
            // scrolls and child touches.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private class SearchTask extends AsyncTask<String, Void, String> {

        /**
         * This runs on a worker thread; Android throws NetworkOnMainThreadException for network
         * calls made on the main thread.
         */
        @Override
        protected String doInBackground(String... urls) {

            searchBooks(urls[0]);
            return searchBooks(urls[0]);

        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the w() check, so it closes even when that check ends
            // the method early.
            loadingDialog.dismiss();
            if (w() == null) return;

        // The reply is parsed again here on the main thread, which refills the static arrays from
        // the same text.
        if(result != null && !result.isEmpty()){
            resultRows = result.split("[|]");
            bookTitles = new String[resultRows.length - 1];
            bookAuthors = new String[resultRows.length - 1];
            bookCodes = new String[resultRows.length - 1];
            // For "0", a dialog reports that there are no results; the arrays then have length 0,
            // so the loops below add nothing.
            if (resultRows[0].equals("0")) {
                MaterialDialog d = new MaterialDialog.Builder(D())
                        .title("No Result found")
                        .content("")
                        .positiveText("Ok")
                        .build();
                d.show();
            } else {

                for (int i = 1; i < resultRows.length; i++) {
                    rowFields = resultRows[i].split("[#]");

                    bookTitles[i - 1] = rowFields[0];
                    bookAuthors[i - 1] = rowFields[1];
                    bookCodes[i - 1] = rowFields[2];
                }
            }
        }
            // searchBooks never returns an empty result, so the arrays were just filled from this
            // reply.
            for(int i= 0;i<bookCodes.length;i++){
                Log.e("books info : ", bookCodes[i] + bookTitles[i] + bookAuthors[i]);
            }
            for (int i =0; i < bookTitles.length;i++) {

                Book book = new Book(bookTitles[i],
                        bookAuthors[i], bookCodes[i]);
                books.add(book);
            }
                // notifyDataSetChanged rebinds every row, because the appended range is not
                // reported on its own.
                adapter.notifyDataSetChanged();

        }

        @Override
        protected void onPreExecute() {
            // The progress is indeterminate, and touching outside does not close the dialog, so it
            // stays up until onPostExecute dismisses it.
            loadingDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            loadingDialog.setCanceledOnTouchOutside(false);

        }

}
}
