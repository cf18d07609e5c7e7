// Stand-in for contacts-android's contacts.core.entities.Email (not served here).
package contacts.core.entities

class Email(val address: String?, val type: Type? = null) {
    val primaryValue: String? get() = address

    enum class Type { HOME, WORK, MOBILE, OTHER }
}
