package unnamed;

import rx.subjects.PublishSubject;

/**
 * Hands the workflow's decisions to the screens as Interactions.
 */
public class ScreenNavigator {
    private final PublishSubject<Interaction> interactions;

    public ScreenNavigator(PublishSubject<Interaction> interactions) {
        this.interactions = interactions;
    }

    public void showDialog(DialogId id) {
        interactions.onNext(new Interaction(id, null, null));
    }

    public void showScreen(ScreenModel model) {
        interactions.onNext(new Interaction(model.getScreenId(), model, null));
    }

    public void showStatus(ErrorCode code) {
        interactions.onNext(new Interaction(null, null, code));
    }

    public void showError(Throwable throwable) {
        showStatus(throwable instanceof AuthException ? ((AuthException) throwable).toErrorCode() : ErrorCode.NETWORK);
    }
}
