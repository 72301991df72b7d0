/*
 * Fetches the tracking steps of one order and shows them as a vertical timeline. initView builds
 * the adapter over the tracks list. The request in doBusiness refills that same list in place and
 * notifies the adapter, so the list instance must not be replaced. The response is parsed into
 * TrackResult, whose nested result.list holds the steps in server order.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖订单跟踪：订单从提交起的每一步
 */
public class WOrderTrackAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.track_rv)
    RecyclerView trackRv;

    private String orderId;
    /**
     * Starts empty, so the adapter renders nothing until the response arrives.
     */
    private List<Track> tracks = new ArrayList<>();
    private CommonAdapter<Track> trackAdapter;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_worder_track;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("订单跟踪");
        backIv.setOnClickListener(this);
        trackRv.setLayoutManager(new LinearLayoutManager(this));
        trackAdapter = new CommonAdapter<Track>(this, R.layout.item_refund_stage, tracks) {
            @Override
            public void convert(ViewHolder holder, Track track) {
                holder.setText(R.id.stage_name_tv, track.title);
                holder.setText(R.id.stage_desc_tv, track.desc);
                holder.setText(R.id.stage_time_tv, track.time);
                // The connector line is hidden only on the last row. With three steps, positions 0
                // and 1 show it and position 2 does not.
                holder.setVisible(R.id.stage_line, holder.getAdapterPosition() != getItemCount() - 1);
            }
        };
        trackRv.setAdapter(trackAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.orders.example/read_interface/cmd/", "apporder", "appOrderTrack", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                TrackResult result = JSON.parseObject(rv, TrackResult.class);
                // Clearing first means a response with no result or no list leaves an empty
                // timeline rather than stale rows.
                tracks.clear();
                if (result.result != null && result.result.list != null) {
                    tracks.addAll(result.result.list);
                }
                // Runs in both cases, so the view reflects either the cleared or the refilled
                // list.
                trackAdapter.notifyDataSetChanged();
            }

            // Server errors and network failures only show a toast; the list keeps its previous
            // contents, which are empty on the first load.
            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * Public fields follow the JSON nesting, result then list then steps, so fastjson can map them
     * by name.
     */
    public static class TrackResult extends ResultBean {
        public TrackList result;
    }

    public static class TrackList {
        public List<Track> list;
    }

    /**
     * 跟踪的一步：标题、说明、时间
     */
    public static class Track {
        public String title;
        public String desc;
        public String time;
    }
}
