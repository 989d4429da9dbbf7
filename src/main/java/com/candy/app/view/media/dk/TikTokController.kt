package com.candy.app.view.media.dk

import android.content.Context
import com.dueeeke.videoplayer.controller.BaseVideoController

/** The feed player's controller; each page's TikTokView is added to it as a component. */
class TikTokController(context: Context) : BaseVideoController(context)
