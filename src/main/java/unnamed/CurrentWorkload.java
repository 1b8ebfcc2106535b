package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;

/**
 * The workload the workflow is working on.
 */
public interface CurrentWorkload {

    Type getType();

    boolean isScreenPresentation();

    ScreenModel getScreen();

    AtomicActivitySet getTestSet();

    /** The feature icons the server asks to be sent with the features (SEND_FEATURES). */
    String getFeatures();

    enum Type {
        SCREEN, TESTS, SEND_FEATURES, FINALIZE_TESTING_SCREEN
    }
}
