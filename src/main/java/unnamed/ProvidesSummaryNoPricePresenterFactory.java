/*
 * Dagger factory that supplies a SummaryNoPricePresenter by passing a SummaryNoPricePresenterImpl
 * from the provider into ActivityModule.provideSummaryPresenter and returning that method's
 * result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesSummaryNoPricePresenterFactory implements Factory<SummaryNoPricePresenter<SummaryNoPriceView>> {
  private final ActivityModule module;
  private final Provider<SummaryNoPricePresenterImpl<SummaryNoPriceView>> provider;

  public ProvidesSummaryNoPricePresenterFactory(ActivityModule module,
      Provider<SummaryNoPricePresenterImpl<SummaryNoPriceView>> provider) {  
    // Only checked with assertions enabled.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SummaryNoPricePresenter<SummaryNoPriceView> get() {  
    // Every get() takes a value from the provider before calling the module; if the module returns
    // null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.provideSummaryPresenter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method"); 
  }

  public static Factory<SummaryNoPricePresenter<SummaryNoPriceView>> create(ActivityModule module,
      Provider<SummaryNoPricePresenterImpl<SummaryNoPriceView>> provider) {  
    return new ProvidesSummaryNoPricePresenterFactory(module, provider);
  }
}
