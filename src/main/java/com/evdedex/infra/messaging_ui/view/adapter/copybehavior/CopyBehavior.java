package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.messaging.model.FileDetails;

import java.util.ArrayList;

/**
 * How message rows offer copying and sharing: the listeners a row's click and long click get,
 * and the screen (host) whose menus they show.
 */
public abstract class CopyBehavior {
    private final ArrayList<Integer> menuIds;
    private final boolean copyable;
    /** The screen the rows are on; null until it is attached. */
    public Fragment host;

    /**
     * The list passed in is kept and returned as is, so the caller's later changes show here.
     */
    public CopyBehavior(ArrayList<Integer> menuIds, boolean isCopyable) {
        this.menuIds = menuIds;
        this.copyable = isCopyable;
    }

    public boolean isCopyable() {
        return copyable;
    }

    public ArrayList<Integer> getMenuIds() {
        return menuIds;
    }

    public abstract void release();

    /**
     * viewIndex is the row's adapter position. message is null for rows without a file.
     */
    public abstract void bind(int viewIndex, BaseViewHolder viewHolder, @Nullable FileDetails message);

    public abstract void recycle(RecyclerView.ViewHolder viewHolder);

    public abstract boolean isExpandable();

    public abstract View.OnClickListener getClickListener(int viewIndex, BaseViewHolder viewHolder, @Nullable FileDetails message);

    public abstract View.OnLongClickListener getLongClickListener(int viewIndex, BaseViewHolder viewHolder, @Nullable FileDetails message);

    /** Copying is on for behaviours that copy. */
    public boolean isCopyEnabled() {
        // Follows the isCopyable flag given to the constructor.
        return isCopyable();
    }

    /** No row is in a text-selection copy mode: links are followed as usual. */
    public boolean isCopyModeEnabled() {
        return false;
    }

    /** A file can be shared once it has a local copy. */
    public boolean canShare(FileDetails message) {
        // Only null counts as having no local copy.
        return message.getLocalUrl() != null;
    }

    public View.OnClickListener createCopyAction(String message, BaseViewHolder viewHolder, @Nullable FileDetails file) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder's position is
        // unknown, such as during a layout change.
        return getClickListener(viewHolder.getAdapterPosition(), viewHolder, file);
    }

    public View.OnLongClickListener createLongClickAction(String message, BaseViewHolder viewHolder, @Nullable FileDetails file) {
        return getLongClickListener(viewHolder.getAdapterPosition(), viewHolder, file);
    }

    /** Opens the links that rows name (a link preview's page) in the app that views them, as a tapped link in a text opens. */
    public LinkHandler getLinkHandler() {
        // The app context is not an Activity, so NEW_TASK is needed to start the viewer.
        return (url, inApp, messageId) -> InfraComponents.instance.getAppContext()
                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens a link that the row of this message id names. */
    public interface LinkHandler {
        void openLink(String url, boolean inApp, String messageId);
    }
}
