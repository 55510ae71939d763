/*
 * Lets the user drag the thin handle views of a collage layout and keeps each handle's
 * ConstraintLayout guideline in step, so the frames on either side resize as the handle moves. Two
 * touch listeners share one helper instance: the vertical one moves a handle on Y and the
 * horizontal one on X. On each move they read the handle's GuidelineSpec from its tag, store it in
 * currentItem, and ask the find helpers for the smallest neighbouring frame among the spec's id
 * lists. Neighbour views are looked up only while the fields are null and are then reused by later
 * moves of any handle. Each move turns the pixel position into a 0..1 guidePercent of the parent's
 * size and writes it to the guideline.
 */
package com.quanerix.spiralphoto.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerix.spiralphoto.customViews.widgets.CollageFrameView;
import com.quanerix.spiralphoto.frames.FormatCatalog;
import com.quanerix.spiralphoto.frames.LayoutTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class implementing touch-based dragging of collage frame guidelines.
 */
public class FrameDragHelper {
    // Touch phase constant for the move action.
    private static final int PHASE_MOVE = 2;

    // --- Drag limits (recomputed on every move) ---/
    float topLimit = -2f;
    /**
     * Pixel bounds for the handle's Y (top/bottom) or X (left/right). They start at -2, and the
     * bound checks in the listeners skip a limit that still equals -2.
     */
    float bottomLimit = -2f;
    float leftLimit = -2f;
    float rightLimit = -2f;

    // --- Ratio representations of limits (0f..1f scale) ---
    float topRatio = -2f;
    /**
     * The same bounds as fractions of the parent's height or width, written to guidePercent when a
     * move is clamped.
     */
    float bottomRatio = -2f;
    float leftRatio = -2f;
    float rightRatio = -2f;

    // --- Touch offsets and the guideline being dragged ---
    float offsetX;
    /**
     * Difference between the view's position and the raw finger position, captured on ACTION_DOWN.
     * This keeps the handle from jumping so its centre sits under the finger.
     */
    float offsetY;
    /**
     * Set on every move before any find helper runs, because those helpers read their id lists
     * from this spec.
     */
    LayoutTemplate.GuidelineSpec currentItem;

    // --- View references used to infer movement boundaries ---
    View leftView;
    /**
     * Cached neighbour frames. Once a finder returns a view, the limits are measured from that
     * view on every later move instead of from the parent's edges.
     */
    View rightView;
    View topView;
    View bottomView;
    /**
     * The parent of the last dragged handle.
     */
    ViewGroup parentGroup;

    /**
     * The list argument is not stored. Each handle's spec comes from its own tag during the drag.
     */
    public FrameDragHelper(ArrayList<LayoutTemplate.GuidelineSpec> guidesList) {}

    /**
     * Touch listener for vertical (top/bottom) movement of a frame.
     */
    public final View.OnTouchListener verticalTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // getActionMasked strips the pointer index, so a secondary-finger event still compares
            // against the plain action codes.
            int eventCode = event.getActionMasked();

