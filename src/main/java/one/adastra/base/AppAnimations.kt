/*
 * enter and exit animate forward navigation; popEnter and popExit animate going back.
 */
package one.adastra.base

import com.tmi.selfcare.R

/**
 * Navigation transition animations.
 */
object AppAnimations {
  val enter = R.anim.enter_from_right
  val exit = R.anim.exit_to_left
  val popEnter = R.anim.enter_from_left
  val popExit = R.anim.exit_to_right
}
