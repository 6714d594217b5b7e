/*
 * Stream helpers: copy moves an InputStream into an OutputStream in 4096-byte chunks, and
 * toByteArray reuses copy to collect a stream into memory.
 */
package com.wj.richmob.util;

import com.wj.richmob.helper.LogTag;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteStreams {
    public static long copy(InputStream input, OutputStream output) {
        long count = 0;
        int n = 0;
        try {
            byte[] buffer = new byte[4096];
            // Example: a 10000-byte stream is read as 4096, 4096 and 1808 bytes, then read returns
            // -1. Neither stream is closed here.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
        } catch (Exception e) {
            // On an error the copy stops and returns the count written so far instead of throwing.
            LogTag.d("WmDexLoader--", "copy--" + e.toString());
        }
        return count;
    }

    public static byte[] toByteArray(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            copy(input, output);
        } catch (Exception e) {
            LogTag.d("WmDexLoader--", "bute--" + e.toString());
        }
        // Holds whatever was copied before any error, so the result may be partial or empty.
        return output.toByteArray();
    }
}
