package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivitySet;

/**
 * One piece of work the session server pushed: a screen to show, a test set to run, or an operation.
 */
public class Workload implements CurrentWorkload {
    private final Type type;
    private final ScreenModel screen;
    private final AtomicActivitySet testSet;
    private final String features;

    public Workload(Type type, ScreenModel screen, AtomicActivitySet testSet, String features) {
        this.type = type;
        this.screen = screen;
        this.testSet = testSet;
        this.features = features;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public boolean isScreenPresentation() {
        return type == Type.SCREEN;
    }

    @Override
    public ScreenModel getScreen() {
        return screen;
    }

    @Override
    public AtomicActivitySet getTestSet() {
        return testSet;
    }

    @Override
    public String getFeatures() {
        return features;
    }

    @Override
    public String toString() {
        return "Workload{" + type + (screen != null ? ", " + screen.getScreenId() : "") + "}";
    }
}
