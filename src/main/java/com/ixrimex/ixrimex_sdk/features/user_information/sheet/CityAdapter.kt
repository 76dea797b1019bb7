/*
 * Lists cities in a RecyclerView, marks at most one row with a check icon, and reports taps
 * through a callback. Cities arrive through submitList, and DiffUtil matches rows by city id. It
 * redraws a matched row only when the new city is not equal to the old one. The checked row is the
 * position given at construction, compared with each row's position when it binds.
 */
package com.ixrimex.ixrimex_sdk.features.user_information.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrimex.ixrimex_sdk.core.domain.model.City
import com.ixrimex.ixrimex_sdk.databinding.ItemCityBinding

internal class CityAdapter(
    private var selectedPosition: Int = RecyclerView.NO_POSITION,
    private val onCityClick: (city: City) -> Unit,
) : ListAdapter<City, CityAdapter.CityViewHolder>(
    object : DiffUtil.ItemCallback<City>() {
        override fun areItemsTheSame(oldItem: City, newItem: City): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: City, newItem: City): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
        CityViewHolder(
            ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    internal inner class CityViewHolder(
        private val binding: ItemCityBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(city: City) {
            // NO_POSITION means nothing is selected, so every row hides the icon.
            if (selectedPosition == RecyclerView.NO_POSITION) {
                deselect()
            } else {
                if (selectedPosition == adapterPosition) {
                    select()

                } else {
                    deselect()
                }
            }

            // Only the last row hides its divider: with 5 cities, the row at position 4 gets none.
            binding.divider.isVisible = itemCount - 1 != adapterPosition

            binding.cityName.setText(city.name)

            // The listener is set again on each bind, so a recycled row reports the city it now
            // shows.
            itemView.setOnClickListener {
                onCityClick(city)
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
