/*
 * Shows a dialog listing the rules for a new password or PIN. The caller must set an arguments
 * Bundle with the int "Frag_Type". A value of 101 selects the password rules and title, and any
 * other value selects the PIN rules. The rules are stored as HTML lists and rendered with
 * Html.fromHtml, and the close icon dismisses the dialog.
 */
package com.EvleNex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.EvleNex.R;

public class DialogChangePassFragment extends DialogFragment {

    private TextView txtTermsCon, txtTitle;
    private ImageView imgClose;
    private static final String termsCondiPass = "<ul><li>Password should be a mix of alphabets and numerals or alphabets and special characters($#^@\\&%_.~!*) without any space in between.</li><li>The password length should be between 8 to 20 characters.</li><li>New password cannot be the same as any of the last three login password.</li></ul>";
    private static final String termsCondiPin = "<ul><li>Pin should be numeric only.</li><li>The pin length should be 4 characters.</li><li>New pin cannot be the same as any of the last three login pin.</li></ul>";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_change_pass, container, false);

        binndView(view);
        return view;
    }

    private void binndView(View view) {
        txtTermsCon = view.findViewById(R.id.txt_termsCondition);
        txtTitle = view.findViewById(R.id.txtTitle);
        // Bundle.getInt returns 0 for a missing key, so an absent "Frag_Type" shows the PIN rules.
        int pos = getArguments().getInt("Frag_Type");
        if (pos == 101) {
            txtTermsCon.setText(Html.fromHtml(termsCondiPass));
            txtTitle.setText("Please keep these in mind while changing your password");
        } else {
            txtTermsCon.setText(Html.fromHtml(termsCondiPin));
            txtTitle.setText("Please keep these in mind while changing your PIN");
        }
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Only delegates, so the dialog keeps the default DialogFragment window.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
