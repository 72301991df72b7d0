/*
 * Address search screen that hosts a SearchAddressFragment in content_ll and passes it the field's
 * text as the search key on each change. It returns the address the user picks. The starting
 * AddressItemBean comes from the launch intent's "addressItemBean" extra and is handed to the
 * fragment when the fragment is created. A picked item is sent back under the same key with result
 * code ContactUtils.SEARCH_MAP_ADDRESS_RESULT and the screen closes. The back icon closes it with
 * no result.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.fragments.SearchAddressFragment;

public class SearchAddressAct extends BaseActivity {

  @BindView(R.id.back_iv)
  ImageView backIv;
  @BindView(R.id.input_search_et)
  EditText inputSearchEt;
  @BindView(R.id.clear_iv)
  ImageView clearIv;
  @BindView(R.id.search_iv)
  TextView searchIv;
  @BindView(R.id.content_ll)
  LinearLayout contentLl;

  /**
   * Null until getLayout reads it; it stays null if the extra is absent, and that value is passed
   * to the fragment as it is.
   */
  private AddressItemBean baseAddressItemBean = null;
  /**
   * Null until doBusiness creates it, which is why the watcher checks it before passing text on.
   */
  private SearchAddressFragment searchAddressFragment = null;

  @Override
  public void initParms(Bundle parms) {

  }

  @Override
  public int getLayout() {
    // Reading here requires the launch intent to carry extras at all, and the bean must be read
    // before doBusiness builds the fragment from it.
    baseAddressItemBean = (AddressItemBean) getIntent().getExtras().getSerializable("addressItemBean");
    return R.layout.act_search_address;
  }

  @Override
  public void initView(View view) {
    setSheetStatusBar();
  }

  @Override
  public void doBusiness(Context mContext) {
    backIv.setOnClickListener(this);
    searchIv.setOnClickListener(this);
    //输入提示
    inputSearchEt.setHint(R.string.input_receive_address);
    // The watcher is attached before the fragment exists; text changes in that gap are dropped by
    // its null check.
    inputSearchEt.addTextChangedListener(textWatcher);
    searchAddressFragment = SearchAddressFragment.newInstance(baseAddressItemBean);
    searchAddressFragment.setAddressItemClickListener(new SearchAddressFragment.AddressItemClickListener() {
      @Override
      public void itemClick(AddressItemBean addressItemBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressItemBean", addressItemBean);
        intent.putExtras(bundle);
        // The chosen address goes back under "addressItemBean" with result code SEARCH_MAP_ADDRESS_RESULT.
        setResult(ContactUtils.SEARCH_MAP_ADDRESS_RESULT, intent);
        finish();
      }
    });
    loadRootFragment(R.id.content_ll, searchAddressFragment);
  }


  //输入变化时更新搜索关键字
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (searchAddressFragment != null) {
        // The full current field text is sent, not just the changed part, so clearing the field
        // sends an empty key.
        searchAddressFragment.setSearchKey(inputSearchEt.getText().toString());
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  @Override
  public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.back_iv:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The @BindView fields are looked up here, after super.onCreate has run.
    ButterKnife.bind(this);
  }
}
