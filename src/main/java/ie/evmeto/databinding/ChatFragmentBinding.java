package ie.evmeto.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base holder for the chat screen layout (fragment_chat). The layout binds nothing: the chat
 * fragment puts the conversation into the container R.id.fragmentHostChat itself.
 */
public abstract class ChatFragmentBinding extends ViewDataBinding {

    /**
     * Forwards the count of observed local fields unchanged; the only subclass passes 0.
     */
    public ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
