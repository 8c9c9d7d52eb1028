/*
 * Base for elements that hold children. The constructor reads a JSON array under a chosen key,
 * parses each entry with ElementParser, makes this container the parent of each parsed child, and
 * keeps the children in JSON order in elements. Subclasses pass their own key, such as replies, or
 * null to use elements.
 */
package com.evdedex.lp_structured_content.data.model.elements.complex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evdedex.lp_structured_content.data.model.elements.Element;
import com.evdedex.lp_structured_content.data.model.elements.ContentElement;
import com.evdedex.lp_structured_content.data.parsers.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class ContainerElement extends ContentElement {

    public String elementsKey = "elements";

    public List<Element> elements;

    public ContainerElement(JSONObject jsonObject, @Nullable String elementsKey) {
        super(jsonObject);
        try {
            // TextUtils.isEmpty treats null and the empty string alike, so both keep the default
            // key.
            if(!TextUtils.isEmpty(elementsKey)){
                this.elementsKey = elementsKey;
            }
            elements = new ArrayList<>();
            // A missing array makes getJSONArray throw, so every container needs its key in the
            // JSON.
            JSONArray elementsJson = jsonObject.getJSONArray(this.elementsKey);

            for(int j = 0; j < elementsJson.length(); j++) {

                JSONObject elementObject = elementsJson.getJSONObject(j);
                // Entries for which the parser returns null are dropped, so elements can be
                // shorter than the array; an entry that is not an object makes getJSONObject throw
                // and fails the container.
                Element element = ElementParser.Companion.parseElement(elementObject);
                if(element != null) {
                    element.setParent(this);
                }
                if (element != null) {
                    elements.add(element);
                }
            }
        }
        catch (Throwable throwable){
            throw sneakyThrow(throwable);
        }
    }

    public List<Element> getElements() {
        return elements;
    }

    public ContainerElement(JSONObject jsonObject) {
        this(jsonObject, null);
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
