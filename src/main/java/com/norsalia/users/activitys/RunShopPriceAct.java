/*
 * Lets the user type an estimated goods price and hands it back to the screen that opened this
 * one. The field starts with the "price" extra. A text watcher blanks entries that parse to zero,
 * unless they are a lone leading zero with an optional decimal part. Confirm returns the trimmed
 * text under "price" with result code 1 and hides the soft keyboard before finishing. Cancel
 * finishes without setting a result, so the caller gets the default cancelled result.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.tools.NumberUtils;

import java.math.BigDecimal;

/**
 * 预估物品价格输入界面
 * */
public class RunShopPriceAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.et_price)
    EditText et_Price;

    /**
     * Holds the incoming price only until initView copies it into et_Price; it is not read again
     * after that.
     */
    private String price = "";

    @Override
    public void initParms(Bundle parms) {
        price = parms.getString("price");
    }

    @Override
    public int getLayout() {
        return R.layout.act_run_shop_price;
    }

    @Override
    public void initView(View view) {
        backTv.setText("取消");
        backIv.setVisibility(View.GONE);
        titleTv.setText("预估商品费");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("确定");

        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        // The starting text is set before the watcher is attached, so a passed-in value is shown
        // as given rather than being filtered.
        et_Price.setText(price);
        et_Price.addTextChangedListener(watcher);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Kept as a field so afterTextChanged can detach and re-attach this same instance.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without detaching, the setText("") below would fire afterTextChanged again from
            // inside itself; the listener is restored once the check is done.
            et_Price.removeTextChangedListener(this); // 先去掉监听器
            BigDecimal bigDecimal = NumberUtils.getBigDecimal(s.toString());
            // Text whose parsed value is zero is cleared unless it is a single "0" with an optional
            // decimal part, such as "0" or "0.0", so that amounts below one can still be typed.
            if (bigDecimal.doubleValue() == 0 && !s.toString().matches("0(\\.\\d*)?")){
                // For example, if NumberUtils reads "00" as zero, it fails the pattern and is
                // wiped, while "0." matches and stays; text with a non-zero value such as "0.5" is
                // never touched.
                et_Price.setText("");
            }
            et_Price.addTextChangedListener(this);
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent();
                // The text is trimmed but not checked, so an empty field returns an empty string.
                intent.putExtra("price", et_Price.getText().toString().trim());
                // Result code 1 is what the caller checks for; the cancel button finishes without
                // reaching this call.
                setResult(1, intent);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, hence the check; the decor view's window token
                // tells the input manager which window's keyboard to hide.
                if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
        }
    }

}
