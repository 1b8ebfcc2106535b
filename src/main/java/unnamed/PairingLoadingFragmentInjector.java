/*
 * Dagger members injector that sets a PairingLoadingFragment's presenter field to a
 * BookDevicePresenterImpl2 taken from the provider, so this fragment is driven by the book-device
 * presenter.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.pairingloading.PairingLoadingFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingLoadingFragmentInjector implements MembersInjector<PairingLoadingFragment> {
  private final Provider<BookDevicePresenterImpl2<BookDeviceView2>> provider;

  public PairingLoadingFragmentInjector(
      Provider<BookDevicePresenterImpl2<BookDeviceView2>> provider) {  
    // Only enforced when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(PairingLoadingFragment instance) {  
    // Null instances are rejected before the provider is called, with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static MembersInjector<PairingLoadingFragment> create(
      Provider<BookDevicePresenterImpl2<BookDeviceView2>> provider) {  
    return new PairingLoadingFragmentInjector(provider);
  }
}
