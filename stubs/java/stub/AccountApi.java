package stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the back end's account side and start-up config, over the users in
 * stubs/data/account/users.json:
 * user/login?phone&pwd signs in (result 0 and an ssid; 1 unknown number, 2 wrong password);
 * user/mibao?phone answers the security question and user/find_pwd?phone&answer the password
 * (1 unknown number, 3 wrong answer); user/set_shownum?status keeps the signed-in user's
 * show-my-number switch (4 when not signed in); sys/config answers stubs/data/account/config.json
 * with the number-data address made absolute (the file is stubs/data/files/mobilenum.dat);
 * wap/feedback is the feedback page of the signed-in user, which thanks for a content sent.
 */
public class AccountApi {
    /** Phone to show-my-number status, as last set. */
    public static final Map<String, Integer> showNumber = new ConcurrentHashMap<>();

    static void register() {
        BackendStub.route("user/login", query -> {
            JSONObject user = user(query.get("phone"));
            if (user == null) {
                return "{\"result\":1}";
            }
            if (!user.optString("pwd").equals(query.get("pwd"))) {
                return "{\"result\":2}";
            }
            return json("result", 0, "ssid", BackendStub.signIn(user.optString("phone")));
        });
        BackendStub.route("user/mibao", query -> {
            JSONObject user = user(query.get("phone"));
            return user == null ? "{\"result\":1}" : json("result", 0, "question", user.optString("question"));
        });
        BackendStub.route("user/find_pwd", query -> {
            JSONObject user = user(query.get("phone"));
            if (user == null) {
                return "{\"result\":1}";
            }
            if (!user.optString("answer").equals(query.get("answer"))) {
                return "{\"result\":3}";
            }
            return json("result", 0, "pwd", user.optString("pwd"));
        });
        BackendStub.route("user/set_shownum", query -> {
            String phone = BackendStub.userOf(query);
            if (phone == null) {
                return "{\"result\":4}";
            }
            showNumber.put(phone, Integer.parseInt(query.get("status")));
            return "{\"result\":0}";
        });
        BackendStub.route("sys/config", query -> {
            try {
                JSONObject config = new JSONObject(BackendStub.data("account/config.json"));
                return config.put("result", 0).put("mobilenum", BackendStub.BASE + config.getString("mobilenum")).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        BackendStub.route("wap/feedback", query -> {
            String phone = BackendStub.userOf(query);
            String content = query.get("content");
            if (phone == null) {
                return "<html><body><p>请先登录</p></body></html>";
            }
            if (content != null && content.trim().length() > 0) {
                return "<html><body><p>谢谢您的反馈！</p></body></html>";
            }
            return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + "<form action=\"feedback\"><p>" + phone + "</p><input type=\"hidden\" name=\"ssid\" value=\""
                    + query.get("ssid") + "\"><textarea name=\"content\" rows=\"6\" style=\"width:100%\"></textarea>"
                    + "<input type=\"submit\" value=\"提交\"></form></body></html>";
        });
    }

    private static JSONObject user(String phone) throws java.io.IOException {
        try {
            JSONArray users = new JSONArray(BackendStub.data("account/users.json"));
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("phone").equals(phone)) {
                    return users.getJSONObject(i);
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String json(String k1, int v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
