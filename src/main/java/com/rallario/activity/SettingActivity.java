package com.rallario.activity;

public class SettingActivity extends BaseActivity {
}
