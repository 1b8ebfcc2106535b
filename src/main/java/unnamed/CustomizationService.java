package unnamed;

import rx.Observer;
import rx.functions.Action1;

/**
 * Loads the branding for the logged-in code (HTTP, message type 8) and applies it through
 * Customization.init.
 */
public class CustomizationService {

    public void customize(String token, final Action1<Boolean> onResult) {
        EntityRequest request = new EntityRequest();
        request.setEntityType("CODE");
        request.setEntityId(token);
        request.setSource("APP");
        request.addConfigurationType("BRANDING", "JSON");
        NetworkFacade.getInstance().sendObserved(8, request, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onResult.call(false);
            }

            @Override
            public void onNext(String json) {
                onResult.call(Customization.init(json));
            }
        });
    }
}
