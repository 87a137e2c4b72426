/*
 * Main screen with four tab buttons over four fragments that share one container. Switching tabs
 * adds a fragment the first time it is chosen and hides the others. The call button shows only on
 * tab 1 while a number is typed. setTypedNumber, from ActivityCallback, records that number.
 * onCreate starts loading number data and goods on a worker thread, calls the config and contacts
 * loaders directly, then opens login when no session id is kept.
 */
package com.rallario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallario.R;

import unnamed.ActivityCallback;
import unnamed.AdSwitchConfig;
import unnamed.CallHelper;
import unnamed.CallLogManager;
import unnamed.ContactUtil;
import unnamed.ContactsFragment;
import unnamed.DialFragment;
import unnamed.GoodsManager;
import unnamed.HomeFragment;
import unnamed.MallFragment;
import unnamed.PhoneFormatter;
import unnamed.UserSession;

/**
 * The start: the Home, Dial, Contacts and Mall tabs, and the call button of the Dial tab.
 */
public class MainActivity extends FragmentActivity implements ActivityCallback, View.OnClickListener {
    /**
     * Same order as tabs: index i names the button for tabs[i].
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_dial, R.id.tab_contacts, R.id.tab_mall};
    private final Fragment[] tabs = {new HomeFragment(), new DialFragment(), new ContactsFragment(), new MallFragment()};
    private View callButton;
    /**
     * Empty until setTypedNumber is called; selectTab reads it to decide whether the call button
     * shows.
     */
    String typedNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        callButton = findViewById(R.id.call_button);
        callButton.setOnClickListener(this);
        // Needs callButton to be set first, since selectTab changes its visibility.
        selectTab(0);
        // The start-up work: the number data kept from an earlier download, the pay goods, the
        // config, the device's contacts, and login without a session.
        new Thread(new Runnable() {
            public void run() {
                PhoneFormatter.loadMobileNumData(MainActivity.this);
                GoodsManager.fetchGoods(MainActivity.this);
            }
        }).start();
        AdSwitchConfig.fetchConfig(this);
        ContactUtil.initContacts(this);
        // An empty session id opens the login screen over this one.
        if (UserSession.getInstance().getUserSsid().length() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                // A fragment is added only on its first selection; after that it is shown or
                // hidden, so its state is kept.
                if (!tabs[i].isAdded()) {
                    transaction.add(R.id.main_content, tabs[i]);
                }
                transaction.show(tabs[i]);
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? 0xFFE61A6B : 0xFF333333);
        }
        transaction.commit();
        // On tab 1 the button follows the typed number; on any other tab it is hidden.
        callButton.setVisibility(index == 1 && typedNumber.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_button) {
            CallHelper.dial(this, typedNumber);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    @Override
    public void setTypedNumber(String number) {
        typedNumber = number;
        // Shows the button whenever the number is non-empty, whichever tab is shown.
        callButton.setVisibility(number.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        CallLogManager.startLoadCallLogs(this, null);
    }
}
