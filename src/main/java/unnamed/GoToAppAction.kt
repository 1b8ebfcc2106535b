package unnamed

/**
 * Operation 8900 as the factory names it: its input and output ids (89001 → 89000) are those of
 * GetTransferredIdsAction, the one transfer operation the factory had no other id for.
 */
typealias GoToAppAction = GetTransferredIdsAction
