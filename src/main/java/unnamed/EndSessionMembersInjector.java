/*
 * Dagger members injector for EndSessionFragment: it writes a presenter taken from the provider
 * into the fragment's presenter field.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.endsession.EndSessionFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EndSessionMembersInjector implements MembersInjector<EndSessionFragment> {
  private final Provider<EndSessionPresenterImpl<EndSessionView>> presenterProvider;

  public EndSessionMembersInjector(Provider<EndSessionPresenterImpl<EndSessionView>> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EndSessionFragment> create(Provider<EndSessionPresenterImpl<EndSessionView>> presenterProvider) {  
      return new EndSessionMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EndSessionFragment instance) {  
    // The check comes before the provider is called, so no presenter is requested for a null
    // fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same fragment twice overwrites the field
    // with the second result.
    instance.presenter = presenterProvider.get();
  }
}
