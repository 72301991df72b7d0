/*
 * Shows a paged list of BbsMessageBean items in a RecyclerView, fetched with RxJava, with
 * load-more triggered only by the user. initView reads oldUnreadTime from the intent and sends the
 * first request. Its response builds the adapter and records the total count and both unread
 * times. Later requests, from a pull-up or from the adapter's older-message callback, append pages
 * to that same adapter. fromNum and toNum carry the next row window between calls. Every
 * subscription goes into disposables, so onDestroy can cancel whatever is still in flight.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.NewMessageListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BbsMessageBean;
import com.norsalia.users.beans.BbsMessageResult;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class NewMessageAct extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Total taken from the first response's info. It caps toNum while the next window still lies
     * below it.
     */
    private int newCount; // 内容数
    /**
     * First row of the next request. It starts at 1 and becomes Integer.MAX_VALUE once an empty
     * page arrives.
     */
    private int fromNum = 1; // 开始行数
    private int toNum = 20; //结束行数
    private int pageSize = 20; //显示行数
    /**
     * Unread time returned by the first response; it is sent with every later page request.
     */
    private String newUnreadTime;
    /**
     * Read from the launching intent and sent with the first request, then replaced by the value
     * the server returns.
     */
    private String oldUnreadTime;
    /**
     * Holds each request's Disposable so that onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_new_message;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.bbs_message);
        backIv.setOnClickListener(this);
        errorLayout.bindView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayout.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // Pull-to-refresh and automatic load-more are both off, so further pages load only on a
        // user pull-up or the adapter's older-message callback.
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadmore(true);
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setEnableOverScrollBounce(false);
        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pull-up load-more reuses the stored window without the loading dialog.
                // onComplete or onError ends the load-more state.
                getMessageList(false, false);
            }
        });
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Extras may be absent. oldUnreadTime then stays null and is still put into the first
        // request's params.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            oldUnreadTime = extras.getString("oldUnreadTime");
        }
        getMessageList(true, true);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Requests one page covering rows fromNum to toNum. When isInit is true, the response builds a
     * fresh adapter; otherwise it is appended to the current adapter. isShowLoading pairs
     * showLoading in onSubscribe with hideLoading in onComplete or onError.
     */
    public void getMessageList(final boolean isInit, final boolean isShowLoading) {

        // 请求网络信息
        HashMap<String, Object> params = new HashMap<>();
        params.put("start", String.valueOf(fromNum));
        params.put("end", String.valueOf(toNum));
        params.put("userId", ContactUtils.USERKEY);
        // firstTime tells the server which unread time comes with the request: oldUnreadTime on
        // the first call, newUnreadTime afterwards.
        if(isInit){
            params.put("firstTime","1");
            params.put("oldUnreadTime",oldUnreadTime);
        } else {
            params.put("firstTime","0");
            params.put("newUnreadTime",newUnreadTime);
        }
        Observable.create(new GeneralOnSubscribe<>("http://api.example/xtwl_read_interface/cmd/", "readSquareSay", "querySayMessageList", params, BbsMessageResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<BbsMessageResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        if (isShowLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<BbsMessageResult> resultBean) {
                        BbsMessageResult result = resultBean.getResult();
                        NewMessageListAdapter adapter;
                        // A result missing its list or its info is ignored entirely: the adapter,
                        // fromNum and toNum all stay unchanged.
                        if(result != null && result.getList() != null && result.getInfo() != null){
                            if(isInit){
                                // Integer.valueOf throws NumberFormatException if messageCount is
                                // not a decimal integer string.
                                newCount = Integer.valueOf(result.getInfo().getMessageCount());
                                newUnreadTime = result.getInfo().getNewUnreadTime();
                                oldUnreadTime = result.getInfo().getOldUnreadTime();
                                // Each first-page response replaces the adapter, so any rows
                                // appended to the previous one are discarded.
                                adapter = new NewMessageListAdapter(NewMessageAct.this);
                                adapter.setmOnItemClickListener(new NewMessageListAdapter.OnMessageItemClickListener() {
                                    @Override
                                    public void onItemClick(BbsMessageBean bbsMessageBean) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userId",bbsMessageBean.getSayUserId());
                                        bundle.putString("sayId",bbsMessageBean.getSayId());
                                        startActivity(SayDetailAct.class,bundle);
                                    }
                                });
                                adapter.setOnNameClickListener(new NewMessageListAdapter.OnNameClickListener() {
                                    @Override
                                    public void onNameClick(String userId) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userId",userId);
                                        startActivity(BbsUserDetailAct.class, bundle);
                                    }
                                });
                                adapter.setOlderMessageClickListener(new NewMessageListAdapter.OlderMessageClickListener() {
                                    @Override
                                    public void olderClick() {
                                        // Unlike a pull-up load-more, this path shows the loading
                                        // dialog.
                                        getMessageList(false, true);
                                    }
                                });
                                adapter.setNewCount(newCount);
                                List<BbsMessageBean> messageList = result.getList();
                                adapter.initList(messageList);
                                recyclerView.setAdapter(adapter);

                            } else {
                                // The adapter is null only if no first page has installed one. The
                                // page is then dropped, but the window below still advances.
                                adapter = getNewMessageListAdapter();
                                if (adapter != null) {
                                    adapter.loadMore(result.getList());
                                }
                            }

                            // An empty page ends paging: both bounds jump to Integer.MAX_VALUE,
                            // and later requests ask for that row.
                            if (result.getList().size() == 0) {
                                fromNum = Integer.MAX_VALUE;
                                toNum = Integer.MAX_VALUE;
                            } else {
                                // Example with pageSize 20 and newCount 25. A first page of 20
                                // starting at row 1 gives toNum 20 and fromNum 21; since 20 < 25,
                                // toNum becomes min(40, 25) = 25. A following page of 5 gives
                                // toNum 25 and fromNum 26; since 25 is not below 25, toNum becomes
                                // 45.
                                toNum = fromNum + result.getList().size() - 1;
                                fromNum = toNum + 1;
                                if (toNum < newCount) {
                                    toNum = Math.min(toNum + pageSize, newCount);
                                } else {
                                    toNum = toNum + pageSize;
                                }
                            }

                            if(adapter != null) {
                                // While the adapter reports its button as shown, load-more stays
                                // off. Otherwise, a page shorter than pageSize is treated as the
                                // last one.
                                boolean showButton = adapter.getShowButton();
                                if (showButton) {
                                    refreshView.setEnableLoadmore(false);
                                } else {
                                    if (result.getList().size() < pageSize) {
                                        refreshView.setEnableLoadmore(false);
                                    } else {
                                        refreshView.setEnableLoadmore(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // finishLoadmore(false) marks the pull-up as failed. Only IOException,
                        // InterfaceFailException and NullPointerException produce a toast; other
                        // errors show nothing.
                        refreshView.finishLoadmore(false);
                        if (isShowLoading) {
                            hideLoading();
                        }
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof NullPointerException) {
                            toast("操作失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Success ends the load-more state as finished. The loading dialog is
                        // hidden only if this request showed it.
                        refreshView.finishLoadmore(true);
                        if (isShowLoading) {
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Both the back icon and the back key report RESULT_OK, so a caller that started
                // this screen for a result sees the same outcome either way.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        setResult(Activity.RESULT_OK);
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests here stops their callbacks from touching views after the
        // activity is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    public NewMessageListAdapter getNewMessageListAdapter() {
        // Returns null until the first page has installed an adapter. The cast assumes that no
        // other adapter type is ever set on recyclerView.
        return recyclerView.getAdapter() != null ? (NewMessageListAdapter) recyclerView.getAdapter() : null;
    }
}
