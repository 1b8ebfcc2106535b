package unnamed;

/**
 * The check-up app's data-layer component, held by App (getDataComponent()).
 */
public interface DataComponent {
}
