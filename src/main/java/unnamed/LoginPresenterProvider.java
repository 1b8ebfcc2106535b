/*
 * Dagger factory for the LoginPresenter binding: each get() obtains a LoginPresenterImpl from the
 * provider and returns it through ActivityModule.provideLoginPresenter.
 */
package unnamed;

import javax.inject.Provider;

public final class LoginPresenterProvider implements dagger.internal.Factory<LoginPresenter<LoginView2>> {
  private final ActivityModule module;
  private final Provider<LoginPresenterImpl<LoginView2>> provider;

  public LoginPresenterProvider(ActivityModule module, Provider<LoginPresenterImpl<LoginView2>> provider) {  
    // These assertions do nothing unless assertions are enabled, so null arguments may otherwise
    // be accepted.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LoginPresenter<LoginView2> get() {  
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message.
    return dagger.internal.Preconditions.checkNotNull(module.provideLoginPresenter(provider.get()), "Cannot return null from a " +
              "non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<LoginPresenter<LoginView2>> create(ActivityModule module, Provider<LoginPresenterImpl<LoginView2>> provider) {  
    return new LoginPresenterProvider(module, provider);
  }
}
