// Stand-in for the DKVideoPlayer library's BaseVideoController (not available from any registry here):
// keeps its control components and passes play states to them.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/** A controller overlay that forwards the player's state changes to its components. */
public class BaseVideoController extends FrameLayout {
  private final List<IControlComponent> components = new ArrayList<>();

  public BaseVideoController(Context context) {
    super(context);
  }

  /** Keeps the component once; a non-private component's view is added to this controller. */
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
