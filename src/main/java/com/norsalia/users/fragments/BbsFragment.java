/*
 * Shows a paged feed of says in a pull-to-refresh RecyclerView and lets a logged-in user like
 * them, comment on them, answer replies and delete their own replies. Each network action posts
 * form parameters through OkHttpUtils, and its callback turns the outcome into a Message for
 * mHandler, whose switch updates sayListBeens, the adapter and the refresh layout. Fields such as
 * zanPosition, commPosition, flag and the base beans carry the choice made in a click listener
 * over to the later request and its result branch, so a click must set them before the request is
 * sent. The list is reloaded from page 1 on first view, on a pull, on the error button, when the
 * fragment is shown again, and when certain child screens return RESULT_OK.
 */
package com.norsalia.users.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.norsalia.users.R;
import com.norsalia.users.activitys.BbsUserDetailAct;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.NewMessageAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.SayDetailAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.adapters.MySayListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddReplyResultBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.IsNewMessageBean;
import com.norsalia.users.beans.ReplyListBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SayListBean;
import com.norsalia.users.beans.SayListResultBean;
import com.norsalia.users.beans.ShareInfoBean;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.event.NewSayMsgCountEvent;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.DefineErrorLayout;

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
 * Implements the editor-action listener so the send key of the soft keyboard in appriseEdit
 * submits a comment.
 */
