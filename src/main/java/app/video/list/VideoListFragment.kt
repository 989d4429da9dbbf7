/*
 * Runs a vertical, swipeable list of videos that reuses one VideoView, moving it into whichever
 * page is selected and starting playback there. From each page the user can set the video as
 * ringtone, wallpaper or caller show. If the template file is not downloaded yet, the chosen
 * action is parked in pendingAction, and templateListener resumes it once the download ends.
 * Permission steps return through onActivityResult or settingObserver, which share the
 * needsRefresh flag. Success and reward dialogs come from SettingDialogCallback through
 * dialogQueue. Listeners added in onResume are removed again in onPause.
 */
package app.video.list

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.MyFactory
import app.core.callshow.CallShowListener
import app.core.callshow.CallShowManager
import app.core.config.ConfigManager
import app.core.page.PageStateListener
import app.core.page.PageStateManager
import app.core.permission.PermissionConfig
import app.core.permission.PermissionManager
import app.core.reward.RewardManager
import app.core.reward.RewardType
import app.core.setting.FromType
import app.core.setting.SettingListener
import app.core.setting.SettingManager
import app.core.system.SystemSettings
import app.core.task.GoldTaskManager
import app.core.user.UserManager
import app.core.video.VideoListener
import app.core.video.VideoManager
import app.core.video.VideoType
import app.media.player.VideoDownloadManager
import app.media.player.util.PlayerUtils
import app.media.player.util.cache.PreloadManager
import app.track.CallShowStat
import app.track.CallerPermissionStat
import app.track.DoubleGoldStat
import app.track.EventReporter
import app.track.PermissionStat
import app.track.RecommendStat
import app.track.RingtoneStat
import app.track.VideoStat
import app.track.VideoWatchTracker
import app.ui.binding.FragmentListVideoBinding
import app.util.CallShowPermission
import app.util.ResUtils
import app.util.TaskQueue
import app.util.ViewUtils
import app.video.base.BaseFragment
import app.video.dialog.AdDialogConfig
import app.video.dialog.AlertCallback
import app.video.dialog.OpenPermissionConfig
import app.video.list.adapter.dk.VideoAdapter
import base.event.PermissionObservable
import base.utils.ClickUtils
import base.utils.HandlerUtils
import base.utils.PermissionUtils
import base.utils.ToastHelper
import cm.lib.utils.UtilsLog
import cm.logic.utils.ToastUtils
import com.candy.app.bean.CallShowContact
import com.candy.app.bean.VideoBean
import com.candy.app.core.Bus
import com.candy.app.main.alert.AdDialog
import com.candy.app.main.alert.OpenPermissionDialog
import com.candy.app.main.alert.SettingPermissionAlert
import com.candy.app.main.alert.SettingSuccessAlert
import com.candy.app.main.alert.VideoSettingAlert
import com.candy.app.main.contact.ContactListActivity
import com.candy.app.view.CallShowOptionView
import com.candy.app.view.StateView
import com.candy.app.view.media.dk.TikTokController
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.laidian.round.show.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Observer

/**
 * The no-arg constructor is what the system uses when it recreates the fragment. The secondary
 * constructors fill the fields that onSaveInstanceState saves and onCreate restores.
 */
class VideoListFragment() : BaseFragment<FragmentListVideoBinding>() {

    companion object {
        /**
         * Builds a feed page that loads its own videos. For the ALL type on a home page,
         * loadVideosInternal requests them from videoRepo.
         */
        fun create(videoType: VideoType, pageType: PageType, from: String = FromType.RECOMMEND.value): VideoListFragment {
            return VideoListFragment(videoType, pageType, from)
        }

        /**
         * Builds a page from a list the caller already has. initialPosition counts videos only,
         * before any ad items are inserted. autoPlay is passed on to the adapter.
         */
        fun createWithList(list: List<VideoBean>, initialPosition: Int, pageTag: VideoType, pageType: PageType, autoPlay: Boolean, from: String): VideoListFragment {
            return VideoListFragment(list, initialPosition, pageTag, pageType, autoPlay, from)
        }
    }

    /**
     * Filled by the CallShowManager listener registered in initView, and passed as is to
     * setCallShow. It stays null until that listener reports contacts.
     */
    private var callShowContacts: List<CallShowContact>? = null
    /**
     * Created in initVideoView together with videoView. startPlayAt attaches the selected holder's
     * tiktokView to it on every play.
     */
    private lateinit var controller: TikTokController

    private val userRepo: UserManager =
        MyFactory.sInstance.createInstance(UserManager::class.java) as UserManager

    private var videoRepo: VideoManager =
        MyFactory.sInstance.createInstance(VideoManager::class.java) as VideoManager

