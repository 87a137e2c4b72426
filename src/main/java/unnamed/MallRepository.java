/*
 * Front end for mall data. It starts GoodsDetailTask and MallFetchTask on new threads, keeps the
 * mall JSON under the "json_mall" preference key, and turns JSON into model objects. The usual
 * path is loadMall, whose task saves the response, then getMallJson and parseGoodsList to build
 * rows. Detail text delivered through GoodsDetailListener is read by parseGoodsDetail.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rallario.HoenyaApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallRepository {

    
    public static void loadGoodsDetail(Activity activity, String id) {
    	new Thread(new GoodsDetailTask(id, activity)).start();
    }

    /**
     * The lock covers only creating and starting the thread. The fetch runs unlocked, and each
     * call starts its own fetch.
     */
    public static synchronized void loadMall(Context context, MallResultListener listener) {
    	new Thread(new MallFetchTask(context, listener)).start();
    }

    /**
     * Returns "" until a fetch has saved a response.
     */
    public static String getMallJson() {
    	Context ctx = HoenyaApplication.getInstance().getApplicationContext();
    	SharedPreferences prefs = ctx.getSharedPreferences("com.rallario.prefs", Context.MODE_PRIVATE);
    	return prefs.getString("json_mall", "");
    }
    
    public static void saveMallJson(String json) {
    	Context ctx = HoenyaApplication.getInstance().getApplicationContext();
    	SharedPreferences prefs = ctx.getSharedPreferences("com.rallario.prefs", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("json_mall", json);
    	editor.commit();
    }
    
    /**
     * Returns null for null text or text under five characters, and an empty list when "goods" is
     * missing or empty. Otherwise it holds one GoodsCategory per pair of goods. A JSON error stops
     * parsing but keeps the rows already built.
     */
    public static ArrayList parseGoodsList(String json) {
    	ArrayList ret = null;
    	if (json == null  ||  json.length() < 5) return ret;
    	ret = new ArrayList();
    	try {
    		JSONObject result = new JSONObject(json);
    		if (result == null  ||  !result.has("goods")) return ret;
    		JSONArray lists = result.getJSONArray("goods");
    		if (lists == null  ||  lists.length() <= 0) return ret;
    		GoodsCategory gcate = null;
    		Goods goods = null;
    		String cateid = "";
    		for (int i=0; i<lists.length(); i++) {
    			JSONObject category = lists.getJSONObject(i);
    			if (category != null  &&  category.has("goodslist")) {
    				JSONArray arr = category.getJSONArray("goodslist");
    	    		if (arr == null  ||  arr.length() <= 0) continue;
    	    		for (int j=0; j<arr.length(); j++) {
    	    			JSONObject good = (JSONObject)arr.get(j);
    	    			if (good == null) continue;
    	    			// two goods share one row: even index starts a new row
    	    			if (j % 2 == 0) {
    	    				gcate = new GoodsCategory();
    	    				if (category.has("cateid")) {
    	    					String newCateid = category.getString("cateid");
    	    					// The id, name and type 1 are set only on the first row of a
    	    					// category whose id differs from the previous category's. Example:
    	    					// a category with goods at indexes 0 to 3 gives two rows, and only
    	    					// the row for indexes 0 and 1 carries the id and name.
    	    					if (newCateid != null  &&  !newCateid.equals(cateid)) {
    	    						gcate.setCateId(newCateid);
    	        					gcate.setType(1);
    	    						cateid = newCateid;
    	    						if (category.has("catename")) {
    	    							gcate.setCateName(category.getString("catename"));
    	    						}
    	    					}
    	    				}
    	    			}
    	    			goods = new Goods();
    	    			if (good.has("goodsid")) {
    	    				goods.setGoodsId(good.getString("goodsid"));    	    				
    	    			}
    	    			if (good.has("name")) {
    	    				goods.setName(good.getString("name"));
    	    			}
    	    			if (good.has("des")) {
    	    				goods.setDes(good.getString("des"));
    	    			}
    	    			if (good.has("price")) {
    	    				goods.setPrice(good.getString("price"));
    	    			}
    	    			if (good.has("pic")) {
    	    				goods.setPic(good.getString("pic"));
    	    			}
    	    			if (j % 2 == 0) {
    	    				gcate.addFirstGoods(goods);
    	    			} else {
    	    				gcate.addSecondGoods(goods);
    	    				ret.add(gcate);
    	    			}
    	    		}// for j
    			}// end if
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    /**
     * Always returns a GoodsDetail, left empty for null text or text of five characters or fewer.
     * "des" becomes the name and "phone" becomes the link. "pic" is read as an array of strings
     * and copied into the images in order. A JSON error keeps the fields set before it.
     */
    public static GoodsDetail parseGoodsDetail(String json) {
    	GoodsDetail detail = new GoodsDetail();
		if (json == null  ||  json.length() <= 5) return detail;
		try {
    		JSONObject result = new JSONObject(json);
    		if (result.has("pic")) {
    			JSONArray array = result.getJSONArray("pic");
    			if (array != null  &&  array.length() > 0) {
    				String[] pics = new String[array.length()];
    				for (int m=0; m<array.length(); m++) {
    					pics[m] = array.getString(m);
    				}
    				detail.setImages(pics);
    			}
    		}
    		if (result.has("des")) {
    			detail.setName(result.getString("des"));
    		}
    		if (result.has("price")) {
    			detail.setPrice(result.getString("price"));
    		}
    		if (result.has("address")) {
    			detail.setAddress(result.getString("address"));
    		}
    		if (result.has("phone")) {
    			detail.setLink(result.getString("phone"));
    		}
    		if (result.has("info")) {
    			detail.setDetails(result.getString("info"));
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
    }
}
