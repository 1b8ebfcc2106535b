/*
 * Dagger factory that builds a new DeviceInfoPresenterImpl on every get() with its no-argument
 * constructor, then runs the members injector on it before returning it.
 */
package unnamed;

import dagger.MembersInjector;

public final class DeviceInfoPresenterFactory<V extends InfoView> implements dagger.internal.Factory<DeviceInfoPresenterImpl<V>> {
  private final MembersInjector<DeviceInfoPresenterImpl<V>> membersInjector;

  public DeviceInfoPresenterFactory(MembersInjector<DeviceInfoPresenterImpl<V>> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DeviceInfoPresenterImpl<V> get() {  
    // Injection happens after construction, so injected fields are not yet set while the
    // constructor runs.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new DeviceInfoPresenterImpl<V>());
  }

  public static <V extends InfoView> dagger.internal.Factory<DeviceInfoPresenterImpl<V>> create(MembersInjector<DeviceInfoPresenterImpl<V>> membersInjector) {  
    return new DeviceInfoPresenterFactory<V>(membersInjector);
  }
}
