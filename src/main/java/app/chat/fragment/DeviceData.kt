/*
 * Holds one device's key material and timestamps, decoded from a GraphQL fragment. toString labels
 * each field with the JSON key it is read from.
 */
package app.chat.fragment

import com.apollographql.apollo3.api.Fragment
import kotlinx.datetime.Instant

data class DeviceData(
  val typename: String,
  val id: String,
  val createdAt: Instant,
  val updatedAt: Instant,
  val identityKey: String,
  val signedPreKey: String,
  val preKeys: String,
  val oneTimePreKeys: List<String>,
) : Fragment.Data {
  override fun toString(): String =
    "FDevice(__typename=$typename, id=$id, created_at=$createdAt, updated_at=$updatedAt, ik=$identityKey" +
      ", spk=$signedPreKey, pks=$preKeys, opk=$oneTimePreKeys)"
}
