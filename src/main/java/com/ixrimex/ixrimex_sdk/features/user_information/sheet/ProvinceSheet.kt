/*
 * Shows a bottom-sheet dialog that lists every province and passes the tapped province to the
 * caller. Each call to show builds a new dialog around a single lazily inflated layout and expands
 * it fully when it appears. It loads all provinces from ProvinceCityUtil and binds them through a
 * ProvinceAdapter. A tap passes the province on first and then closes the dialog.
 */
package com.ixrimex.ixrimex_sdk.features.user_information.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.core.domain.model.Province
import com.ixrimex.ixrimex_sdk.core.domain.model.ProvinceCityDataJson
import com.ixrimex.ixrimex_sdk.core.util.ProvinceCityUtil
import com.ixrimex.ixrimex_sdk.databinding.SheetProvinceBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ProvinceSheet(
    private val context: Context
) {

    private val binding by lazy {
        SheetProvinceBinding.inflate(LayoutInflater.from(context))
    }

    private lateinit var provinceAdapter: ProvinceAdapter

    fun show(
        index: Int,
        onProvinceClick: (province: Province) -> Unit,
    ) {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        // Takes the shared layout out of the dialog from an earlier call; without this,
        // setContentView would fail because the view still has a parent.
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

        val provinceCityJson: ProvinceCityDataJson? = ProvinceCityUtil.getData(context)

        // index is the position of the row to check in the full province list; NO_POSITION checks
        // none.
        provinceAdapter = ProvinceAdapter(
            selectedPosition = index,
            onProvinceClick = { province ->
                onProvinceClick(province)
                bottomSheetDialog.dismiss()
            }
        )

        // If getData returned null, the adapter receives null and shows no rows.
        provinceAdapter.submitList(provinceCityJson?.provinces)

        binding.list.also { recyclerView ->
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = provinceAdapter
        }

        bottomSheetDialog.show()
    }
}
