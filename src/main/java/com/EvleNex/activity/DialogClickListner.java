package com.EvleNex.activity;

/**
 * Button pressed in a dialog: true for the positive button, false for the negative one.
 */
public interface DialogClickListner {
    void onDialogClick(boolean isPositive);
}
