/*
 * Shows a centered screen with the app name and the installed version, read from the package
 * manager each time the activity is created.
 */
package de.draviro.android.ui.about

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.draviro.android.R
import unnamed.Themed

/** The about screen: the app's name and version, in the app theme. */
class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // versionName can be null, for example when the manifest sets none; the version line then
        // shows an empty string.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        setContent {
            Themed {
                Surface(Modifier.fillMaxSize()) {
                    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
                        // The version string resource receives the version name as its format
                        // argument.
                        Text(stringResource(R.string.version, version), style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
        }
    }
}
