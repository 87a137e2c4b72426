package unnamed;

/**
 * One row of the mall list: two goods side by side. The first row of a category has type 1 and
 * carries the category's id and name; later rows of that category have neither.
 */
public class GoodsCategory {
    private String cateId;
    private String cateName;
    private int type;
    private Goods firstGoods;
    private Goods secondGoods;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    /** The section key of the row: its category's name (null on a category's later rows). */
    public String getCategory() {
        return cateName;
    }

    /** The title shown above a type 1 row. */
    public String getTitle() {
        return cateName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Goods getFirstGoods() {
        return firstGoods;
    }

    public void addFirstGoods(Goods goods) {
        this.firstGoods = goods;
    }

    public Goods getSecondGoods() {
        return secondGoods;
    }

    public void addSecondGoods(Goods goods) {
        this.secondGoods = goods;
    }
}
