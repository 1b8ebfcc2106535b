package com.dordefen.yosoku.precond;

import java.util.ArrayList;

/**
 * Callbacks to alert listeners when precondition results have been determined.
 */

public interface IPrecondCallback {
    /**
     * reasons may list several failures at once.
     */
    void onPrecondFail(ArrayList<PrecondFail.Reason> reasons);

    void onPrecondSuccess();
}
