package com.bridenia.sakshipost.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces a list's items by the given offsets, in pixels. With includeFirst false the first item
 * gets no left or top offset, so the list starts flush with its edge.
 */
public class RecyclerItemDecorator extends RecyclerView.ItemDecoration {
    private final boolean includeFirst;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public RecyclerItemDecorator(boolean includeFirst, int left, int top, int right, int bottom) {
        this.includeFirst = includeFirst;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(first && !includeFirst ? 0 : left, first && !includeFirst ? 0 : top, right, bottom);
    }
}
