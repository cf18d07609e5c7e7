package app.chat

import java.net.URLEncoder

data class Location(val latitude: Double?, val longitude: Double?, val address: String?) {

    /** Falls back to the coordinates when no address is known; both must then be set. */
    fun toMapsUrl(): String =
    "https://www.google.com/maps/search/?api=1&query=${URLEncoder.encode(address ?: "${latitude!!},${longitude!!}", "utf-8")}"

    /**
     * The address shows in the link text only when known, e.g. "[Location: Main St](…)".
     */
    fun toMarkdownLink(): String = "[Location${if (address == null) "" else ": $address"}](${toMapsUrl()})"
}
