/*
 * Feeds an ExpandableListView with commission slabs: each group is a title string, and its
 * children are the payout entries that expandableListDetail maps to that title. getGroup and
 * getGroupView read the title list. getChild and getChildView look the title up in the map and
 * then index its payout list. Both view methods reuse convertView when the list supplies one. Ids
 * are plain positions, and each header is drawn in bold.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetMyComssionSlabResponseBean;

import java.util.HashMap;
import java.util.List;

public class AdapterMyCommissionHistory extends BaseExpandableListAdapter {

    private Context context;

    private LayoutInflater mInflater;

    /**
     * Sets the group order. Each entry must be a key of expandableListDetail, or the map lookup
     * returns null and the child methods throw.
     */
    private List<String> expandableListTitle;
    /**
     * Maps each group title to the payout entries listed under it; the list order is the on-screen
     * child order.
     */
    private HashMap<String, List<GetMyComssionSlabResponseBean.CommissionBean.PayoutBean>> expandableListDetail;

    public AdapterMyCommissionHistory(Context context, List<String> expandableListTitle,
                                      HashMap<String, List<GetMyComssionSlabResponseBean.CommissionBean.PayoutBean>> expandableListDetail) {
        this.mInflater = LayoutInflater.from(context);
        this.expandableListDetail = expandableListDetail;
        this.context = context;
        this.expandableListTitle = expandableListTitle;
    }

    /**
     * Ids are plain positions (see getGroupId and getChildId), so they identify the same item only
     * while the data keeps its order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Always reports content, even when there are no groups.
        return false;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // A two-step lookup: the group index gives a title, the title gives a payout list, and the
        // child index picks from that list. For example, group 1, child 2 reads the third payout
        // under the second title.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // A child id is its index within its own group, so children of different groups share ids.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final GetMyComssionSlabResponseBean.CommissionBean.PayoutBean payout = (GetMyComssionSlabResponseBean.CommissionBean.PayoutBean) getChild(listPosition, expandedListPosition);
        // A new row is inflated only when the list has none to recycle; a recycled view is rebound
        // below. Passing null as parent means the layout's root parameters are not taken from the
        // list.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.layout_my_comission_slab, null);
        }
        TextView txtOperatorName = convertView
                .findViewById(R.id.txtOperatorName);

        TextView txtServiceTypeName = convertView
                .findViewById(R.id.txtServiceTypeName);
        TextView txtCommissionType = convertView
                .findViewById(R.id.txtCommissionType);

        TextView txtRate = convertView
                .findViewById(R.id.txtRate);
        TextView txtStatus = convertView
                .findViewById(R.id.txtStatus);
        // Each value is joined to "" to make it a String, so a null name or type shows as the text
        // "null". payout.getProvider() must not be null.
        txtOperatorName.setText("" + payout.getProvider().getName());
        txtServiceTypeName.setText("" + payout.getProvider().getType());
        txtRate.setText("" + payout.getValue());
        txtCommissionType.setText("" + payout.getType());
        txtStatus.setText("" + payout.getProvider().getIsActive());
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Throws if the title at this index has no entry in the map.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.layout_my_comission_slab_header, null);
        }
        TextView txtHeader = convertView
                .findViewById(R.id.txtHeader);
        // Bold is applied on every bind, so a recycled header view keeps the same style.
        txtHeader.setTypeface(null, Typeface.BOLD);
        txtHeader.setText(listTitle);
        return convertView;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        // Counts map entries while getGroup indexes the title list, so the title list must hold at
        // least as many entries as the map has keys.
        return this.expandableListDetail.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void filter(List<GetMyComssionSlabResponseBean.CommissionBean.PayoutBean> payouts) {
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
