/*
 * Declares the base binding for a top-up history screen: one RecyclerView and a bindable
 * TopUpHistoryVM, both set up by a subclass.
 */
package ie.evmeto.databinding;

/**
 * Binding for the Top-Up History screen's views and view model.
 */
public abstract class TopUpHistoryBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.recyclerview.widget.RecyclerView historyList;

  @androidx.databinding.Bindable
  public ie.evmeto.topups.history.TopUpHistoryVM viewModel;

  /**
   * Stores the list view after handing the component, root and field count to ViewDataBinding.
   */
  public TopUpHistoryBinding(Object _bindingComponent,
      android.view.View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView historyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyList = historyList;
  }
}
