/*
 * Dagger members injector that sets a SelectModeFragment's presenter field to whatever
 * SelectModePresenter the provider returns.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.selectmode.SelectModeFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectModeFragmentInjector implements MembersInjector<SelectModeFragment> {
  private final Provider<SelectModePresenter<SelectModeView>> provider;

  public SelectModeFragmentInjector(Provider<SelectModePresenter<SelectModeView>> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(SelectModeFragment instance) {  
    // A null fragment throws a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so injecting twice can replace the presenter.
    instance.presenter = provider.get();
  }

  public static MembersInjector<SelectModeFragment> create(
      Provider<SelectModePresenter<SelectModeView>> provider) {  
    return new SelectModeFragmentInjector(provider);
  }
}
