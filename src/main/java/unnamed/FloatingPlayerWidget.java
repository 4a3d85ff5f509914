/*
 * Builds a floating player window from Builder settings and wires its gestures and buttons to
 * listeners the owner sets through Controller. Taps on the four buttons go through ButtonListener
 * to ControlsListener; drags, taps and long presses on the widget go through WidgetDragListener,
 * which also adds and removes the remove area. The flags shown, dragging and removeAreaShown
 * record which windows are attached, so hide and the drop check remove each view only when it is
 * there.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/**
 * The floating player: a small window over other apps (a WindowManager overlay). Collapsed it is
 * a round face; a tap on the face opens previous, play/pause, next and playlist buttons beside it.
 * DragTouchListener drags it and snaps it to the side of the screen; while it is dragged a remove
 * area shows at the bottom of the screen, and dropping it there removes it.
 */
public class FloatingPlayerWidget {

    /**
     * REMOVED is reported only after a drop in the remove area, once the widget window is already
     * gone.
     */
    public enum State {
        COLLAPSED, EXPANDED, REMOVED
    }

    /**
     * ButtonListener and WidgetDragListener call these without a null check, so a listener must be
     * set through Controller before the widget can be touched.
     */
    public interface ControlsListener {
        boolean onPlaylistClick();

        void onPlaylistLongClick();

        void onPreviousClick();

        void onPreviousLongClick();

        boolean onPlayPauseClick();

        void onPlayPauseLongClick();

        void onNextClick();

        void onNextLongClick();

        void onWidgetClick();

        void onWidgetLongClick();
    }

    /**
     * Optional, since each call site checks for null first. onPositionChanged receives params.x
     * and params.y on each move of a drag.
     */
    public interface StateListener {
        void onStateChanged(State state);

        void onPositionChanged(int x, int y);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final View widgetView;
    private final View controlsLayout;
    private final TextView playPauseButton;
    private final TextView removeView;
    private final WindowManager.LayoutParams params;
    private final Controller controller = new Controller();
    private ControlsListener controlsListener;
    private StateListener stateListener;
    /**
     * True between show and hide; hide checks it, so calling hide twice removes the window only
     * once.
     */
    private boolean shown;
    /**
     * Set on touch down and cleared on up; the remove area is added only while it is set.
     */
    private boolean dragging;
    /**
     * Whether removeView is attached, so it is added once per drag and removed only when present.
     */
    private boolean removeAreaShown;

    private FloatingPlayerWidget(Builder builder) {
        context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, since the view becomes its own overlay window in show.
        widgetView = LayoutInflater.from(context).inflate(R.layout.floating_player, null);
        widgetView.setBackgroundColor(builder.backgroundColor);
        controlsLayout = widgetView.findViewById(R.id.widget_controls);

        // A plain oval in the primary colour gives the round face.
        GradientDrawable face = new GradientDrawable();
        face.setShape(GradientDrawable.OVAL);
        face.setColor(builder.primaryColor);
        widgetView.findViewById(R.id.widget_face).setBackgroundDrawable(face);

        View previousButton = widgetView.findViewById(R.id.widget_previous);
        playPauseButton = (TextView) widgetView.findViewById(R.id.widget_play_pause);
        playPauseButton.setBackgroundColor(builder.accentColor);
        View nextButton = widgetView.findViewById(R.id.widget_next);
        ImageView playlistButton = (ImageView) widgetView.findViewById(R.id.widget_playlist);
        playlistButton.setImageDrawable(builder.playlistIcon);
        ButtonListener buttonListener = new ButtonListener();
        // One listener serves all four buttons and tells them apart by view id.
        for (View button : new View[]{previousButton, playPauseButton, nextButton, playlistButton}) {
            button.setOnClickListener(buttonListener);
            button.setOnLongClickListener(buttonListener);
        }

        // Built in code but attached only while a drag is in progress.
        removeView = new TextView(context);
        removeView.setText(R.string.widget_remove);
        removeView.setTextColor(0xFFFFFFFF);
        removeView.setGravity(Gravity.CENTER);
        removeView.setBackgroundColor(builder.secondaryColor);

        // Wraps its content, so hiding the controls shrinks the window to the face. Not focusable,
        // so keys and input focus stay with whatever app is below.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes params.x and params.y plain offsets from the screen's top left
        // corner, which show sets and the drop check reads.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // ScreenEdges supplies the drag bounds and WidgetDragListener receives the gestures.
        new DragTouchListener(widgetView, new ScreenEdges()).setListener(new WidgetDragListener());
    }

    /** Shows the widget with its top left corner at x, y. */
    public void show(int x, int y) {
        // The position goes into params before addView, so the window opens there.
        params.x = x;
        params.y = y;
        windowManager.addView(widgetView, params);
        shown = true;
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(widgetView);
            shown = false;
        }
        // Runs even if the widget was not shown, so a pending remove area never stays on screen.
        hideRemoveArea();
    }

    public boolean isShown() {
        return shown;
    }

    public void collapse() {
        // GONE rather than INVISIBLE, so the wrap-content window shrinks to the face alone.
        controlsLayout.setVisibility(View.GONE);
        notifyState(State.COLLAPSED);
    }

    void expand() {
        controlsLayout.setVisibility(View.VISIBLE);
        notifyState(State.EXPANDED);
    }

    public Controller controller() {
        return controller;
    }

