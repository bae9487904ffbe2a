package doac

import org.json.JSONObject

class DiagnosisResult(private val bytes : ByteArray) {

    private val json : JSONObject
    val results : ArrayList<String> = arrayListOf()

    init {
        val str = String(bytes, Charsets.UTF_8)
        // Text without both braces becomes an empty object and so an empty list. Text with braces
        // that is not valid JSON makes the org.json constructor throw.
        json = if (str.contains("{") && str.contains("}")) {
            JSONObject(String(bytes, Charsets.UTF_8))
        } else {
            JSONObject()
        }
        val res = json.optJSONArray("DiagnosisResult")
        if (res != null) {
            for (i in 0 until res.length()) {
                results.add(res.get(i).toString())
            }
        }
    }

    override fun toString(): String {
        return """
                DiagnosisResult : 
                result : $results
            """.trimIndent()
    }
}
