package com.milafen.plankton.internal;

import com.milafen.plankton.sharing.PlanktonSharing;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector that sets ShortcutActivity.planktonSharing; the field must stay non-private for
 * direct assignment.
 */
public final class ShortcutActivityInjector implements MembersInjector<ShortcutActivity> {
  public final Provider<PlanktonSharing> sharingManagerProvider;

  public ShortcutActivityInjector(Provider<PlanktonSharing> sharingManagerProvider) {
    this.sharingManagerProvider = sharingManagerProvider;
  }

  public static MembersInjector<ShortcutActivity> create(
      Provider<PlanktonSharing> sharingManagerProvider) {
    return new ShortcutActivityInjector(sharingManagerProvider);
  }

  @Override
  public void injectMembers(ShortcutActivity instance) {
    // Fetches from the provider each time, so the instance shared depends on how PlanktonSharing
    // is scoped.
    injectSharingManager(instance, sharingManagerProvider.get());
  }

  public static void injectSharingManager(ShortcutActivity instance,
      PlanktonSharing sharingManager) {
    instance.planktonSharing = sharingManager;
  }
}
