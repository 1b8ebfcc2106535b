/*
 * Declares how sessions are built from content types, a transfer role and a listener;
 * currentSession by default just returns activeSession.
 */
package unnamed

import com.dordefen.tensosdk.api.ConectionUtils.TransferRole
import com.dordefen.tensosdk.layers.business.transfer.session.base.ISession
import com.dordefen.tensosdk.layers.data.dal.base.ContentType

interface SessionFactory {

    fun createSession(contentTypes: Array<ContentType>, role: TransferRole, listener: TransferListener): ISession

    val activeSession: ISession?

    fun currentSession(): ISession? = activeSession
}
