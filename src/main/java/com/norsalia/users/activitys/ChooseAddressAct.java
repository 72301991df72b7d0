/*
 * Shows the saved-address list and a search fragment in one container, switching between them as
 * the search text goes from empty to non-empty. A chosen address comes back through one of four
 * paths: the search fragment's click listener, or an EventBus ChoosePoiEvent,
 * ChooseAddressAreaEvent or ChooseCurrentLocEvent. Each path packs an AddressItemBean into the
 * result intent and finishes. EventBus registration happens in doBusiness and is undone in
 * onDestroy. A LocationSuccessEvent only refreshes the area label, and Back first clears an active
 * search before closing.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.ChooseAddressAreaEvent;
import com.norsalia.users.beans.ChooseCurrentLocEvent;
import com.norsalia.users.beans.ChoosePoiEvent;
import com.norsalia.users.beans.LocationSuccessEvent;
import com.norsalia.users.fragments.AddressListFragment;
import com.norsalia.users.fragments.SearchAddressFragment;
import com.norsalia.users.ui.EllipsizingTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the user pick a delivery address from saved addresses, search results, a chosen POI or the
 * current location. It returns it as "addressModel" with result code CHOOSE_ADDRESS_RESULT.
 */
public class ChooseAddressAct extends BaseActivity {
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
    @BindView(R.id.title_search_et)
    EditText titleSearchEt;
    @BindView(R.id.title_search_layout)
    LinearLayout titleSearchLayout;
    @BindView(R.id.current_loc_tv)
    EllipsizingTextView currentLocTv;
    @BindView(R.id.fragment_content_ll)
    LinearLayout fragmentContentLl;

    /**
     * Created in doBusiness and null until then, which is why onRestart checks addressListFragment
     * before using it.
     */
    SearchAddressFragment searchAddressFragment;
    AddressListFragment addressListFragment;

