/*
 * An AppCompatTextView subclass with no added behavior; both constructors only pass their
 * arguments through.
 */
package com.lt.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LTTickDown1 extends AppCompatTextView {

    public LTTickDown1(Context context) {
        this(context, null);
    }

    public LTTickDown1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
