/*
 * Stand-in for com.ismaeldivita:chip-navigation-bar's ChipNavigationBar, which the registries this build
 * uses do not serve. The app only declares a field of this type, so it is a bare view.
 */
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChipNavigationBar extends LinearLayout {
    public ChipNavigationBar(Context context) {
        super(context);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
