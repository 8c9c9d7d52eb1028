package com.evdedex.infra.ui.view.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.model.ItemModel;

/** A message-list row with a text view; keeps the text a copy action takes. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    /**
     * Null until setCopyText; getText returns null until then.
     */
    private String copyText;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Null when the row layout has no message_text view, and setMessageText needs one.
        textView = itemView.findViewById(IdRes.message_text);
    }

    /** Sets the text a copy action takes; rows with nothing to copy keep none. */
    public void buildCopyText() {
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    /** The text a copy action takes. */
    public String getText() {
        return copyText;
    }

    public void setMessageText(String text) {
        textView.setText(text);
    }

    /** Binds the row to the bundle's values (EXTRA_MESSAGE_TEXT) and the message it shows. */
    public void bindFromBundle(Bundle itemBundle, ItemModel modelData) {
    }

    /** The row is about to be reused for another message. */
    public void recycle() {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
