/*
 * Hosts a sticker editor that adds drawable and text stickers to a StickerView, restyles them
 * through font, color, texture and shadow lists and two opacity bars, and sends them to a crop
 * screen. Every edit acts on the view's current sticker. Text edits go through applyText, which
 * switches on an EditAction and then redraws. The fragment's styling fields hold the values those
 * actions apply. SaveStickerTask turns a sticker into a file and then starts UCrop with a temp
 * output file. onCreate must run before applyText, because it sets the keyboard helper that
 * applyText uses, and the setup methods expect the bound views to be in place.
 */
package com.quanerix.spiralphoto.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.smarttablayout.TabType;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.adapters.ColorsListAdapter2;
import com.quanerix.spiralphoto.adapters.FontListAdapter;
import com.quanerix.spiralphoto.adapters.StickerPagerAdapter;
import com.quanerix.spiralphoto.adapters.TexturesListAdapter;
import com.quanerix.spiralphoto.callback.ValueCallback;
import com.quanerix.spiralphoto.customViews.widgets.StartPointSeekBar;
import com.quanerix.spiralphoto.frames.FontPaths;
import com.quanerix.spiralphoto.frames.SpiralItem;
import com.quanerix.spiralphoto.utils.AppUtilityMethods;
import com.quanerix.spiralphoto.utils.ImageUtility;
import com.quanerix.spiralphoto.utils.MediaFileUtils;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Arrays;

public class StickerParentFragment extends Fragment {

    /**
     * StickerParentFragment_ViewBinding fills in the bound views from the inflated layout, and
     * every setup method and edit below assumes they are non-null.
     */
    @BindView(R.id.sticker_view)
    StickerView stickerView;

    @BindView(R.id.cont_stickers)
    ViewGroup cont_stickers;

    @BindView(R.id.cont_text)
    LinearLayout cont_text;

