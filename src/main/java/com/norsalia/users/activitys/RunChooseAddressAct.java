/*
 * Shows the user's saved addresses so that one can be picked and returned to the caller.
 * getAddressList posts a request from doBusiness and from onResume, and the OkHttp callback turns
 * the reply into a message for mHandler. On the UI thread, mHandler either shows the error view or
 * hands the list to splitAddressList. That method sorts entries by isOutScope into two groups:
 * setInAddressList renders selectable rows and setOutAddressList renders greyed rows that only
 * open a notice dialog. The count from the reply is kept in addressNum and later decides in
 * widgetClick whether the add button opens the add screen.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.AddressListResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RunChooseAddressAct extends BaseActivity {

	/**
	 * Sent as the flag request parameter, so the query from this screen always carries the string
	 * 3.
	 */
	private static final int FLAG_ALL = 3; // 全部
    /**
     * The success message uses what ON_SUCCESS, so this value only has to differ from it.
     */
    private static final int GET_ADDRESS_FAIL = 4;
    public static final int CHOOSE_SEND_ADDRESS_RESULT = 1; // 选择发货地址
    public static final int CHOOSE_RECEIVE_ADDRESS_RESULT = 2; // 选择收货地址
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.address_list_layout)
    LinearLayout addressListLayout;
    @BindView(R.id.out_range_address_layout)
    LinearLayout outRangeAddressLayout;
    @BindView(R.id.out_range_layout)
    LinearLayout outRangeLayout;
    @BindView(R.id.address_sv)
    ScrollView addressSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.add_address_btn)
    Button addAddressBtn;
    /**
     * Read from the start bundle. 0 picks the send-address title and any other value picks the
     * alternative title. The value is also forwarded to the add screen as type1.
     */
    private int type = 0; // 0:发货地址 1:收货地址

	/**
	 * Created as a field while the activity is constructed on the UI thread, this handler runs
	 * replies from the network callback thread on that UI thread, where views may be touched.
	 * Messages that arrive after finish has begun are dropped, so a closing screen is not updated.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				case ContactUtils.ON_SUCCESS:
					hideLoading();
					AddressListResultBean result = (AddressListResultBean) msg.obj;
					// Only result code "0" with a non-null result counts as success; any other
					// code shows the empty view and toasts the server's description.
					if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                        ArrayList<AddressItemBean> addressLists = result.getResult().getList();
                        // The server's count, not the list size, is kept for the 30-address limit
                        // checked in widgetClick.
                        addressNum = result.getResult().getCount();
                        // A non-empty list shows the rows and reveals the manage link. An empty or
                        // null list clears both containers so that rows from an earlier load do
                        // not linger.
                        if (addressLists != null && addressLists.size() > 0) {
                            errorLayout.showSuccess();
                            splitAddressList(addressLists);
                            rightTv.setVisibility(View.VISIBLE);
                        } else {
                            rightTv.setVisibility(View.INVISIBLE);
                            addressListLayout.removeAllViews();
                            outRangeAddressLayout.removeAllViews();
                            errorLayout.showEmpty();
                        }
					} else {
                        errorLayout.showEmpty();
						toast(result.getResultdesc());
					}
					break;
				// Transport errors, non-2xx replies and unparseable bodies all arrive here, so the
				// user sees the same error view and toast for each.
				case GET_ADDRESS_FAIL:
					hideLoading();
                    errorLayout.showError();
                    ToastUtils.getInstance(mContext).showMessage(R.string.add_address_fail);
					break;

				default:
					break;
				}
			}
		}
	};
	private int addressNum = 0;

	@Override
	public void initParms(Bundle parms) {
		// A missing key falls back to 0, which selects the send-address title.
		type = parms.getInt("type", 0);
	}

	@Override
	public int getLayout() {
		return R.layout.act_accress_list;
	}

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        rightIv.setVisibility(View.INVISIBLE);
        rightTv.setText(getString(R.string.manage));
        rightTv.setOnClickListener(this);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        if (type == 0) {
            titleTv.setText(getString(R.string.choose_send_address));
        } else {
            titleTv.setText(getString(R.string.choose_address_str));
        }
        // Hidden until a load returns at least one address, so the manage link does not show over
        // an empty list.
        rightTv.setVisibility(View.INVISIBLE);
        addAddressBtn.setOnClickListener(this);
    }

    @Override
	public void doBusiness(Context mContext) {
        getAddressList(FLAG_ALL);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Shows the loading state, then posts the flag asynchronously. The callback reports back only
     * through mHandler, which hides the loading state for both the success and the failure
     * message.
     */
    private void getAddressList(int flag) {
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>(20);
        params.put("flag", String.valueOf(flag));
		OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "address",
				"queryAddressListApp", params, new okhttp3.Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_ADDRESS_FAIL);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							// An OkHttp body can be read only once, so the string is kept in rv
							// and used for both logging and parsing.
							String rv = response.body().string();
                            Log.i("test2", rv);
                            AddressListResultBean addressListResultBean;
                            // A parse exception and a null parse result are both mapped to the
                            // failure message, so the handler never casts a null obj.
                            try {
                                addressListResultBean = JSON.parseObject(rv, AddressListResultBean.class);
                            } catch (RuntimeException e) {
                                addressListResultBean = null;
                            }
                            if (addressListResultBean == null) {
                                mHandler.sendEmptyMessage(GET_ADDRESS_FAIL);
                                return;
                            }
							// obtainMessage takes a pooled Message that is already targeted at
							// mHandler.
							Message message = mHandler.obtainMessage();
							message.what = ContactUtils.ON_SUCCESS;
							message.obj = addressListResultBean;
							mHandler.sendMessage(message);
						} else {
							mHandler.sendEmptyMessage(GET_ADDRESS_FAIL);
						}
					}

				});
	}

    /**
	 * 商圈内
	 * 
	 * @param addressLists
	 */
	private void setInAddressList(final ArrayList<AddressItemBean> addressLists) {
		// Clearing first makes each reload replace the previous rows instead of appending to them.
		if (addressListLayout.getChildCount() > 0) {
            addressListLayout.removeAllViews();
		}
		View view;
		for (int i = 0; i < addressLists.size(); i++) {
            final AddressItemBean addressModel = addressLists.get(i);
            view = mInflater.inflate(R.layout.act_new_address_list, addressListLayout, false);
			view.setId(0);
			// The bean is also kept as the row's tag, though the click listener uses the captured
			// addressModel.
			view.setTag(addressModel);
			TextView address = (TextView) view.findViewById(R.id.address_tv);
			TextView name = (TextView) view.findViewById(R.id.name_tv);
			TextView phone = (TextView) view.findViewById(R.id.phone_tv);
			View line = view.findViewById(R.id.line);
			// Entries for the user's own account get a fixed suffix instead of a sex-based one.
			// Otherwise sex 1 and sex 2 each pick their own suffix, and any other value, including
			// empty, adds nothing, leaving only the two spaces after the name.
			if (addressModel.getPhoneAccount().equals("1")) {
                name.setText(addressModel.getName() + "  (自己)");
			} else {
                String s;
                if (TextUtils.isEmpty(addressModel.getSex())) {
                    s = "";
                } else if (TextUtils.equals("1", addressModel.getSex())) {
                    s = "(先生)";
                } else if (TextUtils.equals("2", addressModel.getSex())) {
                    s = "(女士)";
                } else {
                    s = "";
                }
                name.setText(addressModel.getName() + "  " + s);
			}
            phone.setText(addressModel.getPhone());
            // A house number, when present, is appended after two spaces, so lbsName X with
            // houseNum 5 shows as X, two spaces, then 5.
            String showTxt = addressModel.getLbsName() + (!TextUtils.isEmpty(addressModel.getHouseNum()) ? "  " + addressModel.getHouseNum() : "" );
			// 设置标签
            if (addressModel.getTag() == 0) {
                address.setText(showTxt);
            } else {
                // For a nonzero tag, two spaces are appended and an icon replaces the last one.
                // For example, showTxt Home of length 4 becomes length 6, so the span covers index
                // 5 and index 4 stays as a gap before the icon. Tags 1 to 4 each have their own
                // drawable, and any other nonzero value reuses the tag 1 drawable.
                SpannableString ss = new SpannableString(showTxt +
                            "  ");
                int len = ss.length();
                Drawable d;
                switch (addressModel.getTag()) {
                    case 1:
                        d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                        break;
                    case 2:
                        d = ContextCompat.getDrawable(mContext, R.drawable.gongsi);
                        break;
                    case 3:
                        d = ContextCompat.getDrawable(mContext, R.drawable.xuexiao);
                        break;
                    case 4:
                        d = ContextCompat.getDrawable(mContext, R.drawable.jia);
                        break;
                    default:
                        d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                        break;
                }
                // An ImageSpan sizes itself from the drawable's bounds, which start empty, so
                // without this line the icon would take up no space.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                address.setText(ss);
            }
			// The last row hides its divider with GONE, which also removes the divider's space;
			// the out-of-range list uses INVISIBLE instead.
			if (i == addressLists.size() - 1) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			// Selecting a row sends the bean back through setResult and closes the screen without
			// making any further request.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
                    bundle.putSerializable("addressModel", addressModel);
					Intent intent = new Intent(RunChooseAddressAct.this, WMainAct.class);
					intent.putExtras(bundle);
					// Result code CHOOSE_ADDRESS_RESULT carries the chosen bean under "addressModel" as a
					// Serializable. The static RunAddAddressAct.type1 is set to 2 after finish is
					// called.
					setResult(ContactUtils.CHOOSE_ADDRESS_RESULT, intent);
					finish();
					RunAddAddressAct.type1 = 2;
				}
			});
			addressListLayout.addView(view);

		}
	}

	/**
	 * 分割商圈和商圈外的地址
	 */
	private void splitAddressList(ArrayList<AddressItemBean> addressLists) {
        // Entries whose isOutScope equals the string 1 go to the first list and are rendered as
        // selectable rows. Every other value, including null, goes to the greyed list. Order
        // within each list follows the reply.
        ArrayList<AddressItemBean> in = new ArrayList<>();
        ArrayList<AddressItemBean> out = new ArrayList<>();
        for (AddressItemBean a : addressLists) {
			if ("1".equals(a.getIsOutScope())) {
				in.add(a);
			} else {
                out.add(a);
			}
		}
        // Both lists are rendered on every load. An empty first list still clears the old rows,
        // and an empty second list hides its section.
        setInAddressList(in);
        setOutAddressList(out);
	}

    /**
     * 商圈外的地址
     *
     * @param addressLists
     */
    private void setOutAddressList(ArrayList<AddressItemBean> addressLists) {
        if (outRangeAddressLayout.getChildCount() > 0) {
            outRangeAddressLayout.removeAllViews();
        }
        // The outer out-of-range section is shown only when at least one such entry exists.
        if (addressLists != null && addressLists.size() > 0) {
            outRangeLayout.setVisibility(View.VISIBLE);
            View view;
            for (int i = 0; i < addressLists.size(); i++) {
                final AddressItemBean addressModel = addressLists.get(i);
                view = mInflater.inflate(R.layout.act_new_address_list, outRangeAddressLayout, false);
                view.setId(0);
                view.setTag(addressModel);
                TextView address = (TextView) view.findViewById(R.id.address_tv);
                // Grey text sets these rows apart; the rest of the row building mirrors
                // setInAddressList.
                address.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                TextView name = (TextView) view.findViewById(R.id.name_tv);
                TextView phone = (TextView) view.findViewById(R.id.phone_tv);
                View line = view.findViewById(R.id.line);
                if (addressModel.getPhoneAccount().equals("1")) {
                    name.setText(addressModel.getName() + "  (自己)");
                } else {
                    String s;
                    if (TextUtils.isEmpty(addressModel.getSex())) {
                        s = "";
                    } else if (TextUtils.equals("1", addressModel.getSex())) {
                        s = "(先生)";
                    } else if (TextUtils.equals("2", addressModel.getSex())) {
                        s = "(女士)";
                    } else {
                        s = "";
                    }
                    name.setText(addressModel.getName() + "  " + s);
                }
                String showTxt = addressModel.getLbsName() + (!TextUtils.isEmpty(addressModel.getHouseNum()) ? "  " + addressModel.getHouseNum() : "" );
                if (addressModel.getTag() == 0) {
                    address.setText(showTxt);
                } else {
                    SpannableString ss = new SpannableString(showTxt +
                            "  ");
                    int len = ss.length();
                    Drawable d;
                    switch (addressModel.getTag()) {
                        case 1:
                            d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                            break;
                        case 2:
                            d = ContextCompat.getDrawable(mContext, R.drawable.gongsi);
                            break;
                        case 3:
                            d = ContextCompat.getDrawable(mContext, R.drawable.xuexiao);
                            break;
                        case 4:
                            d = ContextCompat.getDrawable(mContext, R.drawable.jia);
                            break;
                        default:
                            d = ContextCompat.getDrawable(mContext, R.drawable.changyong);
                            break;
                    }
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    ss.setSpan(span, len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    address.setText(ss);
                }
                phone.setText(addressModel.getPhone());
                if (i == addressLists.size() - 1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // Tapping an out-of-range row never returns it. It opens a notice dialog whose
                // confirm callback only dismisses the dialog and whose cancel callback does
                // nothing.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final NoticeDialog dialog = new NoticeDialog(RunChooseAddressAct.this, R.style.SpecDialog);
                        dialog.setTitleStr(R.string.dispatch_out_range_title, 0);
                        dialog.setContentStr(getString(R.string.dispatch_out_range_content));
                        dialog.setBtnVisiable(false, true);
                        dialog.setSureTxtColor(R.string.got_it, R.color.color_ff2422);
                        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {
                            }

                            @Override
                            public void sureBtn() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                outRangeAddressLayout.addView(view);
            }
        } else {
            outRangeLayout.setVisibility(View.GONE);
        }
    }

    @Override
	public void widgetClick(View v) {
        Bundle b;
		// The three cases match the views given this as their click listener in initView.
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		// The manage screen is opened with type 1, the same bundle that the over-limit dialog
		// uses.
		case R.id.right_tv:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			startActivityIfLogined(RunManageAddressAct.class, bundle);
			break;
        case R.id.add_address_btn:
            // A network state of -1 stops here with a toast, and no screen is opened.
            if (Tools.getNetWorkState(mContext) == -1) {
                toast(R.string.network_tip);
            } else {
                // Up to 29 saved addresses, the add screen opens with request code MODIFY_ADDRESS_RESULT and this
                // screen's type passed as "type1". At 30 or more, the user is offered the manage
                // screen instead.
                if (addressNum < 30) {
                    // Every add started here fixes flag 0 and type 1; only type1 varies, taking
                    // this screen's mode.
                    b = new Bundle();
                    b.putInt("flag", 0);
                    b.putInt("type", 1);
                    b.putInt("type1", type);
                    startActivityForResult(RunAddAddressAct.class, b, ContactUtils.MODIFY_ADDRESS_RESULT);
                } else {
                    showAddressOutNumDialog("最多可添加30个地址\n" +
                                    "建议您删除一些不需要的地址", new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 1);
                                    startActivityIfLogined(RunManageAddressAct.class, bundle);
                                }
                            }
                    );
                }
            }
            break;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the same fetch as doBusiness, so the list and count are refreshed whenever the
        // screen returns to the foreground, for example after the add or manage screens close.
        getAddressList(FLAG_ALL);
    }
}
