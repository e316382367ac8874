/*
 * Covers the match call screen's countdown, accept and failure paths, and the clips feed's first
 * clip and like toggle. Time is advanced on Robolectric's main looper, so the countdown runs
 * without real waiting. Stopping the shared test server turns the next request into a failure, so
 * a test can check that the failure is reported or dropped.
 */
package com.evtenex.client;

import android.os.Looper;
import android.widget.TextView;

import com.evtenex.client.clips.ClipsFragment;
import com.evtenex.client.tournaments.MatchCallActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 and 23: the match call and the clips feed. */
public class MatchCallAndClipsTest extends AppTestBase {

    @Test
    public void matchCallCountsDownAndAcceptReportsReady() {
        // After 10 s of virtual time the timer shows 110s or 109s, which allows one tick of slack
        // in a countdown from 120 s. Accepting reports the room as ready in a toast and finishes
        // the screen.
        MatchCallActivity call = start(MatchCallActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String left = ((TextView) call.findViewById(R.id.tv_match_timer)).getText().toString();
        assertTrue(left, left.equals("110s") || left.equals("109s"));
        click(call.findViewById(R.id.btn_accept_match));
        waitForToast("⚔️ ROOM-GG-8842 odası için hazır olduğunuz bildirildi!");
        assertTrue(call.isFinishing());

        // A call that is never answered is still open after 119 s and finished by 121 s, so the
        // screen closes itself once the countdown runs out.
        MatchCallActivity ignored = start(MatchCallActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertFalse(ignored.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ignored.isFinishing());

        MatchCallActivity failing = start(MatchCallActivity.class);
        // With the server stopped, accepting still finishes the screen, after a toast beginning
        // with the failure prefix.
        server.stop();
        click(failing.findViewById(R.id.btn_accept_match));
        waitForToast("❌ Maç kabul edilemedi: ");
        assertTrue(failing.isFinishing());
    }

    @Test
    public void clipsShowFirstClipAndLikeToggles() {
        loginAs(1, "superadmin");
        MainActivity main = startMain();
        // Clips has no tab of its own, so the fragment is put straight into the container, and
        // commitNow makes its views findable at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ClipsFragment()).commitNow();
        TextView likes = main.findViewById(R.id.tv_clip_likes);
        waitFor("clip", () -> likes.getText().toString().equals("❤️ 41"));
        assertEquals("Tek şarjörle 4 kill", ((TextView) main.findViewById(R.id.tv_clip_title)).getText().toString());
        assertEquals("@kaan", ((TextView) main.findViewById(R.id.tv_clip_author)).getText().toString());
        assertEquals("🎮 PUBG Mobile", ((TextView) main.findViewById(R.id.tv_clip_game)).getText().toString());
        TextView like = main.findViewById(R.id.btn_like_clip);
        click(like);
        // Liking raises the count from 41 to 42 and changes the button text. A second click undoes
        // both.
        waitFor("liked", () -> likes.getText().toString().equals("❤️ 42"));
        assertEquals("❤️ Beğenildi", like.getText().toString());
        click(like);
        waitFor("unliked", () -> likes.getText().toString().equals("❤️ 41"));
        assertEquals("🤍 Beğen (+Rep)", like.getText().toString());
    }

    /**
     * This test has no assertion and passes as long as nothing throws. The feed request fails
     * against the stopped server after the fragment has already been removed, and settle(500)
     * gives that failure time to arrive.
     */
    @Test
    public void feedFailingAfterLeavingClipsIsDropped() {
        loginAs(1, "superadmin");
        MainActivity main = startMain();
        server.stop();
        ClipsFragment clips = new ClipsFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, clips).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(clips).commitNow();
        settle(500);
    }
}
