// Stand-in for DKVideoPlayer's VideoView (a renderer, not available here): keeps the play state, tells its controller, decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView<P> extends FrameLayout {
  public static final int STATE_IDLE = 0, STATE_PLAYING = 3, STATE_PAUSED = 4;
  public static final int SCREEN_SCALE_CENTER_CROP = 5;

  private String url;
  private int state = STATE_IDLE;
  private boolean mute;
  private boolean looping;
  private int screenScaleType;
  private BaseVideoController controller;

  public VideoView(Context context) {
    super(context);
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  /**
   * This goes straight to STATE_PLAYING once a url is set. The library's VideoView instead passes
   * through preparing and prepared states and reaches playing only after its player starts.
   */
  public void start() {
    if (url != null) {
      setState(STATE_PLAYING);
    }
  }

  public void pause() {
    if (state == STATE_PLAYING) {
      setState(STATE_PAUSED);
    }
  }

  public void resume() {
    if (state == STATE_PAUSED) {
      setState(STATE_PLAYING);
    }
  }

  public void release() {
    setState(STATE_IDLE);
  }

  public void setMute(boolean mute) {
    this.mute = mute;
  }

  public boolean isMute() {
    return mute;
  }

  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  public void setScreenScaleType(int screenScaleType) {
    this.screenScaleType = screenScaleType;
  }

  public void setVideoController(BaseVideoController controller) {
    if (this.controller != null) {
      removeView(this.controller);
    }
    this.controller = controller;
    if (controller.getParent() != null) {
      ((ViewGroup) controller.getParent()).removeView(controller);
    }
    addView(controller);
  }

  public int getCurrentPlayState() {
    return state;
  }

  private void setState(int state) {
    this.state = state;
    if (controller != null) {
      controller.setPlayState(state);
    }
  }
}
