/*
 * Feeds a ListView from a list of GoodsItem. setItems swaps the whole list and refreshes the view.
 * getView inflates pay_list_item only for a new row, keeps its views in a GoodsViewHolder stored
 * as the view's tag, then binds the cover, name and description of the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallario.R;

import java.util.ArrayList;

/**
 * Rows of the pay options (held in a GoodsViewHolder): cover, name and description; a click opens
 * the recharge screen of the row's goods.
 */
public class PayListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setItems.
     */
    private ArrayList<GoodsItem> items = new ArrayList<GoodsItem>();

    public PayListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<GoodsItem> list) {
        // The caller's list is kept as given, so later changes to it show at the next refresh.
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; items carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_list_item, parent, false);
            holder = new GoodsViewHolder(this);
            // The layout's root must be a LinearLayout; it takes the row's click.
            holder.contentLayout = (LinearLayout) convertView;
            holder.coverImage = (ImageView) convertView.findViewById(R.id.pay_cover);
            holder.nameText = (TextView) convertView.findViewById(R.id.pay_name);
            holder.detailText = (TextView) convertView.findViewById(R.id.pay_des);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        final GoodsItem item = items.get(position);
        ImageLoader.getInstance().displayImage(item.getPic(), holder.coverImage);
        holder.nameText.setText(item.getName());
        holder.detailText.setText(item.getDescription());
        // The listener is replaced on every bind, so a recycled row opens its current item and not
        // the one it showed before.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManager.openRechargePage(context, item);
            }
        });
        return convertView;
    }
}
