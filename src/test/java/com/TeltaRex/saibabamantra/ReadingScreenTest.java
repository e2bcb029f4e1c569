/*
 * Opens each reading screen fully and checks that its text view shows the matching lyrics string.
 * It then clicks zoom in twice and zoom out once, comparing pixel text sizes within 0.01.
 */
package com.TeltaRex.saibabamantra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** The lyrics readers with zoom. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ReadingScreenTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {ChalisaActivityRead.class, R.string.lyrics_mantra},
                {ChalisaActivityRead1.class, R.string.lyrics_chalisa}});
    }

    private final Class<? extends Activity> screen;
    private final int lyrics;

    public ReadingScreenTest(Class<? extends Activity> screen, int lyrics) {
        this.screen = screen;
        this.lyrics = lyrics;
    }

    @Test
    public void showsTheLyricsAndZoomsInByAPixelAndOutTo16sp() {
        Activity activity = Robolectric.setupActivity(screen);
        TextView text = activity.findViewById(R.id.chalisaa);
        assertEquals(activity.getString(lyrics), text.getText().toString());
        float size = text.getTextSize();

        activity.findViewById(R.id.btnZoom_In).performClick();
        activity.findViewById(R.id.btnZoom_In).performClick();
        // Two zoom-in clicks add 2 pixels, one pixel each.
        assertEquals(size + 2, text.getTextSize(), 0.01f);

        activity.findViewById(R.id.btnZoom_Out).performClick();
        // A single zoom-out lands on 16 sp converted to pixels with this screen's display metrics,
        // not on the starting size.
        float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                activity.getResources().getDisplayMetrics());
        assertEquals(sp16, text.getTextSize(), 0.01f);
    }
}
