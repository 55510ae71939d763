/*
 * Drives the collage editor end to end under Robolectric with native graphics, so views really
 * draw and pixels can be read back. Each test first calls openCollage, which goes from home
 * through the collage button to a layout holding three picked photos, and then works one tool
 * through clicks, touches and activity results. The picker, filter and adjust screens are not
 * started; their replies are handed back with receiveResult on the intent that was recorded. Only
 * the crop screen is started and its own result returned. The views, stickers, drawn pixels or
 * saved files are then checked, and AppDriver closes every activity after each test.
 */
package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.ShareActivity;
import com.quanerix.spiralphoto.customViews.widgets.CollageImageView;
import com.quanerix.spiralphoto.customViews.widgets.ResizeHandle;
import com.quanerix.spiralphoto.fragments.AdjustFrag;
import com.quanerix.spiralphoto.fragments.FilterFragment;
import com.quanerix.spiralphoto.fragments.GridCollageFragment;
import com.quanerix.spiralphoto.fragments.HomeFragment;
import com.quanerix.spiralphoto.fragments.StickerItemFragment;
import com.quanerix.spiralphoto.frames.CollageImage;
import com.quanerix.spiralphoto.frames.LayoutTemplate;
import com.quanerix.spiralphoto.frames.SquareLayouts;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {

    @After
    public void closeTheApp() {
        // Runs after every test, so each test launches a fresh app.
        AppDriver.closeAll();
    }

    /** Home, the collage button, three picked photos. */
    static MainActivity openCollage() throws Exception {
        // launchToHome returns the splash and the main activity, and index 1 is the main screen.
        MainActivity main = (MainActivity) AppDriver.launchToHome()[1];
        AppDriver.click(main, R.id.iv_collage);
        // The collage button starts the photo picker for a result, and its intent is kept so that
        // the reply can be matched to it.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            photos.add(PictureFiles.photo("Camera", name).getPath());
        }
        // The picker's reply puts the three file paths in a string list under "result".
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        AppDriver.idle();
        // each cell shows the placeholder colour until its photo has loaded
        AppDriver.waitFor(() -> cells(main).size() == 3
                && cells(main).stream().allMatch(cell -> cell.getDrawable() instanceof BitmapDrawable));
        AppDriver.idleFor(Duration.ofSeconds(1)); // the new layout settles
        AppDriver.forgetStarted(main);
        return main;
    }

    static GridCollageFragment collage(MainActivity main) {
        return (GridCollageFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GridCollageFragment.class.getName());
    }

    static List<CollageImageView> cells(MainActivity main) {
        // Only cells under fl_dynamic are collected, in drawing order, so an index keeps naming
        // the same cell until the layout is rebuilt.
        return views(main.findViewById(R.id.fl_dynamic), CollageImageView.class, new ArrayList<>());
    }

    /** The views of a type in a tree, in drawing order. */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
        // A matching view is not searched further, so views of the type nested inside a match are
        // not collected.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    @Test
    public void openingBuildsALayoutWithACellForEachPhotoAndFillsThem() throws Exception {
        MainActivity main = openCollage();
        AppDriver.screenshot(main);
        for (CollageImageView cell : cells(main)) {
            // Each cell must be laid out with a real size and carry the CollageImage tag that
            // pathOf reads.
            assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
            assertTrue(cell.getTag(R.string.imageview_key) != null);
        }
    }

    @Test
    public void doneSavesTheCollageUnderPicsSpiralAndOpensTheShareScreen() throws Exception {
        MainActivity main = openCollage();
        AppDriver.screenshot(main);
        AppDriver.click(main, R.id.iv_done);
        // The save finishes later, so the test polls until some activity has been started.
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // result_path names the saved file, which must sit in a folder called PicsSpiral and
        // decode to a picture.
        File saved = new File(share.getStringExtra("result_path"));
        assertEquals("PicsSpiral", saved.getParentFile().getName());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
    }

    @Test
    public void eachFormatTabSizesTheCollageToItsRatioAndALayoutRebuildsTheCells() throws Exception {
        MainActivity main = openCollage();
        SmartTabLayout formats = main.findViewById(R.id.viewpager_tab);
        View collage = main.findViewById(R.id.fl_collage);
        // The expected width to height ratio for each of the six format tabs, in tab order; for
        // example 1.3333 means a collage 400 px wide is about 300 px tall.
        float[] ratios = {1f, 0.56333f, 1.3333f, 0.75f, 1.9047619f, 1.7751479f};
        for (int format = 0; format < ratios.length; format++) {
            formats.getTabAt(format).performClick();
            AppDriver.idle();
            AppDriver.screenshot(main);
            // The tolerance of 0.01 allows for whole pixel sizes; a square measured at 1080 by
            // 1079 still gives about 1.0009.
            assertEquals(ratios[format], (float) collage.getWidth() / collage.getHeight(), 0.01f);
            // Changing the format keeps one cell for each of the three photos.
            assertEquals("format " + format, 3, cells(main).size());
        }

        // a layout of the square format for two photos: two cells, the third photo left out
        formats.getTabAt(0).performClick();
        AppDriver.idle();
        RecyclerView layouts = null;
        // The layout lists live on pager pages, which are child fragments of the collage fragment;
        // only the page at position 0, the square format, is used.
        for (Fragment page : collage(main).getChildFragmentManager().getFragments()) {
            if (FragmentPagerItem.getPosition(page.getArguments()) == 0) {
                layouts = page.getView().findViewById(R.id.rv_options);
            }
        }
        int two = 0;
        // Finds the index of the first square layout with exactly two frames; if there is none,
        // get throws and the test fails.
        while (SquareLayouts.square.get(two).getFrames().size() != 2) {
            two++;
        }
        // The row must be scrolled into view, because a view holder exists only for laid out rows.
        layouts.scrollToPosition(two);
        AppDriver.screenshot(main);
        layouts.findViewHolderForAdapterPosition(two).itemView.findViewById(R.id.frame).performClick();
        AppDriver.idle();
        AppDriver.screenshot(main);
        assertEquals(2, cells(main).size());
    }

    static void tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.mainTab)).getTabAt(position).select();
        AppDriver.idle();
        AppDriver.screenshot(main);
    }

    @Test
    public void theBorderSliderPadsEveryCell() throws Exception {
        MainActivity main = openCollage();
        tab(main, 1);
        // Drags the border slider from its start to its end.
        AppDriver.drag(main.findViewById(R.id.sb_border_value), 0, 1);

        // the slider's end, 30dp, around each cell (the corner slider is hidden, ll_corner GONE)
        int border = Math.round(30 * main.getResources().getDisplayMetrics().density);
        // The padding sits on each cell's parent frame. The one pixel tolerance covers rounding;
        // for example, density 2.625 gives 78.75, which rounds to 79.
        for (CollageImageView cell : cells(main)) {
            View frame = (View) cell.getParent();
            assertEquals(border, frame.getPaddingLeft(), 1);
            assertEquals(border, frame.getPaddingBottom(), 1);
        }
    }

    @Test
    public void draggingADividerAcrossItsLineResizesTheCellsOnBothSides() throws Exception {
        MainActivity main = openCollage();
        // the youtube format's layouts have dividers
        ((SmartTabLayout) main.findViewById(R.id.viewpager_tab)).getTabAt(5).performClick();
        AppDriver.idleFor(Duration.ofSeconds(1));
        // Selecting a cell shows the divider handles, and the loop below requires each of them to
        // be visible.
        cells(main).get(0).performClick();
        AppDriver.idle();
        AppDriver.screenshot(main);
        List<ResizeHandle> handles =
                views(main.findViewById(R.id.fl_dynamic), ResizeHandle.class, new ArrayList<>());
        assertTrue(handles.size() > 0);
        for (ResizeHandle handle : handles) {
            assertEquals(View.VISIBLE, handle.getVisibility());
            // Each handle is tagged with the divider it moves, which gives its guideline and
            // whether the line runs upright.
            LayoutTemplate.GuidelineSpec divider =
                    (LayoutTemplate.GuidelineSpec) handle.getTag();
            boolean upright = divider.getOrientation() == LayoutTemplate.Orientation.VERTICAL;
            View line = divider.getGuideline();
            // guidePercent is the line's place as a fraction of the parent's width or height.
            float percent = ((ConstraintLayout.LayoutParams) line.getLayoutParams()).guidePercent;
            View parent = (View) handle.getParent();
            // Cell sizes along the drag direction are recorded before the drag and then compared
            // index by index afterwards.
            List<Integer> before = new ArrayList<>();
            for (CollageImageView cell : cells(main)) {
                before.add(upright ? cell.getWidth() : cell.getHeight());
            }

            // 150 collage pixels across the line: right for an upright divider, down for a lying one
            float x = handle.getX() + handle.getWidth() / 2f;
            float y = handle.getY() + handle.getHeight() / 2f;
            float dx = upright ? 150 : 0;
            float dy = upright ? 0 : 150;
            AppDriver.touch(handle, x, y, x + dx, y + dy);
            AppDriver.screenshot(main);
            float moved = ((ConstraintLayout.LayoutParams) line.getLayoutParams()).guidePercent - percent;
            // The line must move by the dragged pixels as a fraction of the parent; for example,
            // 150 px in a parent 1000 px wide moves guidePercent by 0.15.
            assertEquals(upright ? dx / parent.getWidth() : dy / parent.getHeight(), moved, 0.01f);
            int grown = 0;
            int shrunk = 0;
            for (int i = 0; i < before.size(); i++) {
                int after = upright ? cells(main).get(i).getWidth() : cells(main).get(i).getHeight();
                grown += after > before.get(i) ? 1 : 0;
                shrunk += after < before.get(i) ? 1 : 0;
            }
            // At least one cell must grow and one must shrink, since the moved line takes space
            // from one side and gives it to the other.
            assertTrue(grown > 0 && shrunk > 0);
        }
    }

    private static String pathOf(CollageImageView cell) {
        // The label of the cell's CollageImage tag is used throughout as the path of the picture
        // the cell shows.
        return ((CollageImage) cell.getTag(R.string.imageview_key)).getLabel();
    }

    /** A tool on the selected cell: waits for the picture it writes. */
    private static Bitmap afterTool(MainActivity main, CollageImageView cell, int tool) throws Exception {
        String before = pathOf(cell);
        AppDriver.click(main, tool);
        // Polls until the cell names a different path and the loading indicator is not visible;
        // only then is the new file decoded.
        AppDriver.waitFor(() -> !pathOf(cell).equals(before) && main.findViewById(R.id.loading_indicator_view).getVisibility() != View.VISIBLE);
        return BitmapFactory.decodeFile(pathOf(cell));
    }

    @Test
    public void theSelectedCellIsFlippedTurnedAndDeletedAndAnEmptyCellPicksAPhoto() throws Exception {
        MainActivity main = openCollage();
        CollageImageView cell = cells(main).get(0);
        // the cell's photo gets a green top left quarter, so flips show
        Bitmap marked = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        marked.eraseColor(Color.BLUE);
        Canvas quarter = new Canvas(marked);
        quarter.clipRect(0, 0, 200, 150);
        quarter.drawColor(Color.GREEN);
        // Overwrites the file the cell names, so the tools below start from the marked picture.
        AppDriver.savePng(marked, new File(pathOf(cell)));
        // Clicking a cell selects it, and the tools act on the selected cell.
        cell.performClick();
        AppDriver.idle();

        // the saved pictures are compressed: green, give or take
        assertEquals(0xff00ff00, afterTool(main, cell, R.id.cv_h_flip).getPixel(350, 50), 0x000404);
        // The vertical flip then moves the green quarter from the top right to the bottom right,
        // which covers (350, 250).
        assertEquals(0xff00ff00, afterTool(main, cell, R.id.cv_v_flip).getPixel(350, 250), 0x000404);
        Bitmap turned = afterTool(main, cell, R.id.cv_rotate);
        // A quarter turn swaps the 400 by 300 sizes.
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());

        // Deleting clears the cell's tag, and a tap on the emptied cell then starts the picker.
        AppDriver.click(main, R.id.cv_delete);
        assertEquals(null, cell.getTag(R.string.imageview_key));
        cell.performClick();
        AppDriver.idle();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is asked for at most one photo, since the emptied cell takes one.
        assertEquals(1, picker.getIntExtra("max", 0));
        File picked = PictureFiles.photo("Camera", "d.png");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(picked.getPath()))));
        AppDriver.idle();
        assertEquals(picked.getPath(), pathOf(cell));
    }

    /** A tool of the selected cell opens its screen, and the picture it returns fills the cell. */
    private static void assertCellRoundTrip(int tool, Class<?> screen) throws Exception {
        MainActivity main = openCollage();
        // The second cell is tracked by its id and looked up again when the result arrives.
        int id = cells(main).get(1).getId();
        main.findViewById(id).performClick();
        AppDriver.idle();
        AppDriver.click(main, tool);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        // The tool's screen is started with that screen's class name as the intent action.
        assertEquals(screen.getName(), opened.getAction());

        File edited = PictureFiles.photo("temp", "edited.png");
        // The edited picture comes back under "PATH", and the cell must switch to that path.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("PATH", edited.getPath()));
        AppDriver.idle();
        AppDriver.waitFor(() -> edited.getPath().equals(pathOf(main.findViewById(id))));
    }

    @Test
    public void aCellsFilterToolOpensTheFilterScreenAndItsPictureFillsTheCell() throws Exception {
        assertCellRoundTrip(R.id.cv_filters, FilterFragment.class);
    }

    @Test
    public void aCellsAdjustToolOpensTheAdjustScreenAndItsPictureFillsTheCell() throws Exception {
        assertCellRoundTrip(R.id.cv_adjust, AdjustFrag.class);
    }

    @Test
    public void aLongPressedPhotoDroppedOnAnotherCellSwapsTheTwo() throws Exception {
        MainActivity main = openCollage();
        int from = cells(main).get(0).getId();
        int to = cells(main).get(1).getId();
        String first = pathOf(main.findViewById(from));
        String second = pathOf(main.findViewById(to));
        CollageImageView dragged = main.findViewById(from);
        // performLongClick returns true only when a listener handles it, and here that listener
        // starts the drag.
        assertTrue(dragged.performLongClick());

        // the system's part of the drag: started and ended to every cell, the drop to the target
        List<CollageImageView> all = cells(main);
        // Replays the drag in the order the system sends it: started to every cell, then the drop
        // to the target only, then ended to every cell.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            for (CollageImageView cell : all) {
                if (action != DragEvent.ACTION_DROP || cell.getId() == to) {
                    // Each event carries the dragged cell as its local state, at point (10, 10)
                    // and with the result true.
                    cell.dispatchDragEvent(DragEvent.obtain(action, 10, 10, 0, 0, 0, dragged, null, null, null, null, true));
                }
            }
        }
        AppDriver.idle();
        // The two cells have exchanged paths.
        assertEquals(second, pathOf(main.findViewById(from)));
        assertEquals(first, pathOf(main.findViewById(to)));
    }

    /** A tap on a list's row, as an item touch listener reads it. */
    static void tapRow(MainActivity main, int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        list.scrollToPosition(position);
        AppDriver.screenshot(main);
        // The row is scrolled to first, so that its view holder exists.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        // Touching down and up at the same point makes a tap, not a drag, which the item touch
        // listener then reads; the coordinates are the row's centre in the list.
        AppDriver.touch(list, x, y, x, y);
    }

    @Test
    public void theBackgroundTakesAColourATextureOrAPickedPhoto() throws Exception {
        MainActivity main = openCollage();
        tab(main, 2);
        ImageView background = main.findViewById(R.id.clg_bg);

        AppDriver.click(main, R.id.cv_bg_color);
        EditorJobsTest.tapItem(main, R.id.rv_bg_color, 3, R.id.cont);
        // Colour row 3 must turn the background into entry 3 of color_list.
        assertEquals(main.getResources().getIntArray(R.array.color_list)[3],
                ((ColorDrawable) background.getBackground()).getColor());

        AppDriver.click(main, R.id.cv_bg_texture);
        tapRow(main, R.id.ll_bg, 1);
        // The texture drawable is kept so that the picked photo must then replace it.
        Drawable texture = AppDriver.waitForNewPicture(background, null);

        AppDriver.click(main, R.id.cv_bg_image);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The background picker allows only one photo.
        assertEquals(1, picker.getIntExtra("max", 0));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(List.of(PictureFiles.photo("Camera", "d.png").getPath()))));
        AppDriver.waitForNewPicture(background, texture);
    }

    @Test
    public void textIsAddedStyledAndEdited() throws Exception {
        MainActivity main = openCollage();
        tab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cont_text).getVisibility());
        ((EditText) main.findViewById(R.id.textSelected)).setText("A much wider line\nab");
        AppDriver.click(main, R.id.iv_text_done);
        StickerView stickers = main.findViewById(R.id.sticker_view);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("A much wider line\nab", text.getText());

        // the font list shows first
        Typeface font = text.getTypeface();
        EditorJobsTest.tapItem(main, R.id.rvFonts, 1, R.id.cont);
        // Choosing another font must set a different Typeface object, compared by reference.
        assertTrue(text.getTypeface() != font);

        int[] colours = main.getResources().getIntArray(R.array.color_list);
        AppDriver.click(main, R.id.cv_text_color);
        EditorJobsTest.tapItem(main, R.id.rvColors, 3, R.id.cont);
        assertEquals(colours[3], text.getTextColor());
        AppDriver.click(main, R.id.cv_shadow_color);
        EditorJobsTest.tapItem(main, R.id.rvShadowColors, 4, R.id.cont);
        assertEquals(colours[4], text.getShadowColor());

        AppDriver.click(main, R.id.cv_aligment);
        AppDriver.click(main, R.id.btn_left_align);
        float left = EditorJobsTest.lastLineCentre(EditorJobsTest.drawn(text));
        AppDriver.click(main, R.id.btn_right_align);
        // Right alignment must put the short last line's centre more than 20 px to the right of
        // where left alignment put it.
        assertTrue(left + 20 < EditorJobsTest.lastLineCentre(EditorJobsTest.drawn(text)));

        // a texture fills the letters instead of their colour
        AppDriver.click(main, R.id.cv_texture);
        EditorJobsTest.tapItem(main, R.id.rvTextures, 1, R.id.cont);
        Bitmap textured = EditorJobsTest.drawn(text);
        boolean other = false;
        for (int y = 0; y < textured.getHeight(); y++) {
            for (int x = 0; x < textured.getWidth(); x++) {
                // Shifting right by 24 bits gives the alpha byte. The loop looks for any fully
                // opaque pixel that is not the text colour, which shows that the texture filled
                // the letters.
                other |= textured.getPixel(x, y) >>> 24 == 255 && textured.getPixel(x, y) != colours[3];
            }
        }
        assertTrue(other);

        AppDriver.click(main, R.id.cv_text_opacity);
        // Drags the opacity slider from its end to its start, which must leave alpha at 40.
        AppDriver.drag(main.findViewById(R.id.sb_text_opacity), 1, 0);
        assertEquals(40, text.getAlpha());

        AppDriver.click(main, R.id.cv_edit_text);
        EditText field = main.findViewById(R.id.textSelected);
        // Editing reopens the field holding the sticker's current text.
        assertEquals("A much wider line\nab", field.getText().toString());
        field.setText("Hello");
        AppDriver.click(main, R.id.iv_text_done);
        assertEquals("Hello", ((TextSticker) stickers.getCurrentSticker()).getText());
    }

    @Test
    public void aStickerFromACategoryIsAdded() throws Exception {
        MainActivity main = openCollage();
        tab(main, 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cont_stickers).getVisibility());
        for (Fragment page : collage(main).getChildFragmentManager().getFragments()) {
            // Looks among the collage's child fragments for the sticker page of category position
            // 1, then taps the third sticker in it.
            if (page instanceof StickerItemFragment && page.getArguments().getInt("position") == 1) {
                RecyclerView stickers = page.getView().findViewById(R.id.recyclerView);
                AppDriver.screenshot(main);
                stickers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.frame).performClick();
                AppDriver.idle();
            }
        }
        Sticker added = ((StickerView) main.findViewById(R.id.sticker_view)).getCurrentSticker();
        // A sticker added from a category is tagged "sticker".
        assertEquals("sticker", added.getTag());
    }

    /** The screen the tool starts returns a new picture of the photo sticker, which takes it. */
    private static File editedBy(MainActivity main, int tool, Class<?> screen) throws Exception {
        AppDriver.click(main, tool);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), opened.getAction());
        // Each screen's result gets its own file, named after the screen class.
        File edited = PictureFiles.photo("temp", screen.getSimpleName() + ".png");
        // the collage is left for the screen, then comes back with its result
        AppDriver.controllers.get(main).pause().stop().restart();
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("PATH", edited.getPath()));
        AppDriver.controllers.get(main).resume();
        AppDriver.idle();
        return edited;
    }

    @Test
    public void aPhotoStickerIsPickedThenFadedFilteredAdjustedAndCropped() throws Exception {
        MainActivity main = openCollage();
        tab(main, 6);
        // Tab 6 starts the picker at once, with no further click.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        File photo = PictureFiles.photo("Camera", "d.png");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(photo.getPath()))));
        AppDriver.idle();
        StickerView stickers = main.findViewById(R.id.sticker_view);
        // A photo sticker is tagged with the path of its picture.
        assertEquals(photo.getPath(), stickers.getCurrentSticker().getTag());

        // a tap on it selects it, and its tools show
        float x = stickers.getWidth() / 2f;
        float y = stickers.getHeight() / 2f;
        AppDriver.touch(stickers, x, y, x, y);
        AppDriver.screenshot(main);

        AppDriver.click(main, R.id.cv_opacity);
        AppDriver.drag(main.findViewById(R.id.sb_drawable_opacity), 1, 0);
        // The lowest opacity setting gives alpha 40.
        assertEquals(40, stickers.getCurrentSticker().getAlpha());

        // Each picture that comes back becomes the sticker's tag, so the tag must equal the
        // returned path.
        assertEquals(editedBy(main, R.id.cv_filters, FilterFragment.class).getPath(), stickers.getCurrentSticker().getTag());
        assertEquals(editedBy(main, R.id.cv_adjust, AdjustFrag.class).getPath(), stickers.getCurrentSticker().getTag());

        // the crop screen crops it, and the crop replaces it
        AppDriver.click(main, R.id.cv_crop);
        // The crop screen is started later, so the test polls until the start has been recorded.
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Unlike the filter and adjust screens, the crop screen is actually started, and its first
        // button in the view tree is clicked to finish the crop.
        Activity cropScreen = AppDriver.start(crop.intent);
        views(cropScreen.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        AppDriver.waitFor(cropScreen::isFinishing);
        // The crop screen's own result code and intent are handed back to the collage.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppDriver.idle();
        String cropped = stickers.getCurrentSticker().getTag();
        // The sticker must now name a new file that is not empty.
        assertTrue(!cropped.equals(photo.getPath()) && new File(cropped).length() > 0);
    }

    /** A finger drawn across the view, left to right, at height y. */
    private static void stroke(View view, float y) {
        // Runs from 10% to 90% of the width, so the stroke crosses the middle column that
        // thickness reads.
        AppDriver.touch(view, 0.1f * view.getWidth(), y, 0.9f * view.getWidth(), y);
    }

    /** How many pixels down the middle column, around height y, the drawing covers. */
    private static int thickness(View view, int y) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int count = 0;
        for (int row = Math.max(0, y - 200); row < Math.min(view.getHeight(), y + 200); row++) {
            count += drawn.getPixel(view.getWidth() / 2, row) >>> 24 > 128 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void freeDrawingDrawsErasesUndoesRedoesAndClears() throws Exception {
        MainActivity main = openCollage();
        tab(main, 5);
        View drawing = main.findViewById(R.id.mFreeDrawView);
        // Two strokes are made, a quarter and three quarters of the way down, and each is measured
        // around its own height.
        int top = drawing.getHeight() / 4;
        int bottom = drawing.getHeight() * 3 / 4;

        AppDriver.click(main, R.id.cv_draw_color);
        EditorJobsTest.tapItem(main, R.id.rv_draw_color, 3, R.id.cont);
        stroke(drawing, top);
        Bitmap drawn = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(drawn));
        // The middle of the first stroke must be exactly colour 3 of color_list.
        assertEquals(main.getResources().getIntArray(R.array.color_list)[3], drawn.getPixel(drawing.getWidth() / 2, top));
        int thin = thickness(drawing, top);

        // the size slider at its end: a broader line
        AppDriver.click(main, R.id.cv_brush_size);
        AppDriver.drag(main.findViewById(R.id.sb_brush_size), 0, 1);
        stroke(drawing, bottom);
        int broad = thickness(drawing, bottom);
        // With the size slider at its end, the line must cover more than twice as many rows.
        assertTrue(broad > 2 * thin);

        AppDriver.click(main, R.id.iv_draw_undo);
        // Undo removes the broad stroke, and redo brings back exactly the same thickness.
        assertEquals(0, thickness(drawing, bottom));
        AppDriver.click(main, R.id.iv_draw_redo);
        assertEquals(broad, thickness(drawing, bottom));

        // the eraser wipes the broad line away where it passes
        AppDriver.click(main, R.id.cv_eraser);
        stroke(drawing, bottom);
        // The eraser stroke along the same path must leave no opaque pixels there.
        assertEquals(0, thickness(drawing, bottom));
        AppDriver.click(main, R.id.cv_brush);
        stroke(drawing, bottom);
        // Switching back to the brush draws at the same broad size.
        assertEquals(broad, thickness(drawing, bottom));

        AppDriver.click(main, R.id.cv_draw_clear);
        // Clearing removes both strokes.
        assertEquals(0, thickness(drawing, top) + thickness(drawing, bottom));
    }

    @Test
    public void theWatermarkMarksSavesOpensThePremiumScreenAndARewardRemovesIt() throws Exception {
        // Runs the watermark checks shared with the editor tests on the open collage.
        EditorJobsTest.assertWatermarkJob(openCollage());
    }

    @Test
    public void backAsksToLeaveAndYesReturnsHome() throws Exception {
        MainActivity main = openCollage();
        main.onBackPressed();
        AppDriver.idle();
        // Back opens a dialog asking whether to leave, and its yes button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        // The collage fragment must be either removed, giving null, or no longer visible.
        assertTrue(collage(main) == null || !collage(main).isVisible());
        // Then runs the shared check from the editor tests.
        EditorJobsTest.assertNothingLeftRunning();
    }
}
