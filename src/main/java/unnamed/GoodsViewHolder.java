/*
 * Holds the header, content, title, cover, name, price and detail views of one PayListAdapter row
 * so they need no repeated lookups, and keeps that adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GoodsViewHolder {
    final PayListAdapter source;
    public LinearLayout contentLayout;
    public LinearLayout headerLayout;
    public TextView titleText;
    public ImageView coverImage;
    public TextView nameText;
    public TextView priceText;
    public TextView detailText;

    GoodsViewHolder(PayListAdapter source) {
        this.source = source;
    }
}
