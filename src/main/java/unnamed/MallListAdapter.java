/*
 * Shows a mall list whose rows carry two goods each (image, name, price), with a title line over
 * some rows and a detail screen opened when either goods is tapped. Counts, items, ids, view
 * types, enabled state and observer registration go to the wrapped MallTabAdapter through
 * toSourcePosition, while getView binds rows itself. Sections are runs of equal item.section
 * values: refreshSections counts them and rebuildSections fills titles and per-section values, at
 * construction and whenever the source notifies DataChangeObserver. The constructor wraps those
 * arrays in SectionIndexerImpl, which answers the section lookups used by getView,
 * getSectionItemType and the pinned header.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rallario.AppLog;
import com.rallario.R;
import com.rallario.activity.MallDetailsActivity;
import com.rallario.view.PinnedHeaderListView;
import com.rallario.view.SectionHeaderBinder;

import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public	class MallListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, SectionIndexer ,SectionHeaderBinder{

	/**
	 * Incremented by refreshSections for each section run; it sizes the title and position arrays.
	 */
	private int sectionCount = 0;

	@Override
	public void updateSectionHeader(View header, int position,
			int firstPositionOfNextHeader) {

		// Section numbers above 0 take their title from one index lower in the sections array; 0,
		// or -1 when no indexer exists, hides the header's title line.
		int section = getSectionForPosition(position);
		if (section > 0) {
			Object[] sections = sectionIndexer.getSections();
			String title = (String) sections[section - 1];
			header.findViewById(R.id.titile_line).setVisibility(View.VISIBLE);
			TextView titleText = (TextView) header
					.findViewById(R.id.title_text);
			titleText.setText(title);
		} else {
			LinearLayout titleLine = (LinearLayout) header
					.findViewById(R.id.titile_line);
			titleLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Both goods click listeners call this; it relies on the context stored by the constructor and
	 * passes the id under the "goods_id" extra.
	 */
	public void openGoodsDetail(String goodsId){
		Intent intent = new Intent(context, MallDetailsActivity.class);
		intent.putExtra("goods_id", goodsId);
		context.startActivity(intent);
	}

	private final MallTabAdapter source;
	private final DataSetObserver sourceObserver = new DataChangeObserver(this);
	private AdapterView.OnItemClickListener itemClickListener;
	ImageLoader imageLoader;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
    SharedPreferences prefs=null;
    private ImageLoadingListener loadListener;
	private final Map viewCache = new HashMap();
	private SectionIndexer sectionIndexer;
	private String[] sectionTitles;
	private int[] sectionPositions;
	/**
	 * One more than the source's view type count, set by refreshSections.
	 */
	private int viewTypeCount;
	private Context context;

	public MallListAdapter(LayoutInflater inflater,MallTabAdapter source, Context context, ImageLoader imageLoader) {
		super();
		this.source = source;
		this.inflater = inflater;
		loadListener = new DefaultImageLoadListener();
		this.imageLoader = imageLoader;
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.no_loading)
		.showImageOnFail(R.drawable.loding_fail)
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).build();

		// Registering first means later source changes recount sections; refreshSections must fill
		// sectionTitles and sectionPositions before SectionIndexerImpl is built from them.
		source.registerDataSetObserver(sourceObserver);
		refreshSections();

		this.sectionIndexer = new SectionIndexerImpl(sectionTitles,
				sectionPositions);
		this.context = context;
		prefs=this.context.getSharedPreferences("com.rallario.prefs", 0);
	}

	// Fills the section titles and the per-section position values from the source items.
	private void rebuildSections() {

		sectionTitles = new String[sectionCount];
		sectionPositions = new int[sectionCount];

		int sourceCount = source.getCount();

		int firstSectionItemPosition = 0;
		int sectionIdx = 0;
		String lastSection = null;
		// Positions end up holding run lengths: items A, A, B, B, B, C, C give titles A, B, C and
		// positions 2, 3, 2; the first run subtracts one because the counter is not reset at item
		// 0, and the last run adds one because no later section closes it.
		for (int i = 0; i < sourceCount; i++) {
			++firstSectionItemPosition;
			String section = ((MallListItem) source.items.get(i)).section;
			if (!sameSection(lastSection, section)) {
				sectionTitles[sectionIdx] = section;
				if (sectionIdx == 1) {
					sectionPositions[sectionIdx - 1] = firstSectionItemPosition - 1;
				} else if (sectionIdx != 0) {
					sectionPositions[sectionIdx - 1] = firstSectionItemPosition;
				}
				++sectionIdx;
				lastSection = section;
				if (i != 0) {
					firstSectionItemPosition = 0;
				}
			} else if (i == sourceCount - 1) {
				sectionPositions[sectionIdx - 1] = firstSectionItemPosition + 1;
			}
		}
	}

	private boolean sameSection(String lastSection, String section) {
		// Null-safe equality, with two nulls counting as the same section.
		return lastSection == null ? section == null : lastSection
				.equals(section);
	}

	/**
	 * Counts runs of consecutive items rather than distinct values, so A, B, A makes three
	 * sections.
	 */
	synchronized final void refreshSections() {
		String lastSection = null;
		viewTypeCount = source.getViewTypeCount() + 1;
		int count = source.getCount();
		for (int i = 0; i < count; i++) {
			MallListItem item = (MallListItem) source.getItem(i);
			if (!sameSection(lastSection, item.section)) {
				++sectionCount;
				lastSection = item.section;
			}
		}
		rebuildSections();
	}

	/**
	 * Identity mapping; the delegating methods pass positions through it, so list and source
	 * positions match.
	 */
	protected Integer toSourcePosition(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return source.areAllItemsEnabled();
	}

	// 0 without sections, 2 two positions before the next section start, 1 otherwise.
	@Override
	public int getSectionItemType(int position) {
		// A next-section start of 0 from the indexer is treated as having no next section, so type
		// 2 never applies there.
		if (sectionIndexer == null || position < 1) {
			return 0;
		}
		int sectionForPosition = getSectionForPosition(position);
		int sectionStartForPosition = getPositionForSection(sectionForPosition + 1);
		if (sectionStartForPosition != 0 && position == (sectionStartForPosition - 1) - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public synchronized int getCount() {
		return source.getCount();
	}

	@Override
	public synchronized Object getItem(int position) {
		int sourcePosition = toSourcePosition(position);
		return source.getItem(sourcePosition);
	}

	@Override
	public long getItemId(int position) {
		return source.getItemId(toSourcePosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		return source.getItemViewType(toSourcePosition(position));
	}

	@Override
	public int getPositionForSection(int sectionIdx) {
		// Returns -1 when no indexer exists, which getView and updateSectionHeader treat as no
		// section.
		return sectionIndexer == null ? -1 : sectionIndexer
				.getPositionForSection(sectionIdx);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndexer == null ? -1 : sectionIndexer
				.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		// Falls back to a single empty title instead of an empty array when no indexer exists.
		return sectionIndexer == null ? new String[] { "" } : sectionIndexer
				.getSections();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reads the source's item list directly at the list position.
		final MallListItem item = ((MallListItem)source.items.get(position));
		MallItemViewHolder holder;

		// New views are inflated once and their child views cached in a holder stored as the tag;
		// recycled views reuse that holder.
		if (view == null) {
			holder = new MallItemViewHolder(this);
			view = inflater.inflate(R.layout.mall_list_item, null);
			holder.titleLine = (LinearLayout) view.findViewById(R.id.titile_line);
			holder.titleText = (TextView) view.findViewById(R.id.title_text);

			holder.leftItem = (LinearLayout) view.findViewById(R.id.lin_one);
			holder.leftImage = (ImageView) view.findViewById(R.id.image_view_one);
			holder.leftName = (TextView) view.findViewById(R.id.text_name_one);
			holder.leftPrice = (TextView) view.findViewById(R.id.text_view_one);

			holder.rightItem = (LinearLayout) view.findViewById(R.id.lin_two);
			holder.rightImage = (ImageView) view.findViewById(R.id.image_view_two);
			holder.rightName = (TextView) view.findViewById(R.id.text_name_two);
			holder.rightPrice = (TextView) view.findViewById(R.id.text_view_two);

			view.setTag(holder);
		} else {
			holder = (MallItemViewHolder) view.getTag();
		}
		// Shows the title line when the section of the previous position starts here; the row-type
		// check below sets the same line again and so decides what shows.
		int sectionForPosition = getSectionForPosition(position-1);
		if(getPositionForSection(sectionForPosition) == position){
			view.findViewById(R.id.titile_line).setVisibility(View.VISIBLE);
			holder.titleLine.setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.titile_line).setVisibility(View.GONE);
			holder.titleLine.setVisibility(View.GONE);
		}
		AppLog.log("item -- >"+item.row.getType());

		// Type 1 rows show the title line, and its text is replaced only by a non-empty title.
		if(item.row.getType() == 1){
			holder.titleLine.setVisibility(View.VISIBLE);
			if(item.row.getTitle()!=null&&item.row.getTitle().length()>0){
				holder.titleText.setText(item.row.getTitle());
			}
		} else {
			holder.titleLine.setVisibility(View.GONE);
		}

		// Image, name and price are each set only when that goods and that field are non-null;
		// prices get a '￥' prefix.
		if(item.row.getFirstGoods() != null){
			imageLoader.displayImage(item.row.getFirstGoods().getPic(), holder.leftImage, displayOptions, loadListener);
		}
		if(item.row.getSecondGoods() != null){
			imageLoader.displayImage(item.row.getSecondGoods().getPic(), holder.rightImage, displayOptions, loadListener);
		}

		if (item.row.getFirstGoods() != null && item.row.getFirstGoods().getName() != null){
			holder.leftName.setText(item.row.getFirstGoods().getName());
		}
		if (item.row.getSecondGoods() != null && item.row.getSecondGoods().getName() != null) {
			holder.rightName.setText(item.row.getSecondGoods().getName());
		}

		if(item.row.getFirstGoods() != null && item.row.getFirstGoods().getPrice() != null){
			holder.leftPrice.setText("￥" + item.row.getFirstGoods().getPrice());
		}
		if(item.row.getSecondGoods() != null && item.row.getSecondGoods().getPrice() != null){
			holder.rightPrice.setText("￥" + item.row.getSecondGoods().getPrice());
		}

		// New listeners on every bind make clicks open the goods of the row currently shown in
		// this recycled view.
		holder.leftItem.setOnClickListener(new FirstGoodsClickListener(this, item));
		holder.rightItem.setOnClickListener(new SecondGoodsClickListener(this, item));
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public boolean hasStableIds() {
		return source.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return source.isEmpty();
	}

	@Override
	public boolean isEnabled(int position) {
		return source.isEnabled(toSourcePosition(position));
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {

		// Forwards the click, with its position mapped, only when an itemClickListener is set.
		if (itemClickListener != null) {
			itemClickListener.onItemClick(adapterView, view,
					toSourcePosition(position), id);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Lets a PinnedHeaderListView update its pinned header from the first visible position.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void registerDataSetObserver(DataSetObserver dataSetObserver) {
		// Observers are registered on the source, so list views hear the source's change
		// notifications; this adapter's own BaseAdapter observable gets no registrations.
		source.registerDataSetObserver(dataSetObserver);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		source.unregisterDataSetObserver(dataSetObserver);
	}

}
