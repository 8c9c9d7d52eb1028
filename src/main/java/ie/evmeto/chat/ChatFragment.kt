/*
 * Hosts the messaging SDK's conversation screen inside this fragment. On view creation it asks the
 * view model to start a chat session, and when the view model posts conversation parameters it
 * places the SDK's conversation fragment into the child container. It also adds a chat menu while
 * resumed, clears one notification on each resume, and, when opened with navigateToBalances, sends
 * Back straight to the balances screen.
 */
package ie.evmeto.chat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.evdedex.messaging.sdk.api.EvdeDex
import com.tmi.selfcare.R
import ie.evmeto.databinding.ChatFragmentBinding
import one.adastra.base.view.BaseViewModelFragment

class ChatFragment :
    BaseViewModelFragment<ChatFragmentBinding, ChatFragmentVM>(
        R.layout.fragment_chat,
        ChatFragmentVM::class
    ) {

    private val navArgs: ChatFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled only when navigateToBalances is true; otherwise Back uses the
        // default handling. Popping with inclusive false leaves the balances screen on top.
        requireActivity().onBackPressedDispatcher.addCallback(this, navArgs.navigateToBalances) {
            findNavController().popBackStack(R.id.balancesFragment, false)
        }
    }

    override fun onResume() {
        super.onResume()
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Cancels the notification with this fixed id each time the screen comes to the
        // foreground.
        notificationManager?.cancel(143434567)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        initEvdeDex()
        // Tied to the view lifecycle and RESUMED, so the menu is shown only while resumed and is
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_chat, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.menuItemResolveChat -> {
                        EvdeDex.p()
                        findNavController().popBackStack()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun initEvdeDex() {
        // Passes the application context, which outlives this activity.
        viewModel.startConversation(requireActivity().applicationContext)
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.conversationEvent) {
            showConversationFragment(it.authParams, it.conversationViewParams)
        }
    }

    private fun showConversationFragment(
        authenticationParams: LPAuthenticationParams,
        conversationViewParams: ConversationViewParams
    ) {
        // The cast throws ClassCastException if the SDK returns another fragment type.
        val conversationFragment: ConversationFragment =
            EvdeDex.getConversationFragment(authenticationParams, conversationViewParams) as ConversationFragment

        this.childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentHostChat,
                conversationFragment,
                null
            )
            .commit()
    }
}
