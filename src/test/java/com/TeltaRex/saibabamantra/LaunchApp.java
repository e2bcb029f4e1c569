/*
 * Launches one launcher activity of the app in Robolectric with native graphics and saves a
 * picture of its first settled frame. The activity is picked from the -Dactivity property. The
 * code first checks that the package manager lists it for the launcher intent, and only then loads
 * the class. After the full lifecycle runs, the code drains the main looper so that callbacks
 * posted during onCreate have run. Only then does it draw the decor view into a bitmap and write
 * it as a PNG.
 */
package com.TeltaRex.saibabamantra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): opens the launcher screen named by -Dactivity as the launcher does, lets the main
 * looper run so that the ad request settles, renders the window to a PNG under target/ and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // The property holds only the simple class name and defaults to MainActivity; it is
        // prefixed with the application id, so "Foo" becomes APPLICATION_ID + ".Foo".
        String name = BuildConfig.APPLICATION_ID + "." + System.getProperty("activity", "MainActivity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        boolean listed = false;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // The |= keeps listed true once any entry matches, and the loop does not stop early.
            listed |= info.activityInfo.name.equals(name);
        }
        assertTrue(name + " has no launcher entry", listed);

        // Class.forName runs only after the assertion passes, so an unlisted name fails with the
        // message above rather than a class lookup error; the launcher intent, now given an
        // explicit component, becomes the activity's own intent.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launcher.setClassName(BuildConfig.APPLICATION_ID, name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The file is named after the part after the last dot, for example MainActivity.png,
        // inside target under the working directory, which must already exist for the stream to
        // open.
        File png = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png);
    }
}
