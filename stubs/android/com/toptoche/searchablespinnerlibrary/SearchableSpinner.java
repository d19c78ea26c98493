/*
 * Stand-in for com.toptoche.searchablespinner:searchablespinnerlibrary's SearchableSpinner (a
 * spinner whose list opens in a titled dialog), which no package registry serves. Only the members
 * the app calls: it is a plain spinner whose title becomes its prompt.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SearchableSpinner extends AppCompatSpinner {
    // Text of the list dialog's closing button.
    private String positiveButtonText = "OK";

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }

    public void setPositiveButton(String text) {
        positiveButtonText = text;
    }
}
