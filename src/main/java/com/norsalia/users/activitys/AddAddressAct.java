/*
 * Add-or-edit screen for a contact address, where the mode is picked by the "flag" extra read in
 * initParms (0 adds, 1 edits the AddressItemBean passed as "addressModel"). The location part
 * comes from ConfirmAddressAct: onActivityResult replaces addressModel with the bean it returns
 * and shows its name and description. The sure button sends addAddress or updateAddress, and in
 * edit mode the right icon sends delAddress, all through OkHttpUtils. The OkHttp callbacks post
 * result codes to mHandler, which hides the loading view, shows a toast and, on result code "0",
 * finishes with MODIFY_ADDRESS_RESULT. A TextWatcher on every text field keeps the sure button
 * enabled only while the required fields are filled.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MyLengthFilter;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.ToggleRadioButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加地址
 */
public class AddAddressAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.linkman_et)
    EditText linkmanEt;
    @BindView(R.id.man_cb)
    CheckBox manCb;
    @BindView(R.id.woman_cb)
    CheckBox womanCb;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.go_choose_address_iv)
    ImageView goChooseAddressIv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.detail_address_layout)
    LinearLayout detailAddressLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.address_name_tv)
    EditText addressNameTv;
    @BindView(R.id.address_desc_tv)
    EditText addressDescTv;
    @BindView(R.id.door_number_et)
    EditText doorNumberEt;
    /**
     * Message codes posted by the OkHttp callbacks to mHandler. All six codes (0 to 5, with the
     * delete and edit pairs declared further down) are distinct, so the switch in handleMessage
     * can tell each request and outcome apart.
     */
    private final static int ADD_ADDR_SUCCESS = 0;
    private final static int ADD_ADDR_FAIL = 1;
    @BindView(R.id.changyong_rb)
    ToggleRadioButton changyongRb;
    @BindView(R.id.gongsi_rb)
    ToggleRadioButton gongsiRb;
    @BindView(R.id.xuexiao_rb)
    ToggleRadioButton xuexiaoRb;
    @BindView(R.id.jia_rb)
    ToggleRadioButton jiaRb;
    @BindView(R.id.tag_rg)
    RadioGroup tagRg;

    /**
     * Only reached from the confirm button of the delete dialog, which is wired only in edit mode,
     * where addressModel came from the "addressModel" extra or a later map pick.
     */
    private void deleteAddress() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("addressId", addressModel.getAddressId());
        // OkHttp runs these callbacks off the main thread, so they only post a message and leave
        // all UI work to mHandler.
        OkHttpUtils.getInstance().doPost("http://write.api.example/xtwl_write_interface/cmd/", "address", "delAddress", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // body().string() reads and releases the body, so only the unsuccessful branch
                    // needs an explicit close().
                    ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = DELETE_ADDR_SUCCESS;
                    message.obj = rb;
                    mHandler.sendMessage(message);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                }
            }
        });
    }

    /**
     * Tag codes are 1 to 4 for the four tag buttons, checked in that order, and 0 when none is
     * checked. For example, with only xuexiaoRb checked the request sends tag "3".
     */
    private void addAddress() {
        int tag = 0;
        if (changyongRb.isChecked()) {
            tag = 1;
        } else if (gongsiRb.isChecked()) {
            tag = 2;
        } else if (xuexiaoRb.isChecked()) {
            tag = 3;
        } else if (jiaRb.isChecked()) {
            tag = 4;
        }
        // Validates on the trimmed text, so exactly 11 characters must remain once surrounding
        // spaces are removed. The untrimmed text is what goes into the "phone" parameter.
        if (phoneEt.getText().toString().trim().length() != 11) {
            toast(R.string.phone_error1);
        } else {
            // Sex is "1" for man, "2" for woman, and an empty string when neither box is checked.
            String sex = "";
            if (manCb.isChecked()) {
                sex = "1";
            } else if (womanCb.isChecked()) {
                sex = "2";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("name", linkmanEt.getText().toString());
            params.put("phone", phoneEt.getText().toString());
            params.put("sex", sex);
            // Location fields are read from addressModel, so this relies on a map pick in
            // onActivityResult having set it. In add mode it stays null until then.
            params.put("lbsName", addressModel.getLbsName());
            params.put("address", addressDescTv.getText().toString());
            params.put("houseNum", doorNumberEt.getText().toString());
            params.put("isDefault", "0");
            params.put("longitude", String.valueOf(addressModel.getLongitude()));
            params.put("latitude", String.valueOf(addressModel.getLatitude()));
            params.put("tag", String.valueOf(tag));
            params.put("province", addressModel.getProvinceName());
            params.put("city", addressModel.getCity());
            params.put("area", addressModel.getAreaName());
            // Shown only after validation passes, so a rejected phone number never leaves a
            // loading view waiting for a handler message.
            showLoading();
            OkHttpUtils.getInstance().doPost("https://write.api.example/xtwl_write_interface/cmd/", "address", "addAddress", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_ADDR_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        Log.i("test2", str);
                        ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = ADD_ADDR_SUCCESS;
                        message.obj = resultBean;
                        mHandler.sendMessage(message);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(ADD_ADDR_FAIL);
                    }
                }
            });
        }

    }

    /**
     * Builds the same parameters as addAddress plus addressId, without province, city or area, and
     * sends them as updateAddress. Here sex defaults to "0" instead of an empty string.
     */
    private void editAddress() {
        if (phoneEt.getText().toString().trim().length() != 11) {
            toast(R.string.phone_error1);
        } else {
            int tag = 0;
            if (changyongRb.isChecked()) {
                tag = 1;
            } else if (gongsiRb.isChecked()) {
                tag = 2;
            } else if (xuexiaoRb.isChecked()) {
                tag = 3;
            } else if (jiaRb.isChecked()) {
                tag = 4;
            }

            String sex = "0";
            if (manCb.isChecked()) {
                sex = "1";
            } else if (womanCb.isChecked()) {
                sex = "2";
            }
            HashMap<String, String> params = new HashMap<>();
            // The id comes from whatever addressModel holds now. After a map pick, that is the
            // bean returned by ConfirmAddressAct, not the one passed in.
            params.put("addressId", addressModel.getAddressId());
            params.put("name", linkmanEt.getText().toString());
            params.put("phone", phoneEt.getText().toString());
            params.put("sex", sex);
            params.put("lbsName", addressModel.getLbsName());
            params.put("address", addressDescTv.getText().toString());
            params.put("houseNum", doorNumberEt.getText().toString());
            params.put("isDefault", "0");
            params.put("longitude", addressModel.getLongitude() + "");
            params.put("latitude", addressModel.getLatitude() + "");
            params.put("tag", String.valueOf(tag));

            showLoading();
            OkHttpUtils.getInstance().doPost("https://write.api.example/xtwl_write_interface/cmd/", "address", "updateAddress", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(EDIT_ADDR_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        ResultBean addressResultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = EDIT_ADDR_SUCCESS;
                        message.obj = addressResultBean;
                        mHandler.sendMessage(message);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(EDIT_ADDR_FAIL);
                    }
                }
            });
        }
    }




    /**
     * Opens ConfirmAddressAct with this activity's extras, adding the current addressModel under
     * "addressItemBean" when both exist. If the intent has no extras, a null bundle is passed. Any
     * exception is shown as a toast instead of crashing.
     */
    private void toMap() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && addressModel != null) {
                bundle.putSerializable("addressItemBean", addressModel);
            }
            startActivityForResult(ConfirmAddressAct.class, bundle, ContactUtils.CHOOSE_MAP_ADDRESS_RESULT);
        } catch (Exception e) {
            ToastUtils.getInstance(mContext).showMessage(e.getMessage());
        }
    }

    /**
     * 0 selects add mode and any other value edit mode in initView; widgetClick only acts on 0 and
     * 1.
     */
    int flag = 0;
    /**
     * Holds the address being edited and, after a map pick, the picked location. It is the source
     * of every location parameter sent to the server.
     */
    AddressItemBean addressModel;

    @Override
    public void initParms(Bundle parms) {
        // The bean is read only when flag is 1, so in add mode addressModel starts null.
        flag = parms.getInt("flag", 0);
        if (flag == 1) {
            addressModel = (AddressItemBean) parms.getSerializable("addressModel");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_add_address;
    }

    /**
     * Reads flag, so flag must already hold the value from initParms for the title, the delete
     * icon and the preset fields to match the mode.
     */
    @Override
    public void initView(View view) {
        setSheetStatusBar();
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        if (flag == 0) {
            // Hidden and disabled in add mode and given no click listener, so the delete request
            // can only start in edit mode.
            rightIv.setVisibility(View.INVISIBLE);
            rightIv.setEnabled(false);
            titleTv.setText(getString(R.string.add_address_str));
        } else {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.ic_clear);
            rightIv.setOnClickListener(this);
            titleTv.setText(getString(R.string.change_address));
            // Fills the fields before the TextWatchers below are attached, so this prefill does
            // not itself update the sure button.
            initAddressInfo();
        }
        // Makes the two checkboxes mutually exclusive: checking one unchecks the other, which also
        // fires the other's listener. The checked box is drawn in the highlight color and
        // unchecked ones in grey.
        manCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (womanCb.isChecked()) {
                        womanCb.setChecked(false);
                        womanCb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    }
                    manCb.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                } else {
                    manCb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        });
        womanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (manCb.isChecked()) {
                        manCb.setChecked(false);
                        manCb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    }
                    womanCb.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                } else {
                    womanCb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        });
        detailAddressLayout.setOnClickListener(this);
        addressNameTv.setOnClickListener(this);
        addressDescTv.setOnClickListener(this);
        // inputFilter rejects any insertion containing a matched symbol, and LengthFilter caps the
        // description at 140 characters. Both run on every edit.
        addressDescTv.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(140)});
        addressTv.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        // The length filter is built with 6 and this activity and combined with inputFilter on the
        // contact name. Its max-length callback is left empty.
        MyLengthFilter mf = new MyLengthFilter(6,this);
        mf.setMaxLengthListener(new MyLengthFilter.MaxLengthListener() {
            @Override
            public void maxLength() {

            }
        });
        // Every text field gets its own watcher, and each edit re-evaluates the sure button
        // through setSureBtnStatus.
        linkmanEt.addTextChangedListener(new EditChangedListener());
        linkmanEt.setFilters(new InputFilter[]{inputFilter,mf});
        phoneEt.addTextChangedListener(new EditChangedListener());
        addressDescTv.addTextChangedListener(new EditChangedListener());
        addressNameTv.addTextChangedListener(new EditChangedListener());
        doorNumberEt.addTextChangedListener(new EditChangedListener());
        doorNumberEt.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
        sureBtn.setOnClickListener(this);
        // These click listeners only recolor the buttons; the checked state itself is kept by the
        // buttons and read later by addAddress, editAddress and isEdited. A checked button is
        // highlighted and the other three greyed, and an unchecked one turns grey.
        changyongRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changyongRb.isChecked()) {
                    changyongRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    gongsiRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    xuexiaoRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    jiaRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    changyongRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        });
        gongsiRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gongsiRb.isChecked()) {
                    gongsiRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    changyongRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    xuexiaoRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    jiaRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    gongsiRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        });
        xuexiaoRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xuexiaoRb.isChecked()) {
                    xuexiaoRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    changyongRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    gongsiRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    jiaRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    xuexiaoRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        });
        jiaRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jiaRb.isChecked()) {
                    jiaRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    changyongRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    gongsiRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    xuexiaoRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    jiaRb.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            }
        });
    }

    /**
     * Compares the form with addressModel field by field and returns true on the first difference.
     * For example, a model with tag 2 and a form with only changyongRb checked compares 2 with 1
     * and reports an edit. Address and house number treat an empty model value as "". With no
     * model it returns false.
     */
    private boolean isEdited() {
        boolean hasEdit = false;
        if (addressModel != null) {
            String sexStr = "";
            if (manCb.isChecked()) {
                sexStr = "1";
            } else if (womanCb.isChecked()) {
                sexStr = "2";
            }
            hasEdit = !TextUtils.equals(addressModel.getName(), linkmanEt.getText().toString())
                    || !TextUtils.equals(addressModel.getPhone(), phoneEt.getText().toString())
                    || !TextUtils.equals(addressModel.getLbsName(), addressNameTv.getText().toString())
                    || !TextUtils.equals(TextUtils.isEmpty(addressModel.getAddress()) ? "" : addressModel.getAddress(), addressDescTv.getText().toString())
                    || !TextUtils.equals(TextUtils.isEmpty(addressModel.getHouseNum()) ? "" : addressModel.getHouseNum(), doorNumberEt.getText().toString())
                    || !TextUtils.equals(addressModel.getSex(), sexStr)
                    || addressModel.getTag() != (changyongRb.isChecked() ? 1 : gongsiRb.isChecked() ? 2
                            : xuexiaoRb.isChecked() ? 3 : jiaRb.isChecked() ? 4 : 0);
        }
        return hasEdit;
    }

    /**
     * With a model, shows the detail layout instead of the address prompt and copies the name,
     * phone, house number, location name, description, sex ("1" or "2") and tag (1 to 4) into the
     * views. An unknown tag leaves all tag buttons as they are.
     */
    private void initAddressInfo() {
        if (addressModel != null) {
            detailAddressLayout.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);

            linkmanEt.setText(addressModel.getName());
            phoneEt.setText(addressModel.getPhone());
            doorNumberEt.setText(addressModel.getHouseNum());
            addressNameTv.setText(addressModel.getLbsName());
            addressDescTv.setText(addressModel.getAddress());
            if ("1".equals(addressModel.getSex())) {
                manCb.setChecked(true);
            } else if ("2".equals(addressModel.getSex())) {
                womanCb.setChecked(true);
            } else {
                manCb.setChecked(false);
                womanCb.setChecked(false);
            }
            switch (addressModel.getTag()) {
                case 1:
                    changyongRb.setChecked(true);
                    break;
                case 2:
                    gongsiRb.setChecked(true);
                    break;
                case 3:
                    xuexiaoRb.setChecked(true);
                    break;
                case 4:
                    jiaRb.setChecked(true);
                    break;
                default:
                    break;
            }

        } else {
            detailAddressLayout.setVisibility(View.GONE);
            addressTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The house number is not required: only name, phone, location name and description must be
     * non-empty. For example, filling all four but the phone keeps the button disabled with the
     * no-click background.
     */
    private void setSureBtnStatus() {
        if (TextUtils.isEmpty(linkmanEt.getText().toString())
                || TextUtils.isEmpty(phoneEt.getText().toString())
                || TextUtils.isEmpty(addressNameTv.getText().toString())
                || TextUtils.isEmpty(addressDescTv.getText().toString())
                ) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            sureBtn.setEnabled(false);
        } else {
            sureBtn.setEnabled(true);
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
        }
    }

    Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    /**
     * Returning "" discards the whole inserted chunk, and returning null keeps the input
     * unchanged. So pasting text that contains one matched symbol drops all of that text, not only
     * the symbol.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                toast("不支持输入表情符号");
                return "";
            }
            return null;
        }
    };

    /**
     * Sets the button state once from the current text, covering fields filled before the watchers
     * were attached, since the watchers only react to later changes.
     */
    @Override
    public void doBusiness(Context mContext) {
        setSureBtnStatus();
    }

    private static final int DELETE_ADDR_FAIL = 3;
    private static final int DELETE_ADDR_SUCCESS = 2;

    private static final int EDIT_ADDR_FAIL = 5;
    private static final int EDIT_ADDR_SUCCESS = 4;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity. That
     * is where the toasts, hideLoading and finish calls from the OkHttp callbacks end up.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The failure messages carry no obj, so rb is null there and is read only in the
            // success branches.
            ResultBean rb = (ResultBean) msg.obj;
            switch (msg.what) {
                case ADD_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case ADD_ADDR_SUCCESS:
                    hideLoading();
                    // On add and edit success the server's description is toasted whether or not
                    // the code is "0". On delete success it is toasted only when the code is not
                    // "0".
                    if ("0".equals(rb.getResultcode())) {
                        returnUp();
                    }
                    toast(rb.getResultdesc());
                    break;
                case DELETE_ADDR_SUCCESS:
                    hideLoading();
                    if ("0".equals(rb.getResultcode())) {
                        returnUp();
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case DELETE_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case EDIT_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case EDIT_ADDR_SUCCESS:
                    hideLoading();
                    if ("0".equals(rb.getResultcode())) {
                        returnUp();
                    }
                    toast(rb.getResultdesc());
                    break;
            }
        }
    };

    /**
     * Handles clicks by view id. All four location views open the map picker, the sure button
     * sends the request for the current mode, the back icon asks before discarding changes, and
     * the right icon confirms deletion.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.address_tv:
                toMap();
                break;
            case R.id.detail_address_layout:
                toMap();
                break;
            case R.id.address_name_tv:
                toMap();
                break;
            case R.id.address_desc_tv:
                toMap();
                break;
            case R.id.sure_btn:
                switch (flag) {
                    case 0:
                        addAddress();
                        break;
                    case 1:
                        editAddress();
                        break;
                }
                break;
            case R.id.back_iv:
                // In edit mode, the discard dialog appears only when isEdited finds a difference
                // from the loaded address.
                if (flag == 1) {
                    if (isEdited()) {
                        showNoticeDialog("是否放弃此次编辑", true, true, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    // In add mode, the screen closes silently only when name, phone, location name
                    // and house number are empty and no sex is checked. The description is not
                    // part of this check.
                    if (TextUtils.isEmpty(linkmanEt.getText().toString())
                            && TextUtils.isEmpty(phoneEt.getText().toString())
                            && TextUtils.isEmpty(addressNameTv.getText().toString())
                            && TextUtils.isEmpty(doorNumberEt.getText().toString())
                            && !manCb.isChecked() && !womanCb.isChecked()) {
                        finish();
                    } else {
                        showNoticeDialog("确定放弃此次编辑?", true, true, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                finish();
                            }
                        });
                    }
                }
                break;
            case R.id.right_iv:
                // finish is left to the handler: deleteAddress runs only on the dialog's confirm
                // button, and the screen closes through returnUp once the server answers "0".
                showNoticeDialog(getString(R.string.delete_address), getString(R.string.delele_address_str), new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        deleteAddress();
                    }
                });
                break;
        }
    }

    /**
     * Matches on resultCode and ignores requestCode. A null data intent leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case ContactUtils.CHOOSE_MAP_ADDRESS_RESULT:
                if (data != null) {
                    // The picked bean replaces addressModel outright, so later isEdited
                    // comparisons and request parameters use the picked location and its fields.
                    AddressItemBean mapAddressModel = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    addressModel = mapAddressModel;
                    addressTv.setVisibility(View.GONE);
                    detailAddressLayout.setVisibility(View.VISIBLE);
                    addressNameTv.setText(addressModel.getLbsName());
                    addressDescTv.setText(addressModel.getAddress());
                }
                break;
        }
    }

    /**
     * Reports MODIFY_ADDRESS_RESULT with no data intent before closing, used after every request
     * the server answers with "0".
     */
    private void returnUp() {
        setResult(ContactUtils.MODIFY_ADDRESS_RESULT);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * Only afterTextChanged does work: after each change it re-runs setSureBtnStatus so the button
     * tracks the required fields.
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setSureBtnStatus();
        }
    }

}
