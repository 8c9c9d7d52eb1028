/*
 * Emits a Pair of both sources' latest values whenever either changes; a side not yet set reads
 * null.
 */
package one.adastra.base.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombinedLiveData<A, B>(first: LiveData<A>, second: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {

    init {
        addSource(first) { value = it to second.value }
        addSource(second) { value = first.value to it }
    }
}
