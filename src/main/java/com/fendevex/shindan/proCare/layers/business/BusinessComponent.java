package com.fendevex.shindan.proCare.layers.business;

import unnamed.ActivitySetComponent;
import unnamed.PolicyComponent;

/**
 * The check-up app's business-layer component, held by App (getBusinessComponent()) and the
 * ServiceLocator. The transfer SDK's component of the same simple name is another class.
 */
public interface BusinessComponent {

    class BusinessModule {
        final ActivitySetComponent activitySet;
        final PolicyComponent policy;

        public BusinessModule(ActivitySetComponent activitySet, PolicyComponent policy) {
            this.activitySet = activitySet;
            this.policy = policy;
        }
    }
}
