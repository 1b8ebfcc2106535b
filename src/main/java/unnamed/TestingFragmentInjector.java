/*
 * Dagger members injector that sets a TestingFragment's presenter field to the TestingPresenter
 * the provider returns.
 */
package unnamed;

import com.fendevex.shindan.proCare.presentation.testing.TestingFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestingFragmentInjector implements MembersInjector<TestingFragment> {
  private final Provider<TestingPresenter<TestingView>> provider;

  public TestingFragmentInjector(Provider<TestingPresenter<TestingView>> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(TestingFragment instance) {  
    // A null fragment throws a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches from the provider again rather than reusing an earlier presenter.
    instance.presenter = provider.get();
  }

  public static MembersInjector<TestingFragment> create(
      Provider<TestingPresenter<TestingView>> provider) {  
    return new TestingFragmentInjector(provider);
  }
}
