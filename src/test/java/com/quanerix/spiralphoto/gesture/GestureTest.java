/*
 * Drives ScaleRotateListener and RecyclerItemClickListener with hand-built MotionEvents under
 * Robolectric: a pinch or a drag on one view of a laid-out pair must scale, turn and move its
 * partner the same way, a drag stops at a bound set by the parent's width, and a tap on a
 * RecyclerView row reports that row's adapter position.
 */
package com.quanerix.spiralphoto.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** A touch event of one or more fingers, at the given points. */
    public static MotionEvent event(int action, float[]... points) {
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the array index, so a finger keeps its id from one event to the
            // next as long as callers pass the fingers in the same order.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, x and y precision are 1, and every other
        // field is zero.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * Measures and lays out exactly size by size at the origin, so getWidth and getHeight report
     * size without a real window pass.
     */
    private static void layOut(View view, int size) {
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
    }

    /** Two 400 px views, a touched one and its pair, in a laid-out 1000 px parent. */
    private static View[] pairIn1000pxParent() {
        // The activity only provides a context; the parent is never added to its window, so layOut
        // has to size it by hand.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        View front = new View(parent.getContext());
        View back = new View(parent.getContext());
        parent.addView(front, new FrameLayout.LayoutParams(400, 400));
        parent.addView(back, new FrameLayout.LayoutParams(400, 400));
        layOut(parent, 1000);
        return new View[]{front, back};
    }

    public static int pointerDown(int index) {
        // Puts the new pointer's index in the bits above ACTION_POINTER_INDEX_SHIFT; for index 1
        // that is 5 | 1 << 8, which is 261.
        return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void pinchScalesAndTurnsTheViewAndItsPairTogether() {
        View[] views = pairIn1000pxParent();
        View front = views[0];
        View back = views[1];
        // The touched view arrives through onTouch, and the listener holds only the partner.
        ScaleRotateListener listener = new ScaleRotateListener(back);

        listener.onTouch(front, event(MotionEvent.ACTION_DOWN, new float[]{100, 200}));
        listener.onTouch(front, event(pointerDown(1), new float[]{100, 200}, new float[]{200, 200}));
        // the fingers move twice as far apart and turn a quarter turn
        listener.onTouch(front, event(MotionEvent.ACTION_MOVE, new float[]{100, 200}, new float[]{100, 400}));

        // The finger spacing goes from 100 px (100,200 to 200,200) to 200 px (100,200 to 100,400),
        // so the scale is 2, and the line between the fingers turns from horizontal to vertical,
        // 90 degrees.
        assertEquals(2f, front.getScaleX(), 0.01f);
        assertEquals(2f, back.getScaleY(), 0.01f);
        assertEquals(90f, front.getRotation(), 0.01f);
        assertEquals(90f, back.getRotation(), 0.01f);
    }

    @Test
    public void oneFingerDragMovesBothViewsAndStopsAtTheParentsEdge() {
        View[] views = pairIn1000pxParent();
        View front = views[0];
        View back = views[1];
        ScaleRotateListener listener = new ScaleRotateListener(back);

        listener.onTouch(front, event(MotionEvent.ACTION_DOWN, new float[]{10, 10}));
        listener.onTouch(front, event(MotionEvent.ACTION_MOVE, new float[]{60, 40}));
        // The move to (60,40) minus the down point (10,10) gives a translation of 50 by 30, copied
        // to the partner.
        assertEquals(50f, front.getTranslationX(), 0.01f);
        assertEquals(30f, back.getTranslationY(), 0.01f);

        // the right limit keeps 100 px of the parent's width free: 1000 - 100
        listener.onTouch(front, event(MotionEvent.ACTION_MOVE, new float[]{5000, 40}));
        assertEquals(900f, front.getTranslationX(), 0.01f);
        // Both views clamp to the same 900, so the pair stays in step even when the finger runs
        // far past the limit.
        assertEquals(900f, back.getTranslationX(), 0.01f);
    }

    @Test
    public void aTapOnARecyclerViewRowReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(recyclerView);
        layOut(recyclerView, 500);
        List<Integer> clicked = new ArrayList<>();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        clicked.add(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));

        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{50, 250}));
        recyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{50, 250}));

        // Rows are 100 px tall from y 0, so y 250 lies in the third row, position 2.
        assertEquals(List.of(2), clicked);
        // More than two rows were laid out, so the tap had to pick among several children.
        assertTrue(recyclerView.getChildCount() > 2);
    }
}
