/*
 * Runs every test once per player screen, each time with that screen's raw track and the reading
 * screen its lyrics button opens. setUp clears the static players and replay counter, which
 * outlive each test, and makes every media source report 1000 ms. It builds the activity without
 * creating it, so each test decides when open() runs the lifecycle. Tests then click views and
 * advance the paused main looper clock. That clock drives playback position, track completions,
 * image flips and the posted ad callback, so timings can be checked to the millisecond.
 */
package com.TeltaRex.saibabamantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The player screens MainActivity and ChalisaActivity, which have the same shape and jobs. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * Every fake source lasts this long, so advancing the looper by TRACK_MS completes exactly one
     * play.
     */
    private static final int TRACK_MS = 1000;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row gives screen, expected track resource and reader class, in the constructor's
        // parameter order.
        return Arrays.asList(new Object[][] {
                {MainActivity.class, R.raw.mantra, ChalisaActivityRead.class},
                {ChalisaActivity.class, R.raw.gayatrichalisa, ChalisaActivityRead1.class}});
    }

    private final Class<? extends Activity> screen;
    private final int track;
    private final Class<? extends Activity> reader;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public PlayerScreenTest(Class<? extends Activity> screen, int track, Class<? extends Activity> reader) {
        this.screen = screen;
        this.track = track;
        this.reader = reader;
    }

    @Before
    public void setUp() throws Exception {
        // The players and ChalisaActivity's counter are static, and Robolectric keeps its class loader.
        MainActivity.mediaPlayer = null;
        ChalisaActivity.mediaPlayer = null;
        // The field is read by reflection because it is not accessible here; setInt(null, …) works
        // because it is static.
        Field replayCount = ChalisaActivity.class.getDeclaredField("replayCount");
        replayCount.setAccessible(true);
        replayCount.setInt(null, 0);
        // MediaInfo takes a 1000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        // This only constructs the activity; onCreate waits until open().
        controller = Robolectric.buildActivity(screen);
        activity = controller.get();
    }

    private void open() {
        controller.setup();
    }

    private void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due,
        // including media completion events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    private MediaPlayer player() throws Exception {
        // The field is static, so get(null) reads it; both screens must declare a field of this
        // name.
        return (MediaPlayer) screen.getDeclaredField("mediaPlayer").get(null);
    }

    /** Counts the plays of the track, the current one included, until it stops. */
    private int playsUntilStop() throws Exception {
        // Counting starts at 1 because the track is already playing; the cap of 500 ends a track
        // that never stops, and returning 500 then fails the caller's assertion.
        int plays = 1;
        while (plays < 500) {
            idle(TRACK_MS);
            if (!player().isPlaying()) {
                return plays;
            }
            plays++;
        }
        return plays;
    }

    @Test
    public void openShowsLoadingDialogUntilTheAdSettlesAndFlipsImagesEvery4Seconds() {
        // Runs on the main looper before the ad request's answer, which onCreate posts later.
        boolean[] showing = new boolean[1];
        // Posted before open(), this task is queued ahead of the ad failure that onCreate posts,
        // so it sees the dialog while it still shows.
        new Handler(Looper.getMainLooper()).post(() -> showing[0] = ShadowDialog.getLatestDialog().isShowing());
        open();
        assertTrue(showing[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The window manager's part, which Robolectric leaves out: it tells the window it is shown.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        ViewFlipper flipper = activity.findViewById(R.id.ViewFlipper1);
        // Polls in 100 ms steps, up to 5 s, for the first flip.
        for (int step = 0; step < 50 && flipper.getDisplayedChild() == 0; step++) {
            idle(100);
        }
        assertEquals(1, flipper.getDisplayedChild());
        // The flip period is 4000 ms: the index is still 1 at 3900 ms and back to 0 at 3900 + 100.
        idle(3900);
        assertEquals(1, flipper.getDisplayedChild());
        idle(100);
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void closingBeforeTheAdSettlesDismissesTheDialog() {
        boolean[] showing = new boolean[2];
        // The task runs after resume but before the ad callback and destroys the activity there;
        // the second reading shows that destroying it dismissed the dialog.
        new Handler(Looper.getMainLooper()).post(() -> {
            showing[0] = ShadowDialog.getLatestDialog().isShowing();
            controller.pause().stop().destroy();
            showing[1] = ShadowDialog.getLatestDialog().isShowing();
        });
        controller.create().start().postCreate(null).resume();
        // Running the tasks due now runs the posted lambda.
        idle(0);
        assertTrue(showing[0]);
        assertFalse(showing[1]);
    }

    @Test
    public void playStartsTheTrackAndPauseKeepsThePositionForTheNextPlay() throws Exception {
        open();
        click(R.id.play);
        assertEquals(track, shadowOf(player()).getSourceResId());
        assertTrue(player().isPlaying());
        idle(300);
        click(R.id.pause);
        assertFalse(player().isPlaying());
        idle(500);
        click(R.id.play);
        assertTrue(player().isPlaying());
        // Only the 300 ms played before pause counts; the 500 ms spent paused does not.
        assertEquals(300, player().getCurrentPosition());
        idle(200);
        click(R.id.play); // already playing: no seek back
        // 300 + 200 = 500, which proves the position kept running.
        assertEquals(500, player().getCurrentPosition());
    }

    @Test
    public void firstPlayRepeatsTheTrack108Times() throws Exception {
        open();
        click(R.id.play);
        // 109 plays means the first play plus 108 repeats.
        assertEquals(109, playsUntilStop());
    }

    @Test
    public void playAfterTheScreenIsRecreatedResumesThePauseAndKeepsRepeating() throws Exception {
        open();
        click(R.id.play);
        idle(300);
        click(R.id.pause);
        // recreate replaces the activity, but the static player and its paused position survive;
        // the new instance must be re-read before clicking.
        controller.recreate();
        activity = controller.get();
        click(R.id.play);
        idle(100);
        // 300 ms before the pause plus 100 ms after the new play gives 400.
        assertEquals(400, player().getCurrentPosition());
        assertEquals(109, playsUntilStop());
    }

    @Test
    public void repeatButtonsSetTheRepeatTargetOnlyAfterPlay() throws Exception {
        open();
        assertFalse(activity.findViewById(R.id.loop).hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.loop2).hasOnClickListeners());
        click(R.id.play);
        click(R.id.loop);
        // 11 plays means the current play plus 10 repeats.
        assertEquals(11, playsUntilStop());
        // The replay counter is never reset: it goes on from 10 up to 55.
        click(R.id.play);
        click(R.id.loop2);
        // 46 is the current play plus 45 repeats, the counter going from 10 to 55.
        assertEquals(46, playsUntilStop());
    }

    @Test
    public void pauseWithNothingPlayingSaysSo() {
        open();
        click(R.id.pause);
        assertEquals("Mantra is already paused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkToWhatsapp() {
        open();
        // The popup only supplies an empty Menu for the activity to fill with its options.
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.play));
        assertTrue(activity.onCreateOptionsMenu(popup.getMenu()));
        assertTrue(activity.onOptionsItemSelected(popup.getMenu().findItem(R.id.share)));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        // endsWith lets any message text come before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.TeltaRex.saibabamantra"));
    }

    @Test
    public void lyricsOpensTheReadingScreen() {
        open();
        click(R.id.lyrics);
        assertEquals(reader.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
