/*
 * Collects a contact name, phone, sex, map-picked location, house number and tag for an address,
 * then posts it either as a new address or as an update, chosen by the flag in the launch bundle.
 * initParms reads flag, type, type1 and, when editing, the existing AddressItemBean, and initView
 * fills the form from it. The location fields are filled only from RunConfirmAddressAct through
 * onActivityResult, which replaces addressModel, while the contact picker fills name and phone.
 * Submitting runs checkInput, then addAddress or editAddress, whose OkHttp callbacks post their
 * results to mHandler so the UI work runs on the main thread. A success ends in returnUp, which
 * sets the result and, depending on type1, publishes the saved address through the static
 * baseAddressModel.
 */
package com.norsalia.users.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.norsalia.users.beans.AddressResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.interfaces.PermissionListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MyLengthFilter;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.ToggleRadioButton;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RunAddAddressAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.link_man_iv)
    ImageView linkManIv;
    @BindView(R.id.linkman_et)
    EditText linkmanEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.man_cb)
    CheckBox manCb;
    @BindView(R.id.woman_cb)
    CheckBox womanCb;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.address_name_tv)
    TextView addressNameTv;
    @BindView(R.id.address_desc_tv)
    TextView addressDescTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.choose_map_tv)
    TextView chooseMapTv;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.detail_address_layout)
    LinearLayout detailAddressLayout;
    @BindView(R.id.door_number_et)
    EditText doorNumberEt;
    @BindView(R.id.go_choose_address_iv)
    ImageView goChooseAddressIv;
    @BindView(R.id.tag_rg)
    RadioGroup tagRg;
    @BindView(R.id.changyong_rb)
    ToggleRadioButton changyongRb;
    @BindView(R.id.gongsi_rb)
    ToggleRadioButton gongsiRb;
    @BindView(R.id.xuexiao_rb)
    ToggleRadioButton xuexiaoRb;
    @BindView(R.id.jia_rb)
    ToggleRadioButton jiaRb;
    @BindView(R.id.sure_btn)
    Button sureBtn;

    /**
     * The address being edited, or the location last chosen on the map. addAddress and editAddress
     * send its lbsName, address and coordinates rather than the text views, so it has to be
     * non-null before either runs; in add mode checkInput's non-empty address-name check ensures
     * this, because that text is set only after a map pick.
     */
    AddressItemBean addressModel;

    /** 0 表示新增地址 1 表示编辑地址*/
    int flag = 0;
    /**
     * Passed through unchanged to RunConfirmAddressAct by toMap; stays 2 when the bundle has no
     * "type".
     */
    private int type = 2;

    /**
     * Static, so it is shared by all instances and outlives this screen. When it is 2, returnUp
     * skips building baseAddressModel and the add result's description is toasted. Note that
     * initParms defaults it to 2, not 0.
     */
    public static int type1 = 0;
    /**
     * Snapshot of the saved form written by returnUp when type1 is not 2. onDestroy sets it back
     * to null, so it can only be read between returnUp and this activity's destruction.
     */
    public static AddressItemBean baseAddressModel = null;
    /**
     * Both this field and phoneAccount are taken from a successful add response and copied into
     * baseAddressModel by returnUp.
     */
    private String addressId;
    private String phoneAccount;

    /**
     * Message codes for mHandler; only their distinctness matters, since each case in
     * handleMessage matches one of them.
     */
    private static final int ADD_ADDR_SUCCESS = 0;
    private static final int ADD_ADDR_FAIL = 1;
    private static final int EDIT_ADDR_SUCCESS = 4;
    private static final int EDIT_ADDR_FAIL = 5;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * The OkHttp callbacks run on other threads and pass their parsed beans through msg.obj.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case ADD_ADDR_SUCCESS:
                    hideLoading();
                    AddressResultBean resultBean = (AddressResultBean) msg.obj;
                    // A result code of "0" counts as success and closes the screen; any other code
                    // leaves the form open for another try.
                    if ("0".equals(resultBean.getResultcode())){
                        addressId = resultBean.getResult().getAddressId();
                        phoneAccount = resultBean.getResult().getPhoneAccount();
                        returnUp();
                    }
                    // The server's description is toasted only when type1 is 2, whether or not the
                    // add succeeded; for other type1 values nothing is shown here.
                    if (type1 == 2){
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case ADD_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case EDIT_ADDR_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // Unlike the add case, the description is toasted for every edit response,
                    // success or not.
                    if ("0".equals(rb.getResultcode())){
                        returnUp();
                    }
                    toast(rb.getResultdesc());
                    break;
                case EDIT_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Sets MODIFY_ADDRESS_RESULT for the caller and, unless type1 is 2, copies the form into
     * baseAddressModel. Coordinates come from addressModel because the form has no fields for
     * them. If neither sex box is checked, sex is left unset.
     */
    private void returnUp() {
        setResult(ContactUtils.MODIFY_ADDRESS_RESULT);
        if (type1 != 2) {
            baseAddressModel = new AddressItemBean();
            baseAddressModel.setName(linkmanEt.getText().toString()); // 姓名
            baseAddressModel.setPhone(phoneEt.getText().toString()); // 电话
            baseAddressModel.setAddress(addressDescTv.getText().toString()); // 详细地址
            baseAddressModel.setLbsName(addressNameTv.getText().toString()); // 地址名
            baseAddressModel.setLongitude(addressModel.getLongitude()); // 经度
            baseAddressModel.setLatitude(addressModel.getLatitude()); // 纬度
            baseAddressModel.setAddressId(addressId);
            baseAddressModel.setHouseNum(doorNumberEt.getText().toString()); // 门牌号
            baseAddressModel.setPhoneAccount(phoneAccount);
            if (manCb.isChecked()) {
                baseAddressModel.setSex("1");
            }
            if (womanCb.isChecked()) {
                baseAddressModel.setSex("2");
            }
            // Also calls removeActivity with RunChooseAddressAct before this screen finishes, but
            // only on this non-2 path.
            removeActivity(RunChooseAddressAct.class);
        }

        finish();
    }

    @Override
    public void initParms(Bundle parms) {
        // flag 1 means edit; any other value gets the add-mode title in initView, but checkInput
        // then submits nothing unless it is 0.
        flag = parms.getInt("flag", 0);// 0 表示新增地址 1 表示编辑地址
        type = parms.getInt("type", 2);
        type1 = parms.getInt("type1", 2);
        // Only edit mode reads a model from the bundle; in add mode addressModel stays null until
        // the map screen returns one.
        if (flag == 1) {
            addressModel = (AddressItemBean) parms
                    .getSerializable("addressModel");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_new_add_address;
    }

    @Override
    public void initView(View view) {
        // Only the back image is shown and clickable; the text back button and right-side text are
        // hidden.
        setSheetStatusBar();
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);

        // Add mode offers the map picker link; edit mode hides it and fills the form from the
        // passed model.
        if (flag == 0) {
            titleTv.setText(getString(R.string.add_new_address));
            chooseMapTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText(getString(R.string.edit_address));
            chooseMapTv.setVisibility(View.GONE);
            initAddressInfo();
        }

        // The two checkboxes act as a mutually exclusive pair. Each listener reacts only when its
        // box becomes checked, so unchecking one never checks the other, and both may end up
        // unchecked.
        manCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && womanCb.isChecked()) { // 选中男，取消选中女
                    womanCb.setChecked(false);
                }
            }
        });

        womanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && manCb.isChecked()) { // 选中女，取消选中男
                    manCb.setChecked(false);
                }
            }
        });

        detailAddressLayout.setOnClickListener(this);
        addressNameTv.setOnClickListener(this);
        addressDescTv.setOnClickListener(this);
        // Caps the address description at 140 characters.
        addressDescTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        addressTv.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        chooseMapTv.setOnClickListener(this);
        linkManIv.setOnClickListener(this);

        /** 联系人姓名长度限制为8*/
        MyLengthFilter mf = new MyLengthFilter(8, this);
        // The max-length callback is empty, so reaching the limit triggers nothing in this class.
        mf.setMaxLengthListener(new MyLengthFilter.MaxLengthListener() {
            @Override
            public void maxLength() {
            }
        });
        linkmanEt.setFilters(new InputFilter[]{mf});
        sureBtn.setOnClickListener(this);
    }

    /**
     * With no model, it shows the address prompt instead of the detail layout. Sex "1" checks
     * manCb and "2" checks womanCb; anything else clears both. Tags 1 to 4 select the matching
     * radio button, and any other tag leaves all four unchecked.
     */
    private void initAddressInfo(){
        if (addressModel != null){
            detailAddressLayout.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);

            linkmanEt.setText(addressModel.getName());
            phoneEt.setText(addressModel.getPhone());
            doorNumberEt.setText(addressModel.getHouseNum());
            addressNameTv.setText(addressModel.getLbsName());
            addressDescTv.setText(addressModel.getAddress());
            if ("1".equals(addressModel.getSex())){
                manCb.setChecked(true);
            }else if ("2".equals(addressModel.getSex())){
                womanCb.setChecked(true);
            }else {
                manCb.setChecked(false);
                womanCb.setChecked(false);
            }
            switch (addressModel.getTag()){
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
        }else {
            detailAddressLayout.setVisibility(View.GONE);
            addressTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Tag comes from the first checked radio button in this order: changyongRb 1, gongsiRb 2,
     * xuexiaoRb 3, jiaRb 4, none 0. For example, with only gongsiRb checked, "tag" is sent as "2".
     */
    private void addAddress(){
        int tag;
        if (changyongRb.isChecked()){
            tag = 1;
        }else if(gongsiRb.isChecked()){
            tag = 2;
        }else if (xuexiaoRb.isChecked()){
            tag = 3;
        }else if (jiaRb.isChecked()){
            tag = 4;
        }else{
            tag = 0;
        }
        // The phone length is counted after trimming, so " 13800000000 " passes as 11 characters;
        // any other length shows an error and sends nothing.
        if (phoneEt.getText().toString().trim().length() != 11){
            toast(R.string.phone_error1);
        }else{
            // Sex is sent as "" when neither box is checked, whereas editAddress sends "0" in that
            // case.
            String sex = "";
            if (manCb.isChecked()){
                sex = "1";
            }else if (womanCb.isChecked()){
                sex = "2";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("name", linkmanEt.getText().toString());
            params.put("phone", phoneEt.getText().toString());
            params.put("sex", sex);
            params.put("lbsName", addressModel.getLbsName());
            params.put("address", addressModel.getAddress());
            params.put("houseNum", doorNumberEt.getText().toString());
            // New addresses are always sent as non-default.
            params.put("isDefault", "0");
            params.put("longitude", String.valueOf(addressModel.getLongitude()));
            params.put("latitude", String.valueOf(addressModel.getLatitude()));
            params.put("tag", String.valueOf(tag));
            Log.i("test2", params.toString());
            showLoading();
            // Posts the params with module "address" and command "addAddress"; both callbacks
            // answer only through mHandler, never touching views directly.
            OkHttpUtils.getInstance().doPost("https://write.service.example/write_interface/cmd/", "address", "addAddress", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_ADDR_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed explicitly and reported as a network failure;
                    // on success the body is read once with string(), which consumes and closes
                    // it.
                    if (response.isSuccessful()){
                        String rv = response.body().string();
                        AddressResultBean resultBean = JSON.parseObject(rv, AddressResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = ADD_ADDR_SUCCESS;
                        message.obj = resultBean;
                        mHandler.sendMessage(message);
                    }else{
                        response.close();
                        mHandler.sendEmptyMessage(ADD_ADDR_FAIL);
                    }
                }
            });
        }
    }

    /**
     * Same form as addAddress plus the existing addressId, sent as "updateAddress". Here the phone
     * check comes first, and sex defaults to "0".
     */
    private void editAddress(){
        if (phoneEt.getText().toString().trim().length() != 11){
            toast(R.string.phone_error1);
        }else{
            int tag;
            if (changyongRb.isChecked()){
                tag = 1;
            }else if(gongsiRb.isChecked()){
                tag = 2;
            }else if (xuexiaoRb.isChecked()){
                tag = 3;
            }else if (jiaRb.isChecked()){
                tag = 4;
            }else{
                tag = 0;
            }
            String sex = "0";
            if (manCb.isChecked()){
                sex = "1";
            }else if (womanCb.isChecked()){
                sex = "2";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("addressId", addressModel.getAddressId());
            params.put("name", linkmanEt.getText().toString());
            params.put("phone", phoneEt.getText().toString());
            params.put("sex", sex);
            params.put("lbsName", addressModel.getLbsName());
            params.put("address", addressModel.getAddress());
            params.put("houseNum", doorNumberEt.getText().toString());
            params.put("isDefault", "0");
            params.put("longitude", String.valueOf(addressModel.getLongitude()));
            params.put("latitude", String.valueOf(addressModel.getLatitude()));
            params.put("tag", String.valueOf(tag));
            showLoading();
            OkHttpUtils.getInstance().doPost("https://write.service.example/write_interface/cmd/", "address", "updateAddress", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(EDIT_ADDR_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        ResultBean addressResultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = EDIT_ADDR_SUCCESS;
                        message.obj = addressResultBean;
                        mHandler.sendMessage(message);
                    }else {
                        response.close();
                        mHandler.sendEmptyMessage(EDIT_ADDR_FAIL);
                    }
                }
            });
        }
    }

    /**
     * Passes the current location, if any, so the map screen can start from it, together with flag
     * and type. onActivityResult matches the reply by its result code, CHOOSE_MAP_ADDRESS_RESULT,
     * not by this request code.
     */
    private void toMap(){
        Bundle bundle = new Bundle();
        if (addressModel != null){
            bundle.putSerializable("addressItemBean", addressModel);
        }
        bundle.putInt("flag", flag);
        bundle.putInt("type", type);
        startActivityForResult(RunConfirmAddressAct.class, bundle, ContactUtils.CHOOSE_MAP_ADDRESS_RESULT);
    }

    @Override
    public void widgetClick(View v) {
        // The address prompt, the map link, the detail layout and both address text views all open
        // the map screen.
        switch (v.getId()){
            case R.id.address_tv:
            case R.id.choose_map_tv:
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
                checkInput();
                break;
            case R.id.back_iv:
                // In edit mode, back asks for confirmation only when isEdited reports a difference
                // from the original model.
                if (flag == 1){ // 编辑
                    if (isEdited()){ // 已有改动
                        showNoticeDialog("是否放弃此次编辑", true, true, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                finish();
                            }
                        });
                    }else {
                        finish();
                    }
                }else { // 新增
                    // In add mode, back skips the dialog only when name, phone, address name and
                    // house number are empty and no sex is checked; the tag and the address
                    // description are not considered.
                    if (TextUtils.isEmpty(linkmanEt.getText().toString())
                            && TextUtils.isEmpty(phoneEt.getText().toString())
                            && TextUtils.isEmpty(addressNameTv.getText().toString())
                            && TextUtils.isEmpty(doorNumberEt.getText().toString())
                            && !manCb.isChecked()
                            && !womanCb.isChecked()){
                        finish();
                    }else {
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
            case R.id.link_man_iv:
                // From Android 6.0 on, reading contacts needs a runtime grant. Without it, a
                // dialog explains why, and its confirm button requests READ_CONTACTS with request
                // code 0; the picker is not opened in that branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(RunAddAddressAct.this,
                            Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        showNoticeDialog("","请先允许访问你的通讯录信息", 0,0 , false, true, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                // 申请通讯录权限
                                ActivityCompat.requestPermissions(RunAddAddressAct.this,
                                        new String[]{Manifest.permission.READ_CONTACTS}, 0);
                            }
                        });
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 1 is the code onActivityResult handles as a picked contact.
                        startActivityForResult(intent, 1);
                    }//下面一个分支为Android比6.0版本低的版本
                } else {
                    // Below Android 6.0, permissions are granted at install time, so the picker
                    // opens directly.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static snapshot here keeps it from outliving this activity.
        baseAddressModel = null;
    }

    /**
     * The checks run in order and stop at the first problem, so each tap shows at most one prompt:
     * name, then phone, then address name or description. A network state of -1 from Tools is
     * treated as offline.
     */
    private void checkInput(){
        if (TextUtils.isEmpty(linkmanEt.getText().toString())){
            toast("请填写姓名");
        }else if (TextUtils.isEmpty(phoneEt.getText().toString())){
            toast("请填写手机号");
        }else if (TextUtils.isEmpty(addressNameTv.getText().toString())
                || TextUtils.isEmpty(addressDescTv.getText().toString())){
            toast("请填写地址");
        }else {
            if (Tools.getNetWorkState(mContext) == -1) {
                toast(R.string.network_tip);
            } else {
                // flag selects the request: 0 adds and 1 updates; any other value passes
                // validation but sends nothing.
                switch (flag){
                    case 0:
                        addAddress();
                        break;
                    case 1:
                        editAddress();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns false when there is no original model. Otherwise it compares each field with the
     * form. A null or empty address or house number in the model counts as "" because the views'
     * text is never null. The checked radio button maps to a tag the same way addAddress does; for
     * example, a model tag of 3 with xuexiaoRb checked matches.
     */
    private boolean isEdited(){
        boolean editFlag = false;
        if (addressModel != null){
            String sexStr = "";
            if (manCb.isChecked()){
                sexStr = "1";
            }else if (womanCb.isChecked()){
                sexStr = "2";
            }

            editFlag = !(TextUtils.equals(addressModel.getName(), linkmanEt.getText().toString())
                    && TextUtils.equals(addressModel.getPhone(), phoneEt.getText().toString())
                    && TextUtils.equals(addressModel.getLbsName(), addressNameTv.getText().toString())
                    && TextUtils.equals(TextUtils.isEmpty(addressModel.getAddress())?"":addressModel.getAddress(), addressDescTv.getText().toString())
                    && TextUtils.equals(TextUtils.isEmpty(addressModel.getHouseNum())?"":addressModel.getHouseNum(), doorNumberEt.getText().toString())
                    && TextUtils.equals(addressModel.getSex(), sexStr)
                    && addressModel.getTag() == (changyongRb.isChecked() ? 1 : gongsiRb.isChecked() ? 2
                            : xuexiaoRb.isChecked() ? 3 : jiaRb.isChecked() ? 4 : 0));
        }
        return editFlag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and the request code are examined in two separate switches, so a map
        // result and a contact pick are handled independently.
        switch (resultCode){
            case ContactUtils.CHOOSE_MAP_ADDRESS_RESULT:
                if (data != null){
                    // The returned bean replaces addressModel entirely, so later submissions send
                    // its coordinates and names, and the detail layout replaces the prompt.
                    addressModel = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    addressTv.setVisibility(View.GONE);
                    chooseMapTv.setVisibility(View.GONE);
                    detailAddressLayout.setVisibility(View.VISIBLE);
                    addressNameTv.setText(addressModel.getLbsName());
                    addressDescTv.setText(addressModel.getAddress());
                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            case 1:
                // 未选择联系人时没有返回数据
                if (data == null) {
                    // Backing out of the picker returns no data, and the form is left unchanged.
                    break;
                }
                // Reading the picked contact goes through BaseActivity's requestPermissions with
                // this list; only onGranted touches the contact data. If it is denied, the
                // dialog's cancel button closes this screen and its confirm button does nothing.
                requestPermissions(new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Uri contactData = data.getData();
                        // Reads the first row of the picked contact URI and takes the display name
                        // from it.
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        String name = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        String num = getContactPhone(cursor).trim();
                        // Spaces are removed, so "138 0000 0000" becomes "13800000000", which fits
                        // the 11-character check in addAddress and editAddress.
                        phoneEt.setText(num.replace(" ", ""));
                        linkmanEt.setText(name);
                    }

                    @Override
                    public void onDenied() {
                        showNoticeDialog(getString(R.string.permission_notice_str), new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {
                                finish();
                            }

                            @Override
                            public void sureBtn() {

                            }
                        });
                    }
                }, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_CONTACTS);
                break;

            default:
                break;
        }
    }



    /**
     * Returns "" when the contact has no phone number. Otherwise it queries the phone rows for the
     * contact's id, and the loop overwrites result on each row, so the number returned is the one
     * in the last row. The phone cursor is closed before returning.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{contactId}, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
            }
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; none of them can be used before
        // this runs.
        ButterKnife.bind(this);
    }
}
