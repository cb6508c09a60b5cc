/*
 * Test helpers shared by the Robolectric tests, all static and working on the test's application
 * context. launch() starts MainActivity the way the launcher would, and openFromMenu() goes from
 * there to another screen through the options menu. text, type and click read, set and press views
 * by id. dialogInput, press and the message box getters act on the dialog shown last, so call them
 * only after the click that opens that dialog.
 */
package de.garravex.aeminipos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayDeque;

/** Starts the app as the launcher does and opens the other screens through the main menu. */
class AppStart {

    static Context app() {
        // Application context of the current test run; preferences, files and strings are read
        // through it.
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<MainActivity> launch() {
        // Resolving the launch intent through the package manager also checks that the manifest
        // makes MainActivity the launcher entry.
        Intent start = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // setup() takes the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(MainActivity.class, start).setup();
    }

    /** Clicks the main menu item, pauses the main screen and starts the activity it asked for. */
    static <T extends Activity> ActivityController<T> openFromMenu(
            ActivityController<MainActivity> main, int itemId, Class<T> screen) {
        shadowOf(main.get()).clickMenuItem(itemId);
        // Robolectric records the intent that the menu handler started; the assert checks that the
        // handler asked for the expected screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The main screen is paused as it would be on a device, so a test can call resume() later
        // to run its resume code.
        main.pause();
        return Robolectric.buildActivity(screen, next).setup();
    }

    static <T extends Activity> T openFromMenu(int itemId, Class<T> screen) {
        // Starts a fresh main screen whose controller is then dropped, for tests that only need
        // the target screen.
        return openFromMenu(launch(), itemId, screen).get();
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView, so this also reads EditText and CheckBox labels.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // performClick runs the click listener synchronously.
        a.findViewById(id).performClick();
    }

    /** The text field of the dialog shown last. */
    static EditText dialogInput() {
        // Breadth-first search from the dialog's decor view, stopping when the front of the queue
        // is an EditText.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!(views.peek() instanceof EditText)) {
            View v = views.remove();
            if (v instanceof ViewGroup) {
                // Children are queued in order, so the first EditText in that order is returned.
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return (EditText) views.peek();
    }

    /** Presses android.R.id.button1 (positive) or button2 (negative) of the dialog shown last. */
    static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Idling the main looper runs work posted by the click, such as toasts, dismissals or
        // follow-up dialogs, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String messageBoxTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    static String messageBoxText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static File dataFile() {
        // The file that the tests read sales records from, named by string resource s_FileName in
        // the app's files directory.
        return new File(app().getFilesDir(), app().getString(R.string.s_FileName));
    }

    static String prefString(String key) {
        // Returns null when the key was never stored.
        return PreferenceManager.getDefaultSharedPreferences(app()).getString(key, null);
    }
}
