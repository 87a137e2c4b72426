package com.rallario.settings;

import com.rallario.activity.BaseActivity;

public class WebViewActivity extends BaseActivity {
}
