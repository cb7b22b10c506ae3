/*
 * Feeds one chart bridge object into a chart card made of a line chart, two axis labels, two
 * statistic texts, a description text and an included header card. setChartBridge sets dirty bit
 * 0x1 and requests a rebind. executeBindings copies the bridge's values into the views, then runs
 * the header's own pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * pass through to the header binding, so the two are refreshed and report together.
 */
package com.elmetra.record.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.BR;

public class ItemSportsDataChartBindingImpl extends ItemSportsDataChartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, contains one included header_sport_card layout, whose binding fills
        // slot 7 of the eight-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"header_sport_card"},
            new int[] {7},
            new int[] {com.elmetra.record.R.layout.header_sport_card});
        // No id-only views are mapped for this layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // included header binding
    @NonNull
    private final com.elmetra.record.databinding.HeaderSportCardBinding mboundView0;

    // bit 0x1: chartBridge, bit 0x2: initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSportsDataChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eight slots and builds the header's binding for slot 7 from the
        // include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSportsDataChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the chart, 6 the description, and 1 and 2 the statistic texts. Slots 3 and 4
        // are the axis labels and slot 0 is the root; these three are kept as private fields
        // below.
        super(bindingComponent, root, 0
            , (com.elmetra.record.other.detail.CustomLineChart) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.lineChart.setTag(null);
        // mboundView0 is the header binding, not the root view; the root ConstraintLayout is
        // mboundView01.
        this.mboundView0 = (com.elmetra.record.databinding.HeaderSportCardBinding) bindings[7];
        // Registers the header as a contained binding so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.txtDescription.setTag(null);
        this.txtStatistic1.setTag(null);
        this.txtStatistic2.setTag(null);
        setRootTag(root);
        // Schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the initial bit and also invalidates the header, because
                // its title, action and handler come from this binding's bridge.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the header counts as pending here too, so anything waiting on this
        // method also waits for the header.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the chartBridge id is accepted; any other id returns false.
        if (BR.chartBridge == variableId) {
            setChartBridge((com.elmetra.record.other.detail.viewmodel.ChartItemBridge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChartBridge(@Nullable com.elmetra.record.other.detail.viewmodel.ChartItemBridge ChartBridge) {
        this.mChartBridge = ChartBridge;
        synchronized(this) {
            // Bit 0x1 falls in the 0x3 mask, so the next pass rereads every bridge value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chartBridge);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header observes the same lifecycle owner as this item.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only the setter triggers updates.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a setter called mid-pass keeps its bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elmetra.record.other.detail.viewmodel.ChartItemBridge chartBridge = mChartBridge;
        java.lang.CharSequence chartBridgeTitle = null;
        java.lang.CharSequence chartBridgeStatistic2Value = null;
        java.lang.CharSequence chartBridgeXDescription = null;
        boolean chartBridgeShow = false;
        java.lang.CharSequence chartBridgeStatistic1Value = null;
        java.lang.CharSequence chartBridgeChartDescription = null;
        java.lang.CharSequence chartBridgeSubTitle = null;
        java.lang.CharSequence chartBridgeYDescription = null;
        boolean chartBridgeChartDescriptionNull = false;
        boolean chartBridgeStatistic2ValueNull = false;
        boolean chartBridgeStatistic1ValueNull = false;
        int descriptionVisibility = 0;
        int statistic2Visibility = 0;
        int statistic1Visibility = 0;

        // With a null bridge every value stays null and show stays false. The statistics and
        // description are then hidden, and the card goes through setVisible with false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (chartBridge != null) {
                    // read chartBridge.title
                    chartBridgeTitle = chartBridge.getTitle();
                    // read chartBridge.show
                    chartBridgeShow = chartBridge.getShow();
                    // read chartBridge.subTitle
                    chartBridgeSubTitle = chartBridge.getSubTitle();
                    // read chartBridge.chartDescription
                    chartBridgeChartDescription = chartBridge.getChartDescription();
                    // read chartBridge.XDescription
                    chartBridgeXDescription = chartBridge.getXDescription();
                    // read chartBridge.statistic2Value
                    chartBridgeStatistic2Value = chartBridge.getStatistic2Value();
                    // read chartBridge.YDescription
                    chartBridgeYDescription = chartBridge.getYDescription();
                    // read chartBridge.statistic1Value
                    chartBridgeStatistic1Value = chartBridge.getStatistic1Value();
                }


                // read chartBridge.chartDescription == null
                chartBridgeChartDescriptionNull = (chartBridgeChartDescription) == (null);
                // read chartBridge.statistic2Value == null
                chartBridgeStatistic2ValueNull = (chartBridgeStatistic2Value) == (null);
                // read chartBridge.statistic1Value == null
                chartBridgeStatistic1ValueNull = (chartBridgeStatistic1Value) == (null);
            // These bits only record, in the local copy of the flags, which null branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(chartBridgeChartDescriptionNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(chartBridgeStatistic2ValueNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(chartBridgeStatistic1ValueNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read chartBridge.chartDescription == null ? 8 : 0
            descriptionVisibility = ((chartBridgeChartDescriptionNull) ? (8) : (0));
            // read chartBridge.statistic2Value == null ? 8 : 0
            statistic2Visibility = ((chartBridgeStatistic2ValueNull) ? (8) : (0));
            // read chartBridge.statistic1Value == null ? 8 : 0
            statistic1Visibility = ((chartBridgeStatistic1ValueNull) ? (8) : (0));
        }
        // Here 8 is View.GONE and 0 is View.VISIBLE. For example, a null statistic1Value gives
        // statistic1Visibility 8 and removes the first statistic, while a non-null value shows it
        // with that text.
        if ((dirtyFlags & 0x3L) != 0) {

            // The chart helper receives the whole bridge rather than single values.
            com.elmetra.record.AdaptersKt.invalidate(this.lineChart, chartBridge);
            this.mboundView0.setTitle(chartBridgeTitle);
            this.mboundView0.setAction(chartBridgeSubTitle);
            // The bridge itself becomes the header's handler, with its title and subtitle passed
            // as the header's title and action.
            this.mboundView0.setHandler(chartBridge);
            // Root visibility follows the bridge's show flag through the shared helper, with false
            // as the third argument.
            com.elmetra.corelab.utils.CommonBindUtilKt.setVisible(this.mboundView01, chartBridgeShow, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, chartBridgeYDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, chartBridgeXDescription);
            // Only the description's visibility is set here, from whether chartDescription is
            // null.
            this.txtDescription.setVisibility(descriptionVisibility);
            this.txtStatistic1.setVisibility(statistic1Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatistic1, chartBridgeStatistic1Value);
            this.txtStatistic2.setVisibility(statistic2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatistic2, chartBridgeStatistic2Value);
        }
        // Runs outside the dirty check, so on every pass the header flushes its pending bindings,
        // including the values set just above.
        executeBindingsOn(mboundView0);
    }

}
