/*
 * Combines the base content interactor with the getSize contract and leaves both to subclasses.
 */
package com.dordefen.tensosdk.layers.data.dal.base

import android.content.Context

import com.dordefen.tensosdk.dal.AbstractContentInteractor

abstract class AbstractContentInteractorSizeable<T> (context: Context) : AbstractContentInteractor<T>(context), ContentInteractorSizeableBase {
}
