/*
 * Attaches the shop-info activity's fields to views under a root view and detaches them later. The
 * constructor looks up each id, checks the view's class, including library classes such as
 * SpringView, SlidingTabLayout and RoundedImageView and the project's AutofitViewPager and
 * DefineErrorLayout, and stores it on the target; unbind nulls the same fields and then forgets
 * the target, throwing if called twice.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.AutofitViewPager;
import com.norsalia.users.ui.DefineErrorLayout;

/**
 * T may be any subclass of the activity; the bound ensures it has every field written here.
 */
public class BargainGroupShopInfoAct_ViewBinding<T extends BargainGroupShopInfoAct> implements Unbinder {
    protected T target;

    /**
     * UI thread only. A missing id or a view of the wrong class aborts construction with
     * IllegalStateException after earlier fields have already been written to the target.
     */
    @UiThread
    public BargainGroupShopInfoAct_ViewBinding(T target, View source) {
        // The target is kept only so unbind can find it.
        this.target = target;

        target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", DefineErrorLayout.class);
        // The lookup only succeeds if home_spring_view is declared as a SpringView, or a subclass
        // of it, in the layout.
        target.homeSpringView = Utils.findRequiredViewAsType(source, R.id.home_spring_view, "field 'homeSpringView'", SpringView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.shop_call_iv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shop_call_iv'", ImageView.class);
        target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
        // orderTab and orderPager are fetched separately; nothing here links the tab layout to the
        // pager or sets an adapter on either.
        target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", SlidingTabLayout.class);
        target.orderPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'orderPager'", AutofitViewPager.class);
        // recyclerview is the support-library RecyclerView, so a layout using another RecyclerView
        // class at this id fails the check.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
        target.lin_tab = Utils.findRequiredViewAsType(source, R.id.lin_tab, "field 'lin_tab'", LinearLayout.class);
        target.lin_buy = Utils.findRequiredViewAsType(source, R.id.lin_buy, "field 'lin_buy'", LinearLayout.class);
        target.img_price = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'img_price'", ImageView.class);
        target.lin_price = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'lin_price'", LinearLayout.class);
        target.tv_sort1 = Utils.findRequiredViewAsType(source, R.id.tv_sort1, "field 'tv_sort1'", TextView.class);
        target.tv_sort2 = Utils.findRequiredViewAsType(source, R.id.tv_sort2, "field 'tv_sort2'", TextView.class);
        target.tv_sort0 = Utils.findRequiredViewAsType(source, R.id.tv_sort0, "field 'tv_sort0'", TextView.class);
        target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat call throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Mirrors the constructor field for field; afterwards every bound view reads null on the
        // target.
        target.error_layout = null;
        target.homeSpringView = null;
        target.backIv = null;
        target.titleTv = null;
        target.operateIv = null;
        target.tv_shop_name = null;
        target.tv_shop_info = null;
        target.tv_follow = null;
        target.tv_address = null;
        target.shop_call_iv = null;
        target.content_ll = null;
        target.orderTab = null;
        target.orderPager = null;
        target.recyclerview = null;
        target.tv_look_all = null;
        target.collectIv = null;
        target.lin_tab = null;
        target.lin_buy = null;
        target.img_price = null;
        target.lin_price = null;
        target.tv_sort1 = null;
        target.tv_sort2 = null;
        target.tv_sort0 = null;
        target.user_head_iv = null;

        // Done last, so the null check above rejects later calls.
        this.target = null;
    }
}
