// Stand-in for contacts-android's contacts.core.Fields and field types (not served here): the
// fields the app names in where{} and include{}, each reading its values from a stored contact.
package contacts.core

import contacts.core.entities.Contact

/**
 * Each field here reads values from the in-memory contact, where the contacts-android fields name
 * columns of the device's contacts provider.
 */
abstract class Field internal constructor(internal val values: (Contact) -> List<String?>)

class ContactsField internal constructor(values: (Contact) -> List<String?>) : Field(values)
class PhoneField internal constructor(values: (Contact) -> List<String?>) : Field(values)
class EmailField internal constructor(values: (Contact) -> List<String?>) : Field(values)
class NameField internal constructor(values: (Contact) -> List<String?>) : Field(values)

object Fields {
    val Contact = ContactFields()
    val Phone = PhoneFields()
    val Email = EmailFields()
    val Name = NameFields()
}

class ContactFields internal constructor() {
    val Id = ContactsField { listOf(it.id.toString()) }
}

class PhoneFields internal constructor() {
    val Number = PhoneField { c -> c.phoneList.map { it.number } }
    val NormalizedNumber = PhoneField { c -> c.phoneList.map { it.normalizedNumber } }
    val Type = PhoneField { c -> c.phoneList.map { it.type?.name } }
}

class EmailFields internal constructor() {
    val Address = EmailField { c -> c.emailList.map { it.address } }
    val Type = EmailField { c -> c.emailList.map { it.type?.name } }
}

class NameFields internal constructor() {
    val DisplayName = NameField { listOf(it.displayNamePrimary) }
    val GivenName = NameField { listOf(it.givenName) }
    val FamilyName = NameField { listOf(it.familyName) }
}
