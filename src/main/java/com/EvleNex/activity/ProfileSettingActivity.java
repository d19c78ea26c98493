/*
 * Opens a profile-related fragment chosen by the "Frag_Type" extra. Values 101 and 102 both open
 * ChangePasswordFragment, with different tags and titles, and 103 opens ProfileFragment. The same
 * type is passed to the fragment as an argument and to the dialog that the menu item opens. The
 * type also decides whether that menu item is visible, so onCreate stores it in fragmentType for
 * the menu callbacks.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.fragment.ChangePasswordFragment;
import com.EvleNex.fragment.DialogChangePassFragment;
import com.EvleNex.fragment.ProfileFragment;

public class ProfileSettingActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by both menu callbacks. It stays 0 when the extra is missing.
     */
    private int fragmentType = 0;
    private TextView txtTitle;
    private MenuItem itemToHide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);

        // Must come before replaceFragment, because setTitleBar writes to txtTitle, which is found
        // here.
        bindView();

        fragmentType = getIntent().getIntExtra("Frag_Type", 0);


        // Any other value, including the default 0, adds no fragment and leaves the container
        // empty.
        switch (fragmentType) {
            case 101:
            case 102:
                replaceFragment(new ChangePasswordFragment(), fragmentType);
                break;
            case 103:
                replaceFragment(new ProfileFragment(), fragmentType);
                break;

        }

    }

    private void bindView() {
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        txtTitle = findViewById(R.id.txtRechageTitle);
    }

    private void replaceFragment(Fragment fragment, int fragmentType) {
        // The tag stays empty for values outside 101 to 103, which onCreate never passes.
        String tag = "";
        switch (fragmentType) {
            case 101:
                tag = "changePass";
                setTitleBar("Change Password");
                break;
            case 102:
                tag = "changePin";
                setTitleBar("Change TPIN");
                break;
            case 103:
                tag = "profile";
                setTitleBar("My Profile");
                break;

        }
        Bundle bundle = new Bundle();
        // Forwarded so the shared fragment receives whether 101 or 102 opened it.
        bundle.putInt("Frag_Type", fragmentType);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_profile_setting, fragment, tag).commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_profile_setting, menu);
        itemToHide = menu.findItem(R.id.action_showNotification);

        // On the profile screen (103), the item is hidden, so the dialog can only be opened from
        // the other screens.
        if (fragmentType == 103)
            itemToHide.setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.action_showNotification:

                DialogChangePassFragment dialogChangePassFragment = new DialogChangePassFragment();
                Bundle bundle = new Bundle();
                // The dialog receives the same type as the current screen.
                bundle.putInt("Frag_Type", fragmentType);
                dialogChangePassFragment.setArguments(bundle);
                dialogChangePassFragment.show(getSupportFragmentManager(), "showDialog");
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void setTitleBar(String title) {
        txtTitle.setText(title);
        // The activity title is set to a single space so that only txtTitle shows the title.
        setTitle(" ");
    }


}
