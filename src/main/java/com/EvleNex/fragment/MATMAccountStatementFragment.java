/*
 * Shows a Mini ATM account statement for a date range that defaults to today and can be changed
 * with two date pickers. The view is built, the picker listeners are created, both dates are set
 * to today, and the statement is fetched. A search tap or a resume fetches it again. Each request
 * sends the API token and both dates. A successful reply replaces the list and rebuilds the
 * adapter, and tapping a row opens its receipt in a web view. The date strings, the calendars and
 * the current page are fields shared by the listeners and the network callback.
 */
package com.EvleNex.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.activity.WebViewActivity;
import com.EvleNex.adapter.MATMAAccountStatementReportAdapter;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.EndlessRecyclerScroll;
import com.EvleNex.utils.RechargeStatusClickLister;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetMATMTransactionResponseBean;
import com.EvleNex.web_service.model.GetRechargeHistoryResponseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its state in plain fields, so the pickers, the search button and the callbacks all read
 * the same from and end date strings.
 */
public class MATMAccountStatementFragment extends Fragment {

    /**
     * Both stay null until setfromCaln and setToCaln run, and onCreateView runs those before any
     * picker can be opened.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;

    public Context context;
    public ProgressDialog progressDialog;
    public EditText txtFromDAte, txtEndTate;
    /**
     * Sent as is as start_date and end_date, and the search button refuses to fetch while either
     * is null or empty.
     */
    public String endDAte = "";
    public boolean flag = true;
    public String fromDate = "";

    private ImageView imgSearch;
    public TextView txtAvailBalace, txtLockedBalance;
    RecyclerView recyclerTransactionHistyr;
    MATMAAccountStatementReportAdapter adapterTransactionHistory;
    LinearLayoutManager mLayoutManager;
    /**
     * Each picker reopens on the last date picked in it; before any pick it opens on the moment
     * the fragment was built.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    public ProgressBar progressBar;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int pageCount = 1;
    /**
     * Set from the page argument of every fetch and read by the reply handler to pick which error
     * branch runs.
     */
    public int pageNo = 0;
    public List<GetMATMTransactionResponseBean.ReportsBean> transactinMain = new ArrayList<>();


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before the calendars and dates are set, because selectTodayDAte
        // writes into the date fields bound here.
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        // The first fetch is page 1 and shows the progress dialog.
        callAPI("1", true);

