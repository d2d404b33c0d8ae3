/*
 * An Action whose call does nothing, shared through INSTANCE. DeviceItemViewModel wraps it as its
 * noopCommand.
 */
package com.brimevex.gps.ui.activity;

import common.binding.command.Action;

public final class DeviceNoOpAction implements Action {
   public static final DeviceNoOpAction INSTANCE;

   @Override
   public final void call() {
   }

   static {
      DeviceNoOpAction instance = new DeviceNoOpAction();
      INSTANCE = instance;
   }
}
