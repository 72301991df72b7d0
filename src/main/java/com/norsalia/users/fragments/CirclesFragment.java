/*
 * Shows a paged, pull-to-refresh list of SayListBean posts for the typeId held in info, and
 * handles row actions: zan, inline comments and replies, deleting a reply or a post, reporting,
 * reposting, sharing, and opening linked shops, goods and pages. Every network call goes through
 * OkHttpUtils with a callback that only parses the reply and posts a message to mHandler, and
 * handleMessage does all list, adapter and view updates. Row listeners store the target index or
 * bean in fields such as zanPosition, commPosition, deleteReplyPosition, baseSayListBean,
 * baseReplyListBean and flag before sending a request, and the matching success case reads those
 * fields back. Those fields must therefore stay unchanged until the reply arrives. The comment bar
 * is shown by showKeyInput, and a layout listener on the activity's decor view also toggles it.
 * initData adds that listener and onDestroyView removes it.
 */
package com.norsalia.users.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.BbsUserDetailAct;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.NewMessageAct;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.ReportAct;
import com.norsalia.users.activitys.SayDetailAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.MySayListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddReplyResultBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.IsNewMessageBean;
import com.norsalia.users.beans.LabelBean;
import com.norsalia.users.beans.PddShareUrlBean;
import com.norsalia.users.beans.ReplyListBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SayListBean;
import com.norsalia.users.beans.SayListResultBean;
import com.norsalia.users.beans.ShareInfoBean;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.event.NewSayMsgCountEvent;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.BbsSharePopupWindow;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnEditorActionListener so that the send key of appriseEdit reaches onEditorAction,
 * which is registered in initView.
 */
public class CirclesFragment extends BaseFragment implements TextView.OnEditorActionListener {

    /**
     * Bound to springView in initView, and switched by the handler between showSuccess, showEmpty
     * and showError after a page-1 reply. Its button reloads page 1 with the loading view.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Rows are changed by position with notifyItemChanged. When newCount is not zero, every such
     * call adds one to the list index.
     */
    @BindView(R.id.say_list)
    RecyclerView sayList;
    /**
     * Holds the text for a new comment or reply. addCommon reads it when sending, and
     * ADD_COMMON_SUCCESS reads it again for the local reply before clearing it.
     */
    @BindView(R.id.apprise_edit)
    AppCompatEditText appriseEdit;
    /**
     * Container of the comment bar. showKeyInput makes it VISIBLE, a posted comment sets it GONE,
     * and the soft-input listener switches it between VISIBLE and INVISIBLE on each layout pass.
     */
    @BindView(R.id.input_discount_ll)
    ScrollView inputDiscountLl;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    /**
     * Pull-down calls getSayList(true, false) and pull-up calls getSayList(false, false). The
     * handler ends each gesture with finishRefresh or finishLoadmore and may close load-more with
     * setLoadmoreFinished.
     */
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;

    private static final String KEY_ORDER_TYPE = "orderType";

    /**
     * These are message codes for mHandler, and each must differ from the others and from ON_FAIL.
     * ADD_ZAN_FAIL, DELETE_ZAN_FAIL and DELETE_SAY_FAIL have no case in the handler, so they only
     * clear the loading view.
     */
    private static final int GET_SAY_LIST_SUCCESS = 0;
    private static final int GET_SAY_LIST_FAIL = 1;

    private static final int ADD_ZAN_SUCCESS = 2;
    private static final int ADD_ZAN_FAIL = 3;

    private static final int DELETE_ZAN_SUCCESS = 4;
    private static final int DELETE_ZAN_FAIL = 5;

    private static final int ADD_COMMON_SUCCESS = 6;
    /**
     * The handler answers this code with a failure toast. Unlike the zan and delete-say failures,
     * the user is told that the comment was not posted.
     */
    private static final int ADD_COMMON_FAIL = 7;

    private static final int DELETE_REPLY_SUCCESS = 8;
    /**
     * The handler shows the bad-network toast for this code. It covers a transport failure, an
     * HTTP error or an empty body, but not a non-zero resultcode, which gets the delete-fail toast
     * instead.
     */
    private static final int DELETE_REPLY_FAIL = 9;

    private static final int DELETE_SAY_SUCCESS = 11;
    private static final int DELETE_SAY_FAIL = 12;

    /**
     * There is no failure code of this group for the share-link query. Its failures are sent as
     * ContactUtils.ON_FAIL.
     */
    private static final int QUERY_SHARE_URL_SUCCESS = 13;

    /**
     * These values travel in arg1 of list messages, not in what. So REFRESH_LIST may equal
     * GET_SAY_LIST_FAIL without clashing. The handler tests arg1 to choose between finishRefresh
     * and finishLoadmore.
     */
    private final int REFRESH_LIST = 1;
    private final int LOAD_MORE_LIST = 2;

    /**
     * 跳转说说详情requestCode
     */
    private final int REQUEST_DETAIL = 16;

    /**
     * Next page to ask for on load-more. A successful non-empty refresh resets it to 1 and then
     * increments it to 2, so the first pull-up asks for "2". Each further non-empty page adds one,
     * and an empty page leaves it unchanged.
     */
    private int sayPage = 1;
    /**
     * Stays null until a refresh returns a non-empty list, and is dropped again by every
     * successful refresh reply. The zan, comment, reply and detail cases call it without a null
     * check, so those actions assume a list is showing.
     */
    private MySayListAdapter mySayListAdapter;
    /**
     * Target post for addCommon. OnCommonClick sets it for a top-level comment and OnReplyClick
     * for a reply, and addCommon reads its sayId.
     */
    private SayListBean baseSayListBean;
    /**
     * Reply being answered. OnReplyClick sets it, and addCommon reads its replyId and userId only
     * when flag is 0.
     */
    private ReplyListBean baseReplyListBean;
    /**
     * Set together with deleteReplyPosition just before deleteComment. DELETE_REPLY_SUCCESS uses
     * it to find the reply to drop from the local reply list.
     */
    private String deleteReplyId;

