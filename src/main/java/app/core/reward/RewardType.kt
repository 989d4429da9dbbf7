package app.core.reward

/** The kinds of reward a rewarded video pays. */
enum class RewardType { DOUBLE_TYPE }
