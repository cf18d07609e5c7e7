// Stand-in for contacts-android's contacts.core.entities.Phone (not served here).
package contacts.core.entities

class Phone(val number: String?, val normalizedNumber: String? = null, val type: Type? = null) {
    val primaryValue: String? get() = number

    enum class Type { HOME, MOBILE, WORK, OTHER }
}
