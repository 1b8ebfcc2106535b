package com.fendevex.shindan.proCare.layers.business;

/**
 * The check-up app's business-layer component, held by App (getBusinessComponent()) and the
 * ServiceLocator. The transfer SDK's component of the same simple name is another class.
 */
public interface BusinessComponent {
}
