/*
 * validate returns true on pass; validateWith reports errorResId on failure.
 */
package one.adastra.base.util

import androidx.annotation.StringRes

interface ValidationRule<T> {
  fun validate(value: T): Boolean
  @get:StringRes val errorResId: Int
}
