/*
 * Fills the home search panel with two sets of tappable tags: past searches read from FileDbUtils
 * under "home_search_history", and hot words fetched from the server. Tapping either kind posts a
 * HomeHotWordsClickEvent with the tag's text on EventBus. The hot-word request runs through OkHttp
 * and is parsed with fastjson off the main thread. The result reaches mHandler as a message, which
 * updates the views and may post a GetHomeHotWordInEditTextEvent. History is read again on start,
 * after clearing, and whenever the fragment is shown again.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.HotWordsResult;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.event.GetHomeHotWordInEditTextEvent;
import com.norsalia.users.event.HomeHotWordsClickEvent;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HomeShowHotSearchFragment extends BaseFragment {
    /**
     * These are the what codes of the messages the OkHttp callback sends to mHandler.
     */
    private static final int QUERY_HOT_WORDS_SUCCESS = 0x01;
    private static final int QUERY_HOT_WORDS_FAIL = 0x02;

    @BindView(R.id.hot_search_ll)
    LinearLayout hotSearchLl;
    @BindView(R.id.history_search_ll)
    LinearLayout historySearchLl;
    @BindView(R.id.history_search_flag_fl)
    FlowLayout historySearchFlagFl;
    @BindView(R.id.hot_search_flag_fl)
    FlowLayout hotSearchFlagFl;
    @BindView(R.id.history_search_clear_img)
    ImageView historySearchClearImg;
    private List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = new ArrayList<HotWordsResult.ResultBean.HotWordsBean>();
    private String historys;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        historySearchClearImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // History comes from local storage and shows at once, while the hot words arrive later
        // through mHandler.
        loadSearchHistory();
        getHotSearchFlags();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.history_search_clear_img:
                // After the stored history is cleared, reloading finds it empty and hides the
                // history section.
                FileDbUtils.getInstance().clearData(mContext, "home_search_history");
                loadSearchHistory();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible reloads history, so entries saved while the fragment was
        // hidden appear.
        if (!hidden) {
            loadSearchHistory();
        }
    }

    /**
     * Adds one tag per word to hotSearchFlagFl. A null or empty list hides the whole hot-search
     * section instead.
     */
    public void setHotSearchWords(List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen) {
        this.hotWordsBeen = hotWordsBeen;
        if (hotWordsBeen != null && hotWordsBeen.size() > 0) {
            hotSearchLl.setVisibility(View.VISIBLE);
            for (HotWordsResult.ResultBean.HotWordsBean hotWordsBean : hotWordsBeen) {
                View flagView = mInflater.inflate(R.layout.view_flag, null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(hotWordsBean.getName());
                // The tag text is stored on the view so the click listener can read the keyword
                // back.
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        EventBus.getDefault().post(new HomeHotWordsClickEvent(keyword));
                    }
                });
                hotSearchFlagFl.addView(flagView);
            }
        } else {
            hotSearchLl.setVisibility(View.GONE);
        }
    }

    private void loadSearchHistory() {
        historys = FileDbUtils.getInstance().load(mContext, "home_search_history");
        // Old tags are removed first, so each reload rebuilds the list rather than adding to it.
        historySearchFlagFl.removeAllViews();
        if (!TextUtils.isEmpty(historys)) {
            historySearchLl.setVisibility(View.VISIBLE);
            // Entries are comma-separated. With 12 stored, i reaches 10 and the loop stops after
            // tags 0 to 9.
            String[] histroyFlags = historys.split(",");
            // show at most 10 history entries
            for (int i = 0; i < histroyFlags.length; i++) {
                if (i == 10) {
                    break;
                }
                String str = histroyFlags[i];
                View flagView = mInflater.inflate(R.layout.view_flag, null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(str);
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        EventBus.getDefault().post(new HomeHotWordsClickEvent(keyword));
                    }
                });
                historySearchFlagFl.addView(flagView);
            }
        } else {
            historySearchLl.setVisibility(View.GONE);
            if (hotWordsBeen != null && hotWordsBeen.size() == 0) {
            }
        }
    }

    private void getHotSearchFlags() {
        // Both mHandler branches hide the loading view, so it is cleared whatever the outcome of
        // the request.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("areaCode", ContactUtils.AREA_CODE);
        params.put("shopType", "0");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "hotWords", "queryHotWordsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks on its own thread, so results go through mHandler
                // instead of touching views here.
                mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reading and parsing happen here on the background thread, and only the
                    // parsed object crosses to the main thread in msg.obj.
                    String str = response.body().string();
                    HotWordsResult hotWordsResult = JSON.parseObject(str, HotWordsResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = QUERY_HOT_WORDS_SUCCESS;
                    msg.obj = hotWordsResult;
                    msg.sendToTarget();
                } else {
                    // The body is not read on this path, so the response is closed explicitly.
                    response.close();
                    mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                }
            }
        });
    }

    /**
     * Built without a Looper argument, it delivers messages on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_HOT_WORDS_SUCCESS:
                    hideLoading();
                    HotWordsResult hotWordsResult = (HotWordsResult) msg.obj;
                    // A resultcode of "0" is success; any other code shows resultdesc as a toast.
                    if ("0".equals(hotWordsResult.getResultcode())) {
                        // A non-empty searchHotWords value is sent out for the search box through
                        // GetHomeHotWordInEditTextEvent.
                        if (!TextUtils.isEmpty(hotWordsResult.getResult().getInfo().getSearchHotWords())) {
                            EventBus.getDefault().post(new GetHomeHotWordInEditTextEvent(hotWordsResult.getResult().getInfo().getSearchHotWords()));
                        }
                        List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = hotWordsResult.getResult().getList();
                        setHotSearchWords(hotWordsBeen);
                    } else {
                        toast(hotWordsResult.getResultdesc());
                    }
                    break;
                case QUERY_HOT_WORDS_FAIL:
                    hideLoading();
                    // A failed request hides only the hot-word section, and the history tags stay
                    // as they are.
                    hotSearchLl.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
