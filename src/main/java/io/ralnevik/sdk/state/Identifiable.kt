/*
 * Anything with a string id, used as the key of list rows.
 */
package io.ralnevik.sdk.state

interface Identifiable { val id: String }
