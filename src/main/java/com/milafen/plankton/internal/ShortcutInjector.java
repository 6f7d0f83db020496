package com.milafen.plankton.internal;

/**
 * Injection entry point for ShortcutActivity, implemented by the activity subcomponent.
 */
public interface ShortcutInjector {
  void injectShortcutActivity(ShortcutActivity shortcutActivity);
}
