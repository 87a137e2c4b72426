/*
 * Screen that lists the access points read from the preferences cache, adds one from the SSID,
 * password and security fields, and tests one when its row is tapped. The list adapter holds only
 * SSIDs, while accessPoints holds the matching entries in the same order, so a tapped row's
 * position indexes accessPoints directly. Each add re-reads the whole cache so the two stay in
 * step. A passing test saves the entry through ContactUtil and updates the status line.
 */
package com.rallario.accesspoint;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.activity.BaseActivity;

import java.util.ArrayList;

import unnamed.ContactUtil;

/**
 * Lists the cached access points and adds one. A tap on a row tests that access point against
 * the device's Wi-Fi; one that passes is saved as the chosen one.
 */
public class AccessPointActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ArrayList<AccessPointInfo> accessPoints = new ArrayList<AccessPointInfo>();
	private ArrayAdapter<String> listAdapter;
	private EditText ssidEdit, passwordEdit;
	private Spinner securitySpinner;
	private TextView statusText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_access_point);
		((TextView) findViewById(R.id.content_id)).setText(R.string.swith_access);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.set_back_fh);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		ssidEdit = (EditText) findViewById(R.id.ap_ssid);
		passwordEdit = (EditText) findViewById(R.id.ap_password);
		securitySpinner = (Spinner) findViewById(R.id.ap_security);
		securitySpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.ap_security_types,
				android.R.layout.simple_spinner_item));
		statusText = (TextView) findViewById(R.id.ap_status);
		// Shows the SSID saved last, or an empty string when none has been saved yet.
		statusText.setText(getString(R.string.ap_current, AccessPointManager.savedSsid()));
		findViewById(R.id.ap_add).setOnClickListener(this);
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.ap_list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		showAccessPoints();
	}

	private void showAccessPoints() {
		// An empty or unreadable cache parses to an empty list, because the JSON parse throws and
		// is caught, which leaves the list blank.
		accessPoints = AccessPointManager.parseAccessPoints(AccessPointManager.readCache());
		listAdapter.clear();
		for (AccessPointInfo ap : accessPoints) {
			listAdapter.add(ap.getSsid());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.set_back_fh) {
			finish();
		} else if (v.getId() == R.id.ap_add) {
			// The SSID is trimmed but the password is kept as typed; an empty SSID, or one already
			// cached, is appended like any other.
			AccessPointManager.addAccessPoint(new AccessPointInfo(ssidEdit.getText().toString().trim(), passwordEdit.getText().toString(),
					securitySpinner.getSelectedItem().toString()));
			ssidEdit.setText("");
			passwordEdit.setText("");
			showAccessPoints();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccessPointInfo ap = accessPoints.get(position);
		// testAccessPoint returns 0 only when Wi-Fi is on and the SSID is among the scan results;
		// 1 (Wi-Fi off) and 2 (not in range) both take the failure branch.
		if (AccessPointManager.testAccessPoint(ap.getSsid(), this) == 0) {
			ContactUtil.saveAccessPoint(ap.getSsid(), ap.getPassword(), ap.getSecurity());
			statusText.setText(getString(R.string.ap_current, ap.getSsid()));
		} else {
			statusText.setText(getString(R.string.ap_test_fail, ap.getSsid()));
		}
	}
}
