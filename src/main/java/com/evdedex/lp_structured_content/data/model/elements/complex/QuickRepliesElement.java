/*
 * A container whose children are read from the replies array, with a count of items per row,
 * dispatched through visitQuickReplies.
 */
package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class QuickRepliesElement extends ContainerElement{

    public int itemsPerRow;

    public QuickRepliesElement(JSONObject jsonObject) {
        super(jsonObject, "replies");
        // Set to 5 when itemsPerRow is absent or not numeric.
        itemsPerRow = jsonObject.optInt("itemsPerRow", 5);
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitQuickReplies(this);
    }

    public int getItemsPerRow() {
        return itemsPerRow;
    }

    @Override
    public String toString() {
        return null;
    }
}
