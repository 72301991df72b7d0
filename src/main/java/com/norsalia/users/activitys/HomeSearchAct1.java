/*
 * Search entry screen. It hosts the hot-word and history fragment and runs a search from the
 * keyboard's search key, the search button or a hot-word click event. doSearch takes the typed
 * text or a usable hint, saves it to the history named for the current type, and opens
 * HomeSearchResultAct with the words, shopType and type. shopType starts as the passed-in type and
 * is replaced when the fragment sends a HomeSearchEvent. The EventBus registration in initView is
 * matched by the unregistration in onDestroy.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.event.HomeHotWordsClickEvent;
import com.norsalia.users.event.HomeSearchEvent;
import com.norsalia.users.fragments.HomeShowHotSearchFragment1;
import com.norsalia.users.ui.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页：下面是热搜和历史（HomeShowHotSearchFragment1），输入或点热词后记入搜索历史并打开HomeSearchResultAct。
 * type：0 全部，1 外卖，2 团购，3 商家，4 拼团，5 砍价团
 */
public class HomeSearchAct1 extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;

    /**
     * 搜索历史最多保存的条数
     */
    private static final int MAX_HISTORY = 10;
    /**
     * Category read from the "type" extra, 0 by default; it chooses the history name and is
     * forwarded to the fragment and to the result screen.
     */
    private int type = 0;
    /**
     * 热词页选中的分类，随HomeSearchEvent更新
     */
    private String shopType = "0";

    @Override
    public void initParms(Bundle parms) {
        type = parms.getInt("type", 0);
        shopType = String.valueOf(type);
    }

    @Override
    public int getLayout() {
        return R.layout.act_home_search1;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The isRegistered guard avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other editor actions keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        HomeShowHotSearchFragment1 hotSearchFragment = new HomeShowHotSearchFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        hotSearchFragment.setArguments(bundle);
        loadRootFragment(R.id.content_fl, hotSearchFragment);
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
            case R.id.search_tv:
                doSearch();
                break;
        }
    }

    /**
     * 没输入时搜提示词；热词页给的“搜索店铺”只是提示，不当作搜索词
     */
    private void doSearch() {
        String keyWords = searchEt.getText().toString().trim();
        // The hint is used only when the box is empty and the hint is neither of the two
        // placeholder texts; "请输入搜索内容" is the hint that onHomeSearchEvent sets when the event
        // carries no words.
        if (TextUtils.isEmpty(keyWords) && searchEt.getHint() != null && !"搜索店铺".equals(searchEt.getHint().toString())
                && !"请输入搜索内容".equals(searchEt.getHint().toString())) {
            keyWords = searchEt.getHint().toString().trim();
        }
        if (TextUtils.isEmpty(keyWords)) {
            toast("请输入搜索内容");
            return;
        }
        saveHistory(keyWords);
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);
        bundle.putString("shopType", shopType);
        bundle.putInt("type", type);
        startActivity(HomeSearchResultAct.class, bundle);
    }

    /**
     * 与热词页读历史用同一个名字：砍价团、拼团各自一份，其他共用首页的。新词放最前，去重，逗号分隔
     */
    private void saveHistory(String keyWords) {
        String name;
        if (type == 5) {
            name = "kj_search_history";
        } else if (type == 4) {
            name = "pt_search_history";
        } else {
            name = "home_search_history";
        }
        // 逗号是分隔符，不能留在词里
        String word = keyWords.replace(",", " ");
        StringBuilder history = new StringBuilder(word);
        String old = FileDbUtils.getInstance().load(mContext, name);
        // count starts at 1 for the new word, so at most nine older entries follow it: old "a,b,c"
        // with word "b" gives "b,a,c", and empty or duplicate entries are skipped.
        int count = 1;
        if (!TextUtils.isEmpty(old)) {
            for (String s : old.split(",")) {
                if (count >= MAX_HISTORY) {
                    break;
                }
                if (!TextUtils.isEmpty(s) && !s.equals(word)) {
                    history.append(",").append(s);
                    count++;
                }
            }
        }
        FileDbUtils.getInstance().save(mContext, name, history.toString());
    }

    /**
     * 热词页查到提示词和分类时发来
     */
    @Subscribe
    public void onHomeSearchEvent(HomeSearchEvent event) {
        // An empty type falls back to "0", and empty words fall back to the placeholder hint,
        // which doSearch then refuses to search.
        shopType = TextUtils.isEmpty(event.getType()) ? "0" : event.getType();
        searchEt.setHint(TextUtils.isEmpty(event.getSearchWords()) ? "请输入搜索内容" : event.getSearchWords());
    }

    /**
     * 点了热词或历史：填入并搜索
     */
    @Subscribe
    public void onHotWordsClick(HomeHotWordsClickEvent event) {
        // Filling the box first makes doSearch use the clicked keyword rather than the hint; the
        // cursor is moved to the end of the text.
        searchEt.setText(event.getKeyword());
        searchEt.setSelection(searchEt.getText().length());
        doSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
