/*
 * Shows a dialog listing ApplyReturnModel choices and reports the one the user taps. The caller
 * constructs it, fills it with setApplyReturnModels and registers a ChooseTypeListener. A tap
 * passes the chosen model to that listener and dismisses the dialog.
 */
package com.norsalia.jy.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.jy.client.activity.mainpage.shopping.adapter.ApplyTypeAdapter;
import com.norsalia.jy.client.activity.mainpage.shopping.model.ApplyReturnModel;
import com.norsalia.jy.client.main.R;

import java.util.ArrayList;

public class TypeDialog extends Dialog {

	private Context context;
	private LayoutInflater mInflater;
	private ListView resonList;

	private ArrayList<ApplyReturnModel> applyReturnModels;
	private ApplyTypeAdapter applyTypeAdapter;
	private View dialogView;

	private ChooseTypeListener chooseTypeListener;

	@SuppressLint("InflateParams")
	public TypeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Inflating with no parent ignores the root layout's parameters, which is why the lint
		// warning is suppressed.
		dialogView = mInflater.inflate(R.layout.refund_reason_pop_layout, null);
		setContentView(dialogView);
		initView();
	}

	private void initView() {
		resonList = (ListView) dialogView.findViewById(R.id.reason_list);

	}

	public ArrayList<ApplyReturnModel> getApplyReturnModels() {
		return applyReturnModels;
	}

	/**
	 * resonList exists from the constructor on, so this can be called any time after construction.
	 * Each call builds a new adapter and replaces the item listener.
	 */
	public void setApplyReturnModels(ArrayList<ApplyReturnModel> applyReturnModels) {
		this.applyReturnModels = applyReturnModels;
		applyTypeAdapter = new ApplyTypeAdapter(context, applyReturnModels);
		resonList.setAdapter(applyTypeAdapter);
		resonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long arg3) {
				ApplyReturnModel applyReturnModel = (ApplyReturnModel) parent.getAdapter().getItem(positon);
				// The listener is not null-checked, so setChooseTypeListener must be called before
				// the user can tap an item.
				chooseTypeListener.ChooseTypeResult(applyReturnModel);
				dismiss();
			}
		});
	}

	public ChooseTypeListener getChooseTypeListener() {
		return chooseTypeListener;
	}

	public void setChooseTypeListener(ChooseTypeListener chooseTypeListener) {
		this.chooseTypeListener = chooseTypeListener;
	}

	/**
	 * Implemented by the caller to receive the chosen model just before the dialog dismisses
	 * itself.
	 */
	public interface ChooseTypeListener {
		public void ChooseTypeResult(ApplyReturnModel applyReturnModel);
	}

}
