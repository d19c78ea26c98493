/*
 * Application subclass that stores itself as a static instance in onCreate. It also holds app-wide
 * constants and mutable static state shared across screens: request paths, login credentials,
 * balances, dashboard lists, the logged-in user bean and the remitter data. Screens read and
 * overwrite these fields directly, so their values last only as long as the process. Until some
 * screen sets them, they are empty strings, empty lists or default-constructed beans.
 */
package com.EvleNex.controller;

import android.app.Application;

import com.EvleNex.AEPS.ResponseBean.PidData;
import com.EvleNex.web_service.GetDMRLoginResponseBean;
import com.EvleNex.web_service.model.GetDashboardResponseBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
     public static final String domainMain = "https://www.remitapp.example/";
    public static final String subDomain = "ApiServices/Mobile/App_Services.aspx";
    public static final String subDomainReport = "ApiServices/Mobile/App_Reports.aspx";
    public static final String com_memberID = "COMPANY";
    public static final String osType = "Android";
    public static final String appType = "B2B";
    public static ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorList = new ArrayList<>();
    public static ArrayList<GetDashboardResponseBean.DataBean.CircleArrayBean> circleList = new ArrayList<>();
    public static String imeiNumber = "";
    public static String resellerMsrNo = "";
    public static String loginId = "";
    public static String loginPassword = "";
    public static String AEPSbalance = "";
    public static String balance = "";
    public static PidData setPidData;
    /**
     * Starts as an empty bean rather than null, so callers can test getApiToken() for null to tell
     * whether login data is in memory.
     */
    public static GetOTPResponseBean.UserBean loginRespones=new GetOTPResponseBean.UserBean();
    public static  GetDMRLoginResponseBean.DetailsBean remitterBean =new GetDMRLoginResponseBean.DetailsBean();
    public static List<GetDMRLoginResponseBean.BeneficiariesBean> beneficiaryBeanList =new ArrayList<>();
    private static AppController mInstance;

    /**
     * Returns null until the system calls onCreate. The system calls onCreate before any activity
     * starts.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }


}
