package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What a person does on a screen: press its buttons, fill its dialogs, follow what it starts. */
final class Ui {

    private Ui() {
    }

    /**
     * setup() runs create through resume and makes the window visible, so its views can be clicked
     * at once.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Presses the button that the layout wires to the handler with android:onClick. */
    static void press(Activity activity, String handler) {
        // Searches the whole window from the decor view, depth first; with two buttons on one
        // handler the first in child order wins.
        View button = find(activity.getWindow().getDecorView(), handler);
        assertNotNull("no button for " + handler, button);
        button.performClick();
        // Runs what the click posted, such as a dialog or a started screen, before the test looks.
        idle();
    }

    private static View find(View view, String handler) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        // android:onClick leaves the framework's private DeclaredOnClickListener on the view, and
        // its mMethodName field is the only place the handler's name is kept.
        if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
                && handler.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), handler);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that the activity started last, started in turn with that intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the earliest intent not yet taken off Robolectric's list, so a second call gets
        // the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Opens the screen and closes it again; how many GPS requests it leaves behind. */
    static int gpsLeftBy(Class<? extends Activity> screen) {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Requests left by earlier screens in the same test are subtracted: 1 before and 2 after
        // gives 1.
        int before = shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size();
        // Goes through to destroy, so requests removed in onPause, onStop or onDestroy count as
        // removed.
        Robolectric.buildActivity(screen, new Intent()).setup().pause().stop().destroy();
        return shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size() - before;
    }

    static GoogleMap map(Activity activity) {
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the item with that text in the spinner, as a tap on it does. */
    static void select(Activity activity, int spinner, String item) {
        Spinner list = activity.findViewById(spinner);
        for (int i = 0; i < list.getCount(); i++) {
            // With no break, repeated items select the last match; no match leaves the selection
            // as it was and raises nothing.
            if (list.getItemAtPosition(i).equals(item)) {
                list.setSelection(i);
            }
        }
        idle();
    }

    /** Checks a radio button as a tap does, running its click listener. */
    static void check(Activity activity, int id) {
        ((RadioButton) activity.findViewById(id)).performClick();
        idle();
    }

    /** Types the name into the open name dialog (dialog_date2 or dialog2) and presses OK. */
    static void name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_ano)).setText(name);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        idle();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the alert shown last. */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
