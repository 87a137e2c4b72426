/*
 * A mutable holder with no defaults: every getter returns null until its setter has run. The
 * fields are independent, so callers have to handle any of them still being unset.
 */
package unnamed;

/**
 * The details of one goods (MallRepository.parseGoodsDetail): its pictures, name, price, address,
 * the phone its button calls and the details HTML.
 */
public class GoodsDetail {
    private String[] images;
    private String name;
    private String price;
    private String address;
    private String link;
    private String details;

    public String[] getImages() {
        return images;
    }

    /**
     * The array reference itself is stored, not a copy. Later writes to that array show through
     * getImages, and the caller and this object share it.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
