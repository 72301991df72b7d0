package com.norsalia.users.adapters;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norsalia.users.R;
import com.norsalia.users.beans.ReplyListBean;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.TextViewWithClick;
import com.norsalia.users.ui.UserInfoClickSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.provider.ContactsContract;

/**
 * Each reply is shown as one spannable line. Names open user info, and digit runs open a
 * call/copy/add-contact sheet.
 */
public class BbsReplyListAdapter extends RecyclerView.Adapter<BbsReplyListAdapter.MyViewHolder> {



    private Context context;
    private List<ReplyListBean> replyList;
    private int src;
    private ReplyClickListener replyClickListener = null;


    /**
     * src is a layout id inflated for every row. The list is kept by reference, not copied.
     */
    public BbsReplyListAdapter(Context context,int src,List<ReplyListBean> replyList){
        this.context = context;
        this.replyList = replyList;
        this.src = src;
    }


    public ReplyClickListener getReplyClickListener() {
        return replyClickListener;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced by the parent's context. That context is used later for colours,
        // dialogs and startActivity.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String replyName = replyList.get(position).getReplyName();
        String reply = "回复";
        String beReplyName = replyList.get(position).getBeReplyName()+"：";
        final String content = replyList.get(position).getContent();
        holder.reply_tv.setMovementMethod(LinkMovementMethod.getInstance());

        // With a replied-to name, the text is replyName + reply + beReplyName + content. Without
        // one, replyName gets an ASCII colon and content follows directly.
        if (!TextUtils.isEmpty(replyList.get(position).getBeReplyName())){
            String text = replyName + reply + beReplyName + content;

            Spannable span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(35),0,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置文字的大小  // 文字的起始点  结束点 不包括最后一位 flag  表示的是指定的范围涉及的字符串范围
            span.setSpan(new UserInfoClickSpan(replyList.get(position).getUserId()),0,replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
            // Worked example: with a 3-character replyName, the replied-to name span starts at 3 +
            // 2 = 5. It runs for the length of beReplyName, including its full-width colon.
            span.setSpan(new UserInfoClickSpan(replyList.get(position).getBeReplyUserId()),replyName.length()+reply.length(),replyName.length()+reply.length()+beReplyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击事件
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)),0,replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     //改变指定文字位置的颜色
            // The literal 2 is the length of reply. If the reply text changes, these offsets must
            // change with it.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)),replyName.length(),replyName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     //改变指定文字位置的颜色
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)),replyName.length()+2,replyName.length()+reply.length()+beReplyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     //改变指定文字位置的颜色

            // The matcher runs over content only, so each match index is shifted by the length of
            // the prefix in front of it.
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                // The span is placed at matcher.start(), so a number that appears twice in
                // content gets a span on each copy.
                final String str = matcher.group();
                // 设置点击事件
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        setClick(str, content);
                    }
                    // 设置点击字体的样式
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#00a2ff")); // 设置字体颜色
                        ds.setUnderlineText(false); // 不显示下划线
                    }
                },replyName.length()+reply.length()+beReplyName.length()+ matcher.start(),replyName.length()+reply.length()+beReplyName.length() + matcher.start()+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // ClickableSpan taps are only delivered while LinkMovementMethod is set on the
            // TextView.
            holder.reply_tv.setText(span);
            holder.reply_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            replyName = replyList.get(position).getReplyName()+":";
            String text = replyName + content;

            Spannable span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(35),0,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            span.setSpan(new UserInfoClickSpan(replyList.get(position).getUserId()),0,replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件

            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)),0,replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     //改变指定文字位置的颜色

            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                final String str = matcher.group();
                // 设置点击事件
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                            setClick(str, content);
                    }
                    // 设置点击字体的样式
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#00a2ff")); // 设置字体颜色
                        ds.setUnderlineText(false); // 不显示下划线
                    }
                },replyName.length()+ matcher.start(),replyName.length() + matcher.start()+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.reply_tv.setText(span);
            holder.reply_tv.setMovementMethod(LinkMovementMethod.getInstance());

        }

        holder.reply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getReplyClickListener()!=null){
                    // This passes the position given at bind time, not one read when the click
                    // happens.
                    getReplyClickListener().onClick(position,replyList.get(position));
                }
            }
        });

    }

    private void setClick(final String str, final String content) {
        String[] split = { "呼叫", "复制号码","添加到手机通讯录" };
        ActionSheetDialog asd = new ActionSheetDialog(context);
        asd.setTitle(str+"可能是一个电话号码，你可以");
        for (int i = 0; i < split.length; i++) {
            asd.addSheetItem(split[i], R.color.color_34AEFF,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The switch maps which values 1, 2 and 3 to call, copy and
                            // add-to-contacts. Any other value is ignored.
                            switch (which) {
                                case 1:
                                    // This substring is always equal to str, because it is cut at
                                    // str's own first index.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + content.substring(content.indexOf(str),content.indexOf(str)+str.length())));
                                    // The call only starts when CALL_PHONE is already granted.
                                    // Otherwise the tap does nothing and no permission is
                                    // requested.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        context.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    ClipData mClipData = ClipData.newPlainText("Label", content.substring(content.indexOf(str),content.indexOf(str)+str.length()));
                                    cm.setPrimaryClip(mClipData);
                                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                                    break;
                                case 3:
                                    AlertDialog.Builder add = new AlertDialog.Builder(context);
                                    // The order of addInfo must match the cases below: 0 creates a
                                    // new contact, 1 adds to an existing one.
                                    add.setItems(addInfo, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case 0:
                                                    Intent addNew = new Intent(Intent.ACTION_INSERT,
                                                            Uri.withAppendedPath(
                                                                    Uri.parse("content://com.android.contacts"),
                                                                    "contacts"));
                                                    addNew.setType("vnd.android.cursor.dir/person");
                                                    addNew.putExtra("secondary_phone", str);
                                                    context.startActivity(addNew);
                                                    break;
                                                case 1:
                                                    Intent oldConstantIntent = new Intent(
                                                            Intent.ACTION_INSERT_OR_EDIT);
                                                    oldConstantIntent
                                                            .setType("vnd.android.cursor.item/contact");
                                                    oldConstantIntent.putExtra("phone", str);
                                                    oldConstantIntent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                                                    context.startActivity(oldConstantIntent);
                                                    break;
                                                default:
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

    final String[] addInfo = new String[] { "新建联系人","添加到已有联系人" };

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return replyList!=null?replyList.size():0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextViewWithClick reply_tv;

        private MyViewHolder(View itemView) {
            super(itemView);
            // The src layout must hold R.id.reply_tv as a TextViewWithClick, or this cast fails.
            reply_tv = (TextViewWithClick) itemView.findViewById(R.id.reply_tv);
        }
    }


    public interface ReplyClickListener{
        void onClick(int position,ReplyListBean replyListBean);
    }

    /**
     * The pattern is one digit followed by 6 to 10 more, so it matches runs of 7 to 11 digits.
     * With a 12-digit run, find() takes the first 11, and the 1 digit left cannot match.
     */
    private Pattern pattern = Pattern.compile("[0-9]\\d{6,10}");

}
