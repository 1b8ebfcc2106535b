/*
 * Dagger factory that returns a freshly constructed LoginPresenterImpl from each get(), after the
 * members injector has run on it.
 */
package unnamed;

import dagger.MembersInjector;

public final class LoginPresenterFactory<V extends LoginView2> implements dagger.internal.Factory<LoginPresenterImpl<V>> {
  private final MembersInjector<LoginPresenterImpl<V>> membersInjector;

  public LoginPresenterFactory(MembersInjector<LoginPresenterImpl<V>> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginPresenterImpl<V> get() {  
    // Construction comes first and injection second, so the constructor cannot use injected
    // fields.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new LoginPresenterImpl<V>());
  }

  public static <V extends LoginView2> dagger.internal.Factory<LoginPresenterImpl<V>> create(MembersInjector<LoginPresenterImpl<V>> membersInjector) {  
    return new LoginPresenterFactory<V>(membersInjector);
  }
}
