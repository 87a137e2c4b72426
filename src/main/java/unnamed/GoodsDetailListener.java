/*
 * Callback that receives a goods detail answer as a code and text.
 */
package unnamed;

public interface GoodsDetailListener {
    void onGoodsDetail(int code, String data);
}
