/*
 * Plain holder for one pay goods entry, with getters and setters and no logic or checks.
 * PayListAdapter reads the picture, name and description for each row and hands the whole item to
 * GoodsManager when the row is clicked.
 */
package unnamed;

/**
 * One pay goods entry of the pay/getgoods list; the category picks the recharge screen it opens.
 */
public class GoodsItem {
    private int goodsId;
    private int category;
    private String name;
    /**
     * Image URI that PayListAdapter passes to ImageLoader for the row's cover.
     */
    private String pic;
    /**
     * Shown as the row's second text line.
     */
    private String description;
    /**
     * Kept as an int and never converted or checked here.
     */
    private int price;
    private String unit;
    private int sorts;
    private int count;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSorts(int sorts) {
        this.sorts = sorts;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
