package app.sessions.ui

import android.content.res.Resources

class ResourceFlagFunction(
  val mode: Int,
  val flag: Boolean
) : (Resources) -> Boolean {
  // Every mode ignores the resources and reports the flag
  override fun invoke(resources: Resources): Boolean {
    return flag
  }
}
