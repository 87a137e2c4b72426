/*
 * Empties the contacts search box when the clear area is tapped; SearchTextWatcher then sees empty
 * text, restores the full list and hides this area.
 */
package unnamed;

import android.view.View;

/**
 * 删除搜索值，重置搜索
 */
class ClearSearchClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    /**
     * 清除搜索监听器
     *
     * @param fragment 联系人Fragment
     */
    ClearSearchClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.searchEdit.setText(null);
    }
}