    /**
     * Success and reward dialogs are added here instead of being shown directly. TaskQueue decides
     * when each runs.
     */
    private val dialogQueue: TaskQueue = TaskQueue.create()
    /**
     * The one player for the whole pager. startPlayAt releases it, detaches it from its old parent
     * and adds it to the new page's playerContainer.
     */
    private lateinit var videoView: VideoView<AbstractPlayer>
    /**
     * Built once, on first access, from the current context. If there is no context at that moment
     * the result is null, and lazy keeps that null. Closing the view only dismisses a dialog that
     * is showing, because back and outside taps are disabled.
     */
    private val optionDialog: CallShowOptionDialog? by lazy {
        context?.let { context ->
            CallShowOptionDialog(context, R.style.OptionDialogTheme).apply {
                val callShowOptionView = CallShowOptionView(context)
                callShowOptionView.setOnSetViewClickListener {
                    doSetCallerShow()
                }

                callShowOptionView.setOnViewSetContactListener {
                    openContacts()
                }
                // Saving the view lets the CallShowManager listener refresh it and lets
                // doSetCallerShow and showUnlockSuccess read its checkboxes and set its guide.
                optionView = callShowOptionView
                setContentView(callShowOptionView)
                setCancelable(false)
                setCanceledOnTouchOutside(false)

                callShowOptionView.setOnCloseListener {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Set only when requestSettingPermission sends the user to the auto-start page. Whichever of
     * settingObserver or onActivityResult sees it first handles the result and clears it, so only
     * one follow-up dialog appears.
     */
    private var needsRefresh = false
    /**
     * Registered only outside simple mode, from onResume, and removed in onPause. It reacts to the
     * home page's own visibility, not to the fragment lifecycle.
     */
    private val pageStateListener by lazy {
        object : PageStateListener() {

            override fun onPause() {
                super.onPause()
                Log.d("VideoListFragment", "onPause: ")
                videoView.pause()
            }

            override fun onResume() {
                super.onResume()
                Log.d("VideoListFragment", "onResume: " + videoView.currentPlayState)
                // An idle player means nothing has been started yet, for example when startPlayAt
                // only stored pendingPosition because the home feed was hidden. A player that is
                // not idle was paused and just continues.
                if (videoView.currentPlayState == VideoView.STATE_IDLE) {
                    startPlayAt(pendingPosition)
                } else {
                    videoView.resume()
                }
            }
        }
    }
    private val settingManager: SettingManager =
        MyFactory.sInstance.createInstance(SettingManager::class.java) as SettingManager

    private val callShowManager: CallShowManager =
        MyFactory.sInstance.createInstance(CallShowManager::class.java) as CallShowManager

    private val pageStateManager: PageStateManager =
        MyFactory.sInstance.createInstance(PageStateManager::class.java) as PageStateManager

    /**
     * The four pending codes only need to differ from each other. pendingNone means no action is
     * waiting for a download.
     */
    private val pendingRing: Int = 1000

    private val pendingWall: Int = 1001

    private val pendingCallShow: Int = 1002

    private val pendingNone: Int = 1003
    private var pendingAction: Int = pendingNone

    /**
     * Read once, when the fragment is constructed. It decides both the gate in startPlayAt and how
     * onResume handles playback.
     */
    private val simpleMode: Boolean =
        (MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager).isSimpleMode()

    private val templateListener by lazy {
        object : VideoDownloadManager.DownloadListener {

            // A failed download ends the action waiting for it, with a toast.
            override fun onFailed() {
                // If no action is waiting, a failure from some other download is ignored and the
                // progress layout is left alone.
                if (pendingAction == pendingNone) return
                pendingAction = pendingNone
                ViewUtils.hide(viewBinding.settingLayout)
                ResUtils.toast(getString(R.string.set_failed))
            }

            override fun onDownloaded(url: String) {
                // The listener gets callbacks for every template download. Only the URL of the
                // current bean may resume the waiting action, so a download finishing for an
                // earlier page does nothing.
                if (currentBean?.templateSource != url) {
                    return
                }
                // Continue the action that was waiting for this download
                when (pendingAction) {
                    pendingRing -> applyRingtone()
                    pendingWall -> applyWallpaper()
                    pendingCallShow -> doSetCallerShow()
                }
                pendingAction = pendingNone
                ViewUtils.hide(viewBinding.settingLayout)
            }
        }
    }

    private var optionView: CallShowOptionView? = null

    /**
     * action is the same type code used by the setting callbacks: 50, 51 and 52 select the ring,
     * caller-show and wallpaper names. The dialog cannot be dismissed by back or outside taps. The
     * user has to pick confirm or cancel, and both are reported to PermissionStat.
     */
    private fun showPermissionDialog(action: Int) {
        // Ignores a second call that comes right after the first, for example two dialogs
        // dismissed in quick succession.
        if (ClickUtils.isFastClick()) {
            return
        }
        // A fragment no longer attached to an activity shows nothing.
        val activity = (activity ?: return) as AppCompatActivity
        val name = when (action) {
            50 -> ResUtils.getString(R.string.name_ring)
            51 -> ResUtils.getString(R.string.name_callshow)
            52 -> ResUtils.getString(R.string.name_wallpaper)
            else -> ""
        }

        val config = OpenPermissionConfig().apply {
            setName(name)
            setOnConfirmClick {
                PermissionUtils.openPermissionPage(this@VideoListFragment, 10086, false)
                PermissionStat.onOpenPermissionClick(true)
            }

            setOnCancelClick {
                PermissionStat.onOpenPermissionClick(false)
            }
        }
        val dialog = OpenPermissionDialog(config, activity)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        PermissionStat.onOpenPermissionShow()
    }

    /**
     * Only attached to settingManager between onResume and onPause, so set results arriving while
     * the fragment is paused never reach its dialogs.
     */
    private var settingListener: SettingListener = SettingDialogCallback(this)
    private var autoPlay = true
    /**
     * -1 means no starting video was given. loadVideosInternal then stays on the first page.
     */
    private var initialPosition = -1

    /**
     * Returns the text "null" for a missing bean or id, so the stat calls always receive a
     * non-null string.
     */
    private fun getBeanId(bean: VideoBean?): String = bean?.id ?: "null"

    /**
     * The video that ringtone, wallpaper and caller-show actions work on. startPlayAt sets it when
     * playback starts, and onItemClick sets it to the clicked bean.
     */
    private var currentBean: VideoBean? = null
    private var videoTag: VideoType = VideoType.ALL
    private var videoList: MutableList<VideoBean> = ArrayList()
    private var pageType: PageType = PageType.HOME_TYPE
    private var fromTag: String = FromType.RECOMMEND.value
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned in initView after loadVideosInternal runs. Its first use in startPlayAt is through
     * a posted call, which runs only after initView has returned.
     */
    private lateinit var preloadManager: PreloadManager

    private lateinit var adapter: VideoAdapter

    private val REQUEST_OPEN_PERMISSION: Int = 1001

    private val REQUEST_WRITE_SETTINGS: Int = 100

    /**
     * Set by onPause and onStop and cleared by onResume and onStart. It is read only by the
     * delayed log in onPause.
     */
    private var paused = false

    // Shows the tip again every 5 seconds while resumed, until removed or the view is destroyed
    private val tipRunnable: Runnable = object : Runnable {
        // Without a context the runnable stops and does not post itself again. While the context
        // exists it posts itself again even when the fragment is not resumed, and only the toast
        // is skipped.
        override fun run() {
            context ?: return
            val msg = getString(R.string.toast_set_callshow_tip)
            if (isResumed) ToastHelper.show(msg)
            HandlerUtils.postDelayed(this, 5000L)
        }
    }

    constructor(pageTag: VideoType, pageType: PageType, from: String = FromType.RECOMMEND.value) : this() {
        this.videoTag = pageTag
        this.pageType = pageType
        this.fromTag = from
    }

    /**
     * Calls the two-type constructor first, so videoTag and pageType are set, then overwrites
     * fromTag with the value given here.
     */
    constructor(list: List<VideoBean>, index: Int, pageTag: VideoType, pageType: PageType, autoPlay: Boolean, from: String) : this(pageTag, pageType) {
        videoList.addAll(list)
        this.initialPosition = index
        this.autoPlay = autoPlay
        this.fromTag = from
    }

    // A fragment the system recreates comes through the no-arg constructor: the page is restored here.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The six values are stored in a fixed order that onCreate reads back by index. Any change
        // here must be matched there. The list is copied into an ArrayList so the array holds a
        // serializable list.
        outState.putSerializable("page", arrayOf(videoTag, pageType, fromTag, ArrayList(videoList), initialPosition, autoPlay))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation has no saved state and keeps the values from the constructor. Only a
        // restored fragment takes the branch below.
        val page = savedInstanceState?.getSerializable("page") as? Array<*> ?: return
        videoTag = page[0] as VideoType
        pageType = page[1] as PageType
        fromTag = page[2] as String
        // filterIsInstance drops any element that is not a VideoBean instead of failing the cast.
        videoList = (page[3] as List<*>).filterIsInstance<VideoBean>().toMutableList()
        initialPosition = page[4] as Int
        autoPlay = page[5] as Boolean
    }

    override fun initViewBinding(inflater: LayoutInflater): FragmentListVideoBinding = FragmentListVideoBinding.inflate(inflater)

    /**
     * The order matters. initViewPager creates the adapter and the pager, and initVideoView
     * creates the player, both before loadVideosInternal uses them. The retry action of stateView
     * runs the same load again.
     */
    override fun initView() {
        stateView.attach(viewBinding.flRoot) {
            loadVideosInternal()
        }
        viewBinding.noticeView.bind(this)
        initViewPager()
        initVideoView()
        loadVideosInternal()
        registerBusEvents()
        paused = false
        // Set after loadVideosInternal, which is fine because that function only posts
        // startPlayAt, and the post runs later.
        preloadManager = PreloadManager.getInstance(activity)
        // Registered with this fragment as owner. A change of caller show refreshes the option
        // view if one exists, and loaded contacts are kept for the next setCallShow.
        callShowManager.addListener(this, object : CallShowListener {
            override fun onContactRenamed(contactId: String?, newName: String) {
            }

            override fun onCallShowChanged() {
                optionView?.refresh()
            }

            override fun onContactsLoaded(callShowContacts: List<CallShowContact>?) {
                this@VideoListFragment.callShowContacts = callShowContacts
            }
        })
        // Paired with deleteObserver in onDestroyView.
        PermissionObservable.getInstance().addObserver(settingObserver)
    }

    /**
     * A home page of the ALL type loads from the repository, and its results come back through
     * videoListener. Every other page shows the list given at construction and hides the loading
     * view right away. The repository listener is added on every call, including retries from
     * stateView.
     */
    private fun loadVideosInternal() {
        when {
            videoTag == VideoType.ALL && pageType == PageType.HOME_TYPE -> videoRepo.requestVideos(videoTag, false)
            else -> {
                if (videoList.size > 0) {
                    adapter.setData(insertAds(videoList))
                    val index = initialPosition
                    // Only a start index within the list is applied. Example with ads enabled:
                    // index 9 has two ad items before it (9 / 4 = 2), so the pager moves to item
                    // 11.
                    if (index != -1 && index < videoList.size) {
                        val config = MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager
                        // Shift the index by the ad items inserted before it
                        currentPosition = if (config.isAdEnabled()) index + index / 4 else index
                        viewBinding.viewPager.setCurrentItem(currentPosition, false)
                        // Posted so the pager has laid out its pages first. startPlayAt can only
                        // find a holder that is already attached.
                        viewBinding.viewPager.post {
                            startPlayAt(currentPosition)
                        }
                    }
                }
                viewBinding.loadingView.hide()
            }
        }
        videoRepo.addLifecycleListener(videoListener, this)
    }

    /**
     * Receives repository results for this page's requests. Each result replaces the adapter data,
     * ads included, and plays from position 0. The state view shows data or error depending on
     * success.
     */
    private val videoListener = object : VideoListener {

        override fun onVideoListResult(
            success: Boolean,
            videoList: List<VideoBean>,
            type: VideoType,
            isLoadMoreAction: Boolean,
            tag: String
        ) {
            super.onVideoListResult(success, videoList, type, isLoadMoreAction, tag)
            adapter.setData(insertAds(videoList))
            viewBinding.viewPager.post {
                startPlayAt(0)
            }
            if (success) {
                stateView.setState(StateView.State.STATE_DATA)
            } else {
                stateView.setState(StateView.State.STATE_ERROR)
            }
        }

        override fun onCollectChanged(id: String, type: Int, success: Boolean) {
            super.onCollectChanged(id, type, success)
            if (success) {
                adapter.updateCollect(id, type)
            }
        }

    }

    /**
     * Added in onResume and removed in onPause, so collection changes update the adapter only
     * while the page is resumed.
     */
    private val collectListener by lazy {
        object : VideoListener {

            override fun onCollectChanged(id: String, type: Int, success: Boolean) {
                super.onCollectChanged(id, type, success)
                if (success) {
                    adapter.updateCollect(id, type)
                }
            }
        }
    }

    private fun registerBusEvents() {
        Bus.observe(this, "event_current_call_show_changed") {
        }
    }

    /**
     * The page the player is on, or should start on once allowed. It is used by resume handling,
     * by preloading and by the early return in onPageSelected.
     */
    private var pendingPosition = 0
    /**
     * The last selected page. onPageSelected compares against it before updating it, to count
     * forward swipes.
     */
    private var currentPosition = 0

    private fun initVideoView() {
        val ctx = activity ?: return
        videoView = VideoView<AbstractPlayer>(ctx).apply {
            // Looping keeps a page's video replaying until the user swipes away.
            setLooping(true)

            setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        }
        controller = TikTokController(ctx)
        videoView.setVideoController(controller)
    }

    private fun initViewPager() {
        adapter = VideoAdapter(this, pageType, autoPlay, fromTag)
        adapter.setListener(adapterListener, templateListener)
        viewBinding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewBinding.viewPager.adapter = adapter
        // Keeps up to four pages on each side attached, so startPlayAt can still find their
        // holders among the RecyclerView children.
        viewBinding.viewPager.offscreenPageLimit = 4
        // The RecyclerView that ViewPager2 holds internally. startPlayAt walks its attached
        // children to find the holder for a position.
        recyclerView = viewBinding.viewPager.getChildAt(0) as RecyclerView

        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var lastPage = 0
            private var forward = false
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // lastPage is taken at drag start, so forward compares against where the swipe
                // began.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    lastPage = viewBinding.viewPager.currentItem
                }
                // Preloading is paused while the pager is dragging or settling and resumes only
                // when it is idle, around the page in pendingPosition.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    preloadManager.resumePreload(pendingPosition, forward)
                } else {
                    preloadManager.pausePreload(pendingPosition, forward)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The value is not changed while still on the drag-start page. On any other page
                // it is true only when position is below lastPage.
                forward = if (position == lastPage) {
                    return
                } else {
                    position < lastPage
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the page that is already playing, or that is waiting to play, does not
                // restart it.
                if (position == pendingPosition) {
                    return
                }

                viewBinding.viewPager.post {
                    startPlayAt(position)
                }
                // Only moves to a higher index count as a finished swipe. The recommend source and
                // other sources report to different stats.
                if (position > currentPosition) {
                    if (FromType.RECOMMEND.value == fromTag) {
                        RecommendStat.accurateRecommentSwipCount()
                    } else {
                        VideoStat.dataRecordSwipFinish()
                    }
                }
                currentPosition = position
            }
        })
    }

