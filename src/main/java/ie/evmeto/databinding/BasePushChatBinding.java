/*
 * Abstract holder for a layout with a FrameLayout fragment container and an included
 * ToolbarBinding; ActivityPushBinding resolves both and passes them in.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BasePushChatBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ToolbarBinding toolbar;

    public BasePushChatBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContainer, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
