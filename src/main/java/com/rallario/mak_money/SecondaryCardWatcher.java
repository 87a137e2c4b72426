/*
 * Limits and formats the card-password field as the user types. Dashes are not counted. Card type
 * 2 caps input at 19 characters and type 3 at 18; below the cap the hint shows the current length.
 * Growth is reformatted through formatCardNumber with the watcher detached, and lastLength tells
 * deletions from additions.
 */
package com.rallario.mak_money;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class SecondaryCardWatcher implements TextWatcher {

	private int lastLength;
	
	final ExternalRechargeableActivity activity;

	SecondaryCardWatcher(ExternalRechargeableActivity activityRef) {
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
		// No trim here, unlike the number watcher, so leading or trailing spaces count toward the
		// cap.
		int length = s.toString().replace("-", "").length();

		if (activity.cardType == 2) {
			if (length > 19) {
				// Over the cap, everything from getCursorOffset(text) + 19 onward is dropped and
				// written back, and the method returns before reformatting.
				s.delete(activity.getCursorOffset(s.toString()) + 19, s
						.toString().length());
				activity.cardPwdEdit.setText(s);
				activity.cardPwdEdit.setSelection(activity.cardPwdEdit.getText().length());
				return;
			} else {
				activity.cardPwdHint.setText(Html.fromHtml(activity.buildHint(length, 19)));
			}

		} else if (activity.cardType == 3) {
			if (length > 18) {
				s.delete(activity.getCursorOffset(s.toString()) + 18, s
						.toString().length());
				activity.cardPwdEdit.setText(s);
				activity.cardPwdEdit.setSelection(activity.cardPwdEdit.getText().length());
				return;
			} else {
				activity.cardPwdHint.setText(Html.fromHtml(activity.buildHint(length, 18)));
			}

		}

		// A field shorter than lastLength means a deletion: only the stored length changes.
		if (lastLength > activity.cardPwdEdit.getText().length()) {// input
																// backspace
																// delete
			lastLength = activity.cardPwdEdit.getText().length();
		} else {// add char
			// Removed during setText so the rewrite does not call this method again.
			activity.cardPwdEdit.removeTextChangedListener(this);
			// Passes 1 as the last argument, where the number watcher passes 0.
			activity.cardPwdEdit.setText(activity.formatCardNumber(s.toString(), length, 1));
			activity.cardPwdEdit.setSelection(activity.cardPwdEdit.length());
			lastLength = activity.cardPwdEdit.getText().length();
			activity.cardPwdEdit.addTextChangedListener(this);
		}
	}
}
