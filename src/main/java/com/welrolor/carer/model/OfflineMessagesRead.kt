package com.welrolor.carer.model

/**
 * Carries no Gson names, so any JSON made from it uses the Kotlin property names as written.
 */
data class OfflineMessagesRead(
    val senderId: String?,
    val isGroupMessage: Boolean?,
    val isFamilyMessage: Boolean?,
    val  lastMessageId: Int
)
