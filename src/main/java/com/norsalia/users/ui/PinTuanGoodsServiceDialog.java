/*
 * Shows a list of title and content pairs in a dialog centred on screen at 80% of the display
 * width, with an icon that dismisses it. Both constructors store the context, cast it to Activity,
 * and run initDialog, which measures the display, inflates and binds the layout, sizes the window,
 * wires the close icon and then calls init to build the list. init hands the datas field to a
 * CommonAdapter; setDatas later refills that list and redraws the rows.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.PGoodsDetailResult;

import java.util.ArrayList;

//拼团商品服务
public class PinTuanGoodsServiceDialog extends Dialog {
    /**
     * Bound by ButterKnife.bind in initDialog; null until then.
     */
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.service_rv)
    RecyclerView serviceRv;

    private View view;
    private LayoutInflater inflater;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * The list the adapter is built over in init; setDatas clears and refills it.
     */
    private ArrayList<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.DeclareBean> datas = new ArrayList<>();
    private Context context;
    private Activity activity;
    private CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.DeclareBean> commonAdapter;

    /**
     * Like the themed constructor, this one calls initDialog to set up the views and adapter.
     */
    public PinTuanGoodsServiceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        initDialog();
    }

    public PinTuanGoodsServiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root size is ignored and the window size is set
        // below instead.
        view = inflater.inflate(R.layout.dialog_pintuan_service, null);
        setContentView(view);
        // Must follow setContentView, since it looks up closeIv and serviceRv in the dialog's
        // content.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen: a 1080 px wide display gives 864 px.
            lp.width = (int) (metrics.widthPixels * 0.8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // init uses serviceRv, so it has to run after ButterKnife.bind.
        init();
    }


    private void init() {

        serviceRv.setLayoutManager(new LinearLayoutManager(context));
        serviceRv.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(context, R.color.transparent), 1));
        commonAdapter = new CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.DeclareBean>(context, R.layout.item_goods_service, datas) {
            @Override
            public void convert(ViewHolder holder, PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.DeclareBean declareBean) {
                // Each row shows the bean's title in title_tv and its content in value_tv.
                holder.setText(R.id.title_tv, declareBean.getTitle());
                holder.setText(R.id.value_tv, declareBean.getContent());
            }
        };

        serviceRv.setAdapter(commonAdapter);

    }


    /**
     * Copies the given items into datas; a null argument makes addAll throw NullPointerException.
     */
    public void setDatas(ArrayList<PGoodsDetailResult.PGoodsDetailBean.GoodsInfoBean.DeclareBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        // The adapter is given the caller's list itself, so it shows exactly the items passed in.
        commonAdapter.setDatas(datas);
        commonAdapter.notifyDataSetChanged();
    }


}
