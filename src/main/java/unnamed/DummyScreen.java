package unnamed;

/**
 * A screen the app does not know; nothing is read from it.
 */
public class DummyScreen extends ScreenModel {

    @Override
    protected void onInitialize() {
    }
}
