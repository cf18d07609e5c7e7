// Stand-in for contacts-android's contacts.core.Contacts (not served here) and for the device's
// address book behind it: an address book in memory, filled with Contacts.add (by the example or a
// test) and searched by query().where{}.include{}.find().
package contacts.core

import android.content.Context
import contacts.core.entities.Contact
import contacts.core.entities.Email
import contacts.core.entities.Phone
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class Contacts(context: Context) {

    fun query() = Query()

    companion object {
        internal val book = CopyOnWriteArrayList<Contact>()
        private val nextId = AtomicLong(1)

        /**
         * Adds a contact to the address book and returns it; its id is the next free number. The
         * alternative display name is "family, given" when either is given, else the display name.
         */
        fun add(
            displayName: String,
            givenName: String? = null,
            familyName: String? = null,
            phones: List<Phone> = emptyList(),
            emails: List<Email> = emptyList()
        ): Contact {
            val alt = listOfNotNull(familyName, givenName).joinToString(", ").ifEmpty { displayName }
            return Contact(nextId.getAndIncrement(), displayName, alt, givenName, familyName, phones, emails)
                .also { book.add(it) }
        }

        /** Empties the address book. */
        fun clear() = book.clear()
    }
}

/**
 * A search of the address book: contacts that match where (all when none is set), each carrying only
 * the included fields (all when none are set).
 */
class Query internal constructor() {
    private var where: Where<*>? = null
    private var include: Set<Field>? = null

    fun where(where: Fields.() -> Where<*>?): Query = apply { this.where = Fields.where() }

    fun include(fields: Fields.() -> Collection<Field>): Query = apply { include = Fields.fields().toSet() }

    fun find(): List<Contact> = Contacts.book
        .filter { where?.matches?.invoke(it) ?: true }
        .map { contact -> include?.let { contact.only(it) } ?: contact }

    private fun Contact.only(fields: Set<Field>): Contact {
        fun <V> keep(field: Field, value: V): V? = if (field in fields) value else null
        val phones = if (fields.any { it is PhoneField }) phoneList.map {
            Phone(keep(Fields.Phone.Number, it.number), keep(Fields.Phone.NormalizedNumber, it.normalizedNumber), keep(Fields.Phone.Type, it.type))
        } else emptyList()
        val emails = if (fields.any { it is EmailField }) emailList.map {
            Email(keep(Fields.Email.Address, it.address), keep(Fields.Email.Type, it.type))
        } else emptyList()
        val alt = if (Fields.Name.FamilyName in fields || Fields.Name.GivenName in fields) displayNameAlt else null
        return Contact(id, keep(Fields.Name.DisplayName, displayNamePrimary), alt,
            keep(Fields.Name.GivenName, givenName), keep(Fields.Name.FamilyName, familyName), phones, emails)
    }
}
