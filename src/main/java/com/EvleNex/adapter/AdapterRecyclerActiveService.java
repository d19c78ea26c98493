package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon and serviceTypes lists are parallel: icon i belongs to service type i. icon must have
 * at least as many entries as serviceTypes, or binding throws IndexOutOfBoundsException.
 */
public class AdapterRecyclerActiveService extends RecyclerView.Adapter<AdapterRecyclerActiveService.ViewHolder> {

    public List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> serviceTypes;
    private ArrayList<Integer> icon;
    private LayoutInflater mInflater;
    public ItemClickListener mClickListener;


    // data is passed into the constructor
    public AdapterRecyclerActiveService(Context context, ArrayList<Integer> icon, List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> serviceTypes, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.serviceTypes = serviceTypes;
        this.icon = icon;
        this.mClickListener = listener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recycler_activeservice, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtName.setText(serviceTypes.get(position).getServiceTypeName());
        holder.imgIcon.setImageResource(icon.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return serviceTypes.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        View view;
        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            txtName = itemView.findViewById(R.id.txtName);
            imgIcon = itemView.findViewById(R.id.img_icon);
            // The click listener is set once per holder. The position is read at click time, so it
            // follows the item after moves.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The second argument is the service type's ID parsed as an int, not the adapter
            // position. A non-numeric ID throws NumberFormatException.
            if (mClickListener != null)
                mClickListener.onItemClick(view, Integer.parseInt(serviceTypes.get(getAdapterPosition()).getID()), serviceTypes.get(getAdapterPosition()).getServiceTypeName());
        }
    }

    /**
     * Callback for tile clicks. The int argument carries the service type ID.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int serviceTypeId, String serviceType);
    }
}
