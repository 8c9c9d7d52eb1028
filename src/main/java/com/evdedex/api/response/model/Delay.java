/*
 * Holds a delay type and its end time, both required in the JSON; a missing or mistyped key throws
 * its JSONException unchecked from the constructor.
 */
package com.evdedex.api.response.model;

import org.json.JSONObject;

public class Delay {
  public long tillWhen;
  public String type;

  public Delay(JSONObject src) {
    try {
      type = src.getString("type");
      tillWhen = src.getLong("tillWhen");
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
