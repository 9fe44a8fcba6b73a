// Stand-in for SmartRefreshLayout 1.x (not served): header.material.CircleImageView, an image on a filled circle.
package com.scwang.smartrefresh.header.material;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * An ImageView drawn on a round background of the given colour (ARGB).
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, int color) {
        super(context);
        // Draws a flat circle only; the library's version also draws a shadow.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
    }
}
