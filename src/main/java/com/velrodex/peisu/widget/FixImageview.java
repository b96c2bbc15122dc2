/*
 * An AppCompatImageView that only adds the two-argument constructor that layout inflation calls.
 */
package com.velrodex.peisu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FixImageview extends AppCompatImageView {

    public FixImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
