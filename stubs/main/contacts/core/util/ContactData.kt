// Stand-in for contacts-android's contacts.core.util data getters (not served here).
package contacts.core.util

import contacts.core.entities.Contact
import contacts.core.entities.Email
import contacts.core.entities.Phone

fun Contact.phones(): List<Phone> = phoneList

fun Contact.emails(): List<Email> = emailList
