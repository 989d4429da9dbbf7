// Stand-in for DKVideoPlayer's AbstractPlayer (not available here): VideoView's type argument.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
