package com.quanerix.spiralphoto.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item touch listener that reports clicks and long clicks
 * on the items of the recyclerView.
 *
 */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final OnItemClickListener listener;
    /**
     * Interface for callback when an item has been clicked
     */
    public interface OnItemClickListener {

        /**
         * Called when an item has been clicked
         *
         * @param view     The child view that was clicked
         * @param position The position of the view clicked in the Adapter
         */
        void onItemClick(View view, int position);
        /**
         * Called when an item has been long clicked
         *
         * @param view     The child view that was clicked
         * @param position The position of the view clicked in the Adapter
         */
        void onItemLongClick(View view, int position);
    }

    /**
     * RecylerView item click listener class
     *
     * @param context   App context
     * @param recyclerView reference to recylerView
     * @param listener  Receiver of click and long click callbacks, may be null
     */
    public RecyclerItemClickListener(Context context, RecyclerView recyclerView,
                                     OnItemClickListener listener) {

        this.listener = listener;

        // The gesture listener keeps a back reference so a long press can reach this instance's
        // listener.
        this.gestureDetector = new GestureDetector(context, new ItemGestureListener(recyclerView, this));
    }

    /**
     * Handles single tap and long press gestures
     */
    public static final  class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {


        final RecyclerView recyclerView;
        final RecyclerItemClickListener owner;
        ItemGestureListener(RecyclerView recyclerView, RecyclerItemClickListener owner) {

            this.recyclerView = recyclerView;
            this.owner = owner;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap counts as consumed so onTouchEvent returns true, and the click fires from the
            // intercept method.
            return true;
        }


        @Override
        public void onLongPress(MotionEvent e) {

            // Finds the child under the press; a press on empty space gives null and no callback.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (child != null && RecyclerItemClickListener.getListener(owner) != null) {
                RecyclerItemClickListener.getListener(owner).onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
            }


        }

    }

    /**
     * Returns the click listener of the given instance, which may be null.
     */
    public static final OnItemClickListener getListener(RecyclerItemClickListener recyclerItemClickListener) {
        return recyclerItemClickListener.listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // The tap is reported from interception, but false is always returned so the RecyclerView
        // keeps scrolling and handling its own touches.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // The event is never consumed here, so the child views and scrolling still work.
        return false;

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
