package app.video.list

/** Where the feed is shown: the home tab, or a details page opened from a list. */
enum class PageType { HOME_TYPE, DETAILS_TYPE }
