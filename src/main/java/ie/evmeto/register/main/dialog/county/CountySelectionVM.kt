/*
 * Turns search-field text into filtered county lists: keystrokes are debounced for 300 ms,
 * lowercased and matched as substrings against lowercased county names.
 */
package ie.evmeto.register.main.dialog.county

import com.jakewharton.rxbinding4.InitialValueObservable
import ie.evmeto.register.main.dialog.county.model.CountyRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import one.adastra.base.viewmodel.BaseViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountySelectionVM : BaseViewModel() {
    fun bindSearch(queryListener: InitialValueObservable<CharSequence>, consumer: (List<String>) -> Unit) {
        // observeOn moves results back to the main thread, since debounce emits on a timer
        // scheduler and the consumer updates views.
        subscribe(
            queryListener.debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(LowercaseQueryMapper)
                .map(CountyFilter),
            consumer
        )
    }

    private object LowercaseQueryMapper : (CharSequence) -> String {
        override fun invoke(s: CharSequence): String {
            return s.toString()
                .lowercase(Locale.getDefault())
        }
    }

    private object CountyFilter : (String) -> List<String> {
        override fun invoke(query: String): List<String> {
            // An empty query, including the field's initial value, yields the full list; "ork"
            // would match a name such as "Cork".
            return if (query.isEmpty()) {
                CountyRepository.counties()
            } else {
                CountyRepository.counties().filter {
                    it.lowercase(Locale.getDefault()).contains(query)
                }
            }
        }
    }
}
