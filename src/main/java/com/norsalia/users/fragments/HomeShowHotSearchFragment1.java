/*
 * Shows a search page's hot-word chips fetched from a server and, on the default tab, the search
 * history chips kept in local storage. initParms reads the launch type, and initData then either
 * fixes shopType from it or loads history, and starts the first fetch. The category buttons and
 * the HomeSearchTypeEvent subscriber change shopType and fetch again. getHotSearchFlags runs the
 * request on OkHttp's thread and passes the parsed result to mHandler, which posts a
 * HomeSearchEvent with the hint text, shopType and type, and rebuilds the chips. Tapping any chip
 * posts a HomeHotWordsClickEvent carrying that chip's text.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.HotWordsResult;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.event.HomeHotWordsClickEvent;
import com.norsalia.users.event.HomeSearchEvent;
import com.norsalia.users.event.HomeSearchTypeEvent;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeShowHotSearchFragment1 extends BaseFragment {


    @BindView(R.id.hot_search_ll)
    LinearLayout hotSearchLl;
    @BindView(R.id.history_search_ll)
    LinearLayout historySearchLl;
    @BindView(R.id.lin_label)LinearLayout lin_label;
    @BindView(R.id.history_search_ll_all)LinearLayout history_search_ll_all;
    @BindView(R.id.hot_search_flag_fl)
    FlowLayout hotSearchFlagFl;
    @BindView(R.id.history_search_flag_fl)
    FlowLayout historySearchFlagFl;
    @BindView(R.id.history_search_clear_img)
    ImageView historySearchClearImg;
    @BindView(R.id.tv_waimai)TextView tv_Waimai;
    @BindView(R.id.tv_tuangou)TextView tv_Tuangou;
    @BindView(R.id.tv_pintuan)TextView tv_Pintuan;
    @BindView(R.id.tv_kantuanjia)TextView tv_Kantuanjia;
    @BindView(R.id.tv_shangjia)TextView tv_Shangjia;
    /**
     * Holds the comma-separated history string from the most recent loadSearchHistory call.
     */
    private String historys;
    /**
     * Set once by initParms. It picks the history storage key, and values 1 to 5 also fix shopType
     * and hide the label row and the history block.
     */
    private int type=0;

    /**
     * The most recent hot-word list. setHotSearchWords replaces it after each successful fetch.
     */
    private List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = new ArrayList<>();
    private static final int QUERY_HOT_WORDS_SUCCESS = 1;
    private static final int QUERY_HOT_WORDS_FAIL = 2;

    /**
     * Built without a Looper, so it uses the Looper of the thread that creates the fragment.
     * Network callbacks arrive on OkHttp's background thread and touch views only through this
     * handler.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case QUERY_HOT_WORDS_SUCCESS:
                    hideLoading();
                    HotWordsResult hotWordsResult = (HotWordsResult) msg.obj;
                    // Only result code "0" counts as success. Any other code shows the server's
                    // description as a toast and leaves the current chips in place.
                    if("0".equals(hotWordsResult.getResultcode())){

                        String SearchHotWords="";

                        // A non-empty hint from the server wins. Otherwise shopType 3 gets a fixed
                        // placeholder and every other type gets an empty hint. For example, with
                        // shopType 2, type 0 and an empty hint, the event carries ("", "2", "0").
                        if (!TextUtils.isEmpty(hotWordsResult.getResult().getInfo().getSearchHotWords())){
                            EventBus.getDefault().post(new HomeSearchEvent(hotWordsResult.getResult().getInfo().getSearchHotWords(),""+shopType,""+type));
                        }else {
                            if (shopType==3){
                                SearchHotWords="搜索店铺";
                            }else {
                                SearchHotWords="";
                            }
                            EventBus.getDefault().post(new HomeSearchEvent(SearchHotWords,""+shopType,""+type));
                        }
                        // Any nonzero category hides the label row and the history block. OnEvent
                        // with type 0 shows only lin_label again.
                        if (shopType!=0){
                            lin_label.setVisibility(View.GONE);
                            history_search_ll_all.setVisibility(View.GONE);
                        }
                        // This local list shadows the field. setHotSearchWords stores it into the
                        // field.
                        List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = hotWordsResult.getResult().getList();
                        setHotSearchWords(hotWordsBeen);
                    }else {
                        toast(hotWordsResult.getResultdesc());
                    }
                    break;
                case QUERY_HOT_WORDS_FAIL:
                    hideLoading();
                    // On failure the hot section is hidden, but its old chips stay in the flow
                    // layout until the next successful fetch.
                    hotSearchLl.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * The category sent as the request's shopType parameter and in HomeSearchEvent. initData,
     * widgetClick and OnEvent change it.
     */
    private int shopType =0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        historySearchClearImg.setOnClickListener(this);
        tv_Waimai.setOnClickListener(this);tv_Tuangou.setOnClickListener(this);tv_Pintuan.setOnClickListener(this);
        tv_Kantuanjia.setOnClickListener(this);tv_Shangjia.setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Types 1 to 5 pin the category. For example, type 4 sets shopType to 4, hides history and
        // skips loading it. Either way the fetch below runs.
        if (type==5||type==4||type==3||type==2||type==1){
            lin_label.setVisibility(View.GONE);
            shopType=type;
            history_search_ll_all.setVisibility(View.GONE);
        }else {
            loadSearchHistory();
        }
        getHotSearchFlags();
    }



    @Override
    public void initParms(Bundle parms) {
        type = parms.getInt("type",0);//0=default 5=kj ,4=pt ,3=scdp, 2=tg, 1=wm
    }



    @Override
    public void widgetClick(View v) {
        // Each category button sets shopType and starts a new request, so repeated taps send one
        // request per tap.
        switch (v.getId()){

            case R.id.tv_waimai:
                shopType=1;
                getHotSearchFlags();
                break;
            case R.id.tv_tuangou:
                shopType=2;
                getHotSearchFlags();
                break;
            case R.id.tv_pintuan:
                shopType = 4;
                getHotSearchFlags();
                break;
            case R.id.tv_kantuanjia:
                shopType=5;
                getHotSearchFlags();
                break;
            case R.id.tv_shangjia:
                shopType=3;
                getHotSearchFlags();
                break;
                case R.id.history_search_clear_img:
                // Only the home history key is cleared. Reloading then rebuilds the chips from
                // storage and hides the section once nothing is left.
                FileDbUtils.getInstance().clearData(mContext, "home_search_history");
                loadSearchHistory();
                break;
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Rebuilds the history chips from storage each time this hook runs.
        loadSearchHistory();
    }

    // 刷新热搜标题
    public void setHotSearchWords(List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen){
        this.hotWordsBeen = hotWordsBeen;
        // Clearing first makes each successful fetch replace the chips instead of adding to them.
        // A null or empty list hides the section.
        hotSearchFlagFl.removeAllViews();
        if (hotWordsBeen!=null&&hotWordsBeen.size()>0){
            hotSearchLl.setVisibility(View.VISIBLE);
            for (HotWordsResult.ResultBean.HotWordsBean hotWordsBean : hotWordsBeen) {
                View flagView = mInflater.inflate(R.layout.view_flag, null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(hotWordsBean.getName());

                // The tag holds the chip text, so the shared click logic reads the keyword from
                // the tapped view.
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
        }else{
            hotSearchLl.setVisibility(View.GONE);
        }
    }

    private void loadSearchHistory() {

        // Picks the storage key by type: 5 and 4 have their own keys, and every other type uses
        // the home key.
        if (type==5){
            historys = FileDbUtils.getInstance().load(mContext, "kj_search_history");
        }else if(type==4){
            historys = FileDbUtils.getInstance().load(mContext, "pt_search_history");
        }else {
            historys = FileDbUtils.getInstance().load(mContext, "home_search_history");
        }
        historySearchFlagFl.removeAllViews();
        if(!TextUtils.isEmpty(historys)){
            historySearchLl.setVisibility(View.VISIBLE);
            // Each comma-separated entry becomes one chip, up to 10. For example, "a,b,c" gives
            // three chips, and twelve entries show only the first ten.
            String[] histroyFlags = historys.split(",");
            // show at most 10 history entries
            for (int i=0;i<histroyFlags.length;i++){
                if(i==10){
                    break;
                }
                String str = histroyFlags[i];
                View flagView = mInflater.inflate(R.layout.view_flag,null);
                TextView tv = (TextView)flagView.findViewById(R.id.tv);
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
        }else{
            // A null or empty history hides the section after the chips are removed.
            historySearchLl.setVisibility(View.GONE);
            if (hotWordsBeen == null || hotWordsBeen.size()==0){
            }
        }

    }

    private void getHotSearchFlags(){
        // Every request ends with mHandler receiving a success or failure message, and both of
        // those call hideLoading.
        showLoading();
        Map<String ,String> params = new HashMap<>();
        // The category is sent as a decimal string, for example shopType 5 becomes "5".
        params.put("shopType",""+shopType);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "hotWords", "queryHotWordsList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks run off the UI thread, so only a message is sent from here.
                mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // The body can be read only once. Parsing with fastjson happens here on the
                    // background thread before the result is handed to the handler.
                    String str = response.body().string();
                    Log.i("test2",str);
                    HotWordsResult hotWordsResult = JSON.parseObject(str,HotWordsResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = QUERY_HOT_WORDS_SUCCESS;
                    msg.obj = hotWordsResult;
                    msg.sendToTarget();
                }else{
                    // The unsuccessful path closes the response itself. The success path consumes
                    // the body through string().
                    response.close();
                    mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                }
            }
        });
    }

    @Subscribe
    public void OnEvent(HomeSearchTypeEvent mEvent){
        // Takes the category from the event and fetches again. Type 0 also shows the label row
        // again.
        shopType=mEvent.type;
        if (shopType==0){
            lin_label.setVisibility(View.VISIBLE);
        }
        getHotSearchFlags();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
