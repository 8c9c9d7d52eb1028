/*
 * Maps message content-type strings to constants, with predicates that the event parser uses to
 * pick a message class for each type.
 */
package com.evdedex.api.response.model;

public enum ContentType {
  text_html("text/html"),
  text_plain("text/plain"),
  text_structured_content("text/structured-content"),
  hosted_file("hosted/file"),
  application_json("application/json"),
  forms_secure_invitation("forms/secure-invitation"),
  forms_secure_submission("forms/secure-submission");

  /**
   * MIME-style text that fromText matches against.
   */
  private String text;

  ContentType(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  /**
   * Returns a new array in declaration order on each call.
   */
  public static ContentType[] all() {
    return new ContentType[]{
        text_html,
        text_plain,
        text_structured_content,
        hosted_file,
        application_json,
        forms_secure_invitation,
        forms_secure_submission};
  }

  public boolean isHostedFile() { return ContentType.hosted_file == this; }

  public boolean isFormsSecureInvitation() { return ContentType.forms_secure_invitation == this; }

  public boolean isFormsSecureSubmission() { return ContentType.forms_secure_submission == this; }

  public boolean isTextPlain() { return ContentType.text_plain == this; }

  // from text to enum
  public static ContentType fromText(String text) {
    if (text != null) {
      for (ContentType type : ContentType.values()) {
        if (text.equalsIgnoreCase(type.text)) {
          return type;
        }
      }
    }
    throw new IllegalArgumentException("No constant with text " + text + " found");
  }
}