    private String currentAreaName;
    private String currentAreaCode;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_choose_area_address;
    }

    /**
     * Hides title_fg and the back text, and shows the back icon plus a right-hand text that opens
     * address management.
     */
    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleFg.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("管理地址");
        titleTv.setText("选择收货地址");
        rightTv.setOnClickListener(this);
        rightIv.setVisibility(View.INVISIBLE);
        currentLocTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();

        addressListFragment = new AddressListFragment();
        searchAddressFragment = SearchAddressFragment.newInstance(null);
        // Listener is set before the fragments are loaded, so a pick from search returns the same
        // CHOOSE_ADDRESS_RESULT result as the other paths.
        searchAddressFragment.setAddressItemClickListener(new SearchAddressFragment.AddressItemClickListener() {
            @Override
            public void itemClick(AddressItemBean addressItemBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressModel",addressItemBean);
                Intent i = new Intent();
                i.putExtras(bundle);
                setResult(ContactUtils.CHOOSE_ADDRESS_RESULT,i);
                finish();
            }
        });
        // Both fragments share fragment_content_ll; showHideFragment in the watcher below decides
        // which one is visible.
        loadMultipleRootFragment(R.id.fragment_content_ll, 0, addressListFragment,searchAddressFragment);
        titleSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including a deletion down to empty, is forwarded as the new search
                // key. Non-empty text shows the search results and empty text switches back to the
                // saved list; for example, typing "a" and then deleting it returns to the list.
                if (searchAddressFragment != null) {
                    searchAddressFragment.setSearchKey(titleSearchEt.getText().toString());
                }
                if (titleSearchEt.getText().toString().length() > 0) {
                    showHideFragment(searchAddressFragment);
                } else {
                    showHideFragment(addressListFragment);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the saved list when the user comes back, for example from the AddressListAct
        // opened by right_tv, where addresses may have changed.
        if(addressListFragment!=null){
            addressListFragment.restartInit();
        }
    }

    private void initData() {
        // The area is captured here so eventReceiver can write it back. Without a location both
        // stay null until a location succeeds.
        if (ContactUtils.baseLocation != null) {
            // The one-line, length-3 limit is applied only when a location exists; the failure
            // text keeps the view's defaults.
            currentLocTv.setMaxLines(1);
            currentLocTv.setMaxLength(3);
            currentAreaName = ContactUtils.AREA_NAME;
            currentAreaCode = ContactUtils.AREA_CODE;
            currentLocTv.setText(currentAreaName);
        } else {
            currentLocTv.setText("定位失败");
        }
    }

    /**
     * Delivered on the main thread, so it can update views and finish. Because the parameter is
     * Object, any posted event type reaches here; only the four checked types are acted on and all
     * others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventReceiver(Object event){
        if(event instanceof ChoosePoiEvent){
            // Restores the global area to the values captured in initData or on a later location
            // success before returning the POI. If no location was available, null is written.
            ContactUtils.AREA_CODE = currentAreaCode;
            ContactUtils.AREA_NAME = currentAreaName;
            ChoosePoiEvent choosePoiEvent = (ChoosePoiEvent) event;
            PoiItem poiItem = choosePoiEvent.getPoiItem();
            AddressItemBean addressModel = new AddressItemBean();
            // Maps the POI to the result model: the snippet becomes the address, the title becomes
            // the place name, and the coordinates and the POI's area code and name are copied.
            addressModel.setAddress(poiItem.getSnippet());
            addressModel.setLbsName(poiItem.getTitle());
            addressModel.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressModel.setLongitude(poiItem.getLatLonPoint().getLongitude());
            addressModel.setAreaCode(poiItem.getAdCode());
            addressModel.setAreaName(poiItem.getAdName());

            Bundle bundle = new Bundle();
            bundle.putSerializable("addressModel",addressModel);
            Intent i = new Intent();
            i.putExtras(bundle);
            setResult(ContactUtils.CHOOSE_ADDRESS_RESULT,i);
            finish();
        }else if(event instanceof LocationSuccessEvent){
            // Re-reads the global area after a location succeeds, so a later ChoosePoiEvent writes
            // back these newer values.
            currentAreaName = ContactUtils.AREA_NAME;
            currentAreaCode = ContactUtils.AREA_CODE;
            currentLocTv.setText(currentAreaName);
        }else if(event instanceof ChooseAddressAreaEvent){
            ChooseAddressAreaEvent chooseAddressAreaEvent = (ChooseAddressAreaEvent) event;
            AddressItemBean addressItemBean = chooseAddressAreaEvent.getAddressItemBean();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressModel",addressItemBean);
            Intent i = new Intent();
            i.putExtras(bundle);
            setResult(ContactUtils.CHOOSE_ADDRESS_RESULT,i);
            finish();
        }else if(event instanceof ChooseCurrentLocEvent){
            // Builds the result from the stored current location, using its district as the area
            // name and its POI name as the place name.
            AddressItemBean addressModel = new AddressItemBean();
            addressModel.setAddress(ContactUtils.baseLocation.getAddress());
            addressModel.setLbsName(ContactUtils.baseLocation.getPoiName());
            addressModel.setLatitude(ContactUtils.baseLocation.getLatitude());
            addressModel.setLongitude(ContactUtils.baseLocation.getLongitude());
            addressModel.setAreaCode(ContactUtils.baseLocation.getAdCode());
            addressModel.setAreaName(ContactUtils.baseLocation.getDistrict());

            Bundle bundle = new Bundle();
            bundle.putSerializable("addressModel",addressModel);
            Intent i = new Intent();
            i.putExtras(bundle);
            setResult(ContactUtils.CHOOSE_ADDRESS_RESULT,i);
            finish();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.current_loc_tv:
                // Tapping the location label only takes focus away from the search field.
                titleSearchEt.clearFocus();
                break;
            case R.id.back_iv:
                finishAct();
                break;
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("type",4);
                startActivityIfLogined(AddressListAct.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard using the search field's window token, since the field may still hold
        // focus when the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleSearchEt.getWindowToken(), 0);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back works in two steps. With search text present, the list is shown and the field cleared;
     * clearing also fires the watcher, which shows the list again. Only when the field is already
     * empty does the activity finish.
     */
    private void finishAct() {
        if (titleSearchEt.getText().length() > 0) {
            showHideFragment(addressListFragment);
            titleSearchEt.setText("");
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finishAct; any other key returns false without being
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return true;
        } else {
            return false;
        }
    }

}
