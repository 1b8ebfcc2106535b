/*
 * Dagger factory for the InfoPresenter binding: each get() takes a DeviceInfoPresenterImpl from
 * the provider and returns it through ActivityModule.provideInfoPresenter.
 */
package unnamed;

import javax.inject.Provider;

public final class InfoPresenterProvider implements dagger.internal.Factory<InfoPresenter<InfoView>> {
  private final ActivityModule module;
  private final Provider<DeviceInfoPresenterImpl<InfoView>> provider;

  public InfoPresenterProvider(ActivityModule module, Provider<DeviceInfoPresenterImpl<InfoView>> provider) {  
    // These assertions only run when assertions are enabled, so null arguments may otherwise be
    // kept.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public InfoPresenter<InfoView> get() {  
    // A null return from the module method becomes a NullPointerException carrying this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideInfoPresenter(provider.get()), "Cannot return null from a " +
              "non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<InfoPresenter<InfoView>> create(ActivityModule module, Provider<DeviceInfoPresenterImpl<InfoView>> provider) {  
    return new InfoPresenterProvider(module, provider);
  }
}
