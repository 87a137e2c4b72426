package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallRepositoryTest {

    private static String category(String name, int goods) {
        String list = "";
        for (int i = 0; i < goods; i++) {
            list += (i > 0 ? "," : "") + "{\"goodsid\":\"" + name + i + "\"}";
        }
        return "{\"cateid\":\"" + name + "\",\"catename\":\"" + name + "\",\"goodslist\":[" + list + "]}";
    }

    @Test
    public void goodsPairUpInRowsAndOnlyACategorysFirstRowIsTitled() {
        ArrayList rows = MallRepository.parseGoodsList("{\"goods\":[" + category("A", 3) + "," + category("B", 4) + "]}");
        assertEquals(3, rows.size());
        GoodsCategory a = (GoodsCategory) rows.get(0);
        assertEquals("A", a.getTitle());
        assertEquals(1, a.getType());
        assertEquals("A1", a.getSecondGoods().getGoodsId());
        GoodsCategory laterB = (GoodsCategory) rows.get(2);
        assertEquals(0, laterB.getType());
        assertNull(laterB.getCategory());
        assertEquals("B3", laterB.getSecondGoods().getGoodsId());
    }
}
