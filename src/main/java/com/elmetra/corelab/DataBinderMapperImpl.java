/*
 * Binds one layout, title_bar_simple, to TitleBarSimpleBindingImpl. An R.layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP to the local id 1. The root view's tag is then
 * checked against "layout/title_bar_simple_0", and only an exact match creates the binding.
 * getLayoutId runs the other way, from that tag back to the R.layout id, and the multi-view
 * getDataBinder never builds a binding.
 */
package com.elmetra.corelab;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elmetra.corelab.databinding.TitleBarSimpleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for unknown layouts.
   */
  private static final int LAYOUT_TITLEBARSIMPLE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetra.corelab.R.layout.title_bar_simple, LAYOUT_TITLEBARSIMPLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TITLEBARSIMPLE: {
          // Compared with equals on the tag object, so only that exact string passes;
          // "layout/title_bar_simple_1" or any other tag reaches the throw below.
          if ("layout/title_bar_simple_0".equals(tag)) {
            return new TitleBarSimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for title_bar_simple is invalid. Received: " + tag);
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
    // Has no switch, so even title_bar_simple returns null here once its tag is present; an
    // untagged first view still throws.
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/title_bar_simple_0" yields the R.layout id and any other tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Looks the id up in this class's InnerBrLookup, keys 0 to 17; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds 18 entries; 19 is only a starting size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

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
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/title_bar_simple_0", com.elmetra.corelab.R.layout.title_bar_simple);
    }
  }
}
