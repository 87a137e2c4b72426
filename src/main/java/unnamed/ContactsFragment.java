/*
 * Builds the contacts tab once and reuses its view: onCreateView inflates and wires the views,
 * then posts InitViewsRunnable so the letter bar, list listeners and floating hint window are set
 * up in a later pass of the handler's looper. Typing in the search box filters the adapter, while
 * empty text rebinds the full ContactManager.contacts list. Touching a letter shows the hint,
 * jumps the list and schedules HideHintRunnable 700 ms later. onCreate registers loadReceiver and
 * onDestroy unregisters it and removes the hint window, so these calls come in pairs.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallario.AppLog;
import com.rallario.R;

/**
 * Contacts tab: a contact list with a letter index bar, a search box and a floating letter hint.
 * The list is refreshed when the "com.rallario.contacts.load" broadcast arrives.
 */
public class ContactsFragment extends Fragment {

    /**
     * 联系人列表
     */
    ListView contactList = null;

    /**
     * 联系人适配器
     */
    ContactListAdapter contactsAdapter = null;

    /**
     * 获取WindowManager实例
     */
    private WindowManager windowManager;

    private final int firstFlag = 1;
    private final int secondFlag = 2;
    /**
     * 字母索引栏
     */
    LinearLayout letterList;
    /**
     * 加载对话框
     */
    private ProgressDialog progressDialog;

    /**
     * 搜索输入框
     */
    EditText searchEdit;

    /**
     * 删除输入框
     */
    LinearLayout searchClearLayout;

    private LinearLayout rightButton;
    private ImageView rightIcon;
    /**
     * Empty-state view, shown in place of contactList once loading has finished with no contacts.
     */
    LinearLayout noDataLayout;
    private LinearLayout introLayout;

    /**
     * 当前显示字母
     */
    TextView letterHint;

    /**
     * 刷新主界面
     */
    Handler handler = new ContactsHandler(this);

    /**
     * Hidden whenever onResume or ContactsLoadReceiver chooses between the list and the empty
     * view.
     */
    LinearLayout contactsIdLayout;

    /**
     * 联系人加载完成广播接收
     */
    BroadcastReceiver loadReceiver = new ContactsLoadReceiver(this);

    /**
     * Kept across view recreations: onCreateView inflates it only on the first call, and later
     * calls detach it from its old parent before returning it.
     */
    View rootView;

