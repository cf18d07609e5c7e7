/*
 * Builds a short readable sentence from user names.
 */
package app.chat

import kotlin.math.min

object UserNameFormatter {

    fun summarizeNames(users: Collection<User>): String {

        // Keeps at most three names, so five users give "A, B and 3 others". An empty collection
        // gives an empty range and "".
        val names = users.toList().slice(0..min(users.size - 1, 2)).map { it.name }

        return when {
            names.size < 3 -> names.joinToString(" and ")
            users.size == 3 -> "${names[0]}, ${names[1]} and ${names[2]}"
            else -> "${names[0]}, ${names[1]} and ${users.size - 2} others"
        }
    }
}
