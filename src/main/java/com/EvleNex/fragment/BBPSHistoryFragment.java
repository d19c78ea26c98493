/*
 * Shows a bill-payment statement for a chosen date range, with both dates defaulting to today.
 * onCreateView binds the views first, then builds the two date listeners, fills in today's date
 * and fires the first request. The pickers write the shared fromDate and endDAte fields. The
 * search icon and onResume both go through callAPI, which posts the token and the two dates and
 * rebuilds the list from each successful reply. Tapping a row opens WebViewActivity on that row's
 * receipt URL.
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
import com.EvleNex.adapter.AdapterBBPSHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.BBPSClickLister;
import com.EvleNex.utils.EndlessRecyclerScroll;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetBBPSStatementResponseBean;
import com.EvleNex.web_service.model.GetBBPSStatementResponseBean.ReportsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBPSHistoryFragment extends Fragment {

    /**
     * bindView retitles these two values "Today Success" and "Today Failure"; no code here sets
     * their numbers.
     */
    public TextView txtAvailBalace, txtLockedBalance;
    public EditText txtFromDAte, txtEndTate;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerTransactionHistyr;
    AdapterBBPSHistory adapterTransactionHistory;

    /**
     * These stay null until setfromCaln and setToCaln run, and the click handlers read them only
     * when a picker opens.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    public String endDAte = "";
    public boolean flag = true;
    public ProgressDialog progressDialog;
    public String fromDate = "";
    /**
     * Holds the last picked start date so its picker reopens on that day; until a pick it holds
     * the creation time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    public ProgressBar progressBar;
    int pageCount = 1;
    /**
     * Set by callAPI on every request and by the scroll listener for later pages; the reply
     * handler reads it to tell page 1 apart.
     */
    public int pageNo = 0;

    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Replaced by a fresh list on each successful reply, so results are not appended across
     * requests.
     */
    public List<ReportsBean> transactinMain = new ArrayList<>();
    public Context context;
    private ImageView imgSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        // Must run before selectTodayDAte, which writes into the EditTexts looked up here.
        bindView(view);
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        callAPI("1", true);
        callAPILockedBalanc();
        return view;
    }

    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII whatever the device language, giving a dd-MM-yyyy
        // string for both fields.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
        fromDate = date;
        endDAte = date;
        txtFromDAte.setText(date);
        txtEndTate.setText(endDAte);
    }

    private void callAPILockedBalanc() {
    }

    private void bindView(View view) {
        context = getActivity();
        TextView txtBalanceTitle = view.findViewById(R.id.txtBalanceTitle);

        TextView txtLockedBalanceTitle = view.findViewById(R.id.txtLockedBalanceTitle);
        txtLockedBalanceTitle.setText("Today Failure");
        txtBalanceTitle.setText("Today Success");


        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);
        imgSearch = view.findViewById(R.id.imgSearch);
        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        txtLockedBalance = view.findViewById(R.id.txtLockedBalance);
        // Item changes do not resize the RecyclerView itself, so it can skip re-measuring on
        // adapter updates.
        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);

        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        txtEndTate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), dateEnd, myCalendarEnd
                        .get(Calendar.YEAR), myCalendarEnd.get(Calendar.MONTH),
                        myCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A request goes out only when both dates are non-null and non-empty; the start
                // date is checked first, so with both empty only "Select From Date" shows.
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
     * Each page the scroll helper reports is passed to callAPI with isFirstNetworkCall false.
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

    public void callAPI(String pageNo, boolean isFirstNetworkCall) {
        flag = isFirstNetworkCall;
        // This parse runs outside the try block, so a non-numeric page string throws to the caller
        // instead of hiding the progress bar.
        this.pageNo = Integer.valueOf(pageNo);
        try {
            HashMap<String, String> map = new HashMap<>();
            // If no login response is held this throws, and the catch at the end only hides the
            // progress bar.
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("start_date", fromDate);
            map.put("end_date", endDAte);

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetBBPSStatementResponseBean> call = service.getBBPSStatement("/api/billpay/statement", map);
            progressBar.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<GetBBPSStatementResponseBean>() {
                @Override
                public void onResponse(Call<GetBBPSStatementResponseBean> call, Response<GetBBPSStatementResponseBean> response) {
                    // Both the dialog and the bar are cleared before the body is checked, so a
                    // null body leaves the screen unchanged with no message.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        flag = true;
                        // The status match ignores case, so "SUCCESS" and "success" both count.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {

                            // The adapter from an earlier search keeps its own list until
                            // setRecyclerView builds a new one.
                            transactinMain = new ArrayList<>();
                            {
                                if (response.body().getReports() != null && response.body().getReports().size() > 0) {
                                    transactinMain.addAll(response.body().getReports());
                                    if (transactinMain.size() > 0) {
                                        setRecyclerView();
                                    }
                                } else {
                                    // With no reports, the rows of an earlier search are taken
                                    // off the list.
                                    recyclerTransactionHistyr.setAdapter(null);
                                    Utitlity.getInstance().showSnackBar("No Record Available", getActivity());
                                }

                            }

                        } else {
                            // With a non-success status on page 1, the server's message is shown.
                            if (flag && BBPSHistoryFragment.this.pageNo == 1) {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                flag = false;
                            } else if (flag && BBPSHistoryFragment.this.pageNo != 1) {
                                // Records how many rows a non-success reply on a later page
                                // carried, or zero when the list is null.
                                List<ReportsBean> tmpList = response.body().getReports();
                                int size = 0;
                                if (tmpList != null)
                                    size = tmpList.size();


                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<GetBBPSStatementResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    // Network or parse failures surface the throwable's message directly in a
                    // snackbar.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new adapter and layout manager on every call, replacing whatever manager the
     * RecyclerView had before.
     */
    public void setRecyclerView() {
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterBBPSHistory(context, transactinMain, new BBPSClickLister() {
                @Override
                public void onClickListner(ReportsBean reportsBean) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // WebViewActivity reads this type value and the receipt URL below.
                    intent.putExtra("Frag_Type",120);
                    intent.putExtra("url", reportsBean.getReceipt());
                    startActivity(intent);

                }
            });
            recyclerTransactionHistyr.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // monthOfYear is zero-based, so day 5, monthOfYear 2 and year Y give "5-3-Y"
                // before updateLabel formats it.
                fromDate = Utitlity.getInstance().updateLabel(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                txtFromDAte.setText(fromDate);
            }
        };
    }

    private void setToCaln() {
        dateEnd = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Same day-month-year build as the start date; nothing compares the two, so an end
                // before the start is still sent.
                endDAte = Utitlity.getInstance().updateLabel(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                txtEndTate.setText(endDAte);
            }

        };
    }


    @Override
    public void onResume() {
        super.onResume();

        // The date fields keep their values across a pause, so returning reloads page 1 for the
        // same range.
        callAPI("1", true);
    }

}
