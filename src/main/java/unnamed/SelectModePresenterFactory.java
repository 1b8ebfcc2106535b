/*
 * Dagger factory that makes a new SelectModePresenterImpl on each get() call and runs the stored
 * members injector on it before returning, so instances are never shared.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

public final class SelectModePresenterFactory<V extends SelectModeView> implements Factory<SelectModePresenterImpl<V>> {
  private final MembersInjector<SelectModePresenterImpl<V>> membersInjector;

  public SelectModePresenterFactory(MembersInjector<SelectModePresenterImpl<V>> membersInjector) {  
    // Only checked while assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SelectModePresenterImpl<V> get() {  
    // injectMembers returns the same instance it was given, after injection.
    return MembersInjectors.injectMembers(membersInjector, new SelectModePresenterImpl<V>());
  }

  public static <V extends SelectModeView> Factory<SelectModePresenterImpl<V>> create(
      MembersInjector<SelectModePresenterImpl<V>> membersInjector) {  
    return new SelectModePresenterFactory<V>(membersInjector);
  }
}
