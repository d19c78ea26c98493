/*
 * Fills a RecyclerView with notifications, using one layout_notification row per item that shows
 * its heading, creation time and body. The adapter keeps the caller's list in a public field and
 * counts rows from that list, so changes the caller makes to it appear after the adapter is
 * notified.
 */
package com.EvleNex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetNotificationModelBean;

import java.util.List;

public class NoficationAdapter extends RecyclerView.Adapter<NoficationAdapter.ViewHolder> {
    public List<GetNotificationModelBean.NotificationsBean> mData;
    private LayoutInflater mInflater;
    public Activity context;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate,txtTitle,txtBody;

        ViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtBody = itemView.findViewById(R.id.txtBody);
        }

    }

    /**
     * Takes an Activity rather than a plain Context. It is only used here to get the inflater and
     * is then kept in a public field.
     */
    public NoficationAdapter(Activity context, List<GetNotificationModelBean.NotificationsBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each text is set straight from the bean with no formatting, so the date appears exactly
        // as the response gives it.
        holder.txtTitle.setText(mData.get(position).getHeading());
        holder.txtDate.setText(mData.get(position).getCreatedAt());
        holder.txtBody.setText(mData.get(position).getBody());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
