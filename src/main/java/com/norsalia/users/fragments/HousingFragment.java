/*
 * Shows a house listing in a pull-to-refresh RecyclerView and a filter panel that swaps in over
 * it. initView connects the sort tabs and filter buttons. initData sets up the refresh control and
 * the empty-state layout, calls initAdapter to build both list adapters, then fills the listing
 * with five sample rows. widgetClick moves between listing mode and filter mode. Opening filters
 * hides the list and disables refreshing. Pressing complete restores them and shows the empty
 * state, whose button calls clearFilter. Each bound row formats its distance and rebuilds its tag
 * chips every time it is bound.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.HousingDetailAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.HouseSxAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.HouseListBean;
import com.norsalia.users.beans.HouseSxBean;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//找房
public class HousingFragment extends BaseFragment {

    @BindView(R.id.house_rv)
    RecyclerView house_rv;

    @BindView(R.id.house_recommend_tv)
    TextView house_recommend_tv;

    @BindView(R.id.house_new_tv)
    TextView house_new_tv;

    @BindView(R.id.house_sx_tv)
    TextView house_sx_tv;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    @BindView(R.id.sx_rv)
    RecyclerView sx_rv;

    @BindView(R.id.refresh_srv)
    SmartRefreshLayout refresh_srv;

    @BindView(R.id.complete_tv)
    TextView complete_tv;

    @BindView(R.id.clear_tv)
    TextView clear_tv;

    @BindView(R.id.sx_opera_layout)
    LinearLayout sx_opera_layout;


    @BindView(R.id.checked_num_tv)
    TextView checked_num_tv;

    private CommonAdapter<HouseListBean> commonAdapter;
    /**
     * Rows shown by house_rv. initData replaces this reference after the adapter has been built,
     * so the adapter must be handed the new list through setDatas.
     */
    private List<HouseListBean> datas = new ArrayList<>();

    /**
     * Filter rows for sx_rv. initAdapter clears the list before refilling it, so running it again
     * does not duplicate entries.
     */
    private List<HouseSxBean> sxDatas = new ArrayList<>();
    private HouseSxAdapter mSxAdapter;

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a Bundle rather than null.
     */
    public static HousingFragment newInstance() {
        HousingFragment mFragment = new HousingFragment();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The fragment itself is the listener for each button; widgetClick switches on the five
        // view ids registered here.
        house_recommend_tv.setOnClickListener(this);
        house_new_tv.setOnClickListener(this);
        house_sx_tv.setOnClickListener(this);
        clear_tv.setOnClickListener(this);
        complete_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //初始化刷新控件
        refresh_srv.setEnableAutoLoadmore(false);//关闭自动加载更多
        // Pull-down refresh requests a fresh list (isRefresh true) and pull-up requests the next
        // page (isRefresh false). Neither call asks for a loading indicator.
        refresh_srv.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载下一页
                getHouseList(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHouseList(true, false);
            }
        });
        // The empty state shows text only, and its button returns to listing mode through
        // clearFilter.
        errorLayout.hideEmptyImage();
        errorLayout.setEmptyTextView("没有符合条件的房源");
        errorLayout.setOnEmptyButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilter();
            }
        });
        errorLayout.bindView(house_rv);

        // Must run before the sample rows are set, because commonAdapter is created inside
        // initAdapter.
        initAdapter();

        // This fresh list is not the one given to the adapter's constructor, which is why setDatas
        // follows instead of relying on the old reference.
        datas = new ArrayList<>();
        // Five identical rows, each with a distance of 4900, which convert renders as 4.9km.
        for (int i = 0; i < 5; i++) {
            HouseListBean bean = new HouseListBean();
            bean.setHouseName("张家港旁韵湖澜山 首付18万起");
            bean.setMoney("150万");
            bean.setDes("2室2厅 185m² 临江花园");
            bean.setDistance("4900");
            datas.add(bean);
        }

        commonAdapter.setDatas(datas);
        commonAdapter.notifyDataSetChanged();
    }


    //清除筛选
    private void clearFilter() {
        // Returns to listing mode. It restores the content state, hides the filter list and its
        // action bar, and re-enables pull-to-refresh, undoing what the house_sx_tv click set.
        errorLayout.showSuccess();
        sx_rv.setVisibility(View.GONE);
        refresh_srv.setEnabled(true);
        sx_opera_layout.setVisibility(View.GONE);

    }

    private void getHouseList(boolean isRefresh, boolean isShowLoading) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    private void initAdapter() {
        house_rv.setLayoutManager(new LinearLayoutManager(mContext));
        house_rv.setNestedScrollingEnabled(false);
        // Draws a color_ededed divider between the vertical rows.
        house_rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));


        // convert runs for each row as it is bound and may receive a recycled holder, so every
        // value it shows is set again on each call.
        commonAdapter = new CommonAdapter<HouseListBean>(mContext, R.layout.item_house, datas) {
            @Override
            public void convert(ViewHolder holder, HouseListBean mBean) {

                //设置房源名称
                holder.setText(R.id.name_tv, mBean.getHouseName());

                //加载图片
                ImageView houseImgView = (ImageView) holder.getView(R.id.roundedImageView);
                // Corners are rounded by 3dp, converted to pixels for the screen density.
                Tools.loadImgWithRoundCorners(mContext, mBean.getHouseLogo(), houseImgView, Tools.dip2px(mContext, 3));

                //加载售价
                holder.setText(R.id.money_tv, mBean.getMoney());

                //加载距离
                double distanceValue = Double.parseDouble(mBean.getDistance());
                // getDistance() must be a numeric string in metres. Double.parseDouble throws
                // NumberFormatException for other text and NullPointerException for null.
                String distanceStr;
                // Values up to 1000 stay in metres, shown as a double: 800 gives 800.0m and 1000
                // gives 1000.0m. Larger values become kilometres with one decimal.
                if (distanceValue > 1000) {
                    // Locale.US forces '.' as the decimal separator, which the split below relies
                    // on to find strs[1].
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    // 9900 gives exactly 9.9 and still formats normally; 9950 gives 9.95 and
                    // becomes 9.9+km.
                    if (distanceValue / 1000.0 > 9.9) {  //过长，不进行转换
                        distanceStr = "9.9+km";
                    } else {
                        distanceStr = df.format(distanceValue / 1000.0);
                        // A trailing .0 is dropped: 2000 formats to 2.0 and shows as 2km, while
                        // 4900 formats to 4.9 and shows as 4.9km.
                        String[] strs = distanceStr.split("\\.");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0] + "km";
                        } else {
                            distanceStr = distanceStr + "km";
                        }
                    }
                } else {
                    distanceStr = distanceValue + "m";
                }
                holder.setText(R.id.distance_tv, distanceStr);


                //加载标签
                FlexboxLayout flexboxLayout = (FlexboxLayout) holder.getView(R.id.fbl);
                // One LayoutParams object with a 5dp right margin is applied to every chip in the
                // row.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = Tools.dip2px(mContext, 5);
                int padding = Tools.dip2px(mContext, 5);
                // Clearing first stops chips from piling up when a recycled row is bound again.
                flexboxLayout.removeAllViews();
                List<String> iconList = new ArrayList<>();
                iconList.add("二手房");
                iconList.add("个人房源");
                iconList.add("公寓");
                iconList.add("精装修");
                for (int i = 0; i < iconList.size(); i++) {
                    // Each of the four fixed tags is inflated from item_grid_activity, given
                    // color_34AEFF text and an outlined background, then appended to the flexbox
                    // in list order.
                    View actView = mInflater.inflate(R.layout.item_grid_activity, null);
                    layoutParams.setMargins(0, 0, margin, 0);
                    actView.setLayoutParams(layoutParams);
                    TextView actName = (TextView) actView.findViewById(R.id.activity_name_tv);
                    actName.setTextColor(ContextCompat.getColor(mContext, R.color.color_34AEFF));
                    LinearLayout ll = (LinearLayout) actView.findViewById(R.id.ll);
                    ll.setBackgroundResource(R.drawable.shape_round1_34aeff_stoke_bg);
                    actName.setText(iconList.get(i));
                    flexboxLayout.addView(actView);
                }

                //展开标签
                holder.getView(R.id.more_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //找房-展开标签
                    }
                });

                // Tapping a row opens HousingDetailAct with an empty Bundle, so no listing data is
                // passed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        startActivity(HousingDetailAct.class, b);
                    }
                });

            }
        };
        house_rv.setAdapter(commonAdapter);


        // Ten filter entries alternate: even indexes hold a title and odd ones a comma-separated
        // string of five options, giving five title/option pairs.
        sx_rv.setLayoutManager(new LinearLayoutManager(mContext));
        //添加测试数据
        sxDatas.clear();
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                HouseSxBean bean = new HouseSxBean();
                bean.setText("面积");
                sxDatas.add(bean);
            } else {
                HouseSxBean bean = new HouseSxBean();
                bean.setText("不限,50㎡以下,70-90㎡,90-110㎡,110㎡以上");
                sxDatas.add(bean);
            }
        }

        //加载数据
        mSxAdapter = new HouseSxAdapter(sxDatas, mContext);
        sx_rv.setAdapter(mSxAdapter);
    }


    /**
     * Switches on the clicked view id. The two sort tabs only swap text colors, while the filter
     * buttons move the screen between listing mode and filter mode.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.complete_tv:
                // Leaving filter mode brings back the content area and refresh, then shows the
                // empty state, whose button calls clearFilter.
                errorLayout.setVisibility(View.VISIBLE);
                sx_rv.setVisibility(View.GONE);
                refresh_srv.setEnabled(true);
                sx_opera_layout.setVisibility(View.GONE);
                errorLayout.showEmpty();
                break;
            case R.id.clear_tv:
                // Rebinds every filter row from sxDatas through the adapter set in initAdapter;
                // sxDatas itself is not changed here.
                sx_rv.getAdapter().notifyDataSetChanged();
                break;
            case R.id.house_recommend_tv:
                // The selected tab gets color_333333 and the other gets color_606060.
                house_recommend_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                house_new_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                break;
            case R.id.house_new_tv:
                house_recommend_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                house_new_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                break;
            case R.id.house_sx_tv:
                // Filter mode hides the content area and disables pull-to-refresh while sx_rv and
                // its complete/clear bar are shown.
                errorLayout.setVisibility(View.GONE);
                refresh_srv.setEnabled(false);
                sx_rv.setVisibility(View.VISIBLE);
                sx_opera_layout.setVisibility(View.VISIBLE);

                break;
        }
    }


}
