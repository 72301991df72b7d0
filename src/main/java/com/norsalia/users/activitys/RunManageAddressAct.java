/*
 * Shows the user's saved addresses in two lists and lets the user add, edit or delete them.
 * getAddressList posts a list request from doBusiness and again on every onResume. The OkHttp
 * callbacks run off the UI thread: they parse the JSON and pass the result or failure to mHandler,
 * which updates views on the UI thread. On success the handler splits the addresses by their
 * out-of-scope flag into the main list and the out-of-range section, rebuilding every row each
 * time. Deleting asks for confirmation, posts a delete request and reloads the list. Adding and
 * editing both open RunAddAddressAct for a result, and addressNum, taken from the server's count,
 * stops adding at 30.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.AddressListResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能描述: 地址管理
 */
public class RunManageAddressAct extends BaseActivity {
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
    @BindView(R.id.address_list_layout)
    LinearLayout addressListLayout;
    @BindView(R.id.out_range_address_layout)
    LinearLayout outRangeAddressLayout;
    @BindView(R.id.out_range_layout)
    LinearLayout outRangeLayout;
    @BindView(R.id.address_sv)
    ScrollView addressSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.add_address_btn)
    Button addAddressBtn;
    //获取所有地址列表
    private static final int FLAG_ALL = 3;
    //删除地址
    private static final int DELETE_ADDR_SUCCESS = 2;
    /**
     * DELETE_ADDR_SUCCESS, DELETE_ADDR_FAIL, GET_ADDRESS_FAIL and ContactUtils.ON_SUCCESS are all
     * case labels in mHandler's switch, so the language requires them to differ. FLAG_ALL, which
     * also holds 3, is only sent as the "flag" request parameter and never becomes a message code.
     */
    private static final int DELETE_ADDR_FAIL = 3;
    //获取地址列表失败
    private static final int GET_ADDRESS_FAIL = 4;

    /**
     * Total address count from the last successful list load (getCount), not the number of rows
     * drawn. It starts at 0, so adding is allowed before the first load answers; widgetClick
     * refuses to add once it reaches 30.
     */
    private int addressNum = 0;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_accress_list;
    }

    @Override
    public void initView(View view) {
        // Of the title-bar controls only the back icon stays visible. The back icon and the add
        // button both register this activity as their click listener, and widgetClick handles both
        // ids.
        setSheetStatusBar();
        // INVISIBLE, unlike GONE on the next lines, keeps the icon's space in the title bar.
        rightIv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        titleTv.setText(getString(R.string.manage_address));
        addAddressBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts the first load. onResume also loads, so each return to this screen refreshes the
        // list.
        getAddressList(FLAG_ALL);
    }

    /**
     * Every outcome reaches mHandler. A 2xx reply sends ON_SUCCESS with the parsed
     * AddressListResultBean. A network error or non-2xx status sends GET_ADDRESS_FAIL. Both
     * handler cases call hideLoading to end the showLoading started here.
     */
    private void getAddressList(int flag){
        showLoading();
        HashMap<String, String> params = new HashMap<>(20);
        params.put("flag", String.valueOf(flag));
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "address", "queryAddressListApp",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // This runs on an OkHttp worker thread, so it must not touch views; the
                        // handler does the UI work.
                        mHandler.sendEmptyMessage(GET_ADDRESS_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // body().string() reads the whole body and closes it, and it can be
                            // read only once.
                            AddressListResultBean addressListResultBean = JSON.parseObject(response.body().string(), AddressListResultBean.class);
                            Message message = mHandler.obtainMessage();
                            //地址列表请求成功
                            message.what = ContactUtils.ON_SUCCESS;
                            message.obj = addressListResultBean;
                            mHandler.sendMessage(message);
                        } else {
                            // The body is not read on this path, so it is closed here to release
                            // the connection.
                            response.close();
                            mHandler.sendEmptyMessage(GET_ADDRESS_FAIL);
                        }
                    }
                });
    }

    /**
     * Rebuilds the main list. Old rows are removed, then one item_manage_address row is inflated
     * per address, in list order, and each row's model goes into its tag. An empty list leaves the
     * layout empty. The name suffix is "(自己)" when the address is the user's own account.
     * Otherwise sex "1" gives "(先生)", "2" gives "(女士)", and empty or any other value gives no
     * suffix. For example, name "X" with sex "2" shows "X  (女士)".
     */
    private void setInAddressList(final ArrayList<AddressItemBean> addressLists){
        if (addressListLayout.getChildCount()>0){
            addressListLayout.removeAllViews();
        }
        for (int i=0; i<addressLists.size(); i++){
            final AddressItemBean addressModel = addressLists.get(i);
            View view = mInflater.inflate(R.layout.item_manage_address, addressListLayout, false);
            view.setId(0);
            view.setTag(addressModel);
            TextView address = (TextView) view.findViewById(R.id.address_tv);
            TextView name = (TextView) view.findViewById(R.id.name_tv);
            TextView phone = (TextView) view.findViewById(R.id.phone_tv);
            Button editBtn = (Button) view.findViewById(R.id.edit_btn);
            Button deleteBtn = (Button) view.findViewById(R.id.delete_btn);
            LinearLayout editLl = (LinearLayout) view.findViewById(R.id.edit_ll);
            View line = view.findViewById(R.id.line);
            String s = "";
            if (addressModel.getPhoneAccount().equals("1")){  //是否是自己账号  1-是
                name.setText(addressModel.getName()+"  (自己)");
            }else {
                if (TextUtils.isEmpty(addressModel.getSex())) {
                    s = "";
                } else if (TextUtils.equals("1", addressModel.getSex())) {
                    s = "(先生)";
                } else if (TextUtils.equals("2", addressModel.getSex())) {
                    s = "(女士)";
                }
                name.setText(addressModel.getName() + "  " + s);
            }
            phone.setText(addressModel.getPhone());
            // The label is the place name, followed by two spaces and the house number when one is
            // present. For example "Park Rd" with house number "12B" gives "Park Rd  12B", and
            // with no house number just "Park Rd".
            String showTxt = addressModel.getLbsName()+(!TextUtils.isEmpty(addressModel.getHouseNum()) ? "  "+addressModel.getHouseNum() : "");
            // Tag 0 shows plain text. Tags 1 to 4 each pick an icon for the end of the text, and
            // any other tag falls back to the tag-1 icon.
            if (addressModel.getTag() == 0) {
                address.setText(showTxt);
            } else {
                // Two spaces are added and the icon replaces only the last one, so one space still
                // separates text and icon. For example, "Park Rd" (7 chars) becomes 9 chars, and
                // the span covers index 8 to 9.
                SpannableString ss = new SpannableString(showTxt + "  ");
                int len = ss.length();
                Drawable d;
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
                // A drawable from getDrawable has empty bounds, and ImageSpan draws at those
                // bounds, so without this the icon would take no space.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                ss.setSpan(span, len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                address.setText(ss);
            }
            // Only the last row hides its divider line.
            if (i == addressLists.size() - 1) {
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            // The whole edit area and the edit button open the same editor. Flag 1 passes the
            // row's model for editing under request code MODIFY_ADDRESS_RESULT.
            editLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putInt("flag",1);
                    b.putSerializable("addressModel",addressModel);
                    startActivityForResult(RunAddAddressAct.class,b,ContactUtils.MODIFY_ADDRESS_RESULT);
                }
            });
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putInt("flag",1);
                    b.putSerializable("addressModel",addressModel);
                    startActivityForResult(RunAddAddressAct.class,b,ContactUtils.MODIFY_ADDRESS_RESULT);
                }
            });
            // Deleting needs confirmation: only sureBtn calls deleteAddress with this row's id,
            // and cancelBtn does nothing.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNoticeDialog(getString(R.string.delete_address), getString(R.string.delele_address_str),
                            new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    deleteAddress(addressModel.getAddressId());
                                }
                            });
                }
            });
            addressListLayout.addView(view);
        }
    }
    /**
     * Addresses whose isOutScope is exactly "1" go to the main list. Every other value, null
     * included, goes to the out-of-range section. "1".equals(...) cannot throw on null. Each part
     * keeps the server's order, and both layouts are rebuilt on every call.
     */
    private void splitAddressList(ArrayList<AddressItemBean> addressLists){
        ArrayList<AddressItemBean> in=new ArrayList<>();
        ArrayList<AddressItemBean> out=new ArrayList<>();
        for (AddressItemBean addressModel : addressLists){
            if ("1".equals(addressModel.getIsOutScope())){
                in.add(addressModel);
            }else {
                out.add(addressModel);
            }
        }
        setInAddressList(in);
        setOutAddressList(out);
    }

    /**
     * Builds rows the same way as setInAddressList, with three differences. The address text is
     * greyed out. Only the edit button, not the edit area, opens the editor. The whole
     * out-of-range section is hidden when there are no such addresses.
     */
    private void setOutAddressList(ArrayList<AddressItemBean> addressLists){
        if (outRangeAddressLayout.getChildCount()>0){
            outRangeAddressLayout.removeAllViews();
        }
        // splitAddressList always passes a list that is not null, so an empty list is the case
        // that hides the section.
        if (addressLists!=null&&addressLists.size()>0){
            outRangeLayout.setVisibility(View.VISIBLE);
            for (int i=0; i<addressLists.size(); i++) {
                final AddressItemBean addressModel = addressLists.get(i);
                View view = mInflater.inflate(R.layout.item_manage_address, outRangeAddressLayout, false);
                view.setId(0);
                view.setTag(addressModel);
                TextView address = (TextView) view.findViewById(R.id.address_tv);
                address.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                TextView name = (TextView) view.findViewById(R.id.name_tv);
                TextView phone = (TextView) view.findViewById(R.id.phone_tv);
                Button editBtn = (Button) view.findViewById(R.id.edit_btn);
                Button deleteBtn = (Button) view.findViewById(R.id.delete_btn);
                View line = view.findViewById(R.id.line);
                String s = "";
                if (addressModel.getPhoneAccount().equals("1")){  //是否是自己账号  1-是
                    name.setText(addressModel.getName()+"  (自己)");
                }else {
                    if (TextUtils.isEmpty(addressModel.getSex())) {
                        s = "";
                    } else if (TextUtils.equals("1", addressModel.getSex())) {
                        s = "(先生)";
                    } else if (TextUtils.equals("2", addressModel.getSex())) {
                        s = "(女士)";
                    }
                    name.setText(addressModel.getName() + "  " + s);
                }
                String showTxt = addressModel.getLbsName()+(!TextUtils.isEmpty(addressModel.getHouseNum()) ? "  "+addressModel.getHouseNum() : "");
                if (addressModel.getTag() == 0) {
                    address.setText(showTxt);
                } else {
                    SpannableString ss = new SpannableString(showTxt + "  ");
                    int len = ss.length();
                    Drawable d;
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
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                    ss.setSpan(span, len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    address.setText(ss);
                }
                phone.setText(addressModel.getPhone());
                if (i == addressLists.size() - 1) {
                    line.setVisibility(View.GONE);
                }else {
                    line.setVisibility(View.VISIBLE);
                }

                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putInt("flag",1);
                        b.putSerializable("addressModel",addressModel);
                        startActivityForResult(RunAddAddressAct.class,b,ContactUtils.MODIFY_ADDRESS_RESULT);
                    }
                });
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showNoticeDialog(getString(R.string.delete_address), getString(R.string.delele_address_str),
                                new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        deleteAddress(addressModel.getAddressId());
                                    }
                                });
                    }
                });
                outRangeAddressLayout.addView(view);
            }
        }else {
            outRangeLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Sends DELETE_ADDR_SUCCESS with the parsed ResultBean on a 2xx reply and DELETE_ADDR_FAIL on
     * a network error or non-2xx status. The list is reloaded only from the handler, after the
     * server answers.
     */
    private void deleteAddress(String addressId){
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        //传递地址的id
        params.put("addressId", addressId);
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "address", "delAddress",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                            Message message = mHandler.obtainMessage();
                            message.what = DELETE_ADDR_SUCCESS;
                            message.obj = rb;
                            mHandler.sendMessage(message);
                        } else {
                            mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                        }
                    }
                });
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.add_address_btn:
                // A network state of -1 shows the network tip and opens nothing.
                if (Tools.getNetWorkState(mContext) == -1) {
                    toast(R.string.network_tip);
                } else {
                    // The limit check uses the server count: at 29 the editor opens, and at 30 or
                    // more only the notice dialog appears. Neither of its buttons changes
                    // anything.
                    if (addressNum<30) {
                        Bundle b = new Bundle();
                        // Flag 0 opens the editor for a new address, using request code MODIFY_ADDRESS_RESULT like
                        // edits do.
                        b.putInt("flag",0);
                        b.putInt("type",2);
                        startActivityForResult(RunAddAddressAct.class, b, ContactUtils.MODIFY_ADDRESS_RESULT);
                    }else {
                        showAddressOutNumDialog("最多可添加30个地址\n建议您删除一些不需要的地址", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                            }
                        });
                    }
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from RunAddAddressAct resumes this activity, so added or edited addresses
        // appear through this reload.
        getAddressList(FLAG_ALL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through RunManageAddressAct_ViewBinding by looking up the ids
        // in the activity's current content view. That view must already be set by the time this
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Created without an explicit Looper, this Handler uses the looper of the thread that builds
     * the activity, the main thread. handleMessage therefore runs where views may be changed,
     * whichever OkHttp thread sent the message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity starts finishing are dropped, so no views are
            // touched during shutdown.
            if (!isFinishing()){
                switch (msg.what){
                    case ContactUtils.ON_SUCCESS:
                        hideLoading();
                        AddressListResultBean result = (AddressListResultBean) msg.obj;
                        // Success needs resultcode "0" and a non-null result. With a null or empty
                        // list, both layouts are cleared and the out-of-range section hidden, so
                        // rows from an earlier load cannot remain. Any other code shows the empty
                        // state and the server's description.
                        if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                            ArrayList<AddressItemBean> addressLists = result.getResult().getList();
                            // The count is stored even when the list is empty, which resets the
                            // add limit check.
                            addressNum = result.getResult().getCount();
                            if (addressLists != null && addressLists.size() > 0) {
                                errorLayout.showSuccess();
                                splitAddressList(addressLists);
                            }else {
                                addressListLayout.removeAllViews();
                                outRangeAddressLayout.removeAllViews();
                                outRangeLayout.setVisibility(View.GONE);
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showEmpty();
                            toast(result.getResultdesc());
                        }
                        break;
                    case GET_ADDRESS_FAIL:
                        hideLoading();
                        errorLayout.showError();
                        ToastUtils.getInstance(mContext).showMessage(R.string.add_address_fail);
                        break;
                    case DELETE_ADDR_FAIL:
                        hideLoading();
                        toast(R.string.bad_network);
                        break;
                    case DELETE_ADDR_SUCCESS:
                        hideLoading();
                        ResultBean rb = (ResultBean) msg.obj;
                        // Code "0" reloads silently. "0004" shows the server's message and also
                        // reloads. Any other code shows the message and leaves the list as it is.
                        if ("0".equals(rb.getResultcode())) {
                           getAddressList(FLAG_ALL);
                        }else if ("0004".equals(rb.getResultcode())) {
                            toast(rb.getResultdesc());
                            getAddressList(FLAG_ALL);
                        }else {
                            toast(rb.getResultdesc());
                        }
                        break;
                }
            }
        }
    };
}
