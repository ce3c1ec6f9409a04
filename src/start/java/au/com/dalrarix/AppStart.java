/*
 * Brings the app up as a JUnit test. A Backend is started, and its address is published as the
 * dalrarix.base_url system property before any activity exists. The launcher class is then
 * resolved from the package manager, taken through its lifecycle to visible, and the main looper
 * is drained. The decor view's visible texts are printed, and the same view is drawn into a bitmap
 * written as a PNG.
 */
package au.com.dalrarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start here, with Robolectric as its host: brings up the backend stand-in, opens the
 * launcher activity that the manifest names as a user opening the app would, prints what the
 * first screen shows and saves it as target/start/first-screen.png.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // This is set before any activity is built, so anything the app reads from this property
        // during start-up sees the backend's address.
        System.setProperty("dalrarix.base_url", new Backend(0).baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs whatever start-up posted to the main looper, so the screen is read after those
        // tasks.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getSimpleName() + ". The screen shows:");
        for (String line : texts(root)) {
            System.out.println(line);
        }
        // The width and height come from the layout done during setup and visible. A view still
        // zero-sized at this point would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/first-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** The texts a person sees: those of shown views that no opaque sibling drawn above covers. */
    private static List<String> texts(View view) {
        List<String> lines = new ArrayList<>();
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return lines;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A shown child with a background that exactly fills a FrameLayout is drawn over
                // its earlier siblings. The texts collected so far in this call are dropped, and
                // the child's own texts are added next. For example, a full-size dialog layer
                // after a content layer leaves only the dialog's texts, while later siblings still
                // add theirs.
                if (group instanceof FrameLayout && child.isShown() && child.getBackground() != null
                        && child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()) {
                    lines.clear();
                }
                lines.addAll(texts(child));
            }
        }
        return lines;
    }
}
