/*
 * Shows dispute complaints for a chosen date range, along with today's success and failure totals.
 * On creation it binds the views, installs the date-picker listeners and sets both dates to today.
 * It then sends two Retrofit requests: one for the complaint list and one for the recharge
 * summary. The date listeners and the search icon share the fromDate and endDAte fields, which
 * every list request reads. Both callbacks dismiss one shared progress dialog, and onResume asks
 * for page one again each time the fragment resumes.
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
import com.EvleNex.adapter.AdapterDisputHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.EndlessRecyclerScroll;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetDisputListResposeBean;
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

public class DisputHistoryFragment extends Fragment {
    public Context context;
    public ProgressDialog progressDialog;
    RecyclerView recyclerTransactionHistyr;
    public ProgressBar progressBar;
    AdapterDisputHistory adapterTransactionHistory;
    private ImageView imgSearch;
    //Creating Views
    public TextView txtLockedBalance;
    public TextView txtAvailBalace;
    /**
     * Both stay null until setfromCaln and setToCaln run; the click handlers read them only when
     * tapped, so assigning them after bindView is enough.
     */
    DatePickerDialog.OnDateSetListener date = null;
    DatePickerDialog.OnDateSetListener dateEnd = null;
    public EditText txtEndTate;
    public String endDAte = "";
    /**
     * Set from the caller of callAPI, then overwritten to true or false when a reply body arrives.
     */
    public boolean flag = true;
    public EditText txtFromDAte;
    public String fromDate = "";
    /**
     * Start at the current time so the first picker opens on today; each listener updates its own
     * calendar so the next dialog reopens on the last pick.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    int pageCount = 1;
    LinearLayoutManager mLayoutManager;
    /**
     * Parsed from the page string in callAPI; only page one rebuilds the list.
     */
    public int pageNo = 0;
    /**
     * Replaced with a fresh list on every successful page-one reply, then handed to a new adapter.
     */
    public List<GetDisputListResposeBean.ComplaintsBean> transactinMain = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        bindView(view);
        setfromCaln();      // Select From DATe
        setToCaln();  // Select To  DATe
        selectTodayDAte();
        // Page one is requested here and again in onResume, which follows creation.
        callAPI("1", true);
        // Shows the shared progress dialog, which the list callback also dismisses, so whichever
        // reply arrives first closes it.
        callAPILockedBalanc();
        return view;
    }

    //Selecting Todays date
    private void selectTodayDAte() {
        // Locale.US keeps the digits ASCII whatever the device locale is, so the server receives
        // dd-MM-yyyy as written.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String currentDAte = df.format(Calendar.getInstance().getTime());
        // Both ends start on today, so the first search covers a single day and the search check
        // below passes without a pick.
        fromDate = currentDAte;
        endDAte = currentDAte;
        txtFromDAte.setText(fromDate);
        txtEndTate.setText(endDAte);
    }

    //Binding View
    private void bindView(View view) {
        context = getActivity();
        TextView txtBalanceTitle = view.findViewById(R.id.txtBalanceTitle);
        TextView txtLockedBalanceTitle = view.findViewById(R.id.txtLockedBalanceTitle);
        // These two labels head the fields that callAPILockedBalanc fills: failed amount in
        // txtLockedBalance, success amount in txtAvailBalace.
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
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });    // on click calender select From DATe
        txtEndTate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), dateEnd, myCalendarEnd
                        .get(Calendar.YEAR), myCalendarEnd.get(Calendar.MONTH),
                        myCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();
            }
        }); // on click calender select To  DATe
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From date is checked first, so when both are empty only "Select From Date" is
                // shown.
                if (fromDate != null && !fromDate.equalsIgnoreCase("")) {
                    if (endDAte != null && !endDAte.equalsIgnoreCase("")) {
                        callAPI("1", true);// call dispute history api on click search button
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
     * Attaches a fresh linear layout manager plus a scroll listener that asks callAPI for the page
     * EndlessRecyclerScroll reports, passing false.
     */
    public void setRecyclerScroll() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                pageNo = page;
                callAPI(String.valueOf(pageNo), false);         // load next page and send flag as false
            }
        });
    }

    //Api Calling--
    public void callAPI(String page, boolean flagVal) {
        flag = flagVal;
        // The page string must be numeric; it is parsed before the try, so a non-numeric value
        // throws to the caller instead of reaching the catch.
        pageNo = Integer.valueOf(page);
        try {
            // The request carries only the token and the date range; the page number is not sent
            // and only steers how the reply is handled.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", AppController.loginRespones.getApiToken());
            hashMap.put("start_date", fromDate);
            hashMap.put("end_date", endDAte);

            final APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            progressBar.setVisibility(View.VISIBLE);
            apiService.getDisputHistory("/api/complaints/index",hashMap).enqueue(new Callback<GetDisputListResposeBean>() {

                @Override
                public void onResponse(Call<GetDisputListResposeBean> call, Response<GetDisputListResposeBean> response) {
                    // Also closes the dialog opened by callAPILockedBalanc.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    if (response.body()!=null) {
                        // Reset on every reply, so the flagVal passed in does not reach the
                        // branches below.
                        flag = true;
                        // A non-success status shows the server message and leaves the current
                        // list as it is.
                        if (!response.body().getStatus().equalsIgnoreCase("success")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            flag=false;
                        } else if (flag == true && pageNo == 1) {
                            transactinMain = new ArrayList<GetDisputListResposeBean.ComplaintsBean>();
                            if (response.body().getComplaints() != null && response.body().getComplaints().size() > 0) {
                                transactinMain.addAll(response.body().getComplaints());
                                setRecyclerView();
                            } else {
                                // An empty page one removes the adapter, so results from an
                                // earlier range disappear.
                                recyclerTransactionHistyr.setAdapter(null);
                            }
                        } else if (flag == false || pageNo == 1) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDisputListResposeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            progressBar.setVisibility(View.GONE);
        }
    }

    //Binding Data in Recyler-- when pageNo ==1
    public void setRecyclerView() {
        // Each call replaces the layout manager and adapter, dropping any scroll listener set by
        // setRecyclerScroll.
        if (transactinMain != null && transactinMain.size() > 0) {
            recyclerTransactionHistyr.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapterTransactionHistory = new AdapterDisputHistory(context, transactinMain);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    //setting From Date and Setting in edit Text
    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months start at zero, hence the plus one: day 5 with monthOfYear 2
                // gives "5-3-" followed by the year, unpadded, before updateLabel reformats it.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                fromDate = Utitlity.getInstance().updateLabel(myFormat);
                txtFromDAte.setText(fromDate);
            }

        };
    }

    //setting To Date and Setting in edit Text
    private void setToCaln() {
        dateEnd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendarEnd.set(Calendar.YEAR, year);
                myCalendarEnd.set(Calendar.MONTH, monthOfYear);
                myCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Built the same way as the from date; no check makes the end date fall on or
                // after the from date.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + year;
                endDAte = Utitlity.getInstance().updateLabel(myFormat);
                txtEndTate.setText(endDAte);
            }

        };
    }

    private void callAPILockedBalanc() {
        try {
            progressDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            // The summary service takes the whole request as one JSON string in the RequestJson
            // form field, with the action name choosing the operation.
            jsonObject.put("ActionName", "GetTodayRechargeSummary");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID", AppController.loginId);
            hashMap.put("RequestJson", jsonObject.toString());
            final APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            apiService.getTodayRechargeSummar(AppController.subDomainReport, hashMap).enqueue(new Callback<GetRechargeSummarResponeBean>() {
                @Override
                public void onResponse(Call<GetRechargeSummarResponeBean> call, Response<GetRechargeSummarResponeBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // A status code of "0" means success; any other code shows the server
                        // message and leaves both totals unchanged.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        } else {
                            // Only the first data row is read; an empty or missing list leaves the
                            // earlier text in place.
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                txtLockedBalance.setText(context.getResources().getString(R.string.rs) + response.body().getData().get(0).getFailedAmount());
                                txtAvailBalace.setText(context.getResources().getString(R.string.rs) + response.body().getData().get(0).getSuccessAmount());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRechargeSummarResponeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Unlike the list request, a failure here shows the throwable's message.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView too, so page one is fetched again with whatever dates are
        // currently set.
        callAPI("1", true);
    }
}
