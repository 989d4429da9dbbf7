// Stand-in for the DKVideoPlayer library's IControlComponent (not available from any registry here).
package com.dueeeke.videoplayer.controller;

import android.view.View;

/** A view of a video controller that follows the player's play state. */
public interface IControlComponent {
  View getView();

  void onPlayStateChanged(int playState);
}
