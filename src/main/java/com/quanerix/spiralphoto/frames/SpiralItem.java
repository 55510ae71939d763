/*
 * Supplies the fixed catalogues of picker entries for a photo editor. Each public list method
 * builds a new ArrayList of SpiralItem values that pair a drawable resource id, stored in index,
 * with optional text, a nested list, two extra drawable ids or a float ratio. One shared instance
 * is created eagerly and reached through getInstance or the nested Companion. The list methods
 * read no instance fields, so any instance gives the same results. Menu-style lists resolve their
 * titles through SpiralPhoto.Companion.requireInstance() at call time, and group lists such as
 * categories and presets nest other list methods' results in lightFxList, giving a two-level
 * picker.
 */
package com.quanerix.spiralphoto.frames;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.SpiralPhoto;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as both a value type and a catalogue: instances built by the public constructors are
 * single picker entries, while the list methods, called on the shared instance, produce whole
 * menus of such entries. Which fields hold data depends on which constructor ran, so a reader must
 * know the source list to know which getters carry meaning.
 */
public final class SpiralItem {

    /**
     * Lets callers write SpiralItem.companion.getInstance(); the Companion holds no state and only
     * forwards to the static accessor.
     */
    public final static Companion companion = new Companion();
    /**
     * Created during class initialization by the private no-argument constructor, so its title,
     * tag and lightFxList are null and its numeric fields are 0; it serves as the receiver for the
     * list methods.
     */
    private final static SpiralItem instance = new SpiralItem();

    /**
     * Returns the same object on every call; no lazy check is needed because the static
     * initializer has finished before any static method can run.
     */
    public final static SpiralItem getInstance() {
        return instance;
    }

