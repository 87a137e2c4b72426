package com.rallario.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rallario.R;

import unnamed.CallHelper;
import unnamed.CallLogManager;
import unnamed.CallRecord;

/**
 * The menu of a call-history row: call its number, delete its calls from the system call log (the
 * history then reloads), or cancel.
 */
public class CallRecordPopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final CallRecord record;

    public CallRecordPopup(Context context, CallRecord record) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_call_record, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.record = record;
        // A background lets a touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().findViewById(R.id.popup_call).setOnClickListener(this);
        getContentView().findViewById(R.id.popup_delete).setOnClickListener(this);
        getContentView().findViewById(R.id.popup_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.popup_call) {
            CallHelper.dial(context, record.number);
        } else if (v.getId() == R.id.popup_delete) {
            CallLogManager.deleteCallLogs(context, record.number);
            CallLogManager.startLoadCallLogs(context, null);
        }
    }
}
