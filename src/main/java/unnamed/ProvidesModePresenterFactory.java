/*
 * Dagger factory that exposes a LockPresenter by handing a LockPresenterImpl from the provider to
 * ActivityModule.provideLockPresenter and returning what that method gives back.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesModePresenterFactory implements Factory<LockPresenter<LockView>> {
  private final ActivityModule module;
  private final Provider<LockPresenterImpl<LockView>> provider;

  public ProvidesModePresenterFactory(ActivityModule module,
      Provider<LockPresenterImpl<LockView>> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LockPresenter<LockView> get() {  
    // The provider is asked on every get(); a null from the module method throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLockPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<LockPresenter<LockView>> create(ActivityModule module,
      Provider<LockPresenterImpl<LockView>> provider) {  
    return new ProvidesModePresenterFactory(module, provider);
  }
}
