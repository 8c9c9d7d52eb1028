/*
 * Builds the fragment's navigation arguments from a Bundle by reading one optional
 * predefinedFilter value, which defaults to ALL when the key is absent.
 */
package ie.evmeto.myusage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ie.evmeto.myusage.model.FilterType
import java.io.Serializable

internal data class MyUsageFragmentArgs(val predefinedFilter: FilterType = FilterType.ALL) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyUsageFragmentArgs {
            // The class loader is set on the bundle so that the stored FilterType value is read
            // back with this class's loader.
            bundle.classLoader = MyUsageFragmentArgs::class.java.classLoader
            val predefinedFilter: FilterType
            if (bundle.containsKey("predefinedFilter")) {
                // FilterType is an enum, and Java enums are Serializable, so this check passes and
                // the exception is not thrown.
                if (!Parcelable::class.java.isAssignableFrom(FilterType::class.java) && !Serializable::class.java.isAssignableFrom(FilterType::class.java)) {
                    throw UnsupportedOperationException(FilterType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key that is present but holds null is rejected, and only an absent key falls
                // back to ALL.
                predefinedFilter = bundle.get("predefinedFilter") as FilterType? ?: throw IllegalArgumentException(
                    "Argument \"predefinedFilter\" is marked as non-null but was passed a null value."
                )
            } else {
                predefinedFilter = FilterType.ALL
            }

            return MyUsageFragmentArgs(predefinedFilter)
        }
    }
}
