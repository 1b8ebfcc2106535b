/*
 * Builds AtomicActivity objects from numeric operation IDs. buildAtomicActivity checks the ID.
 * getOperation then finds the Action class in the table filled at init, creates a fresh instance
 * and tags it with the ID. It also attaches the caller's InputValues after adding timeout and
 * correlation entries. Unknown IDs are logged and give null, not an exception.
 */
package com.welvalor.transfer.application.transferoperations

import com.fendevex.diagnostics.sdk.businessComponents.base.Action
import com.fendevex.diagnostics.sdk.businessComponents.base.AtomicActivity
import com.fendevex.diagnostics.sdk.businessEntities.base.InputValues
import com.dordefen.bonsai.Bonsai
import com.welvalor.transfer.application.transferoperations.operations.GetSelfCountAction
import unnamed.ConnectToDeviceAction
import unnamed.ConnectionDetailsAction
import unnamed.DeviceInfoAction
import unnamed.GoToAppAction
import unnamed.PlatformAction
import unnamed.TransferAction

object TransferOperationFactory {
	private val TAG = "TransferOperationFactory"
	/**
	 * These are the keys under which getOperation adds the timeout and correlation inputs to the
	 * chosen InputValues.
	 */
	private val TIMEOUT_INPUT_VALUE_ID = "0"
	val CORRELATION_ID_INPUT_VALUE_ID = "1"
	/**
	 * Maps an operation ID to its Action class; it is filled once in init and only read after
	 * that.
	 */
	private val SUPPORTED_OPERATIONS_COLLECTION: HashMap<Int, Class<out Action<*, *>>?> = HashMap()

	init {
		SUPPORTED_OPERATIONS_COLLECTION[3200] = PlatformAction::class.java
		SUPPORTED_OPERATIONS_COLLECTION[8891] = ConnectionDetailsAction::class.java
		SUPPORTED_OPERATIONS_COLLECTION[8892] = GetSelfCountAction::class.java
		SUPPORTED_OPERATIONS_COLLECTION[8893] = ConnectToDeviceAction::class.java
		SUPPORTED_OPERATIONS_COLLECTION[8894] = TransferAction::class.java
		SUPPORTED_OPERATIONS_COLLECTION[8898] = DeviceInfoAction::class.java
		SUPPORTED_OPERATIONS_COLLECTION[8900] = GoToAppAction::class.java
	}

	private fun getOperation(operationID: Int, params: Array<Any?>?, correlationID: String): Action<*, *>? {
		var action: Action<*, *>? = null
		if (SUPPORTED_OPERATIONS_COLLECTION.containsKey(operationID)) {
			val operationClass = SUPPORTED_OPERATIONS_COLLECTION[operationID]
			// Each registered class needs a no-argument constructor, and every call makes a new
			// instance.
			val operation = operationClass?.newInstance() as Action<*, *>
			operation.actionID = operationID
			// params is a one-element array wrapping the vararg array, so the inputs come from
			// params[0].
			if (params != null && params[0] != null && params[0] is Array<*>) {
				for (param in params[0] as Array<Any?>) {
					// Only non-empty InputValues count. If several qualify, each one is changed,
					// but the last becomes inputValues.
					if (param is InputValues && param.values != null && !param.values.isEmpty()) {
						param.addInput(TIMEOUT_INPUT_VALUE_ID, "6000000")
						param.addInput(CORRELATION_ID_INPUT_VALUE_ID, correlationID)
						operation.inputValues = param
					}
				}
			}
			action = operation
		} else {
			Bonsai.e(TAG, "operation id $operationID is not supported")
		}
		return action
	}

	/**
	 * Logs and throws NullPointerException for a null ID. It returns null when the ID is not in
	 * the table.
	 */
	@Throws(NullPointerException::class)
	fun buildAtomicActivity(actionID: Int?, atomicActivityUID: String, name: String, vararg params: Any): AtomicActivity? {
		if (actionID == null) {
			Bonsai.e(TAG, "buildAtomicActivity - action ID is null!")
			throw NullPointerException()
		}
		// The activity UID is also used as the correlation ID.
		val operation = getOperation(actionID, arrayOf<Any?>(params), atomicActivityUID)
		var atomicActivity: AtomicActivity? = null
		if (operation != null) {
			atomicActivity = AtomicActivity(atomicActivityUID, operation, name)
		}
		return atomicActivity
	}
}
