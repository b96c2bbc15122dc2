/*
 * Dagger factory that builds a new PhoneLoginPresenter on every get(). It passes the DataManager
 * from its provider to the constructor, then runs members injection on the new instance before
 * returning it. The static create method only wraps the two dependencies in a new factory.
 */
package com.velrodex.peisu.presenter.login;

import com.velrodex.peisu.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneLoginPresenter_Factory implements Factory<PhoneLoginPresenter> {
  private final MembersInjector<PhoneLoginPresenter> membersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public PhoneLoginPresenter_Factory(MembersInjector<PhoneLoginPresenter> membersInjector, Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PhoneLoginPresenter get() {
    PhoneLoginPresenter instance = new PhoneLoginPresenter(mDataManagerProvider.get());
    // Members injection runs after construction, so the constructor cannot rely on any
    // field-injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PhoneLoginPresenter> create(MembersInjector<PhoneLoginPresenter> membersInjector, Provider<DataManager> mDataManagerProvider) {    return new PhoneLoginPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
