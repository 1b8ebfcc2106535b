package unnamed;

/**
 * The business layer's atomic activity elements.
 */
public interface ActivityElementComponent {

    class ActivityElementModule {

        public ActivityElementModule() {
        }
    }
}
