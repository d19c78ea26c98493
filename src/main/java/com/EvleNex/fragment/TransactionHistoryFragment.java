/*
 * Shows a paged list of account statement rows for a chosen date range, together with the
 * available balance held in AppController. onCreateView binds the views, builds the two date
 * listeners, sets both dates to today and requests page 1 straight away. callAPI sends the token,
 * start_date, end_date and page to "/api/account/statement" through Retrofit. A successful page 1
 * replaces transactinMain and installs a new adapter and scroll listener, and each later page,
 * requested by that listener as the user scrolls, is appended to the same list. The search icon
 * reruns page 1 once both dates are set, and fromDate, endDAte, pageNo and flag are shared across
 * these callbacks.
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
import com.EvleNex.adapter.AdapterTransactionHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.EndlessRecyclerScroll;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetTransactionHistoryResponseBean;

import java.text.DateFormat;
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
 * A simple {@link Fragment} subclass.
 */
public class TransactionHistoryFragment extends Fragment {
    public Context context;
    /*From Date*/
    public EditText txtFromDAte;
    /*To Date*/
    public EditText txtEndTate;
    /**
     * Assigned in setfromCaln and setToCaln. The click handlers read these fields when the field
     * is tapped, so they are set by the time the user taps.
     */
    DatePickerDialog.OnDateSetListener date = null, dateEnd = null;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Sent as end_date; an empty string means no date and blocks the search.
     */
    public String endDAte = "";
    /**
     * callAPI sets this to clearData and onResponse sets it to true for any non-null body; the
     * non-success branch reads it to choose how to report.
     */
    public boolean flag=true;

    /**
     * Sent as start_date; like endDAte, an empty string blocks the search.
     */
    public String fromDate = "";
    /**
     * These keep the last picked day so that reopening a picker starts there; they start at the
     * current time, apart from the strings set by selectTodayDAte.
     */
    final Calendar myCalendar = Calendar.getInstance();
    final Calendar myCalendarEnd = Calendar.getInstance();
    int pageCount=1;
    /**
     * The page of the latest request: callAPI parses it from the string argument, and onResponse
     * compares it with 1 to choose between replacing and appending.
     */
    public int pageNo=0;

    RecyclerView recyclerTransactionHistyr;
    AdapterTransactionHistory adapterTransactionHistory;
    LinearLayoutManager mLayoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    public TextView txtLockedBalance;
    private ImageView imgSearch;
    private TextView txtAvailBalace;

