/*
 * Lets the user pick one coupon for an order, or choose to use none, from a list passed in by the
 * caller. initParms reads the coupon list and the id of the coupon already chosen. initView builds
 * a list with a no-coupon header row above the coupons and marks the current choice. Each tap
 * records the choice, and postResult returns it to the caller as the activity result after a short
 * delay; a null coupon means none.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.UseCouponAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;

public class WUseCouponAct extends BaseActivity {
    /**
     * Bundle keys shared with the calling screen: the chosen coupon's id and the coupon list come
     * in, and the selected coupon goes back.
     */
    public static final String KEY_CHECK_ID = "checkId";
    public static final String KEY_USE_COUPON_LIST = "couponList";
    public static final String KEY_SELECT_COUPON = "useCoupon";

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.couponListRv)
    RecyclerView couponListRv;
    @Nullable
    private ArrayList<UserCouponBo> couponList;
    private UseCouponAdapter adapter;
    private String checkId;

    @Override
    public void initParms(Bundle parms) {
        // Both extras may be absent. couponList is then null and is handed to the adapter as null,
        // and a missing checkId means no coupon is chosen.
        couponList = (ArrayList<UserCouponBo>) parms.getSerializable(KEY_USE_COUPON_LIST);
        checkId = parms.getString(KEY_CHECK_ID);
    }

    @Override
    public int getLayout() {
        return R.layout.act_wuse_coupon;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("使用优惠券");
        backIv.setOnClickListener(this);

        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sm);
        rightIv.setOnClickListener(this);

        couponListRv.setLayoutManager(new LinearLayoutManager(WUseCouponAct.this));
        couponListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = Tools.dp2px(parent.getContext(), 10);
                // Each card gets a 10dp margin on the left, top and right and none at the bottom,
                // so cards are spaced by the top margin alone.
                outRect.set(margin, margin, margin, 0);
            }
        });


        adapter = new UseCouponAdapter(couponList);
        View headerView = getLayoutInflater().inflate(R.layout.item_not_use_coupon, adapter.getHeaderLayout(), false);
        ImageView checkIv = headerView.findViewById(R.id.checkIv);
        // The no-coupon row starts checked when no coupon id was passed in.
        if (TextUtils.isEmpty(checkId)) {
            checkIv.setImageResource(R.drawable.ic_use_coupon_check);

        } else {
            checkIv.setImageResource(R.drawable.ic_use_coupon_uncheck);

        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no coupon clears the id both here and in the adapter before returning a
                // null result.
                checkIv.setImageResource(R.drawable.ic_use_coupon_check);
                if (adapter != null) {
                    checkId = null;
                    adapter.setCheckId(null);
                }
                postResult(null);
            }
        });

        adapter.setCheckId(checkId);
        adapter.setListener(new UseCouponAdapter.OnSelectCouponListener() {
            @Override
            public void onSelectCoupon(UserCouponBo userCouponBo) {
                // Picking a coupon records its id, unchecks the no-coupon row and returns the
                // chosen coupon.
                checkId = userCouponBo.getUserGetId();
                checkIv.setImageResource(R.drawable.ic_use_coupon_uncheck);
                postResult(userCouponBo);
            }
        });

        adapter.addHeaderView(headerView);
        adapter.bindToRecyclerView(couponListRv);
        // The whole list is passed in at once, so the adapter is told there is nothing more to
        // load.
        adapter.loadMoreEnd();

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                // The right icon opens the coupon rules screen.
                startActivity(CouponDescAct.class);
                break;
        }

    }

    private void postResult(@Nullable final UserCouponBo userCouponBo) {
        // The 300 ms delay lets the changed check mark show before the screen closes. The result
        // is always RESULT_OK, and a null extra under KEY_SELECT_COUPON means no coupon.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_SELECT_COUPON, userCouponBo);
                Intent resultIntent = new Intent();
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }, 300);
    }
}
