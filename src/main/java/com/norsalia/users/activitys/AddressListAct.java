/*
 * Shows the user's saved delivery addresses, fetches them from a remote service, and lets the user
 * pick, edit, add or delete one depending on the integer type passed in the launch bundle.
 * initParms reads type and the optional shopId and addressId, doBusiness requests the list, and
 * each network callback posts a Message to mHandler, which updates the views in handleMessage. A
 * successful list response is drawn either as one list (setInAddressList) or split into two
 * sections (splitAddressList). Picking an address returns it to the caller through setResult, and
 * edits, additions and deletions all end in a reload of the list.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.AddressListResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AddressListAct extends BaseActivity {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.address_sv)
    ScrollView addressSv;
    @BindView(R.id.address_list_layout)
    LinearLayout addressListLayout;
    @BindView(R.id.out_range_layout)
    LinearLayout outRangeLayout;//超出配送范围地址
    @BindView(R.id.out_range_address_layout)
    LinearLayout outRangeAddressLayout;//超出配送范围 地址展示布局
    @BindView(R.id.add_address_btn)
    Button addAddressBtn;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Sent as the "flag" request parameter; getAddressList's doc gives 1 as addresses within
     * range, 2 outside and 3 all.
     */
    private static final int FLAG_IN_RANGE = 1;//有效地址标识
    private static final int FLAG_OUT_RANGE = 2;//无效地址标识
    private static final int FLAG_ALL = 3;//所有标识

    /**
     * These message codes share mHandler with ContactUtils.ON_SUCCESS and ON_FAIL, so their values
     * must differ from those for each case in handleMessage to be reached.
     */
    private static final int DELETE_ADDR_SUCCESS = 2;//删除地址成功
    private static final int DELETE_ADDR_FAIL = 3;//删除地址失败
    /**
     * Set only for types 1, 5 and 6 in initParms; when non-null it is sent with every list
     * request.
     */
    private String shopId;
    /**
     * Id of the address the caller already has chosen, given for types 1, 3, 5 and 6; it decides
     * which row gets the check mark and whether the edit bundle reuses the launch extras.
     */
    private String addressId;
    /**
     * Screen mode from the launch bundle, 0 by default; it selects the title, whether rows return
     * a result, whether delete is offered, and which request flag and layout path are used.
     */
    private int type;
    /**
     * Total address count from the last successful list response, checked before opening the add
     * screen.
     */
    private int count = 0;
    /**
     * Network callbacks never touch views themselves; they post here, so all view changes happen
     * in handleMessage on the thread that owns this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped so no views of a closing screen are
            // changed.
            if (!isFinishing()) {
                switch (msg.what) {
                    case ContactUtils.ON_SUCCESS://获取地址列表
                        hideLoading();
                        AddressListResultBean result = (AddressListResultBean) msg.obj;
                        // Only a result code of "0" with a non-null payload counts as success;
                        // anything else shows the empty state plus the server's description.
                        if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                            count = result.getResult().getCount();
                            ArrayList<AddressItemBean> addressLists = result.getResult().getList();
                            if (addressLists != null && addressLists.size() > 0) {
                                errorLayout.showSuccess();
                                // Types 0, 2, 4 and 6 show every address in one list; types 1, 3
                                // and 5 are split into two sections by splitAddressList.
                                if (type == 0 || type == 2 || type == 4 || type == 6) {
                                    setInAddressList(addressLists);
                                } else {
                                    splitAddressList(addressLists);
                                }
                            } else {
                                // An empty list clears both sections and hides the second, so rows
                                // from an earlier load do not stay on screen.
                                addressListLayout.removeAllViews();
                                outRangeLayout.setVisibility(View.GONE);
                                outRangeAddressLayout.removeAllViews();
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showEmpty();
                            toast(result.getResultdesc());
                        }
                        break;
                    case DELETE_ADDR_SUCCESS:
                        hideLoading();
                        ResultBean resultBean = (ResultBean) msg.obj;
                        if ("0".equals(resultBean.getResultcode())) {
                            // Reloads with the same flag doBusiness used, so type 4 keeps seeing
                            // only flag-1 addresses after a delete.
                            if (type == 4) {
                                getAddressList(FLAG_IN_RANGE);
                            } else {
                                getAddressList(FLAG_ALL);
                            }
                            toast("地址删除成功");
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                        break;

                    case DELETE_ADDR_FAIL:
                        hideLoading();
                        toast(R.string.bad_network);
                        break;
                    case ContactUtils.ON_FAIL:
                        hideLoading();
                        errorLayout.showError();
                        ToastUtils.getInstance(mContext).showMessage(R.string.add_address_fail);
                        break;
                }
            }
        }
    };

    /**
     * 设置有效地址列表
     */
    private void setInAddressList(ArrayList<AddressItemBean> addressLists) {
        // Clears rows from any earlier load first, because this method runs again on every
        // refresh.
        if (addressListLayout.getChildCount() > 0) {
            addressListLayout.removeAllViews();
        }
        for (int i = 0; i < addressLists.size(); i++) {
            final AddressItemBean addressModel = addressLists.get(i);
            // When the shared selection in MainTabAct has the same id as this row, it is replaced
            // by the freshly loaded object so it carries the latest fields.
            if ((MainTabAct.mWaimaiChoosedAddress != null && !TextUtils.isEmpty(MainTabAct.mWaimaiChoosedAddress.getAddressId())) && MainTabAct.mWaimaiChoosedAddress != null && MainTabAct.mWaimaiChoosedAddress.getAddressId().equals(addressModel.getAddressId())) {
                MainTabAct.mWaimaiChoosedAddress = addressModel;
            }
            final View view = mInflater.inflate(R.layout.item_choose_address, addressListLayout, false);
            // Clears the inflated row's id and stores the address as its tag; the edit handler
            // reads that tag back.
            view.setId(0);
            view.setTag(addressModel);
            TextView address = view.findViewById(R.id.address_tv);
            TextView name = view.findViewById(R.id.name_tv);
            TextView phone = view.findViewById(R.id.phone_tv);
            ImageView editIv = view.findViewById(R.id.edit_address_iv);
            ImageView chooseIv = view.findViewById(R.id.choose_iv);
            final TextView deleteTv = view.findViewById(R.id.delete_tv);
            final LinearLayout parentLl = view.findViewById(R.id.parent_ll);
            final View line = view.findViewById(R.id.line);
            // Maps the sex code "1" or "2" to a suffix after the name; empty or any other code
            // gives no suffix.
            String sexName = "";
            if (TextUtils.isEmpty(addressModel.getSex())) {
                sexName = "";
            } else if (TextUtils.equals("1", addressModel.getSex())) {
                sexName = "(先生)";
            } else if (TextUtils.equals("2", addressModel.getSex())) {
                sexName = "(女士)";
            }
            name.setText(addressModel.getName() + "  " + sexName);
            phone.setText(addressModel.getPhone());
            setAddressTxt(address, addressModel);
            // The divider is hidden only under the last row; other rows set it visible again.
            if (i == addressLists.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Types 1 and 3 show the check icon: the default address is marked when no addressId
            // was given, otherwise the row whose id equals addressId. Types 5 and 6 leave the icon
            // as the layout defines it.
            if (type == 0 || type == 4) {
                chooseIv.setVisibility(View.GONE);
            } else if (type == 1 || type == 3) {
                chooseIv.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(addressId)) {
                    if (addressModel.getIsDefault().equals("1")) {
                        chooseIv.setImageResource(R.drawable.ic_address_yes);
                    }
                } else {
                    if (addressModel.getAddressId().equals(addressId)) {
                        chooseIv.setImageResource(R.drawable.ic_address_yes);
                    }
                }
            } else if (type == 2) {
                chooseIv.setVisibility(View.GONE);
            }
            //选择地址
            parentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every type but 2 and 4 hands the tapped address back as the
                    // CHOOSE_ADDRESS_RESULT and closes; in type 4 a tap hides a delete button
                    // shown by a long press.
                    if (type != 2 && type != 4) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressModel", addressModel);
                        Intent intent = new Intent(AddressListAct.this, WMainAct.class);
                        intent.putExtras(bundle);
                        setResult(ContactUtils.CHOOSE_ADDRESS_RESULT, intent);
                        finish();
                    } else if (type == 4) {
                        deleteTv.setVisibility(View.GONE);
                    }
                }
            });
            //删除地址
            parentLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (type == 4) {
                        deleteTv.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 4) {
                        deleteDialog(addressModel.getAddressId());
                    }
                }
            });
            //编辑地址
            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // Walks two parents up from the edit icon to reach the row holding the tag, so
                    // this relies on the nesting in item_choose_address.
                    ViewGroup parent = (ViewGroup) v.getParent().getParent();
                    Object tag = parent.getTag();
                    if (tag != null && tag instanceof AddressItemBean) {
                        AddressItemBean address = (AddressItemBean) tag;
                        // When editing the address the caller had chosen, the launch extras are
                        // reused as the bundle, so their values travel to the edit screen along
                        // with flag and addressModel.
                        if (!TextUtils.isEmpty(addressId) && addressId.equals(address.getAddressId())) {
                            b = getIntent().getExtras();
                        }
                    }
                    // flag 1 opens the edit screen in modify mode for this address; the add button
                    // sends flag 0.
                    b.putInt("flag", 1);
                    b.putSerializable("addressModel", addressModel);
                    startActivityForResult(AddAddressAct.class, b, ContactUtils.MODIFY_ADDRESS_RESULT);
                }
            });

            addressListLayout.addView(view);
        }
    }

    /**
     * Builds the address text as lbsName followed by houseNum, which is skipped when empty; a
     * non-zero tag appends an icon.
     */
    private void setAddressTxt(TextView addressTv, AddressItemBean addressModel) {
        String name = addressModel.getLbsName();
        String location = "";
        if (!TextUtils.isEmpty(addressModel.getHouseNum())) {
            location = addressModel.getHouseNum();
        }
        String showTxt = name + location;
        if (addressModel.getTag() == 0) {
            addressTv.setText(showTxt);
        } else {
            // Two spaces are appended and the icon covers only the last one. For example, "Park7"
            // gives "Park7  " of length 7, and the span covers index 6 to 7.
            SpannableString ss = new SpannableString(showTxt + "  ");
            int len = ss.length();
            Drawable d = null;
            // Tags 1 to 4 each pick their own drawable; any other non-zero value falls back to the
            // same drawable as tag 1.
            switch (addressModel.getTag()) {
                case 1:
                    d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                    break;
                case 2:
                    d = ContextCompat.getDrawable(mContext, R.drawable.gongsi);
                    break;
                case 3:
                    d = ContextCompat.getDrawable(mContext, R.drawable.xuexiao);
                    break;
                case 4:
                    d = ContextCompat.getDrawable(mContext, R.drawable.jia);
                    break;
                default:
                    d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                    break;
            }
            // The bounds must be set before the ImageSpan is built, because it draws and measures
            // the drawable at those bounds.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            addressTv.setText(ss);
        }
    }

    /**
     * Draws the second section with the same row layout, but with grey address text and no check
     * icon; an empty or null list hides the whole section.
     */
    private void setOutAddressList(ArrayList<AddressItemBean> addressLists) {
        if (outRangeAddressLayout.getChildCount() > 0) {
            outRangeAddressLayout.removeAllViews();
        }
        if (addressLists != null && addressLists.size() > 0) {
            outRangeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < addressLists.size(); i++) {
                final AddressItemBean addressModel = addressLists.get(i);
                final View view = mInflater.inflate(R.layout.item_choose_address, outRangeAddressLayout, false);
                view.setId(0);
                view.setTag(addressModel);
                TextView address = view.findViewById(R.id.address_tv);
                address.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                TextView name = view.findViewById(R.id.name_tv);
                TextView phone = view.findViewById(R.id.phone_tv);
                ImageView editIv = view.findViewById(R.id.edit_address_iv);
                ImageView chooseIv = view.findViewById(R.id.choose_iv);
                final View line = view.findViewById(R.id.line);
                final TextView deleteTv = view.findViewById(R.id.delete_tv);
                final LinearLayout parentLl = view.findViewById(R.id.parent_ll);
                // Same sex-code mapping as in setInAddressList, written as one nested conditional.
                String sexName = TextUtils.isEmpty(addressModel.getSex()) ? "" : (TextUtils.equals("1", addressModel.getSex()) ? "(先生)" : (TextUtils.equals("2", addressModel.getSex()) ? "(女士)" : ""));
                name.setText(addressModel.getName() + "  " + sexName);
                setAddressTxt(address, addressModel);
                phone.setText(addressModel.getPhone());
                chooseIv.setVisibility(View.GONE);
                // Unlike setInAddressList, the divider is only hidden for the last row and never
                // set visible for others.
                if (i == addressLists.size() - 1) {
                    line.setVisibility(View.GONE);
                }
                // Tapping one of these rows never returns it to the caller; outside type 2 it only
                // opens an information dialog with a single confirm button.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type != 2) {
                            NoticeDialog dialog = new NoticeDialog(AddressListAct.this, R.style.SpecDialog);
                            dialog.setTitleStr(R.string.dispatch_out_range_title, 0);
                            dialog.setContentStr(getString(R.string.dispatch_out_range_content));
                            dialog.setBtnVisiable(false, true);
                            dialog.setSureTxtColor(R.string.got_it, R.color.color_ff2422);
                            dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                //删除地址
                parentLl.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (type == 4) {
                            deleteTv.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                });
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 4) {
                            deleteDialog(addressModel.getAddressId());
                        }
                    }
                });
                editIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("flag", 1);
                        b.putSerializable("addressModel", addressModel);
                        startActivityForResult(AddAddressAct.class, b, ContactUtils.MODIFY_ADDRESS_RESULT);
                    }
                });
                // Rows are added with MATCH_PARENT in both directions, whereas setInAddressList
                // uses the inflated layout's own params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                outRangeAddressLayout.addView(view, params);
            }
        } else {
            outRangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除地址
     */
    private void deleteDialog(final String addressId) {
        // Asks for confirmation before deleting; only the confirm button dismisses the dialog and
        // sends the request.
        final NoticeDialog dialog = new NoticeDialog(AddressListAct.this, R.style.SpecDialog);
        dialog.setTitleStr(R.string.delete_address, 0);
        dialog.setContentStr(getString(R.string.delele_address_str));
        dialog.setBtnVisiable(true, true);
        dialog.setCancelTxtColor(R.string.cancel_str, R.color.color_333333);
        dialog.setSureTxtColor(R.string.delete, R.color.color_34aeff);
        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                dialog.dismiss();
                deleteAddress(addressId);
            }
        });
        dialog.show();
    }

    /**
     * Sends the delete request; a parsed body goes to handleMessage as DELETE_ADDR_SUCCESS, and a
     * network failure or non-2xx status as DELETE_ADDR_FAIL.
     */
    private void deleteAddress(String addressId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("addressId", addressId);
        OkHttpUtils.getInstance().doPost("http://write.example/api/cmd/", "address", "delAddress", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A successful HTTP status still carries a server result code, which
                    // handleMessage checks for "0".
                    ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = DELETE_ADDR_SUCCESS;
                    message.obj = rb;
                    mHandler.sendMessage(message);
                } else {
                    // The unread response is closed so its connection is released before reporting
                    // the failure.
                    response.close();
                    mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {
        // Type defaults to 0 when the caller sets none; shopId is read only for types 1, 5 and 6,
        // and addressId only for those and type 3.
        type = parms.getInt("type", 0);
        if (type == 1 || type == 5 || type == 6) {
            shopId = parms.getString("shopId");
            addressId = parms.getString("addressId");
        } else if (type == 3) {
            addressId = parms.getString("addressId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_accress_list;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        rightIv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        // Type 4 and type 2 each get their own title; every other type uses the choose-address
        // title.
        if (type == 2 || type == 4) {
            if (type == 4) {
                titleTv.setText(getString(R.string.manage_address));
            } else {
                titleTv.setText(getString(R.string.address_str));
            }
        } else {
            titleTv.setText(getString(R.string.choose_address_str));
        }
        addAddressBtn.setOnClickListener(this);
        // Types 0 and 2 hide the second section up front; both also take the single-list path,
        // which never shows it.
        if (type == 0 || type == 2) {
            outRangeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Type 4 asks only for flag-1 addresses; every other type asks for all.
        if (type == 4) {
            getAddressList(FLAG_IN_RANGE);
        } else {
            getAddressList(FLAG_ALL);
        }
    }

    /**
     * 获取地址列表
     * flag 1:以内,2:以外,3:所有
     */
    private void getAddressList(int flag) {
        showLoading();
        HashMap<String, Object> params = new HashMap<String, Object>(20);
        params.put("flag", flag);
        if (shopId != null) {
            params.put("shopId", shopId);
        }
        // Types 5 and 6 add orderType "5" to the request.
        if ((type == 5 || type == 6)) {
            params.put("orderType", "5");
        }
        OkHttpUtils.getInstance().doPostWithObject("http://read.example/api/cmd/", "address", "queryAddressList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reads the whole body as a string, which also closes it, then parses it into
                    // the result bean on the callback thread before handing it to handleMessage.
                    String str = response.body().string();
                    AddressListResultBean addressListResultBean = JSON.parseObject(str, AddressListResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = ContactUtils.ON_SUCCESS;
                    message.obj = addressListResultBean;
                    mHandler.sendMessage(message);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    /**
     * Splits by the isOutScope field: items whose value is "1" go to the first list in
     * addressListLayout, any other value, null included, to the second section.
     */
    private void splitAddressList(ArrayList<AddressItemBean> addressLists) {
        ArrayList<AddressItemBean> in = new ArrayList<>();
        ArrayList<AddressItemBean> out = new ArrayList<>();
        for (AddressItemBean item : addressLists) {
            if ("1".equals(item.getIsOutScope())) {
                in.add(item);
            } else {
                out.add(item);
            }
        }
        // The first list is hidden when it gets no items, but the second section is always
        // redrawn, so a stale second section is cleared too.
        if (in.size() != 0) {
            addressListLayout.setVisibility(View.VISIBLE);
            setInAddressList(in);
        } else {
            addressListLayout.setVisibility(View.GONE);
        }
        setOutAddressList(out);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_btn:
                // Blocks adding only when count is exactly 100, the number the message text gives
                // as the maximum; count stays 0 until the first successful load.
                if (count == 100) {
                    toast("最多可保存100个地址哦");
                } else {
                    Bundle b = new Bundle();
                    b.putInt("flag", 0);
                    startActivityForResult(AddAddressAct.class, b, ContactUtils.MODIFY_ADDRESS_RESULT);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any screen that returns
        // MODIFY_ADDRESS_RESULT triggers a reload with the same flag doBusiness used.
        switch (resultCode) {
            case ContactUtils.MODIFY_ADDRESS_RESULT:
                if (type == 4) {
                    getAddressList(FLAG_IN_RANGE);
                } else {
                    getAddressList(FLAG_ALL);
                }
                break;

        }
    }
}
