/*
 * Maps an integer id to one of many small bodies behind a single (Any?) -> Any? signature: route
 * enter and exit transitions, list and top bar state builders, semantics setters, a ruler
 * placement, a rotation keyframe setup and character tests. Each branch casts its argument to the
 * type it needs and returns a result, or Unit where it only acts on the receiver. An argument of
 * the wrong type throws ClassCastException. AppNavHostBuilder wraps ids 0 to 7 as transition
 * lambdas through an unchecked cast.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.ui.layout.HorizontalRuler
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.layout.VerticalRuler
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selectableGroup
import androidx.navigation.NavBackStackEntry

/** Shared lambda bodies selected by [id]: route transitions and several small UI callbacks. */
class NavTransitionFactory(
  val id: Int
) : (Any?) -> Any? {

  constructor(id: Int, source: LazyListScope) : this(9)

  @Suppress("UNCHECKED_CAST")
  @OptIn(ExperimentalMaterial3Api::class)
  override fun invoke(p: Any?): Any? {
    // Any id outside 0 to 28, negatives included, reaches the else branch and is read as a Char
    // test.
    when (id) {
      0 -> {
        // The settings and settings_sport routes use id 0 as their pop enter, so returning to them
        // shows no enter animation.
        return EnterTransition.None
      }

      1 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        // Both parts use the default tween, and plus runs the fade and the downward slide
        // together.
        return fadeOut(tween())
          .plus(
            scope.slideOutOfContainer(
              AnimatedContentTransitionScope.SlideDirection.Down,
              tween()
            )
          )
      }

      2 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        // Ids 2 and 6 share this body, as do 3 and 7; the graph uses 2 and 3 for detail and
        // settings_sport, and 6 and 7 for calendarSync.
        return scope.enterTransition()
      }

      3 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        return scope.exitTransition()
      }

      4 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        // Settings and paywall enter by fading in while sliding up; on pop, ids 1 and 5 fade out
        // while sliding down.
        return fadeIn(tween())
          .plus(
            scope.slideIntoContainer(
              AnimatedContentTransitionScope.SlideDirection.Up,
              tween()
            )
          )
      }

      5 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        return fadeOut(tween())
          .plus(
            scope.slideOutOfContainer(
              AnimatedContentTransitionScope.SlideDirection.Down,
              tween()
            )
          )
      }

      6 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        return scope.enterTransition()
      }

      7 -> {
        val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
        return scope.exitTransition()
      }

      8 -> {
        val values = p as List<*>
        // Expects first visible item index, then its scroll offset in pixels; [3, 120] gives item
        // 3 scrolled by 120, and any Number is accepted, so 3.7 becomes 3.
        return LazyListState((values[0] as Number).toInt(), (values[1] as Number).toInt())
      }

      9 -> {
        return Unit
      }

      10 -> {
        // The badge's rulers: its end at the anchor's width, its top at 0.
        val layoutScope = p as RulerScope
        with(layoutScope) {
          // With an anchor 48 pixels wide, the end ruler is set to 48f.
          BadgeEndRuler provides (layoutScope.coordinates.size.width).toFloat()
          BadgeTopRuler provides 0.0f
        }
        return Unit
      }

      11 -> {
        (p as SemanticsPropertyReceiver).role = Role.Button
        return Unit
      }

      12 -> {
        (p as SemanticsPropertyReceiver).selectableGroup()
        return Unit
      }

      13 -> {
        val value = p as Float
        // Halves the input, so 24f gives 12f.
        return value * 0.5f
      }

      14 -> {
        (p as SemanticsPropertyReceiver).role = Role.Button
        return Unit
      }

      15 -> {
        return Unit
      }

      16 -> {
        return true
      }

      17 -> {
        (p as SemanticsPropertyReceiver).selectableGroup()
        return Unit
      }

      18 -> {
        val receiver = p as SemanticsPropertyReceiver
        // IsPopup marks the node as a popup for accessibility services.
        receiver[SemanticsProperties.IsPopup] = Unit
        return Unit
      }

      19 -> {
        return Unit
      }

      20 -> {
        return true
      }

      21 -> {
        (p as SemanticsPropertyReceiver).role = Role.Tab
        return Unit
      }

      22 -> {
        // one full turn over 6 s, holding at every quarter
        val queue = p as KeyframesSpec.KeyframesSpecConfig<Float>
        with(queue) {
          // Each quarter turn takes 300 ms and is then held for 1200 ms: 90 is reached at 300 and
          // held until 1500, 180 is reached at 1800 and held until 3000, and so on up to 360, held
          // from 4800 to the end.
          durationMillis = 6000
          90.0f at 300 using FastOutSlowInEasing
          90.0f at 1500
          180.0f at 1800
          180.0f at 3000
          270.0f at 3300
          270.0f at 4500
          360.0f at 4800
          360.0f at 6000
        }
        return Unit
      }

      23 -> {
        (p as SemanticsPropertyReceiver).role = Role.RadioButton
        return Unit
      }

      24 -> {
        val receiver = p as SemanticsPropertyReceiver
        // Treats this node's children as one group when accessibility services choose traversal
        // order.
        receiver.isTraversalGroup = true
        return Unit
      }

      25 -> {
        return Unit
      }

      26 -> {
        val values = p as List<*>
        // Takes its three numbers in constructor order: height offset limit, height offset and
        // content offset. For example, [-200, -50, 0] starts the bar moved 50 of its 200-pixel
        // limit.
        return TopAppBarState(
          (values[0] as Number).toFloat(),
          (values[1] as Number).toFloat(),
          (values[2] as Number).toFloat()
        )
      }

      27 -> {
        val it: Char = p as Char
        // Ids 27 and 28 both accept only a hyphen.
        return it == '-'
      }

      28 -> {
        val it: Char = p as Char
        return it == '-'
      }

      else -> {
        val it: Char = p as Char
        // Accepts 'T' in either case; any other character, such as 'x', gives false.
        return it == 'T' || it == 't'
      }
    }
  }
}

/** Where a badge is placed against its anchor. */
private val BadgeEndRuler = VerticalRuler()
private val BadgeTopRuler = HorizontalRuler()
