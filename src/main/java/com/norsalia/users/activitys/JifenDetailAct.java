/*
 * Shows a paged list of records fetched from a remote endpoint, filtered by a type chosen from a
 * dropdown under the title. doBusiness loads the first page. Pull-to-refresh and load-more on the
 * SpringView call getJifenList when type is "0" and getJifenTypeList otherwise. Each posts with
 * OkHttp, parses the JSON on OkHttp's background thread and sends a Message to mHandler, which
 * updates the adapter and the error layout on the main thread. The fields page, type and
 * jifenListAdapter are shared by all these paths: a refresh resets page to 1 and nulls the
 * adapter, so the next successful page builds a new adapter instead of appending.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.JifenListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.JifenBean;
import com.norsalia.users.beans.JifenDetailResultBean;
import com.norsalia.users.beans.JifenResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JifenDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.get)
    TextView get;
    @BindView(R.id.lose)
    TextView lose;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.choose_ll)
    LinearLayout chooseLl;
    @BindView(R.id.get_iv)
    ImageView getIv;
    @BindView(R.id.lose_iv)
    ImageView loseIv;
    @BindView(R.id.all_iv)
    ImageView allIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Current filter: "0" for all, "1" for the get option and "2" for the lose option, as set in
     * widgetClick. It is sent as the "type" parameter only by getJifenTypeList.
     */
    private String type = "0";
    /**
     * Tracks whether the chooseLl dropdown is open. A title click toggles it, and picking any
     * option resets it to false.
     */
    private boolean isShow = false;
    /**
     * Holds only the last page received. Each success replaces it, and the adapter keeps the
     * accumulated rows.
     */
    private List<JifenBean> jifenBeens = new ArrayList<>();

    @BindView(R.id.spring_view)
    SpringView springView;

    /**
     * Next page to request. It starts at 1 and grows only after a non-empty page, so a refresh
     * returning 10 rows moves it to 2 and load-more then asks for page 2. An empty page leaves it
     * unchanged, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * While this is null, the next non-empty result creates a new adapter and attaches it. Once
     * set, later pages are appended through loadMore.
     */
    private JifenListAdapter jifenListAdapter = null;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Both fetch methods report every failure with GET_ALL_LIST_FAIL, while their successes use
     * different codes because they parse different result beans.
     */
    private static final int GET_ALL_LIST_SUCCESS = 0;
    private static final int GET_ALL_LIST_FAIL = 1;
    private static final int GET_DETAIL_SUCCESS = 2;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;

    /**
     * Created with no explicit Looper, so it binds to the thread that builds the activity, and
     * every view update below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JifenResultBean jifenListResult;
            JifenDetailResultBean jifenDetailResult;
            switch (msg.what) {
                case GET_ALL_LIST_SUCCESS:
                    hideLoading();
                    // Stops the refresh or load-more animation before any branch, so it ends on
                    // success, empty and error alike.
                    springView.onFinishFreshAndLoad();
                    jifenListResult = (JifenResultBean) msg.obj;
                    // A null bean or a result code other than "0" shows the error view.
                    if (jifenListResult != null && "0".equals(jifenListResult.getResultcode())) {
                        if (jifenListResult.getResult() != null) {
                            jifenBeens = jifenListResult.getResult().getList();
                            if (jifenBeens != null && jifenBeens.size() > 0) {
                                errorLayout.showSuccess();
                                page++;
                                if (jifenListAdapter == null) {
                                    jifenListAdapter = new JifenListAdapter(mContext, jifenBeens);
                                    recyclerView.setAdapter(jifenListAdapter);
                                } else {
                                    jifenListAdapter.loadMore(jifenBeens);
                                }
                                // The listener is set again after every successful page and does
                                // nothing when a row is clicked.
                                jifenListAdapter.setShopItemClickListener(new JifenListAdapter.ShopItemClickListener() {
                                    @Override
                                    public void onClick(JifenBean shopListBean) {

                                    }
                                });
                            } else if (jifenListAdapter == null && (jifenBeens == null || jifenBeens.size() == 0)) {
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_ALL_LIST_FAIL:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    errorLayout.showError();
                    break;
                // Same handling as the all-records case, applied to the result of the
                // type-filtered request.
                case GET_DETAIL_SUCCESS:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    jifenDetailResult = (JifenDetailResultBean) msg.obj;
                    if (jifenDetailResult != null && "0".equals(jifenDetailResult.getResultcode())) {
                        if (jifenDetailResult.getResult() != null) {
                            jifenBeens = jifenDetailResult.getResult().getList();
                            if (jifenBeens != null && jifenBeens.size() > 0) {
                                errorLayout.showSuccess();
                                page++;
                                if (jifenListAdapter == null) {
                                    jifenListAdapter = new JifenListAdapter(mContext, jifenBeens);
                                    recyclerView.setAdapter(jifenListAdapter);
                                } else {
                                    jifenListAdapter.loadMore(jifenBeens);
                                }
                                jifenListAdapter.setShopItemClickListener(new JifenListAdapter.ShopItemClickListener() {
                                    @Override
                                    public void onClick(JifenBean shopListBean) {

                                    }
                                });
                            } else if (jifenListAdapter == null && (jifenBeens == null || jifenBeens.size() == 0)) {
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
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
        return R.layout.act_jifen_detail;
    }

    @Override
    public void initView(View view) {
        all.setOnClickListener(this);
        lose.setOnClickListener(this);
        get.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);

        errorLayout.bindView(springView);
        // Sets the text the empty state shows.
        errorLayout.setEmptyTextView("暂无积分记录");
        springView.setType(SpringView.Type.FOLLOW);
        // Both gestures choose the request by the current type, so they keep paging within the
        // filter the user picked.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (type.equals("0")) {
                    getJifenList(true, false);
                } else {
                    getJifenTypeList(true, false);
                }
            }

            @Override
            public void onLoadmore() {
                if (type.equals("0")) {
                    getJifenList(false, false);
                } else {
                    getJifenTypeList(false, false);
                }
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load is a refresh and also shows the loading overlay.
        getJifenList(true, true);
    }

    /**
     * Sends only the page number. isRefersh starts over from page 1 with a new adapter, and
     * isShowLoading decides whether the loading overlay appears; pull gestures pass false because
     * SpringView shows its own indicator.
     */
    private void getJifenList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            page = 1;
            // Only the field is cleared. The old adapter stays attached to the RecyclerView until
            // a non-empty response attaches a new one.
            jifenListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }

        // Uses the same URL and command names as getJifenTypeList. The two requests differ only in
        // the type parameter and in the bean the reply is parsed into.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rIntegral", "queryIntegralDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs off the main thread, so it only posts a message and leaves all view changes
                // to mHandler.
                mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reading the body as a string consumes it. An empty body counts as a failure,
                    // not as an empty list.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        JifenResultBean jifenResult = JSON.parseObject(s, JifenResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ALL_LIST_SUCCESS;
                        msg.obj = jifenResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
                    }
                } else {
                    // The body is closed here because the unsuccessful branch never reads it.
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
                }
            }
        });
    }

    private void getJifenTypeList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            page = 1;
            jifenListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Callers reach this method only when type is not "0", so the value sent is "1" or "2".
        params.put("type", type);
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rIntegral", "queryIntegralDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        JifenDetailResultBean jifenResult = JSON.parseObject(s, JifenDetailResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DETAIL_SUCCESS;
                        msg.obj = jifenResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_ALL_LIST_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                allIv.setImageResource(R.drawable.gx);
                allIv.setVisibility(View.VISIBLE);
                loseIv.setVisibility(View.GONE);
                getIv.setVisibility(View.GONE);
                chooseLl.setVisibility(View.GONE);
                isShow = false;
                type = "0";
                titleTv.setText(R.string.jifen_detail);

                Drawable img1 = ContextCompat.getDrawable(mContext, R.drawable.down_arrow);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size first.
                img1.setBounds(0, 0, img1.getMinimumWidth(), img1.getMinimumHeight());
                titleTv.setCompoundDrawables(null, null, img1, null);
                getJifenList(true, true);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_tv:
                // The arrow points up while the dropdown is open and down while it is closed.
                if (isShow) {
                    isShow = false;
                    chooseLl.setVisibility(View.GONE);
                    Drawable img = ContextCompat.getDrawable(mContext, R.drawable.down_arrow);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    titleTv.setCompoundDrawables(null, null, img, null);
                } else {
                    isShow = true;
                    chooseLl.setVisibility(View.VISIBLE);
                    Drawable img = ContextCompat.getDrawable(mContext, R.drawable.up_arrow);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    titleTv.setCompoundDrawables(null, null, img, null);
                    // Opening the dropdown marks the current type's check icon. The final else
                    // covers type "1". The icons' visibility is left as the last option click set
                    // it.
                    if (type.equals("0")) {
                        allIv.setImageResource(R.drawable.gx);
                    } else if (type.equals("2")) {
                        loseIv.setImageResource(R.drawable.gx);
                    } else {
                        getIv.setImageResource(R.drawable.gx);
                    }
                }
                break;
            case R.id.lose:
                loseIv.setImageResource(R.drawable.gx);
                loseIv.setVisibility(View.VISIBLE);
                allIv.setVisibility(View.GONE);
                getIv.setVisibility(View.GONE);
                chooseLl.setVisibility(View.GONE);
                isShow = false;
                type = "2";
                titleTv.setText("消耗");
                Drawable img2 = ContextCompat.getDrawable(mContext, R.drawable.down_arrow);
                img2.setBounds(0, 0, img2.getMinimumWidth(), img2.getMinimumHeight());
                titleTv.setCompoundDrawables(null, null, img2, null);
                getJifenTypeList(true, true);
                break;
            case R.id.get:
                getIv.setImageResource(R.drawable.gx);
                getIv.setVisibility(View.VISIBLE);
                loseIv.setVisibility(View.GONE);
                allIv.setVisibility(View.GONE);
                chooseLl.setVisibility(View.GONE);
                isShow = false;
                type = "1";
                titleTv.setText("获取");
                Drawable img3 = ContextCompat.getDrawable(mContext, R.drawable.down_arrow);
                img3.setBounds(0, 0, img3.getMinimumWidth(), img3.getMinimumHeight());
                titleTv.setCompoundDrawables(null, null, img3, null);
                getJifenTypeList(true, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity's views. Until this runs, those fields are
        // null.
        ButterKnife.bind(this);
    }
}
