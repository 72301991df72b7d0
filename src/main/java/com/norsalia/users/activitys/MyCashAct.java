/*
 * Shows a paged list of type 4 messages under the "my money" title, with pull-to-refresh and
 * load-more, in a RecyclerView. getMessageList posts a request for the current page. Its OkHttp
 * callback does no UI work. It only sends a success or fail message to mHandler, which updates the
 * adapter, the error layout and the page counter on the main thread. The page field is shared by
 * both sides: a refresh resets it to 1 and each non-empty result advances it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.MyCashListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.MessageBean;
import com.norsalia.users.beans.MessageListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCashAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.message_rv)
    RecyclerView messageRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    @BindView(R.id.back_tv)
    TextView backTv;

    /**
     * Next page number to request. It is reset by a refresh and raised only after a non-empty
     * result.
     */
    private int page = 1;
    /**
     * Values of Message.what passed from the network callback to mHandler.
     */
    private final static int GET_MESSAGE_LIST_SUCCESS = 1;
    private final static int GET_MESSAGE_LIST_FAIL = 2;
    /**
     * Created on the first non-empty page and replaced on every later first page.
     */
    private MyCashListAdapter myCashAdapter;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_message_list;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.my_money);
        backIv.setOnClickListener(this);
        errorLayout.bindView(messageRv);
        // The retry button reloads from page 1 with the loading indicator shown.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessageList(true, true);
            }
        });
        // Puts a 10dp divider in the f2f2f2 colour between rows.
        messageRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
        messageRv.setLayoutManager(new LinearLayoutManager(this));
        refreshSv.setHeader(new DefaultHeader(this));
        refreshSv.setFooter(new DefaultFooter(this));
        // Pulling down restarts at page 1 with the loading indicator. Pulling up asks for the
        // current page with no reset and no indicator.
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getMessageList(true, true);
            }

            @Override
            public void onLoadmore() {
                getMessageList(false, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; those fields are null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getMessageList(true, true);
    }

    /**
     * For example, after two non-empty loads page is 3. A load-more then requests page 3, while a
     * refresh requests page 1.
     */
    private void getMessageList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }
        // The callbacks run on an OkHttp worker thread, so results are only handed to mHandler
        // here.
        OkHttpUtils.getInstance().doPost("http://api.example/interface/cmd/", "message", "queryAppMessageList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body is read only for a successful status. A blank body counts as a
                        // failure.
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_MESSAGE_LIST_SUCCESS;
                            // Parsing runs off the main thread. Malformed JSON lands in the catch
                            // below and is reported as a failure.
                            msg.obj = JSON.parseObject(rv, MessageListResult.class);
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                        }
                    } else {
                        // An unsuccessful response is closed here because its body is never read.
                        response.close();
                        mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_MESSAGE_LIST_FAIL);
                }
            }
        });
    }

    /**
     * Made with no Looper argument during construction, so it handles messages on the thread that
     * built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MESSAGE_LIST_SUCCESS:
                    hideLoading();
                    // Stops the refresh or load-more animation whatever the server returned.
                    refreshSv.onFinishFreshAndLoad();
                    MessageListResult messageListResult = (MessageListResult) msg.obj;
                    // Only resultcode "0" counts as success. Any other code toasts the server's
                    // resultdesc and shows the error state.
                    if (TextUtils.equals("0", messageListResult.getResultcode())) {
                        if (messageListResult.getResult() != null) {
                            List<MessageBean> messageBeen = messageListResult.getResult().getList();
                            if (messageBeen != null && messageBeen.size() > 0) {
                                errorLayout.showSuccess();
                                // The increment comes before the check below. For a refresh, page
                                // goes from 1 to 2, so the adapter is rebuilt. For a load-more on
                                // page 2, it goes to 3, so the rows are appended.
                                page++;
                                // A non-empty first page creates and attaches a new adapter,
                                // replacing any rows. Later results are appended through loadMore.
                                if (myCashAdapter == null || page == 2) {
                                    myCashAdapter = new MyCashListAdapter(messageBeen);
                                    messageRv.setAdapter(myCashAdapter);
                                    // Every row click opens MyCouponAct through the login-checking
                                    // start, whatever the position.
                                    myCashAdapter.setMessageItemClickListener(new MyCashListAdapter.MessageItemClickListener() {
                                        @Override
                                        public void onClick(View view, int position) {
                                            startActivityIfLogined(MyCouponAct.class, null);
                                        }
                                    });
                                } else {
                                    myCashAdapter.loadMore(messageBeen);
                                }
                            } else {
                                // An empty first page shows the empty state. An empty later page
                                // keeps the rows and leaves page unchanged.
                                if (page == 1) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            // A success code with no result object is treated as an error.
                            errorLayout.showError();
                        }
                    } else {
                        toast(messageListResult.getResultdesc());
                        errorLayout.showError();
                    }
                    break;
                case GET_MESSAGE_LIST_FAIL:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    // Network errors, bad statuses, blank bodies and parse failures all end in
                    // this same error state.
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        // Only the back icon is handled here, since it is the only view registered with this
        // listener.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