        return view;
    }

    private void selectTodayDAte() {
        // Writes dd-MM-yyyy with a fixed US locale, so the digits do not depend on the device
        // language.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(Calendar.getInstance().getTime());
        fromDate = formattedDate;
        endDAte= formattedDate;
        txtFromDAte.setText(formattedDate);
        txtEndTate.setText(endDAte);
    }


    private void bindView(View view) {
        // Keeps the hosting activity as the context for the dialog, the adapter and the receipt
        // intent.
        context = getActivity();

        TextView txtBalanceTitle = view.findViewById(R.id.txtBalanceTitle);
        TextView txtLockedBalanceTitle = view.findViewById(R.id.txtLockedBalanceTitle);
        // The shared layout's two balance titles are relabelled for this screen's daily success
        // and failure totals.
        txtLockedBalanceTitle.setText("Today Failure");
        txtBalanceTitle.setText("Today Success");

        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        // Created once here and then shown and dismissed again on every fetch.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);
        imgSearch = view.findViewById(R.id.imgSearch);
        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        txtLockedBalance = view.findViewById(R.id.txtLockedBalance);
        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);


        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed here is the one built in setfromCaln, so it must exist
                // before this click can happen.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        txtEndTate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), dateEnd, myCalendarEnd
                        .get(Calendar.YEAR), myCalendarEnd.get(Calendar.MONTH),
                        myCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the from date first, so when both are empty only the from date message is
                // shown.
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                        callAPI("1", true);
                    } else {
                        Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
                }
            }
        });
    }


    /**
     * Each time the list nears its end, the scroll helper gives the next page number and that page
     * is fetched without the dialog.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageNo = current_page;
                callAPI(String.valueOf(pageNo), false);
            }
        });
    }



    /**
     * The page string must parse as an integer, because Integer.valueOf runs before the try block.
     */
    public void callAPI(final String pageCount, boolean isShowLoader) {
        flag = isShowLoader;
        this.pageNo = Integer.valueOf(pageCount);
        try {
            HashMap<String, String> requestModel = new HashMap<>();
            // Reads the token from the login response held by AppController, which must be set
            // before the fragment loads.
            requestModel.put("token", AppController.loginRespones.getApiToken());
            requestModel.put("start_date", fromDate);
            requestModel.put("end_date", endDAte);
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // The inline progress bar is hidden and the modal dialog is used for every call,
            // whatever isShowLoader says.
            progressBar.setVisibility(View.GONE);
            progressDialog.show();
            apiService.getMATMAccountStatement("/api/miniatm/statement", requestModel).enqueue(new Callback<GetMATMTransactionResponseBean>() {
                @Override
                public void onResponse(Call<GetMATMTransactionResponseBean> call, Response<GetMATMTransactionResponseBean> response) {
                    // The dialog is dismissed before the body is checked, so an empty body leaves
                    // no loader on screen and shows no message.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        flag = true;
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            // A successful reply replaces the list rather than adding to it, so
                            // the rows shown are always those of the last reply.
                            transactinMain = new ArrayList<>();

                            if (response.body().getReports() != null &&
                                    response.body().getReports().size() > 0) {

                                transactinMain.addAll(response.body().getReports());
                                if (transactinMain.size() > 0) {
                                    setRecyclerView();
                                }
                            } else {
                                // Removing the adapter clears rows left from an earlier date range
                                // when the new range has no records.
                                recyclerTransactionHistyr.setAdapter(null);
                                Utitlity.getInstance().showSnackBar("No Record Available", getActivity());
                            }
                        } else if (flag && pageNo == 1) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            flag = false;
                        } else if (flag && pageNo != 1) {
                            if (response.body().getReports() != null) {
                                int count = response.body().getReports().size();
                            }
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetMATMTransactionResponseBean> call, Throwable t) {
                    // A network or parse failure dismisses the dialog and shows the exception
                    // message.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception ex) {
            // Only the progress bar is reset here, so a failure after the dialog is shown leaves
            // the dialog up.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setRecyclerView() {
        if (transactinMain != null && transactinMain.size() > 0) {
            // The click hands the adapter's row to the listener as a recharge history report, and
            // only its receipt URL is used.
            adapterTransactionHistory = new MATMAAccountStatementReportAdapter(context, transactinMain, new RechargeStatusClickLister() {
                @Override
                public void onClickListner(GetRechargeHistoryResponseBean.ReportsBean details) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Frag_Type", 120);
                    intent.putExtra("url", details.getReceipt());
                    startActivity(intent);
                }
            });
            // A new layout manager is set each time, replacing any that setRecyclerScroll had set.
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }


    private void setfromCaln() {
        // Stores the picked date in myCalendar so that the dialog reopens on it.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The month from the picker starts at 0, so it is raised by one. For day 5 and
                // month index 2, the text "5-3-" plus the year goes to updateLabel, and the result
                // becomes fromDate.
                fromDate = Utitlity.getInstance().updateLabel(String.valueOf(dayOfMonth) + "-" + String.valueOf((monthOfYear + 1)) + "-" + year);
                txtFromDAte.setText(fromDate);
            }
        };
    }

    private void setToCaln() {

        // Works like the from-date listener but writes myCalendarEnd and endDAte instead.
        dateEnd = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Like the from date, the month is raised by one before the text goes to
                // updateLabel.
                endDAte = Utitlity.getInstance().updateLabel(String.valueOf(dayOfMonth) + "-" + String.valueOf((monthOfYear + 1)) + "-" + year);
                txtEndTate.setText(endDAte);
            }

        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreateView when the fragment is first shown, and each return
        // to the foreground fetches page 1 again for the dates held at that time.
        callAPI("1", true);

    }

    private void callAPILockedBalanc() {
    }


}
