/*
 * Shows a paged AEPS account statement for a date range picked with two date dialogs, loading rows
 * from "/api/aepsaccount/statement" through Retrofit. onCreateView binds the views, builds the
 * date listeners, sets both dates to today and requests page 1; onResume and the search icon also
 * request page 1. callAPI stores the page number and flag in fields that the asynchronous callback
 * reads later to decide whether to rebuild the list or append to it. A page 1 result creates the
 * adapter and an endless-scroll listener whose onLoadMore asks for the following pages.
 */
package com.EvleNex.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.activity.WebViewActivity;
import com.EvleNex.adapter.AepsAccountStatementReportAdapter;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.EndlessRecyclerScroll;
import com.EvleNex.utils.RechargeStatusClickLister;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetAEPSAccountStatementResponseBean;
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

public class AEPSAccountStatementFragment extends Fragment {

    private ImageView imgSearch;
    /**
     * Both listeners stay null until setfromCaln and setToCaln run in onCreateView. The click
     * handlers read these fields at click time, so they get the built listeners even though
     * bindView runs first.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    /**
     * Sent as start_date and end_date. The search icon treats an empty string as no date chosen.
     */
    public String endDAte = "", fromDate = "";
    public EditText txtEndTate, txtFromDAte;

    /**
     * Each calendar keeps the last picked day so a reopened dialog starts there; both start at the
     * current time.
     */
    final Calendar myCalendar = Calendar.getInstance();

    final Calendar myCalendarEnd = Calendar.getInstance();

    public ProgressBar progressBar;
    public TextView txtAvailBalace;
    public TextView txtLockedBalance;
    public Context context;
    public ProgressDialog progressDialog;

    /**
     * The callback reads this field when the response arrives, not the value from when the request
     * was sent, so a newer request changes how an older response is handled.
     */
    public int pageNo = 0;

    /**
     * The adapter is built with this list; a page 1 success puts a new list here and then builds a
     * new adapter for it.
     */
    public List<GetAEPSAccountStatementResponseBean.ReportsBean> transactinMain = new ArrayList<>();
    AepsAccountStatementReportAdapter adapterTransactionHistory;
    RecyclerView recyclerTransactionHistyr;

    int visibleItemCount;
    LinearLayoutManager mLayoutManager;

