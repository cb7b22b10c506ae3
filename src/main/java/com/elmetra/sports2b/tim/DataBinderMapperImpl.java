/*
 * Turns an inflated item view into its generated binding object by way of two lookups. A layout
 * resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local number, 1 or 2. The view's tag
 * must then equal that layout's "layout/<name>_0" string before the matching BindingImpl is built.
 * getLayoutId runs the other way, from tag to resource id. Only the single-view getDataBinder
 * creates bindings; the array form checks the first tag and returns null, and unknown layouts also
 * give null.
 */
package com.elmetra.sports2b.tim;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elmetra.sports2b.tim.databinding.ItemConversationListBindingImpl;
import com.elmetra.sports2b.tim.databinding.ItemSystemNotificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMCONVERSATIONLIST = 1;

  private static final int LAYOUT_ITEMSYSTEMNOTIFICATION = 2;

  /**
   * Local numbers start at 1 because SparseIntArray.get answers 0 for a missing key, so 0 can only
   * mean an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation_list, LAYOUT_ITEMCONVERSATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_notification, LAYOUT_ITEMSYSTEMNOTIFICATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout variant, so it throws here instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.item_conversation_list gives 1. A tag of
      // "layout/item_conversation_list_0" then builds an ItemConversationListBindingImpl, while
      // any other tag throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMCONVERSATIONLIST: {
          if ("layout/item_conversation_list_0".equals(tag)) {
            return new ItemConversationListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_conversation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMNOTIFICATION: {
          if ("layout/item_system_notification_0".equals(tag)) {
            return new ItemSystemNotificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_system_notification is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is checked on views[0] only, and no binding is built for either layout in this form.
    if(localizedLayoutId > 0) {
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
    // Example: "layout/item_system_notification_0" returns R.layout.item_system_notification; an
    // unlisted tag or null gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name stored under localId, or null when no entry exists; ids 18 to 21 hold
    // handler, timeline, conversation and content.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The activity module's mapper lists this one as a dependency, and this one in turn lists the
    // base adapters and corelab mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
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
      sKeys.put(19, "timeline");
      sKeys.put(20, "conversation");
      sKeys.put(21, "content");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/item_conversation_list_0", com.elmetra.sports2b.tim.R.layout.item_conversation_list);
      sKeys.put("layout/item_system_notification_0", com.elmetra.sports2b.tim.R.layout.item_system_notification);
    }
  }
}
