package de.draviro.android.ui.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.draviro.android.R
import unnamed.Themed

/** The settings screen, in its plainest form so far: its title in the app theme (the settings helper fills it). */
class SettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Themed {
                Surface(Modifier.fillMaxSize()) {
                    Text(stringResource(R.string.settings), Modifier.padding(16.dp), style = MaterialTheme.typography.headlineSmall)
                }
            }
        }
    }
}
