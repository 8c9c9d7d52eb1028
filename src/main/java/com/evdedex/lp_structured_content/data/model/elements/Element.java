/*
 * Root of the parsed content model. Each element needs a "type" string in its JSON, and carries
 * interaction flags, border flags and a parent link that is set after construction.
 */
package com.evdedex.lp_structured_content.data.model.elements;

import com.evdedex.lp_structured_content.data.visitor.Visitable;

import org.json.JSONObject;

public abstract class Element implements Visitable {

    public String type;

    /**
     * All four flags start true until setFlags overrides them.
     */
    public boolean visible = true;
    public boolean clickable = true;
    public boolean focusable = true;
    public boolean enabled = true;

    public Element parent;

    /**
     * The border flags start false and change only through setBorders.
     */
    public boolean hasTopBorder, hasRightBorder, hasBottomBorder, hasLeftBorder;

    public Element(JSONObject jsonObject)  {
        try {
            // A missing "type" throws a JSONException, which rethrow passes on unchecked, so no
            // element is built without a type.
            this.type = jsonObject.getString("type");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getType() {
        return type;
    }

    public void setFlags(boolean visible, boolean clickable, boolean focusable, boolean enabled)
    {
        this.visible = visible;
        this.clickable = clickable;
        this.focusable = focusable;
        this.enabled = enabled;
    }

    /**
     * Marks which sides of the element are outer edges of its group (argument order bottom, left, top, right).
     */
    public void setBorders(boolean bottom, boolean left, boolean top, boolean right) {
        this.hasBottomBorder = bottom;
        this.hasLeftBorder = left;
        this.hasTopBorder = top;
        this.hasRightBorder = right;
    }

    public Element getParent() {
        return parent;
    }

    public void setParent(Element parent) {
        this.parent = parent;
    }

    @Override
    public abstract String toString();

    // rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the inferred type is erased, so the original exception object propagates
        // unchanged.
        throw (T) thrown;
    }

}
