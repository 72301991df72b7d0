/*
 * Shows a three-column grid of recommended goods that the caller passes to setData. Tapping a cell
 * opens PintuanGoodsDetailAct with that item's id. onCreateView lets BaseFragment build the root
 * view and then binds rv through ButterKnife, and onDestroyView unbinds it. setData reads rv, so
 * it must be called while the view is bound. The first setData on a given RecyclerView builds the
 * layout manager, decoration, cell sizing and adapter; later calls only replace the list contents.
 */
package com.norsalia.users.fragments.pintuan;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailRecommendGoodsFragment extends BaseFragment {

    /**
     * The one list the adapter is built on. setData refills it in place rather than swapping in a
     * new list, so the adapter's reference to it stays valid.
     */
    private List<PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean> recommendDatas = new ArrayList();
    /**
     * Null until the first setData builds it.
     */
    private CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean> recommendCommonAdapter;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set in onCreateView and used in onDestroyView to release rv.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_recommend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    public void setData(List<PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean> goodsList) {
        // A missing layout manager marks a RecyclerView that has not been set up yet. Setup
        // therefore runs once per bound view, and runs again if the view is recreated and bound
        // anew.
        if (rv.getLayoutManager() == null) {
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv.addItemDecoration(new GridItemDecoration(mContext, Tools.dip2px(mContext, 5)));
            // Screen width minus four dip2px(15) values. For example, on a 1080 px screen where
            // each value is 45 px, screenW is 900 and each image is 300 by 300.
            final int screenW = Tools.getScreenWidth(mContext) - Tools.dip2px(mContext, 15) - Tools.dip2px(mContext, 15) - Tools.dip2px(mContext, 15) - Tools.dip2px(mContext, 15);
            // A single square LayoutParams of screenW / 3 is shared by every cell's image. Integer
            // division drops any remainder.
            final LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(screenW / 3, screenW / 3);
            recommendCommonAdapter = new CommonAdapter<PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean>(mContext, R.layout.item_goodsdetail_recommend, recommendDatas) {
                @Override
                public void convert(final ViewHolder holder, final PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean recommendListBean) {
                    ImageView imageView = holder.getView(R.id.goods_iv);
                    imageView.setLayoutParams(ll);
                    Tools.loadImgWithRoundCorners(mContext, recommendListBean.getPicture(), imageView, 15);
                    holder.setText(R.id.goodsname_tv, recommendListBean.getName());
                    holder.setText(R.id.price_tv, recommendListBean.getGroupPrice());
                    // The sale-count label is hidden when the count is zero or less, though its
                    // text is still set.
                    holder.setVisible(R.id.sale_num_tv, recommendListBean.getSaleNumber() > 0);
                    holder.setText(R.id.sale_num_tv, "已拼" + recommendListBean.getSaleNumber() + "件");
                    // The click listener is replaced each time a cell is bound, so it always uses
                    // the id of the item currently shown in that cell.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", recommendListBean.getId());
                            startActivity(PintuanGoodsDetailAct.class, bundle);
                        }
                    });
                }
            };

            rv.setAdapter(recommendCommonAdapter);
        }

        // A null list leaves the current items on screen, while an empty list clears the grid.
        if (goodsList != null) {
            recommendDatas.clear();
            recommendDatas.addAll(goodsList);
            // This hands the adapter the same list it already holds.
            recommendCommonAdapter.setDatas(recommendDatas);
            recommendCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call rv is no longer bound, so setData must not be called until the view is
        // bound again.
        unbinder.unbind();
    }
}
