/*
 * Gives a concrete subclass typed access to the image and the two text views of a single
 * onboarding page, plus a @Bindable OnBoardingPage field to bind. The constructor forwards the
 * base arguments and stores the three views.
 */
package ie.evmeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ie.evmeto.onboarding.OnBoardingPage;

/**
 * Abstract base holding one onboarding page's image, title and description views. The page model
 * is held in page.
 */
public abstract class OnBoardingPageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView descriptionText;

  /**
   * Non-final, so the page can be replaced while the view fields stay fixed.
   */
  @Bindable
  public OnBoardingPage page;

  public OnBoardingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView pageImage, MaterialTextView titleText, MaterialTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageImage = pageImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }
}
