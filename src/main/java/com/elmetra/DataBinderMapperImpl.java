/*
 * Serves as the app-level data-binding mapper: it resolves property ids to names and lists the
 * mappers of the modules below it, but registers no layouts of its own. INTERNAL_LAYOUT_ID_LOOKUP
 * and InnerLayoutIdLookup are both empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0 for every tag. A null binder lets the library's merged mapper go on to the
 * mappers from collectDependencies, such as corelab's, which builds the title-bar binding.
 * convertBrIdToString is the only method that returns stored data, read from InnerBrLookup.
 */
package com.elmetra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to small local ids; with no entries, get returns the default 0 for every
   * layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);



  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get yields 0 for a missing key, which is why the test is > 0 and why local
    // layout ids start at 1.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound root view carries a tag naming its layout; an untagged view for a registered
      // layout is treated as an error rather than skipped.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so that views[0] below cannot fail on a null or zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored Integer, or gives 0 when the tag is absent; with the empty map this is
    // always 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key with no entry, so ids outside 0 to 107, such as 108
    // or -1, give null, while 10 gives "title".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below; the list grows if more are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // corelab's mapper is the one that builds TitleBarSimpleBindingImpl for the layout
    // title_bar_simple.
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    result.add(new com.elmetra.devices.DataBinderMapperImpl());
    result.add(new com.elmetra.record.DataBinderMapperImpl());
    result.add(new com.elmetra.sports2b.activity.DataBinderMapperImpl());
    result.add(new com.elmetra.sports2b.tim.DataBinderMapperImpl());
    result.add(new com.elmetra.sports2b.user.DataBinderMapperImpl());
    result.add(new com.elmetra.training.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the table is built on the first convertBrIdToString call and not when this
   * mapper loads. Keys and names must match the constants in com.elmetra.BR.
   */
  private static class InnerBrLookup {
    /**
     * Holds 108 entries, keys 0 to 107; 109 is only an initial size, and SparseArray grows past
     * it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(109);

    static {
      // Key 0 is _all, the library's id for every property, matching BR._all.
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "stepBean");
      sKeys.put(3, "item");
      sKeys.put(4, "subTitle");
      sKeys.put(5, "courseBean");
      sKeys.put(6, "name");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "overviewBean");
      sKeys.put(9, "wearWrist");
      sKeys.put(10, "title");
      sKeys.put(11, "plan");
      sKeys.put(12, "desc");
      sKeys.put(13, "teamName");
      sKeys.put(14, "hasProductScore");
      sKeys.put(15, "userAvatar");
      sKeys.put(16, "clubName");
      sKeys.put(17, "myScore");
      sKeys.put(18, "userName");
      sKeys.put(19, "teamBean");
      sKeys.put(20, "profileVM");
      sKeys.put(21, "phone");
      sKeys.put(22, "position");
      sKeys.put(23, "timeline");
      sKeys.put(24, "conversation");
      sKeys.put(25, "content");
      sKeys.put(26, "textRightAction1");
      sKeys.put(27, "textRightAction2");
      sKeys.put(28, "titleVisible");
      sKeys.put(29, "iconRightAction1");
      sKeys.put(30, "iconRightAction2");
      sKeys.put(31, "iconLeftAction2");
      sKeys.put(32, "textLeftAction2");
      sKeys.put(33, "rightAction1Visible");
      sKeys.put(34, "titleColor");
      sKeys.put(35, "background");
      sKeys.put(36, "iconLeftAction1");
      sKeys.put(37, "leftAction1Visible");
      sKeys.put(38, "leftAction2Visible");
      sKeys.put(39, "rightAction2Visible");
      sKeys.put(40, "fitsSystemWindows");
      sKeys.put(41, "textLeftAction1");
      sKeys.put(42, "connectStatusName");
      sKeys.put(43, "smsMsgEnable");
      sKeys.put(44, "sedentaryStartTime");
      sKeys.put(45, "versionName");
      sKeys.put(46, "type");
      sKeys.put(47, "sedentaryBreakOnSleep");
      sKeys.put(48, "qqMsgEnable");
      sKeys.put(49, "callRemindDelayTime");
      sKeys.put(50, "sedentaryDuration");
      sKeys.put(51, "callRemindDelay");
      sKeys.put(52, "wxMsgEnable");
      sKeys.put(53, "autoCallRemind");
      sKeys.put(54, "image");
      sKeys.put(55, "formatTime");
      sKeys.put(56, "upToLightStartTime");
      sKeys.put(57, "distanceMode");
      sKeys.put(58, "autoPause");
      sKeys.put(59, "sedentaryEnable");
      sKeys.put(60, "longClickSetting");
      sKeys.put(61, "wearingMode");
      sKeys.put(62, "vm");
      sKeys.put(63, "heartRateEnable");
      sKeys.put(64, "timeMode");
      sKeys.put(65, "stepCount");
      sKeys.put(66, "upToLightEnable");
      sKeys.put(67, "dialLayout");
      sKeys.put(68, "sedentaryEndTime");
      sKeys.put(69, "autoMessageEnable");
      sKeys.put(70, "repeat");
      sKeys.put(71, "member");
      sKeys.put(72, "repeatString");
      sKeys.put(73, "lowPowerMode");
      sKeys.put(74, "agpsUpdateTime");
      sKeys.put(75, "msgBean");
      sKeys.put(76, "clockBean");
      sKeys.put(77, "connectStatus");
      sKeys.put(78, "agpsUpdate");
      sKeys.put(79, "upToLightRemainTime");
      sKeys.put(80, "updateTime");
      sKeys.put(81, "connected");
      sKeys.put(82, "batteryStatus");
      sKeys.put(83, "profileBean");
      sKeys.put(84, "shakeMode");
      sKeys.put(85, "sleepEnable");
      sKeys.put(86, "bindBean");
      sKeys.put(87, "longClickName");
      sKeys.put(88, "shakeModeEnable");
      sKeys.put(89, "halfMarathonTime");
      sKeys.put(90, "statistic");
      sKeys.put(91, "trainingHolder");
      sKeys.put(92, "chartBridge");
      sKeys.put(93, "drawable");
      sKeys.put(94, "recordBean");
      sKeys.put(95, "data");
      sKeys.put(96, "icon");
      sKeys.put(97, "floatingViewVisible");
      sKeys.put(98, "list");
      sKeys.put(99, "progressTint");
      sKeys.put(100, "header");
      sKeys.put(101, "action");
      sKeys.put(102, "weekBean");
      sKeys.put(103, "paceBean");
      sKeys.put(104, "dataSource");
      sKeys.put(105, "actionBean");
      sKeys.put(106, "marathonTime");
      // Key 107 is the largest; an id added to BR needs its own put here, or convertBrIdToString
      // returns null for it.
      sKeys.put(107, "selected");
    }
  }

  /**
   * Has no entries, so getLayoutId finds no tag; corelab's version of this holder maps
   * "layout/title_bar_simple_0" to its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
