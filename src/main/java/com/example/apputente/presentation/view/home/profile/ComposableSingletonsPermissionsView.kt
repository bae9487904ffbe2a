/*
 * Re-exposes two existing composable lambdas, a back icon and a title, as static JVM fields.
 */
package com.example.apputente.presentation.view.home.profile

@kotlin.jvm.JvmField
val permissionsBackIcon: @androidx.compose.runtime.Composable () -> kotlin.Unit = permissionsBackIconLambda

@kotlin.jvm.JvmField
val permissionsTitle: @androidx.compose.runtime.Composable () -> kotlin.Unit = permissionsTitleLambda
