package unnamed;

import com.welvalor.transfer.application.presentation.errormvp.ErrorActivity;
import com.welvalor.transfer.application.presentation.errormvp.mvp.ErrorView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorActivityMembersInjector implements MembersInjector<ErrorActivity> {
  private final Provider<ErrorView> viewProvider;
  private final Provider<ErrorPresenter> presenterProvider;

  public ErrorActivityMembersInjector(
      Provider<ErrorView> viewProvider,
      Provider<ErrorPresenter> presenterProvider) {
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ErrorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.view = viewProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ErrorActivity> create(
      Provider<ErrorView> viewProvider,
      Provider<ErrorPresenter> presenterProvider) {
    return new ErrorActivityMembersInjector(viewProvider, presenterProvider);
  }
}
