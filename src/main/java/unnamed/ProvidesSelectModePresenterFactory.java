/*
 * Dagger factory that supplies a SelectModePresenter by giving a SelectModePresenterImpl from the
 * provider to ActivityModule.provideSettingsPresenter and returning that method's result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesSelectModePresenterFactory implements Factory<SelectModePresenter<SelectModeView>> {
  private final ActivityModule module;
  private final Provider<SelectModePresenterImpl<SelectModeView>> provider;

  public ProvidesSelectModePresenterFactory(ActivityModule module,
      Provider<SelectModePresenterImpl<SelectModeView>> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SelectModePresenter<SelectModeView> get() {  
    // The implementation is fetched from the provider on each get() before the module method runs;
    // a null return fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<SelectModePresenter<SelectModeView>> create(ActivityModule module,
      Provider<SelectModePresenterImpl<SelectModeView>> provider) {  
    return new ProvidesSelectModePresenterFactory(module, provider);
  }
}
