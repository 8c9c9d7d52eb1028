/*
 * Maps each auth state to a persisted Int and back through a table filled once when the class
 * loads.
 */
package com.evdedex.infra.auth

import android.util.SparseArray

enum class AuthType(val storageVal: Int) {
    SIGN_UP(0), UN_AUTH(1), AUTH(2);

    companion object {
        private val storageValMap = SparseArray<AuthType>(values().size)


        init {
            values().forEach {
                storageValMap.put(it.storageVal, it)
            }
        }

        /**
         * Returns null when no constant has that storage value.
         */
        fun fromStorageVal(storageVal: Int): AuthType? {
            return storageValMap.get(storageVal)
        }
    }
}
