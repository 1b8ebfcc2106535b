/*
 * Builds the business layer's component graph, an activity set component fed by activity base and
 * activity element components plus a policy with 2 retries and a 1000 delay, registers the
 * resulting BusinessComponent with the service locator and then reports LayerType.Business to the
 * callback. run() wraps this so an exception is only logged and the callback is not called.
 */
package unnamed;

import android.content.Context;

import com.fendevex.shindan.proCare.layers.business.BusinessComponent;

import com.dordefen.bonsai.Bonsai;

public class BusinessLayerInitTask extends LayerInitTask<BusinessComponent> {


    private       BusinessComponent businessComponent;
    private final String  logTag  = "BusinessLayer";
    private final Context context;


    public BusinessLayerInitTask(BusinessLayerParams params, LayerInitCallback callback) {
        super(callback);
        context = params.context;
    }

    public void initialize() {
        ActivityBaseComponent activityBase = buildActivityBase();
        ActivityElementComponent activityElement = buildActivityElement();
        // The set component is built from the two components created just above, so they must
        // exist first.
        ActivitySetComponent requestConfig = buildActivitySet(activityBase, activityElement);
        PolicyComponent strategy = buildPolicy(2, 1000);

        businessComponent = BusinessComponentImpl.builder().setModule(new BusinessComponent.BusinessModule(requestConfig, strategy)).build();
        // Registration comes before the callback, so the component is already registered when the
        // callback runs.
        ServiceLocator.getInstance().setBusinessComponent(businessComponent);


        if (callback != null) {
            callback.onModeChanged(LayerType.Business);
        }

    }


    private ActivityBaseComponent buildActivityBase() {
        return ActivityBaseComponentImpl.builder().setModule(new ActivityBaseComponent.ActivityBaseModule()).build();
    }

    private ActivityElementComponent buildActivityElement() {
        return ActivityElementComponentImpl.builder().setModule(new ActivityElementComponent.ActivityElementModule()).build();
    }

    private ActivitySetComponent buildActivitySet(ActivityBaseComponent activityBase, ActivityElementComponent activityElement) {
        return ActivitySetComponentImpl.builder().setModule(new ActivitySetComponent.ActivitySetModule(activityBase, activityElement)).build();
    }

    private PolicyComponent buildPolicy(int maxRetries, long retryDelay) {
        // The retry settings feed the time component, whose time value goes into the policy
        // module; the single ttl value fills two slots, cleanup uses And with a threshold of 1,
        // and no plugin is passed.
        RetryComponent tConfig = RetryComponentImpl.builder().setModule(new RetryComponent.RetryModule(maxRetries, retryDelay)).build();
        TimeComponent time = TimeComponentImpl.builder().setModule(new TimeComponent.TimeModule(tConfig.retry())).build();
        TtlComponent ttl = TtlComponentImpl.builder().setModule(new TtlComponent.TtlModule()).build();
        CleanupComponent cleanup = CleanupComponentImpl.builder().setModule(new CleanupComponent.CleanupModule(LogicOperator.And, new Threshold(1))).build();
        return PolicyComponentImpl.builder().setModule(new PolicyComponent.PolicyModule(time.time(), ttl.ttl(), ttl.ttl(), cleanup.cleanup(), (Plugin) null)).build();
    }

    @Override
    public void run() {
        try {
            initialize();
        } catch (Exception e) {
            Bonsai.e(logTag, "unable to initialize Business layer");
        }

    }
}
