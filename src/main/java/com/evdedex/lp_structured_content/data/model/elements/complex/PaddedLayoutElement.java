/*
 * A container whose children come from the default elements key. It adds an integer padding,
 * dispatches itself through visitPaddedLayout, and its toString lists each child's own string
 * inside braces.
 */
package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.model.elements.Element;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PaddedLayoutElement extends ContainerElement{

    public int padding;

    public PaddedLayoutElement(JSONObject jsonObject) {
        super(jsonObject);
        // optInt gives 0 when padding is absent or not numeric; it runs after super, so a failure
        // in the children throws before padding is read.
        padding = jsonObject.optInt("padding", 0);
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitPaddedLayout(this);
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName() + "{\n");
        sb.append("Elements[\n");
        if(elements != null){
            for(Element element : elements){
                sb.append(element.toString());
            }
        }
        sb.append("]\n");
        sb.append("}\n");
        return sb.toString();
    }
}
