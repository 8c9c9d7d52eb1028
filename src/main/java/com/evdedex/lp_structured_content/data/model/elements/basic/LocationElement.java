/*
 * Builds a map location element from JSON by turning the string fields la and lo into float
 * latitude and longitude, and dispatches itself to a visitor through visitLocation.
 */
package com.evdedex.lp_structured_content.data.model.elements.basic;

import com.evdedex.lp_structured_content.data.model.elements.BaseElement;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;
import com.evdedex.lp_structured_content.utils.UIUtils;

import org.json.JSONObject;

public class LocationElement extends BaseElement {

    public float latitude;
    public float longitude;

    public LocationElement(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // Both keys must be present, or getString throws and the catch passes the exception
            // on; they are read as strings and converted afterwards.
            String la = jsonObject.getString("la");
            String lo = jsonObject.getString("lo");
            // UIUtils.parseFloatOr is given 0.0F as its alternative value; a float keeps about
            // seven significant digits, so 12.3456789 is stored as roughly 12.345679.
            latitude = UIUtils.parseFloatOr(la, 0.0F);
            longitude = UIUtils.parseFloatOr(lo, 0.0F);
        }
        catch (Throwable throwable){
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitLocation(this);
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // The trailing newline puts each element on its own line when container toString methods
        // join their children.
        String s = getClass().getSimpleName() + " - " + latitude + " : " + longitude + " \n";
        return s;
    }

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
