/*
 * Lists the help records for one bargain, identified by bargainId from the launch bundle, with
 * pull-to-refresh and load-more. queryUserBHelpList posts the current page number. Its OkHttp
 * callback runs off the main thread, so it passes the parsed UserBHelpListBean or a failure code
 * to mHandler. The handler ends the refresh state, advances page, and either builds the adapter or
 * appends to it. The request and the handler share page and adapter.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.UserBHelpListBean;
import com.norsalia.users.beans.UserPKOrderList;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HelpKAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;

    private CommonAdapter<UserBHelpListBean.Result.ListInfo> adapter;

    private String bargainId = "";

    @Override
    public void initParms(Bundle parms) {
        // bargainId comes from the start extras and is sent with every page request.
        bargainId = parms.getString("bargainId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_help_k;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        back_iv.setOnClickListener(this);
        title_tv.setText("帮砍记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Pull-to-refresh reloads from page 1; load-more asks for the next page.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryUserBHelpList(true);
            }
        });

        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryUserBHelpList(false);
            }
        });
        // The first page is requested as soon as the views are set up.
        queryUserBHelpList(true);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private static final int GOODS_SUCCESS = 0;
    private static final int GOODS_FAIL = 1;
    /**
     * Next page to request, starting at 1. It advances only in mHandler after a successful reply,
     * so a failed load retries the same page.
     */
    int page = 1;

    /**
     * Example: the first call sends page 1, and success moves page to 2. A load-more then sends
     * page 2, appends, and moves page to 3. A refresh resets page to 1 and drops the adapter, so
     * the next success replaces the list instead of appending.
     */
    public void queryUserBHelpList(boolean isRefresh){
        showLoading();
        if (isRefresh){
            page = 1;
            adapter = null;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("bargainId", bargainId);
        OkHttpUtils.getInstance().doPost("http://read.shop-api.example/xtwl_read_interface/cmd/", "bargain", "queryUserBHelpList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GOODS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Only the success branch hides the loading indicator here; the failure
                        // paths hide it in mHandler under GOODS_FAIL.
                        hideLoading();
                        String str = response.body().string();
                        UserPKOrderList orderList = new UserPKOrderList();
                        JsonHelper.JSON(orderList, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GOODS_SUCCESS;
                        // The displayed list comes from this fastjson parse into
                        // UserBHelpListBean.
                        msg.obj = JSON.parseObject(str, UserBHelpListBean.class);
                        mHandler.sendMessage(msg);
                    } else {
                        // Closes the unread body of an error reply before reporting failure.
                        response.close();
                        mHandler.sendEmptyMessage(GOODS_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GOODS_FAIL);
                }
            }
        });
    }

    /**
     * Uses the looper of the thread that builds the activity, so handleMessage can update the
     * refresh layout and the list.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GOODS_SUCCESS:
                    UserBHelpListBean helpListBean = (UserBHelpListBean) msg.obj;
                    if ("0".equals(helpListBean.resultcode)){
                        springView.finishRefresh();
                        springView.finishLoadmore();
                        // page advances whenever resultcode is "0", even when result.list is null
                        // and nothing new is shown.
                        page++;
                        if (helpListBean.result.list != null){
                            // A null adapter means a first load or a refresh, so a new
                            // CommonAdapter over item_help is set on the list; otherwise the rows
                            // are appended with addDatas.
                            if (adapter == null){
                                adapter = new CommonAdapter<UserBHelpListBean.Result.ListInfo>(mContext, R.layout.item_help,helpListBean.result.list) {
                                    @Override
                                    public void convert(ViewHolder holder, UserBHelpListBean.Result.ListInfo helpList) {
                                        // Each row shows the helper's rounded avatar, their name
                                        // and the amount.
                                        Tools.loadRoundImg(mContext, helpList.userPic, (RoundedImageView) holder.getView(R.id.uhead_iv));
                                        holder.setText(R.id.tv_name, helpList.helpUserName);
                                        holder.setText(R.id.tv_amount, helpList.amount);
                                    }
                                };
                                recyclerView.setAdapter(adapter);
                            }else{
                                adapter.addDatas(helpListBean.result.list);
                            }
                        }
                    } else {
                        // Passing false marks the refresh or load-more as failed; the server's
                        // resultdesc is shown as the message.
                        springView.finishRefresh(false);
                        springView.finishLoadmore(false);
                        toast(helpListBean.resultdesc);
                    }
                    break;
                case GOODS_FAIL:
                    // Reached on transport errors, HTTP error replies and failures reading the
                    // body.
                    hideLoading();
                    springView.finishRefresh(false);
                    springView.finishLoadmore(false);
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
