package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the back end's game details: game/getinfo?id=N looks the game up by id in
 * stubs/data/game/games.json and answers {"result":0,"info":{...}}; an unknown or missing id
 * answers result 1. The game files the entries link to are under stubs/data/files/game/.
 */
class GameApi {
    static void register() {
        BackendStub.route("game/getinfo", query -> {
            try {
                JSONArray games = new JSONArray(BackendStub.data("game/games.json"));
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.getJSONObject(i);
                    if (String.valueOf(game.getInt("id")).equals(query.get("id"))) {
                        return new JSONObject().put("result", 0).put("info", game).toString();
                    }
                }
                return "{\"result\":1}";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
