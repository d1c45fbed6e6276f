/*
 * Downloads one image on a background thread and puts it into an ImageView. The launcher icon is
 * shown instead when the download fails, the data does not decode or the task was cancelled. The
 * view is held weakly, so a pending task does not keep it alive, and nothing is shown if the view
 * is gone.
 */
package app.courses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.liu.app.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewRef;

    public ImageLoadTask(ImageView imageView) {
        imageViewRef = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        // At least one argument is required, and only the first, taken as the URL, is read.
        return downloadBitmap(args[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A cancelled task discards even a good bitmap, so the view gets the launcher icon
        // instead.
        if (isCancelled()) {
            result = null;
        }
        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else {
                    imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.ic_launcher));
                }
            }
        }
    }

    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 falls through to return null. decodeStream also returns null for
            // data it cannot decode, and both cases end in the icon.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                final InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    return bitmap;
                }
            }
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            Log.w("ImageDownloader", "Error downloading image from " + url);
        } finally {
            // The finally block runs on every path, including the return inside try, after
            // decoding has read the stream.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
