/*
 * Shows the logged-in user's profile, taken from the static AppController.loginRespones, each time
 * the view is created. It also offers a button that opens ProfileSettingActivity. If loginRespones
 * is null, the views keep whatever the layout defines.
 */
package com.EvleNex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.ProfileSettingActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.RoundedCornersTransform;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends Fragment {

    private Context context;
    private PrefManager prefManager;

    private ImageView img_profile;
    private TextView txtLastLogin;

    private TextView txtName;
    private TextView txtMobile;
    private TextView txtEmail;
    private TextView txtAddress;
    private TextView txtMemberId;
    private Button btnUpdatePIN;

    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // bindView must run before bindData, which writes into the views that bindView looks up.
        bindView(view);
        bindData();
        return view;
    }

    private void bindData() {
        // get Login Users Details
        if (AppController.loginRespones != null){
            // person_img serves as both the placeholder while loading and the error image, so a
            // failed load still shows a picture.
            Picasso.get().load(AppController.loginRespones.getProfileImage())
                    .transform(new RoundedCornersTransform(10,10,10,10))
                    .placeholder(R.drawable.person_img).error(R.drawable.person_img)
                    .into(img_profile);

            // Name
            String name = AppController.loginRespones.getName();
            // Joining with "" makes a null name appear as the text "null"; mobile and email behave
            // the same way.
            txtName.setText(""+name);
            // Mobile
            String mobile = AppController.loginRespones.getMobile();
            txtMobile.setText(""+mobile);
            // Email
            String email = AppController.loginRespones.getEmail();
            txtEmail.setText(""+email);
            // Address
            StringBuilder stringBuilder = new StringBuilder();
            // The address uses whichever of city, state and pincode are non-null. State gets ", "
            // only after a city, while pincode always starts with ",\n". For example, "A", "B",
            // "123" gives "A, B,\n123", pincode alone gives ",\n123", and all three null give an
            // empty string.
            if (AppController.loginRespones.getCity()!=null){
                stringBuilder.append(AppController.loginRespones.getCity());
            }

            if (AppController.loginRespones.getState()!=null){
                stringBuilder.append((stringBuilder.length() > 0 ? ", " : "")+AppController.loginRespones.getState());
            }
            if (AppController.loginRespones.getPincode()!=null){
                stringBuilder.append(",\n"+AppController.loginRespones.getPincode());
            }

            String address = stringBuilder.toString();
            txtAddress.setText(""+address);
            // Member Id
            String memberId = AppController.loginRespones.getAgentid();
            // A null agent id shows as "Agent Id : null".
            txtMemberId.setText("Agent Id : "+memberId);
        }
    }

    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);

        img_profile = view.findViewById(R.id.img_profile);
        txtLastLogin = view.findViewById(R.id.txtLastLogin);
        txtName = view.findViewById(R.id.txtPFName);
        txtMobile = view.findViewById(R.id.txtPFMobile);
        txtEmail = view.findViewById(R.id.txtPFEmail);
        txtAddress = view.findViewById(R.id.txtPFAddress);
        txtMemberId = view.findViewById(R.id.txt_memberID);

        btnUpdatePIN = view.findViewById(R.id.btnUpdatePIN);
        btnUpdatePIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 102 is only forwarded here as the Frag_Type extra.
                ChangePasswordIntent(102);
            }
        });
    }
    /**
     * Starts ProfileSettingActivity with changeType stored as the int extra "Frag_Type". It uses
     * the context set in bindView, so it must not be called before the view is created.
     */
    public void ChangePasswordIntent(int changeType) {
        Intent changePin = new Intent(context,ProfileSettingActivity.class);
        changePin.putExtra("Frag_Type",changeType);
        startActivity(changePin);
    }
}
