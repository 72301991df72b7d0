/*
 * Shows one say (a post) in detail with its pictures, likes and replies, and lets the viewer like
 * it, reply, delete, share, and act on phone numbers found in the text. Each network action posts
 * a form through OkHttpUtils on an OkHttp worker thread, parses the JSON body with fastjson and
 * sends a Message with a result code to mHandler, whose switch updates the views on the thread
 * that created it. Page state lives in shared fields: baseSayListBean holds the say last loaded by
 * getBbsDetail, and replyList holds the pages gathered by getBbsReplyList. flag and
 * baseReplyListBean decide whether the next sendComment is a top-level comment or an answer to a
 * reply. doBusiness loads the detail and the first reply page, pull-to-refresh and load-more
 * repeat both calls, and setFinish returns the updated say, its position and a deleted flag to the
 * caller.
 */
package com.norsalia.users.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;
import com.norsalia.users.R;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.ApprisePicAdapter;
import com.norsalia.users.adapters.BbsReplyListAdapter;
import com.norsalia.users.adapters.ZanImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddReplyResultBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.HeadPicBean;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.beans.ReplyListBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SayDetailResultBean;
import com.norsalia.users.beans.SayListBean;
import com.norsalia.users.beans.SayReplyListResultBean;
import com.norsalia.users.beans.SheetItemBean;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.BbsSharePopupWindow;
import com.norsalia.users.ui.KeyboardChangeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说说详情界面
 */
