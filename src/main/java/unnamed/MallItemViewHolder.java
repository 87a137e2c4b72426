/*
 * Caches the title line and the left and right goods views of one mall_list_item row;
 * MallListAdapter.getView fills it on first inflate and stores it as the view's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MallItemViewHolder {
    final MallListAdapter adapter;
    public ImageView leftImage;
    public LinearLayout leftItem;
    public TextView leftName;
    public TextView leftPrice;
    public LinearLayout rightItem;
    public ImageView rightImage;
    public TextView rightName;
    public TextView rightPrice;
    public LinearLayout titleLine;
    public TextView titleText;

    MallItemViewHolder(MallListAdapter adapter) {
        this.adapter = adapter;
    }
}
