/*
 * Shows the result of a money transfer as a receipt dialog; its close icon also finishes the host
 * activity. The transfer bean arrives as a Serializable under "Frag_Type", and bindView, called
 * from onCreateView, copies its status, message, transaction ID and amount into the views.
 * onCreateDialog runs before onCreateView, so it first makes the dialog non-cancelable. bindView
 * then turns cancelling back on when no close listener was set.
 */
package com.EvleNex.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.web_service.model.GetMoneyTransferResponseBean;

import java.util.Calendar;
import java.util.Date;

public class MoneyTransferReceiptDialogFragment extends DialogFragment {
    private TextView txt_OPT_reference, txt_tr_ID, txt_Date, txt_AMT, txt_tr_status, txt_tr_status_msg;

    private Context context;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ImageView imgClose;

    private String mParam1;
    private String mParam2;

    public MoneyTransferReceiptDialogFragment()
    {
    }
    /**
     * Stores only "param1" and "param2". bindView reads the receipt from "Frag_Type", which the
     * caller has to put into the arguments itself.
     */
    public static MoneyTransferReceiptDialogFragment newInstance(String param1, String param2) {
        MoneyTransferReceiptDialogFragment fragment = new MoneyTransferReceiptDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindView runs before the return, so the close listener exists by the time the dialog is
        // shown.
        View view = inflater.inflate(R.layout.layout_money_transfer_receipt, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and outside touches do not close this dialog. Only the close icon does, once
        // a receipt is shown (see bindView).
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view)
    {
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null)
            {
                context = getActivity();
                new PrefManager(context);

                // A value of another type under "Frag_Type" throws ClassCastException. The catch
                // below handles it and leaves imgClose null.
                GetMoneyTransferResponseBean.DataBeanX dataBean = (GetMoneyTransferResponseBean.DataBeanX) bundle.getSerializable("Frag_Type");


                if (dataBean != null) {

                    txt_Date = view.findViewById(R.id.txt_Date);
                    txt_tr_status_msg = view.findViewById(R.id.txt_tr_status_msg);
                    txt_AMT = view.findViewById(R.id.txt_AMT);
                    txt_OPT_reference = view.findViewById(R.id.txt_OPT_reference);
                    txt_tr_ID = view.findViewById(R.id.txt_tr_ID);
                    txt_tr_status = view.findViewById(R.id.txt_tr_status);

                    Calendar calander = Calendar.getInstance();
                    Date date = calander.getTime();
                    // Shows the current time in epoch milliseconds
                    String thisDate = date.getTime() + "";
                    txt_Date.setText(thisDate);
                    // The amount comes from the outer bean and the other fields from its nested
                    // getData(). The status fills both the status-message view and the status
                    // view.
                    txt_tr_status_msg.setText(dataBean.getData().getStatus());
                    txt_AMT.setText(String.valueOf(dataBean.getAmount()));
                    txt_OPT_reference.setText(dataBean.getData().getMessage());
                    txt_tr_ID.setText(dataBean.getData().getTxnid());
                    txt_tr_status.setText(dataBean.getData().getStatus());
                    // imgClose is assigned only after every text is bound. A failure anywhere
                    // above, such as getData() returning null, leaves it null, so the dialog
                    // becomes cancelable.
                    imgClose =  view.findViewById(R.id.img_close);

                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                            // Finishing the activity also leaves the screen that opened the
                            // receipt, not just the dialog.
                            getActivity().finish();

                        }
                    });
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        // Without a receipt the close icon has no listener: back press closes the dialog instead.
        if (imgClose == null) {
            setCancelable(true);
        }
    }
}
