/*
 * Lets the user report one post. It fetches the list of report reasons, shows them as selectable
 * rows in a RecyclerView, and submits the chosen reason with the post's sayId. Both network
 * requests complete on OkHttp callback threads, which only parse the response and forward a
 * message to mHandler. mHandler then updates views, shows toasts or finishes the screen on the
 * thread that built the activity. The submit button in the title bar starts disabled and is
 * enabled once a row is checked. The rows and their check state live in reportBeans.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.norsalia.users.R;
import com.norsalia.users.adapters.ReportAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ReportBean;
import com.norsalia.users.beans.ReportListResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 举报
 */
public class ReportAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Id of the post being reported. It is read from the launch bundle in initParms and sent with
     * the report.
     */
    private String sayId;
    private ReportAdapter reportAdapter = null;
    /**
     * Rows shown by the adapter. Each row's check state decides both whether submit is enabled and
     * which reason doReport sends.
     */
    public List<ReportBean> reportBeans = new ArrayList<>();
    /**
     * Reason chosen by doReport. It is still empty if no row was ever checked.
     */
    private String reason = "";

    /**
     * Message codes for mHandler. Each request posts exactly one success or one failure code per
     * callback.
     */
    private static final int GET_LIST_SUCCESS = 1;
    private static final int GET_LIST_FAIL = 2;
    private static final int REPORT_SUCCESS = 3;

    private static final int REPORT_FAIL = 4;
    /**
     * A Handler built without a Looper uses the Looper of the thread constructing the activity, so
     * handleMessage runs there and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LIST_SUCCESS:
                    ReportListResultBean listResultBean = (ReportListResultBean) msg.obj;
                    if (listResultBean != null) {
                        // A result code of "0" marks success. Any other code, or a null bean,
                        // shows nothing and no toast.
                        if ("0".equals(listResultBean.getResultcode())) {
                            reportList(listResultBean.getResult());
                        }
                    }

                    break;
                case GET_LIST_FAIL:
                    toast(getString(R.string.bad_network));
                    break;

                case REPORT_SUCCESS:
                    ResultBean reportResultBean = (ResultBean) msg.obj;
                    // Only code "0" closes the screen and toasts the server's description. Any
                    // other code leaves the screen open without a message.
                    if ("0".equals(reportResultBean.getResultcode())) {
                        finish();
                        toast(reportResultBean.getResultdesc());
                    }
                    break;
                case REPORT_FAIL:
                    toast(getString(R.string.bad_network));
                    break;
            }
        }
    };

    /**
     * Turns the server's reason strings into ReportBean rows appended to reportBeans in server
     * order, then attaches a new adapter. Every size branch adds one row per string; for example,
     * 3 reasons give rows at indices 0, 1 and 2. An empty list adds no rows, so the list shows
     * empty and submit can never be enabled.
     */
    private void reportList(ReportListResultBean.ResultBean result) {


        List<String> reportList = result.getList();

        if (reportList.size() == 1) {

            ReportBean reportBean = new ReportBean();
            reportBean.setReason(reportList.get(0));
            reportBeans.add(reportBean);
        }
        if (reportList.size() == 2) {
            ReportBean reportBean = new ReportBean();
            reportBean.setReason(reportList.get(0));
            reportBeans.add(reportBean);

            ReportBean reportBean1 = new ReportBean();
            reportBean1.setReason(reportList.get(1));
            reportBeans.add(reportBean1);
        }
        if (reportList.size() == 3) {
            ReportBean reportBean = new ReportBean();
            reportBean.setReason(reportList.get(0));
            reportBeans.add(reportBean);

            ReportBean reportBean1 = new ReportBean();
            reportBean1.setReason(reportList.get(1));
            reportBeans.add(reportBean1);

            ReportBean reportBean2 = new ReportBean();
            reportBean2.setReason(reportList.get(2));
            reportBeans.add(reportBean2);
        }
        if (reportList.size() == 4) {
            ReportBean reportBean = new ReportBean();
            reportBean.setReason(reportList.get(0));
            reportBeans.add(reportBean);

            ReportBean reportBean1 = new ReportBean();
            reportBean1.setReason(reportList.get(1));
            reportBeans.add(reportBean1);

            ReportBean reportBean2 = new ReportBean();
            reportBean2.setReason(reportList.get(2));
            reportBeans.add(reportBean2);

            ReportBean reportBean3 = new ReportBean();
            reportBean3.setReason(reportList.get(3));
            reportBeans.add(reportBean3);
        }
        if (reportList.size()==5){
            ReportBean reportBean = new ReportBean();
            reportBean.setReason(reportList.get(0));
            reportBeans.add(reportBean);

            ReportBean reportBean1 = new ReportBean();
            reportBean1.setReason(reportList.get(1));
            reportBeans.add(reportBean1);

            ReportBean reportBean2 = new ReportBean();
            reportBean2.setReason(reportList.get(2));
            reportBeans.add(reportBean2);

            ReportBean reportBean3 = new ReportBean();
            reportBean3.setReason(reportList.get(3));
            reportBeans.add(reportBean3);

            ReportBean reportBean4 = new ReportBean();
            reportBean4.setReason(reportList.get(4));
            reportBeans.add(reportBean4);
        }
        if (reportList.size() == 6) {
            ReportBean reportBean = new ReportBean();
            reportBean.setReason(reportList.get(0));
            reportBeans.add(reportBean);

            ReportBean reportBean1 = new ReportBean();
            reportBean1.setReason(reportList.get(1));
            reportBeans.add(reportBean1);

            ReportBean reportBean2 = new ReportBean();
            reportBean2.setReason(reportList.get(2));
            reportBeans.add(reportBean2);

            ReportBean reportBean3 = new ReportBean();
            reportBean3.setReason(reportList.get(3));
            reportBeans.add(reportBean3);

            ReportBean reportBean4 = new ReportBean();
            reportBean4.setReason(reportList.get(4));
            reportBeans.add(reportBean4);

            ReportBean reportBean5 = new ReportBean();
            reportBean5.setReason(reportList.get(5));
            reportBeans.add(reportBean5);
        }
        // Seven or more reasons are added by this loop, which gives the same one-row-per-string
        // result as the fixed branches above.
        if (reportList.size() >= 7) {
            for (String item : reportList) {
                ReportBean reportBean = new ReportBean();
                reportBean.setReason(item);
                reportBeans.add(reportBean);
            }
        }
        reportAdapter = new ReportAdapter(mContext, R.layout.item_report, reportBeans);
        recyclerView.setAdapter(reportAdapter);
        reportAdapter.setmOnItemClickListener(new ReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                for (int i = 0; i < reportBeans.size(); i++) {
                    ReportBean reportBean = reportBeans.get(i);
                    if (reportBean.isCheck()) {
                        rightTv.setEnabled(true);
                        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34AEFF));

                    }
                }
            }
        });
    }

    @Override
    public void initParms(Bundle bundle) {
        // The launch bundle should carry "sayId". If the key is missing, getString returns null
        // and that null goes into the report parameters.
        sayId = bundle.getString("sayId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_report;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.report);
        rightTv.setVisibility(View.VISIBLE);
        // Submit starts disabled in the pale color_aae0de until the item click listener finds a
        // checked row.
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_aae0de));
        rightTv.setEnabled(false);
        rightTv.setText(R.string.commit);
        rightTv.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider between rows uses vertical orientation, color_ededed and a size of 1.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayout.VERTICAL, ContextCompat.getColor(mContext,
                R.color.color_ededed), 1));
    }

    @Override
    public void doBusiness(Context mContext) {
        getReportList();
    }

    private void getReportList() {
        Map<String, String> params = new HashMap<>();
        // Posts an empty parameter map with the readSquareSay and reportReasonList command names.
        // The result arrives on a background thread and is passed to mHandler as GET_LIST_SUCCESS
        // or GET_LIST_FAIL.
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "readSquareSay",
                "reportReasonList", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_LIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-successful status and an empty body are both treated as a network
                        // failure. string() reads the whole body, and that read also closes it.
                        if (response.isSuccessful()) {
                            String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {
                                // The JSON is parsed with fastjson on the callback thread, so only
                                // the finished bean crosses to the handler.
                                ReportListResultBean resultBean = JSON.parseObject(s, ReportListResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_LIST_SUCCESS;
                                msg.obj = resultBean;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_LIST_FAIL);
                            }
                        } else {
                            // The unsuccessful response is closed explicitly because its body is
                            // never read.
                            response.close();
                            mHandler.sendEmptyMessage(GET_LIST_FAIL);
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                doReport();
                break;
        }
    }

    private void doReport() {

        // Uses the reason of the last checked row in list order. If several rows are checked, the
        // later one wins. If none is checked, reason keeps its previous value, which is empty on
        // first use.
        for (int i = 0; i < reportBeans.size(); i++) {
            ReportBean reportBean = reportBeans.get(i);
            if (reportBean.isCheck()) {
                reason = reportBean.getReason();
            }
        }
        Map<String, String> params = new HashMap<>();
        // The reporting user is identified by ContactUtils.USERKEY and the post by the sayId from
        // the launch bundle.
        params.put("userId", ContactUtils.USERKEY);
        params.put("sayId", sayId);
        params.put("reason", reason);
        // Sent with the writeSquareSay and addSayReport command names. The outcome returns through
        // REPORT_SUCCESS with the parsed ResultBean, or through REPORT_FAIL.
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "writeSquareSay",
                "addSayReport", params,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(REPORT_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {
                                ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = REPORT_SUCCESS;
                                msg.obj = resultBean;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(REPORT_FAIL);
                            }
                        } else {
                            // This response's body is never read, so it is closed here before the
                            // failure is reported.
                            response.close();
                            mHandler.sendEmptyMessage(REPORT_FAIL);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields that initView, reportList and the handler use.
        ButterKnife.bind(this);
    }
}
