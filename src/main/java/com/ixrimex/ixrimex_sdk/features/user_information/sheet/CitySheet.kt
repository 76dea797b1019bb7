/*
 * Shows a bottom-sheet dialog that lists the cities of one province and passes the tapped city to
 * the caller. Each call to show builds a new dialog but reuses the one lazily inflated layout,
 * which is why that layout is first taken out of its old parent. City data comes from
 * ProvinceCityUtil, is filtered by province id, and feeds a CityAdapter. Its click handler passes
 * the city on and then closes the dialog.
 */
package com.ixrimex.ixrimex_sdk.features.user_information.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.core.domain.model.City
import com.ixrimex.ixrimex_sdk.core.domain.model.Province
import com.ixrimex.ixrimex_sdk.core.domain.model.ProvinceCityDataJson
import com.ixrimex.ixrimex_sdk.core.util.ProvinceCityUtil
import com.ixrimex.ixrimex_sdk.databinding.SheetCityBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class CitySheet(
    private val context: Context
) {

    private val binding by lazy {
        SheetCityBinding.inflate(LayoutInflater.from(context))
    }

    private lateinit var cityAdapter: CityAdapter

    fun show(
        province: Province,
        index: Int,
        onCityClick: (city: City) -> Unit,
    ) {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        // Every dialog this sheet opens shares the same layout, so it must leave the earlier
        // dialog's view tree first. Android will not add a view that still has a parent.
        binding.root.removeFromParent()
        bottomSheetDialog.setContentView(binding.root)

        // Open the sheet fully expanded and skip the collapsed state
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomDialog = dialog as BottomSheetDialog
            val parentLayout = bottomDialog.findViewById<FrameLayout?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            parentLayout?.let {
                val behaviour = BottomSheetBehavior.from(it)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.skipCollapsed = true
            }
        }

        // If this returns null, cities is also null, and submitList(null) shows an empty list.
        val provinceCityJson: ProvinceCityDataJson? = ProvinceCityUtil.getData(context)

        // The row that index checks is counted within the filtered list of this province's cities,
        // not within all cities.
        cityAdapter = CityAdapter(
            selectedPosition = index,
            onCityClick = { city ->
                onCityClick(city)
                bottomSheetDialog.dismiss()
            }
        )

        val cities = provinceCityJson?.cities?.filter { it.provinceId == province.id }
        cityAdapter.submitList(cities)

        binding.list.also { recyclerView ->
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = cityAdapter
        }

        bottomSheetDialog.show()
    }
}
