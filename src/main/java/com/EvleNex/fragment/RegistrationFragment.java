/*
 * Collects a name, mobile number, email and password in a registration form and checks them when
 * the submit button is tapped. onCreateView inflates the layout and calls bindView to find the
 * fields and their wrapping layouts, and the fragment registers itself as the button's click
 * listener. onClick first clears every field's error. It then stops at the first field that fails
 * and shows that field's message. A "Success" toast appears only when all four checks pass.
 */
package com.EvleNex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.utils.Utitlity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegistrationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Wrapping layouts that show each field's error text; each one pairs with one of the edit
     * texts below.
     */
    private TextInputLayout input_name,input_mobile,input_email,input_password;

    private TextInputEditText edt_name,edtMobile,edtEmail,edtPassword;

    private FloatingActionButton fb_submit;


    public RegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2,
     * which the framework restores when it recreates the fragment.
     */
    public static RegistrationFragment newInstance(String param1, String param2) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.fragment_registration, container, false);
        // bindView must run before the listener is set, or fb_submit is still null and the next
        // line throws.
        bindView(view);
        fb_submit.setOnClickListener(this);
        return view;
    }

    private void bindView(View view){
        edt_name = view.findViewById(R.id.edt_name);
        edtMobile = view.findViewById(R.id.edt_Mobile);
        edtEmail = view.findViewById(R.id.edt_Email);
        edtPassword = view.findViewById(R.id.edt_Password);

        input_name = view.findViewById(R.id.input_Name);
        input_mobile = view.findViewById(R.id.input_MobileNo);
        input_email = view.findViewById(R.id.input_Email);
        input_password = view.findViewById(R.id.input_Password);

        fb_submit = view.findViewById(R.id.fb_submit);
    }


    @Override
    public void onClick(View view) {
        // Errors are cleared on every click, so a message from an earlier attempt does not stay
        // once that field is corrected.
        input_name.setErrorEnabled(false);input_name.setError("");
        input_mobile.setErrorEnabled(false);input_mobile.setError("");
        input_email.setErrorEnabled(false);input_email.setError("");
        input_password.setErrorEnabled(false);input_password.setError("");

        // Only the submit button leads to validation; the clearing above still happens for any
        // view.
        if (view != fb_submit) {
            return;
        }
        // The name passes when its trimmed text is non-empty, so "   " trims to "" and fails.
        if (edt_name.getText().toString() == null
                || edt_name.getText().toString().trim().isEmpty()
                || edt_name.getText().toString().trim().length() <= 0) {
            input_name.setError("Enter Valid Name");
            input_name.setErrorEnabled(true);
            return;
        } else if (edtMobile.getText().toString() == null
                || edtMobile.getText().toString().trim().isEmpty()
                || edtMobile.getText().toString().trim().length() != 10) {
            // The mobile number must be exactly 10 characters after trimming. "98765 43210" is 11
            // characters and fails, and this check does not test for digits.
            input_mobile.setError("Enter Valid Mobile Number");
            input_mobile.setErrorEnabled(true);
            return;
        } else if (edtEmail.getText().toString() == null
                || edtEmail.getText().toString().trim().isEmpty()
                || !Utitlity.getInstance().checkEmailValidation(edtEmail.getText().toString().trim())) {
            // Whether the trimmed email is acceptable is decided by Utitlity.checkEmailValidation,
            // and a false result stops here.
            input_email.setError("Enter Valid Email");
            input_email.setErrorEnabled(true);
            return;
        } else if (edtPassword.getText().toString() == null
                || !Utitlity.getInstance().checkPasswordValidation(edtPassword.getText().toString().trim())) {
            // The password rule is in checkPasswordValidation, which receives the trimmed text;
            // the message shows the user the expected mix.
            input_password.setErrorEnabled(true);
            input_password.setError("Enter this pattern password - SH,@#,34 min 6 Character");
            return;
        }else {
            // Reached only after name, mobile, email and password have all passed, in that order.
            Toast.makeText(getActivity(),"Success",Toast.LENGTH_SHORT ).show();
        }
    }

}
