/*
 * Dagger members injector that assigns a PlayServicesClient from its provider to
 * TransparentActivity's playServices field; injectMembers() resolves the provider and delegates to
 * the static injectActivity.
 */
package com.milafen.plankton.playservices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransparentActivityMembersInjector implements MembersInjector<TransparentActivity> {
  public final Provider<PlayServicesClient> serviceHelperProvider;

  public TransparentActivityMembersInjector(
      Provider<PlayServicesClient> serviceHelperProvider) {
    this.serviceHelperProvider = serviceHelperProvider;
  }

  public static MembersInjector<TransparentActivity> create(
      Provider<PlayServicesClient> serviceHelperProvider) {
    return new TransparentActivityMembersInjector(serviceHelperProvider);
  }

  @Override
  public void injectMembers(TransparentActivity instance) {
    // The provider is asked on every injection, so each activity instance receives whatever the
    // provider returns at that moment.
    injectActivity(instance, serviceHelperProvider.get());
  }

  public static void injectActivity(TransparentActivity instance,
      PlayServicesClient serviceHelper) {
    instance.playServices = serviceHelper;
  }
}
