/*
 * A dialog anchored to the bottom of the screen where the user picks three house values with wheel
 * pickers: a three-part value from list1, list12 and list13, a single value from list2, and a
 * two-part value from list3 and list32. Tapping layout1, layout2 or layout3 sets chooseFlag, which
 * decides which lists the shared wheels show and which position fields their callbacks update.
 * Each update rebuilds the matching summary text. Positions are read from SPreUtils in onCreate,
 * and on commit they are written back and the three summary texts go to the listener.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.norsalia.users.R;
import com.norsalia.users.db.SPreUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelViewHouseDialog extends Dialog {

    private Context mContext;
    TextView tv1, tv2, tv3, chooseTv1, chooseTv2, chooseTv3, titleTv;
    LinearLayout chooseLl;
    LoopView loopView1, loopView2, loopView3;
    TextView commitTv;
    private List<String> list1 = new ArrayList<>();
    private List<String> list12 = new ArrayList<>();
    private List<String> list13 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private List<String> list32 = new ArrayList<>();
    /**
     * Each position field is an index into the list with the same suffix, and -1 means nothing is
     * chosen yet. Saved indexes are passed straight to get, so the lists must keep the same order
     * and length between sessions.
     */
    private int position1 = -1;
    private int position12 = -1;
    private int position13 = -1;
    private int position2 = -1;
    private int position3 = -1;
    private int position32 = -1;
    /**
     * Selects the active group. With 1, all three wheels show list1, list12 and list13. With 2,
     * only loopView1 shows list2. With 3, loopView1 and loopView2 show list3 and list32. It starts
     * at 1 to match the wheel contents set up in onCreate.
     */
    private int chooseFlag = 1;
    LinearLayout layout1, layout2, layout3;
    private OnSelectedListener listener;

    /**
     * Keeps the caller's list references in place of the empty initial lists, and does not copy
     * them.
     */
    public WheelViewHouseDialog(Context context,List<String > list1,List<String > list12,List<String > list13,List<String > list2,List<String > list3,List<String > list32) {
        super(context, R.style.alert_dialog);
        this.list1 = list1;
        this.list12 = list12;
        this.list13 = list13;
        this.list2 = list2;
        this.list3 = list3;
        this.list32 = list32;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_house_dialog_view);
        // Full display width, height wrapping the content, and bottom gravity make the dialog a
        // bottom sheet. Touching outside it cancels without running the commit handler, so nothing
        // is written to SPreUtils.
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        p.width = d.getWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);  //设置生效
        getWindow().setGravity(Gravity.BOTTOM);  //设置靠底部对齐
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // 设置点击外围解散
        setCanceledOnTouchOutside(true);

        chooseTv1 = (TextView) findViewById(R.id.choose1_tv);
        chooseTv2 = (TextView) findViewById(R.id.choose2_tv);
        chooseTv3 = (TextView) findViewById(R.id.choose3_tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        titleTv = (TextView) findViewById(R.id.title_tv);
        chooseLl = (LinearLayout) findViewById(R.id.choose_ll);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        loopView1 = (LoopView) findViewById(R.id.loopView1);
        loopView2 = (LoopView) findViewById(R.id.loopView2);
        loopView3 = (LoopView) findViewById(R.id.loopView3);
        commitTv = (TextView) findViewById(R.id.commit_tv);

        // Indexes saved by the last commit, or -1 if none was saved. The cast assumes each value
        // was stored as an int.
        position1 = (int) SPreUtils.getParam(mContext, "pos1", -1);
        position12 = (int) SPreUtils.getParam(mContext, "pos12", -1);
        position13 = (int) SPreUtils.getParam(mContext, "pos13", -1);
        position2 = (int) SPreUtils.getParam(mContext, "pos2", -1);
        position3 = (int) SPreUtils.getParam(mContext, "pos3", -1);
        position32 = (int) SPreUtils.getParam(mContext, "pos32", -1);

        // The first summary appears only when all three indexes were saved. The parts are joined
        // with no separator: saved 2, 1 and 0 give list1[2] + list12[1] + list13[0].
        if(position1 != -1 && position12 != -1 && position13 != -1){
            chooseTv1.setText(list1.get(position1) + list12.get(position12) + list13.get(position13));
        }else{
            chooseTv1.setText("请选择");
        }

        if(position2 == -1){
            chooseTv2.setText("请选择");
        }else{
            chooseTv2.setText(list2.get(position2));
        }

        // The floor summary needs both indexes, so one saved index alone still shows the
        // placeholder.
        if(position3 != -1 && position32 != -1){
            chooseTv3.setText(list3.get(position3)+list32.get(position32));
        }else{
            chooseTv3.setText("请选择");
        }


        // The first group is highlighted because chooseFlag starts at 1.
        chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));

        loopView1.setItems(list1);
        loopView1.setNotLoop();
        loopView1.setCurrentPosition(position1);
        loopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // chooseFlag is read when the selection happens, so this one wheel writes
                // position1, position2 or position3 depending on the active tab. An item whose
                // text is empty is ignored, and the position and summary stay as they were.
                if (chooseFlag == 1) {
                    if (!TextUtils.isEmpty(list1.get(index))) {
                        position1 = index;
                        // Partner wheels the user has not moved yet are treated as index 0 so the
                        // summary can still be built. For example, choosing index 3 here with
                        // position12 and position13 still at -1 gives list1[3] + list12[0] +
                        // list13[0].
                        position12 = position12 == -1?0:position12;
                        position13 = position13 == -1?0:position13;
                        chooseTv1.setText(list1.get(index) + list12.get(position12)+list13.get(position13));
                        chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    }
                } else if (chooseFlag == 2) {
                    if (!TextUtils.isEmpty(list2.get(index))) {
                        position2 = index;
                        chooseTv2.setText(list2.get(index));
                        chooseTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    }
                }else if(chooseFlag == 3){
                    if (!TextUtils.isEmpty(list3.get(index)) && !TextUtils.isEmpty(list3.get(index))) {
                        position3 = index;
                        position32 = position32==-1?0:position32;
                        chooseTv3.setText(list3.get(index)+ list32.get(position32));
                        chooseTv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    }
                }
            }
        });

        loopView2.setItems(list12);
        loopView2.setNotLoop();
        loopView2.setCurrentPosition(position12);
        // loopView2 only has branches for tabs 1 and 3. Tab 2 hides it, so it needs no branch
        // there.
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (chooseFlag == 1) {
                    if (!TextUtils.isEmpty(list12.get(index))) {
                        position12 = index;
                        position1 = position1 == -1?0:position1;
                        position13 = position13 == -1?0:position13;
                        chooseTv1.setText(list1.get(position1) + list12.get(index)+list13.get(position13));
                        chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    }
                }else if(chooseFlag == 3){
                    if (!TextUtils.isEmpty(list32.get(index))) {
                        position32 = index;
                        position3 = position3==-1?0:position3;
                        chooseTv3.setText(list3.get(position3)+ list32.get(index));
                        chooseTv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    }
                }
            }
        });

        loopView3.setItems(list13);
        loopView3.setNotLoop();
        loopView3.setCurrentPosition(position13);
        // loopView3 is visible only in the first group, so its callback only handles chooseFlag 1.
        loopView3.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (chooseFlag == 1) {
                    if (!TextUtils.isEmpty(list13.get(index))) {
                        position13 = index;
                        position1 = position1 == -1?0:position1;
                        position12 = position12 == -1?0:position12;
                        chooseTv1.setText(list1.get(position1) + list12.get(position12)+list13.get(index));
                        chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    }
                }
            }
        });


        // Tabs 2 and 3 reuse loopView1 and loopView2 for other lists. This tab therefore reloads
        // all three wheels with list1, list12 and list13 and their stored positions before showing
        // them again.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFlag = 1;
                loopView1.setVisibility(View.VISIBLE);
                loopView2.setVisibility(View.VISIBLE);
                loopView3.setVisibility(View.VISIBLE);
                loopView1.setItems(list1);
                loopView1.setCurrentPosition(position1);
                loopView2.setItems(list12);
                loopView2.setCurrentPosition(position12);
                loopView3.setItems(list13);
                loopView3.setCurrentPosition(position13);
                titleTv.setText("请选择厅室数量");

                chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                chooseTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));
                chooseTv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));

            }
        });

        // Only loopView1 is needed for the single list2 value, so the other two wheels are hidden,
        // not cleared. Their items are replaced when tab 1 or 3 is tapped.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFlag = 2;
                loopView1.setVisibility(View.VISIBLE);
                loopView2.setVisibility(View.GONE);
                loopView3.setVisibility(View.GONE);
                loopView1.setItems(list2);
                loopView1.setCurrentPosition(position2);
                titleTv.setText("请选择朝向");
                chooseTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));
                chooseTv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));
            }
        });

        // The floor group puts list3 and list32 into the first two wheels and hides the third. The
        // title and highlight switch to the third summary.
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFlag = 3;
                loopView1.setVisibility(View.VISIBLE);
                loopView2.setVisibility(View.VISIBLE);
                loopView3.setVisibility(View.GONE);
                loopView1.setItems(list3);
                loopView1.setCurrentPosition(position3);
                loopView2.setItems(list32);
                loopView2.setCurrentPosition(position32);
                titleTv.setText("请选择楼层");

                chooseTv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                chooseTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));
                chooseTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_dadada));

            }
        });


        // All six indexes are saved, including any still at -1, so the next onCreate restores
        // exactly this state. The listener gets the summary texts as shown. For a group the user
        // never touched, that text is still the placeholder.
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SPreUtils.setParam(mContext, "pos1", position1);
                SPreUtils.setParam(mContext, "pos12", position12);
                SPreUtils.setParam(mContext, "pos13", position13);
                SPreUtils.setParam(mContext, "pos2", position2);
                SPreUtils.setParam(mContext, "pos3", position3);
                SPreUtils.setParam(mContext, "pos32", position32);

                // The listener is optional. Without one, commit only saves the indexes and closes
                // the dialog.
                if (listener != null) {
                    listener.getData(chooseTv1.getText().toString(), chooseTv2.getText().toString(), chooseTv3.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * The listener field is read when commit is tapped, so it can be set before or after the
     * dialog is shown.
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the texts of chooseTv1, chooseTv2 and chooseTv3, in that order, when commit is
     * tapped.
     */
    public interface OnSelectedListener {
        void getData(String roomText, String directionText, String floorText);
    }

}
