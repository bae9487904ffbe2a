/*
 * A content-type function that returns null for every item, null included.
 */
package com.example.apputente.presentation.view.questionnaire

object NullContentTypeLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
