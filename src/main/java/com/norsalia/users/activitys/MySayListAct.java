/*
 * Shows one user's posts as a paged, pull-to-refresh list and lets the viewer like, comment on,
 * reply to, share, report or delete them. The user id comes in through initParms and is compared
 * with ContactUtils.USERKEY to pick the own-versus-other title and empty text. Each network call
 * goes through OkHttpUtils with a callback that only parses the JSON and posts a numbered Message
 * to mHandler. handleMessage then updates sayListBeens and the adapter. Because answers arrive
 * later, the tap that starts a request first saves its target row, reply and mode in fields such
 * as zanPosition, commPosition, flag and deleteReplyPosition. The matching handler branch reads
 * those fields back.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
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
import com.norsalia.users.adapters.CenterSayListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddReplyResultBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.ReplyListBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SayListBean;
import com.norsalia.users.beans.SayListResultBean;
import com.norsalia.users.beans.ShareInfoBean;
import com.norsalia.users.beans.SheetItemBean;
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

/**
 * Implements OnEditorActionListener so that the keyboard's send action on the comment box can post
 * a comment through onEditorAction and doWhichOperation.
 */
public class MySayListAct extends BaseActivity implements TextView.OnEditorActionListener {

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
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.apprise_edit)
    AppCompatEditText appriseEdit;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.say_list)
    RecyclerView sayList;
    @BindView(R.id.input_discount_ll)
    ScrollView inputDiscountLl;

    @Override
    public int getLayout() {
        return R.layout.fragment_bbs;
    }

    @Override
    public void initView(View view) {
        errorLayout.bindView(springView);
        errorLayout.setEmptyImage(R.drawable.empty);
        // userId equal to the logged-in key means the list is the viewer's own; that picks the
        // empty-state text here, and the same test in doBusiness picks the title.
        if (ContactUtils.USERKEY.equals(userId)) {
            errorLayout.setEmptyTextView(getString(R.string.no_shuoshuo_str));
        } else {
            errorLayout.setEmptyTextView(getString(R.string.ta_no_shuoshuo_str));
        }
        backIv.setOnClickListener(this);
        sayList.setLayoutManager(new LinearLayoutManager(mContext));
        sayList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // Load-more must be triggered by hand, because auto load-more is off. It is still allowed
        // when the content does not fill the screen, so a short first page can still be paged.
        springView.setEnableNestedScroll(true);
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollBounce(false);//是否启用越界回弹
        springView.setEnableLoadmoreWhenContentNotFull(true);
        // Pull-down reloads from page 1 without the loading dialog; the refresh header is closed
        // again by finishRefresh in either handler branch.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSayList(true,false);
                isRefresh = true;
            }
        });
        // Pull-up asks for the page number held in sayPage, and the success branch appends that
        // page to the existing rows.
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getSayList(false,false);
                isRefresh = false;
            }
        });
        // The retry button on the error view reloads page 1 and shows the loading dialog while it
        // waits.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSayList(true,true);
            }
        });
        appriseEdit.setOnEditorActionListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The same own-versus-other test as initView, here choosing between the "my" and "their"
        // title strings.
        if (ContactUtils.USERKEY.equals(userId)) {
            titleTv.setText(R.string.my_say);
        } else {
            titleTv.setText(R.string.ta_say);
        }
    }

    /**
     * Reloads page 1 with the loader every time the screen returns to the front, including after
     * the detail, login, report, shop and web screens. This picks up counts changed elsewhere, but
     * it also drops any rows that load-more appended.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSayList(true,true);
    }

    /**
     * Tells the GET_SAY_LIST_SUCCESS branch whether to replace the list (true) or append to it
     * (false). getSayList sets it before each request.
     */
    private boolean isRefresh = true;
    /**
     * Next page to request, starting at 1. Example: a refresh requests 1 and leaves 2; the next
     * load-more requests 2 and leaves 3.
     */
    private int sayPage = 1;
    /**
     * Rows that every position-based handler branch indexes into. A refresh replaces the reference
     * with the server's list, and load-more appends to it.
     */
    private List<SayListBean> sayListBeens = new ArrayList<>();
    /**
     * Set to null by every refresh, so the success branch builds a new adapter over the new list
     * and registers all click listeners again. Otherwise the branch only calls
     * notifyDataSetChanged.
     */
    private CenterSayListAdapter mySayListAdapter;
    /**
     * Id of the user whose posts are listed. It is read from the launch bundle in initParms and
     * sent as the query's userId.
     */
    private String userId;

    /**
     * Requests one page of posts. isRefresh resets the page to 1 and drops the adapter, and
     * isShowLoading shows the blocking loader, which both result branches hide. The outcome comes
     * back to mHandler as GET_SAY_LIST_SUCCESS with the parsed bean or as GET_SAY_LIST_FAIL.
     */
    public void getSayList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            sayPage = 1;
            mySayListAdapter = null;
            this.isRefresh = true;
        } else {
            this.isRefresh = false;
        }
        Map<String, String> params = new HashMap<>();
        // sayPage is read here but advanced only in the success branch, so two quick load-more
        // gestures before a reply would both send the same page number.
        params.put("sayPage", String.valueOf(sayPage));
        params.put("userId", userId);
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "readSquareSay", "querySayList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SAY_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response with a non-empty body is parsed. An HTTP error or an
                // empty body counts as a failure, and the error branch closes the response because
                // its body is never read.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        // Parsing runs in the callback; only the finished bean is passed to the
                        // handler, through msg.obj.
                        SayListResultBean sayListResultBean = JSON.parseObject(s, SayListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SAY_LIST_SUCCESS;
                        msg.obj = sayListResultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_SAY_LIST_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_SAY_LIST_FAIL);
                }
            }
        });
    }

    /**
     * Message codes for mHandler, one success and one fail code for each request type. Only the
     * cases listed in handleMessage change the screen.
     */
    private static final int GET_SAY_LIST_SUCCESS = 0;
    private static final int GET_SAY_LIST_FAIL = 1;
    private static final int ADD_ZAN_SUCCESS = 2;
    private static final int ADD_ZAN_FAIL = 3;
    private static final int DELETE_ZAN_SUCCESS = 4;
    private static final int DELETE_ZAN_FAIL = 5;
    private static final int ADD_COMMON_SUCCESS = 6;
    private static final int ADD_COMMON_FAIL = 7;
    private static final int DELETE_REPLY_SUCCESS = 8;
    private static final int DELETE_REPLY_FAIL = 9;
    private static final int DELETE_SAY_SUCCESS = 10;
    private static final int DELETE_SAY_FAIL = 11;
    /**
     * Created with no Looper argument while the activity is being built, so handleMessage runs on
     * the main thread and may touch views. Every network result reaches the UI through this
     * handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SAY_LIST_SUCCESS:
                     // Both the refresh and the load-more indicators are closed, whichever gesture
                     // started the request.
                     springView.finishRefresh();
                     springView.finishLoadmore();
                     hideLoading();
                     SayListResultBean sayListResultBean = (SayListResultBean)msg.obj;
                     // Result code "0" means success. Any other code, or a null bean, shows the
                     // error view; a code "0" with a null result leaves the screen as it was.
                     if (sayListResultBean != null && "0".equals(sayListResultBean.getResultcode())) {
                         if (sayListResultBean.getResult() != null) {
                             // A refresh replaces the list. Load-more appends the new page, or
                             // takes the page as the whole list if no list exists yet.
                             if (isRefresh) {
                                 sayListBeens = sayListResultBean.getResult().getList();
                             } else {
                                 if (sayListBeens == null) {
                                     sayListBeens = sayListResultBean.getResult().getList();
                                 } else {
                                     sayListBeens.addAll(sayListResultBean.getResult().getList());
                                 }
                             }
                             // The page counter advances only when the merged list has rows, so an
                             // empty first page keeps sayPage at 1.
                             if (sayListBeens != null && sayListBeens.size() > 0) {
                                 errorLayout.showSuccess();
                                 sayPage++;
                                 // A null adapter means a first load or a refresh, so a fresh
                                 // adapter is attached and every callback is registered once.
                                 // Later pages only notify the existing adapter.
                                 if (mySayListAdapter == null) {
                                     mySayListAdapter = new CenterSayListAdapter(mContext, R.layout.item_my_say, sayListBeens, userId);
                                     sayList.setAdapter(mySayListAdapter);
                                     mySayListAdapter.setOnItemClickListener(new CenterSayListAdapter.OnItemClickListener() {

                                         // Opens the detail screen with request code
                                         // REQUEST_DETAIL and the row position, so
                                         // onActivityResult can put the returned bean back in the
                                         // same slot.
                                         @Override
                                         public void onItemClick(View view, int position) {
                                             SayListBean sayListBean = sayListBeens.get(position);
                                             Bundle bundle = new Bundle();
                                             bundle.putInt("position", position);
                                             bundle.putString("sayId", sayListBean.getSayId());
                                             bundle.putString("userId", sayListBean.getUserId());
                                             startActivityForResult(SayDetailAct.class, bundle, REQUEST_DETAIL);
                                         }
                                     });
                                     mySayListAdapter.setOnShareDetailClick(new CenterSayListAdapter.OnShareDetailClick() {
                                         @Override
                                         public void onShareDetailClick(String relId, ShareInfoBean shareInfo, String enlosureType) {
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
                                                 bundle.putString("url", ContactUtils.getWebViewWapUrl(shareInfo.getShareUrl()));
                                                 bundle.putString("contentId", relId);
                                                 startActivity(WebViewAct.class, bundle);
                                             } else if (EnlosureType.MONEY.getType().equals(enlosureType)) {
                                                 Bundle bundle = new Bundle();
                                                 bundle.putBoolean("isShowShare", true);
                                                 bundle.putString("title", shareInfo.getShareTitle());
                                                 bundle.putString("sharePic", shareInfo.getShareLogo());
                                                 bundle.putString("url", ContactUtils.getRedMoneyWapUrl(relId));
                                                 startActivity(WebViewAct.class, bundle);
                                             }
                                         }
                                     });
                                     mySayListAdapter.setOnZanClickListener(new CenterSayListAdapter.OnZanClickListener() {
                                         @Override
                                         public void OnZanClick(int position, SayListBean sayListBean) {
                                             zanPosition = position;
                                             // An empty or "0" USERKEY is treated as logged out,
                                             // and the tap opens the login screen instead.
                                             if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                 if (sayListBean.getIsLike().equals("1")) {
                                                     deleteZan(sayListBean);
                                                 } else {
                                                     addZan(sayListBean);
                                                 }
                                             } else {
                                                 // onActivityResult ignores this request code; after
                                                 // login, the page-1 reload in onResume refreshes the
                                                 // list.
                                                 startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                             }

                                         }
                                     });
                                     mySayListAdapter.setOnDeleteClickListener(new CenterSayListAdapter.OnDeleteClickListener() {
                                         @Override
                                         public void OnDeleteClick(final SayListBean sayListBean) {
                                             showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                                                 @Override
                                                 public void onClick(int which) {
                                                     switch (which) {
                                                         case 1:
                                                             deleteSayId = sayListBean.getSayId();
                                                             deleteSay(sayListBean);
                                                             break;
                                                     }
                                                 }
                                             }, new SheetItemBean(getString(R.string.del_say)));
                                         }
                                     });
                                     mySayListAdapter.setOnCommonClickListener(new CenterSayListAdapter.OnCommonClickListener() {
                                         @Override
                                         public void OnCommonClick(int position, SayListBean sayListBean) {
                                             // The comment count arrives as a string; a
                                             // non-numeric value makes Integer.valueOf throw. A
                                             // post with comments opens the detail screen, and a
                                             // post with none opens the inline comment box.
                                             int comment = Integer.valueOf(sayListBean.getCommentCount());
                                             if (comment > 0) {
                                                 Bundle bundle = new Bundle();
                                                 bundle.putInt("position", position);
                                                 bundle.putString("sayId", sayListBean.getSayId());
                                                 bundle.putString("userId", sayListBean.getUserId());
                                                 startActivityForResult(SayDetailAct.class, bundle, REQUEST_DETAIL);
                                             } else {
                                                 commPosition = position;
                                                 baseSayListBean = sayListBean;
                                                 // flag 1 makes addCommon send replyType 1 with no
                                                 // parent reply, and commPosition marks the row the
                                                 // success branch will update.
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
                                         public void OnOperateClick(int position, final SayListBean sayListBean) {
                                             if (sayListBean.getIsSelf().equals("1")) { //如果是本人发的说说
                                                 showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                                                     @Override
                                                     public void onClick(int which) {
                                                         switch (which) {
                                                             case 1:
                                                                 //分享
                                                                 doShare(sayListBean);
                                                                 break;
                                                             case 2:
                                                                 // This overload does not show the loader, but
                                                                 // DELETE_SAY_SUCCESS and DELETE_SAY_FAIL still call
                                                                 // hideLoading.
                                                                 deleteSay(sayListBean.getSayId());
                                                                 //删除说说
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
                                                                 //分享
                                                                 doShare(sayListBean);
                                                                 break;
                                                             case 2:
                                                                 if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                                     //举报话题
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
                                     mySayListAdapter.setOnReplyClickListener(new CenterSayListAdapter.OnReplyClickListener() {
                                         @Override
                                         public void OnReplyClick(final int position, final ReplyListBean replyListBean,final SayListBean sayListBean) {
                                             baseSayListBean = sayListBean;
                                             baseReplyListBean = replyListBean;
                                             if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !ContactUtils.USERKEY.equals("0")) {
                                                 if (replyListBean.getIsSelfReply().equals("1")) { //删除评论
                                                     showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                                                         @Override
                                                         public void onClick(int which) {
                                                             switch (which) {
                                                                 case 1:
                                                                     // The position and reply id are saved before the
                                                                     // request because the DELETE_REPLY_SUCCESS branch
                                                                     // uses them to find the row and remove the reply
                                                                     // locally.
                                                                     deleteReplyPosition = position;
                                                                     deleteReplyId = replyListBean.getReplyId();
                                                                     deleteComment(replyListBean.getReplyId(),sayListBean.getSayId());
                                                                     break;
                                                             }
                                                         }
                                                     }, new SheetItemBean(getString(R.string.del_comment)));
                                                 } else {  //评论别人
                                                     // flag 0 makes addCommon send replyType 2 with
                                                     // fatherId and bereplyUserId taken from
                                                     // baseReplyListBean, which was set just above.
                                                     flag = 0;
                                                     commPosition = position;
                                                     appriseEdit.setHint("回复  " + replyListBean.getReplyName());
                                                     // beReplyName is copied into the local reply that
                                                     // the handler builds, so the new line shows who was
                                                     // answered without a reload.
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
                             }
                             // The empty view appears only when no adapter exists and no rows came
                             // back, which happens when a refresh, having nulled the adapter,
                             // returns an empty list.
                             if (mySayListAdapter == null) {
                                 if (sayListBeens == null || sayListBeens.size() == 0) {
                                     errorLayout.showEmpty();
                                 }
                             }
                         }
                     } else {
                         errorLayout.showError();
                     }
                     break;
                // A network or HTTP failure closes both indicators and shows the error view, whose
                // button retries page 1.
                case GET_SAY_LIST_FAIL:
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    hideLoading();
                    errorLayout.showError();
                    break;
                // On code "0" the row is updated locally instead of being reloaded. Example:
                // likeCount "4" becomes "5", isLike becomes "1", and only that item is redrawn; a
                // non-zero code changes nothing.
                case ADD_ZAN_SUCCESS:
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        int likeCount = Integer.parseInt(sayListBeens.get(zanPosition).getLikeCount());
                        likeCount++;
                        sayListBeens.get(zanPosition).setIsLike("1");
                        sayListBeens.get(zanPosition).setLikeCount(String.valueOf(likeCount));
                        mySayListAdapter.notifyItemChanged(zanPosition);
                    }
                    break;
                // Mirror of the like branch: "5" becomes "4" and isLike becomes "0", with the
                // likeCount field reused as scratch.
                case DELETE_ZAN_SUCCESS:
                    ResultBean deleteResultBean = (ResultBean)msg.obj;
                    if ("0".equals(deleteResultBean.getResultcode())){
                        likeCount = Integer.parseInt(sayListBeens.get(zanPosition).getLikeCount());
                        likeCount = likeCount - 1;
                        sayListBeens.get(zanPosition).setIsLike("0");
                        sayListBeens.get(zanPosition).setLikeCount(String.valueOf(likeCount));
                        mySayListAdapter.notifyItemChanged(zanPosition);
                    }
                    break;
                // Builds the new reply locally from the server's replyId, the user's nickname and
                // the text still in the input box, so the box must not be cleared before this
                // branch runs. Example: commentCount "2" becomes "3" and the row at commPosition
                // is redrawn. Then the hint is reset, the text cleared and the input area hidden.
                case ADD_COMMON_SUCCESS:
                    AddReplyResultBean addResultBean = (AddReplyResultBean)msg.obj;
                    if ("0".equals(addResultBean.getResultcode())) {
                        toast(R.string.public_success);
                        replyCount = Integer.valueOf(sayListBeens.get(commPosition).getCommentCount());
                        replyCount = replyCount + 1;
                        ReplyListBean replyListBean = new ReplyListBean();
                        replyListBean.setReplyId(addResultBean.getResult().getReplyId());
                        replyListBean.setReplyName(ContactUtils.NICKNAME);
                        replyListBean.setContent(appriseEdit.getText().toString());
                        replyListBean.setIsSelfReply("1");
                        // Only reply mode (flag 0) records whom the reply answers; a top-level
                        // comment leaves beReplyName unset.
                        if (flag == 0) {
                            replyListBean.setBeReplyName(beReplyName);
                        }
                        // The row's reply list must be non-null here, because the new reply is
                        // added straight into it.
                        sayListBeens.get(commPosition).getReplyList().add(replyListBean);
                        sayListBeens.get(commPosition).setIsComment("1");
                        sayListBeens.get(commPosition).setCommentCount(String.valueOf(replyCount));
                        mySayListAdapter.notifyItemChanged(commPosition);
                        appriseEdit.setHint(R.string.apprise_str);
                        appriseEdit.setText("");
                        inputDiscountLl.setVisibility(View.GONE);
                    }
                    break;
                case ADD_COMMON_FAIL:
                    toast(R.string.public_fail);
                    break;
                // Decrements the comment count and clears isComment when it reaches zero, for
                // example "1" to "0". It then drops the reply whose id matches deleteReplyId from
                // the row's list and redraws that row.
                case DELETE_REPLY_SUCCESS:
                    ResultBean resultBean1 = (ResultBean) msg.obj;
                    if ("0".equals(resultBean1.getResultcode())) {
                        replyCount = Integer.valueOf(sayListBeens.get(deleteReplyPosition).getCommentCount());
                        replyCount = replyCount - 1;
                        sayListBeens.get(deleteReplyPosition).setCommentCount(String.valueOf(replyCount));
                        if(replyCount == 0){
                            sayListBeens.get(deleteReplyPosition).setIsComment("0");
                        }
                        List<ReplyListBean> replyList = sayListBeens.get(deleteReplyPosition).getReplyList();
                        for (int i = 0; i < replyList.size(); i ++) {
                            ReplyListBean replyListBean = replyList.get(i);
                            if (replyListBean.getReplyId().equals(deleteReplyId)) {
                                replyList.remove(i);
                            }
                        }
                        sayListBeens.get(deleteReplyPosition).setReplyList(replyList);
                        mySayListAdapter.notifyItemChanged(deleteReplyPosition);
                    }else{
                        toast(R.string.delete_fail);
                    }

                    break;
                // Only the network or HTTP failure path shows the bad-network toast; a refusal
                // from the server shows delete_fail above.
                case DELETE_REPLY_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
                // A successful delete reloads page 1 with the loader instead of removing the row
                // locally; the server's resultdesc is toasted in both cases.
                case DELETE_SAY_SUCCESS:
                    hideLoading();
                    ResultBean deleteSayBean = (ResultBean)msg.obj;
                    if ("0".equals(deleteSayBean.getResultcode())) {
                        getSayList(true,true);
                        toast(deleteSayBean.getResultdesc());
                    } else {
                        toast(deleteSayBean.getResultdesc());
                    }
                    break;
                case DELETE_SAY_FAIL:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
            }
        }
    };

    /**
     * Deletes a post by id with the loading dialog shown. Both outcomes land in the DELETE_SAY_*
     * branches, which hide the dialog.
     */
    private void deleteSay(SayListBean sayListBean) {
        Map<String,String> params = new HashMap<>();
        params.put("sayId",sayListBean.getSayId());
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.shop.example/write_interface/cmd/", "writeSquareSay", "delSay", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_SAY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and releases the response, so only the error
                    // branch needs an explicit close.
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
                    response.close();
                    mHandler.sendEmptyMessage(DELETE_SAY_FAIL);
                }
            }
        });
    }

    /**
     * The same delete request as the overload above, sent without showing the loader; the own-post
     * action sheet uses it.
     */
    private void deleteSay(String sayId) {
        Map<String,String> params = new HashMap<>();
        params.put("sayId",sayId);
        OkHttpUtils.getInstance().doPost("http://write.shop.example/write_interface/cmd/", "writeSquareSay", "delSay", params, new Callback() {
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
                    response.close();
                    mHandler.sendEmptyMessage(DELETE_SAY_FAIL);
                }
            }
        });
    }

    /**
     * Scratch value for the like count while the like and unlike branches adjust it.
     */
    private int likeCount;
    /**
     * Row index of the last like tap, read by ADD_ZAN_SUCCESS and DELETE_ZAN_SUCCESS. A second tap
     * before the first reply arrives overwrites it.
     */
    private int zanPosition;

    /**
     * Opens the share popup. Ids 1 to 4 pick SHARE_MEDIA WEIXIN, WEIXIN_CIRCLE, QQ and QZONE, and
     * all of them share the same post link from getSayListUrl. The text is the post content when
     * present, otherwise the share description, otherwise a fixed picture caption; the title
     * literal is set only in the content case.
     */
    private void doShare(final SayListBean sayListBean) {
        Tools.showBbsActionSheet((Activity) mContext, new BbsSharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 1:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                            }
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                            }
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        } else {
                            if (sayListBean.getShareInfo() != null) {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                            } else {
                                ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayListUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                            }
                        }
                        break;
                    // Any other popup id shares nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Deletes one reply with type "1", replyId and sayId on the delReply command; the
     * DELETE_REPLY_SUCCESS branch finishes the removal on screen.
     */
    private void deleteComment(String replyId,String sayId) {
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("replyId",replyId);
        params.put("sayId",sayId);
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "writeSquareSay", "delReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_REPLY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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
                    response.close();
                    mHandler.sendEmptyMessage(DELETE_REPLY_FAIL);
                }
            }
        });
    }

    /**
     * Shows the input area, makes the box focusable and gives it focus, then asks the input method
     * to show the keyboard for it. Focus comes first because showSoftInput works on the focused
     * view.
     */
    private void showKeyInput(AppCompatEditText appriseEdit) {
        inputDiscountLl.setVisibility(View.VISIBLE);
        appriseEdit.setFocusable(true);
        appriseEdit.setFocusableInTouchMode(true);
        appriseEdit.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(appriseEdit, 0);
    }

    /**
     * Row index that the next ADD_COMMON_SUCCESS updates; set by the tap that opened the input.
     */
    private int commPosition;
    /**
     * Scratch count shared by the add-reply and delete-reply branches.
     */
    private int replyCount;
    private String beReplyName;

    /**
     * Unlikes through the same delReply command as deleteComment, using type "2" and only the
     * sayId.
     */
    private void deleteZan(SayListBean sayListBean) {
        Map<String,String> params = new HashMap<>();
        params.put("type","2");
        params.put("sayId",sayListBean.getSayId());
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "writeSquareSay", "delReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                    response.close();
                    mHandler.sendEmptyMessage(DELETE_ZAN_FAIL);
                }
            }
        });
    }

    /**
     * Reply being answered in reply mode; addCommon reads its reply id and user id.
     */
    private ReplyListBean baseReplyListBean;
    /**
     * Post that the next comment or reply belongs to.
     */
    private SayListBean baseSayListBean;
    /**
     * 0 means a reply to baseReplyListBean and 1 means a top-level comment; it is set by the tap
     * that opened the input.
     */
    private int flag;

    /**
     * Posts the input text as a comment on baseSayListBean. Reply mode adds fatherId and
     * bereplyUserId from baseReplyListBean, so that field must be set whenever flag is 0. The text
     * is read here and read again by the success branch.
     */
    private void addCommon() {
        Map<String, String> params = new HashMap<>();
        if (flag == 0) {
            params.put("replyType", "2");
            params.put("fatherId", baseReplyListBean.getReplyId());
            params.put("bereplyUserId", baseReplyListBean.getUserId());
        } else {
            params.put("replyType", "1");
        }

        params.put("sayId", baseSayListBean.getSayId());
        params.put("userId", ContactUtils.USERKEY);
        params.put("content", appriseEdit.getText().toString());
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "writeSquareSay", "addSayReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                    response.close();
                    mHandler.sendEmptyMessage(ADD_COMMON_FAIL);
                }
            }
        });
    }

    /**
     * A like is posted on the same addSayReply command as a comment, marked by replyType "3" and
     * carrying no content.
     */
    private void addZan(SayListBean sayListBean) {
        Map<String, String> params = new HashMap<>();
        params.put("replyType", "3");
        params.put("userId", ContactUtils.USERKEY);
        params.put("sayId", sayListBean.getSayId());

        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "writeSquareSay", "addSayReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                    response.close();
                    mHandler.sendEmptyMessage(ADD_ZAN_FAIL);
                }
            }
        });
    }

    /**
     * Takes userId from the launch bundle; a missing key leaves it null.
     */
    @Override
    public void initParms(Bundle parms) {
        userId = parms.getString("userId");
    }

    /**
     * Only the back icon is handled, and it closes the screen.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Returns false, so the editor's default action handling still runs after the send check.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        doWhichOperation(actionId);
        return false;
    }

    /**
     * Only the send key acts: non-empty text calls addCommon, and empty text shows a prompt
     * instead.
     */
    private void doWhichOperation(int actionId) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                if (!TextUtils.isEmpty(appriseEdit.getText().toString())) {
                    addCommon();
                } else {
                    toast("请输入评论内容");
                }
                break;
        }
    }

    /**
     * Row and reply id saved by the delete-reply sheet, read by DELETE_REPLY_SUCCESS.
     */
    private int deleteReplyPosition;
    private String deleteReplyId;
    /**
     * Recorded by the delete-post sheet before the request is sent.
     */
    private String deleteSayId;

    /**
     * A detail screen closed with RESULT_OK returns the position it was given and the updated
     * bean, which replace the row and redraw it. This relies on the detail screen sending back
     * that position. The reload in onResume then follows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    if (data != null) {
                        int position = data.getIntExtra("position", -1);
                        SayListBean sayListBean = (SayListBean) data.getSerializableExtra("sayListBean");
                        sayListBeens.set(position, sayListBean);
                        mySayListAdapter.notifyItemChanged(position);
                    }
                    break;
            }
        }
    }

    /**
     * Request code shared by both detail launches, so onActivityResult handles them the same way.
     */
    private final int REQUEST_DETAIL = 16;
}
