/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.evdedex.infra.ui.view.ui.progress;

public final class ProgressIndicator {


}