    /**
     * Nested holder with a private constructor; the companion field holds the only instance
     * created.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the outer static accessor, so both access paths yield the identical
         * singleton.
         */
        public final SpiralItem getInstance() {
            return SpiralItem.getInstance();
        }
    }

    /**
     * Holds a flat table of background drawable ids grouped as pattern, abstract, dot, emojiz,
     * lovely, thanksgiving, christmas, halloweenn and memphis, giving 86 ids in all. Index 0 to 9
     * are pattern1 to pattern10, 10 to 19 are abstract, and so on. Christmas covers only 60 to 66
     * and memphis 77 to 85. As an instance field initializer, it is rebuilt, with each int boxed,
     * for every SpiralItem constructed, including each list entry.
     */
    private final Integer[] patternIds = new Integer[]{
        R.drawable.pattern1,
        R.drawable.pattern2,
        R.drawable.pattern3,
        R.drawable.pattern4,
        R.drawable.pattern5,
        R.drawable.pattern6,
        R.drawable.pattern7,
        R.drawable.pattern8,
        R.drawable.pattern9,
        R.drawable.pattern10,
        R.drawable.abstract1,
        R.drawable.abstract2,
        R.drawable.abstract3,
        R.drawable.abstract4,
        R.drawable.abstract5,
        R.drawable.abstract6,
        R.drawable.abstract7,
        R.drawable.abstract8,
        R.drawable.abstract9,
        R.drawable.abstract10,
        R.drawable.dot1,
        R.drawable.dot2,
        R.drawable.dot3,
        R.drawable.dot4,
        R.drawable.dot5,
        R.drawable.dot6,
        R.drawable.dot7,
        R.drawable.dot8,
        R.drawable.dot9,
        R.drawable.dot10,
        R.drawable.emojiz1,
        R.drawable.emojiz2,
        R.drawable.emojiz3,
        R.drawable.emojiz4,
        R.drawable.emojiz5,
        R.drawable.emojiz6,
        R.drawable.emojiz7,
        R.drawable.emojiz8,
        R.drawable.emojiz9,
        R.drawable.emojiz10,
        R.drawable.lovely1,
        R.drawable.lovely2,
        R.drawable.lovely3,
        R.drawable.lovely4,
        R.drawable.lovely5,
        R.drawable.lovely6,
        R.drawable.lovely7,
        R.drawable.lovely8,
        R.drawable.lovely9,
        R.drawable.lovely10,
        R.drawable.thanksgiving1,
        R.drawable.thanksgiving2,
        R.drawable.thanksgiving3,
        R.drawable.thanksgiving4,
        R.drawable.thanksgiving5,
        R.drawable.thanksgiving6,
        R.drawable.thanksgiving7,
        R.drawable.thanksgiving8,
        R.drawable.thanksgiving9,
        R.drawable.thanksgiving10,
        R.drawable.christmas1,
        R.drawable.christmas2,
        R.drawable.christmas3,
        R.drawable.christmas4,
        R.drawable.christmas6,
        R.drawable.christmas8,
        R.drawable.christmas10,
        R.drawable.halloweenn1,
        R.drawable.halloweenn2,
        R.drawable.halloweenn3,
        R.drawable.halloweenn4,
        R.drawable.halloweenn5,
        R.drawable.halloweenn6,
        R.drawable.halloweenn7,
        R.drawable.halloweenn8,
        R.drawable.halloweenn9,
        R.drawable.halloweenn10,
        R.drawable.memphis2,
        R.drawable.memphis3,
        R.drawable.memphis4,
        R.drawable.memphis5,
        R.drawable.memphis6,
        R.drawable.memphis7,
        R.drawable.memphis8,
        R.drawable.memphis9,
        R.drawable.memphis10,

    };

    /**
     * Display text for menu, preset, ratio and sketch entries, and the shared literal for
     * background group items. Left null by constructors that take no string, such as the
     * drawable-only one.
     */
    @NotNull
    public String title;
    /**
     * Assigned only by the String, String, int constructor and by setTag. In every shown list that
     * uses that constructor, tag holds the same text as title.
     */
    @NotNull
    public String tag;
    /**
     * Third argument of the int, int, int constructor. In getShapeItems it is a second drawable
     * id, or 0 where a shape passes none, as for the wing entries.
     */
    private int layer;
    /**
     * Second argument of the int, int, int constructor. In getShapeItems it is the first drawable
     * paired with the icon, and it is 0 only for the ic_none entry.
     */
    private int offset;
    /**
     * Every public constructor sets this field. Every list fills it with a drawable id: the
     * thumbnail for shapes, the button icon for menus, and a pre_ drawable for presets.
     */
    private int index;
    /**
     * Mirrors index only in constructors whose first parameter is the int position. The
     * String-first constructors leave it 0, so menu, preset and ratio entries return 0 from
     * getTypeId while getIndex returns their drawable.
     */
    private int typeId;
    /**
     * Only the String, int, float constructor sets this, so every other item reports 0. In
     * getRatioItems it equals the label's first number divided by its second: 3:4 gives 3 / 4 =
     * 0.75.
     */
    private float ratio;
    /**
     * Child entries of a group item. The int, List constructor sets it for sticker categories, the
     * four-argument constructor for preset groups, or setLightFxList does so later. It is null for
     * any item built otherwise, and because the list is stored by reference, changes to that list
     * show through this item.
     */
    @NotNull
    public List<SpiralItem> lightFxList;

    /**
     * Builds labelled menu buttons: title and tag receive the localized text and index receives
     * the icon. typeId, offset, layer, ratio and lightFxList keep their defaults of 0 or null.
     */
    public SpiralItem(@NotNull String title, @NotNull String tag, int index) {
        super();
        this.title = title;
        this.tag = tag;
        this.index = index;
    }

    /**
     * Builds shape entries. position is the thumbnail icon id and is copied into both index and
     * typeId, while offset and layer receive the two companion drawables in argument order; the
     * shape list passes 0 where it has no drawable to give.
     */
    public SpiralItem(int position, int offset, int layer) {
        super();
        index = position;
        typeId = position;
        this.offset = offset;
        this.layer = layer;
    }

    /**
     * Builds a sticker category: position becomes both index and typeId, and data becomes
     * lightFxList without a copy, so the category shares the list that the group method produced.
     */
    public SpiralItem(int position, @NotNull List<SpiralItem> data) {
        super();
        typeId = position;
        index = position;
        lightFxList = data;
    }

    /**
     * Builds a drawable entry with a caption: title receives data, index and typeId receive the
     * drawable id, and tag stays null. Background groups pass the same fixed literal for every
     * item, while getSketchItems passes a localized label.
     */
    public SpiralItem(int position, @NotNull String data) {
        super();
        typeId = position;
        index = position;
        title = data;
    }

    /**
     * Used by the eager singleton. Every declared field keeps its default, so on that instance
     * only patternIds is populated.
     */
    private SpiralItem() {

    }

    /**
     * Builds a bare drawable entry for stickers and frames: index and typeId both hold the id,
     * while title, tag and lightFxList are null and offset, layer and ratio are 0.
     */
    public SpiralItem(int position) {
        super();
        typeId = position;
        index = position;
    }

    /**
     * Builds a plain preset entry with a caption and a drawable. typeId stays 0 and lightFxList
     * stays null, which is how these presets differ in state from the grouped ones.
     */
    public SpiralItem(@NotNull String data, int position) {
        super();
        title = data;
        index = position;
    }

    // The last argument is not used.
    public SpiralItem(@NotNull String title, int index, @NotNull List<SpiralItem> lightFxList, int i) {
        // Sets the same fields as the String, int constructor plus the child list. typeId stays 0
        // and the list is kept by reference.
        super();
        this.title = title;
        this.index = index;
        this.lightFxList = lightFxList;
    }

    /**
     * Builds a ratio entry: index takes the icon id and ratio the numeric value, while tag, typeId
     * and lightFxList stay unset.
     */
    public SpiralItem(@NotNull String title, int position, float ratio) {
        super();
        this.title = title;
        this.ratio = ratio;
        index = position;
    }

    /**
     * Returns the abstract background group, abstract1 to abstract10, each built with the int,
     * String constructor so it carries the shared literal title. abstractN sits at patternIds[9 +
     * N], for example abstract1 at index 10. The abstract preset nests this list.
     */
    @NotNull
    public final List<SpiralItem> getAbstractItems() {
        // Arrays.asList gives a fixed-size view, so wrapping it in a new ArrayList makes the
        // result resizable and independent of other calls. Every call also allocates fresh
        // SpiralItem objects.
        return new ArrayList(Arrays.asList(new SpiralItem(R.drawable.abstract1, "HA1"),
                new SpiralItem(R.drawable.abstract2, "HA1"),
                new SpiralItem(R.drawable.abstract3, "HA1"),
                new SpiralItem(R.drawable.abstract4, "HA1"),
                new SpiralItem(R.drawable.abstract5, "HA1"),
                new SpiralItem(R.drawable.abstract6, "HA1"),
                new SpiralItem(R.drawable.abstract7, "HA1"),
                new SpiralItem(R.drawable.abstract8, "HA1"),
                new SpiralItem(R.drawable.abstract9, "HA1"),
                new SpiralItem(R.drawable.abstract10, "HA1")));
    }

    /**
     * Returns the accessory sticker group, acc1 to acc25, as bare drawable entries. It is the
     * first child list in getCategoryItems.
     */
    @NotNull
    public final List<SpiralItem> getAccessoryItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.acc1),
                new SpiralItem(R.drawable.acc2),
                new SpiralItem(R.drawable.acc3),
                new SpiralItem(R.drawable.acc4),
                new SpiralItem(R.drawable.acc5),
                new SpiralItem(R.drawable.acc6),
                new SpiralItem(R.drawable.acc7),
                new SpiralItem(R.drawable.acc8),
                new SpiralItem(R.drawable.acc9),
                new SpiralItem(R.drawable.acc10),
                new SpiralItem(R.drawable.acc11),
                new SpiralItem(R.drawable.acc12),
                new SpiralItem(R.drawable.acc13),
                new SpiralItem(R.drawable.acc14),
                new SpiralItem(R.drawable.acc15),
                new SpiralItem(R.drawable.acc16),
                new SpiralItem(R.drawable.acc17),
                new SpiralItem(R.drawable.acc18),
                new SpiralItem(R.drawable.acc19),
                new SpiralItem(R.drawable.acc20),
                new SpiralItem(R.drawable.acc21),
                new SpiralItem(R.drawable.acc22),
                new SpiralItem(R.drawable.acc23),
                new SpiralItem(R.drawable.acc24),
                new SpiralItem(R.drawable.acc25)));
    }

    /**
     * Returns the drawable resource id of the entry. Because every public constructor sets it,
     * this getter has meaning for every item in every list.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Returns the artistic background group, artistic1 to artistic10, with the shared literal
     * title. getPresetItems nests it, but unlike the other background groups it has no entries in
     * patternIds.
     */
    @NotNull
    public final List<SpiralItem> getArtisticItems() {
        return new ArrayList(Arrays.asList(new SpiralItem(R.drawable.artistic1, "HA1"),
                new SpiralItem(R.drawable.artistic2, "HA1"),
                new SpiralItem(R.drawable.artistic3, "HA1"),
                new SpiralItem(R.drawable.artistic4, "HA1"),
                new SpiralItem(R.drawable.artistic5, "HA1"),
                new SpiralItem(R.drawable.artistic6, "HA1"),
                new SpiralItem(R.drawable.artistic7, "HA1"),
                new SpiralItem(R.drawable.artistic8, "HA1"),
                new SpiralItem(R.drawable.artistic9, "HA1"),
                new SpiralItem(R.drawable.artistic10, "HA1")));
    }

    /**
     * Returns the crop aspect choices. Each entry stores its label twice, as title and tag, and
     * its icon in index; ratio stays 0 for all of them, unlike the entries of getRatioItems.
     */
    @NotNull
    public final List<SpiralItem> getAspectRatioItems() {
        // The Free and FB cover labels come from string resources and are looked up twice each on
        // every call, once per field. The numeric labels are literals and are not localized.
        return new ArrayList(Arrays.asList(new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.free),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.free),
                        R.drawable.ic_free),
                new SpiralItem("1:1", "1:1", R.drawable.ic_1x1),
                new SpiralItem("4:3", "4:3", R.drawable.ic_4x3),
                new SpiralItem("3:4", "3:4", R.drawable.ic_3x4),
                new SpiralItem("16:9", "16:9", R.drawable.ic_16x9),
                new SpiralItem("9:16", "9:16", R.drawable.ic_9x16),
                new SpiralItem("3:2", "3:2", R.drawable.ic_3x2),
                new SpiralItem("2:3", "2:3", R.drawable.ic_2x3),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fb_cover),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fb_cover),
                        R.drawable.ic_fbcover),
                new SpiralItem("A4", "A4", R.drawable.ic_a4)));
    }

    /**
     * Builds the two-level sticker menu. Each of the eight entries uses a member of its own group
     * as cover icon (acc14 is in the accessory list, crown4 in the crown list, quote3 in the quote
     * list) and holds that group's full list in lightFxList. One call therefore builds 195 child
     * entries plus 8 covers.
     */
    @NotNull
    public final List<SpiralItem> getCategoryItems() {
        // The order here fixes the list position of each category: 0 is accessories, then crown,
        // dog, emoji, love, quote and snappy, and 7 is the u group.
        return new ArrayList(Arrays.asList(new SpiralItem(R.drawable.acc14, getAccessoryItems()),
                new SpiralItem(R.drawable.crown4, getCrownItems()),
                new SpiralItem(R.drawable.dog4, getDogItems()),
                new SpiralItem(R.drawable.emoji6, getEmojiItems()),
                new SpiralItem(R.drawable.love2, getLoveItems()),
                new SpiralItem(R.drawable.quote3, getQuoteItems()),
                new SpiralItem(R.drawable.snappy7, getSnappyItems()),
                new SpiralItem(R.drawable.u1, getMiscItems())));
    }

    /**
     * Returns the christmas background group with seven items, christmas1, 2, 3, 4, 6, 8 and 10,
     * the same ids that patternIds lists at positions 60 to 66.
     */
    @NotNull
    public final List<SpiralItem> getChristmasItems() {
        return new ArrayList(Arrays.asList(new SpiralItem(R.drawable.christmas1, "HA1"),
                new SpiralItem(R.drawable.christmas2, "HA1"),
                new SpiralItem(R.drawable.christmas3, "HA1"),
                new SpiralItem(R.drawable.christmas4, "HA1"),
                new SpiralItem(R.drawable.christmas6, "HA1"),
                new SpiralItem(R.drawable.christmas8, "HA1"),
                new SpiralItem(R.drawable.christmas10, "HA1")));
    }

    /**
     * Returns the crown sticker group, crown1 to crown25, as bare drawable entries; crown4 doubles
     * as the category cover.
     */
    @NotNull
    public final List<SpiralItem> getCrownItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.crown1),
                new SpiralItem(R.drawable.crown2),
                new SpiralItem(R.drawable.crown3),
                new SpiralItem(R.drawable.crown4),
                new SpiralItem(R.drawable.crown5),
                new SpiralItem(R.drawable.crown6),
                new SpiralItem(R.drawable.crown7),
                new SpiralItem(R.drawable.crown8),
                new SpiralItem(R.drawable.crown9),
                new SpiralItem(R.drawable.crown10),
                new SpiralItem(R.drawable.crown11),
                new SpiralItem(R.drawable.crown12),
                new SpiralItem(R.drawable.crown13),
                new SpiralItem(R.drawable.crown14),
                new SpiralItem(R.drawable.crown15),
                new SpiralItem(R.drawable.crown16),
                new SpiralItem(R.drawable.crown17),
                new SpiralItem(R.drawable.crown18),
                new SpiralItem(R.drawable.crown19),
                new SpiralItem(R.drawable.crown20),
                new SpiralItem(R.drawable.crown21),
                new SpiralItem(R.drawable.crown22),
                new SpiralItem(R.drawable.crown23),
                new SpiralItem(R.drawable.crown24),
                new SpiralItem(R.drawable.crown25)));
    }

    /**
     * Returns the dog sticker group, dog1 to dog30, the largest sticker group; dog4 doubles as the
     * category cover.
     */
    @NotNull
    public final List<SpiralItem> getDogItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.dog1),
                new SpiralItem(R.drawable.dog2),
                new SpiralItem(R.drawable.dog3),
                new SpiralItem(R.drawable.dog4),
                new SpiralItem(R.drawable.dog5),
                new SpiralItem(R.drawable.dog6),
                new SpiralItem(R.drawable.dog7),
                new SpiralItem(R.drawable.dog8),
                new SpiralItem(R.drawable.dog9),
                new SpiralItem(R.drawable.dog10),
                new SpiralItem(R.drawable.dog11),
                new SpiralItem(R.drawable.dog12),
                new SpiralItem(R.drawable.dog13),
                new SpiralItem(R.drawable.dog14),
                new SpiralItem(R.drawable.dog15),
                new SpiralItem(R.drawable.dog16),
                new SpiralItem(R.drawable.dog17),
                new SpiralItem(R.drawable.dog18),
                new SpiralItem(R.drawable.dog19),
                new SpiralItem(R.drawable.dog20),
                new SpiralItem(R.drawable.dog21),
                new SpiralItem(R.drawable.dog22),
                new SpiralItem(R.drawable.dog23),
                new SpiralItem(R.drawable.dog24),
                new SpiralItem(R.drawable.dog25),
                new SpiralItem(R.drawable.dog26),
                new SpiralItem(R.drawable.dog27),
                new SpiralItem(R.drawable.dog28),
                new SpiralItem(R.drawable.dog29),
                new SpiralItem(R.drawable.dog30)));
    }

    /**
     * Returns the dot background group, dot1 to dot10, with the shared literal title. These sit at
     * patternIds positions 20 to 29.
     */
    @NotNull
    public final List<SpiralItem> getDotItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.dot1, "HA1"),
                new SpiralItem(R.drawable.dot2, "HA1"),
                new SpiralItem(R.drawable.dot3, "HA1"),
                new SpiralItem(R.drawable.dot4, "HA1"),
                new SpiralItem(R.drawable.dot5, "HA1"),
                new SpiralItem(R.drawable.dot6, "HA1"),
                new SpiralItem(R.drawable.dot7, "HA1"),
                new SpiralItem(R.drawable.dot8, "HA1"),
                new SpiralItem(R.drawable.dot9, "HA1"),
                new SpiralItem(R.drawable.dot10, "HA1")));
    }

    /**
     * Returns the emoji sticker group, emoji1 to emoji20, as bare drawable entries. It is separate
     * from the emojiz backgrounds of getEmojizItems.
     */
    @NotNull
    public final List<SpiralItem> getEmojiItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.emoji1),
                new SpiralItem(R.drawable.emoji2),
                new SpiralItem(R.drawable.emoji3),
                new SpiralItem(R.drawable.emoji4),
                new SpiralItem(R.drawable.emoji5),
                new SpiralItem(R.drawable.emoji6),
                new SpiralItem(R.drawable.emoji7),
                new SpiralItem(R.drawable.emoji8),
                new SpiralItem(R.drawable.emoji9),
                new SpiralItem(R.drawable.emoji10),
                new SpiralItem(R.drawable.emoji11),
                new SpiralItem(R.drawable.emoji12),
                new SpiralItem(R.drawable.emoji13),
                new SpiralItem(R.drawable.emoji14),
                new SpiralItem(R.drawable.emoji15),
                new SpiralItem(R.drawable.emoji16),
                new SpiralItem(R.drawable.emoji17),
                new SpiralItem(R.drawable.emoji18),
                new SpiralItem(R.drawable.emoji19),
                new SpiralItem(R.drawable.emoji20)));
    }

    /**
     * Returns the emojiz background group, emojiz1 to emojiz10, with the shared literal title. The
     * preset captioned by R.string.emoji nests this list.
     */
    @NotNull
    public final List<SpiralItem> getEmojizItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.emojiz1, "HA1"),
                new SpiralItem(R.drawable.emojiz2, "HA1"),
                new SpiralItem(R.drawable.emojiz3, "HA1"),
                new SpiralItem(R.drawable.emojiz4, "HA1"),
                new SpiralItem(R.drawable.emojiz5, "HA1"),
                new SpiralItem(R.drawable.emojiz6, "HA1"),
                new SpiralItem(R.drawable.emojiz7, "HA1"),
                new SpiralItem(R.drawable.emojiz8, "HA1"),
                new SpiralItem(R.drawable.emojiz9, "HA1"),
                new SpiralItem(R.drawable.emojiz10, "HA1")));
    }

    /**
     * Returns frame overlays with ic_none first, so list position k, from 1 to 43, holds frameK
     * and position 0 is the no-frame choice. Inserting an entry shifts every later position.
     */
    @NotNull
    public final List<SpiralItem> getFrameItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.ic_none),
                new SpiralItem(R.drawable.frame1),
                new SpiralItem(R.drawable.frame2),
                new SpiralItem(R.drawable.frame3),
                new SpiralItem(R.drawable.frame4),
                new SpiralItem(R.drawable.frame5),
                new SpiralItem(R.drawable.frame6),
                new SpiralItem(R.drawable.frame7),
                new SpiralItem(R.drawable.frame8),
                new SpiralItem(R.drawable.frame9),
                new SpiralItem(R.drawable.frame10),
                new SpiralItem(R.drawable.frame11),
                new SpiralItem(R.drawable.frame12),
                new SpiralItem(R.drawable.frame13),
                new SpiralItem(R.drawable.frame14),
                new SpiralItem(R.drawable.frame15),
                new SpiralItem(R.drawable.frame16),
                new SpiralItem(R.drawable.frame17),
                new SpiralItem(R.drawable.frame18),
                new SpiralItem(R.drawable.frame19),
                new SpiralItem(R.drawable.frame20),
                new SpiralItem(R.drawable.frame21),
                new SpiralItem(R.drawable.frame22),
                new SpiralItem(R.drawable.frame23),
                new SpiralItem(R.drawable.frame24),
                new SpiralItem(R.drawable.frame25),
                new SpiralItem(R.drawable.frame26),
                new SpiralItem(R.drawable.frame27),
                new SpiralItem(R.drawable.frame28),
                new SpiralItem(R.drawable.frame29),
                new SpiralItem(R.drawable.frame30),
                new SpiralItem(R.drawable.frame31),
                new SpiralItem(R.drawable.frame32),
                new SpiralItem(R.drawable.frame33),
                new SpiralItem(R.drawable.frame34),
                new SpiralItem(R.drawable.frame35),
                new SpiralItem(R.drawable.frame36),
                new SpiralItem(R.drawable.frame37),
                new SpiralItem(R.drawable.frame38),
                new SpiralItem(R.drawable.frame39),
                new SpiralItem(R.drawable.frame40),
                new SpiralItem(R.drawable.frame41),
                new SpiralItem(R.drawable.frame42),
                new SpiralItem(R.drawable.frame43)));
    }

    /**
     * Returns ten g drawables with the shared literal title. Unlike the other groups with that
     * title, no preset in getPresetItems nests this list and patternIds holds none of its ids.
     */
    @NotNull
    public final List<SpiralItem> getGItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.g1, "HA1"),
                new SpiralItem(R.drawable.g2, "HA1"),
                new SpiralItem(R.drawable.g3, "HA1"),
                new SpiralItem(R.drawable.g4, "HA1"),
                new SpiralItem(R.drawable.g5, "HA1"),
                new SpiralItem(R.drawable.g6, "HA1"),
                new SpiralItem(R.drawable.g7, "HA1"),
                new SpiralItem(R.drawable.g8, "HA1"),
                new SpiralItem(R.drawable.g9, "HA1"),
                new SpiralItem(R.drawable.g10, "HA1")));
    }

    /**
     * Returns the halloween background group, halloweenn1 to halloweenn10, with the shared literal
     * title, matching patternIds positions 67 to 76.
     */
    @NotNull
    public final List<SpiralItem> getHalloweenItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.halloweenn1, "HA1"),
                new SpiralItem(R.drawable.halloweenn2, "HA1"),
                new SpiralItem(R.drawable.halloweenn3, "HA1"),
                new SpiralItem(R.drawable.halloweenn4, "HA1"),
                new SpiralItem(R.drawable.halloweenn5, "HA1"),
                new SpiralItem(R.drawable.halloweenn6, "HA1"),
                new SpiralItem(R.drawable.halloweenn7, "HA1"),
                new SpiralItem(R.drawable.halloweenn8, "HA1"),
                new SpiralItem(R.drawable.halloweenn9, "HA1"),
                new SpiralItem(R.drawable.halloweenn10, "HA1")));
    }

    /**
     * Returns the editor tool buttons. Each label is resolved twice per entry, once for title and
     * once for tag, and index holds the button icon.
     */
    @NotNull
    public final List<SpiralItem> getLayoutItems() {
        // The background and text entries reuse strings from getMainMenuItems and getTextToolItems
        // but use different icons, ic_background_96 and ic_text_96.
        return new ArrayList(Arrays.asList(
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.layout),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.layout),
                        R.drawable.ic_layout),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.border),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.border),
                        R.drawable.ic_border),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.background),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.background),
                        R.drawable.ic_background_96),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.text),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.text),
                        R.drawable.ic_text_96),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.sticker),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.sticker),
                        R.drawable.ic_sticker1),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.draw),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.draw),
                        R.drawable.ic_draw),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.add_photo),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.add_photo),
                        R.drawable.ic_addphotos)));
    }

    /**
     * Returns the companion drawable id stored in layer. It is nonzero only for shape entries that
     * pass one and 0 for every other item.
     */
    public final int getLayer() {
        return layer;
    }

    /**
     * Returns the companion drawable id stored in offset. Only the shape constructor sets it, so
     * it is 0 for every item built otherwise.
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * Returns the love sticker group, love1 to love25, as bare drawable entries; love2 also serves
     * as the category cover.
     */
    @NotNull
    public final List<SpiralItem> getLoveItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.love1),
                new SpiralItem(R.drawable.love2),
                new SpiralItem(R.drawable.love3),
                new SpiralItem(R.drawable.love4),
                new SpiralItem(R.drawable.love5),
                new SpiralItem(R.drawable.love6),
                new SpiralItem(R.drawable.love7),
                new SpiralItem(R.drawable.love8),
                new SpiralItem(R.drawable.love9),
                new SpiralItem(R.drawable.love10),
                new SpiralItem(R.drawable.love11),
                new SpiralItem(R.drawable.love12),
                new SpiralItem(R.drawable.love13),
                new SpiralItem(R.drawable.love14),
                new SpiralItem(R.drawable.love15),
                new SpiralItem(R.drawable.love16),
                new SpiralItem(R.drawable.love17),
                new SpiralItem(R.drawable.love18),
                new SpiralItem(R.drawable.love19),
                new SpiralItem(R.drawable.love20),
                new SpiralItem(R.drawable.love21),
                new SpiralItem(R.drawable.love22),
                new SpiralItem(R.drawable.love23),
                new SpiralItem(R.drawable.love24),
                new SpiralItem(R.drawable.love25)));
    }

    /**
     * Returns the lovely background group, lovely1 to lovely10, with the shared literal title,
     * matching patternIds positions 40 to 49.
     */
    @NotNull
    public final List<SpiralItem> getLovelyItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.lovely1, "HA1"),
                new SpiralItem(R.drawable.lovely2, "HA1"),
                new SpiralItem(R.drawable.lovely3, "HA1"),
                new SpiralItem(R.drawable.lovely4, "HA1"),
                new SpiralItem(R.drawable.lovely5, "HA1"),
                new SpiralItem(R.drawable.lovely6, "HA1"),
                new SpiralItem(R.drawable.lovely7, "HA1"),
                new SpiralItem(R.drawable.lovely8, "HA1"),
                new SpiralItem(R.drawable.lovely9, "HA1"),
                new SpiralItem(R.drawable.lovely10, "HA1")));
    }

    /**
     * Returns the main editing menu of thirteen tool buttons, each with matching title and tag and
     * an icon in index. Because tag is the localized label, its value varies with the active
     * language.
     */
    @NotNull
    public final List<SpiralItem> getMainMenuItems() {
        // Strings are fetched through SpiralPhoto.Companion.requireInstance() at call time, twice
        // per entry, so the list reflects the resources at the moment of the call and is never
        // cached.
        return new ArrayList(Arrays.asList(
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.spiral),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.spiral),
                        R.drawable.ic_spiral),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.blur),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.blur),
                        R.drawable.ic_blur),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.filter),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.filter),
                        R.drawable.ic_filter),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.adjust),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.adjust),
                        R.drawable.ic_adjust),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.crop),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.crop),
                        R.drawable.ic_crop),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.effects),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.effects),
                        R.drawable.ic_imgtexture),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.background),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.background),
                        R.drawable.ic_background),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.sketch),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.sketch),
                        R.drawable.ic_sketch),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.stickers),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.stickers),
                        R.drawable.ic_sticker),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.text),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.text),
                        R.drawable.ic_text),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fit),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fit),
                        R.drawable.ic_fit),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.tools),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.tools),
                        R.drawable.ic_tools),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.frame),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.frame),
                        R.drawable.ic_frame_144)));
    }

    /**
     * Returns the array itself, not a copy, so a write through the result changes what later
     * callers on the same instance read. Each instance has its own array, so such writes affect
     * only the instance they went through.
     */
    public final Integer[] getPatternIds() {
        return patternIds;
    }

    /**
     * Returns the same value as index for items built by constructors whose first parameter is the
     * int position, and 0 for the String-first constructors.
     */
    public final int getTypeId() {
        return typeId;
    }

    /**
     * Returns the numeric ratio of getRatioItems entries. It is 0 for the screen entry and for
     * every item not built by the float constructor, so a 0 result alone cannot tell those cases
     * apart.
     */
    public final float getRatio() {
        return ratio;
    }

    /**
     * Returns the quote sticker group without numbers 2, 7 and 19. Its 22 entries run quote1,
     * quote3 to quote6, quote8 to quote18 and quote20 to quote25.
     */
    @NotNull
    public final List<SpiralItem> getQuoteItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.quote1),
                new SpiralItem(R.drawable.quote3),
                new SpiralItem(R.drawable.quote4),
                new SpiralItem(R.drawable.quote5),
                new SpiralItem(R.drawable.quote6),
                new SpiralItem(R.drawable.quote8),
                new SpiralItem(R.drawable.quote9),
                new SpiralItem(R.drawable.quote10),
                new SpiralItem(R.drawable.quote11),
                new SpiralItem(R.drawable.quote12),
                new SpiralItem(R.drawable.quote13),
                new SpiralItem(R.drawable.quote14),
                new SpiralItem(R.drawable.quote15),
                new SpiralItem(R.drawable.quote16),
                new SpiralItem(R.drawable.quote17),
                new SpiralItem(R.drawable.quote18),
                new SpiralItem(R.drawable.quote20),
                new SpiralItem(R.drawable.quote21),
                new SpiralItem(R.drawable.quote22),
                new SpiralItem(R.drawable.quote23),
                new SpiralItem(R.drawable.quote24),
                new SpiralItem(R.drawable.quote25)
        ));
    }

    /**
     * Returns the memphis background group of nine items, memphis2 to memphis10, in the same order
     * as patternIds positions 77 to 85.
     */
    @NotNull
    public final List<SpiralItem> getMemphisItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.memphis2, "HA1"),
                new SpiralItem(R.drawable.memphis3, "HA1"),
                new SpiralItem(R.drawable.memphis4, "HA1"),
                new SpiralItem(R.drawable.memphis5, "HA1"),
                new SpiralItem(R.drawable.memphis6, "HA1"),
                new SpiralItem(R.drawable.memphis7, "HA1"),
                new SpiralItem(R.drawable.memphis8, "HA1"),
                new SpiralItem(R.drawable.memphis9, "HA1"),
                new SpiralItem(R.drawable.memphis10, "HA1")));
    }

    /**
     * Returns the pattern background group, pattern1 to pattern10, with the shared literal title.
     * These are the first ten ids of patternIds, so position i here matches patternIds[i] for i
     * from 0 to 9.
     */
    @NotNull
    public final List<SpiralItem> getPatternItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.pattern1, "HA1"),
                new SpiralItem(R.drawable.pattern2, "HA1"),
                new SpiralItem(R.drawable.pattern3, "HA1"),
                new SpiralItem(R.drawable.pattern4, "HA1"),
                new SpiralItem(R.drawable.pattern5, "HA1"),
                new SpiralItem(R.drawable.pattern6, "HA1"),
                new SpiralItem(R.drawable.pattern7, "HA1"),
                new SpiralItem(R.drawable.pattern8, "HA1"),
                new SpiralItem(R.drawable.pattern9, "HA1"),
                new SpiralItem(R.drawable.pattern10, "HA1")));
    }

    /**
     * Returns the background presets. The first four (black, blur, color, gradient) carry only a
     * caption and a drawable and have a null lightFxList. The remaining ten wrap a whole group
     * list built on the spot, so one call allocates all 96 background items of those groups.
     * Captions come from string resources on each call.
     */
    @NotNull
    public final List<SpiralItem> getPresetItems() {
        // The group order here (pattern, thanksgiving, abstract, artistic, christmas, dot, emojiz,
        // halloween, lovely, memphis) differs from the order in patternIds, so a preset position
        // is not an offset into that array.
        return new ArrayList(Arrays.asList(
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.black),
                        R.drawable.pre_black),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.blur_bg),
                        R.drawable.pre_blur),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.color),
                        R.drawable.pre_color),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.gradient),
                        R.drawable.pre_gradient),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.pattern),
                        R.drawable.pre_pattern,
                        getPatternItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.thanks_giving),
                        R.drawable.pre_thanks,
                        getThanksgivingItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.abstracttt),
                        R.drawable.pre_abstract,
                        getAbstractItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.artistic),
                        R.drawable.pre_artistic,
                        getArtisticItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.chritsmas),
                        R.drawable.pre_christmas,
                        getChristmasItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.dot),
                        R.drawable.pre_dot,
                        getDotItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.emoji),
                        R.drawable.pre_emoji,
                        getEmojizItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.halloween),
                        R.drawable.pre_halloween,
                        getHalloweenItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.lovely),
                        R.drawable.pre_lovely,
                        getLovelyItems(),
                        0),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.memphis),
                        R.drawable.pre_memphis,
                        getMemphisItems(),
                        0)));
    }

    /**
     * Returns ten sketch style choices with ic_none first. Each stores the thumbnail in index and
     * typeId and the localized style name in title, leaving tag null.
     */
    @NotNull
    public final List<SpiralItem> getSketchItems() {
        // Position 0 is the no-sketch option, and later positions follow the order written here.
        // The last entry uses the same R.string.blur_bg caption as the blur preset.
        return new ArrayList(Arrays.asList(new SpiralItem(R.drawable.ic_none,
                SpiralPhoto.Companion.requireInstance().getString(R.string.no_sketch)),
                new SpiralItem(R.drawable.sk_black_white,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.black_and_white)),
                new SpiralItem(R.drawable.sk_white_black,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.white_and_black)),
                new SpiralItem(R.drawable.sk_no_bg_image,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.no_imageee)),
                new SpiralItem(R.drawable.sk_white,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.white_line)),
                new SpiralItem(R.drawable.sk_color,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.colored)),
                new SpiralItem(R.drawable.sk_mirror,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.mirror)),
                new SpiralItem(R.drawable.sk_dual1,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.dual_mirror)),
                new SpiralItem(R.drawable.sk_dual2,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.dual_mirror_2)),
                new SpiralItem(R.drawable.sk_blur_bg,
                        SpiralPhoto.Companion.requireInstance().getString(R.string.blur_bg))));
    }

    /**
     * Returns the snappy sticker group, snappy1 to snappy28, as bare drawable entries; snappy7
     * doubles as the category cover.
     */
    @NotNull
    public final List<SpiralItem> getSnappyItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.snappy1),
                new SpiralItem(R.drawable.snappy2),
                new SpiralItem(R.drawable.snappy3),
                new SpiralItem(R.drawable.snappy4),
                new SpiralItem(R.drawable.snappy5),
                new SpiralItem(R.drawable.snappy6),
                new SpiralItem(R.drawable.snappy7),
                new SpiralItem(R.drawable.snappy8),
                new SpiralItem(R.drawable.snappy9),
                new SpiralItem(R.drawable.snappy10),
                new SpiralItem(R.drawable.snappy11),
                new SpiralItem(R.drawable.snappy12),
                new SpiralItem(R.drawable.snappy13),
                new SpiralItem(R.drawable.snappy14),
                new SpiralItem(R.drawable.snappy15),
                new SpiralItem(R.drawable.snappy16),
                new SpiralItem(R.drawable.snappy17),
                new SpiralItem(R.drawable.snappy18),
                new SpiralItem(R.drawable.snappy19),
                new SpiralItem(R.drawable.snappy20),
                new SpiralItem(R.drawable.snappy21),
                new SpiralItem(R.drawable.snappy22),
                new SpiralItem(R.drawable.snappy23),
                new SpiralItem(R.drawable.snappy24),
                new SpiralItem(R.drawable.snappy25),
                new SpiralItem(R.drawable.snappy26),
                new SpiralItem(R.drawable.snappy27),
                new SpiralItem(R.drawable.snappy28)));
    }

    /**
     * Returns the stored reference. It is null for items built without a list that have not since
     * been given one through setLightFxList.
     */
    @NotNull
    public final List<SpiralItem> getLightFxList() {
        return lightFxList;
    }

    /**
     * Returns the canvas ratio choices. Every entry uses the same ic_adjust icon in index, so
     * entries differ only by title and ratio. Numeric labels are literals and the others come from
     * string resources.
     */
    @NotNull
    public final List<SpiralItem> getRatioItems() {
        // Each ratio is the label's first number over its second, for example 16 / 9 = 1.7777778
        // and 3 / 4 = 0.75, while 4:3 is stored rounded as 1.3333. The screen entry is 0, which no
        // division of two positive numbers produces.
        return new ArrayList(Arrays.asList(
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.screen),
                        R.drawable.ic_adjust, 0f),
                new SpiralItem("1:1", R.drawable.ic_adjust, 1f),
                new SpiralItem("4:3", R.drawable.ic_adjust, 1.3333f),
                new SpiralItem("3:4", R.drawable.ic_adjust, 0.75f),
                new SpiralItem("16:9", R.drawable.ic_adjust, 1.7777778f),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.story),
                        R.drawable.ic_adjust,
                        0.56333f),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fb_post),
                        R.drawable.ic_adjust, 1.9047619f),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.youtube),
                        R.drawable.ic_adjust, 1.7751479f)));
    }

    /**
     * Returns shape overlays. Each entry is built from an icon, an offset drawable and a layer
     * drawable, with the icon also copied into typeId. The ic_none entry uses 0 for both drawables
     * and the wing entries use 0 for layer.
     */
    @NotNull
    public final List<SpiralItem> getShapeItems() {
        // Drawables are placed by argument position, not by name. For neonstar, tringle, loveframe
        // and glitchneon the 1-suffixed drawable comes first and lands in offset, while the other
        // 1-suffixed pairs put it in layer; swapping arguments swaps which getter returns which
        // image.
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.ic_none, 0, 0),
                new SpiralItem(R.drawable.icon_rinkle, R.drawable.rinkle, R.drawable.rinkle1),
                new SpiralItem(R.drawable.icon_sprial1, R.drawable.sprial1, R.drawable.sprial1a),
                new SpiralItem(R.drawable.icon_sprial4, R.drawable.sprial4, R.drawable.sprial4a),
                new SpiralItem(R.drawable.icon_sprial2, R.drawable.sprial2, R.drawable.sprial2a),
                new SpiralItem(R.drawable.icon_spiral, R.drawable.spirall, R.drawable.spiral11),
                new SpiralItem(R.drawable.icon_ribbon, R.drawable.ribbon, R.drawable.ribbon1),
                new SpiralItem(R.drawable.icon_sp13, R.drawable.sp13_lower, R.drawable.sp13_upper),
                new SpiralItem(R.drawable.icon_sp14, R.drawable.sp14_lower, R.drawable.sp14_upper),
                new SpiralItem(R.drawable.icon_sp15, R.drawable.sp15_lower, R.drawable.sp15_upper),
                new SpiralItem(R.drawable.icon_sp16, R.drawable.sp16_lower, R.drawable.sp16_upper),
                new SpiralItem(R.drawable.icon_sp17, R.drawable.sp17_lower, R.drawable.sp17_upper),
                new SpiralItem(R.drawable.icon_sp18, R.drawable.sp18_lower, R.drawable.sp18_upper),
                new SpiralItem(R.drawable.icon_sp20, R.drawable.sp20_lower, R.drawable.sp20_upper),
                new SpiralItem(R.drawable.icon_sp21, R.drawable.sp21_lower, R.drawable.sp21_upper),
                new SpiralItem(R.drawable.icon_wing, R.drawable.wing, 0),
                new SpiralItem(R.drawable.icon_wing1, R.drawable.wing1, 0),
                new SpiralItem(R.drawable.icon_wing2, R.drawable.wing2, 0),
                new SpiralItem(R.drawable.icon_wing3, R.drawable.wing3, 0),
                new SpiralItem(R.drawable.icon_wing4, R.drawable.wing4, 0),
                new SpiralItem(R.drawable.icon_wing5, R.drawable.wing5, 0),
                new SpiralItem(R.drawable.icon_wing6, R.drawable.wing6, 0),
                new SpiralItem(R.drawable.icon_triangle, R.drawable.triangle, R.drawable.triangle1),
                new SpiralItem(R.drawable.icon_ractangle, R.drawable.ractangle, R.drawable.ractangle1),
                new SpiralItem(R.drawable.icon_neonstar, R.drawable.neonstar1, R.drawable.neonstar),
                new SpiralItem(
                        R.drawable.icon_neontrringle,
                        R.drawable.neontrringle,
                        R.drawable.neontrringle1),
                new SpiralItem(R.drawable.icon_tringle, R.drawable.tringle1, R.drawable.tringle),
                new SpiralItem(R.drawable.icon_neonframe, R.drawable.neonframe, R.drawable.neonframe1),
                new SpiralItem(R.drawable.icon_neon, R.drawable.neon, R.drawable.neon1),
                new SpiralItem(R.drawable.icon_heart, R.drawable.heart, R.drawable.heart1),
                new SpiralItem(R.drawable.icon_loveheart, R.drawable.loveheart, R.drawable.loveheart1),
                new SpiralItem(R.drawable.icon_loheart, R.drawable.loheart, R.drawable.loheart1),
                new SpiralItem(R.drawable.icon_theart, R.drawable.theart, R.drawable.theart1),
                new SpiralItem(R.drawable.icon_nheart, R.drawable.nheart, R.drawable.nheart1),
                new SpiralItem(R.drawable.icon_loveduble, R.drawable.loveduble, R.drawable.loveduble1),
                new SpiralItem(R.drawable.icon_loveaheart, R.drawable.loveaheart, R.drawable.loveaheart1),
                new SpiralItem(R.drawable.icon_lovecircle, R.drawable.lovecircle, R.drawable.lovecircle1),
                new SpiralItem(R.drawable.icon_loveframe, R.drawable.loveframe1, R.drawable.loveframe),
                new SpiralItem(R.drawable.icon_glitchneon, R.drawable.glitchneon1, R.drawable.glitchneon),
                new SpiralItem(R.drawable.icon_glitchsquare, R.drawable.glitchsquare, R.drawable.glitchsquare1)));
    }

    /**
     * Returns tag, which only the String, String, int constructor or setTag assigns; it is null
     * for every other kind of entry.
     */
    @NotNull
    public final String getTag() {
        return tag;
    }

    /**
     * Returns six text tool buttons, each with the localized label in both title and tag and the
     * icon in index. The color label uses the same R.string.color as the color preset.
     */
    @NotNull
    public final List<SpiralItem> getTextToolItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fonts),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.fonts),
                        R.drawable.ic_font),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.edit_text),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.edit_text),
                        R.drawable.ic_edittext),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.color),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.color),
                        R.drawable.ic_textcolor),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.texture),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.texture),
                        R.drawable.ic_texture),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.opacity),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.opacity),
                        R.drawable.ic_opacity),
                new SpiralItem(
                        SpiralPhoto.Companion.requireInstance().getString(R.string.alignment),
                        SpiralPhoto.Companion.requireInstance().getString(R.string.alignment),
                        R.drawable.ic_alignment)));
    }

    /**
     * Returns the thanksgiving background group, thanksgiving1 to thanksgiving10, with the shared
     * literal title, matching patternIds positions 50 to 59.
     */
    @NotNull
    public final List<SpiralItem> getThanksgivingItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.thanksgiving1, "HA1"),
                new SpiralItem(R.drawable.thanksgiving2, "HA1"),
                new SpiralItem(R.drawable.thanksgiving3, "HA1"),
                new SpiralItem(R.drawable.thanksgiving4, "HA1"),
                new SpiralItem(R.drawable.thanksgiving5, "HA1"),
                new SpiralItem(R.drawable.thanksgiving6, "HA1"),
                new SpiralItem(R.drawable.thanksgiving7, "HA1"),
                new SpiralItem(R.drawable.thanksgiving8, "HA1"),
                new SpiralItem(R.drawable.thanksgiving9, "HA1"),
                new SpiralItem(R.drawable.thanksgiving10, "HA1")));
    }

    /**
     * Returns title, which is null for bare drawable entries and shape entries because their
     * constructors never set it.
     */
    @NotNull
    public final String getTitle() {
        return title;
    }

    /**
     * Returns the miscellaneous sticker group, u1 to u20, the last category in getCategoryItems,
     * where u1 serves as its cover.
     */
    @NotNull
    public final List<SpiralItem> getMiscItems() {
        return new ArrayList(Arrays.asList(
                new SpiralItem(R.drawable.u1),
                new SpiralItem(R.drawable.u2),
                new SpiralItem(R.drawable.u3),
                new SpiralItem(R.drawable.u4),
                new SpiralItem(R.drawable.u5),
                new SpiralItem(R.drawable.u6),
                new SpiralItem(R.drawable.u7),
                new SpiralItem(R.drawable.u8),
                new SpiralItem(R.drawable.u9),
                new SpiralItem(R.drawable.u10),
                new SpiralItem(R.drawable.u11),
                new SpiralItem(R.drawable.u12),
                new SpiralItem(R.drawable.u13),
                new SpiralItem(R.drawable.u14),
                new SpiralItem(R.drawable.u15),
                new SpiralItem(R.drawable.u16),
                new SpiralItem(R.drawable.u17),
                new SpiralItem(R.drawable.u18),
                new SpiralItem(R.drawable.u19),
                new SpiralItem(R.drawable.u20)));
    }

    /**
     * Replaces tag on this object only. Because every list call builds new items, the change lasts
     * only as long as the caller keeps this instance.
     */
    public final void setTag(@NotNull String string) {
        this.tag = string;
    }

    /**
     * Stores the given list by reference, so later additions to that list are visible through
     * getLightFxList.
     */
    public final void setLightFxList(@NotNull List<SpiralItem> list) {
        this.lightFxList = list;
    }

    /**
     * Replaces title on this object only; calling the list method that built it again returns
     * entries with the original text.
     */
    public final void setTitle(@NotNull String string) {
        this.title = string;
    }
}
