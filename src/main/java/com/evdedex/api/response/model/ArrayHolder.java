/*
 * Wraps a JSONArray, exposed both as a public field and through a getter.
 */
package com.evdedex.api.response.model;

import org.json.JSONArray;

public class ArrayHolder {
  public JSONArray array;

  public ArrayHolder(JSONArray request) {
    array = request;
  }

  public JSONArray getArray() {
    return array;
  }
}
