package com.rallario.mak_money;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.activity.BaseActivity;
import com.rallario.defaults.CallLogCache;

import unnamed.CallHelper;
import unnamed.CallLogManager;
import unnamed.CallLogReceiver;
import unnamed.CallRecord;
import unnamed.CallRecordAdapter;
import unnamed.ContactUtil;
import unnamed.PhoneFormatter;

/**
 * A contact's or a call record's name and number, with the calls of that number below. A contact
 * row sends "item_name" and "item_phone"; a call record sends the whole record as "item_layout".
 * The call button asks first, then dials the number as the dial tab's search list does.
 */
public class ContactDetailsActivity extends BaseActivity implements View.OnClickListener {
	String phoneNumber;
	String contactName;
	private CallLogReceiver recordReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact_details);
		CallRecord record = (CallRecord) getIntent().getSerializableExtra("item_layout");
		if (record != null) {
			contactName = record.name;
			phoneNumber = record.number;
		} else {
			contactName = getIntent().getStringExtra("item_name");
			phoneNumber = getIntent().getStringExtra("item_phone");
		}
		((TextView) findViewById(R.id.content_id)).setText(R.string.phone_content);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.set_back_fh);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.detail_name)).setText(contactName);
		((TextView) findViewById(R.id.detail_phone)).setText(phoneNumber);
		findViewById(R.id.detail_call).setOnClickListener(this);
		// 通话记录: the app's and the system's calls of this number, as stored and as dialled
		CallRecordAdapter recordAdapter = new CallRecordAdapter(this, CallLogCache.recordGroups);
		((ListView) findViewById(R.id.detail_records)).setAdapter(recordAdapter);
		recordReceiver = new CallLogReceiver(recordAdapter);
		registerReceiver(recordReceiver, new IntentFilter("com.rallario.call_record"));
		CallLogManager.startLoadCallLogs(this, new String[]{phoneNumber, dialNumber(phoneNumber)});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recordReceiver);
	}

	private static String dialNumber(String phone) {
		return PhoneFormatter.format(ContactUtil.stripNumber(phone));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.set_back_fh) {
			finish();
		} else if (v.getId() == R.id.detail_call) {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.contact_details_confirm,
							contactName == null ? "" : contactName, phoneNumber))
					.setPositiveButton(R.string.ensure, new CallConfirmListener(this))
					.setNegativeButton(R.string.contact_details_cancel, new ContactCancelListener(this))
					.show();
		}
	}

	void callContact(String phone, String name) {
		AppLog.log("callContact " + name + " " + phone);
		CallHelper.dial(this, dialNumber(phone));
	}
}