    /**
     * 评论点击进来标志为0，点赞评论点击进来标志位1
     */
    private int flag;
    /**
     * Name of the user being replied to. ADD_COMMON_SUCCESS copies it into the new local reply
     * only when flag is 0.
     */
    private String beReplyName;
    /**
     * List index of the post whose zan was tapped. It is recorded even when the user is not signed
     * in, and both zan success cases index sayListBeens with it.
     */
    private int zanPosition;
    /**
     * Only DELETE_ZAN_SUCCESS writes this field. ADD_ZAN_SUCCESS counts with a local variable of
     * the same name.
     */
    private int likeCount;
    /**
     * List index of the post that receives a new comment or reply. ADD_COMMON_SUCCESS updates that
     * entry's reply list and count.
     */
    private int commPosition;
    /**
     * Working value for ADD_COMMON_SUCCESS and DELETE_REPLY_SUCCESS. It is parsed from the entry's
     * commentCount string, changed by one and written back as a string.
     */
    private int replyCount;
    /**
     * Share info of the last attachment tapped. QUERY_SHARE_URL_SUCCESS takes sharePic from it, so
     * it must be set before queryPddExtensionUrl runs, as onShareDetailClick does.
     */
    private ShareInfoBean baseShareInfo = null;
    /**
     * Rows behind the adapter, which receives this list in its constructor. After a refresh it is
     * the list object from the parsed reply itself, load-more appends to it, and the handler edits
     * entries in place before notifying the adapter.
     */
    private List<SayListBean> sayListBeens = new ArrayList<>();
    /**
     * Unread-message info from the latest list reply. The message-click listener reads this field
     * when clicked, not when it was created, so it always sees the newest reply's values.
     */
    private IsNewMessageBean isNewMessageBean;

    /**
     * 查看动态消息requestCode
     */
    private final int LOOK_NEW_MESSAGE = 2;

