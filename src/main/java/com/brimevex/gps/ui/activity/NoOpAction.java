/*
 * An Action whose call does nothing, shared through INSTANCE. AddPersonActivity.BindingCallbacks
 * reads it in its constructor.
 */
package com.brimevex.gps.ui.activity;

import common.binding.command.Action;

public final class NoOpAction implements Action {
   public static final NoOpAction INSTANCE;

   @Override
   public final void call() {
   }

   static {
      NoOpAction instance = new NoOpAction();
      INSTANCE = instance;
   }
}
