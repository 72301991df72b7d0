/*
 * Shows the account balance screen. It reads the account from the launch bundle, wires the header
 * buttons and the help labels, and builds a two-page pager of account-detail list fragments that
 * stays in step with a tab bar. It then posts a queryAccountInfo request, and the parsed result
 * fills in the totals. The parsed bean is kept in accountInfoBean; the withdraw button needs it
 * before it opens the withdrawal screen with the minimum amount and the account. The query runs
 * again in onRestart, so the totals reload whenever the screen returns to the foreground.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AccountInfoResult;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.fragments.youxuan.AccountDetailListFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户余额界面
 */
public class ZhyeAct extends BaseActivity {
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
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ye_tv)
    TextView yeTv;
    @BindView(R.id.tqz_tv)
    TextView tqzTv;
    @BindView(R.id.djs_tv)
    TextView djsTv;
    @BindView(R.id.ljtq_tv)
    TextView ljtqTv;
    @BindView(R.id.tqed_tv)
    TextView tqedTv;
    @BindView(R.id.tiqu_tv)
    TextView tiquTv;
    @BindView(R.id.ljyz_title_tv)
    TextView ljyzTitleTv;
    @BindView(R.id.djs_title_tv)
    TextView djsTitleTv;
    @BindView(R.id.ljtq_title_tv)
    TextView ljtqTitleTv;

    /**
     * Account string from the launch bundle; it is never displayed, only passed on to the
     * withdrawal screen.
     */
    private String account;
    /**
     * Tab titles and list types are paired by index: orderTypes "1" and "2" become fragments 0 and
     * 1 under the first and second title, so both arrays must keep the same length and order.
     */
    private String[] mTabTitles = {"账户明细", "提现明细"};
    private String[] orderTypes = {"1", "2"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Stays null until the first successful query; widgetClick checks it before opening the
     * withdrawal screen, and each later response replaces it.
     */
    AccountInfoResult.AccountInfoBean accountInfoBean;

    @Override
    public void initParms(Bundle parms) {
        account = parms.getString("account");
    }

    @Override
    public int getLayout() {
        return R.layout.act_zhye;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("账户余额");
        // The header shows a text link in place of the right icon; rightTv, the back icon, the
        // withdraw button and the three total titles all send their clicks to widgetClick.
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("结算规则");
        backTv.setVisibility(View.GONE);
        tiquTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        ljyzTitleTv.setOnClickListener(this);
        djsTitleTv.setOnClickListener(this);
        ljtqTitleTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Integer.valueOf turns "1" and "2" into the list type given to each fragment; a
        // non-numeric entry would throw NumberFormatException.
        for (String orderType : orderTypes) {
            fragments.add(AccountDetailListFragment.instance(Integer.valueOf(orderType)));
        }
        for (String tabTitle : mTabTitles) {
            mTabEntities.add(new TabEntity(tabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }

        tab.setTabData(mTabEntities);
        ShopFragmentViewPagerAdapter shopFragmentViewPagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        shopFragmentViewPagerAdapter.setFragments(fragments);
        vp.setAdapter(shopFragmentViewPagerAdapter);
        // The limit equals the page count (2 here), so neither fragment is dropped while the other
        // page is shown.
        vp.setOffscreenPageLimit(fragments.size());
        // Pager and tab bar update each other: a swipe moves the tab highlight, and a tab tap
        // moves the pager to the same index.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The balance request starts only after the pages are set up; the totals keep their layout
        // values until it answers.
        queryAccountInfo();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tiqu_tv:
                // account info not loaded yet
                if (accountInfoBean == null) {
                    break;
                }
                // The minimum amount is passed as the unparsed server string, together with the
                // account from the launch bundle.
                Bundle bundle = new Bundle();
                bundle.putString("minMoney", accountInfoBean.getUserMinDrawmoney());
                bundle.putString("account", account);
                startActivity(AccountTixianAct.class, bundle);
                break;
            case R.id.ljyz_title_tv:
                // Each total's title opens a one-button dialog explaining that figure.
                showDialog("累计已赚:\n下单获得的返利金额之和，对应账户明细中所有收入资金。");
                break;
            case R.id.djs_title_tv:
                showDialog("待结算:\n当前已经审核通过状态的订单可获得佣金金额之和，结算完成后，该部分金额即可提取，变为可提取金额。");
                break;
            case R.id.ljtq_title_tv:
                showDialog("累计提取:\n累计提取的金额之和，具体可查看提现明细中的记录。");
                break;
            case R.id.right_tv:
                Bundle bundle1 = new Bundle();
                // The rules page opens in the web view screen with the URL from ContactUtils and
                // sharing turned off.
                bundle1.putString("url", ContactUtils.getJsgzUrl());
                bundle1.putString("title", "结算规则");
                bundle1.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle1);
                break;
        }
    }

    /**
     * Both button callbacks are empty, so the dialog only informs and neither button triggers any
     * further action here.
     */
    private void showDialog(String content) {
        showNoticeDialog(content, R.string.know_str,
                R.color.color_333333, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
    }

    private void queryAccountInfo(){
        // The request carries no parameters of its own.
        Map<String, String> params = new HashMap<String, String>();
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "pdd","queryAccountInfo", params, new OkHttpListener() {
            @Override
            public void start() {
                // start and end bracket the request, showing and then hiding the loading
                // indicator.
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // A null parse result leaves the previous bean and the displayed totals unchanged.
                AccountInfoResult accountInfoResult = JSON.parseObject(rv, AccountInfoResult.class);
                if(accountInfoResult != null){
                    accountInfoBean = accountInfoResult.getResult();
                    setAccountInfo();
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // Server errors and connection failures are only shown as a toast; the old bean
                // and figures remain.
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    private void setAccountInfo(){
        // Server strings are copied into the views as they are; with a minimum of "10" the last
        // label reads 最低提取额度10元.
        ljtqTv.setText(accountInfoBean.getAllExtract());
        tqzTv.setText(accountInfoBean.getAllMake());
        djsTv.setText(accountInfoBean.getReadySettle());
        yeTv.setText(accountInfoBean.getBalance());
        tqedTv.setText("最低提取额度" + accountInfoBean.getUserMinDrawmoney() + "元");
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the stopped screen comes back, for example after the withdrawal
        // screen closes, so the totals are fetched again; it does not run on first launch, which
        // doBusiness covers.
        super.onRestart();
        queryAccountInfo();
    }
}
