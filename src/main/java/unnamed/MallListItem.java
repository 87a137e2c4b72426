package unnamed;

/**
 * A mall row with the section (its category) it is grouped under.
 */
public class MallListItem {
    public final GoodsCategory row;
    public final String section;

    public MallListItem(GoodsCategory row, String section) {
        this.row = row;
        this.section = section;
    }
}
