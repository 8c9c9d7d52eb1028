/*
 * Declares one callback for each concrete element type, so a Visitable element can route itself to
 * the matching method by double dispatch. Implementations can then build views or other output for
 * each element kind without type checks or casts.
 */
package com.evdedex.lp_structured_content.data.visitor;

import com.evdedex.lp_structured_content.data.model.elements.basic.ImageElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.LocationElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TextElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TitledTextElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.PaddedLayoutElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement;

/**
 * The visitor interface.
 */
public interface ElementVisitor {

    void visitPaddedLayout(PaddedLayoutElement visitable);

    void visitImage(ImageElement imageElement);

    void visitLocation(LocationElement locationElement);

    void visitLayout(LayoutElement layoutElement);

    void visitQuickReplies(QuickRepliesElement quickRepliesElement);

    void visitText(TextElement textElement);

    /**
     * Quick-reply buttons reach this method as TitledTextElement, the same type the quick replies
     * control casts them to.
     */
    void visitTitledText(TitledTextElement buttonElement);
}
