/*
 * Attaches a long-press context menu to a message row and fills it with actions that depend on
 * whether a file message is bound. Both bind and getLongClickListener register a
 * create-context-menu listener on the holder's item view. When Android builds the menu, the host
 * activity inflates the message menu, then items are shown or hidden: share and copy-link for a
 * shareable file, or copy-text when no file is given. Each item handler passes the file's local
 * URL or the row's text to FileShareUtils.
 */
package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.MenuIds;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.messaging.model.FileDetails;

import java.util.ArrayList;

/**
 * A copy behavior that is implemented using a ContextMenu (displays the context menu on long-click).
 */
public class CopyMenuBehavior extends CopyBehavior {
    /**
     * The arguments go to CopyBehavior, but isCopyable and getMenuIds below are overridden to
     * return fixed values whatever was passed in.
     */
    public CopyMenuBehavior(ArrayList<Integer> menuIds, boolean isCopyable) {
        super(menuIds, isCopyable);
    }

    @Override
    public boolean isCopyable() {
        return false;
    }

    @Override
    public ArrayList<Integer> getMenuIds() {
        return null;
    }

    @Override
    public void release() {}

    @Override
    public void bind(int viewIndex, BaseViewHolder viewHolder, @Nullable FileDetails message) {
        setContextMenuListener(viewHolder, message);
    }

    @Override
    public void recycle(RecyclerView.ViewHolder viewHolder) {}

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public View.OnClickListener getClickListener(int viewIndex, BaseViewHolder viewHolder, @Nullable FileDetails message) {
        return null;
    }

    @Override
    public View.OnLongClickListener getLongClickListener(int viewIndex, BaseViewHolder viewHolder, @Nullable FileDetails message) {
        // The listener returns false, so the long click is not consumed and the view goes on to
        // open its context menu, which uses the listener registered just before.
        setContextMenuListener(viewHolder, message);
        return v -> consumeLongClick(v);
    }

    public static boolean consumeLongClick(View view) {
        return false;
    }

    /**
     * The lambda captures the holder and message at bind time, and each call replaces the item
     * view's previous listener, so the menu reflects the most recently bound message.
     */
    public final void setContextMenuListener(BaseViewHolder viewHolder, @Nullable FileDetails message) {
        viewHolder.itemView.setOnCreateContextMenuListener((contextMenu, view, menuInfo) -> {
            onCreateContextMenu(viewHolder, message, contextMenu, view, menuInfo);
        });
    }

    private void onCreateContextMenu(@NonNull BaseViewHolder viewHolder, @Nullable FileDetails message, final ContextMenu contextMenu,
                                     final View view, final ContextMenu.ContextMenuInfo menuInfo) {

        // Without a host there is no activity to inflate from, so the menu stays empty.
        if (host == null) return;

        //text of the view holder, used by the copy-text option
        final String textViewText = viewHolder.getText();

        // Inflation must come before the findItem calls, which would otherwise find no items.
        host.getActivity().getMenuInflater().inflate(MenuIds.message_context_menu, contextMenu);

        if (message != null) {

            // When the file can't be shared, the items keep the visibility set in the menu
            // resource.
            if (canShare(message)) {
                contextMenu.findItem(IdRes.share_file_item).setVisible(true);
                contextMenu.findItem(IdRes.share_file_item).setOnMenuItemClickListener(item -> onShareClick(message, item));

                contextMenu.findItem(IdRes.copy_link_item).setVisible(true);
                contextMenu.findItem(IdRes.copy_link_item).setOnMenuItemClickListener(item -> onCopyClick(message, item));

                // File rows offer link actions instead of copying the row text.
                contextMenu.findItem(IdRes.copy_text_item).setVisible(false);
            }
        } else {
            contextMenu.findItem(IdRes.copy_text_item).setOnMenuItemClickListener(item -> onCopyTextClick(textViewText, item));
            contextMenu.findItem(IdRes.copy_text_item).setVisible(true);

            contextMenu.findItem(IdRes.share_file_item).setVisible(false);
            contextMenu.findItem(IdRes.copy_link_item).setVisible(false);
        }
    }

    /**
     * Each click handler returns true to mark the menu click as handled.
     */
    private boolean onCopyTextClick(String textViewText, MenuItem item) {
        FileShareUtils.copyText(textViewText);
        return true;
    }

    private boolean onShareClick(@NonNull FileDetails message, MenuItem item) {
        FileShareUtils.share(message.getLocalUrl(), ShareEvent.Type.SHARE);
        return true;
    }

    private boolean onCopyClick(@NonNull FileDetails message, MenuItem item) {
        FileShareUtils.copyLink(message.getLocalUrl());
        return true;
    }
}