    /**
     * Index in sayListBeens of the post that owns the reply being deleted. It is taken from the
     * position passed to OnReplyClick.
     */
    private int deleteReplyPosition;
    /**
     * Unread count parsed from the latest reply, or 0 when it is not a number. When it is not
     * zero, each notifyItemChanged adds one to the list index: for zanPosition 3 and newCount 2,
     * row 4 is refreshed.
     */
    private int newCount;
    /**
     * Kept so that onDestroyView can remove the exact listener added to the activity's decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener softInputListener;

    /**
     * The say type id is stored as the "info" label that initParms reads.
     */
    public static CirclesFragment newInstance(String typeId) {
        CirclesFragment fragment = new CirclesFragment();
        Bundle bundle = new Bundle();
        LabelBean label = new LabelBean();
        label.typeId = typeId;
        // initParms reads this key back into info. getSayList sends info.typeId, or an empty
        // typeId when info is null.
        bundle.putSerializable("info", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 删除评论
     */
    private void deleteComment(String replyId, String sayId) {
        // The "type" value 1 together with replyId and sayId asks for a reply to be deleted.
        // deleteZan uses the same command with type 2.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("replyId", replyId);
        params.put("sayId", sayId);

        OkHttpUtils.getInstance().doPost("https://write.api.example/xtwl_write_interface/cmd/", "writeSquareSay", "delReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_REPLY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error or an empty body becomes DELETE_REPLY_FAIL. A parsed body is
                // passed on as it is, and the handler still requires resultcode "0" before it
                // changes the list.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DELETE_REPLY_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DELETE_REPLY_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(DELETE_REPLY_FAIL);
                }
            }
        });
    }

    /**
     * 显示输入框
     */
    private void showKeyInput(AppCompatEditText appriseEdit) {
        // Shows the bar before requesting focus, then makes the field focusable, focuses it, and
        // only then calls showSoftInput. The input method is shown for the focused view, so
        // calling it earlier may not raise the keyboard.
        inputDiscountLl.setVisibility(View.VISIBLE);
        appriseEdit.setFocusable(true);
        appriseEdit.setFocusableInTouchMode(true);
        appriseEdit.requestFocus();
        // Uses getActivity(), so this must run while the fragment is attached. The row listeners
        // that call it only fire from a live view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(appriseEdit, 0);
    }

    /**
     * 取消赞
     */
    private void deleteZan(SayListBean sayListBean) {
        // Sends only the type and sayId, with no replyId. On success DELETE_ZAN_SUCCESS lowers the
        // like count of the entry at zanPosition.
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("sayId", sayListBean.getSayId());

        OkHttpUtils.getInstance().doPost("https://write.api.example/xtwl_write_interface/cmd/", "writeSquareSay", "delReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // DELETE_ZAN_FAIL has no case of its own, so a failed request leaves the row as it
                // was without a toast.
                mHandler.sendEmptyMessage(DELETE_ZAN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DELETE_ZAN_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DELETE_ZAN_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(DELETE_ZAN_FAIL);
                }
            }
        });
    }

    /**
     * 查询拼多多商品分享链接
     */
    private void queryPddExtensionUrl(long goodId) {
        // The server takes a list of goods ids, so the single id is wrapped in a one-element list.
        // Because the values are not all strings, the map is sent through doPostWithObject instead
        // of doPost.
        List<Long> goodsIdList = new ArrayList<>();
        goodsIdList.add(goodId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "9");
        params.put("goodsIdList", goodsIdList);

        OkHttpUtils.getInstance().doPostWithObject("http://read.api.example/xtwl_read_interface/cmd/", "pdd", "queryPddExtensionUrl", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // ON_FAIL has no case in mHandler, so a failed query only clears the loading view.
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // If reading the body throws, the exception is only printed and no message is
                // sent, so nothing on screen changes. A successful reply is passed on even when
                // parsing yields null, and the handler then reads its resultcode.
                try {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        PddShareUrlBean pddShareUrlBean = JSON.parseObject(rv, PddShareUrlBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pddShareUrlBean;
                        msg.what = QUERY_SHARE_URL_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 评论
     */
    private void addCommon() {
        Map<String, String> params = new HashMap<>();
        // flag 0 sends a reply to baseReplyListBean with replyType "2", its replyId as fatherId
        // and its author as bereplyUserId. Any other flag sends a top-level comment with replyType
        // "1" and no parent.
        if (flag == 0) {
            params.put("replyType", "2");
            params.put("fatherId", baseReplyListBean.getReplyId());
            params.put("bereplyUserId", baseReplyListBean.getUserId());
        } else {
            params.put("replyType", "1");
        }
        // baseSayListBean must already have been set by OnCommonClick or OnReplyClick, because
        // nothing here checks it.
        params.put("sayId", baseSayListBean.getSayId());
        params.put("userId", ContactUtils.USERKEY);
        // The text is read at send time, and ADD_COMMON_SUCCESS reads the field again for the
        // local copy. So the text shown in the list is what the field holds when the reply
        // arrives.
        params.put("content", appriseEdit.getText().toString());

        OkHttpUtils.getInstance().doPost("https://write.api.example/xtwl_write_interface/cmd/", "writeSquareSay", "addSayReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // ADD_COMMON_FAIL shows a failure toast and leaves both the bar and the typed text
                // in place, so the user can press send again.
                mHandler.sendEmptyMessage(ADD_COMMON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        AddReplyResultBean resultBean = JSON.parseObject(s, AddReplyResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = ADD_COMMON_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ADD_COMMON_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(ADD_COMMON_FAIL);
                }
            }
        });
    }

    /**
     * 添加点赞
     */
    private void addZan(SayListBean sayListBean) {
        Map<String, String> params = new HashMap<>();
        // A zan is posted through the same addSayReply command as comments, with replyType "3" and
        // no content.
        params.put("replyType", "3");
        params.put("userId", ContactUtils.USERKEY);
        params.put("sayId", sayListBean.getSayId());

        OkHttpUtils.getInstance().doPost("https://write.api.example/xtwl_write_interface/cmd/", "writeSquareSay", "addSayReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // ADD_ZAN_FAIL has no case, so a failure leaves isLike and the count unchanged and
                // shows nothing.
                mHandler.sendEmptyMessage(ADD_ZAN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = ADD_ZAN_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ADD_ZAN_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(ADD_ZAN_FAIL);
                }
            }
        });
    }

    /**
     * 删除说说
     */
    private void deleteSay(String sayId) {
        // Only the post id is sent. On success the handler reloads page 1 instead of removing the
        // row locally.
        Map<String, String> params = new HashMap<>();
        params.put("sayId", sayId);

        OkHttpUtils.getInstance().doPost("http://write.api.example/xtwl_write_interface/cmd/", "writeSquareSay", "delSay", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_SAY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DELETE_SAY_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DELETE_SAY_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(DELETE_SAY_FAIL);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Inflated layout. It must contain every view bound above with @BindView.
        return R.layout.fragment_circle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds the error layout to the refresh view, sets its empty text, and configures the list
        // and refresh gestures. initData, which runs later, starts the first load.
        errorLayout.bindView(springView);
        errorLayout.setEmptyTextView("暂无说说");
        // With no item animator, notifyItemChanged redraws a row in place without a change
        // animation.
        sayList.setItemAnimator(null);
        sayList.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 10dp gap in the f2f2f2 colour between vertical rows. Tools.dip2px converts the
        // size to pixels for this screen.
        sayList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
        // Load-more starts only when the user pulls up; it does not fire on reaching the bottom.
        // Over-scroll bounce and drag are off, and the drag rate is 0.8.
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollBounce(false);
        springView.setEnableOverScrollDrag(false);
        springView.setDragRate(0.8f);
        // The header already shows progress during a pull, so the loading view is not requested
        // here.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSayList(true, false);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getSayList(false, false);
            }
        });
        // The retry button reloads page 1 and shows the loading view, which any reply clears in
        // handleMessage.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSayList(true, true);
            }
        });
        // Sends editor actions of the comment field to onEditorAction, where only IME_ACTION_SEND
        // is acted on.
        appriseEdit.setOnEditorActionListener(this);
    }

    /**
     * Label from the fragment arguments, set by initParms. It is passed to the adapter, and its
     * typeId selects which posts are listed.
     */
    LabelBean info;

    /**
     * 查询说说列表
     */
    public void getSayList(boolean isRefresh, boolean isShowLoading) {
        // A refresh asks for page 1, and the handler resets sayPage and discards the current list
        // and adapter when its reply succeeds. Load-more keeps both and asks for sayPage.
        Map<String, String> params = new HashMap<>();
        params.put("sayPage", isRefresh ? "1" : String.valueOf(sayPage));
        // With no label the typeId is sent empty instead of being left out.
        if (info == null) {
            params.put("typeId", "");
        } else {
            params.put("typeId", info.typeId);
        }
        // The loading view is shown for the first load, for retry, after a post is deleted here or
        // in the detail screen, and after returning from new messages. Pull gestures pass false.
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.api.example/xtwl_read_interface/cmd/", "readSquareSay", "querySayList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_SAY_LIST_FAIL;
                msg.arg1 = isRefresh ? REFRESH_LIST : LOAD_MORE_LIST;
                msg.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // One Message is obtained first and only its fields differ between the three
                // outcomes. Each path sends it exactly once.
                Message msg = mHandler.obtainMessage();
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        SayListResultBean sayListResultBean = JSON.parseObject(s, SayListResultBean.class);
                        msg.what = GET_SAY_LIST_SUCCESS;
                        msg.obj = sayListResultBean;
                        msg.arg1 = isRefresh ? REFRESH_LIST : LOAD_MORE_LIST;
                        msg.sendToTarget();
                    } else {
                        msg.what = GET_SAY_LIST_FAIL;
                        msg.arg1 = isRefresh ? REFRESH_LIST : LOAD_MORE_LIST;
                        msg.sendToTarget();
                    }
                } else {
                    msg.what = GET_SAY_LIST_FAIL;
                    msg.arg1 = isRefresh ? REFRESH_LIST : LOAD_MORE_LIST;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Page size the server is assumed to use. A page shorter than this means there is nothing more
     * to load, and load-more is closed.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * fragment. The network callbacks only post here, and every view change below happens in
     * handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs for every message, including codes with no case below, such as ON_FAIL and
            // the like or delete-say failures. So any reply at all clears the loading view.
            hideLoading();
            switch (msg.what) {
                case GET_SAY_LIST_SUCCESS:
                    if (msg.arg1 == REFRESH_LIST) {
                        // Any successful page-1 reply reopens load-more before the result is
                        // checked. This undoes an earlier setLoadmoreFinished, even if the new
                        // list turns out short again.
                        springView.resetNoMoreData();
                    }
                    SayListResultBean sayListResultBean = (SayListResultBean) msg.obj;
                    // A null body or a resultcode other than "0" goes to the else branch at the
                    // end, which keeps the current list and adapter.
                    if (sayListResultBean != null && "0".equals(sayListResultBean.getResultcode())) {

                            if (sayListResultBean.getResult() != null) {
                                // The unread count is taken from the info of every page, not only
                                // page 1.
                                isNewMessageBean = sayListResultBean.getResult().getInfo();
                                if(isNewMessageBean != null){
                                    try {
                                        // Posts the count on the EventBus only when it parses. A
                                        // non-number such as "" sets newCount to 0 and posts
                                        // nothing.
                                        newCount = Integer.valueOf(isNewMessageBean.getMessageCount());
                                        EventBus.getDefault().post(new NewSayMsgCountEvent(newCount));
                                    } catch (NumberFormatException e) {
                                        newCount = 0;
                                    }
                                }
                                // newList may be null. Each branch below treats null apart from an
                                // empty list.
                                List<SayListBean> newList = sayListResultBean.getResult().getList();
                                if (msg.arg1 == REFRESH_LIST) {
                                    // Dropping both the list and the adapter makes the first page
                                    // returned become sayListBeens itself. It also forces a new
                                    // adapter with freshly attached listeners.
                                    sayListBeens = null;
                                    mySayListAdapter = null;
                                    sayPage = 1;
                                }
                                // After a refresh reply this always takes the first branch, so the
                                // list object from the reply becomes sayListBeens. On load-more, a
                                // list left null by an earlier empty refresh is also replaced
                                // instead of appended to.
                                if (sayListBeens == null) {
                                    sayListBeens = newList;
                                } else if (newList != null) {
                                    sayListBeens.addAll(newList);
                                }
                                // A null page on refresh shows the empty state and fails the
                                // refresh. On load-more it only fails the gesture and leaves
                                // load-more open.
                                if (newList != null) {
                                    if (newList.size() > 0) {
                                        // Only a non-empty page advances the page counter, so an
                                        // empty page-2 reply asks for page 2 again on the next
                                        // pull.
                                        sayPage++;
                                        if (msg.arg1 == REFRESH_LIST) {
                                            errorLayout.showSuccess();
                                            springView.finishRefresh(true);
                                            // For example, a first page of 12 rows closes
                                            // load-more, while 20 rows leave it open for page 2.
                                            if (sayListBeens.size() < PAGE_SIZE) {
                                                springView.setLoadmoreFinished(true);
                                            }
                                            // The adapter is built once per refresh. All row
                                            // listeners are attached here, so they are re-created
                                            // whenever a refresh reply drops the adapter.
                                            if (mySayListAdapter == null) {
                                                // The adapter receives the current unread info and
                                                // the label. A later load-more reuses this adapter,
                                                // so it keeps the unread info of the last refresh.
                                                mySayListAdapter = new MySayListAdapter(mContext, R.layout.item_my_circle, sayListBeens, isNewMessageBean,info);
                                                sayList.setAdapter(mySayListAdapter);
                                                // Opening a post's detail sends its list position,
                                                // which comes back in the result so that
                                                // onActivityResult can replace or reload that row.
                                                mySayListAdapter.setOnItemClickListener(new MySayListAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int position, SayListBean sayListBean) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("position", position);
                                                        bundle.putString("sayId", sayListBean.getSayId());
                                                        bundle.putString("userId", sayListBean.getUserId());
                                                        startActivityForResult(SayDetailAct.class, bundle, REQUEST_DETAIL);
                                                    }
                                                });

                                                // Re-parses the unread count from the stored info.
                                                // Returning with RESULT_OK reloads page 1 through
                                                // LOOK_NEW_MESSAGE.
                                                mySayListAdapter.setOnMessageClickListener(new MySayListAdapter.OnMessageClickListener() {
                                                    @Override
                                                    public void OnMessageClick() {
                                                        Bundle bundle = new Bundle();
                                                        // Integer.valueOf throws on a non-number here,
                                                        // unlike the guarded parse above that falls back to
                                                        // 0.
                                                        bundle.putInt("newCount", Integer.valueOf(isNewMessageBean.getMessageCount()));
                                                        bundle.putString("oldUnreadTime", isNewMessageBean.getOldUnreadTime());
                                                        Intent intent = new Intent(mContext, NewMessageAct.class);
                                                        intent.putExtras(bundle);
                                                        startActivityForResult(intent, LOOK_NEW_MESSAGE);
                                                    }
                                                });

                                                // Opens the target of a post's attachment, chosen by
                                                // comparing enlosureType with each EnlosureType's
                                                // getType(). A type that matches none of them does
                                                // nothing.
                                                mySayListAdapter.setOnShareDetailClick(new MySayListAdapter.OnShareDetailClick() {
                                                    @Override
                                                    public void onShareDetailClick(String relId, ShareInfoBean shareInfo, String enlosureType) {
                                                        // Stored first because the PINDUODUO branch finishes
                                                        // later in QUERY_SHARE_URL_SUCCESS, which reads
                                                        // sharePic from it.
                                                        baseShareInfo = shareInfo;
                                                        if (EnlosureType.WAIMAI.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("shopId", relId);
                                                            startActivity(WShopAct.class, bundle);
                                                        } else if (EnlosureType.TUANGOU.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("shopId", relId);
                                                            startActivity(TShopDetailAct.class, bundle);
                                                        } else if (EnlosureType.ACTIVITY.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putBoolean("isShowShare", true);
                                                            bundle.putString("title", shareInfo.getShareTitle());
                                                            bundle.putString("sharePic", shareInfo.getShareLogo());
                                                            // ACTIVITY builds its page address from shareInfo's
                                                            // share url and also passes relId as contentId.
                                                            // MONEY below builds the address from relId alone.
                                                            bundle.putString("url", ContactUtils.getWebViewWapUrl(shareInfo.getShareUrl()));
                                                            bundle.putString("contentId",relId);
                                                            startActivity(WebViewAct.class, bundle);
                                                        } else if (EnlosureType.MONEY.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putBoolean("isShowShare", true);
                                                            bundle.putString("title", shareInfo.getShareTitle());
                                                            bundle.putString("sharePic", shareInfo.getShareLogo());
                                                            bundle.putString("url", ContactUtils.getRedMoneyWapUrl(relId));
                                                            startActivity(WebViewAct.class, bundle);
                                                        } else if (EnlosureType.PINGOOD.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("goodsId", relId);
                                                            startActivity(PintuanGoodsDetailAct.class, bundle);
                                                        } else if (EnlosureType.PINSHOP.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("shopId", relId);
                                                            startActivity(PinTuanShopDetailAct.class, bundle);
                                                        } else if (EnlosureType.KANGOOD.getType().equals(enlosureType) || EnlosureType.SHAREKT.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("goodsId", relId);
                                                            startActivity(BargainGroupInfoAct.class, bundle);
                                                        } else if (EnlosureType.KANSHOP.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("shopId", relId);
                                                            startActivity(BargainGroupShopInfoAct.class, bundle);
                                                        } else if (EnlosureType.PINGROUP.getType().equals(enlosureType)) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("groupId", relId);
                                                            bundle.putString("queryType", "3");
                                                            startActivity(PinTuanDetailAct.class, bundle);
                                                        } else if (EnlosureType.PINDUODUO.getType().equals(enlosureType)) {
                                                            // A USERKEY that is empty or "0" means no signed-in
                                                            // user. The same test guards liking, commenting,
                                                            // replying, reporting and reposting, and request
                                                            // code LOGIN_RESULT opens the login screen.
                                                            if(!TextUtils.isEmpty(ContactUtils.USERKEY) && !TextUtils.equals("0", ContactUtils.USERKEY)){
                                                                // relId must be a decimal number here;
                                                                // Long.parseLong throws otherwise. The page opens
                                                                // only after the query reply arrives.
                                                                queryPddExtensionUrl(Long.parseLong(relId));
                                                            }else{
                                                                // Unlike the other login prompts, this one starts
                                                                // the login screen without a request code, so no
                                                                // result comes back.
                                                                toast("请先登录");
                                                                startActivity(LoginByCodeAct.class);
                                                            }
                                                        }
                                                    }
                                                });
                                                // Toggles the zan on a row: isLike "1" sends
                                                // deleteZan, anything else sends addZan. The success
                                                // cases then change the local count by one.
                                                mySayListAdapter.setOnZanClickListener(new MySayListAdapter.OnZanClickListener() {
                                                    @Override
                                                    public void OnZanClick(int position, SayListBean sayListBean) {
                                                        // Recorded before the login check, so a tap by a
                                                        // signed-out user still overwrites the index.
                                                        zanPosition = position;
                                                        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                            // Compares with equals on the bean's value, so
                                                            // isLike must never be null.
                                                            if (sayListBean.getIsLike().equals("1")) {
                                                                deleteZan(sayListBean);
                                                            } else {
                                                                addZan(sayListBean);
                                                            }
                                                        } else {
                                                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                        }
                                                    }
                                                });
                                                // Opens the poster's profile from any row. No
                                                // sign-in is needed.
                                                mySayListAdapter.setOnInfoClickListener(new MySayListAdapter.OnInfoClickListener() {
                                                    @Override
                                                    public void OnInfoClick(SayListBean sayListBean) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("userId", sayListBean.getUserId());
                                                        startActivity(BbsUserDetailAct.class, bundle);
                                                    }
                                                });

                                                // Comment taps and the row's operate menu share one
                                                // listener interface.
                                                mySayListAdapter.setOnCommonClickListener(new MySayListAdapter.OnCommonClickListener() {
                                                    @Override
                                                    public void OnCommonClick(int position, SayListBean sayListBean) {
                                                        // A post that already has comments opens its detail
                                                        // screen. Only a post with none opens the inline
                                                        // bar, with flag 1 for a top-level comment.
                                                        int comment = Integer.valueOf(sayListBean.getCommentCount());
                                                        if (comment > 0) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putInt("position", position);
                                                            bundle.putString("sayId", sayListBean.getSayId());
                                                            bundle.putString("userId", sayListBean.getUserId());
                                                            startActivityForResult(SayDetailAct.class, bundle, REQUEST_DETAIL);
                                                        } else {
                                                            // Index and bean are stored before the login check.
                                                            // addCommon and ADD_COMMON_SUCCESS read them later.
                                                            commPosition = position;
                                                            baseSayListBean = sayListBean;
                                                            flag = 1;
                                                            if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                                appriseEdit.setHint(R.string.apprise_str);
                                                                showKeyInput(appriseEdit);
                                                            } else {
                                                                startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void OnOperateClick(int position, SayListBean sayListBean) {
                                                        // The poster's own post offers share and delete;
                                                        // anyone else's offers share and report. In the
                                                        // callback, which 1 is the first item passed and 2
                                                        // the second.
                                                        if (sayListBean.getIsSelf().equals("1")) {
                                                            showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    // Delete runs at once, with no confirmation. Success
                                                                    // reloads page 1.
                                                                    switch (which) {
                                                                        case 1:
                                                                            doShare(sayListBean);
                                                                            break;
                                                                        case 2:
                                                                            deleteSay(sayListBean.getSayId());
                                                                            break;
                                                                    }
                                                                }
                                                            }, new SheetItemBean(getString(R.string.share_txt)), new SheetItemBean(getString(R.string.delete)));
                                                        } else {
                                                            showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    switch (which) {
                                                                        case 1:
                                                                            doShare(sayListBean);
                                                                            break;
                                                                        case 2:
                                                                            // Reporting needs a signed-in user, while sharing
                                                                            // from the same sheet does not check here. Sign-in
                                                                            // for reposting is checked inside doShare.
                                                                            if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("sayId", sayListBean.getSayId());
                                                                                startActivity(ReportAct.class, bundle);
                                                                            } else {
                                                                                startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                                            }
                                                                            break;
                                                                    }
                                                                }
                                                            }, new SheetItemBean(getString(R.string.share_txt)), new SheetItemBean(getString(R.string.report)));
                                                        }
                                                    }
                                                });

                                                // Tapping one's own reply offers only deletion.
                                                // Tapping anyone else's opens the bar to answer it.
                                                // A signed-out user gets the login screen in either
                                                // case.
                                                mySayListAdapter.setOnReplyClickListener(new MySayListAdapter.OnReplyClickListener() {
                                                    @Override
                                                    public void OnReplyClick(int position, ReplyListBean replyListBean, SayListBean sayListBean) {
                                                        baseSayListBean = sayListBean;
                                                        baseReplyListBean = replyListBean;
                                                        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                            // Compares with equals, so isSelfReply must never be
                                                            // null.
                                                            if (replyListBean.getIsSelfReply().equals("1")) {
                                                                showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                                                                    @Override
                                                                    public void onClick(int which) {
                                                                        switch (which) {
                                                                            case 1:
                                                                                // The position is used as the post's index in
                                                                                // sayListBeens, not as the reply's index within that
                                                                                // post.
                                                                                deleteReplyPosition = position;
                                                                                deleteReplyId = replyListBean.getReplyId();
                                                                                deleteComment(replyListBean.getReplyId(),
                                                                                        sayListBean.getSayId());
                                                                                break;
                                                                        }
                                                                    }
                                                                }, new SheetItemBean(getString(R.string.del_comment)));
                                                            } else {
                                                                // flag 0 makes addCommon send a reply to
                                                                // baseReplyListBean, and makes ADD_COMMON_SUCCESS
                                                                // set beReplyName on the local copy.
                                                                flag = 0;
                                                                commPosition = position;
                                                                // The hint names the user being answered.
                                                                // ADD_COMMON_SUCCESS resets it to the default text.
                                                                appriseEdit.setHint("回复  " + replyListBean.getReplyName());
                                                                beReplyName = replyListBean.getReplyName();
                                                                showKeyInput(appriseEdit);
                                                            }
                                                        } else {
                                                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                        }
                                                    }
                                                });
                                            } else {
                                                mySayListAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // Load-more reply with rows: the appended rows are
                                            // shown by a full notifyDataSetChanged, because the
                                            // adapter was not rebuilt.
                                            springView.finishLoadmore(true);
                                            if (mySayListAdapter != null) {
                                                mySayListAdapter.notifyDataSetChanged();
                                            }
                                            // For example, a page of 7 rows closes load-more after
                                            // being appended, while a full page of 20 leaves it
                                            // open.
                                            if (newList.size() < PAGE_SIZE) {
                                                springView.setLoadmoreFinished(true);
                                            }
                                        }
                                    } else {
                                        // An empty first page shows the empty state but counts as
                                        // a successful refresh. An empty later page closes
                                        // load-more.
                                        if (msg.arg1 == REFRESH_LIST) {
                                            errorLayout.showEmpty();
                                            springView.finishRefresh(true);
                                        } else {
                                            springView.finishLoadmore(true);
                                            springView.setLoadmoreFinished(true);
                                        }
                                    }
                                } else {
                                    // A null list fails the gesture. On page 1 the empty state is
                                    // still shown, since the list was just dropped.
                                    if (msg.arg1 == REFRESH_LIST) {
                                        errorLayout.showEmpty();
                                        springView.finishRefresh(false);
                                    } else {
                                        springView.finishLoadmore(false);
                                    }
                                }
                            }
                    } else {
                        // A refresh reply with a non-zero resultcode shows the content state again
                        // over the existing list and fails the refresh. Load-more only fails its
                        // gesture.
                        if (msg.arg1 == REFRESH_LIST) {
                            errorLayout.showSuccess();
                            springView.finishRefresh(false);
                        } else {
                            springView.finishLoadmore(false);
                        }
                    }
                    break;
                // A transport or HTTP failure on page 1 shows the error layout, whose button
                // retries. A failed load-more keeps the list and fails the gesture.
                case GET_SAY_LIST_FAIL:
                    if (msg.arg1 == REFRESH_LIST) {
                        errorLayout.showError();
                        springView.finishRefresh(false);
                    } else {
                        springView.finishLoadmore(false);
                    }
                    break;
                // The count is parsed from the entry's likeCount, raised by one and stored with
                // isLike "1". For example, "5" becomes "6". A non-zero resultcode changes nothing
                // and shows no message.
                case ADD_ZAN_SUCCESS:
                    ResultBean result = (ResultBean) msg.obj;
                    if ("0".equals(result.getResultcode())) {
                        int likeCount = Integer.parseInt(sayListBeens.get(zanPosition).getLikeCount());
                        likeCount++;
                        sayListBeens.get(zanPosition).setIsLike("1");
                        sayListBeens.get(zanPosition).setLikeCount(String.valueOf(likeCount));
                        // When newCount is not zero, the row for list index i is refreshed at i +
                        // 1. This same rule is used for every notifyItemChanged here.
                        if (newCount != 0) {
                            mySayListAdapter.notifyItemChanged(zanPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(zanPosition);
                        }
                    }
                    break;
                // Mirror of ADD_ZAN_SUCCESS: the count is lowered by one and isLike becomes "0".
                // For example, "6" becomes "5".
                case DELETE_ZAN_SUCCESS:
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        likeCount = Integer.parseInt(sayListBeens.get(zanPosition).getLikeCount());
                        likeCount -= 1;
                        sayListBeens.get(zanPosition).setIsLike("0");
                        sayListBeens.get(zanPosition).setLikeCount(String.valueOf(likeCount));
                        if (newCount != 0) {
                            mySayListAdapter.notifyItemChanged(zanPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(zanPosition);
                        }
                    }
                    break;
                // Braces give this case its own scope, so its local replyListBean does not clash
                // with the one in DELETE_REPLY_SUCCESS.
                case ADD_COMMON_SUCCESS: {
                    AddReplyResultBean addResultBean = (AddReplyResultBean) msg.obj;
                    if ("0".equals(addResultBean.getResultcode())) {
                        toast(R.string.public_success);
                        // The bar is set to GONE here. The layout listener may set it to VISIBLE
                        // or INVISIBLE again on the next layout pass.
                        inputDiscountLl.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard through the decor view's window token, so it works
                        // whichever view has focus.
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        // The count goes up by one. For example, commentCount "0" becomes "1", and
                        // the post is marked as commented.
                        replyCount = Integer.valueOf(sayListBeens.get(commPosition).getCommentCount());
                        replyCount += 1;
                        // A local reply is built from the returned replyId, the signed-in user's
                        // nickname and the typed text, so the row updates without reloading.
                        ReplyListBean replyListBean = new ReplyListBean();
                        replyListBean.setReplyId(addResultBean.getResult().getReplyId());
                        replyListBean.setReplyName(ContactUtils.NICKNAME);
                        replyListBean.setContent(appriseEdit.getText().toString());
                        replyListBean.setIsSelfReply("1");
                        if (flag == 0) {
                            replyListBean.setBeReplyName(beReplyName);
                        }
                        // Appends to the entry's existing reply list in place, so getReplyList
                        // must not be null for that entry.
                        sayListBeens.get(commPosition).getReplyList().add(replyListBean);
                        sayListBeens.get(commPosition).setIsComment("1");
                        sayListBeens.get(commPosition).setCommentCount(String.valueOf(replyCount));
                        if (newCount != 0) {
                            mySayListAdapter.notifyItemChanged(commPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(commPosition);
                        }
                        // The hint is reset and the text cleared only on success. After a failure
                        // the user keeps the typed text.
                        appriseEdit.setHint(R.string.apprise_str);
                        appriseEdit.setText("");
                    }
                    break;
                }
                case ADD_COMMON_FAIL:
                    toast(R.string.public_fail);
                    break;
                // On success the count goes down by one, the post is marked uncommented when the
                // count reaches 0, and the reply with deleteReplyId is removed from the local
                // list.
                case DELETE_REPLY_SUCCESS:
                    ResultBean deleteBean = (ResultBean) msg.obj;
                    if ("0".equals(deleteBean.getResultcode())) {
                        replyCount = Integer.valueOf(sayListBeens.get(deleteReplyPosition).getCommentCount());
                        replyCount -= 1;
                        sayListBeens.get(deleteReplyPosition).setCommentCount(String.valueOf(replyCount));
                        // For example, commentCount "1" becomes "0" and isComment becomes "0", so
                        // the row no longer counts as commented.
                        if (replyCount == 0) {
                            sayListBeens.get(deleteReplyPosition).setIsComment("0");
                        }
                        List<ReplyListBean> replyList = sayListBeens.get(deleteReplyPosition).getReplyList();
                        // Compares each entry's replyId with equals, so replyId must not be null
                        // for any reply in the list.
                        for (int index = 0; index < replyList.size(); index++) {
                            ReplyListBean replyListBean = replyList.get(index);
                            if (replyListBean.getReplyId().equals(deleteReplyId)) {
                                replyList.remove(index);
                            }
                        }
                        // Writes the same list object back. The removal above already changed it
                        // in place.
                        sayListBeens.get(deleteReplyPosition).setReplyList(replyList);
                        if (newCount != 0) {
                            mySayListAdapter.notifyItemChanged(deleteReplyPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(deleteReplyPosition);
                        }
                    } else {
                        toast(R.string.delete_fail);
                    }
                    break;
                case DELETE_REPLY_FAIL:
                    // Shown for a transport failure, an HTTP error or an empty body. A non-zero
                    // resultcode shows the delete-fail toast above instead.
                    toast(getString(R.string.bad_network));
                    break;
                case DELETE_SAY_SUCCESS:
                    ResultBean deleteSayBean = (ResultBean) msg.obj;
                    if ("0".equals(deleteSayBean.getResultcode())) {
                        // The deleted post is not removed locally; page 1 is reloaded with the
                        // loading view and the adapter is rebuilt.
                        getSayList(true, true);
                    } else {
                        // Shows the server's own description for a non-zero resultcode.
                        toast(deleteSayBean.getResultdesc());
                    }
                    break;
                // Opens the returned mobile link in WebViewAct with sharing turned off. A non-zero
                // code or a null result opens nothing.
                case QUERY_SHARE_URL_SUCCESS:
                    PddShareUrlBean pddShareUrlBean = (PddShareUrlBean) msg.obj;
                    if ("0".equals(pddShareUrlBean.getResultcode())) {
                        if(pddShareUrlBean.getResult() != null){
                            String url = pddShareUrlBean.getResult().getMobileUrl();
                            Bundle wapBundle = new Bundle();
                            wapBundle.putString("title","");
                            // Takes the picture from the share info stored when the attachment was
                            // tapped.
                            wapBundle.putString("sharePic",baseShareInfo.getShareLogo());
                            wapBundle.putBoolean("isShowShare",false);
                            // An empty link is passed as "" rather than wrapped by
                            // getWebViewWapUrl.
                            wapBundle.putString("url",!TextUtils.isEmpty(url) ? ContactUtils.getWebViewWapUrl(url) : "");
                            Intent clickIntent = new Intent(mContext, WebViewAct.class);
                            clickIntent.putExtras(wapBundle);
                            // Started through mContext, not the fragment, so no result comes back
                            // to onActivityResult.
                            mContext.startActivity(clickIntent);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        //添加软键盘监听，软键盘收起时隐藏输入框
        addSoftInputListener();
        getSayList(true, true);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        doWhichOperation(actionId);
        return false;
    }

    private void doWhichOperation(int actionId) {
        switch (actionId) {
            // Only IME_ACTION_SEND does anything. Blank text shows a toast and sends nothing.
            case EditorInfo.IME_ACTION_SEND:
                if (!TextUtils.isEmpty(appriseEdit.getText().toString())) {
                    addCommon();
                } else {
                    toast("请输入评论内容");
                }
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {
        info = (LabelBean) getArguments().getSerializable("info");
    }

    /**
     * The request codes handled here are REQUEST_DETAIL (16) and LOOK_NEW_MESSAGE (2). They must
     * stay distinct from each other and from the login code LOGIN_RESULT, which has no case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    if (data != null) {
                        // The position comes from the bundle that opened the detail screen. -1 is
                        // only a default when the extra is missing.
                        int position = data.getIntExtra("position", -1);
                        boolean isDelete = data.getBooleanExtra("isDelete", false);
                        // A post deleted in the detail screen reloads page 1. Otherwise the
                        // returned bean replaces the row at its position.
                        if (isDelete) {
                            getSayList(true, true);
                        } else {
                            SayListBean sayListBean = (SayListBean) data.getSerializableExtra("sayListBean");
                            // Replaces the row in place and refreshes one row, offset by one when
                            // newCount is not zero, as in the handler.
                            sayListBeens.set(position, sayListBean);
                            if (newCount != 0) {
                                mySayListAdapter.notifyItemChanged(position + 1);
                            } else {
                                mySayListAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                    break;

                // Returning from the messages screen reloads page 1, which also refreshes the
                // unread info passed to the new adapter.
                case LOOK_NEW_MESSAGE:
                    getSayList(true, true);
                    break;
            }
        }
    }

    /**
     * Opens the share sheet for a post. id 0 reposts inside the app and needs sign-in; ids 1 to 4
     * share the post's link to SHARE_MEDIA WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. The cast requires
     * mContext to be an Activity.
     */
    private void doShare(SayListBean sayListBean) {
        Tools.showBbsActionSheet((Activity) mContext, new BbsSharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        // Reposting opens PublicSayAct with the attachment's title, description,
                        // logo and relId. Without share info, the post's own content is the title
                        // and the description and logo are empty.
                        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                            Bundle bundle = new Bundle();
                            if (sayListBean.getShareInfo() != null) {
                                bundle.putString("shopName", sayListBean.getShareInfo().getShareTitle());
                                bundle.putString("shopDesc", sayListBean.getShareInfo().getShareDesc());
                                bundle.putString("shopId", sayListBean.getRelId());
                                bundle.putString("shopLogo", sayListBean.getShareInfo().getShareLogo());
                            } else {
                                bundle.putString("shopName", sayListBean.getContent());
                                bundle.putString("shopDesc", "");
                                bundle.putString("shopId", sayListBean.getRelId());
                                bundle.putString("shopLogo", "");
                            }
                            // isShare tells PublicSayAct that this is a repost of an existing
                            // post.
                            bundle.putBoolean("isShare", true);

                            // Turns the post's enlosureType code into the matching EnlosureType
                            // constant. A code that matches none of these tests leaves the extra
                            // out of the bundle.
                            if(TextUtils.equals("10",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.PINGROUP);
                            }
                            if(TextUtils.equals("9",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.KANGOOD);
                            }
                            if(TextUtils.equals("8",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.KANSHOP);
                            }
                            if(TextUtils.equals("7",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.PINGOOD);
                            }
                            if(TextUtils.equals("6",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.PINSHOP);
                            }
                            if(TextUtils.equals("5",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.MONEY);
                            }
                            if(TextUtils.equals("4",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.ACTIVITY);
                            }
                            if(TextUtils.equals("3",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.TUANGOU);
                            }
                            if(TextUtils.equals("2",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.WAIMAI);
                            }
                            if(TextUtils.equals("",sayListBean.getEnlosureType())){
                                bundle.putSerializable("enlosureType",EnlosureType.DEFAULT);
                            }

                            startActivity(PublicSayAct.class, bundle);
                        } else {
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        }
                        break;
                    // Every platform shares the same address from getSayListUrl with the post id
                    // and user id. The title is "分享说说" and the description is the content when the
                    // post has text, otherwise the attachment's description with an empty title.
                    case 1:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                    sayListBean.getUserId()), "分享说说", sayListBean.getContent(), "", R.drawable.share_app_logo
                                    , SHARE_MEDIA.WEIXIN);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", sayListBean.getShareInfo().getShareDesc(), "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.WEIXIN);
                            } else {
                                // With no text and no share info, the WEIXIN branch puts "分享图片" in
                                // the title slot with an empty description. The other three
                                // platforms put it in the description slot.
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.WEIXIN);
                            }
                        }
                        break;

                    // Same choice of title and description as case 1, sent to
                    // SHARE_MEDIA.WEIXIN_CIRCLE.
                    case 2:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                    sayListBean.getUserId()), "分享说说", sayListBean.getContent(), "", R.drawable.share_app_logo
                                    , SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", sayListBean.getShareInfo().getShareDesc(), "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", "分享图片", "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                        }
                        break;
                    // Same choice of title and description as case 2, sent to SHARE_MEDIA.QQ.
                    case 3:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                    sayListBean.getUserId()), "分享说说", sayListBean.getContent(), "", R.drawable.share_app_logo
                                    , SHARE_MEDIA.QQ);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", sayListBean.getShareInfo().getShareDesc(), "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.QQ);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", "分享图片", "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.QQ);
                            }
                        }
                        break;
                    // Same choice of title and description as cases 2 and 3, sent to
                    // SHARE_MEDIA.QZONE.
                    case 4:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                    sayListBean.getUserId()), "分享说说", sayListBean.getContent(), "", R.drawable.share_app_logo
                                    , SHARE_MEDIA.QZONE);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", sayListBean.getShareInfo().getShareDesc(), "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.QZONE);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(),
                                        sayListBean.getUserId()), "", "分享图片", "", R.drawable.share_app_logo
                                        , SHARE_MEDIA.QZONE);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Watches the activity's decor view, which outlives this fragment's view. That is why
     * onDestroyView must remove the listener.
     */
    private void addSoftInputListener() {
        final View decorView = mActivity.getWindow().getDecorView();
        softInputListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass of the window, not only when the keyboard opens or closes.
            // Any other view resizing the window triggers it as well.
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                // For example, with a decor height of 1000, the limit is 1000 / 3 * 2 = 666 in
                // integer division. A visible height of 900 counts as keyboard hidden, and 600 as
                // shown.
                int displayHight = rect.bottom - rect.top;
                int hight = decorView.getHeight();
                // The keyboard is judged only by how much of the window is visible. So any
                // keyboard, even one raised by another field, sets the comment bar VISIBLE.
                if (displayHight > (hight / 3 * 2)) {
                    //软键盘隐藏
                    inputDiscountLl.setVisibility(View.INVISIBLE);
                } else {
                    //软键盘显示
                    inputDiscountLl.setVisibility(View.VISIBLE);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(softInputListener);
    }

    @Override
    public void onStart() {
        // Adds nothing to the base class. The list is loaded in initData, not on every start.
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener before the base teardown. Otherwise it would keep the fragment
        // referenced and keep setting the visibility of inputDiscountLl after the view is gone.
        if (softInputListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(softInputListener);
            softInputListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Triggers the refresh header as if pulled, which calls getSayList(true, false) through the
     * refresh listener, without the loading view.
     */
    public void refreshList(){
        springView.autoRefresh();
    }
}