    /**
     * The rows behind the adapter: page 1 swaps in a new list and later pages append to it.
     */
    public List<GetTransactionHistoryResponseBean.ReportsBean> transactinMain = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_transaction_history,container,false);
        bindView(view);
        setfromCaln();
        setToCaln();

        selectTodayDAte();

        // The first load uses page "1" with clearData true, so the list starts fresh.
        callAPI("1", true);
        return view;
    }

    private void selectTodayDAte(){
        // Locale.US keeps the digits Latin whatever the device locale; day 5 of month 3 formats as
        // "05-03-" followed by the year.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        String date = dateFormat.format(cal.getTime());
        fromDate = date;
        endDAte = date;
        txtFromDAte.setText(date);
        txtEndTate.setText(endDAte);
    }

    private void bindView(View view)
    {
        // context comes from the host activity and is used for the dialog, resources and adapter,
        // so the fragment must be attached at this point.
        context = getActivity();

        TextView txtBalanceTitle = view.findViewById(R.id.txtBalanceTitle);
        TextView txtLockedBalanceTitle = view.findViewById(R.id.txtLockedBalanceTitle);

        txtLockedBalanceTitle.setText("Locked Balance");
        txtBalanceTitle.setText("Available Balance");

        recyclerTransactionHistyr = view.findViewById(R.id.rcycler_transaHist);

        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtEndTate = view.findViewById(R.id.txtEndDate);
        txtFromDAte = view.findViewById(R.id.txtFromDate);
        imgSearch = view.findViewById(R.id.imgSearch);
        txtAvailBalace = view.findViewById(R.id.txtAvailBalace);
        // The balance text is the currency string resource followed by AppController.balance as
        // read at bind time; loading pages does not update it.
        txtAvailBalace.setText(context.getResources().getString(R.string.rs) + AppController.balance);

        txtLockedBalance = view.findViewById(R.id.txtLockedBalance);

        // Tells the RecyclerView that its own size does not change with adapter contents, so
        // updates skip a relayout of the parent.
        recyclerTransactionHistyr.setHasFixedSize(true);

        progressBar = view.findViewById(R.id.progress_bar);
        txtFromDAte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the day held in myCalendar, and the chosen day goes to the
                // date listener.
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
                // The from date is checked first, so with both dates empty only "Select From Date"
                // appears; a valid search restarts at page 1.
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
     * Each later page is requested with clearData false, using the page number the scroll helper
     * passes in. The listener replaces the one an earlier page 1 set.
     */
    public void setRecyclerScroll() {
        // A new layout manager is built on each page-1 load, and the scroll helper gets this same
        // instance to read item positions.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerTransactionHistyr.setLayoutManager(mLayoutManager);
        // Clearing first stops listeners from piling up over repeated searches, which would
        // otherwise request each later page once per listener.
        recyclerTransactionHistyr.clearOnScrollListeners();
        recyclerTransactionHistyr.addOnScrollListener(new EndlessRecyclerScroll(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                TransactionHistoryFragment.this.pageNo = current_page;
                callAPI(String.valueOf(TransactionHistoryFragment.this.pageNo), false);
            }
        });
    }

    /**
     * Integer.valueOf runs before the try block, so a non-numeric page string throws to the caller
     * instead of being caught below.
     */
    public void callAPI(String pageNo, boolean clearData) {
        flag=clearData;
        this.pageNo=Integer.valueOf(pageNo);
        // The bar is hidden again in onResponse, in onFailure, or in the catch block.
        progressBar.setVisibility(View.VISIBLE);
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // If loginRespones is null, the NullPointerException is caught below and only the bar
            // is hidden.
            hashMap.put("token", AppController.loginRespones.getApiToken());
            hashMap.put("start_date", fromDate);
            hashMap.put("end_date",  endDAte);
            hashMap.put("page", pageNo);

            final APIService retroInstance = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            // The relative path is passed along with the form map to the service method.
            final Call<GetTransactionHistoryResponseBean> request = retroInstance.getTransactionList("/api/account/statement",hashMap);
            request.enqueue(new Callback<GetTransactionHistoryResponseBean>() {
                @Override
                public void onResponse(Call<GetTransactionHistoryResponseBean> call, Response<GetTransactionHistoryResponseBean> response) {
                    // Both indicators are cleared before the body is examined, including when the
                    // body is null.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    // With Retrofit, a non-2xx reply has a null body, so nothing else happens and
                    // the list stays as it was.
                    if (response.body() != null) {
                        flag=true;
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // Page 1 replaces the list and setRecyclerView builds a fresh adapter
                            // over it; a later page is added to the rows shown.
                            if (TransactionHistoryFragment.this.pageNo == 1) transactinMain = new ArrayList<>();
                            if(response.body().getReports()!=null && response.body().getReports().size()>0){
                                transactinMain.addAll(response.body().getReports());

                                // Only page 1 builds a new adapter and scroll listener; later
                                // pages reuse the existing adapter over the same list object.
                                if (TransactionHistoryFragment.this.pageNo == 1) {
                                    setRecyclerView();
                                    setRecyclerScroll();
                                } else adapterTransactionHistory.notifyDataSetChanged();
                            }else {
                                // An empty page 1 empties the rows of the previous search.
                                if (TransactionHistoryFragment.this.pageNo == 1) setNotifiedChanged();
                                // The snackbar appears for an empty result on any page, including
                                // scrolling past the last page.
                                Utitlity.getInstance().showSnackBar("No Record Available", getActivity());
                            }

                        } else {
                            // For a non-success reply, page 1 shows the server message, while a
                            // later page still appends any rows the body carries.
                            if(flag && TransactionHistoryFragment.this.pageNo==1){
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                flag=false;
                            }else if(flag && TransactionHistoryFragment.this.pageNo!=1){
                                if(response.body().getReports()!=null && response.body().getReports().size()>0){
                                    transactinMain.addAll(response.body().getReports());
                                    adapterTransactionHistory.notifyDataSetChanged();
                                }
                            }else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }
                    }
                }


                @Override
                public void onFailure(Call<GetTransactionHistoryResponseBean> call, Throwable t) {
                    // A network failure only hides the indicators; the list and page state stay
                    // unchanged.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception exception) {
            // Any exception while building or enqueuing the request leaves only the bar to hide,
            // and no message is shown.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void callAPILockedBalanc() {
    }

    /**
     * This hands the current list to the adapter's notifyDataSetChangeds, and does nothing if no
     * adapter exists because no page 1 has yet returned rows.
     */
    private void setNotifiedChanged() {
        if (adapterTransactionHistory != null) {
            adapterTransactionHistory.notifyDataSetChangeds(transactinMain);
        }
    }

    public void setRecyclerView() {
        // An empty list builds no adapter, so whatever adapter was there before stays attached.
        if (transactinMain != null && transactinMain.size() > 0) {
            adapterTransactionHistory = new AdapterTransactionHistory(context,transactinMain);
            recyclerTransactionHistyr.setAdapter(adapterTransactionHistory);
        }
    }

    private void setfromCaln() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months start at zero, hence the +1: day 5 of March gives "5-3-" plus
                // the year, and the string returned by updateLabel becomes fromDate.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                myFormat = Utitlity.getInstance().updateLabel(myFormat);
                fromDate = myFormat;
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
                // This uses the same construction as the from date; the string returned by
                // updateLabel becomes endDAte and the field's text.
                String myFormat = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                myFormat = Utitlity.getInstance().updateLabel(myFormat);
                endDAte = myFormat;
                txtEndTate.setText(endDAte);
            }


        };
    }
}
