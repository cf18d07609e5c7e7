/*
 * Holds a user as a GraphQL fragment value, with each device kept as its __typename plus
 * DeviceData. hashCode is written out by hand over exactly the constructor properties, so the
 * generated equals still agrees with it, and toString labels the value FUser rather than using the
 * class name.
 */
package app.chat.fragment

import app.schema.OnlineStatusEnum
import com.apollographql.apollo3.api.Fragment
import kotlinx.datetime.Instant

data class UserFragment(
  val __typename: String,
  val id: String,
  val updated_at: Instant,
  val created_at: Instant,
  val last_seen: Instant,
  val username: String,
  val display_name: String?,
  val description: String?,
  val image: String?,
  val is_bot: Boolean?,
  val status: OnlineStatusEnum,
  val devices: List<Device>,
) : Fragment.Data {
  data class Device(
    val __typename: String,
    val fDevice: DeviceData,
  ) {
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      // The result is 31 times the __typename hash plus the fDevice hash; Device keeps the
      // generated toString.
      result = 31 * result + (fDevice.hashCode())
      return result
    }
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (id.hashCode())
    result = 31 * result + (updated_at.hashCode())
    result = 31 * result + (created_at.hashCode())
    result = 31 * result + (last_seen.hashCode())
    result = 31 * result + (username.hashCode())
    // A null optional field adds 0, so a null display_name and one whose hash is 0 give the same
    // hash; equals still tells them apart.
    result = 31 * result + (display_name?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + (is_bot?.hashCode() ?: 0)
    result = 31 * result + (status.hashCode())
    result = 31 * result + (devices.hashCode())
    return result
  }

  // String form carries the GraphQL fragment name
  override fun toString(): String =
    "FUser(__typename=$__typename, id=$id, updated_at=$updated_at, created_at=$created_at, last_seen=$last_seen, " +
      "username=$username, display_name=$display_name, description=$description, image=$image, is_bot=$is_bot, " +
      "status=$status, devices=$devices)"
}
