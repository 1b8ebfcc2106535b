/*
 * Dagger factory that supplies a SummaryWithPricePresenter by passing a
 * SummaryWithPricePresenterImpl from the provider into ActivityModule.provideReportPresenter and
 * returning its result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesSummaryWithPricePresenterFactory implements Factory<SummaryWithPricePresenter<SummaryWithPriceView>> {
  private final ActivityModule module;
  private final Provider<SummaryWithPricePresenterImpl<SummaryWithPriceView>> provider;

  public ProvidesSummaryWithPricePresenterFactory(ActivityModule module,
      Provider<SummaryWithPricePresenterImpl<SummaryWithPriceView>> provider) {  
    // Only checked with assertions enabled.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SummaryWithPricePresenter<SummaryWithPriceView> get() {  
    // Every get() takes a value from the provider before calling the module; if the module returns
    // null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.provideReportPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<SummaryWithPricePresenter<SummaryWithPriceView>> create(ActivityModule module,
      Provider<SummaryWithPricePresenterImpl<SummaryWithPriceView>> provider) {  
    return new ProvidesSummaryWithPricePresenterFactory(module, provider);
  }
}
