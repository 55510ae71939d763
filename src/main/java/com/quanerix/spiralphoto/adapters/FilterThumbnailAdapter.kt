package com.quanerix.spiralphoto.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerix.spiralphoto.R
import com.quanerix.spiralphoto.frames.Thumbnail

/** Thumbnails adapter to show original image as well as all thumbnails */
class FilterThumbnailAdapter
/** Constructor
 * @param context The context
 * */
(private var context: Context, private val placeholderImage: Bitmap) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Current list of thumbnails to display */
    private var thumbnails: MutableList<Thumbnail> = ArrayList()

    // -1 means nothing is selected, so no row gets the selected overlay.
    private var selectedPosition = -1

    /** This adapter's operation mode: loading until setThumbnails runs */
    private var mode = MODE_LOADING

    /**
     * {@inheritDoc}
     */
    override fun getItemCount(): Int {
        // While loading, exactly one row is shown, which onBindViewHolder fills with the
        // placeholder image.
        return if (mode != MODE_LOADING) thumbnails.size else 1
    }

    /**
     * {@inheritDoc}
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val thumbnailViewHolder = holder as ThumbnailViewHolder
        try {
            // An empty list means no thumbnails yet; position is then 0 and indexing would fail,
            // so the placeholder is used.
            if (thumbnails.isEmpty()) {
                thumbnailViewHolder.thumbnailView.setImageBitmap(placeholderImage)
            } else {
                thumbnailViewHolder.thumbnailView.setImageBitmap(thumbnails[position].image)
                thumbnailViewHolder.nameView.text = thumbnails[position].thumbName
            }
        } catch (e: OutOfMemoryError) {
            // On running out of memory the image is retried once after a GC hint; a second failure
            // leaves the row without a new bitmap.
            System.gc()
            try {
                thumbnailViewHolder.thumbnailView.setImageBitmap(if (thumbnails.isEmpty())
                    placeholderImage
                else
                    thumbnails[position].image)
            } catch (oome: OutOfMemoryError) {
                System.gc()
            }

        } catch (e: Exception) {
        }

        // The selected row gets the selected overlay tinted with SRC_OUT and accent text; every
        // other row resets both, since holders are recycled.
        if (selectedPosition != -1 && selectedPosition == position) {
            thumbnailViewHolder.coverView.setImageResource(R.drawable.filter_overlay_selected1)
            thumbnailViewHolder.coverView.setColorFilter(thumbnailViewHolder.coverView.resources.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_OUT)
            thumbnailViewHolder.nameView.setTextColor(context.resources.getColor(R.color.colorAccent))
        } else {
            thumbnailViewHolder.nameView.setTextColor(context.resources.getColor(R.color.textPrimary))
            thumbnailViewHolder.coverView.setImageResource(R.drawable.filter_overlay)
            thumbnailViewHolder.coverView.setColorFilter(thumbnailViewHolder.coverView.resources.getColor(R.color.colorPrimary))
        }


    }

    /**
     * {@inheritDoc}
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_VIEW_TYPE
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_filter_thumb_item, parent, false)
        return ThumbnailViewHolder(itemView)
    }

    /** Function to set the current thumbnails list for the recycler view
     * @param thumbnailItems The current thumbnails list
     */
    fun setThumbnails(context: Context, thumbnailItems: MutableList<Thumbnail>) {
        // Switching to normal mode makes the item count follow the list size, so an empty list
        // shows no rows at all.
        mode = MODE_NORMAL
        this@FilterThumbnailAdapter.context = context
        // The caller's list is kept by reference, not copied; later changes to it show up on the
        // next rebind.
        thumbnails = thumbnailItems
        this@FilterThumbnailAdapter.notifyDataSetChanged()
    }


    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /** View holder for showing the thumbnails and their names */
    inner class ThumbnailViewHolder/** Constructor to cache views
     * @param itemView The current item view
     */
    (itemView: View) : RecyclerView.ViewHolder(itemView) {

        /** The thumbnail view displayed in the current view holder */
        val thumbnailView: ImageView = itemView.findViewById<View>(R.id.thumbnail) as ImageView
        /** The thumbnail cover view displayed in the current view holder */
        val coverView: ImageView = itemView.findViewById<View>(R.id.thumbnail_cover) as ImageView
        /** The thumbnail text name displayed in the current view holder */
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_filter_name)!!


    }

    companion object {

        /** Mode while only the original image is shown */
        private const val MODE_LOADING = 1
        /** Mode while the thumbnails list is shown */
        private const val MODE_NORMAL = 2

        /** Flag to identify the view type */
        private val ITEM_VIEW_TYPE = 0
    }
}
