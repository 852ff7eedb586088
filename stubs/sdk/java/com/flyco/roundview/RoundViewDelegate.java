// Stand-in for FlycoRoundView's background delegate, which no registry serves. It draws a rounded
// solid background (with a pressed colour, once one is set) on its view. It reads no layout
// attributes: until a colour is set, the view keeps whatever background its layout gave it.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private boolean hasPressColor;
    private int cornerRadius;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setBackgroundPressColor(int color) {
        backgroundPressColor = color;
        hasPressColor = true;
        apply();
    }

    /** Corner radius in pixels; 0 (the default) gives square corners. */
    public void setCornerRadius(int radiusPx) {
        cornerRadius = radiusPx;
        apply();
    }

    private GradientDrawable solid(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    private void apply() {
        StateListDrawable background = new StateListDrawable();
        if (hasPressColor) {
            background.addState(new int[] {android.R.attr.state_pressed}, solid(backgroundPressColor));
        }
        background.addState(new int[] {}, solid(backgroundColor));
        view.setBackground(background);
    }
}
