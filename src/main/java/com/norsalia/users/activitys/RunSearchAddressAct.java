/*
 * Lets the user find an address by typing. Each change of the search text starts an asynchronous
 * AMap POI search limited to one city, and the matching results are turned into AddressItemBean
 * rows in a list. Tapping a row sends that bean back to the calling screen as the activity result
 * and closes this screen. The query field ties the two halves together, since only a result for
 * the most recent query is shown, and the trimmed keyword is passed to the list adapter.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norsalia.users.R;
import com.norsalia.users.adapters.SearchAddressAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RunSearchAddressAct extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.input_search_et)
    EditText inputSearchEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.search_iv)
    TextView searchIv;
    @BindView(R.id.address_ListView)
    ListView addressListView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_tv1)
    TextView emptyTv1;
    @BindView(R.id.empty_tv2)
    TextView emptyTv2;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;
    /**
     * The most recent request; onPoiSearched compares each incoming result against it to drop
     * answers to older searches.
     */
    private PoiSearch.Query query;
    private ArrayList<AddressItemBean> addressModels;
    private List<PoiItem> poiItems;
    /**
     * Centre point for a radius search, taken from the incoming address or from fixed fallback
     * coordinates.
     */
    private LatLonPoint lp;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        // Reads the starting address the caller put under "addressItemBean"; when that entry is
        // null, the fixed coordinates below are used instead.
        baseAddressItemBean = (AddressItemBean) getIntent().getExtras().getSerializable("addressItemBean");
        if (baseAddressItemBean != null) {
            lp = new LatLonPoint(baseAddressItemBean.getLatitude(), baseAddressItemBean.getLongitude());
        } else {
            lp = new LatLonPoint(31.828347, 120.471142);
        }
        return R.layout.act_new_search_address;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        inputSearchEt.addTextChangedListener(this);
        inputSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's search key searches the current text, or shows the empty layout
                // without its message when the box is empty; returning false lets the keyboard
                // handle the action as usual as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(inputSearchEt.getText().toString())) {
                        doSearchQuery(inputSearchEt.getText().toString());
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                        emptyTv.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        addressListView.setOnItemClickListener(this);
    }

    /**
     * Reset to 0 for every new search, so only the first page of results is ever requested here.
     */
    private int currentPage = 0;

    /**
     * 搜索
     */
    private void doSearchQuery(String keyword) {
        currentPage = 0;
        // A new Query per search replaces the field, which is what makes older callbacks fail the
        // equals check in onPoiSearched. The empty second argument leaves the POI type open, and
        // the third limits the search to the named city.
        query = new PoiSearch.Query(keyword, "", "江阴市");
        query.setPageSize(100);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The 5000 m circle around lp, sorted by distance, applies only when the keyword is empty;
        // a non-empty keyword searches the whole city.
        if (TextUtils.isEmpty(keyword) && lp != null)
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        // Returns at once; the answer arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Setting empty text fires onTextChanged, which hides the clear icon and shows the
                // empty layout.
                inputSearchEt.setText("");
                break;
            case R.id.search_iv:
                // Closes the screen without setting a result.
                finish();
                break;
        }
    }

    private String keyword = "";//keyword代表输入的关键字

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当文本改变时触发调用
        keyword = s.toString().trim();//keyword代表输入的关键字
        // Because of the trim, input of only spaces counts as empty: the clear icon hides and no
        // search runs.
        if (keyword.length() != 0) {
            clearIv.setVisibility(View.VISIBLE);
        } else {
            clearIv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // Every keystroke starts a search. Typing "ab" sends one for "a" and one for "ab"; if
            // the "a" answer comes back last, it is discarded because its query no longer equals
            // the field.
            doSearchQuery(keyword);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    SearchAddressAdapter searchAddressAdapter = null;

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Any code other than success is shown to the user as a message, and the list keeps its
        // previous contents.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    addressModels = new ArrayList<>();
                    // Each POI keeps its title as the name, its snippet as the address, and its
                    // point's coordinates.
                    for (int i = 0; i < poiItems.size(); i++) {
                        AddressItemBean addressItemBean = new AddressItemBean();
                        addressItemBean.setName(poiItems.get(i).getTitle());
                        addressItemBean.setAddress(poiItems.get(i).getSnippet());
                        addressItemBean.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
                        addressItemBean.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
                        addressModels.add(addressItemBean);
                    }
                    if (addressModels.size() > 0) {
                        emptyLl.setVisibility(View.GONE);
                        // A fresh adapter is built for each result set, together with the current
                        // keyword.
                        searchAddressAdapter = new SearchAddressAdapter(getApplicationContext(), addressModels, keyword);
                        addressListView.setAdapter(searchAddressAdapter);
                        searchAddressAdapter.notifyDataSetChanged();
                    } else {
                        emptyLl.setVisibility(View.VISIBLE);
                        // With no results the empty layout shows, and its message appears only
                        // while there is text in the box.
                        if (!TextUtils.isEmpty(inputSearchEt.getText().toString())) {
                            emptyTv.setVisibility(View.VISIBLE);
                        } else {
                            emptyTv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            ToastUtils.getInstance(this).showMessage(rcode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * Shared by both ends: getLayout fills it from the intent, and onItemClick overwrites it with
     * the chosen row.
     */
    private AddressItemBean baseAddressItemBean = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from the adapter, so the bean returned is exactly the one displayed at that
        // position.
        baseAddressItemBean = (AddressItemBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressItemBean", baseAddressItemBean);
        intent.putExtras(bundle);
        // The caller must check for result code SEARCH_MAP_ADDRESS_RESULT to read "addressItemBean" from the returned
        // extras.
        setResult(ContactUtils.SEARCH_MAP_ADDRESS_RESULT, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which are null before this call.
        ButterKnife.bind(this);
    }
}
