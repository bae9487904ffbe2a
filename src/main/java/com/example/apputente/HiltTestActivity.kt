/*
 * An empty Hilt entry-point activity: onCreate only calls the superclass, so it shows no content.
 */
package com.example.apputente

import android.os.Bundle

import androidx.activity.ComponentActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HiltTestActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
    }
}
