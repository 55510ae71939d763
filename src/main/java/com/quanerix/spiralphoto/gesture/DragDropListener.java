package com.quanerix.spiralphoto.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.customViews.widgets.CollageImageView;
import com.quanerix.spiralphoto.frames.CollageImage;
import com.quanerix.spiralphoto.utils.ImageUtility;

import java.io.File;

/**
 * Handles drag-and-drop interactions for images in the spiral interface.
 * <p>
 * This listener manages visual feedback during drag operations and swaps image content
 * between source and target views based on the content type.
 */
public class DragDropListener implements View.OnDragListener {

    // Enum for animation types
    public enum DropAnimation {
        NONE, ALPHA, DRAWABLE, RESOURCE_ID, BITMAP, COLOR
    }

    // Enum for content types
    public enum DropContent {
        NONE, DRAWABLE, RESOURCE_ID, BITMAP, COLOR, BITMAP_PATH,IMAGE_DATA
    }
    /**
     * Glide options applied to every IMAGE_DATA load.
     */
    RequestOptions requestOptions;
    private DropContent contentType;          // Defines what type of data is exchanged
    private DropAnimation animationType;      // Defines which animation effect to use
    private float enterAlpha;                 // Alpha level when dragging view enters target
    private float dropAlpha;                  // Alpha level after item is dropped
    private Context context;                  // Context reference for resource loading and effects
    private boolean dropped;                  // Tracks whether a drop has occurred

    /**
     * Constructor with full customization options.
     *
     * @param context      Application context
     * @param requestOptions Glide options applied when loading swapped images
     * @param contentType  Type of content being dragged (image, bitmap, etc.)
     * @param enterAlpha   Alpha value to apply when drag enters view
     * @param dropAlpha    Alpha value to apply after successful drop
     */
    public DragDropListener(Context context, RequestOptions requestOptions, DropContent contentType, float enterAlpha, float dropAlpha) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.contentType = contentType;
        // The constructor always selects ALPHA, so only enterAlpha and dropAlpha shape the
        // feedback.
        this.animationType = DropAnimation.ALPHA; // Default animation type
        this.enterAlpha = enterAlpha;
        this.dropAlpha = dropAlpha;
    }

    /**
     * Handles drag events from the system.
     *
     * @param v     The view that received the drag event
     * @param event The drag event with details about the operation
     * @return true if the drag event was handled
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        final ImageView view = (ImageView) v;
        // The drag must be started with the source ImageView as local state; every branch below
        // uses it.
        final ImageView owner = (ImageView) event.getLocalState();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.d("DragAndDropListener", "onDrag: ACTION_DRAG_STARTED");
                // The source stays visible for the whole drag, so it can receive the swapped
                // content on drop.
                owner.setVisibility(View.VISIBLE);
                // The flag is reset at every drag start, enter and exit so that only a real
                // ACTION_DROP sets it for ENDED.
                dropped = false;
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                dropped = false;
                Log.d("DragAndDropListener", "onDrag: ACTION_DRAG_ENTERED");
                // Handle different animation types based on current setting
                switch (animationType) {
                    case ALPHA:
                        view.setAlpha(enterAlpha);
                        break;
                    case NONE:
                    case COLOR:
                    default:
                        break;
                }
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                dropped = false;
                Log.d("DragAndDropListener", "onDrag: ACTION_DRAG_EXITED");
                // Revert alpha when drag exits target
                switch (animationType) {
                    case ALPHA:
                        view.setAlpha(dropAlpha);
                        break;
                    case NONE:
                    case COLOR:
                    default:
                        break;
                }
                return true;
            case DragEvent.ACTION_DROP:
                Log.d("DragAndDropListener", "onDrag: ACTION_DROP");
                dropped = true;
                // Apply drop alpha to both views
                switch (animationType) {
                    case ALPHA:
                        view.setAlpha(dropAlpha);
                        owner.setAlpha(dropAlpha);
                        break;
                    case NONE:
                    case COLOR:
                    default:
                        break;
                }

                // Swap content between source and target views based on content type
                switch (contentType) {

                    case BITMAP: {
                        // Swap bitmap objects
                        final Bitmap draggedBitmap = (Bitmap) owner.getTag();
                        owner.setImageBitmap((Bitmap) view.getTag());
                        owner.setTag(view.getTag());
                        view.setImageBitmap(draggedBitmap);
                        view.setTag(draggedBitmap);
                        break;

                    }

                    case RESOURCE_ID: {
                        // Swap drawable resource IDs
                        final int draggedResource = (int) owner.getTag();
                        owner.setImageResource((int) view.getTag());
                        owner.setTag(view.getTag());
                        view.setImageResource(draggedResource);
                        view.setTag(draggedResource);
                        break;

                    }

                    case BITMAP_PATH: {
                        // Swap bitmap paths (file paths)
                        final String draggedPath = (String) owner.getTag();
                        // Both files are decoded at most 1080x1080 before any tag changes, so each
                        // view shows the other's image and keeps its path.
                        Bitmap bitmap = ImageUtility.Companion.getInstance(). loadScaledBitmap(context, Uri.fromFile(new File(draggedPath)),1080,1080);
                        owner.setImageBitmap(ImageUtility.Companion.getInstance(). loadScaledBitmap(context, Uri.fromFile(new File((String) view.getTag())),1080,1080));
                        owner.setTag(view.getTag());
                        view.setImageBitmap(bitmap );
                        view.setTag(draggedPath);
                        break;

                    }
                    case IMAGE_DATA:
                        // 1. Extract SpiralItems
                        final CollageImage draggedItem = (CollageImage) owner.getTag(R.string.imageview_key);
                        final CollageImage targetItem = (CollageImage) view.getTag(R.string.imageview_key);

                        // 2. Extract URLs
                        final String firstUrl = draggedItem.getLabel();
                        final String secondUrl = targetItem.getLabel();

                        // 3. Swap images in UI
                        Glide.with(context)
                                .load(secondUrl)
                                .apply(requestOptions)
                                .into(owner);
                        // The tag is swapped straight after the load request, while Glide fills
                        // the image later.
                        owner.setTag(R.string.imageview_key, targetItem);

                        Glide.with(context)
                                .load(firstUrl)
                                .apply(requestOptions)
                                .into(view);
                        view.setTag(R.string.imageview_key, draggedItem);
                        break;

                    case COLOR:
                    case DRAWABLE:
                    case NONE:
                    default:
                        break;
                }

                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                Log.d("DragAndDropListener", "onDrag: ACTION_DRAG_ENDED");

                // A swap is reported only when a drop landed on a view other than the drag source;
                // ENDED reaches every listening view, so this decides per view.
                boolean shouldSwap = owner.getId() != view.getId() && dropped;

                // Both views must be collage cells, and the context must be a MainActivity, or the
                // cast below throws.
                if (owner instanceof CollageImageView && view instanceof CollageImageView) {
                    if (owner.getTag(R.string.imageview_key) != null && owner.getTag(R.string.imageview_key) instanceof CollageImage) {
                        ((MainActivity) context).dispatchImageToGrid((CollageImage) owner.getTag(R.string.imageview_key), (CollageImageView) owner, shouldSwap);
                    }
                    if (view.getTag(R.string.imageview_key) != null && view.getTag(R.string.imageview_key) instanceof CollageImage) {
                        ((MainActivity) context).dispatchImageToGrid((CollageImage) view.getTag(R.string.imageview_key), (CollageImageView) view, shouldSwap);
                    }
                }

            // ACTION_DRAG_ENDED falls through to here on purpose so it also returns true.
            default:
                return true;
        }
    }
}
