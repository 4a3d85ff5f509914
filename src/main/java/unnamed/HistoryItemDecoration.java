/*
 * Reserves space above each row that begins a new day in the history and draws that day's date
 * there. Both getItemOffsets and onDraw use startsDay, which compares the adapter's date string
 * for a position with the one for the row before it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/**
 * Leaves room above the first row of each day in the history and draws that day there.
 */
public class HistoryItemDecoration extends RecyclerView.ItemDecoration {

    private final HistoryAdapter adapter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistoryItemDecoration(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Position 0 always starts a day. For example, rows dated "Jan 2, Jan 2, Jan 1" start days at
     * positions 0 and 2.
     */
    private boolean startsDay(int position) {
        return position == 0 || !adapter.getHeader(position).equals(adapter.getHeader(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, which occurs for example for a view being removed, gets no offset.
        if (position != RecyclerView.NO_POSITION && startsDay(position)) {
            outRect.top = parent.getResources().getDimensionPixelSize(R.dimen.history_header_height);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Resources resources = parent.getResources();
        paint.setColor(resources.getColor(R.color.history_header));
        paint.setTextSize(resources.getDimension(R.dimen.history_header_text));
        int height = resources.getDimensionPixelSize(R.dimen.history_header_height);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsDay(position)) {
                // The text is indented by its own size. The baseline sits (height - textSize) / 2
                // above the row's top; for example, a height of 48 px and a text size of 16 px put
                // it 16 px above the row, inside the 48 px gap.
                canvas.drawText(adapter.getHeader(position), child.getLeft() + paint.getTextSize(),
                        child.getTop() - (height - paint.getTextSize()) / 2, paint);
            }
        }
    }
}
