package com.example.apputente.presentation.view.home.profile

/**
 * Exposed as a plain static field, without a generated getter.
 */
@kotlin.jvm.JvmField
val lambda2112663163: @androidx.compose.runtime.Composable () -> kotlin.Unit = permissionsBackIconLambda

@kotlin.jvm.JvmField
val lambda533694729: @androidx.compose.runtime.Composable () -> kotlin.Unit = permissionsTitleLambda
