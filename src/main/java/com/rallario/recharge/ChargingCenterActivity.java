package com.rallario.recharge;

import com.rallario.activity.BaseActivity;

public class ChargingCenterActivity extends BaseActivity {
}
