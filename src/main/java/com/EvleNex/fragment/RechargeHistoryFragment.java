/*
 * Shows a list of statement rows for a date range and lets a row open its receipt. onCreateView
 * binds the widgets, installs both date listeners, fills both dates with today and requests page
 * 1; onResume requests page 1 again. callAPI posts the token and the date range to a path chosen
 * by the Frag_Type argument. When the status is "Success", transactinMain is replaced with the
 * returned rows and the adapter is rebuilt. fromDate and endDAte are shared state: the date
 * pickers write them and every request reads them.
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
import com.EvleNex.adapter.AdapterRechargeHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.EndlessRecyclerScroll;
import com.EvleNex.utils.RechargeStatusClickLister;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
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

public class RechargeHistoryFragment extends Fragment {
    RecyclerView recyclerTransactionHistyr;
    public ProgressDialog progressDialog;
    public Context context;
    AdapterRechargeHistory adapterTransactionHistory;
    /**
     * These stay null until setfromCaln and setToCaln assign them; the click handlers read the
     * fields at tap time, so the assignment in onCreateView comes first.
     */
    DatePickerDialog.OnDateSetListener date = null,dateEnd=null;
    public EditText txtFromDAte, txtEndTate;
    /**
     * Both hold dd-MM-yyyy text and start as today's date; an empty string counts as not chosen in
     * the search check.
     */
    public String endDAte = "",fromDate="";
    private ImageView imgSearch;
    public TextView txtAvailBalace, txtLockedBalance;
    public ProgressBar progressBar;
    /**
     * Set from the isFirstNetworkCall argument of each callAPI call and reset to true on any
     * response with a body.
     */
    public boolean flag = true;
    /**
     * Each calendar keeps the last picked date so its picker reopens on that day instead of today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    int pastVisiblesItems, visibleItemCount, totalItemCount, pageCount=1;
    LinearLayoutManager mLayoutManager;
    /**
     * Page number of the latest request, parsed from the page string in callAPI or supplied by the
     * endless scroll.
     */
    public int pageNo=0;
    /**
     * Replaced by a new list on every successful response, so a later page's rows replace the
     * earlier rows rather than being appended.
     */
    public List<GetRechargeHistoryResponseBean.ReportsBean> transactinMain=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        setfromCaln();
        setToCaln();
        // Runs before callAPI so the first request carries today's dates rather than empty
        // strings.
        selectTodayDAte();
        callAPI("1",true);
        callAPILockedBalanc();
        return view;
    }

    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII; the pattern gives a two-digit day, a two-digit month
        // and a four-digit year joined by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String currentDate = dateFormat.format(Calendar.getInstance().getTime());
        fromDate = currentDate;
        endDAte = currentDate;
        txtFromDAte.setText(currentDate);
        txtEndTate.setText(endDAte);
    }

    private void bindView(View view) {
        // getActivity is null when the fragment is not attached, and every later use of context
        // depends on this value.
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
        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);

        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on myCalendar's date, and the date listener writes the choice
                // back into it.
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
                // A search needs both dates non-empty; the from date is checked first, so its
                // message wins when both are missing.
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                        callAPI("1",true);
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
     * Each further page is requested with isFirstNetworkCall false.
     */
    public void setRecyclerScroll() {
        // Builds its own layout manager for the scroll listener; setRecyclerView sets a different
        // LinearLayoutManager whenever it draws results.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page index comes from EndlessRecyclerScroll, and callAPI receives it as
                // text.
                RechargeHistoryFragment.this.pageNo = current_page;
                callAPI(String.valueOf(RechargeHistoryFragment.this.pageNo),false);
            }
        });
    }


    public void callAPI(String page,boolean isFirstNetworkCall) {
        flag = isFirstNetworkCall;
        this.pageNo=Integer.valueOf(page);
        try {
            HashMap<String, String> map = new HashMap<>();
            // A null login response or null arguments throws inside the try, and the catch block
            // hides the progress bar.
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("start_date", fromDate);
            map.put("end_date", endDAte);

            String url="";
            // Frag_Type 105 selects the recharge statement and 117 the dmt statement; any other
            // value leaves the path empty.
            if(getArguments().getInt("Frag_Type",0)==105){
                url="/api/recharge/statement";
            }else if(getArguments().getInt("Frag_Type",0)==117){
                url="/api/dmt/statement";
            }

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // The bar stays visible until onResponse or onFailure hides it.
            progressBar.setVisibility(View.VISIBLE);
            apiService.getRechargeHistory(url, map).enqueue(new Callback<GetRechargeHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetRechargeHistoryResponseBean> call, Response<GetRechargeHistoryResponseBean> response) {
                    // Both indicators are cleared first, so they go away whatever the outcome.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        flag=true;
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            // A fresh list is made before the rows are added, so results from an
                            // earlier search or page never carry over.
                            transactinMain=new ArrayList<>();
                            if (response.body().getReports() != null && response.body().getReports().size() > 0) {
                                transactinMain.addAll(response.body().getReports());
                                if(transactinMain.size()>0){
                                    setRecyclerView();
                                }
                            } else {
                                // With no rows, the rows of an earlier search are taken off.
                                recyclerTransactionHistyr.setAdapter(null);
                                Utitlity.getInstance().showSnackBar("No Record Available", getActivity());
                            }
                        } else {
                            // When a page-1 request does not return "Success", the server's
                            // message is shown in a snackbar.
                            if (flag && pageNo == 1) {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                flag = false;
                            } else if (flag && pageNo != 1) {
                                if (response.body().getReports()!=null) {
                                    response.body().getReports().size();
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRechargeHistoryResponseBean> call, Throwable t) {
                    // A network failure only clears the indicators and leaves the current list on
                    // screen.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
        }
    }


    private void callAPILockedBalanc() {
    }

    public void setRecyclerView() {
        // Skips rebuilding when there are no rows, which leaves the existing adapter in place.
        if(transactinMain!=null && transactinMain.size()>0){
            recyclerTransactionHistyr.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapterTransactionHistory = new AdapterRechargeHistory(context, transactinMain, new RechargeStatusClickLister() {
                @Override
                public void onClickListner(GetRechargeHistoryResponseBean.ReportsBean bean) {
                    // A tapped row opens WebViewActivity with Frag_Type 120 and that row's receipt
                    // address.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Frag_Type", 120);
                    intent.putExtra("url", bean.getReceipt());
                    startActivity(intent);
                }
            });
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

                // monthOfYear is zero-based, hence the +1: day 7 of the third month becomes "7-3-"
                // plus the year. updateLabel's result becomes fromDate and the field text.
                fromDate=Utitlity.getInstance().updateLabel(String.valueOf(dayOfMonth)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(year));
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
                // Built the same way as the from date, but written to endDAte and the end field.
                endDAte=Utitlity.getInstance().updateLabel(String.valueOf(dayOfMonth)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(year));
                txtEndTate.setText(endDAte);
            }

        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so page 1 is requested from both
        // places on first display. On every return the current date range is fetched again.
        callAPI("1",true);

    }
}
