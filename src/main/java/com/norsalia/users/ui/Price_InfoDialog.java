/*
 * Shows a price-information dialog 85% of the screen wide. It fills a recycler list with price
 * lines and sets a note on weight and volume limits, all taken from an ErrandsPriceBean. The state
 * passed to the constructor picks which of three field sets is read: no state uses the plain
 * fields, "0" the DG fields, and any other non-empty value the QSJ fields. Each price string is
 * split on semicolons into rows for RunPriceInfoAdapter. Tapping the read text closes the dialog
 * and then calls the optional close listener.
 */
package com.norsalia.users.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.RunPriceInfoAdapter;
import com.norsalia.users.beans.ErrandsPriceBean;

import java.util.Arrays;
import java.util.List;

public class Price_InfoDialog extends Dialog implements View.OnClickListener {
    private TextView text_read;
    private TextView Tv_remarks;
    private View dialogView;
    private Context mContext;
    private LayoutInflater mInflater;
    private NewUserCancelListener newUserCancelListener;
    private RecyclerView recyclerview;
    private List<String> arr;
    /**
     * Picks the price field set in initView; null or empty means the plain fields.
     */
    private String state;
    private ErrandsPriceBean errandsPriceBean;
    /**
     * 无状态
     */
    public Price_InfoDialog(final Context context, int them ,ErrandsPriceBean errandsPriceBean) {
        // state is never assigned on this path, so initView takes the plain-field branch.
        super(context, them);
        mContext = context;
        this.errandsPriceBean = errandsPriceBean;
        initView();


        // The context must be an Activity or the cast throws ClassCastException; its display width
        // sets the dialog width, e.g. 1080 px times 0.85 gives 918 px.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(p);

    }

    /**
     * 区分状态
     */
    public Price_InfoDialog(final Context context, int them , ErrandsPriceBean errandsPriceBean,String state) {
        super(context, them);
        mContext = context;
        this.errandsPriceBean = errandsPriceBean;
        // state is assigned before initView because initView reads it to choose the branch; moving
        // it after the call would always show the plain fields.
        this.state = state;
        initView();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(p);

    }

    @SuppressLint("InflateParams")
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        dialogView = mInflater.inflate(R.layout.dialog_price_info, null);
        setContentView(dialogView);
        text_read = (TextView) dialogView.findViewById(R.id.text_read);
        text_read.setClickable(true);
        text_read.setOnClickListener(this);
        recyclerview = (RecyclerView) dialogView.findViewById(R.id.recyclerview);
        Tv_remarks = (TextView) dialogView.findViewById(R.id.tv_remarks);
        // Any non-empty state other than "0" falls through to the QSJ branch.
        if(!TextUtils.isEmpty(state)){
            if("0".equals(state)) {
                /*1.有状态 0为常规状态*/
                if(!TextUtils.isEmpty(errandsPriceBean.result.weightDG)&&!TextUtils.isEmpty(errandsPriceBean.result.volumeDG))
                {
                    // In the "0" branch the note is shown only when both DG limits are non-empty;
                    // otherwise it is hidden.
                    Tv_remarks.setText("注:重量超过"+errandsPriceBean.result.weightDG+"公斤,体积超过"+errandsPriceBean.result.volumeDG+"立方米的货物无法配送");
                } else {
                    Tv_remarks.setVisibility(View.GONE);
                }
                // Any exception while building the rows, such as a null price string reaching
                // split, is caught and leaves the list without an adapter.
                try {
                    RunPriceInfoAdapter runPriceInfoAdapter = new RunPriceInfoAdapter(mContext, stringToList(errandsPriceBean.result.priceDG));
                    recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerview.setAdapter(runPriceInfoAdapter);
                } catch (Exception e) {
                }
            }
            else{
                // The note is hidden if either QSJ limit is empty; its text is still set below but
                // stays invisible.
                if(TextUtils.isEmpty(errandsPriceBean.result.weightQSJ)||TextUtils.isEmpty(errandsPriceBean.result.volumeQSJ))
                {
                    Tv_remarks.setVisibility(View.GONE);
                }
                Tv_remarks.setText("注:重量超过"+errandsPriceBean.result.weightQSJ+"公斤,体积超过"+errandsPriceBean.result.volumeQSJ+"立方米的货物无法配送");
                try {
                    RunPriceInfoAdapter runPriceInfoAdapter = new RunPriceInfoAdapter(mContext, stringToList(errandsPriceBean.result.priceQSJ));
                    recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerview.setAdapter(runPriceInfoAdapter);
                } catch (Exception e) {
                }
            }
        }else{
            /*无状态*/
            if(TextUtils.isEmpty(errandsPriceBean.result.weight)||TextUtils.isEmpty(errandsPriceBean.result.volume))
            {
                Tv_remarks.setVisibility(View.GONE);
            }
            // Same rule for the plain fields: the text is set either way but remains hidden when
            // weight or volume is empty.
            Tv_remarks.setText("注:重量超过"+errandsPriceBean.result.weight+"公斤,体积超过"+errandsPriceBean.result.volume+"立方米的货物无法配送");
            try {
                RunPriceInfoAdapter runPriceInfoAdapter = new RunPriceInfoAdapter(mContext, stringToList(errandsPriceBean.result.firstPriceScheme));
                recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerview.setAdapter(runPriceInfoAdapter);
            } catch (Exception e) {
            }

        }

    }


    private List<String> stringToList(String strs) {
        // String.split drops trailing empty entries, so "a;b;" gives [a, b]; a null input throws
        // NullPointerException, which every caller catches. Arrays.asList returns a fixed-size
        // list backed by the array.
        String str[] = strs.split(";");
        return Arrays.asList(str);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.text_read:
                // Dismisses first, then notifies the listener only if one was set.
                this.dismiss();
                if(newUserCancelListener != null){
                    newUserCancelListener.newUserDoClose();
                }
                break;

            default:
                break;
        }

    }


    public NewUserCancelListener getNewUserCancelListener() {
        return newUserCancelListener;
    }

    public void setNewUserCancelListener(NewUserCancelListener newUserCancelListener) {
        this.newUserCancelListener = newUserCancelListener;
    }

    /**
     * Callback run after the read text has closed the dialog.
     */
    public interface NewUserCancelListener{
        void newUserDoClose();
    }

}
