/*
 * Keeps its own copy of the list, a watched flag per position and a load-more latch, and binds
 * each item_video page from them. setListener registers the fragment's callbacks and a download
 * listener, and release() later unregisters the download listener. Clicks are wired once per
 * holder and look the bean up through the holder's index at click time, so a recycled holder
 * reports the item it shows now. updateCollect and updateWatchState change the state first and
 * only then ask for a rebind.
 */
package app.video.list.adapter.dk

import android.os.SystemClock
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.media.player.VideoDownloadManager
import app.media.player.util.cache.PreloadManager
import app.ui.binding.ItemVideoBinding
import app.util.ViewUtils
import app.video.list.PageType
import com.candy.app.bean.VideoBean
import com.laidian.round.show.R

/** The feed's pages: one item_video per VideoBean (an ad item shows only its placeholder); autoPlay and from are not read here. */
class VideoAdapter(
    private val fragment: Fragment,
    private val pageType: PageType,
    autoPlay: Boolean,
    from: String
) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {
    /** What the fragment hears from the pages; called on the main thread. */
    interface OnItemListener {
        fun onLoadMore()
        fun onDoubleClick(bean: VideoBean)
        fun onItemClick(v: View, bean: VideoBean)
        fun onRegisterEvent()
    }

    /** One page; index is the adapter position it was last bound to. */
    class ViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every bind, so click handlers made once per holder find the bean the page
         * currently shows.
         */
        var index = -1
    }

    private val items = ArrayList<VideoBean>()
    /**
     * Watched flags keyed by position; positions never put read as false.
     */
    private val watched = SparseBooleanArray()
    private var listener: OnItemListener? = null
    /**
     * Kept so release() can remove this same instance from VideoDownloadManager.
     */
    private var downloadListener: VideoDownloadManager.DownloadListener? = null

    // The pager keeps pages bound ahead, and a new list rebinds them: a page is asked for once the
    // last item is bound and the user has dragged since the list was set, so a reply asks no more.
    private var lastBound = false
    private var dragged = false
    /**
     * Held from attach so setData can scroll back to the top; it is null before the adapter is
     * attached.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The two flags may be set in either order. For example, binding the last item sets lastBound,
     * and the user's next drag then fires onLoadMore once and clears both flags.
     */
    private fun loadMoreIfDue() {
        if (lastBound && dragged) {
            lastBound = false
            dragged = false
            listener?.onLoadMore()
        }
    }

    /**
     * Only the start of a drag counts; settling and flings do not set dragged.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragged = true
                    loadMoreIfDue()
                }
            }
        })
    }

    /**
     * release() undoes only the download registration; the item listener stays set.
     */
    fun setListener(l: OnItemListener, d: VideoDownloadManager.DownloadListener) {
        listener = l
        downloadListener = d
        VideoDownloadManager.instance.addListener(d)
        l.onRegisterEvent()
    }

    /**
     * The latch is reset first, so binds of the new list need a fresh drag before more pages are
     * requested.
     */
    fun setData(list: List<VideoBean>) {
        lastBound = false
        dragged = false
        // A new list is shown from its first item.
        recyclerView?.scrollToPosition(0)
        items.clear()
        items.addAll(list)
        // Watched flags are keyed by position, so they go away with the list they belong to.
        watched.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): VideoBean = items[position]

    /**
     * Every item with this id is changed, duplicates included. The value is stored as given, and
     * the bind shows "liked" only when it is 1.
     */
    fun updateCollect(id: String, type: Int) {
        items.forEachIndexed { i, bean ->
            if (bean.id == id) {
                bean.isCollect = type
                // A payload rebinds the same holder, so the player in its page stays.
                notifyItemChanged(i, type)
            }
        }
    }

    /**
     * The flag is stored even for a position outside the list, but only a valid position is
     * redrawn. The next setData clears it.
     */
    fun updateWatchState(finished: Boolean, position: Int) {
        watched.put(position, finished)
        if (position in items.indices) notifyItemChanged(position, finished)
    }

    /**
     * A second call does nothing, because the field is already null.
     */
    fun release() {
        downloadListener?.let { VideoDownloadManager.instance.removeListener(it) }
        downloadListener = null
    }

    override fun getItemCount() = items.size

    /**
     * Listeners are set here once per holder, not on each bind, so they must not capture a
     * position or a bean.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        val b = holder.binding
        val click = View.OnClickListener { v -> listener?.onItemClick(v, items[holder.index]) }
        // Every control on the page shares one handler, and the fragment tells them apart by view
        // id. The !! throws when the layout lacks any of these ids.
        listOf(
            R.id.tv_item_set_ring_tone, R.id.tv_item_set_wall, R.id.tv_item_set_video, R.id.tv_item_set_video2,
            R.id.tv_set_call_show, R.id.iv_item_accept, R.id.iv_item_refuse, R.id.ll_praise, R.id.iv_item_back, R.id.iv_item_voice
        ).forEach { b.root.findViewById<View>(it)!!.setOnClickListener(click) }
        // Two taps on the page within 300 ms are a double tap.
        var lastTap = -1L
        // lastTap lives per holder, so taps on different pages never pair. For example, taps at
        // 1000 and 1250 ms make a double tap and reset the window; a third tap at 1400 ms starts a
        // new pair.
        b.root.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            val bean = items[holder.index]
            // On an ad item the second tap only restarts the window.
            if (lastTap >= 0 && now - lastTap <= 300L && !bean.isAd) {
                lastTap = -1L
                listener?.onDoubleClick(bean)
            } else {
                lastTap = now
            }
        }
        return holder
    }

    /**
     * Also runs for notifications that carry a payload, since the payload overload is not
     * overridden, so every rebind repeats all of this.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.index = position
        // The tag lets code that holds only the item view reach its holder and index.
        holder.itemView.tag = holder
        val bean = items[position]
        val b = holder.binding
        val details = pageType == PageType.DETAILS_TYPE
        ViewUtils.show(b.ivItemBack, details)
        ViewUtils.show(b.ivItemVoice, details)
        ViewUtils.show(b.tvAd, bean.isAd)
        ViewUtils.show(b.flControls, !bean.isAd)
        // Ad items carry no video, so nothing is preloaded for them.
        if (!bean.isAd) {
            b.tvTitle.text = bean.templateName
            val collected = bean.isCollect == 1
            b.ivPraise.setImageResource(if (collected) R.drawable.feed_praise_on else R.drawable.feed_praise_off)
            b.tvPraise.setText(if (collected) R.string.feed_liked else R.string.feed_like)
            ViewUtils.show(b.tvWatched, watched.get(position))
            // Preloading starts when the page is bound, which for pages bound ahead is before they
            // are shown.
            PreloadManager.getInstance(fragment.context).addPreloadTask(bean.templateSource, position)
        }
        // For example, with 10 items, binding position 9 sets lastBound; onLoadMore fires now if a
        // drag already happened, otherwise on the next drag.
        if (position == items.size - 1) {
            lastBound = true
            loadMoreIfDue()
        }
    }
}
