/*
 * Dagger factory that creates a new PairingCodePresenterImpl on every get() call and runs the
 * stored members injector on it before handing it out, so callers never share an instance.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

public final class PairingCodePresenterFactory<V extends PairingCodeView> implements Factory<PairingCodePresenterImpl<V>> {
  private final MembersInjector<PairingCodePresenterImpl<V>> membersInjector;

  public PairingCodePresenterFactory(MembersInjector<PairingCodePresenterImpl<V>> membersInjector) {  
    // Checked only when assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PairingCodePresenterImpl<V> get() {  
    return MembersInjectors.injectMembers(membersInjector, new PairingCodePresenterImpl<V>());
  }

  public static <V extends PairingCodeView> Factory<PairingCodePresenterImpl<V>> create(
      MembersInjector<PairingCodePresenterImpl<V>> membersInjector) {  
    return new PairingCodePresenterFactory<V>(membersInjector);
  }
}
