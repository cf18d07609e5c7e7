/*
 * Reads phone numbers from the device contact store and pages chat users from the repository.
 * loadPhoneNumbers runs one query whose filter and field selection both name the raw and
 * normalized number columns, then flattens every contact's phones into strings. setEnabled drives
 * the flag that isDisabled reads.
 */
package app.chat

import androidx.compose.runtime.mutableStateOf
import app.chat.operations.ChatRepository
import app.chat.operations.RalneVikManager
import contacts.core.Contacts
import contacts.core.Fields
import contacts.core.PhoneField
import contacts.core.Where
import contacts.core.isNotNullOrEmpty
import contacts.core.or
import contacts.core.entities.Contact
import contacts.core.entities.Phone
import contacts.core.util.phones
import java.util.UUID

/**
 * Pager over the phone numbers stored in the device contacts.
 */
data class ContactsPager(val id: String = UUID.randomUUID().toString()) : PagedLoader() {
    /**
     * Compose state, so readers in composition see changes made through setEnabled.
     */
    private val enabled = mutableStateOf(true)

    fun setEnabled(value: Boolean) { enabled.value = value }

    fun loadPhoneNumbers(): List<String> {
        val contacts = Contacts(RalneVikManager.getInstance().appContext)
            .query()
            .where(PhoneWhereFilter::buildWhere)
            .include(PhoneFieldSelector::includePhoneFields)
            .find()
        val numbers = mutableListOf<String>()
        // A contact with several phones adds each one in order, and duplicates across contacts are
        // kept.
        for (contact: Contact in contacts) {
            val phones = contact.phones().map(PhoneNumberExtractor::toNumber)
            numbers += phones
        }
        return numbers
    }

    // enabled is still null while PagedLoader's init calls this, so the pager then counts as enabled.
    override fun isDisabled() = enabled?.value == false
    /**
     * Offset and page size go unchanged to ChatRepository.fetchUsers.
     */
    override suspend fun fetchPage(offset: Int, pageSize: Int) =
        ChatRepository.fetchUsers(offset, pageSize)

    private object PhoneWhereFilter {

        fun buildWhere(fields: Fields): Where<PhoneField> =
            Fields.Phone.Number.isNotNullOrEmpty() or
                Fields.Phone.NormalizedNumber.isNotNullOrEmpty()
    }

    private object PhoneNumberExtractor {

        /**
         * Prefers the normalized form; a phone with neither value yields an empty string.
         */
        fun toNumber(phone: Phone): String = phone.normalizedNumber ?: phone.number ?: ""
    }

    private object PhoneFieldSelector {

        fun includePhoneFields(fields: Fields): Collection<PhoneField> =
            setOf(Fields.Phone.Number, Fields.Phone.NormalizedNumber)
    }
}
