/*
 * Declares the Retrofit calls for money transfer, each a form-encoded POST that takes a path and a
 * map of form fields and returns a Call typed with the bean its answer is parsed into. Nothing is
 * sent until the Call is executed or enqueued. Apart from its name, only the answer type differs
 * between methods, and the answer types used here name their status field differently: status,
 * statuscode or StatusCode.
 */
package com.EvleNex.web_service.model;

import com.EvleNex.web_service.GetDMRLoginResponseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Money transfer calls. As in APIService, each posts to the path it is given: an /api/ path, or
 * the service page (AppController.subDomain) with a "RequestJson" field whose ActionName names
 * the action.
 */
public interface API_DMR_Service {

    /**
     * encoded = true puts the path into the URL as given, so its slashes stay separators and are
     * not percent-encoded; the caller must pass it already escaped. Each map entry becomes one
     * form field whose name and value Retrofit encodes, and Retrofit rejects a null map, key or
     * value.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDMRLoginResponseBean> getDMRLogin(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetRemittorRegistrationResponseBean> getRemittorRegistration(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * Its answer uses the capitalized fields StatusCode, Message and Data, unlike getVerifyAC's
     * lowercase status and message, so read the field its bean has.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDownBankDetailsResponseBean> getDownBank(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetStateCodeResponseBean> getStateCode(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMoneyTransferResponseBean> getMoneyTransfer(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetAcVerifyAcResponseBean> getVerifyAC(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetBeneficiryReg_ResponeBean> getBeneficiryReg(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetBeneficryDeleteValidateResponseBean> getBeneficiryDeleteValidate(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDMTTransactionResponseBean> getDMTTransaction(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);
}
