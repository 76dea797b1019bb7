/*
 * Renders provinces as rows with an optional check icon and a divider, and passes taps to a
 * callback. Data comes in through submitList. DiffUtil treats rows with the same province id as
 * one item and rebinds it only if the province is no longer equal. The selectedPosition passed in
 * decides once which row shows the check, matched against the row's adapter position during bind.
 */
package com.ixrimex.ixrimex_sdk.features.user_information.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrimex.ixrimex_sdk.core.domain.model.Province
import com.ixrimex.ixrimex_sdk.databinding.ItemProvinceBinding

internal class ProvinceAdapter(
    private var selectedPosition: Int = RecyclerView.NO_POSITION,
    private val onProvinceClick: (province: Province) -> Unit,
) : ListAdapter<Province, ProvinceAdapter.ProvinceViewHolder>(
    object : DiffUtil.ItemCallback<Province>() {
        override fun areItemsTheSame(oldItem: Province, newItem: Province): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Province, newItem: Province): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvinceViewHolder =
        ProvinceViewHolder(
            ItemProvinceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ProvinceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    internal inner class ProvinceViewHolder(
        private val binding: ItemProvinceBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(province: Province) {
            // With no selection every row hides the check; otherwise only the row whose position
            // equals selectedPosition shows it.
            if (selectedPosition == RecyclerView.NO_POSITION) {
                deselect()
            } else {
                if (selectedPosition == adapterPosition) {
                    select()

                } else {
                    deselect()
                }
            }

            // The last row, at position itemCount - 1 (for example 11 of 12), drops its divider,
            // and all other rows keep it.
            binding.divider.isVisible = itemCount - 1 != adapterPosition

            binding.provinceName.setText(province.name)

            // This is registered again on every bind, so a recycled row passes on the province it
            // currently shows.
            itemView.setOnClickListener {
                onProvinceClick(province)
            }
        }

        private fun select() {
            binding.iconSelect.visibility = View.VISIBLE
        }

        private fun deselect() {
            binding.iconSelect.visibility = View.GONE
        }
    }
}
