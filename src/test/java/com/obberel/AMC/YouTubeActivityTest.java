/*
 * Drives the video screen with the player stub. Each test stores a login and may install the
 * YouTube package, which the stub's initialize needs. It then opens the screen through open() and
 * reads the stub's player back through the view. The checks cover the chosen video id, the
 * chromeless style, the failure toast, back navigation per role, the remaining-time refresh paced
 * by the main looper, and a restored player handed to a recreated screen.
 */
package com.obberel.AMC;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.PlainYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The introduction video. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeActivityTest extends AppTest {

    /** The device has the YouTube app, which the player needs. */
    private void installYouTubeApp() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.google.android.youtube";
        // Registering the package makes getPackageInfo succeed in YouTubePlayerView.initialize;
        // without it, initialize reports SERVICE_MISSING and no player is made.
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    /** Opens the screen for the given link (null: the one in the code). */
    private YouTubeActivity open(String link) {
        ActivityController<YouTubeActivity> controller = Robolectric.buildActivity(YouTubeActivity.class);
        if (link != null) {
            // The field is set on the activity before any lifecycle step, so onCreate already sees
            // the new link.
            controller.get().accessadrs = link;
        }
        return controller.setup().get();
    }

    private static PlainYouTubePlayer player(YouTubeActivity screen) {
        // getPlayer() gives null when initialize did not succeed, which the failure test relies
        // on.
        return ((YouTubePlayerView) screen.findViewById(R.id.video_view)).getPlayer();
    }

    @Test
    public void playsTheLinkedVideoChromelessWithRemainingTime() {
        installYouTubeApp();
        login("101", "2");
        YouTubeActivity screen = open(null);
        PlainYouTubePlayer player = player(screen);
        assertEquals("g_Kd05kp4Zo", player.getVideoId());
        assertEquals(YouTubePlayer.PlayerStyle.CHROMELESS, player.getPlayerStyle());
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_control).getVisibility());
        // The stub reports a duration and current time of 0, so the remaining time shows as
        // "00:00".
        assertEquals("00:00", ((TextView) screen.findViewById(R.id.play_time)).getText().toString());

        // A second screen opened with a watch link plays the id taken from its v parameter.
        assertEquals("dQw4w9WgXcQ", player(open("https://www.youtube.com/watch?v=dQw4w9WgXcQ")).getVideoId());
    }

    @Test
    public void withoutTheYouTubeAppTheStartFailsWithToast() {
        login("101", "2");
        YouTubeActivity screen = open(null);
        // The player stub reports SERVICE_MISSING because the YouTube package was never installed,
        // and the screen answers with this toast.
        assertEquals(screen.getString(R.string.Failedtoinitialize), ShadowToast.getTextOfLatestToast());
        assertNull(player(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.video_control).getVisibility());
    }

    @Test
    public void backOpensTheHomeOfTheStoredRole() {
        installYouTubeApp();
        // Each row pairs a stored role with the home that back should open; role "0" leads to
        // WelcomeWithoutLogin.
        String[][] homes = {{"2", PatientWelcomeNavigationActivity.class.getName()},
                {"3", DoctorWelcomeNavigation.class.getName()}, {"0", WelcomeWithoutLogin.class.getName()}};
        for (String[] home : homes) {
            login("101", home[0]);
            YouTubeActivity screen = open(null);
            screen.onBackPressed();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // home[0] is the assertion message, so a failure names the role that went wrong.
            assertEquals(home[0], home[1], next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void remainingTimeIsRefreshedWhilePlayingAndStopsWithPlayback() {
        installYouTubeApp();
        login("101", "2");
        YouTubeActivity screen = open(null);
        PlainYouTubePlayer player = player(screen);
        TextView time = (TextView) screen.findViewById(R.id.play_time);
        // Two rounds show that the refresh stops with playback and starts again each time play
        // resumes, not only the first time.
        for (int round = 0; round < 2; round++) {
            // cueVideo stops playback through the stub's prepare, which fires onStopped and leaves
            // the player loaded but not playing.
            player.cueVideo("g_Kd05kp4Zo"); // stops playback
            // The text is cleared so that any text seen afterwards must come from a refresh during
            // the idle period.
            time.setText("");
            // idleFor moves the main looper's clock 300 ms ahead and runs the tasks that fall due
            // in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("", time.getText().toString());

            // play() fires onPlaying; onVideoStarted also fires, because the cue reset the started
            // flag.
            player.play();
            time.setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("00:00", time.getText().toString());
        }
    }

    @Test
    public void restoredPlayerPlaysOnInTheRecreatedScreen() {
        login("101", "2");
        // The recreated screen before its player answers (it has no video id of its own yet).
        YouTubeActivity recreated = open(null);
        installYouTubeApp();
        PlainYouTubePlayer restored = player(open(null));
        restored.cueVideo("g_Kd05kp4Zo"); // the player kept its video across the recreation
        // The listener is called directly with wasRestored true and a player that already holds a
        // cued video.
        recreated.onInitializedListener.onInitializationSuccess(recreated.myVideoView, restored, true);
        // The id is unchanged and the video plays, so the screen starts playback from the player
        // it was handed.
        assertEquals("g_Kd05kp4Zo", restored.getVideoId());
        assertTrue(restored.isPlaying());
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.video_control).getVisibility());
    }
}
