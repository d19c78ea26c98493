package com.EvleNex.utils;

import com.EvleNex.web_service.model.GetBBPSStatementResponseBean;

/**
 * Tap on a BBPS statement row.
 */
public interface BBPSClickLister {
    void onClickListner(GetBBPSStatementResponseBean.ReportsBean reportsBean);
}
