/*
 * Feeds the conversation's RecyclerView from a list of message rows plus an optional trailing
 * typing row. getItemViewType turns each row's message type into a view-type number,
 * onCreateViewHolder builds the matching holder and layout, and onBindViewHolder fills it by
 * holder class. The rows list and the agentTyping flag are the shared state; both setters redraw
 * the whole list. File taps go through openOrDownload, and structured-content card actions go
 * through structuredContentActions. Form invitations carry their row id inside the view type, so a
 * holder can be created for one message.
 */
package com.evdedex.infra.messaging_ui.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.LayoutIds;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyBehavior;
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.CopyMenuBehavior;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AgentFileViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AgentMessageViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AgentUrlViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerUrlViewHolder;
import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsAgentStructuredContentViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsAgentTypingViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.CobrowseViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.ConsumerFileViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.ConsumerTextViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.FormInvitationViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.FormSubmissionViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.MarkdownTextViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.MessageStatusViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.SimpleTextViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.VoiceMessageViewHolder;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.background.filesharing.FileType;
import com.evdedex.messaging.commands.SendMessageCommand;
import com.evdedex.messaging.model.CobrowseInvitation;
import com.evdedex.messaging.model.FileDetails;
import com.evdedex.messaging.model.FullMessageRow;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.MessagingChatMessage.MessageState;
import com.evdedex.messaging.model.MessagingChatMessage.MessageType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The conversation's message list: consumer, agent (and welcome), agent markdown-link, link-preview, structured-content,
 * co-browse invitation, form and system rows, oldest first, then the agent's typing row while the agent types.
 */
