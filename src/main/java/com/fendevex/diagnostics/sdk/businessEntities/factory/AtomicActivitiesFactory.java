/*
 * Builds AtomicActivity objects from an action ID. IDs found in ActionsFactory's table become
 * reflective actions wrapped with a uid and label. Other IDs are first offered to the
 * transfer-operation factory, and fall back to ActionsFactory, which yields a not-supported
 * placeholder action, only when that returns null. The overloads fill in an empty label and a
 * random UUID, and flows are wrapped without any table lookup.
 */
package com.fendevex.diagnostics.sdk.businessEntities.factory;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity;
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivityFlow;
import com.fendevex.diagnostics.sdk.businessComponents.base.Flow;
import com.dordefen.bonsai.Bonsai;
import com.welvalor.transfer.application.transferoperations.TransferOperationFactory;

import java.util.UUID;

public class AtomicActivitiesFactory {

  static final String TAG = "AtomicActivitiesFactory";

  public static AtomicActivity buildAtomicActivity( Integer actionID, String uid, String label, Object... values ) throws NullPointerException {
    // A null ID is logged and rejected with an explicit NullPointerException before any table
    // lookup.
    if (actionID == null) {
      Bonsai.e(TAG, "buildAtomicActivity - action ID is null!");
      throw new NullPointerException();
    }

    // Ids the SDK does not know may be the transfer operations the session server sends.
    if (!ActionsFactory.SUPPORTED_ACTIONS.containsKey(actionID)) {
      AtomicActivity transferOperation = TransferOperationFactory.INSTANCE.buildAtomicActivity(actionID, uid, label, values);
      // A null result means the transfer factory does not recognise the ID either.
      if (transferOperation != null) {
        return transferOperation;
      }
    }

    Action<?, ?> action = ActionsFactory.getAction( actionID, values );

    // The action may be null if reflective creation failed; it is passed on unchecked.
    return new AtomicActivity( uid, action, label );
  }

  public static final AtomicActivity buildAtomicActivity( Integer actionID, String uid, Object... values ) throws NullPointerException {
    // A String third argument binds to the label overload above, because it is the more specific
    // match, not to values.
    return buildAtomicActivity( actionID, uid, "", values );
  }

  public static final AtomicActivity buildAtomicActivity( Integer actionID, Object... values ) throws NullPointerException {
    // Each call gets a fresh random UUID string as uid.
    return buildAtomicActivity( actionID, UUID.randomUUID().toString(), values );
  }

  public static final AtomicActivityFlow buildAtomicActivitySet( int flowID, String uid, Flow flow ) throws NullPointerException {

    // Only a null uid is rejected; flowID and flow are passed on unchecked.
    if(uid == null) {
        Bonsai.e(TAG, "buildAtomicActivitySet - action ID is not exist for UID: " + uid);
        throw new NullPointerException("no action id for this uid");
    }

    return new AtomicActivityFlow( flowID, uid, flow );
  }
}
