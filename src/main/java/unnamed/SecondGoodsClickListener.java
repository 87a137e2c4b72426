/*
 * Opens the detail screen for the second (right) goods of one mall row when tapped; the row must
 * have a second goods at click time.
 */
package unnamed;

import android.view.View;

class SecondGoodsClickListener implements View.OnClickListener {
    final MallListAdapter adapter;
    private final MallListItem item;

    SecondGoodsClickListener(MallListAdapter adapter, MallListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openGoodsDetail(item.row.getSecondGoods().getGoodsId());
    }
}
