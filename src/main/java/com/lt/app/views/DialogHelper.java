/*
 * Shows modal alert, confirm and HTTP-credential dialogs and reports the user's choice through
 * callback interfaces. Each show method first resolves a context. It prefers the app's current
 * context when that is an AppCompatActivity that is not finishing, and otherwise uses the context
 * given at construction. It then builds an AlertDialog on that context. Results arrive later
 * through ConfirmCallback or HttpAuthCallback, so a returned true only means a dialog was shown,
 * not that the user confirmed.
 */
package com.lt.app.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lt.app.App;
import com.skyz.ymzc.R;

public class DialogHelper {

    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * A finishing activity or a context that is not an AppCompatActivity falls back to the stored
     * constructor context, so the builder is not handed an activity that is closing.
     */
    private Context resolveContext() {
        Context c = App.getInstance().getCurrentContext();
        if (c instanceof AppCompatActivity) {
            AppCompatActivity a = (AppCompatActivity) c;
            if (!a.isFinishing()) {
                return c;
            }
        }
        return context;
    }

    /**
     * The callback runs from the dismiss listener, so closing by OK, by back or by tapping outside
     * all report true. The OK button needs no listener of its own because pressing it dismisses
     * the dialog.
     */
    public boolean showAlert(String message, ConfirmCallback callback) {
        Context c = resolveContext();
        new AlertDialog.Builder(c).setTitle(R.string.message).setMessage(message).setCancelable(true)
                .setOnDismissListener((dialogInterface) -> callback.onResult(true, null))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    public boolean showConfirm(String message, ConfirmCallback callback) {
        return showConfirmDialog(message, null, null, true, callback);
    }

    /**
     * Holds the most recent dialog shown by showConfirmDialog or showHttpAuth; each call
     * overwrites it.
     */
    private Dialog dialog;

    /**
     * A null or empty button label falls back to the platform OK or Cancel string.
     */
    public boolean showConfirmDialog(String message, String positive, String negative, boolean cancel, ConfirmCallback callback) {
        Context c = resolveContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(message);
        builder.setTitle(R.string.confirm);
        builder.setCancelable(cancel);
        builder.setPositiveButton(TextUtils.isEmpty(positive) ? c.getString(android.R.string.ok) : positive, (dialogInterface, i) -> callback.onResult(true, null));
        builder.setNegativeButton(TextUtils.isEmpty(negative) ? c.getString(android.R.string.cancel) : negative, (dialogInterface, i) -> callback.onResult(false, null));
        builder.setOnCancelListener(dialogInterface -> callback.onResult(false, null));
        // Back is consumed on both key down and key up, so the default back handling does not run
        // as well. Only the up event of a cancelable dialog dismisses it and reports false; a
        // non-cancelable dialog ignores back.
        builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (cancel && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialogInterface.dismiss();
                    callback.onResult(false, null);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                dialogInterface.dismiss();
                callback.onResult(true, null);
                return true;
            }
            return false;
        });
        dialog = builder.show();
        return true;
    }

    /**
     * Being non-cancelable, the dialog closes only through its two buttons. The name and password
     * fields are read only when OK is pressed.
     */
    public void showHttpAuth(HttpAuthCallback callback) {
        Context c = resolveContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(R.string.http_auth);
        View view = View.inflate(c, R.layout.http_auth, null);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            EditText nameInput = view.findViewById(R.id.value1);
            EditText passwordInput = view.findViewById(R.id.value2);
            callback.onAuthResult(true, nameInput.getText().toString(), passwordInput.getText().toString());
        });
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> callback.onAuthResult(false, null, null));
        dialog = builder.show();
    }

    public interface ConfirmCallback {

        void onResult(boolean confirmed, String result);
    }

    public interface HttpAuthCallback {

        void onAuthResult(boolean confirmed, String name, String password);
    }
}
