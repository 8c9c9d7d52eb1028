/*
 * Declares the base binding for a "more" screen. It holds three cards, a progress bar, three
 * RecyclerViews, title and subtitle texts, and a bindable MoreVM. The constructor stores the
 * supplied views, and a subclass fills in the values.
 */
package ie.evmeto.databinding;

/**
 * Binding for the More screen's views and view model.
 */
public abstract class MoreBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.recyclerview.widget.RecyclerView topList;

  public final androidx.recyclerview.widget.RecyclerView middleList;

  public final androidx.cardview.widget.CardView supportCard;

  public final androidx.cardview.widget.CardView servicesCard;

  public final androidx.recyclerview.widget.RecyclerView bottomList;

  public final android.widget.TextView subtitleText;

  public final androidx.cardview.widget.CardView accountCard;

  public final android.widget.ProgressBar loadingProgress;

  public final android.widget.TextView titleText;

  @androidx.databinding.Bindable
  public ie.evmeto.more.MoreVM viewModel;

  /**
   * The views must be passed in this parameter order, which differs from the field declaration
   * order.
   */
  public MoreBinding(Object _bindingComponent,
      android.view.View _root, int _localFieldCount,
      androidx.cardview.widget.CardView accountCard, androidx.cardview.widget.CardView servicesCard,
      androidx.cardview.widget.CardView supportCard, android.widget.ProgressBar loadingProgress,
      androidx.recyclerview.widget.RecyclerView topList,
      androidx.recyclerview.widget.RecyclerView middleList,
      androidx.recyclerview.widget.RecyclerView bottomList, android.widget.TextView titleText,
      android.widget.TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCard = accountCard;
    this.servicesCard = servicesCard;
    this.supportCard = supportCard;
    this.loadingProgress = loadingProgress;
    this.topList = topList;
    this.middleList = middleList;
    this.bottomList = bottomList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
