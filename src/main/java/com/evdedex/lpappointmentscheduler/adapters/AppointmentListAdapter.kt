/*
 * Shows appointment slots as list rows and tracks which row is highlighted as the chosen slot.
 * Each row is filled by the view holder's bind, which reads the slot together with the shared
 * AppointmentInfo flags and then highlights the row if the slot equals the info's selectedSlot.
 * The adapter keeps the highlighted holder in selectedViewHolder. A tap unhighlights that holder,
 * highlights the tapped one, reports the slot through notifySlotSelected, and records the new
 * holder. A highlighted holder is returned to the normal colors when it is recycled, so a reused
 * row does not carry the highlight onto another slot.
 */
package com.evdedex.lpappointmentscheduler.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdedex.lpappointmentscheduler.AppColors
import com.evdedex.lpappointmentscheduler.AppointmentStrings
import com.evdedex.lpappointmentscheduler.databinding.LpAppointmentItemBinding
import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.utils.DateUtils

class AppointmentListAdapter(private val lpAppointmentInfo: AppointmentInfo) :
    ListAdapter<AppointmentSlot, AppointmentListAdapter.AppointmentViewHolder>(AppointmentDiffCallback()) {

    class AppointmentViewHolder private constructor(private val binding: LpAppointmentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * True while the row is drawn in the selected colors. select and deselect set it, and bind
         * only ever sets it to true, so clearing it on reuse depends on onViewRecycled.
         */
        internal var selected = false

        fun bind(item: AppointmentSlot, lpAppointmentInfo: AppointmentInfo) {

            // Read once per bind. When it is null, no row is highlighted by bind.
            val chosenAppointment = lpAppointmentInfo.selectedSlot

            if (lpAppointmentInfo.isTextless) {
                binding.titleView.visibility = View.GONE
                binding.detailView.visibility = View.GONE
            } else {
                binding.titleView.text = item.title.toString()
                val descriptionText = item.description
                // A null or empty description hides the view, and a non-empty one shows it again when
                // the holder is reused for a slot that has one.
                if (descriptionText.isNullOrEmpty()) {
                    binding.detailView.visibility = View.GONE
                } else {
                    binding.detailView.visibility = View.VISIBLE
                    binding.detailView.text = descriptionText.toString()
                }
            }

            val ctx = itemView.context
            // Both times use the same format string from resources.
            val timeFormat = ctx.getString(AppointmentStrings.timeFormat)
            val startTimeText = DateUtils.formatLowercase(item.startTime, timeFormat, ctx)
            var endTimeText = ""
            // The end time is added only when it is positive. A slot with endTime 0 shows just its
            // start time; otherwise the two times are joined by " - ".
            if (item.endTime > 0) endTimeText += " - " + DateUtils.formatLowercase(item.endTime, timeFormat, ctx)

            binding.subtitleView.text = startTimeText + endTimeText

            // With both image and text hidden only the subtitle remains, and a horizontal bias of
            // 0.5 centers it between its constraints. clone copies the root's current constraints
            // so that only this bias changes.
            if (lpAppointmentInfo.isImageless && lpAppointmentInfo.isTextless) {
                val set = ConstraintSet()
                set.clone(binding.root)
                set.setHorizontalBias(binding.subtitleView.id, .5f)
                set.applyTo(binding.root)
            }

            if (lpAppointmentInfo.isImageless) {
                binding.iconView.visibility = View.GONE
            } else {
                // A null imageUrl is passed on as an empty string.
                lpAppointmentInfo.operations.loadImage(binding.iconView, item.imageUrl.orEmpty())
            }


            // The match uses ==, the same check the diff callback uses for contents, so it is not
            // an id-only comparison.
            chosenAppointment?.let { chosenAppointment ->
                if (chosenAppointment == item) {
                    select()
                    selected = true
                }
            }

        }

        /**
         * Restores the normal background and text colors and clears the flag. It is called on the
         * previously chosen holder when another row is tapped, and on recycle.
         */
        fun deselect() {
            selected = false
            val ctx = itemView.context
            itemView.setBackgroundColor(ContextCompat.getColor(ctx, AppColors.backgroundColor))

            val textColor = ContextCompat.getColor(ctx, AppColors.textColor)
            binding.titleView.setTextColor(textColor)
            binding.detailView.setTextColor(textColor)

            binding.subtitleView.setTextColor(ContextCompat.getColor(ctx, AppColors.subtitleColor))
        }

        val isChosen: Boolean
            get() = selected

        /**
         * Applies the selected colors. The adapter calls this on tap, and bind calls it for the
         * restored choice.
         */
        fun select() {
            selected = true

            val ctx = itemView.context
            itemView.setBackgroundColor(ContextCompat.getColor(ctx, AppColors.selectedBackgroundColor))
            val textColor = ContextCompat.getColor(ctx, AppColors.selectedTextColor)
            binding.titleView.setTextColor(textColor)
            binding.detailView.setTextColor(textColor)

            binding.subtitleView.setTextColor(ContextCompat.getColor(ctx, AppColors.selectedSubtitleColor))
        }

        companion object {
            fun create(parent: ViewGroup): AppointmentViewHolder {
                // The parent supplies the layout parameters, but the view is not attached here
                // because RecyclerView adds the row itself.
                val binding = LpAppointmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AppointmentViewHolder(binding)
            }
        }
    }

    /**
     * Unset until the first tap or the first bind of a chosen slot, so it is checked with
     * isInitialized before use; a selection restored during bind also sets it.
     */
    lateinit var selectedViewHolder: AppointmentViewHolder

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current, lpAppointmentInfo)
        // Makes a selection restored during bind the one that the next tap will unhighlight.
        if (holder.isChosen) {
            selectedViewHolder = holder
        }

        // The listener captures this position's slot and this holder, and each rebind replaces it.
        holder.itemView.setOnClickListener {
            // On the very first tap there is no earlier holder to unhighlight.
            if (::selectedViewHolder.isInitialized) {
                selectedViewHolder.deselect()
            }
            holder.select()
            lpAppointmentInfo.notifySlotSelected(current)
            selectedViewHolder = holder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        return AppointmentViewHolder.create(parent)
    }

    /**
     * Only a highlighted holder needs resetting. A plain one already has the normal colors.
     */
    override fun onViewRecycled(holder: AppointmentViewHolder) {
        if (holder.isChosen) {
            holder.deselect()
        }
    }
}
