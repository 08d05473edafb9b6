// Stand-in for the host's com.tridium.json.JSONArray (host API not available here), backed by Gson.
package com.tridium.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class JSONArray
{
  public JSONArray put(Object value)
  {
    if (value instanceof JSONObject) array.add(((JSONObject) value).json);
    else if (value instanceof JSONArray) array.add(((JSONArray) value).array);
    else if (value instanceof JsonElement) array.add((JsonElement) value);
    else array.add(new Gson().toJsonTree(value));
    return this;
  }

  public String toString() { return array.toString(); }

  private final JsonArray array = new JsonArray();
}