            switch (eventCode) {
                case MotionEvent.ACTION_DOWN: {
                    // Example: a view at Y 400 touched at raw Y 650 gives an offset of -250. A
                    // later raw Y of 700 then places the view at 450.
                    offsetY = view.getY() - event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    break;
                // PHASE_MOVE is 2, the same value as MotionEvent.ACTION_MOVE.
                case PHASE_MOVE: {
                    // The tag must hold a GuidelineSpec; any other tag fails this cast.
                    LayoutTemplate.GuidelineSpec guidelineHF = (LayoutTemplate.GuidelineSpec) view.getTag();
                    currentItem = guidelineHF;
                    View guideline = guidelineHF.getGuideline();

                    // 1 Get parent group of view
                    if (view.getParent() instanceof ViewGroup) {
                        parentGroup = (ViewGroup) view.getParent();
                    }

                    // 2 Calculate available ranges for movement
                    if (topView == null) {
                        // While topView is null the top bound is the parent's top edge, 0. A null
                        // result from the finder keeps this path on the next move too.
                        topView = findMinHeightBottomView((ViewGroup) view.getParent());
                        topLimit = 0;
                    } else {
                        topLimit = topView.getY();
                    }

                    if (bottomView == null) {
                        bottomView = findMinHeightTopView((ViewGroup) view.getParent());
                        // parentGroup is only assigned when the parent is a ViewGroup, and this
                        // line needs it non-null.
                        bottomLimit = parentGroup.getHeight();
                    } else {
                        bottomLimit = bottomView.getY() + bottomView.getHeight();
                    }

                    // 3 Calculate bound limit
                    topLimit += view.getHeight();
                    // The top bound moves down by one handle height and the bottom bound up by
                    // two. Example with parent height 1000, handle 20 and no neighbours: the
                    // limits are 20 and 960.
                    bottomLimit -= (view.getHeight() * 2);

                    // The view's height is an int, so the half-height uses integer division. In
                    // the example above the ratios are (20 + 10) / 1000 = 0.03 and (960 + 10) /
                    // 1000 = 0.97.
                    topRatio = (topLimit + view.getHeight() / 2) / parentGroup.getHeight();
                    bottomRatio = (bottomLimit + view.getHeight() / 2) / parentGroup.getHeight();

                    // Apply touch offset and compute new position
                    float newY = event.getRawY() + offsetY;
                    // The guideline tracks the handle's centre. With newY 500 and a handle of 20
                    // in a parent of 1000, guidePercent becomes 510 / 1000 = 0.51.
                    float newGuideline = (newY + view.getHeight() / 2) / parentGroup.getHeight();

                    // Boundary constraint
                    // Check if movement exceeds allowed limits
                    if ((topLimit != -2 && newY < topLimit)) {
                        // When the move is clamped, the view snaps to the pixel limit and the
                        // guideline takes the matching precomputed ratio rather than newGuideline.
                        newY = topLimit;
                        view.setY(newY);
                        // Update guideline alignment to reflect constrained position
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = topRatio;
                        guideline.setLayoutParams(layoutParams);
                    } else if ((bottomLimit != -2 && newY > bottomLimit)) {
                        newY = bottomLimit;
                        view.setY(newY);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = bottomRatio;
                        guideline.setLayoutParams(layoutParams);
                        guideline.requestLayout();
                    } else {
                        // Apply new position and update alignment
                        view.setY(newY);
                        // The guideline's params must be ConstraintLayout.LayoutParams, so the
                        // guideline has to sit directly in a ConstraintLayout.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = newGuideline;
                        guideline.setLayoutParams(layoutParams);
                        guideline.requestLayout();
                    }
                    break;
                }
                default:
                    // Returning false for other actions, such as cancel, leaves those events to
                    // other handlers.
                    return false;
            }

            return true;
        }
    };

    /**
     * Touch listener for horizontal (left/right) movement of a frame.
     */
    public final View.OnTouchListener horizontalTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventCode = event.getActionMasked();
            switch (eventCode) {
                case MotionEvent.ACTION_DOWN: {
                    // Same offset capture as the vertical listener, on the X axis.
                    offsetX = view.getX() - event.getRawX();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    break;
                case PHASE_MOVE: {
                    LayoutTemplate.GuidelineSpec guidelineVF = (LayoutTemplate.GuidelineSpec) view.getTag();
                    currentItem = guidelineVF;
                    View guideline = guidelineVF.getGuideline();

                    if (view.getParent() instanceof ViewGroup) {
                        parentGroup = (ViewGroup) view.getParent();
                    }

                    // Unlike the vertical case, the left bound gets the handle's width added only
                    // when a neighbour is cached; with no neighbour it stays 0.
                    if (leftView == null) {
                        leftView = findMinWidthRightView((ViewGroup) view.getParent());
                        leftLimit = 0;
                    } else {
                        // Only the neighbour's X is truncated to int before the handle width is
                        // added.
                        leftLimit = (int) leftView.getX() + view.getWidth();
                    }

                    if (rightView == null) {
                        rightView = findMinWidthLeftView((ViewGroup) view.getParent());
                        rightLimit = parentGroup.getWidth();
                    } else {
                        rightLimit = (int) rightView.getX() + rightView.getWidth();
                    }

                    // Example: parent width 1000, handle 20, no neighbours gives a rightLimit of
                    // 960 and a rightRatio of (960 + 10) / 1000 = 0.97.
                    rightLimit = (rightLimit - view.getWidth() * 2);
                    leftRatio = (leftLimit + view.getWidth() / 2) / parentGroup.getWidth();
                    rightRatio = (rightLimit + view.getWidth() / 2) / parentGroup.getWidth();

                    float newX = event.getRawX() + offsetX;
                    // Casting to ConstraintLayout requires the handle's parent to be one;
                    // otherwise this throws.
                    parentGroup = (ConstraintLayout) view.getParent();
                    float newGuideline = (newX + view.getWidth() / 2) / parentGroup.getWidth();

                    // While the format catalog reports itself loaded, this branch wins over the
                    // bounds checks, so the position is never clamped. Example: newX 300 with
                    // width 20 in a parent of 1000 puts the view at 340 and sets guidePercent to
                    // 0.34.
                    if (FormatCatalog.getInstance().isLoaded()) {
                        // Move the view by two times its width to separate
                        // it from default guideline
                        view.setX(newX + (view.getWidth() * 2));
                        newGuideline = ((newX + (view.getWidth() * 2)) / parentGroup.getWidth());
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = newGuideline;
                        guideline.setLayoutParams(layoutParams);
                    } else if ((leftLimit != -2 && newX < leftLimit)) {
                        // Clamping mirrors the vertical listener: the view is pinned to the limit
                        // and the guideline uses leftRatio or rightRatio.
                        newX = leftLimit;
                        view.setX(newX);
                        // Update guideline alignment to reflect constrained position
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = leftRatio;
                        guideline.setLayoutParams(layoutParams);
                    } else if ((rightLimit != -2 && newX > rightLimit)) {
                        newX = rightLimit;
                        view.setX(newX);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = rightRatio;
                        guideline.setLayoutParams(layoutParams);
                    } else {
                        view.setX(newX);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = newGuideline;
                        guideline.setLayoutParams(layoutParams);
                    }
                    // A single requestLayout after all branches triggers a re-layout of the
                    // guideline for whichever case ran.
                    guideline.requestLayout();
                    break;
                }
                default:
                    return false;
            }
            return true;
        }
    };

    // --- Helper methods to search neighbor boundaries ---

    public View findMinHeightBottomView(ViewGroup root) {
        // Heights and views are filled in parallel, so index i in one list matches index i in the
        // other.
        ArrayList<Integer> views = new ArrayList<>();
        List<View> potentialviews = new ArrayList<>();

        if (currentItem != null && currentItem.getStartIds() != null && currentItem.getStartIds().size() != 0) {
            // Iterate through the current item views and layouts
            for (int j = 0; j < currentItem.getStartIds().size(); j++) {
                CollageFrameView currView = root.findViewById(currentItem.getStartIds().get(j));
                views.add(currView.getHeight());
                potentialviews.add(currView);
            }
        }
        View maxView;
        if (views.size() != 0) {
            // Collections.min finds the smallest height and indexOf returns its first occurrence,
            // so on a tie the earliest id in startIds wins. Example: heights [300, 120, 120]
            // select the view at index 1.
            maxView = potentialviews.get(views.indexOf(Collections.min(views)));
        } else {
            maxView = null;
        }
        // An empty or absent id list gives null, which leaves the caller on the parent-edge bound.
        if (maxView != null) return maxView;
        return null;
    }

    /**
     * Same selection as the start-side finder, applied to the spec's end ids, picking the shortest
     * frame.
     */
    public View findMinHeightTopView(ViewGroup root) {
        ArrayList<Integer> views = new ArrayList<>();
        List<View> potentialviews = new ArrayList<>();

        if (currentItem != null && currentItem.getEndIds() != null && currentItem.getEndIds().size() != 0) {
            // Iterate through the current item views and layouts
            for (int j = 0; j < currentItem.getEndIds().size(); j++) {
                CollageFrameView currView = root.findViewById(currentItem.getEndIds().get(j));
                views.add(currView.getHeight());
                potentialviews.add(currView);
            }
        }
        View maxView;
        if (views.size() != 0) {
            maxView = potentialviews.get(views.indexOf(Collections.min(views)));
        } else {
            maxView = null;
        }
        if (maxView != null) return maxView;
        return null;
    }

    /**
     * Same pattern over the spec's top ids, comparing widths for the horizontal listener.
     */
    public View findMinWidthRightView(ViewGroup root) {
        ArrayList<Integer> views = new ArrayList<>();
        List<View> potentialviews = new ArrayList<>();

        if (currentItem != null && currentItem.getTopIds() != null && currentItem.getTopIds().size() != 0) {
            // Iterate through the current item views and layouts
            for (int j = 0; j < currentItem.getTopIds().size(); j++) {
                CollageFrameView currView = root.findViewById(currentItem.getTopIds().get(j));
                // The value stored is the width, even though the local is named heightSize.
                int heightSize = currView.getWidth();
                views.add(heightSize);
                potentialviews.add(currView);
            }
        }
        View maxView;
        if (views.size() != 0) {
            maxView = potentialviews.get(views.indexOf(Collections.min(views)));
        } else {
            maxView = null;
        }
        if (maxView != null) return maxView;
        return null;

    }

    /**
     * Same pattern over the spec's bottom ids, comparing widths. Ties go to the first listed view.
     */
    public View findMinWidthLeftView(ViewGroup root) {
        ArrayList<Integer> views = new ArrayList<>();
        List<View> potentialviews = new ArrayList<>();

        if (currentItem != null && currentItem.getBottomIds() != null && currentItem.getBottomIds().size() != 0) {
            // Iterate through the current item views and layouts
            for (int j = 0; j < currentItem.getBottomIds().size(); j++) {
                CollageFrameView currView = root.findViewById(currentItem.getBottomIds().get(j));
                int heightSize = currView.getWidth();
                views.add(heightSize);
                potentialviews.add(currView);
            }
        }
        View maxView;
        if (views.size() != 0) {
            maxView = potentialviews.get(views.indexOf(Collections.min(views)));
        } else {
            maxView = null;
        }
        if (maxView != null) return maxView;
        return null;
    }
}
