package com.example.apputente.presentation.view.measurements

// Every item shares the same (null) content type; the item is still looked up.
internal class QuestionnaireNullKey(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
