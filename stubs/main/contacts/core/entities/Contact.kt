// Stand-in for contacts-android's contacts.core.entities.Contact (not served here); contacts are
// made by Contacts.add.
package contacts.core.entities

class Contact internal constructor(
    val id: Long,
    val displayNamePrimary: String?,
    val displayNameAlt: String?,
    internal val givenName: String?,
    internal val familyName: String?,
    internal val phoneList: List<Phone>,
    internal val emailList: List<Email>
)
