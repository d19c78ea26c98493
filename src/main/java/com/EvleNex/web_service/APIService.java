/*
 * Declares the Retrofit interface through which the app reaches its back end for login, dashboard,
 * recharge, bill fetch, fund requests, AEPS and mini ATM operations, statements, OTP and
 * complaints. Almost every method is a form-encoded POST: the caller supplies the endpoint path
 * and a map of form fields, and Retrofit builds the request and parses the reply into the declared
 * response bean. The domain lookup instead takes a complete URL on a GET, and two onboarding
 * methods send multipart uploads to fixed paths. Each method only returns an unexecuted Call,
 * which the caller must execute or enqueue.
 */
package com.EvleNex.web_service;

import com.EvleNex.web_service.model.GEtCashwidthawalResponseBean;
import com.EvleNex.web_service.model.GetAEPSAccountStatementResponseBean;
import com.EvleNex.web_service.model.GetAEPSMiniStatementResponseBean;
import com.EvleNex.web_service.model.GetAEPSTransactionResponseBean;
import com.EvleNex.web_service.model.GetAgentDetailsResponseBean;
import com.EvleNex.web_service.model.GetBBPSStatementResponseBean;
import com.EvleNex.web_service.model.GetBalanceResponseBean;
import com.EvleNex.web_service.model.GetChangePasswordResponseBean;
import com.EvleNex.web_service.model.GetCompanyDetailResponseBean;
import com.EvleNex.web_service.model.GetComplaintSubjectREsponseBean;
import com.EvleNex.web_service.model.GetComplaintSubmitResponse;
import com.EvleNex.web_service.model.GetDashboardResponseBean;
import com.EvleNex.web_service.model.GetDisputListResposeBean;
import com.EvleNex.web_service.model.GetDomainResponseBean;
import com.EvleNex.web_service.model.GetDownlineMemberListResponseBean;
import com.EvleNex.web_service.model.GetDownlineMemerListResponseBean;
import com.EvleNex.web_service.model.GetForgotPasswordResponseBean;
import com.EvleNex.web_service.model.GetFrundTransferResponseBean;
import com.EvleNex.web_service.model.GetFundRequestHistResponseBean;
import com.EvleNex.web_service.model.GetFundRequestResponseBean;
import com.EvleNex.web_service.model.GetLockedBalanceResponseBean;
import com.EvleNex.web_service.model.GetLoginDetailResponseBean;
import com.EvleNex.web_service.model.GetMATMTransactionResponseBean;
import com.EvleNex.web_service.model.GetManageFundRequestResponseBean;
import com.EvleNex.web_service.model.GetMiniATMValidateResponseBean;
import com.EvleNex.web_service.model.GetMiniATMValidationResponseBean;
import com.EvleNex.web_service.model.GetMiniatmInitateREsponseBean;
import com.EvleNex.web_service.model.GetMobileSettingResponseBEan;
import com.EvleNex.web_service.model.GetMyComssionSlabResponseBean;
import com.EvleNex.web_service.model.GetNotificationModelBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.EvleNex.web_service.model.GetOTPSentResponseBean;
import com.EvleNex.web_service.model.GetOnBoardRegistrationResponseBean;
import com.EvleNex.web_service.model.GetOperatorBillFetchResponseBean;
import com.EvleNex.web_service.model.GetOperatorFetchResponseBean;
import com.EvleNex.web_service.model.GetParentBankResponseBean;
import com.EvleNex.web_service.model.GetPayoutChargeResponseBean;
import com.EvleNex.web_service.model.GetProviderDetailsResponseBean;
import com.EvleNex.web_service.model.GetProvidersResponseBean;
import com.EvleNex.web_service.model.GetRaiseDisputResponseBean;
import com.EvleNex.web_service.model.GetRechargeHistoryResponseBean;
import com.EvleNex.web_service.model.GetRechargeResponesBean;
import com.EvleNex.web_service.model.GetRechargeSummarResponeBean;
import com.EvleNex.web_service.model.GetTransactionHistoryResponseBean;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime from these annotations, so each method here is
 * a request template and holds no state. For the form-encoded POST methods, the String passed as
 * Url fills the {fullUrl} placeholder and is resolved against the Retrofit instance's base URL.
 * Because encoded is true, the value is inserted without percent-encoding, so slashes and query
 * characters in it stay as written. Every entry in the HashMap becomes one
 * application/x-www-form-urlencoded field, and Retrofit rejects a null key or value in that map
 * when the request is built.
 */
public interface APIService {

