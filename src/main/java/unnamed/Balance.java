package unnamed;

import org.json.JSONObject;

/**
 * The account balance of a user/getwealth answer.
 */
public class Balance {
    private String balance;
    private String validDate;

    /** Missing fields read as empty text. */
    public static Balance fromJson(JSONObject json) {
        Balance b = new Balance();
        b.balance = json.optString("balance");
        b.validDate = json.optString("valid_date");
        return b;
    }

    public String getBalance() {
        return balance;
    }

    public String getValidDate() {
        return validDate;
    }
}
