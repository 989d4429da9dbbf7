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
import app.video.list.PageType
import com.candy.app.bean.VideoBean
import com.laidian.round.show.R

/**
 * The feed's pages: one item_video per VideoBean (an ad item shows only its placeholder). Playback
 * is the fragment's; autoPlay and from are kept for it and not read here.
 */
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
        var index: Int = -1
    }

    private val items = ArrayList<VideoBean>()
    private val watched = SparseBooleanArray()
    private var listener: OnItemListener? = null
    private var downloadListener: VideoDownloadManager.DownloadListener? = null

    fun setListener(l: OnItemListener, d: VideoDownloadManager.DownloadListener) {
        listener = l
        downloadListener = d
        VideoDownloadManager.instance.addListener(d)
        l.onRegisterEvent()
    }

    fun setData(list: List<VideoBean>) {
        items.clear()
        items.addAll(list)
        watched.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): VideoBean = items[position]

    fun updateCollect(id: String, type: Int) {
        items.forEachIndexed { i, bean ->
            if (bean.id == id) {
                bean.isCollect = type
                notifyItemChanged(i)
            }
        }
    }

    fun updateWatchState(finished: Boolean, position: Int) {
        watched.put(position, finished)
        if (position in items.indices) notifyItemChanged(position)
    }

    fun release() {
        downloadListener?.let { VideoDownloadManager.instance.removeListener(it) }
        downloadListener = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        val b = holder.binding
        val click = View.OnClickListener { v -> listener?.onItemClick(v, items[holder.index]) }
        listOf(
            b.tvItemSetRingTone, b.tvItemSetWall, b.tvItemSetVideo, b.tvItemSetVideo2, b.tvSetCallShow,
            b.ivItemAccept, b.ivItemRefuse, b.llPraise, b.ivItemBack, b.ivItemVoice
        ).forEach { it.setOnClickListener(click) }
        // Two taps on the page within 300 ms are a double tap.
        var lastTap = -1L
        b.root.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            val bean = items[holder.index]
            if (lastTap >= 0 && now - lastTap <= 300L && !bean.isAd) {
                lastTap = -1L
                listener?.onDoubleClick(bean)
            } else {
                lastTap = now
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.index = position
        holder.itemView.tag = holder
        val bean = items[position]
        val b = holder.binding
        val details = pageType == PageType.DETAILS_TYPE
        b.ivItemBack.visibility = if (details) View.VISIBLE else View.GONE
        b.ivItemVoice.visibility = if (details) View.VISIBLE else View.GONE
        b.tvAd.visibility = if (bean.isAd) View.VISIBLE else View.GONE
        b.flControls.visibility = if (bean.isAd) View.GONE else View.VISIBLE
        if (!bean.isAd) {
            b.tvTitle.text = bean.templateName
            val collected = bean.isCollect == 1
            b.ivPraise.setImageResource(if (collected) R.drawable.feed_praise_on else R.drawable.feed_praise_off)
            b.tvPraise.setText(if (collected) R.string.feed_liked else R.string.feed_like)
            b.tvWatched.visibility = if (watched.get(position)) View.VISIBLE else View.GONE
            PreloadManager.getInstance(fragment.context).addPreloadTask(bean.templateSource, position)
        }
        if (position == items.size - 1) {
            listener?.onLoadMore()
        }
    }
}
