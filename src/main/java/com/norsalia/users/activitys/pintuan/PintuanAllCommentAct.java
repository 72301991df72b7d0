/*
 * Shows every review of one goods item as a paged list, filtered by a row of category tabs.
 * doBusiness sets up both lists and the pull-to-refresh control, then starts two independent
 * requests: one fetches per-category counts that become the tabs, and the other fetches the first
 * page of reviews for the current filter. Picking a different tab changes queryType and reloads
 * from page 1; pulling down reloads, and pulling up appends the next page. currentPage, queryType,
 * datas and listRequestSeq are shared across these paths, and the sequence number lets a refresh
 * discard answers to list requests started before it.
 */
package com.norsalia.users.activitys.pintuan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.PhotoSlideAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.CommentBean;
import com.norsalia.users.beans.CommentListResult;
import com.norsalia.users.beans.CommentNumberResult;
import com.norsalia.users.beans.CommentTitleBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PintuanAllCommentAct extends BaseActivity {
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
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.title_rv)
    RecyclerView titleRv;

    private CommonAdapter<CommentBean> commonAdapter;
    private CommonAdapter<CommentTitleBean> titleCommonAdapter;

    /**
     * The page number the next list request will ask for. It is reset to 1 on refresh and advanced
     * only after a successful page that still leaves the list short of the server's total count.
     */
    private int currentPage = 1;

    /**
     * Bumped on every refresh so that responses to earlier list requests are ignored.
     */
    private int listRequestSeq = 0;

    /**
     * Sent as the type filter. The initial "" equals the id of the first tab built in
     * setCommentNumber, so that tab starts out as the active filter and clicking it does not
     * reload.
     */
    private String queryType = "";
    private String goodsId;

    /**
     * The same list instance is handed to the adapter and appended to by each page, so clearing it
     * empties the shown list.
     */
    private List<CommentBean> datas = new ArrayList<>();
    private List<CommentTitleBean> titleDatas = new ArrayList<>();

    /**
     * Adapter position of the highlighted tab. It starts at 0 to match the initial queryType.
     */
    private int checkedPos = 0;

    @Override
    public void initParms(Bundle parms) {
        // The launching bundle must carry goodsId; it is sent with both the count request and
        // every list request.
        goodsId = parms.getString("goodsId");
    }

    @Override
    public int getLayout() {
        return R.layout.p_all_goods_comments;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("全部评价");
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

        // Reviews use a vertical list with a 10dp separator decoration in a light grey.
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_ededed), Tools.dip2px(this, 10)));
        commonAdapter = new CommonAdapter<CommentBean>(this, R.layout.item_pingtuan_comment, datas) {
            @Override
            public void convert(ViewHolder holder, CommentBean commentBean) {
                RoundedImageView uHeadIv = holder.getView(R.id.uhead_iv);
                Tools.loadRoundImg(PintuanAllCommentAct.this, commentBean.getHeadPortrait(), uHeadIv);
                holder.setText(R.id.comment_content_tv, commentBean.getContent());
                holder.setText(R.id.uname_tv, commentBean.getNickname());
                holder.setText(R.id.time_tv, commentBean.getAddTime());
                holder.setText(R.id.comment_sku_tv, commentBean.getConcatSpecs());

                // 动态加载图片
                LinearLayout imgLl = holder.getView(R.id.img_ll);
                // addImg rebuilds the picture row on every bind, so a recycled row never keeps
                // images from an earlier comment.
                addImg(imgLl, commentBean.getPictures());

                // 商家回复
                TextView shopReplyTv = holder.getView(R.id.shop_reply_tv);
                // The shop reply line is shown only for a non-empty reply; otherwise it is GONE
                // and takes no space.
                if (!TextUtils.isEmpty(commentBean.getReplyContent())) {
                    shopReplyTv.setVisibility(View.VISIBLE);
                    shopReplyTv.setText("商家回复：" + commentBean.getReplyContent());
                } else {
                    shopReplyTv.setVisibility(View.GONE);
                }

                // 追评
                if (TextUtils.isEmpty(commentBean.getContent1()) && (commentBean.getPictures1() == null || commentBean.getPictures1().size() == 0)) {
                    holder.setVisible(R.id.zp_ll, false);
                } else {
                    holder.setVisible(R.id.zp_ll, true);
                    LinearLayout zpImgLl = holder.getView(R.id.zp_img_ll);
                    addImg(zpImgLl, commentBean.getPictures1());
                    // The day count from getDifTime is wrapped in a fixed label, e.g. 3 gives
                    // "用户3天后追评：".
                    holder.setText(R.id.zp_time_tv, "用户" + commentBean.getDifTime() + "天后追评：");
                    holder.setText(R.id.zp_content_tv, commentBean.getContent1());
                }
            }
        };
        commentRv.setAdapter(commonAdapter);


        // Tabs use a 4-column grid, so the six tabs from setCommentNumber fill two rows: 4 on the
        // first and 2 on the second.
        titleRv.setLayoutManager(new GridLayoutManager(this, 4));
        titleRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 10), false));
        titleCommonAdapter = new CommonAdapter<CommentTitleBean>(this, R.layout.item_comment_title, titleDatas) {
            @Override
            public void convert(ViewHolder holder, CommentTitleBean commentTitleBean) {
                TextView titleTv = holder.getView(R.id.title_tv);
                titleTv.setText(commentTitleBean.getCommentName() + "(" + commentTitleBean.getCommentNum() + ")");
                // Each tab is styled by comparing its position with checkedPos, so a single
                // notifyDataSetChanged is enough to move the highlight.
                if (checkedPos == holder.getAdapterPosition()) {
                    titleTv.setTextColor(ContextCompat.getColor(PintuanAllCommentAct.this, R.color.color_ffffff));
                    titleTv.setBackgroundResource(R.drawable.shape_round2_ff314a_bg);
                } else {
                    titleTv.setTextColor(ContextCompat.getColor(PintuanAllCommentAct.this, R.color.color_999999));
                    titleTv.setBackgroundResource(R.drawable.shape_round2_f4f4f4_bg);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the tab that is already active is ignored, which avoids
                        // reloading the same filter.
                        if (!commentTitleBean.getCommentId().equals(queryType)) {
                            queryType = commentTitleBean.getCommentId();
                            checkedPos = holder.getAdapterPosition();
                            // Rebinds every tab so the old highlight is removed and the new one
                            // drawn, then reloads page 1 of the new filter with the loading
                            // dialog.
                            notifyDataSetChanged();
                            getCommentList(true, true);
                        }
                    }
                });
            }
        };
        titleRv.setAdapter(titleCommonAdapter);

        // Pull-up loads the next page onto the list; pull-down reloads page 1 without the loading
        // dialog, since the refresh header already shows progress.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getCommentList(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCommentList(true, false);
            }
        });

        // The two requests are not ordered, so the reviews can appear before or after the tabs.
        getCommentNumber();

        getCommentList(true, true);
    }

    private void addImg(LinearLayout imgLl, final List<String> imgUrls) {
        // Fits three pictures per row after 88dp of fixed space. For example, on a 1080px screen
        // where dip2px(88) gives 264, each picture is (1080 - 264) / 3 = 272px square.
        int imgWidth = (Tools.getScreenWidth(this) - Tools.dip2px(this, 88)) / 3;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        // Clearing first keeps recycled rows from stacking pictures from earlier binds.
        imgLl.removeAllViews();
        if (imgUrls != null && imgUrls.size() > 0) {
            imgLl.setVisibility(View.VISIBLE);
            // Copied into an ArrayList because the viewer receives the URLs through
            // putSerializable, which needs a Serializable list type.
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < imgUrls.size(); i++) {
                urls.add(imgUrls.get(i));
            }
            for (int i = 0; i < imgUrls.size(); i++) {
                // A final copy of the index, so each click listener opens the viewer at its own
                // picture.
                final int j = i;
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(llp);
                // One shared LayoutParams object serves every picture, so this 5dp right margin
                // applies to all of them, including the last.
                llp.setMargins(0, 0, Tools.dip2px(this, 5), 0);
                Tools.loadImg(this, imgUrls.get(i), imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("urls", urls);
                        bundle.putInt("position", j);
                        startActivity(PhotoSlideAct.class, bundle);
                    }
                });
                imgLl.addView(imageView, llp);
            }
        } else {
            imgLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 评论列表
     */
    private void getCommentList(boolean isRefresh, final boolean isShowLoading) {
        // A refresh empties the list on screen at once, restarts at page 1 and invalidates any
        // list request still in flight.
        if (isRefresh) {
            datas.clear();
            commonAdapter.notifyDataSetChanged();
            currentPage = 1;
            listRequestSeq++;
        }
        // Captures the sequence number this request belongs to; load-more calls keep the current
        // number, so only a refresh makes them stale.
        final int requestSeq = listRequestSeq;
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("type", queryType);
        params.put("page", String.valueOf(currentPage));
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "rpgoods", "queryPShopGoodsCommentList",
                params, new OkHttpListener() {
                    @Override
                    public void start() {
                        // The loading dialog appears only for the first load and tab switches;
                        // end() hides it in every case.
                        if (isShowLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        // Drops a response whose request was overtaken by a later refresh, so an
                        // old page cannot be appended to a new filter's list.
                        if (requestSeq != listRequestSeq) {
                            return;
                        }
                        CommentListResult commentListResult = JSON.parseObject(rv, CommentListResult.class);
                        // A missing result or list leaves the list and currentPage unchanged, so
                        // the next load-more asks for the same page again.
                        if (commentListResult != null && commentListResult.getResult() != null && commentListResult.getResult().getList() != null) {
                            datas.addAll(commentListResult.getResult().getList());
                            commonAdapter.setDatas(datas);
                            commonAdapter.notifyDataSetChanged();

                            // Stops load-more once everything is shown. For example, with a count
                            // of 25, after 10 and then 20 rows the page advances, and at 25 the
                            // footer is finished with no more data.
                            if (commonAdapter.getDatas().size() == commentListResult.getResult().getCount()) {
                                refreshView.finishLoadmore(0, true, true);
                            } else {
                                currentPage++;
                            }
                        }
                    }

                    @Override
                    public void fail(String resultCode, String failReason) {
                        toast(failReason);
                    }

                    @Override
                    public void connectFail(String msg) {
                        toast(R.string.bad_network);
                    }

                    @Override
                    public void end() {
                        // Finishes both the refresh header and the load-more footer, since either
                        // one may have started this request.
                        hideLoading();
                        refreshView.finishRefresh();
                        refreshView.finishLoadmore();
                    }
                });
    }

    /**
     * 评论数量
     */
    private void getCommentNumber() {
        // Fetches the per-category review counts once; the result becomes the filter tabs.
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "rpgoods", "queryPGoodsCommentNumber",
                params, new OkHttpListener() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void success(String rv) {
                        CommentNumberResult commentNumberResult = JSON.parseObject(rv, CommentNumberResult.class);
                        if (commentNumberResult != null && commentNumberResult.getResult() != null) {
                            CommentNumberResult.CommentNumberBean commentNumberBean = commentNumberResult.getResult();
                            setCommentNumber(commentNumberBean);
                        }
                    }

                    @Override
                    public void fail(String resultCode, String failReason) {
                        toast(failReason);
                    }

                    @Override
                    public void connectFail(String msg) {
                        toast(R.string.bad_network);
                    }

                    @Override
                    public void end() {

                    }
                });
    }

    /**
     * Appends six tabs whose ids "" to "5" are later sent as the type filter, each labelled with
     * its count, e.g. "好评(12)". Because it appends rather than replaces, it is meant to run once
     * per screen.
     */
    private void setCommentNumber(CommentNumberResult.CommentNumberBean commentNumberBean) {
        titleDatas.add(new CommentTitleBean("", commentNumberBean.getAllCount(), "全部"));
        titleDatas.add(new CommentTitleBean("1", commentNumberBean.getGoodCount(), "好评"));
        titleDatas.add(new CommentTitleBean("2", commentNumberBean.getComCount(), "中评"));
        titleDatas.add(new CommentTitleBean("3", commentNumberBean.getBadCount(), "差评"));
        titleDatas.add(new CommentTitleBean("4", commentNumberBean.getPicCount(), "有图"));
        titleDatas.add(new CommentTitleBean("5", commentNumberBean.getSecondCount(), "有追评"));
        titleCommonAdapter.setDatas(titleDatas);
        titleCommonAdapter.notifyDataSetChanged();
    }
}
