/*
 * Shows a single image in a page, loaded by Glide from a source string passed in through the
 * fragment arguments. newInstance stores the source, onCreate reads it back into a field, and
 * onViewCreated loads it into the layout's image view once the view exists.
 */
package app.courses;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liu.app.R;

public class ImageFragment extends Fragment {
    /**
     * Read in onCreate, so it is set before onViewCreated uses it.
     */
    private String imageSource;

    /**
     * Stores the source under "image_source", the key that onCreate reads back.
     */
    public static ImageFragment newInstance(String imageResource) {
        ImageFragment f = new ImageFragment();

        // Supply the image source as an argument.
        Bundle args = new Bundle();
        args.putString("image_source", imageResource);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageSource = B().getString("image_source");
        Log.e("imageResource", imageSource );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout container.
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView image = (ImageView) view.findViewById(R.id.image);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        options.inDither=false;
        // Glide.with(this) ties the load to this fragment's lifecycle. A half-size thumbnail shows
        // first, the full image cross-fades in, and both the source data and the resized result
        // are cached on disk.
        Glide.with(this).load(imageSource).transition(DrawableTransitionOptions.withCrossFade()).thumbnail(0.5f).
                apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).
                into(image);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
