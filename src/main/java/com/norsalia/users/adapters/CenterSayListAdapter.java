/*
 * Binds a list of SayListBean posts to RecyclerView rows. Each row shows the author's avatar,
 * name, level and badge, the post text with tappable digit runs, like and comment counts, a
 * picture grid, up to five replies and an optional share card. onBindViewHolder fills a
 * MyViewHolder and hands phone-number spans to setLinkText and each reply line to generateView.
 * Taps go to listener interfaces the host registers through setters, and a listener left null
 * makes its tap do nothing. The list given to the constructor is read live by getItemCount and the
 * reply handler, so the host must notify the adapter after changing it.
 */
package com.norsalia.users.adapters;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.NewMessageAct;
import com.norsalia.users.beans.IsNewMessageBean;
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

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

/**
 * The adapter is registered as the click listener of every row's itemView. Its onClick reads the
 * Integer position that onBindViewHolder stores as the row's tag.
 */
public class CenterSayListAdapter extends RecyclerView.Adapter implements  View.OnClickListener {
    private Context context;
    private List<SayListBean> sayListBeens;
    /**
     * This is a layout resource id that onCreateViewHolder inflates for every post row, so the
     * host chooses the row layout.
     */
    private int src;//布局样式
    private String userId;
    private IsNewMessageBean isNewMessageBean;//是否有新消息

    /**
     * Each listener below stays null until its setter is called. Every tap handler checks for null
     * first, so an unset listener simply ignores the tap.
     */
    private OnZanClickListener onZanClickListener = null;
    private OnItemClickListener mOnItemClickListener = null;
    private OnCommonClickListener onCommonClickListener = null;
    private OnReplyClickListener onReplyClickListener = null;
    private OnDeleteClickListener onDeleteClickListener=null;
    private OnShareDetailClick onShareDetailClick=null;

    /**
     * These view-type ids are compared in onCreateViewHolder. A value of 1 inflates the
     * new-message banner and any other value inflates the src layout.
     */
    private final int TYPE_MESSAGE = 1;
    private final int TYPE_SAY_LIST = 2;

    /**
     * The context stored here is replaced in onCreateViewHolder by the RecyclerView's own context.
     * The list is kept by reference, not copied, so later changes to it show up in getItemCount
     * and in reply taps.
     */
    public CenterSayListAdapter(Context context, int src,
                                List<SayListBean> sayListBeens,String userId) {
        this.context = context;
        this.sayListBeens = sayListBeens;
        this.src = src;
        this.userId=userId;
    }

