/*
 * Holds typed references to every view of the credit card layout, plus the bound CreditCardVm, for
 * a concrete subclass that maps the views and supplies the binding logic. The constructor only
 * forwards the binding component, root and local field count to ViewDataBinding and then stores
 * each view. Every view field is therefore fixed once construction ends. Nothing here reads
 * creditCardVm or touches a view.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ie.evmeto.topups.card.CreditCardVm;
import ie.evmeto.view.CreditCardView;
import ie.evmeto.view.LoadingView;

/**
 * Abstract base holding view references for the credit card layout. A subclass supplies the
 * binding logic for creditCardVm.
 */
public abstract class CreditCardBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier: a constraint line placed by the extent of the views it references,
   * not a visible widget.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final CreditCardView creditCardView;

  /**
   * A ConstraintLayout Group, which lets the views it references share one visibility setting.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppCompatRadioButton firstRadio;

  @NonNull
  public final AppCompatRadioButton secondRadio;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @Bindable
  public CreditCardVm creditCardVm;

  /**
   * Each argument lands in the field of the same name. Reordering parameters of the same type here
   * would silently swap views, because the types alone would still match.
   */
  public CreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, MaterialButton primaryButton, MaterialButton secondaryButton,
      CardView firstCard, CardView secondCard, CardView thirdCard, CreditCardView creditCardView,
      Group group, ImageView cardImage, LoadingView loadingView, AppCompatRadioButton firstRadio,
      AppCompatRadioButton secondRadio, AppCompatSeekBar seekBar, RadioGroup radioGroup,
      TextView titleText, TextView subtitleText, TextView bodyText, TextView hintText,
      TextView errorText, TextView footerText, TextView captionText, TextView valueText,
      View firstDivider, View secondDivider, View thirdDivider) {
    // Java requires this call first, so the base is initialized with the root and the local field
    // count before any of the twenty-five view fields is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.creditCardView = creditCardView;
    this.group = group;
    this.cardImage = cardImage;
    this.loadingView = loadingView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.seekBar = seekBar;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.footerText = footerText;
    this.captionText = captionText;
    this.valueText = valueText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }
}
