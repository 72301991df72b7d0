/*
 * Errand-service home screen. One request fetches the errand prices and the buy-for-me settings.
 * The OkHttpListener callbacks show the spinner in start and hide it in end. On success, the
 * parsed RunHome builds the buy fragment, and both the buy and fetch fragments are loaded into
 * content_fl with the buy fragment shown. The radio group then switches between them. The send
 * button opens HomePageAct instead of a fragment.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.QueryErrandsPriceBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.fragments.FetchFragment;
import com.norsalia.users.fragments.HelpBuyFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;

import java.util.HashMap;

/**
 * 跑腿首页：取到跑腿的价格和代购设置后显示帮我买（HelpBuyFragment），可切换到帮我取（FetchFragment），
 * 帮我送另开HomePageAct
 */
public class RunHomePageAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.run_type_rg)
    RadioGroup runTypeRg;
    @BindView(R.id.send_tv)
    TextView sendTv;

    /**
     * Both fragments stay null until the request succeeds.
     */
    HelpBuyFragment helpBuyFragment;
    FetchFragment fetchFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_run_home;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("跑腿代购");
        backIv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        runTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before the response arrives, changing the radio selection has no effect.
                if (helpBuyFragment != null) {
                    // Any checked id other than buy_rb shows fetchFragment.
                    showHideFragment(checkedId == R.id.buy_rb ? helpBuyFragment : fetchFragment);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "runOrder", "queryRHome", new HashMap<String, String>(), new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The body is parsed into RunHomeResult, and only its result field is used. That
                // field carries the price data plus the three DG fields.
                RunHome home = JSON.parseObject(rv, RunHomeResult.class).result;
                // The three DG values are passed both as separate arguments and inside the whole
                // RunHome object.
                helpBuyFragment = HelpBuyFragment.newInstance(home.maxPriceDG, home.pictureDG, home.deliveryTimeDG, home);
                fetchFragment = new FetchFragment();
                // Index 0 goes with helpBuyFragment, which is first in the list.
                loadMultipleRootFragment(R.id.content_fl, 0, helpBuyFragment, fetchFragment);
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // A server error shows its resultdesc. A connection failure shows the generic
                // network message. In both cases no fragments are loaded.
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                // Called after each request. It hides the spinner shown in start.
                hideLoading();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.send_tv) {
            startActivity(HomePageAct.class);
        }
    }

    /**
     * The public result field is filled by fastjson when the body is parsed.
     */
    public static class RunHomeResult extends ResultBean {
        public RunHome result;
    }

    /**
     * 跑腿价格，加上代购的商品价格上限、图片和预计送达分钟数
     */
    public static class RunHome extends QueryErrandsPriceBean.Result {
        public String maxPriceDG;
        public String pictureDG;
        public String deliveryTimeDG;
    }
}
