/*
 * Stand-in for the host's activity (com.lt.plugin.ActivityBase): an AppCompatActivity whose root
 * view plug-ins draw into, and that asks for permissions on their behalf.
 */
package com.lt.plugin;

import android.content.pm.PackageManager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ActivityBase extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 0x7a;
    private PermissionCallback permissionCallback;

    public ViewGroup getRootGroup() {
        return findViewById(android.R.id.content);
    }

    /** Asks for the permissions not yet granted; the callback gets allowAll and neverAsk. */
    public void requestPermissions(PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onResult(true, false);
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) return;
        boolean allowAll = true;
        boolean neverAsk = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allowAll = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) neverAsk = true;
            }
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        callback.onResult(allowAll, neverAsk);
    }

    public interface PermissionCallback {
        void onResult(boolean allowAll, boolean neverAsk);
    }
}
