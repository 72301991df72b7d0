/*
 * Shows a full-width dialog at the bottom of the screen where the user picks one value from each
 * of three string lists, using a single shared LoopView wheel. Tapping one of the three row
 * layouts sets chooseFlag, loads that row's list into the wheel and restores the index last picked
 * for it. Wheel selections then update the row that chooseFlag points to, both its TextView and
 * its remembered index. The commit button hands the three TextViews' current texts to an optional
 * OnSelectedListener, then dismisses the dialog.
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

import java.util.ArrayList;
import java.util.List;

public class WheelViewJobDialog extends Dialog {

    LinearLayout chooseLl,bornLl,educationLl,yearLl;
    LoopView loopView;
    TextView  commitTv,bornTv,educationTv,jobYear,titleTv;

    private List<String> bornArrayList =new ArrayList<>();
    private List<String> educationArrayList =new ArrayList<>();
    private List<String> yearArrayList =new ArrayList<>();
    private OnSelectedListener listener;
    /**
     * Each index points into its own list. Only bornPosition is moved, to the middle, in onCreate;
     * the other two stay 0 until the user picks a value for that row.
     */
    private int bornPosition =0,educationPosition = 0,yearPosition =0;
    private int chooseFlag = 1;//1表示年龄，2表示文凭，3表示工作时间
    private Context mContext;

    /**
     * Stores the given list references in place of the empty lists the fields start with. onCreate
     * calls size() and setItems on them, so they must be non-null before the dialog is shown.
     */
    public WheelViewJobDialog(Context context, List<String> bornArrayList, List<String> educationArrayList, List<String> yearArrayList) {
        super(context, R.style.alert_dialog);
        this.bornArrayList = bornArrayList;
        this.educationArrayList = educationArrayList;
        this.yearArrayList = yearArrayList;
        mContext =context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_job_dialog_view);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Keeps the window from resizing or shifting when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Taking the display's full width, together with the bottom gravity set below, makes the
        // dialog span the screen along its lower edge.
        p.width = d.getWidth();    //宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度

        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);//设置靠下对齐，默认是中间对齐
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        bornTv = (TextView)findViewById(R.id.born_tv);
        educationTv = (TextView)findViewById(R.id.education_tv);
        jobYear = (TextView)findViewById(R.id.job_year);
        titleTv  =(TextView)findViewById(R.id.title_tv);
        chooseLl = (LinearLayout)findViewById(R.id.choose_ll);
        bornLl  =(LinearLayout)findViewById(R.id.born_ll);
        educationLl = (LinearLayout)findViewById(R.id.education_ll);
        yearLl = (LinearLayout)findViewById(R.id.year_ll);
        loopView = (LoopView)findViewById(R.id.loopView);
        commitTv =(TextView)findViewById(R.id.commit_tv);
        // The wheel starts on the first list because chooseFlag starts at 1, so the wheel contents
        // and the flag agree before any row is tapped.
        loopView.setItems(bornArrayList);
        loopView.setNotLoop();
        // Starts in the middle of the first list, e.g. 10 items gives index 5. bornPosition holds
        // that start until the user scrolls.
        bornPosition = bornArrayList.size()/2;
        loopView.setCurrentPosition(bornPosition);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(chooseFlag==1){//年龄
                    if(!TextUtils.isEmpty(bornArrayList.get(index))) {
                        bornPosition = index ;
                        bornTv.setText(bornArrayList.get(index));
                        bornTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_34aeff));
                    }
                }else  if(chooseFlag ==2){//文凭

                    if(!TextUtils.isEmpty(educationArrayList.get(index))) {
                        educationPosition = index ;
                        educationTv.setText(educationArrayList.get(index));
                        educationTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_34aeff));
                    }
                }else if(chooseFlag ==3){//工作时间

                    if(!TextUtils.isEmpty(yearArrayList.get(index))) {
                        if(!TextUtils.isEmpty(yearArrayList.get(index))) {
                            yearPosition = index;
                            jobYear.setText(yearArrayList.get(index));
                            jobYear.setTextColor(ContextCompat.getColor(mContext,R.color.color_34aeff));
                        }
                    }
                }
            }
        });
        bornLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFlag =1;
                // Items are replaced before setCurrentPosition so the restored index applies to
                // the newly loaded list rather than the previous one.
                loopView.setItems(bornArrayList);
                loopView.setCurrentPosition(bornPosition);
                titleTv.setText("\u8bf7\u9009\u62e9\u60a8\u7684\u51fa\u8eab\u5e74\u4efd");
            }
        });
        educationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFlag =2;
                loopView.setItems(educationArrayList);
                loopView.setCurrentPosition(educationPosition);
                titleTv.setText("\u8bf7\u9009\u62e9\u60a8\u7684\u6700\u9ad8\u5b66\u5386");
            }
        });
        yearLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFlag =3;
                loopView.setItems(yearArrayList);
                loopView.setCurrentPosition(yearPosition);
                titleTv.setText("\u8bf7\u9009\u62e9\u60a8\u53c2\u52a0\u5de5\u4f5c\u65f6\u95f4");
            }
        });
        // Commit sends the visible texts, not list entries looked up by index, so a row the user
        // never scrolled passes whatever text the layout gave it. The dialog is dismissed even
        // when no listener is set.
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.getData(bornTv.getText().toString(),educationTv.getText().toString(),jobYear.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * Can be called before or after show(); the listener is read only when commit is tapped, and a
     * null listener makes commit just close the dialog.
     */
    public void setOnSelectedListener(OnSelectedListener listener){
        this.listener =listener;
    }
    /**
     * Receives the three row texts in a fixed order: the first, second and third row of the
     * dialog.
     */
    public interface OnSelectedListener{
        void getData(String born,String education,String jobYear);
    }
}
