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
    public static String notice = "";

    public static String getCachedGoods() {
        SharedPreferences localSharedPreferences = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
        return localSharedPreferences.getString("goods_pay", "");
    }

    public static ArrayList parseGoods(String paramString) {
        ArrayList localArrayList = null;
        if ((paramString == null) || (paramString.length() < 5))
            return null;
        try {
            JSONObject localJSONObject1 = new JSONObject(paramString);
            if (localJSONObject1.has("list")) {
                JSONArray localJSONArray = localJSONObject1.getJSONArray("list");
                if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
                    localArrayList = new ArrayList();
                    for (int i = 0; i < localJSONArray.length(); i++) {
                        JSONObject localJSONObject2 = (JSONObject) localJSONArray.get(i);
                        if ((localJSONObject2 != null) && (localJSONObject1.length() > 0)) {
                            GoodsItem localGoodsItem = new GoodsItem();
                            if (localJSONObject2.has("goodsid")) {
                                localGoodsItem.setGoodsId(localJSONObject2.getInt("goodsid"));
                                AppLog.log("goodsid-->>" + localJSONObject2.getInt("goodsid"));
                            }
                            if (localJSONObject2.has("goods_cate"))
                                localGoodsItem.setCategory(localJSONObject2.getInt("goods_cate"));
                            if (localJSONObject2.has("name"))
                                localGoodsItem.setName(localJSONObject2.getString("name"));
                            if (localJSONObject2.has("pic"))
                                localGoodsItem.setPic(localJSONObject2.getString("pic"));
                            if (localJSONObject2.has("des"))
                                localGoodsItem.setDescription(localJSONObject2.getString("des"));
                            if (localJSONObject2.has("price"))
                                localGoodsItem.setPrice(localJSONObject2.getInt("price"));
                            if (localJSONObject2.has("unit"))
                                localGoodsItem.setUnit(localJSONObject2.getString("unit"));
                            if (localJSONObject2.has("sorts"))
                                localGoodsItem.setSorts(localJSONObject2.getInt("sorts"));
                            localArrayList.add(localGoodsItem);
                        }
                    }
                }
            }
            if (localJSONObject1.has("notice")) {
                notice = localJSONObject1.getString("notice");
                AppLog.log("notice-->" + notice);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return localArrayList;
    }

    public static void fetchGoods(Context paramContext) {
        String str = ContactUtil.getBaseUrl();
        StringBuilder localStringBuilder = new StringBuilder().append("pay/getgoods");
        try {
            URL localURL = new URL(localStringBuilder.insert(0, str).toString());
            JSONObject localJSONObject = HttpClient.getJson(paramContext, localURL.toString());
            if ((localJSONObject != null) && (localJSONObject.has("result")))
                switch (localJSONObject.getInt("result")) {
                    case 0:
                        saveGoodsCache(localJSONObject.toString());
                        break;
                    default:
                        break;
                }
            AppLog.log("getCommoditiesHttp json-->" + localJSONObject + " , url-->" + localURL.toString());
        } catch (MalformedURLException localMalformedURLException) {
            localMalformedURLException.printStackTrace();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    public static void rechargeWithCard(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback) {
        String str = ContactUtil.getBaseUrl();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("pay/szcard");
        localStringBuilder.append("?cardno=").append(paramString1);
        localStringBuilder.append("&cardpwd=").append(paramString2);
        localStringBuilder.append("&goodsid=").append(paramString3);
        int i = -1;
        try {
            URL localURL = new URL(localStringBuilder.insert(0, str).toString());
            JSONObject localJSONObject = HttpClient.getJson(paramContext, localURL.toString());
            if ((localJSONObject != null) && (localJSONObject.has("result")))
                i = localJSONObject.getInt("result");
            // the query holds the card number and password, so only the path is logged
            AppLog.log("ExternalRecharge json-->" + localJSONObject + " , url-->" + localURL.getPath());
        } catch (MalformedURLException localMalformedURLException) {
            localMalformedURLException.printStackTrace();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        if (paramResultCallback == null)
            return;
        paramResultCallback.onResult(i);
    }

    public static void payWithCardPassword(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback) {
        String str = ContactUtil.getBaseUrl();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("pay/paycard");
        localStringBuilder.append("?Cardno=").append(paramString1);
        localStringBuilder.append("&cardpwd=").append(paramString2);
        int i = -1;
        try {
            URL localURL = new URL(localStringBuilder.insert(0, str).toString());
            JSONObject localJSONObject = HttpClient.getJson(paramContext, localURL.toString());
            if ((localJSONObject != null) && (localJSONObject.has("result")))
                i = localJSONObject.getInt("result");
            // the query holds the card number and password, so only the path is logged
            AppLog.log("sendRecharge json-->" + localJSONObject + " , url-->" + localURL.getPath());
        } catch (MalformedURLException localMalformedURLException) {
            localMalformedURLException.printStackTrace();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        if (paramResultCallback == null)
            return;
        paramResultCallback.onResult(i);
    }

    public static void openRechargePage(Context paramContext, GoodsItem paramGoodsItem) {
        switch (paramGoodsItem.getCategory()) {
            default:
                break;
            case 1:
                Intent localIntent3 = new Intent(paramContext, ChargingCenterActivity.class);
                localIntent3.putExtra("goods_id", paramGoodsItem.getGoodsId());
                localIntent3.putExtra("recharge_name", paramGoodsItem.getName());
                paramContext.startActivity(localIntent3);
                break;
            case 6:
                Intent localIntent2 = new Intent(paramContext, RechargeMonthlyActivity.class);
                localIntent2.putExtra("goods_id", paramGoodsItem.getGoodsId());
                localIntent2.putExtra("recharge_name", paramGoodsItem.getName());
                localIntent2.putExtra("price", paramGoodsItem.getPrice());
                localIntent2.putExtra("unit", paramGoodsItem.getUnit());
                paramContext.startActivity(localIntent2);
                break;
            case 3:
                Intent localIntent1 = new Intent(paramContext, RechargeableCardActivity.class);
                paramContext.startActivity(localIntent1);
                break;
        }
    }

    public static void saveGoodsCache(String paramString) {
        SharedPreferences localSharedPreferences = HoenyaApplication.getInstance().getApplicationContext().getSharedPreferences("com.rallario.prefs", 0);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        localEditor.putString("goods_pay", paramString);
        localEditor.commit();
    }
}
