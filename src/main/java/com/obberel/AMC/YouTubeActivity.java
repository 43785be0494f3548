/*
 * Plays a single fixed YouTube link in a chromeless player and shows the time remaining in the
 * video, counting down. When the user goes back, it opens a home screen chosen by the stored role.
 * onCreate reads the role from the "LOGINCHECK" preferences, binds the views, creates the Handler
 * and starts player initialization, which finishes asynchronously in the listener. The success
 * callback extracts the video id, starts playback and attaches both listeners. The playback
 * listener then starts and stops a Runnable that reposts itself every 100 ms to refresh the time,
 * and onBackPressed removes that Runnable before leaving.
 */
package com.obberel.AMC;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeActivity extends YouTubeBaseActivity {
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    String VIDEO_ID;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    YouTubePlayerView myVideoView;


    private TextView mPlayTimeTextView;
    LinearLayout mPlayButtonLayout;
    /**
     * Stays null until initialization succeeds, so displayCurrentTime can be called safely at any
     * time before that and simply does nothing.
     */
    private YouTubePlayer mPlayer;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String userrole;

    LinearLayout accessadd_Ll;
    /**
     * The link to play; both the "?v=" form and the short "/id" form are accepted by the parsing
     * in onInitializationSuccess.
     */
    String accessadrs= "https://youtu.be/g_Kd05kp4Zo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_you_tube);
        sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        userrole= sharedpreferences.getString("role", null);

        mPlayButtonLayout = (LinearLayout)findViewById(R.id.video_control);
        mPlayTimeTextView = (TextView) findViewById(R.id.play_time);

        myVideoView = (YouTubePlayerView) findViewById(R.id.video_view);

        // Handler for updating the play time text
        mHandler = new Handler();

        onInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                if (player == null) {
                    return;
                }
                mPlayer = player;
                displayCurrentTime();
                // When the player restored its earlier state, the video is already set, so it is
                // neither cued nor loaded again; playback just resumes below.
                if (!wasRestored) {

                    // Take the video id from either a "?v=" link or a short "/id" link
                    if(accessadrs.contains("="))
                    {
                        // Takes the text after the first "=", e.g. ".../watch?v=abc" gives "abc".
                        VIDEO_ID = accessadrs.split("=")[1];
                        player.cueVideo(VIDEO_ID);
                    }
                    else {
                        // For a short link the id is everything after the last slash, e.g.
                        // ".../abc" gives "abc".
                        VIDEO_ID = accessadrs.substring(accessadrs.lastIndexOf("/")+1);
                        player.cueVideo(VIDEO_ID);
                    }
                    mPlayer.loadVideo(VIDEO_ID);
                }
                mPlayer.play();
                // Hiding player controls
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                // The built-in controls are hidden by CHROMELESS, so the layout's own control
                // strip is shown instead.
                mPlayButtonLayout.setVisibility(View.VISIBLE);
                player.setPlayerStateChangeListener(mPlayerStateChangeListener);
                player.setPlaybackEventListener(mPlaybackEventListener);

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                // On failure only a toast appears; mPlayer stays null and the time text is never
                // updated.
                Toast.makeText(YouTubeActivity.this, R.string.Failedtoinitialize,
                        Toast.LENGTH_LONG).show();

            }

        };

        // Initializing video player with developer key
        myVideoView.initialize(API_KEY, onInitializedListener);
    }

    private Handler mHandler = null;
    // Updates the play time text and posts itself again
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            displayCurrentTime();
            // Reposting itself keeps a refresh loop alive every 100 ms until removeCallbacks is
            // called in onPaused, onStopped or onBackPressed.
            mHandler.postDelayed(this, 100);
        }
    };

    private YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean arg0) {
        }

        @Override
        public void onPaused() {
            mHandler.removeCallbacks(runnable);
        }

        @Override
        public void onPlaying() {
            displayCurrentTime();
            // Removing first means repeated onPlaying calls restart the single loop rather than
            // stacking a second one.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 100);
        }

        @Override
        public void onSeekTo(int arg0) {
        }

        @Override
        public void onStopped() {
            mHandler.removeCallbacks(runnable);
        }
    };

    private YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason arg0) {
        }

        @Override
        public void onLoaded(String arg0) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onVideoStarted() {
            displayCurrentTime();
        }
    };


    private void displayCurrentTime() {
        if (mPlayer == null) return;
        // Shows the time remaining rather than the time elapsed, e.g. duration 200000 ms minus
        // position 50000 ms gives 150000 ms, shown as "02:30".
        formattedTime = formatTime(mPlayer.getDurationMillis() - (mPlayer.getCurrentTimeMillis()));
        mPlayTimeTextView.setText(formattedTime);
    }

    String formattedTime;


    private String formatTime(int millis) {
        // Integer division truncates: 3723500 ms gives 3723 s, 62 min and 1 h, which formats as
        // "1:02:03". With 65000 ms the hour part is dropped and the result is "01:05".
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        return (hours == 0 ? "" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(runnable);
        // Role "2" opens PatientWelcomeNavigationActivity, "3" opens DoctorWelcomeNavigation and
        // "0" opens WelcomeWithoutLogin. For any other value the press only stops the timer and
        // the activity stays open.
        if (userrole.equals("2")) {
            Intent i1 = new Intent(YouTubeActivity.this,PatientWelcomeNavigationActivity.class);
            startActivity(i1);
            finish();
        } else if (userrole.equals("3")) {
            Intent i1 = new Intent(YouTubeActivity.this,DoctorWelcomeNavigation.class);
            startActivity(i1);
            finish();
        } else if (userrole.equals("0")) {
            Intent i1 = new Intent(YouTubeActivity.this,WelcomeWithoutLogin.class);
            startActivity(i1);
            finish();
        }
    }
}
