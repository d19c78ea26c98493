/*
 * Collects a merchant's onboarding details for a micro ATM account, checks them field by field,
 * and uploads them with three gallery images as one multipart request. onCreate calls bindView to
 * look up the views, fill the state spinner from the "stateList" intent extra and create the
 * progress dialog, then attaches click handlers. The image labels start the picker with request
 * codes 1 to 3, and onActivityResult stores the decoded bitmaps in shared fields. Submit runs
 * checkEmptyAll, which calls callAPI only when every check passes and all three bitmaps are set.
 * callAPI turns each bitmap into a cache file through getFileFromBitmap before enqueuing the
 * Retrofit call.
 */
package com.EvleNex.MicroATM;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.adapter.StateListSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.utils.VerhoeffAlgorithm;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetMiniATMValidateResponseBean;
import com.EvleNex.web_service.model.GetOnBoardRegistrationResponseBean;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatmOnBoardActivity extends AppCompatActivity {
    private EditText edt_Name, edt_Email, edt_mobile, edt_Address, edt_PINCode, edt_City, edt_ShopeName, edt_pancard
            , edt_AdharNumber, edt_accname, edt_bankaccno, edt_ifsccode, edt_bankname, edt_bankbranch, edt_devicesrno;
    private TextView txtUpload_Shop, txtPANCard, txtAadhar;
    /**
     * Each bitmap stays null until onActivityResult stores a picked image, and checkEmptyAll
     * refuses to submit while any of them is null.
     */
    private Bitmap bitmapAadhar, bitmapPan, bitmaShop;
    /**
     * Despite its name this spinner lists states, and its selected position is used directly as an
     * index into statesBeanXES.
     */
    private SearchableSpinner sp_Bank;
    /**
     * bindView replaces this list with the intent extra, so it becomes null if the extra is
     * absent.
     */
    ArrayList<GetMiniATMValidateResponseBean.StatesBean> statesBeanXES = new ArrayList<>();
    private ImageView imgBack;
    /**
     * Created in bindView, so callAPI and its callbacks rely on bindView having run first.
     */
    public ProgressDialog progressDialog;
    private Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_on_board);

        // Every field used by the listeners below is null until bindView assigns it, so this call
        // must come first.
        bindView();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmptyAll();
            }
        });

        txtUpload_Shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 1, 2 and 3 are matched in onActivityResult to the shop, PAN and
                // Aadhaar bitmaps respectively.
                openGallary(1);
            }
        });
        txtPANCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallary(2);
            }
        });
        txtAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallary(3);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Runs the checks in a fixed order and returns at the first failure, so only one message shows
     * per tap. checkEmpty needs at least 3 trimmed characters, so a name such as "Al" is rejected.
     */
    private void checkEmptyAll() {
        try {
            if (!checkEmpty(edt_Name)) {
                showToast("Enter Name");
                return;
            }
            if (!checkEmpty(edt_Email)) {
                showToast("Enter Valid Email");
                edt_Email.setError("Enter Valid Email");
                return;
            }
            if (!checkEmailValidation(edt_Email.getText().toString().toLowerCase())) {
                showToast("Enter Valid Email");
                edt_Email.setError("Enter Valid Email");
                return;
            }
            if (!checkEmpty(edt_mobile)) {
                showToast("Enter Valid Mobile");
                edt_mobile.setError("Enter Valid Mobile");
                return;
            }
            if (!checkValidateMobile(edt_mobile)) {
                showToast("Enter Valid Mobile");
                edt_mobile.setError("Enter Valid Mobile");
                return;
            }
            if (!checkEmpty(edt_Address)) {
                showToast("Enter Address");
                edt_Address.setError("Enter Address");
                return;
            }
            // A PIN code must be exactly 6 trimmed characters, e.g. "56001" fails; only the length
            // is checked, not whether the characters are digits.
            if (!checkEmpty(edt_PINCode) || edt_PINCode.getText().toString().trim().length() != 6) {
                showToast("Enter PIN Code");
                edt_PINCode.setError("Enter PIN Code");
                return;
            }
            if (!checkEmpty(edt_City)) {
                showToast("Enter City");
                edt_City.setError("Enter City");
                return;
            }
            if (!checkEmpty(edt_ShopeName)) {
                showToast("Enter Shop Name");
                edt_ShopeName.setError("Enter Shop Name");
                return;
            }
            // PAN, Aadhaar and IFSC are checked by exact length only (10, 12 and 11 characters),
            // not by character pattern.
            if (!checkEmpty(edt_pancard) || edt_pancard.getText().toString().trim().length() != 10) {
                showToast("Enter PanCard");
                edt_pancard.setError("Enter PanCard");
                return;
            }
            if (!checkEmpty(edt_AdharNumber) || edt_AdharNumber.getText().toString().trim().length() != 12) {
                showToast("Enter Aadhar Number");
                edt_AdharNumber.setError("Enter Aadhar number");
                return;
            }
            if (!checkEmpty(edt_bankaccno)) {
                showToast("Enter AC Number");
                edt_bankaccno.setError("Enter AC Number");
                return;
            }
            if (!checkEmpty(edt_ifsccode) || edt_ifsccode.getText().toString().trim().length() != 11) {
                showToast("Enter IFSC");
                edt_ifsccode.setError("Enter IFSC");
                return;
            }
            if (!checkEmpty(edt_bankname)) {
                showToast("Enter Valid Bank Name");
                edt_bankname.setError("Enter Bank Name");
                return;
            }
            // The account holder name and bank branch are never checked here and are sent as
            // typed, possibly empty.
            if (!checkEmpty(edt_devicesrno)) {
                showToast("Enter Valid DeviceNo");
                edt_devicesrno.setError("Enter DeviceNo");
                return;
            }

            // Runs after the length check, so only 12-character input reaches the Verhoeff
            // checksum.
            if (!VerhoeffAlgorithm.validateVerhoeff(edt_AdharNumber.getText().toString().trim())) {
                showToast("Aadhar Number Not valid");
                edt_AdharNumber.setError("Aadhar number Not valid");
                return;
            }


            // Images are checked in the order shop, PAN, Aadhaar, and only the first missing one
            // is reported.
            if (bitmaShop != null) {
                if (bitmapPan != null) {
                    if (bitmapAadhar != null) {
                        callAPI();
                    } else {
                        showToast("Select Aadhar Image");
                    }
                } else {
                    showToast("Select Pan Image");

                }

            } else {
                showToast("Select Shop Image");
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Builds the text fields as a map and the three images as multipart parts, then sends them
     * asynchronously; the dialog is dismissed in each callback or in the catch block.
     */
    private void callAPI() {
        try {
            progressDialog.show();
            // The spinner position indexes statesBeanXES, so the adapter's names must keep the
            // list's order. A null or empty list throws here, and the catch block below dismisses
            // the dialog and shows the exception message.
            String stateId = String.valueOf(statesBeanXES.get(sp_Bank.getSelectedItemPosition()).getId());
            HashMap<String, String> params = new HashMap<>();
            // Needs AppController.loginRespones to be set by an earlier login; otherwise this
            // throws and lands in the catch block.
            params.put("token", AppController.loginRespones.getApiToken());
            params.put("latitude", "2.32222");
            params.put("longitude", "2.200022");
            params.put("name", edt_Name.getText().toString().trim());
            params.put("email", edt_Email.getText().toString().trim());
            params.put("mobile", edt_mobile.getText().toString().trim());
            params.put("address", edt_Address.getText().toString().trim());
            params.put("state", stateId);
            params.put("city", edt_City.getText().toString().trim());
            params.put("pincode", edt_PINCode.getText().toString().trim());
            params.put("shopname", edt_ShopeName.getText().toString().trim());
            params.put("pancard", edt_pancard.getText().toString().trim());
            params.put("aadharcard", edt_AdharNumber.getText().toString().trim());
            params.put("bankaccno", edt_bankaccno.getText().toString().trim());
            params.put("ifsccode", edt_ifsccode.getText().toString().trim());
            params.put("bankname", edt_bankname.getText().toString().trim());
            params.put("bankbranch", edt_bankbranch.getText().toString().trim());
            params.put("accname", edt_accname.getText().toString().trim());
            params.put("devicesrno", edt_devicesrno.getText().toString().trim());
            progressDialog.show();
            // Each image goes to a fixed file name in the cache directory, so a second submit
            // overwrites the files written by the first.
            File aadharFile = getFileFromBitmap(bitmapAadhar, "aadhar.png");
            RequestBody requestBodyAde = RequestBody.create(MediaType.parse("multipart/form-data"), aadharFile);
            // The server receives the images under the form names "aadharcardimage", "shopimage"
            // and "pancardimage"; the parts are passed to getMiroATMBoard in the order shop, PAN,
            // Aadhaar.
            MultipartBody.Part MultiBodyAde = MultipartBody.Part.createFormData("aadharcardimage", aadharFile.getName(), requestBodyAde);
            //Shop image
            File shopFile = getFileFromBitmap(bitmaShop, "shope.png");
            RequestBody requestBodyShope = RequestBody.create(MediaType.parse("multipart/form-data"), shopFile);
            MultipartBody.Part MultiBodyShop = MultipartBody.Part.createFormData("shopimage", shopFile.getName(), requestBodyShope);

            //Pancard images
            File panFile = getFileFromBitmap(bitmapPan, "pan.png");
            RequestBody requestBodyPan = RequestBody.create(MediaType.parse("multipart/form-data"), panFile);
            MultipartBody.Part MultiBodyAPan = MultipartBody.Part.createFormData("pancardimage", panFile.getName(), requestBodyPan);

            Call<GetOnBoardRegistrationResponseBean> call = RetrofitBuilder.getRetrofitInstance().create(APIService.class).getMiroATMBoard(params, MultiBodyShop, MultiBodyAPan, MultiBodyAde);
            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch views and the dialog directly.
            call.enqueue(new Callback<GetOnBoardRegistrationResponseBean>() {
                @Override
                public void onResponse(Call<GetOnBoardRegistrationResponseBean> call, Response<GetOnBoardRegistrationResponseBean> response) {
                    progressDialog.dismiss();
                    // When the response or its body is null, only the dialog is dismissed and the
                    // user sees no message.
                    if (response != null && response.body() != null) {
                        // Status is compared ignoring case; on success a dialog that cannot be
                        // cancelled shows the server message, and its button closes this screen.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Utitlity.getInstance().ShowDialogNoCancable(MatmOnBoardActivity.this, "Alert..!", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isYesClicked) {
                                    finish();
                                }
                            });

                        } else {
                            showToast(response.body().getMessage());
                        }
                    }


                }

                @Override
                public void onFailure(Call<GetOnBoardRegistrationResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showToast(t.getMessage());
                }
            });


        } catch (Exception e) {
            progressDialog.dismiss();
            showToast(e.getMessage());
        }
    }

    /**
     * Compresses the bitmap to PNG in memory and writes the bytes to a file of the given name in
     * the app cache directory, returning that file or null if any step throws. PNG is lossless, so
     * Android ignores the quality value of 40. createNewFile returns false for an existing file,
     * but FileOutputStream truncates it anyway.
     */
    private File getFileFromBitmap(Bitmap bitmapIm, String fileName) {

        try {
            File f = new File(MatmOnBoardActivity.this.getCacheDir(), fileName);
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmapIm.compress(Bitmap.CompressFormat.PNG, 40, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            return f;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }


    /**
     * Asks for any image type through a chooser, and the same requestCode comes back in
     * onActivityResult to tell which slot the picked image fills.
     */
    private void openGallary(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    private void showToast(String message) {
        // Concatenating with "" turns a null message, such as a null exception message, into the
        // text "null".
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }


    private void bindView() {
        btnSubmit = findViewById(R.id.btnSubmit);
        sp_Bank = findViewById(R.id.sp_Bank);
        edt_Email = findViewById(R.id.edt_Email);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_Address = findViewById(R.id.edt_Address);
        edt_PINCode = findViewById(R.id.edt_PINCode);
        edt_City = findViewById(R.id.edt_City);
        imgBack = findViewById(R.id.imgBack);
        edt_ShopeName = findViewById(R.id.edt_ShopeName);
        edt_pancard = findViewById(R.id.edt_pancard);
        edt_AdharNumber = findViewById(R.id.edt_AdharNumber);
        edt_bankaccno = findViewById(R.id.edt_bankaccno);
        edt_ifsccode = findViewById(R.id.edt_ifsccode);
        edt_bankname = findViewById(R.id.edt_bankname);
        edt_bankbranch = findViewById(R.id.edt_bankbranch);
        edt_accname = findViewById(R.id.edt_accname);
        edt_devicesrno = findViewById(R.id.edt_devicesrno);
        txtUpload_Shop = findViewById(R.id.txtUpload_Shop);
        txtPANCard = findViewById(R.id.txtPANCard);
        txtAadhar = findViewById(R.id.txtAadhar);
        edt_Name = findViewById(R.id.edt_Name);

        // The cast is unchecked; it relies on the caller having put an ArrayList of StatesBean
        // under "stateList".
        statesBeanXES = (ArrayList<GetMiniATMValidateResponseBean.StatesBean>) getIntent().getSerializableExtra("stateList");

        if (statesBeanXES != null && statesBeanXES.size() > 0) {
            ArrayList<String> stateNames = new ArrayList<>();
            // Names are added in the same order as statesBeanXES, which keeps adapter positions
            // equal to list indexes for callAPI.
            for (GetMiniATMValidateResponseBean.StatesBean state : statesBeanXES) {
                stateNames.add(state.getName());
            }
            StateListSpinner stateAdapter = new StateListSpinner(this, R.layout.layout_spinner_dialog, stateNames, sp_Bank);
            sp_Bank.setAdapter(stateAdapter);
            sp_Bank.setTitle("Select State");
            sp_Bank.setPositiveButton("OK");
        }

        // Built here so it exists before any submit; callAPI shows it and every outcome dismisses
        // it.
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");

    }


    /**
     * True only when the trimmed text has at least 3 characters; for example "  ab " trims to
     * "ab", length 2, and fails.
     */
    private boolean checkEmpty(EditText editText) {
        return !editText.getText().toString().trim().isEmpty() && editText.getText().toString().trim().length() >= 3;
    }

    /**
     * True only for exactly 10 trimmed characters; this method does not check that they are
     * digits.
     */
    private boolean checkValidateMobile(EditText editText) {
        return !editText.getText().toString().trim().isEmpty() && editText.getText().toString().trim().length() == 10;
    }


    /**
     * Empty or null input returns false; otherwise the text must match Android's
     * Patterns.EMAIL_ADDRESS. The caller lowercases the text before passing it in.
     */
    public boolean checkEmailValidation(String emailStr) {
        if (TextUtils.isEmpty(emailStr))
            return false;
        else if (Patterns.EMAIL_ADDRESS.matcher(emailStr).matches())
            return true;
        else
            return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent leaves any previously stored bitmap and its label
        // unchanged.
        if (resultCode == RESULT_OK && null != data) {
            try {
                Uri selectedImage = data.getData();
                // Decodes the whole picked image into memory at full size before any request code
                // is checked.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                // A bitmap decoded for a request code other than 1, 2 or 3 is discarded.
                if (requestCode == 1) {
                    bitmaShop = bitmap;
                    txtUpload_Shop.setText("Uploaded");
                    txtUpload_Shop.setTextColor(getColor(R.color.green_text));

                } else if (requestCode == 2) {
                    bitmapPan = bitmap;
                    txtPANCard.setText("Uploaded");
                    txtPANCard.setTextColor(getColor(R.color.green_text));
                } else if (requestCode == 3) {
                    bitmapAadhar = bitmap;
                    txtAadhar.setText("Uploaded");
                    txtAadhar.setTextColor(getColor(R.color.green_text));

                }
            } catch (Exception e) {
                // If decoding fails, the slot keeps its previous bitmap and label, so the user has
                // to pick again.
                e.getMessage();
            }
        }
    }


}
