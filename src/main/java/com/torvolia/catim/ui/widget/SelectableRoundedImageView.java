/*
 * An ImageView that only adds the inflation constructor, so in layouts it behaves as a plain
 * ImageView.
 */
package com.torvolia.catim.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectableRoundedImageView extends ImageView {

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
