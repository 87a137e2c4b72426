/*
 * Handles the goods list and card payments. fetchGoods downloads the goods list and stores the raw
 * reply in shared preferences, and getCachedGoods reads it back. parseGoods turns that text into
 * GoodsItem objects and also sets the shared notice string. The two card methods send card details
 * to the server and hand the result code to a callback. openRechargePage opens the screen that
 * matches a goods category.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rallario.AppLog;
import com.rallario.HoenyaApplication;
import com.rallario.mak_money.RechargeMonthlyActivity;
import com.rallario.mak_money.RechargeableCardActivity;
import com.rallario.recharge.ChargingCenterActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManager {
    /**
     * Set by parseGoods from the reply's notice field and kept until a later parse finds another
     * notice.
     */
    public static String notice = "";

    /**
     * Returns an empty string until fetchGoods has saved a successful reply.
     */
    public static String getCachedGoods() {
        SharedPreferences prefs = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
        return prefs.getString("goods_pay", "");
    }

    /**
     * Returns null for null or too-short input, for a reply without a non-empty list, and when a
     * JSON error happens before the list is created. An error partway through the list returns the
     * items parsed so far. Fields missing from an item keep GoodsItem's defaults.
     */
    public static ArrayList parseGoods(String json) {
        ArrayList goodsList = null;
        // Strings under 5 characters are treated as no data and are not parsed.
        if ((json == null) || (json.length() < 5))
            return null;
        try {
            JSONObject root = new JSONObject(json);
            if (root.has("list")) {
                JSONArray list = root.getJSONArray("list");
                if ((list != null) && (list.length() > 0)) {
                    goodsList = new ArrayList();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = (JSONObject) list.get(i);
                        if ((item != null) && (root.length() > 0)) {
                            GoodsItem goods = new GoodsItem();
                            if (item.has("goodsid")) {
                                goods.setGoodsId(item.getInt("goodsid"));
                                AppLog.log("goodsid-->>" + item.getInt("goodsid"));
                            }
                            if (item.has("goods_cate"))
                                goods.setCategory(item.getInt("goods_cate"));
                            if (item.has("name"))
                                goods.setName(item.getString("name"));
                            if (item.has("pic"))
                                goods.setPic(item.getString("pic"));
                            if (item.has("des"))
                                goods.setDescription(item.getString("des"));
                            if (item.has("price"))
                                goods.setPrice(item.getInt("price"));
                            if (item.has("unit"))
                                goods.setUnit(item.getString("unit"));
                            if (item.has("sorts"))
                                goods.setSorts(item.getInt("sorts"));
                            goodsList.add(goods);
                        }
                    }
                }
            }
            // The notice is read even when the list is missing or empty.
            if (root.has("notice")) {
                notice = root.getString("notice");
                AppLog.log("notice-->" + notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsList;
    }

    /**
     * Only a reply with result 0 replaces the cache; any other code, no reply or a parse error
     * keeps the previous cached list.
     */
    public static void fetchGoods(Context context) {
        String baseUrl = ContactUtil.getBaseUrl();
        StringBuilder urlBuilder = new StringBuilder().append("pay/getgoods");
        try {
            URL url = new URL(urlBuilder.insert(0, baseUrl).toString());
            JSONObject json = HttpClient.getJson(context, url.toString());
            if ((json != null) && (json.has("result")))
                switch (json.getInt("result")) {
                    case 0:
                        // The whole reply is cached, not just the list; parseGoods later reads
                        // both its list and its notice fields.
                        saveGoodsCache(json.toString());
                        break;
                    default:
                        break;
                }
            AppLog.log("getCommoditiesHttp json-->" + json + " , url-->" + url.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the card number, password and goods id as query values. It reports -1 to the callback
     * when there is no reply, no result field or an error, and otherwise the server's result code.
     */
    public static void rechargeWithCard(Context context, String cardNumber, String cardPassword, String goodsId, ResultCallback callback) {
        String baseUrl = ContactUtil.getBaseUrl();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("pay/szcard");
        urlBuilder.append("?cardno=").append(cardNumber);
        urlBuilder.append("&cardpwd=").append(cardPassword);
        urlBuilder.append("&goodsid=").append(goodsId);
        int result = -1;
        try {
            URL url = new URL(urlBuilder.insert(0, baseUrl).toString());
            JSONObject json = HttpClient.getJson(context, url.toString());
            if ((json != null) && (json.has("result")))
                result = json.getInt("result");
            // the query holds the card number and password, so only the path is logged
            AppLog.log("ExternalRecharge json-->" + json + " , url-->" + url.getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback == null)
            return;
        callback.onResult(result);
    }

    /**
     * Works like rechargeWithCard but sends no goods id, and the card number goes in a parameter
     * spelled Cardno with a capital C.
     */
    public static void payWithCardPassword(Context context, String cardNumber, String cardPassword, ResultCallback callback) {
        String baseUrl = ContactUtil.getBaseUrl();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("pay/paycard");
        urlBuilder.append("?Cardno=").append(cardNumber);
        urlBuilder.append("&cardpwd=").append(cardPassword);
        int result = -1;
        try {
            URL url = new URL(urlBuilder.insert(0, baseUrl).toString());
            JSONObject json = HttpClient.getJson(context, url.toString());
            if ((json != null) && (json.has("result")))
                result = json.getInt("result");
            // the query holds the card number and password, so only the path is logged
            AppLog.log("sendRecharge json-->" + json + " , url-->" + url.getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback == null)
            return;
        callback.onResult(result);
    }

    /**
     * Category 1 opens the charging center with the goods id and name, and category 6 opens the
     * monthly page with the price and unit as well. Category 3 opens the card page with no extras,
     * and any other category does nothing.
     */
    public static void openRechargePage(Context context, GoodsItem goods) {
        switch (goods.getCategory()) {
            default:
                break;
            case 1:
                Intent chargeIntent = new Intent(context, ChargingCenterActivity.class);
                chargeIntent.putExtra("goods_id", goods.getGoodsId());
                chargeIntent.putExtra("recharge_name", goods.getName());
                context.startActivity(chargeIntent);
                break;
            case 6:
                Intent monthlyIntent = new Intent(context, RechargeMonthlyActivity.class);
                monthlyIntent.putExtra("goods_id", goods.getGoodsId());
                monthlyIntent.putExtra("recharge_name", goods.getName());
                monthlyIntent.putExtra("price", goods.getPrice());
                monthlyIntent.putExtra("unit", goods.getUnit());
                context.startActivity(monthlyIntent);
                break;
            case 3:
                Intent cardIntent = new Intent(context, RechargeableCardActivity.class);
                context.startActivity(cardIntent);
                break;
        }
    }

    /**
     * Uses commit(), so the write finishes before the method returns; saving a string under 5
     * characters makes parseGoods return null.
     */
    public static void saveGoodsCache(String json) {
        SharedPreferences prefs = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("goods_pay", json);
        editor.commit();
    }
}
