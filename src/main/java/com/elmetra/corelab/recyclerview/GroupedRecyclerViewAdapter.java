/*
 * Turns groups into flat adapter rows. ensureStructures copies each group's header flag, footer
 * flag and child count into a GroupStructure. Every position lookup then walks that snapshot,
 * summing itemCount, so each lookup costs one pass over the groups. The snapshot is rebuilt lazily
 * after dataChanged is set. The footer helpers instead edit it in place and announce single rows.
 */
package com.elmetra.corelab.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.corelab.R;
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder;

import java.util.ArrayList;

/**
 * A list made of groups; each group is an optional header, its children, then an optional footer.
 * Subclasses give the counts, the layouts and the binding; positions are mapped back to
 * (group, child) with {@link #getGroupPositionForPosition} and {@link #getChildPositionForPosition}.
 *
 * <p>The shape of every group is cached when the data set changes ({@link #changeDataSet} or any
 * notifyDataSetChanged), so {@link #insertFooter}, {@link #removeFooter} and {@link #changeFooter}
 * can announce a single row after hasFooter() has already changed.
 *
 * <p>View types: the callers tell the rows apart by comparing getItemViewType() with
 * R.layout.abc_alert_dialog_material (header), R.layout.abc_alert_dialog_title_material (footer) and
 * R.layout.abc_cascading_menu_item_layout (child), so these three ids are the view type values. The
 * layout that is inflated comes from getHeaderLayout/getFooterLayout/getChildLayout.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<CacheViewHolder> {

    /**
     * As distinct layout resource ids, the three values never collide with one another.
     */
    public static final int TYPE_HEADER = R.layout.abc_alert_dialog_material;
    public static final int TYPE_FOOTER = R.layout.abc_alert_dialog_title_material;
    public static final int TYPE_CHILD = R.layout.abc_cascading_menu_item_layout;

    protected final Context mContext;

    private final ArrayList<GroupStructure> structures = new ArrayList<>();
    /**
     * Starts true, so the first count or lookup reads the groups from the subclass.
     */
    private boolean dataChanged = true;
    // Position of the last getItemViewType call; onCreateViewHolder follows it for the same row.
    private int tempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        // Only onChanged marks the snapshot stale. notifyItemInserted, notifyItemRemoved and
        // notifyItemChanged reach other observer callbacks, so the footer helpers' edits are not
        // thrown away by a rebuild.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    public abstract void onBindHeaderViewHolder(CacheViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(CacheViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(CacheViewHolder holder, int groupPosition, int childPosition);

    /**
     * Called once for every new holder, before it is bound; the place to attach click listeners.
     */
    public void onViewHolderCreated(CacheViewHolder holder, int viewType) {
    }

    /**
     * Re-reads the group structure from the subclass and redraws the whole list.
     */
    public void changeDataSet() {
        dataChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Announces the footer of a group that did not have one; hasFooter(groupPosition) is expected
     * to return true already.
     */
    public void insertFooter(int groupPosition) {
        ensureStructures();
        // The check runs against the cached flag, so a repeated call for the same group announces
        // nothing. The flag is set before the notification, so getItemCount already counts the new
        // row. For example, group 0 with a header and 2 children puts its new footer at 0 + 4 - 1
        // = 3.
        if (groupPosition >= 0 && groupPosition < structures.size() && !structures.get(groupPosition).hasFooter) {
            structures.get(groupPosition).hasFooter = true;
            notifyItemInserted(getPositionForGroupFooter(groupPosition));
        }
    }

    /**
     * Removes the footer row of a group that had one.
     */
    public void removeFooter(int groupPosition) {
        ensureStructures();
        if (groupPosition >= 0 && groupPosition < structures.size() && structures.get(groupPosition).hasFooter) {
            // The position is taken while the footer is still counted. After the flag is cleared,
            // itemCount() - 1 would point at the last child instead.
            int position = getPositionForGroupFooter(groupPosition);
            structures.get(groupPosition).hasFooter = false;
            notifyItemRemoved(position);
        }
    }

    /**
     * Rebinds the footer row of a group.
     */
    public void changeFooter(int groupPosition) {
        ensureStructures();
        if (groupPosition >= 0 && groupPosition < structures.size() && structures.get(groupPosition).hasFooter) {
            // The structure is unchanged; only the existing footer row is rebound.
            notifyItemChanged(getPositionForGroupFooter(groupPosition));
        }
    }

    /**
     * The group holding the adapter position, or -1 when the position is past the end.
     */
    public int getGroupPositionForPosition(int position) {
        ensureStructures();
        // For example, with group sizes 3 and 4, position 5 passes 3 and falls below 7, so it is
        // group 1. Position 7 gives -1. A group with no rows never raises the count, so it is
        // never returned.
        int count = 0;
        for (int i = 0; i < structures.size(); i++) {
            count += structures.get(i).itemCount();
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child index inside the group for an adapter position; -1 for the header, and a value of
     * at least the children count for the footer.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        ensureStructures();
        if (groupPosition < 0 || groupPosition >= structures.size()) {
            return -1;
        }
        // For example, one group of 3 rows before group 1, which has a header: position 3 gives -1
        // (the header), 4 gives 0 and 5 gives 1.
        int start = countItemsBefore(groupPosition);
        return position - start - (structures.get(groupPosition).hasHeader ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        ensureStructures();
        // Counting the rows before an index one past the last group gives the total.
        return countItemsBefore(structures.size());
    }

    @Override
    public int getItemViewType(int position) {
        tempPosition = position;
        // The position must be below getItemCount(), because the lookup gives -1 past the end.
        int groupPosition = getGroupPositionForPosition(position);
        GroupStructure structure = structures.get(groupPosition);
        int inGroup = position - countItemsBefore(groupPosition);
        if (structure.hasHeader && inGroup == 0) {
            return TYPE_HEADER;
        }
        // The header test comes first, so a group with only a header and a footer has its header
        // at 0 and its footer at 1. A group with only a footer has that footer at 0.
        if (structure.hasFooter && inGroup == structure.itemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public CacheViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen for the group of the row whose type was asked last.
        int groupPosition = getGroupPositionForPosition(tempPosition);
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(groupPosition);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(groupPosition);
        } else {
            layoutId = getChildLayout(groupPosition);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        CacheViewHolder holder = new CacheViewHolder(view);
        // Runs once per holder, not once per bind, so listeners attached here are not stacked up
        // on rebinds.
        onViewHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CacheViewHolder holder, int position) {
        // The type is recomputed from the position, so binding always follows the current
        // snapshot.
        int viewType = getItemViewType(position);
        int groupPosition = getGroupPositionForPosition(position);
        if (viewType == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (viewType == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    private int getPositionForGroupFooter(int groupPosition) {
        // The footer is always the last row of its group.
        return countItemsBefore(groupPosition) + structures.get(groupPosition).itemCount() - 1;
    }

    private int countItemsBefore(int groupPosition) {
        int count = 0;
        // Stopping at structures.size() lets callers pass an index past the end and get the total.
        for (int i = 0; i < groupPosition && i < structures.size(); i++) {
            count += structures.get(i).itemCount();
        }
        return count;
    }

    private void ensureStructures() {
        // Returns at once unless the snapshot is stale, which keeps repeated lookups cheap.
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        structures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // hasHeader, hasFooter and getChildrenCount are each called once per group per
            // rebuild. Later changes in the subclass stay unseen until the next data-set change.
            structures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
    }

    private static final class GroupStructure {
        final boolean hasHeader;
        /**
         * Not final, because insertFooter and removeFooter flip it in place.
         */
        boolean hasFooter;
        final int childrenCount;

        GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.childrenCount = childrenCount;
        }

        /**
         * For example, a header, 3 children and a footer make 5 rows.
         */
        int itemCount() {
            return (hasHeader ? 1 : 0) + childrenCount + (hasFooter ? 1 : 0);
        }
    }
}
