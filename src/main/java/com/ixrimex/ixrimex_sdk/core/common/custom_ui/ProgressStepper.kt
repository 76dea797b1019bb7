/*
 * Draws a five-step progress indicator with connector lines between neighbouring steps. The layout
 * is inflated straight into this LinearLayout, and the active_tab attribute is read once during
 * construction, defaulting to 1. setStep sends that value to one of five routines, each of which
 * rewrites the colour of every connector and the visibility of every step view. Steps before the
 * active one show their activeTab view, the active step shows its container, and later steps show
 * their inactive view. Values outside 1 to 5 leave the views as the layout inflated them, and no
 * shown member changes the step after init.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.getNeutrals200ColorFromAttr
import com.ixrimex.ixrimex_sdk.core.common.extension.getPrimaryMainColorFromAttr
import com.ixrimex.ixrimex_sdk.databinding.CustomViewProgressStepperBinding

/**
 * JvmOverloads generates the Java constructors that XML inflation calls, and all arguments are
 * forwarded unchanged to the four-argument LinearLayout constructor.
 */
class ProgressStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing true attaches the inflated views as children of this view, and because property
     * initializers run before the init block that follows, binding is ready by the time setStep
     * uses it.
     */
    private val binding: CustomViewProgressStepperBinding =
        CustomViewProgressStepperBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Both default-style arguments here are 0, so only values present in attrs reach active_tab,
     * not the defStyleAttr or defStyleRes given to the constructor.
     */
    init {
        // get and transfer paramètres to setStep.
        val styledAttributes: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressStepper,
            0,
            0
        )

        // A view declared without active_tab falls back to 1, which shows the first step as
        // current.
        setStep(styledAttributes.getInt(R.styleable.ProgressStepper_active_tab, 1))

        // The TypedArray is returned to its pool right after the single read and must not be
        // touched afterwards.
        styledAttributes.recycle()
    }

    /**
     * Picks the routine whose number matches tab, for example 3 leads to activeTab3, and has no
     * else branch, so any other number changes nothing.
     */
    private fun setStep(tab: Int) {
        when (tab) {
            1 -> {
                activeTab1()
            }

            2 -> {
                activeTab2()
            }

            3 -> {
                activeTab3()
            }

            4 -> {
                activeTab4()
            }

            5 -> {
                activeTab5()
            }
        }
    }

    /**
     * Step 1 is current, so all four connectors take the neutral colour and steps 2 to 5 show
     * their inactive views; step 1 has no inactive view and step 5 has no activeTab view in the
     * binding, so those two toggles never appear.
     */
    private fun activeTab1() {
        binding.line12.setBackgroundColor(context.getNeutrals200ColorFromAttr())
        binding.line23.setBackgroundColor(context.getNeutrals200ColorFromAttr())
        binding.line34.setBackgroundColor(context.getNeutrals200ColorFromAttr())
        binding.line45.setBackgroundColor(context.getNeutrals200ColorFromAttr())

        binding.containerTab1.visibility = View.VISIBLE
        binding.activeTab1.visibility = View.GONE

        binding.containerTab2.visibility = View.GONE
        binding.activeTab2.visibility = View.GONE
        binding.inactiveTab2.visibility = View.VISIBLE

        binding.containerTab3.visibility = View.GONE
        binding.activeTab3.visibility = View.GONE
        binding.inactiveTab3.visibility = View.VISIBLE

        binding.containerTab4.visibility = View.GONE
        binding.activeTab4.visibility = View.GONE
        binding.inactiveTab4.visibility = View.VISIBLE

        binding.containerTab5.visibility = View.GONE
        binding.inactiveTab5.visibility = View.VISIBLE
    }

    /**
     * From here on the rule is that connectors ending at or before step n take the primary colour,
     * so for n equal to 2 only line12 turns primary while steps 3 to 5 stay inactive.
     */
    private fun activeTab2() {
        binding.line12.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line23.setBackgroundColor(context.getNeutrals200ColorFromAttr())
        binding.line34.setBackgroundColor(context.getNeutrals200ColorFromAttr())
        binding.line45.setBackgroundColor(context.getNeutrals200ColorFromAttr())

        binding.containerTab1.visibility = View.GONE
        binding.activeTab1.visibility = View.VISIBLE

        binding.containerTab2.visibility = View.VISIBLE
        binding.activeTab2.visibility = View.GONE
        binding.inactiveTab2.visibility = View.GONE

        binding.containerTab3.visibility = View.GONE
        binding.activeTab3.visibility = View.GONE
        binding.inactiveTab3.visibility = View.VISIBLE

        binding.containerTab4.visibility = View.GONE
        binding.activeTab4.visibility = View.GONE
        binding.inactiveTab4.visibility = View.VISIBLE

        binding.containerTab5.visibility = View.GONE
        binding.inactiveTab5.visibility = View.VISIBLE
    }

    /**
     * Steps 1 and 2 are marked done, line12 and line23 turn primary, step 3 shows its container,
     * and steps 4 and 5 remain inactive.
     */
    private fun activeTab3() {
        binding.line12.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line23.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line34.setBackgroundColor(context.getNeutrals200ColorFromAttr())
        binding.line45.setBackgroundColor(context.getNeutrals200ColorFromAttr())

        binding.containerTab1.visibility = View.GONE
        binding.activeTab1.visibility = View.VISIBLE

        binding.containerTab2.visibility = View.GONE
        binding.activeTab2.visibility = View.VISIBLE
        binding.inactiveTab2.visibility = View.GONE

        binding.containerTab3.visibility = View.VISIBLE
        binding.activeTab3.visibility = View.GONE
        binding.inactiveTab3.visibility = View.GONE

        binding.containerTab4.visibility = View.GONE
        binding.activeTab4.visibility = View.GONE
        binding.inactiveTab4.visibility = View.VISIBLE

        binding.containerTab5.visibility = View.GONE
        binding.inactiveTab5.visibility = View.VISIBLE
    }

    /**
     * Three connectors up to line34 take the primary colour, steps 1 to 3 show as done, step 4 is
     * current, and only step 5 stays inactive.
     */
    private fun activeTab4() {
        binding.line12.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line23.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line34.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line45.setBackgroundColor(context.getNeutrals200ColorFromAttr())

        binding.containerTab1.visibility = View.GONE
        binding.activeTab1.visibility = View.VISIBLE

        binding.containerTab2.visibility = View.GONE
        binding.activeTab2.visibility = View.VISIBLE
        binding.inactiveTab2.visibility = View.GONE

        binding.containerTab3.visibility = View.GONE
        binding.activeTab3.visibility = View.VISIBLE
        binding.inactiveTab3.visibility = View.GONE

        binding.containerTab4.visibility = View.VISIBLE
        binding.activeTab4.visibility = View.GONE
        binding.inactiveTab4.visibility = View.GONE

        binding.containerTab5.visibility = View.GONE
        binding.inactiveTab5.visibility = View.VISIBLE
    }

    /**
     * Every connector takes the primary colour and steps 1 to 4 show as done; step 5 has no
     * activeTab view, so its container is the only view left showing for it.
     */
    private fun activeTab5() {
        binding.line12.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line23.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line34.setBackgroundColor(context.getPrimaryMainColorFromAttr())
        binding.line45.setBackgroundColor(context.getPrimaryMainColorFromAttr())

        binding.containerTab1.visibility = View.GONE
        binding.activeTab1.visibility = View.VISIBLE

        binding.containerTab2.visibility = View.GONE
        binding.activeTab2.visibility = View.VISIBLE
        binding.inactiveTab2.visibility = View.GONE

        binding.containerTab3.visibility = View.GONE
        binding.activeTab3.visibility = View.VISIBLE
        binding.inactiveTab3.visibility = View.GONE

        binding.containerTab4.visibility = View.GONE
        binding.activeTab4.visibility = View.VISIBLE
        binding.inactiveTab4.visibility = View.GONE

        binding.containerTab5.visibility = View.VISIBLE
        binding.inactiveTab5.visibility = View.GONE
    }
}
