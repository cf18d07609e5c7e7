/*
 * Maps NotificationSettingEnum to and from its raw JSON string. UserProfileInputAdapter uses it,
 * wrapped by nullable() and present(), for the notification_setting field.
 */
package adapter

import app.schema.NotificationSettingEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object NotificationLevelAdapter : Adapter<NotificationSettingEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NotificationSettingEnum {
    // A null string is rejected by !! with NullPointerException; any other string is resolved to a
    // constant by NotificationSettingEnum.fromValue.
    val rawValue = reader.nextString()!!
    return NotificationSettingEnum.fromValue(rawValue)
    }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NotificationSettingEnum
  ) {
    writer.value(value.value)
  }
}
