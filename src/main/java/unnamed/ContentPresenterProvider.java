/*
 * Dagger factory for the ContentPresenter binding: each get() takes an implementation from the
 * supplied provider, passes it through ActivityModule.provideContentPresenter, and checks that the
 * result is not null.
 */
package unnamed;

import javax.inject.Provider;

public final class ContentPresenterProvider implements dagger.internal.Factory<ContentPresenter<ContentView>> {
  private final ActivityModule module;
  private final Provider<ContentPresenterImpl<ContentView>> provider;

  public ContentPresenterProvider(ActivityModule module, Provider<ContentPresenterImpl<ContentView>> provider) {  
    // Java assertions only run when enabled at run time, so a null argument can otherwise be
    // stored without error.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ContentPresenter<ContentView> get() {  
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return dagger.internal.Preconditions.checkNotNull(module.provideContentPresenter(provider.get()), "Cannot return null from a " +
              "non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ContentPresenter<ContentView>> create(ActivityModule module, Provider<ContentPresenterImpl<ContentView>> provider) {  
    return new ContentPresenterProvider(module, provider);
  }
}
