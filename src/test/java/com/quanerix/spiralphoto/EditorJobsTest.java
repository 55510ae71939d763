/*
 * Robolectric tests that drive the spiral photo editor the way a user would. Each test reaches the
 * editor through openEditor: it starts at home, taps the spiral button and answers the picker with
 * one photo. It then selects tabs, taps list items, drags sliders or sends touches, and checks
 * views, stickers, saved files and started intents. AppDriver's idle and wait calls sit between
 * steps so that posted and background work lands before anything is read. The pixel checks read
 * real rendered bitmaps, and the @After hook closes the app so every test begins from a fresh
 * launch.
 */
package com.quanerix.spiralphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.ShareActivity;
import com.quanerix.spiralphoto.fragments.AdjustFrag;
import com.quanerix.spiralphoto.fragments.CropFragment;
import com.quanerix.spiralphoto.fragments.FilterFragment;
import com.quanerix.spiralphoto.fragments.HomeFragment;
import com.quanerix.spiralphoto.fragments.SuperEditFragment;
import com.quanerix.spiralphoto.frames.SpiralItem;
import com.quanerix.spiralphoto.gesture.GestureTest;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes Canvas drawing and Bitmap.getPixel return real pixels, which the
 * alpha and colour counts below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    @After
    public void closeTheApp() {
        // JUnit runs this after every test, failed or not, so no activity from one test is still
        // open when the next launches.
        AppDriver.closeAll();
    }

    /** Home, the spiral button, one picked photo: the editor with the subject cut out. */
    static MainActivity openEditor() throws Exception {
        // The second element of the array that launchToHome returns is the main activity that
        // hosts the home screen.
        MainActivity main = (MainActivity) AppDriver.launchToHome()[1];
        main.findViewById(R.id.iv_spiral).performClick();
        AppDriver.idle();
        // The spiral button starts the photo picker for a result; its intent is taken here so the
        // test can answer it.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        File photo = PictureFiles.photo("Camera", "me.png");
        // Answers as the picker would: RESULT_OK with a "result" string list holding exactly one
        // file path.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(photo.getPath()))));
        AppDriver.idle();
        ImageView cutOut = main.findViewById(R.id.iv_image);
        // The cut-out arrives after the result is handled, so this polls until iv_image has a
        // drawable; returning earlier would hand tests an editor with no subject yet.
        AppDriver.waitFor(() -> cutOut.getDrawable() != null);
        return main;
    }

    static SuperEditFragment editor(MainActivity main) {
        // The editor fragment is registered under its class name as tag; findFragmentByTag gives
        // null once it is no longer added.
        return (SuperEditFragment) main.getSupportFragmentManager().findFragmentByTag(SuperEditFragment.class.getName());
    }

    /**
     * Selects the tab whose tag equals the string resource tagId, by scanning every tab of the
     * TabLayout tabsId; if that tab is already selected nothing is done, so an open panel stays
     * open.
     */
    static void selectTab(MainActivity main, int tabsId, int tagId) {
        TabLayout tabs = main.findViewById(tabsId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // a tap on the selected tab would close its open panel
            if (main.getString(tagId).equals(tabs.getTabAt(i).getTag()) && !tabs.getTabAt(i).isSelected()) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the tab listener's posted work run before the caller looks at the panels.
        AppDriver.idle();
    }

    static void tapItem(MainActivity main, int listId, int position) {
        // Items whose clickable child is another view, such as R.id.cont in the colour and font
        // lists, use the four-argument form.
        tapItem(main, listId, position, R.id.frame);
    }

    /** Taps the view {@code viewId} of a list's item, as laid out on the screen. */
    static void tapItem(MainActivity main, int listId, int position, int viewId) {
        RecyclerView list = main.findViewById(listId);
        list.scrollToPosition(position);
        // The screenshot draws the activity between the scroll and the lookup, because
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out
        // yet.
        AppDriver.screenshot(main);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        AppDriver.idle();
    }

    @Test
    public void openingCutsTheSubjectOutAndStacksItBetweenTheSpiralLayers() throws Exception {
        MainActivity main = openEditor();

        // The top byte of getPixel is alpha, and >>> keeps it unsigned, so an opaque pixel gives
        // 255 rather than -1.
        Bitmap cutOut = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        // the segmentation stand-in finds the centred ellipse: its middle is kept, its corner cut away
        assertEquals(255, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2) >>> 24);
        assertEquals(0, cutOut.getPixel(2, 2) >>> 24);
        ViewGroup layers = main.findViewById(R.id.flcontainer);
        int back = layers.indexOfChild(main.findViewById(R.id.iv_bk_spiral));
        int subject = layers.indexOfChild(main.findViewById(R.id.iv_image));
        int front = layers.indexOfChild(main.findViewById(R.id.iv_frnt_spiral));
        // Later children of a FrameLayout draw over earlier ones, so this order places the subject
        // above the back spiral and under the front one.
        assertTrue(back < subject && subject < front);
    }

    @Test
    public void aSpiralItemPutsItsTwoLayersAroundTheSubject() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.spiral);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rvSpiral).getVisibility());

        // Any spiral item sets both layers; position 1 is used here.
        tapItem(main, R.id.rvSpiral, 1);

        View back = main.findViewById(R.id.iv_bk_spiral);
        View front = main.findViewById(R.id.iv_frnt_spiral);
        assertNotNull(((ImageView) back).getDrawable());
        assertNotNull(((ImageView) front).getDrawable());

        // a drag on the front layer moves the back one with it
        AppDriver.touch(front, 100, 100, 160, 160);
        assertTrue(front.getTranslationX() > 0 && front.getTranslationY() > 0);
        assertEquals(front.getTranslationX(), back.getTranslationX(), 0.01f);
        assertEquals(front.getTranslationY(), back.getTranslationY(), 0.01f);

        // two fingers, moving twice as far apart and a quarter turn round: both grow and turn
        front.dispatchTouchEvent(GestureTest.event(MotionEvent.ACTION_DOWN, new float[]{100, 200}));
        front.dispatchTouchEvent(GestureTest.event(
                GestureTest.pointerDown(1), new float[]{100, 200}, new float[]{200, 200}));
        // The second pointer moves to (100, 400): the two are now 200 px apart on a vertical line,
        // hence scale 200 / 100 = 2 and a 90° turn, both read from the back layer the front one
        // drives.
        front.dispatchTouchEvent(GestureTest.event(MotionEvent.ACTION_MOVE, new float[]{100, 200}, new float[]{100, 400}));
        assertEquals(2f, back.getScaleX(), 0.01f);
        assertEquals(90f, back.getRotation(), 0.01f);
    }

    @Test
    public void doneSavesTheCanvasUnderPicsSpiralAndOpensTheShareScreen() throws Exception {
        MainActivity main = openEditor();
        AppDriver.click(main, R.id.iv_done);

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the saved file's path in the "result_path" extra.
        File saved = new File(share.getStringExtra("result_path"));
        // The file's parent directory must be PicsSpiral directly inside the public Pictures
        // directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PicsSpiral"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void backClosesAnOpenPanelFirstThenAsksAndYesReturnsHome() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.blur);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llsquareblur).getVisibility());
        // a tap on the open tab closes its panel, the same for the next tab opened
        TabLayout tabs = main.findViewById(R.id.tlBottomLayout);
        // select() on the tab that is already selected is a reselection, which closes the open
        // panel.
        tabs.getTabAt(tabs.getSelectedTabPosition()).select();
        assertTrue(main.findViewById(R.id.llsquareblur).getVisibility() != View.VISIBLE);
        selectTab(main, R.id.tlBottomLayout, R.string.tools);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tools).getVisibility());
        tabs.getTabAt(tabs.getSelectedTabPosition()).select();
        assertTrue(main.findViewById(R.id.tools).getVisibility() != View.VISIBLE);
        selectTab(main, R.id.tlBottomLayout, R.string.blur);

        // The blur panel was opened again just before, so the first back press only hides it and
        // leaves the editor in place.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.llsquareblur).getVisibility());

        // With no panel open, back raises a confirmation dialog, and its yes button leads home.
        main.onBackPressed();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        // Passes whether the editor fragment was removed (null) or only hidden.
        assertFalse(editor(main) != null && editor(main).isVisible());
        assertNothingLeftRunning();
    }

    /** Once a screen is left, none of its fragments' work is still scheduled, such as its watermark's swaps. */
    static void assertNothingLeftRunning() throws ReflectiveOperationException {
        // Runs the main looper through five seconds first, so work already due is done and only
        // later-scheduled messages stay queued.
        AppDriver.idleFor(Duration.ofSeconds(5));
        // MessageQueue keeps its pending messages as a private linked list whose head is mMessages
        // and whose links are Message.next; reflection walks that list.
        Field messages = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        messages.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) messages.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // A Runnable declared in a fragment, such as a lambda or an inner class, has a class
            // name that contains the fragment's name, so any such callback still queued fails the
            // test, with the message printed.
            assertFalse(String.valueOf(m), m.getCallback() != null && m.getCallback().getClass().getName().contains("Fragment"));
        }
    }

    @Test
    public void eachFitRatioResizesTheCanvasToThatRatio() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.fit);
        View canvas = main.findViewById(R.id.flMain);
        List<SpiralItem> ratios = SpiralItem.getInstance().getRatioItems();
        // Ratios are tapped from last to first, so the first ("screen") item is checked last.
        for (int i = ratios.size() - 1; i >= 0; i--) {
            tapItem(main, R.id.rvRatio, i);
            // Gives the canvas a layout pass so its width and height reflect the ratio just
            // tapped.
            AppDriver.screenshot(main);
            // the first, "screen", takes the frame's own ratio
            float ratio = i == 0 ? editor(main).getFrameAspectRatio() : ratios.get(i).getRatio();
            // Sizes are whole pixels, so the ratio is only near the target: a 1:1 canvas of 1080
            // by 1081 gives 0.999, inside the 0.02 tolerance.
            assertEquals(ratio, (float) canvas.getWidth() / canvas.getHeight(), 0.02f);
        }
    }

    @Test
    public void aFrameShowsOverThePictureAndNoneRemovesIt() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.frame);
        ImageView frame = main.findViewById(R.id.ivtopFrame);

        tapItem(main, R.id.rvtopFrame, 2);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(frame.getDrawable());
        tapItem(main, R.id.rvtopFrame, 0);
        // Item 0 hides the frame with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }

    @Test
    public void theToolsFitTurnAndMirrorThePicture() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.tools);
        View container = main.findViewById(R.id.flcontainer);

        AppDriver.click(main, R.id.iv_rotatel);
        assertEquals(-90f, container.getRotation(), 0.01f);
        AppDriver.click(main, R.id.iv_rotater);
        AppDriver.click(main, R.id.iv_rotater);
        // One left turn gives -90; two right turns then give -90 + 90 + 90 = 90.
        assertEquals(90f, container.getRotation(), 0.01f);
        AppDriver.click(main, R.id.iv_hflip);
        // Flips are negative scales on the container, so the horizontal flip leaves scaleX at -1.
        assertEquals(-1f, container.getScaleX(), 0.01f);
        AppDriver.click(main, R.id.iv_vflip);
        assertEquals(-1f, container.getScaleY(), 0.01f);

        // on a square canvas: inside fits the picture in it, fill gives it the photo's 4:3 at full height
        selectTab(main, R.id.tlBottomLayout, R.string.fit);
        // Ratio item 1 gives the square canvas that the fit checks below rely on.
        tapItem(main, R.id.rvRatio, 1);
        selectTab(main, R.id.tlBottomLayout, R.string.tools);
        View canvas = (View) container.getParent();
        AppDriver.click(main, R.id.iv_inside);
        AppDriver.screenshot(main);
        assertEquals(canvas.getWidth(), container.getWidth());
        assertEquals(canvas.getHeight(), container.getHeight());
        AppDriver.click(main, R.id.iv_fill);
        AppDriver.screenshot(main);
        // Fill keeps 4:3 at the canvas's full height, so a 900 by 900 canvas gets a 1200 by 900
        // container that spills past the sides.
        assertEquals(4f / 3, (float) container.getWidth() / container.getHeight(), 0.02f);
        assertEquals(canvas.getHeight(), container.getHeight());
        assertTrue(container.getWidth() > canvas.getWidth());
    }

    @Test
    public void aStickerFromACategoryIsAddedAndTheDeleteIconRemovesIt() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.stickers);
        // Tapping the first sticker adds it and makes it the StickerView's current sticker.
        tapItem(main, R.id.rv_sticker, 0);

        StickerView stickers = main.findViewById(R.id.stickerHolderView);
        Sticker added = stickers.getCurrentSticker();
        assertTrue(added instanceof DrawableSticker);

        // a drag from its middle moves it: the drawn stickers change where it was and where it goes
        AppDriver.screenshot(main);
        // A snapshot of the drawn stickers before the drag, to compare with the one after.
        Bitmap before = stickers.createBitmap();
        float x = stickers.getWidth() / 2f;
        float y = stickers.getHeight() / 2f;
        // The sticker was added in the middle of the view, so a drag from there takes it 60 px
        // right and down.
        AppDriver.touch(stickers, x, y, x + 60, y + 60);
        assertFalse(before.sameAs(stickers.createBitmap()));
        // Calls the delete icon's handler directly with no MotionEvent; it removes the current
        // sticker, leaving none selected.
        new DeleteIconEvent().onActionUp(stickers, null);
        assertEquals(null, stickers.getCurrentSticker());
    }

    @Test
    public void theTextTabAddsATextStickerThatTheColourListRecolours() throws Exception {
        MainActivity main = openEditor();
        // Opening the text tab adds a TextSticker holding the demo text, with no other step
        // needed.
        selectTab(main, R.id.tlBottomLayout, R.string.text);

        StickerView stickers = main.findViewById(R.id.stickerHolderView);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals(main.getString(R.string.demoText), text.getText());
        selectTab(main, R.id.tlTextTools, R.string.color);
        // Colour item 2 must give exactly color_list[2] as the text colour.
        tapItem(main, R.id.rv_textcolor, 2, R.id.cont);
        assertEquals(main.getResources().getIntArray(R.array.color_list)[2], text.getTextColor());
    }

    /** A tab opens its screen in SubActivity, and the picture that screen returns shows in the editor. */
    private static Intent assertRoundTrip(int tab, Class<?> screen, String resultKey) throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, tab);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        // The opened screen is named by the intent's action, which holds the fragment's class
        // name.
        assertEquals(screen.getName(), opened.getAction());

        ImageView original = main.findViewById(R.id.iv_original);
        Drawable before = original.getDrawable();
        File edited = PictureFiles.photo("temp", "edited.png");
        // The result carries the edited picture's path under resultKey, which differs by screen,
        // such as "PATH" for filter and adjust and "path" for crop.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra(resultKey, edited.getPath()));
        AppDriver.idle();
        // Waits until iv_original holds a drawable other than the one it had before the result
        // came back.
        AppDriver.waitForNewPicture(original, before);
        // The intent is returned so a caller can check its extras, as the effects test checks
        // IS_TEXTURE.
        return opened;
    }

    @Test
    public void theFilterTabOpensTheFilterScreenAndItsPictureComesBack() throws Exception {
        assertRoundTrip(R.string.filter, FilterFragment.class, "PATH");
    }

    @Test
    public void theEffectsTabOpensTheFilterScreenOnItsEffectsAndItsPictureComesBack() throws Exception {
        Intent opened = assertRoundTrip(R.string.effects, FilterFragment.class, "PATH");
        // Effects and filter open the same screen; only this extra set to true opens it on its
        // effects.
        assertTrue(opened.getBooleanExtra("IS_TEXTURE", false));
    }

    @Test
    public void theAdjustTabOpensTheAdjustScreenAndItsPictureComesBack() throws Exception {
        assertRoundTrip(R.string.adjust, AdjustFrag.class, "PATH");
    }

    /** Done: the picture saved, once the save has opened the share screen. */
    static Bitmap savedBy(MainActivity main) throws Exception {
        // Clears earlier started intents so the peek below can only see the intent from this save.
        AppDriver.forgetStarted(main);
        AppDriver.click(main, R.id.iv_done);
        // Polls until the save has started the share screen, then decodes the file named in its
        // result_path extra.
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return BitmapFactory.decodeFile(shadowOf(main).getNextStartedActivity().getStringExtra("result_path"));
    }

    /** The mean difference of two pictures' pixels in a part of them, from (x0, y0) to (x1, y1) in fractions. */
    private static float difference(Bitmap a, Bitmap b, float x0, float y0, float x1, float y1) {
        // Sums the absolute differences of the blue, green and red bytes (shifts 0, 8 and 16;
        // alpha is left out) and divides by the pixel count, so a black pixel against a white one
        // adds 765. The region is taken from a's size.
        float sum = 0;
        int count = 0;
        for (int y = (int) (y0 * a.getHeight()); y < y1 * a.getHeight(); y++) {
            for (int x = (int) (x0 * a.getWidth()); x < x1 * a.getWidth(); x++) {
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs(((a.getPixel(x, y) >> shift) & 0xff) - ((b.getPixel(x, y) >> shift) & 0xff));
                }
                count++;
            }
        }
        return sum / count;
    }

    /** Saves carry the watermark; a tap on it opens the premium screen, and a reward removes it. */
    static void assertWatermarkJob(MainActivity main) throws Exception {
        View watermark = main.findViewById(R.id.watermark_rel);
        // The watermark shows from the start, so the first save carries it.
        assertEquals(View.VISIBLE, watermark.getVisibility());
        Bitmap marked = savedBy(main);

        AppDriver.forgetStarted(main);
        AppDriver.click(main, R.id.watermark_rel);
        Intent premium = shadowOf(main).getNextStartedActivityForResult().intent;
        // The premium screen learns through "fromActivity" that the watermark opened it.
        assertEquals("Watermark", premium.getStringExtra("fromActivity"));
        // A "watchAds" reply counts as a reward, and the watermark is hidden with GONE.
        shadowOf(main).receiveResult(premium, Activity.RESULT_OK, new Intent().putExtra("value", "watchAds"));
        AppDriver.idle();
        assertEquals(View.GONE, watermark.getVisibility());

        // the mark sat in the bottom right corner, and only there
        Bitmap plain = savedBy(main);
        // The bottom-right 40% by 40% region must differ by a mean above 5, while the top-left one
        // stays under 2, which leaves room for the small noise of the .jpg saves.
        assertTrue(difference(marked, plain, 0.6f, 0.6f, 1, 1) > 5);
        assertTrue(difference(marked, plain, 0, 0, 0.4f, 0.4f) < 2);
    }

    @Test
    public void theWatermarkMarksSavesOpensThePremiumScreenAndARewardRemovesIt() throws Exception {
        assertWatermarkJob(openEditor());
    }

    private static int colourOf(View view) {
        // Reads the colour of a ColorDrawable background; any other background type throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void eachBackgroundCategoryChangesTheBackgroundItsWay() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.background);
        ImageView background = main.findViewById(R.id.ivBg);

        tapItem(main, R.id.rvBgList, 0);
        // Category 0 sets a black colour background.
        assertEquals(Color.BLACK, colourOf(background));

        // blur: the blurred photo, its slider setting how much
        Drawable black = background.getDrawable();
        tapItem(main, R.id.rvBgList, 1);
        Drawable blurred = AppDriver.waitForNewPicture(background, black);
        // Drags the blur slider from its middle to its right end, which must set the blur amount
        // to 1.
        AppDriver.drag(main.findViewById(R.id.sb_blur), 0.5f, 1);
        assertEquals(1f, editor(main).getBlurAmount(), 0.01f);
        AppDriver.waitForNewPicture(background, blurred);
        // Back closes the category's controls and shows the category list again.
        main.onBackPressed();

        tapItem(main, R.id.rvBgList, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_color).getVisibility());
        // Colour item 3 must give exactly color_list[3] as the background colour.
        tapItem(main, R.id.rv_color, 3, R.id.cont);
        assertEquals(main.getResources().getIntArray(R.array.color_list)[3], colourOf(background));
        main.onBackPressed();

        // gradients are set behind, as the background drawable
        tapItem(main, R.id.rvBgList, 3);
        tapItem(main, R.id.rv_list, 1);
        // A gradient goes into the view's background as a BitmapDrawable, while the foreground
        // drawable is left holding no bitmap.
        assertTrue(background.getBackground() instanceof BitmapDrawable);
        assertEquals(null, ((BitmapDrawable) background.getDrawable()).getBitmap());
        main.onBackPressed();

        // each pattern category lists its patterns, and one is tiled over the background
        RecyclerView categories = main.findViewById(R.id.rvBgList);
        // Categories from index 4 to the end are pattern categories. The visibility check at the
        // start of each pass shows that the previous back press returned to the list.
        for (int category = 4; category < categories.getAdapter().getItemCount(); category++) {
            assertEquals(View.VISIBLE, categories.getVisibility());
            tapItem(main, R.id.rvBgList, category);
            assertEquals(View.VISIBLE, main.findViewById(R.id.rv_list).getVisibility());
            Drawable before = background.getDrawable();
            tapItem(main, R.id.rv_list, 1);
            AppDriver.waitForNewPicture(background, before);
            main.onBackPressed();
        }
    }

    @Test
    public void theCropTabOpensTheCropScreenAndItsPictureComesBack() throws Exception {
        assertRoundTrip(R.string.crop, CropFragment.class, "path");
    }

    @Test
    public void theSquareSlidersSetTheirCountAndBlur() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.blur);
        AppDriver.screenshot(main);

        // dragged from its thumb at 0, on the left, to the far right: all four squares
        AppDriver.drag(main.findViewById(R.id.sb_squareCount), 0, 1);
        // A count at its maximum shows all four squares.
        for (int id : new int[]{R.id.ivBg1, R.id.ivBg2, R.id.ivBg3, R.id.ivBg4}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        // the blur slider blurs the squares anew
        ImageView square = main.findViewById(R.id.ivBg4);
        Drawable before = square.getDrawable();
        AppDriver.drag(main.findViewById(R.id.sb_blurness), 0.5f, 1);
        assertEquals(1f, editor(main).getBlurAmount(), 0.01f);
        AppDriver.waitForNewPicture(square, before);
    }

    /** The sketch iv_sketchy shows once the render that {@code step} starts has reached it. */
    private static Bitmap sketchAfter(MainActivity main, Runnable step) throws Exception {
        ImageView sketch = main.findViewById(R.id.iv_sketchy);
        Drawable before = sketch.getDrawable();
        step.run();
        // The new drawable is read as a bitmap, so the sketch must show as a BitmapDrawable.
        return AppDriver.waitForNewPicture(sketch, before).getBitmap();
    }

    /**
     * Counts pixels with alpha above 128 and asserts that each of them has the colour's RGB, so
     * the count is only of pixels in that colour.
     */
    private static int opaquePixels(Bitmap bitmap, int colour) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                int alpha = pixel >>> 24;
                if (alpha > 128) {
                    for (int shift = 0; shift < 24; shift += 8) { // unpremultiplied: off by rounding
                        // The stored colour is premultiplied and rounded, so unpremultiplying at
                        // alpha a adds error that grows as a falls; 510 / a allows 2 at a = 255
                        // and about 3.95 at a = 129.
                        assertEquals((colour >> shift) & 0xff, (pixel >> shift) & 0xff, 510f / alpha);
                    }
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void eachSketchModeDrawsTheSubjectsEdgesItsWay() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.sketch);
        // With no sketch mode picked yet, the sketch view is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_sketchy).getVisibility());

        // black and white: black lines of the disc's edge on white, the photo hidden
        Bitmap lines = sketchAfter(main, () -> tapItem(main, R.id.rv_sketchModes, 1));
        // Lines were drawn, so some pixels are opaque black; this count is the baseline for the
        // threshold check.
        int black = opaquePixels(lines, Color.BLACK);
        assertTrue(black > 0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_image).getVisibility());
        ImageView background = main.findViewById(R.id.ivBg);
        assertEquals(main.getColor(R.color.white), ((ColorDrawable) background.getDrawable()).getColor());

        // picked again, the line slider shows; a lower threshold draws more of the edges
        tapItem(main, R.id.rv_sketchModes, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sb_sketchline).getVisibility());
        // Dragging the threshold slider from its middle to its right end must draw more black line
        // pixels.
        Bitmap more = sketchAfter(main, () -> AppDriver.drag(main.findViewById(R.id.sb_sketchline), 0.5f, 1));
        assertTrue(opaquePixels(more, Color.BLACK) > black);

        // coloured, picked again: the colour list recolours the lines
        tapItem(main, R.id.rv_sketchModes, 5);
        tapItem(main, R.id.rv_sketchModes, 5);
        int colour = main.getResources().getIntArray(R.array.color_list)[3];
        Bitmap coloured = sketchAfter(main, () -> tapItem(main, R.id.rv_sketchColor, 3, R.id.cont));
        assertTrue(opaquePixels(coloured, colour) > 0);

        // white and black: white lines on black; white line: white lines over the photo
        assertTrue(opaquePixels(sketchAfter(main, () -> tapItem(main, R.id.rv_sketchModes, 2)), Color.WHITE) > 0);
        assertEquals(main.getColor(R.color.black), ((ColorDrawable) background.getDrawable()).getColor());
        assertTrue(opaquePixels(sketchAfter(main, () -> tapItem(main, R.id.rv_sketchModes, 4)), Color.WHITE) > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_image).getVisibility());

        // the mirror turns the sketch round; the dual mirrors put a mirrored copy beside it: twice as wide
        float ratio = (float) coloured.getWidth() / coloured.getHeight();
        for (int mode : new int[]{6, 7, 8}) {
            Bitmap mirrored = sketchAfter(main, () -> tapItem(main, R.id.rv_sketchModes, mode));
            // Mode 6 keeps that ratio, while modes 7 and 8 place a copy beside the sketch,
            // doubling the width and the ratio.
            assertEquals(mode == 6 ? ratio : 2 * ratio, (float) mirrored.getWidth() / mirrored.getHeight(), 0.05f);
        }

        // no image, and the blurred photo behind: the photo itself hidden
        sketchAfter(main, () -> tapItem(main, R.id.rv_sketchModes, 3));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_original).getVisibility());
        Drawable dark = background.getDrawable();
        sketchAfter(main, () -> tapItem(main, R.id.rv_sketchModes, 9));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_image).getVisibility());
        // Mode 9 sets a new picture behind the sketch, different from the one mode 3 left there.
        AppDriver.waitForNewPicture(background, dark);

        tapItem(main, R.id.rv_sketchModes, 0);
        // Mode 0 hides the sketch view again.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_sketchy).getVisibility());
    }

    @Test
    public void fontShadowAndEditingChangeTheTextSticker() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.text);
        StickerView stickers = main.findViewById(R.id.stickerHolderView);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();

        selectTab(main, R.id.tlTextTools, R.string.fonts);
        Typeface before = text.getTypeface();
        tapItem(main, R.id.rv_font, 1, R.id.cont);
        // A different Typeface object shows that font item 1 was applied.
        assertTrue(text.getTypeface() != before);

        selectTab(main, R.id.tlTextTools, R.string.shadow_color);
        tapItem(main, R.id.rv_shadow_color, 4, R.id.cont);
        // Shadow colour item 4 must give exactly color_list[4].
        assertEquals(main.getResources().getIntArray(R.array.color_list)[4], text.getShadowColor());

        // editing replaces the sticker by one with the new text, keeping the font and shadow
        ((EditText) main.findViewById(R.id.textSelected)).setText("Hello");
        AppDriver.click(main, R.id.iv_text_done);
        TextSticker edited = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hello", edited.getText());
        // The old sticker's font and shadow colour are compared with those of its replacement.
        assertEquals(text.getTypeface(), edited.getTypeface());
        assertEquals(text.getShadowColor(), edited.getShadowColor());
    }

    static Bitmap drawn(Sticker sticker) {
        // The sticker is drawn alone onto a transparent ARGB_8888 bitmap of its own width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The mean x of the opaque pixels in the lower half: where the short last line stands. */
    static float lastLineCentre(Bitmap bitmap) {
        float sum = 0;
        int count = 0;
        // Only the lower half of the rows is read, where the second of two lines is drawn, and
        // only pixels with alpha above 128 count.
        for (int y = bitmap.getHeight() / 2; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) >>> 24 > 128) {
                    sum += x;
                    count++;
                }
            }
        }
        return sum / count;
    }

    @Test
    public void alignmentTextureAndOpacityChangeTheTextSticker() throws Exception {
        MainActivity main = openEditor();
        selectTab(main, R.id.tlBottomLayout, R.string.text);
        StickerView stickers = main.findViewById(R.id.stickerHolderView);
        ((EditText) main.findViewById(R.id.textSelected)).setText("A much wider line\nab");
        AppDriver.click(main, R.id.iv_text_done);

        selectTab(main, R.id.tlTextTools, R.string.alignment);
        AppDriver.click(main, R.id.left_align_click);
        float left = lastLineCentre(drawn(stickers.getCurrentSticker()));
        AppDriver.click(main, R.id.right_align_click);
        float right = lastLineCentre(drawn(stickers.getCurrentSticker()));
        // Right alignment must put the short line's centre more than 20 px right of where left
        // alignment put it.
        assertTrue(left + 20 < right);

        // a texture fills the letters with its picture instead of the black text colour
        selectTab(main, R.id.tlTextTools, R.string.texture);
        tapItem(main, R.id.rvTextures, 1, R.id.cont);
        Bitmap textured = drawn(stickers.getCurrentSticker());
        int ink = 0;
        // Both loops stop at the first fully opaque pixel. Such a pixel is never 0, and plain
        // black text would read as Color.BLACK (0xFF000000), so any other value is the texture's
        // colour.
        for (int y = 0; y < textured.getHeight() && ink == 0; y++) {
            for (int x = 0; x < textured.getWidth() && ink == 0; x++) {
                ink = textured.getPixel(x, y) >>> 24 == 255 ? textured.getPixel(x, y) : 0;
            }
        }
        assertTrue(ink != 0 && ink != Color.BLACK);

        // the opacity slider, from full on the right to its left end: the sticker at 40 of 255
        selectTab(main, R.id.tlTextTools, R.string.opacity);
        // Dragged from the right end to the left end, the slider reaches its minimum, which is
        // sticker alpha 40 out of 255.
        AppDriver.drag(main.findViewById(R.id.sb_text_opacity), 1, 0);
        assertEquals(40, stickers.getCurrentSticker().getAlpha());
    }

    @Test
    public void aPictureRunThroughSpiralStickerAndTextIsSavedUnderPicsSpiral() throws Exception {
        MainActivity main = openEditor();
        // The spiral list is tapped without selecting its tab first.
        tapItem(main, R.id.rvSpiral, 1);
        selectTab(main, R.id.tlBottomLayout, R.string.stickers);
        tapItem(main, R.id.rv_sticker, 0);
        selectTab(main, R.id.tlBottomLayout, R.string.text);
        // Saved while the text tab is open, so the text sticker that opening the tab adds is on
        // the canvas.
        AppDriver.click(main, R.id.iv_done);

        File saved = new File(shadowOf(main).getNextStartedActivity().getStringExtra("result_path"));
        assertEquals("PicsSpiral", saved.getParentFile().getName());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        View canvas = main.findViewById(R.id.flMain);
        // The saved picture must have the canvas's pixel size exactly, in both width and height.
        assertEquals(canvas.getWidth(), picture.getWidth());
        assertEquals(canvas.getHeight(), picture.getHeight());
    }
}
