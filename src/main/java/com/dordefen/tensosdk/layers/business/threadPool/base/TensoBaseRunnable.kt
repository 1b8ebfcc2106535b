/*
 * Base Runnable carrying a UUID, fixed at construction and exposed as uid.
 */
package com.dordefen.tensosdk.layers.business.threadPool.base

import java.util.UUID

abstract class TensoBaseRunnable(val uid: UUID) : Runnable
