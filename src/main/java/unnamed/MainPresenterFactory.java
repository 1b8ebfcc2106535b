/*
 * Dagger factory that constructs a new MainPresenterImpl on each get(), runs the members injector
 * on it and returns it.
 */
package unnamed;

import dagger.MembersInjector;

public final class MainPresenterFactory<V extends MainView> implements dagger.internal.Factory<MainPresenterImpl<V>> {
  private final MembersInjector<MainPresenterImpl<V>> membersInjector;

  public MainPresenterFactory(MembersInjector<MainPresenterImpl<V>> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MainPresenterImpl<V> get() {  
    // Injection follows construction, so injected fields are unset inside the constructor.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new MainPresenterImpl<V>());
  }

  public static <V extends MainView> dagger.internal.Factory<MainPresenterImpl<V>> create(MembersInjector<MainPresenterImpl<V>> membersInjector) {  
    return new MainPresenterFactory<V>(membersInjector);
  }
}
