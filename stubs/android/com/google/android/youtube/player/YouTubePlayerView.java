// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): called members only;
// a plain player that keeps the cued video, its style and whether it plays; it shows and streams nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a player lives in (declared in a layout). initialize() makes a PlainYouTubePlayer and
 * reports it at once; as the real one, it fails when the YouTube app is not on the device, or with no key.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private PlainYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        if (!youTubeAppInstalled(getContext())) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
            return;
        }
        if (developerKey == null || developerKey.trim().length() == 0) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        player = new PlainYouTubePlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    /** Not in the real API: the player made by the last successful initialize(), null before. */
    public PlainYouTubePlayer getPlayer() {
        return player;
    }

    private static boolean youTubeAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
