/*
 * Typed response callbacks for UrlHttpUtil: a subclass turns the raw body into its result type in
 * convert, and onResponse receives that result.
 */
package com.wj.richmob.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.charset.StandardCharsets;

/**
 * Callbacks of UrlHttpUtil, delivered on the main thread. The body is converted on the worker.
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    /**
     * Package-private, so callers outside this package extend CallBackString or CallBackBitmap
     * instead of writing their own convert.
     */
    abstract T convert(byte[] body);

    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String convert(byte[] body) {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public abstract static class CallBackBitmap extends CallBackUtil<Bitmap> {
        @Override
        Bitmap convert(byte[] body) {
            // decodeByteArray returns null for bytes that are not an image, so onResponse can
            // receive null.
            return BitmapFactory.decodeByteArray(body, 0, body.length);
        }
    }
}
