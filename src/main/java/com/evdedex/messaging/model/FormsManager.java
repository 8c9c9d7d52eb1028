package com.evdedex.messaging.model;

import com.evdedex.infra.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides caching for forms by utilizing a map
 */
public class FormsManager {

    /**
     * Keyed by invitation id; adding a second form with the same id replaces the first.
     */
    public Map<String, PciForm> forms = new HashMap<>();

    /**
     * add form to map by invitation Id
     * @param invId invitation Id
     * @param form PciForm
     */
    public void addForm(String invId, PciForm form){
        // forms.size() runs before the null check, so a null map fails here first.
        Logger.INSTANCE.debug("FormsManager", "form add with id: " + invId + " map size: " + forms.size());
        if(forms != null)
            forms.put(invId, form);
    }

    /**
     * returns PciForm by invitation id or null
     */
    public PciForm getForm(String invId){
        Logger.INSTANCE.debug("FormsManager", "form get with id: " + invId + " map size: " + forms.size());

        if(forms != null && forms.containsKey(invId)){
            return forms.get(invId);
        }

        return null;
    }

    /**
     * Updates the form with its read and write OTKs
     */
    public void updateFormOtks(String invId, String readOTK, String writeOTK){
        if(forms != null && forms.containsKey(invId)){
            PciForm form = forms.get(invId);
            form.setReadOtk(readOTK);
            form.setWriteOtk(writeOTK);
        } else{
            Logger.INSTANCE.debug("FormsManager" , "form with id: " + invId + " could not be found in map ");
        }

        Logger.INSTANCE.debug("FormsManager", "form update1 with id: " + invId + " map size: " + forms.size());
    }

    /**
     * Updates a form with a submission Id and marks it as submitted
     */
    public void markFormSubmitted(String invId, String subId){
        // An unknown invitation id is logged and ignored, so no form changes status.
        if(forms != null && forms.containsKey(invId)){
            PciForm form = forms.get(invId);
            form.setSubmissionId(subId);
            form.setStatus(PciForm.FormStatus.SUBMITTED);
        } else{
            Logger.INSTANCE.debug("FormsManager" , "form with id: " + invId + " could not be found in map ");
        }

        Logger.INSTANCE.debug("FormsManager", "form update2 with id: " + invId + " map size: " + forms.size());
    }

}
