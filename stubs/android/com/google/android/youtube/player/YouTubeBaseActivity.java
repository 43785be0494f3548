// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): called members only;
// a plain player that keeps the cued video, its style and whether it plays; it shows and streams nothing.
package com.google.android.youtube.player;

import android.app.Activity;

/** The Activity a YouTubePlayerView must live in. */
public class YouTubeBaseActivity extends Activity {
}
