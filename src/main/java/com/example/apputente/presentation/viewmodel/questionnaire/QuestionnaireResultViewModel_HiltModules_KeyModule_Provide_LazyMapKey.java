/*
 * Gives the KeyModule map key as the view model's fully qualified class name. keepFieldType holds
 * a reference typed to that class.
 */
package com.example.apputente.presentation.viewmodel.questionnaire;

public final class QuestionnaireResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuestionnaireResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireResultViewModel";
}
