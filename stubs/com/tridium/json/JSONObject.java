// Stand-in for the host's com.tridium.json.JSONObject (host API not available here), backed by Gson.
package com.tridium.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JSONObject
{
  public JSONObject(java.util.Map<String, ?> map) { this(new Gson().toJsonTree(map).getAsJsonObject()); }

  JSONObject(JsonObject json) { this.json = json; }

  public JSONObject getJSONObject(String key) { return new JSONObject(need(key).getAsJsonObject()); }

  public String getString(String key) { return need(key).getAsString(); }

  public String toString() { return json.toString(); }

  private JsonElement need(String key)
  {
    JsonElement e = json.get(key);
    if (e == null || e.isJsonNull()) throw new RuntimeException("JSONObject[\"" + key + "\"] not found.");
    return e;
  }

  final JsonObject json;
}
