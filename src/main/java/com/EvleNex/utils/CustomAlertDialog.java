package com.EvleNex.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.EvleNex.activity.DialogClickListner;

/**
 * A two-button alert that must be answered: the listener gets true for the positive button and
 * false for the negative one.
 */
public class CustomAlertDialog {
    private final AlertDialog dialog;

    public CustomAlertDialog(Context context, String title, String negativeText, String positiveText,
                             String message, final DialogClickListner listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, (d, which) -> listener.onDialogClick(false))
                .setPositiveButton(positiveText, (d, which) -> listener.onDialogClick(true))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
