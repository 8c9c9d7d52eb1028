package com.evdedex.lp_structured_content.data.model.elements.complex;

import com.evdedex.lp_structured_content.data.model.elements.Element;
import com.evdedex.lp_structured_content.data.visitor.ElementVisitor;
import com.evdedex.lp_structured_content.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LayoutElement extends ContainerElement {

    public String border = "";
    public boolean borderLine = true;
    public List<Integer> percentages = new ArrayList<>();
    public boolean vertical;

    public LayoutElement(JSONObject jsonObject) {
        super(jsonObject);
        // type is set by the superclass constructor, which must run first; any type other than
        // "vertical" is treated as horizontal.
        vertical = type.equals("vertical");
        try {
            if(jsonObject.has("border")) {
                border = jsonObject.getString("border");
            }
            if(jsonObject.has("borderLine")) {
                borderLine = jsonObject.getBoolean("borderLine");
            }
            if(jsonObject.has("percentages")){
                parsePercentages(jsonObject);
            }
        }
        catch (Exception ex){
            AppLogger.instance.log("LayoutElement", "Failed to parse layout element " + ex);
        }
    }

    @Override
    public void accept(ElementVisitor visitor){
        visitor.visitLayout(this);
    }

    /**
     * @param jsonObject
     * percentages should match one for one to elements
     * if the percentages are less than 100 and amount of percentages does not match the amount of
     * elements, percentages will be divided evenly between elements that are not defined.
     * if the percentages are less than 100 but the amount of percentages and elements match the difference
     * between 100 and the set percentages will be added to the last one.
     */
    public final void parsePercentages(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("percentages");
            // An empty array leaves percentages empty.
            if(jsonArray.length() <= 0){
                return;
            }
            int sum = 0;
            for(int i = 0; i < jsonArray.length(); i++){
                // Each entry must be a JSON integer; any other type throws ClassCastException.
                int percentage = (int) jsonArray.get(i);
                percentages.add(percentage);
                sum += percentage;
            }
            // Example: sum 60 over 2 entries with 4 elements gives two extra entries of 40/2 = 20
            // each.
            if(sum < 100 && elements.size() != percentages.size()){
                // Integer division can leave a remainder, e.g. 100 split over 3 gives 33 each and
                // a total of 99.
                int reQuant = 100 - sum;
                int missingElementsAmount = elements.size() - percentages.size();
                for(int i = 0 ; i < missingElementsAmount; i++){
                    percentages.add(reQuant/missingElementsAmount);
                }
            }
            else if(sum < 100) {
                int index = percentages.size() - 1;
                percentages.set(index, percentages.get(percentages.size() - 1) + (100 - sum));
            }
        }
        catch (Throwable t){
            throw sneakyThrow(t);
        }
    }

    public List<Integer> getPercentages() {
        return percentages;
    }

    public String getBorder() {
        return border;
    }

    public boolean isBorderLine() {
        return borderLine;
    }

    public boolean isVertical() {
        return vertical;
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

    // Rethrows the original exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
