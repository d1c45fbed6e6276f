package app.admission;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.liu.app.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegisterGuideFragment extends Fragment {

    private String param1;
    private String param2;
    VideoView videoView;
    /**
     * The guide video is streamed from this fixed address each time the screen is created.
     */
    String videoUrl = "http://university.example/androidCMS/Registration-HD_x264.3gp";
    ProgressDialog progressDialog;


    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_registerguide, container, false);
        //video players
        videoView = (VideoView)v.findViewById(R.id.VideoView);


        progressDialog = new ProgressDialog(D());
        progressDialog.setTitle("Please wait........");
        progressDialog.setMessage("Buffering...");
        progressDialog.setIndeterminate(false);
        // The user cannot cancel it. onPrepared dismisses it once the video is ready, onError when
        // the video cannot be loaded.
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            //Set MediaController  to enable play, pause, forward, etc options.
            MediaController mediaController = new MediaController(D());
            // Anchoring places the playback controls over the video view.
            mediaController.setAnchorView(videoView);

            //Location of Media File

            Uri uri = Uri.parse(videoUrl);
            //Starting VideView by setting MediaController and URI
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // Preparation runs asynchronously after setVideoURI, so this listener, set afterwards,
        // still receives the callback. Playback starts only once preparation completes.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoView.start();
            }
        });
        // Close the progress bar when the video cannot be loaded; returning false lets the video
        // view show its own error message.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressDialog.dismiss();
                return false;
            }
        });
        return v;

    }



}
