/*
 * Gives every RecyclerView item the same pixel inset on all four sides, taken directly or from a
 * dimension resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Simple class to add a fixed offset to every item in the list.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    /**
     * Resolves the resource to whole pixels for the current display density, then delegates to the
     * pixel constructor.
     */
    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites the superclass result, so neighbouring items end up separated by twice the
        // offset, e.g. 8px becomes a 16px gap.
        outRect.set(offset, offset, offset, offset);
    }
}
