/*
 * Drives DialogHelper's alert, confirm and HTTP-auth dialogs inside a Robolectric activity and
 * checks what their callbacks receive. Each test finds the shown dialog through ShadowDialog, then
 * presses its buttons or sends it key events. The results list collects the boolean each callback
 * is given. Every step idles the main looper, so queued show and dismiss work has run before the
 * next assertion.
 */
package com.lt.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lt.plugin.ActivityBase;
import com.skyz.ymzc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private ActivityBase activity;
    /**
     * Each callback appends its ok flag here, so the order of entries is the order in which the
     * dialogs answered; the confirm test clears it between cases.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    /**
     * Idling first runs any pending show work on the main looper, so the dialog returned is the
     * one just requested rather than an earlier one.
     */
    private AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the latest dialog, then idles again so the click's dismiss and callback
     * have run before the caller asserts.
     */
    private void click(int which) {
        latest().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertShowsMessageAndAnswersOnDismiss() {
        new DialogHelper(activity).showAlert("hello", (ok, r) -> results.add(ok));
        AlertDialog d = latest();
        assertEquals("hello", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
    }

    @Test
    public void confirmByOkCancelBackAndEnter() {
        DialogHelper helper = new DialogHelper(activity);
        helper.showConfirm("sure?", (ok, r) -> results.add(ok));
        click(DialogInterface.BUTTON_POSITIVE);
        helper.showConfirm("sure?", (ok, r) -> results.add(ok));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(true, false), results);

        results.clear();
        helper.showConfirm("sure?", (ok, r) -> results.add(ok));
        AlertDialog back = latest();
        // Back is sent as a down and up pair; a dialog from showConfirm answers false and closes.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), results);
        assertTrue(!back.isShowing());

        results.clear();
        // With false passed here, the same back pair must leave the dialog open and record no
        // answer, which the empty list and isShowing check.
        helper.showConfirmDialog("sure?", null, null, false, (ok, r) -> results.add(ok));
        AlertDialog kept = latest();
        kept.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kept.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), results);
        assertTrue(kept.isShowing());

        results.clear();
        helper.showConfirm("sure?", (ok, r) -> results.add(ok));
        AlertDialog enter = latest();
        // Only a down event is sent for Enter; that alone must confirm with true and close the
        // dialog.
        enter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);
        assertTrue(!enter.isShowing());
    }

    @Test
    public void httpAuthReturnsNameAndPassword() {
        String[] got = new String[3];
        new DialogHelper(activity).showHttpAuth((ok, name, password) -> {
            got[0] = String.valueOf(ok);
            got[1] = name;
            got[2] = password;
        });
        // The two fields are found by the ids value1 and value2 in the dialog's layout, and the
        // callback must get their text in that order after the ok flag.
        AlertDialog d = latest();
        ((EditText) d.findViewById(R.id.value1)).setText("alice");
        ((EditText) d.findViewById(R.id.value2)).setText("secret");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true alice secret", String.join(" ", got));
    }
}
