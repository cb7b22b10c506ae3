/*
 * Maps layout ids and tags to binding objects for this module and names the mappers of other
 * modules that do the real work. Its own layout table and tag table are both empty, so both
 * getDataBinder methods fall through to null and getLayoutId returns 0 for any tag. Bindings come
 * from the three mappers returned by collectDependencies, one of them the tim module's.
 */
package com.elmetra.sports2b.activity;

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
   * Never filled, so get returns the SparseIntArray default 0 for every id and the tag checks
   * below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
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

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name stored under localId, such as "handler" for 1, or null when no entry
    // exists.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added; the tim mapper in this list handles that
    // module's item layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elmetra.corelab.DataBinderMapperImpl());
    result.add(new com.elmetra.sports2b.tim.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs only when convertBrIdToString first reads sKeys, so the
   * table is built on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "timeline");
      sKeys.put(3, "conversation");
      sKeys.put(4, "content");
      sKeys.put(5, "textRightAction1");
      sKeys.put(6, "textRightAction2");
      sKeys.put(7, "titleVisible");
      sKeys.put(8, "iconRightAction1");
      sKeys.put(9, "title");
      sKeys.put(10, "iconRightAction2");
      sKeys.put(11, "iconLeftAction2");
      sKeys.put(12, "textLeftAction2");
      sKeys.put(13, "rightAction1Visible");
      sKeys.put(14, "titleColor");
      sKeys.put(15, "background");
      sKeys.put(16, "iconLeftAction1");
      sKeys.put(17, "leftAction1Visible");
      sKeys.put(18, "leftAction2Visible");
      sKeys.put(19, "rightAction2Visible");
      sKeys.put(20, "fitsSystemWindows");
      sKeys.put(21, "textLeftAction1");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
