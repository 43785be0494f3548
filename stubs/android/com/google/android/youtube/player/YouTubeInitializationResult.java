// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): called members only;
// a plain player that keeps the cued video, its style and whether it plays; it shows and streams nothing.
package com.google.android.youtube.player;

/** Why a YouTubePlayerView could not be initialised. */
public enum YouTubeInitializationResult {
    /** The YouTube app (com.google.android.youtube), which runs the player, is not on the device. */
    SERVICE_MISSING,
    /** No developer key was given. */
    DEVELOPER_KEY_INVALID
}