    int pastVisiblesItems, totalItemCount;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);

        // The date listeners and today's dates must be set before callAPI, which reads fromDate
        // and endDAte to build the request.
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        callAPI("1", true);
        return view;
    }

    public boolean flag = true;

    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII whatever the device locale, giving day-month-year with
        // two-digit day and month.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        fromDate = format.format(calendar.getTime());
        endDAte = fromDate;
        txtFromDAte.setText(fromDate);
        txtEndTate.setText(endDAte);
    }


    private void bindView(View view) {
        context = getActivity();
        TextView txtBalanceTitle = view.findViewById(R.id.txtBalanceTitle);
        TextView txtLockedBalanceTitle = view.findViewById(R.id.txtLockedBalanceTitle);
        // The layout's balance titles are relabelled for this screen as today's success and
        // failure counts.
        txtLockedBalanceTitle.setText("Today Failure");
        txtBalanceTitle.setText("Today Success");
        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);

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
                // The dialog opens on myCalendar's day and reports the user's choice to the date
                // listener.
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

                // From date is checked first, so with both empty the user sees "Select From Date".
                // The order of the two dates is not checked here.
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                        callAPI("1", true);
                    } else
                        Utitlity.getInstance().showSnackBar("Select End Date", getActivity());
                } else
                    Utitlity.getInstance().showSnackBar("Select From Date", getActivity());
            }
        });


    }

    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        // Each page 1 sets this again, so the listener replaces the earlier one.
        recyclerTransactionHistyr.clearOnScrollListeners();
        // EndlessRecyclerScroll is given this layout manager and calls onLoadMore with its own
        // page count; that call passes flag false to mark a load-more request.
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                AEPSAccountStatementFragment.this.pageNo = current_page;
                callAPI(String.valueOf(AEPSAccountStatementFragment.this.pageNo), false);
            }
        });
    }

    int pageCount = 1;

    public void callAPI(String pageNo, boolean flag) {

        this.flag = flag;
        // A non-numeric page string throws NumberFormatException, which the catch below turns into
        // a snackbar.
        this.pageNo = Integer.valueOf(pageNo);
        try {
            HashMap<String, String> paramMap = new HashMap<>();
            // AppController.loginRespones must be set before this screen loads. A
            // NullPointerException here is caught below, which hides the progress bar and shows
            // the exception's message.
            paramMap.put("token", AppController.loginRespones.getApiToken());
            paramMap.put("start_date", fromDate);
            paramMap.put("end_date", endDAte);
            // The page goes to the server as the original string, not the parsed int.
            paramMap.put("page", pageNo);
            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // Shown before the call is queued; each of the two callbacks and the catch block hides
            // it again.
            progressBar.setVisibility(View.VISIBLE);
            Call<GetAEPSAccountStatementResponseBean> call = service.getAEPSAccountStatement("/api/aepsaccount/statement", paramMap);

            call.enqueue(new Callback<GetAEPSAccountStatementResponseBean>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call<GetAEPSAccountStatementResponseBean> call, Response<GetAEPSAccountStatementResponseBean> response) {

                    // The try in callAPI does not cover this callback, which runs after callAPI
                    // has returned.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                    // A null body hides the progress bar and shows nothing else.
                    if (response.body() != null) {
                        AEPSAccountStatementFragment.this.flag = true;
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Page 1 replaces the list with this response's reports and builds a
                            // new adapter and layout manager; a later page is added to the rows.
                            if (AEPSAccountStatementFragment.this.pageNo == 1) transactinMain = new ArrayList<>();
                            // On a later page an empty result keeps the existing rows and shows
                            // "No Record Available", which happens each time scrolling passes the
                            // last page.
                            if (response.body().getReports() != null && response.body().getReports().size() > 0) {
                                transactinMain.addAll(response.body().getReports());
                                if (AEPSAccountStatementFragment.this.pageNo == 1) {
                                    setRecyclerView();
                                    setRecyclerScroll();
                                } else adapterTransactionHistory.notifyDataSetChanged();
                            } else {
                                // An empty page 1 detaches the adapter so rows from an earlier
                                // search disappear.
                                if (AEPSAccountStatementFragment.this.pageNo == 1) recyclerTransactionHistyr.setAdapter(null);
                                Utitlity.getInstance().showSnackBar("No Record Available", getActivity());
                            }


                        } else {

                            // The flag was set true above, so on a non-success status page 1 shows
                            // the server message and a later page shows nothing.
                            if (AEPSAccountStatementFragment.this.flag && AEPSAccountStatementFragment.this.pageNo == 1) {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                AEPSAccountStatementFragment.this.flag = false;
                            } else if (AEPSAccountStatementFragment.this.flag && AEPSAccountStatementFragment.this.pageNo != 1) {

                                if (response.body().getReports() != null)
                                    if (response.body().getReports().size() > 0)
                                        ;
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }


                        }
                    }
                }

                @Override
                public void onFailure(Call<GetAEPSAccountStatementResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                    // Network or parsing failures land here; the throwable's message is shown as
                    // is.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            Utitlity.getInstance().showSnackBar(e.getMessage(), getActivity());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreateView on first display, so page 1 is requested twice
        // then; returning from the receipt screen reloads page 1 and resets the list.
        callAPI("1", true);
    }

    public void setRecyclerView() {

        // Callers only reach this after adding at least one report, so the adapter is always built
        // on that path.
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AepsAccountStatementReportAdapter(context, transactinMain, new RechargeStatusClickLister() {
                @Override
                public void onClickListner(GetRechargeHistoryResponseBean.ReportsBean reportsBean) {
                    // Open the receipt in the web view screen
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Frag_Type", 120);
                    // The row's receipt value is passed to WebViewActivity as the "url" extra.
                    intent.putExtra("url", reportsBean.getReceipt());
                    startActivity(intent);
                }
            });
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }


    }


    private void callAPILockedBalanc() {
    }


    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months start at zero, so one is added; nothing is zero-padded, e.g.
                // day 7 and monthOfYear 8 give "7-9-" followed by the year. updateLabel's result
                // is stored and shown.
                String myFormat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                fromDate = Utitlity.getInstance().updateLabel(myFormat);
                txtFromDAte.setText(fromDate);

            }

        };
    }

    private void setToCaln() {
        dateEnd = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                // Same conversion as the from date; only endDAte and the end field change.
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);
            }

        };
    }
}
