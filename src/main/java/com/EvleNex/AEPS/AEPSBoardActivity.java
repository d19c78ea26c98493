/*
 * Collects an agent's onboarding details for AEPS, checks them, and uploads them with three
 * document images in one multipart request. onCreate binds the views and wires the submit button
 * to checkEmptyAll and the three upload labels to openGallary with request codes 1, 2 and 3.
 * onActivityResult turns each picked image into a Bitmap field, and checkEmptyAll calls callAPI
 * only after every text check passes and all three bitmaps are set. callAPI writes each bitmap to
 * a PNG in the cache directory, sends the form fields and files through Retrofit, and closes the
 * screen once the user acknowledges a success reply.
 */
package com.EvleNex.AEPS;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.adapter.BankListSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetAgentDetailsResponseBean;
import com.EvleNex.web_service.model.GetOnBoardRegistrationResponseBean;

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

public class AEPSBoardActivity extends AppCompatActivity {

    private Spinner sp_Bank;
    private Button btnSubmit;
    private EditText edt_Name, edt_Email, edt_mobile, edt_Address, edt_PINCode, edt_City, edt_ShopeName,
            edt_pancard, edt_AdharNumber, edt_bankaccno, edt_ifsccode, edt_bankname, edt_bankbranch, edt_accname;
    private TextView txtUpload_Shop,txtPANCard,txtAadhar;

