package com.evdedex.lp_structured_content;

import android.content.Context;
import android.view.ViewGroup;

import com.evdedex.lp_structured_content.data.model.elements.ContentElement;
import com.evdedex.lp_structured_content.data.parsers.ElementParser;
import com.evdedex.lp_structured_content.logger.LogLevel;
import com.evdedex.lp_structured_content.logger.LogWriter;
import com.evdedex.lp_structured_content.ui.ActionCallback;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderListener;
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderVisitor;
import com.evdedex.lp_structured_content.utils.StructuredContentAccessibilityUtilsKt;

import org.json.JSONObject;

/**
 * Shows one structured-content message: parses its JSON (ElementParser) and builds its views
 * (ViewBuilderVisitor) into the container set with setContainer. The built views' actions go to
 * the ViewBuilderContext, the quick replies' to the ActionCallback, image loads and pager events to
 * the ViewBuilderListener, and what the facade logs to the attached LogWriter.
 */
public class StructuredContentFacade {

    private final Context context;
    private final ViewBuilderContext viewBuilderContext;
    private final ActionCallback actionCallback;
    private final ViewBuilderListener viewBuilderListener;
    /**
     * setContainer must run before load, which adds views to this field directly.
     */
    private ViewGroup container;
    /**
     * Optional: while null, log calls are dropped.
     */
    private LogWriter logWriter;

    public StructuredContentFacade(Context context, ViewBuilderContext viewBuilderContext, ActionCallback actionCallback, ViewBuilderListener viewBuilderListener) {
        this.context = context;
        this.viewBuilderContext = viewBuilderContext;
        this.actionCallback = actionCallback;
        this.viewBuilderListener = viewBuilderListener;
    }

    public void attachLogger(LogWriter logWriter) {
        this.logWriter = logWriter;
    }

    /** True when the JSON is a layout without elements: there is nothing to show. */
    public boolean validate(JSONObject json) {
        return ElementParser.Companion.isEmptyContainer(json);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Builds the JSON's views into the container, which is described by the content's
     * accessibility text. JSON that cannot be parsed throws IllegalArgumentException.
     */
    public void load(JSONObject json) {
        ContentElement element = ElementParser.Companion.parseElement(json);
        // The failure is logged before the throw, so the LogWriter sees it even when the caller
        // catches the exception.
        if (element == null) {
            log(LogLevel.ERROR, "load: the structured content could not be parsed");
            throw new IllegalArgumentException("Unreadable structured content");
        }
        // Each load uses a new visitor, so each call builds a new view tree.
        ViewBuilderVisitor visitor = new ViewBuilderVisitor(context, viewBuilderContext, viewBuilderListener, null);
        visitor.setCallback(actionCallback);
        element.accept(visitor);
        // Views are only added here and none are removed, so a second load on the same container
        // adds beside the first.
        container.addView(visitor.getContainer());
        // The description is built from the raw JSON, not from the parsed element.
        container.setContentDescription(StructuredContentAccessibilityUtilsKt.getSCAccessibilityAnnounce(json, context));
        // optString does not throw when "type" is absent.
        log(LogLevel.DEBUG, "load: built " + json.optString("type"));
    }

    private void log(LogLevel level, String message) {
        if (logWriter != null) {
            logWriter.log(level, message);
        }
    }
}
