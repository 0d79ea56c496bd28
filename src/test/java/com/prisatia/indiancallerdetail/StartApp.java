/*
 * Runs the app's screens in sequence inside Robolectric and captures each one. The launcher
 * activity is resolved from the package manager and built as an explicit intent. Each screen is
 * built from the intent the previous one started, then recorded and given three seconds of looper
 * time. Recording prints the texts that are on screen and paints every window onto one bitmap.
 * StandIns is started before any activity and stopped in a finally block, so it stops even when a
 * screen fails to build.
 */
package com.prisatia.indiancallerdetail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host, Robolectric, as a phone would. It starts the launcher
 * activity the manifest declares, lets the splash time pass, follows each screen the app opens, prints each
 * screen's visible texts and saves a PNG of it under target/screens/. -Dgrant=true starts with the three
 * permissions granted. Not a test: surefire's default includes skip this name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property and is true only when the property is "true",
        // ignoring case, so a missing or other value leaves all permissions ungranted.
        if (Boolean.getBoolean("grant")) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        }
        StandIns.start(app);
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // get(0) takes the first matching activity and throws if the manifest declares no
            // launcher activity.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            // Setting the class name makes the intent explicit, so the loop's getComponent check
            // passes for the first screen.
            intent.setClassName(app, launcher.activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            Activity activity = null;
            int screen = 1;
            // The loop ends when a screen starts nothing, or starts an intent without a component,
            // such as an implicit view intent. The cap of five screens bounds activities that keep
            // starting each other.
            while (intent != null && intent.getComponent() != null && screen <= 5) {
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                // The post-increment names the first capture "1-" plus the class name and leaves
                // screen at 2 for the next one.
                show(activity, dir, screen++ + "-" + cls.getSimpleName());
                // Advancing the main looper clock by three seconds runs delayed posts, such as a
                // splash timer, that would start the next screen.
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                // Returns null when nothing was started, which ends the loop. The intent is taken
                // off the queue, so each one is followed only once.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // A first run opens the drawer over the main screen: close it as a user would, to see the screen.
            View drawer = activity.findViewById(R.id.drawer_layout);
            // instanceof is false for a null view, so a last screen without drawer_layout is left
            // as captured.
            if (drawer instanceof DrawerLayout && ((DrawerLayout) drawer).isDrawerOpen(GravityCompat.START)) {
                activity.onBackPressed();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // screen was already incremented past the last capture, so after two screens this
                // file is named "3-" plus the class name plus "-drawer-closed".
                show(activity, dir, screen + "-" + activity.getClass().getSimpleName() + "-drawer-closed");
            }
        } finally {
            StandIns.stop();
        }
    }

    private static void show(Activity activity, File dir, String name) throws Exception {
        // Idling first lets pending layout and posted work finish before texts are read and
        // windows are drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("== screen " + name + ": " + visibleTexts(activity.getWindow().getDecorView()));
        save(new File(dir, name + ".png"));
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk returns without visiting
        // its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so the list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in child order, so texts print roughly in layout
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws every window, the activity's first and dialogs over it, into one PNG of the display's size. */
    private static void save(File file) throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is fully transparent, so a white fill gives the windows an opaque
        // background.
        canvas.drawColor(Color.WHITE);
        // The window list is copied so that sorting reorders the copy and not
        // WindowManagerGlobal's own list.
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.sort(roots, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                // Sorting by ascending window type puts TYPE_BASE_APPLICATION, the activity,
                // before dialog windows, so dialogs are painted over it. Collections.sort is
                // stable, so windows of equal type keep their creation order.
                return type(a) - type(b);
            }
        });
        for (View root : roots) {
            // Windows that were never laid out have zero size and are skipped.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dim window darkens everything painted so far. For example, dimAmount 0.6 gives
                // alpha (int) 153.0 = 153 of black over the whole canvas.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            // Gravity 0 counts as CENTER. A 1000-pixel-wide dialog on a 1080-pixel display is then
            // placed at left (1080 - 1000) / 2 = 40.
            Gravity.apply(params.gravity == 0 ? Gravity.CENTER : params.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, metrics.widthPixels, metrics.heightPixels), place);
            if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                // The activity window is pinned to the top-left corner at its own size, whatever
                // its gravity.
                place.set(0, 0, root.getWidth(), root.getHeight());
            }
            // save and restore undo the translation, so each window is offset only by its own
            // place.
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static int type(View root) {
        // Assumes each window root carries WindowManager.LayoutParams. Any other params type
        // throws ClassCastException.
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type;
    }
}
