/*
 * Dagger factory for the PairingCodePresenter binding: each get() pulls a PairingCodePresenterImpl
 * from the provider and returns it through ActivityModule.providePairingPresenter.
 */
package unnamed;

import javax.inject.Provider;

public final class PairingPresenterProvider implements dagger.internal.Factory<PairingCodePresenter<PairingCodeView>> {
  private final ActivityModule module;
  private final Provider<PairingCodePresenterImpl<PairingCodeView>> provider;

  public PairingPresenterProvider(ActivityModule module, Provider<PairingCodePresenterImpl<PairingCodeView>> provider) {  
    // These assertions only take effect when assertions are enabled; otherwise a null module or
    // provider is accepted.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PairingCodePresenter<PairingCodeView> get() {  
    // checkNotNull turns a null return from providePairingPresenter into a NullPointerException
    // with this message.
    return dagger.internal.Preconditions.checkNotNull(module.providePairingPresenter(provider.get()), "Cannot return null from a " +
              "non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PairingCodePresenter<PairingCodeView>> create(ActivityModule module, Provider<PairingCodePresenterImpl<PairingCodeView>> provider) {  
    return new PairingPresenterProvider(module, provider);
  }
}
