package unnamed;

/**
 * The loading screen: the server sends it while it prepares the session; it has no content of its own.
 */
public class LoadingScreen extends ScreenModel {

    @Override
    protected void onInitialize() {
    }
}
