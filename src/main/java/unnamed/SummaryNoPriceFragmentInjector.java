/*
 * Dagger members injector that sets a SummaryNoPriceFragment's presenter field to the
 * SummaryNoPricePresenter supplied by the provider.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.summary.summaryNoPrice.SummaryNoPriceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryNoPriceFragmentInjector implements MembersInjector<SummaryNoPriceFragment> {
  private final Provider<SummaryNoPricePresenter<SummaryNoPriceView>> provider;

  public SummaryNoPriceFragmentInjector(
      Provider<SummaryNoPricePresenter<SummaryNoPriceView>> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(SummaryNoPriceFragment instance) {  
    // Null instances fail fast with a NullPointerException, before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so a second call may assign a different presenter
    // object.
    instance.presenter = provider.get();
  }

  public static MembersInjector<SummaryNoPriceFragment> create(
      Provider<SummaryNoPricePresenter<SummaryNoPriceView>> provider) {  
    return new SummaryNoPriceFragmentInjector(provider);
  }
}
