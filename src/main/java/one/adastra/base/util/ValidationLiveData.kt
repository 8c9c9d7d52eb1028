/*
 * Emits true only when every source currently holds Valid; a source without a value counts as
 * invalid, and an empty list never emits.
 */
package one.adastra.base.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class ValidationLiveData(itemsList: List<LiveData<ValidationResult>>) : MediatorLiveData<Boolean>() {
  private val sources = itemsList
  init {
    for (source in sources) {
      addSource(source) { value = isAllValid() }
    }
  }

  private fun isAllValid() = sources.all { it.value == Valid }
}
