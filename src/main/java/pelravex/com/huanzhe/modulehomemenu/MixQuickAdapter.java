/*
 * Draggable list adapter whose rows take their layout from the item's type. Subclasses register
 * one layout per type with addItemType, the library asks getDefItemViewType for each row's type,
 * and onCreateDefViewHolder inflates the layout registered for that type.
 */
package pelravex.com.huanzhe.modulehomemenu;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A draggable adapter with a layout per item type (the item's getItemType()). */
public abstract class MixQuickAdapter<T extends MultiItemEntity> extends BaseItemDraggableAdapter<T, BaseViewHolder> {
    private final SparseIntArray layouts = new SparseIntArray();

    public MixQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a type that was never registered, and 0 is no layout, so
        // every type in use must be registered first.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
