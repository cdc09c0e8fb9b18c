/*
 * Drives MainActivity in a test by idling the main looper and re-reading the screen every 50 ms,
 * for up to ten seconds or until a marker text appears. The texts printed come from the last pass
 * either way. The decor view is then laid out in a fixed 480 by 800 frame and drawn to a bitmap,
 * which native graphics mode renders as real pixels.
 */
package com.dorrelix.video.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn test -Dtest=StartApp`. Launches MainActivity as Android does, lets the main
 * looper run while the home page loads from the site stand-in, prints the texts the screen shows
 * and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10000;
        StringBuilder texts = new StringBuilder();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // The texts are rebuilt on each pass, so only the last pass is printed, even when the
            // deadline ends the loop without the marker.
            texts.setLength(0);
            collect(decor, texts);
            // The marker text shows that the home page has loaded far enough to stop waiting.
            if (texts.indexOf("更多") >= 0) {
                break;
            }
        }
        System.out.println("== MainActivity shows ==");
        System.out.print(texts);

        // The decor is measured and laid out explicitly before drawing, so the bitmap and the view
        // share one size whatever the test display is.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        // Creates the target folder if it is absent; the result is not checked.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree, so hidden pages
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each text gets its own line in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
