package be.syderel.restobe.ui.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import be.syderel.restobe.R;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;

/**
 * Base of the screens drawn over R.id.background_video, which loops res/raw/background_video.
 */
public abstract class BackgroundVideoActivity extends BaseToolbarActivity {

    private VideoView mBackgroundVideo;

    @Override
    protected void setupViewReferences() {
        super.setupViewReferences();
        mBackgroundVideo = findViewById(R.id.background_video);
    }

    protected void setupBackgroundVideo() {
        mBackgroundVideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.background_video));
        mBackgroundVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
    }

    /**
     * Starts the video, and restarts it after the screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBackgroundVideo.start();
    }
}