    /**
     * Every position reports TYPE_SAY_LIST, so each row is built from the src layout as a
     * MyViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_SAY_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // This must run before a MyViewHolder is built, because the holder's constructor converts
        // 5dp to pixels with this context.
        context = parent.getContext();
        if (viewType == TYPE_MESSAGE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_new_message, parent, false);
            itemView.setOnClickListener(this);
            holder = new MessageViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
            itemView.setOnClickListener(this);
            holder = new MyViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // For post rows this ends up equal to the adapter position. It is copied into finals below
        // so the click listeners can capture it.
        int newPosition = -1;
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            newPosition = position;
            final SayListBean sayListBean = sayListBeens.get(newPosition);
            //加载头像
            Tools.loadImg(context, Tools.getPngUrl(sayListBean.getHeadPortrait()), holder.headIv);
            holder.nickname.setText(sayListBean.getNickName());//用户名
            //标签
            if (!TextUtils.isEmpty(sayListBean.getTypeName()) ) {
                holder.tagNameTv.setText(sayListBean.getTypeName());
            } else {
                holder.tagNameTv.setText("");
            }
            //文字内容
            if (!TextUtils.isEmpty(sayListBean.getContent())){
                holder.newContent.setVisibility(View.VISIBLE);
            }else{
                holder.newContent.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(sayListBean.getDeviceType())){
                holder.phoneType.setText(sayListBean.getDeviceType());
            } else {
                holder.phoneType.setText("");
            }

            if(!TextUtils.isEmpty(sayListBean.getContent())) {
                setLinkText(sayListBean.getContent(), holder.newContent);
            }
            // The level is shown with an "LV." prefix, so a level of 3 displays as "LV.3".
            holder.levelTv.setText("LV." + sayListBean.getLevel());
            holder.date.setText(sayListBean.getAddTime());
            // The like count arrives as a string and is parsed here. Any text that is not a
            // decimal integer makes Integer.valueOf throw. A count of 0 shows the placeholder
            // label instead of the number.
            if(Integer.valueOf(sayListBean.getLikeCount())>0){
                holder.zan.setText(sayListBean.getLikeCount());
            }else{
                holder.zan.setText("赞");
            }

            // Icons are fetched from the context and given explicit bounds from their minimum
            // size. setCompoundDrawables draws nothing unless bounds are set. zan1 marks a post
            // the viewer liked; zan is used otherwise.
            if (sayListBean.getIsLike().equals("1")) {
                Drawable img = ContextCompat.getDrawable(context, R.drawable.zan1);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.zan.setCompoundDrawables(img, null, null, null);
            }else{
                if(Integer.valueOf(sayListBean.getLikeCount())>0){
                    Drawable img = ContextCompat.getDrawable(context, R.drawable.zan);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    holder.zan.setCompoundDrawables(img, null, null, null);
                } else {
                    Drawable img = ContextCompat.getDrawable(context, R.drawable.zan);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    holder.zan.setCompoundDrawables(img, null, null, null);
                }
            }
            // The comment icon switches between pl1 and pl depending on whether isComment is "1".
            if (sayListBean.getIsComment().equals("1")) {
                Drawable img = ContextCompat.getDrawable(context, R.drawable.pl1);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.reply.setCompoundDrawables(img, null, null, null);
            } else {
                Drawable img = ContextCompat.getDrawable(context, R.drawable.pl);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                holder.reply.setCompoundDrawables(img, null, null, null);
            }
            // The background is cleared first because the official badge is drawn as a background.
            // Without this, a recycled holder that once showed an official post would keep the
            // badge under a sex icon.
            holder.sexIv.setBackgroundResource(0);
            // The official flag wins over sex. Sex "1" and "2" each pick their own icon, and any
            // other value hides the icon but keeps its space, since INVISIBLE still takes part in
            // layout.
            if (sayListBean.getIsOfficial().equals("1")) {//官方
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageDrawable(null);
                holder.sexIv.setBackgroundResource(R.drawable.gf);
            } else if (sayListBean.getSex().equals("1")) {//男
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.nan);
            } else if (sayListBean.getSex().equals("2")){
                holder.sexIv.setVisibility(View.VISIBLE);
                holder.sexIv.setImageResource(R.drawable.nv);
            }else {
                holder.sexIv.setVisibility(View.INVISIBLE);
            }
            // A count above 0 replaces the "评论" label. Above 5 the "view all" link appears,
            // because only five replies are drawn inline. A count of 8 gives "查看全部8条评论>>", while a
            // count of 5 hides the link.
            if (!TextUtils.isEmpty(sayListBean.getCommentCount())) {
                if(Integer.valueOf(sayListBean.getCommentCount())>0){
                    holder.reply.setText(sayListBean.getCommentCount());
                }else{
                    holder.reply.setText("评论");
                }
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
             //图片是否为空
                ArrayList<PictureListBean> pictureList = new ArrayList<>();
                // 判断是否调用后台的图片
                if (!TextUtils.isEmpty(sayListBean.getPicture())) {
                    // The picture field is a comma-separated list of paths. String.split drops
                    // trailing empty pieces but keeps inner ones, so "a,,b" yields three entries
                    // with an empty middle one, and "a,b," yields two.
                    List<String> sayImgs = Arrays.asList(sayListBean.getPicture().split(","));
                    for(int i=0;i<sayImgs.size();i++){
                        PictureListBean pictureListBean = new PictureListBean();
                        pictureListBean.setPicture(sayImgs.get(i));
                        pictureList.add(pictureListBean);
                    }
                }
                //设置图片
                if (pictureList!=null&&pictureList.size() > 0) {
                    // Column choice by picture count: 1 or 2 pictures give 2 columns, 4 gives 2
                    // columns (a 2x2 block), and 3 or 5 and more give 3 columns. With no pictures
                    // the grid is set to 1 column and hidden.
                    if (pictureList.size() >= 3) {
                        if (pictureList.size() == 4) {
                            holder.setGridNum(2);
                        } else {
                            holder.setGridNum(3);
                        }
                    } else {//图片少于3张
                        if(pictureList.size()==1){
                            holder.setGridNum(2);
                        }else{
                            holder.setGridNum(pictureList.size());
                        }
                    }
                    holder.img_recyclerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.getInstance(context).showMessage("11");
                        }
                    });
                    holder.img_recyclerView.setTag(pictureList);
                    holder.img_recyclerView.setVisibility(View.VISIBLE);
                    // A new picture adapter is built on every bind, so a recycled holder never
                    // shows the previous row's pictures.
                    ApprisePicAdapter apprisePicAdapter = new ApprisePicAdapter(context, R.layout.item_picture, pictureList);
                    holder.img_recyclerView.setAdapter(apprisePicAdapter);
                } else {
                    holder.setGridNum(1);
                    holder.img_recyclerView.setVisibility(View.GONE);
                }

                List<ReplyListBean> list = null;
                LinearLayout apprise_ll = holder.reply_ll;
                // Replies are shown only when the list is non-null and non-empty.
                if (sayListBean.getReplyList() != null) {
                    list = sayListBean.getReplyList();
                    if (list == null || list.size() == 0) {
                        holder.replyLayout.setVisibility(View.GONE);
                    } else {
                        holder.replyLayout.setVisibility(View.VISIBLE);
                        int size;
                        // At most five replies are drawn. This matches the threshold above which
                        // the "view all" link appears.
                        if (list.size() <= 5) {
                            size = list.size();
                        } else {
                            size = 5;
                        }
                        // Reply views from an earlier binding of this recycled holder are removed
                        // before the new lines are added; otherwise they would pile up.
                        holder.reply_ll.removeAllViews();
                        for (int i = 0; i < size; i++) {
                            ReplyListBean replyListBean = list.get(i);
                            View child = generateView(apprise_ll, replyListBean, newPosition);
                            holder.reply_ll.addView(child);
                        }
                    }
                } else {
                    holder.replyLayout.setVisibility(View.GONE);
                }
                ShareInfoBean shareInfo=null;
                // The share card is filled only when share info exists. Its click listener is
                // attached either way and passes the post's relId, share info and enclosure type.
                if (sayListBean.getShareInfo() != null) {
                    shareInfo=sayListBean.getShareInfo();
                    holder.shop_info_ll.setVisibility(View.VISIBLE);
                        //店铺分享
                    Tools.loadImg(context,Tools.getPngUrl(shareInfo.getShareLogo()),holder.shopLogo);
                    holder.shop_name.setText(shareInfo.getShareTitle());
                    holder.shop_desc.setText(shareInfo.getShareDesc());;
                } else {
                    holder.shop_info_ll.setVisibility(View.GONE);
                }
                holder.shop_info_ll.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onShareDetailClick!=null){
                            onShareDetailClick.onShareDetailClick(sayListBean.getRelId(),sayListBean.getShareInfo(),sayListBean.getEnlosureType());
                        }
                    }
                });
                // Each listener captures the position and bean of this binding. It keeps reporting
                // them until the holder is bound again.
                final int finalNewPosition1 = newPosition;
                holder.zan.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onZanClickListener != null) {
                            onZanClickListener.OnZanClick(finalNewPosition1, sayListBean);
                        }
                    }
                });
                holder.moreOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final SayListBean  sayBean = sayListBean;
                        if (onCommonClickListener != null) {
                            onCommonClickListener.OnOperateClick(finalNewPosition1,sayBean);
                        }
                    }
                });
                holder.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final SayListBean  sayBean = sayListBean;
                        if (onCommonClickListener != null) {
                            onCommonClickListener.OnCommonClick(finalNewPosition1,sayBean);
                        }
                    }
                });
                holder.del_tv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final SayListBean  sayBean = sayListBean;
                        if (onDeleteClickListener != null) {
                            onDeleteClickListener.OnDeleteClick(sayBean);
                        }
                    }
                });
                // This tag is read back by onClick when the whole row is tapped, to report the
                // row's position.
                holder.itemView.setTag(newPosition);
        } else if (viewHolder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
            // Counts above 99 are shown as "99+". For example, a count of 150 shows "99+条新消息" and
            // 42 shows "42条新消息". A count that is not numeric makes Integer.valueOf throw.
            if (isNewMessageBean != null) {
                int count = Integer.valueOf(isNewMessageBean.getMessageCount());
                if (count > 99) {
                    messageViewHolder.messageTv.setText("99+条新消息");
                } else {
                    messageViewHolder.messageTv.setText(isNewMessageBean.getMessageCount() + "条新消息");
                }
               Tools.loadImg(context, Tools.getPngUrl(isNewMessageBean.getNewsIcon()), messageViewHolder.messageIcon);
            }
            messageViewHolder.messageLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The raw count, not the capped text, is passed to NewMessageAct under
                    // "newCount".
                    bundle.putInt("newCount", Integer.valueOf(isNewMessageBean.getMessageCount()));
                    Intent intent = new Intent(CenterSayListAdapter.this.context, NewMessageAct.class);
                    intent.putExtras(bundle);
                    CenterSayListAdapter.this.context.startActivity(intent);
                }
            });
        }
    }
    /**
     * Scans the text for digit runs and turns each one into a blue, non-underlined clickable span.
     * Tapping a span opens an action sheet to call, copy or save the number. The TextView gets
     * LinkMovementMethod so the spans receive taps.
     */
    public void setLinkText(final String content,TextView  tv){
        SpannableString spanAbleInfo=new SpannableString(content);
        // This matches 7 to 13 consecutive digits, taking as many as it can. A run of 20 digits
        // becomes one 13-digit span followed by one 7-digit span. A run of 15 gives one 13-digit
        // span, and its last two digits stay plain.
        Pattern pattern = Pattern.compile("[0-9]\\d{6,12}");//定义一个Pattern对象
        Matcher matcher = pattern.matcher(content);//获得一个String与pattern配合的Matcher匹配器
        //设置链接
        while(matcher.find()) {
            // Each span keeps its own matched number in a final, so every tap acts on the number
            // that was tapped.
            final String phoneNumber = matcher.group();
            spanAbleInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //电话

                    String[] mTextCautionArr = new String[]{
                            "呼叫", "复制号码","添加到手机通讯录"};
                    ActionSheetDialog asd=new ActionSheetDialog(context);
                    asd.setTitle(phoneNumber+"可能是一个电话号码，你可以");
                    for (String item : mTextCautionArr) {
                        asd.addSheetItem(item, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {


                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    // The indexOf and substring pair extracts the text equal to
                                    // phoneNumber itself, taken from its first occurrence in
                                    // content. The call starts only if CALL_PHONE is already
                                    // granted. Otherwise this choice does nothing and no
                                    // permission is requested.
                                    case 1:
                                        // "呼叫"
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL,
                                                Uri.parse("tel:" +
                                                   content.substring(content.indexOf(phoneNumber),content.indexOf(phoneNumber)+phoneNumber.length())));
                                        if (ActivityCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                                            context.startActivity(intent);
                                        }
                                        break;
                                    // The number is placed on the system clipboard as plain text,
                                    // and a short toast confirms the copy.
                                    case 2:
                                        // "拷贝号码"
                                        ClipboardManager cm = (ClipboardManager) context.getSystemService(
                                                Context.CLIPBOARD_SERVICE);

                                        // 将文本内容放到系统剪贴板里。
                                        ClipData mClipData = ClipData.newPlainText("Label",
                                                content.substring(content.indexOf(phoneNumber),content.indexOf(phoneNumber)+phoneNumber.length()));
                                        cm.setPrimaryClip(mClipData);
                                        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                                        break;
                                    // A second dialog lists the two entries of addInfo. Index 0
                                    // opens the new-contact screen and index 1 opens the
                                    // add-to-existing-contact picker.
                                    case 3:
                                        AlertDialog.Builder add = new AlertDialog.Builder(context);
                                        add.setItems(addInfo, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                switch (i) {
                                                    case 0:
                                                        // The insert intent targets the contacts content URI
                                                        // and puts the number in the secondary-phone field.
                                                        Intent intent = new Intent(Intent.ACTION_INSERT,
                                                                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                                                        intent.setType("vnd.android.cursor.dir/person");
                                                        intent.putExtra(
                                                                ContactsContract.Intents.Insert.SECONDARY_PHONE,
                                                                phoneNumber);
                                                        context.startActivity(intent);
                                                        break;
                                                    case 1:
                                                        // INSERT_OR_EDIT with the contact item type lets the
                                                        // user pick an existing contact. The number is added
                                                        // as a work phone.
                                                        Intent oldConstantIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                                        oldConstantIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                                                        oldConstantIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                                                        oldConstantIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                                                        context.startActivity(oldConstantIntent);
                                                        break;
                                                }

                                            }
                                        });
                                        AlertDialog alertDialog = add.create();
                                        alertDialog.show();
                                        break;
                                    default:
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
                    ds.setColor(Color.parseColor("#00a2ff"));
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spanAbleInfo);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * The order of these entries sets the indexes used in the contact dialog above: 0 creates a
     * contact and 1 adds to an existing one.
     */
    final String[] addInfo = {"新建联系人", "添加到已有联系人"};
    /**
     * Builds one reply line as styled text. A reply to someone reads "name回复other：content". A
     * plain comment reads "name:content". The names are clickable spans that carry user ids.
     */
    private View generateView(LinearLayout apprise_ll, final ReplyListBean replyListBean, final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_reply, apprise_ll, false);
        TextView appriseTv = (TextView) v.findViewById(R.id.reply_tv);
        final String userName = replyListBean.getReplyName();
        String appriseStr = "回复";
        String othersName = replyListBean.getBeReplyName() + "：";
        String content = replyListBean.getContent();
        appriseTv.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(replyListBean.getBeReplyName())) {
            String result = userName + appriseStr + othersName + content;
            Spannable sp = new SpannableString(result);
            // AbsoluteSizeSpan with a bare int is in pixels, so the whole line is 35px regardless
            // of screen density.
            sp.setSpan(new AbsoluteSizeSpan(35), 0, result.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked offsets for userName "Ann", appriseStr "回复" and othersName "Bo：": the replier
            // link covers 0–3, gray "回复" covers 3–5, the target link and its color cover 5–8, and
            // gray content runs from 8 to the end. The fixed +2 is the length of appriseStr.
            sp.setSpan(new UserInfoClickSpan(replyListBean.getUserId()), 0, userName.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new UserInfoClickSpan(replyListBean.getBeReplyUserId()), userName.length() + appriseStr.length(), userName.length() + appriseStr.length() + othersName.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), userName.length(), userName.length() + 2, SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)), userName.length() + 2, userName.length() + appriseStr.length() + othersName.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), userName.length() + appriseStr.length() + othersName.length(), result.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            appriseTv.setText(sp);
        } else {
            // A half-width colon is used in this branch, while the reply branch uses a full-width
            // one. The click span covers the name and the colon, and everything after it is gray.
            String userName_output = userName + ":";
            String result = userName_output + content;
            Spannable sp = new SpannableString(result);
            sp.setSpan(new AbsoluteSizeSpan(35), 0, result.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new UserInfoClickSpan(replyListBean.getUserId()), 0, userName_output.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), userName_output.length(), result.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            appriseTv.setText(sp);
        }
        // The position is the post's adapter position at bind time, and the post is looked up
        // again from the live list when the line is tapped.
        appriseTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnReplyClickListener() != null) {
                    getOnReplyClickListener().OnReplyClick(position,  replyListBean, sayListBeens.get(position));
                }
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, so a view without that tag would fail
        // the cast.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public OnShareDetailClick getOnShareDetailClick() {
        return onShareDetailClick;
    }

    public void setOnShareDetailClick(OnShareDetailClick onShareDetailClick) {
        this.onShareDetailClick = onShareDetailClick;
    }

    ////item 点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    //分享点击事件
    public interface OnShareDetailClick {
        void onShareDetailClick(String relId,ShareInfoBean sharePicUrl,String enclosureType);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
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
    //点赞
    public interface OnZanClickListener {
        void OnZanClick(int position,SayListBean sayBean);
    }
    //评论
    public interface OnCommonClickListener {
        void OnOperateClick(int position,SayListBean sayBean);
        void OnCommonClick(int position,SayListBean sayBean);
    }
    public OnReplyClickListener getOnReplyClickListener() {
        return onReplyClickListener;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }
    public OnDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
    //回复
    public interface OnReplyClickListener {
        void OnReplyClick(int position,ReplyListBean replyBean,SayListBean sayBean);
    }
    //删除
    public interface OnDeleteClickListener {
        void OnDeleteClick(SayListBean sayBean);
    }

    @Override
    public int getItemCount() {
        return sayListBeens.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView messageIcon;
        TextView messageTv;
        LinearLayout messageLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageIcon = (RoundedImageView)itemView.findViewById(R.id.icon_iv);
            messageTv = (TextView) itemView.findViewById(R.id.new_message_tv);
            messageLayout = (LinearLayout)itemView.findViewById(R.id.message_layout);
        }
    }

    /**
     * Holds the views of one post row. It also owns the grid layout and spacing decoration of the
     * nested picture RecyclerView, which setGridNum rebuilds for each binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nickname,date, zan, reply,viewMore,expandTv,newContent,tagNameTv,levelTv,phoneType;
        private RoundedImageView headIv;
        private LinearLayout shop_info_ll,replyLayout;
        private TextView shop_name,shop_desc;
        private ImageView shopLogo;
        private LinearLayout reply_ll;
        private RecyclerView img_recyclerView;
        private TextView del_tv;
        private ImageView sexIv,moreOperate;
        /**
         * This default only matters until setGridNum runs, and onBindViewHolder calls it on every
         * bind.
         */
        private int gridNum = 3;
        private GridSpacingItemDecoration spacingDecoration;

        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            levelTv= (TextView) itemView.findViewById(R.id.level_tv);
            headIv = (RoundedImageView) itemView.findViewById(R.id.icon_iv);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_info_ll = (LinearLayout) itemView.findViewById(R.id.shop_info_ll);
            shop_name= (TextView) itemView.findViewById(R.id.shop_name);
            shop_desc= (TextView) itemView.findViewById(R.id.shop_desc);
            zan = (TextView) itemView.findViewById(R.id.zan_tv);
            reply = (TextView) itemView.findViewById(R.id.reply_tv);
            shopLogo = (ImageView) itemView.findViewById(R.id.shop_iv);
            reply_ll = (LinearLayout) itemView.findViewById(R.id.reply_ll);
            viewMore =(TextView) itemView.findViewById(R.id.view_more);
            sexIv=(ImageView)itemView.findViewById(R.id.sex_iv);
            replyLayout= (LinearLayout) itemView.findViewById(R.id.reply_layout);
            img_recyclerView = (RecyclerView)itemView.findViewById(R.id.img_recyclerView);
            del_tv = (TextView)itemView.findViewById(R.id.del_tv);
            expandTv = (TextView)itemView.findViewById(R.id.expand_tv);
            moreOperate=(ImageView) itemView.findViewById(R.id.more_operate);
            newContent=(TextView)itemView.findViewById(R.id.new_content_tv);
            tagNameTv=(TextView)itemView.findViewById(R.id.tag_name_tv);
            phoneType=(TextView)itemView.findViewById(R.id.phone_type_tv);
            // The decoration is replaced, not added again, when the column count is set, so
            // rebinding a recycled holder does not stack spacing decorations. The spacing is 5dp
            // converted to pixels, with no outer edge.
            spacingDecoration = new GridSpacingItemDecoration(3,
                    Tools.dip2px(context,5), false);
            img_recyclerView.addItemDecoration(spacingDecoration);
        }

        /**
         * The order matters: gridNum is updated before init reads it, and the old decoration is
         * removed before the new one is added. The layout manager is replaced too, so the column
         * count always matches the decoration. For example, setGridNum(2) gives two columns with
         * 5dp gaps.
         */
        public void setGridNum(int num) {
            this.gridNum = num;
            img_recyclerView.removeItemDecoration(spacingDecoration);
            spacingDecoration = new GridSpacingItemDecoration(num, Tools.dip2px(context,5), false);
            img_recyclerView.addItemDecoration(spacingDecoration);
            init();
        }
        /**
         * This installs a vertical, non-reversed grid using the current gridNum as the span count.
         */
        private void init() {
            img_recyclerView.setLayoutManager(new GridLayoutManager(context, gridNum, GridLayoutManager.VERTICAL, false));
        }
    }
}
