/*
 * Base for tests that drive the real activities under Robolectric. launch starts the manifest's
 * launcher activity and keeps its controller in home. After each click, next builds the activity
 * that the click started, and returnHome replays the lifecycle so MainActivity reloads the
 * workspace. The main looper is idled after each step, so posted work and layouts finish before
 * assertions. The other helpers make one-colour JPEGs, drag over views and wait for images.
 */
package com.velrotia.mobilephotoresizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the app as a device would: from the manifest's launcher, each started activity brought up
 * in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static File storage;
    /**
     * Shared by the helpers and set anew by each launch.
     */
    static ActivityController<? extends Activity> home;

    // Each test is a new start of the app, with its own storage.
    @Before
    public void newProcess() {
        storage = Environment.getExternalStorageDirectory();
        // The list is static app state and would otherwise carry over between tests.
        Utilsa.worklist = new ArrayList<>();
    }

    static MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so a wrong launcher entry fails here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        home = controller(launch);
        return (MainActivity) home.get();
    }

    static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, and makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static Activity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    // The home screen comes back to the front.
    static MainActivity returnHome() {
        // Passes back through resume, where MainActivity sets a new grid adapter.
        home.pause().stop().restart().start().resume();
        idle();
        return (MainActivity) home.get();
    }

    // From the home screen, checks the photos in this order and brings them to the workspace.
    static GridView choose(File... photos) throws Exception {
        click(launch(), R.id.btnselect);
        MyCreation1 chooser = (MyCreation1) next(home.get());
        for (File photo : photos) check(chooser, photo);
        click(chooser, R.id.done);
        return returnHome().findViewById(R.id.grid);
    }

    static void check(MyCreation1 chooser, File photo) {
        GridView grid = chooser.findViewById(R.id.grid);
        int position = ((AdapterMultiSelGrid) grid.getAdapter()).getPosition(photo.getPath());
        cell(grid, position).findViewById(R.id.check).performClick();
        idle();
    }

    // Brings up the activity that from started last.
    static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static View cell(GridView grid, int position) {
        idle();
        // getChildAt counts only laid-out children, so the position is made relative to the first
        // visible one.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    // Waits for Glide to put an image into view.
    static boolean shown(ImageView view) throws InterruptedException {
        // Polls up to 200 times, 10 ms apart, about two seconds in all.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return view.getDrawable() != null;
    }

    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // All three events share one time; CropView anchors on the down and reshapes the frame on
        // the move and the up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    // A w x h JPEG of one colour.
    static File photo(File file, int w, int h, int color) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Always JPEG bytes, whatever the file's extension.
        MyUtils.saveJpeg(bitmap, file);
        return file;
    }
}
