package stub;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the back end's mall: the mall list by category (mallv3), one goods' details
 * (mallv3/getgoods?id=) and a tag's goods in pages (mallv4/gettag?tag=&pg=, with "nextpage" while
 * more follow), all from stubs/data/mall/goods.json; the pictures are in stubs/data/files/.
 */
public class MallApi {
    static final int PAGE_SIZE = 4;
    /** The answer to an id the data doesn't know. */
    static final int NO_SUCH_GOODS = 3;

    interface JsonRoute {
        JSONObject answer(Map<String, String> query) throws IOException, JSONException;
    }

    static void register() {
        route("mallv3", MallApi::mall);
        route("mallv3/getgoods", MallApi::details);
        route("mallv4/gettag", MallApi::tag);
    }

    private static void route(String path, JsonRoute route) {
        BackendStub.route(path, query -> {
            try {
                return route.answer(query).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    /** The data, its "{files}" pointing at this server's files/. */
    private static JSONObject data() throws IOException, JSONException {
        return new JSONObject(BackendStub.data("mall/goods.json").replace("{files}", BackendStub.BASE + "files/"));
    }

    /** The categories in order, each with its goods. */
    static JSONObject mall(Map<String, String> query) throws IOException, JSONException {
        JSONObject data = data();
        JSONArray categories = data.getJSONArray("categories");
        JSONArray goods = data.getJSONArray("goods");
        JSONArray list = new JSONArray();
        for (int c = 0; c < categories.length(); c++) {
            JSONObject category = categories.getJSONObject(c);
            JSONArray goodsList = new JSONArray();
            for (int g = 0; g < goods.length(); g++) {
                if (goods.getJSONObject(g).getString("cateid").equals(category.getString("cateid"))) {
                    goodsList.put(pick(goods.getJSONObject(g), "goodsid", "name", "des", "price", "pic"));
                }
            }
            list.put(pick(category, "cateid", "catename").put("goodslist", goodsList));
        }
        return new JSONObject().put("result", 0).put("goods", list);
    }

    static JSONObject details(Map<String, String> query) throws IOException, JSONException {
        JSONArray goods = data().getJSONArray("goods");
        for (int g = 0; g < goods.length(); g++) {
            JSONObject item = goods.getJSONObject(g);
            if (item.getString("goodsid").equals(query.get("id"))) {
                JSONObject info = pick(item, "des", "price", "address", "phone", "info").put("pic", item.get("pics"));
                return new JSONObject().put("result", 0).put("info", info);
            }
        }
        return new JSONObject().put("result", NO_SUCH_GOODS);
    }

    /** Page pg (from 1) of the goods carrying the tag. */
    static JSONObject tag(Map<String, String> query) throws IOException, JSONException {
        int page = query.containsKey("pg") ? Integer.parseInt(query.get("pg")) : 1;
        JSONArray goods = data().getJSONArray("goods");
        JSONArray list = new JSONArray();
        int matched = 0;
        for (int g = 0; g < goods.length(); g++) {
            JSONObject item = goods.getJSONObject(g);
            if (item.getJSONArray("tags").toString().contains("\"" + query.get("tag") + "\"")
                    && matched++ / PAGE_SIZE == page - 1) {
                list.put(pick(item, "goodsid", "pic", "des", "price", "bprice"));
            }
        }
        JSONObject answer = new JSONObject().put("result", 0).put("goodslist", list);
        return matched > page * PAGE_SIZE ? answer.put("nextpage", page + 1) : answer;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }
}
