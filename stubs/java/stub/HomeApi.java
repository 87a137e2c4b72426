package stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the back end's update check (sys/update: the newest version's text when the app's
 * version is older, else result 16 "no update") and the account balance of the signed-in user
 * (balance/: result 1 without a session), from stubs/data/home/ and stubs/data/balances.json.
 */
public class HomeApi {

    static void register() {
        BackendStub.route("sys/update", HomeApi::update);
        BackendStub.route("balance/", HomeApi::balance);
    }

    static String update(Map<String, String> query) throws IOException {
        JSONObject latest = json("home/update.json");
        if (compare(query.getOrDefault("version", ""), latest.optString("version")) >= 0) {
            return "{\"result\":16}";
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", 0);
        answer.put("version", latest.optString("version"));
        answer.put("content", latest.optString("content"));
        return new JSONObject(answer).toString();
    }

    static String balance(Map<String, String> query) throws IOException {
        String phone = BackendStub.userOf(query);
        if (phone == null) {
            return "{\"result\":1}";
        }
        JSONObject row = json("balances.json").optJSONObject(phone);
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", 0);
        answer.put("phone", phone);
        answer.put("balance", row == null ? "0.00" : row.optString("balance"));
        answer.put("valid_date", row == null ? "" : row.optString("valid_date"));
        return new JSONObject(answer).toString();
    }

    /** Compares dotted version numbers part by part; missing or non-numeric parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject json(String name) throws IOException {
        try {
            return new JSONObject(BackendStub.data(name));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
