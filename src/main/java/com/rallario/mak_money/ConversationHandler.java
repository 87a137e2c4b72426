/*
 * Turns message codes sent to the conversation screen into UI updates on the handler's thread.
 * Codes 10009, 10012 and 10099, and any code not listed, set the status line and call
 * scheduleClose(2000). Before reporting, 10099 tries the cached access points and reports success
 * on the first one that tests as 0. Codes 3, 4 and 5 drive ad loading and image rotation, 1 shows
 * the request-accepted text, and 2 finishes the activity.
 */
package com.rallario.mak_money;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.rallario.R;
import com.rallario.accesspoint.AccessPointInfo;
import com.rallario.accesspoint.AccessPointManager;

import java.util.ArrayList;

import unnamed.AdLoader;
import unnamed.ContactUtil;

class ConversationHandler extends Handler {
	final ConversationActivity activity;

	ConversationHandler(ConversationActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10009:

			activity.statusText.setText(activity
					.getString(R.string.call_display_open_tishi_info));
			activity.scheduleClose(2000);
			break;
		case 10099:

			// The cache is read only when checkAccessPoint passes; otherwise control falls through
			// to the failure text below.
			if (activity.checkAccessPoint(activity.context)) {
				String apCache = AccessPointManager.readCache();
				ArrayList<AccessPointInfo> apList = new ArrayList<AccessPointInfo>();
				// A cache of five characters or fewer is treated as empty.
				if (apCache != null && apCache.length() > 5) {
					ArrayList<AccessPointInfo> defaultList = AccessPointManager
							.parseAccessPoints(apCache);
					if (defaultList != null && defaultList.size() > 0) {
						apList.addAll(defaultList);
					}
					// Entries with a null or empty SSID are skipped. The first entry for which
					// testAccessPoint returns 0 is saved and ends the handler, so later entries
					// are never tried.
					for (int i = 0; i < apList.size(); i++) {
						String testSsid = apList.get(i).getSsid();
						if (testSsid != null && testSsid.length() > 0) {
							if (AccessPointManager.testAccessPoint(
									testSsid, activity.context) == 0) {
								// success
								ContactUtil.saveAccessPoint(apList
										.get(i).getSsid(), apList.get(i)
										.getPassword(), apList.get(i)
										.getSecurity());
								activity.statusText.setText(activity
										.getString(R.string.call_display_net_youhua));
								activity.scheduleClose(2000);
								return;
							}
						}

					}
				}
			}

			// Reached when the check fails, the cache is too short, or no entry tested as 0.
			activity.statusText.setText(activity
					.getString(R.string.call_display_open_tishi_fail));
			activity.scheduleClose(2000);
			break;
		case 10012:

			activity.statusText.setText(activity
					.getString(R.string.call_display_open_tishi_fail));
			activity.scheduleClose(2000);
			break;
		case 4:
			AdLoader.load(activity.context, activity);
			break;
		case 5:
			activity.showNextAd();
			break;
		case 3:
			// imageIndex modulo the list size picks the view, so with 3 views the indices 0, 1, 2,
			// 3 show views 0, 1, 2, 0. An empty list leaves both the image and the index
			// untouched.
			if (activity.imageViews.size() > 0) {
				activity.adImage.setImageDrawable((BitmapDrawable) ((ImageView) activity.imageViews
						.get(activity.imageIndex
								% activity.imageViews.size())).getDrawable());
				activity.imageIndex++;
			}
			break;
		case 1:
			activity.statusText.setText(activity
					.getString(R.string.callrequestok));
			break;
		case 2:
			activity.finish();
			break;

		default:
			activity.statusText.setText(activity
					.getString(R.string.call_display_open_tishi_fail));
			activity.scheduleClose(2000);
			break;
		}
	}

}
