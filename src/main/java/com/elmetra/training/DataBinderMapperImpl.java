/*
 * Maps Android layout resource ids to this module's data-binding classes, and answers the reverse
 * lookups that a data-binding mapper must provide. A layout id is first turned into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's
 * tag against the expected "layout/<name>_0" string and constructs the matching binding.
 * getLayoutId goes the other way, from such a tag string back to the resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name through
 * InnerBrLookup. collectDependencies returns the mappers of three other packages, and all tables
 * are static and filled in static initializers, so no call order is required.
 */
package com.elmetra.training;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elmetra.training.databinding.ActivityAskForLeaveBindingImpl;
import com.elmetra.training.databinding.HeaderPlanHisotryNoneRunningBindingImpl;
import com.elmetra.training.databinding.HeaderPlanOverviewBindingImpl;
import com.elmetra.training.databinding.ItemHomeSportCourseBindingImpl;
import com.elmetra.training.databinding.ItemPlanHistoryListBindingImpl;
import com.elmetra.training.databinding.ItemRunningTaskDesBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesActiveDanceLayoutBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesActiveRemindActivityMainBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesDescDetailItemBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesDescItemBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesDetailActivityMainBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesEquipItemBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesPauseLayoutBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesPlayActivityMainBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesRestLayoutBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesResultActivityMainBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesStepChildItemBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesStepChildRestItemBindingImpl;
import com.elmetra.training.databinding.TrainingCoursesStepItemBindingImpl;
import com.elmetra.training.databinding.TrainingDescDialogFragmentMainBindingImpl;
import com.elmetra.training.databinding.TrainingStepDetailDialogFragmentMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "not a layout of this mapper", so no constant may be 0.
   */
  private static final int LAYOUT_ACTIVITYASKFORLEAVE = 1;

  private static final int LAYOUT_HEADERPLANHISOTRYNONERUNNING = 2;

  private static final int LAYOUT_HEADERPLANOVERVIEW = 3;

  private static final int LAYOUT_ITEMHOMESPORTCOURSE = 4;

  private static final int LAYOUT_ITEMPLANHISTORYLIST = 5;

  private static final int LAYOUT_ITEMRUNNINGTASKDES = 6;

  private static final int LAYOUT_TRAININGCOURSESACTIVEDANCELAYOUT = 7;

  private static final int LAYOUT_TRAININGCOURSESACTIVEREMINDACTIVITYMAIN = 8;

  private static final int LAYOUT_TRAININGCOURSESDESCDETAILITEM = 9;

  private static final int LAYOUT_TRAININGCOURSESDESCITEM = 10;

  private static final int LAYOUT_TRAININGCOURSESDETAILACTIVITYMAIN = 11;

  private static final int LAYOUT_TRAININGCOURSESEQUIPITEM = 12;

  private static final int LAYOUT_TRAININGCOURSESPAUSELAYOUT = 13;

  private static final int LAYOUT_TRAININGCOURSESPLAYACTIVITYMAIN = 14;

  private static final int LAYOUT_TRAININGCOURSESRESTLAYOUT = 15;

  private static final int LAYOUT_TRAININGCOURSESRESULTACTIVITYMAIN = 16;

  private static final int LAYOUT_TRAININGCOURSESSTEPCHILDITEM = 17;

  private static final int LAYOUT_TRAININGCOURSESSTEPCHILDRESTITEM = 18;

  private static final int LAYOUT_TRAININGCOURSESSTEPITEM = 19;

  private static final int LAYOUT_TRAININGDESCDIALOGFRAGMENTMAIN = 20;

  /**
   * The constants run from 1 to 21 without gaps, one per layout, matching the 21 puts into
   * INTERNAL_LAYOUT_ID_LOOKUP and into InnerLayoutIdLookup. A new layout needs a new constant, an
   * entry in each table and a case in the switch of getDataBinder.
   */
  private static final int LAYOUT_TRAININGSTEPDETAILDIALOGFRAGMENTMAIN = 21;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; the argument 21 is only
   * the starting capacity, equal to the number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Filled once when the class loads, before any getDataBinder call can read it; each resource
    // id is put once, and a second put for the same key would replace the earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.activity_ask_for_leave, LAYOUT_ACTIVITYASKFORLEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.header_plan_hisotry_none_running, LAYOUT_HEADERPLANHISOTRYNONERUNNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.header_plan_overview, LAYOUT_HEADERPLANOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.item_home_sport_course, LAYOUT_ITEMHOMESPORTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.item_plan_history_list, LAYOUT_ITEMPLANHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.item_running_task_des, LAYOUT_ITEMRUNNINGTASKDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_active_dance_layout, LAYOUT_TRAININGCOURSESACTIVEDANCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_active_remind_activity_main, LAYOUT_TRAININGCOURSESACTIVEREMINDACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_desc_detail_item, LAYOUT_TRAININGCOURSESDESCDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_desc_item, LAYOUT_TRAININGCOURSESDESCITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_detail_activity_main, LAYOUT_TRAININGCOURSESDETAILACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_equip_item, LAYOUT_TRAININGCOURSESEQUIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_pause_layout, LAYOUT_TRAININGCOURSESPAUSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_play_activity_main, LAYOUT_TRAININGCOURSESPLAYACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_rest_layout, LAYOUT_TRAININGCOURSESRESTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_result_activity_main, LAYOUT_TRAININGCOURSESRESULTACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_step_child_item, LAYOUT_TRAININGCOURSESSTEPCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_step_child_rest_item, LAYOUT_TRAININGCOURSESSTEPCHILDRESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_courses_step_item, LAYOUT_TRAININGCOURSESSTEPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_desc_dialog_fragment_main, LAYOUT_TRAININGDESCDIALOGFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.training.R.layout.training_step_detail_dialog_fragment_main, LAYOUT_TRAININGSTEPDETAILDIALOGFRAGMENTMAIN);
  }

  /**
   * Builds the binding for a single inflated root view. A listed layout with the expected tag gets
   * its binding, a listed layout with any other tag throws, and a layout id this mapper does not
   * list yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.header_plan_overview gives 3 (LAYOUT_HEADERPLANOVERVIEW), while a resource
    // id that was never put gives 0 and fails the test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of this mapper's, so views of
      // other layouts get null back even when they carry no tag.
      final Object tag = view.getTag();
      // A missing tag throws a plain RuntimeException, unlike the IllegalArgumentException that a
      // wrong tag gets in the cases below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its own literal with the tag by calling equals on the literal. A tag
      // that is not a String therefore just fails the comparison instead of causing a
      // ClassCastException.
      switch(localizedLayoutId) {
        // Trace: a view inflated from activity_ask_for_leave and tagged
        // "layout/activity_ask_for_leave_0" yields an ActivityAskForLeaveBindingImpl built on the
        // given component and view.
        case  LAYOUT_ACTIVITYASKFORLEAVE: {
          if ("layout/activity_ask_for_leave_0".equals(tag)) {
            return new ActivityAskForLeaveBindingImpl(component, view);
          }
          // Any other tag, such as "layout/activity_ask_for_leave_1" or the tag of another layout,
          // throws here with the received tag in the message. No case falls through to the next,
          // because each one either returns or throws.
          throw new IllegalArgumentException("The tag for activity_ask_for_leave is invalid. Received: " + tag);
        }
        // The remaining cases follow the same pattern: an exact match of "layout/<layout name>_0"
        // returns the binding, and anything else throws IllegalArgumentException naming that
        // layout.
        case  LAYOUT_HEADERPLANHISOTRYNONERUNNING: {
          if ("layout/header_plan_hisotry_none_running_0".equals(tag)) {
            return new HeaderPlanHisotryNoneRunningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_plan_hisotry_none_running is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERPLANOVERVIEW: {
          if ("layout/header_plan_overview_0".equals(tag)) {
            return new HeaderPlanOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_plan_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESPORTCOURSE: {
          // For example, a view tagged "layout/item_home_sport_course_0" but passed with this
          // layout's id gives an ItemHomeSportCourseBindingImpl, and any other tag text with the
          // same id throws below.
          if ("layout/item_home_sport_course_0".equals(tag)) {
            return new ItemHomeSportCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_sport_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANHISTORYLIST: {
          if ("layout/item_plan_history_list_0".equals(tag)) {
            return new ItemPlanHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plan_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRUNNINGTASKDES: {
          if ("layout/item_running_task_des_0".equals(tag)) {
            return new ItemRunningTaskDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_running_task_des is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESACTIVEDANCELAYOUT: {
          if ("layout/training_courses_active_dance_layout_0".equals(tag)) {
            return new TrainingCoursesActiveDanceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_active_dance_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESACTIVEREMINDACTIVITYMAIN: {
          if ("layout/training_courses_active_remind_activity_main_0".equals(tag)) {
            return new TrainingCoursesActiveRemindActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_active_remind_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESDESCDETAILITEM: {
          if ("layout/training_courses_desc_detail_item_0".equals(tag)) {
            return new TrainingCoursesDescDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_desc_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESDESCITEM: {
          if ("layout/training_courses_desc_item_0".equals(tag)) {
            return new TrainingCoursesDescItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_desc_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESDETAILACTIVITYMAIN: {
          if ("layout/training_courses_detail_activity_main_0".equals(tag)) {
            return new TrainingCoursesDetailActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_detail_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESEQUIPITEM: {
          if ("layout/training_courses_equip_item_0".equals(tag)) {
            return new TrainingCoursesEquipItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_equip_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESPAUSELAYOUT: {
          if ("layout/training_courses_pause_layout_0".equals(tag)) {
            return new TrainingCoursesPauseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_pause_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESPLAYACTIVITYMAIN: {
          if ("layout/training_courses_play_activity_main_0".equals(tag)) {
            return new TrainingCoursesPlayActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_play_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESRESTLAYOUT: {
          if ("layout/training_courses_rest_layout_0".equals(tag)) {
            return new TrainingCoursesRestLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_rest_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESRESULTACTIVITYMAIN: {
          if ("layout/training_courses_result_activity_main_0".equals(tag)) {
            return new TrainingCoursesResultActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_result_activity_main is invalid. Received: " + tag);
        }
        // The two step child layouts have distinct tags. A view tagged
        // "layout/training_courses_step_child_rest_item_0" but passed with the id of
        // training_courses_step_child_item fails this comparison and throws.
        case  LAYOUT_TRAININGCOURSESSTEPCHILDITEM: {
          if ("layout/training_courses_step_child_item_0".equals(tag)) {
            return new TrainingCoursesStepChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_step_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESSTEPCHILDRESTITEM: {
          if ("layout/training_courses_step_child_rest_item_0".equals(tag)) {
            return new TrainingCoursesStepChildRestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_step_child_rest_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGCOURSESSTEPITEM: {
          if ("layout/training_courses_step_item_0".equals(tag)) {
            return new TrainingCoursesStepItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_courses_step_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAININGDESCDIALOGFRAGMENTMAIN: {
          if ("layout/training_desc_dialog_fragment_main_0".equals(tag)) {
            return new TrainingDescDialogFragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_desc_dialog_fragment_main is invalid. Received: " + tag);
        }
        // Last case, local number 21; with it the switch covers every value that
        // INTERNAL_LAYOUT_ID_LOOKUP can return other than 0.
        case  LAYOUT_TRAININGSTEPDETAILDIALOGFRAGMENTMAIN: {
          if ("layout/training_step_detail_dialog_fragment_main_0".equals(tag)) {
            return new TrainingStepDetailDialogFragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for training_step_detail_dialog_fragment_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every listed id
    // either returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Overload for a binding whose layout has several root views. It checks the first view's tag and
   * then returns null, so for every input it either throws or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same test as the single-view method: 0 means the layout id is not listed, so the tag is not
    // read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; a null tag on a listed layout throws the same
      // RuntimeException as in the single-view case.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a tag such as "layout/item_plan_history_list_0"
   * maps to R.layout.item_plan_history_list.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 is the "no layout" answer, the same sentinel that INTERNAL_LAYOUT_ID_LOOKUP produces for
    // unknown ids.
    if (tag == null) {
      return 0;
    }
    // An unknown tag, including one with a suffix other than "_0", gives a null Integer. It is
    // mapped to 0 here instead of being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name, for example 1 into "item" and 40 into "vm". Any id
   * outside 0 to 75 gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list with fresh instances: the base adapters mapper of the androidx
   * data-binding library, then the mappers of the com.elmetra.corelab and com.elmetra.devices
   * packages. The capacity of 3 matches the three additions, and the list order follows the order
   * of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    result.add(new com.elmetra.devices.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable id to variable name, read only by convertBrIdToString. As a nested
   * class it is initialized on its first use, which is the first convertBrIdToString call, not
   * when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * The argument is only a starting capacity; the entries below are the ids 0 through 75, each
     * put once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(77);

    static {
      // Id 0 is registered under the name "_all" in the same table as the variable names that
      // follow.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "textRightAction1");
      sKeys.put(3, "textRightAction2");
      sKeys.put(4, "titleVisible");
      sKeys.put(5, "iconRightAction1");
      sKeys.put(6, "title");
      sKeys.put(7, "iconRightAction2");
      sKeys.put(8, "iconLeftAction2");
      sKeys.put(9, "textLeftAction2");
      sKeys.put(10, "rightAction1Visible");
      sKeys.put(11, "titleColor");
      sKeys.put(12, "background");
      sKeys.put(13, "iconLeftAction1");
      sKeys.put(14, "leftAction1Visible");
      sKeys.put(15, "leftAction2Visible");
      sKeys.put(16, "rightAction2Visible");
      sKeys.put(17, "fitsSystemWindows");
      sKeys.put(18, "textLeftAction1");
      sKeys.put(19, "handler");
      sKeys.put(20, "connectStatusName");
      sKeys.put(21, "smsMsgEnable");
      sKeys.put(22, "sedentaryStartTime");
      sKeys.put(23, "versionName");
      sKeys.put(24, "type");
      sKeys.put(25, "sedentaryBreakOnSleep");
      sKeys.put(26, "qqMsgEnable");
      sKeys.put(27, "callRemindDelayTime");
      sKeys.put(28, "sedentaryDuration");
      sKeys.put(29, "callRemindDelay");
      sKeys.put(30, "wxMsgEnable");
      sKeys.put(31, "autoCallRemind");
      sKeys.put(32, "image");
      sKeys.put(33, "formatTime");
      sKeys.put(34, "upToLightStartTime");
      sKeys.put(35, "distanceMode");
      sKeys.put(36, "autoPause");
      sKeys.put(37, "sedentaryEnable");
      sKeys.put(38, "longClickSetting");
      sKeys.put(39, "wearingMode");
      // "vm" (40) and "viewModel" (71) are separate ids, so a lookup returns whichever of the two
      // names was put under the exact id asked for.
      sKeys.put(40, "vm");
      sKeys.put(41, "heartRateEnable");
      sKeys.put(42, "name");
      sKeys.put(43, "timeMode");
      sKeys.put(44, "stepCount");
      sKeys.put(45, "upToLightEnable");
      sKeys.put(46, "dialLayout");
      sKeys.put(47, "sedentaryEndTime");
      sKeys.put(48, "autoMessageEnable");
      sKeys.put(49, "repeat");
      sKeys.put(50, "member");
      sKeys.put(51, "repeatString");
      sKeys.put(52, "lowPowerMode");
      sKeys.put(53, "agpsUpdateTime");
      sKeys.put(54, "msgBean");
      sKeys.put(55, "clockBean");
      sKeys.put(56, "connectStatus");
      sKeys.put(57, "agpsUpdate");
      sKeys.put(58, "upToLightRemainTime");
      sKeys.put(59, "updateTime");
      sKeys.put(60, "connected");
      sKeys.put(61, "batteryStatus");
      sKeys.put(62, "profileBean");
      sKeys.put(63, "shakeMode");
      sKeys.put(64, "sleepEnable");
      sKeys.put(65, "bindBean");
      sKeys.put(66, "longClickName");
      sKeys.put(67, "shakeModeEnable");
      sKeys.put(68, "stepBean");
      sKeys.put(69, "subTitle");
      sKeys.put(70, "courseBean");
      sKeys.put(71, "viewModel");
      sKeys.put(72, "overviewBean");
      sKeys.put(73, "wearWrist");
      sKeys.put(74, "plan");
      // Last entry, 75 for "desc"; a lookup for 76 or any higher id finds nothing and returns
      // null.
      sKeys.put(75, "desc");
    }
  }

  /**
   * Table from tag string to resource id, read only by getLayoutId. It holds the same 21 layouts
   * as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the exact strings that getDataBinder compares against,
   * so the two tables and the switch must change together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initialized on its first use, which is the first getLayoutId call with a non-null tag,
     * because the null check returns before this field is read.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key is "layout/", then the layout name, then "_0", the same literal as in the
      // matching switch case, and each value is that layout's R.layout id.
      sKeys.put("layout/activity_ask_for_leave_0", com.elmetra.training.R.layout.activity_ask_for_leave);
      sKeys.put("layout/header_plan_hisotry_none_running_0", com.elmetra.training.R.layout.header_plan_hisotry_none_running);
      sKeys.put("layout/header_plan_overview_0", com.elmetra.training.R.layout.header_plan_overview);
      sKeys.put("layout/item_home_sport_course_0", com.elmetra.training.R.layout.item_home_sport_course);
      sKeys.put("layout/item_plan_history_list_0", com.elmetra.training.R.layout.item_plan_history_list);
      sKeys.put("layout/item_running_task_des_0", com.elmetra.training.R.layout.item_running_task_des);
      sKeys.put("layout/training_courses_active_dance_layout_0", com.elmetra.training.R.layout.training_courses_active_dance_layout);
      sKeys.put("layout/training_courses_active_remind_activity_main_0", com.elmetra.training.R.layout.training_courses_active_remind_activity_main);
      sKeys.put("layout/training_courses_desc_detail_item_0", com.elmetra.training.R.layout.training_courses_desc_detail_item);
      sKeys.put("layout/training_courses_desc_item_0", com.elmetra.training.R.layout.training_courses_desc_item);
      sKeys.put("layout/training_courses_detail_activity_main_0", com.elmetra.training.R.layout.training_courses_detail_activity_main);
      sKeys.put("layout/training_courses_equip_item_0", com.elmetra.training.R.layout.training_courses_equip_item);
      sKeys.put("layout/training_courses_pause_layout_0", com.elmetra.training.R.layout.training_courses_pause_layout);
      sKeys.put("layout/training_courses_play_activity_main_0", com.elmetra.training.R.layout.training_courses_play_activity_main);
      sKeys.put("layout/training_courses_rest_layout_0", com.elmetra.training.R.layout.training_courses_rest_layout);
      sKeys.put("layout/training_courses_result_activity_main_0", com.elmetra.training.R.layout.training_courses_result_activity_main);
      sKeys.put("layout/training_courses_step_child_item_0", com.elmetra.training.R.layout.training_courses_step_child_item);
      sKeys.put("layout/training_courses_step_child_rest_item_0", com.elmetra.training.R.layout.training_courses_step_child_rest_item);
      sKeys.put("layout/training_courses_step_item_0", com.elmetra.training.R.layout.training_courses_step_item);
      sKeys.put("layout/training_desc_dialog_fragment_main_0", com.elmetra.training.R.layout.training_desc_dialog_fragment_main);
      sKeys.put("layout/training_step_detail_dialog_fragment_main_0", com.elmetra.training.R.layout.training_step_detail_dialog_fragment_main);
    }
  }
}
