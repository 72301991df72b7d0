/*
 * Runs an after-sale refund request screen for one order. It loads the order's refundable goods
 * and lets the user choose a full refund or a partial refund with a count per item, pick a reason,
 * attach photos and submit. Network calls finish on OkHttp callbacks and report back through
 * mHandler, which applies each result on the main thread according to its message code. The loaded
 * details are kept in baseDetailBean and redrawn whenever the refund-type radio changes. Commit
 * first recomputes the amount and goods list with initParamList, so what is posted matches the
 * current picks.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.norsalia.users.R;
import com.norsalia.users.adapters.GridImageAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ApplyRefundResultBean;
import com.norsalia.users.beans.ChooseGoodBean;
import com.norsalia.users.beans.CustomerServiceResultBean;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.beans.RefundBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.AbstractPriorityRunnable;
import com.norsalia.users.net.MyThreadPoolExecutor;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;
import com.norsalia.users.ui.RefundDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Its view fields are injected by ButterKnife in onCreate, and the hooks initParms, getLayout,
 * initView, doBusiness and widgetClick are overrides called by BaseActivity.
 */
public class ApplyRefundAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.part_goods_cb)
    RadioButton partGoodsCb;
    @BindView(R.id.all_goods_cb)
    RadioButton allGoodsCb;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.return_good_ll)
    LinearLayout returnGoodLl;
    @BindView(R.id.refund_reason_tv)
    TextView refundReasonTv;
    @BindView(R.id.refund_reason_detail_et)
    EditText refundReasonDetailEt;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.price_desc_tv)
    TextView priceDescTv;

    /**
     * These are message codes for mHandler. They share one switch with REASON_SUCCESS, REASON_FAIL
     * and REASON_DETAIL_SUCCESS, so all six values must stay distinct.
     */
    private static final int UPLOAD_IMG_SUCCESS=4;
    private static final int UPLOAD_IMG_FAIL=5;
    private static final int REFUND_COMMIT_SUCCESS=6;

    private String orderId;//订单id
    private int maxSelectNum = 9;//最大选择张数
    private RefundDialog replyDialog;//退款对话框
    /**
     * It is compared as a string with TextUtils.equals. With "1", initParamList uses each item's
     * chosen count; with "2", it uses full quantities and the whole-order amount.
     */
    private String refundType="2";//退款类型，1-部分退款 2-全额退款
    /**
     * setRefundData sets it from the order total. initParamList puts it in place of the summed
     * item prices whenever every unit is refunded.
     */
    private double refundAmount;//退款金额,即全单金额
    /**
     * This is the amount shown and posted as refundAmount. setRefundData overwrites it, and so
     * does each initParamList call.
     */
    private double totalPrice;//退款金额
    /**
     * checkCommit rebuilds it from the cloud URLs in selectList. Each URL gets a trailing comma,
     * so two images give "a,b," and none gives "".
     */
    private String picture="";//图片，多张用逗号分隔
    /**
     * It holds only images whose upload succeeded. The grid shows this list, and its size limits
     * how many more can be picked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;
    /**
     * setRefundData replaces it with the server's list. The same RefundBean objects carry the
     * per-item chosen counts.
     */
    private List<RefundBean> refundList=new ArrayList<>();//退款商品集合
    /**
     * initParamList rebuilds it, one entry per refundable item, and it is sent as goodsList.
     */
    private List<ChooseGoodBean> paramList=new ArrayList<>();//提交参数集合
    /**
     * It stays null until the detail request returns resultcode "0". Radio changes before then
     * only update refundType.
     */
    private ApplyRefundResultBean baseDetailBean=null;

    private final int REASON_SUCCESS = 1;
    private final int REASON_FAIL = 2;
    private final int REASON_DETAIL_SUCCESS=3;
    /**
     * It is created during field initialisation on the main thread. OkHttp callbacks, which run on
     * other threads, pass their results here so views are touched only on the main thread. Every
     * branch hides the loading indicator first.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REASON_SUCCESS:
                    hideLoading();
                    CustomerServiceResultBean resultBeans = (CustomerServiceResultBean) msg.obj;
                    // A resultcode of "0" means success; any other code shows the server's
                    // resultdesc as a toast.
                    if ("0".equals(resultBeans.resultcode)) {
                        // When the list is null, no dialog opens and nothing is shown.
                        if (resultBeans.result.list != null)
                            showRefundDialog(resultBeans.result.list);
                    } else {
                        toast(resultBeans.resultdesc);
                    }
                    break;
                case REASON_DETAIL_SUCCESS:
                    hideLoading();
                    ApplyRefundResultBean detailBean= (ApplyRefundResultBean) msg.obj;
                    if("0".equals(detailBean.getResultcode())){
                        // It is stored so later radio switches can redraw without a new request.
                        // The first draw hides the per-item count controls.
                        baseDetailBean=detailBean;
                        setRefundData(detailBean,false);
                    }else{
                        toast(detailBean.getResultdesc());
                    }
                    break;
                case REASON_FAIL:
                    hideLoading();
                    // All three data requests and the commit share this branch, for both transport
                    // failures and unsuccessful HTTP responses.
                    toast(R.string.bad_network);
                    break;
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    LocalMedia localMedia= (LocalMedia) msg.obj;
                    // Images are appended in the order their uploads finish, which can differ from
                    // the order they were picked.
                    selectList.add(localMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
                case REFUND_COMMIT_SUCCESS:
                    hideLoading();
                    ResultBean commitBean= (ResultBean) msg.obj;
                    if("0".equals(commitBean.getResultcode())){
                        // On success it opens the order detail screen for the same orderId.
                        Intent intent=new Intent(mContext,WOrderDetailAct.class);
                        intent.putExtra("orderId",orderId);
                        mContext.startActivity(intent);
                    }else{
                        toast(commitBean.getResultdesc());
                    }
                    break;
            }
        }
    };

    /**
     * 设置退款数据
     * @param detailBean
     * @param isChoose
     */
    private void setRefundData(ApplyRefundResultBean detailBean,boolean isChoose) {
        // Double.valueOf parses the total amount text. Both totalPrice and refundAmount start from
        // it, so the first display always equals the whole-order amount whatever the mode.
        totalPrice=Double.valueOf(detailBean.getResult().getInfo().getTotalAmount());
        refundAmount=totalPrice;
        totalPriceTv.setText("¥"+detailBean.getResult().getInfo().getTotalAmount());
        refundList=detailBean.getResult().getList();

        // Old rows are cleared first, so switching modes does not duplicate them. An empty list
        // returns early and leaves the area blank.
        returnGoodLl.removeAllViews();
        if(refundList.size()==0) return;
        for (int i = 0; i < refundList.size(); i++) {
            RefundBean bean = refundList.get(i);
            //动态添加退款商品组件
            returnGoodLl.addView(generateTicketView(bean,isChoose));
        }
    }

    /**
     * Builds one row bound to bean. Setting chooseNum to the full quantity resets any earlier
     * partial pick each time the rows are rebuilt. The count stepper is shown only when isChoose
     * is true, which means partial mode.
     */
    private View generateTicketView(RefundBean bean,boolean isChoose) {
        View view = getLayoutInflater().inflate(R.layout.item_refund_good, returnGoodLl, false);
        TextView goodName = view.findViewById(R.id.good_name);
        TextView specTv = view.findViewById(R.id.spec_tv);
        TextView numTv = view.findViewById(R.id.num_tv);
        TextView chooseNum = view.findViewById(R.id.choose_num);
        LinearLayout chooseLl = view.findViewById(R.id.choose_ll);
        LinearLayout reduceLl = view.findViewById(R.id.reduce_ll);
        LinearLayout addLl = view.findViewById(R.id.add_ll);
        goodName.setText(bean.getGoodsName());
        numTv.setText("X" + bean.getQuantity());
        chooseNum.setText(""+bean.getQuantity());
        bean.setChooseNum(bean.getQuantity());
        if(isChoose){
            chooseLl.setVisibility(View.VISIBLE);
        }else{
            chooseLl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getSpec())) {
            specTv.setText(bean.getSpec());
        } else {
            specTv.setVisibility(View.GONE);
        }

        // A one-element array lets both anonymous listeners change the same count. It starts at
        // the full quantity, matching the bean's chooseNum.
        final int [] num={bean.getQuantity()};
        reduceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at zero, and there the minus control turns INVISIBLE but keeps
                // its layout space. For example, with quantity 2, two taps give 1 and then 0, and
                // the control hides.
                if (num[0] != 0) {
                    num[0] -= 1;
                    chooseNum.setText(String.valueOf(num[0]));
                    bean.setChooseNum(num[0]);
                    if (num[0] == 0) {
                        reduceLl.setVisibility(View.INVISIBLE);
                    } else {
                        reduceLl.setVisibility(View.VISIBLE);
                    }

                    // Each change recomputes the totals at once, so the price label follows the
                    // stepper.
                    initParamList();
                } else {
                    reduceLl.setVisibility(View.INVISIBLE);
                }
            }
        });
        addLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is capped at the ordered quantity. Showing the minus control again
                // makes zero reachable after it was hidden.
                if (num[0] != Integer.valueOf(bean.getQuantity())) {
                    reduceLl.setVisibility(View.VISIBLE);
                    num[0] += 1;
                    chooseNum.setText(String.valueOf(num[0]));
                    bean.setChooseNum(num[0]);
                    initParamList();
                }
            }
        });
        return view;
    }

    /**
     * 价格计算规则：
     * 退货退款一个或多个：
     * 退货退款金额=退货商品的实付价
     * 退货退款多个
     * 退货退款金额=退货商品（sum）的实付价
     * 退货退款全部：
     * 退货退款金额=全单退款金额
     */
    public void initParamList(){
        // For each item it multiplies the refund unit price by the quantity and adds it, rounding
        // the running total to cents after each addition. In partial mode, items 12.5×2 and 3.0×1
        // with picks 1 and 0 give ¥12.5. Picking all 3 units equals allNum, so the sum of 28.0 is
        // replaced by refundAmount.
        totalPrice=0;
        paramList.clear();
        int allNum=0;//总共所有的退款商品数量
        int chooseNum=0;//当前选择的总退款商品数量
        for(RefundBean goodsBean:refundList){
            ChooseGoodBean paramBean=new ChooseGoodBean();
            paramBean.setDetailsId(goodsBean.getDetailsId());
            // In full mode each item's full quantity goes into the request, whatever the stepper
            // shows.
            if(TextUtils.equals("2",refundType)){
                paramBean.setQuantity(goodsBean.getQuantity());
            }else{
                paramBean.setQuantity(goodsBean.getChooseNum());
            }
            //商品的退款价钱应该为单个商品的价格×退货商品数量
            double goodPrice=Double.valueOf(goodsBean.getGoodsRefundPrice())*paramBean.getQuantity();
            totalPrice+=goodPrice;//商品的退款价钱进行累加
            //四舍五入保留2位小数
            totalPrice = Math.round(totalPrice * 100) / 100.0;
            allNum+=goodsBean.getQuantity();
            chooseNum+=goodsBean.getChooseNum();
            paramList.add(paramBean);
        }
        // So the order total, not the item sum, is used in full mode and also when every unit is
        // picked in partial mode.
        if(TextUtils.equals("2",refundType)||chooseNum==allNum){
            totalPrice=refundAmount;
        }
        totalPriceTv.setText("¥"+totalPrice);
    }

    /**
     * Reads orderId from the launch extras. Every request made here uses it.
     */
    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apply_w_refund;
    }

    /**
     * Sets up a four-column photo grid with 5dp spacing converted to pixels. Registering this as
     * the click listener sends clicks to widgetClick.
     */
    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.customer_service_str);
        commitBtn.setOnClickListener(this);
        refundReasonTv.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
    }

    /**
     * Sets up the refund-type radios and the photo grid, then fetches the goods list. The reply
     * from refundDetail arrives later through mHandler.
     */
    @Override
    public void doBusiness(Context mContext) {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    //退款类型，1-部分退款 2-全额退款
                    case R.id.part_goods_cb:
                        refundType = "1";
                        // Switching type rebuilds the rows. This resets the picks to full
                        // quantities and sets the display back to the whole-order amount.
                        if(baseDetailBean!=null){
                            setRefundData(baseDetailBean,true);
                            priceDescTv.setText("退款金额=商品价格-该商品的平摊优惠金额");
                        }
                        break;
                    case R.id.all_goods_cb:
                        refundType = "2";
                        if(baseDetailBean!=null){
                            setRefundData(baseDetailBean,false);
                            priceDescTv.setText("退款金额已包含配送费");
                        }
                        break;
                }
            }
        });

        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Asks only for the remaining slots; for example, with 3 images it asks for 9−3=6.
                // The results come back in onActivityResult.
                Tools.chooseMutiPhotoWithTakeIconAndMaxNum(ApplyRefundAct.this, maxSelectNum - selectList.size());
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int index) {
                // Removes the image by position, then reports the removal and the range after it,
                // so later thumbnails rebind with their new indices.
                selectList.remove(index);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(index);
                gridImageAdapter.notifyItemRangeChanged(index, selectList.size());
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
        appriseImgRv.setVisibility(View.VISIBLE);

        //获取退款相关商品信息,用于选择列表呈现
        refundDetail();
    }

    /**
     * Commit recomputes paramList and totalPrice before validating, so the values posted reflect
     * the current mode and picks.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                initParamList();
                checkCommit();
                break;
            case R.id.refund_reason_tv:
                refundReasonData();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Sums the requested quantities across paramList. Only partial mode requires a non-zero total.
     */
    private void checkCommit() {
        int quality=0;
        for (ChooseGoodBean goodsBean:paramList){
            quality+=goodsBean.getQuantity();
        }
        //拼提交图片
        picture = "";
        if (selectList.size() != 0) {
            for (LocalMedia bean : selectList) {
                picture += bean.getCloudUrl() + ",";
            }
        }
        String toast = "";
        String reason = refundReasonTv.getText().toString();
        if (TextUtils.equals("1", refundType) && quality == 0) {
            toast = "请选择退款商品数量";
        }
        // Later checks overwrite toast, so a reason message replaces the quantity message and only
        // one message is shown. When the reason is the "other" option, typed detail text is also
        // required.
        if (TextUtils.isEmpty(reason)) {
            toast = "请选择退款原因";
        } else if (TextUtils.equals("其他原因", reason) && TextUtils.isEmpty(refundReasonDetailEt.getText().toString())) {
            toast= "请输入退款原因";
        }

        // It submits only when no check produced a message.
        if (!TextUtils.isEmpty(toast)) {
            toast(toast);
        }else{
            refundCommit();
        }
    }

    /**
     * Posts the amounts from the last initParamList call. goodsList is sent as the ChooseGoodBean
     * list through doPostWithObject, while the other requests pass string maps.
     */
    private void refundCommit() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("refundAmount", totalPrice);
        params.put("refundType", refundType);
        params.put("cause",refundReasonTv.getText().toString());
        params.put("description",refundReasonDetailEt.getText().toString());
        params.put("picture",picture);
        params.put("goodsList",paramList);
        OkHttpUtils.getInstance().doPostWithObject("http://write.shop.example/xtwl_write_interface/cmd/", "refund", "addAfRefund", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REASON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful response is closed and reported as a network failure. A
                // successful body is parsed with fastjson and handed to the main thread.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    ResultBean rb = JSON.parseObject(rv, ResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = REFUND_COMMIT_SUCCESS;
                    message.obj = rb;
                    mHandler.sendMessage(message);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(REASON_FAIL);
                }
            }

        });
    }


    /**
     * 退款对话框
     *
     * @param list
     */
    private void showRefundDialog(List<CustomerServiceResultBean.Result.ResultList> list) {
        // The dialog is built once and kept. Later calls show the same instance with the list it
        // was created with.
        if (replyDialog == null) {
            replyDialog = new RefundDialog(this, R.style.myDialogTheme, list);
            replyDialog.setOnReplyListener(new RefundDialog.OnReplyListener() {
                @Override
                public void reply(String data) {
                    // An empty selection leaves the dialog open and the reason unchanged.
                    if (!TextUtils.isEmpty(data)) {
                        refundReasonTv.setText(data);
                        replyDialog.dismiss();
                    }
                }

                @Override
                public void cancel() {
                    //取消监听
                }
            });
        }
        replyDialog.show();
    }

    /**
     * Fetches the reason options with fixed query values each time the reason field is tapped. The
     * reply opens the dialog through REASON_SUCCESS.
     */
    private void refundReasonData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", "9");
        params.put("cType", "2");
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "readRefundReason", "queryReasonList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REASON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    CustomerServiceResultBean rb = JSON.parseObject(rv, CustomerServiceResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = REASON_SUCCESS;
                    message.obj = rb;
                    mHandler.sendMessage(message);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(REASON_FAIL);
                }
            }
        });
    }

    /**
     * 退款商品，既退款弹出的那些商品集合
     */
    private void refundDetail() {
        // Loads the refundable goods and the order total for orderId. On success mHandler stores
        // the result in baseDetailBean and draws it with the count controls hidden.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "refund", "readyAfRefund", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REASON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    ApplyRefundResultBean rb = JSON.parseObject(rv, ApplyRefundResultBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = REASON_DETAIL_SUCCESS;
                    message.obj = rb;
                    mHandler.sendMessage(message);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(REASON_FAIL);
                }
            }
        });
    }

    /**
     * Handles the results of the photo picker started in onAddPicClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //909-拍照 CHOOSE_REQUEST-相册选择
            if(requestCode==909||requestCode==PictureConfig.CHOOSE_REQUEST) {
                for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                    // Turning the picker's item into JSON and parsing it back copies the matching
                    // fields into the app's LocalMedia bean, which carries the cloud URL.
                    final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                    // Each picked image gets its own single-thread executor, whose task posts
                    // uploadImg onto the UI thread. Calling shutdown right after execute still
                    // lets the queued task run.
                    ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1,
                            0L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>());

                    singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                        @Override
                        public void doSth() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImg(localMedia);
                                }
                            });
                        }
                    });
                    singleThreadPool.shutdown();
                }
            }
        }
    }

    /**
     * Uploads the compressed file. A non-empty response body is taken as the image's cloud URL,
     * and the image is then added to the grid through UPLOAD_IMG_SUCCESS. Each upload shows the
     * loading indicator, and each result hides it.
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        OkHttpUtils.getInstance().doFile("http://comm.shop.example/xtwl_universal_interface/upload", localMedia.getCompressPath(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // An empty body counts as a failure, so an image without a URL never enters
                    // selectList.
                    if (!TextUtils.isEmpty(rv)) {
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
