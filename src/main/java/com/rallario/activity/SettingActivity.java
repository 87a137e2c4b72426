/*
 * Settings screen whose controls load from CallHelper and UserSession and are written back on each
 * click. The key-tone and back_auto boxes save at once. The show-number box saves locally and
 * sends 1 or 0 to the server on a new thread. The area code is saved, trimmed, only when its save
 * button is tapped.
 */
package com.rallario.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rallario.R;
import com.rallario.view.ToastHelper;

import unnamed.CallHelper;
import unnamed.UserSession;

/**
 * Settings: the key tone, back_auto, showing my number to the called party (sent to the server
 * on a worker thread) and the area code dialled in front of fixed-line numbers typed without one.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private CheckBox dialKeyBox, backAutoBox, showNumBox;
	private EditText areaCodeEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		dialKeyBox = (CheckBox) findViewById(R.id.setting_dial_key);
		dialKeyBox.setChecked(CallHelper.isDialEnabled());
		backAutoBox = (CheckBox) findViewById(R.id.setting_back_auto);
		backAutoBox.setChecked(CallHelper.isBackAutoEnabled());
		showNumBox = (CheckBox) findViewById(R.id.setting_show_num);
		showNumBox.setChecked(UserSession.getInstance().isShowNumber());
		areaCodeEdit = (EditText) findViewById(R.id.setting_area_code);
		areaCodeEdit.setText(UserSession.getInstance().getAreaCode());
		// One listener serves all five controls; onClick tells them apart by view id.
		for (View v : new View[] {dialKeyBox, backAutoBox, showNumBox, findViewById(R.id.setting_area_save),
				findViewById(R.id.set_back_fh)}) {
			v.setOnClickListener(this);
		}
		findViewById(R.id.set_back_fh).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.content_id)).setText(R.string.setting_title);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.setting_dial_key) {
			// A CheckBox has already toggled when its click listener runs, so isChecked gives the
			// new state.
			CallHelper.setDialEnabled(dialKeyBox.isChecked());
		} else if (i == R.id.setting_back_auto) {
			CallHelper.setBackAutoEnabled(backAutoBox.isChecked());
		} else if (i == R.id.setting_show_num) {
			// Captured as a final local for the worker thread, so the value sent is the one at the
			// time of the click.
			final boolean show = showNumBox.isChecked();
			UserSession.getInstance().setShowNumber(show);
			new Thread(new Runnable() {
				public void run() {
					CallHelper.setShowNumber(SettingActivity.this, show ? 1 : 0);
				}
			}).start();
		} else if (i == R.id.setting_area_save) {
			// Saved without checks; an empty field stores an empty code.
			UserSession.getInstance().setAreaCode(areaCodeEdit.getText().toString().trim());
			new ToastHelper(this).show(getString(R.string.setting_area_saved), 0);
		} else if (i == R.id.set_back_fh) {
			finish();
		}
	}
}
