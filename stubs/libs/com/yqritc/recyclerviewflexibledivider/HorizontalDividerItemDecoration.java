// Stand-in for yqritc's RecyclerView-FlexibleDivider HorizontalDividerItemDecoration: a 1 px grey line
// under every row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    HorizontalDividerItemDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    private static boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                int y = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft(), y, child.getRight(), y + 1, paint);
            }
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Context is ignored; the library's default divider is the theme's android:listDivider
         * drawable, while this always paints a 1 px light grey line.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration();
        }
    }
}
