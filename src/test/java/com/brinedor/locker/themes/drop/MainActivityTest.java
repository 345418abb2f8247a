/*
 * Robolectric tests that drive MainActivity through its controller and check the full-screen
 * layout, the coloured title, the button label and what a tap starts. Each test gets a new
 * activity that the field initialisers have already set up. The install helper fakes the locker
 * package in the shadow package manager, with or without a launcher activity. Started intents are
 * read from the shadow's queue, and analytics and crash reports are read back from the log tags
 * that the Answers and Crashlytics stubs write to.
 */
package com.brinedor.locker.themes.drop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String LOCKER = "com.brinedor.locker";
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Keeps only the message text for the tag, so tests can compare plain strings such as "open".
     */
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Registers the locker package so it counts as installed. Passing false leaves it with no
     * MAIN/LAUNCHER activity, and the exception test relies on that to make opening the package
     * fail.
     */
    private void install(boolean withLauncher) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = LOCKER;
        pm.installPackage(info);
        if (withLauncher) {
            ComponentName main = new ComponentName(LOCKER, LOCKER + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(main);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Sends a down event and an up event at the button's centre through the root view, so the
     * touch travels the normal dispatch path. Idling the main looper runs the click that the view
     * posts on the up event; without the idle call, nothing would be started yet.
     */
    private void tapButton() {
        View button = activity.findViewById(R.id.use_it);
        float x = button.getLeft() + button.getWidth() / 2f, y = button.getTop() + button.getHeight() / 2f;
        View root = activity.findViewById(R.id.activity_main);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsFullScreenPreviewAndColouredTitle() {
        assertNull(activity.getActionBar());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        View preview = activity.findViewById(R.id.img_pre);
        assertEquals(width, preview.getLayoutParams().width);
        // The preview keeps a 720:854 ratio against screen width, with integer division after the
        // multiply: a 720 px screen gives 854, and a 1080 px screen gives 854*1080/720 = 1281.
        assertEquals(854 * width / 720, preview.getLayoutParams().height);
        Spanned title = (Spanned) ((TextView) activity.findViewById(R.id.txt_title)).getText();
        // Takes the first colour span and checks that it covers exactly "Drop" and uses the title
        // colour resource.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("Drop", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals(activity.getResources().getColor(R.color.title_color), span.getForegroundColor());
        assertTrue(logged("Answers").contains("主界面"));
    }

    @Test
    public void buttonLabelFollowsInstallStateOnResume() {
        Button button = activity.findViewById(R.id.use_it);
        // Before installation the label is the download string formatted with the locker's display
        // name.
        assertEquals(activity.getString(R.string.download, "PIP Lock Screen"), button.getText().toString());
        install(true);
        // The label is checked again only on resume, so the pause/resume cycle is what makes it
        // switch to the open string.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.open, "PIP Lock Screen"), button.getText().toString());
    }

    @Test
    public void tapOpensInstalledLocker() {
        install(true);
        tapButton();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LOCKER, started.getComponent().getPackageName());
        // Starting another app's activity from here needs the new-task flag.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Expects both a bare event and a state event whose "values" attribute matches the action;
        // the "name {map}" text comes from the CustomEvent stub.
        assertTrue(logged("Answers").containsAll(List.of("open", "应用状态 {values=open}")));
    }

    @Test
    public void tapOnLockerWithoutLaunchActivityReportsException() {
        install(false);
        tapButton();
        // The package exists but has no launch activity, so nothing is started and the failure
        // shows up only as a Crashlytics log entry.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
    }

    @Test
    public void tapOpensStorePageWhenLockerMissing() {
        tapButton();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // With no locker installed, the tap opens the market details page; the referrer is
        // URL-encoded, with %3D standing for "=".
        assertEquals("market://details?id=com.brinedor.locker&referrer=utm_source%3DPlugin_drop", started.getDataString());
        assertTrue(logged("Answers").containsAll(List.of("download", "应用状态 {values=download}")));
    }
}
