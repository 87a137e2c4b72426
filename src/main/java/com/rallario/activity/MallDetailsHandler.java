package com.rallario.activity;

import android.os.Handler;
import android.os.Message;

import com.rallario.R;

import unnamed.MallRepository;

/**
 * what 1 shows progress and loads the goods, what 2 shows the goods from the reply in msg.obj.
 * Any other value is an error code: a system-error toast with the code appended.
 */
class MallDetailsHandler extends Handler {
	MallDetailsHandler(MallDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final MallDetailsActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MallDetailsActivity.loadMessage:
			activity.showProgressDialog(activity.getString(R.string.processing));
			MallRepository.loadGoodsDetail(activity, activity.goodsId);
			break;
		case MallDetailsActivity.successMessage:
			activity.bindDetails(MallRepository.parseGoodsDetail((String) msg.obj));
			break;
		default:
			activity.toastHelper.show(activity.getString(R.string.system_error) + msg.what, 0);
		}
	}
}