public class BbsFragment extends BaseFragment implements TextView.OnEditorActionListener {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.say_list)
    RecyclerView sayList;
    @BindView(R.id.apprise_edit)
    AppCompatEditText appriseEdit;
    @BindView(R.id.input_discount_ll)
    ScrollView inputDiscountLl;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    /**
     * Set to null by every refresh and created again when a refresh result with items arrives, so
     * each refresh builds a new adapter and attaches all listeners again.
     */
    private MySayListAdapter mySayListAdapter;
    /**
     * REFRESH_LIST and LOAD_MORE_LIST travel in Message.arg1 so the handler knows whether to
     * finish a refresh or a load-more.
     */
    private final int REFRESH_LIST = 1;
    private final int LOAD_MORE_LIST = 2;
    /**
     * Request code for SayDetailAct; its result may carry an edited say that is written back at
     * the same position.
     */
    private final int REQUEST_DETAIL = 16;
    /**
     * Next page to request; reset to 1 on refresh and advanced only when a page returns at least
     * one item.
     */
    private int sayPage = 1;
    /**
     * The what codes 0 to 9 below share one switch in mHandler, so each value must stay distinct.
     */
    private static final int GET_SAY_LIST_SUCCESS = 0;
    private static final int GET_SAY_LIST_FAIL = 1;
    /**
     * Backing list shared with the adapter: a refresh sets it to null, the first result page then
     * becomes this list object, and later pages are appended to it.
     */
    private List<SayListBean> sayListBeens = new ArrayList<>();
    /**
     * Scratch value for a say's comment count, which is stored as a string and parsed before it is
     * changed.
     */
    private int replyCount;
    /**
     * Say and reply chosen by the last comment or reply click; addCommon reads them when the send
     * key is pressed.
     */
    private SayListBean baseSayListBean;
    private ReplyListBean baseReplyListBean;
    /**
     * Message info from the latest list result; its count feeds newCount and the new-message
     * screen.
     */
    private IsNewMessageBean isNewMessageBean;
    /**
     * Parsed message count; while it is non-zero every notifyItemChanged call adds one to the list
     * index, e.g. list position 3 notifies adapter item 4.
     */
    private int newCount;
    /**
     * Request codes for the publish and new-message screens; a RESULT_OK from either reloads the
     * list.
     */
    private final int REQUEST_PUBLISH_MY_SAY = 1;
    private final int LOOK_NEW_MESSAGE = 2;
    private static final int ADD_ZAN_SUCCESS = 2;
    private static final int ADD_ZAN_FAIL = 3;
    private static final int DELETE_ZAN_SUCCESS = 4;
    private static final int DELETE_ZAN_FAIL = 5;
    private static final int ADD_COMMON_SUCCESS = 6;
    private static final int ADD_COMMON_FAIL = 7;
    private static final int DELETE_REPLY_SUCCESS = 8;
    private static final int DELETE_REPLY_FAIL = 9;
    /**
     * List index of the last like click, written before the login check and read later by the like
     * result branches.
     */
    private int zanPosition;
    /**
     * Holds the decremented like count in the unlike result branch.
     */
    private int likeCount;
    /**
     * List index of the say that receives the next posted comment.
     */
    private int commPosition;
    /**
     * Name of the reply being answered, copied onto the locally built reply only when flag is 0.
     */
    private String beReplyName;
    /**
     * Chooses the comment kind in addCommon: 1 after a comment click sends replyType 1, 0 after a
     * reply click sends replyType 2 with fatherId and bereplyUserId.
     */
    private int flag;
    /**
     * Say index and reply id saved by the delete action so the delete result branch knows which
     * reply to drop.
     */
    private int deleteReplyPosition;
    private String deleteReplyId;
    /**
     * A page shorter than this marks the end of paging.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Receives the outcome of every network call from the OkHttp callbacks and hides any loading
     * indicator first, whatever the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            switch (msg.what) {
                case GET_SAY_LIST_SUCCESS:
                    // A refresh clears the no-more-data state left by an earlier load-more, so
                    // paging can resume.
                    if (msg.arg1 == REFRESH_LIST) {
                        springView.resetNoMoreData();
                    }
                    SayListResultBean sayListResultBean = (SayListResultBean) msg.obj;
                    // Only resultcode "0" counts as success; any other code, or a null bean, goes
                    // to the else branch that ends the gesture as failed.
                    if (sayListResultBean != null && "0".equals(sayListResultBean.getResultcode())) {
                        if (sayListResultBean.getResult() != null) {
                            isNewMessageBean = sayListResultBean.getResult().getInfo();
                            if (isNewMessageBean != null) {
                                // A count that does not parse sets newCount to 0 and skips the
                                // event; any parsed value, even 0, is posted on EventBus.
                                try {
                                    newCount = Integer.valueOf(isNewMessageBean.getMessageCount());
                                    EventBus.getDefault().post(new NewSayMsgCountEvent(newCount));
                                } catch (NumberFormatException e) {
                                    newCount = 0;
                                }
                            }
                            List<SayListBean> newList = sayListResultBean.getResult().getList();
                            // After a refresh the list is null, so the first page's list object is
                            // adopted as it is; later pages are appended.
                            if (sayListBeens == null) {
                                sayListBeens = newList;
                            } else if (newList != null) {
                                sayListBeens.addAll(newList);
                            }
                            if (newList != null) {
                                // Example: a refresh returning 12 items moves sayPage from 1 to 2
                                // and, since 12 is below 20, turns load-more off; a refresh
                                // returning 20 leaves it on.
                                if (newList.size() > 0) {
                                    sayPage++;
                                    if (msg.arg1 == REFRESH_LIST) {
                                        errorLayout.showSuccess();
                                        springView.finishRefresh(true);
                                        if (sayListBeens.size() < PAGE_SIZE)
                                            springView.setLoadmoreFinished(true);
                                        // The adapter is created here from sayListBeens and
                                        // isNewMessageBean, and every click listener is attached
                                        // to it.
                                        if (mySayListAdapter == null) {
                                            mySayListAdapter = new MySayListAdapter(mContext, R.layout.item_my_say, sayListBeens, isNewMessageBean, null);
                                            sayList.setAdapter(mySayListAdapter);
                                            // Opens the detail screen for a result; the position
                                            // extra lets onActivityResult write the returned say
                                            // back to the same slot.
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
                                            // Passes the unread count and the old unread time from
                                            // isNewMessageBean to the message screen.
                                            mySayListAdapter.setOnMessageClickListener(new MySayListAdapter.OnMessageClickListener() {
                                                @Override
                                                public void OnMessageClick() {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("newCount", Integer.valueOf(isNewMessageBean.getMessageCount()));
                                                    bundle.putString("oldUnreadTime", isNewMessageBean.getOldUnreadTime());
                                                    Intent intent = new Intent(mContext, NewMessageAct.class);
                                                    intent.putExtras(bundle);
                                                    startActivityForResult(intent, LOOK_NEW_MESSAGE);
                                                }
                                            });
                                            // Routes a shared attachment by its type string:
                                            // WAIMAI and TUANGOU open a shop screen with relId as
                                            // shopId, ACTIVITY opens a web view built from the
                                            // share info, and any other type does nothing.
                                            mySayListAdapter.setOnShareDetailClick(new MySayListAdapter.OnShareDetailClick() {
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
                                                    }
                                                }
                                            });
                                            // A logged-out user, meaning USERKEY is empty or "0",
                                            // goes to login; otherwise isLike "1" sends an unlike
                                            // and any other value sends a like.
                                            mySayListAdapter.setOnZanClickListener(new MySayListAdapter.OnZanClickListener() {
                                                @Override
                                                public void OnZanClick(int position, SayListBean sayListBean) {
                                                    zanPosition = position;
                                                    if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                                                        startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                    } else {
                                                        if (sayListBean.getIsLike().equals("1")) {
                                                            deleteZan(sayListBean);
                                                        } else {
                                                            addZan(sayListBean);
                                                        }
                                                    }
                                                }
                                            });
                                            mySayListAdapter.setOnInfoClickListener(new MySayListAdapter.OnInfoClickListener() {
                                                @Override
                                                public void OnInfoClick(SayListBean sayListBean) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("userId", sayListBean.getUserId());
                                                    startActivity(BbsUserDetailAct.class, bundle);
                                                }
                                            });
                                            // Sets flag to 1 so the next send posts a comment on
                                            // the say itself, then opens the input bar with the
                                            // default hint.
                                            mySayListAdapter.setOnCommonClickListener(new MySayListAdapter.OnCommonClickListener() {
                                                @Override
                                                public void OnCommonClick(int position, SayListBean sayListBean) {
                                                    commPosition = position;
                                                    baseSayListBean = sayListBean;
                                                    flag = 1;
                                                    if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                                                        startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                    } else {
                                                        appriseEdit.setHint(R.string.apprise_str);
                                                        showKeyInput(appriseEdit);
                                                    }
                                                }

                                                @Override
                                                public void OnOperateClick(int position, SayListBean sayListBean) {
                                                }
                                            });
                                            // A tap on the user's own reply (isSelfReply "1")
                                            // offers deletion; a tap on anyone else's reply
                                            // prepares an answer to it.
                                            mySayListAdapter.setOnReplyClickListener(new MySayListAdapter.OnReplyClickListener() {
                                                @Override
                                                public void OnReplyClick(final int position, final ReplyListBean replyListBean, final SayListBean sayListBean) {
                                                    baseSayListBean = sayListBean;
                                                    baseReplyListBean = replyListBean;
                                                    if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                                                        startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                                                    } else {
                                                        if (replyListBean.getIsSelfReply().equals("1")) {
                                                            showActionSheet("",
                                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            // The delete choice arrives as which 1; position and
                                                                            // reply id are saved for the DELETE_REPLY_SUCCESS
                                                                            // branch before the request goes out.
                                                                            switch (which) {
                                                                                case 1:
                                                                                    deleteReplyPosition = position;
                                                                                    deleteReplyId = replyListBean.getReplyId();
                                                                                    deleteComment(replyListBean.getReplyId(), sayListBean.getSayId());
                                                                                    break;
                                                                            }
                                                                        }
                                                                    }, new SheetItemBean(getString(R.string.del_comment)));

                                                        } else {
                                                            // flag 0 and commPosition make the next send an
                                                            // answer to this reply, added to this say's reply
                                                            // list.
                                                            flag = 0;
                                                            commPosition = position;
                                                            // The hint is a fixed prefix followed by the name of
                                                            // the reply being answered.
                                                            appriseEdit.setHint("回复  " + replyListBean.getReplyName());
                                                            beReplyName = replyListBean.getReplyName();
                                                            showKeyInput(appriseEdit);
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            // Redraws the whole list when an adapter already
                                            // exists.
                                            mySayListAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // Load-more path: the adapter already holds sayListBeens,
                                        // so a data-set change shows the appended items; a short
                                        // page such as 7 of 20 ends paging.
                                        springView.finishLoadmore(true);
                                        mySayListAdapter.notifyDataSetChanged();
                                        if (newList.size() < PAGE_SIZE)
                                            springView.setLoadmoreFinished(true);
                                    }
                                } else {
                                    // A page with no items: on refresh the empty view shows, on
                                    // load-more paging stops.
                                    if (msg.arg1 == REFRESH_LIST) {
                                        errorLayout.showEmpty();
                                        springView.finishRefresh(true);
                                    } else {
                                        springView.finishLoadmore(true);
                                        springView.setLoadmoreFinished(true);
                                    }
                                }
                            } else {
                                // A result without a list is reported as a failed gesture, and a
                                // refresh shows the empty view.
                                if (msg.arg1 == REFRESH_LIST) {
                                    errorLayout.showEmpty();
                                    springView.finishRefresh(false);
                                } else {
                                    springView.finishLoadmore(false);
                                }
                            }
                        }
                    } else {
                        // A non-zero resultcode keeps the list area rather than the error view on
                        // refresh, but still finishes the gesture as failed.
                        if (msg.arg1 == REFRESH_LIST) {
                            errorLayout.showSuccess();
                            springView.finishRefresh(false);
                        } else {
                            springView.finishLoadmore(false);
                        }
                    }
                    break;
                case GET_SAY_LIST_FAIL:
                    // Transport failure, error status or empty body: a refresh shows the error
                    // view, whose button runs getSayList(true, true) again.
                    if (msg.arg1 == REFRESH_LIST) {
                        errorLayout.showError();
                        springView.finishRefresh(false);
                    } else {
                        springView.finishLoadmore(false);
                    }
                    break;
                case ADD_ZAN_SUCCESS:
                    ResultBean addZanResultBean = (ResultBean) msg.obj;
                    // Counts are stored as strings, so the like count is parsed, incremented and
                    // written back; e.g. "4" becomes "5" and isLike becomes "1".
                    if ("0".equals(addZanResultBean.getResultcode()) && sayListBeens != null && mySayListAdapter != null) {
                        int likeCount = Integer.parseInt(sayListBeens.get(zanPosition).getLikeCount());
                        likeCount++;
                        sayListBeens.get(zanPosition).setIsLike("1");
                        sayListBeens.get(zanPosition).setLikeCount(String.valueOf(likeCount));
                        if (newCount != 0) {
                            // Adapter index is the list index plus one while newCount is non-zero.
                            mySayListAdapter.notifyItemChanged(zanPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(zanPosition);
                        }
                    }
                    break;
                case DELETE_ZAN_SUCCESS:
                    ResultBean deleteZanResultBean = (ResultBean) msg.obj;
                    if ("0".equals(deleteZanResultBean.getResultcode()) && sayListBeens != null && mySayListAdapter != null) {
                        // Mirror of the like branch: "5" becomes "4" and isLike becomes "0".
                        likeCount = Integer.parseInt(sayListBeens.get(zanPosition).getLikeCount());
                        likeCount--;
                        sayListBeens.get(zanPosition).setIsLike("0");
                        sayListBeens.get(zanPosition).setLikeCount(String.valueOf(likeCount));
                        if (newCount != 0) {
                            mySayListAdapter.notifyItemChanged(zanPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(zanPosition);
                        }
                    }
                    break;
                // Both like failures show the same network toast and leave the item unchanged.
                case ADD_ZAN_FAIL:
                case DELETE_ZAN_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
                case ADD_COMMON_SUCCESS:
                    AddReplyResultBean addResultBean = (AddReplyResultBean) msg.obj;
                    // The new reply is built locally from the edit text, so the text is read here
                    // before it is cleared below; a non-zero resultcode leaves the text in place.
                    if ("0".equals(addResultBean.getResultcode())) {
                        toast(R.string.public_success);
                        if (sayListBeens != null && mySayListAdapter != null) {
                            // Example: commentCount "2" becomes "3" and the new reply is appended
                            // to that say's reply list.
                            replyCount = Integer.valueOf(sayListBeens.get(commPosition).getCommentCount());
                            replyCount++;
                            ReplyListBean replyListBean = new ReplyListBean();
                            replyListBean.setReplyId(addResultBean.getResult().getReplyId());
                            replyListBean.setReplyName(ContactUtils.NICKNAME);
                            replyListBean.setContent(appriseEdit.getText().toString());
                            replyListBean.setIsSelfReply("1");
                            // Only an answer to another reply (flag 0) records whose reply was
                            // answered.
                            if (flag == 0) {
                                replyListBean.setBeReplyName(beReplyName);
                            }
                            sayListBeens.get(commPosition).getReplyList().add(replyListBean);
                            sayListBeens.get(commPosition).setIsComment("1");
                            sayListBeens.get(commPosition).setCommentCount(String.valueOf(replyCount));
                            if (newCount != 0) {
                                mySayListAdapter.notifyItemChanged(commPosition + 1);
                            } else {
                                mySayListAdapter.notifyItemChanged(commPosition);
                            }
                        }
                        // Hint, text and bar are reset only after the reply was built from the
                        // text.
                        appriseEdit.setHint(R.string.apprise_str);
                        appriseEdit.setText("");
                        inputDiscountLl.setVisibility(View.GONE);
                    }
                    break;
                case ADD_COMMON_FAIL:
                    toast(R.string.public_fail);
                    break;
                case DELETE_REPLY_SUCCESS:
                    ResultBean deleteReplyResultBean = (ResultBean) msg.obj;
                    if ("0".equals(deleteReplyResultBean.getResultcode())) {
                        // Without a list or adapter there is nothing to update, so the result is
                        // dropped.
                        if (sayListBeens == null || mySayListAdapter == null) {
                            break;
                        }
                        replyCount = Integer.valueOf(sayListBeens.get(deleteReplyPosition).getCommentCount());
                        replyCount--;
                        sayListBeens.get(deleteReplyPosition).setCommentCount(String.valueOf(replyCount));
                        // When the count reaches zero the say is also marked as not commented.
                        if (replyCount == 0) {
                            sayListBeens.get(deleteReplyPosition).setIsComment("0");
                        }
                        List<ReplyListBean> replyList = sayListBeens.get(deleteReplyPosition).getReplyList();
                        // Removes the entry whose id matches deleteReplyId from the say's reply
                        // list.
                        for (int i = 0; i < replyList.size(); i++) {
                            ReplyListBean replyListBean = replyList.get(i);
                            if (replyListBean.getReplyId().equals(deleteReplyId)) {
                                replyList.remove(i);
                            }
                        }
                        sayListBeens.get(deleteReplyPosition).setReplyList(replyList);
                        if (newCount != 0) {
                            mySayListAdapter.notifyItemChanged(deleteReplyPosition + 1);
                        } else {
                            mySayListAdapter.notifyItemChanged(deleteReplyPosition);
                        }
                    } else {
                        // A non-zero resultcode shows a delete-failure toast; a transport failure
                        // shows the network toast instead.
                        toast(R.string.delete_fail);
                    }
                    break;
                case DELETE_REPLY_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
            }
        }
    };

    /**
     * Posts delReply with type "1", the reply id and the say id; the outcome reaches mHandler,
     * which patches the say at deleteReplyPosition.
     */
    private void deleteComment(String replyId, String sayId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("replyId", replyId);
        params.put("sayId", sayId);
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "writeSquareSay", "delReply", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DELETE_REPLY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status or an empty body is reported the same way as a transport
                // failure.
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
     * Makes the input bar visible, gives the edit text focus and asks the input method to show the
     * keyboard; the layout listener from addSoftInputListener then keeps the bar visible while the
     * keyboard takes space.
     */
    private void showKeyInput(AppCompatEditText appriseEdit) {
        inputDiscountLl.setVisibility(View.VISIBLE);
        appriseEdit.setFocusable(true);
        appriseEdit.setFocusableInTouchMode(true);
        appriseEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(appriseEdit, 0);
    }

    /**
     * Sends the unlike as a delReply command with type "2" and the say id only; the outcome
     * returns as DELETE_ZAN_SUCCESS or DELETE_ZAN_FAIL.
     */
    private void deleteZan(SayListBean sayListBean) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("sayId", sayListBean.getSayId());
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
                    mHandler.sendEmptyMessage(DELETE_ZAN_FAIL);
                }
            }
        });
    }

    /**
     * Builds the request from state set by the last click: flag 0 adds fatherId and bereplyUserId
     * from baseReplyListBean, any other flag sends replyType 1; baseSayListBean must already be
     * set.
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
        // The logged-in user key is sent as the author id.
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
                    mHandler.sendEmptyMessage(ADD_COMMON_FAIL);
                }
            }
        });
    }

    /**
     * Likes are posted through addSayReply as replyType "3" with the user id and say id.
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
                    mHandler.sendEmptyMessage(ADD_ZAN_FAIL);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv.setVisibility(View.INVISIBLE);
        errorLayout.bindView(springView);
        errorLayout.setEmptyTextView("暂无说说");
        // A zero change duration makes notifyItemChanged redraw an item at once instead of
        // cross-fading it.
        sayList.getItemAnimator().setChangeDuration(0);
        sayList.setLayoutManager(new LinearLayoutManager(mContext));
        // With auto load-more off, the next page is fetched only when the user pulls up.
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollBounce(false);
        springView.setEnableOverScrollDrag(false);
        springView.setDragRate(0.8f);
        // A pull reloads page 1 without the loading indicator; a load-more asks for the current
        // sayPage.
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
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSayList(true, true);
            }
        });
        // Routes editor actions from the input field to onEditorAction.
        appriseEdit.setOnEditorActionListener(this);
        getSayList(true, true);
    }

    /**
     * A refresh resets sayPage to 1 and nulls both the list and the adapter before the request, so
     * the handler rebuilds them from the result; a load-more sends the current sayPage.
     */
    public void getSayList(final boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            sayPage = 1;
            sayListBeens = null;
            mySayListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sayPage", String.valueOf(sayPage));
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "readSquareSay", "querySayList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_SAY_LIST_FAIL;
                // arg1 tells the handler whether to finish a refresh or a load-more.
                msg.arg1 = isRefresh ? REFRESH_LIST : LOAD_MORE_LIST;
                msg.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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

    @Override
    protected void initData() {
        titleTv.setText(R.string.bbs);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.xj);
        rightIv.setOnClickListener(this);
        addSoftInputListener();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enlosureType", EnlosureType.DEFAULT);
                    bundle.putBoolean("isShare", false);
                    startActivityForResult(PublicSayAct.class, bundle, REQUEST_PUBLISH_MY_SAY);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        doWhichOperation(actionId);
        return false;
    }

    /**
     * Only the send action is handled: non-empty text posts a comment, empty text shows a prompt,
     * and other actions are ignored.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used; other result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PUBLISH_MY_SAY:
                case LOOK_NEW_MESSAGE:
                    getSayList(true, true);
                    break;
                case REQUEST_DETAIL:
                    if (data != null) {
                        // A deleted say triggers a full reload; otherwise the edited say from the
                        // extras replaces the item at position and only that row is redrawn.
                        int position = data.getIntExtra("position", -1);
                        boolean isDelete = data.getBooleanExtra("isDelete", false);
                        if (isDelete) {
                            getSayList(true, true);
                        } else {
                            SayListBean sayListBean = (SayListBean) data.getSerializableExtra("sayListBean");
                            sayListBeens.set(position, sayListBean);
                            if (newCount != 0) {
                                mySayListAdapter.notifyItemChanged(position + 1);
                            } else {
                                mySayListAdapter.notifyItemChanged(position);
                            }
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Treats the keyboard as open when the visible frame is at most two thirds of the decor
     * height, with integer division first. Example: decor height 1920 gives 1920/3*2 = 1280; a
     * visible height of 1920 hides the bar, 1100 shows it.
     */
    private void addSoftInputListener() {
        final View decorView = mActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // 计算出可见屏幕的高度
                        int displayHight = rect.bottom - rect.top;
                        // 获得屏幕整体的高度
                        int hight = decorView.getHeight();
                        // 根据比例判断高度是否大于屏幕高度的1/3即可
                        if (displayHight > (hight / 3 * 2)) {
                            inputDiscountLl.setVisibility(View.INVISIBLE);
                        } else {
                            inputDiscountLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getSayList(true, true);
        }
    }
}
