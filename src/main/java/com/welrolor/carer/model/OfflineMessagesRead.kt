/*
 * Room entity for a read-message marker holding sender and group or family flags, keyed by
 * lastMessageId.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class OfflineMessagesRead(
    val senderId: String?,
    val isGroupMessage: Boolean?,
    val isFamilyMessage: Boolean?,
    @PrimaryKey val  lastMessageId: Int
)
