package app.core.video

/** The feed a list of videos belongs to. */
enum class VideoType { ALL }
