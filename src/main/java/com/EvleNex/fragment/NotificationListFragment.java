/*
 * Fetches the signed-in user's notifications when the view is created, and again whenever recall
 * is called, and shows them in a RecyclerView through NoficationAdapter. An inline progress bar is
 * visible while the request runs. A successful response replaces the whole list, and a response
 * with no notifications removes the adapter.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.adapter.NoficationAdapter;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetNotificationModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListFragment extends Fragment {
    public Context context;
    RecyclerView recyclerNotifications;
    public ProgressDialog progressDialog;
    /**
     * Replaced with a new list on each success, so results from an earlier call are never mixed
     * in.
     */
    public List<GetNotificationModelBean.NotificationsBean> notifications = new ArrayList<>();
    int totalItemCount;
    public ProgressBar progressBar;

    public NoficationAdapter adapterNotifications;
    LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        bindView(view);
        // Runs after bindView, because callAPI needs progressBar and the RecyclerView to be set.
        callAPI("1", true);
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        recyclerNotifications = view.findViewById(R.id.rcycler_transaHist);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        // Tells the RecyclerView that its own size does not depend on the adapter's contents,
        // which saves a layout pass when items change.
        recyclerNotifications.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);


    }

    public void callAPI(String page, boolean isVisible) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The only request parameter is the token from AppController's stored login response.
            params.put("token", AppController.loginRespones.getApiToken());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            progressBar.setVisibility(View.VISIBLE);
            apiService.getNotificaiton("/api/get/notifications", params).enqueue(new Callback<GetNotificationModelBean>() {
                @Override
                public void onResponse(Call<GetNotificationModelBean> call, Response<GetNotificationModelBean> response) {
                    progressDialog.dismiss();
                    // Both callbacks hide the progress bar, so it never stays visible after a
                    // request ends.
                    progressBar.setVisibility(View.GONE);
                    // With no body, only the progress bar changes and the list shown before stays
                    // as it was.
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            notifications = new ArrayList<>();

                            if (response.body().getNotifications() != null && response.body().getNotifications().size() > 0) {

                                notifications.addAll(response.body().getNotifications());
                                setRecyclerView();
                            } else {
                                // A null adapter clears the rows from an earlier load when the
                                // server returns none.
                                recyclerNotifications.setAdapter(null);
                            }

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetNotificationModelBean> call, Throwable t) {
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            // Handles failures before the request is queued, such as a missing login response, by
            // hiding the bar that was just shown.
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads from the first page and replaces the current list.
     */
    public void recall() {
        callAPI("1", true);
    }

    public void setRecyclerView() {
        if (notifications != null && notifications.size() > 0) {
            // A new adapter and layout manager are set on every successful load instead of
            // updating the existing adapter.
            adapterNotifications = new NoficationAdapter(getActivity(), notifications);
            recyclerNotifications.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerNotifications.setAdapter(adapterNotifications);
        }

    }


}
