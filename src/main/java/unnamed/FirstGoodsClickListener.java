/*
 * Opens the detail screen for the first (left) goods of one mall row when tapped; the row must
 * have a first goods at click time.
 */
package unnamed;

import android.view.View;

class FirstGoodsClickListener implements View.OnClickListener {
    final MallListAdapter adapter;
    private final MallListItem item;

    FirstGoodsClickListener(MallListAdapter adapter, MallListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openGoodsDetail(item.row.getFirstGoods().getGoodsId());
    }
}
