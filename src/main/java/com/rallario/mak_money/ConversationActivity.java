package com.rallario.mak_money;

import com.rallario.activity.BaseActivity;

public class ConversationActivity extends BaseActivity {
}
