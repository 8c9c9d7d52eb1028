/*
 * Lets an element pass itself to the visitor method for its type.
 */
package com.evdedex.lp_structured_content.data.visitor;

public interface Visitable {
    void accept(ElementVisitor visitor);
}
