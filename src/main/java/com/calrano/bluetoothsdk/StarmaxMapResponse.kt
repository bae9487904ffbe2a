/*
 * Renders a notify type and optional map as JSON, and toString returns the same text.
 */
package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.data.NotifyType
import org.json.JSONObject
import org.json.JSONStringer

class StarmaxMapResponse(
  val obj: Map<String, Any>?,
  val type: NotifyType
) {

  override fun toString(): String = toJson()

  fun toJson(): String =
    JSONStringer().run {
      // Enum entries become their names, and a null obj writes null.
      `object`().key("type").value(type).key("json").value(obj?.let { JSONObject(it.mapValues { (_, v) -> if (v is Enum<*>) v.name else v }) }).endObject()
      toString()
    }
}
