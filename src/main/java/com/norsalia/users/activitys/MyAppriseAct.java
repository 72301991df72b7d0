/*
 * Shows the user's own reviews as a paged list with pull-to-refresh and pull-to-load-more through
 * SpringView. Each page request runs on an OkHttp worker thread and posts its parsed result or a
 * failure code to mHandler, which updates the views on the main thread. Two fields shared by the
 * request and the handler decide what happens: page is the next page to ask for, and a null
 * myAppriseAdapter means nothing is listed yet. A refresh resets both fields. Opening the screen
 * loads page 1 with the spinner and also fires updateIsLook, whose result is ignored.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.MyAppriseAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AppriseReturnBean;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的评价：分页列表（commect/queryMyComments），进入后把评价标为已看（commect/updateIsLookByUserKey）
 */
public class MyAppriseAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.apprise_rv)
    RecyclerView appriseRv;
    @BindView(R.id.apprise_error_layout)
    DefineErrorLayout appriseErrorLayout;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    @BindView(R.id.error_layout_all)
    DefineErrorLayout errorLayoutAll;
    @BindView(R.id.content_child)
    LinearLayout contentChild;
    @BindView(R.id.content_all)
    LinearLayout contentAll;

    /**
     * These message codes carry the outcome from the OkHttp callback thread to mHandler.
     */
    private static final int GET_LIST_SUCCESS = 1;
    private static final int GET_LIST_FAIL = 2;

    /**
     * 下一次请求的页码，刷新时回到1，只有取到数据才加1
     */
    private int page = 1;
    private MyAppriseAdapter myAppriseAdapter;

    /**
     * The Handler is built while the activity is constructed on the main thread, so it is bound to
     * the main looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LIST_SUCCESS:
                    hideLoading();
                    // This stops both the header and the footer animation, whichever one started
                    // the request.
                    refreshSv.onFinishFreshAndLoad();
                    AppriseReturnBean appriseReturnBean = (AppriseReturnBean) msg.obj;
                    // A resultcode of "0" is treated as success. A null bean, which comes from
                    // parsing failure, falls to the error branch.
                    if (appriseReturnBean != null && "0".equals(appriseReturnBean.getResultcode())) {
                        errorLayoutAll.showSuccess();
                        // A missing result object is treated the same as an empty list.
                        ArrayList<UserAppriseBean> list = appriseReturnBean.getResult() == null ? null : appriseReturnBean.getResult().getList();
                        if (list != null && list.size() > 0) {
                            appriseErrorLayout.showSuccess();
                            // 刷新时adapter已置空，第一页新建，之后追加
                            if (myAppriseAdapter == null) {
                                myAppriseAdapter = new MyAppriseAdapter(mContext, R.layout.item_my_apprise, list);
                                appriseRv.setAdapter(myAppriseAdapter);
                            } else {
                                myAppriseAdapter.loadMore(list);
                            }
                            // The page number moves forward only when rows arrive. For example, if
                            // page 1 returns rows, page becomes 2. If page 2 then comes back
                            // empty, page stays 2, and the next load-more asks for page 2 again.
                            page++;
                        } else if (myAppriseAdapter == null) {
                            appriseErrorLayout.showEmpty();
                        }
                    } else {
                        if (appriseReturnBean != null) {
                            toast(appriseReturnBean.getResultdesc());
                        }
                        // The whole-page error view replaces content only when no list is shown.
                        // Otherwise the user just sees the server message.
                        if (myAppriseAdapter == null) {
                            errorLayoutAll.showError();
                        }
                    }
                    break;
                case GET_LIST_FAIL:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    // A network failure hides the content behind the retry view only before the
                    // first page arrives. After that, the current list stays and a toast is shown.
                    if (myAppriseAdapter == null) {
                        errorLayoutAll.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("我的评价");
        backIv.setOnClickListener(this);
        errorLayoutAll.bindView(contentAll);
        errorLayoutAll.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads from page 1 with the blocking spinner.
                getMyComments(true, true);
            }
        });
        appriseErrorLayout.bindView(appriseRv);
        appriseErrorLayout.setEmptyTextView("暂无评价");
        appriseRv.setLayoutManager(new LinearLayoutManager(mContext));
        refreshSv.setType(SpringView.Type.FOLLOW);
        refreshSv.setHeader(new DefaultHeader(mContext));
        refreshSv.setFooter(new DefaultFooter(mContext));
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false for the spinner because the SpringView header is
                // already animating.
                getMyComments(true, false);
            }

            @Override
            public void onLoadmore() {
                getMyComments(false, false);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getMyComments(true, true);
        updateIsLook();
    }

    private void getMyComments(boolean isRefresh, boolean isShowLoading) {
        // Nulling the adapter makes the next successful response create a new adapter and replace
        // the list instead of appending to it. The old adapter stays on the RecyclerView until
        // that response arrives.
        if (isRefresh) {
            page = 1;
            myAppriseAdapter = null;
        }
        if (isShowLoading) {
            showLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "commect", "queryMyComments", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // body().string() reads and closes the body on the OkHttp thread. That is why
                    // the parsed result is handed to mHandler instead of touching views here.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_LIST_SUCCESS;
                        msg.obj = JSON.parseObject(rv, AppriseReturnBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_LIST_FAIL);
                    }
                } else {
                    // An unsuccessful response is closed without reading, so its connection is
                    // released.
                    response.close();
                    mHandler.sendEmptyMessage(GET_LIST_FAIL);
                }
            }
        });
    }

    /**
     * “我的”页评价角标随之消失；结果不影响本页
     */
    private void updateIsLook() {
        HashMap<String, String> params = new HashMap<>();
        // This is a fire-and-forget call. Failure is ignored, and the response is only closed.
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "commect", "updateIsLookByUserKey", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // back_iv is the only view registered with this activity as its click listener.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
