/*
 * Shows a bottom-anchored, full-width list of group entries, each with a picture, a nickname, a
 * live countdown to its remaining time and a join button that opens PinTuanDetailAct for that
 * group. Each row's CountDownTimer is kept both in countDownTimers and in its text view's tag:
 * rebinding a row cancels the timer in the tag, and onStop cancels every timer in the list.
 * setDatas copies the items into zzpDatas, refreshes the adapter and shows bottomTv only when
 * there are more than 10 items.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.PGoodsBean;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class PintuanZzpDialog extends Dialog {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottom_tv)
    TextView bottomTv;

    private View view;
    private LayoutInflater inflater;
    private DisplayMetrics metrics = new DisplayMetrics();
    private List<PGoodsBean> zzpDatas = new ArrayList<>();
    private Context context;
    private Activity activity;
    private CommonAdapter<PGoodsBean> commonAdapter;
    /**
     * Every timer started by convert and not yet replaced; onStop cancels and empties it.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();

    public PintuanZzpDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the context, which must be an Activity because of the cast, and runs initDialog to
     * inflate, bind, size the window and build the adapter.
     */
    public PintuanZzpDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = (Activity) context;
        initDialog();
    }

    private void initDialog() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_pintuan_zzp_list, null);
        setContentView(view);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window spans the whole display width, e.g. 1080 px on a 1080 px wide screen.
            lp.width = metrics.widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        init();
    }


    private void init() {
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(context, R.color.color_ededed), 1));
        // The adapter is built over zzpDatas, the same list setDatas later refills.
        commonAdapter = new CommonAdapter<PGoodsBean>(context, R.layout.item_dialog_pingtuan_zzp, zzpDatas) {
            @Override
            public void convert(ViewHolder holder, PGoodsBean pGoodsBean) {
                ImageView uHeadIv = holder.getView(R.id.uhead_iv);
                Tools.loadCircelImage(PintuanZzpDialog.this.context, pGoodsBean.getGoodPicture(), uHeadIv);
                // The row's nickname is written into the view with id price_tv.
                holder.setText(R.id.price_tv, pGoodsBean.getNickName());
                TextView countTimerTextView = holder.getView(R.id.zzp_countdown_timer_tv);
                // The tag holds the timer started for this view; a timer left from an earlier
                // binding is cancelled, and with an empty remainTime the text view is left empty.
                Object oldTimer = countTimerTextView.getTag();
                if (oldTimer instanceof CountDownTimer) {
                    ((CountDownTimer) oldTimer).cancel();
                    // Removing the old timer keeps countDownTimers limited to timers that still
                    // belong to a visible row.
                    countDownTimers.remove(oldTimer);
                    countTimerTextView.setTag(null);
                    countTimerTextView.setText("");
                }
                // remainTime is taken as whole seconds; without it no timer starts for this row.
                if (!TextUtils.isEmpty(pGoodsBean.getRemainTime())) {
                    {
                        // parseInt throws NumberFormatException on non-numeric text; the int
                        // product allows up to 2147483 seconds before it wraps. Example: "3725"
                        // gives 3,725,000 ms counted down in 1 s ticks.
                        CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(pGoodsBean.getRemainTime()) * 1000, 1000) {
                            @Override
                            public void onTick(long time) {
                                // Splits the remaining millis: 3,725,000 gives hour 1, min 125,000
                                // / 60,000 = 2 and s 5,000 / 1000 = 5.
                                long hour = (time / (1000 * 60 * 60)); //时
                                long min = ((time - (1000 * 60 * 60 * hour)) / (1000 * 60)); //分
                                long s = ((time - (1000 * 60 * 60 * hour) - (1000 * 60 * min)) / 1000); //秒

                                String strhour = String.valueOf(hour);
                                String strmin = String.valueOf(min);
                                String strs = String.valueOf(s);
                                // Single digits get a leading zero, so the example prints
                                // 01:02:05; hours above 99 keep all their digits.
                                if (("" + hour).length() == 1) {
                                    strhour = "0" + hour;
                                }
                                if (("" + min).length() == 1) {
                                    strmin = "0" + min;
                                }
                                if (("" + s).length() == 1) {
                                    strs = "0" + s;
                                }
                                countTimerTextView.setText(Tools.getHtmlStr("距结束:" + strhour + ":" + strmin + ":" + strs));
                            }

                            @Override
                            public void onFinish() {
                                // On expiry the row shows a fixed all-zero time.
                                countTimerTextView.setText("距结束  00:00:00");
                            }
                        };
                        // The timer is registered in the list for onStop and in the tag so the
                        // next binding of this view cancels it.
                        countDownTimer.start();
                        countDownTimers.add(countDownTimer);
                        countTimerTextView.setTag(countDownTimer);
                    }
                }

                // The join button opens PinTuanDetailAct with queryType "3" and this row's
                // groupId.
                holder.setOnClickListener(R.id.join_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("queryType", "3");
                        bundle.putString("groupId", pGoodsBean.getGroupId());
                        intent.putExtras(bundle);
                        intent.setClass(PintuanZzpDialog.this.context, PinTuanDetailAct.class);
                        PintuanZzpDialog.this.context.startActivity(intent);
                    }
                });
            }
        };
        rv.setAdapter(commonAdapter);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    /**
     * A null argument is ignored and the rows shown stay as they were.
     */
    public void setDatas(List<PGoodsBean> zzpDatas) {
        if (zzpDatas != null) {
            this.zzpDatas.clear();
            this.zzpDatas.addAll(zzpDatas);
            commonAdapter.setDatas(this.zzpDatas);
            commonAdapter.notifyDataSetChanged();
            // The footer shows only beyond 10 items: 10 hides it, 11 shows it.
            if (zzpDatas.size() > 10) {
                //底部说明
                bottomTv.setVisibility(View.VISIBLE);
            } else {
                //底部说明
                bottomTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        // Dismissing cancels the countdowns; setDatas, called before every show, rebinds the rows
        // and starts them again.
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        // Emptying the list drops the cancelled timers; tags may still point at them until rows
        // are rebound.
        countDownTimers.clear();
        super.onStop();
    }

}
