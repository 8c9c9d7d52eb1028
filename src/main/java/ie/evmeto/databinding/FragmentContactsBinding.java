/*
 * Holds the contacts screen's fifteen views (two cards, five images and eight texts) and the
 * ContactsVM the layout is bound to. The constructor only stores the views a subclass passes in,
 * so each one can be reached directly, for example to attach click handling to the cards.
 */
package ie.evmeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ie.evmeto.contact.ContactsVM;

/**
 * Base holder for the contacts layout (fragment_contacts); ContactsBinding maps the views and
 * applies the bindings.
 */
public abstract class FragmentContactsBinding extends ViewDataBinding {

    /**
     * Views arrive already found by the subclass's view mapping, in the same order as the fields
     * below. _localFieldCount is the number of observable fields that subclass tracks. None of the
     * arguments may be null.
     */
    public FragmentContactsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardChatNow
        , CardView cardContacts
        , ImageView imgContactsChatHeader
        , ImageView imgContactsContactsHeader
        , ImageView imgContactsContactsMoreInfo
        , ImageView contactsIcon
        , ImageView imgContactsVersion
        , TextView txtContactsChatHeader
        , TextView txtContactsContactsHeader
        , TextView txtContactsContactsMoreInfoLabel
        , TextView moreInfoTextView
        , TextView contactsText
        , TextView contactsLabel
        , TextView txtContactsVersionLabel
        , TextView versionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardChatNow = cardChatNow;
        this.cardContacts = cardContacts;
        this.imgContactsChatHeader = imgContactsChatHeader;
        this.imgContactsContactsHeader = imgContactsContactsHeader;
        this.imgContactsContactsMoreInfo = imgContactsContactsMoreInfo;
        this.contactsIcon = contactsIcon;
        this.imgContactsVersion = imgContactsVersion;
        this.txtContactsChatHeader = txtContactsChatHeader;
        this.txtContactsContactsHeader = txtContactsContactsHeader;
        this.txtContactsContactsMoreInfoLabel = txtContactsContactsMoreInfoLabel;
        this.moreInfoTextView = moreInfoTextView;
        this.contactsText = contactsText;
        this.contactsLabel = contactsLabel;
        this.txtContactsVersionLabel = txtContactsVersionLabel;
        this.versionText = versionText;
    }

    /**
     * The two cards, chat and contacts, are CardViews, the only container views held here.
     */
    @NonNull
    public final CardView cardChatNow;
    @NonNull
    public final CardView cardContacts;
    @NonNull
    public final ImageView imgContactsChatHeader;
    @NonNull
    public final ImageView imgContactsContactsHeader;
    @NonNull
    public final ImageView imgContactsContactsMoreInfo;
    /**
     * Most image and text views follow a header, label and value pattern per card. The remaining
     * TextViews hold the more-info text, the contacts value and label, and the version.
     */
    @NonNull
    public final ImageView contactsIcon;
    @NonNull
    public final ImageView imgContactsVersion;
    @NonNull
    public final TextView txtContactsChatHeader;
    @NonNull
    public final TextView txtContactsContactsHeader;
    @NonNull
    public final TextView txtContactsContactsMoreInfoLabel;
    @NonNull
    public final TextView moreInfoTextView;
    @NonNull
    public final TextView contactsText;
    @NonNull
    public final TextView contactsLabel;
    @NonNull
    public final TextView txtContactsVersionLabel;
    @NonNull
    public final TextView versionText;
    @Bindable
    @Nullable
    public ContactsVM viewModel;
}