    /**
     * 手指触摸状态
     */
    int touchState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallario.contacts.load");
        // Registered once per fragment instance and unregistered in onDestroy;
        // ContactsLoadReceiver null-checks the adapter and list because a broadcast can arrive
        // before onCreateView has set them.
        getActivity().registerReceiver(loadReceiver, filter);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are created only on the first call; a retained rootView skips
        // inflation and listener setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_contacts, container, false);
            initViews(rootView);
            // Posting defers initLetterList, bindListListeners and showHintPopup until after this
            // method has returned rootView, so they run in a later pass of the handler's looper.
            handler.post(new InitViewsRunnable(this));
        }
        // A reused rootView can still be attached to the container of an earlier view; returning
        // it while it still has a parent would make adding it fail with IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initViews(View mRootView) {

        contentText = (TextView) mRootView.findViewById(R.id.content_id);
        contentText.setText(getActivity().getString(R.string.phone_content));
        contactList = (ListView) mRootView.findViewById(R.id.contact_list);
        contactList.setDividerHeight(1);
        searchEdit = (EditText) mRootView.findViewById(R.id.search_contact_edittext);
        searchEdit.setHintTextColor(Color.parseColor("#DCDCDC"));
        searchClearLayout = (LinearLayout) mRootView.findViewById(R.id.search_contact_delete_layout);
        rightButton = (LinearLayout) mRootView.findViewById(R.id.set_right_btn);
        rightIcon = (ImageView) mRootView.findViewById(R.id.right_icon);
        rightIcon.setBackgroundResource(R.drawable.add_icon);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new AddContactClickListener(this));
        searchClearLayout.setOnClickListener(new ClearSearchClickListener(this));

        // 设置适配器
        contactsAdapter = new ContactListAdapter(getActivity());
        contactList.setAdapter(contactsAdapter);
        // Fills the list from whatever ContactManager.contacts holds right now; data from later
        // loads arrives through loadReceiver.
        contactsAdapter.updateItems(ContactManager.contacts, false);
        // 获得WindowManager实例
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        noDataLayout = (LinearLayout) mRootView.findViewById(R.id.linear_no_data);
        introLayout = (LinearLayout) mRootView.findViewById(R.id.introduction_contacts);
        // Tapping the introduction area sends message 2 to ContactsHandler, which shows the
        // loading dialog and starts ContactsLoadThread.
        introLayout.setOnClickListener(new LoadContactsClickListener(this));
        contactsIdLayout = (LinearLayout) mRootView.findViewById(R.id.contacts_id);
    }

    private TextView contentText;

    /**
     * 显示加载进度条
     */
    void showProgress(String msg) {
        // The dialog is created once and reused; each call resets its indeterminate, cancelable
        // and message settings before showing it, and a null message is shown as empty text.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
        }
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMessage((msg == null) ? "" : msg);
        this.progressDialog.show();
    }

    /**
     * 初始化字母索引栏
     */
    public void initLetterList() {
        // Needs rootView, so it only works after onCreateView; InitViewsRunnable calls it from a
        // posted task.
        letterList = (LinearLayout) rootView.findViewById(R.id.letterList);
        letterList.setOnTouchListener(new LetterListTouchListener(this));
    }

    /**
     * 绑定监听器
     */
    final void bindListListeners() {
        contactList.setOnTouchListener(new ContactListTouchListener(this));
        contactList.setOnScrollListener(new ContactListScrollListener(this));
    }

    /**
     * 点击某个字母，获取到Item
     *
     * @param selectedLetter View选中的字母字符
     */
    final void onLetterSelected(View selectedLetter) {
        // The cast requires every child of letterList to be a TextView, whose text is the letter,
        // for example "B".
        String mCurrentLetter = ((TextView) selectedLetter).getText().toString();
        AppLog.debug("mCurrentLetter==" + mCurrentLetter);
        // For "*" the list jumps to 0 and no hint is shown; findPosition below still runs with "*"
        // and may move the list again.
        if ("*".equals(mCurrentLetter)) {
            // 如果是*则跳到最上面
            contactList.setSelection(0);
        } else {
            // 改变提示
            letterHint.setText(mCurrentLetter);
            letterHint.setVisibility(View.VISIBLE);
        }
        // 让char frame消失
        handler.removeCallbacks(hideHintTask);
        // Removing before posting restarts the 700 ms delay, so while dragging across several
        // letters the hint stays up until 700 ms after the last one.
        handler.postDelayed(hideHintTask, 700);

        // 让ListView自动滚动到和mCurrentLetter相关的位置
        // 1.找到相关部位的位置numPosition
        int numPosition = ContactUtil.findPosition(contactsAdapter.getItems(), mCurrentLetter);

        // 如果它们存在的话的话就跳转
        if (numPosition != -1) {
            // 跳转到该字母的第一个
            contactList.setSelection(numPosition);
        }
    }

    /**
     * 显示提示的popup
     */
    final void showHintPopup() {
        // The hint is a window of its own added through WindowManager rather than a child of
        // rootView, so onDestroy removes it separately; not focusable and not touchable, so input
        // passes to the activity underneath. Exceptions are only printed and the method returns
        // normally.
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            letterHint = (TextView) inflater.inflate(R.layout.list_popup_char_hint, null);
            //设置为不可见
            letterHint.setVisibility(View.INVISIBLE);
            //设置相关布局参数
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT
            );
            // windowManager is set in initViews, which has already run by the time
            // InitViewsRunnable calls this method.
            windowManager.addView(letterHint, lp);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared instance, so the removeCallbacks call in onLetterSelected cancels the hide that
     * was posted before.
     */
    private HideHintRunnable hideHintTask = new HideHintRunnable(this);

    /**
     * 搜索
     *
     * @param searchText 搜索文本
     */
    public synchronized void filterContacts(CharSequence searchText) {
        // Non-empty text goes to the adapter's Filter, which works asynchronously; empty text
        // rebinds the adapter and reloads the full ContactManager.contacts list, for example after
        // ClearSearchClickListener empties the box. searchText must be non-null.
        if (searchText.length() > 0) {
            contactsAdapter.getFilter().filter(searchText);
        } else {
            if (contactsAdapter != null) {
                contactList.setAdapter(contactsAdapter);
                contactsAdapter.updateItems(ContactManager.contacts, true);
            }
        }
    }

    /**
     * 关闭加载进度条
     */
    final void dismissProgress() {
        // Does nothing if showProgress has never run.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the floating hint window that showHintPopup added to the window manager.
        if (windowManager != null && letterHint != null) {
            windowManager.removeView(letterHint);
        }
        if (loadReceiver != null) {
            getActivity().unregisterReceiver(loadReceiver);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Shows the list when ContactManager holds contacts; with none, the empty view is shown
        // only once ContactManager.loaded is true, so before loading finishes the layouts keep the
        // visibility they already had.
        if (ContactManager.contacts != null && ContactManager.contacts.size() > 0) {
            contactList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            contactsIdLayout.setVisibility(View.GONE);
        } else {
            if (ContactManager.loaded) {
                contactList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                contactsIdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
