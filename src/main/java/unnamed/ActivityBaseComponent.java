package unnamed;

/**
 * The business layer's atomic activities.
 */
public interface ActivityBaseComponent {

    class ActivityBaseModule {

        public ActivityBaseModule() {
        }
    }
}