    /**
     * Playback is gated first. In the normal mode, a home feed that is not visible only records
     * the position, so a later resume can start it. In simple mode, nothing plays unless the play
     * mode is 1 or the page came from the classify source.
     */
    private fun startPlayAt(position: Int) {
        // The home-feed check applies only to the ALL type on a home page. Other pages play
        // regardless of home visibility.
        if (!simpleMode) {
            if (!pageStateManager.isHomeVisible() && videoTag == VideoType.ALL && pageType == PageType.HOME_TYPE) {
                pendingPosition = position
                return
            }
        } else {
            if (pageStateManager.getPlayMode() != 1 && fromTag != FromType.CLASSIFY.value) {
                return
            }
        }
        // If no attached child has this index, nothing happens and pendingPosition keeps its old
        // value.
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildAt(i).tag as VideoAdapter.ViewHolder
            if (holder.index != position) {
                continue
            }
            // The player is released and detached before the item type is checked. Landing on an
            // ad therefore stops the previous video and leaves the ad page without a player.
            videoView.release()
            PlayerUtils.removeFromParent(videoView)
            val bean = adapter.getItem(position)
            if (bean.isAd) {
                pendingPosition = position
                return
            }
            // The preload manager chooses the URL that playback uses for the template source.
            val playUrl = preloadManager.getPlayUrl(bean.templateSource)
            L.d("startPlay: position: $position  url: $playUrl")
            videoView.setUrl(playUrl)
            controller.addControlComponent(holder.binding.tiktokView, true)
            // Index 0 puts the player beneath the views the holder's container already has.
            holder.binding.playerContainer.addView(videoView, 0)
            videoView.start()
            Log.d("VideoListFragment", "startPlay: ")

            // A finished watch marks the page that started this watch. An unfinished one marks
            // pendingPosition as it stands when the callback runs, which may already be a later
            // page.
            VideoWatchTracker.instance.startWatch(bean.id ?: "") { finished ->
                if (finished) {
                    adapter.updateWatchState(true, position)
                } else {
                    adapter.updateWatchState(false, pendingPosition)
                }
            }
            // Applied after each start, because the player is reused across pages of any type.
            applyMuteState()
            pendingPosition = position
            currentBean = bean
            return
        }
    }

    /**
     * Notified through PermissionObservable after permission changes. This is the second path,
     * beside onActivityResult, that finishes a permission request started by
     * requestSettingPermission.
     */
    private val settingObserver = Observer { _, _ ->
        if (needsRefresh) {
            if (!PermissionManager.instance.hasAllPermission()) {
                showSettingAlert()
            } else {
                showUnlockSuccess()
            }
            needsRefresh = false
        }
    }

    /**
     * Handles two request codes. REQUEST_WRITE_SETTINGS returns from the system write-settings
     * screen, and REQUEST_OPEN_PERMISSION returns from the auto-start page. Before Android M the
     * write-settings result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When write access was granted, the ringtone step continues in checkSettingPermission.
        // When it was refused, an alert offers to ask again with the same request code, so this
        // branch can run once more.
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(MyFactory.application)) {
                    checkSettingPermission()
                } else {
                    SettingPermissionAlert.show(activity as AppCompatActivity).setCallback(object : AlertCallback {
                        override fun cancel() {
                        }

                        override fun onConfirm(alertType: Int) {
                            SystemSettings.requestWriteSettings(this@VideoListFragment, REQUEST_WRITE_SETTINGS)
                        }
                    })
                    ResUtils.toast(getString(R.string.unagree_permission))
                }
            }
        } else if (requestCode == REQUEST_OPEN_PERMISSION && needsRefresh) {
            // Runs only if needsRefresh is still set, meaning settingObserver has not already
            // handled this request.
            if (!PermissionManager.instance.hasAllPermission()) {
                showSettingAlert()
            } else {
                showUnlockSuccess()
            }
            needsRefresh = false
        }
    }

    /**
     * Undoes what initView and setCallShow started: the permission observer, the repeating tip,
     * the player and the adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        PermissionObservable.getInstance().deleteObserver(settingObserver)
        HandlerUtils.remove(tipRunnable)
        videoView.release()
        adapter.release()
    }

    override fun onPause() {
        super.onPause()
        // Each removal here matches an add in onResume. Outside simple mode, pageStateListener is
        // one of them.
        settingManager.removeListener(settingListener)
        if (!simpleMode) {
            pageStateManager.removeListener(pageStateListener)
        }
        videoRepo.removeListener(collectListener)
        VideoWatchTracker.instance.stopWatch()
        videoView.pause()
        paused = true
        // Logs only if the fragment is still marked paused 500 ms later. It has no other effect.
        Handler(Looper.getMainLooper()).postDelayed({
            if (paused) {
                Log.d("VideoListFragment", "onPause: 500")
            }
        }, 500L)
        Log.d("VideoListFragment", "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        // The setting listener is added on every resume and removed on every pause, so only a
        // resumed page receives set results and shows their dialogs.
        settingManager.addListener(settingListener)
        // In simple mode, resume handling happens here directly instead of through
        // pageStateListener.
        if (!simpleMode) {
            pageStateManager.addListener(pageStateListener)
        } else {
            if (videoView.currentPlayState == VideoView.STATE_IDLE) {
                startPlayAt(pendingPosition)
            } else {
                videoView.resume()
            }
        }
        // After the simple-mode branch, videoView.resume is also called in every mode.
        videoRepo.addListener(collectListener)
        paused = false
        videoView.resume()
        userRepo.refresh()
    }

    override fun onStart() {
        super.onStart()
        // A hidden home feed of the ALL type returns early and leaves paused as it was.
        if (!pageStateManager.isHomeVisible() && videoTag == VideoType.ALL && pageType == PageType.HOME_TYPE) {
            return
        }
        paused = false
        Log.d("VideoListFragment", " video list  onStart:  $paused")
    }

    override fun onStop() {
        super.onStop()
        paused = true
    }

    /**
     * The first call without a downloaded template only starts the download and marks
     * pendingCallShow. templateListener calls this function again when the download completes.
     * Without an option view, both caller show and ring count as chosen.
     */
    private fun doSetCallerShow() {
        val templateUrl = currentBean?.templateSource ?: return
        val downloadManager = VideoDownloadManager.instance
        if (!downloadManager.isDownloaded(templateUrl)) {
            downloadManager.download(templateUrl)
            ViewUtils.show(viewBinding.settingLayout, true)
            pendingAction = pendingCallShow
            return
        }
        val isCallShow = optionView?.isCallShowChecked() ?: true
        val isRing = optionView?.isRingChecked() ?: true
        val path = downloadManager.getFilePath(templateUrl)
        // An empty file path stops the action before any stat or save.
        if (TextUtils.isEmpty(path)) {
            return
        }
        CallShowStat.onSetCallShow(isCallShow, isRing)

        // Only the caller-show choice saves the bean to videoRepo. The ring choice alone does not.
        if (isCallShow) {
            currentBean?.let {
                videoRepo.saveCallShowVideo(it)
            }
        }
        // setCallShow and its stats run on the IO dispatcher. The dialog dismiss and toast run
        // after it on the main thread; a failure keeps the dialog and says so.
        lifecycleScope.launch {
            // If any step in the block throws, the block returns false. Example: setCallShow
            // succeeds but onCallShowSet throws, so the result is reported as failed.
            val done = withContext(Dispatchers.IO) {
                try {
                    callShowManager.setCallShow(isCallShow, isRing, callShowContacts, currentBean?.templateName ?: "null", path)
                    settingManager.onCallShowSet()
                    CallShowStat.onSetSuccess()
                    true
                } catch (e: Exception) {
                    CallShowStat.onSetFailed()
                    false
                }
            }
            // On failure the option dialog stays open so the user can try again.
            if (!done) return@launch ResUtils.toast(getString(R.string.set_failed))
            optionDialog?.dismiss()

            ResUtils.toast(getString(R.string.set_success))
        }
    }

    /**
     * Starts the template download if needed, then sets the ringtone from the template URL once
     * the file exists. Otherwise it shows the progress layout and parks pendingRing, so
     * templateListener calls applyRingtone after the download.
     */
    private fun checkSettingPermission() {
        if (activity == null) {
            return
        }
        val downloadManager = VideoDownloadManager.instance
        currentBean?.templateSource?.let {
            if (!downloadManager.isDownloaded(it)) {
                downloadManager.download(it)
            }
        }

        // Checks isDownloaded again, because a file that was just requested may not be there yet.
        currentBean?.templateSource?.let {
            if (downloadManager.isDownloaded(it)) {
                settingManager.setRingtone(it)
            } else {
                ViewUtils.show(viewBinding.settingLayout, true)
                pendingAction = pendingRing
            }

        }
    }

    /**
     * From Android M on, changing the ringtone needs write-settings access. Without it, an alert
     * of type 50 asks for it, and the result comes back to onActivityResult, which calls
     * checkSettingPermission.
     */
    private fun applyRingtone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(MyFactory.application)) {
                // Casts the context to AppCompatActivity. The show call can return null, so the
                // callback is only set on a dialog that was created.
                val alert = VideoSettingAlert.show(context as AppCompatActivity, 50)
                alert?.setCallback(object : AlertCallback {
                    override fun cancel() {
                        super.cancel()
                        RingtoneStat.onSettingCancel()
                    }

                    override fun onConfirm(alertType: Int) {
                        super.onConfirm(alertType)
                        RingtoneStat.onSettingConfirm()
                        SystemSettings.requestWriteSettings(this@VideoListFragment, REQUEST_WRITE_SETTINGS)
                    }
                })
                RingtoneStat.onSettingShow()
                return
            }
        }
        checkSettingPermission()
    }

    /**
     * Same download-then-act pattern as the ringtone path, but settingManager gets this fragment
     * and the template URL. No write-settings check is made first.
     */
    private fun applyWallpaper() {
        if (activity == null) {
            return
        }
        val downloadManager = VideoDownloadManager.instance
        val templateUrl = currentBean?.templateSource ?: return
        if (!downloadManager.isDownloaded(templateUrl)) {
            downloadManager.download(templateUrl)
        }
        currentBean?.templateSource?.let {
            // A template that is still missing parks pendingWall. templateListener then calls
            // applyWallpaper again, which finds the file and sets the wallpaper.
            if (downloadManager.isDownloaded(it)) {
                settingManager.setWallpaper(this@VideoListFragment, it)
            } else {
                ViewUtils.show(viewBinding.settingLayout, true)
                pendingAction = pendingWall
            }
        }
    }

    /**
     * When isCaller is false, only permissions are requested and the request is recorded. No
     * download or tip follows.
     */
    private fun setCallShow(isCaller: Boolean = true) {
        if (!isCaller) {
            requestSettingPermission()
            callShowManager.setPermissionRequested(true)
            return
        }
        // Only starts the download. The caller show itself is applied later, from the option
        // dialog through doSetCallerShow.
        currentBean?.templateSource?.let {
            val downloadManager = VideoDownloadManager.instance
            if (!downloadManager.isDownloaded(it)) {
                downloadManager.download(it)
            }
        }
        // Removing the tip before posting it again keeps only one copy repeating, however often
        // this is called.
        HandlerUtils.remove(tipRunnable)
        requestSettingPermission()
        val config = MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager
        // The tip begins after 1 second, and then tipRunnable posts itself every 5 seconds.
        if (config.isAdEnabled()) {
            HandlerUtils.postDelayed(tipRunnable, 1000L)
        }
    }

    // Adds an ad placeholder after every fourth video when ads are enabled
    private fun insertAds(models: List<VideoBean>): List<VideoBean> {
        val result = mutableListOf<VideoBean>()
        val config = MyFactory.sInstance.createInstance(ConfigManager::class.java) as ConfigManager
        if (config.isAdEnabled()) {
            models.forEachIndexed { index, item ->
                result.add(item)
                // Example: 10 videos give 12 items, with an ad after indexes 3 and 7. The 2 videos
                // after the second ad get no ad after them. loadVideosInternal's index + index / 4
                // relies on this spacing.
                if (index % 4 == 3) {
                    result.add(VideoBean(isAd = true))
                }
            }
        } else {
            // Without ads the result is a new list with the same items.
            return models.toList()
        }
        return result
    }

    /**
     * Without an AppCompatActivity nothing is requested. Otherwise the callback from
     * CallShowPermission decides whether to go straight to the success dialog or to the auto-start
     * page.
     */
    private fun requestSettingPermission() {
        val activity = activity as? AppCompatActivity ?: return
        CallShowPermission.request(activity) {
            // The skip flag from PermissionConfig treats permissions as granted.
            if (PermissionConfig.isSkipCheck() || PermissionManager.instance.hasAllPermission()) {
                showUnlockSuccess()
            } else {
                // needsRefresh marks that a result is expected. onActivityResult, under
                // REQUEST_OPEN_PERMISSION, and settingObserver both check it.
                PermissionUtils.openAutoStartPage(this@VideoListFragment, false, REQUEST_OPEN_PERMISSION)
                needsRefresh = true
            }
        }
    }

    /**
     * Returns early if the option dialog is already visible, so the toast and the reports are not
     * repeated. A null dialog still gives the toast and the reports.
     */
    private fun showUnlockSuccess() {
        val dialog = optionDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                return
            }
        }
        // The guide in the option view is shown only when the guide type is 2.
        val guideType = callShowManager.getGuideType()
        optionView?.setGuideVisible(guideType == 2)
        optionDialog?.show()
        ToastUtils.show(R.string.text_set_finished)
        UtilsLog.log("set_caller","unlocking_succee",null)

        EventReporter.report("set_caller", "unlocking_succee", null)
    }

    /**
     * Code 51 is the caller-show type of VideoSettingAlert. Its permission callback opens the
     * system setting page.
     */
    private fun showSettingAlert() {
        val activity = activity
        if (activity is AppCompatActivity) {
            val dialog = VideoSettingAlert.show(activity, 51)
            dialog?.setPermissionCallback(VideoSettingCallback(activity))
            CallerPermissionStat.onAlertShow()
        }
    }

    private fun openContacts() {
        startActivity(Intent(activity, ContactListActivity::class.java))
    }

    /**
     * Only detail pages follow the saved mute setting. Every other page plays with sound.
     */
    private fun applyMuteState() {
        if (pageType == PageType.DETAILS_TYPE) {
            videoView.setMute(settingManager.isMute())
        } else {
            videoView.setMute(false)
        }
    }

    private val adapterListener: VideoAdapter.OnItemListener by lazy {
        object : VideoAdapter.OnItemListener {

            /**
             * The adapter asks for more when the user nears the end. Results come back to
             * videoListener, which replaces the adapter data and starts again at position 0.
             */
            override fun onLoadMore() {
                videoRepo.requestVideos(videoTag, false)
            }

            /**
             * A double tap can only collect. toggleCollect ignores it when the bean is already
             * collected.
             */
            override fun onDoubleClick(bean: VideoBean) {
                toggleCollect(true, bean)
            }

            override fun onItemClick(v: View, bean: VideoBean) {
                // Set before the action runs, because applyRingtone, applyWallpaper and
                // setCallShow all work on currentBean, not on the bean argument.
                currentBean = bean
                when (v.id) {
                    R.id.tv_item_set_ring_tone -> {
                        applyRingtone()
                        VideoStat.evt_resource_download(getBeanId(bean), fromTag)
                    }

                    R.id.tv_item_set_wall -> {
                        applyWallpaper()
                        VideoStat.evt_resource_set_wallpaper(getBeanId(bean), fromTag)
                    }

                    // Several controls all lead to the same caller-show flow, and each reports the
                    // same stat.
                    R.id.tv_item_set_video, R.id.tv_item_set_video2, R.id.tv_set_call_show, R.id.iv_item_accept,R.id.iv_item_refuse -> {
                        setCallShow()
                        VideoStat.evt_resource_set_qiangling(getBeanId(bean), fromTag)
                    }

                    // The praise button switches between collected and not collected.
                    R.id.ll_praise -> {
                        toggleCollect(false, bean)
                    }

                    R.id.iv_item_back -> {
                        VideoStat.evt_resource_close()
                        (activity as? ComponentActivity)?.onBackPressed()
                    }

                    // Flips the stored mute flag and applies it right away. applyMuteState ignores
                    // the flag on non-detail pages.
                    R.id.iv_item_voice -> {
                        val mute = settingManager.isMute()
                        settingManager.setMute(!mute)
                        applyMuteState()
                        VideoStat.evt_resource_voice(fromTag)
                    }

                }
            }

            override fun onRegisterEvent() {
                Bus.observe(this@VideoListFragment, "event_set_callshow_click") {
                    // Several pages may observe this event. Only the resumed one reacts, so a
                    // hidden page never starts the flow.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        setCallShow()
                    }
                }
            }
        }
    }

    /**
     * Status 1 means collected and 0 means not. A status of 1 with toCollect true does nothing.
     * Otherwise status 0 reports a collect and sends 1, and any other status, null included,
     * reports a cancel and sends 0. Example: praise on status 1 sends 0, and a double tap on
     * status 0 sends 1.
     */
    private fun toggleCollect(toCollect: Boolean, model: VideoBean?) {
        model ?: return
        val collectStatus = model.isCollect
        if (!toCollect || collectStatus == null || collectStatus != 1) {
            if (collectStatus == null || collectStatus != 0) {
                VideoStat.evt_resource_collection_cancel(fromTag, getBeanId(model))
            } else {
                VideoStat.evt_resource_collection(fromTag, getBeanId(model))
            }
            model.id?.let {
                // The request is sent only when the bean has an id. The stat above is reported
                // either way.
                videoRepo.collectVideo(it, if (collectStatus != null && collectStatus == 0) {
                    1
                } else {
                    0
                })
            }
        }
    }

    /**
     * Each success or reward dialog is added to dialogQueue rather than shown directly. Dismissing
     * it chains into showPermissionDialog with the same type code.
     */
    inner class SettingDialogCallback(private val fragment: VideoListFragment) : SettingListener() {

        /**
         * value is passed unchanged to showPermissionDialog when the success alert is dismissed.
         */
        override fun setSuccess(value: Int) {
            super.setSuccess(value)
            Log.d("tracelog", "setSuccess: ")
            dialogQueue.add {
                SettingSuccessAlert.show(fragment.activity as AppCompatActivity, value).setOnDismissListener {
                    fragment.showPermissionDialog(value)
                }
            }
        }

        /**
         * A doubled reward gives a plain notice that chains to the permission dialog when
         * dismissed. Otherwise an ad dialog offers a doubled reward, or for type 51 with gold
         * tasks left, a different confirm text.
         */
        override fun showDialog(title: String, gold: Int, goldExtraRate: Int, type: Int, isDoubled: Boolean) {
            super.showDialog(title, gold, goldExtraRate, type, isDoubled)
            Log.d("tracelog", "showDialog: $title")
            fragment.activity?.let { act ->
                dialogQueue.add {
                    //执行显示弹窗
                    if (isDoubled) {
                        val msg = ResUtils.getString(R.string.dialog_title_gold_double_gived)

                        val setting = AdDialogConfig(title = msg, gold = gold, cancelable = false)
                        val doubleDialog = setting.create(act as AppCompatActivity)
                        doubleDialog.setOnDismissListener {
                            fragment.showPermissionDialog(type)
                        }
                        doubleDialog.show()
                        return@add
                    }
                    var confirmText: String = ResUtils.getString(R.string.take_double_gold)
                    // The confirm text also picks the click path below. The more-gold branch runs
                    // only when the text was changed here.
                    if (type == 51) {
                        val taskManager = MyFactory.sInstance.createInstance(GoldTaskManager::class.java) as GoldTaskManager
                        if (taskManager.hasMoreGoldTask()) {
                            confirmText = ResUtils.getString(R.string.take_more_gold)
                            CallShowStat.onMoreGoldShow()
                        }
                    }
                    // Cleared when the double-reward path is clicked, so dismissing that dialog
                    // does not open the permission dialog as well.
                    var enableClickClose = true
                    var adDialog: AdDialog? = null
                    // The dialog reference is set only after create, so the close button is
                    // disabled through the captured variable once the dialog exists.
                    val confirmClick: (View) -> Unit = {
                        adDialog?.enableClose(false)
                        if (type == 51 && ResUtils.getString(R.string.take_more_gold) == confirmText) {
                            CallShowStat.onMoreGoldAction("click")
                            if (fragment.pageType == PageType.DETAILS_TYPE) {
                                fragment.activity?.finish()
                            }
                            Handler(act.mainLooper).postDelayed(MoreGoldRunnable, 500L)
                        } else {
                            DoubleGoldStat.log(type, "click")
                            // The reward code comes from the type as the branches show. Example:
                            // type 52 requests code 7 with extra rate goldExtraRate. Type 51 also
                            // notifies GoldTaskManager.
                            enableClickClose = false

                            val rewardCode = when (type) {
                                50 -> 8
                                51 -> {
                                    val taskManager = MyFactory.sInstance.createInstance(GoldTaskManager::class.java) as GoldTaskManager
                                    taskManager.onDoubleGoldClick()
                                    6
                                }
                                52 -> 7
                                else -> 0
                            }
                            val rewardManager = MyFactory.sInstance.createInstance(RewardManager::class.java) as RewardManager
                            rewardManager.requestReward(RewardType.DOUBLE_TYPE, rewardCode, 0, goldExtraRate)
                        }
                    }
                    // The more-gold close stat is reported only when the more-gold text was shown.
                    // The double-gold close stat is always reported.
                    val cancelClick: (View) -> Unit = {
                        if (type == 51 && ResUtils.getString(R.string.take_more_gold) == confirmText) {
                            CallShowStat.onMoreGoldAction("close")
                        }
                        DoubleGoldStat.log(type, "close")
                    }
                    val setting = AdDialogConfig(
                        title = title,
                        gold = gold,
                        confirmText = confirmText,
                        cancelable = false,
                        confirm = confirmClick,
                        cancel = cancelClick,
                        showVideo = true
                    )
                    val dialog = setting.create(fragment.activity as AppCompatActivity)
                    adDialog = dialog
                    // Chains to showPermissionDialog with the same type unless the double-reward
                    // confirm cleared enableClickClose.
                    dialog.setOnDismissListener {
                        if (enableClickClose) {
                            fragment.showPermissionDialog(type)
                        }
                    }
                    dialog.show()
                    DoubleGoldStat.log(type, "")
                }
            }
        }
    }

    /**
     * Holds the activity so the setting page can be opened from it with request code 1000. Both
     * buttons are reported to PermissionStat.
     */
    class VideoSettingCallback(private val act: FragmentActivity) : AlertCallback {
        override fun onConfirm(alertType: Int) {
            super.onConfirm(alertType)
            PermissionUtils.openSettingPage(act, false, 1000)
            PermissionStat.onSettingConfirm()
        }

        override fun cancel() {
            super.cancel()
            PermissionStat.onSettingCancel()
        }
    }

}
