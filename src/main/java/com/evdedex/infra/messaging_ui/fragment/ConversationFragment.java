/*
 * Shows one brand's conversation: an optional welcome row, then the current dialog's messages,
 * plus the agent typing row and an input bar. onCreateView builds the list and input. onStart
 * registers for broadcasts and reloads. onStop unregisters, so the list updates only while the
 * fragment is started. A messages-changed broadcast rebuilds the whole row list, a typing
 * broadcast only toggles the typing row, and a co-browse broadcast is passed to CobrowseManager.
 */
package com.evdedex.infra.messaging_ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.LayoutIds;
import com.evdedex.infra.messaging_ui.view.adapter.ConversationAdapter;
import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.background.CobrowseManager;
import com.evdedex.messaging.commands.SendMessageCommand;
import com.evdedex.messaging.controller.MessagesStore;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.FullMessageRow;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.infra.utils.ApiVersion;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation screen: the brand's welcome message and the conversation's messages, the
 * agent's typing row, and the input bar that sends the consumer's text. The list is read again
 * whenever the messages store or the agent's typing state changes.
 */
public class ConversationFragment extends Fragment {
    /**
     * The brand id travels in the fragment arguments, so it survives when the system recreates the
     * fragment.
     */
    private static final String ARG_BRAND_ID = "brandId";

    private ConversationAdapter adapter;
    private RecyclerView list;
    private LocalBroadcastReceiver receiver;

    public static ConversationFragment newInstance(String brandId) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BRAND_ID, brandId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * requireArguments throws if the fragment was created without newInstance.
     */
    private String brandId() {
        return requireArguments().getString(ARG_BRAND_ID);
    }

    private MessagingCore core() {
        return MessagingManager.getInstance().getCore();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(LayoutIds.conversation, container, false);
        adapter = new ConversationAdapter(brandId());
        list = view.findViewById(IdRes.message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        EditText input = view.findViewById(IdRes.input_text);
        Button send = view.findViewById(IdRes.send_button);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only when the trimmed text is non-empty, so input made only of
                // spaces cannot be sent.
                send.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // The trimmed text is checked again on click, so a click that arrives with only
            // whitespace sends nothing. The text that is sent has been trimmed. Clearing the field
            // afterwards fires afterTextChanged, which disables send.
            if (!text.isEmpty()) {
                new SendMessageCommand(core(), brandId(), brandId(), new MaskedMessage(text)).execute();
                input.setText("");
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver lives from onStart to onStop. The typing state and the list are read again
        // right away, so changes that were broadcast while the fragment was stopped still show up.
        receiver = new LocalBroadcastReceiver.Builder()
                .addAction(MessagesStore.ACTION_MESSAGES_CHANGED)
                .addAction("agent_typing")
                .addAction("BROADCAST_COBROWSE_WEBVIEW")
                .build((context, intent) -> onChanged(intent));
        adapter.setAgentTyping(core().typingIndicator.isTyping());
        refresh();
    }

    @Override
    public void onStop() {
        receiver.unregister();
        super.onStop();
    }

    private void onChanged(Intent intent) {
        // A typing broadcast toggles only the typing row, with a missing is_typing extra counting
        // as false. Any other action that is not co-browse, which means messages changed, rebuilds
        // the list.
        if ("agent_typing".equals(intent.getAction())) {
            adapter.setAgentTyping(intent.getBooleanExtra("is_typing", false));
        } else if ("BROADCAST_COBROWSE_WEBVIEW".equals(intent.getAction())) {
            // The consumer joined or declined a co-browse invitation of the list.
            CobrowseManager.instance.answer(intent.getExtras());
        } else {
            refresh();
        }
    }

    /** Reads the welcome message and the current dialog's messages again. */
    private void refresh() {
        // The list is rebuilt from scratch on each refresh, not patched.
        List<FullMessageRow> rows = new ArrayList<>();
        String welcome = welcomeText();
        if (!TextUtils.isEmpty(welcome)) {
            // The brand's welcome message leads the list as a brand row, before any stored message.
            rows.add(new FullMessageRow(new MessagingChatMessage(null, welcome, 0, "", "", MessagingChatMessage.MessageType.BRAND,
                    MessagingChatMessage.MessageState.RECEIVED, ApiVersion.NONE), null, null));
        }
        Dialog dialog = core().amsDialogs.getCurrentDialog();
        // With no current dialog, only the welcome row, if any, is shown.
        if (dialog != null) {
            rows.addAll(core().amsMessages.getMessages(dialog.getDialogId()));
        }
        adapter.setRows(rows);
        // Scrolls to the last item. For an empty list, Math.max keeps the position at 0 instead of
        // -1.
        list.scrollToPosition(Math.max(adapter.getItemCount() - 1, 0));
    }

    private String welcomeText() {
        String json = core().getWelcomeMessage(brandId());
        if (json == null) {
            return null;
        }
        try {
            // optString returns "" when the key is missing, and refresh treats "" the same as no
            // welcome. For example, {"welcomeMessage":"Hi"} gives "Hi", {} gives "", and text that
            // is not JSON gives null.
            return new JSONObject(json).optString("welcomeMessage");
        } catch (JSONException e) {
            return null;
        }
    }
}
