/*
 * Shows up to three goods in one fixed three-slot module for a bargain group, taking the goods
 * from a JSON string passed in the fragment arguments. initParms parses that string into
 * GoodsList, and setdata, reached through initData, reads it afterwards. For each of the first
 * three goods, setdata shows the matching slot and fills in its picture, name, group price and
 * bargained count. Tapping a slot opens BargainGroupInfoAct with that good's goodId. The finished
 * module is appended to content_ll.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.ShopDetailApp;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class BargainGroupGoodsFragment extends BaseFragment {
    @BindView(R.id.content_ll)
    LinearLayout content_ll;
    /**
     * Holds the goods parsed from the "jsonbean" argument; setdata reads only indices 0 to 2, so
     * any later entries are never shown.
     */
    List<ShopDetailApp.Result.GoodsList> GoodsList = new ArrayList<>();
    private String jsonbean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bargain_group_goods;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        setdata();
    }

    @Override
    public void initParms(Bundle parms) {
        jsonbean = parms.getString("jsonbean");
        // JsonHelper fills the existing GoodsList with ShopDetailApp.Result.GoodsList entries, so
        // this must run before setdata reads the list.
        JsonHelper.JSON(GoodsList, ShopDetailApp.Result.GoodsList.class, jsonbean);
    }


    public void setdata() {
        // One module view holds all three slots and is added to content_ll only after every slot
        // has been filled.
        View threeModuleView = mInflater.inflate(R.layout.include_shopthree_imagetxt_moudel, null);
        ImageView threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
        ImageView threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
        ImageView threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
        TextView threeLeftTxt = (TextView) threeModuleView.findViewById(R.id.three_left_txt);
        TextView threeCenterTxt = (TextView) threeModuleView.findViewById(R.id.three_center_txt);
        TextView threeRightTxt = (TextView) threeModuleView.findViewById(R.id.three_right_txt);
        TextView tv_price = (TextView) threeModuleView.findViewById(R.id.tv_price);
        TextView tv_price1 = (TextView) threeModuleView.findViewById(R.id.tv_price1);
        TextView tv_price2 = (TextView) threeModuleView.findViewById(R.id.tv_price2);
        TextView tv_number = (TextView) threeModuleView.findViewById(R.id.tv_number);
        TextView tv_number1 = (TextView) threeModuleView.findViewById(R.id.tv_number1);
        TextView tv_number2 = (TextView) threeModuleView.findViewById(R.id.tv_number2);
        LinearLayout lin_one = (LinearLayout) threeModuleView.findViewById(R.id.lin_one);
        LinearLayout lin_two = (LinearLayout) threeModuleView.findViewById(R.id.lin_two);
        LinearLayout lin_three = (LinearLayout) threeModuleView.findViewById(R.id.lin_three);
        // Only indices 0, 1 and 2 match a branch. With five goods the last two are skipped. With
        // one good only lin_one is made visible, and the other slots keep whatever visibility the
        // layout gives them.
        for (int i = 0; i < GoodsList.size(); i++) {
            if (i == 0) {
                lin_one.setVisibility(View.VISIBLE);
                // Each slot splits goodPicture on commas and loads the first entry
                // ("a.jpg,b.jpg" gives "a.jpg").
                Tools.loadImg(mContext, GoodsList.get(i).goodPicture.split(",")[0], threeLeftImg);
                threeLeftTxt.setText(GoodsList.get(i).goodName);
                tv_price.setText(GoodsList.get(i).groupPrice);
                // A null, empty or "0" quantity leaves the count blank. Any other value, such as
                // "12", is wrapped in the bargained-count label.
                if(TextUtils.isEmpty(GoodsList.get(i).quantity) || "0".equals(GoodsList.get(i).quantity)){
                    tv_number.setText("");
                }else {
                    tv_number.setText("已砍" + GoodsList.get(i).quantity + "件");
                }
                lin_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The listener reads GoodsList when the tap happens and uses a fixed
                        // index, so this slot always opens the first good's id.
                        bundle.putString("goodsId", GoodsList.get(0).goodId);
                        startActivity(BargainGroupInfoAct.class, bundle);
                    }
                });

            }
            if (i == 1) {
                lin_two.setVisibility(View.VISIBLE);
                Tools.loadImg(mContext, GoodsList.get(i).goodPicture.split(",")[0], threeCenterImg);
                threeCenterTxt.setText(GoodsList.get(i).goodName);
                tv_price1.setText(GoodsList.get(i).groupPrice);
                if(TextUtils.isEmpty(GoodsList.get(i).quantity) || "0".equals(GoodsList.get(i).quantity)){
                    tv_number1.setText("");
                }else {
                    tv_number1.setText("已砍" + GoodsList.get(i).quantity + "件");
                }
                lin_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", GoodsList.get(1).goodId);
                        startActivity(BargainGroupInfoAct.class, bundle);
                    }
                });
            }
            if (i == 2) {
                lin_three.setVisibility(View.VISIBLE);
                Tools.loadImg(mContext, GoodsList.get(i).goodPicture.split(",")[0], threeRightImg);
                threeRightTxt.setText(GoodsList.get(i).goodName);
                tv_price2.setText(GoodsList.get(i).groupPrice);
                if(TextUtils.isEmpty(GoodsList.get(i).quantity) || "0".equals(GoodsList.get(i).quantity)){
                    tv_number2.setText("");
                }else {
                    tv_number2.setText("已砍" + GoodsList.get(i).quantity + "件");
                }
                lin_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", GoodsList.get(2).goodId);
                        startActivity(BargainGroupInfoAct.class, bundle);
                    }
                });
            }
        }
        // Each call appends a new module, so calling setdata twice shows the goods twice.
        content_ll.addView(threeModuleView);
    }

}