    private void notifyState(State state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    private void hideRemoveArea() {
        if (removeAreaShown) {
            windowManager.removeView(removeView);
            removeAreaShown = false;
        }
    }

    /** The bottom of the area the widget moves in: the screen below the status bar. */
    private int screenBottom() {
        // Example: a 1920 pixel tall display with a 72 pixel status bar gives 1848.
        return context.getResources().getDisplayMetrics().heightPixels
                - context.getResources().getDimensionPixelSize(R.dimen.aw_status_bar_height);
    }

    /**
     * Any colour left unset stays 0, which is fully transparent, and an unset icon stays null.
     */
    public static class Builder {
        private final Context context;
        private int backgroundColor;
        private int primaryColor;
        private int secondaryColor;
        private int accentColor;
        private Drawable playlistIcon;

        public Builder(Context context) {
            this.context = context;
        }

        /** The colour behind the buttons. */
        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** The colour of the round face. */
        public Builder setPrimaryColor(int color) {
            primaryColor = color;
            return this;
        }

        /** The colour of the remove area. */
        public Builder setSecondaryColor(int color) {
            secondaryColor = color;
            return this;
        }

        /** The colour of the play/pause button. */
        public Builder setAccentColor(int color) {
            accentColor = color;
            return this;
        }

        public Builder setPlaylistIcon(Drawable icon) {
            playlistIcon = icon;
            return this;
        }

        public FloatingPlayerWidget build() {
            return new FloatingPlayerWidget(this);
        }
    }

    /**
     * An inner class, so its setters write the widget's own listener fields and its show methods
     * change the play/pause text.
     */
    public class Controller {
        public void setControlsListener(ControlsListener listener) {
            controlsListener = listener;
        }

        public void setStateListener(StateListener listener) {
            stateListener = listener;
        }

        /** The music plays: the button offers to pause. */
        public void showPlaying() {
            playPauseButton.setText(R.string.widget_pause);
        }

        public void showPaused() {
            playPauseButton.setText(R.string.widget_play);
        }
    }

    class ButtonListener implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public void onClick(View view) {
            // Any id other than previous, play/pause or next is treated as the playlist button.
            int id = view.getId();
            if (id == R.id.widget_previous) {
                controlsListener.onPreviousClick();
            } else if (id == R.id.widget_play_pause) {
                controlsListener.onPlayPauseClick();
            } else if (id == R.id.widget_next) {
                controlsListener.onNextClick();
            } else {
                controlsListener.onPlaylistClick();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int id = view.getId();
            if (id == R.id.widget_previous) {
                controlsListener.onPreviousLongClick();
            } else if (id == R.id.widget_play_pause) {
                controlsListener.onPlayPauseLongClick();
            } else if (id == R.id.widget_next) {
                controlsListener.onNextLongClick();
            } else {
                controlsListener.onPlaylistLongClick();
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    /** The widget snaps to the left or right side and stays between the top and the bottom. */
    class ScreenEdges implements DragTouchListener.EdgeBounds {
        @Override
        public float getLeftEdge(float screenWidth) {
            return 0;
        }

        @Override
        public float getRightEdge(float screenWidth) {
            // Uses the widget's current width, so the bound moves as the controls open: a 1080
            // pixel screen and a 200 pixel widget give 880.
            return screenWidth - widgetView.getWidth();
        }

        @Override
        public float getTopEdge(float screenHeight) {
            return 0;
        }

        @Override
        public float getBottomEdge(float screenHeight) {
            return screenHeight - widgetView.getHeight();
        }
    }

    /**
     * Only the gesture callbacks it overrides act; the rest keep NoOpDragListener's behaviour.
     */
    class WidgetDragListener extends DragTouchListener.NoOpDragListener {
        @Override
        public void onDown(float x, float y) {
            dragging = true;
        }

        @Override
        public void onMove(float x, float y) {
            // The remove area appears on the first move of a drag, not on touch down, so a plain
            // tap never shows it.
            if (dragging && !removeAreaShown) {
                // Full width with a fixed height, placed at the bottom. FLAG_NOT_TOUCHABLE lets
                // touches fall through it, so the drag continues on the widget.
                WindowManager.LayoutParams removeParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.widget_remove_height),
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
                removeParams.gravity = Gravity.BOTTOM;
                windowManager.addView(removeView, removeParams);
                removeAreaShown = true;
            }
            // Reports params as they stand on every move, including the first.
            if (stateListener != null) {
                stateListener.onPositionChanged(params.x, params.y);
            }
        }

        @Override
        public void onUp(float x, float y) {
            dragging = false;
            // A press with no move never showed the remove area, so there is nothing to check.
            if (!removeAreaShown) {
                return;
            }
            hideRemoveArea();
            // Example: screenBottom 1848 and a 150 pixel remove area give removeTop 1698. A widget
            // at y 1600 that is 120 tall reaches 1720, past 1698, so it is removed.
            int removeTop = screenBottom() - context.getResources().getDimensionPixelSize(R.dimen.widget_remove_height);
            if (params.y + widgetView.getHeight() > removeTop) {
                // hide runs before the REMOVED notice, so the state listener already sees isShown
                // false.
                hide();
                notifyState(State.REMOVED);
            }
        }

        @Override
        public void onTap(float x, float y) {
            // The first tap on a collapsed widget only opens the controls; later taps go to
            // onWidgetClick.
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsListener.onWidgetClick();
            } else {
                expand();
            }
        }

        @Override
        public void onLongPress(float x, float y) {
            controlsListener.onWidgetLongClick();
        }
    }
}
