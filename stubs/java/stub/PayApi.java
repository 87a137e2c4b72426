package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the back end's pay paths: the pay goods list (pay/getgoods), the two card
 * recharges (pay/szcard: phone card for a goods id, pay/paycard: card account and password) and
 * the signed-in user's balance (user/getwealth). Billing stays unpaid: a recharge answers 11
 * (failed) unless a test calls setPaid(true).
 */
public class PayApi {
    private static volatile boolean paid;

    /** Only a test's own call makes the recharges answer paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    static void register() {
        BackendStub.route("pay/getgoods", query -> goods());
        BackendStub.route("pay/szcard", query -> charge(query, query.get("cardno"), query.get("goodsid")));
        BackendStub.route("pay/paycard", query -> charge(query, query.get("Cardno"), null));
        BackendStub.route("user/getwealth", PayApi::wealth);
    }

    /** The goods in their "sorts" order. */
    private static String goods() throws IOException {
        JSONObject data = json("pay/goods.json");
        JSONArray list = data.optJSONArray("list");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.optJSONObject(i));
        }
        items.sort((a, b) -> a.optInt("sorts") - b.optInt("sorts"));
        return "{\"result\":0,\"notice\":" + JSONObject.quote(data.optString("notice"))
                + ",\"list\":" + new JSONArray(items) + "}";
    }

    /** goodsId null: a card-password recharge, which needs no goods. */
    private static String charge(Map<String, String> query, String card, String goodsId) throws IOException {
        boolean valid = BackendStub.userOf(query) != null && card != null && query.get("cardpwd") != null
                && (goodsId == null || goodsIds().contains(goodsId));
        return "{\"result\":" + (valid && paid ? 0 : 11) + "}";
    }

    /** 2 without a session, 3 for a user with no account here. */
    private static String wealth(Map<String, String> query) throws IOException {
        String phone = BackendStub.userOf(query);
        if (phone == null) {
            return "{\"result\":2}";
        }
        JSONObject account = json("balances.json").optJSONObject(phone);
        if (account == null) {
            return "{\"result\":3}";
        }
        try {
            return new JSONObject(account.toString()).put("result", 0).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static List<String> goodsIds() throws IOException {
        JSONArray list = json("pay/goods.json").optJSONArray("list");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            ids.add(String.valueOf(list.optJSONObject(i).optInt("goodsid")));
        }
        return ids;
    }

    private static JSONObject json(String name) throws IOException {
        try {
            return new JSONObject(BackendStub.data(name));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
