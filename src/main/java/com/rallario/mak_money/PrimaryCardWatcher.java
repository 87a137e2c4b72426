/*
 * Limits and formats the card-number field as the user types. Dashes are not counted. Card type 2
 * caps input at 15 characters and type 3 at 19; below the cap the hint shows the current length.
 * When the text grows it is rewritten through formatCardNumber with the watcher detached, and
 * lastLength remembers the field length to tell deletions from additions.
 */
package com.rallario.mak_money;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class PrimaryCardWatcher implements TextWatcher {
	private int lastLength;
	final ExternalRechargeableActivity activity;

	PrimaryCardWatcher(ExternalRechargeableActivity activityRef) {
		activity = activityRef;
		lastLength = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts only non-dash characters after trimming, so '1234-5678' counts 8.
		int length = s.toString().replace("-", "").trim().length();
		if (activity.cardType == 2) {
			if (length > 15) {
				// Over the cap, everything from getCursorOffset(text) + 15 to the end is cut and
				// written back, the cursor goes to the end, and the method returns without
				// reformatting.
				s.delete(activity.getCursorOffset(s.toString()) + 15, s
						.toString().length());
				activity.cardNumberEdit.setText(s);
				activity.cardNumberEdit.setSelection(activity.cardNumberEdit.getText()
						.length());
				return;
			} else {
				activity.cardNumberHint.setText(Html.fromHtml(activity.buildHint(length,
						15)));
			}

		} else if (activity.cardType == 3) {
			if (length > 19) {
				s.delete(activity.getCursorOffset(s.toString()) + 19, s
						.toString().length());
				activity.cardNumberEdit.setText(s);
				activity.cardNumberEdit.setSelection(activity.cardNumberEdit.getText()
						.length());
				return;
			} else {
				activity.cardNumberHint.setText(Html.fromHtml(activity.buildHint(length,
						19)));
			}

		}

		// A field shorter than last time means a deletion, so only lastLength is updated and the
		// text stays as typed.
		if (lastLength > activity.cardNumberEdit.getText().length()) {// input
																// backspace
																// delete
			lastLength = activity.cardNumberEdit.getText().length();
		} else {// add char
			// Detached while setText runs so the rewrite does not call this method again.
			activity.cardNumberEdit.removeTextChangedListener(this);
			activity.cardNumberEdit.setText(activity.formatCardNumber(s.toString(), length, 0));
			activity.cardNumberEdit.setSelection(activity.cardNumberEdit.length());
			lastLength = activity.cardNumberEdit.getText().length();
			activity.cardNumberEdit.addTextChangedListener(this);
		}
	}
}