public class ConversationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type numbers. Each must be distinct and below TYPE_FORM_INVITATION, because
     * onCreateViewHolder reads any value at or above 1000 as a form invitation.
     */
    private static final int TYPE_CONSUMER = 0;
    private static final int TYPE_AGENT = 1;
    private static final int TYPE_TYPING = 2;
    private static final int TYPE_SYSTEM = 3;
    private static final int TYPE_MARKDOWN = 4;
    private static final int TYPE_AGENT_URL = 20;
    private static final int TYPE_CONSUMER_URL = 21;
    private static final int TYPE_FORM_SUBMISSION = 5;
    /** Plus the message's row id: an invitation's holder is made for its message (it submits that message's form). */
    private static final int TYPE_FORM_INVITATION = 1000;
    private static final int TYPE_STRUCTURED_CONTENT = 30;
    private static final int TYPE_COBROWSE = 31;
    private static final int TYPE_AGENT_IMAGE = 10;
    private static final int TYPE_AGENT_DOCUMENT = 11;
    private static final int TYPE_CONSUMER_IMAGE = 12;
    private static final int TYPE_CONSUMER_DOCUMENT = 13;
    private static final int TYPE_CONSUMER_VOICE = 14;

    /**
     * Used both as the brand id and as the target id in the commands, downloads and holders below.
     */
    private final String brandId;
    /**
     * setRows replaces this with the caller's list by assignment.
     */
    private List<FullMessageRow> rows = new ArrayList<>();
    /**
     * When true, one extra position is added after the last row.
     */
    private boolean agentTyping;
    /**
     * One instance is shared by every URL holder: it has no menu ids and copying is off.
     */
    private final CopyBehavior copyBehavior = new CopyMenuBehavior(new ArrayList<>(), false);
    /** Where a structured-content card's actions go: a text is sent as the consumer's message, a link opens. */
    private final ViewBuilderContext structuredContentActions = new ViewBuilderContext() {
        @Override
        public void onJsonReceived(JSONObject payload) {
            // Not offered by this conversation screen.
        }

        @Override
        public void onPublishText(String title, String postback, JSONArray actionMetadata) {
            // The postback, not the title, is sent as the consumer's text. The brand id is given
            // for both the brand and the target.
            new SendMessageCommand(MessagingManager.getInstance().getCore(), brandId, brandId, new MaskedMessage(postback)).execute();
        }

        @Override
        public void onNavigate(String pluginId, JSONArray actionMetadata) {
            // The plugin id is parsed as the URL to view. NEW_TASK is needed because the app
            // context, not an activity, starts it.
            InfraComponents.instance.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pluginId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void onDatePicker(String initialDateLocal, JSONArray actionMetadata) {
            // Not offered by this conversation screen.
        }
    };

    public ConversationAdapter(String brandId) {
        this.brandId = brandId;
    }

    /**
     * This triggers a full redraw. The list is kept rather than copied, so later edits by the
     * caller show up on the next bind.
     */
    public void setRows(List<FullMessageRow> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setAgentTyping(boolean typing) {
        // The redraw happens only when the flag actually changes, so repeated typing events with
        // the same value cost nothing.
        if (agentTyping != typing) {
            agentTyping = typing;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 rows with the agent typing gives 6 items, and position 5 is the typing row.
        return rows.size() + (agentTyping ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to rows.size() can only be asked for when the typing row is present.
        if (position == rows.size()) {
            return TYPE_TYPING;
        }
        // The specific types are matched first. The broad consumer and agent tests further down
        // only see the types these checks leave.
        MessageType type = type(position);
        if (type == MessageType.AGENT_URL) {
            return TYPE_AGENT_URL;
        }
        if (type == MessageType.CONSUMER_URL) {
            return TYPE_CONSUMER_URL;
        }
        if (type == MessageType.AGENT_FORM) {
            // The long row id is narrowed to int and added to 1000, for example row 7 becomes
            // 1007.
            return TYPE_FORM_INVITATION + (int) rows.get(position).getMessagingChatMessage().messageRowId;
        }
        if (type == MessageType.CONSUMER_FORM) {
            return TYPE_FORM_SUBMISSION;
        }
        switch (type) {
            case AGENT_IMAGE:
                return TYPE_AGENT_IMAGE;
            case AGENT_DOCUMENT:
                return TYPE_AGENT_DOCUMENT;
            case CONSUMER_IMAGE:
                return TYPE_CONSUMER_IMAGE;
            case CONSUMER_DOCUMENT:
                return TYPE_CONSUMER_DOCUMENT;
            case CONSUMER_VOICE:
                return TYPE_CONSUMER_VOICE;
            default:
                break;
        }
        // Any consumer type not matched above is shown as plain consumer text.
        if (MessageType.isConsumerType(type)) {
            return TYPE_CONSUMER;
        }
        if (type == MessageType.AGENT_MARKDOWN_HYPERLINK) {
            return TYPE_MARKDOWN;
        }
        if (type == MessageType.AGENT_STRUCTURED_CONTENT) {
            return TYPE_STRUCTURED_CONTENT;
        }
        if (type == MessageType.COBROWSE) {
            return TYPE_COBROWSE;
        }
        // Brand messages share the agent row. Anything that is neither agent nor brand falls
        // through to TYPE_SYSTEM.
        return MessageType.isAgentType(type) || type == MessageType.BRAND ? TYPE_AGENT : TYPE_SYSTEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This must come before the switch, because invitation view types are open-ended numbers
        // that no case label matches.
        if (viewType >= TYPE_FORM_INVITATION) {
            // The event id is looked up in the current rows and is null if that row is no longer
            // in the list.
            return new FormInvitationViewHolder(inflater.inflate(LayoutIds.form_invitation, parent, false), eventIdOfRow(viewType - TYPE_FORM_INVITATION));
        }
        switch (viewType) {
            case TYPE_CONSUMER:
                return new ConsumerTextViewHolder(inflater.inflate(LayoutIds.consumer_message, parent, false));
            case TYPE_AGENT:
                return new AgentMessageViewHolder(inflater.inflate(LayoutIds.agent_message, parent, false));
            case TYPE_MARKDOWN:
                // Markdown rows reuse the agent message layout, but with their own holder class.
                return new MarkdownTextViewHolder(inflater.inflate(LayoutIds.agent_message, parent, false));
            case TYPE_AGENT_URL:
                return new AgentUrlViewHolder(inflater.inflate(LayoutIds.agent_url_message, parent, false), copyBehavior);
            case TYPE_CONSUMER_URL:
                return new AmsConsumerUrlViewHolder(inflater.inflate(LayoutIds.consumer_url_message, parent, false), MessageType.CONSUMER_URL, copyBehavior);
            case TYPE_FORM_SUBMISSION:
                return new FormSubmissionViewHolder(inflater.inflate(LayoutIds.form_submission, parent, false), MessageType.CONSUMER_FORM);
            case TYPE_AGENT_IMAGE:
                return new AgentFileViewHolder(inflater.inflate(LayoutIds.agent_file_message, parent, false), MessageType.AGENT_IMAGE);
            case TYPE_AGENT_DOCUMENT:
                return new AgentFileViewHolder(inflater.inflate(LayoutIds.agent_file_message, parent, false), MessageType.AGENT_DOCUMENT);
            case TYPE_CONSUMER_IMAGE:
                return new ConsumerFileViewHolder(inflater.inflate(LayoutIds.consumer_file_message, parent, false), MessageType.CONSUMER_IMAGE);
            case TYPE_CONSUMER_DOCUMENT:
                return new ConsumerFileViewHolder(inflater.inflate(LayoutIds.consumer_file_message, parent, false), MessageType.CONSUMER_DOCUMENT);
            case TYPE_CONSUMER_VOICE:
                // The holder asks the core (socket ready, download) by this id: the brand's.
                return new VoiceMessageViewHolder(inflater.inflate(LayoutIds.voice_message, parent, false), MessageType.CONSUMER_VOICE, brandId);
            case TYPE_TYPING:
                // The typing row also reuses the agent message layout.
                return new AmsAgentTypingViewHolder(inflater.inflate(LayoutIds.agent_message, parent, false));
            case TYPE_STRUCTURED_CONTENT:
                return new AmsAgentStructuredContentViewHolder(inflater.inflate(LayoutIds.agent_structured_content, parent, false), brandId);
            case TYPE_COBROWSE:
                return new CobrowseViewHolder(inflater.inflate(LayoutIds.cobrowse_message, parent, false));
            default:
                // TYPE_SYSTEM and any unknown number end here as plain text.
                return new SimpleTextViewHolder(inflater.inflate(LayoutIds.simple_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The typing row has no entry in rows, so it must return before rows.get(position), which
        // would be out of range.
        if (holder instanceof AmsAgentTypingViewHolder) {
            ((AmsAgentTypingViewHolder) holder).showTyping();
            return;
        }
        FullMessageRow row = rows.get(position);
        MessagingChatMessage message = row.getMessagingChatMessage();
        // The message id passed to holders is the row id written as a string.
        ItemModel model = new ItemModel(brandId, message.getDialogId(), String.valueOf(message.messageRowId), message.getEventId(), message.getDisplayText());
        // Structured-content, co-browse and agent-file holders are handled inside this branch,
        // after the shared agent bundle is applied. They are reached only as agent holders, and
        // they get name, time, read state and avatar first.
        if (holder instanceof AgentMessageViewHolder) {
            AgentMessageViewHolder agentHolder = (AgentMessageViewHolder) holder;
            agentHolder.setAgentName(row.getAgentNickName());
            Bundle bundle = FullMessageRow.buildMessageTextBundle(row);
            bundle.putLong("EXTRA_MESSAGE_TIME", message.getTimeStamp());
            // Only READ sets this flag. VIEWED does not, although stateText labels both as read.
            bundle.putBoolean("EXTRA_MESSAGE_READ", message.getMessageState() == MessageState.READ);
            // A missing avatar is passed as an empty string, never as null.
            bundle.putString("EXTRA_AGENT_AVATAR", row.getAgentAvatar() == null ? "" : row.getAgentAvatar());
            agentHolder.applyBundle(bundle, model);
            agentHolder.updateStyle();
            if (holder instanceof AmsAgentStructuredContentViewHolder) {
                ((AmsAgentStructuredContentViewHolder) holder).bindStructuredContent(row, structuredContentActions, null);
            } else if (holder instanceof CobrowseViewHolder) {
                // The row's text is the invitation's metaData, its event id the co-browse dialog's id.
                ((CobrowseViewHolder) holder).bindCobrowse(new CobrowseInvitation(message.getEventId(), message.getText()), brandId);
            } else if (holder instanceof AgentFileViewHolder) {
                // A file message can be read a moment before its file's row is stored: no type yet.
                FileDetails file = row.getFileMessage();
                AgentFileViewHolder fileHolder = (AgentFileViewHolder) holder;
                // A file with no stored type yet is bound with an empty type string.
                fileHolder.bindFile(file.getLocalUrl(), file.getPreview(), file.getLoadStatus(), file.getFileType() == null ? "" : file.getFileType());
                // The listener captures this row's FileDetails, so a rebind replaces it with the
                // new row's file.
                fileHolder.setThumbnailClickListener(v -> openOrDownload(v, file));
            }
        } else if (holder instanceof AmsConsumerUrlViewHolder) {
            AmsConsumerUrlViewHolder consumerHolder = (AmsConsumerUrlViewHolder) holder;
            Bundle bundle = FullMessageRow.buildMessageTextBundle(row);
            bundle.putLong("EXTRA_MESSAGE_TIME", message.getTimeStamp());
            // The state travels as its enum ordinal, so the reader must decode it with the same
            // enum order.
            bundle.putInt("EXTRA_MESSAGE_STATE", message.getMessageState().ordinal());
            consumerHolder.applyBundle(bundle, model);
            consumerHolder.updateStyle();
        } else if (holder instanceof MarkdownTextViewHolder) {
            ((MarkdownTextViewHolder) holder).applyBundle(FullMessageRow.buildMessageTextBundle(row), model);
        } else if (holder instanceof FormSubmissionViewHolder) {
            FormSubmissionViewHolder formHolder = (FormSubmissionViewHolder) holder;
            // The form text is set directly. The bundle below carries only the time and the state.
            formHolder.setLinkableText(message.getText(), false);
            Bundle bundle = new Bundle();
            bundle.putLong("EXTRA_MESSAGE_TIME", message.getTimeStamp());
            bundle.putInt("EXTRA_MESSAGE_STATE", message.getMessageState().ordinal());
            formHolder.applyBundle(bundle, model);
            formHolder.updateStyle();
        } else if (holder instanceof ConsumerTextViewHolder) {
            holder.bindFromBundle(FullMessageRow.buildMessageTextBundle(row), model);
            // The state label comes from stateText, for example QUEUED shows the pending string.
            TextView state = holder.itemView.findViewById(IdRes.message_state);
            state.setText(stateText(message.getMessageState()));
        } else if (holder instanceof ConsumerFileViewHolder || holder instanceof VoiceMessageViewHolder) {
            // Both holder kinds are used through MessageStatusViewHolder for the shared status
            // bundle.
            MessageStatusViewHolder statusHolder = (MessageStatusViewHolder) holder;
            FileDetails file = row.getFileMessage();
            Bundle bundle = FullMessageRow.buildMessageTextBundle(row);
            bundle.putLong("EXTRA_MESSAGE_TIME", message.getTimeStamp());
            bundle.putInt("EXTRA_MESSAGE_STATE", message.getMessageState().ordinal());
            if (holder instanceof VoiceMessageViewHolder) {
                ((VoiceMessageViewHolder) holder).bindVoice(file.getLocalUrl(), file.getLoadStatus(), row);
            }
            statusHolder.applyBundle(bundle, model);
            if (holder instanceof ConsumerFileViewHolder) {
                ConsumerFileViewHolder fileHolder = (ConsumerFileViewHolder) holder;
                // A missing remote URL is passed as an empty string.
                fileHolder.bindFile(file.getPreview(), file.getLocalUrl(), file.getLoadStatus(), file.getFileUrl() == null ? "" : file.getFileUrl());
                fileHolder.buildCopyText();
                fileHolder.setClickListener(v -> openOrDownload(v, file));
            }
        } else if (MessageType.isResolvedType(type(position))) {
            // The resolve row stores no text of its own: it reads "conversation resolved" and its time.
            holder.setMessageText(holder.getContext().getString(StringIds.conversation_resolved,
                    DateFormat.getTimeFormat(holder.getContext()).format(message.getTimeStamp())));
            // The copy text is built after the text is set, so copying gets the resolved line.
            holder.buildCopyText();
        } else {
            // Any other row shows the message's display text.
            holder.setMessageText(message.getDisplayText());
            holder.buildCopyText();
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Lets the holder release whatever it holds before RecyclerView reuses it for another row.
        holder.recycle();
    }

    /**
     * This is a linear scan of the current rows and returns the first match's event id, or null if
     * none matches.
     */
    private String eventIdOfRow(long rowId) {
        for (FullMessageRow row : rows) {
            if (row.getMessagingChatMessage().messageRowId == rowId) {
                return row.getMessagingChatMessage().getEventId();
            }
        }
        return null;
    }

    /** A tap on a file: opens it once it is on the device, otherwise fetches it (its row then shows it). */
    private void openOrDownload(View view, FileDetails file) {
        // A null or empty local path means the file is not on the device yet, so a download is
        // started instead.
        if (TextUtils.isEmpty(file.getLocalUrl())) {
            MessagingManager.getInstance().getCore().downloadFile(FileType.fromString(file.getFileUrl()), brandId, brandId,
                    file.getFileUrl(), file.getFileRowId(), -1, file.getFileType());
            return;
        }
        Context context = view.getContext();
        // The authority is the package name plus ".fileprovider". A provider must be declared with
        // that authority, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file.getLocalUrl()));
        // The MIME type is taken from the extension, for example report.pdf gives application/pdf.
        // It is null when the extension is unknown.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getLocalUrl()));
        // The read grant lets the chosen app open the content URI.
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser has no title and asks which app should view the file.
        context.startActivity(Intent.createChooser(open, null));
    }

    /**
     * Valid only for positions below rows.size(), never for the typing row.
     */
    private MessageType type(int position) {
        return rows.get(position).getMessagingChatMessage().getMessageType();
    }

    /**
     * PENDING and QUEUED show as pending, ERROR as error, READ and VIEWED as read, and every other
     * state as sent.
     */
    private static int stateText(MessageState state) {
        switch (state) {
            case PENDING:
            case QUEUED:
                return StringIds.state_pending;
            case ERROR:
                return StringIds.state_error;
            case READ:
            case VIEWED:
                return StringIds.state_read;
            default:
                return StringIds.state_sent;
        }
    }
}