    /**
     * Login request whose reply is mapped onto GetLoginDetailResponseBean; the same bean type is
     * also used for TPIN verification below, so a change to its fields affects both calls.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetLoginDetailResponseBean> getLoginDetails(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetForgotPasswordResponseBean> getForgotPass(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * The response bean name has unusual casing; the import must match it exactly or compilation
     * fails.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMobileSettingResponseBEan> getMObileSetting(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDashboardResponseBean> getDashboard(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetFrundTransferResponseBean> getFundTransfer(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * Shares GetLoginDetailResponseBean with getLoginDetails, so both endpoints must return JSON
     * that fits the same bean shape.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetLoginDetailResponseBean> getTPINVerify(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetProvidersResponseBean> getProviderFetch(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetLockedBalanceResponseBean> getGetLockedBalance(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetOperatorFetchResponseBean> getOperatorFetch(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * The bill fetch uses its own bean type, separate from getOperatorFetch, so the two replies
     * are parsed into different models even when sent to similar paths.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetOperatorBillFetchResponseBean> getBillFetch(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetPayoutChargeResponseBean> getPayoutCharge(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetProviderDetailsResponseBean> getProviderDetails(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * The AEPS transaction and the agent-details calls below take the same path-plus-fields
     * arguments; which server operation runs depends only on the path string and fields the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetAEPSTransactionResponseBean> getAEPSTrnsaction(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetAgentDetailsResponseBean> getAEPSAgentDetails(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMiniatmInitateREsponseBean> getMiniATMInitTran(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetRechargeResponesBean> getRecharge(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetRechargeHistoryResponseBean> getRechargeHistory(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * This method and getDownlineMemberList return two distinct bean types whose names differ by a
     * few letters; the import list must keep both, and callers must use the matching method for
     * the bean they expect.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDownlineMemerListResponseBean> getDownlineMember(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetRechargeSummarResponeBean> getTodayRechargeSummar(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetTransactionHistoryResponseBean> getTransactionList(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetCompanyDetailResponseBean> getCompanyDetail(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetFundRequestHistResponseBean> getFundReqHistory(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetFundRequestResponseBean> getFundRequest(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetManageFundRequestResponseBean> getManageFundRequest(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetParentBankResponseBean> getParentBankNameCode(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @GET
    public Call<GetDomainResponseBean> getDomain(
            @Url String Url);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDownlineMemberListResponseBean> getDownlineMemberList(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetNotificationModelBean> getNotificaiton(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetOTPResponseBean> getOTPVerify(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetOTPSentResponseBean> getSenddOTP(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @Multipart
    @POST("/api/aeps/agent/registration")
    Call<GetOnBoardRegistrationResponseBean> getAEPSOnBoard(
            @PartMap() HashMap<String, String> partMap,
            @Part MultipartBody.Part shop,
            @Part MultipartBody.Part pan,
            @Part MultipartBody.Part aadhaar);

    /**
     * Identical in shape to getAEPSOnBoard but posts to the mini ATM registration path. It reuses
     * GetOnBoardRegistrationResponseBean, so both uploads must answer with the same JSON layout.
     */
    @Multipart
    @POST("/api/miniatm/agent/registration")
    Call<GetOnBoardRegistrationResponseBean> getMiroATMBoard(
            @PartMap() HashMap<String, String> partMap,
            @Part MultipartBody.Part shop,
            @Part MultipartBody.Part pan,
            @Part MultipartBody.Part aadhaar);

    /**
     * Form-encoded variant for mini ATM onboarding with no file parts; it returns the same
     * registration bean as the two multipart calls above.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetOnBoardRegistrationResponseBean> getMiniATMOnBoard(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);


    /**
     * getMiniATMValidate and getMiniATMValidation have near-identical names but return different
     * bean types, so callers must choose the method whose bean matches the endpoint's reply.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMiniATMValidateResponseBean> getMiniATMValidate(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMiniATMValidationResponseBean> getMiniATMValidation(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetChangePasswordResponseBean> getChangePassword(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetAEPSAccountStatementResponseBean> getAEPSAccountStatement(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetBBPSStatementResponseBean> getBBPSStatement(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * The cash-withdrawal bean is imported under its exact spelling; renaming that class requires
     * updating this declaration and the import together.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GEtCashwidthawalResponseBean> getAEPSCashWidrawal(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);

    /**
     * Balance request that returns GetBalanceResponseBean. The next method, despite its name, is
     * typed to return the mini-statement bean, so its reply is parsed with that model.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetBalanceResponseBean> getBalance(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetAEPSMiniStatementResponseBean> getBalanceInquary(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);


    /**
     * The body is declared as a plain String rather than a bean, so no model mapping happens here;
     * a converter able to produce String must be registered on the Retrofit instance, and any
     * parsing is left to the caller.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<String> getBrosePlan(
            @Path(value = "fullUrl", encoded = true) String Url,
            @FieldMap HashMap<String, String> params);


    /**
     * Same path-plus-fields pattern; the parameters sit on one line but behave exactly like the
     * multi-line declarations above.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMATMTransactionResponseBean> getMATMAccountStatement(
            @Path(value = "fullUrl", encoded = true) String Url, @FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetMyComssionSlabResponseBean> getMyComssionSlab(
            @Path(value = "fullUrl", encoded = true) String Url, @FieldMap HashMap<String, String> params);


    /**
     * The dispute and complaint calls that follow each map onto their own bean. getDisputHistory
     * lists earlier disputes, getComplainSubjecy supplies the subjects used when building a
     * complaint, and getComplainSubmit posts it; the order of these calls is decided by the
     * calling screens, not enforced here.
     */
    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetRaiseDisputResponseBean> getRaiseDisput(
          @Path(value = "fullUrl", encoded = true) String Url,
          @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetComplaintSubjectREsponseBean> getComplainSubjecy(
            @Path(value = "fullUrl", encoded = true) String Url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetComplaintSubmitResponse> getComplainSubmit(
            @Path(value = "fullUrl", encoded = true) String Url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("{fullUrl}")
    Call<GetDisputListResposeBean> getDisputHistory(
            @Path(value = "fullUrl", encoded = true) String Url, @FieldMap HashMap<String, String> params);

}
