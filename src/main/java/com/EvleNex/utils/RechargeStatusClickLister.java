package com.EvleNex.utils;

import com.EvleNex.web_service.model.GetRechargeHistoryResponseBean;

/**
 * Tap on a statement row.
 */
public interface RechargeStatusClickLister {
    void onClickListner(GetRechargeHistoryResponseBean.ReportsBean reportsBean);
}
