/*
 * Turns an Android layout resource id and an inflated root view into the matching data-binding
 * object, and answers the reverse lookups that data binding asks for. getDataBinder maps the
 * resource id to a local number from 1 to 81 through INTERNAL_LAYOUT_ID_LOOKUP and requires a tag
 * on the root view. It then passes the view to one of two switch methods, chosen by blocks of 50,
 * and the chosen case checks that the tag names the same layout before it builds the binding.
 * getLayoutId maps a tag string back to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString maps small variable ids to names through InnerBrLookup. All tables are
 * static, filled once when their class loads and only read afterwards.
 */
package ie.evmeto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmi.selfcare.R;

import ie.evmeto.databinding.ActivityMainBinding;
import ie.evmeto.databinding.ActivityPushBinding;
import ie.evmeto.databinding.AddOnSectionHeaderBinding;
import ie.evmeto.databinding.AddOnsListBinding;
import ie.evmeto.databinding.AddonItemBinding;
import ie.evmeto.databinding.BalanceSummaryBindingImpl;
import ie.evmeto.databinding.BalanceItemBindingImpl;
import ie.evmeto.databinding.BalanceIconBinding;
import ie.evmeto.databinding.BalanceRatePlanItemBinding;
import ie.evmeto.databinding.BalanceWarningBinding;
import ie.evmeto.databinding.BalancesBindingImpl;
import ie.evmeto.databinding.BalancesBundleBinding;
import ie.evmeto.databinding.BillingBinding;
import ie.evmeto.databinding.BiometricSetupBindingImpl;
import ie.evmeto.databinding.ChangePasswordBindingImpl;
import ie.evmeto.databinding.ChatFragmentBindingImpl;
import ie.evmeto.databinding.ClubCardFragmentBindingImpl;
import ie.evmeto.databinding.ClubcardCardBinding;
import ie.evmeto.databinding.ClubcardEventBinding;
import ie.evmeto.databinding.ConstraintRootBindingImpl;
import ie.evmeto.databinding.ContactsBinding;
import ie.evmeto.databinding.CreditCardTopUpBinding;
import ie.evmeto.databinding.ExtrasVoucherBinding;
import ie.evmeto.databinding.FragmentDialogCountySelectionBinding;
import ie.evmeto.databinding.FragmentForgottenPasswordBinding;
import ie.evmeto.databinding.FragmentMyUsageBinding;
import ie.evmeto.databinding.FragmentOnboardingBindingImpl;
import ie.evmeto.databinding.FragmentScheduledTopupsBindingImpl;
import ie.evmeto.databinding.IntroContainerBinding;
import ie.evmeto.databinding.ItemBillingHistoryBinding;
import ie.evmeto.databinding.ItemRegistrationCheckBinding;
import ie.evmeto.databinding.ItemUserInformationBinding;
import ie.evmeto.databinding.LayoutRoamingGuidePageBinding;
import ie.evmeto.databinding.LoginBindingImpl;
import ie.evmeto.databinding.MainRegistrationBindingImpl;
import ie.evmeto.databinding.MarketingPreferenceItemBindingImpl;
import ie.evmeto.databinding.MarketingPreferencesBindingImpl;
import ie.evmeto.databinding.MoreBindingImpl;
import ie.evmeto.databinding.ItemMoreBindingImpl;
import ie.evmeto.databinding.MoveNumberStep1BindingImpl;
import ie.evmeto.databinding.MoveNumberStep2BindingImpl;
import ie.evmeto.databinding.MoveNumberStep3Binding;
import ie.evmeto.databinding.MoveNumberStep4Binding;
import ie.evmeto.databinding.MoveNumberStep5BindingImpl;
import ie.evmeto.databinding.MoveNumberStep6BindingImpl;
import ie.evmeto.databinding.MyUsageItemBinding;
import ie.evmeto.databinding.MyUsageBindingBaseImpl;
import ie.evmeto.databinding.NumericKeypadBinding;
import ie.evmeto.databinding.OnBoardingPageBindingImpl;
import ie.evmeto.databinding.PasswordStrengthBindingImpl;
import ie.evmeto.databinding.PaySetUpBinding;
import ie.evmeto.databinding.PersonalDetailsBindingImpl;
import ie.evmeto.databinding.PersonalDetailsEditBindingImpl;
import ie.evmeto.databinding.PinBinding;
import ie.evmeto.databinding.PinSetupBindingImpl;
import ie.evmeto.databinding.PriceCardBindingImpl;
import ie.evmeto.databinding.RateAppDialogBinding;
import ie.evmeto.databinding.RegisterButtonsBinding;
import ie.evmeto.databinding.RegisterDetailBinding;
import ie.evmeto.databinding.RegisterDetailsBinding;
import ie.evmeto.databinding.RegisterMarketingPreferencesBindingImpl;
import ie.evmeto.databinding.RegistrationBinding;
import ie.evmeto.databinding.RegistrationCompletedBindingImpl;
import ie.evmeto.databinding.RegistrationFieldBinding;
import ie.evmeto.databinding.RegistrationIntroductionBinding;
import ie.evmeto.databinding.ResetPasswordBindingImpl;
import ie.evmeto.databinding.RoamingGuideBindingImpl;
import ie.evmeto.databinding.ScheduledTopUpBindingImpl;
import ie.evmeto.databinding.SecuritySettingsBinding;
import ie.evmeto.databinding.StatusMessageBinding;
import ie.evmeto.databinding.StoreLocatorBindingImpl;
import ie.evmeto.databinding.TopUpBalanceBinding;
import ie.evmeto.databinding.TopUpCompletionBindingImpl;
import ie.evmeto.databinding.TopUpHistoryBindingImpl;
import ie.evmeto.databinding.TopUpHistoryItemBindingImpl;
import ie.evmeto.databinding.TopUpsBinding;
import ie.evmeto.databinding.ToolbarBindingImpl;
import ie.evmeto.databinding.UserDetailsBinding;
import ie.evmeto.databinding.UserDetailsBindingImpl;
import ie.evmeto.databinding.WebPaymentBindingImpl;
import ie.evmeto.databinding.ClubCardEditBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every method reads only the static tables, and one instance behaves
 * the same as any other. Adding a layout means editing four places together: a LAYOUT_ constant,
 * an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case and an InnerLayoutIdLookup entry. If one of
 * the four is missed, that layout either returns null or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0. SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value above 0 as a known layout, so a layout numbered 0 could not be
   * told apart from an unknown resource id.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * The numbers run from 1 to 81 with no gaps. The split (n - 1) / 50 in getDataBinder relies on
   * this to send each number to the switch method that has a case for it.
   */
  private static final int LAYOUT_ACTIVITYPUSH = 2;

  /**
   * A constant's name need not match the binding class it selects. This number leads to
   * AddOnsListBinding, so trace a layout through its switch case rather than through its names.
   */
  private static final int LAYOUT_FRAGMENTADDONS = 3;

  private static final int LAYOUT_FRAGMENTBALANCES = 4;

  private static final int LAYOUT_FRAGMENTBILLING = 5;

  private static final int LAYOUT_FRAGMENTBIOMETRICSETUP = 6;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 7;

  private static final int LAYOUT_FRAGMENTCHAT = 8;

  private static final int LAYOUT_FRAGMENTCLUBCARD = 9;

  private static final int LAYOUT_FRAGMENTCLUBCARDEDIT = 10;

  private static final int LAYOUT_FRAGMENTCONTACTS = 11;

  private static final int LAYOUT_FRAGMENTCREDITCARD = 12;

  /**
   * Country selection and county selection are separate layouts with numbers 13 and 14. A swapped
   * constant would send one layout's root into the other's case, where the tag literal would not
   * match and IllegalArgumentException would be thrown.
   */
  private static final int LAYOUT_FRAGMENTDIALOGCOUNTRYSELECTION = 13;

  /**
   * Each resource id needs its own number here; two table entries sharing a number would route
   * both layouts to one case, and only one of their tags could pass.
   */
  private static final int LAYOUT_FRAGMENTDIALOGCOUNTYSELECTION = 14;

  private static final int LAYOUT_FRAGMENTFORGOTTENPASSWORD = 15;

  private static final int LAYOUT_FRAGMENTINTRO = 16;

  private static final int LAYOUT_FRAGMENTLOGIN = 17;

  private static final int LAYOUT_FRAGMENTMAINREGISTRATION = 18;

  private static final int LAYOUT_FRAGMENTMARKETINGPREFERENCES = 19;

  private static final int LAYOUT_FRAGMENTMORE = 20;

  private static final int LAYOUT_FRAGMENTMOVENUMBERSTEP1 = 21;

  private static final int LAYOUT_FRAGMENTMOVENUMBERSTEP2 = 22;

  private static final int LAYOUT_FRAGMENTMOVENUMBERSTEP3 = 23;

  private static final int LAYOUT_FRAGMENTMOVENUMBERSTEP4 = 24;

  private static final int LAYOUT_FRAGMENTMOVENUMBERSTEP5 = 25;

  private static final int LAYOUT_FRAGMENTMOVENUMBERSTEP6 = 26;

  private static final int LAYOUT_FRAGMENTMYUSAGE = 27;

  private static final int LAYOUT_FRAGMENTONBOARDING = 28;

  private static final int LAYOUT_FRAGMENTPAYSETUP = 29;

  private static final int LAYOUT_FRAGMENTPAYWEB = 30;

  private static final int LAYOUT_FRAGMENTPERSONALDETAILS = 31;

  private static final int LAYOUT_FRAGMENTPERSONALDETAILSEDIT = 32;

  private static final int LAYOUT_FRAGMENTPIN = 33;

  private static final int LAYOUT_FRAGMENTPINSETUP = 34;

  private static final int LAYOUT_FRAGMENTREGISTRATIONCOMPLETED = 35;

  private static final int LAYOUT_FRAGMENTREGISTRATIONINIT = 36;

  private static final int LAYOUT_FRAGMENTREGISTRATIONMARKETINGPREFERENCES = 37;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 38;

  private static final int LAYOUT_FRAGMENTROAMINGGUIDE = 39;

  private static final int LAYOUT_FRAGMENTSCHEDULEDTOPUPS = 40;

  private static final int LAYOUT_FRAGMENTSECURITYSETTINGS = 41;

  private static final int LAYOUT_FRAGMENTSTORELOCATOR = 42;

  private static final int LAYOUT_FRAGMENTTOPUPCOMPLETION = 43;

  private static final int LAYOUT_FRAGMENTTOPUPS = 44;

  private static final int LAYOUT_FRAGMENTTOPUPEXTRAS = 45;

  private static final int LAYOUT_FRAGMENTTOPUPHISTORY = 46;

  /**
   * From 47 on the constants name item layouts. The block boundary at 50 falls inside this run, so
   * item layouts are split across both switch methods: 47 to 50 in the first and 51 onward in the
   * second.
   */
  private static final int LAYOUT_ITEMADDON = 47;

  private static final int LAYOUT_ITEMADDONHEADER = 48;

  private static final int LAYOUT_ITEMBALANCERATEPLAN = 49;

  /**
   * Number 50 is the last one handled by createBindingForLayouts1To50, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ITEMBALANCEWARNING = 50;

  /**
   * Number 51 opens the second block, because (51 - 1) / 50 = 1, so it goes to
   * createBindingForLayouts51To81.
   */
  private static final int LAYOUT_ITEMBALANCESTRT = 51;

  private static final int LAYOUT_ITEMBILLINGDUEPAYMENT = 52;

  private static final int LAYOUT_ITEMBILLINGHISTORY = 53;

  private static final int LAYOUT_ITEMCLUBCARDCARD = 54;

  private static final int LAYOUT_ITEMCLUBCARDEVENT = 55;

  private static final int LAYOUT_ITEMCOUNTY = 56;

  private static final int LAYOUT_ITEMFILTERBOTTOMSHEET = 57;

  private static final int LAYOUT_ITEMHORIZONTALBALANCE = 58;

  private static final int LAYOUT_ITEMLOADING = 59;

  private static final int LAYOUT_ITEMMARKETINGPREFERENCES = 60;

  private static final int LAYOUT_ITEMMORE = 61;

  private static final int LAYOUT_ITEMMYUSAGE = 62;

  private static final int LAYOUT_ITEMOUTSIDEBUNDLE = 63;

  private static final int LAYOUT_ITEMPASSWORDREQUIREMENT = 64;

  private static final int LAYOUT_ITEMREGISTRATIONBUTTON = 65;

  private static final int LAYOUT_ITEMREGISTRATIONCHECK = 66;

  private static final int LAYOUT_ITEMREGISTRATIONHEADER = 67;

  private static final int LAYOUT_ITEMREGISTRATIONSECURITYQUESTION = 68;

  private static final int LAYOUT_ITEMREGISTRATIONTEXT = 69;

  private static final int LAYOUT_ITEMSPEEDOMETERBALANCE = 70;

  private static final int LAYOUT_ITEMTOPUPHISTORY = 71;

  private static final int LAYOUT_ITEMTOPUPSCHEDULED = 72;

  private static final int LAYOUT_ITEMUSERADDNEWACCOUNT = 73;

  private static final int LAYOUT_ITEMUSERINFORMATION = 74;

  /**
   * Number 75 is the only layout that the View[] overload of getDataBinder builds. The single-view
   * path builds the same binding by wrapping its root in a one-element array.
   */
  private static final int LAYOUT_KEYBOARDPIN = 75;

  private static final int LAYOUT_LAYOUTBALANCEWARNING = 76;

  private static final int LAYOUT_LAYOUTONBOARDING = 77;

  private static final int LAYOUT_LAYOUTRATEAPP = 78;

  private static final int LAYOUT_LAYOUTROAMINGGUIDEPAGE = 79;

  private static final int LAYOUT_LAYOUTUSERDETAILS = 80;

  /**
   * This is the highest number, and (81 - 1) / 50 = 1. Numbers up to 100 would still route to the
   * second method, but 101 gives index 2, which getDataBinder has no branch for, so it would
   * return null.
   */
  private static final int LAYOUT_TOOLBAR = 81;

  /**
   * Maps R.layout resource ids (keys) to the local numbers above (values). The field is public,
   * static and final, but the SparseIntArray it refers to can still be changed, and any put from
   * elsewhere would change dispatch for every caller. The initial capacity of 81 equals the number
   * of entries added below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(81);

  static {
    // The static block runs once when the class is initialised, before any method can read the
    // table. A resource id missing here makes getDataBinder return null, and putting the same
    // resource id twice would keep only the later number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push, LAYOUT_ACTIVITYPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_ons, LAYOUT_FRAGMENTADDONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_balances, LAYOUT_FRAGMENTBALANCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing, LAYOUT_FRAGMENTBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_biometric_setup, LAYOUT_FRAGMENTBIOMETRICSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clubcard, LAYOUT_FRAGMENTCLUBCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clubcard_edit, LAYOUT_FRAGMENTCLUBCARDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_card, LAYOUT_FRAGMENTCREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_country_selection, LAYOUT_FRAGMENTDIALOGCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_county_selection, LAYOUT_FRAGMENTDIALOGCOUNTYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgotten_password, LAYOUT_FRAGMENTFORGOTTENPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_registration, LAYOUT_FRAGMENTMAINREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marketing_preferences, LAYOUT_FRAGMENTMARKETINGPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_number_step1, LAYOUT_FRAGMENTMOVENUMBERSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_number_step2, LAYOUT_FRAGMENTMOVENUMBERSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_number_step3, LAYOUT_FRAGMENTMOVENUMBERSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_number_step4, LAYOUT_FRAGMENTMOVENUMBERSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_number_step5, LAYOUT_FRAGMENTMOVENUMBERSTEP5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_move_number_step6, LAYOUT_FRAGMENTMOVENUMBERSTEP6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_usage, LAYOUT_FRAGMENTMYUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_set_up, LAYOUT_FRAGMENTPAYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_web, LAYOUT_FRAGMENTPAYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_details, LAYOUT_FRAGMENTPERSONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_details_edit, LAYOUT_FRAGMENTPERSONALDETAILSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin, LAYOUT_FRAGMENTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_setup, LAYOUT_FRAGMENTPINSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_completed, LAYOUT_FRAGMENTREGISTRATIONCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_init, LAYOUT_FRAGMENTREGISTRATIONINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_marketing_preferences, LAYOUT_FRAGMENTREGISTRATIONMARKETINGPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_roaming_guide, LAYOUT_FRAGMENTROAMINGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scheduled_topups, LAYOUT_FRAGMENTSCHEDULEDTOPUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_settings, LAYOUT_FRAGMENTSECURITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store_locator, LAYOUT_FRAGMENTSTORELOCATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_up_completion, LAYOUT_FRAGMENTTOPUPCOMPLETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_ups, LAYOUT_FRAGMENTTOPUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topup_extras, LAYOUT_FRAGMENTTOPUPEXTRAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topup_history, LAYOUT_FRAGMENTTOPUPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_on, LAYOUT_ITEMADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_on_header, LAYOUT_ITEMADDONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_balance_rate_plan, LAYOUT_ITEMBALANCERATEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_balance_warning, LAYOUT_ITEMBALANCEWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_balances_trt, LAYOUT_ITEMBALANCESTRT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_billing_due_payment, LAYOUT_ITEMBILLINGDUEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_billing_history, LAYOUT_ITEMBILLINGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clubcard_card, LAYOUT_ITEMCLUBCARDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clubcard_event, LAYOUT_ITEMCLUBCARDEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_county, LAYOUT_ITEMCOUNTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_bottom_sheet, LAYOUT_ITEMFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_balance, LAYOUT_ITEMHORIZONTALBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_marketing_preferences, LAYOUT_ITEMMARKETINGPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_more, LAYOUT_ITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_usage, LAYOUT_ITEMMYUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_outside_bundle, LAYOUT_ITEMOUTSIDEBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_password_requirement, LAYOUT_ITEMPASSWORDREQUIREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_registration_button, LAYOUT_ITEMREGISTRATIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_registration_check, LAYOUT_ITEMREGISTRATIONCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_registration_header, LAYOUT_ITEMREGISTRATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_registration_security_question, LAYOUT_ITEMREGISTRATIONSECURITYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_registration_text, LAYOUT_ITEMREGISTRATIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_speedometer_balance, LAYOUT_ITEMSPEEDOMETERBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topup_history, LAYOUT_ITEMTOPUPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_topup_scheduled, LAYOUT_ITEMTOPUPSCHEDULED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_add_new_account, LAYOUT_ITEMUSERADDNEWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_information, LAYOUT_ITEMUSERINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keyboard_pin, LAYOUT_KEYBOARDPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_balance_warning, LAYOUT_LAYOUTBALANCEWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_on_boarding, LAYOUT_LAYOUTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rate_app, LAYOUT_LAYOUTRATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_roaming_guide_page, LAYOUT_LAYOUTROAMINGGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_details, LAYOUT_LAYOUTUSERDETAILS);
    // This is the last entry. The table holds 81 pairs in the same order as the constants, and
    // each LAYOUT_ constant is used exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Builds bindings for local numbers 1 to 50. Every case follows one pattern: compare the tag
   * with the exact string "layout/<layout name>_0", then build that layout's binding from the
   * component and the root view. If the tag does not match, it throws IllegalArgumentException
   * naming the layout and the tag received. getDataBinder has already rejected a null tag before
   * calling here.
   */
  public final ViewDataBinding createBindingForLayouts1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Only numbers 1 to 50 have cases in this switch. Any other number skips the switch and
    // reaches the return null at the end of the method.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYMAIN: {
        // equals is called on the literal, so a tag of any type can be compared without a cast. A
        // non-String tag, or a string from another layout, fails the test. Example: a root tagged
        // "layout/activity_main_1" does not match and ends in the throw below.
        if ("layout/activity_main_0".equals(tag)) {
          // The constructor receives the root view itself. The check above has already confirmed
          // that the root carries activity_main's tag.
          return new ActivityMainBinding(component, view);
        }
        // The message includes the tag received, so when two layouts are mixed up it shows which
        // layout the view actually came from.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSH: {
        if ("layout/activity_push_0".equals(tag)) {
          return new ActivityPushBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDONS: {
        if ("layout/fragment_add_ons_0".equals(tag)) {
          // The binding class need not share the layout's name: fragment_add_ons builds
          // AddOnsListBinding. To find which class a layout binds to, search this switch by layout
          // name.
          return new AddOnsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_ons is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBALANCES: {
        if ("layout/fragment_balances_0".equals(tag)) {
          // Some cases build a class ending in BindingImpl and others one ending in Binding; only
          // the case decides which. In this method every constructor takes the same (component,
          // view) pair.
          return new BalancesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_balances is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBILLING: {
        if ("layout/fragment_billing_0".equals(tag)) {
          return new BillingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIOMETRICSETUP: {
        if ("layout/fragment_biometric_setup_0".equals(tag)) {
          // A mismatched tag always throws and never falls back. In both switch methods, every
          // case either returns a binding or throws, so a matching case never yields null.
          return new BiometricSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_biometric_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new ChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHAT: {
        if ("layout/fragment_chat_0".equals(tag)) {
          return new ChatFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLUBCARD: {
        if ("layout/fragment_clubcard_0".equals(tag)) {
          // Building the binding is the only effect; nothing is cached. Each call with a valid tag
          // returns a new binding object.
          return new ClubCardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_clubcard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLUBCARDEDIT: {
        if ("layout/fragment_clubcard_edit_0".equals(tag)) {
          return new ClubCardEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_clubcard_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTS: {
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new ContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITCARD: {
        if ("layout/fragment_credit_card_0".equals(tag)) {
          return new CreditCardTopUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGCOUNTRYSELECTION: {
        if ("layout/fragment_dialog_country_selection_0".equals(tag)) {
          return new MainRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_country_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGCOUNTYSELECTION: {
        if ("layout/fragment_dialog_county_selection_0".equals(tag)) {
          return new FragmentDialogCountySelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_county_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTTENPASSWORD: {
        if ("layout/fragment_forgotten_password_0".equals(tag)) {
          return new FragmentForgottenPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgotten_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTRO: {
        if ("layout/fragment_intro_0".equals(tag)) {
          return new IntroContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINREGISTRATION: {
        if ("layout/fragment_main_registration_0".equals(tag)) {
          return new RegistrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETINGPREFERENCES: {
        if ("layout/fragment_marketing_preferences_0".equals(tag)) {
          return new MarketingPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketing_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMORE: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new MoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVENUMBERSTEP1: {
        if ("layout/fragment_move_number_step1_0".equals(tag)) {
          // The six move-number steps each have their own number, 21 to 26, and their own tag, so
          // a root inflated from one step cannot be bound as another step.
          return new MoveNumberStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_move_number_step1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVENUMBERSTEP2: {
        if ("layout/fragment_move_number_step2_0".equals(tag)) {
          return new MoveNumberStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_move_number_step2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVENUMBERSTEP3: {
        if ("layout/fragment_move_number_step3_0".equals(tag)) {
          return new MoveNumberStep3Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_move_number_step3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVENUMBERSTEP4: {
        if ("layout/fragment_move_number_step4_0".equals(tag)) {
          return new MoveNumberStep4Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_move_number_step4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVENUMBERSTEP5: {
        if ("layout/fragment_move_number_step5_0".equals(tag)) {
          return new MoveNumberStep5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_move_number_step5 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVENUMBERSTEP6: {
        if ("layout/fragment_move_number_step6_0".equals(tag)) {
          return new MoveNumberStep6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_move_number_step6 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYUSAGE: {
        if ("layout/fragment_my_usage_0".equals(tag)) {
          return new FragmentMyUsageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_usage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new FragmentOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYSETUP: {
        if ("layout/fragment_pay_set_up_0".equals(tag)) {
          return new PaySetUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_set_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYWEB: {
        if ("layout/fragment_pay_web_0".equals(tag)) {
          return new WebPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_web is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALDETAILS: {
        if ("layout/fragment_personal_details_0".equals(tag)) {
          return new PersonalDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALDETAILSEDIT: {
        if ("layout/fragment_personal_details_edit_0".equals(tag)) {
          return new PersonalDetailsEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_details_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPIN: {
        if ("layout/fragment_pin_0".equals(tag)) {
          return new PinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINSETUP: {
        if ("layout/fragment_pin_setup_0".equals(tag)) {
          return new PinSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTRATIONCOMPLETED: {
        if ("layout/fragment_registration_completed_0".equals(tag)) {
          return new RegistrationCompletedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTRATIONINIT: {
        if ("layout/fragment_registration_init_0".equals(tag)) {
          // To add a layout, copy one of these blocks and change the constant, the tag literal,
          // the class and the message together. A stale literal would make every valid root of the
          // new layout throw.
          return new RegistrationIntroductionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration_init is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTRATIONMARKETINGPREFERENCES: {
        if ("layout/fragment_registration_marketing_preferences_0".equals(tag)) {
          return new RegisterMarketingPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration_marketing_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESETPASSWORD: {
        if ("layout/fragment_reset_password_0".equals(tag)) {
          return new ResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROAMINGGUIDE: {
        if ("layout/fragment_roaming_guide_0".equals(tag)) {
          return new RoamingGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_roaming_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULEDTOPUPS: {
        if ("layout/fragment_scheduled_topups_0".equals(tag)) {
          return new FragmentScheduledTopupsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scheduled_topups is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURITYSETTINGS: {
        if ("layout/fragment_security_settings_0".equals(tag)) {
          return new SecuritySettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORELOCATOR: {
        if ("layout/fragment_store_locator_0".equals(tag)) {
          return new StoreLocatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_store_locator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPUPCOMPLETION: {
        if ("layout/fragment_top_up_completion_0".equals(tag)) {
          return new TopUpCompletionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_top_up_completion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPUPS: {
        if ("layout/fragment_top_ups_0".equals(tag)) {
          return new TopUpsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_top_ups is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPUPEXTRAS: {
        if ("layout/fragment_topup_extras_0".equals(tag)) {
          return new ExtrasVoucherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topup_extras is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPUPHISTORY: {
        if ("layout/fragment_topup_history_0".equals(tag)) {
          return new TopUpHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topup_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDON: {
        if ("layout/item_add_on_0".equals(tag)) {
          return new AddonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_on is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDONHEADER: {
        if ("layout/item_add_on_header_0".equals(tag)) {
          return new AddOnSectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_on_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBALANCERATEPLAN: {
        if ("layout/item_balance_rate_plan_0".equals(tag)) {
          return new BalanceRatePlanItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_balance_rate_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBALANCEWARNING: {
        if ("layout/item_balance_warning_0".equals(tag)) {
          // This is the last case here, number 50. The next layout, item_balances_trt, is handled
          // in the second method.
          return new BalanceWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_balance_warning is invalid. Received: " + tag);
      }
    }
    // Reached only when the number has no case in this method, for example 51 passed here. The
    // null is then returned to the caller of getDataBinder without any exception.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 81 with the same check-the-tag-then-build pattern as
   * createBindingForLayouts1To50. Numbers 1 to 50 have no case here and fall through to null.
   */
  public final ViewDataBinding createBindingForLayouts51To81(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMBALANCESTRT: {
        if ("layout/item_balances_trt_0".equals(tag)) {
          // item_balances_trt binds to TopUpBalanceBinding. As in the first method, look up the
          // case, not the class name, to see which binding a layout gets.
          return new TopUpBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_balances_trt is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLINGDUEPAYMENT: {
        if ("layout/item_billing_due_payment_0".equals(tag)) {
          return new PriceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_billing_due_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLINGHISTORY: {
        if ("layout/item_billing_history_0".equals(tag)) {
          return new ItemBillingHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_billing_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLUBCARDCARD: {
        if ("layout/item_clubcard_card_0".equals(tag)) {
          return new ClubcardCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_clubcard_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLUBCARDEVENT: {
        if ("layout/item_clubcard_event_0".equals(tag)) {
          return new ClubcardEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_clubcard_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUNTY: {
        if ("layout/item_county_0".equals(tag)) {
          return new StatusMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_county is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERBOTTOMSHEET: {
        if ("layout/item_filter_bottom_sheet_0".equals(tag)) {
          return new MyUsageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHORIZONTALBALANCE: {
        if ("layout/item_horizontal_balance_0".equals(tag)) {
          return new BalanceSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOADING: {
        if ("layout/item_loading_0".equals(tag)) {
          return new ConstraintRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMARKETINGPREFERENCES: {
        if ("layout/item_marketing_preferences_0".equals(tag)) {
          return new MarketingPreferenceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_marketing_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMORE: {
        if ("layout/item_more_0".equals(tag)) {
          return new ItemMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYUSAGE: {
        if ("layout/item_my_usage_0".equals(tag)) {
          return new MyUsageBindingBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_usage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOUTSIDEBUNDLE: {
        if ("layout/item_outside_bundle_0".equals(tag)) {
          return new BalancesBundleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_outside_bundle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASSWORDREQUIREMENT: {
        if ("layout/item_password_requirement_0".equals(tag)) {
          return new PasswordStrengthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_password_requirement is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGISTRATIONBUTTON: {
        if ("layout/item_registration_button_0".equals(tag)) {
          return new RegisterButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGISTRATIONCHECK: {
        if ("layout/item_registration_check_0".equals(tag)) {
          return new ItemRegistrationCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGISTRATIONHEADER: {
        if ("layout/item_registration_header_0".equals(tag)) {
          return new RegisterDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGISTRATIONSECURITYQUESTION: {
        if ("layout/item_registration_security_question_0".equals(tag)) {
          return new RegisterDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_security_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGISTRATIONTEXT: {
        if ("layout/item_registration_text_0".equals(tag)) {
          return new RegistrationFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_registration_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPEEDOMETERBALANCE: {
        if ("layout/item_speedometer_balance_0".equals(tag)) {
          return new BalanceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_speedometer_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPUPHISTORY: {
        if ("layout/item_topup_history_0".equals(tag)) {
          return new TopUpHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topup_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPUPSCHEDULED: {
        if ("layout/item_topup_scheduled_0".equals(tag)) {
          return new ScheduledTopUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topup_scheduled is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERADDNEWACCOUNT: {
        if ("layout/item_user_add_new_account_0".equals(tag)) {
          // item_user_add_new_account builds UserDetailsBindingImpl, while layout_user_details
          // further down builds UserDetailsBinding. These are two different classes for two
          // different layouts, despite the similar names.
          return new UserDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_add_new_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERINFORMATION: {
        if ("layout/item_user_information_0".equals(tag)) {
          return new ItemUserInformationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_information is invalid. Received: " + tag);
      }
      case  LAYOUT_KEYBOARDPIN: {
        if ("layout/keyboard_pin_0".equals(tag)) {
          // Unlike every other case, the keypad binding's constructor takes a View array, so the
          // single root is wrapped in a one-element array. The View[] overload of getDataBinder
          // passes its whole array to the same constructor.
          return new NumericKeypadBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for keyboard_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBALANCEWARNING: {
        if ("layout/layout_balance_warning_0".equals(tag)) {
          return new BalanceIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_balance_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTONBOARDING: {
        if ("layout/layout_on_boarding_0".equals(tag)) {
          return new OnBoardingPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_on_boarding is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRATEAPP: {
        if ("layout/layout_rate_app_0".equals(tag)) {
          return new RateAppDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rate_app is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROAMINGGUIDEPAGE: {
        if ("layout/layout_roaming_guide_page_0".equals(tag)) {
          return new LayoutRoamingGuidePageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_roaming_guide_page is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERDETAILS: {
        if ("layout/layout_user_details_0".equals(tag)) {
          return new UserDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_details is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          // This is the last case, number 81. A layout added after it needs a constant, an
          // id-table entry, a case here and a tag-table entry.
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
    }
    // Same fall-through as the first method: a number without a case here yields null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and the > 0 test below reads that as "not
    // one of these layouts".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper. An untagged view from a
      // layout not in the table is therefore not an error here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag could never pass the tag checks, so this stops
        // early with RuntimeException instead of reaching them with null.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Integer division gives 0 for 1 to 50 and 1 for 51 to 81. For example, (47 - 1) / 50 = 0
      // for item_add_on and (79 - 1) / 50 = 1 for layout_roaming_guide_page.
      if(methodIndex == 0) {
        return createBindingForLayouts1To50(component, view, localizedLayoutId, tag);
      }
      // Both branches return directly. A null from the chosen method is passed on as it is; the
      // other method is never tried.
      if(methodIndex == 1) {
        return createBindingForLayouts51To81(component, view, localizedLayoutId, tag);
      }
    }
    // Null covers both an unknown resource id and a method index that has no branch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as in the single-view overload: a missing resource id gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag, so a null tag there throws even if later views are tagged.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only keyboard_pin has a case here. Every other known layout returns null from this
      // overload, even when its tag is valid.
      switch(localizedLayoutId) {
        case  LAYOUT_KEYBOARDPIN: {
          if ("layout/keyboard_pin_0".equals(tag)) {
            // The whole array goes to the constructor, which matches the one-element wrapping done
            // in createBindingForLayouts51To81.
            return new NumericKeypadBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for keyboard_pin is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returning 0 early gives the same result the lookup would give, because no null key is ever
    // put into the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is checked for null before it is unboxed, which avoids a NullPointerException for
    // unknown tags. 0 is the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP gives for a
    // missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new one.adastra.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the small integer variable ids used by these bindings. Id 0 is "_all", and ids 1 to
   * 4 hold the other four names in alphabetical order.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 5 matches the five puts. The nested class is initialised on first use of
     * sKeys, so its static block has filled the array before convertBrIdToString reads it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Ids must stay unique. A second put with the same id would replace the earlier name, and
      // convertBrIdToString would return only the later one.
      sKeys.put(0, "_all");
      sKeys.put(1, "formatter");
      sKeys.put(2, "item");
      sKeys.put(3, "userDetailsForm");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Maps tag strings to R.layout ids, the inverse of the tag literals tested in the switch
   * methods. Each of the 81 keys is the layout name written as "layout/<name>_0". The map is
   * filled on the first access to sKeys.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 81 is a starting size, not a limit: a HashMap keeps accepting entries beyond
     * it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(81);

    static {
      // Keys here must match the literals in the switch cases character for character. A key that
      // differs makes getLayoutId return 0 for a tag that getDataBinder would accept.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_push_0", R.layout.activity_push);
      sKeys.put("layout/fragment_add_ons_0", R.layout.fragment_add_ons);
      sKeys.put("layout/fragment_balances_0", R.layout.fragment_balances);
      sKeys.put("layout/fragment_billing_0", R.layout.fragment_billing);
      sKeys.put("layout/fragment_biometric_setup_0", R.layout.fragment_biometric_setup);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_clubcard_0", R.layout.fragment_clubcard);
      sKeys.put("layout/fragment_clubcard_edit_0", R.layout.fragment_clubcard_edit);
      sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      sKeys.put("layout/fragment_credit_card_0", R.layout.fragment_credit_card);
      sKeys.put("layout/fragment_dialog_country_selection_0", R.layout.fragment_dialog_country_selection);
      sKeys.put("layout/fragment_dialog_county_selection_0", R.layout.fragment_dialog_county_selection);
      sKeys.put("layout/fragment_forgotten_password_0", R.layout.fragment_forgotten_password);
      sKeys.put("layout/fragment_intro_0", R.layout.fragment_intro);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_main_registration_0", R.layout.fragment_main_registration);
      sKeys.put("layout/fragment_marketing_preferences_0", R.layout.fragment_marketing_preferences);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_move_number_step1_0", R.layout.fragment_move_number_step1);
      sKeys.put("layout/fragment_move_number_step2_0", R.layout.fragment_move_number_step2);
      sKeys.put("layout/fragment_move_number_step3_0", R.layout.fragment_move_number_step3);
      sKeys.put("layout/fragment_move_number_step4_0", R.layout.fragment_move_number_step4);
      sKeys.put("layout/fragment_move_number_step5_0", R.layout.fragment_move_number_step5);
      sKeys.put("layout/fragment_move_number_step6_0", R.layout.fragment_move_number_step6);
      sKeys.put("layout/fragment_my_usage_0", R.layout.fragment_my_usage);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_pay_set_up_0", R.layout.fragment_pay_set_up);
      sKeys.put("layout/fragment_pay_web_0", R.layout.fragment_pay_web);
      sKeys.put("layout/fragment_personal_details_0", R.layout.fragment_personal_details);
      sKeys.put("layout/fragment_personal_details_edit_0", R.layout.fragment_personal_details_edit);
      sKeys.put("layout/fragment_pin_0", R.layout.fragment_pin);
      sKeys.put("layout/fragment_pin_setup_0", R.layout.fragment_pin_setup);
      sKeys.put("layout/fragment_registration_completed_0", R.layout.fragment_registration_completed);
      sKeys.put("layout/fragment_registration_init_0", R.layout.fragment_registration_init);
      sKeys.put("layout/fragment_registration_marketing_preferences_0", R.layout.fragment_registration_marketing_preferences);
      sKeys.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_roaming_guide_0", R.layout.fragment_roaming_guide);
      sKeys.put("layout/fragment_scheduled_topups_0", R.layout.fragment_scheduled_topups);
      sKeys.put("layout/fragment_security_settings_0", R.layout.fragment_security_settings);
      sKeys.put("layout/fragment_store_locator_0", R.layout.fragment_store_locator);
      sKeys.put("layout/fragment_top_up_completion_0", R.layout.fragment_top_up_completion);
      sKeys.put("layout/fragment_top_ups_0", R.layout.fragment_top_ups);
      sKeys.put("layout/fragment_topup_extras_0", R.layout.fragment_topup_extras);
      sKeys.put("layout/fragment_topup_history_0", R.layout.fragment_topup_history);
      sKeys.put("layout/item_add_on_0", R.layout.item_add_on);
      sKeys.put("layout/item_add_on_header_0", R.layout.item_add_on_header);
      sKeys.put("layout/item_balance_rate_plan_0", R.layout.item_balance_rate_plan);
      sKeys.put("layout/item_balance_warning_0", R.layout.item_balance_warning);
      sKeys.put("layout/item_balances_trt_0", R.layout.item_balances_trt);
      sKeys.put("layout/item_billing_due_payment_0", R.layout.item_billing_due_payment);
      sKeys.put("layout/item_billing_history_0", R.layout.item_billing_history);
      sKeys.put("layout/item_clubcard_card_0", R.layout.item_clubcard_card);
      sKeys.put("layout/item_clubcard_event_0", R.layout.item_clubcard_event);
      sKeys.put("layout/item_county_0", R.layout.item_county);
      sKeys.put("layout/item_filter_bottom_sheet_0", R.layout.item_filter_bottom_sheet);
      sKeys.put("layout/item_horizontal_balance_0", R.layout.item_horizontal_balance);
      sKeys.put("layout/item_loading_0", R.layout.item_loading);
      sKeys.put("layout/item_marketing_preferences_0", R.layout.item_marketing_preferences);
      sKeys.put("layout/item_more_0", R.layout.item_more);
      sKeys.put("layout/item_my_usage_0", R.layout.item_my_usage);
      sKeys.put("layout/item_outside_bundle_0", R.layout.item_outside_bundle);
      sKeys.put("layout/item_password_requirement_0", R.layout.item_password_requirement);
      sKeys.put("layout/item_registration_button_0", R.layout.item_registration_button);
      sKeys.put("layout/item_registration_check_0", R.layout.item_registration_check);
      sKeys.put("layout/item_registration_header_0", R.layout.item_registration_header);
      sKeys.put("layout/item_registration_security_question_0", R.layout.item_registration_security_question);
      sKeys.put("layout/item_registration_text_0", R.layout.item_registration_text);
      sKeys.put("layout/item_speedometer_balance_0", R.layout.item_speedometer_balance);
      sKeys.put("layout/item_topup_history_0", R.layout.item_topup_history);
      sKeys.put("layout/item_topup_scheduled_0", R.layout.item_topup_scheduled);
      sKeys.put("layout/item_user_add_new_account_0", R.layout.item_user_add_new_account);
      sKeys.put("layout/item_user_information_0", R.layout.item_user_information);
      // This is the same tag that both getDataBinder overloads test before they build the keypad
      // binding.
      sKeys.put("layout/keyboard_pin_0", R.layout.keyboard_pin);
      sKeys.put("layout/layout_balance_warning_0", R.layout.layout_balance_warning);
      sKeys.put("layout/layout_on_boarding_0", R.layout.layout_on_boarding);
      sKeys.put("layout/layout_rate_app_0", R.layout.layout_rate_app);
      sKeys.put("layout/layout_roaming_guide_page_0", R.layout.layout_roaming_guide_page);
      sKeys.put("layout/layout_user_details_0", R.layout.layout_user_details);
      // This is the last of 81 entries and mirrors the final INTERNAL_LAYOUT_ID_LOOKUP entry, so
      // both tables cover the same set of layouts.
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
