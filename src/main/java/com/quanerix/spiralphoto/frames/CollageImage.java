/*
 * Holds one collage picture's order and label, with plain getters and setters. It also nests
 * PathSegment, which pairs an android Path with an x and y offset.
 */
package com.quanerix.spiralphoto.frames;

import android.graphics.Path;

/**
 * A collage cell's picture: its order among the chosen pictures, and its path as the label.
 */
public class CollageImage {
    int order;
    String label;


    public CollageImage(int order, String label) {
        this.order = order;
        this.label = label;
    }
    public int getOrder() {
        return this.order;
    }
    public String getLabel() {
        return this.label;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public static class PathSegment {
        public Path path = new Path();
        public float offsetX, offsetY;
        /**
         * The given Path object itself replaces the one made at field initialization, so later
         * changes made through another reference to p show up in getPath.
         */
        public PathSegment(Path p, float x, float y) {
            path = p;
            offsetX = x; offsetY = y;
        }

        public Path getPath() {
                return path;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public float getOffsetX() {
            return offsetX;
        }
    }
}
