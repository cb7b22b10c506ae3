/*
 * Turns an inflated root view into the matching binding object for fourteen layouts, and answers
 * the other lookups that the data binding runtime asks of a module mapper.
 * INTERNAL_LAYOUT_ID_LOOKUP first translates a layout resource id into a small local id. That
 * local id selects a switch case, which checks the view's tag string before it constructs the
 * matching *BindingImpl. getLayoutId goes the other way, from tag string back to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup.
 * collectDependencies lists the mappers of two further modules. All tables are static, filled once
 * when their class initializes, and never changed afterwards in this file.
 */
package com.elmetra.devices;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elmetra.devices.databinding.ActivityBodyInfoBindingImpl;
import com.elmetra.devices.databinding.FragmentCallRemindBindingImpl;
import com.elmetra.devices.databinding.FragmentDeviceBindEnsureBindingImpl;
import com.elmetra.devices.databinding.FragmentDeviceBindStartBindingImpl;
import com.elmetra.devices.databinding.FragmentProfileMessageNotifyBindingImpl;
import com.elmetra.devices.databinding.FragmentSedentaryRemindBindingImpl;
import com.elmetra.devices.databinding.FragmentSetupClockBindingImpl;
import com.elmetra.devices.databinding.FragmentShakeModeBindingImpl;
import com.elmetra.devices.databinding.FragmentUpToLightBindingImpl;
import com.elmetra.devices.databinding.FragmentWearLayoutBindingImpl;
import com.elmetra.devices.databinding.FragmentWearModeBindingImpl;
import com.elmetra.devices.databinding.ItemClockBindingImpl;
import com.elmetra.devices.databinding.ItemDeviceListBindingImpl;
import com.elmetra.devices.databinding.ItemScaleMemberListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 14 with no gaps. None may be 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYBODYINFO = 1;

  private static final int LAYOUT_FRAGMENTCALLREMIND = 2;

  private static final int LAYOUT_FRAGMENTDEVICEBINDENSURE = 3;

  private static final int LAYOUT_FRAGMENTDEVICEBINDSTART = 4;

  private static final int LAYOUT_FRAGMENTPROFILEMESSAGENOTIFY = 5;

  private static final int LAYOUT_FRAGMENTSEDENTARYREMIND = 6;

  private static final int LAYOUT_FRAGMENTSETUPCLOCK = 7;

  private static final int LAYOUT_FRAGMENTSHAKEMODE = 8;

  private static final int LAYOUT_FRAGMENTUPTOLIGHT = 9;

  private static final int LAYOUT_FRAGMENTWEARLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTWEARMODE = 11;

  private static final int LAYOUT_ITEMCLOCK = 12;

  private static final int LAYOUT_ITEMDEVICELIST = 13;

  private static final int LAYOUT_ITEMSCALEMEMBERLIST = 14;

  /**
   * Maps each R.layout resource id to its local id, and the capacity of 14 matches the puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each put here goes with a switch case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. A layout put here without a case falls through the switch and gets
    // null. A layout with a case but no put here is never reached, because the lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body_info, LAYOUT_ACTIVITYBODYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_remind, LAYOUT_FRAGMENTCALLREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_bind_ensure, LAYOUT_FRAGMENTDEVICEBINDENSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_bind_start, LAYOUT_FRAGMENTDEVICEBINDSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_message_notify, LAYOUT_FRAGMENTPROFILEMESSAGENOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sedentary_remind, LAYOUT_FRAGMENTSEDENTARYREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_clock, LAYOUT_FRAGMENTSETUPCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shake_mode, LAYOUT_FRAGMENTSHAKEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_up_to_light, LAYOUT_FRAGMENTUPTOLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wear_layout, LAYOUT_FRAGMENTWEARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wear_mode, LAYOUT_FRAGMENTWEARMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clock, LAYOUT_ITEMCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_list, LAYOUT_ITEMDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scale_member_list, LAYOUT_ITEMSCALEMEMBERLIST);
  }

  /**
   * Resolves a single root view. layoutId is mapped to a local id, the view's tag must be
   * non-null, and the tag must equal that layout's own "layout/<name>_0" string. For example,
   * R.layout.item_clock maps to 12, so the tag must be exactly "layout/item_clock_0", and the
   * method then returns an ItemClockBindingImpl. A tag of "layout/item_device_list_0" instead
   * throws IllegalArgumentException naming item_clock.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // An unknown resource id gives 0 here, which skips the whole block and ends in the null
      // return.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so views of other
      // layouts need no tag to pass through.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBODYINFO: {
          // With the literal on the left, a tag that is not a String simply fails equals, and the
          // case then throws with the received tag in the message.
          if("layout/activity_body_info_0".equals(tag)) {
            return new ActivityBodyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_body_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLREMIND: {
          if("layout/fragment_call_remind_0".equals(tag)) {
            return new FragmentCallRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEBINDENSURE: {
          if("layout/fragment_device_bind_ensure_0".equals(tag)) {
            return new FragmentDeviceBindEnsureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_bind_ensure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEBINDSTART: {
          if("layout/fragment_device_bind_start_0".equals(tag)) {
            return new FragmentDeviceBindStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_bind_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEMESSAGENOTIFY: {
          if("layout/fragment_profile_message_notify_0".equals(tag)) {
            return new FragmentProfileMessageNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_message_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEDENTARYREMIND: {
          if("layout/fragment_sedentary_remind_0".equals(tag)) {
            return new FragmentSedentaryRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sedentary_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETUPCLOCK: {
          if("layout/fragment_setup_clock_0".equals(tag)) {
            return new FragmentSetupClockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setup_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAKEMODE: {
          if("layout/fragment_shake_mode_0".equals(tag)) {
            return new FragmentShakeModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shake_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPTOLIGHT: {
          if("layout/fragment_up_to_light_0".equals(tag)) {
            return new FragmentUpToLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_up_to_light is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEARLAYOUT: {
          if("layout/fragment_wear_layout_0".equals(tag)) {
            return new FragmentWearLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wear_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEARMODE: {
          if("layout/fragment_wear_mode_0".equals(tag)) {
            return new FragmentWearModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wear_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOCK: {
          if("layout/item_clock_0".equals(tag)) {
            return new ItemClockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELIST: {
          if("layout/item_device_list_0".equals(tag)) {
            return new ItemDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCALEMEMBERLIST: {
          if("layout/item_scale_member_list_0".equals(tag)) {
            return new ItemScaleMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scale_member_list is invalid. Received: " + tag);
        }
      }
    }
    // A null return means this mapper has no binding for layoutId. It is reached for ids absent
    // from the lookup and for a local id that has no switch case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check by turning a root tag string into its R.layout id. For example,
   * "layout/fragment_wear_mode_0" yields R.layout.fragment_wear_mode, while null,
   * "layout/fragment_wear_mode_1" or any other unlisted string yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because returning a missing entry directly would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored under localId in InnerBrLookup, or null when SparseArray has no entry
   * for it. The table holds keys 0 to 66, so 66 gives "shakeModeEnable" and 67 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding two new mapper instances on every call, with the androidx base
   * adapters mapper first and the com.elmetra.corelab one second. Nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because this is a nested class, its table is built only when sKeys is first read, which
   * happens on the first convertBrIdToString call rather than when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 68 is only a sizing hint, and the block below fills 67 keys, 0 through 66.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(68);

    static {
      // Key 0 holds "_all", keys 1 to 66 each hold one name, and no name appears twice.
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
    }
  }

  /**
   * Built lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag. Its keys
   * are the tag strings that getDataBinder compares against, and its values are the R.layout ids
   * that key INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Tags follow the form "layout/<layout name>_0". A tag that differs in any character,
      // including the trailing index, is not found, and getLayoutId then returns 0.
      sKeys.put("layout/activity_body_info_0", R.layout.activity_body_info);
      sKeys.put("layout/fragment_call_remind_0", R.layout.fragment_call_remind);
      sKeys.put("layout/fragment_device_bind_ensure_0", R.layout.fragment_device_bind_ensure);
      sKeys.put("layout/fragment_device_bind_start_0", R.layout.fragment_device_bind_start);
      sKeys.put("layout/fragment_profile_message_notify_0", R.layout.fragment_profile_message_notify);
      sKeys.put("layout/fragment_sedentary_remind_0", R.layout.fragment_sedentary_remind);
      sKeys.put("layout/fragment_setup_clock_0", R.layout.fragment_setup_clock);
      sKeys.put("layout/fragment_shake_mode_0", R.layout.fragment_shake_mode);
      sKeys.put("layout/fragment_up_to_light_0", R.layout.fragment_up_to_light);
      sKeys.put("layout/fragment_wear_layout_0", R.layout.fragment_wear_layout);
      sKeys.put("layout/fragment_wear_mode_0", R.layout.fragment_wear_mode);
      sKeys.put("layout/item_clock_0", R.layout.item_clock);
      sKeys.put("layout/item_device_list_0", R.layout.item_device_list);
      sKeys.put("layout/item_scale_member_list_0", R.layout.item_scale_member_list);
    }
  }
}
