package com.rallario.accesspoint;

import com.rallario.activity.BaseActivity;

public class AccessPointActivity extends BaseActivity {
}
