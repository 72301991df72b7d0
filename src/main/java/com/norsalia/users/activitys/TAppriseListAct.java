/*
 * Shows a paged list of user reviews for one shop, optionally narrowed by tgId, with
 * pull-to-refresh and load-more from a SpringView. doBusiness wires the views and requests the
 * first page. getAppriseList builds the request from shopId, tgId and the page counter, and its
 * OkHttp callback forwards the parsed reply or a failure to mHandler. On the main thread, mHandler
 * builds the adapter, appends to it, or switches the error layout to its empty or error state.
 * page and appriseRecyclerAdapter are shared by getAppriseList and mHandler: a refresh resets
 * both, and each non-empty page advances the counter.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.AppriseRecyclerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AppriseReturnBean;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class TAppriseListAct extends BaseActivity {

    /*  用户评价列表  */
    private static final int APPRISE_LIST = 1;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Empty by default; initParms replaces it with the "tgId" extra, which may be null.
     */
    private String tgId = "";
    /**
     * Null until the first non-empty page arrives, and set back to null by each refresh, so the
     * next page builds a fresh adapter instead of appending.
     */
    private AppriseRecyclerAdapter appriseRecyclerAdapter = null;
    private String shopId;
    /**
     * Holds only the latest page's items; the adapter keeps the rows accumulated across pages.
     */
    private ArrayList<UserAppriseBean> userAppriseBean = new ArrayList<>();
    /**
     * Next page to request, starting at 1 and advanced only when a page returns items.
     */
    private int page = 1;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //  商家评论列表
                case APPRISE_LIST:
                    // Loading, success state and the spring's animation are all ended before the
                    // result is inspected, so an error reply still leaves a usable screen.
                    hideLoading();
                    errorLayout.showSuccess();
                    springView.onFinishFreshAndLoad();
                    AppriseReturnBean rb = (AppriseReturnBean) msg.obj;
                    if ("0".equals(rb.getResultcode())) {
                        userAppriseBean = rb.getResult().getList();
                        // Example: page 1 returns 10 items, so page becomes 2 and the adapter is
                        // created. A load-more then asks for page 2; if that returns items, they
                        // are appended and page becomes 3.
                        if (userAppriseBean.size() != 0) {
                            page++;
                            if (appriseRecyclerAdapter == null) {
                                appriseRecyclerAdapter = new AppriseRecyclerAdapter(TAppriseListAct.this, R.layout.item_user_apprise, userAppriseBean);
                                recyclerView.setAdapter(appriseRecyclerAdapter);
                                appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                    }
                                });
                                appriseRecyclerAdapter.setOnInfoClickListener(new AppriseRecyclerAdapter.OnInfoClickListener() {
                                    @Override
                                    public void OnInfoClick(String userId) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userId", userId);
                                        startActivity(BbsUserDetailAct.class, bundle);
                                    }
                                });

                            } else {
                                appriseRecyclerAdapter.loadMore(userAppriseBean);
                            }
                        } else {
                            // An empty reply on the first page shows the empty state. An empty
                            // later page only means the end was reached, so the rows already shown
                            // stay.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                // ON_FAIL covers both transport failures and non-2xx responses.
                case ContactUtils.ON_FAIL:
                    // A failure leaves page and the adapter unchanged, so the next pull asks for
                    // the same page again.
                    toast(R.string.bad_network);
                    springView.onFinishFreshAndLoad();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
        tgId = parms.getString("tgId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_all_group_apprise;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText(R.string.user_apprise);
        backIv.setOnClickListener(this);
        errorLayout.bindView(recyclerView);

        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Looks up the same view already bound to springView, by the same id.
        springView = (SpringView) findViewById(R.id.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //请求  传递刷新状态
                getAppriseList(true, false);
            }

            @Override
            public void onLoadmore() {
                //请求  传递加载状态
                getAppriseList(false, false);
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // First load: resets paging and shows the error layout's loading state, while later pulls
        // rely on the spring's own indicator.
        getAppriseList(true, true);
    }

    //  请求用户评价列表
    private void getAppriseList(boolean isRefresh, boolean isShowLoading) {
        // The reset happens before the request, so a refresh that fails still leaves page 1 and no
        // adapter, and the next successful reply rebuilds the list from scratch.
        if (isRefresh) {
            page = 1;
            appriseRecyclerAdapter = null;
        }
        HashMap<String, String> userAppriseParams = new HashMap<>();
        userAppriseParams.put("shopId", shopId);
        userAppriseParams.put("listType", "2");
        // tgId is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(tgId)) {
            userAppriseParams.put("tgId", tgId);
        }
        userAppriseParams.put("page", String.valueOf(page));
        if (isShowLoading) {
            errorLayout.showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "commect",
                "queryAppCommectsList", userAppriseParams, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Only 2xx responses are parsed. Any other status takes the same ON_FAIL
                            // path as a transport failure.
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                AppriseReturnBean appriseReturnBean = JSON.parseObject(result, AppriseReturnBean.class);
                                // The parsed bean goes to the main thread, and views are touched
                                // only in handleMessage.
                                Message message = mHandler.obtainMessage();
                                message.what = APPRISE_LIST;
                                message.obj = appriseReturnBean;
                                mHandler.sendMessage(message);
                            } else {
                                // The unread body is closed so the response's connection is
                                // released.
                                response.body().close();
                                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                        }
                    }
                });
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binding.
        ButterKnife.bind(this);
    }
}
