/*
 * Gives every RecyclerView item the same pixel spacing on all four sides, read once from a
 * dimension resource; neighbouring items therefore sit two spacings apart.
 */
package app.drawables;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public SpacingItemDecoration(Context context, int spacingRes) {

        // getDimensionPixelSize converts the dimension to whole pixels once, here.
        this.spacing = context.getResources().getDimensionPixelSize(spacingRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0); // Remove default spacing

        // Apply your custom spacing
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
