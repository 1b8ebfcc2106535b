/*
 * Holds a command request or a command response; each one-argument constructor fills only its own
 * field and leaves the other null.
 */
package com.dordefen.tensosdk.parser.entities

class MessageData {
    var cmdReq: CommandRequest? = null
    var cmdRes: CommandResponse? = null

    constructor()
    constructor(cmdReq: CommandRequest) {
        this.cmdReq = cmdReq

    }

    constructor(cmdRes: CommandResponse) {
        this.cmdRes = cmdRes

    }
}
