/*
 * Describes a photo layout template: a numeric code, its image slots, and either a pixel size with
 * offsets, spacing and gap, or a grid with padding, depending on which constructor runs. Nested
 * helpers parse slot ids and grid values from strings and derive inner insets from a width, height
 * and margin. Fields the chosen constructor doesn't set keep Java defaults: null for size, grid
 * and padding, and zero for the floats.
 */
package com.quanerix.spiralphoto.frames;

import android.graphics.Point;

import java.util.ArrayList;

public class PhotoTemplate {
    public static class ViewSlot {
        /**
         * Starts as IMAGE_VIEW, and the constructor doesn't change it.
         */
        ViewType type = ViewType.IMAGE_VIEW;
        int slotId, column;
        String label;

        public ViewSlot(String img, int id, String path, int c) {
            // Drops every "img" and adds 10000000, so "img5" becomes 10000005; any other non-digit
            // left in the text makes parseInt throw NumberFormatException.
            slotId = Integer.parseInt(img.replace("img", "")) + 10000000;
            // The id argument becomes the column and path becomes the label.
            column = id; label = path;
        }

        public int getSlotId() {
            return slotId;
        }

        public int getColumn() {
            return column;
        }

        public ViewType getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }
    }
    public static class GridSize {
        int columns, rows, cellW, cellH;
        public GridSize(String col, String rows, String w, String h) {
            // The layouts give the start, top, bottom and end targets in that order, and the
            // collage connects the end to getRows and the top to getCellH.
            setColumns(col.trim()); setRows(h.trim());
            // The second argument goes to cellH and the fourth to rows, so GridSize("2", "3", "4",
            // "5") gives columns 2, rows 5, cellW 4 and cellH 3; each value is trimmed first, so
            // surrounding spaces are allowed.
            setCellW(w.trim()); setCellH(rows.trim());
        }

        public int getCellW() {
            return cellW;
        }

        public int getCellH() {
            return cellH;
        }

        public int getColumns() {
            return columns;
        }

        public int getRows() {
            return rows;
        }

        /**
         * All four setters use this rule: a one-character value is taken as is, while a longer one
         * loses every "G" and gains 100000, so "7" gives 7 and both "G12" and "12" give 100012. A
         * lone "G" or any other non-digit makes parseInt throw NumberFormatException.
         */
        public void setCellW(String w) {
            this.cellW = (w.length() == 1? Integer.parseInt(w) : Integer.parseInt(w.replace("G", "")) + 100000);
        }

        public void setCellH(String h) {
            this.cellH = (h.length() == 1? Integer.parseInt(h) : Integer.parseInt(h.replace("G", "")) + 100000);
        }

        public void setColumns(String col) {
            this.columns = (col.length() == 1? Integer.parseInt(col) : Integer.parseInt(col.replace("G", "")) + 100000);
        }

        public void setRows(String row) {
            this.rows = (row.length() == 1? Integer.parseInt(row) : Integer.parseInt(row.replace("G", "")) + 100000);
        }
    }

    public static class Insets {
        int innerX, innerY, marginLeft, marginTop;

        public Insets(float w, float h, float f) {
            marginLeft = Math.round(f); marginTop = Math.round(f);
            // Simplifies to h*f/w. For example, w=1000, h=500 and f=20 give (500 - 960*500/1000)/2
            // = 10. A w of zero makes the float math produce NaN or infinity, and Math.round then
            // yields 0 or an int limit.
            float result = (h - ((w-(f*2)) * h) / w) / 2;
            innerX = Math.round(result); innerY = Math.round(result);
        }

        public int getInnerY() {
            return innerY;
        }

        public int getMarginTop() {
            return marginTop;
        }

        public int getMarginLeft() {
            return marginLeft;
        }

        public int getInnerX() {
            return innerX;
        }
    }

    public static class Padding {
        int left, top, bottom, right;

        /**
         * Arguments come as left, top, right, bottom, while the fields are declared as left, top,
         * bottom, right.
         */
        public Padding(int l, int t, int r, int b) {
            left = l; top = t; right = r; bottom = b;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

    }

    public enum ViewType {
        IMAGE_VIEW,
        FRAME_LAYOUT,
        LINEAR_LAYOUT,
        CUSTOM_LINEAR_LAYOUT,
        CONSTRAINT_LAYOUT
    }

    Point size;
    float offsetX, offsetY, spacing, gap;
    int code;
    ArrayList<ViewSlot> slots;
    GridSize grid;
    Padding padding;

    /**
     * m is stored as spacing and p as gap, while imgx and imgy become the offsets.
     */
    public PhotoTemplate(String code, int w, int h, float m, float p, float imgx, float imgy, ArrayList<ViewSlot> slots) {
        this.size = new Point(w,h);
        // Drops every "F" and adds 1000, so "F7" becomes 1007; any other non-digit makes parseInt
        // throw.
        this.code = Integer.parseInt(code.replace("F", "")) + 1000;
        offsetX = imgx; offsetY = imgy;
        spacing = m; gap = p;
        this.slots = slots;
    }

    public PhotoTemplate(String code, ArrayList<ViewSlot> slots, GridSize grid, Padding p) {
        // Uses the same code rule; size, offsets, spacing and gap stay at their defaults here.
        this.code = Integer.parseInt(code.replace("F", "")) + 1000;
        this.slots = slots; this.grid = grid; this.padding = p;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getGap() {
        return gap;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this template's slots.
     */
    public ArrayList<ViewSlot> getSlots() {
        return slots;
    }

    public GridSize getGrid() {
        return grid;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getCode() {
        return code;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public Point getSize() {
        return size;
    }

    public Padding getPadding() {
        return padding;
    }
}
