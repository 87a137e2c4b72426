/*
 * Checks GoodsManager.parseGoods: an empty JSON object yields null, and a goods answer yields
 * GoodsItem entries whose id, category, price and unit are read from the list, while the answer's
 * notice is stored in GoodsManager.notice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerTest {

    @Test
    public void parseGoodsReadsTheEntriesAndTheNoticeAndRejectsShortText() {
        assertNull(GoodsManager.parseGoods("{}"));
        GoodsItem item = (GoodsItem) GoodsManager.parseGoods("{\"notice\":\"n1\",\"list\":[{\"goodsid\":7,"
                + "\"goods_cate\":6,\"price\":30,\"unit\":\"gold\"}]}").get(0);
        assertEquals(7, item.getGoodsId());
        assertEquals(6, item.getCategory());
        assertEquals(30, item.getPrice());
        assertEquals("gold", item.getUnit());
        assertEquals("n1", GoodsManager.notice);
    }
}
