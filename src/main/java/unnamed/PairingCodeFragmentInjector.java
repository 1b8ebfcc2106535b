/*
 * Dagger members injector that fills a PairingCodeFragment's presenter field with a value taken
 * from the provider each time injectMembers runs.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.pairingcode.PairingCodeFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingCodeFragmentInjector implements MembersInjector<PairingCodeFragment> {
  private final Provider<PairingCodePresenter<PairingCodeView>> provider;

  public PairingCodeFragmentInjector(Provider<PairingCodePresenter<PairingCodeView>> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(PairingCodeFragment instance) {  
    // A null fragment is rejected with a NullPointerException before the provider is asked, so no
    // presenter is obtained.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static MembersInjector<PairingCodeFragment> create(
      Provider<PairingCodePresenter<PairingCodeView>> provider) {  
    return new PairingCodeFragmentInjector(provider);
  }
}
