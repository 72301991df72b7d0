/*
 * Renders a scrolling feed of user posts, optionally preceded by one header row that announces new
 * messages. The header exists only when the message bean's count is non-zero, so getItemViewType,
 * getItemCount and onBindViewHolder all shift adapter positions by one in that case, and callbacks
 * always receive the index into the post list rather than the adapter position. Binding a post
 * fills the author block, counters, a picture grid, up to three reply lines, a share card and
 * digit runs in the text that can be tapped. Every tap is forwarded to optional listener
 * interfaces that are read at click time, so they can be set before or after binding.
 */
package com.norsalia.users.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.IsNewMessageBean;
import com.norsalia.users.beans.LabelBean;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.beans.ReplyListBean;
import com.norsalia.users.beans.SayListBean;
import com.norsalia.users.beans.ShareInfoBean;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.UserInfoClickSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("all")
public class MySayListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Labels for the add-to-contacts dialog; index 0 starts a new contact and index 1 edits an
     * existing one, matching the switch in setLinkText.
     */
    final String[] addInfo = new String[]{"新建联系人", "添加到已有联系人"};
    private ApprisePicAdapter apprisePicAdapter = null;
    /**
     * Matches runs of 7 to 13 digits in post text; for example "call 12345678 now" yields one
     * match, "12345678", while a 5-digit run yields none.
     */
    private Pattern pattern = Pattern.compile("[0-9]\\d{6,12}");
    private List<SayListBean> sayListBeens = null;
    private Context context = null;
    /**
     * Layout resource id inflated for post rows; the constructor replaces the -1 default.
     */
    private int src = -1;
    private OnZanClickListener onZanClickListener = null;
    private OnItemClickListener mOnItemClickListener = null;
    private OnCommonClickListener onCommonClickListener = null;
    private OnReplyClickListener onReplyClickListener = null;
    private OnInfoClickListener onInfoClickListener = null;
    private OnShareDetailClick onShareDetailClick = null;
    private OnMessageClickListener onMessageClickListener = null;
    private Activity act = null;
    /**
     * Must be non-null with a numeric message count, because getItemViewType, getItemCount and the
     * binding of post rows parse it without a null check.
     */
    private IsNewMessageBean isNewMessageBean = null;
    /**
     * When non-null with a non-empty typeId, the tag label on every post row is hidden.
     */
    LabelBean info = null;


    /**
     * Enclosure-type codes compared with getEnlosureType() when laying out the share card.
     */
    private static final String PIN_GOOD = "6";//商品
    private static final String PIN_SHOP = "7";//店铺
    private static final String KAN_GOOD = "8";//商品 看点
    private static final String KAN_SHOP = "9";//店铺 看点
    private static final String PIN_GROUP = "10"; //看点 拼团

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_MESSAGE = 1;
    private final int TYPE_SAY_LIST = 2;


    /**
     * Only adapter position 0 can be the header, and only when the message count is non-zero;
     * Integer.valueOf throws if the count is not numeric.
     */
    @Override public int getItemViewType(int position) {
        int type;
        int count = Integer.valueOf(isNewMessageBean.getMessageCount());
        if (count != 0) {
            if (position == 0) {
                type = TYPE_MESSAGE;
            } else {
                type = TYPE_SAY_LIST;
            }
        } else {
            type = TYPE_SAY_LIST;
        }
        return type;
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; the
     * activity is later used to place phone calls.
     */
    public MySayListAdapter(Context context, int src, List<SayListBean> sayListBeens, IsNewMessageBean isNewMessageBean, LabelBean info) {
        this.context = context;
        this.sayListBeens = sayListBeens;
        this.src = src;
        this.act = (Activity) context;
        this.isNewMessageBean = isNewMessageBean;
        this.info = info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the parent's before any holder is built, because
        // MyViewHolder reads this field for dip2px and its GridLayoutManager.
        context = parent.getContext();
        if (viewType == TYPE_MESSAGE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_new_message, parent, false);
            itemView.setOnClickListener(this);
            //返回对应的ViewHolder实例
            return new MessageViewHolder(itemView);
        } else {
            // Post rows use the layout id given to the constructor, so that layout must contain
            // every view id MyViewHolder looks up.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
            //返回对应的ViewHolder实例
            return new MyViewHolder(itemView);
        }

    }


    /**
     * Post rows and the header row are told apart by holder class rather than by view type; each
     * branch sets all listeners again because holders are recycled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            Drawable img;
            int callBackPosition;
            // With a header present, adapter position 1 maps to post index 0; with count 0 the two
            // are equal. clickPosition keeps this data index for every callback below.
            int count = Integer.valueOf(isNewMessageBean.getMessageCount());
            if (count != 0) {
                callBackPosition = position - 1;
            } else {
                callBackPosition = position;
            }
            final int clickPosition = callBackPosition;
            final SayListBean sayListBean = sayListBeens.get(callBackPosition);

            // Recycled holders keep the last image, so an empty portrait falls back explicitly to
            // the app logo rather than leaving the view untouched.
            if (!TextUtils.isEmpty(sayListBean.getHeadPortrait())) {
                Tools.loadImg(context, Tools.getPngUrl(sayListBean.getHeadPortrait()), holder.headIv);
            } else {
                holder.headIv.setImageResource(R.drawable.app_logo);
            }


            holder.nickname.setText(sayListBean.getNickName());

            if (!TextUtils.isEmpty(sayListBean.getDeviceType())) {
                holder.phoneTypeTv.setText(sayListBean.getDeviceType());
            } else {
                holder.phoneTypeTv.setText("");
            }
            if (!TextUtils.isEmpty(sayListBean.getContent())) {
                holder.content.setVisibility(View.VISIBLE);
                setLinkText(sayListBean.getContent(), holder.content);
            } else {
                holder.content.setVisibility(View.GONE);
            }

            // The tag label shows only when info is null or its typeId is empty, and the post's
            // typeName is non-empty; the second check below can hide it but never re-show it.
            if (info != null) {
                if (!TextUtils.isEmpty(info.typeId)) {
                    holder.tagNameTv.setVisibility(View.GONE);
                } else {
                    holder.tagNameTv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tagNameTv.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(sayListBean.getTypeName())) {
                holder.tagNameTv.setText(sayListBean.getTypeName());
            } else {
                holder.tagNameTv.setVisibility(View.GONE);
            }

            holder.levelTv.setText("LV." + sayListBean.getLevel());
            holder.date.setText(sayListBean.getAddTime());
            // The like count must parse as an integer; "0" shows the placeholder word, while "7"
            // shows "7".
            if (Integer.valueOf(sayListBean.getLikeCount()) > 0) {
                holder.zan.setText(sayListBean.getLikeCount());
            } else {
                holder.zan.setText("赞");
            }

            // getIsLike and getIsComment are compared with "1" by calling equals on them, so both
            // must be non-null.
            if (sayListBean.getIsLike().equals("1")) {
                img = ContextCompat.getDrawable(context, R.drawable.zan1);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; without them the icon would have zero size.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.zan.setCompoundDrawables(img, null, null, null);
            } else {
                img = ContextCompat.getDrawable(context, R.drawable.zan);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.zan.setCompoundDrawables(img, null, null, null);
            }

            if (sayListBean.getIsComment().equals("1")) {
                img = ContextCompat.getDrawable(context, R.drawable.pl1);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.reply.setCompoundDrawables(img, null, null, null);
            } else {
                img = ContextCompat.getDrawable(context, R.drawable.pl);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.reply.setCompoundDrawables(img, null, null, null);
            }


            //官方账号为“1”，普通用户的性别分为“1”男“2”女
            if (sayListBean.getIsOfficial().equals("1")) {
                // The official flag takes priority over sex; a sex value other than "1" or "2"
                // leaves the slot INVISIBLE, which keeps its space in the layout.
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.gf);
            } else if (sayListBean.getSex().equals("1")) {
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.nan);
            } else if (sayListBean.getSex().equals("2")) {
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.nv);
            } else {
                holder.sexIv.setVisibility(View.INVISIBLE);
            }

            // An empty commentCount shows the placeholder label and hides the "view all" link.
            // A non-empty value must parse as an integer.
            if (!TextUtils.isEmpty(sayListBean.getCommentCount())) {
                if (Integer.valueOf(sayListBean.getCommentCount()) > 0) {
                    holder.reply.setText(sayListBean.getCommentCount());
                } else {
                    holder.reply.setText("评论");
                }
                // More than five comments reveals the view-all link with the count; "12" shows
                // that link with 12 in it, while "5" hides it.
                if (Integer.parseInt(sayListBean.getCommentCount()) > 5) {
                    holder.viewMore.setVisibility(View.VISIBLE);
                    holder.viewMore.setText("查看全部" + String.valueOf(Integer.parseInt(sayListBean.getCommentCount())) + "条评论>>");
                } else {
                    holder.viewMore.setVisibility(View.GONE);
                }
            } else {
                holder.reply.setText("评论");
                holder.viewMore.setVisibility(View.GONE);
            }


            // Picture URLs come as one comma-separated string; "a.png,b.png" becomes two beans.
            final ArrayList<PictureListBean> pictureList = new ArrayList<PictureListBean>();
            //图片列表
            if (!TextUtils.isEmpty(sayListBean.getPicture())) {
                final List<String> sayImgs = Arrays.asList(sayListBean.getPicture().split(","));
                for (int i = 0; i < sayImgs.size(); i++) {
                    PictureListBean pictureListBean = new PictureListBean();
                    pictureListBean.setPicture(sayImgs.get(i));
                    pictureList.add(pictureListBean);
                }
            }
            // Column count by picture number: 1, 2 and 4 give two columns, 3 and five or more give
            // three, and no pictures gives one column with the grid hidden.
            if (pictureList != null && pictureList.size() > 0) {
                if (pictureList.size() >= 3) {
                    if (pictureList.size() == 4) {
                        holder.setGridNum(2);
                    } else {
                        holder.setGridNum(3);
                    }

                } else {
                    if (pictureList.size() == 1) {
                        holder.setGridNum(2);
                    } else {
                        holder.setGridNum(pictureList.size());
                    }
                }


                holder.img_recyclerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.getInstance(context).showMessage("11");
                    }
                });

                holder.img_recyclerView.setTag(pictureList);
                holder.img_recyclerView.setVisibility(View.VISIBLE);
                // A new inner adapter is built on each bind; the field keeps only the most
                // recently bound one.
                apprisePicAdapter = new ApprisePicAdapter(context, R.layout.item_picture, pictureList);
                holder.img_recyclerView.setAdapter(apprisePicAdapter);

            } else {
                // The column count is reset even when the grid is hidden, so a recycled holder
                // does not keep the previous post's layout.
                holder.setGridNum(1);
                holder.img_recyclerView.setVisibility(View.GONE);
            }


            // At most three replies are shown inline; with five replies only the first three are
            // inflated.
            if (sayListBean.getReplyList() != null) {
                List<ReplyListBean> list = sayListBean.getReplyList();
                int viewSize;
                if (list == null || list.size() == 0) {
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    if (list.size() <= 3) {
                        viewSize = list.size();
                    } else {
                        viewSize = 3;
                    }
                    // Recycled rows still hold the previous post's reply views, so they are
                    // cleared before new ones are added.
                    holder.reply_ll.removeAllViews();
                    for (int i = 0; i < viewSize; i++) {
                        ReplyListBean replyListBean = list.get(i);
                        View view = generateView(holder.reply_ll, replyListBean, clickPosition);
                        holder.reply_ll.addView(view);
                    }
                }
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }

            // When share info is present, the share card shows its logo, title and either a
            // description or nothing, depending on the enclosure type.
            if (sayListBean.getShareInfo() != null) {
                if (sayListBean.getShareInfo() != null) {
                    holder.shop_info_ll.setVisibility(View.VISIBLE);
                    Tools.loadImg(context, Tools.getPngUrl(sayListBean.getShareInfo().getShareLogo()), holder.shopLogo);
                    // Types 6 to 10 and "12" let the title wrap to two lines; every other type
                    // keeps it on one line.
                    if (TextUtils.equals(PIN_GOOD, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(PIN_SHOP, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(KAN_GOOD, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(KAN_SHOP, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(PIN_GROUP, sayListBean.getEnlosureType()) ||
                            TextUtils.equals("12", sayListBean.getEnlosureType())
                    ) {
                        holder.shop_name.setSingleLine(false);
                        holder.shop_name.setMaxLines(2);
                    } else {
                        holder.shop_name.setSingleLine(true);
                    }

                    holder.shop_name.setText(sayListBean.getShareInfo().getShareTitle());

                    // Types 6 to 10 hide the description line; "12" is not in this group, so it
                    // shows a description like the default types.
                    if (TextUtils.equals(PIN_GOOD, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(PIN_SHOP, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(KAN_GOOD, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(KAN_SHOP, sayListBean.getEnlosureType()) ||
                            TextUtils.equals(PIN_GROUP, sayListBean.getEnlosureType())
                    ) {
                        holder.shop_desc.setVisibility(View.GONE);
                    } else {
                        holder.shop_desc.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(sayListBean.getShareInfo().getShareDesc())) {
                            holder.shop_desc.setText(sayListBean.getShareInfo().getShareDesc());
                        } else if (!TextUtils.isEmpty(sayListBean.getShareInfo().getSecondClass())) {
                            // The second-class list is shown with its commas replaced by "|", so
                            // "a,b" is displayed as "a|b".
                            String str = sayListBean.getShareInfo().getSecondClass();
                            if (str.contains(",")) {
                                str = str.replace(",", "|");
                            }
                            holder.shop_desc.setText(str);
                        } else {
                            holder.shop_desc.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.shop_info_ll.setVisibility(View.GONE);
                }
            } else {
                holder.shop_info_ll.setVisibility(View.GONE);
            }
            // This listener is set even when the card is hidden; it passes the relation id, share
            // info and raw enclosure type on to the listener.
            holder.shop_info_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShareDetailClick != null) {
                        onShareDetailClick.onShareDetailClick(sayListBean.getRelId(), sayListBean.getShareInfo(), sayListBean.getEnlosureType());
                    }
                }
            });

            // Each click handler captures the bean and data index of this bind, and reads the
            // listener field at click time.
            holder.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SayListBean replyBean = sayListBean;
                    if (onZanClickListener != null) {
                        onZanClickListener.OnZanClick(clickPosition, replyBean);
                    }
                }
            });

            holder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SayListBean replyBean = sayListBean;
                    if (onCommonClickListener != null) {
                        onCommonClickListener.OnCommonClick(clickPosition, replyBean);
                    }
                }
            });

            holder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInfoClickListener != null) {
                        onInfoClickListener.OnInfoClick(sayListBean);
                    }
                }
            });
            holder.nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInfoClickListener != null) {
                        onInfoClickListener.OnInfoClick(sayListBean);
                    }
                }
            });

            holder.moreOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SayListBean sayBean = sayListBean;
                    if (onCommonClickListener != null) {
                        onCommonClickListener.OnOperateClick(clickPosition, sayBean);
                    }
                }
            });


            // A tap anywhere else on the row reports the data index and bean to the item listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(clickPosition, sayListBean);
                    }
                }
            });

            // On ACTION_UP over the picture grid, the row's item click fires, except when the
            // row has exactly 1 or 5 pictures. Returning false lets the grid and its children keep
            // handling the touch.
            holder.img_recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (mOnItemClickListener != null) {
                                if (pictureList.size() != 1 && pictureList.size() != 5) {
                                    mOnItemClickListener.onItemClick(clickPosition, sayListBean);
                                }
                            }
                            break;
                    }
                    return false;
                }
            });

            // The tag stores the data index, not the adapter position.
            holder.itemView.setTag(callBackPosition);
        } else if (viewHolder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
            if (isNewMessageBean != null) {
                // Counts above 99 are capped in the label; 150 shows the 99+ text, while 42 shows
                // 42 followed by the suffix.
                int count = Integer.valueOf(isNewMessageBean.getMessageCount());
                if (count > 99) {
                    messageViewHolder.messageTv.setText("99+条新消息");
                } else {
                    messageViewHolder.messageTv.setText(isNewMessageBean.getMessageCount() + "条新消息");
                }
                Tools.loadImg(context, Tools.getPngUrl(isNewMessageBean.getNewsIcon()), messageViewHolder.messageIcon);
            }
            // The header's click reaches OnMessageClickListener only through this listener on
            // messageLayout.
            messageViewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.OnMessageClick();
                    }
                }
            });
        }


    }

    /**
     * Measures the whole text as a single line against the width inside the horizontal padding;
     * with width 300 and padding 10 on each side, a text measuring 290 returns true. Before layout
     * the width is 0, so any non-empty text reports true.
     */
    public static boolean isOverFlowed(TextView tv) {
        int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint textViewPaint = tv.getPaint();
        float textWidth = textViewPaint.measureText(tv.getText().toString());

        if (textWidth > availableWidth) {
            //文本已经溢出
            return true;
        } else {
            //文本没溢出
            return false;
        }
    }

    /**
     * 创建需要展示的View
     *
     * @param reply_ll
     */
    private View generateView(LinearLayout reply_ll, final ReplyListBean replyListBean, final int position) {
        // Builds one inline reply line. A reply to someone reads as reply name, the reply word,
        // the replied-to name with a full-width colon, then the content; a plain reply reads as
        // name, colon, content. Tapping the line sends the data index, the reply and the parent
        // post to the reply listener.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_reply, reply_ll, false);
        TextView appriseTv = (TextView) view.findViewById(R.id.reply_tv);
        String replyName = replyListBean.getReplyName();
        String reply = "回复";
        String beReplyName = replyListBean.getBeReplyName() + "：";
        String content = replyListBean.getContent();

        appriseTv.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(replyListBean.getBeReplyName())) {
            // For replyName "Ann", replied-to "Bo" and content "hi", the text has 10 characters:
            // "Ann" takes 0-3, the reply word 3-5, "Bo：" 5-8 and "hi" 8-10.
            String text = replyName + reply + beReplyName + content;
            Spannable span = new SpannableString(text);
            // Applies a 35-pixel absolute text size to the whole line.
            span.setSpan(new AbsoluteSizeSpan(35), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // In the example, the first user span covers 0-3 and the second covers 5-8, which
            // includes the colon after the replied-to name.
            span.setSpan(new UserInfoClickSpan(replyListBean.getUserId()), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UserInfoClickSpan(replyListBean.getBeReplyUserId()), replyName.length() + reply.length(), replyName.length() + reply.length() + beReplyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The +2 offset equals the length of the reply word, so the gray span covers exactly
            // that word; the replied-to name and its colon get the accent color, and the content
            // is gray again. The reply name itself gets no color span here.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), replyName.length(), replyName.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)), replyName.length() + 2, replyName.length() + reply.length() + beReplyName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), replyName.length() + reply.length() + beReplyName.length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            appriseTv.setText(span);
        } else {
            // Without a replied-to name, an ASCII colon is appended to the reply name, and the
            // user span covers the name including that colon.
            replyName = replyListBean.getReplyName() + ":";
            String text = replyName + content;
            Spannable span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(35), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UserInfoClickSpan(replyListBean.getUserId()), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), replyName.length(), text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            appriseTv.setText(span);
        }
        appriseTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (getOnReplyClickListener() != null) {
                    getOnReplyClickListener().OnReplyClick(position, replyListBean, sayListBeens.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Header item views register the adapter as their click listener, but this body does nothing;
     * header taps are handled by the listener bound on messageLayout.
     */
    @Override public void onClick(View view) {

    }

    /**
     * Makes each digit run matched by the pattern clickable. A tap on one opens an action sheet
     * offering to call, copy or add to contacts.
     */
    public void setLinkText(final String content, TextView tv) {


        SpannableString spanAbleInfo = new SpannableString(content);
        // find() scans left to right, so every separate run of 7 to 13 digits gets its own span
        // over matcher.start() to matcher.end().
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            final String str = matcher.group();
            // str is captured per match, so each span acts on its own number even when the text
            // holds several.
            spanAbleInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // The switch below handles which values 1, 2 and 3 as these three entries, in
                    // this order.
                    String[] split = {"呼叫", "复制号码", "添加到手机通讯录"};
                    ActionSheetDialog asd = new ActionSheetDialog(context);
                    asd.setTitle(str + "可能是一个电话号码，你可以");
                    for (String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {

                                    case 1: //呼叫电话
                                        // Both calling and copying use the first occurrence of the
                                        // matched digits in content.
                                        Tools.callPhone(act, content.substring(content.indexOf(str), content.indexOf(str) + str.length()));
                                        break;

                                    case 2: // 复制号码
                                        // The copied text is the matched digit run, placed on the
                                        // system clipboard as plain text, followed by a short
                                        // confirmation toast.
                                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        // 将文本内容放到系统剪贴板里。
                                        ClipData mClipData = ClipData.newPlainText("Label", content.substring(content.indexOf(str), content.indexOf(str) + str.length()));
                                        cm.setPrimaryClip(mClipData);
                                        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                                        break;

                                    case 3: // 添加到手机通讯录
                                        // A second dialog picks between the two addInfo entries by
                                        // index, 0 or 1.
                                        AlertDialog.Builder add = new AlertDialog.Builder(context);
                                        add.setItems(addInfo, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent;
                                                switch (which) {
                                                    case 0:
                                                        // 新建联系人
                                                        intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                                                        // Opens the system insert screen for a new contact,
                                                        // with the number passed in the "secondary_phone"
                                                        // extra.
                                                        intent.setType("vnd.android.cursor.dir/person");
                                                        intent.putExtra("secondary_phone", str);
                                                        context.startActivity(intent);
                                                        break;
                                                    case 1:
                                                        // 添加到已有联系人
                                                        intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                                        // Opens the insert-or-edit picker with the number as
                                                        // a work phone, so the user can attach it to an
                                                        // existing contact.
                                                        intent.setType("vnd.android.cursor.item/contact");
                                                        intent.putExtra("phone", str);
                                                        intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                                                        context.startActivity(intent);
                                                        break;
                                                }
                                            }
                                        });
                                        AlertDialog alertDialog = add.create();
                                        alertDialog.show();
                                        break;
                                }
                            }
                        });
                    }
                    asd.show();
                }

                // Number links are drawn in a fixed blue without the default underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00a2ff"));
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(spanAbleInfo);
//点击事件必须设置，否则点击无效
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public OnMessageClickListener getOnMessageClickListener() {
        return onMessageClickListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public OnShareDetailClick getOnShareDetailClick() {
        return onShareDetailClick;
    }

    public void setOnShareDetailClick(OnShareDetailClick onShareDetailClick) {
        this.onShareDetailClick = onShareDetailClick;
    }

    /**
     * Receives the data index, which already excludes the header row, and the post.
     */
    public static interface OnItemClickListener {
        void onItemClick(int position, SayListBean Bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static interface OnZanClickListener {
        void OnZanClick(int position, SayListBean Bean);
    }


    /**
     * OnCommonClick fires from the comment counter and OnOperateClick from the more-operations
     * icon; both get the data index and the post.
     */
    public static interface OnCommonClickListener {
        void OnCommonClick(int position, SayListBean Bean);

        void OnOperateClick(int position, SayListBean Bean);
    }

    /**
     * Fired from an inline reply line with the data index, the tapped reply and the post that owns
     * it.
     */
    public static interface OnReplyClickListener {
        void OnReplyClick(int position, ReplyListBean Bean, SayListBean sayListBean);
    }

    public static interface OnInfoClickListener {
        void OnInfoClick(SayListBean Bean);
    }

    public static interface OnMessageClickListener {
        void OnMessageClick();
    }

    /**
     * The enclosure type is passed through as the raw code string, the same one compared with the
     * constants above.
     */
    public static interface OnShareDetailClick {
        void onShareDetailClick(String relId, ShareInfoBean shareInfoBean, String enclosureType);
    }


    public OnZanClickListener getOnZanClickListener() {
        return onZanClickListener;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public OnCommonClickListener getOnCommonClickListener() {
        return onCommonClickListener;
    }

    public void setOnCommonClickListener(OnCommonClickListener onCommonClickListener) {
        this.onCommonClickListener = onCommonClickListener;
    }


    public OnReplyClickListener getOnReplyClickListener() {
        return onReplyClickListener;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    public OnInfoClickListener getOnInfoClickListener() {
        return onInfoClickListener;
    }

    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }


    @Override
    public int getItemCount() {
        int listSize;
        // The header adds one row only when the count is greater than zero; the count must be
        // numeric or parsing throws.
        int count = Integer.valueOf(isNewMessageBean.getMessageCount());
        if (count > 0) {
            listSize = 1 + sayListBeens.size();
        } else {
            listSize = sayListBeens.size();
        }
        return listSize;
    }


    /**
     * Caches the post row's views and owns the picture grid's layout manager and spacing
     * decoration.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView expandTv;
        private TextView nickname;
        private TextView content;
        private TextView levelTv;
        private TextView date;
        private TextView zan;
        private TextView reply;
        private RoundedImageView headIv;
        private LinearLayout reply_ll;
        private LinearLayout shop_info_ll;
        private LinearLayout replyLayout;
        private ImageView shopLogo;
        private RecyclerView img_recyclerView;
        private TextView viewMore;
        private ImageView sexIv;
        private TextView shop_name;
        private TextView shop_desc;
        private ImageView moreOperate;
        private TextView phoneTypeTv;
        private TextView tagNameTv;
        /**
         * Column count used by init(); setGridNum changes it on each bind.
         */
        private int gridNum = 3;
        private GridSpacingItemDecoration spacingDecoration;

        /**
         * Every view id is looked up once here; ids missing from the inflated layout give null
         * fields, which binding dereferences.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            expandTv = (TextView) itemView.findViewById(R.id.expand_tv);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (TextView) itemView.findViewById(R.id.content_tv);
            levelTv = (TextView) itemView.findViewById(R.id.level_tv);
            headIv = (RoundedImageView) itemView.findViewById(R.id.icon_iv);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_info_ll = (LinearLayout) itemView.findViewById(R.id.shop_info_ll);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            shop_desc = (TextView) itemView.findViewById(R.id.shop_desc);
            zan = (TextView) itemView.findViewById(R.id.zan_tv);
            reply = (TextView) itemView.findViewById(R.id.reply_tv);
            shopLogo = (ImageView) itemView.findViewById(R.id.shop_iv);
            reply_ll = (LinearLayout) itemView.findViewById(R.id.reply_ll);
            viewMore = (TextView) itemView.findViewById(R.id.view_more);
            sexIv = (ImageView) itemView.findViewById(R.id.sex_iv);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.reply_layout);
            moreOperate = (ImageView) itemView.findViewById(R.id.more_operate);
            tagNameTv = (TextView) itemView.findViewById(R.id.tag_name_tv);
            img_recyclerView = (RecyclerView) itemView.findViewById(R.id.img_recyclerView);
            phoneTypeTv = (TextView) itemView.findViewById(R.id.phone_type_tv);
            // The spacing decoration is added here and replaced, not added again, when the column
            // count is set. Adding it on every bind would stack the spacing.
            spacingDecoration = new GridSpacingItemDecoration(3, Tools.dip2px(context, 5.0F), false);//固定间隔
            img_recyclerView.addItemDecoration(spacingDecoration);
        }

        /**
         * Replaces the spacing decoration and the layout manager together, so the spacing always
         * matches the column count; for example setGridNum(2) gives two columns with 5 dp gaps.
         */
        public void setGridNum(int gridNum) {
            this.gridNum = gridNum;
            img_recyclerView.removeItemDecoration(spacingDecoration);
            spacingDecoration = new GridSpacingItemDecoration(gridNum, Tools.dip2px(context, 5.0F), false);
            img_recyclerView.addItemDecoration(spacingDecoration);
            init();
        }

        /**
         * A new GridLayoutManager is installed each time, because the column count may change
         * between binds of a recycled holder.
         */
        private void init() {
            img_recyclerView.setLayoutManager(new GridLayoutManager(context, gridNum, GridLayoutManager.VERTICAL, false));
        }
    }


    /**
     * Holds the header row's icon, count label and the clickable layout that opens messages.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView messageIcon;
        TextView messageTv;
        LinearLayout messageLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageIcon = (RoundedImageView) itemView.findViewById(R.id.icon_iv);
            messageTv = (TextView) itemView.findViewById(R.id.new_message_tv);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.message_layout);
        }
    }

}
