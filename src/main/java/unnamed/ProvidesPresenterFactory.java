/*
 * Dagger factory that exposes an AlertPresenter by passing an AlertPresenterImpl from the provider
 * to ActivityModule.provideAlertPresenter and returning its result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesPresenterFactory implements Factory<AlertPresenter<AlertView>> {
  private final ActivityModule module;
  private final Provider<AlertPresenterImpl<AlertView>> provider;

  public ProvidesPresenterFactory(ActivityModule module,
      Provider<AlertPresenterImpl<AlertView>> provider) {  
    // Checked only with assertions on.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AlertPresenter<AlertView> get() {  
    // The provider is consulted on every get(); a null returned by the module method raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAlertPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<AlertPresenter<AlertView>> create(ActivityModule module,
      Provider<AlertPresenterImpl<AlertView>> provider) {  
    return new ProvidesPresenterFactory(module, provider);
  }
}
