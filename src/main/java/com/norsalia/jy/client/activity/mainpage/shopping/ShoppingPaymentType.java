/*
 * Lets the user pick Alipay, UnionPay or WeChat for the order passed in as "orderValue", checks
 * the order with the server, then starts the chosen payment. Tapping goto_pay runs CheckPayInfo,
 * and its callback getPayCheckResult asks for a payment model through getOrderValue once the check
 * passes. getPayModelResult then branches on pos to start the Alipay, UnionPay or WeChat flow.
 * Alipay results come back through mHandler and UnionPay results through onActivityResult; both
 * end in queryPayStatus, whose answer reaches getPayResult. The fields pos and orderValue are
 * shared by every step of this chain.
 */
package com.norsalia.jy.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.PayResult;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.client.activity.mainpage.shopping.model.PayCheckInfoModel;
import com.norsalia.jy.client.activity.mainpage.shopping.net.GetPayCheckAsyncTask;
import com.norsalia.jy.client.common.BaseActivity;
import com.norsalia.jy.client.common.CommonApplication;
import com.norsalia.jy.client.common.XFJYUtils;
import com.norsalia.jy.client.main.R;
import com.norsalia.jy.client.main.wxapi.pay.Contacts;
import com.norsalia.jy.client.main.wxapi.pay.GetPrepayIdResult;
import com.norsalia.jy.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.jy.client.main.wxapi.pay.Util;
import com.norsalia.jy.client.main.wxapi.pay.model.PayModel;
import com.norsalia.jy.client.main.wxapi.pay.net.GetAccessTokenAsyncTask;
import com.norsalia.jy.client.main.wxapi.pay.net.GetPayCodeAsyncTask;
import com.norsalia.jy.client.main.wxapi.pay.net.QueryWeChatPayStatusAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class ShoppingPaymentType extends BaseActivity implements GetPayCheckAsyncTask.GetPayCheckListener,
		QueryWeChatPayStatusAsyncTask.GetPayStatusListener, View.OnClickListener,
		GetAccessTokenAsyncTask.GetAccessTokenListener, GetPayCodeAsyncTask.GetPayModelListener {

	private TextView gotoPay;

	/**
	 * Selected channel: 0 means none chosen (the default), 1 Alipay, 2 UnionPay, 3 WeChat. Only
	 * PayLayoutClickListener writes it; getPayCheckResult and getPayModelResult branch on it.
	 */
	private int pos;
	private CheckBox aliCheckBox;
	private CheckBox weixinCheckBox;
	private CheckBox yinlianCheckBox;

	private LinearLayout aliLayout;
	private LinearLayout yinglianLayout;
	private LinearLayout weixinLayout;

	/**
	 * May hold several comma-separated values; where a single order code is needed, only the text
	 * before the first comma is used, e.g. "A1,B2" becomes "A1".
	 */
	private String orderValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Relaxing the thread policy lets blocking work, such as the synchronous HTTP post in
		// getPrepayId, run on the main thread without a StrictMode violation.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The launching intent must carry an extras bundle; a missing bundle fails here before any
		// layout is set.
		orderValue = getIntent().getExtras().getString("orderValue");
		setContentView(R.layout.shopping_payment_type);
		setClickListener(this);
		initBaseView();

		initView();

	}

	/**
	 * payway is 1 after a UnionPay success and 2 after an Alipay success; only the Alipay path
	 * posts content (the SDK result string). The answer arrives in getPayResult.
	 */
	private void queryPayStatus(final boolean isPost, final String content, int payway) {
		QueryWeChatPayStatusAsyncTask queryWeChatPayStatusAsyncTask = new QueryWeChatPayStatusAsyncTask(this, payway,
				isPost, content);
		queryWeChatPayStatusAsyncTask.setGetPayStatusListener(this);
		// An AsyncTask instance can execute only once, so each query builds a new task.
		queryWeChatPayStatusAsyncTask.execute(new Void[] { null });
	}

	private void initView() {
		showLeftImg(R.drawable.bbs_return);
		setTitleText("支付方式");

		gotoPay = (TextView) findViewById(R.id.goto_pay);
		gotoPay.setOnClickListener(this);

		aliCheckBox = (CheckBox) findViewById(R.id.ali_checkbox);
		weixinCheckBox = (CheckBox) findViewById(R.id.weixin_checkbox);
		yinlianCheckBox = (CheckBox) findViewById(R.id.yinlian_checkbox);

		aliLayout = (LinearLayout) findViewById(R.id.ali_layout);
		yinglianLayout = (LinearLayout) findViewById(R.id.yinglian_layout);
		weixinLayout = (LinearLayout) findViewById(R.id.weixin_layout);

		// Each layout gets its own listener instance, but all of them write the shared pos field.
		aliLayout.setOnClickListener(new PayLayoutClickListener());
		yinglianLayout.setOnClickListener(new PayLayoutClickListener());
		weixinLayout.setOnClickListener(new PayLayoutClickListener());

	}

	/**
	 * The goto_pay case does not check pos; a missing selection is reported only after the server
	 * check passes, in getPayCheckResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_left_img:
			finish();
			break;

		case R.id.goto_pay:
			CheckPayInfo();

			break;
		default:
			break;
		}

	}

	/**
	 * payType is the server's channel code, not pos. Both orderValue and the code are sent, and
	 * the reply goes to getPayModelResult.
	 */
	private void getOrderValue(int payType) {
		GetPayCodeAsyncTask getPayCodeAsyncTask = new GetPayCodeAsyncTask(this);
		getPayCodeAsyncTask.setGetPayModelListener(this);
		getPayCodeAsyncTask.execute(orderValue, String.valueOf(payType));
	}

	/**
	 * Handles the UnionPay plugin result read from the "pay_result" extra. The request code is
	 * ignored, and values other than success, fail or cancel do nothing. A non-null data must
	 * carry that extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			String payResult = data.getExtras().getString("pay_result");
			// Success is not trusted locally; the server is queried with payway 1 and decides the
			// outcome.
			if (payResult.equalsIgnoreCase("success")) {
				queryPayStatus(false, "", 1);
			} else {
				String msg = "";
				if (payResult.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
					showDialog(msg);
				} else if (payResult.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
					showDialog(msg);
				}

			}

		}

	}

	/**
	 * Pressing the button finishes the activity, so every fail or cancel result ends this screen.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ShoppingPaymentType.this.finish();
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * 微信获取数据回调
	 */
	@Override
	public void getAccessResult(String result) {

		// parserJson returns null when the reply has an error or no token, and the method then
		// does nothing. Otherwise it posts Contacts.getData to the genprepay URL on the current
		// thread and either shows errMsg or sends the pay request.
		String resultStr = parserJson(result);
		if (resultStr != null) {
			String url = String.format("https://api.weixin.qq.com/pay/genprepay?access_token=%s", resultStr);
			String entity = Contacts.getData(this);
			GetPrepayIdResult getPrepayIdResult = getPrepayId(url, entity);
			// String.valueOf turns a null errMsg into the text "null" instead of throwing.
			if (getPrepayIdResult.errCode != 0) {
				Toast.makeText(this, new StringBuilder(String.valueOf(getPrepayIdResult.errMsg)).toString(),
						Toast.LENGTH_LONG).show();
			} else {
				Contacts.sendPayReq(this, getPrepayIdResult);

				Toast.makeText(this, getPrepayIdResult.prepayId, Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * 解析json
	 */

	public String parserJson(String jsonStr) {
		// An "errcode" key wins even when a token is present. JSON with neither key, or malformed
		// JSON, also yields null.
		try {
			JSONObject jObject = new JSONObject(jsonStr);
			if (!jObject.isNull("errcode")) {
				return null;
			} else if (!jObject.isNull("access_token")) {
				return jObject.getString("access_token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private GetPrepayIdResult getPrepayId(String url, String entity) {
		GetPrepayIdResult result = new GetPrepayIdResult();

		byte[] buf = Util.httpPost(url, entity);
		// A null or empty body is marked ERR_HTTP and skips parsing.
		if (buf == null || buf.length == 0) {
			result.localRetCode = GetPrepayIdResult.LocalRetCode.ERR_HTTP;
			return result;
		}

		// Decodes with the platform default charset.
		String content = new String(buf);
		result.parseFrom(content);
		return result;
	}

	/**
	 * Tip "0" continues to payment. "1" (already paid) and "2" (too frequent) finish the screen.
	 * Any other tip, or a null model, only shows a retry toast.
	 */
	@Override
	public void getPayModelResult(PayModel payModel) {
		if (payModel != null) {
			String tip = payModel.getTip();
			if (tip.equals("0")) {

				String payOrderValue = orderValue;
				if (payOrderValue.contains(",")) {
					payOrderValue = payOrderValue.substring(0, payOrderValue.indexOf(","));
				}
				// The trimmed order code is stored on the model, and the model is published in the
				// static XFJYUtils.payModel.
				payModel.setOrderValue(payOrderValue);
				XFJYUtils.payModel = payModel;
				switch (pos) {
				case 1:
					String goodsName = payModel.getGoodsname();


					// The goods name is used as both subject and description. Total money goes in
					// unconverted, because pay() divides it by 100.
					pay(gotoPay, goodsName, goodsName, payModel.getTotalmoney(), payModel.getPayordercode());
					break;
				case 2:
					try {
						if (payModel.getSerialnumber() != null) {
							// The serial number is passed as the transaction number; the plugin
							// result returns through onActivityResult.
							UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
									payModel.getSerialnumber(), "00");
						} else {
							// A duration of 0 equals Toast.LENGTH_SHORT.
							Toast.makeText(this, "请求支付失败，请重试", 0).show();
						}
					} catch (Exception e) {
						Toast.makeText(this, "银联支付失败，请重试", 0).show();
						e.printStackTrace();
					}
					break;
				case 3:

					if (payModel.getSerialnumber() != null) {
						// The WeChat request is sent and the screen closes at once, so no status
						// query is made here.
						Contacts.sendPayReq(this, payModel);
						finish();
					} else {
						Toast.makeText(this, "请求支付失败，请重试", 0).show();
					}
					break;
				default:
					break;
				}
			} else if (tip.equals("1")) {
				Toast.makeText(this, "存在已经支付的订单，请勿重复支付", 0).show();
				finish();
			} else if (tip.equals("2")) {
				Toast.makeText(this, "支付过于频繁，请1分钟后再试", 0).show();
				finish();
			} else {
				Toast.makeText(this, "请求支付失败，请重试", 0).show();
			}
		} else {
			Toast.makeText(this, "请求支付失败，请重试", 0).show();
		}
	}

	@Override
	public void getPayResult(String status, String payOrderCode) {

		// A non-numeric status throws NumberFormatException. 0 opens PaySuccessActivity with the
		// first order code, 1 just finishes, and other values are ignored.
		switch (Integer.parseInt(status)) {
		case 0:
			Intent paySuccessIntent = new Intent(this, PaySuccessActivity.class);
			paySuccessIntent.putExtra("payordercode",
					orderValue.contains(",") ? orderValue.substring(0, orderValue.indexOf(",")) : orderValue);
			CommonApplication.startActvityWithAnim(this, paySuccessIntent);
			finish();
			break;
		case 1:
			finish();
			break;
		default:
			break;
		}

	}

	// *******************************************************************************************
	// 支付宝

	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * price is taken as a value in hundredths, e.g. "1990" becomes 19.9 before Tools.decimalPrice
	 * formats it. A non-numeric price throws. Only the signature is URL-encoded before being
	 * joined into payInfo.
	 */
	public void pay(View v, String subject, String desc, String price, String payOrderCode) {
		String tempPrice = Tools.decimalPrice(Float.parseFloat(price) / 100);
		String orderInfo = AplipayUtils.getInstance().getOrderInfo(subject, desc, tempPrice, payOrderCode);

		// 对订单做签名
		String sign = AplipayUtils.getInstance().sign(orderInfo);
		// The catch cannot fire in practice, because UTF-8 support is required of every Java
		// platform.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AplipayUtils.getInstance().getSignType();

		// PayTask.pay blocks until the user finishes, so it runs on a new thread and posts its
		// result to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ShoppingPaymentType.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread where toasts and the status query start.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”时向服务端查询支付状态
				if (TextUtils.equals(resultStatus, "9000")) {
					String result = payResult.getResult();
					queryPayStatus(true, result, 2);

				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ShoppingPaymentType.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(ShoppingPaymentType.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(ShoppingPaymentType.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * The server check result arrives in getPayCheckResult.
	 */
	private void CheckPayInfo() {
		GetPayCheckAsyncTask getPayCheckAsyncTask = new GetPayCheckAsyncTask(this, orderValue);
		getPayCheckAsyncTask.setGetPayCheckListener(this);
		getPayCheckAsyncTask.execute(new Void[] { null });
	}

	@Override
	public void getPayCheckResult(ArrayList<PayCheckInfoModel> payCheckInfoModels) {
		// A non-empty list means the check failed, and only the first entry's code and goods name
		// are reported. An empty list means it passed. A null list means the request itself
		// failed.
		if (payCheckInfoModels != null) {
			if (payCheckInfoModels.size() > 0) {
				PayCheckInfoModel payCheckInfoModel = payCheckInfoModels.get(0);
				String checkInfo = payCheckInfoModel.getCheckinfo();

				String goodsName = payCheckInfoModel.getGoodsname();
				if (checkInfo.equals("100010")) {
					Toast.makeText(this, goodsName + "已下架", Toast.LENGTH_SHORT).show();
				} else if (checkInfo.equals("100015")) {
					Toast.makeText(this, goodsName + "无效", Toast.LENGTH_SHORT).show();
				} else if (checkInfo.equals("100012")) {
					Toast.makeText(this, goodsName + "超过限购数量", Toast.LENGTH_SHORT).show();
				} else if (checkInfo.equals("100013")) {
					Toast.makeText(this, goodsName + "库存不足", Toast.LENGTH_SHORT).show();
				} else if (checkInfo.equals("100018")) {
					Toast.makeText(this, goodsName + "超过用户购买数量", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
				}

			} else {
				// pos maps to a different server code: Alipay (pos 1) sends 2, UnionPay (pos 2)
				// sends 1, WeChat sends 3. These codes match the payway values used in
				// queryPayStatus.
				switch (pos) {
				case 0:
					Toast.makeText(this, "请选择支付类型!", Toast.LENGTH_SHORT).show();
					break;

				case 1:// 支付宝
					getOrderValue(2);
					break;
				case 2:// 银联
					getOrderValue(1);
					break;
				case 3:
					getOrderValue(3);
					break;
				default:
					break;
				}
			}

		} else {
			Toast.makeText(this, "订单校验失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Gives radio-style selection: each tap sets pos and checks only the matching box. pos, not
	 * the check boxes, is what later steps read.
	 */
	class PayLayoutClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ali_layout:
				pos = 1;
				aliCheckBox.setChecked(true);
				yinlianCheckBox.setChecked(false);
				weixinCheckBox.setChecked(false);
				break;

			case R.id.yinglian_layout:
				pos = 2;
				aliCheckBox.setChecked(false);
				yinlianCheckBox.setChecked(true);
				weixinCheckBox.setChecked(false);
				break;
			case R.id.weixin_layout:
				pos = 3;
				aliCheckBox.setChecked(false);
				yinlianCheckBox.setChecked(false);
				weixinCheckBox.setChecked(true);
				break;

			default:
				break;
			}

		}
	}

}
