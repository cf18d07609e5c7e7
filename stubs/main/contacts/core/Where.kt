// Stand-in for contacts-android's contacts.core.Where and its operators (not served here): a test
// on a stored contact, true when any of the field's values passes.
package contacts.core

import contacts.core.entities.Contact

class Where<out T : Field> internal constructor(internal val matches: (Contact) -> Boolean)

fun <T : Field> T.isNotNullOrEmpty(): Where<T> = Where { c -> values(c).any { !it.isNullOrEmpty() } }

infix fun <T : Field> T.equalToIgnoreCase(value: Any): Where<T> =
    Where { c -> values(c).any { it.equals(value.toString(), ignoreCase = true) } }

infix fun <T : Field> Where<T>.or(other: Where<T>): Where<T> = Where { matches(it) || other.matches(it) }
