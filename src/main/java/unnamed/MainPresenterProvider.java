/*
 * Dagger factory for the MainPresenter binding: each get() takes a MainPresenterImpl from the
 * provider and returns it through ActivityModule.provideMainPresenter.
 */
package unnamed;

import javax.inject.Provider;

public final class MainPresenterProvider implements dagger.internal.Factory<MainPresenter<MainView>> {
  private final ActivityModule module;
  private final Provider<MainPresenterImpl<MainView>> provider;

  public MainPresenterProvider(ActivityModule module, Provider<MainPresenterImpl<MainView>> provider) {  
    // These assertions are skipped unless assertions are enabled, so null arguments may otherwise
    // be stored.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public MainPresenter<MainView> get() {  
    // A null result from the module method makes checkNotNull throw NullPointerException with this
    // message.
    return dagger.internal.Preconditions.checkNotNull(module.provideMainPresenter(provider.get()), "Cannot return null from a " +
              "non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MainPresenter<MainView>> create(ActivityModule module, Provider<MainPresenterImpl<MainView>> provider) {  
    return new MainPresenterProvider(module, provider);
  }
}
