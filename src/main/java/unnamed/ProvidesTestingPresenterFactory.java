/*
 * Dagger factory that supplies a TestingPresenter by passing a TestPresenterImpl from the provider
 * into ActivityModule.provideTestPresenter and returning its result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesTestingPresenterFactory implements Factory<TestingPresenter<TestingView>> {
  private final ActivityModule module;
  private final Provider<TestPresenterImpl<TestingView>> provider;

  public ProvidesTestingPresenterFactory(ActivityModule module,
      Provider<TestPresenterImpl<TestingView>> provider) {  
    // Only checked with assertions enabled.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public TestingPresenter<TestingView> get() {  
    // The provider is asked on each get(); a null from the module method throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTestPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<TestingPresenter<TestingView>> create(ActivityModule module,
      Provider<TestPresenterImpl<TestingView>> provider) {  
    return new ProvidesTestingPresenterFactory(module, provider);
  }
}
