/*
 * Resolves this module's layouts to their binding classes. getDataBinder turns a resource id into
 * a local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching
 * BindingImpl, or returns null when the layout is not one of its own. getLayoutId runs the other
 * way, from a tag string to a resource id through InnerLayoutIdLookup, and convertBrIdToString
 * reads InnerBrLookup. collectDependencies names the mappers of the modules this one builds on.
 * All three tables are filled in static initializers and are only read after that.
 */
package com.elmetra.sports2b.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.user.databinding.ActivityLoginBindingImpl;
import com.elmetra.sports2b.user.databinding.ActivityProfileBindingImpl;
import com.elmetra.sports2b.user.databinding.ActivityUpdateProfileBindingImpl;
import com.elmetra.sports2b.user.databinding.FragmentAccountDisplayBindingImpl;
import com.elmetra.sports2b.user.databinding.FragmentLoginByMobileBindingImpl;
import com.elmetra.sports2b.user.databinding.FragmentLoginByPasswordBindingImpl;
import com.elmetra.sports2b.user.databinding.FragmentMobileBindBindingImpl;
import com.elmetra.sports2b.user.databinding.FragmentPasswordRequireCodeBindingImpl;
import com.elmetra.sports2b.user.databinding.FragmentPasswordUpdateBindingImpl;
import com.elmetra.sports2b.user.databinding.HeaderMineHomeBindingImpl;
import com.elmetra.sports2b.user.databinding.ItemJoinTeamBindingImpl;
import com.elmetra.sports2b.user.databinding.ItemMineHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the user module's layout resources to the binding classes made for them, and maps tag
 * strings and binding-variable ids back to names. The LAYOUT_ constants with
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and InnerLayoutIdLookup list the same
 * 12 layouts with the same tag strings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYPROFILE = 2;

  private static final int LAYOUT_ACTIVITYUPDATEPROFILE = 3;

  private static final int LAYOUT_FRAGMENTACCOUNTDISPLAY = 4;

  private static final int LAYOUT_FRAGMENTLOGINBYMOBILE = 5;

  private static final int LAYOUT_FRAGMENTLOGINBYPASSWORD = 6;

  private static final int LAYOUT_FRAGMENTMOBILEBIND = 7;

  private static final int LAYOUT_FRAGMENTPASSWORDREQUIRECODE = 8;

  private static final int LAYOUT_FRAGMENTPASSWORDUPDATE = 9;

  private static final int LAYOUT_HEADERMINEHOME = 10;

  private static final int LAYOUT_ITEMJOINTEAM = 11;

  /**
   * 12 is the highest local id, and both layout tables are created with room for exactly that many
   * entries.
   */
  private static final int LAYOUT_ITEMMINEHOME = 12;

  /**
   * Keys are R.layout resource ids and values are the local ids 1 to 12; the static block below
   * fills it once, and nothing writes to it after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // An entry here is not enough on its own: getDataBinder would find the local id but match no
    // case and return null, so each layout also needs a constant, a case and an
    // InnerLayoutIdLookup entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_profile, LAYOUT_ACTIVITYUPDATEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_display, LAYOUT_FRAGMENTACCOUNTDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_by_mobile, LAYOUT_FRAGMENTLOGINBYMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_by_password, LAYOUT_FRAGMENTLOGINBYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_bind, LAYOUT_FRAGMENTMOBILEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_require_code, LAYOUT_FRAGMENTPASSWORDREQUIRECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_update, LAYOUT_FRAGMENTPASSWORDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_mine_home, LAYOUT_HEADERMINEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_join_team, LAYOUT_ITEMJOINTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_home, LAYOUT_ITEMMINEHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id not put in the table comes back as 0, skips the whole block and ends in
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a view with no tag throws even when its layout id is
      // known; this check runs only for this module's layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a RuntimeException, while a wrong tag raises an
        // IllegalArgumentException, so code catching only the latter does not catch this case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<name>_0"; any other tag throws.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.activity_login gives local id 1, and a root tagged
        // layout/activity_login_0 gets a new ActivityLoginBindingImpl built on that view.
        case  LAYOUT_ACTIVITYLOGIN: {
          // The literal is the receiver, so equals accepts any tag object; a tag that is not a
          // String never matches and reaches the throw.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPROFILE: {
          if ("layout/activity_update_profile_0".equals(tag)) {
            return new ActivityUpdateProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTDISPLAY: {
          if ("layout/fragment_account_display_0".equals(tag)) {
            return new FragmentAccountDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_display is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINBYMOBILE: {
          if ("layout/fragment_login_by_mobile_0".equals(tag)) {
            return new FragmentLoginByMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_by_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINBYPASSWORD: {
          if ("layout/fragment_login_by_password_0".equals(tag)) {
            return new FragmentLoginByPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_by_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEBIND: {
          if ("layout/fragment_mobile_bind_0".equals(tag)) {
            return new FragmentMobileBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDREQUIRECODE: {
          if ("layout/fragment_password_require_code_0".equals(tag)) {
            return new FragmentPasswordRequireCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_require_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDUPDATE: {
          if ("layout/fragment_password_update_0".equals(tag)) {
            return new FragmentPasswordUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_update is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERMINEHOME: {
          if ("layout/header_mine_home_0".equals(tag)) {
            return new HeaderMineHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_mine_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOINTEAM: {
          if ("layout/item_join_team_0".equals(tag)) {
            return new ItemJoinTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_join_team is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEHOME: {
          if ("layout/item_mine_home_0".equals(tag)) {
            return new ItemMineHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_home is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, because every case above either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes first because views[0] is read below and would throw on an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same lookup as the single-view overload; a known layout whose first view has no tag still
    // throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module is a merge layout, so the multi-view overload binds none.
      switch(localizedLayoutId) {
      }
    }
    // The switch has no cases, so every call ends here, for known and unknown layouts alike,
    // unless the first view has no tag.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    // Example: layout/item_mine_home_0 gives R.layout.item_mine_home, while a tag missing from the
    // map gives null; the null check is needed because unboxing a null Integer would throw
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 107, such as 108, are not in the table, and the method then returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The user module builds on corelab and devices.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Three mappers, matching the list's initial capacity: the data-binding library's base
    // adapters first, then corelab and devices.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    result.add(new com.elmetra.devices.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0 to 107, the same numbers com.elmetra.sports2b.user.BR gives these names.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 109 is one more than the 108 ids put. Keys go in ascending order, so each put lands
     * at the end of the sorted key array without shifting earlier entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(109);

    static {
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
      // 107 is the last key; an id left out here would make convertBrIdToString return null for it
      // even though BR defines it.
      sKeys.put(107, "selected");
    }
  }

  /**
   * Works as the inverse of the tag check in getDataBinder: each key is the one tag getDataBinder
   * accepts for the layout it maps to. Capacity 12 becomes a 16-bucket table with a resize
   * threshold of 12 at the default load factor, so all 12 entries fit without rehashing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // R here is the same class as the imported one, so these values equal the keys of
      // INTERNAL_LAYOUT_ID_LOOKUP. Calling getLayoutId on this tag and passing the result to
      // getDataBinder reaches local id 1, which accepts this same tag.
      sKeys.put("layout/activity_login_0", com.elmetra.sports2b.user.R.layout.activity_login);
      sKeys.put("layout/activity_profile_0", com.elmetra.sports2b.user.R.layout.activity_profile);
      sKeys.put("layout/activity_update_profile_0", com.elmetra.sports2b.user.R.layout.activity_update_profile);
      sKeys.put("layout/fragment_account_display_0", com.elmetra.sports2b.user.R.layout.fragment_account_display);
      sKeys.put("layout/fragment_login_by_mobile_0", com.elmetra.sports2b.user.R.layout.fragment_login_by_mobile);
      sKeys.put("layout/fragment_login_by_password_0", com.elmetra.sports2b.user.R.layout.fragment_login_by_password);
      sKeys.put("layout/fragment_mobile_bind_0", com.elmetra.sports2b.user.R.layout.fragment_mobile_bind);
      sKeys.put("layout/fragment_password_require_code_0", com.elmetra.sports2b.user.R.layout.fragment_password_require_code);
      sKeys.put("layout/fragment_password_update_0", com.elmetra.sports2b.user.R.layout.fragment_password_update);
      sKeys.put("layout/header_mine_home_0", com.elmetra.sports2b.user.R.layout.header_mine_home);
      sKeys.put("layout/item_join_team_0", com.elmetra.sports2b.user.R.layout.item_join_team);
      sKeys.put("layout/item_mine_home_0", com.elmetra.sports2b.user.R.layout.item_mine_home);
    }
  }
}
