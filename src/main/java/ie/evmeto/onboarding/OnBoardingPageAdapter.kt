/*
 * Pages OnBoardingPage items through the layout_on_boarding binding layout.
 */
package ie.evmeto.onboarding

import com.tmi.selfcare.R
import one.adastra.base.adapter.BindingPagerAdapter

class OnBoardingPageAdapter : BindingPagerAdapter<OnBoardingPage>(R.layout.layout_on_boarding)
