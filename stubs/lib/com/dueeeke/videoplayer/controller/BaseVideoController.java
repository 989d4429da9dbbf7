// Stand-in for DKVideoPlayer's BaseVideoController (not available here): passes play states to its components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class BaseVideoController extends FrameLayout {
  private final List<IControlComponent> components = new ArrayList<>();

  public BaseVideoController(Context context) {
    super(context);
  }

  /** Keeps the component once; only a non-private one's view is added. */
  public void addControlComponent(IControlComponent component, boolean isPrivate) {
    if (components.contains(component)) {
      return;
    }
    components.add(component);
    if (!isPrivate) {
      addView(component.getView());
    }
  }

  public void setPlayState(int playState) {
    for (IControlComponent component : components) {
      component.onPlayStateChanged(playState);
    }
  }
}
