package stub;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the back end's call-back service (dial/callback?callto=...): it checks the request
 * the way the service answers it and places no call. Results: 0 accepted, 2 no signed-in user,
 * 12 the number to call is not 7 to 12 digits, 9 the user's balance (data/balances.json) is used
 * up, 99 the line to the number's area is down (the "down" prefixes of data/calling/callback.json).
 */
class CallingApi {

    static void register() {
        BackendStub.route("dial/callback", CallingApi::callback);
    }

    static String callback(Map<String, String> query) throws IOException {
        String user = BackendStub.userOf(query);
        String callto = query.containsKey("callto") ? query.get("callto") : "";
        int result = 0;
        try {
            JSONObject data = new JSONObject(BackendStub.data("calling/callback.json"));
            JSONObject balances = new JSONObject(BackendStub.data("balances.json"));
            if (user == null) {
                result = 2;
            } else if (!callto.matches("[0-9]{7,12}")) {
                result = 12;
            } else if (!balances.has(user) || balances.getJSONObject(user).getDouble("balance") <= 0) {
                result = 9;
            } else {
                JSONArray down = data.getJSONArray("down");
                for (int i = 0; i < down.length(); i++) {
                    if (callto.startsWith(down.getString(i))) {
                        result = 99;
                    }
                }
            }
            return new JSONObject().put("result", result).put("callto", callto).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
