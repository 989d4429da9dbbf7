// Stand-in for DKVideoPlayer's IControlComponent (not available here): a controller view following the play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
  View getView();

  void onPlayStateChanged(int playState);
}