    /**
     * Starts as an empty list but is replaced in bindView by the "stateList" intent extra. That
     * extra is null when the intent lacks it, and callAPI reads the state id from this list at the
     * spinner's selected position.
     */
    ArrayList<GetAgentDetailsResponseBean.StatesBeanX> statesBeanXES = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Each bitmap stays null until onActivityResult stores a picked image, and checkEmptyAll
     * submits only when all three are non-null.
     */
    private Bitmap bitmaShop,bitmapPan,bitmapAadhar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_on_board);
        // bindView must run before the listeners are attached, because it assigns the views they
        // use and the progressDialog that callAPI shows.
        bindView();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmptyAll();
            }
        });
        txtUpload_Shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallary(1);
            }
        });

        txtPANCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallary(2);
            }
        });
        txtAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallary(3);
            }
        });

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so the user sees one toast
     * at a time. Most checks go through checkEmpty, which needs at least 3 trimmed characters, so
     * a two-letter name such as "Al" is rejected.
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
            // Both checks must pass, so the trimmed mobile must be exactly 10 characters. Digits
            // are not checked here.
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
            // Needs exactly 6 trimmed characters. For example, "40001" fails and "400001" passes.
            if (!(checkEmpty(edt_PINCode) && edt_PINCode.getText().toString().trim().length() == 6)) {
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
            // Needs exactly 10 trimmed characters for the PAN, 12 for Aadhar and 11 for IFSC. The
            // content of each is not checked.
            if (!(checkEmpty(edt_pancard)&& edt_pancard.getText().toString().trim().length()==10)) {
                showToast("Enter PanCard");
                edt_pancard.setError("Enter PanCard");
                return;
            }
            if (!(checkEmpty(edt_AdharNumber)&& edt_AdharNumber.getText().toString().trim().length()==12)) {
                showToast("Enter Aadhar Number");
                edt_AdharNumber.setError("Enter Aadhar number");
                return;
            }
            // Any account number of 3 or more characters passes. The branch and account-name
            // fields are sent by callAPI without being checked here.
            if (!(checkEmpty(edt_bankaccno))) {
                showToast("Enter AC Number");
                edt_bankaccno.setError("Enter AC Number");
                return;
            }
            if (!(checkEmpty(edt_ifsccode)&& edt_ifsccode.getText().toString().trim().length()==11)) {
                showToast("Enter IFSC");
                edt_ifsccode.setError("Enter IFSC");
                return;
            }
            if (!(checkEmpty(edt_bankname))) {
                showToast("Enter Valid Bank Name");
                edt_bankname.setError("Enter Bank Name");
                return;
            }
            // Images are checked in the order shop, PAN, Aadhar, so only the first missing one is
            // reported.
            if(bitmaShop!=null){
                if(bitmapPan!=null){
                    if(bitmapAadhar!=null){
                        callAPI();
                    }else {
                        showToast("Select Aadhar Image");
                    }

                }
                else {
                    showToast("Select Pan Image");
                }
            }else {
                showToast("Select Shop Image");
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private void callAPI() {
        try{

            progressDialog.show();
            // Uses the spinner position as an index into statesBeanXES and sends that entry's id
            // as "state". If the list is null or empty, the exception is caught below, which
            // dismisses the dialog and shows its message.
            String state = String.valueOf(statesBeanXES.get(sp_Bank.getSelectedItemPosition()).getId());


            HashMap<String, String> hashMap = new HashMap<>();

            // The API token comes from the login response held statically in AppController. All
            // values are trimmed before they are sent.
            hashMap.put("token", AppController.loginRespones.getApiToken());
            hashMap.put("latitude", "2.32222");
            hashMap.put("longitude", "2.200022");
            hashMap.put("name", edt_Name.getText().toString().trim());

            hashMap.put("email", edt_Email.getText().toString().trim());
            hashMap.put("mobile", edt_mobile.getText().toString().trim());
            hashMap.put("address", edt_Address.getText().toString().trim());
            hashMap.put("state", state);
            hashMap.put("city",  edt_City.getText().toString().trim());
            hashMap.put("pincode",  edt_PINCode.getText().toString().trim());
            hashMap.put("shopname", edt_ShopeName.getText().toString().trim());
            hashMap.put("pancard", edt_pancard.getText().toString().trim());
            hashMap.put("aadharcard", edt_AdharNumber.getText().toString().trim());
            hashMap.put("bankaccno", edt_bankaccno.getText().toString().trim());
            hashMap.put("ifsccode", edt_ifsccode.getText().toString().trim());
            hashMap.put("bankname", edt_bankname.getText().toString().trim());
            hashMap.put("bankbranch", edt_bankbranch.getText().toString().trim());
            hashMap.put("accname", edt_accname.getText().toString().trim());

            progressDialog.show();

            // The cache file names are fixed, so each submit overwrites the images written by the
            // previous one.
            File aadharFile = getFileFromBitmap(bitmapAadhar, "aadhar.png");
            RequestBody aadharBody = RequestBody.create(MediaType.parse("multipart/form-data"), aadharFile);
            // The form-data names "aadharcardimage", "shopimage" and "pancardimage" tell the
            // server which file is which. The three parts are passed to getAEPSOnBoard in the
            // order shop, PAN, Aadhar.
            MultipartBody.Part aadharPart = MultipartBody.Part.createFormData("aadharcardimage", aadharFile.getName(), aadharBody);

            File shopFile = getFileFromBitmap(bitmaShop, "shope.png");
            RequestBody shopBody = RequestBody.create(MediaType.parse("multipart/form-data"), shopFile);
            MultipartBody.Part shopPart = MultipartBody.Part.createFormData("shopimage", shopFile.getName(), shopBody);

            File panFile = getFileFromBitmap(bitmapPan, "pan.png");
            RequestBody panBody = RequestBody.create(MediaType.parse("multipart/form-data"), panFile);
            MultipartBody.Part panPart = MultipartBody.Part.createFormData("pancardimage", panFile.getName(), panBody);

            RetrofitBuilder.getRetrofitInstance().create(APIService.class)
                    .getAEPSOnBoard(hashMap, shopPart,panPart,aadharPart).enqueue(new Callback<GetOnBoardRegistrationResponseBean>() {
                @Override
                public void onResponse(Call<GetOnBoardRegistrationResponseBean> call, Response<GetOnBoardRegistrationResponseBean> response) {

                    // The dialog is dismissed before the body is read, so it closes even when the
                    // body is null. In that case nothing else is shown.
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // The status is compared ignoring case. On success, the non-cancellable
                        // dialog's button is the only path to finish(). Any other status shows the
                        // server message as a toast.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Utitlity.getInstance().ShowDialogNoCancable(AEPSBoardActivity.this, "Alert..!", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isSure) {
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
                    // Network or conversion failures land here and show the throwable's message.
                    progressDialog.dismiss();
                    showToast(t.getMessage());
                }
            });

        }catch (Exception ex){
            progressDialog.dismiss();
            showToast(ex.getMessage());
        }


    }

    /**
     * Creates the file in the app's cache directory, writes the bitmap to it as PNG bytes, and
     * returns it. Any exception along the way makes it return null instead of the file.
     */
    private File getFileFromBitmap(Bitmap bitmap, String fileName) {
        File f = null;

        try {
            f = new File(AEPSBoardActivity.this.getCacheDir(), fileName);
            f.createNewFile();

            //Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }

        return f;
    }

    /**
     * The request code identifies which document the picked image belongs to when onActivityResult
     * runs: 1 is the shop, 2 is the PAN and 3 is Aadhar.
     */
    private void openGallary(int requestCode) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    private void showToast(String msg) {
        // Concatenating with "" means a null message is shown as the text "null" rather than
        // failing.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    private void bindView() {
        btnSubmit = findViewById(R.id.btnSubmit);
        sp_Bank = findViewById(R.id.sp_Bank);
        edt_Email = findViewById(R.id.edt_Email);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_Address = findViewById(R.id.edt_Address);
        edt_PINCode = findViewById(R.id.edt_PINCode);
        edt_City = findViewById(R.id.edt_City);
        edt_ShopeName = findViewById(R.id.edt_ShopeName);
        edt_pancard = findViewById(R.id.edt_pancard);
        edt_AdharNumber = findViewById(R.id.edt_AdharNumber);
        edt_bankaccno = findViewById(R.id.edt_bankaccno);
        edt_ifsccode = findViewById(R.id.edt_ifsccode);
        edt_bankname = findViewById(R.id.edt_bankname);
        edt_bankbranch = findViewById(R.id.edt_bankbranch);
        edt_accname = findViewById(R.id.edt_accname);

        txtUpload_Shop = findViewById(R.id.txtUpload_Shop);
        txtPANCard = findViewById(R.id.txtPANCard);
        txtAadhar = findViewById(R.id.txtAadhar);

        edt_Name = findViewById(R.id.edt_Name);

        // The states arrive serialized from the caller. They fill sp_Bank through BankListSpinner
        // only when the list is present and non-empty, so otherwise the spinner has no adapter.
        statesBeanXES = (ArrayList<GetAgentDetailsResponseBean.StatesBeanX>) getIntent().getSerializableExtra("stateList");

        if (statesBeanXES != null && statesBeanXES.size() > 0) {
            BankListSpinner bankListSpinner = new BankListSpinner(this, R.layout.layout_spinner_dialog, statesBeanXES, sp_Bank);
            sp_Bank.setAdapter(bankListSpinner);
        }

        // The progress dialog is built once here and reused by every submit.
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
    }

    private boolean checkEmpty(EditText editText) {
        // Returns false when the trimmed text has fewer than 3 characters. The isEmpty test is
        // already covered by the length test.
        if (editText.getText().toString().trim().isEmpty() || editText.getText().toString().trim().length() < 3)
            return false;
        else
            return true;
    }

    /**
     * Only the trimmed length is compared, so any 10 characters are accepted.
     */
    private boolean checkValidateMobile(EditText editText) {
        if (editText.getText().toString().trim().isEmpty() || editText.getText().toString().trim().length() != 10)
            return false;
        else
            return true;
    }


    public boolean checkEmailValidation(String email) {

        // Returns false for an empty address, otherwise the result of Android's built-in email
        // pattern.
        if (TextUtils.isEmpty(email))
            return false;
        else {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches())
                return true;
            else
                return false;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are ignored when the picker was cancelled or returned no intent, which leaves
        // the earlier image and label untouched.
        if (resultCode == RESULT_OK) {

            if (data != null) {
                try {
                    Uri filePath = data.getData();
                    // Decodes the full-size image from the returned content URI. Picking again for
                    // the same document replaces the stored bitmap.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath);

                    // On success the matching label shows "Uploaded" in green. A code other than
                    // 1, 2 or 3 decodes the image and then discards it.
                    if (requestCode == 1) {

                        this.bitmaShop = bitmap;
                        txtUpload_Shop.setText("Uploaded");
                        txtUpload_Shop.setTextColor(getColor(R.color.green_text));
                    } else if (requestCode == 2) {
                        this.bitmapPan = bitmap;
                        txtPANCard.setText("Uploaded");
                        txtPANCard.setTextColor(getColor(R.color.green_text));

                    } else if (requestCode == 3) {
                        this.bitmapAadhar = bitmap;
                        txtAadhar.setText("Uploaded");
                        txtAadhar.setTextColor(getColor(R.color.green_text));
                    }

                } catch (Exception ex) {
                    // A failed decode is swallowed, so the bitmap field and the label keep their
                    // previous state.
                    ex.getMessage();
                }
            }
        }
    }

}