public class SayDetailAct extends BaseActivity implements TextView.OnEditorActionListener, KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Pull-to-refresh container. Its refresh and load-more spinners are stopped only in the
     * GET_DETAIL_SUCCESS and GET_DETAIL_FAIL branches of mHandler, so each gesture relies on a
     * detail response or a failure message to end the animation.
     */
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    /**
     * Input box for comments and replies. Its text is read when sending and again after a
     * successful send to build the local reply entry, so it must keep the sent text until
     * ADD_REPLY_SUCCESS is handled.
     */
    @BindView(R.id.apprise_edit)
    AppCompatEditText appriseEdit;
    /**
     * Like button beside the input. showKeyInput, onKeyboardChange and the global-layout listener
     * hide it while the keyboard is up, and it is shown again after a reply is sent.
     */
    @BindView(R.id.zan_btn)
    ImageView zanBtn;
    /**
     * Author avatar. It is set from the say's head portrait, or from the app logo when there is
     * none, and clicking it opens the author page just as the nickname does.
     */
    RoundedImageView headIv;
    private TextView nickName;
    private TextView levelTv;
    private TextView dateTv;
    private TextView delTv;//删除
    private TextView zanTv;
    private TextView replyTv;
    private TextView contentTv, shopNameTv, shopDescTv;

    /**
     * Lists replyList through bbsReplyListAdapter. Nested scrolling is turned off in initView, so
     * the list scrolls with the surrounding content rather than on its own.
     */
    RecyclerView replyRecyclerView;
    private RecyclerView imgRecyclerView;

    private LinearLayout replyLayout;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.content_sv)
    NestedScrollView contentSv;
    @BindView(R.id.phone_type_tv)
    TextView phoneTypeTv;
    @BindView(R.id.reply_line)
    View replyLine;

    @BindView(R.id.expand_tv)
    TextView expandTv;
    private ExpandableTextView newContentTv;

    @BindView(R.id.tag_name_tv)
    TextView tagNameTv;
    private ImageView sexIv;
    @BindView(R.id.reply_ll)
    LinearLayout replyLl;


    /**
     * Keys read from the launching Bundle. sayId names the say in every read request, and userId
     * is sent with the detail request and used to open the author page.
     */
    private String sayId, userId;
    /**
     * The say currently shown. It starts as an empty bean and is replaced by each successful
     * detail response. It is then edited locally for likes and replies and handed back to the
     * caller by setFinish.
     */
    private SayListBean baseSayListBean = new SayListBean();
    /**
     * The reply last tapped in the list. sendComment reads its id and user id when flag is 0, and
     * the delete sheet reads its reply id.
     */
    private ReplyListBean baseReplyListBean = null;

    private ApprisePicAdapter apprisePicAdapter = null;
    private ZanImageAdapter zanImageAdapter = null;
    /**
     * Set to null by each refreshing list request, so setReplyList or the add-reply branch builds
     * a new adapter. A non-null adapter is only told to redraw.
     */
    private BbsReplyListAdapter bbsReplyListAdapter;
    /**
     * Replies collected so far. A refresh page replaces it, and load-more pages and locally added
     * replies are appended to it. Entries are removed after a reply is deleted.
     */
    private List<ReplyListBean> replyList = new ArrayList<>();
    /**
     * Like avatars from the last detail response. Only the first 19 entries are copied into
     * selectList for display.
     */
    private List<HeadPicBean> headList = new ArrayList<>();
    private RecyclerView zanRecycler;
    private LinearLayout zanLayout;
    private LinearLayout zanLl;
    /**
     * Index of this say in the caller's list, or -1 when the Bundle has none. It is passed back
     * unchanged in the result Intent.
     */
    private int position = -1;


    /**
     * A value of 1 sends a top-level comment with replyType 1. A value of 0 answers the reply held
     * in baseReplyListBean with replyType 2. Tapping someone else's reply sets 0, and both the
     * comment button and each successful send reset it to 1.
     */
    private int flag = 1;//标志发布评论和回复评论
    /**
     * First row of the requested reply page, 1-based and inclusive; toNum holds the last row.
     */
    private int fromNum = 1;
    /**
     * Replies per page. With 50, page 0 asks for rows 1 to 50 and page 1 asks for rows 51 to 100.
     */
    private int dataNum = 50;
    /**
     * Zero-based index of the next reply page. A refresh resets it, and it advances only when a
     * response holds at least one reply.
     */
    private int currentPage = 0;
    private int toNum = 0;
    /**
     * Choices shown in the add-to-contacts dialog: index 0 creates a new contact and index 1 adds
     * the number to an existing contact.
     */
    final String[] addInfo = new String[]{"新建联系人", "添加到已有联系人"};
    /**
     * Set once the server confirms the say is deleted, so setFinish tells the caller to drop it.
     */
    private boolean isDelete = false;
    /**
     * Decides whether the next reply-list response replaces replyList (true) or is appended to it
     * (false). setReplyList reads the value current when the response arrives, not the value at
     * request time.
     */
    private boolean isRefresh = true;
    /**
     * Nickname of the reply being answered. It is copied into the locally built reply only when
     * flag is 0.
     */
    private String beReplyName = "";
    /**
     * Like count shown in zanTv. It is loaded from the detail response and moved by one on each
     * successful like or unlike, until the next detail reload overwrites it.
     */
    private int zanCount;
    /**
     * Matches runs of 7 to 13 digits, meaning one digit followed by 6 to 12 more. In "tel 12345678
     * ok" it matches 12345678. A 20-digit run yields a 13-digit match and then a 7-digit match,
     * and a 6-digit run yields nothing.
     */
    private Pattern pattern = Pattern.compile("[0-9]\\d{6,12}");
    /**
     * Like avatars shown in zanRecycler, at most 19. Whether it is empty, together with whether
     * replyList is empty, decides which rounded background the like and reply blocks get.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Reads the say id, the user id and the list position. Missing strings come back as null, and
     * a missing position becomes -1.
     */
    @Override
    public void initParms(Bundle parms) {
        sayId = parms.getString("sayId");
        userId = parms.getString("userId");
        position = parms.getInt("position", -1);
    }

    @Override
    public int getLayout() {
        return R.layout.bbs_detail_main;
    }

    @Override
    public void initView(final View view) {
        backIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this);
        rightIv.setImageResource(R.drawable.ic_share_black);

        titleTv.setText(R.string.say_detail);
        // Load-more runs only on an explicit pull, because auto load-more and overscroll bounce
        // are both turned off.
        springView.setEnableLoadmore(true);
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollBounce(false);
        // A refresh reloads the detail without the loading dialog and restarts the reply list from
        // page 0.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBbsDetail(false);
                getBbsReplyList(true);
                isRefresh = true;

            }
        });
        // Load-more also reloads the detail, because the detail handler is where the load-more
        // spinner is stopped. It then asks for the next reply page and marks that response for
        // appending.
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getBbsDetail(false);
                getBbsReplyList(false);
                isRefresh = false;
            }
        });
        zanBtn.setOnClickListener(this);
        appriseEdit.setOnEditorActionListener(this);

        // Header views are looked up by id rather than bound, and setDetail fills each of them
        // later.
        headIv = (RoundedImageView) findViewById(R.id.icon_iv);

        shopInfoLayout = (LinearLayout) findViewById(R.id.shop_info_ll);
        shopIv = (RoundedImageView) findViewById(R.id.shop_iv);
        shopNameTv = (TextView) findViewById(R.id.shop_name);
        shopDescTv = (TextView) findViewById(R.id.shop_desc);
        nickName = (TextView) findViewById(R.id.nickname_tv);
        levelTv = (TextView) findViewById(R.id.level_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        delTv = (TextView) findViewById(R.id.del_tv);
        zanTv = (TextView) findViewById(R.id.zan_tv);
        replyTv = (TextView) findViewById(R.id.reply_tv);

        sexIv = (ImageView) findViewById(R.id.sex_iv);
        newContentTv = (ExpandableTextView) findViewById(R.id.new_content_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);

        imgRecyclerView = (RecyclerView) findViewById(R.id.img_recyclerView);
        zanRecycler = (RecyclerView) findViewById(R.id.zan_recycler);
        zanLayout = (LinearLayout) findViewById(R.id.zan_layout);
        zanLl = (LinearLayout) findViewById(R.id.zan_ll);
        //删除说说、点赞、评论、查看用户
        delTv.setOnClickListener(this);
        zanTv.setOnClickListener(this);
        replyTv.setOnClickListener(this);
        nickName.setOnClickListener(this);
        headIv.setOnClickListener(this);

        // Default three-column picture grid with 5 dp gaps. setDetail swaps the layout manager to
        // match the picture count.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(mContext, 5), false));
        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        replyRecyclerView = (RecyclerView) findViewById(R.id.reply_rv);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        replyRecyclerView.setNestedScrollingEnabled(false);
        // 点赞图像显示
        zanRecycler.setLayoutManager(new GridLayoutManager(mContext, 9, GridLayoutManager.VERTICAL, false));
        // Like avatars sit nine to a row with 3 dp gaps. This uses the app's own
        // GridSpacingItemDecoration, not the one from the picture library.
        zanRecycler.addItemDecoration(new com.norsalia.users.ui.GridSpacingItemDecoration(9, Tools.dip2px(mContext, 3), false));
        // Installs the layout listener that hides the like button while the soft keyboard takes up
        // the screen.
        addSoftInputListener();
    }

    /**
     * First load: fetches the detail with the loading dialog shown, then reply page 0.
     */
    @Override
    public void doBusiness(Context mContext) {
        getBbsDetail(true);
        getBbsReplyList(true);
    }

    //获取说说详情
    private void getBbsDetail(boolean isFirst) {
        // Asks the read interface for the say by sayId and userId, and hands the parsed
        // SayDetailResultBean to mHandler as GET_DETAIL_SUCCESS. Network errors, HTTP errors and
        // empty bodies all become GET_DETAIL_FAIL.
        Map<String, String> params = new HashMap<>();
        params.put("sayId", sayId);
        params.put("userId", userId);
        // The loading dialog appears only when the caller passes true. Both result branches call
        // hideLoading, so the dialog is dismissed either way.
        if (isFirst) {
            showLoading();
        }
        // The callback runs on an OkHttp worker thread, so it only parses the body and posts a
        // Message; all view changes wait for mHandler.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readSquareSay", "querySayDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        SayDetailResultBean resultBean = JSON.parseObject(s, SayDetailResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DETAIL_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_DETAIL_FAIL);
                    }
                } else {
                    // Only the failure path closes the response by hand; on success,
                    // body().string() reads the body and closes it.
                    response.close();
                    mHandler.sendEmptyMessage(GET_DETAIL_FAIL);
                }
            }
        });
    }


    //查询说说回复列表
    private void getBbsReplyList(boolean isRefrsh) {
        // A refresh resets paging and drops the adapter, so the replacement list gets a new one.
        // Otherwise the next page will be appended.
        if (isRefrsh) {
            currentPage = 0;
            bbsReplyListAdapter = null;
            isRefresh = true;
        } else {
            isRefresh = false;
        }
        // Turns the page index into an inclusive row range. Page 2 with 50 per page gives fromNum
        // 101 and toNum 150.
        fromNum = currentPage * dataNum + 1;
        toNum = fromNum + dataNum - 1;
        Map<String, String> params = new HashMap<>();
        params.put("sayId", sayId);
        params.put("start", String.valueOf(fromNum));
        params.put("end", String.valueOf(toNum));
        // Success posts GET_LIST_SUCCESS. Each failure here is posted as GET_DETAIL_FAIL, which
        // shows the network toast and stops the spinners.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readSquareSay", "queryReplyList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        SayReplyListResultBean resultBean = JSON.parseObject(s, SayReplyListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_LIST_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_DETAIL_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_DETAIL_FAIL);
                }
            }
        });
    }

    //删除评论
    private String deleteReplyId;

    /**
     * Deletes one reply of this say on the server through delReply with type 1, and the result
     * comes back as DELETE_REPLY_SUCCESS or DELETE_REPLY_FAIL. Callers store the same id in
     * deleteReplyId first, because the success branch removes the local copy by that field.
     */
    private void deleteComment(String replyId) {
        Map<String, String> params = new HashMap<>();
        //删除评论type为:1 -点赞type为:2
        params.put("type", "1");
        params.put("replyId", replyId);
        params.put("sayId", sayId);
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "writeSquareSay", "delReply", params, new okhttp3.Callback() {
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
     * Dispatches clicks by view id for the views whose listener was set to this activity in
     * initView.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Avatar and nickname share one case and open the author page with the userId this
            // screen was opened with.
            case R.id.icon_iv:
            case R.id.nickname_tv: {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                startActivity(BbsUserDetailAct.class, bundle);
            }
            break;
            case R.id.back_iv:
                setFinish();
                break;
            case R.id.zan_btn:
                zanOperate();
                break;
            case R.id.del_tv:
                // Asks for confirmation with a one-item sheet. The listener treats 1 as the first
                // added item, so picking it deletes the say.
                showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                deleteSay();
                                break;
                            default:
                                break;
                        }
                    }
                }, new SheetItemBean(
                        getString(R.string.del_say)));
                break;
            case R.id.zan_tv:
                zanOperate();
                break;
            // The comment button always starts a top-level comment, clearing any reply target set
            // earlier by tapping a reply.
            case R.id.reply_tv:
                flag = 1;
                appriseEdit.setHint(R.string.apprise_str);
                showKeyInput(appriseEdit);
                break;
            // Shares the say as last loaded; before the detail arrives, this is the empty initial
            // bean.
            case R.id.right_iv:
                doShare(baseSayListBean);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share sheet and acts on the chosen id. Id 0 republishes the say inside the app.
     * Ids 1 to 4 share a web link to the say through the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE
     * targets.
     */
    private void doShare(final SayListBean sayListBean) {
        Tools.showBbsActionSheet((Activity) mContext, new BbsSharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case 0:
                        // An empty user key or the value "0" counts as logged out. In that case
                        // the login screen is started for a result instead of the publish screen.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        } else {
                            Bundle bundle = new Bundle();
                            // The attachment card in the republished say uses the share info when
                            // it is present. Without share info, the say text becomes the card
                            // title and the description and logo stay blank. Both cases pass the
                            // related id as shopId.
                            if (baseSayListBean.getShareInfo() != null) {
                                bundle.putString("shopName", baseSayListBean.getShareInfo().getShareTitle());
                                bundle.putString("shopDesc", baseSayListBean.getShareInfo().getShareDesc());
                                bundle.putString("shopId", baseSayListBean.getRelId());
                                bundle.putString("shopLogo", baseSayListBean.getShareInfo().getShareLogo());
                            }else{
                                bundle.putString("shopName", baseSayListBean.getContent());
                                bundle.putString("shopDesc", "");
                                bundle.putString("shopId", baseSayListBean.getRelId());
                                bundle.putString("shopLogo", "");
                            }
                            bundle.putBoolean("isShare", true);
                            // Maps the numeric type string to an EnlosureType: each of "2" to "10"
                            // picks one constant, and an empty string picks DEFAULT. Any other
                            // value, including null or "12", adds no enlosureType extra.
                            if (TextUtils.equals("10", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.PINGROUP);
                            }
                            if (TextUtils.equals("9", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.KANGOOD);
                            }
                            if (TextUtils.equals("8", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.KANSHOP);
                            }
                            if (TextUtils.equals("7", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.PINGOOD);
                            }
                            if (TextUtils.equals("6", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.PINSHOP);
                            }
                            if (TextUtils.equals("5", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.MONEY);
                            }
                            if (TextUtils.equals("4", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.ACTIVITY);
                            }
                            if (TextUtils.equals("3", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.TUANGOU);
                            }
                            if (TextUtils.equals("2", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.WAIMAI);
                            }
                            if (TextUtils.equals("", baseSayListBean.getEnlosureType())) {
                                bundle.putSerializable("enlosureType", EnlosureType.DEFAULT);
                            }
                            // The publish screen receives the card fields, the isShare flag and,
                            // when the type matched, the enlosureType.
                            startActivity(PublicSayAct.class, bundle);
                        }
                        break;
                    //微信好友
                    case 1:
                        // Picks the shared text in order: the say's content with a fixed second
                        // text, then the share info's description, then a fixed text alone. The
                        // link is the say page built from its say id and user id.
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        } else if (sayListBean.getShareInfo() != null) {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        } else {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                        }

                        break;
                    // Same three-way choice of text as case 1, sent to WEIXIN_CIRCLE.
                    case 2: {

                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (sayListBean.getShareInfo() != null) {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    }

                    break;
                    // Same three-way choice of text, sent to QQ.
                    case 3: {

                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        } else if (sayListBean.getShareInfo() != null) {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        } else {
                            ShareUtils.shareWeb(SayDetailAct.this, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                        }
                    }

                    break;

                    // Same three-way choice of text, sent to QZONE; here the activity comes from
                    // casting mContext rather than from SayDetailAct.this.
                    case 4: {
                        if (!TextUtils.isEmpty(sayListBean.getContent())) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getContent(), "分享说说", "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        } else if (sayListBean.getShareInfo() != null) {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), sayListBean.getShareInfo().getShareDesc(), "", "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        } else {
                            ShareUtils.shareWeb((Activity) mContext, ContactUtils.getSayDetailUrl(sayListBean.getSayId(), sayListBean.getUserId()), "分享图片", "", "", R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Puts the current reply list into the say bean, then returns position, bean and isDelete with
     * RESULT_OK before finishing, so the caller can update or remove its row. Back, menu and home
     * key presses and a successful delete all end here.
     */
    private void setFinish() {
        baseSayListBean.setReplyList(replyList);
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("sayListBean", baseSayListBean);
        intent.putExtra("isDelete", isDelete);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs on the looper of the thread that builds the activity, so every network result is
     * applied to the views there. Each case casts msg.obj to the bean type its sender put in.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A new comment or reply was stored. On result code "0", the detail is reloaded
                // for fresh counts and a local entry is appended instead of refetching the list.
                // The input is then reset to top-level comment mode.
                case ADD_REPLY_SUCCESS:
                    AddReplyResultBean replyBean = (AddReplyResultBean) msg.obj;
                    if ("0".equals(replyBean.getResultcode())) {
                        replyLayout.setVisibility(View.VISIBLE);
                        // Passing true shows the loading dialog until the refreshed counts and
                        // likes arrive.
                        getBbsDetail(true);
                        ReplyListBean replyListBean = new ReplyListBean();
                        replyListBean.setReplyId(replyBean.getResult().getReplyId());
                        replyListBean.setReplyName(ContactUtils.NICKNAME);
                        // The entry takes its text from the input box, which still holds the sent
                        // text because the box is cleared only further down.
                        replyListBean.setContent(appriseEdit.getText().toString());
                        // Marking the entry "1" makes a later tap on it offer deletion instead of
                        // a reply, the same as the user's own replies loaded from the server.
                        replyListBean.setIsSelfReply("1");
                        // The answered name is kept only when this send was a reply to a reply.
                        if (flag == 0)
                            replyListBean.setBeReplyName(beReplyName);
                        replyList.add(replyListBean);
                        // The first reply on an empty list has no adapter yet, so one is built
                        // here with the same click handling that setReplyList installs.
                        if (bbsReplyListAdapter == null) {
                            bbsReplyListAdapter = new BbsReplyListAdapter(mContext, R.layout.item_reply_view, replyList);
                            replyRecyclerView.setAdapter(bbsReplyListAdapter);
                            bbsReplyListAdapter.setReplyClickListener(new BbsReplyListAdapter.ReplyClickListener() {
                                @Override
                                public void onClick(int position, final ReplyListBean replyListBean) {
                                    baseReplyListBean = replyListBean;
                                    // Own replies (isSelfReply "1") open a delete sheet; other
                                    // replies prepare an answer to their author.
                                    if (baseReplyListBean.getIsSelfReply().equals("1")) {
                                        showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {

                                            @Override
                                            public void onClick(int which) {
                                                switch (which) {
                                                    case 1:
                                                        // The id is saved before the request so the success
                                                        // branch can find and drop the local copy.
                                                        deleteReplyId = replyListBean.getReplyId();
                                                        deleteComment(baseReplyListBean.getReplyId());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }, new SheetItemBean(
                                                getString(R.string.del_comment)));
                                    } else {
                                        //评论某人
                                        flag = 0;
                                        // Keeps the name for the locally added entry and shows it
                                        // in the hint, then opens the input with the keyboard.
                                        beReplyName = replyListBean.getReplyName();
                                        appriseEdit.setHint("回复  " + replyListBean.getReplyName());
                                        showKeyInput(appriseEdit);
                                    }

                                }
                            });

                        } else {
                            bbsReplyListAdapter.notifyDataSetChanged();
                        }
                        // Restores top-level comment mode and empties the input, only after the
                        // local entry has been built from its text.
                        appriseEdit.setHint(R.string.apprise_str);
                        flag = 1;
                        appriseEdit.setText("");
                        appriseEdit.clearFocus();
                        zanBtn.setVisibility(View.VISIBLE);
                    } else {
                        toast(replyBean.getResultdesc());
                    }
                    break;
                case ADD_REPLY_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
                // Stops both spinners and hides the loading dialog whatever the result code. Only
                // code "0" replaces baseSayListBean and redraws the header.
                case GET_DETAIL_SUCCESS:
                    springView.finishLoadmore();
                    springView.finishRefresh();
                    hideLoading();
                    SayDetailResultBean sayListResultBean = (SayDetailResultBean) msg.obj;
                    if (sayListResultBean != null && "0".equals(sayListResultBean.getResultcode())) {
                        baseSayListBean = sayListResultBean.getResult();
                        setDetail(baseSayListBean);
                    }
                    break;
                case GET_DETAIL_FAIL:
                    springView.finishLoadmore();
                    springView.finishRefresh();
                    hideLoading();
                    toast(getString(R.string.bad_network));

                    break;
                // Applies a reply page only on result code "0"; other codes, and GET_LIST_FAIL,
                // change nothing.
                case GET_LIST_SUCCESS:
                    SayReplyListResultBean sayReplyListResultBean = (SayReplyListResultBean) msg.obj;
                    if (sayReplyListResultBean != null && "0".equals(sayReplyListResultBean.getResultcode())) {
                        setReplyList(sayReplyListResultBean.getResult().getList());
                    }
                    break;
                case GET_LIST_FAIL:

                    break;
                // A like was stored. On code "0", the count grows by one and both like icons
                // switch to the liked image. The bean is updated before a quiet detail reload, and
                // other codes are ignored.
                case ADD_ZAN_SUCCESS:
                    ResultBean addZanResultBean = (ResultBean) msg.obj;
                    if ("0".equals(addZanResultBean.getResultcode())) {
                        zanCount = zanCount + 1;
                        zanTv.setText(String.valueOf(zanCount));
                        Drawable img = ContextCompat.getDrawable(mContext, R.drawable.zan1);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        zanTv.setCompoundDrawables(img, null, null, null);
                        zanBtn.setImageResource(R.drawable.zan1);
                        baseSayListBean.setIsLike("1");
                        baseSayListBean.setLikeCount(String.valueOf(zanCount));
                        getBbsDetail(false);
                    }
                    break;
                case DELETE_ZAN_SUCCESS: {
                    ResultBean deleten = (ResultBean) msg.obj;
                    if ("0".equals(deleten.getResultcode())) {
                        zanCount = zanCount - 1;
                        zanTv.setText(String.valueOf(zanCount));
                        Drawable img = ContextCompat.getDrawable(mContext, R.drawable.zan);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                        // At zero likes, the label shows the word text with no icon instead of a
                        // "0" count.
                        if (zanCount > 0) {
                            zanTv.setCompoundDrawables(img, null, null, null);
                        } else {
                            zanTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            zanTv.setText("赞");
                        }
                        zanBtn.setImageResource(R.drawable.zan);
                        baseSayListBean.setIsLike("0");
                        baseSayListBean.setLikeCount(String.valueOf(zanCount));
                        getBbsDetail(false);
                    }
                }
                break;
                // The loading dialog is hidden and the server's message is shown whatever the
                // code. On code "0", the screen also closes with isDelete set.
                case DELETE_SAY_SUCCESS:
                    hideLoading();
                    ResultBean deleteSayBean = (ResultBean) msg.obj;
                    if ("0".equals(deleteSayBean.getResultcode())) {
                        // isDelete must be set before setFinish, which copies it into the result
                        // Intent.
                        isDelete = true;
                        setFinish();
                        toast(deleteSayBean.getResultdesc());
                    } else {
                        toast(deleteSayBean.getResultdesc());
                    }
                    break;
                // On code "0", the detail is reloaded with the loading dialog and the matching
                // local entry is removed by deleteReplyId. Any other code shows a failure toast.
                case DELETE_REPLY_SUCCESS:
                    ResultBean deleteComment = (ResultBean) msg.obj;
                    if ("0".equals(deleteComment.getResultcode())) {
                        getBbsDetail(true);
                        for (int i = 0; i < replyList.size(); i++) {
                            ReplyListBean replyListBean = replyList.get(i);
                            if (replyListBean.getReplyId().equals(deleteReplyId)) {
                                replyList.remove(i);
                            }
                        }
                        // The reply block stays visible only while local replies remain.
                        if (replyList.size() != 0)
                            replyLayout.setVisibility(View.VISIBLE);
                        else
                            replyLayout.setVisibility(View.GONE);
                        bbsReplyListAdapter.notifyDataSetChanged();
                    } else {
                        toast("删除失败");
                    }
                    break;
                case DELETE_SAY_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
                case DELETE_REPLY_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
            }
        }
    };

    //设置回复列表
    private void setReplyList(List<ReplyListBean> replyListBean) {

        // Sets the like and reply block backgrounds. When both blocks have content, the like block
        // is rounded on top, the reply block on the bottom, and the divider is shown. When only
        // one has content, that block is fully rounded and the divider is hidden; with neither,
        // nothing changes.
        if (selectList.size() != 0 && replyListBean != null && replyListBean.size() != 0) {
            replyLine.setVisibility(View.VISIBLE);
            zanLayout.setBackgroundResource(R.drawable.shape_2top_round_bg);
            replyLl.setBackgroundResource(R.drawable.shape_2buttom_round_bg);
        } else if (selectList.size() == 0 && replyListBean != null && replyListBean.size() != 0) {
            replyLine.setVisibility(View.GONE);
            replyLl.setBackgroundResource(R.drawable.shape_round_f2f2f2_bg);
        } else if (selectList.size() != 0 && (replyListBean == null || replyListBean.size() == 0)) {
            replyLine.setVisibility(View.GONE);
            zanLayout.setBackgroundResource(R.drawable.shape_round_f2f2f2_bg);
        }
        // A null page leaves the list and the views untouched.
        if (replyListBean != null) {
            // A refreshing page replaces the list object itself. Because getBbsReplyList(true) set
            // the adapter to null, a new adapter is built for this list below.
            if (isRefresh)
                this.replyList = replyListBean;
            else {
                if (replyList == null)
                    this.replyList = replyListBean;
                else {
                    replyList.addAll(replyListBean);
                }
            }
            // Keeps the bean's reply list pointing at the current list, so the result sent by
            // setFinish matches what is shown.
            if (baseSayListBean != null) {
                baseSayListBean.setReplyList(replyList);
            }
            if (replyList.size() > 0) {
                replyLayout.setVisibility(View.VISIBLE);
                // The page counter moves only when the response had items. With 50 per page and 30
                // replies on page 0, currentPage becomes 1 and the next load-more asks for rows 51
                // to 100.
                if (replyListBean.size() > 0)
                    currentPage++;
                // Builds the adapter once per refresh cycle, with the reply click handling; later
                // pages only notify it.
                if (bbsReplyListAdapter == null) {
                    bbsReplyListAdapter = new BbsReplyListAdapter(mContext, R.layout.item_reply_view, replyList);
                    replyRecyclerView.setAdapter(bbsReplyListAdapter);
                    bbsReplyListAdapter.setReplyClickListener(new BbsReplyListAdapter.ReplyClickListener() {
                        @Override
                        public void onClick(int position, final ReplyListBean replyListBean) {
                            baseReplyListBean = replyListBean;
                            if (baseReplyListBean.getIsSelfReply().equals("1")) {
                                showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {
                                        switch (which) {
                                            case 1:
                                                deleteReplyId = replyListBean.getReplyId();
                                                deleteComment(baseReplyListBean.getReplyId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }, new SheetItemBean(
                                        getString(R.string.del_comment)));
                            } else {
                                //评论某人
                                flag = 0;
                                beReplyName = replyListBean.getReplyName();
                                appriseEdit.setHint("回复  " + replyListBean.getReplyName());
                                showKeyInput(appriseEdit);

                            }
                        }
                    });
                } else {
                    bbsReplyListAdapter.notifyDataSetChanged();
                }
            } else {
                // With no replies at all and no adapter, the reply block is hidden.
                if (bbsReplyListAdapter == null && replyList.size() == 0) {
                    replyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Redraws the header from a detail bean. It fills the text with tappable phone numbers, the
     * avatar, nickname, level, date, counts, badges, like and comment icons, the picture grid, the
     * like avatars and the attached card. The count fields must hold integer strings and
     * isOfficial, isSelf, isLike and isComment must be non-null, or the parsing and equals calls
     * throw.
     */
    private void setDetail(final SayListBean baseSayListBean) {
        // Writes onto the field, which the handler has just set to the same object as the
        // parameter, so the user id from the launching Bundle is kept in the returned bean.
        this.baseSayListBean.setUserId(userId);
        this.baseSayListBean.setIsSelf(baseSayListBean.getIsSelf());
        // Empty text hides the text view; otherwise setLinkText makes the digit runs tappable.
        if (!TextUtils.isEmpty(baseSayListBean.getContent())) {
            contentTv.setVisibility(View.VISIBLE);
            setLinkText(baseSayListBean.getContent(), contentTv);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(baseSayListBean.getDeviceType())) {
            phoneTypeTv.setText(baseSayListBean.getDeviceType());
        }
        if (!TextUtils.isEmpty(baseSayListBean.getHeadPortrait()))
            Tools.loadImg(mContext, Tools.getPngUrl(baseSayListBean.getHeadPortrait()), headIv);
        else
            headIv.setImageResource(R.drawable.app_logo);
        if (!TextUtils.isEmpty(baseSayListBean.getTypeName())) {
            tagNameTv.setText(baseSayListBean.getTypeName());
        }
        nickName.setText(baseSayListBean.getNickName());
        levelTv.setText("LV." + baseSayListBean.getLevel());
        dateTv.setText(baseSayListBean.getAddTime());
        zanTv.setText(baseSayListBean.getLikeCount());
        // zanCount is seeded from the server count, so later like and unlike steps start from it.
        zanCount = Integer.valueOf(baseSayListBean.getLikeCount());
        if (Integer.valueOf(baseSayListBean.getLikeCount()) > 0) {
            zanTv.setText(baseSayListBean.getLikeCount());
        } else {
            zanTv.setText("赞");
        }
        // Comment counts above zero are shown as numbers; zero shows a word label instead.
        if (Integer.valueOf(baseSayListBean.getCommentCount()) > 0) {
            replyTv.setText(baseSayListBean.getCommentCount());
        } else {
            replyTv.setText("评论");
        }

        // The official badge takes priority over the sex icon. Sex "1" and "2" pick the two icons,
        // and any other value hides the view.
        if (baseSayListBean.getIsOfficial().equals("1")) {
            sexIv.setBackgroundResource(R.drawable.gf);
        } else if (baseSayListBean.getSex().equals("1")) {
            sexIv.setBackgroundResource(R.drawable.nan);
        } else if (baseSayListBean.getSex().equals("2")) {
            sexIv.setBackgroundResource(R.drawable.nv);
        } else {
            sexIv.setVisibility(View.GONE);
        }

        // The delete link appears only on the viewer's own say.
        if (baseSayListBean.getIsSelf().equals("1")) {
            delTv.setVisibility(View.VISIBLE);
        } else {
            delTv.setVisibility(View.GONE);
        }
        // The like state picks the filled or plain icon for both zanTv and zanBtn. setBounds is
        // needed because setCompoundDrawables draws with the bounds already set on the drawable.
        if (baseSayListBean.getIsLike().equals("1")) {
            Drawable img = ContextCompat.getDrawable(mContext, R.drawable.zan1);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            zanTv.setCompoundDrawables(img, null, null, null);
            zanBtn.setImageResource(R.drawable.zan1);
        } else {
            Drawable img = ContextCompat.getDrawable(mContext, R.drawable.zan);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            zanTv.setCompoundDrawables(img, null, null, null);
            zanBtn.setImageResource(R.drawable.zan);
        }
        if (baseSayListBean.getIsComment().equals("1")) {
            Drawable img = ContextCompat.getDrawable(mContext, R.drawable.pl1);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            replyTv.setCompoundDrawables(img, null, null, null);
        } else {
            Drawable img = ContextCompat.getDrawable(mContext, R.drawable.pl);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            replyTv.setCompoundDrawables(img, null, null, null);
        }
        // Splits the comma-separated picture field into beans. "a.png,b.png" gives two entries,
        // and an empty field gives none.
        ArrayList<PictureListBean> pictureList = new ArrayList<>();
        if (!TextUtils.isEmpty(baseSayListBean.getPicture())) {
            List<String> sayImgs = Arrays.asList(baseSayListBean.getPicture().split(","));
            for (int i = 0; i < sayImgs.size(); i++) {
                PictureListBean pictureListBean = new PictureListBean();
                pictureListBean.setPicture(sayImgs.get(i));
                pictureList.add(pictureListBean);
            }
        }
        if (pictureList != null && pictureList.size() > 0) {
            // Column count by picture count: 1 picture uses 2 columns, 2 use 2, and 3 use 3. Four
            // pictures use 2 columns so they form a square, and 5 or more use 3.
            if (pictureList.size() >= 3) {
                if (pictureList.size() == 4) {
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
                } else {
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                }

            } else {
                if (pictureList.size() == 1) {
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
                } else {
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, pictureList.size(), GridLayoutManager.VERTICAL, false));
                }
            }
            imgRecyclerView.setTag(pictureList);
            imgRecyclerView.setVisibility(View.VISIBLE);
            // A new picture adapter is created on every detail load.
            apprisePicAdapter = new ApprisePicAdapter(mContext, R.layout.item_picture, pictureList);
            imgRecyclerView.setAdapter(apprisePicAdapter);
        } else {
            imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false));
            imgRecyclerView.setVisibility(View.GONE);
        }
        //点赞头像列表，最多显示19个
        if (baseSayListBean.getHeadPortraitList() != null) {
            // selectList is rebuilt from scratch on each detail load, so avatars from earlier
            // loads do not pile up.
            selectList.clear();
            headList = baseSayListBean.getHeadPortraitList();
            if (headList.size() != 0) {
                zanLayout.setVisibility(View.VISIBLE);
                int size;
                // Caps the avatars at 19: 25 likes show 19 heads, and 7 likes show 7.
                if (headList.size() > 19)
                    size = 19;
                else
                    size = headList.size();
                for (int i = 0; i < size; i++) {
                    LocalMedia localMedia = new LocalMedia();
                    // A null head entry still takes a slot, with an empty URL.
                    localMedia.setCloudUrl(headList.get(i) == null ? "" : headList.get(i).getHeadPortrait());
                    selectList.add(localMedia);
                }
                ZanImageAdapter zanImageAdapter = new ZanImageAdapter(mContext);
                zanRecycler.setAdapter(zanImageAdapter);
                zanImageAdapter.setList(selectList);
                zanImageAdapter.notifyDataSetChanged();
            } else {
                zanLayout.setVisibility(View.GONE);
            }
        } else {
            zanLayout.setVisibility(View.GONE);
        }

        // Applies the same background rules as setReplyList, here using replyList as currently
        // held.
        if (selectList.size() != 0 && replyList.size() != 0) {
            zanLayout.setBackgroundResource(R.drawable.shape_2top_round_bg);
            replyLl.setBackgroundResource(R.drawable.shape_2buttom_round_bg);
        } else if (selectList.size() == 0 && replyList.size() != 0) {
            replyLine.setVisibility(View.GONE);
            replyLl.setBackgroundResource(R.drawable.shape_round_f2f2f2_bg);
        } else if (selectList.size() != 0 && replyList.size() == 0) {
            replyLine.setVisibility(View.GONE);
            zanLayout.setBackgroundResource(R.drawable.shape_round_f2f2f2_bg);
        }

        //显示小店
        if (baseSayListBean.getShareInfo() != null) {
            // The card is shown only when the say carries share info.
            shopInfoLayout.setVisibility(View.VISIBLE);
            // Types 6, 7, 8, 9, 10 and 12 allow a two-line title and hide the description; other
            // types keep a single-line title.
            if (TextUtils.equals("6", baseSayListBean.getEnlosureType()) || TextUtils.equals("7", baseSayListBean.getEnlosureType()) ||
                    TextUtils.equals("8", baseSayListBean.getEnlosureType()) || TextUtils.equals("9", baseSayListBean.getEnlosureType()) || TextUtils.equals("10", baseSayListBean.getEnlosureType()) || TextUtils.equals("12", baseSayListBean.getEnlosureType())) {
                shopNameTv.setSingleLine(false);
                shopNameTv.setMaxLines(2);
                shopDescTv.setVisibility(View.GONE);
            } else {
                shopNameTv.setSingleLine(true);
            }
            shopNameTv.setText(baseSayListBean.getShareInfo().getShareTitle());
            //拼团、砍价不显示描述
            if (TextUtils.equals("6", baseSayListBean.getEnlosureType()) || TextUtils.equals("7", baseSayListBean.getEnlosureType()) ||
                    TextUtils.equals("8", baseSayListBean.getEnlosureType()) || TextUtils.equals("9", baseSayListBean.getEnlosureType()) || TextUtils.equals("10", baseSayListBean.getEnlosureType()) || TextUtils.equals("12", baseSayListBean.getEnlosureType())) {
                shopDescTv.setVisibility(View.GONE);
            } else {
                shopDescTv.setVisibility(View.VISIBLE);
                shopDescTv.setText(baseSayListBean.getShareInfo().getShareDesc());
            }
            Tools.loadImg(mContext, Tools.getPngUrl(baseSayListBean.getShareInfo().getShareLogo()), shopIv);
        } else {
            shopInfoLayout.setVisibility(View.GONE);
        }
        // The click listener is set on each load, even when the card is hidden. It uses the bean
        // passed to this call and opens the screen for the attachment type, passing getRelId as
        // shopId, goodsId or groupId.
        shopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the type string with each EnlosureType's getType(). A type that matches
                // none of them makes the click do nothing.
                if (EnlosureType.WAIMAI.getType().equals(baseSayListBean.getEnlosureType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", baseSayListBean.getRelId());
                    startActivity(WShopAct.class, bundle);
                } else if (EnlosureType.TUANGOU.getType().equals(baseSayListBean.getEnlosureType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", baseSayListBean.getRelId());
                    startActivity(TShopDetailAct.class, bundle);
                } else if (EnlosureType.ACTIVITY.getType().equals(baseSayListBean.getEnlosureType())) {
                    // Activity cards open the web view at the share info's URL turned into a wap
                    // URL, so this branch needs getShareInfo to be non-null.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowShare", true);
                    bundle.putString("title", baseSayListBean.getShareInfo().getShareTitle());
                    bundle.putString("sharePic", baseSayListBean.getShareInfo().getShareLogo());
                    bundle.putString("url", ContactUtils.getWebViewWapUrl(baseSayListBean.getShareInfo().getShareUrl()));
                    bundle.putString("contentId", baseSayListBean.getRelId());
                    startActivity(WebViewAct.class, bundle);
                } else if (EnlosureType.MONEY.getType().equals(baseSayListBean.getEnlosureType())) {
                    // Money cards build the page URL from the related id rather than from the
                    // share info.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowShare", true);
                    bundle.putString("title", baseSayListBean.getShareInfo().getShareTitle());
                    bundle.putString("sharePic", baseSayListBean.getShareInfo().getShareLogo());
                    bundle.putString("url", ContactUtils.getRedMoneyWapUrl(baseSayListBean.getRelId()));
                    startActivity(WebViewAct.class, bundle);
                } else if (EnlosureType.PINGOOD.getType().equals(baseSayListBean.getEnlosureType())) {
                    //拼团商品
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", baseSayListBean.getRelId());
                    startActivity(PintuanGoodsDetailAct.class, bundle);
                } else if (EnlosureType.PINSHOP.getType().equals(baseSayListBean.getEnlosureType())) {
                    //拼团小店
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", baseSayListBean.getRelId());
                    startActivity(PinTuanShopDetailAct.class, bundle);
                } else if (EnlosureType.KANGOOD.getType().equals(baseSayListBean.getEnlosureType()) || EnlosureType.SHAREKT.getType().equals(baseSayListBean.getEnlosureType())) {
                    //商品砍价
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", baseSayListBean.getRelId());
                    startActivity(BargainGroupInfoAct.class, bundle);
                } else if (EnlosureType.KANSHOP.getType().equals(baseSayListBean.getEnlosureType())) {
                    //砍价小店
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", baseSayListBean.getRelId());
                    startActivity(BargainGroupShopInfoAct.class, bundle);
                } else if (EnlosureType.PINGROUP.getType().equals(baseSayListBean.getEnlosureType())) {
                    //拼团活动
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", baseSayListBean.getRelId());
                    // Group activities opened from a say always pass queryType "3".
                    bundle.putString("queryType", "3");
                    startActivity(PinTuanDetailAct.class, bundle);
                }
            }
        });

    }

    //弹出评论框————评论
    private void showKeyInput(AppCompatEditText appriseEdit) {
        // Hides the like button and makes the input focusable and focused, then asks the input
        // method to show the keyboard. showSoftInput acts only on a focused view, which is why
        // focus comes first.
        zanBtn.setVisibility(View.GONE);
        appriseEdit.setFocusable(true);
        appriseEdit.setFocusableInTouchMode(true);
        appriseEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(appriseEdit, 0);
    }

    //点赞
    private void zanOperate() {
        // Toggles the like by the loaded isLike value: "1" removes the like, and any other value
        // adds one.
        if (baseSayListBean.getIsLike().equals("1")) {
            deleteZan();
        } else {
            addZan();
        }
    }


    /**
     * Removes the viewer's like through delReply with type 2 and only the say id. The handler
     * receives DELETE_ZAN_SUCCESS or DELETE_ZAN_FAIL.
     */
    private void deleteZan() {
        Map<String, String> params = new HashMap<>();
        //删除评论type为:1 -点赞type为:2
        params.put("type", "2");
        params.put("sayId", baseSayListBean.getSayId());
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "writeSquareSay", "delReply", params, new okhttp3.Callback() {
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
     * Adds a like through addSayReply with replyType 3 and the logged-in user key. sendComment
     * uses the same command with replyType 1 or 2 to store comments.
     */
    private void addZan() {
        Map<String, String> params = new HashMap<>();
        params.put("replyType", "3");
        params.put("userId", ContactUtils.USERKEY);
        params.put("sayId", baseSayListBean.getSayId());
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "writeSquareSay", "addSayReply", params, new okhttp3.Callback() {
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
     * Message codes shared by the network callbacks and mHandler; they only need to be distinct
     * from one another.
     */
    private static final int ADD_REPLY_SUCCESS = 1;//添加评论成功
    private static final int ADD_REPLY_FAIL = 2;//添加评论失败
    private static final int GET_DETAIL_SUCCESS = 3;//获取说说详情成功
    private static final int GET_DETAIL_FAIL = 4;//获取说说详情失败
    private static final int ADD_ZAN_SUCCESS = 5;//点赞成功
    private static final int ADD_ZAN_FAIL = 6;//点赞失败
    private static final int DELETE_ZAN_SUCCESS = 7;//取消点赞成功
    private static final int DELETE_ZAN_FAIL = 8;//取消点赞失败
    private static final int DELETE_SAY_SUCCESS = 9;//删除说说成功
    private static final int DELETE_SAY_FAIL = 16;//删除说说失败
    private static final int GET_LIST_SUCCESS = 20;//获取回复列表成功
    private static final int GET_LIST_FAIL = 21;//获取回复列表失败
    private static final int DELETE_REPLY_SUCCESS = 17;//删除评论成功
    private static final int DELETE_REPLY_FAIL = 18;//删除评论失败
    private static final String PIN_GOOD = "6";//拼团商品
    private static final String PIN_SHOP = "7";//拼团小店
    private static final String KAN_GOOD = "8";//砍价商品
    private static final String KAN_SHOP = "9";//砍价小店
    private static final String PIN_GROUP = "10";//拼团活动
    private static final String KAN_GROUP = "12";//砍价活动
    /**
     * Attached-card views, found in initView and filled by setDetail.
     */
    private LinearLayout shopInfoLayout;
    RoundedImageView shopIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the activity's content view; views bound this way stay
        // null until this call runs.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        doWhichOperation(actionId);
        // Returning false leaves the action marked as unhandled here, so the editor's default
        // handling still follows the send check.
        return false;
    }


    //操作
    private void doWhichOperation(int actionId) {
        // Only the send action is handled. Non-empty text is posted and empty text shows a prompt
        // toast; text made only of spaces counts as non-empty.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND://发送
                if (!TextUtils.isEmpty(appriseEdit.getText().toString())) {
                    sendComment();
                } else {
                    toast("请输入评论内容");
                }

                break;
            default:
                break;
        }
    }


    /**
     * Deletes the whole say by its id through delSay. The handler receives DELETE_SAY_SUCCESS or
     * DELETE_SAY_FAIL.
     */
    private void deleteSay() {

        Map<String, String> params = new HashMap<>();
        params.put("sayId", baseSayListBean.getSayId());
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "writeSquareSay", "delSay", params, new okhttp3.Callback() {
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
     * Posts the input text as a comment or reply, with the logged-in user key and the say id. A
     * network error or unsuccessful HTTP status becomes ADD_REPLY_FAIL, which shows a network
     * toast.
     */
    private void sendComment() {

        Map<String, String> params = new HashMap<>();
        // flag 0 makes this an answer: fatherId is the tapped reply's id and bereplyUserId is its
        // author. baseReplyListBean must therefore be set, which tapping a reply does before flag
        // becomes 0.
        if (flag == 0) {
            params.put("replyType", "2");
            params.put("fatherId", baseReplyListBean.getReplyId());
            params.put("bereplyUserId", baseReplyListBean.getUserId());//点赞操作:3  评论:1  回复n多的操作:2  ----回复，在bereplyUserId传递要回复人的ID
        } else {
            params.put("replyType", "1");
        }

        params.put("sayId", baseSayListBean.getSayId());
        params.put("userId", ContactUtils.USERKEY);
        params.put("content", appriseEdit.getText().toString());
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "writeSquareSay", "addSayReply", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_REPLY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    String rv = response.body().string();
                    AddReplyResultBean rb = JSON.parseObject(rv, AddReplyResultBean.class);
                    msg.what = ADD_REPLY_SUCCESS;
                    msg.obj = rb;
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(ADD_REPLY_FAIL);
                }
            }
        });
    }

    //点击其他区域隐藏输入法
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch that reaches the activity hides the keyboard and returns
        // that call's result as the touch result. Otherwise the default handling runs.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Keyboard callback of KeyboardChangeListener. It hides the like button while the keyboard
     * shows and restores it when the keyboard closes.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            zanBtn.setVisibility(View.GONE);
        } else {
            zanBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据软键盘是否弹出切换点赞按钮的显示
     */
    private void addSoftInputListener() {
        // Watches every layout pass of the window and compares the visible frame with the full
        // decor height to tell whether the keyboard is up.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHight = rect.bottom - rect.top;
                int hight = decorView.getHeight();
                // The keyboard counts as hidden while more than two thirds of the height is
                // visible. With a 1920-pixel decor the limit is 640 times 2, or 1280, so a
                // 1000-pixel visible frame makes the button INVISIBLE, which keeps its space. The
                // integer division rounds the third down first.
                if (displayHight > (hight / 3) * 2) {//键盘未弹出
                    zanBtn.setVisibility(View.VISIBLE);
                } else {
                    zanBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Turns each regex match of phone-like digits into a blue, non-underlined clickable span that
     * offers call, copy and add-to-contacts actions. It then sets the text and the link movement
     * method so the spans receive taps.
     */
    public void setLinkText(final String str, final TextView textView) {
        final String content = str;
        SpannableString spanAbleInfo = new SpannableString(str);
        Matcher matcher = pattern.matcher(str);
        // Each match gets its own span, with its own final copies of the number and offsets for
        // the click code.
        while (matcher.find()) {
            final String phoneNumber = matcher.group();
            final int spanStart = matcher.start();
            final int spanEnd = matcher.end();
            spanAbleInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Sheet items are added in this order, and the listener numbers them from 1:
                    // call, then copy, then add to contacts.
                    String[] strs = {"呼叫", "复制号码", "添加到手机通讯录"};
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    asd.setTitle(phoneNumber + "可能是一个电话号码，你可以");
                    for (int i = 0; i < strs.length; i++) {
                        asd.addSheetItem(strs[i], R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1: {
                                        // The substring taken at the first occurrence of the match
                                        // has the same digits as phoneNumber; it is dialled
                                        // directly with ACTION_CALL.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + content.substring(content.indexOf(phoneNumber), content.indexOf(phoneNumber) + phoneNumber.length())));
                                        // The call starts only if CALL_PHONE is already granted.
                                        // Otherwise the choice does nothing and no permission is
                                        // requested.
                                        if (ActivityCompat.checkSelfPermission(DeviceConfig.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            mContext.startActivity(intent);
                                        }
                                    }
                                    break;
                                    // Copies the digits to the clipboard as plain text and
                                    // confirms with a toast.
                                    case 2:
                                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                                        // 将文本内容放到系统剪贴板里
                                        ClipData mClipData = ClipData.newPlainText("Label", content.substring(content.indexOf(phoneNumber), content.indexOf(phoneNumber) + phoneNumber.length()));
                                        cm.setPrimaryClip(mClipData);
                                        Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
                                        break;
                                    // Offers a new contact or an existing one; this dialog's which
                                    // is 0-based, unlike the sheet above.
                                    case 3: {
                                        AlertDialog.Builder add = new AlertDialog.Builder(mContext);
                                        add.setItems(addInfo, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0: {
                                                        // A new contact is prefilled with the number as its
                                                        // secondary phone.
                                                        Intent addNew = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "contacts"));
                                                        addNew.setType("vnd.android.cursor.dir/person");
                                                        //联系人电话号码
                                                        addNew.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phoneNumber);
                                                        mContext.startActivity(addNew);
                                                    }
                                                    break;
                                                    case 1: {
                                                        // Insert-or-edit lets the user pick an existing
                                                        // contact, and the number is added as a work phone.
                                                        Intent oldConstantIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                                        oldConstantIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                                                        //联系人电话号码
                                                        oldConstantIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                                                        oldConstantIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, Phone.TYPE_WORK);
                                                        mContext.startActivity(oldConstantIntent);
                                                    }
                                                    break;
                                                }
                                            }
                                        });
                                        AlertDialog alertDialog = add.create();
                                        alertDialog.show();
                                    }
                                    break;
                                }
                            }
                        });
                    }
                    asd.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link text in a fixed blue without the default underline.
                    ds.setColor(Color.parseColor("#00a2ff"));
                    ds.setUnderlineText(false);
                }
            }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanAbleInfo);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
                // Back, menu and home presses all return the result and finish through setFinish
                // before the default key handling runs.
                setFinish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
