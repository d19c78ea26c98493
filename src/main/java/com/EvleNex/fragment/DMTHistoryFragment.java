/*
 * Shows a DMT transaction statement for a chosen date range in a RecyclerView. onCreateView binds
 * the widgets, installs the two date-set listeners, seeds both dates with today's date and
 * requests page 1. onResume requests page 1 again on every resume. The date pickers write the
 * fromDate and endDAte fields, which callAPI reads when it builds the request. The search icon
 * calls callAPI only when both fields are non-empty. A success reply replaces transactinMain and
 * rebuilds the adapter through setRecyclerView.
 */
package com.EvleNex.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.EvleNex.adapter.AdapterDMTHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetDMTTransactionResponseBean;
import com.EvleNex.web_service.model.GetRechargeSummarResponeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMTHistoryFragment extends Fragment {

    public Context context;
    /**
     * Built by setfromCaln and handed to the from-date picker on each click. It stays null until
     * onCreateView has run setfromCaln.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    AdapterDMTHistory adapterTransactionHistory;
    public ProgressDialog progressDialog;
    public String endDAte = "";
    /**
     * Set from callAPI's isFirstNetworkCall argument. onResponse resets it to true whenever a
     * reply has a body, before it chooses how to handle the reply.
     */
    public boolean flag = true;
    public EditText txtFromDAte;
    RecyclerView recyclerTransactionHistyr;
    public String fromDate = "";
    private ImageView imgSearch;
    public TextView txtAvailBalace, txtLockedBalance;

    /**
     * Holds the last picked from date, so the picker reopens on that day. It starts at the moment
     * the fragment is constructed.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();

    public EditText txtEndTate;
    int pageCount = 1, pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayoutManager mLayoutManager;
    /**
     * Parsed from callAPI's string argument. The page number is never sent to the server; it only
     * decides how a non-success reply is handled.
     */
    public int pageNo = 0;
    public ProgressBar progressBar;


    /**
     * The list passed to the adapter. A success reply swaps in a new list. Later appends for pages
     * other than 1 go into the current list and then notify the existing adapter.
     */
    public List<GetDMTTransactionResponseBean.ReportsBean> transactinMain = new ArrayList<>();

    public DMTHistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        setfromCaln();
        setToCaln();
        selectTodayDAte();
        callAPI("1", true);
        return view;
    }

    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII whatever the device locale is. Day 5 of month 3 formats
        // as "05-03-" followed by the four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String strDate = dateFormat.format(Calendar.getInstance().getTime());
        fromDate = strDate;
        endDAte = strDate;
        txtFromDAte.setText(strDate);
        txtEndTate.setText(endDAte);
    }

    private void bindView(View view) {
        context = getActivity();


        // These locals only relabel the two title views. Because the local txtLockedBalance hides
        // the field of the same name, the field is assigned through this. further down.
        TextView txtAvailBalance, txtLockedBalance;
        txtAvailBalance = view.findViewById(R.id.txtBalanceTitle);
        txtLockedBalance = view.findViewById(R.id.txtLockedBalanceTitle);
        txtLockedBalance.setText("Today Failure");
        txtAvailBalance.setText("Today Success");

        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);

        // Created once and dismissed in the callbacks. callAPI itself shows only progressBar.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);
        imgSearch = view.findViewById(R.id.imgSearch);

        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        this.txtLockedBalance = view.findViewById(R.id.txtLockedBalance);

        recyclerTransactionHistyr.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);


        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on myCalendar and reports the chosen day to the date listener
                // built in setfromCaln.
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
                // Both dates are seeded with today in selectTodayDAte, so this check fails only if
                // a field has been cleared.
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
    }

    /**
     * Sends token, start_date and end_date from the current fields. PageNo is parsed before the
     * try, so a non-numeric string throws NumberFormatException to the caller instead of reaching
     * the catch.
     */
    public void callAPI(String PageNo, boolean isFirstNetworkCall) {
        flag = isFirstNetworkCall;
        pageNo = Integer.parseInt(PageNo);
        try {
            {

                HashMap<String, String> map = new HashMap<>();
                map.put("token", AppController.loginRespones.getApiToken());
                map.put("start_date", fromDate);
                map.put("end_date", endDAte);
                API_DMR_Service apiService = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
                // Made visible before the call is enqueued; both callbacks hide it again.
                progressBar.setVisibility(View.VISIBLE);
                Call<GetDMTTransactionResponseBean> call = apiService.getDMTTransaction("/api/dmt/statement", map);
                call.enqueue(new Callback<GetDMTTransactionResponseBean>() {
                    @Override
                    public void onResponse(Call<GetDMTTransactionResponseBean> call, Response<GetDMTTransactionResponseBean> response) {
                        progressDialog.dismiss();
                        progressBar.setVisibility(View.GONE);
                        // Retrofit gives a null body for non-2xx replies. In that case the only
                        // effect is that the progress indicators are hidden.
                        if (response.body() != null) {
                            flag = true;
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                // On success the list is replaced, not appended. The adapter is
                                // rebuilt only when reports are non-empty, else taken off.
                                transactinMain = new ArrayList<>();
                                if (response.body().getReports() != null && response.body().getReports().size() > 0) {
                                    transactinMain.addAll(response.body().getReports());
                                    setRecyclerView();
                                } else {
                                    recyclerTransactionHistyr.setAdapter(null);
                                }
                            } else {
                                // flag was just set to true, so this choice rests on pageNo. Page
                                // 1 shows the server message, and any other page appends the
                                // reports it carries.
                                if (flag && pageNo == 1) {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                    flag = false;
                                } else if (flag && pageNo != 1) {
                                    if (response.body().getReports() != null && response.body().getReports().size() > 0) {
                                        transactinMain.addAll(response.body().getReports());
                                        adapterTransactionHistory.notifyDataSetChanged();
                                    }
                                } else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDMTTransactionResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception E) {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new adapter and a new LinearLayoutManager on each call, and only when the list has
     * entries.
     */
    public void setRecyclerView() {
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterDMTHistory(context, transactinMain);
            recyclerTransactionHistyr.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    /**
     * monthOfYear is zero-based, hence the +1. Picking day 5 of March builds "5-3-" plus the year,
     * without zero padding. Utitlity.updateLabel turns that into the text stored in fromDate and
     * shown in the field.
     */
    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                fromDate = Utitlity.getInstance().updateLabel(myFormat);
                txtFromDAte.setText(fromDate);
            }
        };
    }

    /**
     * Mirrors setfromCaln for the end date, writing myCalendarEnd and endDAte.
     */
    private void setToCaln() {
        dateEnd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);
            }
        };
    }


    /**
     * Sends a JSON request carrying an action name and the stored login ID and password, wrapped
     * under the key "RequestJson".
     */
    private void callAPILockedBalanc() {
        try {
            progressDialog.show();
            HashMap<String, String> map = new HashMap<>();
            JSONObject mainObj = new JSONObject();
            mainObj.put("ActionName", "GetTodayRechargeSummary");
            mainObj.put("LoginPassword", AppController.loginPassword);
            mainObj.put("LoginID", AppController.loginId);
            map.put("RequestJson", mainObj.toString());
            Call<GetRechargeSummarResponeBean> call = RetrofitBuilder.getRetrofitInstance().create(APIService.class).getTodayRechargeSummar(AppController.subDomainReport, map);
            call.enqueue(new Callback<GetRechargeSummarResponeBean>() {
                @Override
                public void onResponse(Call<GetRechargeSummarResponeBean> call, Response<GetRechargeSummarResponeBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // A status code other than "0" shows the server message. "0" with an empty
                        // data list leaves both labels unchanged. Otherwise the first data row
                        // fills the failure and success amounts, each prefixed with the
                        // R.string.rs text.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else if (response.body().getData() != null && response.body().getData().size() > 0) {
                            txtLockedBalance.setText(context.getResources().getString(R.string.rs) + "" + response.body().getData().get(0).getFailedAmount());
                            txtAvailBalace.setText(context.getResources().getString(R.string.rs) + "" + response.body().getData().get(0).getSuccessAmount());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRechargeSummarResponeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Reloads page 1 with the current dates, so returning to the screen refreshes the statement.
     */
    @Override
    public void onResume() {
        super.onResume();
        callAPI("1", true);
    }
}
