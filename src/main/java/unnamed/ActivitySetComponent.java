package unnamed;

/**
 * The business layer's atomic activity sets, made of activities and elements.
 */
public interface ActivitySetComponent {

    class ActivitySetModule {
        final ActivityBaseComponent activityBase;
        final ActivityElementComponent activityElement;

        public ActivitySetModule(ActivityBaseComponent activityBase, ActivityElementComponent activityElement) {
            this.activityBase = activityBase;
            this.activityElement = activityElement;
        }
    }
}
