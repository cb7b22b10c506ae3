/*
 * Turns an inflated root view and a layout resource ID into the generated binding object for one
 * of the 23 layouts listed here, and answers the reverse lookups that the data binding runtime
 * needs. A layout resource ID is first mapped to a small private number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag string and
 * constructs the binding class for that layout. getLayoutId goes the other way, from a tag string
 * to a resource ID, through InnerLayoutIdLookup, and convertBrIdToString turns a bindable property
 * ID into its name through InnerBrLookup. IDs and tags that none of these tables know give null or
 * 0, and collectDependencies supplies three further mappers alongside this one.
 */
package com.elmetra.record;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elmetra.record.databinding.ActivityRaceRecordListBindingImpl;
import com.elmetra.record.databinding.ActivityStepCountBindingImpl;
import com.elmetra.record.databinding.ActivityTrainingDetailBindingImpl;
import com.elmetra.record.databinding.CardEquipmentListBindingImpl;
import com.elmetra.record.databinding.CardHeaderPanelBindingImpl;
import com.elmetra.record.databinding.FragmentRecordDetailChartInRoomBindingImpl;
import com.elmetra.record.databinding.FragmentRecordDetailChartsBindingImpl;
import com.elmetra.record.databinding.HeaderRaceRecordListBindingImpl;
import com.elmetra.record.databinding.HeaderSportCardBindingImpl;
import com.elmetra.record.databinding.HeaderSportsPaceBindingImpl;
import com.elmetra.record.databinding.IncludeHeartHistogramBindingImpl;
import com.elmetra.record.databinding.IncludeInRoomSportBindingImpl;
import com.elmetra.record.databinding.IncludeTrainingActionsBindingImpl;
import com.elmetra.record.databinding.IncludeTrainingFeelingBindingImpl;
import com.elmetra.record.databinding.IncludeTrainingMoodBindingImpl;
import com.elmetra.record.databinding.ItemEquipmentBindingImpl;
import com.elmetra.record.databinding.ItemHeartRateHistogramBindingImpl;
import com.elmetra.record.databinding.ItemRaceRecordListBindingImpl;
import com.elmetra.record.databinding.ItemSportsDataChartBindingImpl;
import com.elmetra.record.databinding.ItemSportsDataPaceBindingImpl;
import com.elmetra.record.databinding.ItemStepForDayBindingImpl;
import com.elmetra.record.databinding.ItemStepForWeekBindingImpl;
import com.elmetra.record.databinding.ItemTrainingActionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields. The methods either read static tables or build new objects, so one
 * instance can be shared and its methods can be called in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private layout numbers run from 1 to 23, with no gaps or repeats. They must stay above
   * zero because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a
   * layout that is not in this table.
   */
  private static final int LAYOUT_ACTIVITYRACERECORDLIST = 1;

  private static final int LAYOUT_ACTIVITYSTEPCOUNT = 2;

  private static final int LAYOUT_ACTIVITYTRAININGDETAIL = 3;

  private static final int LAYOUT_CARDEQUIPMENTLIST = 4;

  private static final int LAYOUT_CARDHEADERPANEL = 5;

  private static final int LAYOUT_FRAGMENTRECORDDETAILCHARTINROOM = 6;

  private static final int LAYOUT_FRAGMENTRECORDDETAILCHARTS = 7;

  private static final int LAYOUT_HEADERRACERECORDLIST = 8;

  private static final int LAYOUT_HEADERSPORTCARD = 9;

  private static final int LAYOUT_HEADERSPORTSPACE = 10;

  private static final int LAYOUT_INCLUDEHEARTHISTOGRAM = 11;

  private static final int LAYOUT_INCLUDEINROOMSPORT = 12;

  private static final int LAYOUT_INCLUDETRAININGACTIONS = 13;

  private static final int LAYOUT_INCLUDETRAININGFEELING = 14;

  private static final int LAYOUT_INCLUDETRAININGMOOD = 15;

  private static final int LAYOUT_ITEMEQUIPMENT = 16;

  private static final int LAYOUT_ITEMHEARTRATEHISTOGRAM = 17;

  private static final int LAYOUT_ITEMRACERECORDLIST = 18;

  private static final int LAYOUT_ITEMSPORTSDATACHART = 19;

  private static final int LAYOUT_ITEMSPORTSDATAPACE = 20;

  private static final int LAYOUT_ITEMSTEPFORDAY = 21;

  private static final int LAYOUT_ITEMSTEPFORWEEK = 22;

  private static final int LAYOUT_ITEMTRAININGACTION = 23;

  /**
   * Maps each R.layout resource ID to its private number. It is presized for exactly the 23
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each entry here needs three matching pieces: a case in the getDataBinder switch, the tag
    // literal checked in that case, and a key in InnerLayoutIdLookup. If a layout is added here
    // but not to the switch, its binding comes back as null. If it is added to the switch but not
    // here, it also gives null, because the lookup returns 0. If the tag literal is wrong, the
    // call throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_race_record_list, LAYOUT_ACTIVITYRACERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_step_count, LAYOUT_ACTIVITYSTEPCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_training_detail, LAYOUT_ACTIVITYTRAININGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_equipment_list, LAYOUT_CARDEQUIPMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_header_panel, LAYOUT_CARDHEADERPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_detail_chart_in_room, LAYOUT_FRAGMENTRECORDDETAILCHARTINROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_detail_charts, LAYOUT_FRAGMENTRECORDDETAILCHARTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_race_record_list, LAYOUT_HEADERRACERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_sport_card, LAYOUT_HEADERSPORTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_sports_pace, LAYOUT_HEADERSPORTSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_heart_histogram, LAYOUT_INCLUDEHEARTHISTOGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_in_room_sport, LAYOUT_INCLUDEINROOMSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_training_actions, LAYOUT_INCLUDETRAININGACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_training_feeling, LAYOUT_INCLUDETRAININGFEELING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_training_mood, LAYOUT_INCLUDETRAININGMOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_equipment, LAYOUT_ITEMEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_heart_rate_histogram, LAYOUT_ITEMHEARTRATEHISTOGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_race_record_list, LAYOUT_ITEMRACERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sports_data_chart, LAYOUT_ITEMSPORTSDATACHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sports_data_pace, LAYOUT_ITEMSPORTSDATAPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_step_for_day, LAYOUT_ITEMSTEPFORDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_step_for_week, LAYOUT_ITEMSTEPFORWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_training_action, LAYOUT_ITEMTRAININGACTION);
  }

  /**
   * Builds the binding for a layout with a single root view. For example, layoutId
   * R.layout.item_equipment looks up to 16. The view's tag must then equal
   * "layout/item_equipment_0", and an ItemEquipmentBindingImpl built from component and view is
   * returned. Any resource ID missing from the table looks up to 0, and the method returns null
   * without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts from the table get past this test. As a result, views inflated from layouts not
    // in this table are never required to carry a tag.
    if(localizedLayoutId > 0) {
      // For a layout in the table, a missing tag is an error rather than a miss. It raises a
      // RuntimeException instead of returning null, so the caller never silently gets no binding
      // for a layout this class owns.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 23 numbers has a case, and each case either returns a binding or throws.
      // The switch therefore never falls through to the null at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRACERECORDLIST: {
          // The string literal is the receiver of equals, so a tag of any type can be compared
          // without a cast. A tag that is not the identical string, such as one with a different
          // suffix or a non-String object, goes on to the IllegalArgumentException.
          if ("layout/activity_race_record_list_0".equals(tag)) {
            return new ActivityRaceRecordListBindingImpl(component, view);
          }
          // The message includes the received tag, so the log shows what the view carried next to
          // the layout name that was expected.
          throw new IllegalArgumentException("The tag for activity_race_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTEPCOUNT: {
          if ("layout/activity_step_count_0".equals(tag)) {
            return new ActivityStepCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_step_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAININGDETAIL: {
          if ("layout/activity_training_detail_0".equals(tag)) {
            return new ActivityTrainingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_training_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEQUIPMENTLIST: {
          if ("layout/card_equipment_list_0".equals(tag)) {
            return new CardEquipmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_equipment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDHEADERPANEL: {
          if ("layout/card_header_panel_0".equals(tag)) {
            return new CardHeaderPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_header_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDDETAILCHARTINROOM: {
          if ("layout/fragment_record_detail_chart_in_room_0".equals(tag)) {
            return new FragmentRecordDetailChartInRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_detail_chart_in_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDDETAILCHARTS: {
          if ("layout/fragment_record_detail_charts_0".equals(tag)) {
            return new FragmentRecordDetailChartsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_detail_charts is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERRACERECORDLIST: {
          if ("layout/header_race_record_list_0".equals(tag)) {
            return new HeaderRaceRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_race_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSPORTCARD: {
          if ("layout/header_sport_card_0".equals(tag)) {
            return new HeaderSportCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_sport_card is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSPORTSPACE: {
          if ("layout/header_sports_pace_0".equals(tag)) {
            return new HeaderSportsPaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_sports_pace is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHEARTHISTOGRAM: {
          if ("layout/include_heart_histogram_0".equals(tag)) {
            return new IncludeHeartHistogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_heart_histogram is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEINROOMSPORT: {
          if ("layout/include_in_room_sport_0".equals(tag)) {
            return new IncludeInRoomSportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_in_room_sport is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETRAININGACTIONS: {
          if ("layout/include_training_actions_0".equals(tag)) {
            return new IncludeTrainingActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_training_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETRAININGFEELING: {
          if ("layout/include_training_feeling_0".equals(tag)) {
            return new IncludeTrainingFeelingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_training_feeling is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETRAININGMOOD: {
          if ("layout/include_training_mood_0".equals(tag)) {
            return new IncludeTrainingMoodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_training_mood is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEQUIPMENT: {
          if ("layout/item_equipment_0".equals(tag)) {
            return new ItemEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEARTRATEHISTOGRAM: {
          if ("layout/item_heart_rate_histogram_0".equals(tag)) {
            return new ItemHeartRateHistogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_heart_rate_histogram is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRACERECORDLIST: {
          if ("layout/item_race_record_list_0".equals(tag)) {
            return new ItemRaceRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_race_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPORTSDATACHART: {
          if ("layout/item_sports_data_chart_0".equals(tag)) {
            return new ItemSportsDataChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sports_data_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPORTSDATAPACE: {
          if ("layout/item_sports_data_pace_0".equals(tag)) {
            return new ItemSportsDataPaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sports_data_pace is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTEPFORDAY: {
          if ("layout/item_step_for_day_0".equals(tag)) {
            return new ItemStepForDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_step_for_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTEPFORWEEK: {
          if ("layout/item_step_for_week_0".equals(tag)) {
            return new ItemStepForWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_step_for_week is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAININGACTION: {
          if ("layout/item_training_action_0".equals(tag)) {
            return new ItemTrainingActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_training_action is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the resource ID is not one of the 23 layouts
    // listed here.
    return null;
  }

  /**
   * Variant for bindings that span several root views. A null or empty array returns null before
   * any lookup is done. For a layout in the table, the first view must still carry a tag or a
   * RuntimeException is raised. The switch lists none of the 23 layouts, so a call that gets past
   * the tag check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup and the same 0-means-absent rule as the single-view variant.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read here. The remaining elements of the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it maps a tag string to its R.layout ID, and gives
   * 0 for a null or unknown tag. For example, "layout/card_header_panel_0" gives
   * R.layout.card_header_panel. The same string without the "_0" ending gives 0, because the
   * HashMap needs an exact key match.
   */
  @Override
  public int getLayoutId(String tag) {
    // No null key is ever stored, so a lookup with null would also miss. This early return only
    // skips that lookup; the result is 0 either way.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer.
    // The map is therefore built on the first call here, not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives a null Integer. Checking for it before auto-unboxing avoids a
    // NullPointerException and turns the miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a bindable property ID. Keys 0 to 86 are present; for example, 39
   * gives "vm" and 0 gives "_all". SparseArray.get returns null for any other ID, and that null is
   * passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, this first access triggers InnerBrLookup's static initializer, so its
    // 87 puts run on the first call rather than at class load.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding fresh instances of three other mappers. One is the
   * data binding library's base adapters mapper, and the other two belong to two other packages.
   * None of them is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    result.add(new com.elmetra.devices.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps bindable property IDs to their names. The keys run from 0 to 86 with no gaps, 87 entries
   * in all. The constructor argument 88 only presizes the SparseArray and does not limit it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(88);

    static {
      // The keys are put in ascending order. Because SparseArray keeps its keys sorted and inserts
      // by binary search, each put here lands at the end of the arrays instead of shifting earlier
      // entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "textRightAction1");
      sKeys.put(2, "textRightAction2");
      sKeys.put(3, "titleVisible");
      sKeys.put(4, "iconRightAction1");
      sKeys.put(5, "title");
      sKeys.put(6, "iconRightAction2");
      sKeys.put(7, "iconLeftAction2");
      sKeys.put(8, "textLeftAction2");
      sKeys.put(9, "rightAction1Visible");
      sKeys.put(10, "titleColor");
      sKeys.put(11, "background");
      sKeys.put(12, "iconLeftAction1");
      sKeys.put(13, "leftAction1Visible");
      sKeys.put(14, "leftAction2Visible");
      sKeys.put(15, "rightAction2Visible");
      sKeys.put(16, "fitsSystemWindows");
      sKeys.put(17, "textLeftAction1");
      sKeys.put(18, "handler");
      sKeys.put(19, "connectStatusName");
      sKeys.put(20, "smsMsgEnable");
      sKeys.put(21, "sedentaryStartTime");
      sKeys.put(22, "versionName");
      sKeys.put(23, "type");
      sKeys.put(24, "sedentaryBreakOnSleep");
      sKeys.put(25, "qqMsgEnable");
      sKeys.put(26, "callRemindDelayTime");
      sKeys.put(27, "sedentaryDuration");
      sKeys.put(28, "callRemindDelay");
      sKeys.put(29, "wxMsgEnable");
      sKeys.put(30, "autoCallRemind");
      sKeys.put(31, "image");
      sKeys.put(32, "formatTime");
      sKeys.put(33, "upToLightStartTime");
      sKeys.put(34, "distanceMode");
      sKeys.put(35, "autoPause");
      sKeys.put(36, "sedentaryEnable");
      sKeys.put(37, "longClickSetting");
      sKeys.put(38, "wearingMode");
      sKeys.put(39, "vm");
      sKeys.put(40, "heartRateEnable");
      sKeys.put(41, "name");
      sKeys.put(42, "timeMode");
      sKeys.put(43, "stepCount");
      sKeys.put(44, "upToLightEnable");
      sKeys.put(45, "dialLayout");
      sKeys.put(46, "sedentaryEndTime");
      sKeys.put(47, "autoMessageEnable");
      sKeys.put(48, "repeat");
      sKeys.put(49, "member");
      sKeys.put(50, "repeatString");
      sKeys.put(51, "lowPowerMode");
      sKeys.put(52, "agpsUpdateTime");
      sKeys.put(53, "msgBean");
      sKeys.put(54, "clockBean");
      sKeys.put(55, "connectStatus");
      sKeys.put(56, "agpsUpdate");
      sKeys.put(57, "upToLightRemainTime");
      sKeys.put(58, "updateTime");
      sKeys.put(59, "connected");
      sKeys.put(60, "batteryStatus");
      sKeys.put(61, "profileBean");
      sKeys.put(62, "shakeMode");
      sKeys.put(63, "sleepEnable");
      sKeys.put(64, "bindBean");
      sKeys.put(65, "longClickName");
      sKeys.put(66, "shakeModeEnable");
      sKeys.put(67, "stepBean");
      sKeys.put(68, "halfMarathonTime");
      sKeys.put(69, "statistic");
      sKeys.put(70, "trainingHolder");
      sKeys.put(71, "chartBridge");
      sKeys.put(72, "drawable");
      sKeys.put(73, "recordBean");
      sKeys.put(74, "data");
      sKeys.put(75, "icon");
      sKeys.put(76, "floatingViewVisible");
      sKeys.put(77, "list");
      sKeys.put(78, "progressTint");
      sKeys.put(79, "header");
      sKeys.put(80, "action");
      sKeys.put(81, "weekBean");
      sKeys.put(82, "paceBean");
      sKeys.put(83, "dataSource");
      sKeys.put(84, "actionBean");
      sKeys.put(85, "marathonTime");
      sKeys.put(86, "selected");
    }
  }

  /**
   * Its keys are the exact tag strings that getDataBinder compares against, and its values are the
   * matching R.layout IDs. Keeping both sides identical ensures that any ID getLayoutId returns
   * for a tag leads getDataBinder into the case that accepts that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 23 rounds up to a table of 32 buckets. At the default load factor of
     * 0.75, the resize threshold is 24, so all 23 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each value is the fully qualified com.elmetra.record.R.layout ID. It equals the key used
      // for the same layout in INTERNAL_LAYOUT_ID_LOOKUP, so the two tables describe the same 23
      // layouts.
      sKeys.put("layout/activity_race_record_list_0", com.elmetra.record.R.layout.activity_race_record_list);
      sKeys.put("layout/activity_step_count_0", com.elmetra.record.R.layout.activity_step_count);
      sKeys.put("layout/activity_training_detail_0", com.elmetra.record.R.layout.activity_training_detail);
      sKeys.put("layout/card_equipment_list_0", com.elmetra.record.R.layout.card_equipment_list);
      sKeys.put("layout/card_header_panel_0", com.elmetra.record.R.layout.card_header_panel);
      sKeys.put("layout/fragment_record_detail_chart_in_room_0", com.elmetra.record.R.layout.fragment_record_detail_chart_in_room);
      sKeys.put("layout/fragment_record_detail_charts_0", com.elmetra.record.R.layout.fragment_record_detail_charts);
      sKeys.put("layout/header_race_record_list_0", com.elmetra.record.R.layout.header_race_record_list);
      sKeys.put("layout/header_sport_card_0", com.elmetra.record.R.layout.header_sport_card);
      sKeys.put("layout/header_sports_pace_0", com.elmetra.record.R.layout.header_sports_pace);
      sKeys.put("layout/include_heart_histogram_0", com.elmetra.record.R.layout.include_heart_histogram);
      sKeys.put("layout/include_in_room_sport_0", com.elmetra.record.R.layout.include_in_room_sport);
      sKeys.put("layout/include_training_actions_0", com.elmetra.record.R.layout.include_training_actions);
      sKeys.put("layout/include_training_feeling_0", com.elmetra.record.R.layout.include_training_feeling);
      sKeys.put("layout/include_training_mood_0", com.elmetra.record.R.layout.include_training_mood);
      sKeys.put("layout/item_equipment_0", com.elmetra.record.R.layout.item_equipment);
      sKeys.put("layout/item_heart_rate_histogram_0", com.elmetra.record.R.layout.item_heart_rate_histogram);
      sKeys.put("layout/item_race_record_list_0", com.elmetra.record.R.layout.item_race_record_list);
      sKeys.put("layout/item_sports_data_chart_0", com.elmetra.record.R.layout.item_sports_data_chart);
      sKeys.put("layout/item_sports_data_pace_0", com.elmetra.record.R.layout.item_sports_data_pace);
      sKeys.put("layout/item_step_for_day_0", com.elmetra.record.R.layout.item_step_for_day);
      sKeys.put("layout/item_step_for_week_0", com.elmetra.record.R.layout.item_step_for_week);
      sKeys.put("layout/item_training_action_0", com.elmetra.record.R.layout.item_training_action);
    }
  }
}
