/*
 * Shows a grid of colour swatches loaded from an integer-array resource. Tapping a swatch
 * dismisses the dialog, then reports that swatch's position and colour to the listener; cancelling
 * reports onCancel instead. setColors must run before the dialog is shown, because it fills colors
 * and installs the grid. setRounded only changes swatches that getView draws after it is called.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A dialog of colour swatches, round or square. Choosing one reports its index and colour to
 * the ColorSelectListener; cancelling the dialog reports onCancel.
 */
public class ThemeColorDialog extends AlertDialog {

    public interface ColorSelectListener {
        void onColorSelected(int which, int color);

        void onCancel();
    }

    /**
     * Starts empty, so the adapter reports zero swatches until setColors loads a resource.
     */
    private int[] colors = new int[0];
    private boolean rounded;
    private ColorSelectListener colorSelectListener;

    public ThemeColorDialog(Context context) {
        super(context);
        // Registered once, here. It reads the listener field when a cancel happens, so a listener
        // set later still gets the call, and a null listener is skipped.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (colorSelectListener != null) {
                    colorSelectListener.onCancel();
                }
            }
        });
    }

    /** Shows the colours of an integer-array resource. */
    public void setColors(int colorsResId) {
        colors = getContext().getResources().getIntArray(colorsResId);
        GridView gridView = new GridView(getContext());
        // Five swatches per row: twelve colours, for example, make three rows, and the last row
        // holds two.
        gridView.setNumColumns(5);
        gridView.setAdapter(new SwatchAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing comes before the callback, so the listener runs with the dialog
                // already closed. A dismissal is not a cancel, so a pick does not also report
                // onCancel.
                dismiss();
                if (colorSelectListener != null) {
                    colorSelectListener.onColorSelected(position, colors[position]);
                }
            }
        });
        setView(gridView);
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public void setColorSelectListener(ColorSelectListener listener) {
        colorSelectListener = listener;
    }

    class SwatchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 48 density-independent pixels converted to pixels: at density 2.0 each swatch is 96
            // by 96.
            int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
            // convertView is ignored, so every call builds a fresh swatch.
            View swatch = new View(getContext());
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(rounded ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(colors[position]);
            swatch.setBackgroundDrawable(shape);
            return swatch;
        }
    }
}