    @BindView(R.id.sb_text_opacity)
    StartPointSeekBar sb_text_opacity;
    @BindView(R.id.sb_drawable_opacity)
    StartPointSeekBar sb_drawable_opacity;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.loading_indicator_view)
    RelativeLayout loading_indicator_view;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;

    @BindView(R.id.rvShadowColors)
    RecyclerView rvShadowColors;

    @BindView(R.id.rvTextures)
    RecyclerView rvTextures;

    @BindView(R.id.btn_shadow_color)
    ImageView btn_shadow_color;



    @BindView(R.id.text_tool_font)
    RelativeLayout text_tool_font;
    @BindView(R.id.text_tool_text_config)
    RelativeLayout text_tool_text_config;
    @BindView(R.id.text_tool_alignment)
    RelativeLayout text_tool_alignment;
    @BindView(R.id.text_tool_color)
    RelativeLayout text_tool_color;
    @BindView(R.id.text_tool_shadow_color)
    RelativeLayout text_tool_shadow_color;
    @BindView(R.id.text_tool_textures)
    RelativeLayout text_tool_textures;
    @BindView(R.id.text_tool_opacity)
    RelativeLayout text_tool_opacity;

    @BindView(R.id.cv_font)
    RelativeLayout cv_font;
    @BindView(R.id.cv_aligment)
    RelativeLayout cv_aligment;
    @BindView(R.id.cv_text_color)
    RelativeLayout cv_text_color;

    @BindView(R.id.cv_texture)
    RelativeLayout cv_texture;

    @BindView(R.id.cv_shadow_color)
    RelativeLayout cv_shadow_color;

    @BindView(R.id.cv_text_opacity)
    RelativeLayout cv_text_opacity;

    @BindView(R.id.btn_right_align)
    ImageButton btn_right_align;
    @BindView(R.id.btn_left_align)
    ImageButton btn_left_align;
    @BindView(R.id.btn_centre_align)
    ImageButton btn_centre_align;


    DrawableSticker drawableSticker;
    Sticker selectedSticker;
    Typeface typeface;

    EditAction editAction = EditAction.NEW_STICKER;


    /**
     * Selects which property applyText changes on the current text sticker. NEW_STICKER instead
     * creates a sticker, but only when the text is non-empty.
     */
    public enum EditAction {
        SHADOW,
        FONT,
        SIZE,
        ALIGNMENT,
        TEXT_COLOR,
        OPACITY,
        EDIT_TEXT,
        NEW_STICKER
    }

    /**
     * The SIZE, ALIGNMENT, TEXT_COLOR and SHADOW cases of applyText apply these values, so with
     * the defaults SIZE passes 40 to setMaxTextSize.
     */
    int textSize = 40;
    Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    int textColor = Color.BLACK;
    int shadowColor = Color.TRANSPARENT;
    /**
     * Alpha on the 0–255 scale. applyTextOpacity stores the bar's value here, and applyText
     * truncates it, so 127.8 becomes alpha 127.
     */
    float textOpacity = 255f;
    /**
     * Set in onCreate. applyText uses it to hide the keyboard on every call, so applyText must not
     * run before onCreate.
     */
    protected AppUtilityMethods keyboardHelper;

    /**
     * setupDrawableOpacitySeekBar installs this listener. Each progress change goes straight to
     * applyDrawableOpacity, so opacity updates while dragging, and nothing extra happens when the
     * drag ends.
     */
    private StartPointSeekBar.OnSeekBarChangeListener opacityListener = new StartPointSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {


        }

        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float value) {

            applyDrawableOpacity(value);

        }
    };

    /**
     * Shows the host's action bar when the host is MainActivity, hides both tool panels, and adds
     * the drawable as a new sticker. The id becomes the sticker's tag, which SaveStickerTask reads
     * later. The exact value "sticker" means the bitmap is first saved to a file, and any other
     * value is used as a file path.
     */
    public void addDrawableSticker(Drawable drawable, String stickerId) {

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
        }

        cont_stickers.setVisibility(View.GONE);
        cont_text.setVisibility(View.GONE);


        DrawableSticker sticker = new DrawableSticker(drawable);
        sticker.setTag(stickerId);
        stickerView.addSticker(sticker);
    }

    /**
     * TabType.valueOf throws IllegalArgumentException if the enum has no STICKER_TABS constant.
     */
    private TabType getTabType() {
        return TabType.valueOf("STICKER_TABS");
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    /**
     * Leading and trailing blanks are cut first, so all-blank input reaches applyText as an empty
     * string and creates no sticker.
     */
    public void addTextSticker(String text) {
        applyText(text.trim(), EditAction.NEW_STICKER);
    }

    /**
     * Hides the keyboard, then either creates a text sticker or edits the current one, and finally
     * clears the input field. NEW_STICKER with empty text falls to the else branch, where no
     * switch case matches, so an existing current text sticker is only resized and redrawn. Edits
     * are skipped when nothing is selected or the selection is not a TextSticker.
     */
    public void applyText(String text, EditAction editAction) {

        keyboardHelper.hideKeyboard(getActivity(), textSelected);

        if (editAction == EditAction.NEW_STICKER && !(text.equals(""))) {

            // A new sticker starts black, with a transparent shadow, the first font in FontPaths
            // and centered text. The typeface is also kept in the field that the FONT case
            // reapplies.
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.BLACK);
            sticker.setShadowColor(Color.TRANSPARENT);
            sticker.resizeText();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), FontPaths.fontPaths.get(0));
            sticker.setTypeface(typeface);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

            stickerView.addSticker(sticker);

            // Resets the text opacity bar to fully opaque for the fresh sticker.
            sb_text_opacity.setProgress(255f);

        } else {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {

                TextSticker textSticker = (TextSticker) sticker;
                switch (editAction) {
                    case EDIT_TEXT:
                        // Empty edited text deletes the current text sticker instead of leaving a
                        // blank one.
                        if (text.equals("")) {
                            stickerView.remove(textSticker);

                        } else {
                            textSticker.setText(text);

                        }
                        break;
                    // FONT reuses the typeface field, which is assigned only when a new sticker is
                    // created. The font list's callback sets typefaces directly instead.
                    case FONT:
                        textSticker.setTypeface(typeface);
                        break;
                    case SIZE:
                        textSticker.setMaxTextSize(textSize);
                        break;
                    case ALIGNMENT:
                        textSticker.setTextAlign(textAlignment);
                        break;
                    case TEXT_COLOR:
                        textSticker.setTextColor(textColor);
                        break;
                    case OPACITY:
                        // The float opacity is truncated to an int alpha.
                        textSticker.setAlpha((int) textOpacity);
                        break;
                    case SHADOW:
                        textSticker.setShadowColor(shadowColor);
                        break;
                }

                // After any case the text is resized, the sticker is passed back to replace, and
                // the view is invalidated so it redraws.
                textSticker.resizeText();
                stickerView.replace(sticker);

                stickerView.invalidate();
            }
        }
        // Runs on every path, so the input field is emptied even when no sticker changed.
        textSelected.setText("");
    }




    /**
     * Builds UCrop options and launches the crop screen from the given activity. The result comes
     * back to that activity's onActivityResult under requestCode, not to this fragment.
     */
    public void startCrop(Activity activity, Uri source, Uri destination, int requestCode) {

        UCrop.Options cropOptions = new UCrop.Options();
        // PNG output keeps the sticker's transparent areas.
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);


        int primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        cropOptions.setToolbarColor(primaryColor);

        int lightTransPrimaryColor = ContextCompat.getColor(activity, R.color.transparent);
        cropOptions.setStatusBarColor(lightTransPrimaryColor);


        cropOptions.setToolbarCancelDrawable(R.drawable.ic_back);
        cropOptions.setToolbarCropDrawable(R.drawable.ic_done);
        cropOptions.setRootViewBackgroundColor(getResources().getColor(R.color.imageBg));

        int colorAccent = ContextCompat.getColor(activity, R.color.colorAccent);
        cropOptions.setActiveControlsWidgetColor(colorAccent);


        cropOptions.setToolbarTitle(getString(R.string.crop));


        UCrop i = UCrop.of(source, destination);

        // UCrop scales a larger crop down to fit 1024 by 1024 and keeps its aspect ratio, so a
        // 3000 by 2000 crop comes out about 1024 by 683.
        i.withMaxResultSize(1024, 1024);

        i.withOptions(cropOptions);

        i.start(activity, requestCode);
    }

    /**
     * Writes the bitmap to a temp file from MediaFileUtils and asks the media scanner to index it.
     * Returns the file's path, or null without writing anything when no temp file could be made.
     */
    public String saveBitmap(Bitmap bitmap) {

        File destination = MediaFileUtils.helper.getTempFile(getActivity(), true);

        if (destination != null) {
            ImageUtility.Companion.getInstance().saveBitmapToFile(destination, bitmap);
            ImageUtility.Companion.getInstance().scanMediaFile(getActivity(), Uri.fromFile(destination));
        }

        return destination != null ? destination.getPath() : null;

    }

    /**
     * Sets the alpha only when the current sticker is a DrawableSticker, and leaves text stickers
     * and an empty selection alone. Text opacity goes through applyTextOpacity instead. The value
     * is truncated, so 200.9 becomes 200.
     */
    public void applyDrawableOpacity(float opacity) {
        Sticker currentSticker = stickerView.getCurrentSticker();

        if (currentSticker != null) {
            if (currentSticker instanceof DrawableSticker) {
                DrawableSticker sticker = (DrawableSticker) currentSticker;
                sticker.setAlpha((int) opacity);
                stickerView.replace(currentSticker);
            }

        }

    }

    /**
     * Stores the opacity first because applyText's OPACITY case reads the field. The empty text is
     * ignored for that case, though the call still hides the keyboard and clears the input.
     */
    public void applyTextOpacity(float opacity) {
        textOpacity = opacity;
        applyText("", EditAction.OPACITY);
    }


    /**
     * Gives stickers delete, zoom and horizontal-flip icons, each bound to its event, and turns
     * icon display on.
     */
    public void setupStickerIcons() {
        // Delete button
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_cross), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        // Zoom button
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_zoom), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_flip), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());


        stickerView.setShowIcons(true);

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        stickerView.setConstrained(false);
    }


    /**
     * Turns a sticker into a file and opens it in the crop screen. The loading view shows while
     * the file is prepared off the main thread. Only the first sticker passed to execute is used.
     */
    public class SaveStickerTask extends AsyncTask<Sticker, Void, Boolean> {
        File stickerFile;
        File outputFile;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Sticker... stickers) {
            Sticker sticker = stickers[0];
            // A missing sticker or tag yields false, which skips the crop but still hides the
            // loading view.
            if (sticker == null || sticker.getTag() == null) return false;

            if (sticker.getTag().equals("sticker")) {
                // Saves a mutable copy with the same config, not the drawable's own bitmap.
                Bitmap bitmap = ((BitmapDrawable) sticker.getDrawable()).getBitmap().copy(((BitmapDrawable) sticker.getDrawable()).getBitmap().getConfig(), true);
                String filename = saveBitmap(bitmap);
                // With no file to save to, there is nothing to crop.
                if (filename == null) return false;
                stickerFile = new File(filename);
            } else {
                // Any other tag is taken as the path of an existing image file.
                String filename = sticker.getTag();
                stickerFile = new File(filename);
            }
            // A null output file still returns true, so onPostExecute checks both files before
            // cropping.
            outputFile = MediaFileUtils.helper.getTempFile(getActivity(), true);

            return true;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Cropping needs the success flag and both files. Otherwise only the loading view is
            // hidden.
            if (isSuccess && stickerFile != null && outputFile != null) {
                startCrop(getActivity(), Uri.fromFile(stickerFile), Uri.fromFile(outputFile), UCrop.REQUEST_CROP);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Connects the drawable opacity bar to opacityListener and tints its thumb with the accent
     * color. It gets 40 and 255 as range ends and starts at 255, which is full opacity on the
     * alpha scale.
     */
    public void setupDrawableOpacitySeekBar() {
        sb_drawable_opacity.setOnSeekBarChangeListener(opacityListener);
        sb_drawable_opacity.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_drawable_opacity.setRange(40f, 255, 0);
        sb_drawable_opacity.setProgress(255f);
    }

    /**
     * Inflates the tab layout named by the TabType into the tab container without attaching it,
     * then adds it once. The pager gets a StickerPagerAdapter over SpiralItem's categories. The
     * tab strip is linked last because SmartTabLayout builds its tabs from the pager's adapter.
     */
    public void setupViewPager(View v) {
        TabType tabType = getTabType();
        ViewGroup mTabStrip = v.findViewById(R.id.tab);
        View mCustomTabView = LayoutInflater.from(getActivity()).inflate(tabType.layoutResId, mTabStrip, false);
        mTabStrip.addView(mCustomTabView);

        ViewPager viewPager = v.findViewById(R.id.viewpager);

        SmartTabLayout viewPagerTab = v.findViewById(R.id.viewpagertab);

        tabType.setup(viewPagerTab);


        SpiralItem spiralItem = SpiralItem.getInstance();

        viewPager.setAdapter(new StickerPagerAdapter(getChildFragmentManager(), getActivity(), spiralItem.getCategoryItems()));
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Sets up four single-row horizontal lists for fonts, text colors, textures and shadow colors,
     * plus the text opacity bar. Each list callback edits the current sticker only if it is a
     * TextSticker, applies the change directly rather than through applyText, and then passes the
     * sticker to replace. With no text sticker selected, a tap does nothing.
     */
    public void setupRecyclerViews() {
         rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));

    FontListAdapter fontListAdapter = new FontListAdapter(getActivity(),
            new ValueCallback() {
      @Override
      public void accept(Object value) {
        Sticker sticker = StickerParentFragment.this.stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
          // The font list hands back an asset path, which is loaded into a new Typeface on every
          // tap.
          Typeface typeface = Typeface.createFromAsset(StickerParentFragment.this.getActivity().getAssets(), (String)value);
          TextSticker textSticker = (TextSticker)sticker;
          textSticker.setTypeface(typeface);
          StickerParentFragment.this.stickerView.replace(textSticker);
        }
      }
    });
        rvFonts.setAdapter(fontListAdapter);

        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));

        ColorsListAdapter2 colorsListAdapter = new ColorsListAdapter2(getActivity(), ColorsListAdapter2.ShapeStyle.RECT, getResources().getIntArray(R.array.color_list), -1, new ValueCallback() {
            @Override
            public void accept(Object value) {

                Sticker sticker = StickerParentFragment.this.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {

                    // The color arrives as an Object, and the cast unboxes it to an int color.
                    int selectedColor = (int) value;

                    TextSticker textSticker = (TextSticker)sticker;
                    textSticker.setTextColor(selectedColor);
                    StickerParentFragment.this.stickerView.replace(textSticker);
                }
            }
        });

        rvColors.setAdapter(colorsListAdapter);

        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));

        TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(), new ValueCallback() {
            @Override
            public void accept(Object value) {


                Sticker sticker = StickerParentFragment.this.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    // The texture arrives as an int, which is passed with the fragment's resources
                    // to setTexture.
                    int selectedTexture = (int) value;
                    TextSticker textSticker = (TextSticker)sticker;
                    textSticker.setTexture(getResources(),selectedTexture);
                    StickerParentFragment.this.stickerView.replace(textSticker);
                }
            }
        });

        rvTextures.setAdapter(texturesListAdapter);


        rvShadowColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));

        // Uses the same color array as the text color list, but sets the shadow color.
        ColorsListAdapter2 shadowColorsListAdapter = new ColorsListAdapter2(getActivity(), ColorsListAdapter2.ShapeStyle.RECT, getResources().getIntArray(R.array.color_list), -1, new ValueCallback() {
            @Override
            public void accept(Object value) {

                Sticker sticker = StickerParentFragment.this.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {

                    int selectedColor = (int) value;

                    TextSticker textSticker = (TextSticker)sticker;
                    textSticker.setShadowColor(selectedColor);
                    StickerParentFragment.this.stickerView.replace(textSticker);
                }
            }
        });

        rvShadowColors.setAdapter(shadowColorsListAdapter);



        // Uses the same 40–255 range and full-opacity start as the drawable bar. Each change
        // routes to applyTextOpacity.
        sb_text_opacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        sb_text_opacity.setRange(40f, 255, 0);
        sb_text_opacity.setProgress(255f);
        sb_text_opacity.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {


            }

            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, float value) {
                applyTextOpacity(value);
            }
        });

    }

    /**
     * Sets keyboardHelper, which applyText needs. The ImageUtility instance is fetched here, but
     * the returned value is not stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageUtility.Companion.getInstance();
        keyboardHelper = AppUtilityMethods.Companion.getInstance();
    }


}
