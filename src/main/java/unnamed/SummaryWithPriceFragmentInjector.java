/*
 * Dagger members injector that sets a SummaryWithPriceFragment's presenter field to the
 * SummaryWithPricePresenter supplied by the provider.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.summary.summaryWithPrice.SummaryWithPriceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryWithPriceFragmentInjector implements MembersInjector<SummaryWithPriceFragment> {
  private final Provider<SummaryWithPricePresenter<SummaryWithPriceView>> provider;

  public SummaryWithPriceFragmentInjector(
      Provider<SummaryWithPricePresenter<SummaryWithPriceView>> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(SummaryWithPriceFragment instance) {  
    // Null instances fail fast with a NullPointerException, before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so a second call may assign a different presenter
    // object.
    instance.presenter = provider.get();
  }

  public static MembersInjector<SummaryWithPriceFragment> create(
      Provider<SummaryWithPricePresenter<SummaryWithPriceView>> provider) {  
    return new SummaryWithPriceFragmentInjector(provider);
  }
}
