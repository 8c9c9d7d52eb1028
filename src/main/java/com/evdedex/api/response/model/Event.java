/*
 * Parses one event from a message stream, mainly into one of an accept status with sequence
 * numbers, a chat state or a publishable message, chosen by the event's type. Content events pick
 * the message class from the content type, and plain text is scanned for URLs. Both content and
 * rich content events also pick up quick replies. Rich content depends on a flag read from the
 * global MessagingManager, and any failure inside the constructor leaves it as an unchecked throw.
 */
package com.evdedex.api.response.model;

import android.webkit.URLUtil;

import com.evdedex.api.exception.BadMessageException;
import com.evdedex.api.request.message.BaseMessage;
import com.evdedex.api.request.message.FilePublishMessage;
import com.evdedex.api.request.message.FormInvitationPublishMessage;
import com.evdedex.api.request.message.FormSubmissionPublishMessage;
import com.evdedex.api.request.message.JsonPublishMessage;
import com.evdedex.api.request.message.StructuredContentPublishMessage;
import com.evdedex.api.request.message.TextPublishMessage;
import com.evdedex.api.response.types.MessageEventType;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.model.types.ChatState;
import com.evdedex.messaging.MessagingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Event {
  public MessageEventType acceptStatus;
  public ChatState chatState;
  public BaseMessage message;
  public int[] sequenceList;
  public EventType type;
  public String contentType;

  public enum EventType {
    AcceptStatusEvent,
    ChatStateEvent,
    ContentEvent,
    RichContentEvent;

    public static EventType[] all() {
      return new EventType[]{
          AcceptStatusEvent,
          ChatStateEvent,
          ContentEvent,
          RichContentEvent};
    }
  }

  /**
   * Raw quickReplies JSON object as a string; null when absent.
   */
  public String quickReplies;

  public Event(JSONObject eventJson) {
    try {
      // A null input returns early and leaves every field null.
      if (eventJson == null) {
        Logger.INSTANCE.info("Event", "No EVENT content!");
        return;
      }

      // An unknown or missing type throws, and the exception propagates from the constructor.
      type = EventType.valueOf(eventJson.getString("type"));

      switch (type) {
        case AcceptStatusEvent:
          String acceptStatusStr = eventJson.optString("status");
          try {
            acceptStatus = MessageEventType.valueOf(acceptStatusStr);
          } catch (IllegalArgumentException e) {
            // Turns the enum lookup failure into the module's BadMessageException.
            throw new BadMessageException("Bad Accept Status: " + acceptStatusStr);
          }

          JSONArray seqListJson = eventJson.optJSONArray("sequenceList");
          if (seqListJson == null) {
            seqListJson = new JSONArray();
          }
          sequenceList = new int[seqListJson.length()];
          for (int i = 0; i < seqListJson.length(); i++) {
            // getInt throws for entries that cannot be read as ints, aborting the parse.
            sequenceList[i] = seqListJson.getInt(i);
          }
          break;
        case ChatStateEvent:
          // A missing chatState defaults to GONE; an unknown name throws.
          chatState = ChatState.valueOf(eventJson.optString("chatState", "GONE"));
          break;
        case ContentEvent:
          contentType = eventJson.optString("contentType");

          // Throws for a missing or unknown content type, aborting the event.
          ContentType messageType = ContentType.fromText(contentType);

          if (messageType.isHostedFile()) {
            JSONObject messageJson = eventJson.optJSONObject("message");
            if (messageJson != null) {
              Logger.INSTANCE.debug("Event", "Event: parsing file message");
              message = new FilePublishMessage(messageJson);
            }
          } else if (messageType.isTextPlain()) {
            // The URL check runs on a cleaned copy, but the message keeps the original text along
            // with the first URL found.
            final String eventMessage = eventJson.optString("message");
            final String[] urlArray = splitUrls(eventMessage);

            if (urlArray.length > 0) {
              Logger.INSTANCE.debug("Event", "Event: parsing url message");
              message = new JsonPublishMessage(eventMessage, urlArray[0]);
            } else {
              message = new TextPublishMessage(eventJson.optString("message"));
            }

          } else if (messageType.isFormsSecureInvitation()) {
            JSONObject messageJson = eventJson.optJSONObject("message");
            if (messageJson != null) {
              Logger.INSTANCE.debug("Event", "Event: parsing form invitation message");
              message = new FormInvitationPublishMessage(messageJson);
            }
          } else if (messageType.isFormsSecureSubmission()) {
            JSONObject messageJson = eventJson.optJSONObject("message");
            if (messageJson != null) {
              Logger.INSTANCE.debug("Event", "Event: parsing form Submission message");
              message = new FormSubmissionPublishMessage(messageJson);
            }
          } else {
            // Types with no branch here, such as text_html, application_json and
            // text_structured_content, become a fixed placeholder text message.
            Logger.INSTANCE.info("Event", "Event: received an unsupported message type");
            message = new TextPublishMessage("Message Type Not supported");
          }
          parseQuickReplies(eventJson);
          break;
        case RichContentEvent:
          // When this is disabled, message and quickReplies stay null for the event.
          boolean isRichContentEnabled = MessagingManager.getInstance().getCore().isRichContentEnabled();
          if (isRichContentEnabled) {
            Logger.INSTANCE.debug("Event", "Event: parsing RichContentEvent");
            message = new StructuredContentPublishMessage(eventJson.optString("content"));
            parseQuickReplies(eventJson);
          } else {
            Logger.INSTANCE.debug("Event", "Event: got RichContentEvent but was not parsed since the feature is disabled in branding");
          }
          break;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the whitespace-separated words that URLUtil accepts as URLs, in message order.
   * Newlines are removed without adding a space, so the last word of one line joins the first word
   * of the next. Text with no such word gives an empty array.
   */
  public final String[] splitUrls(String eventMessage) {
    // Clean zero-width characters, line breaks,new lines,special whitespace
    eventMessage = eventMessage.replaceAll("\\u200B", "");
    eventMessage = eventMessage.replaceAll("\\u200C", "");
    eventMessage = eventMessage.replaceAll("\\u200D", "");
    eventMessage = eventMessage.replaceAll("\\uFEFF", "");

    eventMessage = eventMessage.trim().replaceAll("\n","");

    List<String> potentialUrlList = new ArrayList<>();
    String[] arrayOfString = eventMessage.split("\\s+"); // Splits words based on white spaces
    for (int i = 0; i < arrayOfString.length; i++) {
      if (URLUtil.isValidUrl(arrayOfString[i])) {
        potentialUrlList.add(arrayOfString[i]);
      }
    }
    return potentialUrlList.toArray(new String[potentialUrlList.size()]);
  }


  public final void parseQuickReplies(JSONObject eventJson) {
    JSONObject quickReplyJson = eventJson.optJSONObject("quickReplies");
    if (quickReplyJson != null) {
      quickReplies = quickReplyJson.toString();
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
