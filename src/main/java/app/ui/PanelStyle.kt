package app.ui

import androidx.compose.animation.core.AnimationSpec

/** Look of a panel: [animationSpec] drives its offset animations. */
class PanelStyle(val animationSpec: AnimationSpec<Float>)
